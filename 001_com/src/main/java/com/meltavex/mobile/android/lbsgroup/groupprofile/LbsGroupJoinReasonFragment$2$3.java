/*
 * UI-thread task that shows the server's error_msg value in the message view when the permission
 * request fails for another reason.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

class LbsGroupJoinReasonFragment$2$3 implements Runnable {

	private LbsGroupJoinReasonFragment$2 outer;
	private String errorMsg;

	LbsGroupJoinReasonFragment$2$3(LbsGroupJoinReasonFragment$2 outer, String errorMsg) {
		this.outer = outer;
		this.errorMsg = errorMsg;
	}
	
	@Override
	public void run() {
		outer.fragment.messageText.setText(errorMsg);
	}

}
