/*
 * Binds a news-list row that shows a native ad. It moves the ad's own root view into the row's ad
 * container, sizes and fills the image, three-image or video slot according to the ad's image
 * mode, sets the title, icon and button text, and then registers the container for ad interaction.
 * A View has only one parent, so the ad's root, tag and media views can sit in only one row at a
 * time. For that reason convert detaches each of them from any earlier parent before adding it
 * here. Apart from the item and the holder's views, the only state is the context, which is used
 * for sizes, strings and image loads.
 */
package com.belriria.weather.adapter.news;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belriria.weather.R;
import com.belriria.weather.adapter.CommonViewHolder;
import com.belriria.weather.recycler.multitype.ItemTemplate;
import com.belriria.weather.model.bean.news.NewsItem;
import com.belriria.weather.util.CollectionUtils;
import com.belriria.weather.util.DensityUtils;
import com.belriria.weather.util.ImageLoader;
import com.belriria.weather.util.Logger;
import com.belriria.weather.util.ScreenUtils;
import com.belriria.weather.util.ViewUtils;
import com.jalvorix.ad.sdk.ZCNativeInteractionAdvancedListener;
import com.jalvorix.ad.sdk.log.advanced.JalvoRixNativeAdvanced;

import java.util.List;

/**
 * 资讯广告
 */
public class NewsAdDelegate extends ItemTemplate<NewsItem> {

    /**
     * Tag passed to Logger by the interaction callbacks below.
     */
    private static final String TAG = "a";

    /**
     * Used on every bind for the screen width, dp conversion, string lookup and image loads.
     */
    private Context context;

    public NewsAdDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        // Every id looked up in convert is expected in this layout, because the findView results
        // are dereferenced without null checks.
        return R.layout.ad_news_list_item;
    }

    @Override
    public void convert(CommonViewHolder holder, int position, NewsItem item) {
        // An item with no ad returns before any view is touched, so the recycled row keeps
        // whatever an earlier bind left in it.
        if (item == null || item.getAd() == null) {
            return;
        }
        final JalvoRixNativeAdvanced ad = item.getAd();
        final FrameLayout adContainer = holder.findView(R.id.ad_container);
        View ad_native_tag = holder.findView(R.id.ad_native_tag);
        final TextView ad_title = holder.findView(R.id.ad_title);
        RelativeLayout ad_single_image_container = holder.findView(R.id.ad_single_image_container);
        ImageView ad_single_image = holder.findView(R.id.ad_single_image);
        LinearLayout ad_three_image_container = holder.findView(R.id.ad_three_image_container);
        ImageView ad_three_image_1 = holder.findView(R.id.ad_three_image_1);
        ImageView ad_three_image_2 = holder.findView(R.id.ad_three_image_2);
        ImageView ad_three_image_3 = holder.findView(R.id.ad_three_image_3);
        ImageView ad_icon = holder.findView(R.id.ad_icon);
        final TextView ad_app_btn = holder.findView(R.id.ad_app_btn);
        final FrameLayout ad_single_video_container = holder.findView(R.id.ad_single_video_container);
        LinearLayout ad_bottom_container = holder.findView(R.id.ad_bottom_container);
         LinearLayout ad_desc_container = holder.findView(R.id.ad_desc_container);

        // This is set to visible on every bind, and nothing later in this method hides it.
        ViewUtils.setVisibility(View.VISIBLE, ad_desc_container);

        //注册到广告上（无论是视频还是原生，都需要）
        ViewGroup originalView = ad.getOriginalView();

        // The views are rearranged only when the ad's root is not already a child of this
        // container, so rebinding the same ad to the same row skips the move. The tag view goes
        // into the ad root first. The root is then detached from any earlier row before this
        // container is cleared and given it.
        if (adContainer.indexOfChild(originalView)<0) {
            if(ad_native_tag.getParent()!=null) {
                ((ViewGroup)ad_native_tag.getParent()).removeView(ad_native_tag);
            }
            originalView.addView(ad_native_tag);
            if(originalView.getParent()!=null) {
                ((ViewGroup)originalView.getParent()).removeView(originalView);
            }
            // Drops the ad root that an earlier bind placed in this recycled container.
            adContainer.removeAllViews();
            adContainer.addView(originalView);
        }

        // The image is the screen width minus 12dp on each side, at 16:9 with integer division.
        // For example, a 1080px-wide screen at density 3 gives 1080 - 72 = 1008px wide and 1008 *
        // 9 / 16 = 567px high.
        int imageWidth = ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 12) * 2;
        ad_single_image.getLayoutParams().width = imageWidth;
        ad_single_image.getLayoutParams().height = imageWidth * 9 / 16;

        // Ads whose source equals "GDT" get 17dp of bottom padding and all others get 12dp. The
        // top padding is 12dp in both cases.
        if(TextUtils.equals(ad.getSource(), "GDT")) {
            ad_bottom_container.setPadding(0, DensityUtils.dp2px(context, 12), 0, DensityUtils.dp2px(context, 17));
        } else {
            ad_bottom_container.setPadding(0, DensityUtils.dp2px(context, 12), 0, DensityUtils.dp2px(context, 12));
        }

         // Mode 3 puts the media view inside the single-image container and hides the still image.
         // Every other mode takes the image branch below.
         if (ad.getImageMode() == 3) { //网络视频
                ViewUtils.setVisibility(View.GONE, ad_three_image_container, ad_single_image);
                ViewUtils.setVisibility(View.VISIBLE, ad_single_image_container,
                        ad_single_video_container);

                 View adView = ad.getMediaView(true);
                 // The media view is attached only when this container does not already hold it,
                 // so a view already in place is not rebuilt on rebind; a view still in another
                 // holder's container is detached from it first.
                 if(adView!=null && adView.getParent()!=ad_single_video_container) {
                     if(adView.getParent()!=null) {
                         ((ViewGroup)adView.getParent()).removeView(adView);
                     }
                     ad_single_video_container.removeAllViews();
                     ad_single_video_container.addView(adView);
                 }
        } else {
            List<String> imageList = ad.getImageList();
            // With no image URLs at all, both image containers are hidden, and the video container
            // keeps whatever visibility it already had.
            if (!CollectionUtils.isEmpty(imageList)) {
                // Mode 1 shows one image. Any mode other than 1 or 3 is laid out as three images.
                if (ad.getImageMode() == 1) { //单图
                    ViewUtils.setVisibility(View.GONE, ad_three_image_container,
                            ad_single_video_container);
                    ViewUtils.setVisibility(View.VISIBLE, ad_single_image_container,
                            ad_single_image);

                    // Only the first URL is shown, even when the list holds more.
                    ImageLoader.loadImage(context, imageList.get(0),
                            ad_single_image);
                } else { //其他视为三图
                    ViewUtils.setVisibility(View.GONE, ad_single_image_container,
                            ad_single_image, ad_single_video_container);
                    ViewUtils.setVisibility(View.VISIBLE, ad_three_image_container);

                    // Fewer than three URLs hide the three-image row as well. For example, two
                    // URLs leave every image slot hidden, because the single-image container was
                    // already hidden above.
                    if (imageList.size() >= 3) {
                        ImageLoader.loadImage(context, imageList.get(0)
                                , ad_three_image_1);
                        ImageLoader.loadImage(context, imageList.get(1)
                                , ad_three_image_2);
                        ImageLoader.loadImage(context, imageList.get(2)
                                , ad_three_image_3);
                    } else {
                        ViewUtils.setVisibility(View.GONE, ad_three_image_container);
                    }
                }
            } else {
                ViewUtils.setVisibility(View.GONE, ad_three_image_container,
                        ad_single_image_container);
            }
        }

        ad_title.setText(ad.getTitle());

        // A failed icon load shows ImageLoader's error drawable instead.
        ImageLoader.loadImage(context, ad.getIconUrl(), ad_icon);

        // Interaction type 4 gets the download label, and every other type gets the view-detail
        // label.
        if (ad.getInteractionType() == 4) {
            ad_app_btn.setText(context.getString(R.string.ad_app_download));
        } else {
            ad_app_btn.setText(context.getString(R.string.ad_view_detail));
        }

        //注册广告点击事件
        ad.registerViewForInteraction(adContainer,
                ad_native_tag, new ZCNativeInteractionAdvancedListener() {
            // Registration runs on every bind, including rebinds where the root view was not
            // moved. These callbacks only log: clicks, impressions and errors cause no UI change
            // here.
            @Override
            public void onAdClicked(JalvoRixNativeAdvanced
                                                ad) {
                Logger.log(TAG, "onAdClicked");
            }

            @Override
            public void onAdShow(JalvoRixNativeAdvanced ad) {
                Logger.log(TAG, "onAdShow");
            }

            @Override
            public void onADError(int code, String message) {
                Logger.log(TAG, "onADError=(" + code + ", " + message + ")");
            }
        });

    }
}
