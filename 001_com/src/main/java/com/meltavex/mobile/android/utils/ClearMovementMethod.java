/*
 * A single, lazily created LinkMovementMethod whose touch handler always returns false, so spans
 * in the TextView are never clicked or selected through it.
 */
package com.meltavex.mobile.android.utils;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/***
 * 不处理任何触摸事件的LinkMovementMethod
 * */
public class ClearMovementMethod extends LinkMovementMethod {

    private static ClearMovementMethod instance;

    /**
     * synchronized so that concurrent first calls still create exactly one instance.
     */
    public static synchronized MovementMethod getInstance() {
        if (instance == null) {
            instance = new ClearMovementMethod();
        }

        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Returning false without calling super skips all link handling and reports the touch as
        // unhandled.
        return false;
    }
}
