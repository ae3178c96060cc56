// Stand-in for GDT (Tencent ads) SDK's VideoOption: how native ad videos play.
package com.qq.e.ads.cfg;

public class VideoOption {

    /**
     * Nothing in this stub reads these options, unlike the SDK, which applies them to how native
     * ad videos play.
     */
    private int autoPlayPolicy;
    private boolean autoPlayMuted = true;
    private boolean detailPageMuted;

    public static class Builder {
        private final VideoOption option = new VideoOption();

        public Builder setAutoPlayPolicy(int policy) {
            option.autoPlayPolicy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            option.autoPlayMuted = muted;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            option.detailPageMuted = muted;
            return this;
        }

        public VideoOption build() {
            return option;
        }
    }
}
