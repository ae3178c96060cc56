/*
 * Wraps one AdItem as a JalvoRixNative for hosts that build their own layout. The getters read the
 * item, and the interaction type and image mode depend on which URLs are present. The first call
 * to registerViewForInteraction reports one show event and onAdShow; every call makes the
 * container report a click and forward onAdClicked. getMediaView hands out one empty FrameLayout,
 * created on first use.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvorix.ad.sdk.JalvoRixDownloadListener;
import com.jalvorix.ad.sdk.JalvoRixImage;
import com.jalvorix.ad.sdk.JalvoRixNative;
import com.jalvorix.ad.sdk.JalvoRixNativeInteractionListener;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.bean.ad.AdItem;
import com.jalvorix.ad.sdk.third.UrlImage;
import com.jalvorix.ad.sdk.util.AdConstants;

import java.util.Collections;
import java.util.List;

/**
 * One own-channel ad for the caller to lay out; id is its index in the batch. The exposure is
 * reported once, each click on the container is reported.
 */
public class WinaFeedAd implements JalvoRixNative {

    private final Context context;
    private final AdItem adItem;
    private final String codeId;
    private final int id;
    private boolean exposed;
    /**
     * Created by the first getMediaView call and returned on every later call; nothing is ever
     * added to it.
     */
    private FrameLayout mediaContainer;

    public WinaFeedAd(Context context, AdItem adItem, String codeId, int id) {
        this.context = context;
        this.adItem = adItem;
        this.codeId = codeId;
        this.id = id;
    }

    @Override
    public String getTitle() {
        return adItem.getTitle();
    }

    @Override
    public String getDescription() {
        return adItem.getDesc();
    }

    @Override
    public JalvoRixImage getIcon() {
        return UrlImage.fromUrl(adItem.getIconUrl());
    }

    @Override
    public String getSource() {
        return "WiNa";
    }

    @Override
    public int getInteractionType() {
        // Ads with a download link download (4); the others open a page (2).
        return TextUtils.isEmpty(adItem.getDownloadUrl()) ? 2 : 4;
    }

    @Override
    public List<JalvoRixImage> getImageList() {
        // The list given to UrlImage always holds exactly one entry, the item's image URL, even
        // when that URL is empty.
        return UrlImage.fromUrls(Collections.singletonList(adItem.getImageUrl()));
    }

    @Override
    public int getImageMode() {
        // As GdtFeedAd maps them: 3 for a video ad, 0 for an image ad.
        return TextUtils.isEmpty(adItem.getVideoUrl()) ? 0 : 3;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public View getMediaView(boolean resume) {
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
        // Passes no creative views to the three-argument form.
        registerViewForInteraction(container, null, listener);
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @Nullable List<View> creativeViews, final JalvoRixNativeInteractionListener listener) {
        // Runs on the first call only. Later registrations, on the same container or another one,
        // skip the show report and onAdShow.
        if (!exposed) {
            exposed = true;
            AdApiClient.reportEvent(context, AdConstants.EVENT_SHOW, codeId, adItem.getAdId());
            if (listener != null) {
                listener.onAdShow(this);
            }
        }
        // Set on every call, replacing any earlier click listener on that container. Only taps
        // that reach the container count.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click event is sent before the host's listener runs, and again on every tap.
                AdApiClient.reportEvent(context, AdConstants.EVENT_CLICK, codeId, adItem.getAdId());
                if (listener != null) {
                    listener.onAdClicked(v, WinaFeedAd.this);
                }
            }
        });
    }
}
