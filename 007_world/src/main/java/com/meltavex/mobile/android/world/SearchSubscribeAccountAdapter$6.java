/*
 * Subscribe button handler for rows not yet subscribed, bound to the row's account and position.
 */
package com.meltavex.mobile.android.world;

import android.view.View;

import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;

class SearchSubscribeAccountAdapter$6
	implements android.view.View.OnClickListener
{
	private SearchSubscribeAccountAdapter adapter;
	private PublicAccount account;
	private int position;

	SearchSubscribeAccountAdapter$6(SearchSubscribeAccountAdapter adapter, PublicAccount account, int position)
	{
		this.adapter = adapter;
		this.account = account;
		this.position = position;
	}

	@Override
	public void onClick(View view)
	{
		// applySubscribe sends the request without a network check, unlike the unsubscribe path.
		adapter.applySubscribe(Long.valueOf(account.accountId), position);
	}
}
