/*
 * Delivers the native video ads that one load produced, as a list.
 */
package com.jalvorix.ad.sdk;

import java.util.List;

public interface JalvoRixVideoListener extends JalvoRixAdListener {

    void onVideoLoad(List<JalvoRixNativeVideo> ads);
}
