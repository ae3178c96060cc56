/*
 * Feed ad template with the image on the left and title and description on the right. initView
 * sizes the whole row from the template width and scale, pads it, and makes the image a fixed
 * fraction of the row width. show fills both texts and reveals the row only when the show
 * listener's onShow runs.
 */
package com.jalvorix.ad.sdk.third.wina.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.R;
import com.jalvorix.ad.sdk.api.bean.AdShowStrategyInfo;
import com.jalvorix.ad.sdk.api.bean.ad.AdItem;
import com.jalvorix.ad.sdk.third.wina.AdFeedTemplateView;
import com.jalvorix.ad.sdk.util.DensityUtil;
import com.jalvorix.ad.sdk.util.ViewUtils;

/**
 * LeftImgRightTxtTemplate
 *
 * @desc 左图右文
 */
public class LeftImgRightTxtTemplate extends AdFeedTemplateView {

    /**
     * titleView and descView are filled from adItem only in onShow.
     */
    private TextView titleView;
    private TextView descView;

    public LeftImgRightTxtTemplate(Context context, AdItem adItem, String showAdSize, AdConfiguration configuration, int adType, AdShowStrategyInfo adShowStrategyInfo) {
        super(context, adItem, showAdSize, configuration, adType, adShowStrategyInfo);
    }

    @Override
    protected void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.zc_template_left_img_right_txt, this);

        imageView = view.findViewById(R.id.iv_img);
        titleView = view.findViewById(R.id.tv_title);
        descView = view.findViewById(R.id.tv_desc);
        logoView = view.findViewById(R.id.iv_ad_logo);
        adTxtView = view.findViewById(R.id.iv_ad_txt);
        rootLayout = view.findViewById(R.id.ll_main_layout);

        // Row height is width divided by scale, truncated; for example, width 1080 with scale 3.6
        // gives 300 px.
        double imgScale = getTemplateScale();
        int imgWidth = (int) (getTemplateWidth());
        int imgHeight= (int) (imgWidth / imgScale);
        // 14dp horizontal and 9dp vertical padding sit inside the fixed row size, so they shrink
        // the space left for image and text.
        rootLayout.setPadding(DensityUtil.dip2px(context,14),DensityUtil.dip2px(context,9),DensityUtil.dip2px(context,14),DensityUtil.dip2px(context,9));
        rootLayout.getLayoutParams().width = imgWidth;
        rootLayout.getLayoutParams().height = imgHeight;

        // The image takes this fraction of the full row width, truncated; for example, a 1000 px
        // row gives 302.77, so a 302 px image.
        imageView.getLayoutParams().width = (int) (imgWidth*0.30277777777777776);

        rootLayout.setVisibility(GONE);
        // The row and the image both forward clicks to this view.
        rootLayout.setOnClickListener(this);
        imageView.setOnClickListener(this);
        ViewUtils.bindClickArea(rootLayout,this);
    }

    @Override
    public void show() {
        // Visibility and both texts are applied together inside onShow.
        setShowListener(new AdShowListener() {
            @Override
            public void onShow() {
                rootLayout.setVisibility(VISIBLE);
                titleView.setText(adItem.getTitle());
                descView.setText(adItem.getDesc());
            }
        });
    }
}
