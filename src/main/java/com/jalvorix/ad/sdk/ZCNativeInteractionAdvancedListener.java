/*
 * Events of an advanced native ad: shown, clicked, or failed with an error code and message.
 */
package com.jalvorix.ad.sdk;

import com.jalvorix.ad.sdk.log.advanced.JalvoRixNativeAdvanced;

public interface ZCNativeInteractionAdvancedListener {

    void onAdShow(JalvoRixNativeAdvanced ad);

    void onAdClicked(JalvoRixNativeAdvanced ad);

    void onADError(int errorCode, String errorMessage);
}
