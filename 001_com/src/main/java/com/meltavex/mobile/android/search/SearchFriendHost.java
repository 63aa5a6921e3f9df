package com.meltavex.mobile.android.search;

import com.meltavex.mobile.android.ui.base.BaseActivity;

/**
 * What SearchFriendAdapter needs of the page showing it. Both search pages implement it, though
 * they sit on different fragment bases.
 */
public interface SearchFriendHost {
    void runOnUiThread(Runnable runnable);

    BaseActivity getHostActivity();
}
