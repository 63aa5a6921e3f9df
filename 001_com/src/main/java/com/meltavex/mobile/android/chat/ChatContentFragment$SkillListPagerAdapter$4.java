/*
 * Click listener on a skill card's order button. It starts the token-account check that leads to
 * order confirmation.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.accompanyplay.beans.ChatBanner;

class ChatContentFragment$SkillListPagerAdapter$4 implements View.OnClickListener {
	private ChatContentFragment$SkillListPagerAdapter adapter;
	private int position;
	private ChatBanner.SkillPlainInfo skillInfo;

	ChatContentFragment$SkillListPagerAdapter$4(ChatContentFragment$SkillListPagerAdapter adapter, int position, ChatBanner.SkillPlainInfo skillInfo) {
		this.adapter = adapter;
		this.position = position;
		this.skillInfo = skillInfo;
	}

	@Override
	public void onClick(View view) {
		// The partner id and the skill id are read from the adapter's banner at click time by
		// position, while the price comes from the skillInfo captured at construction.
		ChatContentFragment$SkillListPagerAdapter.callRequestTokensAccount(this.adapter, String.valueOf(this.adapter.banner.partnerId), String.valueOf(adapter.banner.skillList.get(this.position).partnerSkillId), skillInfo.price);
	}
}
