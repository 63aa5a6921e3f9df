/*
 * Redraws the list when the subscribe request gets a server error; no toast or state change
 * follows.
 */
package com.meltavex.mobile.android.world;

class SearchSubscribeAccountAdapter$7$1$4
	implements Runnable
{
	private SearchSubscribeAccountAdapter$7$1 parent;

	SearchSubscribeAccountAdapter$7$1$4(SearchSubscribeAccountAdapter$7$1 parent)
	{
		this.parent = parent;
	}

	@Override
	public void run()
	{
		parent.parent.adapter.notifyDataSetChanged();
	}
}
