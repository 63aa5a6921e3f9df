/*
 * Redraws the list after a subscribe response whose result is not 1; the toast is shown
 * separately.
 */
package com.meltavex.mobile.android.world;

class SearchSubscribeAccountAdapter$7$1$3
	implements Runnable
{
	private SearchSubscribeAccountAdapter$7$1 parent;

	SearchSubscribeAccountAdapter$7$1$3(SearchSubscribeAccountAdapter$7$1 parent)
	{
		this.parent = parent;
	}

	@Override
	public void run()
	{
		parent.parent.adapter.notifyDataSetChanged();
	}
}
