/*
 * Chooses a carousel handler on each call. Provider 6 gets a new CarouselAdapter and negative IDs
 * get null. Every other ID gets a new WinaLunBoLoader.
 */
package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.AdBase;
import com.jalvorix.ad.sdk.third.baidu.CarouselAdapter;
import com.jalvorix.ad.sdk.third.wina.WinaLunBoLoader;

/**
 * Picks a carousel loader by provider ID; negative IDs yield none.
 */
public class BaiduWinaProviderFactory implements AdHandlerFactory {


    @Override
    public AdHandler createHandler(AdBase jalvoRixObject, int providerID) {
        // The listed IDs and the final else build the same type, so an unlisted ID such as 7 also
        // gets a WinaLunBoLoader.
        if (providerID == 1 || providerID == 3 || providerID == 4
                || providerID == 11 || providerID == 12) {
            return new WinaLunBoLoader();

        } else if (providerID == 6) {

            return new CarouselAdapter();

        } else if (providerID < 0) {
            return null;

        } else {
            return new WinaLunBoLoader();
        }
    }

}
