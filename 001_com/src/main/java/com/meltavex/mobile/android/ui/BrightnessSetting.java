/*
 * Builds a brightness dialog with an auto checkbox and a seek bar, and keeps three values in step.
 * These are the system brightness mode, the system brightness level (0 to 255) and the window's
 * screenBrightness (0 to 1, or -1 to follow the system). Dragging the bar previews the level on
 * the window only. Releasing the bar writes it to system settings unless automatic mode is on.
 * Toggling auto switches the system mode and either returns the window to the system or restores
 * the brightness saved in the "setting" preferences; writing system settings needs the app's
 * permission to do so.
 */
package com.meltavex.mobile.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.meltavex.mobile.android.R;

public final class BrightnessSetting {

    private static final String TAG = "BrightnessSetting";

    /**
     * Floor for the value written to system settings on release, out of 255.
     */
    private static final int MIN_PROGRESS = 15;

    private final Activity activity;

    private SeekBar seekBar;

    private View dialogView;

    public BrightnessSetting(Activity activity) {
        this.activity = activity;
    }

    /**
     * The first call saves the current window brightness under "brightness"; later calls return
     * that stored value, since nothing in this class updates it.
     */
    private float getSavedBrightness() {
        SharedPreferences preference = activity.getSharedPreferences("setting", Context.MODE_PRIVATE);
        if(!preference.contains("brightness")) {
            preference.edit().putFloat("brightness", getWindowBrightness()).commit();
        }
        return preference.getFloat("brightness", -1);
    }

    /**
     * Converts the 0–255 setting to the window's 0–1 scale, e.g. 128 gives about 0.502. A missing
     * setting or a level of 0 yields -1, the window's follow-system value.
     */
    private float getSystemBrightness() {
        int brightness;
        try {
            brightness = Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            Log.w(TAG,  e);
            return -1;
        }
        float result = ((float) brightness) / 255;
        if (result == 0.0f) {
            result = -1.0f;
        }
        return result;
    }

    private float getWindowBrightness() {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        // A window value of 0 or below, including -1 for unset, falls back to the system level.
        if(brightness <= 0) {
            brightness = getSystemBrightness();
        }
        return brightness;
    }

    /**
     * A missing mode setting counts as manual.
     */
    private boolean isAutoBrightness() {
        boolean automicBrightness = false;
        try {
            automicBrightness = Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            // Ignore; use default
        }
        return automicBrightness;
    }

    /**
     * The bar is disabled while auto is on; turning auto off puts the saved brightness back on the
     * window.
     */
    private void onAutoCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        seekBar.setEnabled(!isChecked);
        setAutoBrightness(isChecked);
        if(isChecked) {
            setWindowBrightness(-1);
        } else {
            setWindowBrightness(getSavedBrightness());
        }
    }

    private void setAutoBrightness(boolean auto) {
        if(auto) {
            Settings.System.putInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } else {
            Settings.System.putInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        }
    }

    /**
     * Skipped while automatic mode is on, so releasing the bar then changes only the window
     * preview.
     */
    private void setSystemBrightness(int progress) {
        if(!isAutoBrightness()) {
            Log.d(TAG, "@setSystemBrightness " + progress);
            Settings.System.putInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, progress);
        }
    }

    private void setWindowBrightness(float brightness) {
        WindowManager.LayoutParams att = activity.getWindow().getAttributes();
        att.screenBrightness = brightness;
        activity.getWindow().setAttributes(att);
    }

    /**
     * -1 means automatic mode; otherwise the system level on a 0–1 scale, which is also -1 when
     * unreadable or zero.
     */
    public float getCurrentBrightness() {
        if(isAutoBrightness()) {
            return -1;
        } else {
            return getSystemBrightness();
        }
    }

    public AlertDialog createDialog() {
        return new AlertDialog.Builder(activity)
        .setTitle(R.string.preference_system_settings_brightness)
        .setView(getDialogView())
        .create();
    }

    /* package */ View getDialogView() {
        // Reuses the cached view only while it has no parent, because a view can belong to one
        // parent at a time; otherwise it inflates a fresh one and rebinds seekBar.
        if(dialogView != null && dialogView.getParent() == null) {
            return dialogView;
        }
        dialogView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.v5_0_1_brightness_dialog, null);

        CheckBox autoCheck = (CheckBox) dialogView.findViewById(R.id.brightness_dialog_auto);
        seekBar = (SeekBar) dialogView.findViewById(R.id.brightness_dialog_seek_bar);

        if(isAutoBrightness()) {
            autoCheck.setChecked(true);
            seekBar.setEnabled(false);
        } else {
            autoCheck.setChecked(false);
            seekBar.setEnabled(true);
        }
        autoCheck.setOnCheckedChangeListener(this::onAutoCheckedChanged);
        // Scales back to 0–255 with rounding, e.g. 0.502 * 255 + 0.5 = 128.5, cast to 128; a -1
        // level gives a negative value, which the bar clamps to its minimum.
        seekBar.setProgress((int) (getSystemBrightness() * 255 + 0.5));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Writes at least MIN_PROGRESS, e.g. a release at progress 3 stores 15.
                setSystemBrightness(Math.max(seekBar.getProgress(), MIN_PROGRESS));
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress p to (p + 1) / 255 with a floor of 1/17, about 0.059. Progress 0
                // to 14 all give 1/17 and 254 gives 1.0, so the window never goes fully dark.
                setWindowBrightness(Math.max((progress + 1) / 255f,  1f / 17));
            }
        });
        return dialogView;
    }

}
