package com.jalvorix.ad.sdk;

import com.jalvorix.ad.sdk.log.advanced.JalvoRixNativeAdvanced;

import java.util.List;

public interface JalvoRixFeedAdvancedListener extends JalvoRixAdListener {

    void onFeedLoad(List<JalvoRixNativeAdvanced> ads);
}
