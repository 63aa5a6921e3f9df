/*
 * Watches vertical swipes in every touch this layout dispatches and turns them into show or hide
 * animations of the header. titleBarStatus decides the Scroller's direction in prepareScroll,
 * computeScroll applies the scroll one frame at a time, and onMeasure sizes fragmentView from the
 * header height and that same state. Nothing animates or gets measured for the children until
 * setViews supplies both views.
 */
package com.meltavex.mobile.android.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.meltavex.mobile.android.utils.Methods;

/**
 * Shows or hides needHideView by scrolling this whole layout vertically on swipes. fragmentView is
 * measured at the height the header leaves, plus the header height while it is hidden.
 */
public class LiveAutoScrollLayout extends LinearLayout {

    public LiveAutoScrollLayout(Context context) {
        super(context);
        init(context);
    }

    public LiveAutoScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveAutoScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Only the point where the finger went down is stored, so each move is measured from the
     * gesture's start, not from the previous move.
     */
    private void dispatchTouchEventForTitleSet(MotionEvent event) {
        int action = event.getAction();
        float x = event.getRawX();
        float y = event.getRawY();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                float xDis = x - startX;
                float yDis = y - startY;
                // Mostly horizontal moves are ignored. Showing needs a downward drag of more than
                // three times the threshold (60 dp with the 20 dp default), while hiding needs
                // only one threshold upward.
                if (Math.abs(yDis) > Math.abs(xDis)) {
                    if (yDis > 0 && yDis > (mMoveMinThreshold * 3)) {
                        showTitlebarWithAnim(true);
                    } else if (yDis < 0 && (-yDis) > (mMoveMinThreshold)) {
                        showTitlebarWithAnim(false);
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                startX = x;
                startY = y;
                break;
        }
    }

    private void init(Context context) {
        mScroller = new Scroller(context);
    }

    private void prepareScroll() {
        if (null == mScroller) {
            return;
        }
        switch (titleBarStatus) {
            case TitleBarState.SHOW:
                // Showing scrolls from the header height back to 0. Hiding scrolls from 0 by the
                // header height, so the content slides up over where the header was. Both take 500
                // ms.
                mScroller.startScroll(0, titleBarHeight, 0, -titleBarHeight, TITLEBAR_DURATION);
                break;

            case TitleBarState.HIDE:
                mScroller.startScroll(0, 0, 0, titleBarHeight, TITLEBAR_DURATION);
                scrollEnd = false;
                break;

            default:
                break;
        }
        invalidate();
    }

    private int resetFragmentViewHeight(int height) {
        switch (titleBarStatus) {
            case TitleBarState.SHOW:
                // While a show animation is still running, fragmentView keeps the extra header
                // height so no gap opens at the bottom. For example, with 1000 px available and a
                // 200 px header it gets 1000 until the scroll ends, 800 after that, and 1000 while
                // the header is hidden.
                if (!scrollEnd) {
                    height += titleBarHeight;
                }
                break;

            case TitleBarState.HIDE:
                height += titleBarHeight;
                break;

            default:
                break;
        }
        return height;
    }

    private void showTitlebarWithAnim(boolean isShow) {
        if (null == needHideView) {
            return;
        }
        // Repeated swipes in the same direction do nothing, because the animation starts only when
        // the state changes; requestLayout makes onMeasure resize fragmentView for the new state.
        if (isShow && (titleBarStatus != TitleBarState.SHOW)) {
            titleBarStatus = TitleBarState.SHOW;
            prepareScroll();
            requestLayout();
        } else if (!isShow && (titleBarStatus != TitleBarState.HIDE)) {
            titleBarStatus = TitleBarState.HIDE;
            prepareScroll();
            requestLayout();
        }

    }

    @Override
    public void computeScroll() {
        if (mScroller == null) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            // Reaching 0 while showing ends the show animation, and the next measure pass then
            // drops the extra height.
            if (titleBarStatus == TitleBarState.SHOW && mScroller.getCurrY() == 0) {
                // scroll end
                scrollEnd = true;
            }
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This runs before the children see the event, so swipes are detected even when a child
        // consumes them; the return value still comes from normal dispatch.
        dispatchTouchEventForTitleSet(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int fragmentViewHeight = height;
        if (null != needHideView && needHideView.getVisibility() != GONE) {
            needHideView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            fragmentViewHeight -= needHideView.getMeasuredHeight();
            // The header's measured height is kept as the scroll distance; while the header is
            // missing or GONE, the old value stays.
            titleBarHeight = needHideView.getMeasuredHeight();
            fragmentViewHeight = resetFragmentViewHeight(fragmentViewHeight);
        }
        if (null != fragmentView) {

            Methods.logInfo("onMeasure", " " + height + "   " + fragmentViewHeight);
            fragmentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(fragmentViewHeight, MeasureSpec.EXACTLY));
        }

        setMeasuredDimension(width, height);
    }

    public void setViews(ViewGroup needHide, ViewGroup fragment) {
        this.needHideView = needHide;
        this.fragmentView = fragment;
    }

    /**
     * 显示标题
     */
    public void showTitleBarForRefresh() {
        showTitlebarWithAnim(true);
    }

    interface TitleBarState {
        int IDLE = 0;
        int HIDE = 1;
        int SHOW = 2;
    }

    private float startY = 0;
    private float startX = 0;
    private int titleBarStatus = TitleBarState.IDLE;
    private boolean scrollEnd = false;

    private ViewGroup needHideView;
    private ViewGroup fragmentView;
    private int titleBarHeight = 0;
    private int mMoveMinThreshold = Methods.dpToPx(20);

    private Scroller mScroller = null;
    private final static int TITLEBAR_DURATION = 500;
}
