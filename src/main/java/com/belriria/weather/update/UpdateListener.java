/*
 * Callbacks for the app-update flow: one when a newer version is found, one for download progress
 * as byte counts, one for completion with the saved file path, and one for an error message. A
 * nested interface carries the user's choice to update now or later.
 */
package com.belriria.weather.update;

import com.belriria.weather.model.bean.update.UpdateModel;

public interface UpdateListener {

    /**
     * 检测到新版本
     */
    void onUpdateAvailable(long fileLength, UpdateModel updateModel);

    /**
     * 下载进度
     * @param fileLength 总大小
     * @param currentLength 当前大小
     */
    void onProgress(long fileLength, long currentLength);

    /**
     * 下载完成
     */
    void onDownloadComplete(String filePath, UpdateModel updateModel);

    /**
     * 下载失败提示
     */
    void onError(String error);

    interface UpdateActionListener {
        /**
         * 现在更新
         */
        void nowUpdate(UpdateModel updateModel);

        /**
         * 暂不更新
         */
        void cancelUpdate(UpdateModel updateModel);
    }
}
