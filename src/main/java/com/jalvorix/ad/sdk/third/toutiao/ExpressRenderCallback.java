/*
 * Hook that receives an express ad right before its render call.
 */
package com.jalvorix.ad.sdk.third.toutiao;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public interface ExpressRenderCallback {
  void onRenderReady(TTNativeExpressAd ad);
}
