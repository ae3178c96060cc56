// Stand-in for GDT (Tencent ads) SDK's reward video ad: a full-screen solid placeholder marked "Ad".
package com.qq.e.ads.rewardvideo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import adnetwork.Placeholder;

/**
 * loadAD answers onADLoad then onVideoCached (an empty app id or slot id: onError). showAD covers
 * the screen: onADShow and onADExpose, a click on the ad is onADClick; after the "video"
 * (VIDEO_MILLIS) come onReward and onVideoComplete and a close button, which is onADClose.
 */
public class RewardVideoAD {

    public static final int ERROR_EMPTY_SLOT = 4001;
    public static final long VIDEO_MILLIS = 3000;

    private final Context context;
    private final String appId;
    private final String posId;
    private final RewardVideoADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private long expireTimestamp;
    private boolean shown;

    /**
     * volumeOn is ignored here, while in the GDT SDK it chooses whether the video plays with
     * sound.
     */
    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                    listener.onError(new AdError(ERROR_EMPTY_SLOT, "empty app id or slot id"));
                    return;
                }
                expireTimestamp = SystemClock.elapsedRealtime() + 30 * 60 * 1000;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD() {
        shown = true;
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        TextView ad = Placeholder.ad(context, Color.rgb(0x15, 0x65, 0xC0));
        ad.setTextSize(32);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClick();
            }
        });
        root.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setVisibility(View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onADClose();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.show();
        listener.onADShow();
        listener.onADExpose();
        // No video plays here: onReward and onVideoComplete come after a fixed VIDEO_MILLIS wait
        // on the placeholder, where the GDT SDK waits for a real video to play.
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onReward();
                listener.onVideoComplete();
                close.setVisibility(View.VISIBLE);
            }
        }, VIDEO_MILLIS);
    }
}
