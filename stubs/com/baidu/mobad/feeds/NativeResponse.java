// Stand-in for Baidu ads SDK's NativeResponse: one native ad, plain texts and a solid "Ad" web view.
package com.baidu.mobad.feeds;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adnetwork.Placeholder;

/**
 * The host draws image and video ads itself and passes on impressions and clicks; an HTML ad
 * brings its own view (getWebView).
 */
public class NativeResponse {

    public enum MaterialType {
        NORMAL, VIDEO, HTML
    }

    private final Context context;
    private final MaterialType materialType;
    private FrameLayout webView;

    NativeResponse(Context context, MaterialType materialType) {
        this.context = context;
        this.materialType = materialType;
    }

    public MaterialType getMaterialType() {
        return materialType;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return "Ad (" + materialType.name().toLowerCase() + ")";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public String getBaiduLogoUrl() {
        return "";
    }

    public String getAdLogoUrl() {
        return "";
    }

    public boolean isDownloadApp() {
        return false;
    }

    public void handleClick(View view) {
    }

    public void recordImpression(View view) {
    }

    public ViewGroup getWebView() {
        if (webView == null) {
            webView = new FrameLayout(context);
            webView.addView(Placeholder.ad(context, Color.rgb(0xC6, 0x28, 0x28)));
        }
        return webView;
    }
}
