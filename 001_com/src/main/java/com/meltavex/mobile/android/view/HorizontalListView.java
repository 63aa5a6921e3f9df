/*
 * Shows adapter items side by side in a horizontally scrolling row, creating child views only for
 * the visible width and recycling the rest. A GestureDetector turns drags into changes of scrollX
 * and flings into Scroller motion, and each of these requests a layout. onLayout clamps scrollX to
 * the range 0 to maxX and takes dx as the distance from the last laid-out position layoutX. It
 * then removes children that leave the screen, adds children at either edge through the adapter
 * and places them shifted by dx. firstPosition and lastPosition bound the visible items
 * exclusively, and a data change rebuilds every child while keeping the scroll position.
 */
package com.meltavex.mobile.android.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

public class HorizontalListView extends AdapterView<ListAdapter> {

    public boolean layoutEnabled = true;

    /**
     * Adapter position just left of the first child; -1 means the first child is item 0.
     */
    private int firstPosition = -1;
    /**
     * Adapter position just right of the last child, which is the next item to append; 0 while the
     * row is empty.
     */
    private int lastPosition = 0;
    /**
     * Largest allowed scrollX; it stays Integer.MAX_VALUE until the last adapter item has been
     * added, so scrolling right is unbounded until then.
     */
    private int maxX = Integer.MAX_VALUE;
    /**
     * Left coordinate of the first child; it is negative while that child is partly scrolled off
     * the left edge.
     */
    private int displayOffset = 0;
    private int startX = 0;
    protected Scroller scroller;
    /**
     * Children removed by removeNonVisibleItems, polled as convertView for adapter.getView, which
     * gets null once the queue is empty.
     */
    private Queue<View> recycledViews;
    protected int scrollX;
    /**
     * Scroll position the children were last laid out at; onLayout moves them by layoutX -
     * scrollX.
     */
    protected int layoutX;
    protected ListAdapter adapter;
    private GestureDetector gestureDetector;
    /**
     * Set by the observer and consumed by the next onLayout, which then rebuilds all children.
     */
    private boolean dataChanged = false;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemClickListener onItemClickListener;
    private OnItemSelectedListener onItemSelectedListener;

    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Synchronized on the view, the same monitor as the synchronized onLayout, so the flag
            // is not set in the middle of a layout pass.
            synchronized (HorizontalListView.this) {
                dataChanged = true;
            }
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // Unlike onChanged, this drops all children and the scroll position at once instead of
            // deferring to onLayout.
            reset();
            invalidate();
            requestLayout();
        }
    };

    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        // Compares raw screen coordinates with the child's on-screen bounds, so this view's own
        // offset in the window does not matter.
        private boolean isTouchWithinView(MotionEvent e, View child) {
            Rect rect = new Rect();
            int[] loc = new int[2];
            child.getLocationOnScreen(loc);
            int x = loc[0];
            int x1 = child.getWidth() + x;
            int y = loc[1];
            int y1 = child.getHeight() + y;
            rect.set(x, y, x1, y1);
            return rect.contains((int)e.getRawX(), (int)e.getRawY());
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return onDown2(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return onFling2(e1, e2, velocityX, velocityY);

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            synchronized (HorizontalListView.this) {
                // distanceX is positive when the finger moves left, so adding it raises scrollX
                // and moves the content left.
                scrollX += (int) distanceX;
            }

            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            for (int i = 0; i < getChildCount(); i++) {

                View child = getChildAt(i);
                if (isTouchWithinView(e, child)) {
                    if (onItemClickListener != null) {
                        // Child index i maps to adapter position firstPosition + 1 + i; with
                        // firstPosition 3, the leftmost child is item 4.
                        onItemClickListener.onItemClick(HorizontalListView.this, child, firstPosition + 1 + i, adapter.getItemId(firstPosition + 1 + i));
                    }

                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(HorizontalListView.this, child, firstPosition + 1 + i, adapter.getItemId(firstPosition + 1 + i));
                    }
                    // Only the first child under the tap is reported.
                    break;
                }
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {

                View child = getChildAt(i);
                if (isTouchWithinView(e, child)) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(HorizontalListView.this, child, firstPosition + 1 + i, adapter.getItemId(firstPosition + 1 + i));
                    }
                    break;
                }
            }
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs, int currx) {
        super(context, attrs);
        recycledViews = new LinkedList<View>();
        // currx becomes the scroller's final X in initView.
        this.startX = currx;
        initView();
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recycledViews = new LinkedList<View>();
        this.startX = 0;
        initView();
    }

    private void addAndMeasureChild(final View child, int viewPos) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        }
        addViewInLayout(child, viewPos, params, true);
        // Each child is measured at most as wide and as tall as this view.
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    /**
     * Fills right from the last child's right edge, then left from the first child's left edge;
     * with no children both edges start at 0. The loops add dx to these edges because
     * positionItems applies the shift only afterwards.
     */
    private void fillList(final int dx) {
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);

        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);

        edge = 0;
        child = getChildAt(0);

        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListLeft(int leftEdge, final int dx) {
        // Prepends while the gap before the first child stays positive after the shift and earlier
        // items exist. With leftEdge -10 and dx 30 the gap is 20, so item firstPosition goes in at
        // index 0. displayOffset moves left by its width so that positionItems starts from the new
        // first child.
        while ((leftEdge + dx) > 0 && firstPosition >= 0) {

            View child = adapter.getView(firstPosition, recycledViews.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            firstPosition--;
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void fillListRight(int rightEdge, final int dx) {
        // Appends while the shifted right edge is still inside the view width.
        while ((rightEdge + dx) < getWidth() && lastPosition < adapter.getCount()) {

            View child = adapter.getView(lastPosition, recycledViews.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();

            if (lastPosition == adapter.getCount() - 1) {
                // After the last item is added, maxX is the scroll position where its right edge
                // meets the view's right edge; layoutX 100, rightEdge 900 and width 480 give 520.
                maxX = layoutX + rightEdge - getWidth();
            }

            // Content narrower than the view would give a negative maxX; clamping it to 0 disables
            // scrolling.
            if (maxX < 0) {
                maxX = 0;
            }
            lastPosition++;
        }
    }

    /**
     * Empties the window bounds and creates a new scroller and gesture detector; children are not
     * removed here, so callers do that.
     */
    private synchronized void initView() {
        firstPosition = -1;
        lastPosition = 0;
        displayOffset = 0;
        layoutX = 0;
        scrollX = 0;
        maxX = Integer.MAX_VALUE;
        scroller = new Scroller(getContext());
        scroller.setFinalX(startX);
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    private void positionItems(final int dx) {
        if (getChildCount() > 0) {
            // Children are laid edge to edge from the shifted displayOffset, each advanced by its
            // measured width plus its own right padding, all at top 0.
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth + child.getPaddingRight();
            }
        }
    }

    /**
     * From the left, drops children whose shifted right edge is at or before 0; from the right,
     * drops those whose shifted left edge is at or past the width. Removed views go to the recycle
     * queue.
     */
    private void removeNonVisibleItems(final int dx) {

        View child = getChildAt(0);

        while (child != null && (child.getRight() + dx) <= 0) {

            // Advancing displayOffset by the removed width keeps the next child where it was.
            displayOffset += child.getMeasuredWidth();
            recycledViews.offer(child);
            removeViewInLayout(child);
            firstPosition++;
            child = getChildAt(0);
        }

        child = getChildAt(getChildCount() - 1);

        while (child != null && (child.getLeft() + dx) >= getWidth()) {
            recycledViews.offer(child);
            removeViewInLayout(child);
            lastPosition--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private synchronized void reset() {
        initView();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children see the event first and the detector sees every event; the result is true if
        // either one handled it.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gestureDetector.onTouchEvent(ev);
        return handled;
    }

    public int getCurrX() {
        return layoutX;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public int getFirstVisiblePosition() {
        // The +1 here and the -1 below turn the exclusive bounds into inclusive positions.
        return this.firstPosition + 1;
    }

    @Override
    public int getLastVisiblePosition() {
        return this.lastPosition - 1;
    }

    protected boolean onDown2(MotionEvent e) {
        // Stops any running fling; returning true lets the detector deliver the later scroll and
        // fling callbacks.
        scroller.forceFinished(true);
        return true;
    }

    protected boolean onFling2(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        synchronized (HorizontalListView.this) {
            // The velocity is negated so that a leftward fling raises scrollX; the fling is
            // bounded to 0..maxX.
            scroller.fling(scrollX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }

        requestLayout();

        return true;
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (adapter == null) {
            return;
        }

        // Rebuild: state is reset and children removed, but scrollX is restored to the old
        // layoutX. Since layoutX is now 0, dx becomes -oldCurrentX, so items are added from item 0
        // and placed starting at x -oldCurrentX.
        if (dataChanged) {
            int oldCurrentX = layoutX;
            initView();
            scroller.forceFinished(true);
            removeAllViewsInLayout();
            scrollX = oldCurrentX;
            dataChanged = false;
        }

        // While the scroller runs, its current position replaces scrollX.
        if (scroller.computeScrollOffset()) {
            scrollX = scroller.getCurrX();
        }

        if (scrollX <= 0) {
            scrollX = 0;
            scroller.forceFinished(true);
        }

        // With maxX still at Integer.MAX_VALUE, this limit never applies.
        if (scrollX >= maxX) {
            scrollX = maxX;
            scroller.forceFinished(true);
        }

        // Positive dx moves children right; layoutX 200 and scrollX 150 give dx 50.
        int dx = layoutX - scrollX;

        // The order matters: removal and filling test edges with dx added before positionItems
        // applies the shift, and layoutX is updated only after all three.
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);

        layoutX = scrollX;

        // While a fling or smooth scroll runs, another layout is posted so each frame advances it.
        if (!scroller.isFinished()) {

            post(new Runnable() {

                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    public synchronized void smoothScrollTo(int x) {
        // Animates from the current scrollX to x over the scroller's default duration; onLayout
        // drives and clamps it.
        scroller.startScroll(scrollX, 0, x - scrollX, 0);
        requestLayout();
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter's observer is unregistered so that adapter no longer triggers layouts
        // here.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }

        this.adapter = adapter;
        this.adapter.registerDataSetObserver(dataSetObserver);
        reset();
    }

    @Override
    public void setSelection(int position) {
    }
}
