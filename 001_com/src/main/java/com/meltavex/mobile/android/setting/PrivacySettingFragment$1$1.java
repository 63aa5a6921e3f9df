/*
 * Runs on the UI thread once the main privacy request returns. It reads the toggle, which already
 * shows the value that was sent. If Methods.noError accepts the reply, it saves that value to
 * SettingManager; otherwise it flips the toggle back.
 */
package com.meltavex.mobile.android.setting;

import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;

class PrivacySettingFragment$1$1 implements Runnable {

	PrivacySettingFragment$1$1(final PrivacySettingFragment$1 outer, final INetRequest val$request, final JsonObject val$json) {
		this.outer = outer;
		this.val$request = val$request;
		this.val$json = val$json;
	}

	@Override
	public void run() {
		// Read before the check because, on success, this is exactly the value the server was
		// asked to store.
		boolean open = outer.outer.privacyToggle.isOpen();
		if (Methods.noError(val$request, val$json, true)) {
			SettingManager.getInstance().setMainPrivacyOn(open);
		} else {
			outer.outer.privacyToggle.setStatus(!open);
		}
	}
	private final PrivacySettingFragment$1 outer;
	private final INetRequest val$request;
	private final JsonObject val$json;
}
