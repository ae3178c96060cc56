/*
 * Returns a banner handler for a provider ID. For IDs 5, 6, 10 and the listed Wina IDs, one
 * instance per provider is cached in fields, so repeated calls on this factory return the same
 * object. The first call also builds a ZCAdInnerView from the ad's context and attaches it to that
 * ad. Later calls skip this, even for a different AdBase.
 */
package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.AdBase;
import com.jalvorix.ad.sdk.third.baidu.BaiduBannerLoader;
import com.jalvorix.ad.sdk.third.gdt.GdtBannerAdapter;
import com.jalvorix.ad.sdk.third.gdt.GdtNativeBannerLoader;
import com.jalvorix.ad.sdk.third.wina.WinaBannerLoader;
import com.jalvorix.ad.sdk.view.ZCAdInnerView;

/**
 * Banner
 */
public class BannerProviderFactory implements AdHandlerFactory {

    /**
     * These stay null until their provider ID is first requested, then hold the shared instance.
     */
    private GdtBannerAdapter gdtBannerProvider;
    private GdtNativeBannerLoader gdtNativeBannerProvider;
    private BaiduBannerLoader baiduBannerProvider;
    private WinaBannerLoader winaProvider;
    private ZCAdInnerView innerView;

    @Override
    public AdHandler createHandler(AdBase adBase, int providerID) {
        // This runs before any ID check, so a first call with a negative ID still creates and
        // attaches the view before returning null.
        if(innerView == null){
            innerView = new ZCAdInnerView(adBase.getContext());
            adBase.setBannerInnerView(innerView);
        }
        if (providerID == 1 || providerID == 3 || providerID == 4
                || providerID == 11 || providerID == 12) {
            if (winaProvider == null) {
                winaProvider = new WinaBannerLoader();
            }
            return winaProvider;

        } else if (providerID == 5) {

            if (gdtBannerProvider == null) {
                gdtBannerProvider = new GdtBannerAdapter();
            }
            return gdtBannerProvider;

        } else if (providerID == 6) {

            if (baiduBannerProvider == null) {
                baiduBannerProvider = new BaiduBannerLoader();
            }
            return baiduBannerProvider;

        } else if (providerID == 10){

            if(gdtNativeBannerProvider == null){
                gdtNativeBannerProvider = new GdtNativeBannerLoader();
            }
            return gdtNativeBannerProvider;

        } else if (providerID < 0) {
            return null;

        } else {
            // Unlisted non-negative IDs such as 2 or 7 get a fresh WinaBannerLoader on every call,
            // not the cached winaProvider.
            return new WinaBannerLoader();
        }
    }

}
