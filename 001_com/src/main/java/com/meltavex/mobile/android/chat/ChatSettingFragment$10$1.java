/*
 * UI-thread runnable run after the save-to-common-groups request succeeds. It hides the progress
 * bar, greys the save label, replaces its text with the already-saved message, shows that same
 * message as a toast, and broadcasts the common-group change action.
 */
package com.meltavex.mobile.android.chat;

import android.content.Intent;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;

class ChatSettingFragment$10$1 implements Runnable {
    private ChatSettingFragment$10 owner;

    ChatSettingFragment$10$1(ChatSettingFragment$10 handler) {
        this.owner = handler;
    }

    public void run() {
        this.owner.fragment.dismissProgressBar();
        // The save row and label are left disabled, as the confirm click set them, so the group
        // cannot be saved twice; only the colour and text change.
        this.owner.fragment.mGroupSaveTextView.setTextColor(RenrenApplication.getContext().getResources().getColor(R.color.common_group_already_in_background_color));
        this.owner.fragment.mGroupSaveTextView.setText(RenrenApplication.getContext().getResources().getString(R.string.common_group_save_already_info_list_msg));
        Methods.showToast(R.string.common_group_save_already_info_list_msg, true);
        Intent intent = new Intent("com.meltavex.mobile.android.notify_commongroup_change");
        this.owner.fragment.activity.sendBroadcast(intent);
    }
}
