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
    public default void onError(int errorCode,String errorMsg) {
        onFailed(errorCode, errorMsg);
    }

    /**
     * 上传失败（onError 默认转到这里）
     */
    public default void onFailed(int errorCode, String errorMsg) {
        onFailed();
    }

    /**
     * 上传失败，不关心错误码时用这个
     */
    public default void onFailed() {
    }

    /**
     * 开始上传
     */
    public default void onStart() {
    }

    /**
     * 上传百分比
     * @param progress
     */
    public default void onProgress(int progress) {
    }
}
