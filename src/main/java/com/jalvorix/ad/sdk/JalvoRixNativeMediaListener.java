/*
 * Events of a native media ad: loaded with its controller, video start and end, and download
 * click.
 */
package com.jalvorix.ad.sdk;

public interface JalvoRixNativeMediaListener extends JalvoRixAdListener {

    void onADLoad(JalvoRixNativeMediaController controller);

    void onVideoStart();

    void onVideoEnd();

    void onDownloadClick();
}
