// Stand-in for GDT (Tencent ads) SDK's unified native ad: plain texts and a solid placeholder image.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * bindAdToView reports onADExposed when the container is on screen and onADClicked when a click
 * view is clicked.
 */
public class NativeUnifiedADData {

    /** A solid grey picture. */
    private static final String IMAGE = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAJCAIAAAC0SDtlAAAAFElEQVR42mOYsGQdSYhhVMOg0AAAhZAPMMFmfFIAAAAASUVORK5CYII=";

    private final int index;
    private NativeADEventListener listener;

    NativeUnifiedADData(int index) {
        this.index = index;
    }

    public String getTitle() {
        return "GDT Ad " + index;
    }

    public String getDesc() {
        return "Ad";
    }

    public String getIconUrl() {
        return IMAGE;
    }

    public String getImgUrl() {
        return IMAGE;
    }

    public List<String> getImgList() {
        return new ArrayList<>();
    }

    public long getDownloadCount() {
        return 0;
    }

    public int getAppScore() {
        return 0;
    }

    public double getAppPrice() {
        return 0;
    }

    /** 1: two images and two texts, drawn as one large image. */
    public int getAdPatternType() {
        return 1;
    }

    public boolean isAppAd() {
        return false;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    /**
     * The logo layout params are ignored here, while the GDT SDK uses them to place its ad logo in
     * the container.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        for (View view : clickViews) {
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onADClicked();
                        }
                    }
                });
            }
        }
        Runnable exposed = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onADExposed();
                }
            }
        };
        if (container.isAttachedToWindow()) {
            container.post(exposed);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    v.post(exposed);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    /**
     * Empty in this stub, so no video plays and the media listener is never called, while the GDT
     * SDK plays the ad's video in the view.
     */
    public void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener mediaListener) {
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
    }
}
