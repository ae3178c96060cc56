// Stand-in for Baidu ads (mobads) SDK's splash ad: a solid placeholder marked "Ad".
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adnetwork.Placeholder;

/**
 * Loads on construction: the ad goes into the container with onAdPresent, a click on it is
 * onAdClick, and it is dismissed after five seconds. Without an app id or place id it fails.
 */
public class SplashAd {

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean dismissed;

    public SplashAd(final Context context, final ViewGroup container, final SplashAdListener listener, final String placeId, final boolean canClick) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(AdView.getAppSid()) || TextUtils.isEmpty(placeId)) {
                    listener.onAdFailed("error code 1040001: empty app id or place id");
                    return;
                }
                TextView view = Placeholder.ad(context, Color.rgb(0xC6, 0x28, 0x28));
                view.setTextSize(32);
                if (canClick) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onAdClick();
                        }
                    });
                }
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onAdPresent();
                main.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!dismissed) {
                            dismissed = true;
                            listener.onAdDismissed();
                        }
                    }
                }, 5000);
            }
        });
    }
}
