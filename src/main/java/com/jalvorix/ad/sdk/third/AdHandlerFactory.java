/*
 * Maps a provider ID to the AdHandler that should serve the given ad object.
 */
package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.AdBase;

public interface AdHandlerFactory {

    AdHandler createHandler(AdBase adBase, int providerID);

}
