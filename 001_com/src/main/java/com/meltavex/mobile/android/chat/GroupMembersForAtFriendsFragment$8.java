/*
 * Shows the progress bar as a load starts, unless it is already shown or a pull-to-refresh is in
 * progress, and hides the letter index while loading.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class GroupMembersForAtFriendsFragment$8 implements Runnable {
    private GroupMembersForAtFriendsFragment fragment;
        
        GroupMembersForAtFriendsFragment$8(GroupMembersForAtFriendsFragment fragment){
            this.fragment=fragment;
        }

    
    @Override
    public void run() {
        if (!fragment.isProgressBarShow() &&fragment.isRefreshing ==false) {
            fragment.showProgressBar();
        }
        fragment.layoutHolder.letterListView.setVisibility(View.INVISIBLE);
    }

}
