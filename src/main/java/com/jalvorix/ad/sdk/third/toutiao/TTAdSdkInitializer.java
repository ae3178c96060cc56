/*
 * Initializes the ad SDK at most once per process and returns its ad manager. The first successful
 * caller's app id and configuration decide the SDK settings.
 */
package com.jalvorix.ad.sdk.third.toutiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.util.ActivityUtils;
import com.jalvorix.ad.sdk.util.ZCLogger;

public class TTAdSdkInitializer {

  /**
   * Set only after TTAdSdk.init returns, so if init throws it stays false and the next call tries
   * again.
   */
  public static boolean initialized = false;

  public static TTAdManager initAndGetAdManager(Context context, String appId,
      AdConfiguration adConfiguration) {
    // Later calls skip init, so their appId and configuration are ignored. If the first call uses
    // app id A and a second uses B, both get the manager set up for A.
    if (!initialized) {
      // Both the SDK init and the app-name lookup in buildAdConfig use the application context.
      TTAdSdk.init(context.getApplicationContext(), buildAdConfig(context.getApplicationContext(), appId, adConfiguration));
      initialized = true;
    }
    return TTAdSdk.getAdManager();
  }

  private static TTAdConfig buildAdConfig(Context context, String appId, AdConfiguration adConfiguration) {
    return new TTAdConfig.Builder()
            .appId(appId)
            .useTextureView(adConfiguration.isUseTextureView())
            .appName(ActivityUtils.getAppName(context))
            .titleBarTheme(0)
            .allowShowNotify(true)
            .allowShowPageWhenScreenLock(false)
            .debug(ZCLogger.DEBUG)
            .directDownloadNetworkType(4)
            .supportMultiProcess(false)
            .data(adConfiguration.getExtraData())
            .keywords(adConfiguration.getKeywords())
            .paid(adConfiguration.isPaid())
            .build();
  }
}
