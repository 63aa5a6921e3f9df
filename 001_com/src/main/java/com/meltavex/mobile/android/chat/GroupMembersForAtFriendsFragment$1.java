/*
 * Receives the relogin broadcast that the fragment registers in onCreate, and asks the service
 * layer to fetch login info again.
 */
package com.meltavex.mobile.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.service.ServiceProvider;

class GroupMembersForAtFriendsFragment$1 extends BroadcastReceiver { 
    private GroupMembersForAtFriendsFragment fragment;
    
    GroupMembersForAtFriendsFragment$1(GroupMembersForAtFriendsFragment fragment){
        this.fragment=fragment;
    }

	
	@Override
	public void onReceive(Context context, Intent intent) {
		// getActivity() returns null once the fragment is detached, so the request is skipped
		// then.
		if(fragment.getActivity()!=null)
			ServiceProvider.getLoginInfo(fragment.getActivity(),null);
	}

}
