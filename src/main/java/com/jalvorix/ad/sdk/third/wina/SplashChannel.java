/*
 * Builds a SplashAdView for the requested channel and code id, makes it the only child of the
 * splash's container, and starts it with show(). Its callbacks become tick, dismiss, shown,
 * clicked, loaded and failed notifications on the splash. On load, a success result is recorded,
 * keyed by the ad's own channel type when the requested channel is 3. The accumulated results are
 * then reported and the load time saved. A failure result is stored under the requested channel.
 * Exceptions during setup are reported as a failure with code 0.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.view.ViewGroup;

import com.jalvorix.ad.sdk.JalvoRixSplash;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.bean.ad.AdItem;
import com.jalvorix.ad.sdk.third.SplashHandler;
import com.jalvorix.ad.sdk.util.ZCLogger;

/**
 * Shows a splash ad through SplashAdView and maps its callbacks onto JalvoRixSplash.
 */
public class SplashChannel extends SplashHandler {

    @Override
    protected void handleSplash(final JalvoRixSplash splash, final int channel) {
        try {
            final long startTime = System.currentTimeMillis();
            long timeout = 0;
            // The timeout is kept only when strictly between 0 and 5000 ms, otherwise it becomes
            // 5000. For example, 3000 stays 3000, while 0, -1 and 8000 all become 5000.
            if (splash.getTimeout() > 0 && splash.getTimeout() < 5000) {
                timeout = splash.getTimeout();
            } else {
                timeout = 5000;
            }
            SplashAdView splashView = new SplashAdView(splash.getContext(),
                    channel,
                    splash.getAdConfiguration().getCodeId(),
                    timeout,
                    splash.getCustomView(),
                    splash.isExpanded(),
                    splash.getAdShowStrategyInfo());
            splashView.setAdListener(new SplashAdViewListener() {
                @Override
                public void onAdTimeUpdate(int time) {
                    splash.notifyTick(time);
                }

                @Override
                public void onAdDismiss() {
                    splash.notifyDismissed(channel);
                }

                @Override
                public void onAdFailed(int code, String msg) {
                    ZCLogger.e("WiNaSplash", "onAdFailed--code:" + code + "--message:" + msg);
                    // The code string is channel_code for a positive code, else "-1". For example,
                    // channel 4 with code 12 gives "4_12".
                    splash.addChannelResult(String.valueOf(channel),
                            AdApiClient.buildChannelResult(channel,
                                    (code > 0 ? (channel + "_" + code) : "-1"),
                                    0,
                                    "0",
                                    startTime,
                                    0));
                    splash.notifyFailed(channel, code, msg);
                }

                @Override
                public void onAdShown() {
                    splash.notifyShown(channel, "");
                }

                // Skips are not forwarded to the splash.
                @Override
                public void onAdSkipped() {
                }

                @Override
                public void onAdLoaded(AdItem ad) {
                    // Channel 3 results are stored under the loaded ad's channel type, while
                    // notifyLoaded below still receives the requested channel.
                    int realChannel = (ad != null && channel == 3) ? ad.getChannelType() : channel;
                    splash.addChannelResult(String.valueOf(realChannel),
                            AdApiClient.buildChannelResult(realChannel,
                                    "1",
                                    1,
                                    "0",
                                    startTime,
                                    0));

                    // The whole accumulated result map is reported with -2 before the splash is
                    // told of the load.
                    AdApiClient.reportChannelResults(splash.getContext(),
                            splash.getAdConfiguration().getCodeId(),
                            -2,
                            splash.getChannelResultMap());
                    splash.notifyLoaded(channel, "");
                    // The load time is saved after notifyLoaded, with the time taken at this point
                    // rather than startTime.
                    AdApiClient.saveLoadTime(splash.getContext(), splash.getAdConfiguration().getCodeId(), System.currentTimeMillis());
                }

                @Override
                public void onAdClicked() {
                    splash.notifyClicked(channel, "");
                }
            });

            // The container is used without a null check. A null container throws, and the catch
            // reports it as a failure with code 0.
            ViewGroup adContainer = splash.getAdContainer();
            adContainer.removeAllViews();
            adContainer.addView(splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // show() runs after the listener is set and the view is attached, so every callback
            // has a handler.
            splashView.show();
        } catch (Exception e) {
            e.printStackTrace();
            ZCLogger.e("WiNaSplash", "Error--e.getMessage():" + e.getMessage());
            splash.notifyFailed(channel, 0, e.getMessage());
        }
    }
}
