/*
 * Unsubscribe button handler for subscribed rows; it passes the row's position so the request
 * callback can take that row's account.
 */
package com.meltavex.mobile.android.world;

import android.view.View;

import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;

class SearchSubscribeAccountAdapter$5
	implements android.view.View.OnClickListener
{
	private SearchSubscribeAccountAdapter adapter;
	private PublicAccount account;
	private int position;

	SearchSubscribeAccountAdapter$5(SearchSubscribeAccountAdapter adapter, PublicAccount account, int position)
	{
		this.adapter = adapter;
		this.account = account;
		this.position = position;
	}

	@Override
	public void onClick(View view)
	{
		// The static route checks the network first and only shows an error toast when offline.
		SearchSubscribeAccountAdapter.callApplyUnsubscribe(adapter, Long.valueOf(account.accountId), position);
	}
}
