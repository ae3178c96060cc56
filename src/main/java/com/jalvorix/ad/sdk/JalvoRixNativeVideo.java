/*
 * Gives one native video ad's texts, image and logo URLs, interaction type and underlying
 * NativeResponse. It also supplies the view to play it in. handleClick takes the view the person
 * clicked.
 */
package com.jalvorix.ad.sdk;

import android.content.Context;
import android.view.View;

import com.baidu.mobad.feeds.NativeResponse;

/**
 * One video ad: the host shows getVideoView and calls render once it is on screen.
 */
public interface JalvoRixNativeVideo {

    NativeResponse getNativeResponse();

    String getAdLogoUrl();

    String getAdTxtLogoUrl();

    String getDescription();

    String getIconUrl();

    String getImageUrl();

    int getInteractionType();

    String getTitle();

    IJalvoRixNativeVideoView getVideoView(Context context);

    void handleClick(View view);

    void render(View view);
}
