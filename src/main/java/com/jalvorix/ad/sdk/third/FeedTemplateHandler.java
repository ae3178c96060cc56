package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.AdBase;
import com.jalvorix.ad.sdk.JalvoRixFeedTemplate;

/**
 * 模板信息流
 */
public abstract class FeedTemplateHandler implements AdHandler {

    @Override
    public void release() {

    }

    /**
     * Objects other than JalvoRixFeedTemplate are reported via notifyFailed with code 0 rather than
     * being cast.
     */
    @Override
    public final void dispatch(AdBase base, int providerID) {
        if (base instanceof JalvoRixFeedTemplate) {
            handleFeedTemplate((JalvoRixFeedTemplate) base, providerID);

        } else {
            base.notifyFailed(providerID, 0, "object instanceof error");
        }
    }

    protected abstract void handleFeedTemplate(JalvoRixFeedTemplate feedTemplate, int providerID);

}
