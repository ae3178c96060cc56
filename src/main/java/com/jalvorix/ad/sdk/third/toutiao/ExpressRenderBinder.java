/*
 * Attaches the interaction and dislike listeners to an express ad just before it renders, and adds
 * a download listener for interaction type 4. All of these share this binder's load listener.
 */
package com.jalvorix.ad.sdk.third.toutiao;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

class ExpressRenderBinder implements ExpressRenderCallback {
  final ExpressAdLoadListener loadListener;

  ExpressRenderBinder(ExpressAdLoadListener loadListener) {
    this.loadListener = loadListener;
  }

  @Override
  public void onRenderReady(TTNativeExpressAd ad) {
    ad.setExpressInteractionListener(new ExpressInteractionAdapter(this));
    // The template's context must be an Activity, or this cast throws ClassCastException.
    ad.setDislikeCallback((Activity) loadListener.template.getContext(), new DislikeAdapter(this, ad));
    if (ad.getInteractionType() == 4) {
      ad.setDownloadListener(new AppDownloadAdapter(this));
    }
  }
}
