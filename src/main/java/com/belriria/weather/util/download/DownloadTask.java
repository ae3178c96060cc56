/*
 * Downloads one update APK with resume support. The constructor resolves redirects to a final URL,
 * names the file after the version and creates the download directory. startDownload then reports
 * a finished file at once if one is present; otherwise it continues a .tmp file from its current
 * length using an HTTP Range request, renames the file when the stream ends, and reports start,
 * progress, errors and completion to the listener. All callbacks run on the thread that calls
 * startDownload.
 */
package com.belriria.weather.util.download;

import com.blankj.utilcode.util.ToastUtils;
import com.belriria.weather.download.DownloadPaths;
import com.belriria.weather.model.bean.update.UpdateModel;
import com.belriria.weather.util.FileUtils;
import com.belriria.weather.update.UpdateListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class DownloadTask implements Serializable {

    private UpdateListener listener;
    private String url;
    private UpdateModel model;
    /**
     * cancelled and paused are checked after each buffer write; a set flag stops the loop and
     * leaves the .tmp file in place for a later resume.
     */
    private boolean cancelled = false;
    private boolean paused = false;
    private String fileName;
    private String downloadDir;
    /**
     * Kept as a field so the finally block in startDownload can close it whichever path the method
     * exits by.
     */
    private RandomAccessFile randomFile;

    private Map<String, UpdateModel> tasks = new HashMap<>();

    public DownloadTask(UpdateModel model, UpdateListener listener) {
        try {
            setListener(listener);
            this.model = model;
            // Redirects are followed first, so the url field holds the final address; on failure
            // resolveRedirect returns an empty string.
            String url = resolveRedirect(model.getUrl());
            // Version name 2.1.0, for example, gives weather_2.1.0.apk; the same name is the key
            // in tasks.
            this.fileName = "weather_" + model.getVersionName() + ".apk";
            if (tasks.get(fileName) != null) {
                ToastUtils.showShort("\u6b63\u5728\u4e0b\u8f7d\uff0c\u8bf7\u7a0d\u540e\u3002\u3002");
                return;
            } else {
                tasks.put(fileName, model);
                this.url = url;
                // The returned directory is the base that getDownloadPath and startDownload build
                // on.
                downloadDir = FileUtils.createDir(DownloadPaths.downloadPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only configures a GET with 5-second connect and read timeouts, without connecting; returns
     * null if the connection object cannot be opened.
     */
    private static HttpURLConnection openConnection(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setReadTimeout(5 * 1000);
            conn.setConnectTimeout(5 * 1000);
        } catch (IOException e) {
            return null;
        }
        return conn;
    }

    /**
     * Makes a full GET just to read Content-Length. Any status from 200 to 300 counts; a failed
     * status, an IO error or an unknown length all give -1.
     */
    private synchronized long getRemoteFileLength(String versionUrl) {
        long fileLength = -1;
        try {
            HttpURLConnection conn = openConnection(versionUrl);
            conn.connect();
            if (conn.getResponseCode() >= 200 && conn.getResponseCode() <= 300) {
                fileLength = conn.getContentLength();
            }
            conn.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileLength;
    }

    public DownloadTask setListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Returns downloadDir plus fileName, first creating the directory (one level only) if it is
     * missing.
     */
    public String getDownloadPath() {
        File f = new File(downloadDir + File.separator);
        if (!f.exists()) {
            f.mkdir();
        }
        return downloadDir + File.separator + fileName;
    }

    public void startDownload() {
        HttpURLConnection conn = null;
        try {
            File f = new File(downloadDir);
            if (!f.exists()) {
                f.mkdirs();
            }
            // A file under the final name exists only after a completed rename, so it is reported
            // as complete with no network check.
            boolean isExistsFile = new File(getDownloadPath()).exists();
            if (isExistsFile) {
                listener.onDownloadComplete(getDownloadPath(), model);
                return;
            }
            String localFileName = getDownloadPath() + ".tmp";
            File tempFile = new File(localFileName);
            if (!tempFile.exists()) {
                tempFile.createNewFile();
            }
            // In rwd mode each write reaches storage synchronously, so the temp file's length
            // reflects the bytes really saved when a later run resumes.
            randomFile = new RandomAccessFile(tempFile, "rwd");
            // -1 for a missing or empty temp file, otherwise the number of bytes already saved.
            long fileLength = getLocalFileLength(localFileName);
            long remoteFileLength = getRemoteFileLength(url);

            // -1 covers both a failed request and a response without Content-Length; either way
            // the temp file is deleted and an error is reported.
            if (remoteFileLength == -1) {
                f.delete();
                new File(localFileName).delete();
                randomFile.close();
                listener.onError("\u66f4\u65b0\u6587\u4ef6\u4e0d\u5b58\u5728\uff01");
                return;
            }
            conn = openConnection(url);
            // 断点续传：从已下载的临时文件末尾继续
            if (fileLength > -1 && fileLength < remoteFileLength) {
                // Resume case: with 4,000 of 10,000 bytes saved, the file is positioned at 4000
                // and the request asks for bytes=4000-10000.
                randomFile.seek(fileLength);
                conn.setRequestProperty("Range", "bytes=" + fileLength + "-" + remoteFileLength);
                listener.onProgress(remoteFileLength, fileLength);
            } else {
                // A missing temp file, or one that is as long as the remote file or longer, is
                // truncated and restarted from zero, and the download is reported as new.
                fileLength = 0;
                randomFile.setLength(0);
                listener.onUpdateAvailable(remoteFileLength, model);
            }
            conn.connect();
            // 服务器忽略 Range、返回整个文件时从头写
            if (fileLength > 0 && conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                randomFile.seek(0);
                fileLength = 0;
            }

            // Accepts any status from 200 to 300, including 206 for a ranged reply, as a body to
            // save.
            if (conn.getResponseCode() >= 200 && conn.getResponseCode() <= 300) {
                InputStream is = conn.getInputStream();
                byte buffer[] = new byte[1024];
                int len = -1;
                int increase = 0;
                while ((len = is.read(buffer)) != -1) {
                    randomFile.write(buffer, 0, len);
                    // Both flags are checked after the write, so the last buffer read is kept in
                    // the temp file.
                    if (cancelled) {
                        return;
                    }
                    if (paused) {
                        return;
                    }
                    fileLength += len;
                    // Percent of the remote size: 2,560 of 10,240 bytes gives 25.
                    int progress = (int) ((fileLength * 100L) / remoteFileLength);
                    // increase trails progress in steps of 2, so a callback fires about every 2
                    // percent. When a resumed download starts at 40 percent, increase starts at 0
                    // and a callback fires on each buffer until increase reaches 40.
                    if (progress - 1 > increase) {
                        increase += 2;
                        listener.onProgress(remoteFileLength, fileLength);
                    }
                }
                randomFile.close();
                conn.disconnect();
                // The rename marks completion: the next startDownload finds the final file and
                // skips the network.
                tempFile.renameTo(new File(getDownloadPath()));
                listener.onDownloadComplete(getDownloadPath(), model);
                // Clearing tasks after success releases the file-name key.
                tasks.clear();
            } else {
                randomFile.close();
                listener.onError("\u4e0b\u8f7d\u5931\u8d25\uff01");
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError("\u4e0b\u8f7d\u5931\u8d25\uff01");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            try {
                if (randomFile != null) {
                    randomFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 手动跟随重定向，返回最终地址，失败时返回空字符串
     */
    protected synchronized String resolveRedirect(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);
            // Automatic redirects are turned off so each Location header can be read and then
            // followed by the recursive call.
            conn.setInstanceFollowRedirects(false);
            // getResponseCode connects implicitly, so no explicit connect is needed.
            if (isRedirectCode(conn.getResponseCode())) {
                String location = conn.getHeaderField("Location");
                if (location == null) location = conn.getHeaderField("location");
                // A relative Location such as /files/a.apk is prefixed with the original URL's
                // protocol and host.
                if (!(location.startsWith("http://") || location.startsWith("https://"))) {
                    URL originUrl = new URL(url);
                    location = originUrl.getProtocol() + "://" + originUrl.getHost() + location;
                }
                // Each hop is resolved by recursion until a response is not a redirect status, and
                // that last URL is returned.
                return resolveRedirect(location);
            } else {
                return url;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            url = "";
        } catch (IOException e) {
            e.printStackTrace();
            url = "";
        } catch (Exception e) {
            e.printStackTrace();
            url = "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Reached only after an exception, with url already set to an empty string.
        return url;
    }

    /**
     * Maps a missing or zero-length file to -1, so callers treat both as nothing downloaded yet.
     */
    public synchronized long getLocalFileLength(String filePath) {
        File file = new File(filePath);
        long fileLength = -1L;
        if (file.exists()) {
            fileLength = file.length();
        }
        if (fileLength <= 0) {
            fileLength = -1;
        }
        return fileLength;
    }

    /**
     * Only 301, 302, 303 and 307 are followed; any other status ends redirect resolution.
     */
    private boolean isRedirectCode(int code) {
        return code == 301 || code == 302 || code == 303 || code == 307;
    }
}
