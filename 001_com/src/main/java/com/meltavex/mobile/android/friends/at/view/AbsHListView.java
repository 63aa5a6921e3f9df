package com.meltavex.mobile.android.friends.at.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * 横向列表：适配器的每一项从左到右排开，手指左右拖动或甩动滚动，点按回调OnItemClickListener。
 * 所有项一次建好(适合标签、滤镜等项数不多的横条)，数据变化时重建。
 */
public abstract class AbsHListView extends AdapterView<ListAdapter> {

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public interface OnScrollListener {
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;
        int SCROLL_STATE_FLING = 2;

        void onScrollStateChanged(AbsHListView view, int scrollState);

        void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    protected ListAdapter adapter;
    protected Drawable divider;
    protected int dividerWidth = 0;
    protected Drawable selector;
    protected int cacheColorHint;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    private OnScrollListener scrollListener;
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
    private int offset = 0;
    private int contentWidth = 0;
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFling;
    private final int maxFling;
    private float downX;
    private float lastX;
    private boolean dragging = false;
    private int pendingPosition = -1;
    private int pendingLeft = 0;
    private boolean longPressed = false;
    private final Runnable longPressCheck = new Runnable() {
        @Override
        public void run() {
            if (!dragging) {
                longPressed = longPressAt(downX, downY);
            }
        }
    };
    private float downY;

    public AbsHListView(Context context) {
        this(context, null);
    }

    public AbsHListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsHListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity();
        maxFling = vc.getScaledMaximumFlingVelocity();
        setWillNotDraw(false);
    }

    // ---------------- 适配器 ----------------

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        offset = 0;
        rebuild();
    }

    /** 按适配器重新建所有项 */
    private void rebuild() {
        removeAllViewsInLayout();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View child = adapter.getView(i, null, this);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, i, lp, true);
        }
        requestLayout();
        invalidate();
        updateEmptyStatus();
    }

    @Override
    public void setSelection(int position) {
        setSelectionFromLeft(position, 0);
    }

    /** 让position项的左边位于x处 */
    public void setSelectionFromLeft(int position, int x) {
        if (getWidth() == 0 || isLayoutRequested()) {
            pendingPosition = position;
            pendingLeft = x;
            requestLayout();
            return;
        }
        scrollToOffset(itemLeft(position) - x);
    }

    public void scrollToPositionFromLeft(int position, int x) {
        setSelectionFromLeft(position, x);
    }

    public void smoothScrollToPosition(int position) {
        smoothScrollToPositionFromLeft(position, 0, 250);
    }

    public void smoothScrollToPositionFromLeft(int position, int x) {
        smoothScrollToPositionFromLeft(position, x, 250);
    }

    public void smoothScrollToPositionFromLeft(int position, int x, int duration) {
        smoothScrollBy(itemLeft(position) - x - offset, duration);
    }

    public void smoothScrollBy(int distance, int duration) {
        int target = clamp(offset + distance);
        scroller.forceFinished(true);
        scroller.startScroll(offset, 0, target - offset, 0, Math.max(duration, 1));
        postInvalidateOnAnimation();
    }

    /** 平滑滚动 distance 像素 */
    public void smoothScrollByOffset(int distance) {
        smoothScrollBy(distance, 250);
    }

    public void smoothScrollBy(int distance, int duration, boolean linear) {
        smoothScrollBy(distance, duration);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    // ---------------- 外观 ----------------

    public void setDivider(Drawable divider) {
        this.divider = divider;
        this.dividerWidth = divider == null ? 0 : Math.max(divider.getIntrinsicWidth(), 0);
        requestLayout();
    }

    public void setDividerWidth(int width) {
        this.dividerWidth = width;
        requestLayout();
    }

    /** 按下的项画在这层背景之上 */
    public void setSelector(Drawable selector) {
        this.selector = selector;
        invalidate();
    }

    public void setSelector(int resId) {
        setSelector(getResources().getDrawable(resId));
    }

    /** 没有设置背景时用作底色 */
    public void setCacheColorHint(int color) {
        this.cacheColorHint = color;
        invalidate();
    }

    public void setItemsCanFocus(boolean itemsCanFocus) {
        setDescendantFocusability(itemsCanFocus ? FOCUS_AFTER_DESCENDANTS : FOCUS_BLOCK_DESCENDANTS);
    }

    // ---------------- 测量与布局 ----------------

    private int itemLeft(int position) {
        int left = 0;
        int n = Math.min(position, getChildCount());
        for (int i = 0; i < n; i++) {
            left += getChildAt(i).getMeasuredWidth() + dividerWidth;
        }
        return left;
    }

    private int clamp(int value) {
        int max = Math.max(0, contentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
        return Math.max(0, Math.min(value, max));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int maxHeight = 0;
        contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int childWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int childHeightSpec;
            if (lp.height > 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else if (heightMode == MeasureSpec.UNSPECIFIED) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(heightSize, 0),
                        lp.height == ViewGroup.LayoutParams.MATCH_PARENT && heightMode == MeasureSpec.EXACTLY
                                ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            }
            child.measure(childWidthSpec, childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            contentWidth += child.getMeasuredWidth() + (i > 0 ? dividerWidth : 0);
        }
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? contentWidth + getPaddingLeft() + getPaddingRight() : MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (pendingPosition >= 0) {
            offset = itemLeft(pendingPosition) - pendingLeft;
            pendingPosition = -1;
        }
        offset = clamp(offset);
        int x = getPaddingLeft() - offset;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            child.layout(x, top, x + w, top + child.getMeasuredHeight());
            x += w + dividerWidth;
        }
        notifyScroll();
    }

    private void scrollToOffset(int newOffset) {
        newOffset = clamp(newOffset);
        int dx = offset - newOffset;
        if (dx == 0) {
            return;
        }
        offset = newOffset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetLeftAndRight(dx);
        }
        invalidate();
        notifyScroll();
    }

    @Override
    public int getFirstVisiblePosition() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getRight() > getPaddingLeft()) {
                return i;
            }
        }
        return getChildCount() == 0 ? 0 : getChildCount() - 1;
    }

    @Override
    public int getLastVisiblePosition() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i).getLeft() < getWidth() - getPaddingRight()) {
                return i;
            }
        }
        return -1;
    }

    private void notifyScroll() {
        if (scrollListener != null) {
            int first = getFirstVisiblePosition();
            int last = getLastVisiblePosition();
            scrollListener.onScroll(this, first, Math.max(0, last - first + 1), getChildCount());
        }
    }

    private void setScrollState(int state) {
        if (state != scrollState) {
            scrollState = state;
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollToOffset(scroller.getCurrX());
            postInvalidateOnAnimation();
        } else if (!dragging && scrollState == OnScrollListener.SCROLL_STATE_FLING) {
            setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
        }
    }

    // ---------------- 绘制 ----------------

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (getBackground() == null && cacheColorHint != 0) {
            canvas.drawColor(cacheColorHint);
        }
        if (selector != null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.isPressed()) {
                    selector.setBounds(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                    selector.draw(canvas);
                }
            }
        }
        super.dispatchDraw(canvas);
        if (divider != null && dividerWidth > 0) {
            for (int i = 0; i < getChildCount() - 1; i++) {
                View child = getChildAt(i);
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + dividerWidth, child.getBottom());
                divider.draw(canvas);
            }
        }
    }

    // ---------------- 触摸 ----------------

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = !scroller.isFinished();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                longPressed = false;
                scroller.forceFinished(true);
                postDelayed(longPressCheck, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                }
                if (dragging) {
                    scrollToOffset(offset + (int) (lastX - ev.getX()));
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFling);
                    int velocity = (int) velocityTracker.getXVelocity();
                    if (Math.abs(velocity) > minFling) {
                        scroller.fling(offset, 0, -velocity, 0, 0, clamp(Integer.MAX_VALUE / 2), 0, 0);
                        setScrollState(OnScrollListener.SCROLL_STATE_FLING);
                        postInvalidateOnAnimation();
                    } else {
                        setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                    }
                } else if (!longPressed) {
                    clickAt(ev.getX(), ev.getY());
                }
                endTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                endTouch();
                return true;
            default:
                return true;
        }
    }

    private void endTouch() {
        removeCallbacks(longPressCheck);
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private int childAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    /** 长按回调OnItemLongClickListener，返回是否已处理 */
    private boolean longPressAt(float x, float y) {
        int i = childAt(x, y);
        if (i < 0) {
            return false;
        }
        return performItemLongClick(getChildAt(i), i, adapter == null ? i : adapter.getItemId(i));
    }

    private void clickAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                performItemClick(child, i, adapter == null ? i : adapter.getItemId(i));
                return;
            }
        }
    }
}
