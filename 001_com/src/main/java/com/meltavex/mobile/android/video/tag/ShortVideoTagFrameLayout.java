/*
 * Watches touches passing through this layout and reports vertical swipe direction to a listener,
 * without consuming any event. On each move it compares the finger's screen Y with where the
 * gesture went down, then calls onSwipeDown or onSwipeUp once the distance goes past mOffset.
 */
package com.meltavex.mobile.android.video.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;

public class ShortVideoTagFrameLayout extends FrameLayout {
    /**
     * Raw screen Y of the last ACTION_DOWN; every move in the gesture is measured from it.
     */
    private float startY;
    /**
     * Threshold in pixels; at 0, any vertical movement reports a direction.
     */
    private int mOffset = 0;
    private int defaultOffset = Methods.dipToPx(30);
    private ShortVideoTagFrameLayout.OnScrollTouchListener scrollTouchListener;
    private BaseFragment baseFragment;

    public ShortVideoTagFrameLayout(Context context) {
        super(context);
    }

    public ShortVideoTagFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShortVideoTagFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        float y = ev.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive value means the finger moved down. With mOffset 0, a finger 5px above
                // its down point gives -5 and reports onSwipeUp; this repeats on every move event.
                float offsetY = y - startY;
                if (offsetY > mOffset) {
                    if (scrollTouchListener != null) {
                        scrollTouchListener.onSwipeDown();
                    }
                } else if (offsetY < -mOffset) {
                    if (scrollTouchListener != null) {
                        scrollTouchListener.onSwipeUp();
                    }
                }
                break;
            default:
                break;
        }
        // Always passes the event on, so children still scroll and receive touches.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setOffset(int mOffset) {
        this.mOffset = mOffset;
    }

    public void setOnScrollTouchListener(ShortVideoTagFrameLayout.OnScrollTouchListener onScrollTouchListener) {
        this.scrollTouchListener = onScrollTouchListener;
    }

    public interface OnScrollTouchListener {
        void onSwipeUp();

        void onSwipeDown();
    }
}
