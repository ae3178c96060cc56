// Stand-in for GDT (Tencent ads) SDK's banner view: a solid placeholder marked "Ad".
package com.qq.e.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

/**
 * loadAD fills the view and reports received, then exposure; a click is onADClicked. An empty app
 * id or slot id fails with onNoAD.
 */
public class BannerView extends FrameLayout {

    /** The error code of a load without an app id or slot id. */
    public static final int ERROR_EMPTY_SLOT = 4001;

    private final String appId;
    private final String posId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AbstractBannerADListener listener;
    private boolean destroyed;

    public BannerView(Context context, ADSize size, String appId, String posId) {
        super(context);
        this.appId = appId;
        this.posId = posId;
    }

    /**
     * The seconds are ignored, and this stub never reloads its ad; GDT's banner rotates to a new
     * ad at that interval.
     */
    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(ERROR_EMPTY_SLOT, "empty app id or slot id"));
                    return;
                }
                TextView view = new TextView(getContext());
                view.setText("Ad");
                view.setTextColor(Color.WHITE);
                view.setGravity(Gravity.CENTER);
                view.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
                removeAllViews();
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                listener.onADReceiv();
                listener.onADExposure();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
