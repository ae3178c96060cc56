/*
 * Runs one second of the splash countdown: it takes 1000 ms off the loader's remaining time, shows
 * and reports the whole seconds left, and ends the splash once no time remains.
 */
package com.jalvorix.ad.sdk.third.gdt;

class CountdownTick implements Runnable {
    final CountdownTask task;

    CountdownTick(CountdownTask task) {
        this.task = task;
    }

    /**
     * Example with 3500 ms left: the ticks report 2, 1, then 0 with 500 ms still left, so nothing
     * finishes yet; on the next tick -500 truncates to 0 and finishSplash runs.
     */
    public void run() {
        task.loader.remainingMillis -= 1000L;
        int seconds = (int) (task.loader.remainingMillis / 1000L);
        if (task.splash.isExpanded() && task.loader.skipView != null) {
            task.loader.skipView.setText(String.format("跳过 %d", seconds));
        }

        task.splash.notifyTick(seconds);
        if (task.loader.remainingMillis <= 0L) {
            task.loader.finishSplash(task.splash, task.position);
        }
    }
}
