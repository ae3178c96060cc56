/*
 * Returns a reward video handler by provider ID. IDs 5 and 0 get GDT and Toutiao loaders that are
 * created once and then reused for later calls on this factory. Negative IDs get null, and every
 * other ID gets a new RewardVideoLoader.
 */
package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.AdBase;
import com.jalvorix.ad.sdk.third.gdt.GdtRewardVideoAdapter;
import com.jalvorix.ad.sdk.third.toutiao.ToutiaoRewardVideoLoader;
import com.jalvorix.ad.sdk.third.wina.rewardvideo.RewardVideoLoader;

/**
 * Picks a reward video loader by provider ID; GDT and Toutiao loaders are reused.
 */
public class RewardVideoProviderFactory implements AdHandlerFactory {

    /**
     * Both fields are filled lazily, and every caller asking for that ID receives the same object.
     */
    private GdtRewardVideoAdapter gdtRewardProvider;
    private ToutiaoRewardVideoLoader toutiaoRewardProvider;

    @Override
    public AdHandler createHandler(AdBase adBase, int providerID) {
        if (providerID == 1 || providerID == 3 || providerID == 4
                || providerID == 11 || providerID == 12) {

            // Unlike IDs 5 and 0, these IDs get a fresh loader on each call.
            return new RewardVideoLoader();
        } else if (providerID == 5) {

            if (gdtRewardProvider == null) {
                gdtRewardProvider = new GdtRewardVideoAdapter();
            }
            return gdtRewardProvider;

        } else if (providerID == 0) {

            if (toutiaoRewardProvider == null) {
                toutiaoRewardProvider = new ToutiaoRewardVideoLoader();
            }
            return toutiaoRewardProvider;

        } else if (providerID < 0) {

            return null;
        } else {

            return new RewardVideoLoader();
        }
    }

}
