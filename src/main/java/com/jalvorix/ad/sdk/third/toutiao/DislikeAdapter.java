/*
 * Tells the template that an express ad's view was closed when a dislike reason is chosen;
 * cancelling the dislike dialog does nothing.
 */
package com.jalvorix.ad.sdk.third.toutiao;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

class DislikeAdapter implements TTAdDislike.DislikeInteractionCallback {
  final TTNativeExpressAd expressAd;
  final ExpressRenderBinder binder;

  DislikeAdapter(ExpressRenderBinder binder, TTNativeExpressAd expressAd) {
    this.binder = binder;
    this.expressAd = expressAd;
  }

  @Override
  public void onSelected(int position, String value) {
    // The chosen reason's position and value are ignored; only the view identifies which ad
    // closed.
    binder.loadListener.template.notifyADClosed(expressAd.getExpressAdView());
  }

  @Override
  public void onCancel() {}
}
