/*
 * Persists a device identifier in a UUID.txt file inside a directory on external storage, and uses
 * the SDK preferences cache as a second store. readMyUUID picks a source by API level, storage
 * state and permission, and prefers the file over the cache. When the file is empty it copies a
 * cached value back into the file. writeLogConent never replaces a file that already has content,
 * and readLogContent reports every failure as an empty string, so callers treat "" as absent.
 */
package com.obvadex.push.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

class FileUtils {

    /**
     * Reads UUID.txt inside the given directory and decodes it with the platform default charset.
     * A missing or unreadable file, or any read error, yields "". A 36-character UUID fits in one
     * 1024-byte chunk.
     */
    public static String readLogContent(String path) {
        FileInputStream inputStream = null;
        String lastContent = "";
        try {
            File tmp = new File(path + "/UUID.txt");
            if (tmp.exists() && tmp.canRead()) {
                inputStream = new FileInputStream(tmp);
            } else {
                L.d("content file not exist");
                return "";
            }
            int len = 0;
            byte[] buffer = new byte[1024];
            String unit = "";
            // only the last chunk read is kept
            while ((len = inputStream.read(buffer)) != -1) {
                unit = new String(buffer, 0, len);
                lastContent = unit;
            }
            return lastContent;
        } catch (Throwable e) {
            L.w("an warn occured while read file...");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * Returns the stored identifier, or "" when none is found or anything throws. It never
     * generates one; getMyUUID in PhoneInfoUtils does that when the result is empty.
     */
    public static String readMyUUID(Context context) {
        try {
            // Above API 26 (O) the file is used only with storage permission and mounted,
            // non-removable storage. Otherwise only the mounted, non-removable check applies.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                if (PermissionUtils.isHaveStorePermission(context)
                        && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                        && !Environment.isExternalStorageRemovable()) {
                    String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".DNUUID";
                    L.d("6.0以上SD卡中path路径：" + sdPath);
                    String sdCardCacheValue = FileUtils.readLogContent(sdPath);
                    if (!TextUtils.isEmpty(sdCardCacheValue)) {
                        L.d("6.0以上SD卡中有UUID的值：" + sdCardCacheValue);
                        return sdCardCacheValue;
                    }
                    // 读缓存
                    String sdkVer = SdkCacheUtils.getInstance().getValue("MyUUID");
                    if (!TextUtils.isEmpty(sdkVer)) {
                        L.d("6.0以上缓存中有UUID的值：" + sdkVer);
                        // Copies the cached value into the empty file, so later reads find it
                        // there first.
                        writeLogConent(sdPath, sdkVer);
                        return sdkVer;
                    }
                } else {
                    // 读缓存
                    String sdkVer = SdkCacheUtils.getInstance().getValue("MyUUID");
                    if (!TextUtils.isEmpty(sdkVer)) {
                        L.d("6.0以上没有SD卡缓存中有UUID的值：" + sdkVer);
                        return sdkVer;
                    }
                }
                // -----------------------6.0以上------------------------
            } else {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                        && !Environment.isExternalStorageRemovable()) {
                    L.d("App 6.0一下 有SD卡！");
                    String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".DNUUID";
                    L.d("SD卡path值：" + sdPath);
                    String sdCardCacheValue = FileUtils.readLogContent(sdPath);
                    if (!TextUtils.isEmpty(sdCardCacheValue)) {
                        L.d("SD卡中有UUID的值：" + sdCardCacheValue);
                        return sdCardCacheValue;
                    }
                    L.d("SD卡中没有UUID的值");
                    // 读缓存
                    String sdkVer = SdkCacheUtils.getInstance().getValue("MyUUID");
                    if (!TextUtils.isEmpty(sdkVer)) {
                        L.d("缓存中有UUID的值：" + sdkVer);
                        writeLogConent(sdPath, sdkVer);
                        return sdkVer;
                    }
                } else {
                    L.d("App 6.0以下没有SD卡！");
                    // 读缓存
                    String sdkVer = SdkCacheUtils.getInstance().getValue("MyUUID");
                    if (!TextUtils.isEmpty(sdkVer)) {
                        L.d("App 6.0以下读取缓存path内容:" + sdkVer);
                        return sdkVer;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            L.d("SupprotV4包没有找到，请添加非AndroidX版本对应的V4 V7支持包");
        }
        return "";
    }

    /**
     * Writes item as UUID.txt in path and creates the directory if needed. An existing file with
     * content is kept, so the first identifier written stays. Errors are only logged, and the
     * writer is closed in finally.
     */
    public static void writeLogConent(final String path, String item) {
        FileOutputStream writer = null;
        try {
            StringBuffer sb = new StringBuffer();
            sb.append(item);
            File dir = new File(path);
            // The result of mkdirs is not checked; if it fails, opening the stream throws and the
            // catch logs it.
            if (!dir.exists()) {
                dir.mkdirs();
                writer = new FileOutputStream(path + "/UUID.txt");
                writer.write(sb.toString().getBytes());
            } else {
                // readLogContent returns "" for a missing, unreadable or empty file, and only in
                // that case is the file written.
                String cacheUuId = FileUtils.readLogContent(path);
                if (!TextUtils.isEmpty(cacheUuId)) {
                    return;
                } else {
                    writer = new FileOutputStream(path + "/UUID.txt");
                    writer.write(sb.toString().getBytes());
                }
            }
        } catch (Throwable e) {
            L.w("an warn occured while writing file...");
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
