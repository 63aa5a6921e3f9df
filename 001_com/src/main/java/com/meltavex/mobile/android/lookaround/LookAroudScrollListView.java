/*
 * A list view that keeps a section header, an image strip above a title, pinned over its top and
 * slides it up as the next section row arrives. It also tells horizontal flips apart from vertical
 * scrolling and reports each flip to an OnFlipListener. setPinnedHeader supplies the header views,
 * onMeasure caches their sizes, and setAdapter requires an adapter that also implements
 * PinnedHeaderAdapter. updatePinnedHeader then lays the header out from the scroll positions it is
 * given. Touch state lives in the down point and the flipping, flipDirection and verticalSwipe
 * fields, which are reset on each up or cancel.
 */
package com.meltavex.mobile.android.lookaround;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.view.ScrollOverListView;

public class LookAroudScrollListView extends ScrollOverListView {
    
    /**
     * Implemented by the list's adapter: configurePinnedHeader fills the pinned title for a
     * position, and the STATE constants name the three header states.
     */
    public interface PinnedHeaderAdapter {

        static final int STATE_GONE = 0;
        static final int STATE_PINNED = 1;
        static final int STATE_PUSHED_UP = 2;
        
        int getSectionForPosition(int position, int lastVisibleItem);

        void configurePinnedHeader(TextView headerView, int position, int lastVisibleItem);
        
    }

    private final String logTag = "LookAroudScrollListView";
    private int pinnedWidth;
    private int pinnedHeight;
    private ViewGroup pinnedHeader;
    private TextView pinnedTitleView;
    private LinearLayout pinnedOtherLayout;
    private ImageView pinnedImageView;
    private int pinnedTop;
    private int titleHeight;
    private float downX = 0;
    private float downY = 0;
    /**
     * Distance in dp, converted with DisplayUtil.dpToPx, that a move must exceed on either axis
     * before the gesture is classified.
     */
    private final int flipThreshold = 10;
    private boolean flipping = false;
    private int flipDirection = 0; // 1向右，2向左
    private final int DIRECTION_RIGHT = 1;
    private final int DIRECTION_LEFT = 2;
    private boolean pinnedVisible = false;
    private int lastScrollOffset;
    /**
     * Set once every pinned size is positive; after that, onMeasure stops measuring the pinned
     * header.
     */
    private boolean measured = false;
    private PinnedHeaderAdapter pinnedAdapter;
    private boolean titleUpdateEnabled = true;
    private int pinnedState = PinnedHeaderAdapter.STATE_GONE;
    /**
     * Once a gesture is judged vertical, it cannot become a flip until the next up or cancel.
     */
    private boolean verticalSwipe = false;
    private View headerView;
    private View coverHeadTab;
    private ListAdapter listAdapter;

    private OnFlipListener flipListener;

    private boolean flipEnabled = true;

    /**
     * Hides, pins or pushes up the pinned header for the given scroll position. It does nothing
     * without a pinned header, and it leaves pinnedVisible true only for the pinned and pushed-up
     * states.
     */
    public void updatePinnedHeader(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        pinnedVisible = false;
        if (pinnedHeader == null) {
            return;
        }

        View firstView = null;

        // Picks the first visible child with id 6 whose top lies below pinnedTop plus the list's
        // own top; if there is none, the last visible child is used.
        for (int i = 0; i < visibleItemCount; i++) {
            firstView = getChildAt(i);
            if ((firstView != null) && (firstView.getId() == 6)) {
                if (firstView.getTop() > pinnedTop + getTop()) {
                    break;
                }
            }
        }

        if (firstView == null) {
            return;
        }

        final int firstViewTop = firstView.getTop();
        final int firstViewHeight = firstView.getHeight();

        int state;
        // Before the last header row the header is gone. On that row it pins only once the row's
        // top has left the screen and its bottom is at or above pinnedTop. Further down, a first
        // view between pinnedTop and pinnedHeight pushes the header up, and any other position
        // pins it.
        if (getCount() == 0 || (firstVisibleItem < getHeaderViewsCount() - 1)) {
            state = PinnedHeaderAdapter.STATE_GONE;
        } else if (firstVisibleItem == getHeaderViewsCount() - 1) {
            View firstHeaderView = getChildAt(0);
            if ((firstHeaderView != null) && (firstHeaderView.getBottom() <= pinnedTop) && (firstHeaderView.getTop() < 0)) {
                state = PinnedHeaderAdapter.STATE_PINNED;
            } else {
                state = PinnedHeaderAdapter.STATE_GONE;
            }
        } else if (firstViewTop > pinnedHeight) {
            state = PinnedHeaderAdapter.STATE_PINNED;
        } else if (firstViewTop <= pinnedHeight && firstViewTop > pinnedTop) {
            state = PinnedHeaderAdapter.STATE_PUSHED_UP;
        } else {
            state = PinnedHeaderAdapter.STATE_PINNED;
        }

        // An empty adapter hides the header even when header rows remain.
        if (listAdapter.getCount() == 0) {
            state = PinnedHeaderAdapter.STATE_GONE;
        }

        final int lastState = pinnedState;
        pinnedState = state;
        
        
            // Finds the visible child that spans the pinned title's bottom edge, and its list
            // position is what configurePinnedHeader receives; when no child spans it, viewindex
            // equals visibleItemCount.
            int viewindex;
            View testHeaderView = null;
            for (viewindex = 0; viewindex < visibleItemCount; viewindex++) {
                testHeaderView = getChildAt(viewindex);
                if ((testHeaderView != null) && (testHeaderView.getTop() <= pinnedTitleView.getBottom())
                        && (testHeaderView.getBottom() >= pinnedTitleView.getBottom())) {
                    break;
                }
            }
        
        switch (state) {
        case PinnedHeaderAdapter.STATE_GONE:
            pinnedHeader.setVisibility(View.GONE);
            pinnedVisible = false;
            break;

        case PinnedHeaderAdapter.STATE_PINNED:
            pinnedHeader.setVisibility(View.VISIBLE);
            if (titleUpdateEnabled) {
                pinnedAdapter.configurePinnedHeader(pinnedTitleView, firstVisibleItem + viewindex,
                        getHeaderViewsCount());
            }
            // The image strip fills the pinnedTop pixels above the title.
            pinnedImageView.layout(0, 0, pinnedWidth, pinnedTop);
            pinnedTitleView.layout(0, pinnedTop, pinnedWidth, pinnedTop + titleHeight);
            pinnedVisible = true;
            pinnedHeader.requestLayout();
            break;

        case PinnedHeaderAdapter.STATE_PUSHED_UP:
            pinnedHeader.setVisibility(View.VISIBLE);
            pinnedVisible = true;
            if (titleUpdateEnabled) {
                // The pushed-up state passes the position one before the spanning child.
                pinnedAdapter.configurePinnedHeader(pinnedTitleView, firstVisibleItem + viewindex - 1, getHeaderViewsCount());
            }
            // 往上顶时，相当于有一个总时的高度（pinnedheight）
            int offset = pinnedHeight - firstViewTop;
            // Example: pinnedHeight 120 and title height 40 give pinnedTop 80. A first view at top
            // 100 gives an offset of 20, so the image spans 0 to 60 and the title 60 to 100,
            // ending where that view begins.
            pinnedImageView.layout(0, 0, pinnedWidth, pinnedTop - offset);
            pinnedTitleView.layout(0, pinnedTop - offset, pinnedWidth, pinnedHeight - offset);
            pinnedHeader.requestLayout();
            break;
        }
    }

    /** 底部恢复成"加载更多"的样子 */
    public void resetFooterState() {
        resetFooter();
    }

    /**
     * Each call replaces the remembered header view and its cover tab, so only the last added
     * header is kept.
     */
    @Override
    public void addHeaderView(View v) {
        super.addHeaderView(v);
        headerView = v;
        coverHeadTab = v.findViewById(R.id.daily_hot_spot_cover_head_tab);
    }

    /**
     * 区分左右滑动与上下滑动
     */
    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {

        // MotionEvent.ACTION_MOVE连续 ACTION_DOWN 与 ACTION_UP 是离散
        if (!flipEnabled) {
            // With flips disabled, every event goes straight to the list.
            return super.dispatchTouchEvent(ev);
        }
        // Moves stay with this view until they pass the threshold on either axis. Then a move
        // whose horizontal distance is more than twice the vertical one starts a flip, and any
        // other becomes a vertical swipe. Example with a 10 dp threshold: dX 30 and dY 12 give 24
        // < 30, a flip; dY 16 gives 32, a vertical swipe.
        switch (ev.getAction()) {
        case (MotionEvent.ACTION_DOWN):
            downX = ev.getX();
            downY = ev.getY();
            break;
        case (MotionEvent.ACTION_MOVE):
            // After a flip starts, later moves are swallowed, so the listener fires once per
            // gesture and the list does not scroll.
            if (flipping && flipDirection != 0) { // 左右滑动操作
                return true;
            }
            float dX = ev.getX() - downX;
            float dY = ev.getY() - downY;
            if (Math.abs(dX) > DisplayUtil.dpToPx(flipThreshold) || Math.abs(dY) > DisplayUtil.dpToPx(flipThreshold)) {
                if (!verticalSwipe && (Math.abs(dY) * 2) < Math.abs(dX)) {
                    flipping = true;
                    if (dX < 0) {
                        flipDirection = DIRECTION_LEFT;
                    } else {
                        flipDirection = DIRECTION_RIGHT;
                    }
                    if (flipListener != null) {
                        flipListener.onFlip(flipDirection);
                    }
                    return super.dispatchTouchEvent(ev);
                } else {
                    flipping = false;
                    verticalSwipe = true;
                    return super.dispatchTouchEvent(ev);
                }
            }
            return true; // 消耗掉ACTION_MOVE 事件
        case (MotionEvent.ACTION_UP):
        case (MotionEvent.ACTION_CANCEL):
            downX = 0;
            downY = 0;
            verticalSwipe = false;
            // The up or cancel that ends a flip reaches the list only as a cancel.
            if (flipping) { // 左右滑动操作
                flipping = false;
                flipDirection = 0;
                MotionEvent cancelEvent = MotionEvent.obtain(ev);
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancelEvent);
                cancelEvent.recycle();
                return true;
            } else {
                flipping = false;
                flipDirection = 0;
                break;
            }

        default:
            break;
        }
        return super.dispatchTouchEvent(ev);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes are taken only while measured is false. pinnedTop is the image strip height left
        // above the title, and zero sizes from an early pass leave measured false so a later pass
        // tries again.
        if (!measured) {
            if (pinnedHeader != null) {
                measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);
                pinnedWidth = pinnedHeader.getMeasuredWidth();
                pinnedHeight = pinnedHeader.getMeasuredHeight();

                titleHeight = pinnedTitleView.getMeasuredHeight();
                pinnedTop = pinnedHeight - titleHeight;
                if (pinnedWidth > 0 && pinnedHeight > 0 && titleHeight > 0 && pinnedTop > 0) {
                    measured = true;
                }
            }

        }
    }

    /**
     * Directions passed to onFlip are 1 for right and 2 for left.
     */
    public void setOnFlipListener(OnFlipListener l) {
        flipListener = l;
    }

    public interface OnFlipListener {
        public void onFlip(int direction);
    }

    public LookAroudScrollListView(Context context) {
        super(context);

    }

    public LookAroudScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public LookAroudScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * onMeasure and updatePinnedHeader read the title and image views found here; requestLayout
     * lets onMeasure size the new header.
     */
    public void setPinnedHeader(ViewGroup pHeader) {
        pinnedHeader = pHeader;
        pinnedTitleView = (TextView) pinnedHeader.findViewById(R.id.daily_hot_spot_tab_layout_tab_title);
        pinnedOtherLayout = (LinearLayout) pinnedHeader.findViewById(R.id.layout_header_other_layout);
        pinnedImageView = (ImageView) pinnedHeader.findViewById(R.id.daily_hot_spot_tab_layout_img_padding);
        requestLayout();
    }
    
    @Override
    public void setAdapter(ListAdapter adapter){
        super.setAdapter(adapter);
        listAdapter = adapter;
        // A non-null adapter that lacks PinnedHeaderAdapter fails this cast with a
        // ClassCastException.
        pinnedAdapter = (PinnedHeaderAdapter) adapter;
    }
    
}
