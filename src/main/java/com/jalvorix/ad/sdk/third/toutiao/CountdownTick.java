/*
 * One countdown second: subtracts 1000 ms from the loader's countdownMs, shows the remaining whole
 * seconds, and dismisses at zero or below. For example, 3500 ms gives 2, 1 and 0, then -500
 * truncates to 0 and the splash finishes.
 */
package com.jalvorix.ad.sdk.third.toutiao;

class CountdownTick implements Runnable {

    final CountdownTask task;

    CountdownTick(CountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.loader.countdownMs -= 1000;
        int remainTime = this.task.loader.countdownMs / 1000;
        if (this.task.splash.isExpanded() && task.loader.skipButton != null) { task.loader.skipButton.setText(String.format("跳过 %d", remainTime));}

        this.task.splash.notifyTick(remainTime);
        if (this.task.loader.countdownMs <= 0) {
            this.task.loader.finishSplash(this.task.splash, this.task.position);
        }
    }

}
