// Stand-in for Baidu ads (mobads) SDK's native H5 template ad: a solid placeholder marked "Ad".
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobad.feeds.RequestParameters;

import adnetwork.Placeholder;

/**
 * makeRequest fills the view with the ad and reports onAdDataLoaded and onAdShow (onAdFail without
 * an app id or place id); a click on the ad is onAdClick.
 */
public class BaiduNativeH5AdView extends FrameLayout {

    private final String placeId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private BaiduNativeH5EventListner listener;

    public BaiduNativeH5AdView(Context context, String placeId) {
        super(context);
        this.placeId = placeId;
    }

    public void setEventListener(BaiduNativeH5EventListner listener) {
        this.listener = listener;
    }

    public void makeRequest(RequestParameters parameters) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(AdView.getAppSid()) || TextUtils.isEmpty(placeId)) {
                    listener.onAdFail("error code 1040001: empty app id or place id");
                    return;
                }
                View ad = Placeholder.ad(getContext(), Color.rgb(0xC6, 0x28, 0x28));
                ad.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick();
                    }
                });
                removeAllViews();
                addView(ad);
                listener.onAdDataLoaded();
                listener.onAdShow();
            }
        });
    }

    /**
     * Records nothing in this stub, unlike the Baidu SDK, which reports the impression of the ad.
     */
    public void recordImpression() {
    }

    public interface BaiduNativeH5EventListner {
        void onAdShow();

        void onAdClick();

        void onAdFail(String message);

        void onAdDataLoaded();
    }
}
