// Stand-in for ByteDance/Toutiao ads (Pangle) SDK's express (template) ad: a solid placeholder marked "Ad".
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import adnetwork.Placeholder;

/**
 * render draws the ad and reports onRenderSuccess and onAdShow; a click on it is onAdClicked, its
 * close mark picks the dislike reason "不感兴趣" (onSelected). It is a plain page ad
 * (interaction type 2), so no download is reported.
 */
public class TTNativeExpressAd {

    private final FrameLayout view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context) {
        view = new FrameLayout(context);
    }

    public View getExpressAdView() {
        return view;
    }

    public int getInteractionType() {
        return 2;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    /**
     * The listener is dropped in this stub, so nothing ever reaches it; Pangle keeps it and
     * reports download progress for ads that install an app.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void render() {
        View ad = Placeholder.ad(view.getContext(), Color.rgb(0x2E, 0x7D, 0x32));
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(v, 2);
                }
            }
        });
        view.removeAllViews();
        view.addView(Placeholder.closable(view.getContext(), ad, new Runnable() {
            @Override
            public void run() {
                if (dislikeCallback != null) {
                    dislikeCallback.onSelected(0, "不感兴趣");
                }
            }
        }));
        if (listener != null) {
            listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
            listener.onAdShow(view, 2);
        }
    }

    public void destroy() {
        view.removeAllViews();
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
