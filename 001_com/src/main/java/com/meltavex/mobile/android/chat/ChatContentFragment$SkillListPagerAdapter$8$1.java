package com.meltavex.mobile.android.chat;

import android.view.View;

/**
 * First price option. It runs callUpdateBtnStaus first, then sets priceIndex 0 and selects rl_tokens_one.
 */
class ChatContentFragment$SkillListPagerAdapter$8$1 implements View.OnClickListener {
	private ChatContentFragment$SkillListPagerAdapter$8 owner;

	ChatContentFragment$SkillListPagerAdapter$8$1(ChatContentFragment$SkillListPagerAdapter$8 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		ChatContentFragment$SkillListPagerAdapter.callUpdateBtnStaus(owner.adapter);
		owner.adapter.chatFragment.priceIndex = 0;
		owner.adapter.chatFragment.rl_tokens_one.setSelected(true);
	}
}
