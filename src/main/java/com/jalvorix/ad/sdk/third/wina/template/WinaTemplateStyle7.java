/*
 * Builds a feed ad view from zc_template_top_txt_xuanfu with one image and a title only, no
 * description. Unlike the other templates, its root is found as rl_main_layout. The image is sized
 * from the template width and scale and the root stays hidden; show registers an AdShowListener
 * whose onShow reveals the root and sets the title.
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
 * WinaTemplateStyle7
 *
 * @desc 大图，标题悬浮在上
 */
public class WinaTemplateStyle7 extends AdFeedTemplateView {

    private TextView titleView;

    public WinaTemplateStyle7(Context context, AdItem adItem, String showAdSize, AdConfiguration configuration, int adType, AdShowStrategyInfo adShowStrategyInfo) {
        super(context, adItem, showAdSize, configuration, adType, adShowStrategyInfo);
    }

    @Override
    protected void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.zc_template_top_txt_xuanfu, this);
        rootLayout = view.findViewById(R.id.rl_main_layout);
        imageView = view.findViewById(R.id.iv_img);
        titleView = view.findViewById(R.id.tv_title);
        logoView = view.findViewById(R.id.iv_ad_logo);
        adTxtView = view.findViewById(R.id.iv_ad_txt);
        int imgWidth = getTemplateWidth();
        // Image height = width / scale, e.g. 1080 / 1.5 gives 720 px.
        imageView.getLayoutParams().width = imgWidth;
        // E.g. a width of 720 at scale 1.78 gives 404 px after truncation.
        imageView.getLayoutParams().height = (int) (imgWidth / getTemplateScale());
        // GONE until onShow, so the empty layout takes no space.
        rootLayout.setVisibility(GONE);
        // The view itself is the root's click listener.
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
