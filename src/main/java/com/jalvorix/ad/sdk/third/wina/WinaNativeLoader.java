/*
 * Requests ads for the feed's code through WinaRequest and wraps the returned items, up to the
 * configured count, as WinaNativeAd objects. On success it records a success entry keyed by the
 * result's channel type, reports the whole channel result map and then notifies the feed. On
 * failure it records an entry keyed by the requested channel and notifies the feed, without
 * reporting the map.
 */
package com.jalvorix.ad.sdk.third.wina;

import com.jalvorix.ad.sdk.JalvoRixFeedAdvanced;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.bean.ad.AdItem;
import com.jalvorix.ad.sdk.api.bean.ad.AdResult;
import com.jalvorix.ad.sdk.log.advanced.JalvoRixNativeAdvanced;
import com.jalvorix.ad.sdk.third.FeedAdvancedHandler;
import com.jalvorix.ad.sdk.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 维纳信息流: the own channel's ads handed to the host as JalvoRixNativeAdvanced, at most the
 * configured count.
 */
public class WinaNativeLoader extends FeedAdvancedHandler {

    @Override
    protected void handleFeedAdvanced(final JalvoRixFeedAdvanced feed, final int channel) {
        final long startTime = System.currentTimeMillis();
        final String codeId = feed.getAdConfiguration().getCodeId();
        WinaRequest request = new WinaRequest(feed.getContext(), channel, codeId);
        request.setCallback(new WinaCallback() {
            @Override
            public void onSuccess(List<AdItem> data, AdResult result) {
                // A null or empty list goes through this callback's own onFailed with code 0, so
                // it is recorded as "-1" just like a request failure.
                if (ListUtils.isEmpty(data)) {
                    onFailed(0, "no ad");
                    return;
                }
                List<JalvoRixNativeAdvanced> ads = new ArrayList<>();
                // Stops at whichever limit is smaller, e.g. 5 items with a count of 3 gives
                // indices 0 to 2; a count of 0 yields an empty list that is still delivered as
                // loaded.
                for (int i = 0; i < data.size() && i < feed.getAdConfiguration().getAdCount(); i++) {
                    ads.add(new WinaNativeAd(feed.getContext(), codeId, data.get(i), i));
                }
                feed.addChannelResult(String.valueOf(result.getChannelType()), AdApiClient.buildChannelResult(result.getChannelType(), "1", 1, "0", startTime, 0));
                AdApiClient.reportChannelResults(feed.getContext(), codeId, -2, feed.getChannelResultMap());
                feed.notifyLoaded(channel, "", ads);
            }

            @Override
            public void onFailed(int code, String msg) {
                feed.addChannelResult(String.valueOf(channel), AdApiClient.buildChannelResult(channel, code > 0 ? channel + "_" + code : "-1", 0, "0", startTime, 0));
                feed.notifyFailed(channel, code, msg);
            }
        });
        request.load();
    }
}
