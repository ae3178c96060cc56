package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.AdBase;
import com.jalvorix.ad.sdk.third.wina.RewardVideoChannel;

/**
 * Reuses one Wina handler for the known provider IDs; other IDs get a new one.
 */
public class WinaOnlyProviderFactory implements AdHandlerFactory {

    private RewardVideoChannel winaHandler;

    /**
     * IDs 1, 3, 4, 11 and 12 share one cached RewardVideoChannel; other non-negative IDs each get
     * a fresh, uncached one.
     */
    @Override
    public AdHandler createHandler(AdBase adBase, int providerID) {
        if (providerID == 1 || providerID == 3 || providerID == 4
                || providerID == 11 || providerID == 12) {
            if (winaHandler == null) {

                winaHandler = new RewardVideoChannel();
            }
            return winaHandler;
        }

        if (providerID < 0) {
            return null;
        } else {

            return new RewardVideoChannel();
        }
    }

}
