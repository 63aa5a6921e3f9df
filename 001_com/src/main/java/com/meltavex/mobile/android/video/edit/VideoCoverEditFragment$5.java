/*
 * Runnable posted by start() that shows the merge wait dialog with its message.
 */
package com.meltavex.mobile.android.video.edit;

class VideoCoverEditFragment$5 implements Runnable {
    private VideoCoverEditFragment fragment;

    VideoCoverEditFragment$5(VideoCoverEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Skipped when the dialog was never created or is already showing, so repeated starts do
        // not show it twice.
        if (fragment.mergeWaitDialog != null && !fragment.mergeWaitDialog.isShowing()) {
            fragment.mergeWaitDialog.setMessage("生成中");
            fragment.mergeWaitDialog.show();
        }
    }
}
