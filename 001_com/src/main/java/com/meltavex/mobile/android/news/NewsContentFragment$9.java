/*
 * Builds the context menu from shared static strings: menuHeaderTitle as header and one itemTitle
 * entry with group, id and order all 0.
 */
package com.meltavex.mobile.android.news;

import android.view.ContextMenu;
import android.view.View;

final class NewsContentFragment$9 implements View.OnCreateContextMenuListener {
	NewsContentFragment$9() {

	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		menu.setHeaderTitle(NewsContentFragment.menuHeaderTitle);
		menu.add(0, 0, 0, NewsContentFragment.itemTitle);

	}
}
