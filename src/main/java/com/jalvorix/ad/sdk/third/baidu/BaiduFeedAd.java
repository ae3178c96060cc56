/*
 * Adapts one Baidu NativeResponse to the JalvoRixNative interface: text, icon and image come
 * straight from the response, while interaction and image mode are mapped to numeric codes.
 * registerViewForInteraction ties impressions and clicks to a caller-supplied container and
 * reports them to the listener; exposed keeps the show event to one per ad even if registration
 * repeats.
 */
package com.jalvorix.ad.sdk.third.baidu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobad.feeds.NativeResponse;
import com.jalvorix.ad.sdk.JalvoRixDownloadListener;
import com.jalvorix.ad.sdk.JalvoRixImage;
import com.jalvorix.ad.sdk.JalvoRixNative;
import com.jalvorix.ad.sdk.JalvoRixNativeInteractionListener;
import com.jalvorix.ad.sdk.third.UrlImage;

import java.util.Collections;
import java.util.List;

/**
 * Wraps one Baidu NativeResponse for the caller to lay out; id is its index in the batch.
 */
public class BaiduFeedAd implements JalvoRixNative {

    private final Context context;
    private final NativeResponse response;
    private final int id;
    /**
     * Set on the first registration with a listener; later registrations still record impressions
     * with Baidu but skip onAdShow.
     */
    private boolean exposed;
    private FrameLayout mediaContainer;

    public BaiduFeedAd(Context context, NativeResponse response, int id) {
        this.context = context;
        this.response = response;
        this.id = id;
    }

    @Override
    public String getTitle() {
        return response.getTitle();
    }

    @Override
    public String getDescription() {
        return response.getDesc();
    }

    @Override
    public JalvoRixImage getIcon() {
        return UrlImage.fromUrl(response.getIconUrl());
    }

    @Override
    public String getSource() {
        return "BAIDU";
    }

    @Override
    public int getInteractionType() {
        // Download ads map to 4 and all others to 2, as in BaiduNativeVideoAd.
        return response.isDownloadApp() ? 4 : 2;
    }

    @Override
    public List<JalvoRixImage> getImageList() {
        // Always a one-element list built from the single image URL, whatever the material type.
        return UrlImage.fromUrls(Collections.singletonList(response.getImageUrl()));
    }

    @Override
    public int getImageMode() {
        // As GdtFeedAd maps them: 3 for a video ad, 0 for an image ad.
        return response.getMaterialType() == NativeResponse.MaterialType.VIDEO ? 3 : 0;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public View getMediaView(boolean resume) {
        // Created lazily and reused, so every call returns the same empty FrameLayout; the resume
        // flag is not read.
        if (mediaContainer == null) {
            mediaContainer = new FrameLayout(context);
        }
        return mediaContainer;
    }

    @Override
    public void setDownloadListener(JalvoRixDownloadListener listener) {

    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, JalvoRixNativeInteractionListener listener) {
        // Delegates with no creative views; clicks are then wired to the container only.
        registerViewForInteraction(container, null, listener);
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @Nullable List<View> creativeViews, final JalvoRixNativeInteractionListener listener) {
        // The impression goes to Baidu on every call, before the exposed check.
        response.recordImpression(container);
        if (listener != null && !exposed) {
            exposed = true;
            listener.onAdShow(this);
        }
        // Replaces any click listener already on the container; Baidu handles the click first,
        // then the listener is told.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                response.handleClick(v);
                if (listener != null) {
                    listener.onAdClicked(v, BaiduFeedAd.this);
                }
            }
        });
    }
}
