package com.jalvorix.ad.sdk;

import android.view.View;

import java.util.List;

public interface JalvoRixFeedTemplateListener extends JalvoRixAdListener {

    void onFeedLoad(List<IJalvoRixNativeAdView> ads);

    void onAdShown();

    void onAdClick();

    void onADClosed(View view);

    void onRenderFail(String msg);
}
