package com.meltavex.mobile.android.contact;

import android.view.View;

/**
 * 同步提示框的取消键：只关闭提示框。
 */
class NotificationCancelListener implements View.OnClickListener {
    private final SyncNotificationActivity activity;

    NotificationCancelListener(SyncNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeNotification();
    }
}
