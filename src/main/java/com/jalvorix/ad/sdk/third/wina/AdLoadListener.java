/*
 * AdRequest calls onAdLoaded with the first item of the reply, or onAdFailed with the request's
 * code and message or code 0 when no items came back.
 */
package com.jalvorix.ad.sdk.third.wina;

import com.jalvorix.ad.sdk.api.core.model.RewardVideoAd;

public interface AdLoadListener {

    void onAdLoaded(RewardVideoAd ad);

    void onAdFailed(int code, String msg);
}
