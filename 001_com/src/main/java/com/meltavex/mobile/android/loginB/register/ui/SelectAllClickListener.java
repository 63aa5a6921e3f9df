/*
 * Toggles every recommended friend at once from the title-bar label. The current label text
 * decides the direction, the label is flipped, all flags are set through setAllChecked, and an
 * event is logged only for login type 1.
 */
package com.meltavex.mobile.android.loginB.register.ui;

import android.view.View;

import com.meltavex.mobile.android.login.LoginUtils;
import com.meltavex.mobile.android.statisticsLog.OpLog;

class SelectAllClickListener implements View.OnClickListener {
    private RegisterAddFriend friend;

    SelectAllClickListener(RegisterAddFriend friend) {
        this.friend = friend;
    }

    public void onClick(View view) {
        // Any text other than the select-all text, including the empty initial text, is handled as
        // the deselect-all direction.
        if ("全部选中".equals(friend.selectAllView.getText())) {
            friend.selectAllView.setText("取消全选");
            friend.setAllChecked(true);
            if (LoginUtils.getLoginType() == 1) {
                OpLog.create("Zp").setType("Cb").commit();
            }
        } else {
            friend.selectAllView.setText("全部选中");
            friend.setAllChecked(false);
            if (LoginUtils.getLoginType() == 1) {
                OpLog.create("Zp").setType("Cc").commit();
            }
        }
    }
}
