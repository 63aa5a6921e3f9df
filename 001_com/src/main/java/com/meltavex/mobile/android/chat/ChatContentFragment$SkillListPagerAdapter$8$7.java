/*
 * Close-icon handler for the recharge dialog that only dismisses it. The dialog stays cached on
 * the fragment, so the next opening reuses it and resets its selections.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatContentFragment$SkillListPagerAdapter$8$7 implements View.OnClickListener {
    private ChatContentFragment$SkillListPagerAdapter$8 task;

    ChatContentFragment$SkillListPagerAdapter$8$7(ChatContentFragment$SkillListPagerAdapter$8 chatContentFragment$SkillListPagerAdapter$8) {
        this.task = chatContentFragment$SkillListPagerAdapter$8;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.task.adapter.chatFragment.rechargeDialog.dismiss();
    }
}
