/*
 * Reward video ad entry point. The constructors pass the context or container and the
 * configuration to AdBase with a new RewardVideoProviderFactory. Each notify method forwards one
 * event, with any argument unchanged, to every listener in adListeners: load, exposure, bar click,
 * close, caching, completion, reward verification and failure. The class keeps no state of its
 * own, so callers decide when each event fires, and nothing here stops the same event from being
 * sent twice.
 */
package com.jalvorix.ad.sdk;

import android.content.Context;
import android.view.ViewGroup;

import com.jalvorix.ad.sdk.third.RewardVideoProviderFactory;

/**
 * 激励视频
 */

public class JalvoRixRewardVideo extends AdBase<JalvoRixRewardVideoListener> {


    public JalvoRixRewardVideo(Context context, AdConfiguration configuration) {
        super(context, configuration, new RewardVideoProviderFactory());
    }

    public JalvoRixRewardVideo(ViewGroup adContainer, AdConfiguration configuration) {
        super(adContainer, configuration, new RewardVideoProviderFactory());
    }

    public void notifyVideoComplete() {
        for (JalvoRixRewardVideoListener listener : adListeners) {
            listener.onVideoComplete();
        }
    }

    public void notifyLoad(JalvoRixRewardVideoAd rewardVideoAd) {
        for (JalvoRixRewardVideoListener listener : adListeners) {
            listener.onADLoad(rewardVideoAd);
        }
    }

    public void notifyExpose() {
        for (JalvoRixRewardVideoListener listener : adListeners) {
            listener.onADExpose();
        }
    }

    public void notifyBarClick() {
        for (JalvoRixRewardVideoListener listener : adListeners) {
            listener.onAdVideoBarClick();
        }
    }


    public void notifyVideoClose() {
        for (JalvoRixRewardVideoListener listener : adListeners) {
            listener.onVideoClose();
        }
    }

    public void notifyFailed(int code, String msg) {
        for (JalvoRixRewardVideoListener listener : adListeners) {
            listener.onFailed(code, msg);
        }
    }

    public void notifyVideoCached() {
        for (JalvoRixRewardVideoListener listener : adListeners) {
            listener.onVideoCached();
        }
    }

    /**
     * The verification result is passed through as given, so every listener sees the same true or
     * false.
     */
    public void notifyRewardVerify(boolean rewardVerify) {
        for (JalvoRixRewardVideoListener listener : adListeners) {
            listener.onRewardVerify(rewardVerify);
        }
    }
}
