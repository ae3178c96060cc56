/*
 * Feed ad template that shows one large image sized to the template width, with its height derived
 * from the template scale. initView inflates the layout, sizes the image and hides the root. show
 * registers a listener whose onShow makes the root visible, so nothing appears until that listener
 * fires.
 */
package com.jalvorix.ad.sdk.third.wina.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.R;
import com.jalvorix.ad.sdk.api.bean.AdShowStrategyInfo;
import com.jalvorix.ad.sdk.api.bean.ad.AdItem;
import com.jalvorix.ad.sdk.third.wina.AdFeedTemplateView;
import com.jalvorix.ad.sdk.util.ViewUtils;

/**
 * BigImgLandscapeTemplate
 *
 * @desc 大图
 */
public class BigImgLandscapeTemplate extends AdFeedTemplateView {


    public BigImgLandscapeTemplate(Context context, AdItem adItem, String showAdSize, AdConfiguration configuration, int adType, AdShowStrategyInfo adShowStrategyInfo) {
        super(context, adItem, showAdSize, configuration, adType, adShowStrategyInfo);
    }

    /**
     * Only registers the listener; the root stays GONE until onShow is invoked.
     */
    @Override
    public void show() {
        setShowListener(new AdShowListener() {
            @Override
            public void onShow() {
                rootLayout.setVisibility(VISIBLE);
            }
        });
    }

    @Override
    protected void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.zc_template_big_img_landscape, this);

        imageView = view.findViewById(R.id.iv_img);
        logoView = view.findViewById(R.id.iv_ad_logo);
        adTxtView = view.findViewById(R.id.iv_ad_txt);
        rootLayout = view.findViewById(R.id.ll_main_layout);

        // Height is width divided by scale and truncated; for example, width 1080 with scale 1.78
        // gives 606.7, so 606 px.
        double imgScale = getTemplateScale();
        int imgWidth = getTemplateWidth();
        imageView.getLayoutParams().width = imgWidth;
        imageView.getLayoutParams().height = (int) (imgWidth / imgScale);
        // Hidden from the start so an unfilled template never flashes on screen before onShow.
        rootLayout.setVisibility(GONE);
        // Both the root click and the extra click area from ViewUtils route to this view's click
        // handling.
        rootLayout.setOnClickListener(this);
        ViewUtils.bindClickArea(rootLayout,this);
    }
}
