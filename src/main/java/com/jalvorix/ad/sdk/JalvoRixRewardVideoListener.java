/*
 * Reward video events: load, caching, exposure, bar click, completion, reward check and close.
 */
package com.jalvorix.ad.sdk;

public interface JalvoRixRewardVideoListener extends JalvoRixAdListener {

    void onADLoad(JalvoRixRewardVideoAd rewardVideoAd);

    void onVideoCached();

    void onADExpose();

    void onAdVideoBarClick();

    void onVideoComplete();

    void onRewardVerify(boolean rewardVerify);

    void onVideoClose();
}
