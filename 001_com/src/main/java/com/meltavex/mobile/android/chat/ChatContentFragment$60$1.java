/*
 * Handles the reply to an add-to-blacklist request. The progress bar is dismissed first, so it
 * closes on every path, including null or non-object replies. Errors found by
 * ServiceProvider.checkError go to the activity's handler. Otherwise a result of 1 shows a success
 * toast, notifies ChatSettingFragment with the user id as a string and hides the blacklist tip;
 * any other result shows a failure toast.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ChatContentFragment$60$1 implements INetResponse {
	private ChatContentFragment$60 owner;

	ChatContentFragment$60$1(
			ChatContentFragment$60 chatContentFragment$60) {
		owner = chatContentFragment$60;
	}

	@Override
	public void response(INetRequest iNetRequest,
			JsonValue jsonValue, Throwable th) {
		owner.chatFragment.dismissProgressBar();
		if (jsonValue == null)
			return;
		if (!(jsonValue instanceof JsonObject))
			return;

		JsonObject json = (JsonObject) jsonValue;
		if (ServiceProvider.checkError(json) == false) {
			owner.chatFragment.getActivity().handleAPIResponseError(json);
			return;
		}
		if (Methods.noError(iNetRequest, json)) {
			if (json.getNum("result") == 1) {
				Methods.showToast("拉黑成功", false);
				
				ChatSettingFragment.onUserBlacklisted(owner.chatFragment.activity, Long.toString(owner.chatFragment.mUserId));
				if (owner.chatFragment.blacklistTip != null) {
					owner.chatFragment.blacklistTip.hide();
				}

			} else {
				Methods.showToast("拉黑失败", false);
			}
		} else {			
			// When Methods.noError reports a problem, the reply's error_msg is shown as the toast.
			Methods.showToast(json.getString("error_msg"), false);
		}
	}
}
