/*
 * Marks the loader's downloadStarted flag when the SDK reports an active download for an express
 * ad, and ignores every other download callback. The loader is reached through the binder's load
 * listener, so all ads bound through that listener share the flag.
 */
package com.jalvorix.ad.sdk.third.toutiao;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

class AppDownloadAdapter implements TTAppDownloadListener {
  final ExpressRenderBinder binder;

  AppDownloadAdapter(ExpressRenderBinder binder) {
    this.binder = binder;
  }

  @Override
  public void onIdle() {}

  @Override
  public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
    // Once set, the flag is never cleared here, so later progress callbacks leave it unchanged.
    if (!binder.loadListener.loader.downloadStarted) {
      binder.loadListener.loader.downloadStarted = true;
    }
  }

  @Override
  public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {}

  @Override
  public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {}

  @Override
  public void onDownloadFinished(long totalBytes, String fileName, String appName) {}

  @Override
  public void onInstalled(String fileName, String appName) {}
}
