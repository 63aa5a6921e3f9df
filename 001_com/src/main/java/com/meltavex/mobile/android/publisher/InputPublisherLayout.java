/*
 * Tells registered listeners that the soft keyboard rose or fell by watching this layout's height:
 * a shrink of more than 80 dp counts as the keyboard coming up, and a growth of more than 80 dp as
 * it going down. The size of that change is kept in the static keyboardHeight, shared by every
 * instance.
 */
package com.meltavex.mobile.android.publisher;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;

/**
 * 根据高度变化监听键盘弹出与收起的布局
 */
public class InputPublisherLayout extends RelativeLayout {

    private ArrayList<KeyboardChangeListener> keyboardListeners = new ArrayList<KeyboardChangeListener>();

    public static final int KEYBOARD_UP = 100;
    public static final int KEYBOARD_DOWN = 101;
    /**
     * Holds the last height change that passed the limit; smaller changes leave it as it is.
     */
    public static int keyboardHeight =0;

    public InputPublisherLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.i("xm", "oldh:" + oldh + ", h:" + h);
        Log.i("dawei", "onSizeChanged" + h +"  "+  oldh);
        super.onSizeChanged(w, h, oldw, oldh);

        // With no listeners, nothing is dispatched and keyboardHeight is not updated.
        if (keyboardListeners == null || keyboardListeners.size() == 0)
            return;

        int limit = Methods.dpToPx(80);
        // 高度缩小了
        if (oldh - h > limit) {
            // With oldh 1800 and h 1000 and a limit below 800 pixels, the 800-pixel drop passes,
            // so keyboardHeight becomes 800 and listeners get KEYBOARD_UP.
            keyboardHeight = oldh - h;
            for (KeyboardChangeListener keyboardListener : keyboardListeners) {
                if (keyboardListener != null) {
                    keyboardListener.onKeyboardStateChanged(KEYBOARD_UP);
                }
            }

        } else if (h - oldh > limit) {
            keyboardHeight = h - oldh;
            for (KeyboardChangeListener keyboardListener : keyboardListeners) {
                if (keyboardListener != null) {
                    keyboardListener.onKeyboardStateChanged(KEYBOARD_DOWN);
                }
            }
        }
        Log.d("xiaoming","onSizeChanged mKeyboardHeight = " + keyboardHeight );
    }

    public void setOnKeyboardChangeListener(KeyboardChangeListener listener) {
        // Adds rather than replaces: a listener added twice is called twice, and null entries are
        // skipped on dispatch.
        keyboardListeners.add(listener);
    }

    public interface KeyboardChangeListener {
        /**
         * The default delegates to onKeyboardChanged, whose default does nothing, so an
         * implementor may override either one.
         */
        public default void onKeyboardStateChanged(int state) {
            onKeyboardChanged(state);
        }

        /** Same as onKeyboardStateChanged. */
        public default void onKeyboardChanged(int state) {
        }
    }

}
