/*
 * Turns a content URI into a file path and sets up a cache area on external storage. getStorageDir
 * checks that storage is mounted and has enough free space, creates a Renren folder with an
 * emotion cache folder and a firstBitmap folder inside it, and returns the Renren path or null.
 * createCacheFile adds a subpath and a number to that path and creates an empty file there.
 */
package com.meltavex.mobile.android.plugin.natives.simi.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;

import com.meltavex.mobile.android.plugin.natives.simi.data.DiyRow;
import com.meltavex.mobile.android.utils.Methods;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class DIYProxy {
    private static String DIY_CACHE_DIR = File.separator + ".diyemotion";
    private static String DIY_DIR = "diy/";
    private static String END_PREFIX = "diyEmotionEnd";
    /**
     * Nested inside the cache folder, so the cache folder has to exist first, as getStorageDir
     * ensures by creating it before this one.
     */
    private static String FIRST_BITMAP_DIR = DIY_CACHE_DIR + File.separator + "firstBitmap";
    private static int MAX_COUNT = 100;
    private static String MIDDLE_PREFIX = "diyEmotionMiddle";
    private static String START_PREFIX = "diyEmotionStart";
    private static int THUMB_SIZE = 50;
    private static ArrayList<DiyRow> diyRows;

    static {
        new ArrayList();
    }

    @SuppressLint(value = {"NewApi"})
    private static String getPathFromUri(Uri uri, Activity activity) {
        try {
            String[] strArr = {"_data"};
            // Below API 11 it uses the activity-managed query; from 11 on, a CursorLoader runs the
            // query synchronously on the calling thread through loadInBackground.
            Cursor query = Build.VERSION.SDK_INT >= 11 ? new CursorLoader(activity, uri, strArr, null, null, null).loadInBackground() : activity.managedQuery(uri, strArr, null, null, null);
            if (query != null) {
                int columnIndexOrThrow = query.getColumnIndexOrThrow("_data");
                // Only the first row is read. On an empty result, getString throws, and the catch
                // below falls back to the raw URI path.
                query.moveToFirst();
                String string = query.getString(columnIndexOrThrow);
                query.close();
                return string;
            }
            StringBuilder sb = new StringBuilder("cursor is null, URI path  : ");
            sb.append(uri.getPath());
            // With no cursor at all, the URI's own path is returned as is.
            return uri.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a missing _data column, also falls back to the URI path.
            return uri.getPath();
        }
    }

    private static String getStorageDir(int i) {
        if (Environment.getExternalStorageState().equals("mounted")) {
            String path = Environment.getExternalStorageDirectory().getPath();
            StatFs statFs = new StatFs(path);
            // requires at least 10 MB of free space
            if (10 <= (((((long) statFs.getBlockSize()) * statFs.getAvailableBlocks()) / 1024) / 1024)) {
                File file = new File(path + File.separator + "Renren");
                if (!file.exists()) {
                    file.mkdirs();
                }
                String absolutePath = file.getAbsolutePath();
                // mkdir rather than mkdirs works here only because the Renren folder was made just
                // above; the firstBitmap folder below in turn depends on this one.
                File file2 = new File(file.getAbsoluteFile() + DIY_CACHE_DIR);
                if (!file2.exists()) {
                    file2.mkdir();
                }
                File file3 = new File(file.getAbsoluteFile() + FIRST_BITMAP_DIR);
                if (!file3.exists()) {
                    file3.mkdir();
                }
                Methods.log(absolutePath.toString() + " >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                // Returns the Renren folder, not the cache folder, so callers add their own
                // subpath.
                return file.getAbsolutePath();
            }
        }
        return null;
    }

    private static String createCacheFile(String str, long j) {
        // getStorageDir runs twice here, and each call repeats the space check and folder
        // creation; a null result means no usable storage, so no file is made.
        if (!TextUtils.isEmpty(getStorageDir(10))) {
            StringBuilder sb = new StringBuilder();
            sb.append(getStorageDir(10));
            // No separator is put between the storage path and str, so str has to start with one;
            // for example, /mnt/sdcard/Renren plus /.diyemotion and j = 42 gives
            // /mnt/sdcard/Renren/.diyemotion/42.
            sb.append(str);
            sb.append(File.separator);
            sb.append(String.valueOf(j));
            String path = sb.toString();
            File file = new File(path);
            try {
                // createNewFile leaves an existing file as it is, and an IOException is ignored,
                // so the path is returned either way.
                file.createNewFile();
            } catch (IOException ignored) {
            }
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append(path);
            logBuilder.append("               ");
            Methods.log(logBuilder.toString());
            return path;
        }
        return null;
    }
}
