/*
 * Moves the cursor of an EditText to the character under the finger on each touch-down and keeps
 * that offset in the public touchOffset field.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.meltavex.mobile.android.utils.Methods;

public class SelectedEditText extends EditText {
    public int touchOffset;

    public SelectedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectedEditText(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        Layout layout = this.getLayout();
        if (action == MotionEvent.ACTION_DOWN) {
            Methods.logInfo("renren", "---getScrollY==" + this.getScrollY() + ",event.getY()==" + event.getY());
            // The touch y is shifted by the scroll offset into layout coordinates: scrollY 40 and
            // a touch at y 25 look up the line at 65.
            int line = layout.getLineForVertical(this.getScrollY()
                    + (int) event.getY());
            Methods.logInfo("renren", "--line==" + line + ",event.getX()==" + event.getX());
            touchOffset = layout.getOffsetForHorizontal(line, (int) event.getX());
            Methods.logInfo("renren", "--------off==" + touchOffset);
            Selection.setSelection(this.getEditableText(), touchOffset);
        }
        // The default handling still runs, but true is returned every time so the view keeps
        // receiving the rest of the gesture.
        super.onTouchEvent(event);
        return true;
    }
}
