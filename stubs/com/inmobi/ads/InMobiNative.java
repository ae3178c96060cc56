// Stand-in for the InMobi SDK's native ad: a solid placeholder marked "Ad".
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import adnetwork.Placeholder;

/**
 * load answers onAdLoadSucceeded (or onAdLoadFailed without an account id or with a placement id
 * of 0); the primary view reports onAdImpressed when attached and onAdClicked when clicked.
 */
public class InMobiNative {

    private final long placementId;
    private final NativeAdEventListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Downloader downloader = new Downloader();
    private boolean ready;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * The flag is ignored in this stub, unlike the InMobi SDK, where it switches the ad's in-app
     * downloader on or off.
     */
    public void setDownloaderEnabled(boolean enabled) {
    }

    public void load() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(InMobiSdk.getAccountId()) || placementId == 0) {
                    listener.onAdLoadFailed(InMobiNative.this, new InMobiAdRequestStatus("NO_FILL: empty account id or placement id"));
                    return;
                }
                ready = true;
                listener.onAdLoadSucceeded(InMobiNative.this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * This stub builds a new placeholder on each call and ignores convertView, parent and width,
     * unlike the InMobi SDK, which renders the loaded ad's content.
     */
    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) {
        TextView view = Placeholder.ad(context, Color.rgb(0x6A, 0x1B, 0x9A));
        view.setTextSize(32);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(InMobiNative.this);
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdImpressed(InMobiNative.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    public Downloader getDownloader() {
        return downloader;
    }

    public void destroy() {
        ready = false;
    }

    /**
     * The app download an ad may start; the stand-in starts none, so it stays idle.
     */
    public static class Downloader {
        public int getDownloadStatus() {
            return -1;
        }

        public int getDownloadProgress() {
            return 0;
        }
    }
}
