/*
 * Handles the negative button of the push dialog: it stores the push message through
 * SettingManager and then closes the host activity.
 */
package com.meltavex.mobile.android.ui;

import android.view.View;

import com.meltavex.mobile.android.settingManager.SettingManager;

class RenrenConceptDialogActivity$1 implements View.OnClickListener
{
	private RenrenConceptDialogActivity activity;
	private String message;

	RenrenConceptDialogActivity$1(RenrenConceptDialogActivity activity, String message)
	{
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void onClick(View view)
	{
		SettingManager.getInstance().savePushMessage(message);
		// The activity field is set to the host itself in onCreate, so this finishes the dialog
		// activity.
		this.activity.activity.finish();
	}
}
