/*
 * Runs one countdown step on the UI thread for the SplashAdapter, updating its remaining time,
 * skip label and tick callback, and dismissing the splash when the time reaches zero.
 */
package com.jalvorix.ad.sdk.third.baidu;

class CountdownTick implements Runnable {
    final CountdownTask task;

    CountdownTick(CountdownTask task) {
        super();
        this.task = task;
    }

    @Override
    public void run() {
        SplashAdapter adapter = this.task.splashAdapter;
        // From 5000 ms the ticks give 4000, 3000, 2000, 1000 and 0, which become 4 to 0 seconds.
        adapter.remainingMillis -= 1000L;
        int seconds = (int) (adapter.remainingMillis / 1000L);
        if (this.task.splash.isExpanded() && adapter.skipView != null) {
            adapter.skipView.setText(String.format("跳过 %d", seconds));
        }

        this.task.splash.notifyTick(seconds);
        // At zero dismiss cancels the timer, and its dismissed flag keeps a late tick from
        // notifying twice.
        if (adapter.remainingMillis <= 0L) {
            adapter.dismiss(this.task.splash, this.task.adType);
        }

    }
}
