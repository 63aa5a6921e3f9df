/*
 * Frame layout that dismisses via its listener when a touch on its own area, not handled by any
 * child, is lifted. By default it consumes such touches. After setNoNeedIntercept it stops
 * claiming them, so they can reach views behind it.
 */
package com.meltavex.mobile.android.video.recorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchOutSideFrameLayout extends FrameLayout {
    private boolean interceptTouch = true;
    public TouchOutSideFrameLayout(Context context) {
        super(context);
    }

    public TouchOutSideFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchOutSideFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only reached for touches no child consumed; dismiss fires on finger lift, not on press.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (viewShowListener != null) {
                viewShowListener.dismiss();
            }
        }
        // Consume the touch unless interception has been disabled
        return interceptTouch;
    }

    /**
     * Once this is called, returning false on ACTION_DOWN means the rest of that gesture,
     * including ACTION_UP, is not delivered here, so touches that start on this layout no longer
     * trigger dismiss.
     */
    public void setNoNeedIntercept() {
        this.interceptTouch = false;
    }

    public void setViewShowListener(TouchOutSideFrameLayout$ViewShowListener viewShowListener) {
        this.viewShowListener = viewShowListener;
    }

    private TouchOutSideFrameLayout$ViewShowListener viewShowListener;
}
