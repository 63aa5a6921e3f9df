/*
 * Turns an unsubscribe response into work on the adapter's main-thread handler. A success response
 * becomes a message for its handleMessage, and errors post a list redraw.
 */
package com.meltavex.mobile.android.world;

import com.meltavex.mobile.net.NetworkHandleFramework$INetworkHandler;
import android.os.Message;

import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.net.NetworkHandleFramework;
import com.meltavex.mobile.utils.json.JsonObject;

class SearchSubscribeAccountAdapter$8$1
	implements NetworkHandleFramework$INetworkHandler
{
	final SearchSubscribeAccountAdapter$8 parent;
	private final PublicAccount requestedAccount;

	SearchSubscribeAccountAdapter$8$1(SearchSubscribeAccountAdapter$8 parent)
	{
		this.parent = parent;
		// The account is the one the request callback took from its row when the request was made.
		this.requestedAccount = parent.account;
	}

	public final void onNetworkError()
	{
		parent.adapter.handler.post(new SearchSubscribeAccountAdapter$8$1$2(this));
	}

	public final void onServerError(int code, String message)
	{
		parent.adapter.handler.post(new SearchSubscribeAccountAdapter$8$1$1(this));
	}

	public final void onSuccess(JsonObject json)
	{
		long result = json.getNum("result");
		long successed = json.getNum("successed");
		PublicAccount account = requestedAccount;
		// Only result 1 with successed 1 sends what 1. For example, result 1 with successed 0, or
		// result 0 with any successed, sends what 2, which leaves the flag unchanged.
		if(result == 1L)
		{
			if(successed == 1L)
			{
				Message message1 = new Message();
				message1.what = 1;
				message1.obj = account;
				parent.adapter.handler.sendMessage(message1);
			} else
			{
				Message message = new Message();
				message.what = 2;
				message.obj = account;
				parent.adapter.handler.sendMessage(message);
			}
		} else
		{
			Message message2 = new Message();
			message2.what = 2;
			message2.obj = account;
			parent.adapter.handler.sendMessage(message2);
		}
	}
}
