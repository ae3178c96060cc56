/*
 * Report callback whose onResult and onFailure both do nothing, so the outcome of the request it
 * is given has no effect.
 */
package com.jalvorix.ad.sdk.third.toutiao;

import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.model.report.ReportResponse;

class NoopFeedCallback extends APICallback<ReportResponse> {
    final FeedAdLoadListener listener;

    NoopFeedCallback(FeedAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(ReportResponse reportResponse) {
    }

    @Override
    public void onFailure(int errorCode, String message) {
    }
}
