/*
 * A java.util.Timer task that drives the splash countdown once per period by posting a
 * CountdownTick to the UI thread.
 */
package com.jalvorix.ad.sdk.third.baidu;

import com.jalvorix.ad.sdk.JalvoRixSplash;
import com.jalvorix.ad.sdk.util.UIThread;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final SplashAdapter splashAdapter;
    final JalvoRixSplash splash;
    final int adType;

    CountdownTask(SplashAdapter splashAdapter, JalvoRixSplash splash, int adType) {
        super();
        this.splashAdapter = splashAdapter;
        this.splash = splash;
        this.adType = adType;
    }

    @Override
    public void run() {
        // Timer runs tasks on its own background thread, so the tick is posted to the UI thread,
        // where it can change views.
        UIThread.getInstance().post(new CountdownTick(this));
    }
}
