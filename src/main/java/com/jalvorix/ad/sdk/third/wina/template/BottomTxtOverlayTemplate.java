/*
 * Feed ad template where the title floats over the bottom of the image and the whole root takes
 * the template's width and scaled height. initView inflates the layout, sizes the root, hides it
 * and wires clicks. show defers both visibility and the title text to the show listener's onShow.
 */
package com.jalvorix.ad.sdk.third.wina.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.R;
import com.jalvorix.ad.sdk.api.bean.AdShowStrategyInfo;
import com.jalvorix.ad.sdk.api.bean.ad.AdItem;
import com.jalvorix.ad.sdk.third.wina.AdFeedTemplateView;
import com.jalvorix.ad.sdk.util.ViewUtils;

/**
 * BottomTxtOverlayTemplate
 *
 * @desc 下文悬浮
 */
public class BottomTxtOverlayTemplate extends AdFeedTemplateView {

    /**
     * Filled with the item title only inside onShow, so it stays empty until the ad is shown.
     */
    private TextView titleView;

    public BottomTxtOverlayTemplate(Context context, AdItem adItem, String showAdSize, AdConfiguration configuration, int adType, AdShowStrategyInfo adShowStrategyInfo) {
        super(context, adItem, showAdSize, configuration, adType, adShowStrategyInfo);
    }

    @Override
    protected void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.zc_template_bottom_txt_xuanfu, this);


        rootLayout = view.findViewById(R.id.rl_main_layout);
        imageView = view.findViewById(R.id.iv_img);
        titleView = view.findViewById(R.id.tv_title);
        logoView = view.findViewById(R.id.iv_ad_logo);
        adTxtView = view.findViewById(R.id.iv_ad_txt);


        // Here the root, not the image, is sized; for example, width 720 with scale 1.5 gives a
        // 720x480 root.
        double imgScale = getTemplateScale();
        int imgWidth = (int) (getTemplateWidth());
        int imgHeight= (int) (imgWidth / imgScale);
        rootLayout.getLayoutParams().width = imgWidth;
        rootLayout.getLayoutParams().height = imgHeight;

        // The root and the image both forward clicks to this view, and bindClickArea adds the
        // configured click area on top.
        rootLayout.setVisibility(GONE);
        rootLayout.setOnClickListener(this);
        imageView.setOnClickListener(this);
        ViewUtils.bindClickArea(rootLayout,this);
    }

    /**
     * The title is set at show time rather than in initView, so text and visibility appear
     * together.
     */
    @Override
    public void show() {
        setShowListener(new AdShowListener() {
            @Override
            public void onShow() {
                rootLayout.setVisibility(VISIBLE);
                titleView.setText(adItem.getTitle());
            }
        });
    }
}
