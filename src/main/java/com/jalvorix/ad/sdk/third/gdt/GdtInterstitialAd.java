/*
 * Loads and shows a UnifiedInterstitialAD from the com.qq.e SDK for a JalvoRixInterstital request.
 * handleInterstitial first gets the channel app and slot IDs. They come from a cached code
 * mapping, or from a network mapping request when the cache is missing or incomplete; a successful
 * request is saved. loadInterstitial then builds the ad with a listener that shows it as soon as
 * it is received and turns SDK events into notify calls and channel results. The ad object lives
 * in one field, so each new load and release destroy the previous one.
 */
package com.jalvorix.ad.sdk.third.gdt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.jalvorix.ad.sdk.JalvoRixInterstital;
import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.model.mapping.AdChannelConfig;
import com.jalvorix.ad.sdk.api.model.mapping.AdResponse;
import com.jalvorix.ad.sdk.third.InterstitialHandler;
import com.jalvorix.ad.sdk.util.ZCLogger;

public class GdtInterstitialAd extends InterstitialHandler {
    private static final String TAG = "j";

    /**
     * Holds the ad from the latest load; loadInterstitial replaces it and release destroys it.
     */
    private UnifiedInterstitialAD interstitialAD;

    @Override
    protected void handleInterstitial(final JalvoRixInterstital interstitial, final int id) {
        Context context = interstitial.getContext();
        // The SDK ad is built with an Activity, so any other context fails the request at once,
        // before any mapping lookup.
        if (!(context instanceof Activity)) {
            interstitial.notifyFailed(id, 0, "只支持 Activity 宿主");
            return;
        }
        final Activity activity = (Activity) context;
        AdResponse adResponse = AdApiClient.getCachedResponse(interstitial.getContext(), id, interstitial.getAdConfiguration().getCodeId());
        // The cache counts as usable only when both the app ID and the slot ID are non-empty;
        // otherwise the mapping is fetched again.
        if (adResponse == null || adResponse.getChannelConfig() == null || TextUtils.isEmpty(adResponse.getChannelConfig().getAppId()) || TextUtils.isEmpty(adResponse.getChannelConfig().getSlotId())) {
            AdApiClient.requestCodeIdMapping(activity, id, interstitial.getAdConfiguration().getCodeId(), new APICallback<AdResponse>() {
                @Override
                public void onSuccess(String response, AdResponse apiResp) {
                    super.onSuccess(response, apiResp);
                    AdChannelConfig channelConfig = apiResp.getChannelConfig();
                    if (channelConfig != null && !TextUtils.isEmpty(channelConfig.getAppId()) && !TextUtils.isEmpty(channelConfig.getSlotId())) {
                        // The cache key is the code ID with the numeric id appended as text, e.g.
                        // code ID "abc" and id 3 give "abc3".
                        AdApiClient.saveCodeMapping(interstitial.getContext(), interstitial.getAdConfiguration().getCodeId() + id, response);
                        loadInterstitial(activity, interstitial, id, channelConfig.getAppId(), channelConfig.getSlotId(), interstitial.getAdConfiguration().getCodeId(), channelConfig);
                    } else {
                        interstitial.notifyFailed(id, 0, "codeId mapping failed");
                    }
                }

                @Override
                public void onResult(AdResponse adResponse) {

                }

                @Override
                public void onFailure(int code, String msg) {
                    interstitial.notifyFailed(id, code, msg);
                }
            });
        } else {
            // The cached mapping is complete, so the ad loads with no network round trip.
            loadInterstitial(activity, interstitial, id, adResponse.getChannelConfig().getAppId(), adResponse.getChannelConfig().getSlotId(), interstitial.getAdConfiguration().getCodeId(), adResponse.getChannelConfig());
        }


    }

    private void loadInterstitial(final Activity activity, final JalvoRixInterstital interstitial, final int id, final String gdtAppID,
                                  final String gdtPosID, final String codeId, final AdChannelConfig channelConfig) {
        try {
            // Start time of this load, passed to both the no-ad and the exposure channel results.
            final long timeStamp = System.currentTimeMillis();
            // Destroys any earlier ad before the field is overwritten, so repeated loads do not
            // leave old ads alive.
            if (interstitialAD != null) {
                interstitialAD.destroy();
            }
            interstitialAD = new UnifiedInterstitialAD(activity, gdtAppID, gdtPosID, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    // There is no separate show step: the ad is displayed as soon as it arrives.
                    interstitial.notifyLoaded();
                    interstitialAD.show();
                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onNoAD(AdError adError) {
                    int code = adError.getErrorCode();
                    ZCLogger.e(TAG, "ErrorCode:" + code + "--ErrorMsg:" + adError.getErrorMsg());
                    // The result code is "<id>_<errorCode>" when the error code is positive, e.g.
                    // id 2 and code 5004 give "2_5004"; otherwise it is "-1". The entry is keyed
                    // by the id as text.
                    interstitial.addChannelResult(String.valueOf(id), AdApiClient.buildChannelResult(id, code > 0 ? id + "_" + code : "-1", 0, gdtPosID, timeStamp, 0));
                    interstitial.notifyFailed(id, code, adError.getErrorMsg());
                }

                @Override
                public void onADOpened() {

                }

                @Override
                public void onADExposure() {
                    // Exposure counts as success: it records status "1" under the same id key,
                    // then reports the whole result map for the code ID.
                    interstitial.addChannelResult(String.valueOf(id), AdApiClient.buildChannelResult(id, "1", 1, gdtPosID, timeStamp, 0));
                    interstitial.notifyShown(id, gdtPosID);
                    AdApiClient.reportChannelResults(activity, codeId, -2, interstitial.getChannelResultMap());
                }

                @Override
                public void onADClicked() {
                    interstitial.notifyClicked(id, gdtPosID);
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADClosed() {
                    interstitial.notifyClosed();
                }
            });
            interstitialAD.loadAD();
        } catch (Exception e) {
            e.printStackTrace();
            interstitial.notifyFailed(id, 0, e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
            interstitial.notifyFailed(id, 0, e.getMessage() + ":" + e.getClass().getSimpleName());
            ZCLogger.e(TAG, "Error--e.getMessage():" + e.getMessage() + "--e.getClass().getSimpleName():" + e.getClass().getSimpleName());
        }
    }

    @Override
    public void release() {
        // Frees the most recent ad, if one was ever created.
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
    }
}
