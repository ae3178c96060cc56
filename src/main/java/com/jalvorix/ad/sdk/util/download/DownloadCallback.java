/*
 * Receives the absolute path of a finished download; VideoCacheManager calls it on the main thread
 * and only on success.
 */
package com.jalvorix.ad.sdk.util.download;

public interface DownloadCallback {

    void onSuccess(String path);
}
