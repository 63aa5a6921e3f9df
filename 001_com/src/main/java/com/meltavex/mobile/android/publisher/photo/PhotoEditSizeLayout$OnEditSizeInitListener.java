/*
 * Told the width and height each time PhotoEditSizeLayout adopts a height.
 */
package com.meltavex.mobile.android.publisher.photo;

public interface PhotoEditSizeLayout$OnEditSizeInitListener {
		void onEditSizeInit(int width, int height);
	}
