package com.jalvorix.ad.sdk;

import android.view.View;

/**
 * One template ad: the host adds getOriginalView to its list, then calls render.
 */
public interface IJalvoRixNativeAdView {

    void destroy();

    View getOriginalView();

    void render();
}
