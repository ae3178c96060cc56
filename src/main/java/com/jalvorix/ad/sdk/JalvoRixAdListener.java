package com.jalvorix.ad.sdk;

/**
 * What every ad listener hears when all channels have failed.
 */
public interface JalvoRixAdListener {

    void onFailed(int errorCode, String errorMessage);
}
