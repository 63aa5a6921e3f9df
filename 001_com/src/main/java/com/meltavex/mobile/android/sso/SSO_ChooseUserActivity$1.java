/*
 * Click handler for the continue button: returns result code 61, the same value as
 * RESULT_CHOOSE_USER, and closes the activity.
 */
package com.meltavex.mobile.android.sso;

import android.view.View;

/**
 * 
 * 返回登陆结果
 *
 */
class SSO_ChooseUserActivity$1 implements View.OnClickListener {

	private SSO_ChooseUserActivity activity;
	
	SSO_ChooseUserActivity$1(SSO_ChooseUserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.setResult(61);
		activity.finish();
	}
	
}
