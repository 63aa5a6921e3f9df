/*
 * Feeds MP3 bytes to the receiver given in setReceiver. They come from the file cache when the URL
 * is already cached, and otherwise are downloaded over HTTP and copied into the cache at the same
 * time. Each chunk is wrapped in an MP3Data and passed on through dispatch. An end marker follows
 * the data, or an error marker carrying ERROR_NETWORK or ERROR_FILE is sent instead. A download is
 * written under a fresh cache key and renamed to the URL only when the stream has ended, so a
 * broken download leaves no entry under the URL.
 */
package com.meltavex.mobile.android.music.ugc.audio.mp3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.cache.file.FileCacheProvider;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MP3DataProvideTask implements MyService.ServiceTask
{
    public interface MP3DataProviderListener
    {
        void onStart();

        void onFinish();
    }

    private static int ERROR_NETWORK = 1;
    private static int ERROR_FILE = 2;

    private String TAG;
    private static int BUFFER_SIZE = 512;

    /**
     * Called after a run, so the URL and receiver must be set again before the task runs once
     * more.
     */
    private void clearData()
    {
        mUrl = null;
        progress = 0;
        dataReceiver = null;
        totalLength = 0;
    }

    private void checkListener()
    {
        if(listener == null)
        {
            return;
        }
    }

    private FileCacheProvider cacheProvider;

    public MP3DataProvideTask(final FileCacheProvider cacheProvider)
    {
        this.cacheProvider = cacheProvider;
    }

    /**
     * If the cache can't open the entry, the entry is removed and the file is downloaded again. A
     * stored length below 1 is reported as a file error and the entry is removed before any read.
     */
    private void playFromCache()
    {
        final InputStream cache = cacheProvider.openInputStream(mUrl);
        if (cache == null) {
            cacheProvider.remove(mUrl);
            this.downloadToCache();
            this.clearData();
            return;
        }
        byte[] buffer = new byte[BUFFER_SIZE];
        this.totalLength = cacheProvider.getLength(mUrl);
        if (totalLength < 1) {
            this.sendError(ERROR_FILE);
            cacheProvider.remove(mUrl);
            return;
        }

        try {
            while (true) {
                final int readCount = cache.read(buffer);
                // Stop is checked after each read, so the chunk just read is dropped, but an end
                // marker still follows.
                if (readCount == -1 || this.isInterruptedOrStopped()) {
                    break;
                }
                this.addProgress(readCount);
                sendData(buffer, readCount);
                // A new array for each chunk: the previous one now belongs to the dispatched
                // MP3Data, and reusing it would overwrite bytes the receiver may still hold.
                buffer = new byte[BUFFER_SIZE];
            }
            this.sendEnd();
        } catch (IOException e) {
            sendError(ERROR_FILE);
        } catch (Exception e) {
            sendError(ERROR_FILE);
        } finally {
            closeQuietly(cache);
        }
    }

    /**
     * Parsing null or non-numeric text throws and is caught, so a missing or bad Content-Length
     * leaves totalLength at 0.
     */
    private static long contentLength(HttpURLConnection conn)
    {
        if (conn == null) {
            return 0;
        }
        long contentLength = 0;
        String length = conn.getHeaderField("Content-Length");
        try {
            contentLength = Long.parseLong(length);
        } catch (Exception e) {
        }
        return contentLength;
    }

    /**
     * The finally block closes the input, disconnects and closes the cache stream on every exit
     * path.
     */
    private void downloadToCache()
    {
        final String url = mUrl;
        final String cacheKey = cacheProvider.newCacheKey();
        final OutputStream os = cacheProvider.openOutputStream(cacheKey);
        if (os == null) {
            this.sendError(ERROR_FILE);
            return;
        }
        final OutputStream cacheOs = new BufferedOutputStream(os);
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Asks for the whole resource from byte 0; HTTP header names are case-insensitive.
            conn.setRequestProperty("RANGE", "bytes=0-");
            is = conn.getInputStream();
            this.totalLength = contentLength(conn);
            byte[] buffer = new byte[BUFFER_SIZE];
            int readCount = 0;
            while (true) {
                // Connectivity is checked before each read; with no usable network, a network
                // error is sent and the partial file is discarded.
                final Context context = RenrenApplication.getContext();
                final ConnectivityManager connectivityManager = (ConnectivityManager)context
                        .getSystemService(context.CONNECTIVITY_SERVICE);
                final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                try {
                    if(activeNetworkInfo == null || !activeNetworkInfo.isAvailable())
                    {
                        this.sendError(ERROR_NETWORK);
                        cacheProvider.remove(cacheKey);
                        break;
                    }
                    readCount = is.read(buffer);
                    // Flushing first pushes all buffered bytes into the cache stream before the
                    // temporary key is renamed to the URL.
                    if (readCount == -1) {
                        cacheOs.flush();
                        this.sendEnd();
                        cacheProvider.rename(cacheKey, mUrl);
                        break;
                    }
                    // Stop is checked after the read, so that chunk is neither cached nor sent.
                    // The receiver gets an end marker rather than an error, and the partial file
                    // is removed.
                    if (this.isInterruptedOrStopped()) {
                        this.sendEnd();
                        cacheProvider.remove(cacheKey);
                        break;
                    }

                    this.addProgress(readCount);
                    // Bytes reach the cache before they are dispatched.
                    cacheOs.write(buffer, 0, readCount);
                    this.sendData(buffer, readCount);
                    buffer = new byte[BUFFER_SIZE];
                }
                catch(IOException e)
                {
                    this.sendError(ERROR_NETWORK);
                    cacheProvider.remove(cacheKey);
                    e.printStackTrace();
                    break;
                }
            }
        } catch (IOException e) {
            this.sendError(ERROR_NETWORK);
            cacheProvider.remove(cacheKey);
            e.printStackTrace();
        } catch (Exception e) {
            this.sendError(ERROR_NETWORK);
            cacheProvider.remove(cacheKey);
            e.printStackTrace();
        } finally {
            closeQuietly(is);
            if (conn != null) {
                conn.disconnect();
            }
            closeQuietly(cacheOs);
        }
    }

    /**
     * Close errors are ignored, since each caller is already finishing.
     */
    private static void closeQuietly(final Closeable closeable)
    {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
        }
    }

    /**
     * Gives 0 for a zero count instead of dividing; for example, ratio(2048, 512) is 0.25.
     */
    private static float ratio(final float count, final float progress)
    {
        if(count == 0)
        {
            return 0;
        }
        return progress / count;
    }

    /**
     * Byte counts: totalLength comes from the cache length or Content-Length, progress from
     * addProgress, and clearData resets both.
     */
    private float totalLength;
    private float progress;

    /**
     * Thread.interrupted clears the flag, so a true result must end the read loop. Each call also
     * sleeps one millisecond.
     */
    private boolean isInterruptedOrStopped()
    {
        if(Thread.interrupted())
        {
            return true;
        }
        else if(stopped)
        {
            return true;
        }
        try {
            Thread.sleep(1);
        } catch (InterruptedException e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    private void notifyProgress(final float value)
    {
        if(listener == null)
        {
            return;
        }
    }

    /**
     * Any non-empty string starting with http passes, which includes https; null and empty strings
     * fail.
     */
    private static boolean isValidUrl(String url)
    {
        if(TextUtils.isEmpty(url))
        {
            return false;
        }
        else
        {
            return url.startsWith("http");
        }
    }

    private String mUrl;

    public void setUrl(final String url)
    {
        this.mUrl = url;
    }

    /**
     * Markers carry a negative length: -1000 for an error with its code, and -1 for the end. Data
     * chunks carry their real byte count, which may be smaller than the array.
     */
    private void sendError(final int errorCode)
    {
        MP3Data mp3Data = new MP3Data();
        mp3Data.length = -1000;
        mp3Data.errorCode = errorCode;
        dispatch(mp3Data);
    }

    private void sendEnd()
    {
        MP3Data mp3Data = new MP3Data();
        mp3Data.length = -1;
        dispatch(mp3Data);
    }

    private void sendData(final byte[] data, final int length)
    {
        MP3Data mp3Data = new MP3Data();
        mp3Data.data = data;
        mp3Data.length = length;
        dispatch(mp3Data);
    }

    private void addProgress(final int length)
    {
        if(length <= 0)
        {
            return;
        }
        progress += length;
    }

    /**
     * Returns true when there is no usable active network, after sending a network error and
     * removing the URL's cache entry.
     */
    private boolean checkNetwork(final String url)
    {
        final Context context = RenrenApplication.getContext();
        final ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean errorOccured = false;
        if(activeNetworkInfo == null || !activeNetworkInfo.isAvailable())
        {
            this.sendError(ERROR_NETWORK);
            cacheProvider.remove(url);
            errorOccured = true;
        }
        return errorOccured;
    }

    /**
     * A cached URL is served without the http check. Otherwise a URL without the http prefix gets
     * a file error, and the method returns before downloading or clearing state.
     */
    @Override
    public void run()
    {
            if(cacheProvider.contains(mUrl))
            {
                playFromCache();
                this.clearData();
                return;
            }
            final String url = this.mUrl;
            final boolean checkValid = !isValidUrl(url);
            if (checkValid) {
                this.sendError(ERROR_FILE);
                return;
            }
            downloadToCache();
            this.clearData();
    }

    /**
     * Calls the receiver on the reading thread, so a receive that blocks also pauses reading.
     */
    private void dispatch(MP3Data mp3Data)
    {
            dataReceiver.receive(mp3Data);
    }

    private boolean stopped = false;

    /**
     * Only sets the flag; a read already blocked on the network has to return before a loop sees
     * it.
     */
    @Override
    public final void stop()
    {
        this.stopped = true;
        clearListener(this.listener);
    }

    private StreamDataTreator<MP3Data> dataReceiver;
    private MP3DataProviderListener listener;

    private void clearListener(final MP3DataProviderListener listener)
    {
        this.listener = null;
    }

    public void setReceiver(final StreamDataTreator<MP3Data> receiver)
    {
        this.dataReceiver = receiver;
    }
}
