/*
 * Downloads one URL into a temporary file on the thread that calls run, and can continue a partial
 * file by sending a range header from the byte count already written. run guards against re-entry
 * and sends errors to the listener. download issues the GET, checks the length and status, then
 * copies the body in chunks into a RandomAccessFile, reporting start, progress, completion and
 * failure. cancelTask, resume and startTask only change flags that the copy loop or the next run
 * reads. mDownloadSize is kept between runs, so a later resumed run continues from it.
 */
package com.baidu.music.player;

import com.baidu.music.net.HttpHelper;
import com.baidu.music.util.LogUtil;
import com.baidu.utils.FileUtil;
import com.baidu.utils.TextUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 *可断点续传的下载实现
 */

public class MusicDownloadTask implements Runnable {

    /**
     * Each read pulls at most this many bytes, so progress is reported once per chunk of up to
     * this size.
     */
    private final static int BUFFER_SIZE = 10240;

    /**
     * May be null; every callback site checks for null first, and setListener can replace it
     * between runs.
     */
    protected MusicDownloadTaskListener listener;

    /**
     * 下载连接
     */
    private String mDownloadUrl;

    /**
     * 下载文件临时地址
     */
    private String mTempFile;

    /**
     * 是否需要使用断点下载
     */
    private boolean mIsResume = false;

    //是否正在运行
    protected boolean mIsRunning;

    //是否被取消
    protected boolean mIsCanceled;

    //是否已经下载完成
    protected boolean mIsFinished;

    /**
     * 已经下载的歌曲的大小
     */
    private long mDownloadSize;

    /**
     * 歌曲大小，已获取range
     */
    private long mSongSize;

    /**
     * 内容大小
     */
    private long mContentSize;

    /**
     * http client
     */
    private DefaultHttpClient mHttpClient;

    protected long timeStamp;

    protected int priority = 0;

    private static final String TAG = "MusicDownloadTask";

    /**
     * With the value "bytes=N-", asks the server for everything from offset N onward.
     */
    public static final String TAG_RANGE = "RANGE";

    private static final int TIMEOUT = 60;

    /**
     * constructor
     *
     * @param url      downloadUrl
     * @param tmpFile  临时文件地址 带路径
     * @param listener 下载任务的响应接口
     */
    public MusicDownloadTask(String url, String tmpFile, MusicDownloadTaskListener listener) {
        this.mDownloadUrl = url;

        this.listener = listener;
        this.mTempFile = tmpFile;
        mIsCanceled = false;
    }

    /**
     * 取消任务
     *
     * @return 始终为 true
     */
    public boolean cancelTask() {
        mIsCanceled = true;
        // The file is removed at once, even while the copy loop runs; the loop sees the flag on
        // its next check, and download's finally block deletes the file again.
        FileUtil.deleteFile(mTempFile);
        return true;
    }

    public boolean isCancel() {
        return mIsCanceled;
    }

    public boolean isFinished() {
        return mIsFinished;
    }

    /**
     * Only prepares the next run to send a range header from mDownloadSize; the caller must still
     * run the task again.
     */
    public void resume() {
        mIsResume = true;
        mIsCanceled = false;
    }

    @Override
    public void run() {
        // Locks on the class object, so the check-and-set is serialized across all tasks; a run
        // call made while another run is active, or after completion, returns with no callback.
        synchronized (MusicDownloadTask.class) {
            if (mIsRunning || mIsFinished) {
                return;
            }
            mIsRunning = true;
        }
        // Raises the priority of whichever thread executes this task, not just a dedicated one.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
        if (TextUtil.isEmpty(mDownloadUrl)) {
            if (listener != null && !mIsCanceled) {
                listener.taskFailed(this, new Exception(" url is null "));
            }
            return;
        }
        try {
            mIsFinished = false;
            download();
        } catch (Throwable e) {
            // Whether the listener hears cancelled or failed depends only on the flag at the time
            // of the throw.
            if (listener != null) {
                if (mIsCanceled) {
                    listener.taskCancelled(this, e);
                } else {
                    listener.taskFailed(this, e);
                }
            }
        }
        mIsRunning = false;
    }

    private void download() throws IOException {
        LogUtil.v(TAG, "download() ---> begin");
        HttpGet get = new HttpGet(mDownloadUrl);
        if (mIsResume) {
            // If the partial file has vanished, the range restarts at bytes=0- rather than
            // trusting the old count.
            if (!new File(mTempFile).exists()) {
                mDownloadSize = 0;
            }
            get.setHeader(TAG_RANGE, "bytes=" + mDownloadSize + "-");
        } else {
            mDownloadSize = 0;
            if (listener != null) {
                // taskStarted is only sent for a fresh download, not for a resumed one.
                listener.taskStarted(this);
            }
        }
        RandomAccessFile memoryFile = null;
        InputStream input = null;
        try {
            mHttpClient = HttpHelper.createHttpClient(TIMEOUT, true);
            HttpResponse response = mHttpClient.execute(get);
            HttpEntity entity = response.getEntity();
            int code = response.getStatusLine().getStatusCode();

            long contentSize = entity.getContentLength();
            if (contentSize > 0) {
                mContentSize = contentSize;
                // Content length is the remainder, so resuming at 4000 with 6000 bytes left gives
                // a song size of 10000.
                mSongSize = mDownloadSize + mContentSize;
            } else {
                // A zero or unknown length (-1) ends the attempt without writing and reports a
                // failure to the listener.
                get.abort();
                onError(new Exception("content length unknown"));
                return;
            }

            if (code == HttpStatus.SC_FORBIDDEN/*HTTP 错误码*/) {
                get.abort();
                if (listener != null)
                    listener.taskFailed(this, new Throwable("get forbidden url,can't get content!!"));
                // Marking these as cancelled makes the finally block delete the temp file; other
                // bad codes keep it.
                mIsCanceled = true;
                return;
            } else if (code == HttpStatus.SC_METHOD_NOT_ALLOWED) {
                get.abort();
                if (listener != null)
                    listener.taskFailed(this, new Throwable("get unvailable url,can't get content!!"));
                mIsCanceled = true;
                return;
            } else if ((code != HttpStatus.SC_OK && code != HttpStatus.SC_PARTIAL_CONTENT)
                    || (mIsResume && mDownloadSize > 0 && code != HttpStatus.SC_PARTIAL_CONTENT)) {
                get.abort();
                if (listener != null)
                    listener.taskFailed(this, new Throwable("unexpected response code " + code));
                return;
            }

            input = response.getEntity().getContent();
            // Returning here still runs the finally block, which closes the stream and deletes the
            // file.
            if (mIsCanceled) {
                return;
            }

            File storeFile = new File(mTempFile);
            if (storeFile.exists() && !mIsResume) {
                // 非断点下载时，如果文件存在，先删除
                storeFile.delete();
            }

            memoryFile = new RandomAccessFile(mTempFile, "rw");
            if (!mIsResume) {
                // Preallocation only happens on a fresh download, so a resumed file keeps its
                // existing bytes.
                memoryFile.setLength(mContentSize);
            }

            byte[] buffer = new byte[BUFFER_SIZE];
            int offset = 0;
            LogUtil.v(TAG, "download() ---> writeFile");
            synchronized (this) {
                while (!mIsCanceled && mSongSize >= mDownloadSize) {
                    offset = input.read(buffer);
                    if (offset < 0) {
                        // 读到流末尾即下载完成
                        if (listener != null)
                            listener.taskCompleted(this, null);
                        break;
                    }
                    // Seeking to the running count places each chunk after the data already
                    // present, e.g. the first resumed chunk lands at offset 4000.
                    memoryFile.seek(mDownloadSize);
                    memoryFile.write(buffer, 0, offset);
                    mDownloadSize += offset;
                    if (listener != null)
                        listener.taskProgress(this, mDownloadSize, mSongSize);
                }
            }
        } catch (SocketTimeoutException e) {
            // Each handler aborts the request so the connection is released, then reports a
            // failure.
            e.printStackTrace();
            get.abort();
            onError(e);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            get.abort();
            onError(e);
        } catch (IOException e) {
            e.printStackTrace();
            get.abort();
            onError(e);
        } catch (Exception e) {
            e.printStackTrace();
            get.abort();
            onError(e);
        } finally {
            if (memoryFile != null) {
                memoryFile.close();
            }

            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Finished only when a total is known and reached, e.g. 10000 written of 10000; an
            // aborted or short transfer leaves it false so the task can run again.
            if (mSongSize > 0 && mDownloadSize >= mSongSize) {
                mIsFinished = true;
            }

            if (isCancel()) {
                FileUtil.deleteFile(mTempFile);
            }
        }
        LogUtil.v(TAG, "download() ---> end");
    }

    private void onError(Throwable e) {
        if (listener != null)
            listener.taskFailed(MusicDownloadTask.this, e);
    }


    /**
     * 设置一个新的 task listener
     *
     * @param listener
     */
    public void setListener(MusicDownloadTaskListener listener) {
        this.listener = listener;
    }

    public void startTask() {
        // Clears cancellation without changing mIsResume, so the next run keeps whatever mode
        // resume set.
        mIsCanceled = false;
    }
}
