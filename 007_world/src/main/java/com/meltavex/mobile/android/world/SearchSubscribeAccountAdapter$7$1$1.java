package com.meltavex.mobile.android.world;

import com.meltavex.mobile.android.chat.PublicServiceSettingFragment;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.worldproxy.SeeTheWorldFragmentProxy;

/**
 * Subscribe confirmed. isFriend is set before saving and before posting the store update, so both
 * record true; a failed save is only logged. The broadcasts and the settings update use the
 * requested accountId.
 */
class SearchSubscribeAccountAdapter$7$1$1
	implements Runnable
{
	private PublicAccount account;
	private SearchSubscribeAccountAdapter$7$1 parent;

	SearchSubscribeAccountAdapter$7$1$1(SearchSubscribeAccountAdapter$7$1 parent, PublicAccount account)
	{
		this.parent = parent;
		this.account = account;
	}

	@Override
	public void run()
	{
		account.isFriend = true;
		try
		{
			account.save();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		if(account.serviceType == 2)
			parent.parent.adapter.handler.post(new SearchSubscribeAccountAdapter$2(parent.parent.adapter, account.accountId, account.isFriend));
		parent.parent.adapter.notifyDataSetChanged();
		if(account.serviceType == 2)
		{
			Methods.showToast(parent.parent.adapter.activity.getResources().getString(2131165223), false);
			SeeTheWorldFragmentProxy.sendRefreshBroadcast();
			SeeTheWorldFragmentProxy.sendRefreshBroadcastWithAccount(Long.valueOf(parent.parent.accountId), true);
		} else
		{
			Methods.showToast(parent.parent.adapter.activity.getResources().getString(2131165212), false);
		}
		PublicServiceSettingFragment.updateSubscribeState(String.valueOf(parent.parent.accountId), true);
	}
}
