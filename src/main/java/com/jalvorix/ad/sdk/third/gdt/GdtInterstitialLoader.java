/*
 * Loads a GDT interstitial ad for one position and shows it as soon as it is received.
 * handleInterstitial requires the host context to be an Activity, then gets the channel app id and
 * slot id from the cached mapping or from a mapping request whose raw response it caches. It
 * passes them to loadInterstitialAd, whose listener forwards receipt, exposure, click, close and
 * failure events to the interstitial. A channel result is recorded on exposure or failure, and the
 * results are reported on exposure. The interstitialAD field holds the most recently created ad,
 * so release can destroy it.
 */
package com.jalvorix.ad.sdk.third.gdt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;
import com.jalvorix.ad.sdk.JalvoRixInterstital;
import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.model.mapping.AdChannelConfig;
import com.jalvorix.ad.sdk.api.model.mapping.AdResponse;
import com.jalvorix.ad.sdk.third.InterstitialHandler;
import com.jalvorix.ad.sdk.util.ZCLogger;

public class GdtInterstitialLoader extends InterstitialHandler {

    /**
     * Overwritten by each load, so release reaches only the latest ad.
     */
    private InterstitialAD interstitialAD;

    @Override
    protected void handleInterstitial(final JalvoRixInterstital interstitial, final int position) {
        Context context = interstitial.getContext();
        // A non-Activity host fails at once with code 0, before any cache lookup or network
        // request.
        if (!(context instanceof Activity)) {
            interstitial.notifyFailed(position, 0, "只支持 Activity 宿主");
            return;
        }
        final Activity activity = (Activity) context;
        // The cached mapping is used only when both the app id and the slot id are present;
        // otherwise a mapping request is made.
        AdResponse adResponse = AdApiClient.getCachedResponse(interstitial.getContext(),
                position,
                interstitial.getAdConfiguration().getCodeId());
        if (adResponse != null && adResponse.getChannelConfig() != null
                && !TextUtils.isEmpty(adResponse.getChannelConfig().getAppId())
                && !TextUtils.isEmpty(adResponse.getChannelConfig().getSlotId())) {
            loadInterstitialAd(activity,
                    interstitial,
                    position,
                    adResponse.getChannelConfig().getAppId(),
                    adResponse.getChannelConfig().getSlotId(),
                    interstitial.getAdConfiguration().getCodeId(),
                    adResponse.getChannelConfig());
        } else {
            // The Activity itself is passed as the context for the mapping request.
            AdApiClient.requestCodeIdMapping(activity,
                    position,
                    interstitial.getAdConfiguration().getCodeId(),
                    new APICallback<AdResponse>() {
                        @Override
                        public void onResult(AdResponse response) {
                        }

                        @Override
                        public void onSuccess(String data, AdResponse response) {
                            super.onSuccess(data, response);

                            AdChannelConfig channelConfig = response.getChannelConfig();
                            if (channelConfig != null
                                    && !TextUtils.isEmpty(channelConfig.getAppId())
                                    && !TextUtils.isEmpty(channelConfig.getSlotId())) {
                                // Only a usable mapping is cached, as raw response text keyed by
                                // the code id with the position appended.
                                AdApiClient.saveCodeMapping(interstitial.getContext(),
                                        interstitial.getAdConfiguration().getCodeId() + position,
                                        data);

                                loadInterstitialAd(activity,
                                        interstitial,
                                        position,
                                        channelConfig.getAppId(),
                                        channelConfig.getSlotId(),
                                        interstitial.getAdConfiguration().getCodeId(),
                                        channelConfig);

                            } else {
                                // A mapping without an app id or slot id is reported as failure
                                // code 0, and no load is attempted.
                                interstitial.notifyFailed(position,
                                        0,
                                        "codeId mapping failed");
                            }

                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {
                            interstitial.notifyFailed(position, errCode, errMsg);
                        }
                    });
        }
    }

    private void loadInterstitialAd(final Activity activity,
                                    final JalvoRixInterstital interstitial,
                                    final int position,
                                    String appId,
                                    final String posId,
                                    final String codeId,
                                    final AdChannelConfig channelConfig) {
        try {
            final long startTime = System.currentTimeMillis();
            // Assigned to both a local and the field. The field serves release, and the local is
            // what the listener shows.
            final InterstitialAD ad = interstitialAD = new InterstitialAD(activity, appId, posId);
            interstitialAD.setADListener(new AbstractInterstitialADListener() {
                @Override
                public void onADReceive() {
                    // 调用 InterstitialAD.show()
                    interstitial.notifyLoaded();
                    // Shown straight away on receipt, so callers have no separate show step. The
                    // ad shown is the one received, even if a later load has replaced the field.
                    ad.show();
                }

                @Override
                public void onADExposure() {
                    // Success is recorded only on exposure, not on receipt, so an ad that is
                    // received but never exposed adds no channel result. The result joins the map
                    // before notifyShown and before the map is reported.
                    interstitial.addChannelResult(String.valueOf(position),
                            AdApiClient.buildChannelResult(position,
                                    "1",
                                    1,
                                    posId,
                                    startTime,
                                    0));
                    interstitial.notifyShown(position, posId);
                    AdApiClient.reportChannelResults(activity,
                            codeId,
                            -2,
                            interstitial.getChannelResultMap());
                }

                @Override
                public void onADClicked() {
                    interstitial.notifyClicked(position, posId);
                }

                @Override
                public void onADClosed() {
                    interstitial.notifyClosed();
                }

                @Override
            public void onNoAD(AdError adError) {
                // A positive code gives "position_code", e.g. "1_7" for position 1 with code 7;
                // otherwise it gives "-1". On this path the result only joins the map and is not
                // reported.
                int code = adError.getErrorCode();
                    ZCLogger.e("GdtInterstital", "ErrorCode:" + code + "--ErrorMsg:" + adError.getErrorMsg());
                    interstitial.addChannelResult(String.valueOf(position),
                            AdApiClient.buildChannelResult(position,
                                    code > 0 ? position + "_" + code : "-1",
                                    0,
                                    posId,
                                    startTime,
                                    0));
                    interstitial.notifyFailed(position, code, adError.getErrorMsg());
                }
            });
            // Loading starts only after the listener is attached.
            interstitialAD.loadAD();
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions and Errors from construction or loading become failure code 0. Errors
            // also get their class name appended and are logged.
            interstitial.notifyFailed(position, 0, e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
            interstitial.notifyFailed(position, 0, e.getMessage() + ":" + e.getClass().getSimpleName());
            ZCLogger.e("GdtInterstital", "Error--e.getMessage():" + e.getMessage() + "--e.getClass().getSimpleName():" + e.getClass().getSimpleName());
        }
    }

    @Override
    public void release() {
        // Destroys only the ad held by the field. The field is null if no load has got as far as
        // construction.
        if (this.interstitialAD != null) {
            interstitialAD.destroy();
        }
    }
}
