/*
 * Downloads each video once into the cache and answers later lookups by path. fileFor maps a URL
 * to a file name from its hash code, and getCachedPath and cacheVideo both rely on that mapping,
 * while clearCache empties the same folder. Downloads run one at a time on a single background
 * thread. Each writes to a .part file that is renamed only when complete, so getCachedPath never
 * returns a half-written video. Success is posted back to the main thread.
 */
package com.jalvorix.ad.sdk.util.download;

import android.content.Context;
import android.text.TextUtils;

import com.jalvorix.ad.sdk.util.UIThread;
import com.jalvorix.ad.sdk.util.ZCLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps ad videos in the app's cache folder, one file per URL, so a reward video plays without the
 * network. A download that fails leaves no file and calls nobody back.
 */
public final class VideoCacheManager {

    private static final String TAG = "VideoCacheManager";
    /**
     * The instance is created on the first getInstance call and kept for the process; clearCache
     * does nothing before then.
     */
    private static VideoCacheManager instance;

    private final File dir;
    /**
     * A single worker thread means downloads queue and run in the order they were asked for.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private VideoCacheManager(Context context) {
        dir = new File(context.getCacheDir(), "zc_video");
    }

    public static synchronized VideoCacheManager getInstance(Context context) {
        if (instance == null) {
            // Only the cache folder is taken from the application context; no context is kept.
            instance = new VideoCacheManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The cached file's path, or "" when the video is not cached.
     */
    public String getCachedPath(Context context, String url) {
        File file = fileFor(url);
        return file != null && file.isFile() ? file.getAbsolutePath() : "";
    }

    public void cacheVideo(Context context, final String url, final DownloadCallback callback) {
        final File file = fileFor(url);
        // A null or empty URL has no file name, so nothing is queued and the callback is never
        // called.
        if (file == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The partial file sits in the same folder as the final one, so renameTo only
                // moves it within that folder.
                File part = new File(dir, file.getName() + ".part");
                try {
                    // The folder may not exist yet on the first download, so it is made here on
                    // the worker thread.
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        throw new IOException("cannot make " + dir);
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // These are ten-second limits on connecting and on each read; a stalled server
                    // ends in an exception and the cleanup below.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    if (!part.renameTo(file)) {
                        throw new IOException("cannot keep " + file);
                    }
                    // The callback is posted to the main thread so it can touch views.
                    UIThread.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(file.getAbsolutePath());
                        }
                    });
                } catch (Exception e) {
                    // Any failure, the rename included, removes the partial file; ZCLogger.e
                    // prints even with DEBUG off.
                    part.delete();
                    ZCLogger.e(TAG, url + ": " + e);
                }
            }
        });
    }

    /**
     * Deletes the cached videos once one has been watched to its end.
     */
    public static synchronized void clearCache() {
        // Works on the instance's folder; before getInstance has run, or while the folder is
        // missing, there is nothing to delete.
        File[] files = instance == null ? null : instance.dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
    }

    private File fileFor(String url) {
        // Integer.toHexString prints negative hash codes unsigned, so a URL whose hashCode is -1
        // is stored as ffffffff.mp4.
        return TextUtils.isEmpty(url) ? null : new File(dir, Integer.toHexString(url.hashCode()) + ".mp4");
    }
}
