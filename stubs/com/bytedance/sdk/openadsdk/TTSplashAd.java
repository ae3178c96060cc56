// Stand-in for ByteDance/Toutiao ads (Pangle) SDK's splash ad: a solid placeholder marked "Ad".
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import adnetwork.Placeholder;

/**
 * Once a listener is set it hears onAdShow; a click on the view is onAdClicked; unless the host
 * turned the SDK's countdown off, onAdTimeOver follows after five seconds.
 */
public class TTSplashAd {

    private final TextView view;
    private final Handler main;
    private boolean sdkCountdown = true;
    private AdInteractionListener listener;

    TTSplashAd(Context context, Handler main) {
        this.main = main;
        view = Placeholder.ad(context, Color.rgb(0x2E, 0x7D, 0x32));
        view.setTextSize(32);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(v, 1);
                }
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setNotAllowSdkCountdown() {
        sdkCountdown = false;
    }

    public void setSplashInteractionListener(final AdInteractionListener listener) {
        this.listener = listener;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(view, 1);
            }
        });
        if (sdkCountdown) {
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onAdTimeOver();
                }
            }, 5000);
        }
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
