/*
 * Feed ad template with title and description on the left and the image on the right, the mirror
 * of the left-image layout. initView fixes the row to the template width and scaled height, pads
 * it and sets the image to a fraction of that width. show puts the texts in and reveals the row
 * only when onShow fires.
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
 * LeftTxtRightImgTemplate
 *
 * @desc 左文右图
 */
public class LeftTxtRightImgTemplate extends AdFeedTemplateView {

    /**
     * titleView and descView stay empty until onShow copies the item's title and description.
     */
    private TextView titleView;
    private TextView descView;

    public LeftTxtRightImgTemplate(Context context, AdItem adItem, String showAdSize, AdConfiguration configuration, int adType, AdShowStrategyInfo adShowStrategyInfo) {
        super(context, adItem, showAdSize, configuration, adType, adShowStrategyInfo);
    }

    @Override
    protected void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.zc_template_left_txt_right_img, this);

        imageView = view.findViewById(R.id.iv_img);
        titleView = view.findViewById(R.id.tv_title);
        descView = view.findViewById(R.id.tv_desc);
        logoView = view.findViewById(R.id.iv_ad_logo);
        adTxtView = view.findViewById(R.id.iv_ad_txt);
        rootLayout = view.findViewById(R.id.ll_main_layout);

        // For example, width 720 with scale 2.4 gives a 720x300 row after truncation.
        double imgScale = getTemplateScale();
        int imgWidth = (int) (getTemplateWidth());
        int imgHeight= (int) (imgWidth / imgScale);
        // The 14dp side and 9dp top and bottom padding come out of the fixed row size rather than
        // adding to it.
        rootLayout.setPadding(DensityUtil.dip2px(context,14),DensityUtil.dip2px(context,9),DensityUtil.dip2px(context,14),DensityUtil.dip2px(context,9));
        rootLayout.getLayoutParams().width = imgWidth;
        rootLayout.getLayoutParams().height = imgHeight;


        // The image width is a fixed share of the row, truncated; for example, a 1000 px row gives
        // a 302 px image.
        imageView.getLayoutParams().width = (int) (imgWidth* 0.30277777777777776);

        rootLayout.setVisibility(GONE);
        // Clicks on the row and on the image both reach this view, and bindClickArea adds any
        // further area.
        rootLayout.setOnClickListener(this);
        imageView.setOnClickListener(this);
        ViewUtils.bindClickArea(rootLayout,this);
    }

    @Override
    public void show() {
        // Nothing is visible or filled until onShow runs.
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
