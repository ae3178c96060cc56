/*
 * Queues update downloads onto one static single-thread executor, so jobs run one after another,
 * in submission order, on a background thread. Each DownloadJob builds its DownloadTask only when
 * it runs, so the redirect lookup and directory setup in the task constructor also happen off the
 * caller's thread.
 */
package com.belriria.weather.util.download;

import com.belriria.weather.model.bean.update.UpdateModel;
import com.belriria.weather.update.UpdateListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {

    private static DownloadManager instance;

    /**
     * With one worker thread, a second enqueue waits until the first download finishes or fails.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(1);

    /**
     * Double-checked creation under the class lock, so only the first calls pay for
     * synchronization.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public void enqueue(UpdateModel model, UpdateListener listener) {
        DownloadJob job = new DownloadJob(model, listener);
        executor.execute(job);
    }

    protected class DownloadJob implements Runnable {

        private DownloadTask task;
        private UpdateModel model;
        private UpdateListener listener;

        protected DownloadJob(UpdateModel model, UpdateListener listener) {
            this.model = model;
            this.listener = listener;
        }

        @Override
        public void run() {
            // The task constructor makes network requests to resolve redirects, so it is created
            // here on the worker rather than in enqueue.
            task = new DownloadTask(model, listener);
            task.startDownload();
        }
    }
}
