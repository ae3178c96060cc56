/*
 * Shows a Toutiao splash ad inside the JalvoRixSplash container. handleSplash resolves appId and
 * slotId the same way as the feed loader: from a complete cached mapping, or from a fresh mapping
 * request that is saved first. requestSplash then sets the countdown length, prepares any custom
 * skip view and asks the SDK for the ad. On load, the SDK view is added and bindSplashAd turns
 * show, click, skip and time-over events into splash notifications. countdownMs is set here and
 * lowered by CountdownTick, and every dismissal route ends in finishSplash, which cancels the
 * Timer and notifies once.
 */
package com.jalvorix.ad.sdk.third.toutiao;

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

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.jalvorix.ad.sdk.AdConfiguration;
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

public class ToutiaoSplashLoader extends SplashHandler {

    private static final String logTag = "h";
    /**
     * Set by the first finishSplash call, so any later skip, time-over, click or countdown-end
     * call does nothing on this instance.
     */
    private boolean finished = false;
    /**
     * True once createSkipView has built the label; onAdShow then makes the label visible.
     */
    private boolean skipEnabled = false;
    /**
     * Created by createSkipView and relabelled by CountdownTick; it is first set only when an
     * expanded splash has a ViewGroup custom view.
     */
    TextView skipButton;
    /**
     * Display countdown in milliseconds, set per request in requestSplash and reduced by 1000 on
     * each CountdownTick.
     */
    protected int countdownMs;
    /**
     * Non-null only while a countdown is scheduled; cancelCountdown cancels and clears it.
     */
    private Timer countdownTimer;

    /**
     * Only the Activity check runs here. A cached mapping with appId and slotId is used directly;
     * otherwise the mapping is requested, checked and saved under codeId plus position.
     */
    @Override
    protected void handleSplash(final JalvoRixSplash jalvoRixSplash, final int position) {
        Context context = jalvoRixSplash.getContext();
        if (!(context instanceof Activity)) {
            jalvoRixSplash.notifyFailed(position, 0, "只支持 Activity 宿主");
            return;
        }
        final Activity activity = (Activity) context;
        AdResponse cacheAdResponse = AdApiClient.getCachedResponse(jalvoRixSplash.getContext(), position, jalvoRixSplash.getAdConfiguration().getCodeId());
        if (cacheAdResponse == null || cacheAdResponse.getChannelConfig() == null
                || TextUtils.isEmpty(cacheAdResponse.getChannelConfig().getAppId()) || TextUtils.isEmpty(cacheAdResponse.getChannelConfig().getSlotId())) {

            AdApiClient.requestCodeIdMapping(activity, position, jalvoRixSplash.getAdConfiguration().getCodeId(), new APICallback<AdResponse>() {
                // Left empty; onSuccess does the work because it also gets the raw string that is
                // saved as the mapping.
                @Override
                public void onResult(AdResponse response) {
                }

                @Override
                public void onSuccess(String responseString, AdResponse response) {
                    super.onSuccess(responseString, response);
                    AdChannelConfig channelConfig = response.getChannelConfig();
                    // A mapping missing appId or slotId fails the request without being saved.
                    if (channelConfig == null || TextUtils.isEmpty(channelConfig.getAppId()) || TextUtils.isEmpty(channelConfig.getSlotId()))
                        jalvoRixSplash.notifyFailed(position, 0, "codeId mapping failed");
                    else {
                        String key = jalvoRixSplash.getAdConfiguration().getCodeId() + position;
                        AdApiClient.saveCodeMapping(jalvoRixSplash.getContext(), key, responseString);
                        requestSplash(activity, jalvoRixSplash, position, channelConfig.getAppId(), channelConfig.getSlotId(), channelConfig);
                    }
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    jalvoRixSplash.notifyFailed(position, errorCode, message);
                }
            });
        } else {
            requestSplash(activity, jalvoRixSplash, position, cacheAdResponse.getChannelConfig().getAppId(), cacheAdResponse.getChannelConfig().getSlotId(),
                    cacheAdResponse.getChannelConfig());
        }
    }


    /**
     * Timer.cancel stops later runs but not a CountdownTick already posted to UIThread; the
     * finished flag keeps such a late tick from dismissing a second time.
     */
    private void cancelCountdown() {
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
            this.countdownTimer = null;
        }
    }

    /**
     * A null splash is ignored; otherwise only the first call cancels the countdown and calls
     * notifyDismissed.
     */
    final void finishSplash(JalvoRixSplash splash, int position) {
        if (splash != null && !this.finished) {
            this.finished = true;
            cancelCountdown();
            splash.notifyDismissed(position);
        }
    }

    /**
     * Any running Timer is cancelled first so that only one ticks. The current seconds are
     * announced at once, and CountdownTask then runs after 1 s and every 1 s after that. For
     * example, 5000 ms announces 5, then 4, 3, 2, 1 and 0, and dismisses on the fifth tick.
     */
    void startCountdown(JalvoRixSplash splash, int position) {
        cancelCountdown();
        if (this.countdownTimer == null) {
            this.countdownTimer = new Timer();
            splash.notifyTick(countdownMs / 1000);
            countdownTimer.schedule(new CountdownTask(this, splash, position), 1000, 1000);
        }
    }

    /**
     * Clears the container, sets countdownMs and prepares the custom view. It then requests a 1080
     * by 1920 splash with a 3200 ms load timeout, whose outcome arrives in the SplashAdListener;
     * any Exception or Error becomes notifyFailed for this position.
     */
    private void requestSplash(final Activity activity, final JalvoRixSplash jalvoRixSplash, final int position, String appId, String slotId, final AdChannelConfig channelConfig) {
        try {
            final long channelRequestTime = System.currentTimeMillis();
            final ViewGroup adContainer = jalvoRixSplash.getAdContainer();
            adContainer.removeAllViews();

            // The timeout is used only when it is above 0 and below 5000 ms, so 3000 stays 3000,
            // while 0, -1 or 8000 all give 5000.
            countdownMs = jalvoRixSplash.getTimeout() > 0 && jalvoRixSplash.getTimeout() < 5000 ? (int) jalvoRixSplash.getTimeout() : 5000;
            // With a custom view, clicking it dismisses the splash. An expanded splash also needs
            // that view to be a ViewGroup to host the skip label, and otherwise fails before any
            // ad is requested.
            if (jalvoRixSplash.getCustomView() != null) {
                //检测倒计时的有效性
                if (jalvoRixSplash.isExpanded()) {
                    if (!(jalvoRixSplash.getCustomView() instanceof ViewGroup)) {
                        jalvoRixSplash.notifyFailed(position, 0, "统一样式的倒计时视图只支持ViewGroup");
                        return;
                    }
                    ViewGroup container = (ViewGroup) jalvoRixSplash.getCustomView();
                    createSkipView(activity, container, countdownMs);
                }
                jalvoRixSplash.getCustomView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        finishSplash(jalvoRixSplash, position);
                    }
                });
            }

            AdConfiguration configuration = jalvoRixSplash.getAdConfiguration();
            TTAdManager ttAdManager = TTAdSdkInitializer.initAndGetAdManager(jalvoRixSplash.getContext(), appId, configuration);

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(slotId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();

            TTAdNative.SplashAdListener adListener = new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int errorCode, String message) {
                    ZCLogger.e(logTag, "ErrorCode:" + errorCode + "--ErrorMsg:" + message);
                    // The outcome code is position_errorCode for positive codes, so position 1
                    // with code 5 gives "1_5"; any other code gives "-1".
                    jalvoRixSplash.addChannelResult(String.valueOf(position), AdApiClient.buildChannelResult(position, errorCode > 0 ? (position + "_" + errorCode) : "-1", 0, slotId, channelRequestTime,
                            0));
                    jalvoRixSplash.notifyFailed(position, errorCode, message);
                }

                @Override
                public void onSplashAdLoad(final TTSplashAd ttSplashAd) {
                    //获取SplashView
                    View view = ttSplashAd.getSplashView();
                    // A finishing Activity gets no view; the load is recorded as "-2", the same
                    // code as a timeout, and the request fails.
                    if (!activity.isFinishing()) {
                        //把SplashView 添加到ViewGroup中
                        if (jalvoRixSplash.getCustomView() != null) {
                            // When a custom view exists, the SDK's own countdown is switched off
                            // and startCountdown in onAdShow takes over dismissal.
                            ttSplashAd.setNotAllowSdkCountdown();
                        }
                        adContainer.addView(view);
                        //设置SplashView的交互监听器
                        bindSplashAd(ttSplashAd, jalvoRixSplash, activity, channelConfig, position, slotId, channelRequestTime);
                    } else {
                        ZCLogger.e(logTag, "ErrorCode:" + 0 + ":Activity is Finishing");
                        jalvoRixSplash.addChannelResult(String.valueOf(position), AdApiClient.buildChannelResult(position, "-2", 0, slotId, channelRequestTime,
                                0));

                        jalvoRixSplash.notifyFailed(position, 0, "Activity is Finishing");
                    }
                }

                @Override
                public void onTimeout() {
                    ZCLogger.e(logTag, "ErrorCode:0--ErrorMsg:chuan shan jia splash timeOut");
                    jalvoRixSplash.addChannelResult(String.valueOf(position), AdApiClient.buildChannelResult(position, "-2", 0, slotId, channelRequestTime,
                            0));

                    jalvoRixSplash.notifyFailed(position, 0, "chuan shan jia splash timeOut");
                }
            };
            // Unlike the feed loader, this native loader is created from the splash context rather
            // than the application context.
            TTAdNative adNative = ttAdManager.createAdNative(jalvoRixSplash.getContext());
            // Load timeout for the SDK request, separate from countdownMs, which times the display
            // after the ad is shown.
            int loadTimeoutMs = 3200;
            adNative.loadSplashAd(adSlot, adListener, loadTimeoutMs);
        } catch (Exception e) {
            e.printStackTrace();
            jalvoRixSplash.notifyFailed(position, 0, e.getMessage());
            ZCLogger.e(logTag, "Error--e.getMessage():" + e.getMessage());
        } catch (java.lang.Error e) {
            e.printStackTrace();
            jalvoRixSplash.notifyFailed(position, 0, e.getMessage() + ":" + e.getClass().getSimpleName());
            ZCLogger.e(logTag, "Error--e.getMessage():" + e.getMessage() + "--e.getClass().getSimpleName():" + e.getClass().getSimpleName());
        }
    }

    /**
     * Wires Toutiao's interaction events to the splash; a failure while setting the listener is
     * reported through notifyFailed like a load failure.
     */
    public void bindSplashAd(TTSplashAd ttSplashAd, final JalvoRixSplash splash, final Activity activity,
                             final AdChannelConfig channelConfig, final int position, final String slotId, final long startTime) {
        try {
            ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    splash.notifyClicked(position, slotId);
                }

                @Override
                public void onAdShow(View view, int type) {
                    // The show result is added before reportChannelResults below, so the report
                    // includes it.
                    splash.addChannelResult(String.valueOf(position), AdApiClient.buildChannelResult(position, "1", 1,
                            slotId, startTime, 0));
                    // skipEnabled is true only after createSkipView, so the label appears only
                    // once the ad is actually shown.
                    if (skipEnabled) {
                        ViewUtils.setVisibility(View.VISIBLE, skipButton);
                    }
                    splash.notifyShown(position, slotId);
                    // Without a custom view, the SDK keeps its own countdown and dismissal arrives
                    // through onAdSkip or onAdTimeOver.
                    if (splash.getCustomView() != null) {
                        //启动倒计时
                        startCountdown(splash, position);
                    }
                    AdApiClient.reportChannelResults(activity, splash.getAdConfiguration().getCodeId(), -2, splash.getChannelResultMap());
                }

                @Override
                public void onAdSkip() {
                    ZCLogger.e(logTag, "----onAdSkip----");
                    finishSplash(splash, position);
                }

                @Override
                public void onAdTimeOver() {
                    ZCLogger.e(logTag, "----onAdTimeOver----");
                    finishSplash(splash, position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            splash.notifyFailed(position, 0, e.getMessage());
            ZCLogger.e(logTag, "Error--e.getMessage():" + e.getMessage());
        } catch (java.lang.Error e) {
            e.printStackTrace();
            splash.notifyFailed(position, 0, e.getMessage() + ":" + e.getClass().getSimpleName());
            ZCLogger.e(logTag, "Error--e.getMessage():" + e.getMessage() + "--e.getClass().getSimpleName():" + e.getClass().getSimpleName());
        }
    }

    /**
     * Replaces all children of container with one centered, initially invisible skip label. For
     * example, 5000 ms shows "跳过 5".
     */
    private View createSkipView(Context context, ViewGroup container, int timeoutMs) {
        container.removeAllViews();
        skipEnabled = true;

        // Each call replaces skipButton, and CountdownTick always writes to the current label.
        skipButton = new TextView(context);
        skipButton.setBackgroundResource(R.drawable.zc_bkg_tick);
        skipButton.setTextColor(Color.parseColor("#ffffff"));
        // Whole seconds come from integer division, so 3500 ms shows "跳过 3".
        skipButton.setText(String.format("跳过 %d", (timeoutMs / 1000)));
        skipButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        skipButton.setGravity(Gravity.CENTER);

        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centering takes effect when container is a FrameLayout, the layout these params belong
        // to.
        params.gravity = Gravity.CENTER;
        skipButton.setVisibility(View.INVISIBLE);

        container.addView(skipButton, params);
        return skipButton;

    }
}
