package com.meltavex.mobile.android.ui.widget;

import android.text.TextUtils;
import android.view.View;

/**
 * Shows the locate state on the composer: 1 locating, 2 done (the place found, or a retry hint),
 * 3 locating off, 4 a place chosen.
 */
class ShowStateRunnable implements Runnable {
    private final RapidPubActivity activity;
    private final int state;

    ShowStateRunnable(RapidPubActivity activity, int state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void run() {
        if (activity.mPositionText == null) {
            return;
        }
        switch (state) {
            case 1:
                activity.mLocateProgressLayout.setVisibility(View.VISIBLE);
                activity.mLocateStatusIcon.setVisibility(View.GONE);
                activity.mPositionText.setText("正在定位...");
                break;
            case 2:
                activity.mLocateProgressLayout.setVisibility(View.GONE);
                activity.mLocateStatusIcon.setVisibility(View.VISIBLE);
                activity.mPositionText.setText(TextUtils.isEmpty(activity.mPoiName)
                        ? "定位失败，点击重试" : activity.mPoiName);
                break;
            case 3:
                activity.mLocateProgressLayout.setVisibility(View.GONE);
                activity.mLocateStatusIcon.setVisibility(View.GONE);
                activity.mArrowIcon.setVisibility(View.GONE);
                activity.mPositionText.setText("不显示位置");
                break;
            case 4:
                activity.mLocateProgressLayout.setVisibility(View.GONE);
                activity.mLocateStatusIcon.setVisibility(View.VISIBLE);
                activity.mArrowIcon.setVisibility(View.VISIBLE);
                activity.mPositionText.setText(activity.mPoiName);
                break;
            default:
                break;
        }
    }
}
