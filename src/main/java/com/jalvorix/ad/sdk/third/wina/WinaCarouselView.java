/*
 * Builds a paged carousel from a list of ads. The constructor parses the "w:h" ratio, inflates the
 * template, adds one indicator dot per ad and installs PageAdapter, which builds each page when
 * the pager asks for it. onMeasure sets the height from the measured width and the ratio. On the
 * first attach, a show event is reported for every ad and the listener is notified once; clicks
 * are reported per page.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.R;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.bean.ad.AdItem;
import com.jalvorix.ad.sdk.api.bean.ad.AdResult;
import com.jalvorix.ad.sdk.util.AdConstants;
import com.jalvorix.ad.sdk.util.DensityUtil;

import java.util.List;

/**
 * The own channel's carousel: one page per ad (image and title) at the "w:h" ratio, with a dot
 * per page. It reports its exposure once it is on screen and a click on any page.
 */
public class WinaCarouselView extends FrameLayout {

    private final List<AdItem> items;
    private final AdConfiguration configuration;
    /**
     * Width divided by height. "16:9" gives about 1.78, so a carousel 360 px wide measures 202 px
     * tall.
     */
    private final double scale;
    private final LinearLayout indicator;
    private WinaAdListener listener;
    /**
     * Keeps a detach and reattach from reporting the exposure again.
     */
    private boolean exposed;

    public WinaCarouselView(Context context, List<AdItem> items, String aspectRatio, AdResult result, AdConfiguration configuration, int adType) {
        super(context);
        this.items = items;
        this.configuration = configuration;
        // aspectRatio needs a colon with a number on each side; otherwise the split or parseDouble
        // throws and construction fails. A zero second number makes scale infinite and the
        // measured height zero.
        String[] parts = aspectRatio.split(":");
        this.scale = Double.parseDouble(parts[0]) / Double.parseDouble(parts[1]);
        // Inflating with this view as the parent attaches the template and returns this view, so
        // the lookups below search the template's children.
        View view = LayoutInflater.from(context).inflate(R.layout.zc_template_lunbo, this);
        ViewPager pager = view.findViewById(R.id.view_pager);
        indicator = view.findViewById(R.id.view_indicator);
        // The dot count is fixed here from items.size(). PageAdapter counts the same list, so the
        // two match only while the list stays unchanged.
        for (int i = 0; i < items.size(); i++) {
            ImageView dot = new ImageView(context);
            int size = DensityUtil.dip2px(context, 8);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Dots are 8 dp squares with a 4 dp margin on each side, so neighbours sit 8 dp apart.
            params.leftMargin = params.rightMargin = size / 2;
            indicator.addView(dot, params);
        }
        pager.setAdapter(new PageAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
        // Highlights the first dot before any page change; an empty list has no dot to highlight.
        selectDot(0);
    }

    public void setListener(WinaAdListener listener) {
        this.listener = listener;
    }

    /**
     * At most one dot gets the selected drawable; a position out of range leaves every dot
     * unselected.
     */
    private void selectDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setBackgroundResource(i == position ? R.drawable.zc_lunbo_point_select_true : R.drawable.zc_lunbo_point_select_false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The incoming height spec is ignored: the height is always width / scale, EXACTLY,
        // whatever limit the parent set.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (width / scale), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An empty list reports nothing and leaves exposed false. The listener hears onExposure
        // only if it was set before the first attach, because exposed is set either way.
        if (!exposed && !items.isEmpty()) {
            exposed = true;
            for (AdItem item : items) {
                AdApiClient.reportEvent(getContext(), AdConstants.EVENT_SHOW, configuration.getCodeId(), item.getAdId());
            }
            if (listener != null) {
                listener.onExposure();
            }
        }
    }

    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page is its own key, since instantiateItem returns the page view it added.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final AdItem item = items.get(position);
            FrameLayout page = new FrameLayout(getContext());
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(Color.parseColor("#1E5AA8"));
            // Without an image URL, the page shows only the solid background color.
            if (!TextUtils.isEmpty(item.getImageUrl())) {
                Glide.with(getContext()).load(item.getImageUrl()).into(image);
            }
            page.addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView title = new TextView(getContext());
            title.setText(item.getTitle());
            title.setTextColor(Color.WHITE);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setGravity(Gravity.CENTER);
            // The title fills the whole page and is centered over the image.
            page.addView(title, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap on a page reports a click for that page's ad, then notifies the
                    // listener if one is set.
                    AdApiClient.reportEvent(getContext(), AdConstants.EVENT_CLICK, configuration.getCodeId(), item.getAdId());
                    if (listener != null) {
                        listener.onClick();
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes a page the pager no longer keeps. If the page returns, instantiateItem
            // builds a new one and starts its image load again.
            container.removeView((View) object);
        }
    }
}
