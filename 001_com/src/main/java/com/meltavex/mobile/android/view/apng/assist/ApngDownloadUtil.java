/*
 * Static helpers for the APNG download cache. getCachePath maps a URI to an MD5-named file under
 * the "apng/.nomedia/" storage path, and getTempPath gives a timestamped name carrying TEMP_PREFIX
 * under the same path. download hands off to FileDownloader, and commitTempFile renames a finished
 * temp file to the cache name. isCached and verifyApng check the results, while clearTempFiles and
 * clearExactDir remove leftovers. DownloadCallback turns FileHttpResponseHandler callbacks into
 * simpler success, error and byte-progress ones.
 */
package com.meltavex.mobile.android.view.apng.assist;

import android.text.TextUtils;

import com.meltavex.mobile.android.soundUGCPublisher.FileTools;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.Md5;
import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.IRequestHost;
import com.meltavex.newnet.http.FileDownloader;

import java.io.File;

/**
 * Apng下载工具类
 */
public class ApngDownloadUtil {
    private static final String TAG = "ApngDownloadUtil";
    /**
     * clearTempFiles finds temp files by looking for this text in the name without its extension.
     */
    public static final String TEMP_PREFIX = "temp_";

    /**
     * 判断Uri是否有了缓存
     */
    public static boolean isCached(String uri) {
        // A null path, from low storage, a missing storage path or an empty URI, counts as not
        // cached.
        String cachePath = getCachePath(uri);
        if (cachePath == null) {
            return false;
        } else {
            File file = new File(cachePath);
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }


    /**
     * 清理掉exact目录下的文件
     */
    public static void clearExactDir() {
        try {
            // When getExactCacheDir returns null, getPath throws a NullPointerException, which the
            // catch below absorbs.
            String exactCachePath = getExactCacheDir().getPath() + "/";
            if (!TextUtils.isEmpty(exactCachePath)) {
                FileUtils.clearDirectory(new File(exactCachePath));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 清除临时文件
     */
    public static void clearTempFiles() {
        File cacheDir = getCacheDir();
        String tempCachePath = cacheDir == null ? null : cacheDir.getPath();
        if (!TextUtils.isEmpty(tempCachePath)) {
            File tempCacheDir = new File(tempCachePath);
            if (tempCacheDir.exists() && tempCacheDir.isDirectory()) {
                File[] tempFiles = tempCacheDir.listFiles();
                if (tempFiles == null) {
                    return;
                }

                // Only plain files directly inside the directory are checked. Example:
                // "temp_42_abc.png" has the base name "temp_42_abc", which contains the prefix, so
                // it is deleted.
                for (File tmpFile : tempFiles) {
                    if (tmpFile.isFile()) {
                        String realName = FileUtils.getNameWithoutExtension(tmpFile.getName());
                        if (realName != null && realName.contains(TEMP_PREFIX)) {
                            FileUtils.deleteFile(tmpFile);
                        }
                    }
                }
            }
        }
    }

    /**
     * 下载文件接口
     */
    public static void download(final String uri, String savePath, final FileHttpResponseHandler responseHandler, final IRequestHost host) {
        FileDownloader.download(uri, savePath, responseHandler, host);
    }

    /**
     * 下载回调的简化形式: 成功、失败和按字节的进度。
     */
    public abstract static class DownloadCallback extends FileHttpResponseHandler {

        public abstract void onSuccess();

        public abstract void onError(Throwable error);

        /** current 是已下载字节数, total 是总字节数(未知时为 -1) */
        public abstract void onProgress(long current, long total);

        /**
         * Stays -1 until onAccept reports a content length; progress passes it on unchanged.
         */
        private long total = -1;

        @Override
        public boolean onAccept(int statusCode, long contentLength) {
            // The length is recorded, and the decision to accept is still left to the parent
            // handler.
            total = contentLength;
            return super.onAccept(statusCode, contentLength);
        }

        @Override
        public void onProgress(int percent, int bytesRead) {
            // The percent argument is dropped; only the byte count is reported, widened to long.
            onProgress((long) bytesRead, total);
        }

        @Override
        public void onSuccess(File file) {
            onSuccess();
        }

        @Override
        public void onFailure(Throwable error, File file) {
            onError(error);
        }
    }

    /**
     * 检查为 uri 下载到 path 的文件是否是可用的 apng: 文件存在、非空且是 apng。
     */
    public static boolean verifyApng(String uri, String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // Rejects a missing file, an empty file, and any file that ApngReader cannot parse or that
        // has no acTL chunk.
        if (file.exists() && file.length() > 0 && FileUtils.isApng(file)) {
            return true;
        }
        Methods.logInfo(TAG, "invalid apng downloaded from " + uri);
        return false;
    }

    public static String getCachePath(String uri) {
        if (!FileTools.isStorageSpaceEnough()) {
            Methods.logInfo(TAG, "请插入SD卡或者保证SD卡有足够的空间\t");
            return null;
        }
        String cachePath = Methods.getStoragePath("apng/.nomedia/");
        if (cachePath == null || TextUtils.isEmpty(uri)) {
            return null;
        }
        // A URI ending in .gif gets "<md5>.gif" and any other URI gets "<md5>.png", so the same
        // URI always maps to the same file.
        if (uri.endsWith(".gif")) {
            return new File(cachePath, String.format("%s.gif", Md5.toMD5(uri))).getAbsolutePath();
        }
        return new File(cachePath, String.format("%s.png", Md5.toMD5(uri))).getAbsolutePath();
    }

    /**
     * 获取临时文件路径
     */
    public static String getTempPath(String uri) {
        if (!FileTools.isStorageSpaceEnough()) {
            return null;
        }
        String cachePath = Methods.getStoragePath("apng/.nomedia/");
        if (!TextUtils.isEmpty(cachePath)) {
            // The millisecond timestamp keeps repeated downloads of one URI apart. The name always
            // ends in .png, even for gif URIs.
            long now = System.currentTimeMillis();
            String fileName = TEMP_PREFIX + now + "_" + String.format("%s.png", Md5.toMD5(uri));
            return new File(cachePath, fileName).getAbsolutePath();
        }
        return null;
    }

    public static File getCacheDir() {
        String cachePath = Methods.getStoragePath("apng/.nomedia");
        File cacheDir = null;
        if (!TextUtils.isEmpty(cachePath)) {
            cacheDir = new File(cachePath);
            if (!cacheDir.exists()) {
                // Creates the folder when it is missing; the result is null only when the storage
                // path is empty.
                cacheDir.mkdirs();
            }
        }
        return cacheDir;
    }

    public static File getExactCacheDir() {
        String cachePath = Methods.getStoragePath("apng/.nomedia/exact");
        File cacheDir = null;
        if (!TextUtils.isEmpty(cachePath)) {
            cacheDir = new File(cachePath);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
        }
        return cacheDir;
    }

    /**
     * 提交缓存
     */
    public static File commitTempFile(File tempFile, String uri) {
        if (tempFile == null || !tempFile.exists()) {
            return null;
        }

        // A null cache path, from low storage or an empty URI, leaves the temp file in place and
        // returns null.
        String savePath = getCachePath(uri);
        if (!TextUtils.isEmpty(savePath)) {
            File saveFile = new File(savePath);
            // Any earlier cache file is deleted first so that the rename targets a free name.
            saveFile.delete();

            tempFile.renameTo(saveFile);
            return saveFile;
        }
        return null;
    }
}
