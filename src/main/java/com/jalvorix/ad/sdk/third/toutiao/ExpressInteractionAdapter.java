/*
 * Passes the SDK's click, show and render-failure events for an express ad to the template. Click
 * and show events carry the position and channel code id held by the binder's load listener.
 */
package com.jalvorix.ad.sdk.third.toutiao;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jalvorix.ad.sdk.util.ZCLogger;

class ExpressInteractionAdapter implements TTNativeExpressAd.ExpressAdInteractionListener {
  final ExpressRenderBinder binder;

  ExpressInteractionAdapter(ExpressRenderBinder binder) {
    this.binder = binder;
  }

  @Override
  public void onAdClicked(View view, int type) {
    binder.loadListener.template.notifyADClicked(binder.loadListener.position, binder.loadListener.channelCodeId);
  }

  @Override
  public void onAdShow(View view, int type) {
    binder.loadListener.template.notifyADExposure(binder.loadListener.position, binder.loadListener.channelCodeId);
  }

  @Override
  public void onRenderFail(View view, String msg, int code) {
    // The error code is only logged; the template receives just the message.
    ZCLogger.e(TTFeedTemplateLoader.TAG, "onRenderFail:" + "ErrorCode:" + code + "--" + "ErrorMsg:" + msg);
    binder.loadListener.template.notifyRenderFail(msg);
  }

  @Override
  public void onRenderSuccess(View view, float width, float height) {
    // Success is only logged, at error level; no template callback fires for it.
    ZCLogger.e(TTFeedTemplateLoader.TAG, "onRenderSuccess:");
  }
}
