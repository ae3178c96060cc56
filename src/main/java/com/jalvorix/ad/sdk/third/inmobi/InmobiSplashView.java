/*
 * A FrameLayout that tells one listener when it is detached from its window. InmobiSplashAdapter
 * adds it after the ad view and uses that signal to destroy the native ad unless a download is
 * running.
 */
package com.jalvorix.ad.sdk.third.inmobi;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class InmobiSplashView extends FrameLayout {

    private InmobiADlistener listener;

    public interface InmobiADlistener {
        void onViewDetached();
    }

    public InmobiSplashView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.onViewDetached();
        }
    }

    public void setOnInmobiADlistener(InmobiADlistener listener) {
        this.listener = listener;
    }
}
