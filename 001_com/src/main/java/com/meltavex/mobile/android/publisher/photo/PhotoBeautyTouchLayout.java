/*
 * Splits touches on the beauty editing screen between the photo view and the face touch view, both
 * held in public fields assigned from outside. While the face view is null or GONE, the layout
 * dispatches normally. Otherwise dispatchTouchEvent checks the pointer count of each event.
 * Multi-finger events go only to the photo view, with its touch enabled, and the face view is
 * reset. Single-finger events disable photo touch, manage the face view's callback flag, and then
 * reach both the photo view and the regular child dispatch.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.photo.RenrenPhotoBaseView;

/**
 * Routes multi-finger touches to the photo view and single-finger touches to
 * the beauty face view, re-enabling the face view's callbacks after a delay.
 */
public final class PhotoBeautyTouchLayout extends FrameLayout {

    public RenrenPhotoBaseView photoView;
    public BeautyFaceTouchView beautyFaceView;

    public PhotoBeautyTouchLayout(Context context) {
        super(context);
    }

    public PhotoBeautyTouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoBeautyTouchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set by a multi-finger down and cleared on up or cancel; a single-finger up or cancel that
     * finds it still set re-enables photo touch.
     */
    private boolean multiTouchActive = false;

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = true;

        if (beautyFaceView == null || beautyFaceView.getVisibility() == View.GONE) {//处于普通模式
            return super.dispatchTouchEvent(ev);
        } else {
            if (photoView != null && ev.getPointerCount() > 1) {
                //多手指操作,激活图片的OnTouch事件，屏蔽手点事件。
                photoView.setEnabledForTouch(true);
                photoView.dispatchTouchEvent(ev);
                if (null != beautyFaceView) {
                    beautyFaceView.reset();
                }
                // Track whether a multi-finger gesture is in progress
                switch (ev.getAction()) {

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        multiTouchActive = false;
                        break;
                    case MotionEvent.ACTION_DOWN:
                        multiTouchActive = true;
                        break;

                }
            } else {
                photoView.setEnabledForTouch(false);
                //单手指操作
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (null != beautyFaceView) {
                            beautyFaceView.callbackEnabled = true;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Each move posts another runnable that turns face view callbacks back on
                        // 200 ms later.
                        postDelayed(new PhotoBeautyTouchLayout$1(this), 200);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (multiTouchActive) {
                            photoView.setEnabledForTouch(true);
                            multiTouchActive = false;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        if (multiTouchActive) {
                            photoView.setEnabledForTouch(true);
                            multiTouchActive = false;
                        }
                        break;
                    default:
                        break;
                }
                photoView.dispatchTouchEvent(ev);
                // The result comes from the regular child dispatch; the multi-finger branch always
                // returns true.
                ret = super.dispatchTouchEvent(ev);
            }
            return ret;
        }
    }
}
