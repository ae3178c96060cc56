// Stand-in for Baidu ads (mobads) SDK's native ad: plain texts and a solid placeholder image.
package com.baidu.mobad.feeds;

import android.view.View;

public class NativeResponse {

    /** A solid grey picture. */
    private static final String IMAGE = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAJCAIAAAC0SDtlAAAAFElEQVR42mOYsGQdSYhhVMOg0AAAhZAPMMFmfFIAAAAASUVORK5CYII=";

    private final int index;

    NativeResponse(int index) {
        this.index = index;
    }

    public String getTitle() {
        return "Baidu Ad " + index;
    }

    public String getDesc() {
        return "Ad";
    }

    public String getIconUrl() {
        return IMAGE;
    }

    public String getImageUrl() {
        return IMAGE;
    }

    public boolean isDownloadApp() {
        return false;
    }

    public void recordImpression(View view) {
    }

    public void handleClick(View view) {
    }
}
