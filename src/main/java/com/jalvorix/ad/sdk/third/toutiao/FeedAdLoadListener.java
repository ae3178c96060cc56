/*
 * Carries one Toutiao feed request's context from ToutiaoFeedLoader to the SDK callback and turns
 * the result into calls on the JalvoRixFeedAdvanced. Errors are logged, recorded and passed on. A
 * load is always recorded as a success first. What follows depends on the loader's strategyMatched
 * flag: either immediate delivery with a report, or delivery left to FeedResultCallback once
 * reportFeedResult answers.
 */
package com.jalvorix.ad.sdk.third.toutiao;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.jalvorix.ad.sdk.JalvoRixFeedAdvanced;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.util.ZCLogger;

import java.util.List;

/**
 * Receives the SDK feed result for one position and passes it to the JalvoRixFeedAdvanced. It reads
 * adCount and strategyMatched from the loader when the callback fires.
 */
class FeedAdLoadListener implements TTAdNative.FeedAdListener {
    final ToutiaoFeedLoader loader;
    final JalvoRixFeedAdvanced advanced;
    final int position;
    /**
     * The slot id the request used; it goes into every channel result and is sent with the feed
     * report.
     */
    final String slotId;
    final long startTime;
    final String codeId;

    FeedAdLoadListener(ToutiaoFeedLoader loader, JalvoRixFeedAdvanced jalvoRixFeedAdvanced, int position,
                     String slotId, long startTime, String codeId) {
        this.loader = loader;
        this.advanced = jalvoRixFeedAdvanced;
        this.position = position;
        this.slotId = slotId;
        this.startTime = startTime;
        this.codeId = codeId;
    }


    @Override
    public void onError(int errorCode, String message) {
        ZCLogger.e(ToutiaoFeedLoader.logTag, "ErrorCode:" + errorCode + "--ErrorMsg:" + message);
        // A positive code becomes "<position>_<code>", e.g. position 1 and code 40001 give
        // "1_40001". Any other code is recorded as "-1".
        this.advanced.addChannelResult(String.valueOf(this.position), AdApiClient.buildChannelResult(this.position, errorCode > 0 ? (this.position + "_" + errorCode) : "-1",
                0, this.slotId, this.startTime, 0));
        this.advanced.notifyFailed(this.position, errorCode, message);
    }

    @Override
    public void onFeedAdLoad(final List<TTFeedAd> list) {
        this.advanced.addChannelResult(String.valueOf(this.position), AdApiClient.buildChannelResult(this.position, "1", 1,
                this.slotId, this.startTime, 0));

        // Without a matched strategy, ads are delivered at once and the feed report's reply is
        // ignored. With a match, delivery waits for the report reply, which may supply a different
        // slotId.
        if (!this.loader.strategyMatched) {
            this.advanced.notifyLoaded(this.position, this.slotId,
                    TTFeedNativeAd.buildAdList(this.advanced.getContext(), list, null, this.loader.adCount));

            // The channel results are reported before the feed report, and the feed JSON is built
            // from the full SDK list, not the trimmed one.
            AdApiClient.reportChannelResults(this.advanced.getContext(), this.codeId, -2, this.advanced.getChannelResultMap());
            AdApiClient.reportFeedResult(this.advanced.getContext(), this.codeId, this.position, this.slotId, this.loader.buildFeedJson(list), new NoopFeedCallback(this));
        } else {
            // Nothing is delivered and no channel report is sent in this branch;
            // FeedResultCallback gets the raw list so it can deliver once the reply arrives.
            AdApiClient.reportFeedResult(this.advanced.getContext(), this.codeId, this.position, this.slotId, this.loader.buildFeedJson(list), new FeedResultCallback(this, list));
        }
    }

}
