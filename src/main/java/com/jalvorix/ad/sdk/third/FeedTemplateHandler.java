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
    public final void dispatch(AdBase obj, int providerID) {
        if (obj instanceof JalvoRixFeedTemplate) {
            handleFeedTemplate((JalvoRixFeedTemplate)obj, providerID);

        } else {
            obj.notifyFailed(providerID, 0, "object instanceof error");
        }
    }

    protected abstract void handleFeedTemplate(JalvoRixFeedTemplate obj, int providerID);

}
