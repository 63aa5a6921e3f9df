/*
 * Runs on the UI thread after a members page is parsed. It shows the @all row only when the first
 * returned member is the current user, then hands the list to the fragment.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;

class GroupMembersForAtFriendsFragment$4$1 implements Runnable {
    final GroupMembersForAtFriendsFragment$4 outer;
    private GroupMembersForAtFriendsFragment$FreshmanMembersResponseData response;
    
    GroupMembersForAtFriendsFragment$4$1(GroupMembersForAtFriendsFragment$4 outer,GroupMembersForAtFriendsFragment$FreshmanMembersResponseData response){
        this.outer=outer;
        this.response=response;
    }

	
	@Override
	public void run() {
		//如果有自己的话
		if(response.members !=null && response.members.size()>0){
			if(response.members.get(0).id == Variables.user_id){
				outer.fragment.atAllContainer.setVisibility(View.VISIBLE);
				
				TextView title = (TextView) outer.fragment.atAllContainer.findViewById(R.id.at_all_name);
				title.setText(R.string.chat_menu_all_at);
				// The click listener is attached again each time a response makes the row visible.
				outer.fragment.atAllContainer.setOnClickListener(new GroupMembersForAtFriendsFragment$4$1$1(this));
			}else{
				outer.fragment.atAllContainer.setVisibility(View.GONE);
			}
			outer.fragment.setMemberList(response.members);
		}
	}

}
