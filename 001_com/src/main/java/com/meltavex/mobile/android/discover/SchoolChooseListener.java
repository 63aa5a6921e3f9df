/*
 * Callback the school list adapter calls with a newly chosen school's text.
 */
package com.meltavex.mobile.android.discover;

public interface SchoolChooseListener {
	/**
	 * 当某个学校被选中时调用。
	 * 
	 * @param schoolName
	 */
	public void onSchoolSelected(String schoolName);
}
