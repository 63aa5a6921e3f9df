/*
 * Main-thread handler that applies the outcome of an unsubscribe request to the list: what 1 is a
 * confirmed unsubscribe, what 2 a refused or failed one, and both carry the row's PublicAccount.
 * It is built on the main looper, so its work and the store update it posts run on the UI thread.
 */
package com.meltavex.mobile.android.world;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.worldproxy.SeeTheWorldFragmentProxy;

class SearchSubscribeAccountAdapter$1 extends Handler {
	private SearchSubscribeAccountAdapter adapter;
	
	SearchSubscribeAccountAdapter$1(SearchSubscribeAccountAdapter adapter, Looper looper) {
		super(looper);
		this.adapter = adapter;
	}
	
	@Override
	public void handleMessage(Message message) {
		PublicAccount account;
		switch (message.what) {
		// Confirmed: the flag is cleared before saving and before the store update is built, so
		// both record false. A failed save is only logged, and the rest still runs.
		case 1: 
			account = (PublicAccount) message.obj;
			if (account != null) {
				account.isFriend = false;
				try {
					account.save();
				} catch (Exception exception) {
					exception.printStackTrace();
				}
				if (account.serviceType == 2)
					adapter.handler.post(new SearchSubscribeAccountAdapter$2(adapter, account.accountId, account.isFriend));
				adapter.notifyDataSetChanged();
				if (account.serviceType == 2)
					Methods.showToast(adapter.activity.getResources().getString(2131165195), false);
				else
					Methods.showToast(adapter.activity.getResources().getString(2131165193), false);
				if (account.serviceType == 2) {
					SeeTheWorldFragmentProxy.sendRefreshBroadcast();
					SeeTheWorldFragmentProxy.sendRefreshBroadcastWithAccount(Long.valueOf(account.accountId), account.isFriend);
				}
			}
			break;
		// Refused or failed: the account is left unchanged; the list is only redrawn and a toast
		// shown.
		case 2: 
			account = (PublicAccount) message.obj;
			if (account != null) {
				adapter.notifyDataSetChanged();
				if (account.serviceType == 2)
					Methods.showToast(adapter.activity.getResources().getString(2131165194), false);
				else
					Methods.showToast(adapter.activity.getResources().getString(2131165192), false);
			}
			break;
		default:
			break;
		}
	}
}
