/*
 * Streams a successful OkHttp response body into the file at the path held by DisposeDataHandle,
 * then reports to a DownloadFileListener on the main thread. The init block casts the handle's
 * listener and builds a main-looper Handler. Writing runs on OkHttp's worker thread and sends the
 * percentage as PROGRESS_MESSAGE messages to that Handler. Failure and success are posted as
 * runnables to the same Handler from that thread, so progress messages reach the listener before
 * onSuccess or onFailure.
 */
package com.obvadex.net.responses

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.obvadex.net.exceptions.NetWorkException
import com.obvadex.net.listeners.DownloadFileListener
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class DownloadFileCallback(disposeDataHandle: DisposeDataHandle) : Callback {

    companion object {
        const val PROGRESS_MESSAGE = 1
    }

    var mDownloadFileListener: DownloadFileListener<*>? = null
    private var mFilePath = ""
    private var mHandler: Handler? = null


    init {
        // This cast throws ClassCastException if the handle holds a listener that is not a
        // DownloadFileListener.
        mDownloadFileListener =
            disposeDataHandle.mCommonResponseListener as DownloadFileListener<*>
        // filePath is lateinit, so it must be set on the handle before this callback is built.
        mFilePath = disposeDataHandle.filePath
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    // msg.obj carries the boxed Int percentage sent from handlerResponse.
                    PROGRESS_MESSAGE -> if (mDownloadFileListener != null) {
                        (mDownloadFileListener?.onProgress(msg.obj as Int))
                    }
                    else -> {
                    }
                }
            }
        }
    }


    override fun onFailure(call: Call, e: IOException) {
        mHandler!!.post {
            if (mDownloadFileListener != null) {
                // Code 3 is used for the transport IOException, while code 4 below covers a failed
                // status or a failed write.
                mDownloadFileListener?.onFailure(NetWorkException(3,e))
            }
        }
    }


    override fun onResponse(call: Call, response: Response) {
        //开始写文件--我们没运行在主线程噢
        val file = if (response.isSuccessful) handlerResponse(response) else {
            // The body of an unsuccessful response is never read, so it is closed here to release
            // the connection.
            response.close()
            null
        }
        // This is posted only after handlerResponse has flushed and closed the streams, so the
        // path given to onSuccess names a finished file. A null file means the server answered
        // with an unsuccessful status or writing threw.
        mHandler!!.post {
            if (file == null) {
                mDownloadFileListener?.onFailure(NetWorkException(4,"写入文件失败"))
            } else {
                mDownloadFileListener?.onSuccess(null,file.absolutePath)
            }
        }
    }


    private fun handlerResponse(response: Response): File? {
        var inputStream: InputStream? = null
        var fos: FileOutputStream? = null
        return try {
            checkLocalFilePath(mFilePath)
            val bytes = ByteArray(2048)
            var len: Int
            var sum: Long = 0
            val file = File(mFilePath)
            fos = FileOutputStream(file)
            inputStream = response.body()!!.byteStream()
            val total = response.body()!!.contentLength()
            while (inputStream.read(bytes).also { len = it } != -1) {
                fos.write(bytes, 0, len)
                sum += len.toLong()
                // For example, with total 10000 and sum 2048 after the first read, progress is
                // 2048 * 100 / 10000 = 20.
                val progress = (sum * 100 / total).toInt()
                //发送进度
                mHandler!!.obtainMessage(PROGRESS_MESSAGE, progress).sendToTarget()
            }
            fos.flush()
            file
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception while preparing or writing becomes null, which onResponse reports as a
            // code 4 failure.
            null
        } finally {
            try {
                // The finally block runs on both success and failure, so streams opened before an
                // exception are still closed.
                fos?.close()
                inputStream?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    @Throws(Exception::class)
    fun checkLocalFilePath(localFilePath: String) {
        if (TextUtils.isEmpty(localFilePath)) throw Exception("文件路径不能传递空的老哥")
        // Keeps everything up to and including the last slash: "/a/b/c.apk" gives "/a/b/".
        val path = localFilePath.substring(0, localFilePath.lastIndexOf("/") + 1)
        val file = File(path)
        val file1 = File(localFilePath)
        if (!file.exists()) {
            file.mkdirs()
        }
        if (!file1.exists()) {
            try {
                file1.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }




}
