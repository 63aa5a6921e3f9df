/*
 * Change listener of the contact sync SlipButton. It ignores checkState and calls
 * toggleContactSync, which picks the new state from SettingManager rather than from the button.
 */
package com.meltavex.mobile.android.setting;

import android.view.View;

import com.meltavex.mobile.android.view.SlipButton;

class PrivacySettingFragment$4 implements SlipButton.OnChangedListener {
	private final PrivacySettingFragment outer;

	PrivacySettingFragment$4(final PrivacySettingFragment outer) {
		this.outer = outer;
	}
	@Override
	public final void onChanged(View v , boolean checkState){
		outer.toggleContactSync();
	}
}
