package com.meltavex.mobile.android.contact;

import android.view.View;

/**
 * 同步提示框的确定键：进入通讯录同步欢迎页并关闭提示框。
 */
class NotificationConfirmListener implements View.OnClickListener {
    private final SyncNotificationActivity activity;

    NotificationConfirmListener(SyncNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bindLocationService();
    }
}
