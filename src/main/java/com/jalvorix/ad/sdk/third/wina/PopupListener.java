/*
 * Callbacks for a popup ad: loaded with its item, failed with a code and message, clicked, and two
 * separate ways of closing.
 */
package com.jalvorix.ad.sdk.third.wina;

import com.jalvorix.ad.sdk.api.bean.ad.AdItem;

public interface PopupListener {

    void onFailed(int code, String msg);

    /** The user backed out of the dialog. */
    void onDismiss();

    /** The user pressed the close button. */
    void onClose();

    void onLoaded(AdItem item);

    void onClick();
}
