/*
 * Loads a Baidu splash ad into a JalvoRixSplash container and, when the host supplies a custom
 * view, runs its own skip countdown. handleSplash requires an Activity and resolves the app and
 * slot ids from a cached or freshly fetched code-id mapping. loadSplash sets the countdown length,
 * prepares the custom view, and creates a SplashAd whose listener records channel results and
 * starts the countdown on presentation. CountdownTask and CountdownTick share remainingMillis and
 * skipView with this class, and every dismissal path goes through dismiss, which runs at most once
 * per adapter.
 */
package com.jalvorix.ad.sdk.third.baidu;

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

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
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

/**
 * 百度开屏适配器
 */
public class SplashAdapter extends SplashHandler {

    /**
     * Package-private so CountdownTick can update its label. It stays null unless an expanded
     * custom view was given.
     */
    TextView skipView;
    /**
     * Set per load to at most 5000 ms and reduced by 1000 on each tick.
     */
    protected long remainingMillis;

    private Timer countdownTimer;

    /**
     * Never reset, so after the first dismissal this adapter sends no further dismiss notices.
     */
    private boolean dismissed = false;

    /**
     * Set only when the skip label is built, so onAdPresent reveals it only in that case.
     */
    private boolean skipVisible = false;

    /**
     * Can be reached from a custom-view click, the SDK dismissal or the countdown reaching zero.
     * The flag makes sure only the first call stops the timer and notifies.
     */
    final void dismiss(JalvoRixSplash splash, int adType) {
        if (splash == null || dismissed) {
            return;
        }
        dismissed = true;
        cancelCountdown();
        splash.notifyDismissed(adType);
    }

    /**
     * Cancels any earlier timer first, so the null check below always passes and only one timer
     * runs. The first tick is sent at once with the whole seconds left, for example 5 for 5000 ms,
     * and CountdownTask then fires every second starting after one second.
     */
    private void startCountdown(JalvoRixSplash splash, int adType) {
        cancelCountdown();
        if (countdownTimer == null) {
            countdownTimer = new Timer();
            splash.notifyTick((int) (remainingMillis / 1000L));
            countdownTimer.schedule(new CountdownTask(this, splash, adType), 1000, 1000);
        }
    }

    /**
     * Cancelling stops future ticks, and clearing the field lets startCountdown create a new
     * timer.
     */
    private void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    protected void handleSplash(final JalvoRixSplash splash, final int adType) {
        Context context = splash.getContext();
        // The SplashAd needs an Activity, so other contexts fail at once with code 0.
        if (!(context instanceof Activity)) {
            splash.notifyFailed(adType, 0, "只支持 Activity 宿主");
            return;
        }
        final Activity activity = (Activity) context;
        // The cached mapping is used only with a channel config and non-empty app id and slot id.
        final AdResponse cachedAdResponse = AdApiClient.getCachedResponse(splash.getContext(), adType, splash.getAdConfiguration().getCodeId());
        if (cachedAdResponse != null && cachedAdResponse.getChannelConfig() != null
                && !TextUtils.isEmpty(cachedAdResponse.getChannelConfig().getAppId())
                && !TextUtils.isEmpty(cachedAdResponse.getChannelConfig().getSlotId())) {
            loadSplash(activity, splash, adType, cachedAdResponse.getChannelConfig().getAppId(), cachedAdResponse.getChannelConfig().getSlotId(), cachedAdResponse.getChannelConfig());
        } else {
            AdApiClient.requestCodeIdMapping(activity, adType, splash.getAdConfiguration().getCodeId(), new APICallback<AdResponse>() {
                @Override
                public void onSuccess(String responseString, AdResponse response) {
                    super.onSuccess(responseString, response);
                    AdChannelConfig config = response.getChannelConfig();
                    if (config != null
                            && !TextUtils.isEmpty(config.getAppId())
                            && !TextUtils.isEmpty(config.getSlotId())) {

                        // Saved under the code id with the ad type appended as text, only after
                        // the ids pass the check.
                        AdApiClient.saveCodeMapping(splash.getContext(), splash.getAdConfiguration().getCodeId() + adType, responseString);

                        loadSplash(activity, splash, adType, config.getAppId(), config.getSlotId(), config);
                    } else {
                        // No channel result is recorded for a bad mapping, and only notifyFailed
                        // is sent.
                        splash.notifyFailed(adType, 0, "codeId mapping failed");
                    }
                }

                @Override
                public void onResult(AdResponse response) {

                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    splash.notifyFailed(adType, errorCode, msg);
                }
            });
        }
    }

    /**
     * The slot id is the Baidu placement id, and the adChannelConfig argument is not read. The
     * container is cleared before the SDK fills it.
     */
    private void loadSplash(final Activity activity, final JalvoRixSplash splash, final int adType, String appId, final String placementId, AdChannelConfig adChannelConfig) {
        try {
            final long startTime = System.currentTimeMillis();
            final ViewGroup adContainer = splash.getAdContainer();
            adContainer.removeAllViews();
            // Countdown length is 5000 ms unless a positive timeout is shorter. A timeout of 3000
            // gives 3000, while 8000 or 0 gives 5000.
            this.remainingMillis = 5000;
            if (splash.getTimeout() > 0 && splash.getTimeout() < remainingMillis) {
                this.remainingMillis = splash.getTimeout();
            }
            if (splash.getCustomView() != null) {
                if (splash.isExpanded()) {
                    // The expanded style puts a skip label inside the custom view, so that view
                    // must be a ViewGroup or the load fails before the SDK is touched.
                    if (!(splash.getCustomView() instanceof ViewGroup)) {
                        splash.notifyFailed(adType, 0, "统一样式的倒计时视图只支持ViewGroup");
                        return;
                    }
                    addSkipView(activity, (ViewGroup) splash.getCustomView(), remainingMillis);
                }
                // A click on the custom view dismisses the splash at any time, even before the ad
                // appears.
                splash.getCustomView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss(splash, adType);
                    }
                });
            }
            BaiduSdkInitializer.init(activity, appId);
            SplashAdListener listener = new SplashAdListener() {
                @Override
                public void onAdClick() {
                    splash.notifyClicked(adType, placementId);
                }

                @Override
                public void onAdDismissed() {
                    // The SDK's own dismissal goes through the same guarded dismiss as clicks and
                    // the countdown.
                    dismiss(splash, adType);
                }

                @Override
                public void onAdFailed(String reason) {
                    ZCLogger.e("BDSplash", "ErrorCode:" + reason);
                    // A failure is recorded with "-1" and 0, and a presentation with "1" and 1,
                    // keyed by the ad type as a string.
                    splash.addChannelResult(String.valueOf(adType), AdApiClient.buildChannelResult(adType, "-1", 0, placementId, startTime, 0));
                    splash.notifyFailed(adType, 0, reason);
                }

                @Override
                public void onAdPresent() {
                    splash.addChannelResult(String.valueOf(adType), AdApiClient.buildChannelResult(adType, "1", 1, placementId, startTime, 0));
                    // The skip label was added invisible in addSkipView and appears only once the
                    // ad is on screen.
                    if (skipVisible) {
                        ViewUtils.setVisibility(View.VISIBLE, skipView);
                    }
                    splash.notifyShown(adType, placementId);
                    // Without a custom view no countdown runs, and dismissal then comes only from
                    // the SDK callback.
                    if (splash.getCustomView() != null) {
                        startCountdown(splash, adType);
                    }
                    // Channel results are reported after presentation with the value -2.
                    AdApiClient.reportChannelResults(activity, splash.getAdConfiguration().getCodeId(), -2, splash.getChannelResultMap());
                }
            };
            // Constructing the SplashAd starts the load into the container, so the ad needs no
            // reference kept here. Results arrive through the listener.
            new SplashAd(activity, adContainer, listener, placementId, true);
        } catch (Exception e) {
            // Synchronous exceptions report their message alone. Errors also add their class name,
            // and both are logged under the BDSplash tag.
            e.printStackTrace();
            splash.notifyFailed(adType, 0, e.getMessage());
            ZCLogger.e("BDSplash", "Error--e.getMessage():" + e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
            splash.notifyFailed(adType, 0, e.getMessage() + ":" + e.getClass().getSimpleName());
            ZCLogger.e("BDSplash", "Error--e.getMessage():" + e.getMessage() + "--e.getClass().getSimpleName():" + e.getClass().getSimpleName());
        }
    }

    /**
     * Clears the custom view's children and adds a centered white label over the drawable
     * background. It starts invisible so it appears only with the ad, and its text shows the whole
     * seconds left, so 5000 ms gives "跳过 5".
     */
    private View addSkipView(Context context, ViewGroup adContainer, long timeout) {
        adContainer.removeAllViews();
        skipVisible = true;
        skipView = new TextView(context);
        skipView.setBackgroundResource(R.drawable.zc_bkg_tick);
        skipView.setTextColor(Color.parseColor("#ffffff"));
        skipView.setText(String.format("跳过 %d", (int) (timeout / 1000L)));
        skipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        skipView.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        skipView.setVisibility(View.INVISIBLE);
        adContainer.addView(skipView, params);
        return skipView;
    }

}
