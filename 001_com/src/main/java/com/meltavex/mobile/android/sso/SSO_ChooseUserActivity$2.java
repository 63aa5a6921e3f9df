/*
 * Click handler for the title bar back button: finishes with RESULT_CANCELED, the same result the
 * system back key gives.
 */
package com.meltavex.mobile.android.sso;

import android.app.Activity;
import android.view.View;

class SSO_ChooseUserActivity$2 implements View.OnClickListener {

	private SSO_ChooseUserActivity activity;
	
	SSO_ChooseUserActivity$2(SSO_ChooseUserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}

}
