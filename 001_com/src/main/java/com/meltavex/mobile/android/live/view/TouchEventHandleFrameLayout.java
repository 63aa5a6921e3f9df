/*
 * Wraps live-room content in a frame layout that turns each touch gesture into a tap, a horizontal
 * swipe or an ignored vertical swipe, and reports it to a listener. dispatchTouchEvent records the
 * down point and, on UP, the distance moved. Before normal dispatch it gives the listener's
 * handleTouchEvent the first chance to consume each event. When no child consumes the gesture,
 * onTouchEvent classifies it at UP against the system touch slop and calls rightSlipLogic or
 * likeClickLogic; the listener also gets likeRequiredInActionDown on every down.
 */
package com.meltavex.mobile.android.live.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.utils.Methods;

/**
 * @Description: 全屏点击登远屏直播间需要treu的touch事件
 */
public class TouchEventHandleFrameLayout extends FrameLayout {
    private String TAG = TouchEventHandleFrameLayout.class.getSimpleName();

    private float lastOnIY;
    private float lastX;
    private float lastY;
    private float newLastX;
    private float newLastY;
    /**
     * Total travel of the gesture from the down point, written only on ACTION_UP and read by
     * onTouchEvent for that same UP.
     */
    float deltX;
    float deltY;
    /**
     * Offset of the latest move from the down point, refreshed on each ACTION_MOVE.
     */
    float newDeltX;
    float newDeltY;
    private LiveVideoActivity mActivity = null;
    private boolean isPortrait = true;
    private boolean interceptFlag = true;
    private boolean actionDownFlag = false;
    private long beginTime = 0L;
    private boolean permitMove = true;

    private TouchEventHandleListener mTouchEventHandleListener;

    private Scroller mScroller;

    /**
     * Every method has an empty default, so a host overrides only the callbacks it needs.
     */
    public interface TouchEventHandleListener {
        default void likeRequiredInActionDown() {
        }

        default void likeClickLogic(MotionEvent event) {
        }

        default void rightSlipLogic(boolean isRight) {
        }

        /** Sees every touch first; returning true consumes it. */
        default boolean handleTouchEvent(MotionEvent event) {
            return false;
        }
    }

    public void setIsPortrait(boolean isPortrait) {
        this.isPortrait = isPortrait;
    }


    public TouchEventHandleFrameLayout(Context context) {
        super(context);
        init(context);
    }

    public TouchEventHandleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchEventHandleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
    }

    private MotionEvent beginMotionEvent = null;

    /**
     * Positions are recorded and the UP deltas computed before super.dispatchTouchEvent. This way
     * onTouchEvent, reached through super for the same UP, sees this gesture's deltX and deltY.
     * The event is passed on unless the listener's handleTouchEvent consumes it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // likeRequiredInActionDown runs here before the listener's handleTouchEvent or any
            // child sees the down, so it fires even if the listener then consumes that down.
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "dispatchTouchEvent()event = [ ACTION_DOWN ]");
                lastX = ev.getX();
                lastY = ev.getY();
                newLastX = ev.getX();
                newLastY = ev.getY();
                if (mTouchEventHandleListener != null) {
                    mTouchEventHandleListener.likeRequiredInActionDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                newDeltX = ev.getX() - newLastX;
                newDeltY = ev.getY() - newLastY;
                Log.d(TAG, "dispatchTouchEvent()event = [ ACTION_MOVE ]");
                break;
            case MotionEvent.ACTION_UP:
                Log.d(TAG, "dispatchTouchEvent()event = [ ACTION_UP ]");
                deltX = ev.getX() - lastX;
                deltY = ev.getY() - lastY;
                break;
            default:
                break;
        }

        // If the listener consumes an UP, super is skipped and onTouchEvent never classifies that
        // gesture, even though deltX and deltY were already updated.
        if (mTouchEventHandleListener != null && mTouchEventHandleListener.handleTouchEvent(ev)) {
            return true;
        }
        boolean re = super.dispatchTouchEvent(ev);
        Log.d(TAG, "dispatchTouchEvent()re== " + re);
        return re;
    }

    public void init(Context context) {
        // mActivity is kept only when the context itself is a LiveVideoActivity; any wrapped
        // context leaves it null.
        if (context instanceof LiveVideoActivity) {
            mActivity = (LiveVideoActivity) context;
        }
        mScroller = new Scroller(context);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Methods.logInfo("TouchEventHandleFrameLayout", "onTouchEvent");
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                // A gesture counts as vertical when its Y travel passes the touch slop and exceeds
                // its X travel; returning false leaves that UP unhandled here. With a slop of 24
                // pixels, deltX 10 and deltY -60 is vertical, deltX -80 and deltY 20 is a left
                // swipe that gives rightSlipLogic(false), and deltX 5 and deltY 5 is a tap.
                if (Math.abs(deltY) > ViewConfiguration.get(getContext()).getScaledTouchSlop() && Math.abs(deltY) > Math.abs(deltX)) {
                    Methods.logInfo("TouchEventHandleFrameLayout", "onTouchEvent 上下滑动");
                    return false;
                } else if (Math.abs(deltX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    if (deltX > 0) {
                        if (mTouchEventHandleListener != null) {
                            mTouchEventHandleListener.rightSlipLogic(true);
                        }
                    } else {
                        if (mTouchEventHandleListener != null) {
                            mTouchEventHandleListener.rightSlipLogic(false);
                        }
                    }
                } else {
                    if (mTouchEventHandleListener != null) {
                        mTouchEventHandleListener.likeClickLogic(event);
                    }
                }
                break;
            default:
                break;
        }
        // Returning true for every other action, ACTION_DOWN included, keeps this view as the
        // receiver of the rest of any gesture that no child took.
        return true;
    }

    public void setTouchEventHandleListener(TouchEventHandleListener touchEventHandleListener) {
        mTouchEventHandleListener = touchEventHandleListener;
    }
}
