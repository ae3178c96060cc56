/*
 * One shared registry of download listeners; each notify method passes a package name to every
 * registered listener, in the order they were added, on the calling thread.
 */
package com.jalvorix.ad.sdk.util.download;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the screens that show an ad how the download of its app goes, by package name.
 */
public final class DownloadCallbackManager {

    private static final DownloadCallbackManager INSTANCE = new DownloadCallbackManager();

    /**
     * CopyOnWriteArrayList lets a listener add or remove listeners, itself included, while a
     * notify loop runs: each loop walks a snapshot, so the change takes effect from the next
     * notify.
     */
    private final List<OnDownloadListener> listeners = new CopyOnWriteArrayList<>();

    public static DownloadCallbackManager getInstance() {
        return INSTANCE;
    }

    public void addListener(OnDownloadListener listener) {
        // Duplicates are not filtered: a listener added twice is called twice, and one remove
        // drops only one copy.
        listeners.add(listener);
    }

    public void removeListener(OnDownloadListener listener) {
        listeners.remove(listener);
    }

    public void notifyDownloading(String packageName) {
        // A listener that throws stops the loop, so the listeners after it are not told.
        for (OnDownloadListener listener : listeners) {
            listener.onDownloading(packageName);
        }
    }

    public void notifyDownloadComplete(String packageName) {
        for (OnDownloadListener listener : listeners) {
            listener.onDownloadComplete(packageName);
        }
    }

    public void notifyDownloadException(String packageName) {
        for (OnDownloadListener listener : listeners) {
            listener.onDownloadException(packageName);
        }
    }

    public interface OnDownloadListener {

        void onDownloading(String packageName);

        void onDownloadPause(String packageName);

        void onDownloadComplete(String packageName);

        void onDownloadException(String packageName);
    }
}
