// Stand-in for ByteDance/Toutiao ads (Pangle) SDK's TTAdNative: loads ads, answering on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {

    /** The error code of a load without an app id or slot id. */
    public static final int ERROR_EMPTY_SLOT = 40004;

    final Context context;
    private final String appId;
    final Handler main = new Handler(Looper.getMainLooper());

    TTAdNative(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    boolean invalid(AdSlot slot) {
        return TextUtils.isEmpty(appId) || TextUtils.isEmpty(slot.getCodeId());
    }

    /**
     * Answers with one splash ad, or onError when the app id or slot id is empty.
     */
    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeoutMillis) {
        // The timeout argument is ignored and onTimeout is never called here, while the Pangle SDK
        // fetches over the network and can time out.
        main.post(new Runnable() {
            @Override
            public void run() {
                if (invalid(slot)) {
                    listener.onError(ERROR_EMPTY_SLOT, "empty app id or slot id");
                } else {
                    listener.onSplashAdLoad(new TTSplashAd(context, main));
                }
            }
        });
    }

    /**
     * Answers with as many feed ads as the slot asks for, or onError when the app id or slot id
     * is empty.
     */
    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (invalid(slot)) {
                    listener.onError(ERROR_EMPTY_SLOT, "empty app id or slot id");
                    return;
                }
                List<TTFeedAd> ads = new ArrayList<>();
                // This stub always builds exactly the slot's count without any network fetch,
                // while the real SDK may fill fewer.
                for (int i = 1; i <= slot.getAdCount(); i++) {
                    ads.add(new TTFeedAd(context, i));
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    /**
     * Answers with the slot's count of express ads, or onError when the app id or slot id is empty.
     */
    public void loadNativeExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (invalid(slot)) {
                    listener.onError(ERROR_EMPTY_SLOT, "empty app id or slot id");
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < slot.getAdCount(); i++) {
                    ads.add(new TTNativeExpressAd(context));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    /**
     * Answers with one reward video ad, then onRewardVideoCached; or onError when the app id or
     * slot id is empty.
     */
    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (invalid(slot)) {
                    listener.onError(ERROR_EMPTY_SLOT, "empty app id or slot id");
                } else {
                    listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot, main));
                    // This stub reports the video as cached at once after load, whereas the SDK
                    // does so only when the video has downloaded.
                    listener.onRewardVideoCached();
                }
            }
        });
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
