package com.jalvorix.ad.sdk.third.toutiao;

import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.model.report.AdStatResponse;

import java.util.List;

/**
 * Delivers the held ads once the feed report returns. Both a reply and an error lead to
 * notifySuccess, so a failed report never fails the load.
 */
class FeedResultCallback extends APICallback<AdStatResponse> {
    final FeedAdLoadListener listener;
    final List list;

    FeedResultCallback(FeedAdLoadListener listener, List list) {
        this.listener = listener;
        this.list = list;
    }

    @Override
    public void onResult(AdStatResponse pAdStatResponse) {
        // The reply's slotId goes to buildAdList only when the reply carries a channel config.
        // Otherwise null is passed, as on the unmatched path.
        if (pAdStatResponse == null || pAdStatResponse.getChannelConfig() == null) {
            this.listener.advanced.notifySuccess(this.listener.position, this.listener.slotId,
                    TTFeedNativeAd.buildAdList(this.listener.advanced.getContext(), this.list, null, this.listener.loader.adCount));
        } else {
            this.listener.advanced.notifySuccess(this.listener.position, this.listener.slotId,
                    TTFeedNativeAd.buildAdList(this.listener.advanced.getContext(), this.list, pAdStatResponse.getChannelConfig().getSlotId(), this.listener.loader.adCount));
        }
        // Channel results are reported after delivery, in the same order as the unmatched path in
        // FeedAdLoadListener.
        AdApiClient.reportChannelResults(this.listener.advanced.getContext(), this.listener.codeId, -2, this.listener.advanced.getChannelResultMap());
    }

    @Override
    public void onFailure(int errorCode, String message) {
        this.listener.advanced.notifySuccess(this.listener.position, this.listener.slotId,
                TTFeedNativeAd.buildAdList(this.listener.advanced.getContext(), this.list, null, this.listener.loader.adCount));
        AdApiClient.reportChannelResults(this.listener.advanced.getContext(), this.listener.codeId, -2, this.listener.advanced.getChannelResultMap());
    }
}
