package com.meltavex.mobile.android.ui.widget;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

/**
 * The place line: with locating on, locates again (and looks up the places around).
 */
class LocateClickListener implements View.OnClickListener {
    private final RapidPubActivity activity;

    LocateClickListener(RapidPubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.mLocateCheckBox.isChecked()) {
            Methods.showToast("请先打开位置开关", false);
            return;
        }
        if (activity.mLocateProgressLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        RapidPubActivity.showLocateState(activity, 1);
        activity.startLocating();
    }
}
