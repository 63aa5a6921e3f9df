/*
 * Redraws the list when the unsubscribe request fails on the network; no toast or state change
 * follows.
 */
package com.meltavex.mobile.android.world;

class SearchSubscribeAccountAdapter$8$1$2
	implements Runnable
{
	private SearchSubscribeAccountAdapter$8$1 parent;

	SearchSubscribeAccountAdapter$8$1$2(SearchSubscribeAccountAdapter$8$1 parent)
	{
		this.parent = parent;
	}

	@Override
	public void run()
	{
		parent.parent.adapter.notifyDataSetChanged();
	}
}
