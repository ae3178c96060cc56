/*
 * Loads a Baidu interstitial ad for a JalvoRixInterstital and shows it over the host Activity.
 * handleInterstitial rejects non-Activity contexts, then uses a cached code-id mapping with a
 * non-empty app id and slot id or fetches and saves one from the server. loadInterstitial
 * initializes the Baidu SDK, creates the ad with a listener that relays clicks, dismissal, failure
 * and presentation, and starts loading. A delayed retry and the onAdReady callback can both show
 * the ad, and the presented flag they share lets the retry stand down once it is on screen.
 */
package com.jalvorix.ad.sdk.third.baidu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.jalvorix.ad.sdk.JalvoRixInterstital;
import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.model.mapping.AdChannelConfig;
import com.jalvorix.ad.sdk.api.model.mapping.AdResponse;
import com.jalvorix.ad.sdk.third.InterstitialHandler;
import com.jalvorix.ad.sdk.util.UIThread;
import com.jalvorix.ad.sdk.util.ZCLogger;

/**
 * 百度插屏适配器
 */
public class InterstitialAdapter extends InterstitialHandler {

    private static final String TAG = "h";

    /** Set once the ad is on screen, so the retry below neither shows nor loads a second one. */
    private boolean presented;

    @Override
    protected void handleInterstitial(final JalvoRixInterstital interstitial, final int adType) {
        Context context = interstitial.getContext();
        // Showing an interstitial needs an Activity, so any other context fails at once with error
        // code 0.
        if (!(context instanceof Activity)) {
            interstitial.notifyFailed(adType, 0, "只支持 Activity 宿主");
            return;
        }
        final Activity activity = (Activity) context;
        // The cached mapping is used only when it has a channel config with both app id and slot
        // id non-empty.
        final AdResponse cachedAdResponse = AdApiClient.getCachedResponse(interstitial.getContext(), adType, interstitial.getAdConfiguration().getCodeId());
        if (cachedAdResponse != null && cachedAdResponse.getChannelConfig() != null
                && !TextUtils.isEmpty(cachedAdResponse.getChannelConfig().getAppId())
                && !TextUtils.isEmpty(cachedAdResponse.getChannelConfig().getSlotId())) {
            loadInterstitial(activity, interstitial, adType, cachedAdResponse.getChannelConfig().getAppId(), cachedAdResponse.getChannelConfig().getSlotId(), interstitial.getAdConfiguration().getCodeId(), cachedAdResponse.getChannelConfig());
        } else {
            AdApiClient.requestCodeIdMapping(activity, adType, interstitial.getAdConfiguration().getCodeId(), new APICallback<AdResponse>() {
                @Override
                public void onSuccess(String responseString, AdResponse response) {
                    super.onSuccess(responseString, response);
                    AdChannelConfig config = response.getChannelConfig();
                    if (config != null
                            && !TextUtils.isEmpty(config.getAppId())
                            && !TextUtils.isEmpty(config.getSlotId())) {

                        // Stored under the code id with the ad type appended as text, so code id
                        // "c1" and type 2 give "c12". This happens only after the ids pass the
                        // check.
                        AdApiClient.saveCodeMapping(interstitial.getContext(), interstitial.getAdConfiguration().getCodeId() + adType, responseString);

                        loadInterstitial(activity, interstitial, adType, config.getAppId(), config.getSlotId(), interstitial.getAdConfiguration().getCodeId(), config);
                    } else {
                        // A mapping without config or with an empty id fails with code 0 and
                        // records no channel result.
                        interstitial.notifyFailed(adType, 0, "codeId mapping failed");
                    }
                }

                @Override
                public void onResult(AdResponse response) {

                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    // Server errors are passed through with their own code and message.
                    interstitial.notifyFailed(adType, errorCode, msg);
                }
            });
        }
    }

    /**
     * The slot id serves as the Baidu placement id and as the id in channel results and
     * notifications. The adChannelConfig argument is not read.
     */
    private void loadInterstitial(final Activity activity, final JalvoRixInterstital interstitial, final int adType, String appId, final String placementId, final String codeId,
                                  AdChannelConfig adChannelConfig) {
        try {
            // Captured before SDK init so the recorded channel result times cover init, load and
            // display.
            final long startTime = System.currentTimeMillis();
            BaiduSdkInitializer.init(activity, appId);
            final InterstitialAd interstitialAd = new InterstitialAd(activity, placementId);
            interstitialAd.setListener(new InterstitialAdListener() {
                @Override
                public void onAdClick(InterstitialAd ad) {
                    ZCLogger.i(TAG, "onAdClick ");
                    interstitial.notifyClicked(adType, placementId);
                }

                @Override
                public void onAdDismissed() {
                    ZCLogger.i(TAG, "onAdDismissed ");
                    // Dismissal records no channel result and only notifies the interstitial that
                    // it closed.
                    interstitial.notifyClosed();
                }

                @Override
                public void onAdFailed(String message) {
                    ZCLogger.e(TAG, "ErrorMsg:" + message);
                    // A failure is recorded with "-1" and 0 before notifyFailed, keyed by the ad
                    // type as a string.
                    interstitial.addChannelResult(String.valueOf(adType), AdApiClient.buildChannelResult(adType, "-1", 0, placementId, startTime, 0));
                    interstitial.notifyFailed(adType, 0, message);
                }

                @Override
                public void onAdPresent() {
                    ZCLogger.i(TAG, "onAdPresent ");
                    // Set first so that a retry running after this point returns without showing
                    // or loading again.
                    presented = true;
                    interstitial.addChannelResult(String.valueOf(adType), AdApiClient.buildChannelResult(adType, "1", 1, placementId, startTime, 0));
                    interstitial.notifyShown(adType, placementId);
                    // Channel results are reported only after a successful presentation, with the
                    // value -2.
                    AdApiClient.reportChannelResults(activity, codeId, -2, interstitial.getChannelResultMap());
                }

                @Override
                public void onAdReady() {
                    ZCLogger.i(TAG, "onAdReady ");
                    // notifyLoaded fires even when isAdReady is false. The ad is shown only when
                    // isAdReady is true.
                    interstitial.notifyLoaded();
                    // The Activity passed to showAd is the one the ad was created with.
                    if (interstitialAd.isAdReady()) {
                        interstitialAd.showAd(activity);
                    }else {
                        ZCLogger.e(TAG, "no onAdReady");
                    }
                }
            });
            // Loading is asynchronous, and its outcome arrives through the listener above.
            interstitialAd.loadAd();
            // One retry. 1500 ms after loadAd, unless the ad is already on screen, it is shown if
            // ready, otherwise loadAd is called once more. The runnable is not reposted, so there
            // is no further retry.
            UIThread.getInstance().postDelayed(new Runnable() {
                // Runs on the UI thread, where UIThread posts it.
                @Override
                public void run() {
                    if (presented) {
                        return;
                    }
                    if (interstitialAd.isAdReady()) {
                        interstitialAd.showAd(activity);
                    } else {
                        interstitialAd.loadAd();
                    }
                }
            }, 1500);
        } catch (Exception e) {
            // Synchronous exceptions report their message alone, and Errors also add their class
            // name. Both record no channel result.
            e.printStackTrace();
            interstitial.notifyFailed(adType, 0, e.getMessage());
            ZCLogger.e(TAG, "Error--e.getMessage():" + e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
            interstitial.notifyFailed(adType, 0, e.getMessage() + ":" + e.getClass().getSimpleName());
            ZCLogger.e(TAG, "Error--e.getMessage():" + e.getMessage() + "--e.getClass().getSimpleName():" + e.getClass().getSimpleName());
        }
    }

    @Override
    public void release() {

    }
}
