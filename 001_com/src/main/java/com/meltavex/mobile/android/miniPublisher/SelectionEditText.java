package com.meltavex.mobile.android.miniPublisher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that tells a listener whenever its cursor or selection moves, so the @-friend logic can
 * follow the cursor.
 */
public class SelectionEditText extends EditText {

    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    private OnSelectionChangedListener selectionChangedListener;

    public SelectionEditText(Context context) {
        super(context);
    }

    public SelectionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 为 true 时，触摸本控件期间父控件（如滚动容器）不拦截事件，多行文字可以自己滚动
    private boolean disallowInterceptTouchEvent;

    public void setDisallowInterceptTouchEvent(boolean disallow) {
        disallowInterceptTouchEvent = disallow;
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        if (disallowInterceptTouchEvent && getParent() != null) {
            int action = event.getActionMasked();
            getParent().requestDisallowInterceptTouchEvent(
                    action != android.view.MotionEvent.ACTION_UP && action != android.view.MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }

    /** Only one listener is kept; null removes it. */
    public void setSelectionChangedListener(OnSelectionChangedListener listener) {
        selectionChangedListener = listener;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Called from the EditText constructor too, before the field is set.
        if (selectionChangedListener != null) {
            selectionChangedListener.onSelectionChanged();
        }
    }
}
