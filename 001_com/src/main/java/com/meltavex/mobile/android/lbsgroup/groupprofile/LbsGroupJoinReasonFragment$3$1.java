/*
 * After a successful join request, shows the server's summary as a toast and hides the spinner. It
 * closes the screen only when the returned code is 1.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

class LbsGroupJoinReasonFragment$3$1 implements Runnable {

	private LbsGroupJoinReasonFragment$3 outer;
	private JsonObject map;
	private int code;

	LbsGroupJoinReasonFragment$3$1(LbsGroupJoinReasonFragment$3 outer, JsonObject object, int code) {
		this.outer = outer;
		this.map = object;
		this.code = code;
	}
	
	@Override
	public void run() {
		Methods.showToast(
				map.getString("summary"),
				false);
		outer.fragment.hideProgressOnUi();
		if (code == 1) {
			outer.fragment.activity.popFragment();
		}
	}

}
