/*
 * Events a SplashAdView reports: loaded, shown, per-second countdown, clicked, skipped, dismissed
 * or failed.
 */
package com.jalvorix.ad.sdk.third.wina;

import com.jalvorix.ad.sdk.api.bean.ad.AdItem;

public interface SplashAdViewListener {

    void onAdLoaded(AdItem ad);

    void onAdShown();

    void onAdTimeUpdate(int time);

    void onAdClicked();

    void onAdSkipped();

    void onAdDismiss();

    void onAdFailed(int code, String msg);
}
