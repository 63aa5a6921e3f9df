/*
 * Background pass that copies each listed account's stored subscribed flag onto it, looked up by
 * account_id, then redraws the list on the UI thread.
 */
package com.meltavex.mobile.android.world;

import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.network.talk.db.orm.Model;

import java.util.List;

class SearchSubscribeAccountAdapter$3
	implements Runnable
{
	final SearchSubscribeAccountAdapter adapter;
	private List accounts;

	SearchSubscribeAccountAdapter$3(SearchSubscribeAccountAdapter adapter, List list)
	{
		this.adapter = adapter;
		accounts = list;
	}

	@Override
	public void run()
	{
		// The list is a copy, but its PublicAccount objects are the adapter's own, so changing
		// isFriend here changes the shown rows; an account with no stored row keeps its flag.
		for (PublicAccount account : (List<PublicAccount>) accounts)
		{
			try
			{
				PublicAccount stored = Model.load(PublicAccount.class, "account_id = ?", new Object[] {
					account.accountId
				});
				if(stored != null)
					account.isFriend = stored.isFriend;
			}
			catch(Exception exception)
			{
				exception.printStackTrace();
			}
		}
		adapter.activity.runOnUiThread(new SearchSubscribeAccountAdapter$3$1(this));
	}
}
