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
    public static final String TEMP_PREFIX = "temp_";

    /**
     * 判断Uri是否有了缓存
     */
    public static boolean isCached(String uri) {
        // getCachePath returns null when storage is short, no storage path exists, or uri is
        // empty; all count as not cached.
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
            // If getExactCacheDir returns null, the exception here is caught and nothing is
            // cleared.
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
        String tempCachePath = getCacheDir().getPath();
        if (!TextUtils.isEmpty(tempCachePath)) {
            File tempCacheDir = new File(tempCachePath);
            if (tempCacheDir.exists() && tempCacheDir.isDirectory()) {
                File[] tempFiles = tempCacheDir.listFiles();
                if (tempFiles == null) {
                    return;
                }

                for (File tmpFile : tempFiles) {
                    if (tmpFile.isFile()) {
                        String realName = FileUtils.getNameWithoutExtension(tmpFile.getName());
                        // Matches temp_ anywhere in the name, not only as a prefix.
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

    public static String getCachePath(String uri) {
        if (!FileTools.isStorageSpaceEnough()) {
            Methods.logInfo(TAG, "请插入SD卡或者保证SD卡有足够的空间\t");
            return null;
        }
        String cachePath = Methods.getStoragePath("apng/.nomedia/");
        if (cachePath == null || TextUtils.isEmpty(uri)) {
            return null;
        }
        // The file name is the MD5 of the uri. The .gif extension is kept only for uris ending in
        // .gif; everything else is stored as .png.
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
            long now = System.currentTimeMillis();
            // The current time in the name keeps several temp files for one uri apart. The temp_
            // part is what clearTempFiles looks for.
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

        String savePath = getCachePath(uri);
        if (!TextUtils.isEmpty(savePath)) {
            File saveFile = new File(savePath);
            // The old cache file is removed first so the rename can take its place. Results of
            // delete and renameTo are not checked, and the cache path is returned either way.
            saveFile.delete();

            tempFile.renameTo(saveFile);
            return saveFile;
        }
        return null;
    }
}
