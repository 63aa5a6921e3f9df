/*
 * Vertical scroller for the profile page that decides who gets drag gestures based on how far it
 * has scrolled. onScrollChanged sets atTop whenever the offset is below defaultHeadViewHeight, and
 * also forwards each change to an optional listener. onInterceptTouchEvent reads atTop to claim
 * vertical drags past the touch slop. Overriding computeScrollDeltaToGetChildRectOnScreen to
 * return 0 stops the view from scrolling by itself to bring a focused child on screen.
 */
package com.meltavex.mobile.android.profile.ProfileHeader;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class ProfileUserScrollView extends ScrollView {

    private int lastRawX;
    private int lastRawY;

    /**
     * Starts true to match an initial offset of 0. It is rewritten on every scroll change.
     */
    public boolean atTop=true;
    /**
     * Scroll offset in pixels at which atTop turns false. It can be changed with
     * setDefaultHeadViewheight.
     */
    private int defaultHeadViewHeight = 900;
    private int touchSlop;
    private OnProfileUserScrollChangedListener scrollListener;

    public ProfileUserScrollView(Context context) {
        this(context, null);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }

    public ProfileUserScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileUserScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = (int) ev.getRawX();
                // lastRawY is only recorded on DOWN, so later MOVE deltas are measured from the
                // press point, not from the previous event.
                lastRawY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = (int) ev.getRawY() - lastRawY;
                if (Math.abs(deltaY) > touchSlop) {
                    if (atTop) {
                        // Once the drag passes the slop while atTop, the scroller takes the
                        // gesture, and children receive a cancel instead of the rest of the drag.
                        return true;
                    }
                    return super.onInterceptTouchEvent(ev);
                }
                break;

            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With the default of 900, t = 899 keeps atTop true and t = 900 clears it.
        if( t >= defaultHeadViewHeight){
            atTop=false;
        }else {
            atTop=true;
        }
        if(scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public void setDefaultHeadViewheight(int defaultHeadViewheight ){
        this.defaultHeadViewHeight = defaultHeadViewheight;
    }

    public void setOnScrollChangedListener( OnProfileUserScrollChangedListener listener){
        scrollListener = listener;
    }

}
