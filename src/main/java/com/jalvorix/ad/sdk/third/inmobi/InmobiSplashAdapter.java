/*
 * Shows an InMobi native ad as a splash screen, with a countdown that dismisses it. handleSplash
 * gets the InMobi app id and placement id from a cached or freshly requested code-id mapping.
 * loadInMobiAd then builds the countdown view and creates and loads the InMobiNative; on success
 * it puts the ad view into the splash container and starts the Timer through startCountdown.
 * CountdownTick lowers countdownMillis each second and calls finishSplash at zero, and the
 * countdown click listeners call it as well. While the ad's download runs, progress is posted as a
 * notification and the native ad is kept alive after its InmobiSplashView is detached.
 */
package com.jalvorix.ad.sdk.third.inmobi;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.jalvorix.ad.sdk.R;
import com.jalvorix.ad.sdk.JalvoRixSplash;
import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.model.mapping.AdChannelConfig;
import com.jalvorix.ad.sdk.api.model.mapping.AdResponse;
import com.jalvorix.ad.sdk.third.SplashHandler;
import com.jalvorix.ad.sdk.util.ActivityUtils;
import com.jalvorix.ad.sdk.util.DensityUtil;
import com.jalvorix.ad.sdk.util.UIThread;
import com.jalvorix.ad.sdk.util.ViewUtils;
import com.jalvorix.ad.sdk.util.ZCLogger;

import java.util.Timer;

public class InmobiSplashAdapter extends SplashHandler {

    private static final String TAG = "";
    /**
     * Remaining countdown in milliseconds. loadInMobiAd sets it, each CountdownTick lowers it by
     * 1000, and startCountdown reads it for the first tick.
     */
    protected long countdownMillis;
    private Timer timer;
    /**
     * Set by finishSplash so the splash is dismissed at most once, whether by a click or by the
     * countdown reaching zero; nothing here resets it.
     */
    private boolean finished = false;

    /**
     * Countdown label, package-visible so CountdownTick can update its text; it stays unset when a
     * custom view that is not expanded is used.
     */
    TextView countdownView;
    /**
     * True once this adapter has created countdownView, so the load callback knows to make it
     * visible.
     */
    private boolean countdownShown = false;
    /**
     * Set on the first download status change and cleared when the download ends or fails; while
     * it is true, a detached splash view does not destroy the native ad.
     */
    private boolean downloadStarted = false;
    private InMobiNative inMobiNative;
    private NotificationManager notificationManager;
    private Notification.Builder notificationBuilder;
    /**
     * Next download percentage at which a progress notification is posted; each load resets it to
     * 0.
     */
    private int progressThreshold;

    /**
     * Nulling the field lets startCountdown build a new Timer, since a cancelled Timer cannot
     * schedule tasks again.
     */
    private void cancelTimer() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Removes the progress notification, which showNotification posts under the same id; it does
     * nothing before the manager has been fetched.
     */
    private void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(2099);
        }
    }

    /**
     * cancelTimer always leaves timer null, so the check below always passes, and any earlier
     * countdown is replaced rather than left running alongside the new one.
     */
    private void startCountdown(final JalvoRixSplash splash, final int channel) {
        cancelTimer();

        if (null == timer) {
            timer = new Timer();
            // The full count is reported right away because the first CountdownTick only fires one
            // second later.
            splash.notifyTick((int) (countdownMillis / 1000));
            timer.schedule(new CountdownTask(this, splash, channel), 1000, 1000);
        }
    }

    final void finishSplash(final JalvoRixSplash splash, final int channel) {
        // A null splash is ignored and does not mark the adapter finished.
        if (null != splash && !finished) {
            finished = true;
            cancelTimer();
            splash.notifyDismissed(channel);
        }

    }

    /**
     * Fails at once unless the splash's context is an Activity, which the InMobi init and ad views
     * are given. A cached mapping with both app id and slot id skips the network. Otherwise the
     * mapping is requested, saved and used on success, and a missing id or a request failure is
     * reported through notifyFailed.
     */
    @Override
    protected void handleSplash(final JalvoRixSplash splash, final int channel) {
        final Context context = splash.getContext();

        if (!(context instanceof Activity)) {
            splash.notifyFailed(channel, 0, "");
            return;
        }
        final Activity activity = (Activity) context;

        AdResponse adResponse = AdApiClient.getCachedResponse(splash.getContext(), channel, splash.getAdConfiguration().getCodeId());
        if (adResponse != null && adResponse.getChannelConfig() != null && !TextUtils.isEmpty(adResponse.getChannelConfig().getAppId()) && !TextUtils.isEmpty(adResponse.getChannelConfig().getSlotId())) {
            loadInMobiAd(activity, splash, channel, adResponse.getChannelConfig().getAppId(), adResponse.getChannelConfig().getSlotId(), adResponse.getChannelConfig());
        } else {
            AdApiClient.requestCodeIdMapping(activity, channel, splash.getAdConfiguration().getCodeId(), new APICallback<AdResponse>() {

                @Override
                public void onSuccess(String response, AdResponse adResponse) {
                    super.onSuccess(response, adResponse);
                    AdChannelConfig channelConfig = adResponse.getChannelConfig();
                    if (channelConfig != null && !TextUtils.isEmpty(channelConfig.getAppId()) && !TextUtils.isEmpty(channelConfig.getSlotId())) {
                        // The response is saved, under the code id with the channel appended, only
                        // after it is known to carry both ids.
                        AdApiClient.saveCodeMapping(splash.getContext(), splash.getAdConfiguration().getCodeId() + channel, response);
                        loadInMobiAd(activity, splash, channel, channelConfig.getAppId(), channelConfig.getSlotId(), channelConfig);
                        return;
                    }
                    splash.notifyFailed(channel, 0, "codeId mapping failed");
                }

                @Override
                public void onResult(AdResponse adResponse) {

                }

                @Override
                public void onFailure(int code, String msg) {
                    splash.notifyFailed(channel, code, msg);
                }
            });
        }
    }

    private void loadInMobiAd(final Activity activity, final JalvoRixSplash splash, final int channel, String accountId, final String placementId, final AdChannelConfig channelConfig) {
        try {
            // Start time passed into the channel result built on load success or failure.
            final long start = System.currentTimeMillis();
            InMobiSdk.init(activity, accountId);
            // Each load restarts notification throttling from 0%.
            progressThreshold = 0;

            final ViewGroup adContainer = splash.getAdContainer();
            adContainer.removeAllViews();

            // Timeouts from 1 to 4999 ms are used as given; zero, negative values and 5000 or more
            // fall back to 5000. For example, 3000 counts 3, 2, 1, while 8000 becomes 5000.
            countdownMillis = splash.getTimeout() > 0 && splash.getTimeout() < 5000 ? splash.getTimeout() : 5000;

            // With a custom view, a countdown is built inside it only when the splash is expanded,
            // and that view must then be a ViewGroup; any custom view ends the splash when
            // clicked.
            if (null != splash.getCustomView()) {
                if (splash.isExpanded()) {
                    if (!(splash.getCustomView() instanceof ViewGroup)) {
                        splash.notifyFailed(channel, 0, "统一样式的倒计时视图只支持ViewGroup");
                        return;
                    }
                    createCountdownView(activity, (ViewGroup) splash.getCustomView(), countdownMillis);
                }

                splash.getCustomView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishSplash(splash, channel);
                    }
                });
            } else {
                // Without a custom view, a default label sits at the top right of the ad container
                // with 16 dp margins and stays hidden until the ad loads.
                countdownShown = true;
                countdownView = new TextView(activity);
                countdownView.setBackgroundResource(R.drawable.zc_bkg_tick);
                countdownView.setTextColor(Color.parseColor("#ffffff"));
                countdownView.setText(String.format("", (int) (countdownMillis / 1000)));
                countdownView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                countdownView.setGravity(Gravity.CENTER);
                countdownView.setVisibility(View.INVISIBLE);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.RIGHT;
                params.topMargin = params.rightMargin = DensityUtil.dip2px(activity,
                        16.0f);
                adContainer.addView(countdownView, params);

                countdownView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishSplash(splash, channel);
                    }
                });

            }
            // An empty child added after the ad view; its detach from the window tells the adapter
            // that the splash is gone.
            final InmobiSplashView splashView = new InmobiSplashView(activity);
            splashView.setOnInmobiADlistener(new InmobiSplashView.InmobiADlistener() {
                @Override
                public void onViewDetached() {
                    // The destroy check runs as a task posted through UIThread rather than
                    // directly inside onDetachedFromWindow.
                    UIThread.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            // keep the ad alive while its download is in progress
                            if (inMobiNative != null) {
                                if (downloadStarted == false) {
                                    ZCLogger.i(TAG, "InmobiSplashView is destory");
                                    inMobiNative.destroy();
                                    inMobiNative = null;
                                }
                            }
                        }
                    });

                }
            });
            // Long.parseLong throws on a non-numeric placement id, and the catch below reports
            // that as a failure for this channel.
            inMobiNative = new InMobiNative(activity, Long.parseLong(placementId), new NativeAdEventListener() {
                @Override
                public void onAdFullScreenDismissed(InMobiNative inMobiNative) {
                    ZCLogger.i(TAG, "onAdFullScreenDismissed ");
                }

                @Override
                public void onAdFullScreenDisplayed(InMobiNative inMobiNative) {
                    ZCLogger.i(TAG, "onAdFullScreenDisplayed ");
                }

                @Override
                public void onAdFullScreenWillDisplay(InMobiNative inMobiNative) {
                    ZCLogger.i(TAG, "onAdFullScreenWillDisplay ");
                }

                @Override
                public void onAdImpressed(@NonNull InMobiNative inMobiNative) {
                    ZCLogger.i(TAG, "onAdImpressed");
                }

                @Override
                public void onAdLoadSucceeded(@NonNull InMobiNative inMobiNative) {
                    ZCLogger.i(TAG, "onAdLoadSucceeded");
                    // A load reported as succeeded is still treated as a failure when isReady is
                    // false.
                    if (inMobiNative.isReady()) {
                        // This also removes the default countdown label added earlier;
                        // addCountdownView puts it back after the ad view.
                        adContainer.removeAllViews();

                        ZCLogger.i(TAG, "adContainer.getWidth()----->" + adContainer.getWidth());

                        // Requests the ad's primary view for the container's current width in
                        // pixels.
                        View view = inMobiNative.getPrimaryViewOfWidth(activity, adContainer, adContainer, adContainer.getWidth());
                        adContainer.addView(view);
                        adContainer.addView(splashView);

                        // Records a successful channel result before the ad is shown and the
                        // results are reported.
                        splash.addChannelResult(String.valueOf(channel), AdApiClient.buildChannelResult(channel, "1", 1, placementId, start, 0));
                        addCountdownView(splash, activity, adContainer);
                        if (countdownShown) {
                            ViewUtils.setVisibility(View.VISIBLE, countdownView);
                        }
                        //上报展示
                        splash.notifyShown(channel, placementId);
                        // The countdown starts only once the ad is shown, so the timeout measures
                        // display time, not load time.
                        startCountdown(splash, channel);
                        AdApiClient.reportChannelResults(activity, splash.getAdConfiguration().getCodeId(), -2, splash.getChannelResultMap());
                    } else {
                        ZCLogger.e(TAG, "ErrorMsg:InMobi开屏广告拉取失败");
                        // Failure results use the same builder as success, with "-1" and 0 in
                        // place of "1" and 1.
                        splash.addChannelResult(String.valueOf(channel), AdApiClient.buildChannelResult(channel, "-1", 0, placementId, start, 0));
                        splash.notifyFailed(channel, 0, "InMobi开屏广告拉取失败");
                    }
                }

                @Override
                public void onAdClicked(@NonNull InMobiNative inMobiNative) {
                    ZCLogger.i(TAG, "onAdClicked ");
                    splash.notifyClicked(channel, placementId);
                }

                @Override
                public void onAdLoadFailed(@NonNull InMobiNative inMobiNative, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                    ZCLogger.e(TAG, "ErrorMsg:" + inMobiAdRequestStatus.getMessage());
                    splash.addChannelResult(String.valueOf(channel), AdApiClient.buildChannelResult(channel, "-1", 0, placementId, start, 0));
                    splash.notifyFailed(channel, 0, inMobiAdRequestStatus.getMessage());
                }

                @Override
                public void onAdStatusChanged(@NonNull InMobiNative inMobiNative) {
                    if (!downloadStarted) {
                        downloadStarted = true;
                    }
                    // The status is compared below with 0, 1 and 2, which the log lines label as
                    // downloading, downloaded and error.
                    int state = inMobiNative.getDownloader().getDownloadStatus();
                    ZCLogger.i(TAG, "inMobiNative.getDownloader().getDownloadStatus()---->" + state);

                    try {
                        // The manager is fetched once, on the first status change. On Android 8.0
                        // or later with a target SDK of 26 or more, a low-importance channel is
                        // also created at that point.
                        if (notificationManager == null) {
                            notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                if (ActivityUtils.getTargetSdkVersion(activity) >= 26) {
                                    NotificationChannel notificationChannel = new NotificationChannel("", "ZCSDK_NOTIFY_DOWNLOAD", NotificationManager.IMPORTANCE_LOW);
                                    notificationManager.createNotificationChannel(notificationChannel);
                                }
                            }
                        }
                        if (state == 0) {
                            int progress = inMobiNative.getDownloader().getDownloadProgress();
                            ZCLogger.i(TAG, "onAdStatusChanged STATE_DOWNLOADING---->" + progress);
                            // Posts at most one notification per 2% step of the threshold.
                            // Starting from 0, progress 0 posts and raises it to 2, progress 1 is
                            // skipped, and progress 5 posts and raises it only to 4.
                            if (progress >= progressThreshold) {
                                progressThreshold = progressThreshold + 2;
                                showNotification(buildNotification(activity, progress + "%"));
                            }
                        } else if (state == 1) {
                            ZCLogger.i(TAG, "onAdStatusChanged STATE_DOWNLOADED");
                            // A finished or failed download removes the progress notification.
                            cancelNotification();
                        } else if (state == 2) {
                            ZCLogger.e(TAG, "onAdStatusChanged STATE_ERROR");
                            cancelNotification();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        cancelNotification();
                    }
                    // Once the download has ended or failed, the ad is no longer kept for it: it
                    // goes when its view is detached, or now if that has already happened.
                    if (state == 1 || state == 2) {
                        downloadStarted = false;
                        if (!splashView.isAttachedToWindow() && InmobiSplashAdapter.this.inMobiNative != null) {
                            InmobiSplashAdapter.this.inMobiNative.destroy();
                            InmobiSplashAdapter.this.inMobiNative = null;
                        }
                    }
                }

                @Override
                public void onUserWillLeaveApplication(InMobiNative inMobiNative) {
                    ZCLogger.i(TAG, "onUserWillLeaveApplication ");
                }
            });
            // Enables the InMobi downloader, whose status changes drive onAdStatusChanged above.
            inMobiNative.setDownloaderEnabled(true);
            inMobiNative.load();

        } catch (Exception e) {
            e.printStackTrace();
            splash.notifyFailed(channel, 0, e.getMessage());
            ZCLogger.e(TAG, "Error--e.getMessage():" + e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
            splash.notifyFailed(channel, 0, e.getMessage() + ":" + e.getClass().getSimpleName());
            ZCLogger.e(TAG, "Error--e.getMessage():" + e.getMessage() + "--e.getClass().getSimpleName():" + e.getClass().getSimpleName());
        }
    }

    /**
     * Used only for the default label. onAdLoadSucceeded emptied the container, so the label is
     * added again after the ad view and drawn over it. With a custom view, the label lives inside
     * that view and is left alone.
     */
    private void addCountdownView(final JalvoRixSplash splash, Activity activity, ViewGroup adContainer) {
        if (null == splash.getCustomView()) {
            if (null != countdownView) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.RIGHT;
                params.topMargin = params.rightMargin = DensityUtil.dip2px(activity,
                        16.0f);
                adContainer.addView(countdownView, params);
            }
        }
    }

    /**
     * Used for expanded custom views: it clears the given view group and centers a hidden label
     * showing the whole seconds of countdownMillis. onAdLoadSucceeded makes the label visible
     * through countdownShown.
     */
    private View createCountdownView(Context context, ViewGroup adContainer, long countdownMillis) {
        adContainer.removeAllViews();
        countdownShown = true;
        countdownView = new TextView(context);
        countdownView.setBackgroundResource(R.drawable.zc_bkg_tick);
        countdownView.setTextColor(Color.parseColor("#ffffff"));
        countdownView.setText(String.format("", (int) (countdownMillis / 1000)));
        countdownView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        countdownView.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        countdownView.setVisibility(View.INVISIBLE);
        adContainer.addView(countdownView, params);
        return countdownView;
    }

    /**
     * Posts the single progress notification, or replaces it; a null manager or notification is
     * ignored.
     */
    private void showNotification(Notification notification) {
        if (null != notificationManager && null != notification) {
            notificationManager.notify(2099, notification);
        }
    }

    /**
     * The builder is made once and then reused, so later calls only change the content text. Its
     * channel id is set under the same API and target SDK conditions that create the channel.
     */
    private Notification buildNotification(Context context, String progress) {
        if (null == notificationBuilder) {
            notificationBuilder = createNotificationBuilder(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (ActivityUtils.getTargetSdkVersion(context) >= 26) {
                    notificationBuilder.setChannelId("");
                }
            }
        }

        notificationBuilder.setContentText("" + progress);

        return notificationBuilder.getNotification();
    }

    /**
     * Not ongoing and auto-cancelled, so the user can dismiss it; setWhen fixes the time shown to
     * when the builder is first created.
     */
    private Notification.Builder createNotificationBuilder(Context context) {
        return new Notification.Builder(context)
                .setSmallIcon(R.drawable.zc_adlogo_notification).setAutoCancel(true)
                .setContentTitle("").setWhen(System.currentTimeMillis())
                .setOngoing(false);
    }


}
