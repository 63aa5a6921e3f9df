/*
 * Switches the screen between the retry panel and the recommendation list on the UI thread, hiding
 * the progress bar first.
 */
package com.meltavex.mobile.android.loginB.register.ui;

import android.view.View;

import com.meltavex.mobile.android.R;

class LoadingStateRunnable implements Runnable {
    private boolean visible;
    private RegisterAddFriend friend;

    LoadingStateRunnable(RegisterAddFriend friend, boolean visible) {
        this.friend = friend;
        this.visible = visible;
    }

    @Override
    public void run() {
        this.friend.dismissProgressBar();
        // visible=true shows the retry view and hides the list and select-all label, while false
        // does the reverse. INVISIBLE keeps each hidden view's layout space.
        this.friend.rootView.findViewById(R.id.recommend_retry).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        this.friend.rootView.findViewById(R.id.add_friend_recommend).setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        // selectAllView is set only in getRightView, so it stays null until the title bar has been
        // built.
        if (this.friend.selectAllView != null) {
            this.friend.selectAllView.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
