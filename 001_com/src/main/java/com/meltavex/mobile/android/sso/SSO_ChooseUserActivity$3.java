/*
 * Click handler for the title bar logout button.
 */
package com.meltavex.mobile.android.sso;

import android.view.View;

class SSO_ChooseUserActivity$3 implements View.OnClickListener {

	private SSO_ChooseUserActivity activity;
	
	SSO_ChooseUserActivity$3(SSO_ChooseUserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The dialog must exist before the task starts, because the task's onPostExecute dismisses
		// it.
		SSO_ChooseUserActivity.showLogoutProgress(activity);
		SSO_ChooseUserActivity$LogoutTask task = new SSO_ChooseUserActivity$LogoutTask(activity);
		task.execute();
	}
	
}
