/*
 * Timer task for the InMobi splash countdown. Each run passes a CountdownTick to UIThread, so the
 * adapter's countdown and views are not changed on the Timer's own background thread.
 */
package com.jalvorix.ad.sdk.third.inmobi;

import com.jalvorix.ad.sdk.JalvoRixSplash;
import com.jalvorix.ad.sdk.util.UIThread;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

    final InmobiSplashAdapter adapter;
    final JalvoRixSplash splash;
    final int channel;

    CountdownTask(final InmobiSplashAdapter adapter, final JalvoRixSplash splash, final int channel) {
        this.adapter = adapter;
        this.splash = splash;
        this.channel = channel;
    }

    @Override
    public void run() {
        UIThread.getInstance().post(new CountdownTick(this));
    }
}
