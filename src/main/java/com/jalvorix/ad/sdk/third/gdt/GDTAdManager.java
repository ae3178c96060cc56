/*
 * Process-wide singleton, created lazily through a holder class, that supplies GDT video settings.
 * buildVideoOption builds one VideoOption with auto-play policy 0 and mute flags from the given
 * option. getNetworkType maps an auto-play policy to a network type and checks the WiFi connection
 * only for policy 0.
 */
package com.jalvorix.ad.sdk.third.gdt;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qq.e.ads.cfg.VideoOption;
import com.jalvorix.ad.sdk.util.configuration.VideoAdOption;

public class GDTAdManager {

    private static class LazyHolder {
        private static final GDTAdManager INSTANCE = new GDTAdManager();
    }

    public static GDTAdManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    private GDTAdManager() {

    }

    private VideoOption videoOption;

    public VideoOption buildVideoOption(VideoAdOption videoAdOption) {
        // Only the first call builds the option; later calls return the cached one and ignore
        // their argument, including a different mute setting.
        if (videoOption == null) {
            VideoOption.Builder builder = new VideoOption.Builder();

            builder.setAutoPlayPolicy(0);

            // A null option leaves the builder's mute defaults in place.
            if (videoAdOption != null) {
                builder.setAutoPlayMuted(videoAdOption.isMuted());
                builder.setDetailPageMuted(videoAdOption.isMuted());
            }

            videoOption = builder.build();
        }
        return videoOption;
    }

    /**
     * 1--- WiFi，2--- 非WiFi
     */
    public int getNetworkType(int autoPlayPolicy, Context context) {
        // Policy 1 gives 1 and policy 2 gives 2. Policy 0 gives 1 when WiFi is connected, 2
        // otherwise or when there is no ConnectivityManager, and 0 if the lookup throws. Any other
        // policy gives 0.
        switch (autoPlayPolicy) {
            case 1:
                return 1;
            case 0:

                try {
                    ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                    if (connectivity == null) {
                        return 2;
                    }

                    NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if (info != null && info.isConnected()) {
                        return 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }

                return 2;
            case 2:
                return 2;
        }

        return 0;


    }
}
