/*
 * Shows an interstitial ad through a PopupDialog and forwards the dialog's callbacks to the
 * JalvoRixInterstital that asked for it. handleInterstitial records a start time, builds the
 * dialog from the interstitial's context, code id and show strategy, attaches a PopupListener and
 * shows it. Loading then happens inside the dialog and comes back through the listener. A failure
 * adds a channel result. A successful load adds a result, reports the whole map and saves the load
 * time.
 */
package com.jalvorix.ad.sdk.third.wina;

import com.jalvorix.ad.sdk.JalvoRixInterstital;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.bean.ad.AdItem;
import com.jalvorix.ad.sdk.third.InterstitialHandler;
import com.jalvorix.ad.sdk.util.ZCLogger;

/**
 * 维纳插屏
 */
public class WinaInterstitialLoader extends InterstitialHandler {

    @Override
    public void handleInterstitial(final JalvoRixInterstital interstitial, final int adType) {
        // The failure and success callbacks both pass this start time to buildChannelResult.
        final long startTime = System.currentTimeMillis();
        final PopupDialog dialog = new PopupDialog(interstitial.getContext(), adType, interstitial.getAdConfiguration().getCodeId(), interstitial.getAdShowStrategyInfo());
        dialog.setListener(new PopupListener() {
            @Override
            public void onFailed(int code, String errorMsg) {
                ZCLogger.e("WiNaInterstital","ErrorCode:"+code+"--ErrorMsg:"+errorMsg);
                // The result is keyed by adType. A positive code becomes adType_code, so adType 2
                // with code 40 gives "2_40". A code of zero or below gives "-1".
                interstitial.addChannelResult(String.valueOf(adType), AdApiClient.buildChannelResult(adType, code > 0 ? adType + "_" + code : "-1", 0, "0", startTime, 0));
                interstitial.notifyFailed(adType, code, errorMsg);
            }

            @Override
            public void onDismiss() {
                interstitial.notifyClosed();
            }

            @Override
            public void onClose() {
                // 这里是关闭广告
                if (dialog.isShowing()) {
                    // The dialog is dismissed only while it is showing, but notifyClosed is called
                    // either way.
                    dialog.dismiss();
                }
                interstitial.notifyClosed();
            }

            @Override
            public void onLoaded(AdItem data) {
                // 这里是成功的
                int realChannel = adType;
                // When adType is 3 and data is present, the channel comes from the loaded item.
                // Otherwise adType is kept.
                if (data != null && adType == 3) {
                    realChannel = data.getChannelType();
                }
                interstitial.addChannelResult(String.valueOf(realChannel), AdApiClient.buildChannelResult(realChannel, "1", 1, "0", startTime, 0));
                // This reports the whole channel result map, including earlier entries, under the
                // code id with -2.
                AdApiClient.reportChannelResults(interstitial.getContext(), interstitial.getAdConfiguration().getCodeId(), -2, interstitial.getChannelResultMap());
                // notifyShown receives the requested adType, not realChannel.
                interstitial.notifyShown(adType, "");
                AdApiClient.saveLoadTime(interstitial.getContext(), interstitial.getAdConfiguration().getCodeId(), System.currentTimeMillis());
            }

            @Override
            public void onClick() {
                interstitial.notifyClicked(adType, "");
            }
        });
        dialog.show();
    }

    @Override
    public void release() {

    }
}
