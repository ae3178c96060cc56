/*
 * Timer task for the splash countdown. Each time it fires, it posts a CountdownTick through
 * UIThread, so the tick's field updates and view changes run there and not on the Timer's own
 * thread.
 */
package com.jalvorix.ad.sdk.third.gdt;

import com.jalvorix.ad.sdk.JalvoRixSplash;
import com.jalvorix.ad.sdk.util.UIThread;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final GdtSplashAd loader;

    final JalvoRixSplash splash;

    final int position;

    CountdownTask(GdtSplashAd loader, JalvoRixSplash splash, int position) {
        this.loader = loader;
        this.splash = splash;
        this.position = position;
    }

    public void run() {
        UIThread.getInstance().post(new CountdownTick(this));
    }
}
