// Stand-in for Baidu ads (mobads) SDK's native ad: plain texts and a solid placeholder image.
package com.baidu.mobad.feeds;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adnetwork.Placeholder;

public class NativeResponse {

    /** A solid grey picture. */
    private static final String IMAGE = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAJCAIAAAC0SDtlAAAAFElEQVR42mOYsGQdSYhhVMOg0AAAhZAPMMFmfFIAAAAASUVORK5CYII=";

    /** The kinds of material; the ads of one request take them in turn (image, video, HTML). */
    public enum MaterialType {
        NORMAL, VIDEO, HTML
    }

    private final Context context;
    private final int index;
    private FrameLayout webView;

    NativeResponse(Context context, int index) {
        this.context = context;
        this.index = index;
    }

    public MaterialType getMaterialType() {
        return MaterialType.values()[(index - 1) % MaterialType.values().length];
    }

    public String getBaiduLogoUrl() {
        return IMAGE;
    }

    public String getAdLogoUrl() {
        return IMAGE;
    }

    /** An HTML ad's own view: a solid placeholder marked "Ad". */
    public ViewGroup getWebView() {
        if (webView == null) {
            webView = new FrameLayout(context);
            webView.addView(Placeholder.ad(context, Color.rgb(0xC6, 0x28, 0x28)));
        }
        return webView;
    }

    public String getTitle() {
        return "Baidu Ad " + index;
    }

    public String getDesc() {
        return "Ad";
    }

    public String getIconUrl() {
        return IMAGE;
    }

    public String getImageUrl() {
        return IMAGE;
    }

    public boolean isDownloadApp() {
        return false;
    }

    /**
     * Records nothing in this stub, unlike the Baidu SDK, which reports the impression of the ad.
     */
    public void recordImpression(View view) {
    }

    /**
     * Does nothing in this stub; in the Baidu SDK a click opens the ad's landing page or download.
     */
    public void handleClick(View view) {
    }
}
