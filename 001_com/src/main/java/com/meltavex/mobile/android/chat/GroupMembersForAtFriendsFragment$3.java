/*
 * Key listener on the root view that finishes the host activity on a Back press and consumes that
 * press.
 */
package com.meltavex.mobile.android.chat;

import android.view.KeyEvent;
import android.view.View;

class GroupMembersForAtFriendsFragment$3 implements View.OnKeyListener {
    private GroupMembersForAtFriendsFragment fragment;
    
    GroupMembersForAtFriendsFragment$3(GroupMembersForAtFriendsFragment fragment){
        this.fragment=fragment;
    }

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// A repeat count of 0 ignores auto-repeat from a held key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			fragment.getActivity().finish();
			return true;
		}
		return false;
	}

}
