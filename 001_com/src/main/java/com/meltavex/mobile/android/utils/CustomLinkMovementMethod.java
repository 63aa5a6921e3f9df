/*
 * Link movement method that fires a ClickableSpan only when the finger lifts within 500 ms of the
 * last press, and selects the span's text while it is pressed. The shared instance keeps one
 * lastDownTime for every TextView that uses it.
 */
package com.meltavex.mobile.android.utils;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class CustomLinkMovementMethod extends LinkMovementMethod {

	private static CustomLinkMovementMethod instance;

	public static MovementMethod getInstance() {
		if (instance == null) {
			instance = new CustomLinkMovementMethod();
		}
		return instance;
	}

	// 记录touch事件DOWN的时间，如果UP的时候时间差小于500ms，才执行clickableSpan.onClick()操作。
	private long lastDownTime = 0;

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		int action = event.getAction();

		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
			if (action == MotionEvent.ACTION_DOWN) {
				// Every DOWN sets the time, whether or not it lands on a span.
				lastDownTime = System.currentTimeMillis();
			}
			int x = (int) event.getX();
			int y = (int) event.getY();

			// Converts the touch point to layout coordinates: subtract the padding, then add the
			// scroll, before looking up the line and character offset.
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();

			x += widget.getScrollX();
			y += widget.getScrollY();

			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);

			ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

			// Events on a span are consumed here. Others clear the selection and fall through to
			// the default handling, which also receives every MOVE and CANCEL.
			if (link.length != 0) {
				if (action == MotionEvent.ACTION_UP) {
					// A press of 500 ms or more consumes the UP without clicking. For example,
					// down at 1000 and up at 1600 is ignored.
					if (System.currentTimeMillis() - lastDownTime < 500) {
						link[0].onClick(widget);
					}
				} else if (action == MotionEvent.ACTION_DOWN) {
					Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
				}
				return true;
			} else {
				Selection.removeSelection(buffer);
			}
		}
		return super.onTouchEvent(widget, buffer, event);
	}
}
