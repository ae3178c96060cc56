/*
 * Resolves the app and slot ids for the host's code id, from a cached mapping or a mapping
 * request, then builds a banner view from the com.qq.e SDK inside the host's container and passes
 * its callbacks on to JalvoRixBanner. The fields bannerView, refreshInterval, swipeEnabled and
 * swipeActive are shared by the load path, the listener callbacks, release() and a delayed reload
 * task. On exposure, the host's swiper strategy can schedule a new load after some seconds. Each
 * load calls release() first, which clears swipeActive so that reloads still pending for the old
 * banner do nothing.
 */
package com.jalvorix.ad.sdk.third.gdt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;
import com.jalvorix.ad.sdk.JalvoRixBanner;
import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.bean.AdShowStrategyInfo;
import com.jalvorix.ad.sdk.api.model.AdStrategyItem;
import com.jalvorix.ad.sdk.api.model.mapping.AdChannelConfig;
import com.jalvorix.ad.sdk.api.model.mapping.AdResponse;
import com.jalvorix.ad.sdk.third.BannerHandler;
import com.jalvorix.ad.sdk.util.ActivityUtils;
import com.jalvorix.ad.sdk.util.ListUtils;
import com.jalvorix.ad.sdk.util.UIThread;
import com.jalvorix.ad.sdk.util.ZCLogger;
import com.jalvorix.ad.sdk.view.ZCAdInnerView;

import java.util.List;

/**
 * Banner channel handler: handleBanner() is the entry point, and release() destroys the current
 * banner.
 */
public class GdtBannerAdapter extends BannerHandler {

    /**
     * The banner that was created last. A delayed reload compares its captured banner with this
     * field to tell whether a newer load has replaced it.
     */
    private BannerView bannerView;
    /**
     * Reload delay in seconds, taken from the swiper setting. It is multiplied by 1000 when the
     * reload is scheduled, and 0 or less means no reload.
     */
    private int refreshInterval;
    private boolean swipeEnabled = false;
    /**
     * Set from the swiper setting on exposure. release() and onADClosed() clear it, and that
     * cancels any reload still queued.
     */
    private boolean swipeActive = false;

    @Override
    protected void handleBanner(final JalvoRixBanner jalvoRixBanner, final int channel) {
        Context context = jalvoRixBanner.getContext();

        if (!(context instanceof Activity)) {
            jalvoRixBanner.notifyFailed(channel, 0, "只支持 Activity 宿主");
            return;
        }

        final Activity activity = (Activity) context;

        // A finishing or destroyed host returns here without any failure notice, unlike the
        // non-Activity case above.
        if (ActivityUtils.isFinishingOrDestroyed(activity)) {
            return;
        }

        // The cached mapping is looked up by context, channel and code id, and the network is used
        // only when it lacks a config, an app id or a slot id.
        AdResponse adResponse = AdApiClient.getCachedResponse(jalvoRixBanner.getContext(), channel, jalvoRixBanner.getAdConfiguration().getCodeId());
        if (null == adResponse || null == adResponse.getChannelConfig() || TextUtils.isEmpty(adResponse.getChannelConfig().getAppId()) || TextUtils.isEmpty(adResponse.getChannelConfig().getSlotId())) {
            // The callback invokes loadBannerAd asynchronously, so the Activity checks above may
            // be stale by the time the load starts.
            AdApiClient.requestCodeIdMapping(activity, channel, jalvoRixBanner.getAdConfiguration().getCodeId(), new APICallback<AdResponse>() {
                @Override
                public void onResult(AdResponse adResponse) {
                }

                @Override
                public void onFailure(int code, String errorMsg) {
                    jalvoRixBanner.notifyFailed(channel, code, errorMsg);
                }

                @Override
                public void onSuccess(String responseJson, AdResponse adResponse) {
                    super.onSuccess(responseJson, adResponse);
                    AdChannelConfig adChannelConfig = adResponse.getChannelConfig();

                    // A response that parses but has an empty app id or slot id is reported as a
                    // mapping failure with code 0.
                    if (null == adChannelConfig || TextUtils.isEmpty(adChannelConfig.getAppId()) || TextUtils.isEmpty(adChannelConfig.getSlotId())) {
                        jalvoRixBanner.notifyFailed(channel, 0, "codeId mapping failed");
                        return;
                    }
                    // The mapping is cached under codeId and channel joined as strings, e.g. code
                    // id "100" and channel 3 give the key "1003".
                    AdApiClient.saveCodeMapping(jalvoRixBanner.getContext(), jalvoRixBanner.getAdConfiguration().getCodeId() + channel, responseJson);

                    loadBannerAd(activity, jalvoRixBanner, channel, adChannelConfig.getAppId(), adChannelConfig.getSlotId(), jalvoRixBanner.getAdConfiguration().getCodeId(), adChannelConfig);
                }
            });
        } else {
            loadBannerAd(activity, jalvoRixBanner, channel, adResponse.getChannelConfig().getAppId(), adResponse.getChannelConfig().getSlotId(), jalvoRixBanner.getAdConfiguration().getCodeId(), adResponse.getChannelConfig());
        }
    }

    /**
     * Replaces any previous banner, clears the container except for the inner view, attaches a new
     * BannerView and starts its load. Any Exception or Error thrown here is reported as a failure
     * with code 0.
     */
    private void loadBannerAd(final Activity activity, final JalvoRixBanner jalvoRixBanner, final int channel, String appId, final String posId, final String codeId, AdChannelConfig adConfig) {
        try {
            final long startTime = System.currentTimeMillis();

            // Destroys the old banner and stops its pending reload before bannerView is
            // overwritten.
            release();

            final ViewGroup container = jalvoRixBanner.getAdContainer();
            final ZCAdInnerView innerView = jalvoRixBanner.getBannerInnerView();
            removeOtherChildViews(container, innerView);

            bannerView = new BannerView(activity, ADSize.BANNER, appId, posId);
            // The SDK refresh value is 0, so rotation comes only from the reload this class
            // schedules on exposure.
            bannerView.setRefresh(0);
            bannerView.setADListener(new AbstractBannerADListener() {
                @Override
                public void onNoAD(AdError error) {
                    int errorCode = error.getErrorCode();
                    ZCLogger.e("GdtBanner", "ErrorCode:" + errorCode + "--ErrorMsg:" + error.getErrorMsg());
                    // The failure is recorded before the host is told. The result code is
                    // "channel_errorCode" for positive codes, e.g. channel 3 and code 5004 give
                    // "3_5004", and otherwise "-1".
                    jalvoRixBanner.addChannelResult(String.valueOf(channel), AdApiClient.buildChannelResult(channel, errorCode > 0 ? channel + "_" + errorCode : "-1", 0, posId, startTime, 0));
                    jalvoRixBanner.notifyFailed(channel, errorCode, error.getErrorMsg());
                }

                @Override
                public void onADReceiv() {
                    // Exceptions and Errors from the host's handler are swallowed so that they do
                    // not reach the SDK's callback thread.
                    try {
                        jalvoRixBanner.notifyAdReceived();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onADExposure() {
                    jalvoRixBanner.addChannelResult(String.valueOf(channel), AdApiClient.buildChannelResult(channel, "1", 1, posId, startTime, 0));
                    // The inner view is added again only if removeOtherChildViews or the host
                    // removed it from the container.
                    if (null != innerView && container.indexOfChild(innerView) < 0) {
                        container.addView(innerView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                    }

                    jalvoRixBanner.notifyExposure(channel, posId);
                    // Sends every channel result recorded for this banner, with -2 as the status
                    // argument.
                    AdApiClient.reportChannelResults(activity, codeId, -2, jalvoRixBanner.getChannelResultMap());
                    AdShowStrategyInfo adShowStrategyInfo = jalvoRixBanner.getAdShowStrategyInfo();
                    // Uses only the first BANNER_SWIPER_SETTING item. If none is found, the three
                    // swiper fields keep the values from an earlier exposure.
                    if (null != adShowStrategyInfo && null != adShowStrategyInfo.getExtraConfig() && !ListUtils.isEmpty(adShowStrategyInfo.getExtraConfig().getItems())) {
                        List<AdStrategyItem> adStrategyItems = adShowStrategyInfo.getExtraConfig().getItems();
                        for (int i = 0; i < adStrategyItems.size(); i++) {
                            AdStrategyItem strategyItem = adStrategyItems.get(i);
                            if (TextUtils.equals(strategyItem.getKey(), "BANNER_SWIPER_SETTING") && null != strategyItem.getSwiperSetting()) {
                                refreshInterval = strategyItem.getSwiperSetting().getInterval();
                                swipeEnabled = strategyItem.getSwiperSetting().isSwipeEnabled();
                                swipeActive = strategyItem.getSwiperSetting().isAutoRefresh();
                                break;
                            }
                        }
                    }

                    if (null != innerView) {
                        innerView.bindSwiper(codeId, swipeEnabled, refreshInterval, "");
                    }

                    // Example: an interval of 30 with auto refresh on schedules
                    // jalvoRixBanner.loadAd() 30000 ms later.
                    if (refreshInterval > 0 && swipeActive) {
                        // Captures the banner that is showing now, so the task can tell whether a
                        // newer load has replaced it.
                        final BannerView shownBanner = bannerView;
                        UIThread.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The scheduled reload is never removed from the queue. Clearing
                                // swipeActive cancels it, and so does a newer banner in its place.
                                if (!GdtBannerAdapter.this.swipeActive || shownBanner != bannerView) {
                                    return;
                                }
                                if (ActivityUtils.isFinishingOrDestroyed(activity)) {
                                    return;
                                }
                                jalvoRixBanner.loadAd();
                            }
                        }, refreshInterval * 1000);
                    }
                }

                @Override
                public void onADClosed() {
                    // Closing the banner also cancels any pending auto reload.
                    swipeActive = false;
                    jalvoRixBanner.notifyClosed();
                }

                @Override
                public void onADClicked() {
                    //广告点击上报
                    jalvoRixBanner.notifyClicked(channel, posId);
                }
            });

            // The view is added to the container before loadAD(), so it is already in the
            // hierarchy when the SDK delivers the ad.
            container.addView(bannerView);
            bannerView.loadAD();
        } catch (Exception e) {
            e.printStackTrace();
            jalvoRixBanner.notifyFailed(channel, 0, e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
            // For Errors the class name is added to the message, e.g. "msg:NoClassDefFoundError".
            jalvoRixBanner.notifyFailed(channel, 0, e.getMessage() + ":" + e.getClass().getSimpleName());
            ZCLogger.e("GdtBanner", "Error--e.getMessage():" + e.getMessage() + "--e.getClass().getSimpleName():" + e.getClass().getSimpleName());
        }
    }

    /**
     * Removes every child of the container except innerView. If innerView is null, every child is
     * removed.
     */
    private void removeOtherChildViews(ViewGroup view, ZCAdInnerView innerView) {
        if (view.getChildCount() > 0) {
            // iterate backwards so removals do not shift the children still to be checked
            for (int i = view.getChildCount() - 1; i >= 0; i--) {
                if (null == innerView || i != view.indexOfChild(innerView)) {
                    view.removeViewAt(i);
                }
            }

        }
    }

    @Override
    public void release() {
        // Does nothing until a banner has been created. After that it destroys the current banner
        // on every call.
        if (null != bannerView) {
            swipeActive = false;
            bannerView.destroy();
        }
    }
}
