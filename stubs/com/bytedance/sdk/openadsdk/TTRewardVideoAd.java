// Stand-in for ByteDance/Toutiao ads (Pangle) SDK's reward video ad: a full-screen solid placeholder marked "Ad".
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import adnetwork.Placeholder;

/**
 * showRewardVideoAd covers the screen: onAdShow, a click on the ad is onAdVideoBarClick; after the
 * "video" (VIDEO_MILLIS) come onVideoComplete, onRewardVerify with the slot's reward, and a close
 * button, which is onAdClose. It offers no app, so a download listener hears only onIdle.
 */
public class TTRewardVideoAd {

    public static final long VIDEO_MILLIS = 3000;

    private final AdSlot slot;
    private final Handler main;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot, Handler main) {
        this.slot = slot;
        this.main = main;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub calls onIdle right away and keeps no listener; Pangle stores it and reports
     * download states as they happen.
     */
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        downloadListener.onIdle();
    }

    public void showRewardVideoAd(Activity activity) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        TextView ad = Placeholder.ad(activity, Color.rgb(0x2E, 0x7D, 0x32));
        ad.setTextSize(32);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdVideoBarClick();
            }
        });
        root.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final TextView close = new TextView(activity);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setVisibility(View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onAdClose();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.show();
        listener.onAdShow();
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
                listener.onRewardVerify(true, slot.getRewardAmount(), slot.getRewardName());
                close.setVisibility(View.VISIBLE);
            }
        }, VIDEO_MILLIS);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
