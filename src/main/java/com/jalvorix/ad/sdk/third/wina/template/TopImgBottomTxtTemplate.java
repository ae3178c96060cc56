/*
 * Feed ad template with the image on top and title and description below. initView fixes the root
 * to the template width and scaled height, and gives the image container 78% of that height. It
 * pads the top by 4.4% of the height and leaves no bottom padding. show fills the texts and
 * reveals the root only when the show listener's onShow runs.
 */
package com.jalvorix.ad.sdk.third.wina.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.R;
import com.jalvorix.ad.sdk.api.bean.AdShowStrategyInfo;
import com.jalvorix.ad.sdk.api.bean.ad.AdItem;
import com.jalvorix.ad.sdk.third.wina.AdFeedTemplateView;
import com.jalvorix.ad.sdk.util.DensityUtil;
import com.jalvorix.ad.sdk.util.ViewUtils;

/**
 * TopImgBottomTxtTemplate
 *
 * @desc 上图下文
 */
public class TopImgBottomTxtTemplate extends AdFeedTemplateView {

    private TextView titleView;
    private TextView descView;
    /**
     * Container around the image, whose height is set to a share of the template height so the
     * texts below get the rest.
     */
    private RelativeLayout imgLayout;

    public TopImgBottomTxtTemplate(Context context, AdItem adItem, String showAdSize, AdConfiguration configuration, int adType, AdShowStrategyInfo adShowStrategyInfo) {
        super(context, adItem, showAdSize, configuration, adType, adShowStrategyInfo);
    }

    @Override
    protected void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.zc_template_btm_xuanfu_top_img_btm_txt, this);

        rootLayout = view.findViewById(R.id.ll_main_layout);
        imgLayout = view.findViewById(R.id.rl_img_layout);
        imageView = view.findViewById(R.id.iv_img);
        titleView = view.findViewById(R.id.tv_title);
        descView = view.findViewById(R.id.tv_desc);
        logoView = view.findViewById(R.id.iv_ad_logo);
        adTxtView = view.findViewById(R.id.iv_ad_txt);

        // For example, width 1080 with scale 1.2 gives height 900, top padding 0.044*900 = 39.6,
        // so 39 px, and image container 0.78*900 = 702 px.
        double imgScale = getTemplateScale();
        int imgWidth = getTemplateWidth();
        int imgHeight = (int) (imgWidth / imgScale);
        // The top padding scales with the height, while the sides are a fixed 14dp and the bottom
        // is 0.
        rootLayout.setPadding(DensityUtil.dip2px(context,14),(int) (imgHeight*0.044),DensityUtil.dip2px(context,14),0);
        rootLayout.getLayoutParams().width = imgWidth;
        rootLayout.getLayoutParams().height = imgHeight;

        imgLayout.getLayoutParams().height = (int) (imgHeight*0.78);

        // Hidden until onShow; the root and the image both route clicks to this view.
        rootLayout.setVisibility(GONE);
        rootLayout.setOnClickListener(this);
        imageView.setOnClickListener(this);
        ViewUtils.bindClickArea(rootLayout,this);
    }

    @Override
    public void show() {
        // Texts and visibility are applied together at show time.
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
