/*
 * Maps dynamic-content URLs to files under the storage directory dynamic/.nomedia/. Each URL's
 * cache file is named by its MD5 hash, keeping .mp3 for URLs ending in .mp3 and using .png
 * otherwise; downloads land in temp_-prefixed files that renameToCachePath moves into the cache
 * slot. isCached checks that slot, and private helpers create subdirectories and delete the exact
 * directory or leftover temp files.
 */
package com.meltavex.mobile.android.view.dynamic;

import android.text.TextUtils;

import com.meltavex.mobile.android.soundUGCPublisher.FileTools;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.apng.assist.FileUtils;
import com.meltavex.mobile.utils.Md5;
import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.IRequestHost;
import com.meltavex.newnet.http.FileDownloader;

import java.io.File;

public class DynamicDownloadUtil {

    private static final String TAG = "DynamicDownloadUtil";
    private static String TEMP = "temp_";

    /**
     * Null if the source file is missing or no cache path can be built; otherwise any file already
     * at the cache path is deleted before the source is renamed onto it.
     */
    public static File renameToCachePath(File file, String url) {
        if (file.exists()) {
            String cachePath = getFileCachePath(url);
            if (!TextUtils.isEmpty(cachePath)) {
                File saveFile = new File(cachePath);
                saveFile.delete();
                file.renameTo(saveFile);
                return saveFile;
            }
        }
        return null;
    }

    public static String getFileCachePath(String url) {
        // Null when external storage is unavailable, the storage path is null, or url is empty;
        // isCached treats null as not cached.
        if (!FileTools.isSdcardAvailable()) {
            Methods.logInfo(TAG, "请插入SD卡或者保证SD卡有足够的空间\t");
            return null;
        }
        String cacheDir = Methods.getStoragePath("dynamic/.nomedia/");
        if (cacheDir == null || TextUtils.isEmpty(url)) {
            return null;
        }

        // For example, a url ending in .mp3 maps to <md5>.mp3, and one ending in .gif maps to
        // <md5>.png.
        boolean isFlashAnim = url.endsWith(".mp3");

        File localFile;
        if (isFlashAnim) {
            localFile = new File(cacheDir, String.format("%s.mp3", Md5.toMD5(url)));
        } else {
            localFile = new File(cacheDir, String.format("%s.png", Md5.toMD5(url)));
        }

        return localFile.getAbsolutePath();
    }

    public static String createTempPath(String url) {
        if (!FileTools.isSdcardAvailable()) {
            return null;
        }
        String cacheDir = Methods.getStoragePath("dynamic/.nomedia/");
        if (TextUtils.isEmpty(cacheDir)) {
            return null;
        }
        // The millisecond timestamp gives each call a fresh name, so repeated downloads of one url
        // do not share a temp file; the name ends in .mp3 whatever the url and carries the temp_
        // marker that clearTempFiles looks for.
        File tempPath = new File(cacheDir, TEMP + System.currentTimeMillis() + "_" + String.format("%s.mp3", Md5.toMD5(url)));
        return tempPath.getAbsolutePath();
    }

    public static boolean isCached(String url) {
        final String cachedPath = getFileCachePath(url);
        if (cachedPath == null) {
            return false;
        }
        File file = new File(cachedPath);
        if (file.exists()) {
            return true;
        }
        return false;
    }





    private static void download(String url, String tmpSaveFile, FileHttpResponseHandler fileHttpResponseHandler, IRequestHost iRequestHost) {
       FileDownloader.download(url,tmpSaveFile, fileHttpResponseHandler, iRequestHost);
    }

    private static File getExactDir() {
        String dynamic = Methods.getStoragePath("dynamic/.nomedia/exact");
        File dir = null;
        if (!TextUtils.isEmpty(dynamic)) {
            dir = new File(dynamic);
            // Created on demand; null is returned when the storage path is empty.
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return dir;
    }

    private static File getNoMediaDir() {
        String dynamic = Methods.getStoragePath("dynamic/.nomedia");
        File dir = null;
        if (!TextUtils.isEmpty(dynamic)) {
            dir = new File(dynamic);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return dir;
    }

    /**
     * @description 删除动态图片下载的下载目录
     */
    private static void clearExactDir() {
        StringBuilder path = new StringBuilder();
        // The exact directory's path plus a trailing slash is handed to FileUtils.deleteDir.
        path.append(getExactDir().getPath());
        path.append("/");
        String dirPath = path.toString();
        if (!TextUtils.isEmpty(dirPath)) {
            File dir = new File(dirPath);
            FileUtils.deleteDir(dir);
        }
    }


    /**
     * @description 删除未完成下载的temp_临时文件
     */
    private static void clearTempFiles() {
        String dirPath = getNoMediaDir().getPath();
        if (!TextUtils.isEmpty(dirPath)) {
            File dir = new File(dirPath);
            if (dir.exists()) {
                if (dir.isDirectory()) {
                    File[] files = dir.listFiles();
                    if (files == null) {
                        return;
                    }
                    // Only regular files directly in the directory whose base name contains temp_
                    // are deleted; subdirectories such as exact are not entered.
                    for (File file : files) {
                        if (file.isFile()) {
                            String fileName = FileUtils.getBaseName(file.getName());
                            if (fileName != null && fileName.contains(TEMP)) {
                                FileUtils.deleteFile(file);
                            }
                        }
                    }
                }
            }
        }
    }

}
