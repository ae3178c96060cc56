/*
 * Wraps a Baidu H5 native ad view supplied through setAdView. render sizes it to the configured
 * template size, requests an ad and records an impression, while a RenderCallback receives show,
 * click and failure events. Before setAdView, and after destroy clears the view, render does
 * nothing and getOriginalView returns null.
 */
package com.jalvorix.ad.sdk.third.baidu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.BaiduNativeH5AdView;
import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.IJalvoRixNativeAdView;
import com.jalvorix.ad.sdk.util.ZCLogger;

public class H5NativeAdView implements IJalvoRixNativeAdView {

    private static final String TAG = "j";

    private Context context;
    private AdConfiguration adConfiguration;
    private boolean adDataLoaded = false;
    private boolean autoRender = true;
    private BaiduNativeH5AdView adView;
    /**
     * Can be null; each event checks it before forwarding, so events are simply dropped while no
     * listener is set.
     */
    public RenderCallback listener;

    public H5NativeAdView(Context context, AdConfiguration adConfiguration) {
        super();
        this.context = context;
        this.adConfiguration = adConfiguration;
    }

    /**
     * Removes any child views and drops the reference. The same instance then renders nothing
     * until setAdView is called again.
     */
    @Override
    public void destroy() {
        if (adView != null) {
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

    /**
     * Needs setAdView first. Calling it again replaces the event listener and sends another
     * request.
     */
    @Override
    public void render() {
        if(adView != null) {
            adView.setEventListener(new BaiduNativeH5AdView.BaiduNativeH5EventListner() {
                @Override
                public void onAdShow() {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void onAdClick() {
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }

                @Override
                public void onAdFail(String message) {
                    ZCLogger.e(TAG, "baidu_render_fail_ErrorMsg:" + message);
                    if (listener != null) {
                        listener.onRenderFail("baidu_render_fail_ErrorMsg:" + message);
                    }
                }

                @Override
                public void onAdDataLoaded() {
                    adDataLoaded = true;
                }
            });
            try {
                int adWidth = adConfiguration.getTemplateWidth();
                int adHeight = adConfiguration.getTemplateHeight();

                // Width and height are passed straight to the layout params and the request, so
                // layout constants such as -1 or -2 would go into the request too.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adWidth, adHeight);
                adView.setLayoutParams(params);
                RequestParameters.Builder builder = new RequestParameters.Builder().setWidth(adWidth).setHeight(adHeight);
                RequestParameters requestParameters = builder.build();
                adView.makeRequest(requestParameters);
                // An impression is recorded right after the request is made, without waiting for
                // onAdShow.
                adView.recordImpression();
            } catch (Exception e) {
                // Exceptions are printed only and are not forwarded to the listener.
                e.printStackTrace();
            }
        }
    }

    public ViewGroup getAdView() {
        return adView;
    }

    /**
     * Must be called before render; the view is used as given and never created here.
     */
    public void setAdView(BaiduNativeH5AdView adView) {
        this.adView = adView;
    }

    public void setListener(RenderCallback listener) {
        this.listener = listener;
    }

}
