// Stand-in for Baidu ads SDK's BaiduNative: native ad requests, answered on the main thread.
package com.baidu.mobad.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * makeRequest answers onNativeLoad with one ad of each material type (image, video, HTML); the
 * caller keeps those it shows. An empty place id fails with onNativeFail.
 */
public class BaiduNative {

    private final Context context;
    private final String placeId;
    private final BaiduNativeNetworkListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public BaiduNative(Context context, String placeId, BaiduNativeNetworkListener listener) {
        this.context = context;
        this.placeId = placeId;
        this.listener = listener;
    }

    public void makeRequest(RequestParameters parameters) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placeId)) {
                    listener.onNativeFail(NativeErrorCode.LOAD_AD_FAILED);
                    return;
                }
                List<NativeResponse> ads = new ArrayList<>();
                for (NativeResponse.MaterialType type : NativeResponse.MaterialType.values()) {
                    ads.add(new NativeResponse(context, type));
                }
                listener.onNativeLoad(ads);
            }
        });
    }

    public interface BaiduNativeNetworkListener {
        void onNativeFail(NativeErrorCode code);

        void onNativeLoad(List<NativeResponse> ads);
    }
}
