package com.obvadex.net.listeners

/**
 * 上传文件监听
 */
abstract class UploadFileListener<T> : CommonResponseListener<T>() {
    /**
     * @param progress 上传进度
     */
    abstract fun onProgress(progress: Int)
}
