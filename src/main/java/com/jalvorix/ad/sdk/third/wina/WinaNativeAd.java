/*
 * Wraps one AdItem for host-rendered advanced native ads. The getters pass item fields through,
 * with the image mode fixed at 1 and the interaction type taken from the item's type. Every call
 * to registerViewForInteraction reports the show event and onAdShow, then gives the container, and
 * clickView if present, one listener that reports each click and forwards it. getOriginalView
 * creates one empty FrameLayout on first use and keeps it.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalvorix.ad.sdk.ZCNativeInteractionAdvancedListener;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.bean.ad.AdItem;
import com.jalvorix.ad.sdk.log.advanced.JalvoRixNativeAdvanced;
import com.jalvorix.ad.sdk.util.AdConstants;

import java.util.Collections;
import java.util.List;

/**
 * One own-channel ad as the host renders it: a single image; show and clicks go to the ad server.
 */
public class WinaNativeAd implements JalvoRixNativeAdvanced {

    private final Context context;
    private final String codeId;
    private final AdItem item;
    private final int position;
    /**
     * Created on the first getOriginalView call and reused. The container parameter of
     * registerViewForInteraction shadows this field.
     */
    private FrameLayout container;

    public WinaNativeAd(Context context, String codeId, AdItem item, int position) {
        this.context = context;
        this.codeId = codeId;
        this.item = item;
        this.position = position;
    }

    @Override
    public int getId() {
        return position;
    }

    @Override
    public String getTitle() {
        return item.getTitle();
    }

    @Override
    public String getDesc() {
        return item.getDesc();
    }

    @Override
    public String getIconUrl() {
        return item.getIconUrl();
    }

    @Override
    public String getSource() {
        return "维纳";
    }

    @Override
    public List<String> getImageList() {
        // Always one entry: the item's image URL.
        return Collections.singletonList(item.getImageUrl());
    }

    @Override
    public int getImageMode() {
        return 1;
    }

    @Override
    public int getInteractionType() {
        // Passes the server's item type through unchanged, whereas WinaFeedAd picks 2 or 4 from
        // the download URL.
        return item.getType();
    }

    @Override
    public View getMediaView(boolean muted) {
        // There is no media view; callers get null.
        return null;
    }

    @Override
    public ViewGroup getOriginalView() {
        if (container == null) {
            container = new FrameLayout(context);
        }
        return container;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, View clickView, final ZCNativeInteractionAdvancedListener listener) {
        // No first-call guard here: each registration reports another show and calls onAdShow
        // again.
        AdApiClient.reportEvent(context, AdConstants.EVENT_SHOW, codeId, item.getAdId());
        if (listener != null) {
            listener.onAdShow(this);
        }
        // The container and clickView share this one listener, so a tap on either one sends the
        // same click event and callback.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdApiClient.reportEvent(context, AdConstants.EVENT_CLICK, codeId, item.getAdId());
                if (listener != null) {
                    listener.onAdClicked(WinaNativeAd.this);
                }
            }
        };
        // This targets the container argument, not the field that getOriginalView fills.
        container.setOnClickListener(click);
        if (clickView != null) {
            clickView.setOnClickListener(click);
        }
    }

    /**
     * Both lifecycle calls do nothing, since this object holds no player or loader.
     */
    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
    }
}
