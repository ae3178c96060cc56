/*
 * Returns a new BaiduVideoLoader for provider ID 6 and null for every other ID, so callers must
 * check the result for null.
 */
package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.AdBase;
import com.jalvorix.ad.sdk.third.baidu.BaiduVideoLoader;

/**
 * Only the Baidu provider is supported.
 */
public class BaiduProviderFactory implements AdHandlerFactory {

    @Override
    public AdHandler createHandler(AdBase jalvoRixObject, int providerID) {
       if (providerID == 6) {
           return new BaiduVideoLoader();

       } else {
           return null;
       }
    }
}
