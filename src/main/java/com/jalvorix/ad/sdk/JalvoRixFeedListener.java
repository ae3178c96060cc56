package com.jalvorix.ad.sdk;

import java.util.List;

public interface JalvoRixFeedListener extends JalvoRixAdListener {

    void onFeedLoad(List<JalvoRixNative> ads);
}
