package com.meltavex.mobile.android.world;

import com.meltavex.mobile.net.NetworkHandleFramework$INetworkHandler;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.NetworkHandleFramework;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Subscribe request callback. It keeps the requested accountId, while the row's account, taken
 * when the request is made, supplies only the account object and its serviceType.
 */
class SearchSubscribeAccountAdapter$7
	implements INetResponse
{
	final SearchSubscribeAccountAdapter adapter;
	final long accountId;
	final int position;
	final PublicAccount account;

	SearchSubscribeAccountAdapter$7(SearchSubscribeAccountAdapter adapter, int position, long accountId)
	{
		this.adapter = adapter;
		this.position = position;
		this.account = (PublicAccount)adapter.getItem(position);
		this.accountId = accountId;
	}

	public void response(INetRequest request, JsonValue value)
	{
		NetworkHandleFramework$INetworkHandler handler = new SearchSubscribeAccountAdapter$7$1(this);
		NetworkHandleFramework.handleResponse(request, value, handler);
	}
}
