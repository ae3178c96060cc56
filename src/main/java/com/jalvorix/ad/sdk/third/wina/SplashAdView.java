/*
 * Fetches ads for a code through WinaRequest, keeps the first one and shows it as a full-screen
 * splash, reporting each stage through SplashAdViewListener. show() starts the request; on
 * success, render() adds the views, wires clicks, reports the show event and starts tick(), which
 * reposts itself every 1000 ms. Skipping and reaching zero both end in dismiss(). The dismissed
 * flag there fires onAdDismiss once and stops any pending tick. The listener must be set before
 * show(), because every callback uses it without a null check.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvorix.ad.sdk.R;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.bean.AdShowStrategyInfo;
import com.jalvorix.ad.sdk.api.bean.ad.AdItem;
import com.jalvorix.ad.sdk.api.bean.ad.AdResult;
import com.jalvorix.ad.sdk.util.AdConstants;
import com.jalvorix.ad.sdk.util.DensityUtil;
import com.jalvorix.ad.sdk.util.ListUtils;
import com.jalvorix.ad.sdk.util.UIThread;

import java.util.List;

/**
 * The own channel's splash: loads one ad from the ad server, shows its title and text with an
 * "广告" mark, counts down once a second and dismisses at zero. A skip label (in the custom view
 * when it is expanded, else in the corner) or a click on the custom view skips.
 */
public class SplashAdView extends FrameLayout {

    private final int channel;
    private final String codeId;
    private final View customView;
    /**
     * When true, the skip label goes inside customView instead of the corner, but only if
     * customView is a ViewGroup.
     */
    private final boolean expanded;
    /**
     * Starts at the timeout passed in and drops by 1000 on each tick. It goes negative when the
     * timeout is not a whole number of seconds.
     */
    private long remainingMillis;
    private SplashAdViewListener listener;
    private TextView skipView;
    private AdItem adItem;
    /**
     * Set once by dismiss(); it blocks later ticks and any repeat of onAdDismiss.
     */
    private boolean dismissed;

    public SplashAdView(Context context, int channel, String codeId, long timeout, View customView, boolean expanded, AdShowStrategyInfo strategyInfo) {
        super(context);
        this.channel = channel;
        this.codeId = codeId;
        this.remainingMillis = timeout;
        this.customView = customView;
        this.expanded = expanded;
    }

    public void setAdListener(SplashAdViewListener listener) {
        this.listener = listener;
    }

    public void show() {
        WinaRequest request = new WinaRequest(getContext(), channel, codeId);
        request.setCallback(new WinaCallback() {
            @Override
            public void onSuccess(List<AdItem> data, AdResult result) {
                // An empty batch is reported as code 0, "no ad". render() is never reached, so no
                // views are added and no countdown starts.
                if (ListUtils.isEmpty(data)) {
                    listener.onAdFailed(0, "no ad");
                    return;
                }
                // Only the first ad of the batch is used.
                adItem = data.get(0);
                listener.onAdLoaded(adItem);
                render();
            }

            @Override
            public void onFailed(int code, String msg) {
                listener.onAdFailed(code, msg);
            }
        });
        request.load();
    }

    private void render() {
        // The background and content are added only after a successful load, so until then the
        // view stays empty.
        setBackgroundColor(Color.parseColor("#1E5AA8"));
        TextView content = new TextView(getContext());
        content.setText(adItem.getTitle() + "\n\n" + adItem.getDesc());
        content.setTextColor(Color.WHITE);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        content.setGravity(Gravity.CENTER);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView mark = new TextView(getContext());
        mark.setText("广告");
        mark.setTextColor(Color.WHITE);
        mark.setBackgroundResource(R.drawable.zc_bkg_tick);
        addView(mark, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));
        // A tap on the splash body reports a click event and tells the listener but does not
        // dismiss, so the countdown keeps running.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AdApiClient.reportEvent(getContext(), AdConstants.EVENT_CLICK, codeId, adItem.getAdId());
                listener.onAdClicked();
            }
        });
        // The skip label must exist before tick(), because the first tick writes its text.
        addSkipView();
        // onAdShown comes before the show report and the first onAdTimeUpdate.
        listener.onAdShown();
        AdApiClient.reportEvent(getContext(), AdConstants.EVENT_SHOW, codeId, adItem.getAdId());
        tick();
    }

    private void addSkipView() {
        // The custom view and the built-in label share this one listener, which always calls
        // onAdSkipped before dismissing.
        OnClickListener skip = new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAdSkipped();
                dismiss();
            }
        };
        // A custom view always becomes a skip target. If it is not expanded, or is not a
        // ViewGroup, no label is created and skipView stays null, so tick() reports seconds only
        // through the listener.
        if (customView != null) {
            customView.setOnClickListener(skip);
            if (!expanded || !(customView instanceof ViewGroup)) {
                return;
            }
        }
        skipView = new TextView(getContext());
        skipView.setBackgroundResource(R.drawable.zc_bkg_tick);
        skipView.setTextColor(Color.WHITE);
        skipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        skipView.setGravity(Gravity.CENTER);
        skipView.setOnClickListener(skip);
        // In the expanded case, the custom view's own children are cleared and the label is
        // centered inside it.
        if (customView != null) {
            ((ViewGroup) customView).removeAllViews();
            ((ViewGroup) customView).addView(skipView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        } else {
            // Without a custom view, the label sits in this view's top-right corner, 16 dp in from
            // both edges.
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
            params.topMargin = params.rightMargin = DensityUtil.dip2px(getContext(), 16);
            addView(skipView, params);
        }
    }

    /**
     * Reports the whole seconds left, e.g. 5 at once for 5000 ms, then 4, 3, 2, 1, 0 and dismisses.
     */
    private void tick() {
        // A skip can dismiss between two ticks; this check stops the tick already posted from
        // writing the label or posting again.
        if (dismissed) {
            return;
        }
        // Integer division floors the count. For 2500 ms: 2, then 1 at 1500, 0 at 500, and 0 again
        // at -500, where the check below dismisses.
        int seconds = (int) (remainingMillis / 1000);
        if (skipView != null) {
            skipView.setText(String.format("跳过 %d", seconds));
        }
        listener.onAdTimeUpdate(seconds);
        // The zero count is still shown and reported before the dismiss.
        if (remainingMillis <= 0) {
            dismiss();
            return;
        }
        // Lowering the budget before posting makes the next tick show one second less. The chain
        // ends only at zero or through the dismissed flag.
        remainingMillis -= 1000;
        UIThread.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                tick();
            }
        }, 1000);
    }

    /**
     * Skip and the countdown can both reach this method, but the listener hears onAdDismiss only
     * once. No views are removed here.
     */
    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onAdDismiss();
        }
    }
}
