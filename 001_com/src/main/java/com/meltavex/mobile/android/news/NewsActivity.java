/*
 * Base activity that passes every touch event to a ModeSwitcher before normal dispatch and applies
 * the saved night-mode setting on each resume. The switcher is created in whichever of those two
 * callbacks runs first, and dropped in onDestroy.
 */
package com.meltavex.mobile.android.news;

import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.ModeSwitcher;

public class NewsActivity extends FragmentActivity {
    private ModeSwitcher mModeSwitcher;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (null == mModeSwitcher) {
            mModeSwitcher = new ModeSwitcher(this);
        }
        mModeSwitcher.onMultiTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        mModeSwitcher = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        if (null == mModeSwitcher) {
            mModeSwitcher = new ModeSwitcher(this);
        }
        mModeSwitcher.setNightMode(SettingManager.getInstance().isNightMode());
        super.onResume();
    }
}
