/*
 * Exposure, click and render-failure callbacks. WinaCarouselView calls the first two, each after a
 * null check.
 */
package com.jalvorix.ad.sdk.third.wina;

/**
 * What an own-channel ad view reports to its loader.
 */
public interface WinaAdListener {

    void onExposure();

    void onClick();

    void onRenderFail(String msg);
}
