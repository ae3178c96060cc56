/*
 * Own-channel interstitial built on Dialog. show is overridden to fetch one ad through WinaRequest
 * first, and the real Dialog.show runs only in the success callback, after the content is built
 * from the first item. The show event is reported once the dialog is visible, and taps on the text
 * report a click event. The close label only informs the listener; nothing here dismisses the
 * dialog. The listener must be set before show or any cancel, since every path calls it without a
 * check.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

import java.util.List;

/**
 * The own channel's interstitial: show loads one ad from the ad server and only then opens the
 * dialog with its title and text, an "广告" mark and a close button.
 */
public class PopupDialog extends Dialog {

    private final int channel;
    private final String codeId;
    private PopupListener listener;
    /**
     * Set by a successful load and read by the content builder and the click handler; null until
     * then.
     */
    private AdItem adItem;

    public PopupDialog(Context context, int channel, String codeId, AdShowStrategyInfo strategyInfo) {
        super(context);
        this.channel = channel;
        this.codeId = codeId;
        // Cancels from the back key or an outside touch reach the listener as onDismiss.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onDismiss();
            }
        });
    }

    public void setListener(PopupListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // Each call builds a new request, so calling show twice loads and shows twice.
        WinaRequest request = new WinaRequest(getContext(), channel, codeId);
        request.setCallback(new WinaCallback() {
            @Override
            public void onSuccess(List<AdItem> data, AdResult result) {
                if (ListUtils.isEmpty(data)) {
                    listener.onFailed(0, "no ad");
                    return;
                }
                adItem = data.get(0);
                // The content must be set before the dialog is shown. PopupDialog.super.show is
                // needed because calling show() here would start another load.
                setContentView(createContent());
                PopupDialog.super.show();
                AdApiClient.reportEvent(getContext(), AdConstants.EVENT_SHOW, codeId, adItem.getAdId());
                listener.onLoaded(adItem);
            }

            @Override
            public void onFailed(int code, String msg) {
                listener.onFailed(code, msg);
            }
        });
        request.load();
    }

    /**
     * The text fills the width, the mark sits at bottom left and the close label at top right.
     * They are added in that order so the labels are drawn above the text.
     */
    private View createContent() {
        Context context = getContext();
        FrameLayout frame = new FrameLayout(context);
        TextView content = new TextView(context);
        content.setText(adItem.getTitle() + "\n\n" + adItem.getDesc());
        content.setTextColor(Color.WHITE);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        content.setGravity(Gravity.CENTER);
        // At least 240 dp tall, converted to px, so a short title and description still give a
        // sizable block.
        content.setMinHeight(DensityUtil.dip2px(context, 240));
        content.setBackgroundColor(Color.parseColor("#1E5AA8"));
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdApiClient.reportEvent(getContext(), AdConstants.EVENT_CLICK, codeId, adItem.getAdId());
                listener.onClick();
            }
        });
        frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView mark = new TextView(context);
        mark.setText("广告");
        mark.setTextColor(Color.WHITE);
        mark.setBackgroundResource(R.drawable.zc_bkg_tick);
        frame.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setBackgroundResource(R.drawable.zc_bkg_tick);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClose();
            }
        });
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        return frame;
    }
}
