/*
 * EditText caption that the user drags around inside its FrameLayout parent and taps to edit.
 * onTouchEvent follows the finger's raw screen position and moves the view with layout(), clamped
 * to the screen and to a bottom limit the activity sets. On release it either commits the new
 * position into layout params or, for a tap, takes focus and opens the keyboard through the input
 * manager given by setInputM.
 */
package com.meltavex.mobile.android.ui.emotion.privacyimage;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.utils.Methods;

public class DoodleInputTextView extends EditText {

    DisplayMetrics displayMetrics;
    /**
     * Display size read once at construction; dragging is clamped to it.
     */
    final int screenWidth;
    final int screenHeight;
    int lastX,lastY;
    private boolean draggable;
    /**
     * Last position from setLocation; marginRight and marginBottom hold the right and bottom edge
     * coordinates, not margins.
     */
    int marginLeft, marginTop, marginRight, marginBottom;
    private boolean isMoved;
    private InputMethodManager inputMethodManager;

    public DoodleInputTextView(Context context) {
        super(context);
        displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        draggable = true;
        isMoved = false;
        inputMethodManager = null;
    }

    public DoodleInputTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        draggable = true;
        isMoved = false;
        inputMethodManager = null;
    }

    public DoodleInputTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        draggable = true;
        isMoved = false;
        inputMethodManager = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d("tou", "editText touch");
        // While draggable, every event is consumed below, so EditText's own touch handling runs
        // only when dragging is off.
        if (!draggable) {
            return super.onTouchEvent(event);
        }
        int ea = event.getAction();

        switch (ea) {
        case MotionEvent.ACTION_DOWN:
            Log.d("tou", "editText down");
            lastX = (int) event.getRawX();
            lastY = (int) event.getRawY();
            isMoved = false;
            break;
        case MotionEvent.ACTION_MOVE:

            int dx = (int) event.getRawX() - lastX;
            int dy = (int) event.getRawY() - lastY;
            Log.d("tou", "editText move:"+dy);
            // Only vertical travel beyond 1 dp marks a drag; a purely horizontal move still shifts
            // the view but ends as a tap.
            if (!isMoved && Math.abs(dy) > Methods.dpToPx(1)) {
                Log.d("tou", "set isMove true->"+dy);
                isMoved = true;
            }
            int l = getLeft() + dx;
            int b = getBottom() + dy;
            int r = getRight() + dx;
            int t = getTop() + dy;
            // 下面判断移动是否超出屏幕
            if (l < 0) {
                l = 0;
                r = l + getWidth();
            }
            if (t < 0) {
                t = 0;
                b = t + getHeight();
            }
            if (r > screenWidth) {
                r = screenWidth;
                l = r - getWidth();
            }
            // Example: screen height 1920, bottomLimit 120, view height 100; a bottom of 1900 is
            // cut to 1800 and the top set to 1700.
            if (b > screenHeight-bottomLimit) {
                b = screenHeight-bottomLimit;
                t = b - getHeight();
            }
            setLocation(l, t, r, b);
            lastX = (int) event.getRawX();
            lastY = (int) event.getRawY();
            postInvalidate();
            break;
        case MotionEvent.ACTION_UP:
            Log.d("tou", "editText up");
            if (isMoved) {
                // A position set only with layout() is replaced by the next layout pass, so it is
                // stored as top-left margins with the measured size.
                updateLayoutParams();
                isMoved = false;
            } else {
                openInputFocus();
            }
            break;
        }
        return true;
    }

    private void updateLayoutParams() {
        FrameLayout.MarginLayoutParams temp = new FrameLayout.MarginLayoutParams(
                this.getLayoutParams());
        temp.height = getMeasuredHeight();
        temp.width = this.getMeasuredWidth();
        temp.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                temp);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        this.setLayoutParams(layoutParams);

    }

    int bottomLimit;
    /**
     * Pixels kept free at the bottom of the screen; 0 clamps only to the screen height.
     */
    public void setBottomLimit(int bottom){
        bottomLimit = bottom;
    }

    public void setInputM(InputMethodManager i) {
        inputMethodManager = i;

    }

    public void setLocation(int x, int y, int right, int bottom) {
        this.marginLeft = x;
        this.marginTop = y;
        this.marginRight = right;
        this.marginBottom = bottom;

        this.layout(x, y, right, bottom);
    }

    public void openInputFocus() {
        Log.d("tou", "openFocuse:"+isMoved);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        if (inputMethodManager != null) {
            // 1 is SHOW_IMPLICIT; without a manager from setInputM, only focus is taken.
            inputMethodManager.showSoftInput(DoodleInputTextView.this, 1);
        }
    }
}
