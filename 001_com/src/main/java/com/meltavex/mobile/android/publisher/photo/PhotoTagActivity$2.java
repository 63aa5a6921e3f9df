/*
 * Key listener on the waiting overlay: the back key hides a visible overlay and is consumed; every
 * other key, and back with no overlay visible, is passed on.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.view.KeyEvent;
import android.view.View;

class PhotoTagActivity$2 implements View.OnKeyListener {
	private PhotoTagActivity activity;

	PhotoTagActivity$2(PhotoTagActivity activity) {
		this.activity = activity;
	}

    @Override
    public boolean onKey(View v, int p2, KeyEvent p3) {
        switch (p2) {
            case KeyEvent.KEYCODE_BACK:
                if (activity.isProgressBarShow()) {
                    activity.dismissProgressBar();
                    return true;
                }
                // Returning false lets back close the activity as usual.
                return false;
            default:
                break;
        }
        return false;
    }
}
