/*
 * Downloads the advertised app's APK for a reward video ad inside a started service, shows
 * progress in a notification, then opens the package installer and later checks whether the app
 * was installed. onStartCommand checks the storage permission, refuses new requests while a
 * download runs, fires the ad callbacks on ZCMediaHost and starts a DownloadRunnable on its own
 * thread. That thread writes the file into AdConstants.DOWNLOAD_DIR and reports back only through
 * the handler: what 0 carries a progress notification, completeWhat carries the file name and
 * errorWhat carries a message. The service stops itself after a failure, or one minute after
 * completion.
 */
package com.jalvorix.ad.sdk.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.jalvorix.ad.sdk.R;
import com.jalvorix.ad.sdk.ZCMediaHost;
import com.jalvorix.ad.sdk.api.core.model.RewardVideoAd;
import com.jalvorix.ad.sdk.util.ActivityUtils;
import com.jalvorix.ad.sdk.util.AdConstants;
import com.jalvorix.ad.sdk.util.FileUtil;
import com.jalvorix.ad.sdk.util.UIThread;
import com.jalvorix.ad.sdk.util.ZCLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.DecimalFormat;

/**
 * SDK下载服务
 */
public class JalvoRixRewardVideoDownloadService extends Service {
    private final static String TAG = JalvoRixRewardVideoDownloadService.class.getSimpleName();
    /**
     * Progress messages are sent as completeWhat - 1, which is 0, so the value 1 must stay one
     * above the notification-update code.
     */
    private final int completeWhat = 1;
    private final int errorWhat = 2;
    private Context context;
    /**
     * Volatile because the download thread clears it when run() ends, while onStartCommand reads
     * it on the thread that delivers start commands.
     */
    private volatile boolean isDownloading = false;
    private NotificationManager notificationManager;
    private Notification.Builder notificationBuilder;

    /**
     * Replaced on every accepted start, and read later by the handler, finishRunnable and
     * buildNotification, so all of them report on the most recently accepted ad.
     */
    private RewardVideoAd rewardVideo;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so the service can only be used through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending install check and queued progress messages, and removes the
        // notification, so nothing runs for this download after the service is gone.
        cleanup();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Missing permission ends the request before anything is read, and START_NOT_STICKY
            // asks the system not to recreate the service for it.
            if (!ActivityUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(context, "您已禁止使用存储权限，请授权后再下载", Toast.LENGTH_SHORT).show();
                return START_NOT_STICKY;
            }
            // Only one download runs at a time: a second request shows a toast and its extras are
            // ignored.
            if (isDownloading) {
                Toast.makeText(this, "正在下载中", Toast.LENGTH_SHORT).show();
            } else {
                rewardVideo = (RewardVideoAd) intent.getSerializableExtra("key_data_rewardVideo");
                // Defaults to true, so a caller must pass false explicitly to skip the
                // onVideoClick callback.
                boolean fromVideoClick = intent.getBooleanExtra("key_zc_video_click", true);
                String apkUrl = rewardVideo.getDownloadUrl();
                String appName = (TextUtils.isEmpty(rewardVideo.getAppName()) ? "app" : rewardVideo.getAppName());
                // Slashes become underscores so the name stays one entry in the download
                // directory, e.g. "A/B" gives "A_B.apk".
                String apkName = appName.replace('/', '_').replace('\\', '_') + ".apk";
                if (notificationManager == null) {
                    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // The channel is created only when both the device and the target SDK are O or
                    // later, the same test updateNotification uses before setting channel
                    // "id_300".
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && ActivityUtils.getTargetSdkVersion(context) >= android.os.Build.VERSION_CODES.O) {
                        String id = "id_300";
                        CharSequence description = "ZCSDK_NOTIFY_DOWNLOAD";
                        int importance = NotificationManager.IMPORTANCE_LOW;
                        NotificationChannel channel = new NotificationChannel(id, description, importance);
                        notificationManager.createNotificationChannel(channel);
                    }
                }
                if (!TextUtils.isEmpty(apkUrl)) {
                    Toast.makeText(this, "开始下载：" + appName, Toast.LENGTH_SHORT).show();
                    // Dropping the old builder makes updateNotification build a new one, whose
                    // title uses the new app name.
                    if (notificationBuilder != null) {
                        notificationBuilder = null;
                    }
                    // Callbacks go in the order requested, optional click, started, and they run
                    // before the thread exists.
                    ZCMediaHost.getInstance().onDownloadRequested(this, rewardVideo);
                    if (fromVideoClick) {
                        ZCMediaHost.getInstance().onVideoClick(this, rewardVideo);
                    }
                    ZCMediaHost.getInstance().onDownloadStarted(context, rewardVideo);
                    // Set before the thread starts so the next start command already sees a
                    // download in progress. DownloadRunnable.run clears it on both success and
                    // failure.
                    isDownloading = true;
                    new Thread(new DownloadRunnable(apkUrl, apkName), "APK Download").start();
                } else {
                    Toast.makeText(this, "下载链接为空！", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // With START_STICKY the system may restart the service with a null intent, which the outer
        // null check turns into a no-op.
        return START_STICKY;
    }

    private Handler handler = new Handler() {
        /**接收到消息后处理**/
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dispatches on msg.what: 0 posts the notification in msg.obj, completeWhat hands the
            // file name to the installer, errorWhat shows the message, and any other code stops
            // the service.
            switch (msg.what) {
                case 0:
                    showNotification((Notification) msg.obj);
                    break;
                case completeWhat:
                    ZCMediaHost.getInstance().onDownloadCompleted(context, rewardVideo);
                    String fileName = (String) msg.obj;
                    // The progress notification under id 1099 is removed before the installer
                    // opens.
                    if (notificationManager != null) {
                        notificationManager.cancel(1099);
                    }
                    openApk(fileName);
                    // gives the person time to install, then checks for the app and stops
                    handler.postDelayed(finishRunnable, 60 * 1000L);
                    break;
                case errorWhat:
                    Toast.makeText(JalvoRixRewardVideoDownloadService.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    // After stopSelf, onDestroy runs cleanup, which also clears the notification.
                    ZCMediaHost.getInstance().onDownloadFailed(context, rewardVideo,(String) msg.obj);
                    stopSelf();
                    break;
                default:
                    stopSelf();
                    break;
            }
        }
    };

    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            // The service stops in every branch. onInstalled fires only when the package manager
            // reports the ad's package as present once the minute has passed.
            if (rewardVideo == null) {
                stopSelf();
                return;
            }
            if (ActivityUtils.isAppInstalled(context, rewardVideo.getPackageName())) {
                ZCMediaHost.getInstance().onInstalled(context, rewardVideo);
            }
            stopSelf();
        }
    };

    /**
     * Also reached through onDestroy, so it must tolerate a handler or manager that was never
     * used.
     */
    private void cleanup() {
        if (handler != null) {
            handler.removeCallbacks(finishRunnable);
            handler.removeMessages(0);
        }
        if (notificationManager != null) {
            notificationManager.cancel(1099);
        }
    }

    private Notification.Builder buildNotification() {
        // Ongoing keeps the user from swiping the notification away during the download. The title
        // takes the app name of the ad held at the moment the builder is created.
        return new Notification.Builder(context)
                .setSmallIcon(R.drawable.zc_adlogo_notification)
                .setAutoCancel(true)
                .setContentTitle("正在下载：" + ((rewardVideo == null) ? "" : rewardVideo.getAppName()))
                .setWhen(System.currentTimeMillis())
                .setOngoing(true);
    }

    private void openApk(final String apkName) {
        UIThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Resolves the same directory and name that downloadFile wrote to.
                    File apkFile = new File(AdConstants.DOWNLOAD_DIR, apkName);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    Uri apkUri = null;
                    // When both device and target are N or later, the file goes to the installer
                    // as a content URI from the FileProvider authority
                    // "<package>.jalvorix.fileprovider", with read permission granted, because
                    // file URIs cannot be shared with other apps there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && ActivityUtils.getTargetSdkVersion(context) >= Build.VERSION_CODES.N) {
                        apkUri = FileProvider.getUriForFile(context, ActivityUtils.getPackageName(context) + ".jalvorix.fileprovider", apkFile);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                    }

                    startActivity(intent);
                } catch (Exception e) {
                    // Failures here are only printed, and the service still stops when
                    // finishRunnable fires.
                    e.printStackTrace();
                }
            }
        });
    }

    private void showNotification(Notification notification) {
        if (notificationManager != null && notification != null) {
            notificationManager.notify(1099, notification);
        }
    }

    /**
     * Called from the download thread. It returns a snapshot Notification for the handler to post.
     * For example, ("40%", "12.5") yields the text "下载进度：40% , 总大小：12.5M".
     */
    private Notification updateNotification(String downloadProgress, String totalSize) {
        if (notificationBuilder == null) {
            notificationBuilder = buildNotification();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ActivityUtils.getTargetSdkVersion(context) >= Build.VERSION_CODES.O) {
                notificationBuilder.setChannelId("id_300");
            }
        }
        notificationBuilder.setContentText("下载进度：" + downloadProgress + (TextUtils.isEmpty(totalSize) ? "" : " , " + "总大小：" + totalSize + "M"));
        return notificationBuilder.getNotification();
    }

    class DownloadRunnable implements Runnable {
        private String url; //下载地址
        private String fileName; //文件名称

        public DownloadRunnable(String url, String fileName) {
            this.url = url;
            this.fileName = fileName;
        }

        @Override
        public void run() {
            // A positive byte count means success. Every failure path sets the count to 0 and has
            // already posted errorWhat, so only a success posts completeWhat.
            long downloadSize = downloadFile(url, fileName); //下载文件
            ZCLogger.i(TAG, "downloadSize--->" + downloadSize);
            if (downloadSize > 0) {
                //下载apk完成
                handler.obtainMessage(completeWhat, fileName).sendToTarget();
            }
            isDownloading = false;
        }

        /**
         * 下载更新文件
         *
         * @param urlStr   下载地址
         * @param fileName 文件名称
         * @return 读取到的总字节数，失败时为0
         */
        public long downloadFile(String urlStr, String fileName) {
            FileOutputStream fos = null;//文件输出流
            InputStream is = null; //输入流
            HttpURLConnection httpConnection = null; //http连接
            long downloadSize = 0; //下载文件的大小(字节)
            long readsize = 0; //读取到的总数据量(读到的总字节数)
            int lastProgress = 0; //最后一次更新进度的位置
            String initTotal = "0";
            try {
                // A 0% notification appears before the connection is opened.
                handler.obtainMessage(0, updateNotification("0%", "")).sendToTarget();
                URL url = new URL(urlStr);
                httpConnection = (HttpURLConnection) url.openConnection();
                httpConnection.setRequestMethod("GET");
                httpConnection.setConnectTimeout(30 * 1000);
                httpConnection.connect();
                //如果是301或者302，说明请求的地址被服务器重置向了，需要重新请求。
                if (httpConnection.getResponseCode() == 301 || httpConnection.getResponseCode() == 302) {
                    String location = httpConnection.getHeaderField("Location");
                    httpConnection.disconnect();
                    url = new URL(location);
                    httpConnection = (HttpURLConnection) url.openConnection();//连接
                    httpConnection.setRequestMethod("GET");//请求方法
                    httpConnection.setConnectTimeout(100 * 1000);//连接时间
                    httpConnection.connect();//连接网络
                }
                ZCLogger.i(TAG, "httpConnection.getResponseCode(2)---->" + httpConnection.getResponseCode());
                if (httpConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    ZCLogger.e(TAG, "downloadUpdateFile" + "--ErrorMsg---->" + "下载失败(响应状态码错误)！");
                    handler.obtainMessage(errorWhat, "下载失败(响应状态码错误)！").sendToTarget();
                } else {
                    // initTotal is in megabytes with up to two decimals, e.g. 13,107,200 bytes
                    // gives 12.5 and 5,242,880 gives 5.
                    downloadSize = httpConnection.getContentLength();//获取下文文件大小
                    DecimalFormat df = new DecimalFormat("#.##");
                    initTotal = df.format(downloadSize / 1024.0 / 1024.0);
                    ZCLogger.i(TAG, "httpConnection.initTotal---->" + initTotal);
                    is = httpConnection.getInputStream();//获取下载文件的InputStream
                    File apkFile = FileUtil.createFile(AdConstants.DOWNLOAD_DIR, fileName);
                    // false truncates any earlier file with the same name.
                    fos = new FileOutputStream(apkFile, false); //false为覆盖原文件
                    //读取到的数据存在byte中
                    byte[] buffer = new byte[4096];
                    int length = -1; //循环变量
                    while ((length = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, length);
                        readsize += length; //总的读取到数据量
                        //计算读取到的百分比
                        int percent = (int) ((readsize * 100) / downloadSize);
                        //防止更新通知栏太过于频繁,这里每两个进度才更新一次
                        if ((percent - 1) > lastProgress) {
                            // Updates fire once percent reaches lastProgress + 2, which raises
                            // lastProgress by 2. If percent jumps from 1 to 10 in one read,
                            // lastProgress only reaches 2, so the next reads keep updating until
                            // it catches up.
                            lastProgress += 2;
                            // completeWhat - 1 is 0, the code handleMessage treats as a
                            // notification update.
                            handler.obtainMessage(completeWhat - 1, updateNotification(percent + "%", initTotal)).sendToTarget();
                        }
                    }
                }
            } catch (Exception e) {
                // The count is reset so run() treats the download as failed. A timeout gets its
                // own message and every other exception a generic one.
                readsize = 0;
                e.printStackTrace();
                if (e instanceof SocketTimeoutException) {
                    ZCLogger.e(TAG, "downloadUpdateFile" + "--ErrorMsg---->" + "下载连接超时！");
                    handler.obtainMessage(errorWhat, "下载连接超时！").sendToTarget();
                } else {
                    handler.obtainMessage(errorWhat, "下载失败！").sendToTarget();
                }
            } catch (Error e) {
                // Errors such as running out of memory are caught too and reported in the same way
                // as failures.
                readsize = 0;
                e.printStackTrace();
                ZCLogger.e(TAG, "Error" + "--e.getMessage():" + e.getMessage() + "--e.getClass().getSimpleName():" + e.getClass().getSimpleName());
                handler.obtainMessage(errorWhat, "下载失败！").sendToTarget();
            } finally {
                // Closing streams in finally can also fail. That zeroes the result and posts an
                // error, so a fully written file can still be reported as failed and left
                // unopened.
                if (httpConnection != null) {
                    httpConnection.disconnect();
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        readsize = 0;
                        e.printStackTrace();
                        ZCLogger.e(TAG, "is" + "--ErrorMsg---->" + e.getMessage());
                        handler.obtainMessage(errorWhat, "下载失败！").sendToTarget();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        readsize = 0;
                        e.printStackTrace();
                        ZCLogger.e(TAG, "fos" + "--ErrorMsg---->" + e.getMessage());
                        handler.obtainMessage(errorWhat, "下载失败！").sendToTarget();
                    }
                }
            }
            // Returns bytes actually read, not the Content-Length.
            return readsize;
        }
    }
}
