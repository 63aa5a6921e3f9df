/*
 * Hides the edit text's soft keyboard when a finger goes down on the tag scroll view.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class PhotoTagActivity$16 implements View.OnTouchListener {
    private PhotoTagActivity activity;

    PhotoTagActivity$16(PhotoTagActivity activity) {
        this.activity = activity;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN is handled; moves and lifts return false, so the scroll view still
		// scrolls.
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			return false;
		}
		InputMethodManager inputMethodManager = (InputMethodManager) activity.mEditText
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		boolean hideInput = inputMethodManager.hideSoftInputFromWindow(
				activity.mEditText.getWindowToken(), 0);
		
		// The event is consumed only when the hide request was carried out; otherwise the down
		// event passes on to the scroll view.
		return hideInput;
	}
}
