/*
 * Runs on a worker thread to download the large-size image of the photo at the viewer's
 * currentIndex into the file from RenrenPhotoUtil.getSaveFile, reading 1024 bytes at a time.
 * Progress and outcome go to the viewer's downloadHandler as Message codes: 1 for each written
 * chunk, with a percent in arg1; 2 once the byte count matches the reported length; 3 on any
 * exception; and 4 when the viewer's overlayDismissed flag is seen during the download. The
 * viewer's photoList, currentIndex and overlayDismissed fields are read when they are used, so the
 * photo fetched is whichever one is current when run starts.
 */
package com.meltavex.mobile.android.lbsgroup.album;

import android.os.Message;

import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.lbsgroup.album.parser.AlbumInfo;
import com.meltavex.mobile.android.photo.RenrenPhotoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class LbsGroupPhotoNew$27 implements Runnable {
    private LbsGroupPhotoNew groupPhoto;

    LbsGroupPhotoNew$27(LbsGroupPhotoNew lbsGroupPhotoNew) {
        this.groupPhoto = lbsGroupPhotoNew;
    }

    @Override
    public void run() {
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // Any failure from here on, such as a connection or read error, lands in the catch
            // below and is reported as code 3.
            httpURLConnection = (HttpURLConnection) new URL(this.groupPhoto.photoList.get(this.groupPhoto.currentIndex).largeUrl).openConnection();
            httpURLConnection.connect();
            inputStream = httpURLConnection.getInputStream();
            File saveFile = RenrenPhotoUtil.getSaveFile();
            fileOutputStream = new FileOutputStream(saveFile);
            int contentLength = httpURLConnection.getContentLength();
            byte[] buffer = new byte[1024];
            int total = 0;
            while (true) {
                int read = inputStream.read(buffer);
                if (-1 == read) {
                    break;
                }
                // the download was cancelled
                if (this.groupPhoto.overlayDismissed) {
                    ImageUtil.decodeFile(saveFile.getPath());
                    Message message = new Message();
                    message.what = 4;
                    // sendMessage queues the message to run on the handler's own thread.
                    this.groupPhoto.downloadHandler.sendMessage(message);
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
                total += read;
                Message message = new Message();
                message.what = 1;
                // The percent is computed in float before truncation: 512 of 2048 bytes gives 0.25
                // × 100 = 25. When the server reports no length, getContentLength returns -1 and
                // this value comes out negative.
                message.arg1 = (int) ((float) total / contentLength * 100.0f);
                this.groupPhoto.downloadHandler.sendMessage(message);
            }
            fileOutputStream.close();
            inputStream.close();
            // Success is reported only on an exact length match, so an interrupted loop or an
            // unreported length (-1) sends neither code 2 nor the saved-image notification.
            if (total == contentLength) {
                Message message = new Message();
                message.what = 2;
                this.groupPhoto.downloadHandler.sendMessage(message);
                ImageUtil.notifyImageSaved(this.groupPhoto, saveFile.getPath());
            }
        } catch (Exception e) {
            Message message = new Message();
            message.what = 3;
            this.groupPhoto.downloadHandler.sendMessage(message);
            e.printStackTrace();
        } finally {
            // This runs on every path, including after the normal close above, so the streams may
            // be closed a second time.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
