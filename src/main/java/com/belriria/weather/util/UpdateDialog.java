/*
 * Shows the app-update dialog and, for forced updates, runs the download inside it.
 * showUpdateDialog closes any tracked dialog, fills in the installed and new version names, then
 * wires the buttons. When the model's policy is 0, the update button hands the model to the
 * caller's listener and closes. Otherwise the button row and cancel button are hidden, the back
 * key is intercepted, and the update button swaps the button area for a progress bar and downloads
 * through DownloadManager. A static downloading flag and a weak dialog reference are shared across
 * calls so the back-key handler and later calls see current state.
 */
package com.belriria.weather.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.belriria.weather.R;
import com.belriria.weather.model.bean.update.UpdateModel;
import com.belriria.weather.util.download.DownloadManager;
import com.belriria.weather.update.UpdateListener;

import java.io.File;
import java.lang.ref.WeakReference;

public class UpdateDialog {

    /**
     * True from an update tap until a download error; while it is set, the back key on a
     * forced-update dialog is swallowed instead of cancelling.
     */
    private static boolean downloading = false;

    /**
     * A weak reference, so this static field does not by itself keep the dialog, or the Context it
     * holds, reachable.
     */
    private static WeakReference<AlertDialog> dialogRef;

    private static UpdateDialog instance;

    /**
     * Dismisses the tracked dialog if it is still reachable and drops the reference, so a second
     * call does nothing.
     */
    private static void dismissDialog() {
        if (dialogRef != null) {
            AlertDialog alert = dialogRef.get();
            if (alert != null) {
                alert.dismiss();
            }
            dialogRef.clear();
            dialogRef = null;
        }
    }

    /**
     * Lazily creates the single instance; all dialog state lives in static fields, so the instance
     * itself carries none.
     */
    public static UpdateDialog getInstance() {
        if (instance == null) {
            instance = new UpdateDialog();
        }
        return instance;
    }


    public void showUpdateDialog(final Context context, final UpdateModel model, final UpdateListener.UpdateActionListener listener) {
        // Closing the previous dialog first keeps at most one dialog tracked, and the flag is
        // reset because a new dialog starts with no download.
        dismissDialog();
        downloading = false;
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_update_dialog, null, true);
        TextView nowVersion = contentView.findViewById(R.id.now_version);
        String versionName = ApkInstaller.getVersionName(context);
        nowVersion.setText(versionName);

        final LinearLayout updateLayout = contentView.findViewById(R.id.layout_update);

        TextView newVersion = contentView.findViewById(R.id.tv_new_version);
        newVersion.setText(model.getVersionName());

        final TextView cancelButton = contentView.findViewById(R.id.tv_cancel);
        final LinearLayout layout = contentView.findViewById(R.id.ll_button);
        final TextView updateButton = contentView.findViewById(R.id.btn_update);
        final LinearLayout progressLayout = contentView.findViewById(R.id.layout_progress);
        final ProgressBar updateProgress = contentView.findViewById(R.id.update_progress);
        final TextView installButton = contentView.findViewById(R.id.btn_install);

        final AlertDialog dialog = DialogUtils.showDialog(context, contentView, false, false);

        // A non-zero policy is the forced path: with the button row and cancel button hidden, the
        // only ways out are the update button or, before a download starts, the back key.
        if (model.getPolicy() != 0) {
            layout.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (!downloading) {
                            listener.cancelUpdate(model);
                            dismissDialog();
                        }
                        // Returning true consumes every back press, so once downloading is set the
                        // dialog cannot be closed by the back key.
                        return true;
                    }
                    return false;
                }
            });
        }
        // Stored after creation so that dismissDialog, called from any handler below, closes this
        // dialog.
        dialogRef = new WeakReference<>(dialog);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (null != listener) {
                    listener.cancelUpdate(model);
                }
                dismissDialog();
            }
        });

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before branching, so from here on the back-key handler ignores presses.
                downloading = true;
                // Policy 0 leaves the update itself to the caller's listener, and this dialog only
                // closes.
                if (model.getPolicy() == 0) {
                    dialog.dismiss();
                    if (null != listener) {
                        listener.nowUpdate(model);
                    }
                    dismissDialog();
                } else {
                    updateLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    // This listener only reacts to errors and completion; downloadUpdate writes
                    // progress straight to the progress bar, so the empty methods here lose
                    // nothing.
                    downloadUpdate(updateProgress, model, context, new UpdateListener() {
                        @Override
                        public void onUpdateAvailable(long fileLength, UpdateModel model) {

                        }

                        @Override
                        public void onProgress(long fileLength, long currentLength) {

                        }

                        @Override
                        public void onError(String message) {
                            // Download callbacks arrive on the download executor's thread, so view
                            // changes are posted to the main thread.
                            MainThread.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    // An error clears the flag and brings back the update button
                                    // with new text, so the user can start the download again and
                                    // the back key works again.
                                    downloading = false;
                                    updateLayout.setVisibility(View.VISIBLE);
                                    updateButton.setText("\u91cd\u65b0\u4e0b\u8f7d");
                                    progressLayout.setVisibility(View.GONE);
                                }
                            });
                        }

                        @Override
                        public void onDownloadComplete(final String filePath, UpdateModel model) {
                            MainThread.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    // Completion relabels the install button and binds it to
                                    // install the downloaded file again; downloadUpdate has
                                    // already launched the installer once.
                                    installButton.setText("\u70b9\u51fb\u5b89\u88c5");
                                    installButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            ApkInstaller.install(context, new File(filePath));
                                        }
                                    });
                                }
                            });

                        }
                    });
                }
            }
        });
    }


    /**
     * Enqueues a download job and adapts its callbacks: a toast when a fresh download starts,
     * progress percentages written to the bar, error toasts forwarded to the listener, and on
     * completion the listener is told before the installer is launched for the file.
     */
    private void downloadUpdate(final ProgressBar progressBar, final UpdateModel model, final Context context, final UpdateListener listener) {
        DownloadManager.getInstance().enqueue(model, new UpdateListener() {
            @Override
            public void onUpdateAvailable(long fileLength, UpdateModel model) {
                ToastUtils.showShort("\u6b63\u5728\u66f4\u65b0\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85...");
            }

            @Override
            public void onProgress(long fileLength, long currentLength) {
                if (progressBar != null) {
                    // Percentage of the total: 3,000,000 of 12,000,000 bytes gives 25; multiplying
                    // before dividing keeps the integer result exact to the percent.
                    progressBar.setProgress((int) (currentLength * 100 / fileLength));
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showShort(message);
                // The listener must be non-null here, since the error is forwarded without a
                // check.
                listener.onError(message);
            }

            @Override
            public void onDownloadComplete(String filePath, UpdateModel model) {
                if (listener != null) {
                    listener.onDownloadComplete(filePath, model);
                }
                Logger.log("TAG", "-----localFile------>" + filePath);
                // The installer starts directly from the download thread right after the listener
                // has set up the install button.
                ApkInstaller.install(context, new File(filePath));
            }
        });
    }
}
