/*
 * Static helpers for app file storage: copying a file, resolving and creating a writable working
 * directory, and deleting scratch media files. getStoragePath prefers external storage when it is
 * mounted, writable and has at least 50 MB free, and otherwise uses the data directory. If that
 * choice throws, it builds the folder under the app's own cache or files directory instead.
 * getAvailableStorageDir makes the same choice but returns only the base directory.
 * deleteFileOnExit resolves its target through getStoragePath, and checked failures leave
 * getStoragePath unchecked through sneakyThrow.
 */
package com.meltavex.mobile.android.shortvideo.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

/**
 * 此类封装一些关于文件操作的一些方法
 */
public class StorageUtils {
    private static final String TAG = "StorageUtils";
    /**
     * Top-level folder under the chosen base directory; getStoragePath nests the requested path
     * inside it.
     */
    private static String videoDirName = "renren_video";
    private static boolean sdCardChecked = false;
    private static boolean dataDirChecked = false;
    private static boolean cacheDirChecked = false;

    /**
     * Overwrites the destination (append is false) with the source's bytes in one channel
     * transfer. Returns true only when no exception was raised; otherwise it logs and returns
     * false.
     */
    public static boolean copyFile(final String from, final String to) {
        boolean ret = false;
        try {
            final File f1 = new File(from);
            final File f2 = new File(to);
            final FileInputStream is = new FileInputStream(f1);
            final FileOutputStream os = new FileOutputStream(f2, false);
            final FileChannel iF = is.getChannel();
            final FileChannel oF = os.getChannel();
            iF.transferTo(0, iF.size(), oF);
            is.close();
            os.close();
            ret = true;
        } catch (final Exception ex) {
            ex.printStackTrace();
            LogUtils.e(TAG, "copy file failed ", ex);
        }
        return ret;
    }

    /**
     * @return 返回合法sdk存储路径，无效则抛出异常
     */
    public static String getStoragePath(Context context, String path) {
        String retPath = null;

        try {
            // Ensures a trailing slash, so "clips" becomes "clips/". An empty string is left
            // unchanged, since lastIndexOf gives -1 and length minus one is also -1. A null path
            // throws here and is rethrown by the outer catch.
            if(path.lastIndexOf("/") != (path.length() - 1)){
                path += "/";
            }
            File baseDir = null;

            try {
                // check sdcard
                baseDir = !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? null
                        : Environment.getExternalStorageDirectory();
                if (baseDir != null && !baseDir.canWrite()) {
                    baseDir = null;
                }
                if (baseDir != null && !baseDir.canWrite()) {
                    baseDir = null;
                }
                // 50 * 1024 * 1024 is 52,428,800 bytes; external storage with less free space than
                // that is dropped in favour of the data directory.
                if (baseDir != null && baseDir.getFreeSpace() < 50 * 1024 * 1024) {
                    baseDir = null;
                }

                // check app data
                if (baseDir == null) {
                    // Reached when external storage is unmounted, read-only or too full. Unlike
                    // the external checks, a failed data-directory check throws and sends control
                    // to the fallback below.
                    baseDir = Environment.getDataDirectory();
                }
                if (baseDir != null && !baseDir.canWrite()) {
                    throw new Exception("存储空间只读");
                }
                if (baseDir != null && baseDir.getFreeSpace() < 50 * 1024 * 1024) {
                    throw new Exception("剩余空间不足50M");
                }
                if (baseDir == null) {
                    throw new Exception("无可用存储");
                }

                // touch dir
                File vrCacheDir = new File(baseDir, "VRec");
                if (vrCacheDir != null && !vrCacheDir.exists() && !vrCacheDir.mkdirs()) {
                    throw new Exception("无法创建文件夹");
                }
                // get dir
                vrCacheDir = new File(baseDir, videoDirName + "/" + path);

                // touch sub-dir
                if (vrCacheDir != null && !vrCacheDir.exists() && !vrCacheDir.mkdirs()) {
                    throw new Exception("缓存无法验证子文件夹");
                }
                // Every successful branch ends the path with a slash, so callers can append a file
                // name, as deleteFileOnExit does.
                retPath = vrCacheDir.getAbsolutePath() + "/";
            } catch (final Exception ex) {
                ex.printStackTrace();
                LogUtils.d(TAG, "touchPath error: " + ex.getMessage());

                // Any failure above lands here. Every "cache/" in the path is removed and the
                // folder is made under the app cache directory, so "cache/clips/" becomes
                // cacheDir/clips/. Other paths go under the app files directory.
                File vrCacheDir = null;
                if (path.contains("cache/")) {
                    path = path.replace("cache/", "");
                    vrCacheDir = new File(context.getCacheDir().getAbsolutePath() + "/" + path);
                    if (vrCacheDir != null && !vrCacheDir.exists() && !vrCacheDir.mkdirs()) {
                        // A failure here escapes the inner catch and is rethrown by the outer one.
                        throw new Exception("App无法创建文件夹");
                    }
                    retPath = vrCacheDir.getAbsolutePath() + "/";
                } else {
                    vrCacheDir = new File(context.getFilesDir().getAbsolutePath() + "/" + path);
                    if (vrCacheDir != null && !vrCacheDir.exists() && !vrCacheDir.mkdirs()) {
                        throw new Exception("App无法创建文件夹");
                    }
                    retPath = vrCacheDir.getAbsolutePath() + "/";
                }
            }

        } catch (Throwable thrown) {
            // The original throwable propagates unchanged, so callers can receive a checked
            // Exception that this method does not declare.
            throw sneakyThrow(thrown);
        }
        return retPath;
    }

    /**
     * Uses the same selection rules as the first branch of getStoragePath, but every failure is
     * thrown to the caller. The result is the base directory, not the video subfolder.
     */
    private static File getAvailableStorageDir() throws Exception {
        File baseDir = null;

        // check sdcard
        baseDir = !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? null : Environment
                .getExternalStorageDirectory();
        if (baseDir != null && !baseDir.canWrite()) {
            baseDir = null;
        }
        if (baseDir != null && !baseDir.canWrite()) {
            baseDir = null;
        }
        if (baseDir != null && baseDir.getFreeSpace() < 50 * 1024 * 1024) {
            baseDir = null;
        }

        // check app data
        if (baseDir == null) {
            baseDir = Environment.getDataDirectory();
        }

        if (baseDir != null && !baseDir.canWrite()) {
            throw new Exception("存储空间只读");
        }

        if (baseDir != null && baseDir.getFreeSpace() < 50 * 1024 * 1024) {
            throw new Exception("剩余空间不足50M");
        }

        if (baseDir == null) {
            throw new Exception("无可用存储");
        }

        // touch dir
        File vrCacheDir = new File(baseDir, "VRec");
        if (vrCacheDir != null && !vrCacheDir.exists() && !vrCacheDir.mkdirs()) {
            throw new Exception("无法创建文件夹");
        }

        return baseDir;
    }

    /**
     * Resolves the file through getStoragePath, which creates its directory as a side effect, and
     * schedules deletion for normal JVM exit. Returns false if resolution throws an Exception.
     */
    private static boolean deleteFileOnExit(final Context context, final String path, final String fileName) {
        try {
            final String filePath = getStoragePath(context, path) + fileName;
            final File file = new File(filePath);
            file.deleteOnExit();
            return true;
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Deletes only regular files directly inside the directory whose names end with a listed
     * extension; it does not recurse. Returns true whenever the directory exists, even if some
     * deletions fail, and false for a missing path or a non-directory.
     */
    public static boolean clearMediaFiles(final String dirPath) {
        File file = new File(dirPath);
        if (file.exists() && file.isDirectory()) {
            String[] files = file.list();
            for (int i = 0; i < files.length; i++) {
                File item;
                // Avoids a doubled separator when the caller's path already ends with one.
                if (dirPath.endsWith(File.separator)) {
                    item = new File(dirPath + files[i]);
                } else {
                    item = new File(dirPath + File.separator + files[i]);
                }
                if(item.isFile()
                		&& ( item.getName().endsWith(".jpg")
                			|| item.getName().endsWith(".yuv")
                			|| item.getName().endsWith(".jps")
                			|| item.getName().endsWith(".tmp")
                			|| item.getName().endsWith(".f.jps")
                            || item.getName().endsWith(".wav")
                            || item.getName().endsWith(".rev.wav")
                            ) ){
                    item.delete();
                }
            }
            return true;
        }
        return false;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
