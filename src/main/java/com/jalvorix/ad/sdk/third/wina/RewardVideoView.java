/*
 * Builds a full-size colored end card that holds one centered white text view. setRewardVideo
 * fills that text from a RewardVideoAd and makes the whole card a click target that starts the
 * ad's landing intent.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvorix.ad.sdk.api.core.model.RewardVideoAd;
import com.jalvorix.ad.sdk.util.AdActionLauncher;
import com.jalvorix.ad.sdk.util.DensityUtil;

/**
 * The end card that replaces an inline video once it has ended: the ad's title and text; a click
 * opens its landing page.
 */
public class RewardVideoView extends FrameLayout {

    /**
     * This is the card's only child and it fills the card, so its padding and centering decide
     * where the text sits.
     */
    private final TextView textView;

    public RewardVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#FF1E5AA8"));
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        // 16 dp is converted to pixels for the screen density and applied on all four sides.
        int padding = DensityUtil.dip2px(context, 16);
        textView.setPadding(padding, padding, padding, padding);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setRewardVideo(final RewardVideoAd ad) {
        textView.setText(ad.getTitle() + "\n" + ad.getDescription() + "\n\n广告 · 查看详情");
        // The listener is on the card itself, so a tap anywhere on it opens the ad. Calling
        // setRewardVideo again replaces both the text and the listener.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // AdActionLauncher turns the click URL, title and deep link into the intent, which
                // is started from this view's context.
                getContext().startActivity(AdActionLauncher.createIntent(getContext(), ad.getClickUrl(), ad.getTitle(), ad.getDeepLinkUrl()));
            }
        });
    }
}
