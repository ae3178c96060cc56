/*
 * Maps a provider ID to a fresh template feed loader: 0 Toutiao, 5 GDT, 6 Baidu, negative none,
 * all others Wina.
 */
package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.AdBase;
import com.jalvorix.ad.sdk.third.baidu.BaiduTemplateLoader;
import com.jalvorix.ad.sdk.third.gdt.GdtTemplateLoader;
import com.jalvorix.ad.sdk.third.toutiao.TTFeedTemplateLoader;
import com.jalvorix.ad.sdk.third.wina.WinaTemplateLoader;

/**
 * Picks a template loader by provider ID; negative IDs yield none.
 */
public class FeedTemplateProviderFactory implements AdHandlerFactory {

    /**
     * A new loader per call. ID 10 is not sent to a GDT loader here; it falls to WinaTemplateLoader
     * along with other unlisted non-negative IDs.
     */
    @Override
    public AdHandler createHandler(AdBase jalvoRixObject, int providerID) {
        // The Toutiao template loader is chosen for ID 0 only.
        if (providerID == 0) {
            return new TTFeedTemplateLoader();

        } else   if (providerID == 1 || providerID == 3
                || providerID == 4 || providerID == 11 || providerID == 12) {
            return new WinaTemplateLoader();


        } else if (providerID == 5) {
            return new GdtTemplateLoader();

        } else if (providerID == 6) {
            return new BaiduTemplateLoader();

        } else if (providerID < 0) {
            // Reached only by IDs below zero; null tells the caller no handler exists for that ID.
            return null;

        } else {
            return new WinaTemplateLoader();
        }
    }

}
