package com.jalvorix.ad.sdk;

import android.content.Context;

import com.jalvorix.ad.sdk.log.advanced.JalvoRixNativeAdvanced;
import com.jalvorix.ad.sdk.third.FeedAdvancedProviderFactory;

import java.util.List;

/**
 * Native ads that the host renders itself (feed advanced).
 */
public class JalvoRixFeedAdvanced extends AdBase<JalvoRixFeedAdvancedListener> {

    public JalvoRixFeedAdvanced(Context context, AdConfiguration configuration) {
        super(context, configuration, new FeedAdvancedProviderFactory());
    }

    public void notifyLoaded(int providerID, String posId, List<JalvoRixNativeAdvanced> ads) {
        for (JalvoRixFeedAdvancedListener listener : adListeners) {
            listener.onFeedLoad(ads);
        }
    }
}
