/*
 * Change listener of the main privacy SlipButton. With network available it sends checkState
 * through the fragment's shared privacyCallback. Without network it sets the button to the
 * opposite of checkState and shows the network error toast.
 */
package com.meltavex.mobile.android.setting;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.SlipButton;

class PrivacySettingFragment$2 implements SlipButton.OnChangedListener {
	private final PrivacySettingFragment outer;

	PrivacySettingFragment$2(final PrivacySettingFragment outer) {
		this.outer = outer;
	}
	@Override
	public final void onChanged(View v , boolean checkState){
		if(Methods.isNetworkAvailable()){
			ServiceProvider.setMainPrivacy(checkState, outer.privacyCallback, false);
		}else{
			// No request is sent on this branch, so no callback will correct the button; it has to
			// be set back here.
			outer.privacyToggle.setStatus(!checkState);
			Methods.showToast(R.string.common_network_error, false);
		}
	}

}
