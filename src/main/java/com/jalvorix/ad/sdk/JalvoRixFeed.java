package com.jalvorix.ad.sdk;

import android.content.Context;

import com.jalvorix.ad.sdk.third.FeedProviderFactory;

import java.util.List;

/**
 * 信息流: the channel's ads reach the caller as JalvoRixNative items, which the caller lays out.
 */
public class JalvoRixFeed extends AdBase<JalvoRixFeedListener> {

    public JalvoRixFeed(Context context, AdConfiguration configuration) {
        super(context, configuration, new FeedProviderFactory());
    }

    public void notifyFeedLoad(List<JalvoRixNative> ads) {
        for (JalvoRixFeedListener listener : adListeners) {
            listener.onFeedLoad(ads);
        }
    }
}
