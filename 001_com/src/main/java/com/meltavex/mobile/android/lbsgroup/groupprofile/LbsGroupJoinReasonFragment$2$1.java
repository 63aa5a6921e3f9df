/*
 * Runs on the UI thread and puts the permission text returned by the server into the fragment's
 * message view.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

class LbsGroupJoinReasonFragment$2$1 implements Runnable {

	private LbsGroupJoinReasonFragment$2 outer;
	private String result;

	LbsGroupJoinReasonFragment$2$1(LbsGroupJoinReasonFragment$2 outer, String result) {
		this.outer = outer;
		this.result = result;
	}
	
	@Override
	public void run() {
		outer.fragment.messageText.setText(result);
	}

}
