/*
 * Click listener on a skill card. It logs a tracking event and opens the skill details for the
 * partner and for the skill at the captured position.
 */
package com.meltavex.mobile.android.chat;

import android.content.Intent;
import android.view.View;

import com.meltavex.mobile.android.accompanyplay.activitys.SkillDetailsActivity;
import com.meltavex.mobile.android.utils.ObvaDexBiUtils;

class ChatContentFragment$SkillListPagerAdapter$5 implements View.OnClickListener {
	private ChatContentFragment$SkillListPagerAdapter adapter;
	private int position;

	ChatContentFragment$SkillListPagerAdapter$5(ChatContentFragment$SkillListPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		ObvaDexBiUtils.getInstance();
		ObvaDexBiUtils.trackEvent("zb_app_chatzb_app_topskillcard");
		Intent intent = new Intent(adapter.chatFragment.getActivity(), SkillDetailsActivity.class);
		// Both ids are passed as strings built with String.valueOf, read from the banner when the
		// card is clicked.
		intent.putExtra("partnerId", String.valueOf(adapter.banner.partnerId));
		intent.putExtra("partnerSkillId", String.valueOf(adapter.banner.skillList.get(this.position).partnerSkillId));
		adapter.chatFragment.startActivity(intent);
	}
}
