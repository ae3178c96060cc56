/*
 * Events of a carousel ad: shown and clicked.
 */
package com.jalvorix.ad.sdk;

public interface JalvoRixLunBoListener extends JalvoRixAdListener {

    void onAdShown();

    void onAdClick();
}
