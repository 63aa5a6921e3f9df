/*
 * Runs on the UI thread after a verification-code reply has passed the response check, and reads
 * its "result" field. A value of 1 opens the code-entry page; any other value logs the reply and
 * shows a network-exception toast.
 */
package com.meltavex.mobile.android.loginfree.register;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

class InputPhoneFragment$5 implements Runnable {
	private InputPhoneFragment fragment;
	private JsonObject response;

	InputPhoneFragment$5(InputPhoneFragment fragment, JsonObject response) {
		this.fragment = fragment;
		this.response = response;
	}

	@Override
	public void run() {
		if (response.getLong("result") == 1L) {
			this.fragment.gotoVerifyCodePage();
		} else {
			Methods.logInfo(this, "onGetVerifyCodeReturn",
					" \u83b7\u53d6\u9a8c\u8bc1\u7801\u5931\u8d25, \u670d\u52a1\u5668\u8fd4\u56de\uff1a"+this.response.toString());
			Methods.showToast(R.string.network_exception);
		}
	}
}
