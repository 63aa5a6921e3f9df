/*
 * Delayed focus step for the title field. It puts the cursor at the length of the trimmed text,
 * then requests focus; for "Hi  " the cursor goes to 2.
 */
package com.meltavex.mobile.android.live.preview;

class LivePreRoomActivity$7$1 implements Runnable {
    private LivePreRoomActivity$7 layoutListener;

    LivePreRoomActivity$7$1(LivePreRoomActivity$7 layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void run() {
        layoutListener.activity.titleEdit.setSelection(
                layoutListener.activity.titleEdit.getText().toString().trim().length()
        );
        layoutListener.activity.titleEdit.requestFocus();
    }
}
