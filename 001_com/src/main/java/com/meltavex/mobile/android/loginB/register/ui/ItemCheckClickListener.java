/*
 * Toggles one recommended friend's checked flag and its check box when any part of its tile is
 * tapped, then updates the title-bar select-all label at the two extremes.
 */
package com.meltavex.mobile.android.loginB.register.ui;

import android.view.View;
import android.widget.CheckBox;

import com.meltavex.mobile.android.loginB.model.RecomendAndFriendsInfo;

class ItemCheckClickListener implements View.OnClickListener {
    private RegisterAddFriend friend;
    private RecomendAndFriendsInfo info;
    private CheckBox checkBox;

    ItemCheckClickListener(RegisterAddFriend fragment, RecomendAndFriendsInfo info, CheckBox checkBox) {
        this.friend = fragment;
        this.info = info;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // The label changes only when the list reaches all-checked or none-checked. For example,
        // with 3 items all checked, unchecking one leaves the deselect-all text in place until the
        // last checked item is cleared.
        if (info.isChecked) {
            info.isChecked = false;
            checkBox.setChecked(false);
            if (friend.isNoneChecked())
                friend.selectAllView.setText("全部选中");
        } else {
            info.isChecked = true;
            checkBox.setChecked(true);
            if (friend.isAllChecked())
                friend.selectAllView.setText("取消全选");
        }

    }
}
