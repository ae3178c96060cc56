/*
 * Fetches and shows a splash ad through the com.qq.e SplashAD SDK for a JalvoRixSplash request,
 * after getting the app and slot IDs from a cached or freshly requested code mapping. When the
 * request has a custom view, a local Timer countdown (CountdownTask, CountdownTick) takes the
 * place of the SDK's tick callbacks: it counts down remainingMillis and updates skipView each
 * second. When that custom view is a ViewGroup and the request is expanded, it is filled with a
 * generated skip label that the SDK uses as its skip view. finishSplash is the single exit for
 * both SDK dismissal and countdown expiry, and its finished flag makes the dismissal notice fire
 * at most once.
 */
package com.jalvorix.ad.sdk.third.gdt;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.jalvorix.ad.sdk.R;
import com.jalvorix.ad.sdk.JalvoRixSplash;
import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.model.mapping.AdChannelConfig;
import com.jalvorix.ad.sdk.api.model.mapping.AdResponse;
import com.jalvorix.ad.sdk.third.SplashHandler;
import com.jalvorix.ad.sdk.util.ViewUtils;
import com.jalvorix.ad.sdk.util.ZCLogger;

import java.util.Timer;

public class GdtSplashAd extends SplashHandler {
    /**
     * Non-null only while a local countdown is scheduled; cancelCountdown cancels and clears it.
     */
    private Timer countdownTimer;
    /**
     * Package-visible so CountdownTick can rewrite its text each second; it stays null unless
     * createSkipView ran.
     */
    TextView skipView;
    /**
     * Set only by finishSplash and never cleared, so this handler dismisses at most once.
     */
    private boolean finished = false;
    /**
     * Becomes true once createSkipView has built the label; onADPresent then makes the label
     * visible.
     */
    private boolean skipShown = false;
    /**
     * Countdown budget in ms, set on each load and cut by 1000 per CountdownTick.
     */
    protected long remainingMillis;

    private void startCountdown(final JalvoRixSplash splash, final int id) {
        // Cancelling first means the null check below always passes and two timers never run at
        // once.
        cancelCountdown();
        if (countdownTimer == null) {
            countdownTimer = new Timer();
            // Reports the starting seconds now, because the first scheduled tick fires only after
            // 1000 ms.
            splash.notifyTick((int) (remainingMillis / 1000L));
            countdownTimer.schedule(new CountdownTask(this, splash, id), 1000L, 1000L);
        }
    }

    final void finishSplash(JalvoRixSplash splash, int id) {
        // Both SDK dismissal and countdown expiry call this; only the first call stops the timer
        // and notifies.
        if (splash != null && !finished) {
            finished = true;
            cancelCountdown();
            splash.notifyDismissed(id);
        }
    }

    @Override
    protected void handleSplash(final JalvoRixSplash splash, final int id) {
        Context context = splash.getContext();
        if (!(context instanceof Activity)) {
            splash.notifyFailed(id, 0, "只支持 Activity 宿主");
            return;
        }
        final Activity activity = (Activity) context;
        AdResponse adResponse = AdApiClient.getCachedResponse(splash.getContext(), id, splash.getAdConfiguration().getCodeId());
        if (adResponse == null || adResponse.getChannelConfig() == null || TextUtils.isEmpty(adResponse.getChannelConfig().getAppId()) || TextUtils.isEmpty(adResponse.getChannelConfig().getSlotId())) {
            AdApiClient.requestCodeIdMapping(activity, id, splash.getAdConfiguration().getCodeId(), new APICallback<AdResponse>() {
                @Override
                public void onSuccess(String response, AdResponse apiResp) {
                    super.onSuccess(response, apiResp);
                    AdChannelConfig channelConfig = apiResp.getChannelConfig();
                    if (channelConfig != null && !TextUtils.isEmpty(channelConfig.getAppId()) && !TextUtils.isEmpty(channelConfig.getSlotId())) {
                        // The mapping is saved under the code ID with the id appended as text,
                        // e.g. "abc" and 3 give "abc3".
                        AdApiClient.saveCodeMapping(splash.getContext(), splash.getAdConfiguration().getCodeId() + id, response);
                        loadSplashAd(activity, splash, id, channelConfig.getAppId(), channelConfig.getSlotId(), channelConfig);
                    } else {
                        splash.notifyFailed(id, 0, "codeId mapping failed");
                    }
                }

                @Override
                public void onResult(AdResponse adResponse) {

                }

                @Override
                public void onFailure(int code, String msg) {
                    splash.notifyFailed(id, code, msg);
                }
            });
        } else {
            loadSplashAd(activity, splash, id, adResponse.getChannelConfig().getAppId(), adResponse.getChannelConfig().getSlotId(), adResponse.getChannelConfig());
        }
    }

    private void cancelCountdown() {
        // Timer.cancel discards the scheduled tasks, and the field is cleared so startCountdown
        // creates a fresh Timer.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    private void loadSplashAd(final Activity context, final JalvoRixSplash splash, final int id, final String gdtAppID,
                              final String gdtPosID, final AdChannelConfig channelConfig) {
        try {
            // Start time of this load, attached to both the no-ad and the presented channel
            // results.
            final long timeStamp = System.currentTimeMillis();
            final ViewGroup container = splash.getAdContainer();
            // Clears the host container so the new ad is the only thing shown in it.
            container.removeAllViews();
            // 将广点通开屏的所有回调事件在这里统一处理
            SplashADListener adListener = new SplashADListener() {
                @Override
                public void onADDismissed() {
                    ZCLogger.d("GdtSplash", "onADDismissed");
                    // Same exit as countdown expiry; finishSplash ignores whichever of the two
                    // arrives second.
                    finishSplash(splash, id);
                }

                @Override
                public void onNoAD(AdError adError) {
                    int code = adError.getErrorCode();
                    ZCLogger.e("GdtSplash", "ErrorCode:" + code + "--ErrorMsg:" + adError.getErrorMsg());
                    // The code is "<id>_<errorCode>" for positive error codes, e.g. id 2 and code
                    // 5004 give "2_5004"; otherwise it is "-1".
                    splash.addChannelResult(String.valueOf(id), AdApiClient.buildChannelResult(id, code > 0 ? id + "_" + code : "-1", 0, gdtPosID, timeStamp, 0));
                    splash.notifyFailed(id, code, adError.getErrorMsg());
                }

                @Override
                public void onADPresent() {
                    // Records success "1" for this id before the full result map is reported
                    // below.
                    splash.addChannelResult(String.valueOf(id), AdApiClient.buildChannelResult(id, "1", 1, gdtPosID, timeStamp, 0));
                    // The skip label was added invisible; it is shown only once an ad is on
                    // screen.
                    if (skipShown) {
                        ViewUtils.setVisibility(View.VISIBLE, skipView);
                    }

                    splash.notifyShown(id, gdtPosID);
                    // The local countdown runs whenever a custom view exists, even when the
                    // request is not expanded. In that case CountdownTick still reports ticks but
                    // leaves the label alone.
                    if (splash.getCustomView() != null) {
                        startCountdown(splash, id);
                    }
                    AdApiClient.reportChannelResults(context, splash.getAdConfiguration().getCodeId(), -2, splash.getChannelResultMap());
                }

                @Override
                public void onADClicked() {
                    splash.notifyClicked(id, gdtPosID);
                }

                @Override
                public void onADTick(long millisUntilFinished) {
                    // 有自定义视图时，倒计时由本地计时器回调
                    if (splash.getCustomView() != null) {
                        return;
                    }
                    // Rounds to the nearest second, e.g. 2600 ms gives 3 and 2400 ms gives 2.
                    int secondsUntilFinished = Math.round(millisUntilFinished / 1000f);
                    splash.notifyTick(secondsUntilFinished);
                }

                @Override
                public void onADExposure() {
                }

                @Override
                public void onADLoaded(long expireTimestamp) {
                }
            };
            SplashAD splashAD;
            // Timeouts strictly between 0 and 5000 ms are used as given; zero, negative values, or
            // 5000 and above fall back to 5000. For example, 3000 stays 3000 and 8000 becomes
            // 5000.
            remainingMillis = splash.getTimeout() > 0 && splash.getTimeout() < 5000 ? splash.getTimeout() : 5000L;
            // 使用统一样式的自定义倒计时布局
            if (splash.getCustomView() != null && splash.isExpanded()) {
                // 创建支持统一样式的倒计时布局，并使用它进行拉取广告
                if (!(splash.getCustomView() instanceof ViewGroup)) {
                    splash.notifyFailed(id, 0, "统一样式的倒计时视图只支持ViewGroup");
                    return;
                }
                // Replaces the custom view's children with a skip label that shows the starting
                // seconds.
                View countdownView = createSkipView(context, (ViewGroup) splash.getCustomView(), remainingMillis);
                splashAD = new SplashAD(context, countdownView, gdtAppID, gdtPosID, adListener, 0);
            } else {
                // Without expansion, the custom view (possibly null) is passed as it is, with no
                // generated label.
                splashAD = new SplashAD(context, splash.getCustomView(), gdtAppID, gdtPosID, adListener, 0);
            }
            // Fetching and display happen in this one call; all results arrive through adListener.
            splashAD.fetchAndShowIn(container);
        } catch (Exception e) {
            e.printStackTrace();
            splash.notifyFailed(id, 0, e.getMessage());
            ZCLogger.e("GdtSplash", "Error--e.getMessage():" + e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
            splash.notifyFailed(id, 0, e.getMessage() + ":" + e.getClass().getSimpleName());
            ZCLogger.e("GdtSplash", "Error--e.getMessage():" + e.getMessage() + "--e.getClass().getSimpleName():" + e.getClass().getSimpleName());
        }
    }

    private View createSkipView(Context context, ViewGroup parent, long timeout) {
        // Removes all existing children, so the label is the only content of the custom view.
        parent.removeAllViews();
        skipShown = true;
        skipView = new TextView(context);
        skipView.setBackgroundResource(R.drawable.zc_bkg_tick);
        skipView.setTextColor(Color.parseColor("#ffffff"));
        // Starts at the whole seconds of the timeout, e.g. 3000 ms shows 3, matching the first
        // notifyTick.
        skipView.setText(String.format("跳过 %d", (int) (timeout / 1000L)));
        skipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        skipView.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Kept hidden until onADPresent, so nothing appears before the ad does.
        skipView.setVisibility(View.INVISIBLE);
        parent.addView(skipView, layoutParams);
        return skipView;
    }
}
