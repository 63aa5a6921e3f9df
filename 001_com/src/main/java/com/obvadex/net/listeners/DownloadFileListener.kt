/*
 * Adds an integer progress report to the response callback for downloads.
 */
package com.obvadex.net.listeners

/**
 * 下载文件监听
 */
abstract class DownloadFileListener<T> : CommonResponseListener<T>() {
    abstract fun onProgress(progress: Int)
}
