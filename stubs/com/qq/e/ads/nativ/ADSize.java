// Stand-in for GDT (Tencent ads) SDK's ADSize of express native ads: width and height (-2 = as the ad needs).
package com.qq.e.ads.nativ;

public class ADSize {

    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
