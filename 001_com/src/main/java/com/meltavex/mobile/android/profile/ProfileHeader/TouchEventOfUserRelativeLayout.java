/*
 * Every event passes through dispatchTouchEvent, which records positions and then hands the event
 * on to normal dispatch. lastX and lastY are overwritten after every event, so each reported delta
 * covers only the step since the previous event. The first MOVE's delta is measured from the DOWN
 * position. Messages go to a handler taken from the hosting activity's current fragment when the
 * layout is constructed. Returning true from onTouchEvent keeps MOVE and UP events arriving even
 * when no child consumed the DOWN.
 */
package com.meltavex.mobile.android.profile.ProfileHeader;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.ui.base.BaseActivity;

/**
 * This layout watches touches without taking them from its children. It reports per-event deltas
 * to the current fragment's handler and calls onSlide on a rightward swipe.
 */
public class TouchEventOfUserRelativeLayout extends RelativeLayout {

    private static final String TAG = TouchEventOfUserRelativeLayout.class.getSimpleName();
    public float lastX;
    public float lastY;
    public float currentX;
    public float currentY;
    public float deltaX;
    public float deltaY;
    public boolean enabled=true;
    private int downX=0;
    private int downY=0;
    private int moveX=0;
    private int moveY=0;
    private OnSlideListener slideListener;

    // 用于通知HeadLayout根据触摸事件进行滚动
    private HeadLayoutPositionChangeHandler handler;

    public TouchEventOfUserRelativeLayout(Context context) {
        super(context);
        bindHandler();
    }

    /**
     * Does nothing when no handler was bound. Otherwise it sends a what = 2 message carrying the
     * delta under "moveX" and "moveY" and the "isActionUp" flag, and logs each send at verbose
     * level.
     */
    public void sendMoveMessage(float mX, float mY,boolean isActionUp) {
        if (handler != null) {
            Message message = Message.obtain();
            message.what = 2;
            Bundle bundle = new Bundle();
            bundle.putFloat("moveX", mX);
            bundle.putFloat("moveY", mY);
            bundle.putBoolean("isActionUp",isActionUp);
            Log.v(TAG,"moveX "+mX+" moveY "+mY+" isActionUp "+isActionUp);
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }

    /**
     * The handler is bound only if the context is a BaseActivity whose current fragment implements
     * TouchEventHandler. It is looked up once, so a fragment switch after construction is not
     * picked up.
     */
    public void bindHandler() {
        if (getContext() != null && getContext() instanceof BaseActivity
                && ((BaseActivity) getContext()).getCurrentFragment() instanceof HeadLayoutPositionChangeHandler.TouchEventHandler) {
            handler=((HeadLayoutPositionChangeHandler.TouchEventHandler) ((BaseActivity) getContext()).getCurrentFragment()).getHandler();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // getAction() is not masked, so multi-touch pointer events fall to the default branch
            // and only refresh lastX and lastY.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) ev.getX();
                    downY = (int) ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveX = (int) ev.getX();
                    moveY = (int) ev.getY();
                    currentX = ev.getX();
                    currentY = ev.getY();
                    deltaX = currentX - lastX;
                    deltaY = currentY - lastY;
                    sendMoveMessage(deltaX, deltaY,false);
                    break;

                case MotionEvent.ACTION_UP:
                    moveX = (int) ev.getX();
                    moveY = (int) ev.getY();
                    currentX = ev.getX();
                    currentY = ev.getY();
                    deltaX = currentX - lastX;
                    deltaY = currentY - lastY;

                    //正向滑动
                    if (moveX - downX > 0) {
                        // For example, down at (100, 300) and up at (250, 340) gives dx 150 > 120
                        // and 150 > 40, so onSlide fires. Leftward swipes never fire it.
                        if (Math.abs(moveX - downX) > 120 && slideListener != null) {//超过120像素且是横向滑动，执行回调
                            if (Math.abs(moveX - downX) > Math.abs(moveY - downY)) {//横向大于竖向
                                slideListener.onSlide();
                            }
                        }
                    }
                    // Sent on every UP after the slide check, with isActionUp true, so the
                    // receiver gets a final delta as the gesture ends.
                    sendMoveMessage(deltaX, deltaY,true);
                    break;
                default:
                    break;
            }

            lastX = ev.getX();
            lastY = ev.getY();

        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException is caught here so the event still reaches
            // super.dispatchTouchEvent below.
            e.printStackTrace();
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnSlideListener {
        void onSlide();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
	    super.onInterceptTouchEvent(ev);
        // Never intercepts, so children keep receiving every event.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public void setOnSlideListener(OnSlideListener slideListener) {
        this.slideListener = slideListener;
    }

    public TouchEventOfUserRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindHandler();
    }

    public TouchEventOfUserRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindHandler();
    }

}
