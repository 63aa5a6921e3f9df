/*
 * Redraws the list when the unsubscribe request gets a server error; the account is left
 * unchanged.
 */
package com.meltavex.mobile.android.world;

class SearchSubscribeAccountAdapter$8$1$1
	implements Runnable
{
	private SearchSubscribeAccountAdapter$8$1 parent;

	SearchSubscribeAccountAdapter$8$1$1(SearchSubscribeAccountAdapter$8$1 parent)
	{
		this.parent = parent;
	}

	@Override
	public void run()
	{
		parent.parent.adapter.notifyDataSetChanged();
	}
}
