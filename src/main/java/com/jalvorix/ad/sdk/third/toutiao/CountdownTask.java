/*
 * Timer task for the splash countdown: each run posts a CountdownTick through UIThread, so the
 * tick's work is handed there rather than done on the Timer's background thread.
 */
package com.jalvorix.ad.sdk.third.toutiao;

import com.jalvorix.ad.sdk.JalvoRixSplash;
import com.jalvorix.ad.sdk.util.UIThread;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

    final ToutiaoSplashLoader loader;
    final JalvoRixSplash splash;
    final int position;

    CountdownTask(ToutiaoSplashLoader loader, JalvoRixSplash splash, int position) {
        this.loader = loader;
        this.splash = splash;
        this.position = position;
    }


    @Override
    public void run() {
        UIThread.getInstance().post(new CountdownTick(this));
    }
}
