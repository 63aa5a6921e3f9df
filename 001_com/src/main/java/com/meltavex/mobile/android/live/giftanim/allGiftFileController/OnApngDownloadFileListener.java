/*
 * Download callbacks that add start and progress events. By default a cancel does nothing and a
 * file already present is treated as a success.
 */
package com.meltavex.mobile.android.live.giftanim.allGiftFileController;

import com.meltavex.mobile.android.live.giftanim.ApngDownloadInfo;
import com.meltavex.mobile.android.live.giftanim.OnApngDownloadListener;

public interface OnApngDownloadFileListener extends OnApngDownloadListener {
    /**
     * 下载开始
     * @param info ApngDownloadInfo
     */
    void onDownloadStart(ApngDownloadInfo info);

    /**
     * 下载进度
     * @param info ApngDownloadInfo
     */
    void onDownloadProgress(ApngDownloadInfo info, int progress);

    /** 下载被取消 */
    default void onDownloadCancel(ApngDownloadInfo info) {
    }

    /** 文件已在本地：按下载成功处理 */
    @Override
    default void onFileExists(ApngDownloadInfo info) {
        // Passes info.filePath as the saved path; the engineer's listeners override this.
        onDownloadSuccess(info, info.filePath);
    }

}
