// Stand-in for Baidu ads SDK's XNativeView: the video player of a native ad, a solid "Ad" placeholder.
package com.baidu.mobads.component;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.baidu.mobad.feeds.NativeResponse;

import adnetwork.Placeholder;

/**
 * render shows the ad set with setNativeItem; playing is not simulated.
 */
public class XNativeView extends FrameLayout {

    private NativeResponse nativeItem;

    public XNativeView(Context context) {
        super(context);
    }

    public void setNativeItem(NativeResponse nativeItem) {
        this.nativeItem = nativeItem;
    }

    public void render() {
        removeAllViews();
        if (nativeItem != null) {
            addView(Placeholder.ad(getContext(), Color.rgb(0xC6, 0x28, 0x28)));
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void onScroll() {
    }

    public void onScrollStateChanged(int state) {
    }
}
