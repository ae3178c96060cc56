/*
 * One countdown step, run through UIThread: it takes a second off the adapter's countdownMillis,
 * shows and reports the whole seconds left, and dismisses the splash once nothing remains.
 */
package com.jalvorix.ad.sdk.third.inmobi;

class CountdownTick implements Runnable {

    final CountdownTask task;

    CountdownTick(final CountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.adapter.countdownMillis = task.adapter.countdownMillis - 1000;
        // The division truncates, so 2500 ms becomes 1500, then 500, then -500, showing 1, 0, 0
        // and finishing on the third tick.
        final int left = (int) (task.adapter.countdownMillis / 1000);

        if ((null == task.splash.getCustomView() || task.splash.isExpanded()) && null != task.adapter.countdownView) {
            task.adapter.countdownView.setText(String.format("", left));
        }

        task.splash.notifyTick(left);

        if (task.adapter.countdownMillis <= 0) {
            task.adapter.finishSplash(task.splash, task.channel);
        }
    }
}
