/*
 * Pushes recommendList into the adapter on the UI thread, shows the retry view only if the list is
 * empty, and re-syncs the select-all label.
 */
package com.meltavex.mobile.android.loginB.register.ui;

class RefreshListRunnable implements Runnable {
    private RegisterAddFriend friend;

    RefreshListRunnable(RegisterAddFriend friend) {
        this.friend = friend;
    }


    @Override
    public void run() {
        this.friend.friendAdapter.setData(this.friend.recommendList);
        this.friend.friendAdapter.notifyDataSetChanged();
        this.friend.updateLoadingState(this.friend.recommendList.size() == 0);
        this.friend.updateSelectAllText();
    }
}
