/*
 * Puts an AbsListView-based refreshable view inside a FrameLayout in the pull-to-refresh
 * container, and tells the base class whether a pull may start by checking if the list sits at its
 * top or bottom edge. Each constructor registers this object as the list's scroll listener right
 * after the superclass constructor returns, so refreshableView must already exist by then.
 * setEmptyView puts the empty view in the same FrameLayout as the list and then gives it to the
 * list. It goes through EmptyViewMethodAccessor when the list supports it.
 */
package com.meltavex.mobile.android.baseui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase implements AbsListView.OnScrollListener {

    private int lastPosition = -1;
    private View emptyView;
    /**
     * Holds the list and, once setEmptyView receives a view, the empty view too. wrapContentView
     * or addViewToContainer creates it, and setEmptyView needs it to exist first.
     */
    private FrameLayout refreshableViewWrapper;
    private ImageView imageView;
    private OnLastItemVisibleListener lastItemVisibleListener;
    private AbsListView.OnScrollListener onScrollListener;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
        ((AbsListView) this.refreshableView).setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, int mode) {
        super(context, mode);
        ((AbsListView) this.refreshableView).setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((AbsListView) this.refreshableView).setOnScrollListener(this);
    }

    /**
     * An empty adapter counts as being at the top. Otherwise position 0 must be on screen and the
     * first child's top must be at or below the list's top. A list showing rows from position 3
     * returns false without looking at any child.
     */
    private boolean isFirstItemVisible() {
        if (((AbsListView) this.refreshableView).getCount() == 0) {
            return true;
        }

        if (((AbsListView) this.refreshableView).getFirstVisiblePosition() == 0) {
            View firstVisibleChild = ((AbsListView) this.refreshableView).getChildAt(0);

            if (firstVisibleChild != null && firstVisibleChild.getTop() >= ((AbsListView) this.refreshableView).getTop()) {
                return true;
            }
        }

        return false;
    }

    private boolean isLastItemVisible() {
        int count = ((AbsListView) this.refreshableView).getCount();
        int lastVisiblePosition = ((AbsListView) this.refreshableView).getLastVisiblePosition();

        if (count == 0) {
            return true;
        }

        if (lastVisiblePosition == count - 1) {
            // Children exist only for rows on screen, so the adapter position becomes a child
            // index: first visible 10, last visible 14 and count 15 give child 4.
            int childIndex = lastVisiblePosition - ((AbsListView) this.refreshableView).getFirstVisiblePosition();
            View lastVisibleChild = ((AbsListView) this.refreshableView).getChildAt(childIndex);

            if (lastVisibleChild != null && lastVisibleChild.getBottom() <= ((AbsListView) this.refreshableView).getBottom()) {
                return true;
            }
        }

        return false;
    }

    private void addViewToContainer(Context context, T refreshableView) {
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A height of 0 with weight 1 lets the wrapper take whatever height the container's other
        // children leave.
        addView(refreshableViewWrapper, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    @Override
    protected final boolean isReadyForPullStart() {
        if (((AbsListView) this.refreshableView).getCount() == 0) {
            return true;
        }

        if (((AbsListView) this.refreshableView).getFirstVisiblePosition() == 0) {
            View firstVisibleChild = ((AbsListView) this.refreshableView).getChildAt(0);

            // A null first child means not ready, as when no rows have been laid out yet. This
            // differs from an empty adapter, which counts as ready.
            if (firstVisibleChild != null) {
                return firstVisibleChild.getTop() >= ((AbsListView) this.refreshableView).getTop();
            }
        }

        return false;
    }

    @Override
    protected final boolean isReadyForPullEnd() {
        int count = ((AbsListView) this.refreshableView).getCount();
        int lastVisiblePosition = ((AbsListView) this.refreshableView).getLastVisiblePosition();

        if (count == 0) {
            return true;
        }

        // The child's bottom is compared with the list's bottom only when the adapter's final row
        // is on screen. With count 15 and last visible position 13 the result is false.
        if (lastVisiblePosition == count - 1) {
            View lastVisibleChild = ((AbsListView) this.refreshableView).
                    getChildAt(lastVisiblePosition - ((AbsListView) this.refreshableView).getFirstVisiblePosition());

            if (lastVisibleChild != null) {
                return lastVisibleChild.getBottom() <= ((AbsListView) this.refreshableView).getBottom();
            }
        }

        return false;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public abstract ContextMenu.ContextMenuInfo getContextMenuInfo();

    /**
     * The view must be an AbsListView; any other type makes the cast throw ClassCastException.
     */
    @Override
    protected final void wrapContentView(Context context, View view) {
        AbsListView listView = (AbsListView) view;
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(refreshableViewWrapper, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
    }

    public final void setEmptyView(View view) {
        if (view != null) {
            // A view can have only one parent, so it is detached first. Adding a view that is
            // still attached elsewhere makes addView throw IllegalStateException.
            ViewParent parent = view.getParent();
            if (parent != null && (parent instanceof ViewGroup)) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(view);
            }
            refreshableViewWrapper.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // A null view skips the wrapper but is still passed to the list, which clears its empty
        // view. Views that implement EmptyViewMethodAccessor get setEmptyViewInternal instead.
        // Their setEmptyView calls back into this method, as
        // PullToRefreshGridView$InternalGridView's does, and that would recurse without end.
        if (this.refreshableView instanceof EmptyViewMethodAccessor) {
            ((EmptyViewMethodAccessor) this.refreshableView).setEmptyViewInternal(view);
        } else {
            ((AbsListView) this.refreshableView).setEmptyView(view);
        }
    }
}
