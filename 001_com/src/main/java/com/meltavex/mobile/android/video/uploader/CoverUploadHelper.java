/*
 * Uploads a video's cover image. uploadCover reads the file at the item's thumbPath into memory
 * and passes the bytes to ServiceProvider.uploadPhoto, with a flag for GIF covers and a response
 * wrapper built for that call. On success the wrapper stores the server's img_large value as the
 * item's thumbUrl and hands it to the listener. On failure the listener gets onError with code 0
 * and an empty message.
 */
package com.meltavex.mobile.android.video.uploader;

import android.text.TextUtils;

import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.video.VideoUploadItem;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class CoverUploadHelper {

    private CoverUploaderListener listener;

    INetResponseWrapper responseWrapper;

    public void setListener(CoverUploaderListener listener) {
        this.listener = listener;
    }

    public void uploadCover(final VideoUploadItem videoUploadItem) {
        // Replaced on each call, so the field holds only the latest upload's wrapper; each
        // wrapper's callbacks write to the item captured by its own call.
        this.responseWrapper = new INetResponseWrapper() {
            @Override
            public void onFailed(INetRequest req, JsonValue errorData, Throwable throwable) {
                super.onFailed(req, errorData, throwable);
                if (listener != null){
                    listener.onError(0,"");
                }
            }

            @Override
            public void onSuccess(INetRequest req, JsonObject response) {
                response.getString("img_main");
                String thumbAndHeadUrl = response.getString("img_large");
                videoUploadItem.thumbUrl = thumbAndHeadUrl;
                if (listener != null){
                    listener.onSuccess(thumbAndHeadUrl);
                }
            }
        };

        byte[] coverData = readFile(videoUploadItem.thumbPath);
        ServiceProvider.uploadPhoto(coverData,0,null, isGifUrl(videoUploadItem.thumbPath),responseWrapper);
   }

    /**
     * Returns null for an empty path, a missing file or a read error; once the stream is opened it
     * is closed on every path.
     */
    private byte[] readFile(String filePath){
        if (TextUtils.isEmpty(filePath)) return null;
        File file = new File(filePath);
        if(!file.exists()) return null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);

            return ImageUtil.toByteArray(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private boolean isGifUrl(String thumbPath) {
        // Matches only the exact lower-case suffix, so "a.GIF" is not treated as a GIF.
        return !TextUtils.isEmpty(thumbPath) && thumbPath.endsWith(".gif");
    }
}
