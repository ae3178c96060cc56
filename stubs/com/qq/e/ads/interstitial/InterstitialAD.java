// Stand-in for GDT (Tencent ads) SDK's interstitial ad: a solid placeholder marked "Ad" in a dialog.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.qq.e.comm.util.AdError;

import adnetwork.Placeholder;

/**
 * loadAD answers onADReceive (onNoAD for an empty app id or slot id); show puts the ad in a
 * dialog with onADExposure; a click on it is onADClicked, its close mark onADClosed.
 */
public class InterstitialAD {

    public static final int ERROR_EMPTY_SLOT = 4001;

    private final Activity activity;
    private final String appId;
    private final String posId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AbstractInterstitialADListener listener;
    private Dialog dialog;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(ERROR_EMPTY_SLOT, "empty app id or slot id"));
                } else {
                    listener.onADReceive();
                }
            }
        });
    }

    public void show() {
        View ad = Placeholder.ad(activity, Color.rgb(0x15, 0x65, 0xC0));
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
        dialog = Placeholder.dialog(activity, ad, new Runnable() {
            @Override
            public void run() {
                listener.onADClosed();
            }
        });
        listener.onADExposure();
    }

    public void destroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
