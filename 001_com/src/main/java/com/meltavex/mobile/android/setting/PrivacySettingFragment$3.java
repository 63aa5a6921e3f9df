/*
 * Click handler of the bind phone link. It shows a confirmation dialog whose cancel button has a
 * null listener and whose confirm button, through PrivacySettingFragment$3$1, sends the transfer
 * request. Nothing goes to the server until the user confirms.
 */
package com.meltavex.mobile.android.setting;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;

class PrivacySettingFragment$3 implements View.OnClickListener {
	private final PrivacySettingFragment outer;

	PrivacySettingFragment$3(final PrivacySettingFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		new RenrenConceptDialog.Builder(outer.getActivity())
				.setMessage(R.string.privacy_setting_bind_phone_number_dialog)
				.setNegativeButton(R.string.privacy_setting_bind_phone_number_dialog_cancel, null)
				.setPositiveButton(R.string.privacy_setting_bind_phone_number_dialog_ok, new PrivacySettingFragment$3$1(PrivacySettingFragment$3.this))
				.create().show();
	}

}
