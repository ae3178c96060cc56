/*
 * Returns a new splash handler on every call, chosen by provider ID. ID 0 gives
 * ToutiaoSplashLoader, 5 GdtSplashAd, 6 SplashAdapter, 8 InmobiSplashAdapter, and negative IDs
 * null. Every other ID gets a SplashChannel.
 */
package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.AdBase;
import com.jalvorix.ad.sdk.third.baidu.SplashAdapter;
import com.jalvorix.ad.sdk.third.gdt.GdtSplashAd;
import com.jalvorix.ad.sdk.third.inmobi.InmobiSplashAdapter;
import com.jalvorix.ad.sdk.third.toutiao.ToutiaoSplashLoader;
import com.jalvorix.ad.sdk.third.wina.SplashChannel;

/**
 * 
 * 说明 : 开屏
 * 
 */
public class MultiSdkProviderFactory implements AdHandlerFactory {

    @Override
    public AdHandler createHandler(AdBase jalvoRixObject, int providerID) {
       // ID 1 is tested on its own, yet it returns the same type as IDs 3, 4, 11 and 12.
       if (providerID == 1) {
           return new SplashChannel();

       } else if (providerID == 0) {
           return new ToutiaoSplashLoader();

       } else if (providerID == 5) {
           return new GdtSplashAd();

       } else if (providerID == 3 || providerID == 4 || providerID == 11 || providerID == 12) {
           return new SplashChannel();

       } else if (providerID == 6) {
           return new SplashAdapter();

       } else if (providerID == 8) {
           return new InmobiSplashAdapter();

       } else if (providerID < 0) {
           return null;

       } else {

           // Unknown non-negative IDs such as 2 or 9 get a SplashChannel here rather than null.
           return new SplashChannel();
       }
    }

}
