// Stand-in for ByteDance/Toutiao ads (Pangle) SDK's feed ad: plain texts and a solid placeholder image.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * registerViewForInteraction reports onAdShow once the container is on screen and onAdClicked
 * when a click view is clicked.
 */
public class TTFeedAd implements TTNativeAd {

    /** A solid grey picture. */
    private static final String IMAGE = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAJCAIAAAC0SDtlAAAAFElEQVR42mOYsGQdSYhhVMOg0AAAhZAPMMFmfFIAAAAASUVORK5CYII=";

    private final int index;

    TTFeedAd(Context context, int index) {
        this.index = index;
    }

    public String getTitle() {
        return "Toutiao Ad " + index;
    }

    public String getDescription() {
        return "Ad";
    }

    public TTImage getIcon() {
        return new TTImage(IMAGE);
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(IMAGE));
    }

    /** 3: one large image. */
    public int getImageMode() {
        return 3;
    }

    /** 3: opens a landing page. */
    public int getInteractionType() {
        return 3;
    }

    public View getAdView() {
        return null;
    }

    /**
     * The creativeViews list is ignored here, so onAdCreativeClick is never called; in Pangle, a
     * click on one of those views reports onAdCreativeClick.
     */
    public void registerViewForInteraction(final ViewGroup container, List<View> clickViews, List<View> creativeViews, final AdInteractionListener listener) {
        for (View view : clickViews) {
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClicked(v, TTFeedAd.this);
                    }
                });
            }
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(TTFeedAd.this);
            }
        };
        if (container.isAttachedToWindow()) {
            container.post(show);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    v.post(show);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }
}
