/*
 * Result of a WinaRequest load: on success, the ad list plus the full AdResult; otherwise an error
 * code and message.
 */
package com.jalvorix.ad.sdk.third.wina;

import com.jalvorix.ad.sdk.api.bean.ad.AdItem;
import com.jalvorix.ad.sdk.api.bean.ad.AdResult;

import java.util.List;

public interface WinaCallback {

    void onSuccess(List<AdItem> data, AdResult result);

    void onFailed(int code, String msg);
}
