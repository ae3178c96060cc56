/*
 * Fetches ads through WinaRequest and builds one template view per item, picking the view class
 * from the show template held in the feed's strategy info. Both callbacks first add an entry to
 * the feed's channel result map, timed from one start stamp. The success path then saves the load
 * time, builds the views, reports the map and hands the views to notifyWiNaFeedLoad, while
 * failures call notifyFailed. Each view's exposure, click and render-fail events are relayed back
 * to the same feed object that started the load.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.content.Context;

import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.JalvoRixFeedTemplate;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.bean.AdShowStrategyInfo;
import com.jalvorix.ad.sdk.api.bean.AdShowTemplate;
import com.jalvorix.ad.sdk.api.bean.ad.AdItem;
import com.jalvorix.ad.sdk.api.bean.ad.AdResult;
import com.jalvorix.ad.sdk.third.FeedTemplateHandler;
import com.jalvorix.ad.sdk.third.wina.template.BigImgLandscapeTemplate;
import com.jalvorix.ad.sdk.third.wina.template.BottomTxtOverlayTemplate;
import com.jalvorix.ad.sdk.third.wina.template.LeftImgRightTxtTemplate;
import com.jalvorix.ad.sdk.third.wina.template.LeftTxtRightImgTemplate;
import com.jalvorix.ad.sdk.third.wina.template.TopImgBottomTxtTemplate;
import com.jalvorix.ad.sdk.third.wina.template.TopTxtBottomImgTemplate;
import com.jalvorix.ad.sdk.third.wina.template.WinaTemplateStyle1;
import com.jalvorix.ad.sdk.third.wina.template.WinaTemplateStyle11;
import com.jalvorix.ad.sdk.third.wina.template.WinaTemplateStyle2;
import com.jalvorix.ad.sdk.third.wina.template.WinaTemplateStyle7;
import com.jalvorix.ad.sdk.third.wina.template.WinaTemplateStyle8;
import com.jalvorix.ad.sdk.util.ListUtils;
import com.jalvorix.ad.sdk.util.ZCLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 维纳信息流
 */
public class WinaTemplateLoader extends FeedTemplateHandler {
    /**
     * Log tag for both error lines below.
     */
    static final String TAG = "u";

    /**
     * Requests ads through WinaRequest and turns each returned item into a template view. Success
     * and failure are both recorded in the channel result map before the caller is notified.
     */
    @Override
    protected void handleFeedTemplate(final JalvoRixFeedTemplate feedTemplate, final int adType) {

        // Exceptions thrown while building the request or starting the load end in notifyFailed
        // with code 0 and the exception's message, which can be null; the catch adds no channel
        // result.
        try {
            // Taken before the request starts, so both callbacks build their channel result from
            // the same start time.
            final long currentTimeMillis = System.currentTimeMillis();
            WinaRequest adRequest = new WinaRequest(feedTemplate.getContext(), adType, feedTemplate.getAdConfiguration().getCodeId());
            adRequest.setCallback(new WinaCallback() {
                @Override
                public void onSuccess(final List<AdItem> data,final AdResult result) {
                    // Context and configuration are read from the feed when the response arrives,
                    // not captured when the request starts.
                    Context context = feedTemplate.getContext();
                    // 这里先做统计
                    int realChannel = adType;
                    // For adType 3 the recorded channel is the one named in the result rather than
                    // the requested type; a null result keeps adType.
                    if (result != null && adType == 3) {
                        // E.g. adType 3 with a result channel type of 5 makes the entry key "5"
                        // instead of "3".
                        realChannel = result.getChannelType();
                    }
                    // Success is recorded before the template check, so the channel counts as a
                    // success even when the load is then reported as failed for a missing
                    // template.
                    feedTemplate.addChannelResult(String.valueOf(realChannel), AdApiClient.buildChannelResult(realChannel, "1", 1, "0", currentTimeMillis, 0));
                    final AdConfiguration adConfiguration = feedTemplate.getAdConfiguration();
                    // Stamped with the response time, not the start time, and saved even when the
                    // template check below then fails.
                    AdApiClient.saveLoadTime(context, adConfiguration.getCodeId(), System.currentTimeMillis());
                    // The show template comes from the strategy info already on the feed; without
                    // it no view is built, and the else branch logs and fails with code 0 without
                    // calling reportChannelResults.
                    AdShowStrategyInfo info = feedTemplate.getAdShowStrategyInfo();
                    if (info != null && info.getShowTemplate() != null) {
                        AdShowTemplate adShowTemplate = info.getShowTemplate();
                        // Stays empty when data is null or empty, and is still passed to
                        // notifyWiNaFeedLoad, so an empty response arrives as an empty list rather
                        // than as a failure.
                        final List<AdFeedTemplateView> dataFeedViews = new ArrayList<AdFeedTemplateView>();
                        // Null or empty data skips only this loop; the success entry, load time,
                        // report and delivery still happen.
                        if (!ListUtils.isEmpty(data)) {
                            for (AdItem item : data) {
                                // Every view built from this batch carries the batch's response
                                // tag and id, when there is a result to take them from.
                                if (result != null) {
                                    // Set on the AdItem objects in data themselves, before the
                                    // view that holds each item is built.
                                    item.setResponseTag(result.getResponseTag());
                                    item.setResponseId(result.getResponseId());
                                }

                                AdFeedTemplateView templateView;
                                // Every view in the batch gets the same size string,
                                // configuration, strategy info and requested adType; only the item
                                // differs.
                                String showAdSize = adShowTemplate.getShowAdSize();
                                // Only template type 6 chooses a view by style. Any other type,
                                // and any style outside 1 to 11, falls back to WinaTemplateStyle1.
                                if (adShowTemplate.getTemplateType() == 6) {
                                    // E.g. type 6 with style 9 builds a TopImgBottomTxtTemplate,
                                    // while type 6 with style 12, or type 5 with any style, builds
                                    // WinaTemplateStyle1.
                                    int templateStyle = adShowTemplate.getTemplateStyle();
                                    if (templateStyle == 1) {
                                        templateView = new WinaTemplateStyle1(context, item, showAdSize, adConfiguration, adType, feedTemplate.getAdShowStrategyInfo());
                                    } else if (templateStyle == 2) {
                                        templateView = new WinaTemplateStyle2(context, item, showAdSize, adConfiguration, adType, feedTemplate.getAdShowStrategyInfo());
                                    } else if (templateStyle == 3) {
                                        templateView = new LeftImgRightTxtTemplate(context, item, showAdSize, adConfiguration, adType, feedTemplate.getAdShowStrategyInfo());
                                    } else if (templateStyle == 4) {
                                        templateView = new LeftTxtRightImgTemplate(context, item, showAdSize, adConfiguration, adType, feedTemplate.getAdShowStrategyInfo());
                                    } else if (templateStyle == 5) {
                                        templateView = new BottomTxtOverlayTemplate(context, item, showAdSize, adConfiguration, adType, feedTemplate.getAdShowStrategyInfo());
                                    } else if (templateStyle == 6) {
                                        templateView = new BigImgLandscapeTemplate(context, item, showAdSize, adConfiguration, adType, feedTemplate.getAdShowStrategyInfo());
                                    } else if (templateStyle == 7) {
                                        templateView = new WinaTemplateStyle7(context, item, showAdSize, adConfiguration, adType, feedTemplate.getAdShowStrategyInfo());
                                    }
                                    else if (templateStyle == 8) {
                                        templateView = new WinaTemplateStyle8(context, item, showAdSize, adConfiguration, adType, feedTemplate.getAdShowStrategyInfo());
                                    }
                                    else if (templateStyle == 9) {
                                        templateView = new TopImgBottomTxtTemplate(context, item, showAdSize, adConfiguration, adType, feedTemplate.getAdShowStrategyInfo());
                                    }
                                    else if (templateStyle == 10) {
                                        templateView = new TopTxtBottomImgTemplate(context, item, showAdSize, adConfiguration, adType, feedTemplate.getAdShowStrategyInfo());
                                    }
                                    else if (templateStyle == 11) {
                                        templateView = new WinaTemplateStyle11(context, item, showAdSize, adConfiguration, adType, feedTemplate.getAdShowStrategyInfo());
                                    }
                                    else {
                                        templateView = new WinaTemplateStyle1(context, item, showAdSize, adConfiguration, adType, feedTemplate.getAdShowStrategyInfo());
                                    }
                                } else {
                                    templateView = new WinaTemplateStyle1(context, item, showAdSize, adConfiguration, adType, feedTemplate.getAdShowStrategyInfo());
                                }
                                // View events are forwarded with the requested adType, not the
                                // channel type worked out above.
                                templateView.setListener(new WinaAdListener() {

                                    @Override
                                    public void onExposure() {
                                        feedTemplate.notifyADExposure(adType, "");
                                    }

                                    @Override
                                    public void onClick() {
                                        feedTemplate.notifyADClicked(adType, "");
                                    }

                                    @Override
                                    public void onRenderFail(String msg) {
                                        // Render failures pass only the message, with no adType.
                                        feedTemplate.notifyRenderFail(msg);
                                    }
                                });
                                // Views keep the order of the returned items.
                                dataFeedViews.add(templateView);
                            }
                        }
                        // Reported only after every view is built, so the map already holds this
                        // load's success entry.
                        AdApiClient.reportChannelResults(context, feedTemplate.getAdConfiguration().getCodeId(), -2, feedTemplate.getChannelResultMap());
                        feedTemplate.notifyWiNaFeedLoad(context, dataFeedViews);
                    } else {
                        ZCLogger.e(TAG, "ErrorCode:0--ErrorMsg:信息流模板为null");
                        // Reported under the requested adType, even though the success entry above
                        // may have been keyed by the result's channel when adType is 3.
                        feedTemplate.notifyFailed(adType, 0, "信息流模板为null");
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    ZCLogger.e(TAG, "ErrorCode:" + code + "--ErrorMsg:" + msg);
                    // A positive code is recorded as adType_code, so adType 3 with code 204 gives
                    // "3_204"; zero or a negative code gives "-1".
                    feedTemplate.addChannelResult(String.valueOf(adType), AdApiClient.buildChannelResult(adType, code > 0 ? adType + "_" + code : "-1", 0, "0", currentTimeMillis, 0));
                    // The failure is recorded before the feed is told; this path never calls
                    // reportChannelResults.
                    feedTemplate.notifyFailed(adType, code, msg);
                }
            });
            // Starts the request only after the callback is set, since WinaRequest reads it when
            // the response arrives.
            adRequest.load();
        } catch (Exception e) {
            e.printStackTrace();
            feedTemplate.notifyFailed(adType, 0, e.getMessage());
        }
    }
}
