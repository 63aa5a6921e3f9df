package com.obvadex.net.requests

import android.os.Handler
import android.os.Looper
import com.obvadex.net.listeners.UploadFileListener
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Okio
import okio.Sink

/**
 * 带上传进度的请求体: 写出时按已写字节数算百分比, 在主线程交给UploadFileListener
 */
class MultipartRequestBody(
    private val requestBody: RequestBody,
    private val uploadFileListener: UploadFileListener<*>
) : RequestBody() {

    private val mHandler = Handler(Looper.getMainLooper())
    private var lastProgress = -1

    override fun contentType(): MediaType? = requestBody.contentType()

    override fun contentLength(): Long = requestBody.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        val countingSink = object : ForwardingSink(sink as Sink) {
            var written = 0L

            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                if (total > 0) {
                    val progress = (written * 100 / total).toInt()
                    if (progress != lastProgress) {
                        lastProgress = progress
                        mHandler.post { uploadFileListener.onProgress(progress) }
                    }
                }
            }
        }
        val bufferedSink = Okio.buffer(countingSink)
        requestBody.writeTo(bufferedSink)
        bufferedSink.flush()
    }
}
