package com.meltavex.mobile.android.chat;

/**
 * Callbacks for a background download. nowCount and totalCount report progress.
 */
public interface OnBackgroundDownloadListener {
    
    public void onStart(DownloadBackgroundBaseInfo backgroundBaseInfo);
    
    public void onProgress(DownloadBackgroundBaseInfo baseInfo,final int nowCount,final int totalCount);

    public void onPause(DownloadBackgroundBaseInfo baseInfo);

    public void onSuccess(DownloadBackgroundBaseInfo baseInfo);
    
    public void onFailure(DownloadBackgroundBaseInfo baseInfo);

}
