/*
 * Handles a click on zfb_statusIcon by setting the fragment's paymentMethod to 1 and making
 * zfb_statusIcon the only selected payment icon.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatContentFragment$SkillListPagerAdapter$8$5 implements View.OnClickListener {
    private ChatContentFragment$SkillListPagerAdapter$8 task;

    ChatContentFragment$SkillListPagerAdapter$8$5(ChatContentFragment$SkillListPagerAdapter$8 chatContentFragment$SkillListPagerAdapter$8) {
        this.task = chatContentFragment$SkillListPagerAdapter$8;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // With value 1, the pay button goes straight to confirmation and skips the WeChat install
        // check.
        this.task.adapter.chatFragment.paymentMethod = 1;
        this.task.adapter.chatFragment.zfb_statusIcon.setSelected(true);
        this.task.adapter.chatFragment.wx_statusIcon.setSelected(false);
    }
}
