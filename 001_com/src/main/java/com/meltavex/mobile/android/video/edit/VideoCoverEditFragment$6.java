/*
 * Runnable posted by onProgress() that pushes one percent value into the merge wait dialog.
 */
package com.meltavex.mobile.android.video.edit;

class VideoCoverEditFragment$6 implements Runnable {
	private VideoCoverEditFragment fragment;
	private int progress;

	VideoCoverEditFragment$6(VideoCoverEditFragment fragment, int progress) {
		this.fragment = fragment;
		this.progress = progress;
	}

	@Override
	public void run() {
		if (fragment.mergeWaitDialog != null) {
			// Shows the dialog if start() did not, so progress still appears when it arrives
			// first.
			if (!fragment.mergeWaitDialog.isShowing()) {
				fragment.mergeWaitDialog.show();
			}
			fragment.mergeWaitDialog.setMessage("生成中");
			fragment.mergeWaitDialog.setProgress(progress);
		}
	}
}
