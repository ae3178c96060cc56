/*
 * Loads carousel ads with a WinaRequest and, on success, fills the JalvoRixLunBo's container with
 * a WinaCarouselView. handleLunbo builds the request from the lunBo's context, adType and code id,
 * sets a WinaCallback and calls load. The callback saves the load time, clears the container and
 * then checks the show strategy. Only a show template of type 7 produces a view. A missing
 * strategy, a missing template or any other type is reported as a failure with code 0. The view's
 * exposure and click events go to the lunBo, and channel results are recorded and reported once
 * the view is added.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.jalvorix.ad.sdk.JalvoRixLunBo;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.bean.AdShowStrategyInfo;
import com.jalvorix.ad.sdk.api.bean.AdShowTemplate;
import com.jalvorix.ad.sdk.api.bean.ad.AdItem;
import com.jalvorix.ad.sdk.api.bean.ad.AdResult;
import com.jalvorix.ad.sdk.third.CarouselHandler;
import com.jalvorix.ad.sdk.util.ZCLogger;

import java.util.List;

/**
 * 维纳轮播
 */
public class WinaLunBoLoader extends CarouselHandler {
    static final String TAG = "w";
    /**
     * Holds the size from the latest type-7 template and is overwritten on each such load. An
     * empty value falls back to "3:2" when the view is built.
     */
    String aspectRatio;

    @Override
    protected void handleLunbo(final JalvoRixLunBo lunBo, final int adType) {

        // An exception thrown while building or starting the request becomes a failure with code 0
        // and the exception's message.
        try {
            // The success and failure channel results both use this start time.
            final long currentTimeMillis = System.currentTimeMillis();
            WinaRequest adRequest = new WinaRequest(lunBo.getContext(), adType, lunBo.getAdConfiguration().getCodeId());
            adRequest.setCallback(new WinaCallback() {
                @Override
                public void onSuccess(final List<AdItem> data,final AdResult result) {
                    // The load time is saved before the template check, so it is saved even when
                    // the template leads to a failure.
                    AdApiClient.saveLoadTime(lunBo.getContext(), lunBo.getAdConfiguration().getCodeId(), System.currentTimeMillis());
                    ViewGroup adContainer = lunBo.getAdContainer();
                    // The container is cleared before any outcome, so a template failure leaves it
                    // empty.
                    adContainer.removeAllViews();
                    AdShowStrategyInfo info = lunBo.getAdShowStrategyInfo();
                    if (info != null && info.getShowTemplate() != null) {
                        AdShowTemplate adShowTemplate = info.getShowTemplate();
                        // Type 7 is the only template type that builds a view.
                        if (adShowTemplate.getTemplateType() == 7) {
                            aspectRatio = adShowTemplate.getShowAdSize();
                            WinaCarouselView view = new WinaCarouselView(lunBo.getContext(),
                                    data,
                                    TextUtils.isEmpty(aspectRatio) ? "3:2" : aspectRatio,
                                    result,
                                    lunBo.getAdConfiguration(),
                                    adType);
                            view.setListener(new WinaAdListener() {
                                @Override
                                public void onRenderFail(String msg) {

                                }

                                @Override
                                public void onExposure() {
                                    lunBo.notifyExposure(adType, "");
                                }

                                @Override
                                public void onClick() {
                                    lunBo.notifyClick(adType, "");
                                }
                            });
                            adContainer.addView(view);
                            // 这里先做统计
                            int realChannel = adType;
                            // When adType is 3 and result is non-null, the channel comes from the
                            // result's channel type rather than from the item list.
                            if (result != null && adType == 3) {
                                realChannel = result.getChannelType();
                            }
                            lunBo.addChannelResult(String.valueOf(realChannel), AdApiClient.buildChannelResult(realChannel, "1", 1, "0", currentTimeMillis, 0));
                            // The results are reported as soon as the view is added, before any
                            // exposure.
                            AdApiClient.reportChannelResults(lunBo.getContext(), lunBo.getAdConfiguration().getCodeId(), -2, lunBo.getChannelResultMap());
                        } else {
                            ZCLogger.e(TAG, "ErrorCode:0--ErrorMsg:轮播模板为null");
                            // This failure path adds no channel result, unlike onFailed.
                            lunBo.notifyFailed(adType, 0, "轮播模板为null");
                        }
                    } else {
                        ZCLogger.e(TAG, "ErrorCode:0--ErrorMsg:轮播模板为null");
                        lunBo.notifyFailed(adType, 0, "轮播模板为null");
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    ZCLogger.e(TAG, "ErrorCode:" + code + "--ErrorMsg:" + msg);
                    // A positive code is keyed as adType_code, so adType 4 with code 12 gives
                    // "4_12". Zero or negative codes give "-1".
                    lunBo.addChannelResult(String.valueOf(adType), AdApiClient.buildChannelResult(adType, code > 0 ? adType + "_" + code : "-1", 0, "0", currentTimeMillis, 0));
                    lunBo.notifyFailed(adType, code, msg);
                }
            });
            adRequest.load();
        } catch (Exception e) {
            e.printStackTrace();
            // The message passed on can be null if the exception has none.
            lunBo.notifyFailed(adType, 0, e.getMessage());
        }
    }
}
