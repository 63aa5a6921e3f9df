/*
 * Click handler for another price option that $8 builds. It writes to the same fragment priceIndex
 * as the sibling handlers, so the option tapped last decides the value.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Third price option. After callUpdateBtnStaus it sets priceIndex 2 and selects the rl_tokens_three
 * passed in.
 */
class ChatContentFragment$SkillListPagerAdapter$8$3 implements View.OnClickListener {
	private ChatContentFragment$SkillListPagerAdapter$8 owner;
	/**
	 * The layout is supplied by $8 when it builds the panel.
	 */
	private RelativeLayout rl_tokens_three;

	ChatContentFragment$SkillListPagerAdapter$8$3(ChatContentFragment$SkillListPagerAdapter$8 owner, RelativeLayout rl_tokens_three) {
		this.owner = owner;
		this.rl_tokens_three = rl_tokens_three;
	}

	@Override
	public void onClick(View view) {
		ChatContentFragment$SkillListPagerAdapter.callUpdateBtnStaus(owner.adapter);
		owner.adapter.chatFragment.priceIndex = 2;
		this.rl_tokens_three.setSelected(true);
	}
}
