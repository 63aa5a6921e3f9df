/*
 * Dismisses the fragment's progress bar if it is showing. hideProgressOnUi queues it so the
 * dismiss runs on the UI thread.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

class LbsGroupJoinReasonFragment$4 implements Runnable {

	private LbsGroupJoinReasonFragment fragment;

	LbsGroupJoinReasonFragment$4(LbsGroupJoinReasonFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		if (fragment.isProgressBarShow()) {
			fragment.dismissProgressBar();
		}
	}

}
