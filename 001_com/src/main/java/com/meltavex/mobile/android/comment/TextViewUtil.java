/*
 * Maps a touch point in a TextView's own coordinates to a character offset in its layout: each
 * coordinate loses its padding, is clamped into the text area and gains the scroll before the
 * layout picks the line and then the offset. Returns -1 while the view has no layout.
 */
package com.meltavex.mobile.android.comment;

import android.text.Layout;
import android.widget.TextView;

public class TextViewUtil {

	static float clampHorizontal(TextView tv, float horizontal) {
		horizontal = Math.max(0, horizontal - tv.getTotalPaddingLeft());
		horizontal = Math.min(tv.getWidth() - tv.getTotalPaddingRight() - 1, horizontal);
		horizontal += tv.getScrollX();

		return horizontal;
	}

	private static int getLineForY(TextView tv, float y) {
		y = Math.max(0, y - tv.getTotalPaddingTop());
		y = Math.min(tv.getHeight() - tv.getTotalPaddingBottom() - 1, y);
		y += tv.getScrollY();
		final Layout layout = tv.getLayout();

		return layout.getLineForVertical((int) y);
	}

	private static int getOffsetAt(TextView tv, int line, float horizontal) {
		horizontal = clampHorizontal(tv, horizontal);

		final Layout layout = tv.getLayout();
		return layout.getOffsetForHorizontal(line, horizontal);
	}

	public static int getOffsetForPoint(TextView tv, float x, float y) {
		if (tv.getLayout() == null)
			return -1;

		final int line = getLineForY(tv, y);
		final int offset = getOffsetAt(tv, line, x);

		return offset;
	}
}
