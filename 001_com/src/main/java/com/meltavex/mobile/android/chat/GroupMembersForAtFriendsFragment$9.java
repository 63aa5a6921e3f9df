/*
 * Posted after every members response. It dismisses the progress bar, marks the preselected ids in
 * the selection map, reloads the adapter and ends any pull-to-refresh, then hides the letter index
 * if the list is empty.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class GroupMembersForAtFriendsFragment$9 implements Runnable {
    private GroupMembersForAtFriendsFragment fragment;
        
        GroupMembersForAtFriendsFragment$9(GroupMembersForAtFriendsFragment fragment){
            this.fragment=fragment;
        }

    
    @Override
    public void run() {
        if (fragment.isProgressBarShow()) {
            fragment.dismissProgressBar();
        }
        fragment.init();
        fragment.adapter.reloadItems();
        fragment.onLoadFinished();
        if(fragment.adapter.getCount() <=0){
            fragment.layoutHolder.letterListView.setVisibility(View.INVISIBLE);
        }
    }

}
