package com.meltavex.mobile.android.publisher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.utils.Methods;

/**
 * FrameLayout that tells its listener when the soft keyboard opens or closes, judged by how its
 * height changes (as InputPublisherLayout does for the publisher).
 */
public class InputFrameLayout extends FrameLayout {

    public static final int KEYBOARD_SHOW = 100;
    public static final int KEYBOARD_HIDE = 101;

    private KeyboardChangeListener keyboardListener;

    public InputFrameLayout(Context context) {
        super(context);
    }

    public InputFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (keyboardListener == null || oldh == 0) {
            return;
        }
        // Changes of 80 dp or less are not the keyboard.
        int limit = Methods.dpToPx(80);
        if (oldh - h > limit) {
            keyboardListener.onKeyboardChange(KEYBOARD_SHOW);
        } else if (h - oldh > limit) {
            keyboardListener.onKeyboardChange(KEYBOARD_HIDE);
        }
    }

    /** Only one listener is kept; a new one replaces it. */
    public void setOnKeyboardChangeListener(KeyboardChangeListener listener) {
        keyboardListener = listener;
    }

    public interface KeyboardChangeListener {
        void onKeyboardChange(int state);
    }
}
