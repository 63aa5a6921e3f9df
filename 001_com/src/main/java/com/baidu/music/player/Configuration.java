/*
 * Keeps the player's cache and download settings in a private SharedPreferences file, with
 * in-memory fields used as fallback defaults. Getters read the preference file on every call, so a
 * value a setter has committed wins over its field from then on. The path setters add a trailing
 * separator and create the directory before saving. clearCache deletes the entries of the
 * directory that getCachePath returns. getInstance offers one process-wide instance, though the
 * constructor is public as well.
 */
package com.baidu.music.player;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.music.util.LogUtil;
import com.baidu.utils.FileUtil;
import com.baidu.utils.TextUtil;

import java.io.File;
import java.io.FileNotFoundException;

public class Configuration {
    private static final String TAG = "Configuration";

    private static final int MAX_CACHE_NUMBER = 1;
    /**
     * 15 * 1024 * 1024 evaluates to 15,728,640, returned by getMaxCacheSize until a size is
     * stored.
     */
    private static final long DEFAULT_CACHE_SIZE = 15 * 1024 * 1024;
    private static final String DEFAULT_CACHE_PATH = "/sdcard/baidu/musicsdk/cache/music/";
    private static final String DEFAULT_SAVE_PATH = "/sdcard/baidu/musicsdk/download/music/";
    private static final boolean DEFAULT_AUTO_SAVE = false;

    /**
     * Assigned once, under the class lock in getInstance.
     */
    private static Configuration mInstance;

    /**
     * The file name and keys are shared by every getter and setter, so renaming a key makes values
     * stored under the old one unreadable.
     */
    private final String PLAYERSETTINGS_PREFREENCE = "configuration";
    private final String PLAYERSETTINGS_AUTO_SAVE = "auto_save";
    private final String PLAYERSETTINGS_SAVE_PATH = "save_path";
    private final String PLAYERSETTINGS_CACHE_PATH = "cache_path";
    private final String PLAYERSETTINGS_MAX_CACHE_NUMBER = "max_cache_number";
    private final String PLAYERSETTINGS_MAX_CACHE_SIZE = "max_cache_size";

    /**
     * These fields are only the defaults passed to the preference reads, and the setters update
     * them alongside the stored value.
     */
    private String cachePath = DEFAULT_CACHE_PATH;
    private String savePath = DEFAULT_SAVE_PATH;
    private long cacheSize = DEFAULT_CACHE_SIZE;
    private boolean autoSave = DEFAULT_AUTO_SAVE;

    private Context mContext;

    public Configuration(Context context) {
        mContext = context;
    }

    /**
     * The unlocked check is a fast path, and the locked re-check stops two first callers from both
     * constructing. Only the first caller's context is kept, and later context arguments are
     * ignored.
     */
    public static Configuration getInstance(Context context) {
        if (mInstance != null) {
            return mInstance;
        }

        synchronized (Configuration.class) {
            if (mInstance == null) {
                mInstance = new Configuration(context);
            }
        }
        return mInstance;
    }

    /**
     * getCachePath creates the directory if it is absent, so listFiles normally finds it.
     * File.delete returns false instead of throwing for a non-empty subdirectory, and each result
     * is ignored.
     */
    public void clearCache() {
        String path = getCachePath();

        File[] list = (new File(path)).listFiles();
        // the directory may be missing or unreadable
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.length; i++) {
            list[i].delete();
        }
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. The stored path is preferred and the cachePath field is used
     * only when no value is saved.
     */
    public String getCachePath() {
        SharedPreferences pref = mContext
                .getSharedPreferences(PLAYERSETTINGS_PREFREENCE, 0);
        String path = pref.getString(PLAYERSETTINGS_CACHE_PATH, cachePath);

        // if the saved path not exists, recreate it.
        File dir = new File(path);
        // The result of mkdirs is not checked, so the returned path may still not exist.
        if (!dir.exists()) {
            // mkdirs also creates any missing parent directories.
            dir.mkdirs();
        }

        return path;
    }

    public int getMaxCacheNumber() {

        SharedPreferences pref = mContext
                .getSharedPreferences(PLAYERSETTINGS_PREFREENCE, 0);

        // With nothing stored, this returns MAX_CACHE_NUMBER, which is 1. setMaxCacheNumber is the
        // only writer.
        return pref.getInt(PLAYERSETTINGS_MAX_CACHE_NUMBER, MAX_CACHE_NUMBER);
    }

    public long getMaxCacheSize() {
        SharedPreferences pref = mContext
                .getSharedPreferences(PLAYERSETTINGS_PREFREENCE, 0);

        // The fallback is the cacheSize field, so before any commit this returns 15,728,640 or
        // whatever setCacheSize last set in this instance.
        return pref.getLong(PLAYERSETTINGS_MAX_CACHE_SIZE, cacheSize);
    }

    public String getSavePath() {
        SharedPreferences pref = mContext
                .getSharedPreferences(PLAYERSETTINGS_PREFREENCE, 0);
        return pref.getString(PLAYERSETTINGS_SAVE_PATH, savePath);
    }

    public boolean isAutoSave() {
        SharedPreferences pref = mContext
                .getSharedPreferences(PLAYERSETTINGS_PREFREENCE, 0);
        return pref.getBoolean(PLAYERSETTINGS_AUTO_SAVE, autoSave);
    }

    /**
     * commit writes synchronously, and its boolean result is ignored.
     */
    public void setAutoSave(boolean autoSave) {
        this.autoSave = autoSave;

        SharedPreferences pref = mContext
                .getSharedPreferences(PLAYERSETTINGS_PREFREENCE, 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PLAYERSETTINGS_AUTO_SAVE, autoSave);
        editor.commit();
    }

    /**
     * For example, with a "/" separator, "/sdcard/x" is saved as "/sdcard/x/" and "/sdcard/x/" is
     * unchanged. If the directory cannot be created, FileNotFoundException is thrown before
     * anything is written to preferences.
     */
    public void setCachePath(String path) throws FileNotFoundException {
        if (TextUtil.isEmpty(path)) {
            throw new IllegalArgumentException("cache path can not be empty");
        }

        this.cachePath = path.endsWith(File.separator) ? path : path
                + File.separator;

        if (!FileUtil.createNewDirectory(cachePath)) {
            throw new FileNotFoundException("cachePath : " + path
                    + " not found ");
        }

        SharedPreferences pref = mContext
                .getSharedPreferences(PLAYERSETTINGS_PREFREENCE, 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PLAYERSETTINGS_CACHE_PATH, cachePath);
        editor.commit();
    }

    public void setCacheSize(long cacheSize) {

        // Only negative values are rejected, so 0 is accepted and stored.
        if (cacheSize < 0) {
            throw new IllegalArgumentException(
                    "cache size must greatter than zero");
        }

        this.cacheSize = cacheSize;
        SharedPreferences pref = mContext
                .getSharedPreferences(PLAYERSETTINGS_PREFREENCE, 0);

        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(PLAYERSETTINGS_MAX_CACHE_SIZE, cacheSize);
        editor.commit();
    }

    /**
     * No validation is done and no field is updated. The value goes straight to preferences.
     */
    public void setMaxCacheNumber(int number) {

        SharedPreferences pref = mContext
                .getSharedPreferences(PLAYERSETTINGS_PREFREENCE, 0);

        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(PLAYERSETTINGS_MAX_CACHE_NUMBER, number);
        editor.commit();
    }

    public void setSavePath(String path) throws FileNotFoundException {
        if (TextUtil.isEmpty(path)) {
            throw new IllegalArgumentException("save path can not be empty");
        }

        this.savePath = path.endsWith(File.separator) ? path : path
                + File.separator;

        // This logs the path as passed in, before the separator is appended.
        LogUtil.d(TAG, "savepath = " + path);

        // As in setCachePath, a failure here throws before the preference is written.
        if (!FileUtil.createNewDirectory(savePath)) {
            throw new FileNotFoundException("savePath : " + path + " not found ");
        }

        SharedPreferences pref = mContext
                .getSharedPreferences(PLAYERSETTINGS_PREFREENCE, 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PLAYERSETTINGS_SAVE_PATH, savePath);
        editor.commit();
    }
}
