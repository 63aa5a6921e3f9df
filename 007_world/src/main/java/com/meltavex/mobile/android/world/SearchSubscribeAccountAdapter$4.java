/*
 * Row click handler that opens a screen chosen from the row's account: for serviceType 2 the
 * account profile, otherwise a chat when subscribed and the service settings when not.
 */
package com.meltavex.mobile.android.world;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.chat.ChatAction;
import com.meltavex.mobile.android.chat.PublicAccountChatFragment;
import com.meltavex.mobile.android.chat.PublicServiceSettingFragment;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.world.profile.AccountFragment;

class SearchSubscribeAccountAdapter$4
	implements android.view.View.OnClickListener
{
	private SearchSubscribeAccountAdapter adapter;
	private PublicAccount account;

	SearchSubscribeAccountAdapter$4(SearchSubscribeAccountAdapter adapter, PublicAccount account)
	{
		this.adapter = adapter;
		this.account = account;
	}

	@Override
	public void onClick(View view)
	{
		if(account.serviceType == 2)
		{
			Bundle bundle = new Bundle();
			// accountId is a string parsed as a long here; a non-numeric id throws
			// NumberFormatException.
			bundle.putLong("accountId", Long.parseLong(account.accountId));
			adapter.activity.pushFragment(AccountFragment.class, bundle, null);
			// Only the profile path dismisses the owning view, and only when the adapter was built
			// with one.
			if(adapter.view != null)
				adapter.view.dismiss();
		} else
		if(account.isFriend)
			PublicAccountChatFragment.show(adapter.activity, Long.parseLong(account.accountId), account.accountName, MessageSource.SINGLE, ChatAction.NORMAL_CHAT, account);
		else
			PublicServiceSettingFragment.show(adapter.activity, account.accountId, false);
	}
}
