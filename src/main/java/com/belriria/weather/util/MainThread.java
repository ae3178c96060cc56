/*
 * Gives process-wide access to a Handler bound to the main looper, so any thread can post, delay
 * or cancel work that then runs on the UI thread.
 */
package com.belriria.weather.util;

import android.os.Handler;
import android.os.Looper;

public class MainThread {

    private final Handler handler;

    /**
     * The holder class loads on the first getInstance call, so the instance is created lazily and
     * once, without locking.
     */
    private static class SingletonHolder {
        private static final MainThread INSTANCE = new MainThread();
    }

    public static MainThread getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Removes only pending posts of this exact Runnable object; a run already in progress is not
     * stopped.
     */
    public void removeCallbacks(Runnable runnable) {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    private MainThread() {
        handler = new Handler(Looper.getMainLooper());
    }

    public void post(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        }
    }

    public void postDelayed(Runnable runnable, long delayMills) {
        if (handler != null) {
            handler.postDelayed(runnable, delayMills);
        }
    }
}
