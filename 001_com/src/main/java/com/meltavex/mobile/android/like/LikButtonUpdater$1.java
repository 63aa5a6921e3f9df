package com.meltavex.mobile.android.like;

import android.widget.CompoundButton;

/**
 * Carries the checked value captured when it was posted. getView2() must return a
 * CompoundButton, or the cast fails.
 */
class LikButtonUpdater$1 implements Runnable {
    private LikButtonUpdater updater;
    private boolean checked;

    LikButtonUpdater$1(LikButtonUpdater updater, boolean checked) {
        this.updater = updater;
        this.checked = checked;
    }

    @Override
    public void run() {
        // 只在状态不同时才更新按钮
        CompoundButton hostButton = (CompoundButton) updater.getView2();
        if (hostButton.isChecked() != this.checked) {
            hostButton.setChecked(this.checked);
        }
    }
}
