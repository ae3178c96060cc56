/*
 * Runs an app-update download in a started service: the UpdateModel passed under the
 * "downLoadModel" extra is queued with DownloadManager, and the listener reacts to its events. An
 * update-available event shows a toast. An error shows its message and stops the service.
 * Completion hands the file to ApkInstaller and stops the service. Progress is ignored.
 */
package com.belriria.weather.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.belriria.weather.model.bean.update.UpdateModel;
import com.belriria.weather.update.UpdateListener;
import com.belriria.weather.util.ApkInstaller;
import com.belriria.weather.util.download.DownloadManager;

import java.io.File;

/**
 * 下载服务
 */
public class DownLoadService extends Service {


    /**
     * 启动下载服务
     */
    public static void startDownloadService(Context context, Bundle bundle) {
        // The bundle must hold an UpdateModel under "downLoadModel"; onStartCommand reads it from
        // the intent extras and queues nothing without it.
        Intent intent = new Intent();
        intent.setClass(context, DownLoadService.class);
        intent.putExtras(bundle);
        context.startService(intent);
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding gets no interface.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 服务被系统重启时 intent 可能为空
        if (intent == null)
            return START_STICKY;
        UpdateModel updateModel = (UpdateModel) intent.getSerializableExtra("downLoadModel");
        // A missing model leaves the service running with nothing queued; it is not stopped here.
        if (updateModel == null)
            return START_STICKY;
        DownloadManager.getInstance().enqueue(updateModel, new UpdateListener() {
            @Override
            public void onUpdateAvailable(long fileLength, UpdateModel downloadModel) {
                ToastUtils.showShort("正在更新，请耐心等待...");
            }

            @Override
            public void onError(String message) {
                ToastUtils.showShort(message);
                stopSelf();
            }

            @Override
            public void onDownloadComplete(String filePath, UpdateModel downloadModel) {
                ApkInstaller.install(DownLoadService.this.getApplicationContext(), new File(filePath));
                // Stopping here ties the service's lifetime to this download's outcome.
                stopSelf();
            }

            @Override
            public void onProgress(long fileLength, long currentLength) {
            }
        });

        return super.onStartCommand(intent, flags, startId);
    }
}
