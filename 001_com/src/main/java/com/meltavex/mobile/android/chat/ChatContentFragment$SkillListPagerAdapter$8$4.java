/*
 * Click handler for the fourth price row of the recharge dialog. It stores index 3 as the
 * fragment's priceIndex, which the pay button later uses to pick the item, and marks the row
 * selected.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;
import android.widget.RelativeLayout;

class ChatContentFragment$SkillListPagerAdapter$8$4 implements View.OnClickListener {
    private RelativeLayout rl_tokens_four;
    private ChatContentFragment$SkillListPagerAdapter$8 task;

    ChatContentFragment$SkillListPagerAdapter$8$4(ChatContentFragment$SkillListPagerAdapter$8 chatContentFragment$SkillListPagerAdapter$8, RelativeLayout relativeLayout) {
        this.task = chatContentFragment$SkillListPagerAdapter$8;
        this.rl_tokens_four = relativeLayout;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // This runs before the row is marked, so this row's selected state is the last one set.
        ChatContentFragment$SkillListPagerAdapter.callUpdateBtnStaus(this.task.adapter);
        this.task.adapter.chatFragment.priceIndex = 3;
        this.rl_tokens_four.setSelected(true);
    }
}
