/*
 * Contract for a provider-specific ad handler: dispatch an ad request, then release.
 */
package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.AdBase;

public interface AdHandler {

    void dispatch(AdBase base, int providerID);

    void release();

}
