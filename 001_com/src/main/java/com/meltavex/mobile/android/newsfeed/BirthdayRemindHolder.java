/*
 * Holds the horizontal list view found in an inflated birthday-reminder row, so the adapter can
 * reuse it through the row's tag.
 */
package com.meltavex.mobile.android.newsfeed;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.view.HListView;

public class BirthdayRemindHolder {
	public HListView listView;
	
	public BirthdayRemindHolder(View v){
		listView = (HListView)v.findViewById(R.id.birthday_listview);
	}
}
