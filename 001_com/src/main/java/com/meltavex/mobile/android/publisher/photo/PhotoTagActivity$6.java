/*
 * Timer task that showKeyboardDelayed schedules 500 ms after creation; it makes the edit text
 * focusable again and asks the input method to show the soft keyboard for it.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class PhotoTagActivity$6 extends TimerTask {
	private PhotoTagActivity activity;

	PhotoTagActivity$6(PhotoTagActivity activity) {
		this.activity = activity;
	}

    @Override
    public void run() {
        activity.mEditText.setFocusable(true);
        activity.mEditText.setFocusableInTouchMode(true);
        InputMethodManager inputManager = (InputMethodManager) activity.mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests the keyboard with no extra show options.
        inputManager.showSoftInput(activity.mEditText, 0);
	}
}
