package com.meltavex.mobile.android.world;

import com.meltavex.mobile.net.NetworkHandleFramework$INetworkHandler;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.NetworkHandleFramework;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Subscribe response handler. Network errors do nothing here.
 */
class SearchSubscribeAccountAdapter$7$1
	implements NetworkHandleFramework$INetworkHandler
{
	final SearchSubscribeAccountAdapter$7 parent;

	SearchSubscribeAccountAdapter$7$1(SearchSubscribeAccountAdapter$7 parent)
	{
		this.parent = parent;
	}

	public final void onNetworkError()
	{
	}

	public final void onServerError(int code, String message)
	{
		parent.adapter.handler.post(new SearchSubscribeAccountAdapter$7$1$4(this));
	}

	public final void onSuccess(JsonObject json)
	{
		// Success needs both result and successed equal to 1; result 1 with any other successed
		// still counts as failure. The account is the row's account when the request was made.
		long result = json.getNum("result");
		long successed = json.getNum("successed");
		PublicAccount account = parent.account;
		if(result == 1L)
		{
			if(successed == 1L)
				parent.adapter.handler.post(new SearchSubscribeAccountAdapter$7$1$1(this, account));
			else
				parent.adapter.handler.post(new SearchSubscribeAccountAdapter$7$1$2(this, account));
		} else
		{
			// Unlike the other outcomes, this toast is shown straight from the callback rather
			// than through the adapter's handler.
			if(account.serviceType == 2)
				Methods.showToast(parent.adapter.activity.getResources().getString(2131165221), false);
			else
				Methods.showToast(parent.adapter.activity.getResources().getString(2131165211), false);
			parent.adapter.handler.post(new SearchSubscribeAccountAdapter$7$1$3(this));
		}
	}
}
