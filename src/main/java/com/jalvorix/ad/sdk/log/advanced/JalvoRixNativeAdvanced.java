/*
 * Contract for a host-rendered ad: content getters, a view to show or wrap, interaction
 * registration and lifecycle calls.
 */
package com.jalvorix.ad.sdk.log.advanced;

import android.view.View;
import android.view.ViewGroup;

import com.jalvorix.ad.sdk.ZCNativeInteractionAdvancedListener;

import java.util.List;

/**
 * One feed-advanced ad as the host renders it. getImageMode: 1 one image, 3 video, else three
 * images; getInteractionType 4 is a download.
 */
public interface JalvoRixNativeAdvanced {

    int getId();

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getSource();

    List<String> getImageList();

    int getImageMode();

    int getInteractionType();

    /**
     * BaiduNativeAd returns null here, so callers must handle a missing media view.
     */
    View getMediaView(boolean muted);

    ViewGroup getOriginalView();

    /**
     * clickView may be null; BaiduNativeAd then wires clicks to the container only.
     */
    void registerViewForInteraction(ViewGroup container, View clickView, ZCNativeInteractionAdvancedListener listener);

    void resume();

    void destroy();
}
