/*
 * Maps a provider ID to a fresh interstitial handler; there is no ID 0 branch, so 0 falls to Wina
 * with the other unlisted non-negative IDs.
 */
package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.AdBase;
import com.jalvorix.ad.sdk.third.baidu.InterstitialAdapter;
import com.jalvorix.ad.sdk.third.gdt.GdtInterstitialAd;
import com.jalvorix.ad.sdk.third.gdt.GdtInterstitialLoader;
import com.jalvorix.ad.sdk.third.wina.WinaInterstitialLoader;

/**
 * 插屏
 */
public class InterstitialProviderFactory implements AdHandlerFactory {
    /**
     * Returns a new loader per call. IDs 5 and 10 get different GDT classes, and unlisted
     * non-negative IDs fall back to WinaInterstitialLoader.
     */
    @Override
    public AdHandler createHandler(AdBase jalvoRixObject, int providerID) {
       if (providerID == 1 || providerID == 3 || providerID == 4
               || providerID == 11 || providerID == 12) {
           return new WinaInterstitialLoader();

       } else if (providerID == 5) {
           return new GdtInterstitialLoader();

       } else if (providerID == 6) {
           // ID 6 uses InterstitialAdapter from the Baidu package.
           return new InterstitialAdapter();

       } else if (providerID == 10) {

           // ID 10 gets GdtInterstitialAd while ID 5 gets GdtInterstitialLoader, both from the gdt
           // package.
           return new GdtInterstitialAd();
       } else if (providerID < 0) {
           return null;

       } else {
           return new WinaInterstitialLoader();
       }
    }

}
