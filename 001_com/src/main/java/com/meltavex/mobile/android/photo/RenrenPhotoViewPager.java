/*
 * Photo pager that catches IllegalArgumentException and ArrayIndexOutOfBoundsException from the
 * pager's own touch handling. During a drag, it decides for each move event whether the pager or
 * the current photo view gets the event. lastTouchX and the two block flags carry over between the
 * events of a gesture and are reset on ACTION_DOWN. The current photo view is taken from the
 * adapter, which is kept only when setAdapter receives the base photo pager adapter type.
 */
package com.meltavex.mobile.android.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;

public class RenrenPhotoViewPager extends RenrenPhotoBaseViewPager {
    private float lastTouchX;
    private boolean blockLeftSwipe = false;
    private boolean blockRightSwipe = false;
    private RenrenPhotoBasePagerAdapter adapter;
    
    public RenrenPhotoViewPager(Context context) {
        super(context);
    }

    public RenrenPhotoViewPager(Context context, AttributeSet attr) {
        super(context, attr);
    }
    
    private RenrenPhotoBaseView getCurrentView(){
        if(adapter!=null){
            RenrenPhotoBaseView v = adapter.getPhotoView();
            // Returns null when no such adapter was set, and dispatchTouchEvent then skips all the
            // drag logic.
            if(v instanceof RenrenPhotoBaseView)
                return v;
        }
        return null;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try{
            return super.onInterceptTouchEvent(ev);
        }catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }catch(ArrayIndexOutOfBoundsException e){
            e.printStackTrace();
            return false;
        }
    }

    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        }catch (IllegalStateException e) {

        }catch(ArrayIndexOutOfBoundsException e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try{
            int action = event.getAction();
            // The action is compared unmasked, so a second finger's pointer-down or pointer-up
            // matches no case and goes straight to the pager.
            switch(action) {
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    float currentX = event.getX();
                    float dx = currentX - lastTouchX;
                    RenrenPhotoBaseView currentView = getCurrentView();
                    if (currentView != null) {
                        float deltaXLeft = currentView.getHorizontalScrollDelta(dx);
                        float deltaXRight = currentView.getVerticalScrollDelta(dx);
                        // A zero delta in the drag's direction blocks paging that way. A positive
                        // delta shifts the event by that amount: rightward for a leftward drag,
                        // leftward for a rightward one.
                        if (deltaXLeft == 0 && dx <= 0) {
                            blockLeftSwipe = true;
                        } else if (deltaXRight == 0 && dx > 0) {
                            blockRightSwipe = true;
                        } else if (deltaXLeft > 0 ) {
                            event.offsetLocation(deltaXLeft, 0);
                        } else if (deltaXRight > 0 ) {
                            event.offsetLocation(-deltaXRight, 0);
                        }
                        lastTouchX = currentX;
                        // Example: dx -5 with a left delta of 0 sets blockLeftSwipe, so the event
                        // goes only to the photo view and false is returned. A later move with dx
                        // 5 and blockRightSwipe unset clears both flags and reaches the pager.
                        if (dx <= 0) {
                            if (blockLeftSwipe) {
                                currentView.dispatchTouchEvent(event);
                                return false;
                            } else {
                                blockLeftSwipe = false;
                                blockRightSwipe = false;
                            }
                        } else if (dx > 0) {
                            if (blockRightSwipe) {
                                currentView.dispatchTouchEvent(event);
                                return false;
                            } else {
                                blockRightSwipe = false;
                                blockLeftSwipe = false;
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    currentX = event.getX();
                    lastTouchX = currentX;
                    blockLeftSwipe = false;
                    blockRightSwipe = false;
                    break;
            }
            return super.dispatchTouchEvent(event);
        }catch(IllegalArgumentException e){
            e.printStackTrace();
            return false;
        }catch(ArrayIndexOutOfBoundsException e){
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Any other adapter type leaves the earlier reference in place.
        if(adapter instanceof RenrenPhotoBasePagerAdapter){
            this.adapter= (RenrenPhotoBasePagerAdapter) adapter;
        }
        super.setAdapter(adapter);
    }

}
