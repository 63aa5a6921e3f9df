/*
 * A ScrollOverListView with fading edge, scrolling cache and dividers turned off, which keeps the
 * top margin of the pinned section header in step with scrolling. updatePinnedHeader needs the
 * layout holder passed to setFriendsListLayoutHolder, as it reads that holder's titleLayout height
 * and header params.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.meltavex.mobile.android.view.ScrollOverListView;

public class CommonFriendListView extends ScrollOverListView {
    int pinnedOffset;
    public int pinnedPosition;
    /** 搜索时下拉头的状态，0 表示收起 */
    public int headerState;
    Context context;
    /**
     * Static, so one value is shared by every list instance; resetPinnedState clears it for all of
     * them.
     */
    public static View headerView;
    CommonFriendListLayoutHolder layoutHolder;

    public CommonFriendListView(Context context) {
        super(context);
        initView(context);
    }

    public CommonFriendListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonFriendListView(Context context, AttributeSet attrs, int defStyle) { 
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        pinnedPosition = 0;
        setVerticalFadingEdgeEnabled(false);
        setScrollingCacheEnabled(false);
        setDividerHeight(0);
        setCacheColorHint(0);
    }
    
    /**
     * When the row at pinnedPosition is on screen below the first visible row and its top is above
     * the header's bottom, the header is pushed up by the overlap, but never by more than its own
     * height. Example: header height 40 and row top 25 give margin -15; row top -10 gives -50,
     * clamped to -40. Otherwise the margin is 0, and nothing happens while the list has no
     * children.
     */
    protected void updatePinnedHeader(CommonFriendListView listView) {
        if (listView.getChildAt(0) != null) {
            int pos = listView.getPositionForView(this.getChildAt(0));
            if ((pinnedPosition > pos) && (pinnedPosition - pos < this.getChildCount())) {
                View child = this.getChildAt(pinnedPosition - pos);
                int height = layoutHolder.titleLayout.getHeight();
                if (child.getTop() < height) {
                    pinnedOffset = child.getTop() - height;
                    pinnedOffset = Math.max(pinnedOffset, -height);
                } else {
                    pinnedOffset = 0;
                }
            } else {
                pinnedOffset = 0;
            }
            layoutHolder.headerLayoutParams.setMargins(0, pinnedOffset, 0, 0);
        }
    }
    
    public void resetPinnedState() {
        headerView = null;
        pinnedPosition = 0;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public void setFriendsListLayoutHolder(
        CommonFriendListLayoutHolder layoutHolder) {
      this.layoutHolder = layoutHolder;

    }
}
