// Stand-in for Baidu ads (mobads) SDK's banner listener.
package com.baidu.mobads;

public interface AdViewListener {
    void onAdReady(AdView view);

    void onAdShow();

    void onAdClick();

    void onAdFailed(String reason);

    void onAdClose();
}
