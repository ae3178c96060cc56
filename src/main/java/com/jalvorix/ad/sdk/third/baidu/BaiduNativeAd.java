/*
 * Adapts one Baidu NativeResponse to the host-rendered JalvoRixNativeAdvanced contract, with
 * position as its id. The host places content into the lazily built original view and then calls
 * registerViewForInteraction, which records the impression with Baidu and routes clicks on the
 * container and an optional click view through one handler.
 */
package com.jalvorix.ad.sdk.third.baidu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobad.feeds.NativeResponse;
import com.jalvorix.ad.sdk.ZCNativeInteractionAdvancedListener;
import com.jalvorix.ad.sdk.log.advanced.JalvoRixNativeAdvanced;

import java.util.Collections;
import java.util.List;

/**
 * One Baidu native response as the host renders it: a single image, a download (4) or a page (2).
 */
public class BaiduNativeAd implements JalvoRixNativeAdvanced {

    private final Context context;
    private final NativeResponse response;
    private final int position;
    private FrameLayout container;

    public BaiduNativeAd(Context context, NativeResponse response, int position) {
        this.context = context;
        this.response = response;
        this.position = position;
    }

    @Override
    public int getId() {
        return position;
    }

    @Override
    public String getTitle() {
        return response.getTitle();
    }

    @Override
    public String getDesc() {
        return response.getDesc();
    }

    @Override
    public String getIconUrl() {
        return response.getIconUrl();
    }

    @Override
    public String getSource() {
        // A fixed Chinese label, unlike the "BAIDU" that BaiduFeedAd returns.
        return "百度";
    }

    @Override
    public List<String> getImageList() {
        return Collections.singletonList(response.getImageUrl());
    }

    @Override
    public int getImageMode() {
        // Fixed at 1 whatever the material type, and getMediaView returns null, so hosts render
        // from getImageList.
        return 1;
    }

    @Override
    public int getInteractionType() {
        return response.isDownloadApp() ? 4 : 2;
    }

    @Override
    public View getMediaView(boolean muted) {
        return null;
    }

    @Override
    public ViewGroup getOriginalView() {
        // Built once and reused; registerViewForInteraction works on whatever container the host
        // passes, which need not be this one.
        if (container == null) {
            container = new FrameLayout(context);
        }
        return container;
    }

    /**
     * Records the impression now and hands clicks on the container or the click view to Baidu.
     */
    @Override
    public void registerViewForInteraction(final ViewGroup container, View clickView, final ZCNativeInteractionAdvancedListener listener) {
        // No once-only flag here: each call records another impression and calls onAdShow again.
        response.recordImpression(container);
        if (listener != null) {
            listener.onAdShow(this);
        }
        // One handler serves both views, so Baidu receives whichever view was tapped.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                response.handleClick(view);
                if (listener != null) {
                    listener.onAdClicked(BaiduNativeAd.this);
                }
            }
        };
        container.setOnClickListener(click);
        // A null click view leaves only the container clickable.
        if (clickView != null) {
            clickView.setOnClickListener(click);
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
    }
}
