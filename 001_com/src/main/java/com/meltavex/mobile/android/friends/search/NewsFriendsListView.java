/*
 * A ListView that measures and positions an extra header view itself, driven by the adapter's
 * pinned-header state. setPinnedHeader stores the view and requests layout; onMeasure then records
 * its size, and onLayout places it at the top and calls updatePinnedHeader for the first visible
 * position. updatePinnedHeader asks the adapter for that position's state and lays the header out
 * to match. onScroll records x and y and hides the header at the top for six getCurState values.
 */
package com.meltavex.mobile.android.friends.search;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.friends.NewFriendsAdapter;
import com.meltavex.mobile.android.view.ScrollOverListView;

/**
 * 带有悬停头部的好友列表
 *
 */
public class NewsFriendsListView extends ScrollOverListView {

    /**
     * GONE only clears the visibility flag, VISIBLE pins the header at the top, and PUSHED_UP
     * slides it up as the first row leaves.
     */
    public interface PinnedHeaderAdapter {

        public static final int PINNED_HEADER_GONE = 0;
        public static final int PINNED_HEADER_VISIBLE = 1;
        public static final int PINNED_HEADER_PUSHED_UP = 2;

        /**
         * Configures the pinned header view for the given position.
         * @param header the view to configure
         * @param position position of the first visible item
         */
        void configurePinnedHeader(View header, int position, int alpha);

        /**
         * Implementations must keep track of headers' states, based on
         * the provided position of the item probably at the top of the ListView.
         */
        int getPinnedHeaderState(int position);
    }

    private View pinnedHeader;
    private int headerWidth;
    private int headerHeight;
    /**
     * This field is set only in setAdapter, whose cast makes any other adapter type throw
     * ClassCastException; it must be set before a pinned header triggers updates.
     */
    private NewFriendsAdapter pinnedHeaderAdapter;
    private Context context;
    private boolean pinnedHeaderVisible = true;
    /** First visible item and pull-down state (getCurState) at the last scroll; the pinned header hides at the top while not refreshing */
    public int x;
    public int y;
    
	public NewsFriendsListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public NewsFriendsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}

	public NewsFriendsListView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Shared by all three constructors: no fading edge, no scrolling cache, zero-height dividers
	 * and a transparent cache colour hint.
	 */
	private void init(Context mContext) {
		context = mContext;
		setVerticalFadingEdgeEnabled(false);
		setScrollingCacheEnabled(false);
		setDividerHeight(0);
		setCacheColorHint(0);
	}

	public void updatePinnedHeader(int position) {
		if(pinnedHeader == null){
			return;
		}
		switch (pinnedHeaderAdapter.getPinnedHeaderState(position)) {
		case PinnedHeaderAdapter.PINNED_HEADER_GONE: {
			pinnedHeaderVisible = false;
			Log.debug("nate", "PINNED_HEADER_GONE=");
			break;
		}	
		case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE: {
			pinnedHeaderAdapter.configurePinnedHeader(pinnedHeader, position,
					0);
			Log.debug("nate", "PINNED_HEADER_VISIBLE =");
			pinnedHeaderVisible = true;
			pinnedHeader.layout(0, 0, headerWidth, headerHeight);
		}
			break;
		case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP: {
			pinnedHeaderAdapter.configurePinnedHeader(pinnedHeader, position,
					0);

			pinnedHeaderVisible = true;
			View firstView = getChildAt(0);
			Log.debug("nate", "view =" + firstView);
			if (firstView != null) {
				// Example: a first-child bottom of 30 and a header height of 50 give an offset of
				// -20, so the header spans -20 to 30 and its bottom meets the child's. Once the
				// bottom reaches 50, the offset is 0. The local y shadows the field y, and the
				// local headerHeight (current height) shadows the measured field used for the
				// bottom edge.
				int visibleTop = firstView.getBottom();
				int headerHeight = pinnedHeader.getHeight();
				
					// 头部被下一个分组推上去时的偏移量
					int y = (visibleTop < headerHeight ? visibleTop
							- headerHeight : 0);
					// Layout is redone only when the top moves, so scrolls that keep the same
					// offset do no layout work.
					if (pinnedHeader.getTop() != y)
						pinnedHeader.layout(0, y, headerWidth,
								y + this.headerHeight);
			}
			break;
		}

		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// onMeasure has already stored headerWidth and headerHeight, so the header is reset to the
		// top before its state is recomputed.
		if (pinnedHeader != null) {
			pinnedHeader.layout(0, 0, headerWidth, headerHeight);
			updatePinnedHeader(getFirstVisiblePosition());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (pinnedHeader != null) {
			measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);

			headerWidth = pinnedHeader.getMeasuredWidth();
			headerHeight = pinnedHeader.getMeasuredHeight();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		x = firstVisibleItem;
		y = getCurState();
		if(view instanceof NewsFriendsListView){
			((NewsFriendsListView)view).updatePinnedHeader(firstVisibleItem);
			
		}

	    if (pinnedHeader == null) {
	    	return;
	    }
	    if (x == 0
	    		&& (y == 0
	    		|| y == 1
	    		|| y == 2
	    		|| y == 4
	    		|| y == 5
	    		|| y == 6)) {
	    	pinnedHeader.setVisibility(View.GONE);
	    } else {
	    	pinnedHeader.setVisibility(View.VISIBLE);
	    }
	}

	public void setPinnedHeader(View pinnedHeader) {
		this.pinnedHeader = pinnedHeader;
		requestLayout();

	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		
		pinnedHeaderAdapter= (NewFriendsAdapter) adapter;
	}

}
