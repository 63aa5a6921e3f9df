/*
 * View model for video cutting that reads a save path from the "cut_video_save_to" key, and
 * doubles from the bundle, through private getters.
 */
package com.meltavex.mobile.android.shortvideo.model;

import android.os.Bundle;

import com.meltavex.mobile.android.shortvideo.ModInterface;

/**
 * 裁剪视频相关参数
 */
public class CutVideoViewModel extends BaseViewModel {

    public CutVideoViewModel(Bundle b, ModInterface.Trigger t) {
        super(b, t);
    }
    
    private String getCutVideoSaveTo() {
        return bundle.getString("cut_video_save_to");
    }
    
    /**
     * Bundle returns 0.0 for an absent key.
     */
    private double getDouble(String key) {
        return bundle.getDouble(key);
    }
}
