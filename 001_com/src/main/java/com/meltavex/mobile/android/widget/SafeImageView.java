/*
 * An ImageView that recycles the bitmap it showed before whenever setImageBitmap gives it a
 * different one.
 */
package com.meltavex.mobile.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SafeImageView extends ImageView {

	private Bitmap lastBitmap;

	public SafeImageView(Context context) {
		super(context);
	}

	public SafeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SafeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setImageBitmap(Bitmap b) {
		super.setImageBitmap(b);
		// recycle lastBitmap
		if (lastBitmap != null && lastBitmap != b) {
			try {
				lastBitmap.recycle();
				lastBitmap = null;
			} catch (Exception e) {

			}
		}
		lastBitmap = b;
	}

}
