/*
 * Click handler for one of the price options that $8 builds. The fragment's priceIndex is shared
 * by the handlers for all options, so the option tapped last decides the value.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Second price option. After callUpdateBtnStaus it sets priceIndex 1 and selects the rl_tokens_two passed
 * in.
 */
class ChatContentFragment$SkillListPagerAdapter$8$2 implements View.OnClickListener {
	private ChatContentFragment$SkillListPagerAdapter$8 owner;
	/**
	 * The layout is supplied by $8 when it builds the panel.
	 */
	private RelativeLayout rl_tokens_two;

	ChatContentFragment$SkillListPagerAdapter$8$2(ChatContentFragment$SkillListPagerAdapter$8 owner, RelativeLayout rl_tokens_two) {
		this.owner = owner;
		this.rl_tokens_two = rl_tokens_two;
	}

	@Override
	public void onClick(View view) {
		ChatContentFragment$SkillListPagerAdapter.callUpdateBtnStaus(owner.adapter);
		owner.adapter.chatFragment.priceIndex = 1;
		this.rl_tokens_two.setSelected(true);
	}
}
