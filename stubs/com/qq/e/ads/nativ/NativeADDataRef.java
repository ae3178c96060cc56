// Stand-in for GDT (Tencent ads) SDK's self-rendered native ad data: plain texts, no images.
package com.qq.e.ads.nativ;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The host draws the ad itself and tells the SDK of exposures and clicks (nothing here counts them).
 */
public class NativeADDataRef {

    private final String title;

    NativeADDataRef(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return "Ad";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImgUrl() {
        return "";
    }

    public List<String> getImgList() {
        return new ArrayList<>();
    }

    /** 2: a single image. */
    public int getAdPatternType() {
        return 2;
    }

    public boolean isAPP() {
        return false;
    }

    public void onExposured(View view) {
    }

    public void onClicked(View view) {
    }
}
