/*
 * Holds filter settings for beauty processing. They are loaded from saved settings when the object
 * is built and can be changed through setters. Saved percentages become fractions, so a saved
 * brightness of 50 becomes 0.5. Smoothing is scaled to a level by dividing by 16.666666 and
 * rounding, so 100 gives 6 and 50 gives 3.
 */
package com.meltavex.mobile.android.privatechat;

import com.meltavex.mobile.android.settingManager.SettingManager;

public class BeautyParameters {
    private static final String[] BEAUTY_NAMES = new String[]{"nature", "pink", "delta", "HDR", "sakura", "hongkong"};
    public String beautyName;
    public double brightness;
    public double contrast;
    public int mode = 3;
    public double saturation;
    public int smoothLevel;
    public float strength = 1.0f;
    public double whitening;

    public final void setSmoothLevel(int level) {
        this.smoothLevel = level;
    }

    public final void setWhitening(double value) {
        this.whitening = value;
    }

    public final void setSaturation(double value) {
        this.saturation = value;
    }

    public final void setBrightness(double value) {
        this.brightness = value;
    }

    public final void setContrast(double value) {
        this.contrast = value;
    }

    /**
     * index has to be between 0 and 5; any other value, passed here or saved in settings, throws
     * ArrayIndexOutOfBoundsException.
     */
    public final void setBeautyName(int index) {
        this.beautyName = BEAUTY_NAMES[index];
    }

    public BeautyParameters() {
        int filterIndex = SettingManager.getInstance().getBeautyFilterIndex();
        this.beautyName = BEAUTY_NAMES[filterIndex];
        this.smoothLevel = Math.round(SettingManager.getInstance().getBeautySmooth() / 16.666666f);
        this.brightness = (double) (((float) SettingManager.getInstance().getBeautyBrightness()) / 100.0f);
        this.whitening = (double) (((float) SettingManager.getInstance().getBeautyWhitening()) / 100.0f);
        this.saturation = (double) (((float) SettingManager.getInstance().getBeautySaturation()) / 100.0f);
        this.contrast = (double) (((float) SettingManager.getInstance().getBeautyContrast()) / 100.0f);
    }
}
