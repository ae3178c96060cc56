/*
 * Holds one bound express ad and exposes it through the app's native ad view interface. render
 * first lets an optional callback attach listeners, then starts the SDK render. Until bind is
 * called, destroy and render do nothing.
 */
package com.jalvorix.ad.sdk.third.toutiao;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jalvorix.ad.sdk.IJalvoRixNativeAdView;

public class TTNativeExpressAdView implements IJalvoRixNativeAdView {

  private Context context;
  private TTNativeExpressAd expressAd;
  private ExpressRenderCallback renderCallback;

  public void bind(Context context, TTNativeExpressAd ttNativeExpressAd) {
    this.context = context;
    this.expressAd = ttNativeExpressAd;
  }

  @Override
  public void destroy() {
    if (expressAd != null) {
      expressAd.destroy();
    }
  }

  @Override
  public View getOriginalView() {
    // When no ad is bound, each call returns a new empty FrameLayout.
    return expressAd != null ? expressAd.getExpressAdView() : new FrameLayout(context);
  }

  @Override
  public void render() {
    if (expressAd != null) {
      // The callback runs before render so that any listeners it sets are in place when rendering
      // starts.
      if (renderCallback != null) {
        renderCallback.onRenderReady(expressAd);
      }
      expressAd.render();
    }
  }

  public void setRenderCallback(ExpressRenderCallback callback) {
    this.renderCallback = callback;
  }
}
