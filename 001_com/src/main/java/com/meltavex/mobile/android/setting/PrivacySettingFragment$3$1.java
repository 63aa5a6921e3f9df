/*
 * Confirm-button action of the bind phone dialog: it calls ServiceProvider.clickTransfer and
 * leaves the reply to PrivacySettingFragment$3$1$1.
 */
package com.meltavex.mobile.android.setting;

import android.view.View;

import com.meltavex.mobile.android.service.ServiceProvider;

class PrivacySettingFragment$3$1 implements View.OnClickListener {
	PrivacySettingFragment$3$1(final PrivacySettingFragment$3 outer) {
	}

	@Override
	public void onClick(View v) {
		ServiceProvider.clickTransfer(false, new PrivacySettingFragment$3$1$1(PrivacySettingFragment$3$1.this));
	}

	private PrivacySettingFragment$3 outer;

}
