/*
 * Removes a selected member when the user lifts a finger on that member's chip in the selection
 * edit text; the touch event is never consumed.
 */
package com.meltavex.mobile.android.chat;

import android.view.MotionEvent;
import android.view.View;

class GroupMembersForAtFriendsFragment$2 implements
        View.OnTouchListener {
    private GroupMembersForAtFriendsFragment fragment;
    
    GroupMembersForAtFriendsFragment$2(GroupMembersForAtFriendsFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_UP:
                // 点中某个@项时移除对应成员
                if (fragment.atIndexes != null) {
                    // Chip i ends at atIndexes[i+1] + spanOffset, so a touch there minus
                    // spanOffset matches separator i+1, and stepping back one gives member i; an
                    // unmatched offset gives -2.
                    int span = fragment.atIndexes.indexOf(fragment.editText.touchOffset - fragment.spanOffset) - 1;
                    if (span >= 0) {
                        if (span < fragment.idList.get(span)) {
                            fragment.removeMember(fragment.idList.get(span), span);
                        }
                    }
                }
                break;
        }

        return false;
    }

}
