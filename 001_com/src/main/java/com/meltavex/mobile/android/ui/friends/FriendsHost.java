package com.meltavex.mobile.android.ui.friends;

import android.widget.ListView;

/**
 * The screen that shows a FriendsAdapter.
 */
public interface FriendsHost {

    ListView getListView();
}
