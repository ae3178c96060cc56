/*
 * Handles the answer to a report request made after a feed load. Both onResult and onFailure
 * deliver the feed ads in list to the listener's JalvoRixFeedAdvanced, then report its channel
 * results with code -2. When the response carries data, its ad list is passed to
 * TTFeedNativeAd.buildAdList alongside list; otherwise null is passed in its place.
 */
package com.jalvorix.ad.sdk.third.toutiao;

import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.model.report.ReportResponse;

import java.util.List;

class FeedResultCallback extends APICallback<ReportResponse> {
    final FeedAdLoadListener listener;
    final List list;

    FeedResultCallback(FeedAdLoadListener listener, List list) {
        this.listener = listener;
        this.list = list;
    }

    @Override
    public void onResult(ReportResponse reportResponse) {
        // A null response and a response without data are handled alike, the same way as a failed
        // request.
        if (reportResponse == null || reportResponse.getData() == null) {
            this.listener.advanced.notifyLoaded(this.listener.position, this.listener.slotId,
                    TTFeedNativeAd.buildAdList(this.listener.advanced.getContext(), this.list, null, this.listener.loader.adCount));
        } else {
            this.listener.advanced.notifyLoaded(this.listener.position, this.listener.slotId,
                    TTFeedNativeAd.buildAdList(this.listener.advanced.getContext(), this.list, reportResponse.getData().getAdList(), this.listener.loader.adCount));
        }
        // Channel results are reported after delivery, in the same order as the unmatched path in
        // FeedAdLoadListener.
        AdApiClient.reportChannelResults(this.listener.advanced.getContext(), this.listener.codeId, -2, this.listener.advanced.getChannelResultMap());
    }

    @Override
    public void onFailure(int errorCode, String message) {
        // Failure still delivers list, so the host gets its ads even when the report request
        // fails.
        this.listener.advanced.notifyLoaded(this.listener.position, this.listener.slotId,
                TTFeedNativeAd.buildAdList(this.listener.advanced.getContext(), this.list, null, this.listener.loader.adCount));
        AdApiClient.reportChannelResults(this.listener.advanced.getContext(), this.listener.codeId, -2, this.listener.advanced.getChannelResultMap());
    }
}
