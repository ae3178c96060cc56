// Stand-in for ByteDance/Toutiao ads (Pangle) SDK's dislike dialog callback.
package com.bytedance.sdk.openadsdk;

/**
 * The SDK's interface also shows the dialog.
 */
public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
