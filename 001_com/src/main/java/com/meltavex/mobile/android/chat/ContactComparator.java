/*
 * Orders raw-typed contact lists by casting both objects to FriendItem and delegating to
 * PinyinSearch.compare, so any other element type throws ClassCastException.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.utils.PinyinSearch;

import java.util.Comparator;

class ContactComparator implements Comparator{
    private ChatContactData contactData;
    
    ContactComparator(ChatContactData data){
    }
    
    private static int compare(FriendItem first, FriendItem second)
	{
		return PinyinSearch.compare(first,second);
	}

    @Override
    public int compare(Object o1, Object o2) {
        return ContactComparator.compare((FriendItem)o1, (FriendItem)o2);
    }

}
