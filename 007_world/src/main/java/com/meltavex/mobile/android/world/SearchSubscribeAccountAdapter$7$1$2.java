/*
 * Posted on the adapter's handler when a subscribe response has result 1 but successed not 1: the
 * account keeps its flag, the list is redrawn and a failure toast chosen by serviceType is shown.
 */
package com.meltavex.mobile.android.world;

import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.utils.Methods;

class SearchSubscribeAccountAdapter$7$1$2
	implements Runnable
{
	private PublicAccount account;
	private SearchSubscribeAccountAdapter$7$1 parent;

	SearchSubscribeAccountAdapter$7$1$2(SearchSubscribeAccountAdapter$7$1 parent, PublicAccount account)
	{
		this.parent = parent;
		this.account = account;
	}

	@Override
	public void run()
	{
		parent.parent.adapter.notifyDataSetChanged();
		if(account.serviceType == 2)
			Methods.showToast(parent.parent.adapter.activity.getResources().getString(2131165221), false);
		else
			Methods.showToast(parent.parent.adapter.activity.getResources().getString(2131165211), false);
	}
}
