package com.meltavex.mobile.android.video.uploader;

/**
 * Callbacks from KSUploaderHelper arrive on its handler's thread, and errorCode is always 0.
 */
public interface Ks3UploaderListener {

    /**
     * 上传成功
     *
     * @param objectKey 上传文件的 key
     */
    public void onSuccess(String objectKey);

    /**
     * 上传错误回调
     *
     * @param errorCode
     * @param errorMsg
     */
    public default void onError(int errorCode, String errorMsg) {
        onFailed(errorCode, errorMsg);
    }

    /**
     * 上传失败（onError 默认转到这里）
     */
    public default void onFailed(int errorCode, String errorMsg) {
    }

    /**
     * 上传百分比
     * @param progress
     */
    public default void onProgress(int progress) {
    }
}
