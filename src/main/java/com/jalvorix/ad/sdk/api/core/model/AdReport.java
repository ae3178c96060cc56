/*
 * Immutable record of one touch on an ad view, taken from the down and up events' coordinates; it
 * has no setters.
 */
package com.jalvorix.ad.sdk.api.core.model;

/**
 * Where a person last touched an ad view: down and up points, in the view's coordinates.
 */
public class AdReport {

    private final float downX;
    private final float downY;
    private final float upX;
    private final float upY;

    public AdReport(float downX, float downY, float upX, float upY) {
        this.downX = downX;
        this.downY = downY;
        this.upX = upX;
        this.upY = upY;
    }
}
