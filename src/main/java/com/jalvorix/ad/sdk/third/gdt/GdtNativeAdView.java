/*
 * Holds a GDT express ad view that is set from outside and exposes it as the SDK's native ad view.
 * destroy and render forward to that view and do nothing until setExpressAdView has been called.
 */
package com.jalvorix.ad.sdk.third.gdt;

import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.jalvorix.ad.sdk.IJalvoRixNativeAdView;

public class GdtNativeAdView implements IJalvoRixNativeAdView {
    private NativeExpressADView expressAdView;

    public ViewGroup getExpressAdView() {
        return expressAdView;
    }

    @Override
    public void destroy() {
        if (expressAdView != null) {
            expressAdView.destroy();
        }
    }

    @Override
    public View getOriginalView() {
        return getExpressAdView();
    }

    @Override
    public void render() {
        if (expressAdView != null) {
            expressAdView.render();
        }
    }

    public void setExpressAdView(NativeExpressADView expressAdView) {
        this.expressAdView = expressAdView;
    }

}
