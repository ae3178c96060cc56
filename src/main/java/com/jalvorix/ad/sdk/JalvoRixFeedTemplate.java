package com.jalvorix.ad.sdk;

import android.content.Context;
import android.view.View;

import com.baidu.mobads.BaiduNativeH5AdView;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jalvorix.ad.sdk.third.FeedTemplateProviderFactory;
import com.jalvorix.ad.sdk.third.baidu.H5NativeAdView;
import com.jalvorix.ad.sdk.third.baidu.RenderCallback;
import com.jalvorix.ad.sdk.third.gdt.GdtNativeAdView;
import com.jalvorix.ad.sdk.third.toutiao.ExpressRenderCallback;
import com.jalvorix.ad.sdk.third.toutiao.TTNativeExpressAdView;
import com.jalvorix.ad.sdk.third.wina.AdFeedTemplateView;
import com.jalvorix.ad.sdk.third.wina.WinaNativeAdView;
import com.jalvorix.ad.sdk.util.configuration.VideoAdOption;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板信息流: each channel's rendered ads reach the caller as IJalvoRixNativeAdView objects.
 */
public class JalvoRixFeedTemplate extends AdBase<JalvoRixFeedTemplateListener> {

    private VideoAdOption videoOption;

    public JalvoRixFeedTemplate(Context context, AdConfiguration configuration) {
        super(context, configuration, new FeedTemplateProviderFactory());
    }

    public VideoAdOption getVideoOption() {
        return videoOption;
    }

    public void setVideoOption(VideoAdOption videoOption) {
        this.videoOption = videoOption;
    }

    public void notifyTTFeedLoad(Context context, List<TTNativeExpressAd> ads, ExpressRenderCallback callback) {
        List<IJalvoRixNativeAdView> views = new ArrayList<>();
        for (TTNativeExpressAd ad : ads) {
            TTNativeExpressAdView view = new TTNativeExpressAdView();
            view.bind(context, ad);
            view.setRenderCallback(callback);
            views.add(view);
        }
        notifyFeedLoad(views);
    }

    public void notifyGDTFeedLoad(Context context, List<NativeExpressADView> ads) {
        List<IJalvoRixNativeAdView> views = new ArrayList<>();
        for (NativeExpressADView ad : ads) {
            GdtNativeAdView view = new GdtNativeAdView();
            view.setExpressAdView(ad);
            views.add(view);
        }
        notifyFeedLoad(views);
    }

    public void notifyWiNaFeedLoad(Context context, List<AdFeedTemplateView> ads) {
        List<IJalvoRixNativeAdView> views = new ArrayList<>();
        for (AdFeedTemplateView ad : ads) {
            WinaNativeAdView view = new WinaNativeAdView();
            view.setAdView(ad);
            views.add(view);
        }
        notifyFeedLoad(views);
    }

    public void notifyBaiduFeedLoad(Context context, List<BaiduNativeH5AdView> ads, RenderCallback callback) {
        List<IJalvoRixNativeAdView> views = new ArrayList<>();
        for (BaiduNativeH5AdView ad : ads) {
            H5NativeAdView view = new H5NativeAdView(context, getAdConfiguration());
            view.setAdView(ad);
            view.setListener(callback);
            views.add(view);
        }
        notifyFeedLoad(views);
    }

    private void notifyFeedLoad(List<IJalvoRixNativeAdView> views) {
        for (JalvoRixFeedTemplateListener listener : adListeners) {
            listener.onFeedLoad(views);
        }
    }

    public void notifyADExposure(int providerID, String posId) {
        for (JalvoRixFeedTemplateListener listener : adListeners) {
            listener.onAdShown();
        }
    }

    public void notifyADClicked(int providerID, String posId) {
        for (JalvoRixFeedTemplateListener listener : adListeners) {
            listener.onAdClick();
        }
    }

    public void notifyADClosed(View view) {
        for (JalvoRixFeedTemplateListener listener : adListeners) {
            listener.onADClosed(view);
        }
    }

    public void notifyRenderFail(String msg) {
        for (JalvoRixFeedTemplateListener listener : adListeners) {
            listener.onRenderFail(msg);
        }
    }
}
