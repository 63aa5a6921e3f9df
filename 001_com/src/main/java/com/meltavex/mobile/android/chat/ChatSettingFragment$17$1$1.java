/*
 * UI-thread runnable for a successful quit. It hides the progress bar, broadcasts the common-group
 * change action, finishes the host activity, and then broadcasts the chatcontentfragment
 * finish-self action.
 */
package com.meltavex.mobile.android.chat;

import android.content.Intent;

class ChatSettingFragment$17$1$1 implements Runnable {
    private ChatSettingFragment$17$1 task;

    ChatSettingFragment$17$1$1(ChatSettingFragment$17$1 task) {
        this.task = task;
    }

    public void run() {
        this.task.owner.fragment.dismissProgressBar();
        Intent intent = new Intent("com.meltavex.mobile.android.notify_commongroup_change");
        this.task.owner.fragment.activity.sendBroadcast(intent);
        this.task.owner.fragment.activity.finish();
        this.task.owner.fragment.activity.sendBroadcast(new Intent("chatcontentfragment_finish_self_action"));
    }
}
