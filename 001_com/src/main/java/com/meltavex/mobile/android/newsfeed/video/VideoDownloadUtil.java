/*
 * Maps a key to a video file in the "video" cache directory, named by the MD5 of the lowercased,
 * trimmed key plus ".mp4". It also builds a timestamped temp path in the same directory. download
 * passes the work to FileDownloader, moveToCache renames a finished file onto the cache path, and
 * isCached checks whether that path exists. Keys that differ only in case or surrounding
 * whitespace share one cache file.
 */
package com.meltavex.mobile.android.newsfeed.video;

import android.text.TextUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.soundUGCPublisher.FileTools;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.Md5;
import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.IRequestHost;
import com.meltavex.newnet.http.FileDownloader;

import java.io.File;

public class VideoDownloadUtil {
    public static void download(String url, String savePath, FileHttpResponseHandler handler, IRequestHost host) {
        FileDownloader.download(url, savePath, handler, host);
    }

    /**
     * Deletes any file already at the cache path before renaming onto it. Returns the cache File
     * when the source exists, and null when it does not.
     */
    public static File moveToCache(File file, String key) {
        if (file.exists()) {
            String fileCachePath = getFileCachePath(key);
            File cacheFile = new File(fileCachePath);
            cacheFile.delete();
            file.renameTo(cacheFile);
            return cacheFile;
        }
        return null;
    }

    /**
     * Returns null in two cases: storage not ready, which also shows a toast, or a null cache
     * directory, which shows none.
     */
    public static String getFileCachePath(String key) {
        String videoDir;
        if (FileTools.isExternalStorageReady()) {
            videoDir = Methods.getCacheDirPath("video");
            if (videoDir != null) {
                return new File(videoDir, Md5.toMD5(key.toLowerCase().trim()) + ".mp4").getAbsolutePath();
            }
            return videoDir;
        }
        Methods.showToast(RenrenApplication.getContext().getString(R.string.Newsfeed_Video_SDCard_Error), false);
        return null;
    }

    /**
     * Unlike getFileCachePath, this shows no toast and also treats an empty directory string as
     * missing. The millisecond timestamp keeps repeated temp names for one key apart.
     */
    public static String getTempFilePath(String key) {
        String videoDir;
        if (FileTools.isExternalStorageReady()) {
            videoDir = Methods.getCacheDirPath("video");
            if (!TextUtils.isEmpty(videoDir)) {
                return new File(videoDir, "temp_" + System.currentTimeMillis() + "_" + Md5.toMD5(key.toLowerCase().trim()) + ".mp4").getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * Goes through getFileCachePath, so a storage check that fails here can show the same toast.
     */
    public static boolean isCached(String key) {
        String fileCachePath = getFileCachePath(key);
        if (fileCachePath == null) {
            return false;
        }
        if (new File(fileCachePath).exists()) {
            return true;
        }
        return false;
    }
}
