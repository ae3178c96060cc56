/*
 * Fills a banner slot from the own channel. WinaRequest fetches ads for the configured code, and
 * the first ad becomes a 50 dp text strip that replaces whatever the container held. The loader
 * then tells the banner it received an ad, records and reports a success channel result, reports
 * the show event and notifies exposure, in that order. A failure, including an empty batch,
 * records a failure channel result and notifies the banner.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvorix.ad.sdk.JalvoRixBanner;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.bean.ad.AdItem;
import com.jalvorix.ad.sdk.api.bean.ad.AdResult;
import com.jalvorix.ad.sdk.third.BannerHandler;
import com.jalvorix.ad.sdk.util.AdConstants;
import com.jalvorix.ad.sdk.util.DensityUtil;
import com.jalvorix.ad.sdk.util.ListUtils;

import java.util.List;

/**
 * 维纳横幅: the own channel's first ad for the code, as one line of text marked "广告".
 */
public class WinaBannerLoader extends BannerHandler {

    @Override
    protected void handleBanner(final JalvoRixBanner banner, final int channel) {
        // Taken before the request and passed into every channel result built below.
        final long startTime = System.currentTimeMillis();
        final String codeId = banner.getAdConfiguration().getCodeId();
        WinaRequest request = new WinaRequest(banner.getContext(), channel, codeId);
        request.setCallback(new WinaCallback() {
            @Override
            public void onSuccess(List<AdItem> data, AdResult result) {
                if (ListUtils.isEmpty(data)) {
                    // An empty batch takes the same failure path with code 0, which records "-1"
                    // as the result code.
                    onFailed(0, "no ad");
                    return;
                }
                final AdItem item = data.get(0);
                TextView view = new TextView(banner.getContext());
                view.setText("广告  " + item.getTitle() + "  " + item.getDesc());
                view.setTextColor(Color.WHITE);
                view.setGravity(Gravity.CENTER_VERTICAL);
                view.setBackgroundColor(Color.parseColor("#1E5AA8"));
                int padding = DensityUtil.dip2px(banner.getContext(), 12);
                view.setPadding(padding, 0, padding, 0);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdApiClient.reportEvent(v.getContext(), AdConstants.EVENT_CLICK, codeId, item.getAdId());
                        // Every tap reports a click event for this ad, then notifies the banner,
                        // so repeated taps repeat both.
                        banner.notifyClicked(channel, "");
                    }
                });
                ViewGroup container = banner.getAdContainer();
                // Clearing first means a reload replaces the old banner instead of stacking under
                // it.
                container.removeAllViews();
                // Full width with a fixed 50 dp height, whatever the text length.
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(banner.getContext(), 50)));
                banner.notifyAdReceived();
                // A success is keyed by the channel type the server returned in AdResult, while a
                // failure below is keyed by the channel argument; the two keys can differ.
                banner.addChannelResult(String.valueOf(result.getChannelType()), AdApiClient.buildChannelResult(result.getChannelType(), "1", 1, "0", startTime, 0));
                AdApiClient.reportChannelResults(banner.getContext(), codeId, -2, banner.getChannelResultMap());
                AdApiClient.reportEvent(banner.getContext(), AdConstants.EVENT_SHOW, codeId, item.getAdId());
                banner.notifyExposure(channel, "");
            }

            @Override
            public void onFailed(int code, String msg) {
                // A positive code becomes "channel_code": channel 5 with code 102 gives "5_102". A
                // code of zero or less records "-1". This call passes 0 where the success path
                // passes 1.
                banner.addChannelResult(String.valueOf(channel), AdApiClient.buildChannelResult(channel, code > 0 ? channel + "_" + code : "-1", 0, "0", startTime, 0));
                banner.notifyFailed(channel, code, msg);
            }
        });
        request.load();
    }

    /**
     * Nothing to free: the loader keeps no fields between loads.
     */
    @Override
    public void release() {
    }
}
