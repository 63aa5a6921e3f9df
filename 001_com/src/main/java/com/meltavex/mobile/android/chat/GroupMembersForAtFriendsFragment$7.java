/*
 * Click handler for the title-bar done button. When the only selected name is "all" it sends an
 * @all result; otherwise it sends the selected members.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class GroupMembersForAtFriendsFragment$7 implements View.OnClickListener {
    private GroupMembersForAtFriendsFragment fragment;
    
    GroupMembersForAtFriendsFragment$7(GroupMembersForAtFriendsFragment fragment){
        this.fragment=fragment;
    }

	
	@Override
	public void onClick(View v) {
		if(fragment.nameList.size() ==1 && fragment.nameList.get(0).equals("all")){
			fragment.sendAtResult(true);
		}
		else {
			fragment.sendAtResult(false);
		}
		
	}

}
