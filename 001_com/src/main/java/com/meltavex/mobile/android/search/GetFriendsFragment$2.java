/*
 * Runnable posted by setFooterShown that shows or hides the list's footer on the UI thread.
 */
package com.meltavex.mobile.android.search;

class GetFriendsFragment$2 implements Runnable {
    private GetFriendsFragment fragment;
    private boolean visible;

    GetFriendsFragment$2(GetFriendsFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public final void run() {
        // clear sets listView to null, so a task that runs after that does nothing.
        if (fragment.listView == null) {
            return;
        }
        if (visible) {
            fragment.listView.setShowFooter();
        } else {
            fragment.listView.setHideFooter();
        }
    }
}
