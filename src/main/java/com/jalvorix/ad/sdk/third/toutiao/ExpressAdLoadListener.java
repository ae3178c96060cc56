/*
 * Handles the Toutiao express feed result for one position of a JalvoRixFeedTemplate, with every
 * value it needs captured at construction. On success it records a success entry, hands the ads
 * and a new ExpressRenderBinder to the template, then reports the result map under templateCodeId.
 * The listener passes itself to that binder, which can read these package-private fields. On error
 * it logs, records a failure entry and notifies the failure.
 */
package com.jalvorix.ad.sdk.third.toutiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jalvorix.ad.sdk.JalvoRixFeedTemplate;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.util.ZCLogger;

import java.util.List;

class ExpressAdLoadListener implements TTAdNative.NativeExpressAdListener {
  final TTFeedTemplateLoader loader;
  final JalvoRixFeedTemplate template;
  final int position;
  /**
   * channelCodeId is the slot id written into each channel result, while templateCodeId is the
   * code the whole result map is reported under.
   */
  final String channelCodeId;
  final long startTime;
  final Context context;
  final String templateCodeId;

  ExpressAdLoadListener(TTFeedTemplateLoader loader, JalvoRixFeedTemplate feedTemplate, int position,
      String channelCodeId, long startTime, Context context, String templateCodeId) {
    this.loader = loader;
    this.template = feedTemplate;
    this.position = position;
    this.channelCodeId = channelCodeId;
    this.startTime = startTime;
    this.context = context;
    this.templateCodeId = templateCodeId;
  }

  @Override
  public void onError(int code, String message) {
    ZCLogger.e(TTFeedTemplateLoader.TAG, "ErrorCode:" + code + "--" + "ErrorMsg:" + message);
    // The failure code string is the position and code joined by "_", so position 2 with code
    // 40001 gives "2_40001". A code of zero or less gives "-1".
    template.addChannelResult(String.valueOf(position), AdApiClient.buildChannelResult(position, code > 0 ? (position + "_" + code) : "-1", 0, channelCodeId, startTime, 0));
    template.notifyFailed(position, code, message);
  }

  /**
   * Channel results are reported only after a successful load. A failed load records its result
   * but never reports it.
   */
  @Override
  public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
    template.addChannelResult(String.valueOf(position), AdApiClient.buildChannelResult(position, "1", 1, channelCodeId, startTime, 0));
    template.notifyTTFeedLoad(context, ads, new ExpressRenderBinder(this));
    AdApiClient.reportChannelResults(context, templateCodeId, -2, template.getChannelResultMap());
  }
}
