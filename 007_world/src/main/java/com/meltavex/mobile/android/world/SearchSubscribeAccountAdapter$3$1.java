/*
 * Redraws the adapter's list; it is posted with runOnUiThread once the background flag refresh has
 * finished.
 */
package com.meltavex.mobile.android.world;

class SearchSubscribeAccountAdapter$3$1
	implements Runnable
{
	private SearchSubscribeAccountAdapter$3 parent;

	SearchSubscribeAccountAdapter$3$1(SearchSubscribeAccountAdapter$3 parent)
	{
		this.parent = parent;
	}

	@Override
	public void run()
	{
		parent.adapter.notifyDataSetChanged();
	}
}
