// Stand-in for GDT (Tencent ads) SDK's unified native loader: plain ads, answered on the main thread.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {

    /** The error code of a load without an app id or slot id. */
    public static final int ERROR_EMPTY_SLOT = 4001;

    private final String appId;
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Answers with count single-image ads, or onNoAD when the app id or slot id is empty.
     */
    public void loadData(final int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(ERROR_EMPTY_SLOT, "empty app id or slot id"));
                    return;
                }
                List<NativeUnifiedADData> ads = new ArrayList<>();
                for (int i = 1; i <= count; i++) {
                    ads.add(new NativeUnifiedADData(i));
                }
                listener.onADLoaded(ads);
            }
        });
    }
}
