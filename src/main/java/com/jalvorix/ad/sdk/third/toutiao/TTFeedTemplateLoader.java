/*
 * Loads express feed-template ads for one template slot. It first looks up the cached code-id
 * mapping for the template's code id and position. If that mapping lacks an app id or slot id, it
 * asks the server for the mapping, saves a usable reply and continues, or else reports failure.
 * With a mapping in hand, it initializes the SDK under the mapped app id and requests express ads
 * for the mapped slot, passing the results to an ExpressAdLoadListener.
 */
package com.jalvorix.ad.sdk.third.toutiao;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.JalvoRixFeedTemplate;
import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.model.mapping.AdChannelConfig;
import com.jalvorix.ad.sdk.api.model.mapping.AdResponse;
import com.jalvorix.ad.sdk.third.FeedTemplateHandler;
import com.jalvorix.ad.sdk.util.DensityUtil;
import com.jalvorix.ad.sdk.util.ZCLogger;

public class TTFeedTemplateLoader extends FeedTemplateHandler {
  static final String TAG = "c";

  /**
   * Starts false and is not read or changed anywhere in this class.
   */
  boolean downloadStarted = false;

  @Override
  protected void handleFeedTemplate(JalvoRixFeedTemplate feedTemplate, int position) {
    AdResponse adResponse = AdApiClient.getCachedResponse(feedTemplate.getContext(), position, feedTemplate.getAdConfiguration().getCodeId());
    // The cache counts only when it has a channel config with a non-empty app id and slot id;
    // anything less triggers a fresh mapping request.
    if (adResponse == null || adResponse.getChannelConfig() == null || TextUtils.isEmpty(adResponse.getChannelConfig().getAppId()) || TextUtils.isEmpty(adResponse.getChannelConfig().getSlotId())) {
      AdApiClient.requestCodeIdMapping(feedTemplate.getContext(), position, feedTemplate.getAdConfiguration().getCodeId(), new APICallback<AdResponse>() {
        @Override
        public void onResult(AdResponse result) {

        }

        @Override
        public void onSuccess(String rawResult, AdResponse result) {
          super.onSuccess(rawResult, result);

          AdChannelConfig channelConfig = result.getChannelConfig();
          if (channelConfig != null
              && !TextUtils.isEmpty(channelConfig.getAppId())
              && !TextUtils.isEmpty(channelConfig.getSlotId())) {
            // The key is the code id with the position appended, so code id "abc" at position 2 is
            // stored under "abc2". Only replies with a usable config are saved.
            AdApiClient.saveCodeMapping(feedTemplate.getContext(), feedTemplate.getAdConfiguration().getCodeId() + position, rawResult);
            loadTemplate(feedTemplate, position, channelConfig.getAppId(), channelConfig.getSlotId(), feedTemplate.getAdConfiguration().getCodeId(), channelConfig);
          } else {
            // A reply without an app id or slot id is reported with code 0.
            feedTemplate.notifyFailed(position, 0, "codeId mapping failed");
          }
        }

        @Override
        public void onFailure(int code, String message) {
          feedTemplate.notifyFailed(position, code, message);
        }
      });
    } else {
      loadTemplate(feedTemplate, position, adResponse.getChannelConfig().getAppId(), adResponse.getChannelConfig().getSlotId(), feedTemplate.getAdConfiguration().getCodeId(), adResponse.getChannelConfig());
    }
  }

  /**
   * channelCodeId receives the mapped slot id, while templateCodeId keeps the template's own code
   * id.
   */
  private void loadTemplate(final JalvoRixFeedTemplate feedTemplate, final int position, String appId, final String channelCodeId, final String templateCodeId, AdChannelConfig channelConfig) {
    final Context context;

    try {
      context = feedTemplate.getContext();
      long startTime = System.currentTimeMillis();
      AdConfiguration adConfiguration = feedTemplate.getAdConfiguration();
      // Clamps the requested count to the range 1 to 3: 0 becomes 1, 5 becomes 3, and 2 stays 2.
      int adCount = Math.max(1, Math.min(adConfiguration.getAdCount(), 3));

      TTAdManager ttAdManager = TTAdSdkInitializer.initAndGetAdManager(context, appId, adConfiguration);
      TTAdNative adNative = ttAdManager.createAdNative(feedTemplate.getContext().getApplicationContext());

      // The accepted width is the template width converted from dp to pixels, and the height
      // passed is 0.
      AdSlot adSlot = new AdSlot.Builder()
          .setCodeId(channelCodeId)
          .setSupportDeepLink(true)
          .setAdCount(adCount)
          .setExpressViewAcceptedSize(DensityUtil.dip2px(context, adConfiguration.getTemplateWidth()),0)
          .build();

      adNative.loadNativeExpressAd(adSlot, new ExpressAdLoadListener(this,
          feedTemplate, position, channelCodeId, startTime, context, templateCodeId));
    } catch (Exception e) {
      e.printStackTrace();
      feedTemplate.notifyFailed(position, 0, e.getMessage());
    } catch (Error e) {
      e.printStackTrace();
      feedTemplate.notifyFailed(position, 0, e.getMessage() + ":" + e.getClass().getSimpleName());
      ZCLogger.e(TAG, "Error" + "--" + "e.getMessage():" + e.getMessage() + "--" + "e.getClass().getSimpleName():" + e.getClass().getSimpleName());
    }
  }

}
