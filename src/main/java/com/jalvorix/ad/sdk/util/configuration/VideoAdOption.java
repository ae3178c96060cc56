/*
 * An immutable option whose muted value is fixed when it is constructed.
 */
package com.jalvorix.ad.sdk.util.configuration;

/**
 * How the host wants ad videos played.
 */
public class VideoAdOption {

    private final boolean muted;

    public VideoAdOption(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }
}
