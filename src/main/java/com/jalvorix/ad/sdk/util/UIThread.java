/*
 * Holds one Handler on the main looper, shared through a static instance, so any thread can queue
 * work for the UI thread; posted runnables run in order, and delayed ones run after their delay in
 * milliseconds.
 */
package com.jalvorix.ad.sdk.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public final class UIThread {

    private static final UIThread INSTANCE = new UIThread();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static UIThread getInstance() {
        return INSTANCE;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
