/*
 * Network callback for the verification-code request. It passes the request and the raw JSON reply
 * straight to handleVerifyCodeResponse, which hides progress and decides the next step.
 */
package com.meltavex.mobile.android.loginfree.register;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class InputPhoneFragment$4 implements INetResponse {
	private InputPhoneFragment fragment;

	InputPhoneFragment$4(InputPhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void response(INetRequest request, JsonValue response) {
		fragment.handleVerifyCodeResponse(request, response);
	}
}
