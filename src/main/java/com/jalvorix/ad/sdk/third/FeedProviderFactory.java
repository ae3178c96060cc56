/*
 * Maps a provider ID to a fresh self-rendered feed loader: 5 picks GDT, 6 picks Baidu, negative
 * picks none and everything else picks Wina.
 */
package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.AdBase;
import com.jalvorix.ad.sdk.third.baidu.BaiduFeedLoader;
import com.jalvorix.ad.sdk.third.gdt.GdtNativeFeedLoader;
import com.jalvorix.ad.sdk.third.wina.WinaNativeFeedLoader;

/**
 * Picks a loader by provider ID; negative IDs yield none.
 */
public class FeedProviderFactory implements AdHandlerFactory {

    /**
     * Always a new loader per call. IDs 0, 10 and other unlisted non-negative IDs fall back to
     * WinaNativeFeedLoader.
     */
    @Override
    public AdHandler createHandler(AdBase jalvoRixObject, int providerID) {
       // These explicit Wina IDs return the same class as the final else, so results depend only
       // on the GDT, Baidu and negative checks.
       if (providerID == 1 || providerID == 3 || providerID == 4
               || providerID == 11 || providerID == 12) {
           return new WinaNativeFeedLoader();

       } else if (providerID == 5) {
           return new GdtNativeFeedLoader();

       } else if (providerID == 6) {
           return new BaiduFeedLoader();

       } else if (providerID < 0) {
           return null;

       } else {
           return new WinaNativeFeedLoader();
       }
    }
}
