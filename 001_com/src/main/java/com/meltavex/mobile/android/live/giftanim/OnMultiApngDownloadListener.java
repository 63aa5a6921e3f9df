/*
 * Callbacks for a batch download: every file present, or at least one missing.
 */
package com.meltavex.mobile.android.live.giftanim;

public interface OnMultiApngDownloadListener {
    void onMultiDownloadComplete(ApngDownloadInfo[] infos);
    void onMultiDownloadFailed(ApngDownloadInfo[] infos);
}
