/*
 * Callback contract for soft-keyboard visibility and height, layout and orientation changes, and
 * closing.
 */
package com.meltavex.mobile.android.live.switchOrientation;

public interface OnSoftInputWithDifferListener {
	void onSoftInputShown();
	void onSoftInputHidden();
	void onSoftInputHeightChanged(int height);
	void onLayoutChanged();
	void onOrientationChanged();
	void isClosed();
}
