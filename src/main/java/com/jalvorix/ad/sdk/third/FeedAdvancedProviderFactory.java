/*
 * Maps a provider ID to a fresh feed-advanced loader, with Wina as the default for any
 * non-negative ID not named.
 */
package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.AdBase;
import com.jalvorix.ad.sdk.third.baidu.BaiduNativeLoader;
import com.jalvorix.ad.sdk.third.gdt.GdtFeedLoader;
import com.jalvorix.ad.sdk.third.toutiao.ToutiaoFeedLoader;
import com.jalvorix.ad.sdk.third.wina.WinaNativeLoader;

/**
 * Picks a loader by provider ID; negative IDs yield none.
 */
public class FeedAdvancedProviderFactory implements AdHandlerFactory {

    /**
     * Each call returns a new loader. IDs 5 and 10 both get GdtFeedLoader, and unlisted
     * non-negative IDs fall back to WinaNativeLoader.
     */
    @Override
    public AdHandler createHandler(AdBase jalvoRixObject, int providerID) {
        // ID 0 goes to the Toutiao loader; FeedProviderFactory has no such branch.
        if (providerID == 0) {
            return new ToutiaoFeedLoader();

        } else   if (providerID == 1 || providerID == 3
                || providerID == 4 || providerID == 11 || providerID == 12) {
            return new WinaNativeLoader();

        } else if (providerID == 5 || providerID == 10){
            return new GdtFeedLoader();

        } else if (providerID == 6){
            return new BaiduNativeLoader();

        } else if (providerID < 0) {
            return null;

        } else {
            return new WinaNativeLoader();
        }
    }

}
