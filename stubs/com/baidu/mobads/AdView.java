// Stand-in for Baidu ads (mobads) SDK's AdView: the app id setting and the banner, a solid placeholder marked "Ad".
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A banner loads on construction: onAdReady, then onAdShow; a click is onAdClick. Without an app
 * id or place id it fails.
 */
public class AdView extends FrameLayout {

    private static String appSid;

    private AdViewListener listener;
    private boolean destroyed;

    public static synchronized void setAppSid(Context context, String appId) {
        appSid = appId;
    }

    static synchronized String getAppSid() {
        return appSid;
    }

    public AdView(Context context, final String placeId) {
        super(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(getAppSid()) || TextUtils.isEmpty(placeId)) {
                    listener.onAdFailed("error code 1040001: empty app id or place id");
                    return;
                }
                TextView view = new TextView(getContext());
                view.setText("Ad");
                view.setTextColor(Color.WHITE);
                view.setGravity(Gravity.CENTER);
                view.setBackgroundColor(Color.rgb(0xC6, 0x28, 0x28));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick();
                    }
                });
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                listener.onAdReady(AdView.this);
                listener.onAdShow();
            }
        });
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
