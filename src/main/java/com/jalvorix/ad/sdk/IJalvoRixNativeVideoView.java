package com.jalvorix.ad.sdk;

import android.view.ViewGroup;

public interface IJalvoRixNativeVideoView {

    ViewGroup getOriginalView();

    void pause();

    void resume();

    void setNativeItem(JalvoRixNativeVideo nativeVideo);

    void onScroll();

    void onScrollStateChanged(int newState);

    void render();
}
