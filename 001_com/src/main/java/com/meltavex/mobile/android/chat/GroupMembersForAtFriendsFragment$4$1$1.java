/*
 * Click handler for the @all row; it reaches the fragment through the enclosing runnable and
 * response callback, and sends an @all result.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class GroupMembersForAtFriendsFragment$4$1$1 implements View.OnClickListener {
    private GroupMembersForAtFriendsFragment$4$1 parent;
    
    GroupMembersForAtFriendsFragment$4$1$1(GroupMembersForAtFriendsFragment$4$1 o){
        parent=o;
    }

    @Override
    public void onClick(View v) {
       
        parent.outer.fragment.sendAtResult(true);
        
    }
}
