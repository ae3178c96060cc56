/*
 * Adapts a Baidu XNativeView to the IJalvoRixNativeVideoView interface by forwarding each call to
 * the wrapped view. Every method does nothing while no view has been set with setNativeView.
 */
package com.jalvorix.ad.sdk.third.baidu;

import android.view.ViewGroup;

import com.baidu.mobads.component.XNativeView;
import com.jalvorix.ad.sdk.IJalvoRixNativeVideoView;
import com.jalvorix.ad.sdk.JalvoRixNativeVideo;

/**
 * 百度原生视频视图适配器
 */
public class NativeVideoAdapter implements IJalvoRixNativeVideoView {

    private XNativeView nativeView;

    /**
     * Must be called before the other methods have any effect; passing null turns them all back
     * into no-ops.
     */
    public void setNativeView(XNativeView nativeView) {
        this.nativeView = nativeView;
    }

    @Override
    public ViewGroup getOriginalView() {
        return nativeView;
    }

    @Override
    public void pause() {
        if (null != nativeView) {
            nativeView.pause();
        }
    }

    @Override
    public void resume() {
        if (null != nativeView) {
            nativeView.resume();
        }
    }

    @Override
    public void setNativeItem(JalvoRixNativeVideo nativeVideo) {
        if (null != nativeView) {
            nativeView.setNativeItem(nativeVideo.getNativeResponse());
        }
    }

    @Override
    public void onScroll() {
        if (null != nativeView) {
            nativeView.onScroll();
        }
    }

    @Override
    public void onScrollStateChanged(int newState) {
        if (null != nativeView) {
            nativeView.onScrollStateChanged(newState);
        }
    }

    @Override
    public void render() {
        if (null != nativeView) {
            nativeView.render();
        }
    }
}
