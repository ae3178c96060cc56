/*
 * Holds an AdFeedTemplateView supplied through setAdView and exposes it as the native ad view,
 * forwarding render and destroy to it.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.view.View;
import android.view.ViewGroup;

import com.jalvorix.ad.sdk.IJalvoRixNativeAdView;

/**
 * 描述：维纳-自渲染
 */
public class WinaNativeAdView implements IJalvoRixNativeAdView {

    /**
     * This is null until setAdView is called and again after destroy. While it is null, render and
     * destroy do nothing.
     */
    private AdFeedTemplateView adView;

    public ViewGroup getAdView() {
        return adView;
    }

    @Override
    public void destroy() {
        if (null != adView) {
            // The view is destroyed, its children are removed, and then the reference is dropped,
            // so later calls see null.
            adView.destroy();
            if (adView.getChildCount() > 0) {
                adView.removeAllViews();
            }
            adView = null;
        }
    }

    @Override
    public View getOriginalView() {
        return getAdView();
    }

    @Override
    public void render() {
        if (adView != null) {
            adView.render();
        }
    }


    public void setAdView(AdFeedTemplateView adView) {
        this.adView = adView;
    }
}
