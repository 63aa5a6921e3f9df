/*
 * Handles the reply to the real-name certification request. It first hides the progress bar that
 * was shown before the request. A result key means the server gave a verdict: 1 is success, and
 * any other number appears in a failure toast. An error_code key instead selects a follow-up
 * screen, toast or dialog. A reply with neither key only hides the progress bar.
 */
package com.meltavex.mobile.android.setting;

import android.os.Bundle;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.reward.bindphone.RewardBindPhoneFragment;
import com.meltavex.mobile.android.setting.alipay.BindAlipayFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class PrivacySettingFragment$5 implements INetResponse {
	private final PrivacySettingFragment outer;

	PrivacySettingFragment$5(final PrivacySettingFragment outer) {
		this.outer = outer;
	}
	@Override
	public void response(INetRequest request, JsonValue response, Throwable throwable) {
		outer.dismissProgressBar();
		// Expects a non-null JsonObject reply; the cast and the key checks below depend on it.
		JsonObject object = (JsonObject) response;
		new StringBuilder("getCertificateInfo: ").append(object.toJsonString());
		// A result key is checked first, so it wins when both result and error_code are present.
		if (object.containsKey("result")) {
			// 认证成功
			if (1 == object.getNum("result")) {
				// showMessageDialog wraps the dialog in runOnUiThread, so this line does not
				// depend on the calling thread.
				outer.showMessageDialog(R.string.privacy_setting_certify_success);
			} else {
				Methods.showToast("认证失败："+object.getNum("result") + ", 请稍后重试。",false);
			}
		} else if (object.containsKey("error_code")) {
			// 不同的error_code给出不同的提示
			int code = (int) object.getNum("error_code");
			// Each listed code gets its own follow-up. For example, 35002 shows the banned toast,
			// while an unlisted code such as 1 falls to default and shows a system error toast
			// containing that number.
			switch (code) {
				case 35005:
					Bundle bundle = new Bundle();
					bundle.putInt("type",2);
					// Opens RewardBindPhoneFragment for a result, passing type 2 in the bundle and
					// request code 4.
					TerminalIAcitvity.startFragmentForResult(outer.getActivity(), RewardBindPhoneFragment.class, bundle,4);
					break;
				// Both codes open the Alipay binding screen; the second argument is true for 35006
				// and false for 35007.
				case 35006:
				case 35007:
					//	绑定阿里账号
					BindAlipayFragment.startBindAlipay(outer.getActivity(), code != 35007, false);
					break;
				case 35002:
					Methods.showToast("您已经被封禁，无法完成认证。",false);
					break;
				case 35008:
					outer.showMessageDialog(R.string.vipalert_live_prohibit);
					break;
				default:
					Methods.showToast("系统错误："+code,false);
			}
		}
	}
}
