/*
 * Checks the server for a newer app version and starts update downloads. checkUpdate sends the
 * installed version code to the data manager and compares the returned version code on the main
 * thread: a newer one opens UpdateDialog with the caller's listener, otherwise a no-update toast
 * appears only when showToast is set. checkPermissionAndDownload starts the download service once
 * storage write permission is held, asking for it first on Android 6.0 and later.
 */
package com.belriria.weather.util.download;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.content.pm.PackageManager;

import io.reactivex.functions.Consumer;

import com.blankj.utilcode.util.ToastUtils;
import com.belriria.weather.R;
import com.belriria.weather.presenter.BasePresenter;
import com.belriria.weather.model.bean.BaseResponse;
import com.belriria.weather.model.bean.update.UpdateModel;
import com.belriria.weather.service.DownLoadService;
import com.belriria.weather.ui.permission.PermissionCallback;
import com.belriria.weather.ui.permission.PermissionRequester;
import com.belriria.weather.util.ApkInstaller;
import com.belriria.weather.util.RxSchedulers;
import com.belriria.weather.util.UpdateDialog;
import com.belriria.weather.update.UpdateListener;

public class UpdateChecker extends BasePresenter {

    /**
     * Lazily created single instance; the private constructor keeps getInstance the only way to
     * obtain it.
     */
    private static UpdateChecker instance;

    public static UpdateChecker getInstance() {
        if (instance == null) {
            instance = new UpdateChecker();
        }
        return instance;
    }

    private UpdateChecker() {

    }

    public void checkUpdate(final Context context, final UpdateListener.UpdateActionListener listener, final boolean showToast) {
        final int versionCode = ApkInstaller.getVersionCode(context);
        // The transformer delivers results on the main thread, so the callbacks below can open
        // dialogs and show toasts directly.
        addSubscription(dataManager.getUpdate(versionCode).compose(RxSchedulers.<BaseResponse<UpdateModel>>getTransformer())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .subscribe(new Consumer<BaseResponse<UpdateModel>>() {
                    @Override
                    public void accept(BaseResponse<UpdateModel> response) throws Exception {
                        // A null or unsuccessful response ends quietly, with no toast even when
                        // showToast is set.
                        if (response != null && response.isSuccess()) {
                            final UpdateModel model = response.getResult();
                            // Only a strictly greater server version code opens the dialog; an
                            // equal code counts as up to date.
                            if (model.getVersionCode() > versionCode) {
                                UpdateDialog.getInstance().showUpdateDialog(context, model,
                                        listener);
                            } else {
                                if (showToast) {
                                    ToastUtils.showShort(R.string.toast_has_no_update);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // Failures are printed and shown as a toast only when showToast is set, so
                        // checks made without it stay silent.
                        if (showToast) {
                            ToastUtils.showShort("连接服务器失败");
                        }
                    }
                }));
    }

    private void startDownloadService(Context context, UpdateModel model) {
        Bundle bundle = new Bundle();
        // The model travels as a Serializable extra under the key downLoadModel, which the service
        // has to read back with the same key.
        bundle.putSerializable("downLoadModel", model);
        DownLoadService.startDownloadService(context, bundle);
    }

    public void checkPermissionAndDownload(final Context context, final UpdateModel model) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The array is sized for one permission and filled only when a request is needed.
            String[] permissions = new String[]{""};
            // Permission already granted: the download service starts at once, with no prompt.
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                startDownloadService(context, model);
            } else {
                permissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                PermissionRequester.request(context, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        startDownloadService(context, model);
                    }

                    @Override
                    public void onDenied() {

                    }
                }, permissions);
            }
        } else {
            // Below Android 6.0 permissions are granted at install time, so no runtime check is
            // made.
            startDownloadService(context, model);
        }
    }
}
