/*
 * Callbacks for a native ad being shown and clicked, with the view that was clicked.
 */
package com.jalvorix.ad.sdk;

import android.view.View;

public interface JalvoRixNativeInteractionListener {

    void onAdShow(JalvoRixNative ad);

    void onAdClicked(View view, JalvoRixNative ad);
}
