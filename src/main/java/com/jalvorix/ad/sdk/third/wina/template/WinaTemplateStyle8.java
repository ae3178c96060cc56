/*
 * Builds a three-image feed ad view from zc_template_multi_three_img with a title only, no
 * description. Only the first image lands in the inherited imageView field; the other two are
 * locals, sized and coloured with it in one loop. show registers an AdShowListener whose onShow
 * reveals the hidden root and sets the title from the ad item.
 */
package com.jalvorix.ad.sdk.third.wina.template;

import android.content.Context;
import android.graphics.Color;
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
import com.jalvorix.ad.sdk.util.ViewUtils;

/**
 * WinaTemplateStyle8
 *
 * @desc 标题和三图
 */
public class WinaTemplateStyle8 extends AdFeedTemplateView {

    private TextView titleView;

    public WinaTemplateStyle8(Context context, AdItem adItem, String showAdSize, AdConfiguration configuration, int adType, AdShowStrategyInfo adShowStrategyInfo) {
        super(context, adItem, showAdSize, configuration, adType, adShowStrategyInfo);
    }

    @Override
    protected void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.zc_template_multi_three_img, this);
        rootLayout = view.findViewById(R.id.ll_main_layout);
        imageView = view.findViewById(R.id.iv_img_1);
        ImageView second = view.findViewById(R.id.iv_img_2);
        ImageView third = view.findViewById(R.id.iv_img_3);
        titleView = view.findViewById(R.id.tv_title);
        logoView = view.findViewById(R.id.iv_ad_logo);
        adTxtView = view.findViewById(R.id.iv_ad_txt);
        // Three images side by side, each a third of the width at the template scale.
        int imgWidth = getTemplateWidth() / 3;
        for (ImageView image : new ImageView[]{imageView, second, third}) {
            image.getLayoutParams().width = imgWidth;
            // The height follows the reduced width, e.g. 333 / 1.5 = 222 px.
            image.getLayoutParams().height = (int) (imgWidth / getTemplateScale());
            image.setBackgroundColor(Color.parseColor("#1E5AA8"));
        }
        // Stays GONE until onShow, so it takes no space before then.
        rootLayout.setVisibility(GONE);
        // The view itself handles root clicks.
        rootLayout.setOnClickListener(this);
        ViewUtils.bindClickArea(rootLayout, this);
    }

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
