// Stand-in for GDT (Tencent ads) SDK's splash ad: a solid placeholder marked "Ad".
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import adnetwork.Placeholder;

/**
 * fetchAndShowIn puts the ad in the container and reports loaded, present and exposure, then a
 * tick each second for five seconds and dismissed; a click on the ad is onADClicked, a click on
 * the skip view dismisses. An empty app id or slot id fails with onNoAD.
 */
public class SplashAD {

    /** The error code of a load without an app id or slot id. */
    public static final int ERROR_EMPTY_SLOT = 4001;
    private static final long SHOW_MILLIS = 5000;

    private final Context context;
    private final View skipView;
    private final String appId;
    private final String posId;
    private final SplashADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean dismissed;

    /**
     * fetchDelay is ignored here, while the GDT SDK gives up the fetch with onNoAD once that many
     * milliseconds pass.
     */
    public SplashAD(Context context, View skipView, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.skipView = skipView;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(ERROR_EMPTY_SLOT, "empty app id or slot id"));
                    return;
                }
                TextView view = Placeholder.ad(context, Color.rgb(0x15, 0x65, 0xC0));
                view.setTextSize(32);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
                if (skipView != null) {
                    skipView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });
                }
                container.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
                listener.onADPresent();
                listener.onADExposure();
                tick(SHOW_MILLIS);
            }
        });
    }

    private void tick(final long remaining) {
        if (dismissed) {
            return;
        }
        if (remaining <= 0) {
            dismiss();
            return;
        }
        listener.onADTick(remaining);
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick(remaining - 1000);
            }
        }, 1000);
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onADDismissed();
        }
    }
}
