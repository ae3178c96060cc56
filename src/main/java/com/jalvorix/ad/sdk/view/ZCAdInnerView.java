/*
 * Holds a banner code's swiper values in a plain View that has no drawing or layout of its own.
 */
package com.jalvorix.ad.sdk.view;

import android.content.Context;
import android.view.View;

/**
 * An empty view that a banner keeps among its children, carrying the code's swiper setting (swipe
 * on or off, reload interval in seconds).
 */
public class ZCAdInnerView extends View {

    private String codeId;
    private boolean swipeEnabled;
    private int intervalSeconds;

    public ZCAdInnerView(Context context) {
        super(context);
    }

    /**
     * Each call overwrites all three values, so the last call wins.
     */
    public void bindSwiper(String codeId, boolean swipeEnabled, int intervalSeconds, String extra) {
        this.codeId = codeId;
        this.swipeEnabled = swipeEnabled;
        this.intervalSeconds = intervalSeconds;
    }
}
