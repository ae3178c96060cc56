/*
 * Callback for H5NativeAdView that receives ad show, click and render-failure events.
 */
package com.jalvorix.ad.sdk.third.baidu;

public interface RenderCallback {
    void onAdShow();

    void onRenderFail(String message);

    void onAdClick();
}
