/*
 * Loads a batch of own-channel feed ads for the feed's code and wraps each item as a WinaFeedAd,
 * using its index as the id. On success it records a channel result, saves the load time, stamps
 * each item with the response tag and id, reports the channel results and hands the list to the
 * feed. On failure it logs, records a failure result and notifies the feed. An exception thrown
 * while setting up or starting the request is also reported as a failure, with code 0.
 */
package com.jalvorix.ad.sdk.third.wina;

import com.jalvorix.ad.sdk.JalvoRixFeed;
import com.jalvorix.ad.sdk.JalvoRixNative;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.bean.ad.AdItem;
import com.jalvorix.ad.sdk.api.bean.ad.AdResult;
import com.jalvorix.ad.sdk.third.FeedHandler;
import com.jalvorix.ad.sdk.util.ZCLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 维纳信息流 (self-rendered): each ad of the batch reaches the caller as a WinaFeedAd.
 */
public class WinaNativeFeedLoader extends FeedHandler {
    static final String TAG = "WinaNativeFeedLoader";

    @Override
    protected void handleFeed(final JalvoRixFeed feed, final int adType) {
        try {
            final long startTime = System.currentTimeMillis();
            final String codeId = feed.getAdConfiguration().getCodeId();
            WinaRequest request = new WinaRequest(feed.getContext(), adType, codeId);
            request.setCallback(new WinaCallback() {
                @Override
                public void onSuccess(List<AdItem> data, AdResult result) {
                    // For adType 3 the recorded channel is the one that really delivered.
                    int realChannel = adType == 3 ? result.getChannelType() : adType;
                    feed.addChannelResult(String.valueOf(realChannel), AdApiClient.buildChannelResult(realChannel, "1", 1, "0", startTime, 0));
                    AdApiClient.saveLoadTime(feed.getContext(), codeId, System.currentTimeMillis());
                    // An empty batch is not treated as a failure here; the feed receives an empty
                    // list.
                    List<JalvoRixNative> ads = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        // Every item carries the batch's response tag and id before it is wrapped.
                        data.get(i).setResponseTag(result.getResponseTag());
                        data.get(i).setResponseId(result.getResponseId());
                        // i is the item's position in the batch and becomes the ad's id.
                        ads.add(new WinaFeedAd(feed.getContext(), data.get(i), codeId, i));
                    }
                    AdApiClient.reportChannelResults(feed.getContext(), codeId, -2, feed.getChannelResultMap());
                    feed.notifyFeedLoad(ads);
                }

                @Override
                public void onFailed(int code, String msg) {
                    ZCLogger.e(TAG, "ErrorCode:" + code + "--ErrorMsg:" + msg);
                    // Same code scheme as the banner: code 3 with adType 2 gives "2_3", and a code
                    // of zero or less gives "-1". The key is adType, not a channel returned by the
                    // server.
                    feed.addChannelResult(String.valueOf(adType), AdApiClient.buildChannelResult(adType, code > 0 ? adType + "_" + code : "-1", 0, "0", startTime, 0));
                    feed.notifyFailed(adType, code, msg);
                }
            });
            request.load();
        } catch (Exception e) {
            e.printStackTrace();
            feed.notifyFailed(adType, 0, e.getMessage());
        }
    }
}
