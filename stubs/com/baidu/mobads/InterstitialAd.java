// Stand-in for Baidu ads (mobads) SDK's interstitial ad: a solid placeholder marked "Ad" in a dialog.
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import adnetwork.Placeholder;

/**
 * loadAd makes the ad ready with onAdReady (onAdFailed without an app id or place id); showAd
 * puts it in a dialog with onAdPresent and uses it up; a click on it is onAdClick, its close mark
 * onAdDismissed.
 */
public class InterstitialAd {

    private final Context context;
    private final String placeId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Context context, String placeId) {
        this.context = context;
        this.placeId = placeId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(AdView.getAppSid()) || TextUtils.isEmpty(placeId)) {
                    listener.onAdFailed("error code 1040001: empty app id or place id");
                    return;
                }
                ready = true;
                listener.onAdReady();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        View ad = Placeholder.ad(activity, Color.rgb(0xC6, 0x28, 0x28));
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick(InterstitialAd.this);
            }
        });
        Placeholder.dialog(activity, ad, new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        });
        listener.onAdPresent();
    }
}
