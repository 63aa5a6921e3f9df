/*
 * Extends ScrollOverListView so that pulling a header banner stretches it and releasing springs it
 * back. setHeaderView must run first, since it stores the header, its header_background banner and
 * the stretch limit maxScrollY. onInterceptTouchEvent hands only mostly-vertical moves to the
 * list. dispatchTouchEvent records the banner geometry at touch-down, tracks damped drags through
 * TouchTool and starts the Scroller on release, and computeScroll replays that animation by laying
 * out the banner at the animated height. bannerShown makes later touches pass straight through
 * until resetState clears it.
 */
package com.meltavex.mobile.android.world;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;

public class ListViewForBanner  extends ScrollOverListView{

    private String TAG;

    private float lastX;
    private float lastY;
    /**
     * Serves both as the spring-back duration in milliseconds and as the extra height passed to
     * TouchTool.
     */
    private static int len = 200;
    private boolean bannerShown = false;
    private int top;
    private int maxScrollY;
    private int headerHeight;
    private float touchStartX, touchStartY;
    private TouchTool touchTool;
    private float touchX;
    private float touchY;
    private Scroller scroller;
    private Context mContext;


    //是否已下拉进入banner区域
    private boolean isBannerPulled = false;
    private boolean flagDragging = false;

    /**
     * Maps a finger delta to a banner position, damped by 2.5 from the stored start: a 100 px drag
     * from startY 300 gives 340. Only the start coordinates are kept.
     */
    private static class TouchTool {
        private int startX,startY,offsetX,offsetY;

        TouchTool(ListViewForBanner banner, int sx, int sy, int ox, int oy) {
            startX = sx;
            startY = sy;
        }

        private int getScaledX(float deltaX) {
            float d = deltaX/2.5f;
            return (int) (startX + d);
        }

        public final int getScaledY(float deltaY) {
            float d = deltaY/2.5f;
            return (int) (startY+d);
        }
    }

    private FrameLayout bannerLayout;
    private View headerView;
    private int left;
    public ListViewForBanner(Context context) {
        super(context);
        mContext = context;
        scroller = new Scroller(mContext);
        // 50dp in pixels, for example 100 px at density 2. Every constructor sets it because the
        // field is final.
        closeThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0f, getResources().getDisplayMetrics());
    }

    public ListViewForBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        scroller = new Scroller(mContext);
        closeThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0f, getResources().getDisplayMetrics());
    }

    public ListViewForBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        scroller = new Scroller(mContext);
        closeThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0f, getResources().getDisplayMetrics());
    }

    private void setBannerShown() {
        if (!bannerShown) {
            bannerShown = true;
        }
    }

    /**
     * Axis 1 means X and any other value means Y. The call also moves the stored last position, so
     * each call measures from the previous call for that axis.
     */
    private float getAxisDelta(MotionEvent event, int axis) {
        float delta;
        if (axis == 1) {
            delta = event.getRawX() - lastX;
            lastX = event.getRawX();
        } else {
            delta = event.getRawY() - lastY;
            lastY = event.getRawY();
        }
        return Math.abs(delta);
    }

    @Override
    public final void resetState() {
        bannerShown = false;
        super.resetState();
    }
    public void addHeaderView(View v) {
        addHeaderView(v, null, true);
    }
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        super.addHeaderView(v, data, isSelectable);
    }
    private final int closeThreshold;

    /**
     * While the Scroller runs, the banner's bottom follows the animated Y; coming within
     * closeThreshold of maxScrollY marks the banner shown.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            final int currX = scroller.getCurrX();
            final int currY = scroller.getCurrY();
            // change header layout params
            if (currY >= (maxScrollY - closeThreshold)
                    && !bannerShown) {
                bannerShown = true;
            }
            bannerLayout.layout(0, 0, bannerLayout.getWidth(), currY);
            invalidate();
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        final int action = event.getAction();
        // During the spring-back animation, events go straight to onTouchEvent and skip the banner
        // logic.
        if (!scroller.isFinished()) {
            return super.onTouchEvent(event);
        }
        if(bannerShown){
            return super.dispatchTouchEvent(event);
        }
        //判断是否向上滑动
        boolean slidingUp = event.getY() - touchY < 0;
        touchX = event.getX();
        touchY = event.getY();

        switch(action) {
            // The release animation returns the banner to the headerHeight captured here.
            case MotionEvent.ACTION_DOWN:
                left = bannerLayout.getLeft();
                top = bannerLayout.getBottom();
                headerHeight = bannerLayout.getHeight();
                touchStartX = touchX;
                touchStartY = touchY;
                touchTool = new TouchTool(this,left,top,left,top + len);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Moves from the banner's current corner by -left and headerHeight - bottom over
                // 200 ms, ending at x 0 with the bottom back at its touch-down height.
                scroller.startScroll(bannerLayout.getLeft(), bannerLayout.getBottom(), 0 - bannerLayout.getLeft(), headerHeight - bannerLayout.getBottom(), len);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // While the header is visible and not scrolled above the top, a damped drag
                // between the banner bottom and maxScrollY marks the banner pulled; this case has
                // no break and falls through to the default dispatch.
                if(headerView.isShown() && headerView.getTop() >= 0){
                    if(touchTool == null){
                        left = bannerLayout.getLeft();
                        top = bannerLayout.getBottom();
                        headerHeight = bannerLayout.getHeight();
                        touchStartX = touchX;
                        touchStartY = touchY;
                        touchTool = new TouchTool(this,bannerLayout.getLeft(),bannerLayout.getBottom(),bannerLayout.getLeft(),bannerLayout.getBottom() + len);
                    }
                    if(touchTool != null){
                        final int offsetY = touchTool.getScaledY(touchY - touchStartY);
                        if((offsetY >= top && offsetY <= maxScrollY)){
                            this.isBannerPulled = true;
                        }
                    }
                }else {
                    if (touchTool == null) {
                        left = bannerLayout.getLeft();
                        top = bannerLayout.getBottom();
                        headerHeight = bannerLayout.getHeight();
                        touchStartX = touchX;
                        touchStartY = touchY;
                        int actualHeight = Methods.dpToPx(bannerLayout.getHeight());
                        touchTool = new TouchTool(this, 0, actualHeight, 0, actualHeight + len);
                    }
                    final int offsetY = touchTool.getScaledY(touchY - touchStartY);
                    if (!this.isBannerPulled || offsetY < this.top) {
                        this.isBannerPulled = false;
                        break;
                    } else if (slidingUp && !this.isBannerPulled) {
                        return true;//如果刚才上滑,但是没有进入到banner,不应响应move|cancel事件
                    }
                }
            default:
                return super.dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }


    //ListView滚动
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 纵向位移大于横向位移时才交给ListView处理
                if (getAxisDelta(event, 2)
                        > getAxisDelta(event, 1)) {
                    return super.onInterceptTouchEvent(event);
                } else {
                    return false;
                }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                lastX = -1;
                lastY = -1;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    private int scrollBaseY;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateHeaderLayout();
    }

    public void setHeaderView(View header) {
        headerView = header;
        
        bannerLayout = (FrameLayout) headerView.findViewById(R.id.header_background);
        // Adds 200dp, dpToPx(70) and 0.5 for rounding before truncation. At density 2, if
        // dpToPx(70) returns 140, the result is 400 + 140 + 0.5, stored as 540.
        maxScrollY = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200.0f, getResources().getDisplayMetrics()) + Methods.dpToPx(70) * 1.0f + 0.5);
    }
}
