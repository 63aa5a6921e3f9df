/*
 * UI-thread task that sets the fixed unregistered string on the message view when the permission
 * request reports that error.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.R;

class LbsGroupJoinReasonFragment$2$2 implements Runnable {

	private LbsGroupJoinReasonFragment$2 outer;

	LbsGroupJoinReasonFragment$2$2(LbsGroupJoinReasonFragment$2 outer) {
		this.outer = outer;
	}
	
	@Override
	public void run() {
		outer.fragment.messageText.setText(R.string.spread_pass_unregistered);
	}

}
