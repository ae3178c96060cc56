package com.jalvorix.ad.sdk;

/**
 * Hears an app ad's download; no channel reports one yet.
 */
public interface JalvoRixDownloadListener {
}
