package com.meltavex.mobile.android.world;

import com.meltavex.mobile.net.NetworkHandleFramework$INetworkHandler;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.NetworkHandleFramework;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Unsubscribe request callback. It passes the response to NetworkHandleFramework with a handler
 * for the row's account, taken when the request is made.
 */
class SearchSubscribeAccountAdapter$8
	implements INetResponse
{
	final SearchSubscribeAccountAdapter adapter;
	final int position;
	final PublicAccount account;

	SearchSubscribeAccountAdapter$8(SearchSubscribeAccountAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
		this.account = (PublicAccount)adapter.getItem(position);
	}


	public void response(INetRequest request, final JsonValue jsonObjectResponse)
	{
		NetworkHandleFramework$INetworkHandler handler = new SearchSubscribeAccountAdapter$8$1(this);
		NetworkHandleFramework.handleResponse(request, jsonObjectResponse, handler);
	}
}
