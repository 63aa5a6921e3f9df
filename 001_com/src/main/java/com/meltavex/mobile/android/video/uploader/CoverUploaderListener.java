package com.meltavex.mobile.android.video.uploader;

/**
 * CoverUploadHelper calls only onSuccess and onError on this.
 */
public interface CoverUploaderListener {

    /**
     * 封面上传成功
     *
     * @param coverUrl 封面地址
     */
    public void onSuccess(String coverUrl);

    /**
     * 上传错误回调
     *
     * @param errorCode
     * @param errorMsg
     */
    public void onError(int errorCode,String errorMsg);

    /**
     * 上传百分比
     * @param progress
     */
    public void onProgress(int progress);
}
