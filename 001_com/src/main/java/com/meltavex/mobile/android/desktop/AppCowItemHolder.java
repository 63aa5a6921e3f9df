/*
 * Desktop-list row that wraps an AppHolder; setAppHolder copies the app name into the title and
 * clears the selection.
 */
package com.meltavex.mobile.android.desktop;

import com.meltavex.mobile.android.service.uapp.AppHolder;
import com.meltavex.mobile.android.ui.base.CowItemHolder;

public class AppCowItemHolder extends CowItemHolder {
	public AppHolder appHolder;
	public void setAppHolder(AppHolder _appHolder){
		appHolder = _appHolder;
		title = appHolder.name;
		selected = false;
	}

}
