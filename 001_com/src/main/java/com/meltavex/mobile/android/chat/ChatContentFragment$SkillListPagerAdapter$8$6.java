/*
 * Handles a click on wx_statusIcon by setting paymentMethod to 2 and making wx_statusIcon the only
 * selected payment icon.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatContentFragment$SkillListPagerAdapter$8$6 implements View.OnClickListener {
    private ChatContentFragment$SkillListPagerAdapter$8 task;

    ChatContentFragment$SkillListPagerAdapter$8$6(ChatContentFragment$SkillListPagerAdapter$8 chatContentFragment$SkillListPagerAdapter$8) {
        this.task = chatContentFragment$SkillListPagerAdapter$8;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // With value 2, the pay button first checks that the WeChat client is installed.
        this.task.adapter.chatFragment.paymentMethod = 2;
        this.task.adapter.chatFragment.wx_statusIcon.setSelected(true);
        this.task.adapter.chatFragment.zfb_statusIcon.setSelected(false);
    }
}
