// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.manager): adds a file to the
// system media library through MediaScannerConnection and tells the listener when the scan ends.
package com.baidu.music.manager;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    public interface MediaScannerListener {
        void onScanCompleted(String filePath, Uri uri);
    }

    private final MediaScannerConnection mConnection;
    private MediaScannerListener mListener;
    private String mFilePath;
    private String mMimeType;

    public MediaScanner(Context context) {
        mConnection = new MediaScannerConnection(context, this);
    }

    public void setMediaScannerListener(MediaScannerListener listener) {
        mListener = listener;
    }

    /** Connects to the scanner service; the scan starts once connected. */
    public void scanFile(String filePath, String mimeType) {
        mFilePath = filePath;
        mMimeType = mimeType;
        mConnection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        mConnection.scanFile(mFilePath, mMimeType);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        mConnection.disconnect();
        if (mListener != null) {
            mListener.onScanCompleted(path, uri);
        }
    }
}
