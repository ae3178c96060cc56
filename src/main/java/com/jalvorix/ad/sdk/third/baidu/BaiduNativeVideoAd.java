/*
 * Wraps one Baidu NativeResponse as the SDK's native video ad. The getters pass the response's
 * fields straight through, and getVideoView supplies a NativeVideoAdapter around a new
 * XNativeView. handleClick and render forward clicks and impressions to the response and also log
 * them through AdEventLogger for the stored code id and slot. createVideoAds turns a list of
 * loaded responses into one wrapper each, all sharing the same context, channel config and code
 * id.
 */
package com.jalvorix.ad.sdk.third.baidu;

import android.content.Context;
import android.view.View;

import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobads.component.XNativeView;
import com.jalvorix.ad.sdk.IJalvoRixNativeVideoView;
import com.jalvorix.ad.sdk.JalvoRixNativeVideo;
import com.jalvorix.ad.sdk.api.model.mapping.AdChannelConfig;
import com.jalvorix.ad.sdk.log.AdEventLogger;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeVideoAd implements JalvoRixNativeVideo {

    private NativeResponse nativeResponse;
    private Context context;
    private AdChannelConfig adInfo;
    private String codeId;
    /**
     * Set by the first render call, so the exposure report is sent once per instance.
     */
    private boolean impressionRecorded = false;


    public BaiduNativeVideoAd(Context context, NativeResponse nativeResponse, AdChannelConfig adInfo, String codeId) {
        this.context = context;
        this.nativeResponse = nativeResponse;
        this.adInfo = adInfo;
        this.codeId = codeId;
    }

    @Override
    public NativeResponse getNativeResponse(){
        return nativeResponse;
    }

    @Override
    public String getAdLogoUrl() {
        // The Baidu logo URL is served as the ad logo, while the response's own ad logo URL is
        // served as the text logo below.
        return nativeResponse.getBaiduLogoUrl();
    }

    @Override
    public String getAdTxtLogoUrl() {
        return nativeResponse.getAdLogoUrl();
    }

    @Override
    public String getDescription() {
        return nativeResponse.getDesc();
    }

    @Override
    public String getIconUrl() {
        return nativeResponse.getIconUrl();
    }

    @Override
    public String getImageUrl() {
        return nativeResponse.getImageUrl();
    }

    @Override
    public int getInteractionType() {
        // Download-app responses map to interaction type 4, all others to 2.
        return nativeResponse.isDownloadApp() ? 4 : 2;
    }

    @Override
    public String getTitle() {
        return nativeResponse.getTitle();
    }

    @Override
    public IJalvoRixNativeVideoView getVideoView(Context context) {
        // A fresh adapter and XNativeView are built on the given context at every call; nothing is
        // cached in this object.
        NativeVideoAdapter videoView = new NativeVideoAdapter();
        videoView.setNativeView(new XNativeView(context));
        return videoView;
    }

    @Override
    public void handleClick(final View targetView) {
        if (nativeResponse != null) {
            nativeResponse.handleClick(targetView);
            // The click is logged only after Baidu has handled it, and adInfo is dereferenced
            // here, so it must not be null when a click arrives.
            new AdEventLogger(context, codeId, adInfo.getSlotId(), 6).reportClick();
        }
    }

    @Override
    public void render(View attachedVideoView) {
        if (nativeResponse != null) {
            // recordImpression runs on every render, but the exposure report below is guarded by
            // impressionRecorded and sent only once.
            nativeResponse.recordImpression(attachedVideoView);
            if (!impressionRecorded) {
                impressionRecorded = true;
                new AdEventLogger(context, codeId, adInfo.getSlotId(), 6).reportExposure();
            }
        }
    }

    public static List<JalvoRixNativeVideo> createVideoAds(Context context, List<NativeResponse> nativeResponses, AdChannelConfig adInfo, String codeId) {
        // Null or empty input gives null, not an empty list, so callers must check for null.
        if (nativeResponses == null || nativeResponses.isEmpty()) {
            return null;
        }

        List<JalvoRixNativeVideo> nativeAd = new ArrayList<>();
        for (NativeResponse nativeResponse : nativeResponses) {
            nativeAd.add(new BaiduNativeVideoAd(context, nativeResponse, adInfo, codeId));
        }
        return nativeAd;
    }
}
