/*
 * Starts loading the first page. Unless a pull-to-refresh is running, it shows the progress bar
 * and hides the letter index; it then requests page 0 with the fragment's pageSize.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class GroupMembersForAtFriendsFragment$6 implements Runnable {
private GroupMembersForAtFriendsFragment fragment;
    
    GroupMembersForAtFriendsFragment$6(GroupMembersForAtFriendsFragment fragment){
        this.fragment=fragment;
    }

	
	@Override
	public void run() {
		if(fragment.isInitProgressBar() &&fragment.isRefreshing==false){
			fragment.showProgressBar();
			fragment.layoutHolder.letterListView.setVisibility(View.GONE);
		}
		fragment.loadMembersPage(0 , fragment.pageSize);
	}

}
