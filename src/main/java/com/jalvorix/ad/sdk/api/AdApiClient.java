/*
 * Talks to the ad server for strategies, code mappings, own-channel ads and event reports. Each
 * public method builds a query or a JSON body and goes through get or post to call. call runs the
 * request on the shared daemon pool, parses the envelope and posts onSuccess or onFailure to the
 * main thread. appId, set by init, is appended to every GET and written into every POST body, so
 * init should run before any call. Code mappings and load times are kept in one private
 * SharedPreferences file.
 */
package com.jalvorix.ad.sdk.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.jalvorix.ad.sdk.RewardVideoAdConfiguration;
import com.jalvorix.ad.sdk.api.bean.AdShowStrategyInfo;
import com.jalvorix.ad.sdk.api.model.AdApiRequest;
import com.jalvorix.ad.sdk.api.model.AdApiResponse;
import com.jalvorix.ad.sdk.api.model.mapping.AdResponse;
import com.jalvorix.ad.sdk.api.model.report.ReportResponse;
import com.jalvorix.ad.sdk.util.AdConstants;
import com.jalvorix.ad.sdk.util.UIThread;
import com.jalvorix.ad.sdk.util.ZCLogger;
import com.jalvorix.ad.sdk.util.json.JsonFieldWriter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The ad server, over HTTP and JSON: one static method per operation. Replies come as
 * {"code":0,"msg":"","data":...}; a code other than 0 reaches APICallback.onFailure. Callbacks run
 * on the main thread.
 */
public final class AdApiClient {

    private static final String TAG = "AdApiClient";
    private static final String PREFS = "zc_ad_api";
    /**
     * A cached pool reuses an idle thread or starts a new one for each task. Daemon threads never
     * keep the process alive on their own. Server calls and tracker hits share this pool.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "zc-ad-api");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Callback for reports whose reply nobody reads: the base methods do nothing, so both success
     * and failure are dropped.
     */
    private static final APICallback<JSONObject> IGNORED = new APICallback<JSONObject>() {
    };
    /**
     * Static and shared by every call. It is null until init; a GET then sends an empty appId.
     */
    private static String appId;

    private AdApiClient() {
    }

    /**
     * Only the id is stored, and a later init replaces it for all calls made after it.
     */
    public static void init(Context context, String id) {
        appId = id;
    }

    /**
     * The code's strategy, with the channels to try in order.
     */
    public static void requestStrategy(Context context, String codeId, final APICallback<AdShowStrategyInfo> callback) {
        get("strategy?codeId=" + Uri.encode(codeId), new APICallback<JSONObject>() {
            // Only the envelope's data object is parsed into the strategy; the raw reply is passed
            // along for callers that keep it.
            @Override
            public void onSuccess(String response, JSONObject data) {
                callback.onSuccess(response, AdShowStrategyInfo.fromJson(data));
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    /**
     * The code's ids on one channel. Callers keep the raw reply with saveCodeMapping under the key
     * codeId + channel, where getCachedResponse finds it.
     */
    public static void requestCodeIdMapping(Context context, int channel, String codeId, final APICallback<AdResponse> callback) {
        get("mapping?codeId=" + Uri.encode(codeId) + "&channel=" + channel, new APICallback<JSONObject>() {
            // Unlike the other requests, this parses the whole raw reply, envelope included. That
            // way the live result and the copy getCachedResponse reads both go through the same
            // AdResponse.fromJson.
            @Override
            public void onSuccess(String response, JSONObject data) {
                // A parse error reaches onFailure with code 0. This sets it apart from the -1 that
                // call gives network and envelope failures.
                try {
                    callback.onSuccess(response, AdResponse.fromJson(response));
                } catch (Exception e) {
                    callback.onFailure(0, e.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    /**
     * Stored under "mapping_" plus the caller's key. getCachedResponse looks for codeId followed
     * by channel, so codeId "abc" on channel 2 must be saved with key "abc2" to be found. apply
     * writes to disk in the background, but the in-memory value is updated at once.
     */
    public static void saveCodeMapping(Context context, String key, String response) {
        prefs(context).edit().putString("mapping_" + key, response).apply();
    }

    /**
     * Returns null both when nothing is stored and when the stored text no longer parses, so
     * callers see both as a miss.
     */
    public static AdResponse getCachedResponse(Context context, int channel, String codeId) {
        String response = prefs(context).getString("mapping_" + codeId + channel, null);
        try {
            return response == null ? null : AdResponse.fromJson(response);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Own-channel ads for a code: data holds "result" (AdResult) and "items" (AdItem list).
     */
    public static void requestAds(Context context, int channel, String codeId, APICallback<JSONObject> callback) {
        get("ads?codeId=" + Uri.encode(codeId) + "&channel=" + channel, callback);
    }

    /**
     * cost is measured when this object is built: startTime 1000 and a build at 1350 give cost
     * 350. startTime must therefore come from System.currentTimeMillis.
     */
    public static JSONObject buildChannelResult(int channel, String result, int success, String posId, long startTime, int type) {
        JSONObject json = new JSONObject();
        JsonFieldWriter.put(json, "channel", channel);
        JsonFieldWriter.put(json, "result", result);
        JsonFieldWriter.put(json, "success", success);
        JsonFieldWriter.put(json, "posId", posId);
        JsonFieldWriter.put(json, "cost", System.currentTimeMillis() - startTime);
        JsonFieldWriter.put(json, "type", type);
        return json;
    }

    /**
     * One entry is sent per channel. The map's keys are dropped, and the array follows the map's
     * own iteration order.
     */
    public static void reportChannelResults(Context context, String codeId, int type, Map<String, JSONObject> results) {
        JSONObject body = new JSONObject();
        JsonFieldWriter.put(body, "codeId", codeId);
        JsonFieldWriter.put(body, "type", type);
        JsonFieldWriter.put(body, "results", new JSONArray(results.values()));
        post("report/channels", body);
    }

    /**
     * Reports the ads a network delivered for a feed position; the reply names the ones to show.
     */
    public static void reportFeedResult(Context context, String codeId, int position, String posId, JSONArray ads, final APICallback<ReportResponse> callback) {
        JSONObject body = new JSONObject();
        JsonFieldWriter.put(body, "codeId", codeId);
        JsonFieldWriter.put(body, "position", position);
        JsonFieldWriter.put(body, "posId", posId);
        JsonFieldWriter.put(body, "ads", ads);
        // The reply's data object becomes the ReportResponse; the raw text goes along with it.
        post("report/feed", body, new APICallback<JSONObject>() {
            @Override
            public void onSuccess(String response, JSONObject data) {
                callback.onSuccess(response, ReportResponse.fromJson(data));
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    /**
     * A plain event for an own-channel ad; the reply is not read.
     */
    public static void reportEvent(Context context, String event, String codeId, String adId) {
        JSONObject body = new JSONObject();
        JsonFieldWriter.put(body, "event", event);
        JsonFieldWriter.put(body, "codeId", codeId);
        JsonFieldWriter.put(body, "adId", adId);
        post("report/event", body);
    }

    /**
     * A reward video's event on a network channel (posId is the network's slot id).
     */
    public static void reportEvent(Context context, String event, String codeId, String posId, int channel, RewardVideoAdConfiguration configuration) {
        post("report/event", rewardEvent(event, codeId, posId, channel, configuration));
    }

    public static void reportEventWithReward(Context context, String event, String codeId, String posId, int channel, RewardVideoAdConfiguration configuration,
                                             boolean rewardVerify, int rewardAmount, String rewardName) {
        JSONObject body = rewardEvent(event, codeId, posId, channel, configuration);
        JsonFieldWriter.put(body, "rewardVerify", rewardVerify);
        JsonFieldWriter.put(body, "rewardAmount", rewardAmount);
        JsonFieldWriter.put(body, "rewardName", rewardName);
        post("report/event", body);
    }

    public static void reportEventWithStatus(Context context, String event, String codeId, String posId, int channel, RewardVideoAdConfiguration configuration, int status) {
        JSONObject body = rewardEvent(event, codeId, posId, channel, configuration);
        JsonFieldWriter.put(body, "status", status);
        post("report/event", body);
    }

    /**
     * Shared base of the reward-video reports. configuration must not be null, since its user id
     * is read here. Callers add their extra fields to the returned object before posting it.
     */
    private static JSONObject rewardEvent(String event, String codeId, String posId, int channel, RewardVideoAdConfiguration configuration) {
        JSONObject body = new JSONObject();
        JsonFieldWriter.put(body, "event", event);
        JsonFieldWriter.put(body, "codeId", codeId);
        JsonFieldWriter.put(body, "posId", posId);
        JsonFieldWriter.put(body, "channel", channel);
        JsonFieldWriter.put(body, "userId", configuration.getUserID());
        return body;
    }

    /**
     * A link on an ad's landing page that left for another app.
     */
    public static void reportOpenUrl(Context context, String adId, String url, int provider, String codeId) {
        JSONObject body = new JSONObject();
        JsonFieldWriter.put(body, "adId", adId);
        JsonFieldWriter.put(body, "url", url);
        JsonFieldWriter.put(body, "provider", provider);
        JsonFieldWriter.put(body, "codeId", codeId);
        post("report/open_url", body);
    }

    /**
     * A tracking event keyed by request id and package name; the reply is not read.
     */
    public static void trackEvent(Context context, String event, String requestId, String packageName) {
        JSONObject body = new JSONObject();
        JsonFieldWriter.put(body, "event", event);
        JsonFieldWriter.put(body, "requestId", requestId);
        JsonFieldWriter.put(body, "packageName", packageName);
        post("report/track", body);
    }

    /**
     * A generic report: the request's parameters as a JSON body.
     */
    public static void request(AdApiRequest request, final APICallback<AdApiResponse> callback) {
        // The path is built from the request's "k" parameter, so params must contain it; every
        // parameter, "k" included, also goes into the body. On success the callback gets the raw
        // text and an empty AdApiResponse. The reply's data is not read into that object.
        post("report/" + request.getParams().get("k"), new JSONObject(request.getParams()), new APICallback<JSONObject>() {
            @Override
            public void onSuccess(String response, JSONObject data) {
                callback.onSuccess(response, new AdApiResponse());
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    /**
     * Calls an ad's tracker URLs (GET), off the main thread; answers are not read.
     */
    public static void trackUrls(Context context, List<String> urls) {
        // A null list is treated as empty. Each URL gets its own pooled task, so the hits run in
        // parallel and in no set order.
        for (final String url : urls == null ? Collections.<String>emptyList() : urls) {
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                        // Reading the status code is what sends the request; the response body is
                        // never read.
                        connection.getResponseCode();
                        connection.disconnect();
                    } catch (Exception e) {
                        ZCLogger.e(TAG, url + ": " + e);
                    }
                }
            });
        }
    }

    /**
     * Stored under "load_time_" plus codeId in the same preferences file; a new time replaces the
     * old one.
     */
    public static void saveLoadTime(Context context, String codeId, long time) {
        prefs(context).edit().putLong("load_time_" + codeId, time).apply();
    }

    /**
     * Goes through the application context, so every caller reaches the same file whatever Context
     * it passes.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The appId is appended with "&", so path must already carry a query string, as every caller's
     * does. A null appId is sent as an empty value.
     */
    private static void get(String path, APICallback<JSONObject> callback) {
        call(path + "&appId=" + Uri.encode(appId == null ? "" : appId), null, callback);
    }

    /**
     * A report whose reply is not read.
     */
    private static void post(String path, JSONObject body) {
        post(path, body, IGNORED);
    }

    private static void post(String path, JSONObject body, APICallback<JSONObject> callback) {
        // appId is written into the caller's own body object, so the object passed in comes back
        // changed.
        JsonFieldWriter.put(body, "appId", appId);
        call(path, body.toString(), callback);
    }

    /**
     * Everything here runs on the pool. Exactly one of onSuccess or onFailure is posted to the
     * main thread per call.
     */
    private static void call(final String path, final String body, final APICallback<JSONObject> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int code;
                String msg;
                try {
                    // A system property can override the base URL. path is appended as it is, so
                    // the base must supply the separator.
                    String server = System.getProperty(AdConstants.AD_SERVER_PROPERTY, AdConstants.AD_SERVER);
                    HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    // Giving a body turns the connection into a POST with a JSON content type;
                    // without one it stays a GET.
                    if (body != null) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/json");
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(body.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // getInputStream throws for HTTP error statuses, so those end in the catch
                    // below with code -1.
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        // read returns -1 at the end of the stream, which ends the loop.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            bytes.write(buffer, 0, n);
                        }
                    }
                    final String response = bytes.toString("UTF-8");
                    JSONObject json = new JSONObject(response);
                    // A reply without a code counts as -1 and so as a failure.
                    code = json.optInt("code", -1);
                    msg = json.optString("msg");
                    if (code == 0) {
                        // A missing or non-object data becomes an empty object, so onSuccess never
                        // gets null.
                        final JSONObject data = json.optJSONObject("data");
                        UIThread.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(response, data == null ? new JSONObject() : data);
                            }
                        });
                        // Returning here keeps the failure post below for a non-zero code or a
                        // thrown exception.
                        return;
                    }
                } catch (Exception e) {
                    ZCLogger.e(TAG, path + ": " + e);
                    // Network errors, HTTP error statuses and replies that are not JSON all end
                    // here with -1 and the exception's message. A null message becomes the text
                    // "null".
                    code = -1;
                    msg = String.valueOf(e.getMessage());
                }
                // Copied into finals for the anonymous Runnable, since code and msg are assigned
                // on two paths.
                final int failCode = code;
                final String failMsg = msg;
                UIThread.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(failCode, failMsg);
                    }
                });
            }
        });
    }
}
