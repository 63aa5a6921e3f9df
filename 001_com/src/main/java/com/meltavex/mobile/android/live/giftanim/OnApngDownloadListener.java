/*
 * Callbacks for a single APNG download: saved to a path, failed, or already present.
 */
package com.meltavex.mobile.android.live.giftanim;

public interface OnApngDownloadListener {
    void onDownloadSuccess(ApngDownloadInfo info, final String fileSavePath);
    void onDownloadFailed(ApngDownloadInfo info, final String fileSavePath);
    void onFileExists(ApngDownloadInfo info);
}
