/*
 * Keeps a broadcasting session's values, such as room id, push and auth URLs, title, cover, times
 * and the encode choice, in the private preferences file recorderData. Reads go straight to the
 * preferences with defaults. Writes go through a single shared editor. initEditor or beginReport
 * must run before any put, puts are saved only by commit or sendReport, and clearData or
 * stopReport wipes the whole file. isRecordingRecent uses the stored currentTime to tell whether a
 * session was saved within the last two minutes.
 */
package com.meltavex.mobile.android.live.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltavex.mobile.android.base.RenrenApplication;

/**
 * 保存数据到SharedPreference
 */
public class RecorderDataSaveHelper {
    private String TAG = getClass().getName();
    private SharedPreferences.Editor editor;

    private SharedPreferences preferences;
    private Context context;

    public RecorderDataSaveHelper(Context context) {
        this.context = context;
        // The file name must match the one initEditor falls back to, or reads and writes would go
        // to different files.
        preferences = this.context.getSharedPreferences("recorderData", Context.MODE_PRIVATE);
    }


    public boolean isRecordingRecent() {
        // -1 is the default getLongValue returns for a missing key, so it means no time was saved.
        long calculateTime = getCurrentTime();
        if (calculateTime != -1) {
            long currentTime = System.currentTimeMillis();
            // The limit is 120,000 ms. For example, stored 1,000,000 and now 1,090,000 differ by
            // 90,000, which returns true. A stored time later than now gives a negative difference
            // and also returns true.
            if (( currentTime - calculateTime) < 1000 * 60 * 2) {
                return true;
            }
        }
        return false;
    }

    public void clearData() {
        // initEditor creates a fresh editor. clear then removes every key in the file, not only
        // the ones this class sets, and commit writes that out.
        initEditor();
        if (editor != null) {
            editor.clear();
        } else {
            initEditor();
            editor.clear();
        }
        com.meltavex.mobile.android.base.Log.d(TAG, "数据删除成功！");
        commit();
    }

    /**
     * This is synchronized so that threads sharing this helper do not commit the one editor at the
     * same time. It does nothing until initEditor has created an editor.
     */
    public synchronized void commit() {
        if (editor != null) {
            editor.commit();
            com.meltavex.mobile.android.base.Log.d(TAG, "数据写入成功！");
        }
    }

    public String getActivityId() {
        return getStringValue("activityID");
    }

    public long getCalculateTime() {
        return getLongValue("calculateTime");
    }

    public long getCurrentTime() {
        return getLongValue("currentTime");
    }

    public void initEditor() {
        if (preferences != null) {
            // Each call replaces the editor, so puts made on the previous editor and not yet
            // committed are lost.
            editor = preferences.edit();
        } else {
            // This branch only restores preferences and creates no editor, so initEditor has to be
            // called again before any put.
            if (context != null) {
                preferences = context.getSharedPreferences("recorderData", Context.MODE_PRIVATE);
            } else {
                preferences = RenrenApplication.getContext().getSharedPreferences("recorderData", Context.MODE_PRIVATE);
            }
        }
    }

    public boolean isHardwareEncode() {
        // A missing key reads as true, so hardware encoding is on until it is set to false.
        return preferences.getBoolean("hardware_encode", true);
    }

    public String getLiveCallAuthUrl() {
        return getStringValue("liveCallAuthUrl");
    }

    public long getLiveRoomId() {
        return getLongValue("liveRoomID");
    }

    public long getLongValue(String key) {
        // A stored -1 cannot be told apart from a missing key.
        return preferences.getLong(key, -1);
    }

    /** 同 getLongValue */
    public long getLong(String key) {
        return getLongValue(key);
    }

    /** 同 getStringValue */
    public String getString(String key) {
        return getStringValue(key);
    }

    /** Starts a round of puts (same as initEditor). */
    public void beginReport() {
        initEditor();
    }

    /** Writes the round of puts (same as commit). */
    public void sendReport() {
        commit();
    }

    /** The broadcast is over: the saved session goes (same as clearData). */
    public void stopReport() {
        clearData();
    }

    public String getPushUrl() {
        return getStringValue("PushUrl");
    }

    public String getStringValue(String key) {
        // A missing key returns the default given here, never null.
        return preferences.getString(key, "");
    }

    public void putLong(String key, long value) {
        // This needs an editor from initEditor, or editor is null. The value is not saved until
        // commit.
        editor.putLong(key, value);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
    }

    public void putBoolean(String key, boolean value){
        editor.putBoolean(key, value);
    }

    public void setActivityId(String activityId) {
        putString("activityID", activityId);
    }

    public void setCalculateTime(long calculateTime) {
        putLong("calculateTime", calculateTime);
    }

    public void setCurrentTime(long currentTime) {
        putLong("currentTime", currentTime);
    }

    public void setLiveCallAuthUrl(String liveCallAuthUrl) {
        putString("liveCallAuthUrl", liveCallAuthUrl);
    }

    public void setLiveRoomId(long liveRoomId) {
        putLong("liveRoomID", liveRoomId);
    }

    public void setPushUrl(String pushUrl) {
        putString("PushUrl", pushUrl);
    }

    public void setHardwareEncode(boolean isHardwareEncode){
        putBoolean("hardware_encode",isHardwareEncode);
    }

    /**
     * title, coverImgUrl and extraInfo can be read back through getString with these same keys.
     */
    public void setTitle(String title) {
        putString("title", title);
    }

    public void setCoverImgUrl(String coverImgUrl) {
        putString("coverImgUrl", coverImgUrl);
    }

    public void setExtraInfo(String extraInfo) {
        putString("extraInfo", extraInfo);
    }

    /**
     * portrait is written with putBoolean. The class has getters only for hardware_encode among
     * boolean keys.
     */
    public void setPortrait(boolean portrait) {
        putBoolean("portrait", portrait);
    }

}
