/*
 * Base view for own-channel feed template ads. The subclass builds the layout in initView and
 * makes it visible in show, while this class sizes it, draws the image and reports show and click
 * events under the configuration's code id. initView runs inside this constructor, before the
 * subclass constructor body and field initializers, so it can rely only on the fields set here
 * before the call. Both listeners are optional and destroy drops them.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.bean.AdShowStrategyInfo;
import com.jalvorix.ad.sdk.api.bean.ad.AdItem;
import com.jalvorix.ad.sdk.util.AdConstants;
import com.jalvorix.ad.sdk.util.DensityUtil;

/**
 * One own-channel ad drawn on a template layout. initView inflates and sizes the template and
 * hides it; render shows it (through the listener that show sets), loads its image and reports the
 * exposure; a click on it is reported as a click.
 */
public abstract class AdFeedTemplateView extends FrameLayout implements View.OnClickListener {

    protected Context context;
    protected AdItem adItem;
    protected ImageView imageView;
    protected ImageView logoView;
    protected ImageView adTxtView;
    protected ViewGroup rootLayout;
    private final String showAdSize;
    private final AdConfiguration configuration;
    private AdShowListener showListener;
    private WinaAdListener listener;

    public AdFeedTemplateView(Context context, AdItem adItem, String showAdSize, AdConfiguration configuration, int adType, AdShowStrategyInfo adShowStrategyInfo) {
        super(context);
        this.context = context;
        this.adItem = adItem;
        this.showAdSize = showAdSize;
        this.configuration = configuration;
        initView();
    }

    protected abstract void initView();

    public abstract void show();

    public void setShowListener(AdShowListener showListener) {
        this.showListener = showListener;
    }

    public void setListener(WinaAdListener listener) {
        this.listener = listener;
    }

    /**
     * Width over height of the "w:h" size the server gives, e.g. "16:9" gives 1.78; 1.5 (3:2)
     * when there is none.
     */
    public double getTemplateScale() {
        try {
            String[] parts = showAdSize.split(":");
            // A null size, a missing ":" or non-numeric parts fall back to 1.5; "0:0" yields NaN
            // and "4:0" yields Infinity, both returned as they are.
            return Double.parseDouble(parts[0]) / Double.parseDouble(parts[1]);
        } catch (Exception e) {
            return 1.5;
        }
    }

    /**
     * The configured template width (dp) in px, else the screen width.
     */
    public int getTemplateWidth() {
        int width = configuration.getTemplateWidth();
        // E.g. 300 configured is 300 dp converted to px; 0 or less uses the full display width in
        // px.
        return width > 0 ? DensityUtil.dip2px(context, width) : context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The subclass's show runs before the show listener. imageView must already have been set by
     * initView. The exposure is reported on every call, not once.
     */
    public void render() {
        show();
        if (showListener != null) {
            showListener.onShow();
        }
        // This background stays visible when the image URL is empty and until Glide fills the
        // view.
        imageView.setBackgroundColor(Color.parseColor("#1E5AA8"));
        if (!TextUtils.isEmpty(adItem.getImageUrl())) {
            Glide.with(context).load(adItem.getImageUrl()).into(imageView);
        }
        AdApiClient.reportEvent(context, AdConstants.EVENT_SHOW, configuration.getCodeId(), adItem.getAdId());
        if (listener != null) {
            listener.onExposure();
        }
    }

    @Override
    public void onClick(View view) {
        AdApiClient.reportEvent(context, AdConstants.EVENT_CLICK, configuration.getCodeId(), adItem.getAdId());
        if (listener != null) {
            listener.onClick();
        }
    }

    /**
     * Only the listeners are dropped; later clicks still report the click event, just without a
     * callback.
     */
    public void destroy() {
        listener = null;
        showListener = null;
    }

    public interface AdShowListener {
        void onShow();
    }
}
