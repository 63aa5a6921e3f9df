/*
 * Extends ListView so that a cover image in a header can be stretched by pulling down, with a
 * rotating arrow that turns into a refresh spinner, and adds a tap-to-load-more footer.
 * setHeaderView and bindRefreshView supply the cover and the icon, which dispatchTouchEvent
 * resizes and rotates while the finger moves. On release a Scroller animates the cover height
 * back, and computeScroll follows it each frame, starting a refresh while the animated height is
 * near maxPullDistance. The listener receives refresh() and onMore(), and refreshComplete and the
 * footer methods reset that state afterwards.
 */
package com.meltavex.mobile.android.lbsgroupplugin.view;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class ListViewForCover2 extends ListView {
    private String TAG;
    /**
     * Set when a load-more starts (footer tap or triggerLoadMore) and cleared by
     * scheduleFooterReset; while true, further footer taps are ignored.
     */
    public boolean isLoadingMore;
    /**
     * Changed only through setHasMore: false after setHideFooter, true after setShowFooter.
     */
    private boolean hasMore;
    private int footerPadding;
    /**
     * First footer; it holds at most one content child, which is stretched to fill the space below
     * the headers, and it is shrunk to 0x0 when empty.
     */
    private ViewGroup footerContainer;
    private CoverViewV3 coverView;
    private View mHeaderView;
    /**
     * Every header passed to addHeaderView, so the footer sizing code can add up the header
     * heights.
     */
    private List<View> headerViews = new ArrayList<View>();
    private LinearLayout footerLayout;
    TextView footerText;
    ProgressBar footerProgress;
    /**
     * header垂直方向上开始滑动应该启动的点
     */
    private float startY;
    /**
     * header水平方向上开始应该启动的点
     */
    private float startX;
    /**
     * header控件开始滑动时停留的位置
     */
    private int top;
    private int left;
    /**
     * 最开始的封面图片高度
     */
    private int coverHeight;
    /**
     * 最大下滑的距离
     */
    private int maxPullDistance;
    /**
     * Pixel distance below maxPullDistance within which the release bounce starts a refresh
     * (50dp).
     */
    private final int refreshThreshold;
    /**
     * Last touch position in view coordinates, used both for per-event deltas and as the start
     * point of a pull.
     */
    private float touchY;
    private float touchX;
    /**
     * Guards refresh start so refresh() fires once per pull; cleared only by the delayed task in
     * refreshComplete.
     */
    boolean isRefreshing = false;
    RoundedImageView refreshImage;
    /**
     * 开始箭头转动角度
     */
    private float rotationAngle = 360;
    
    /**
     * Extra stretch (20dp) beyond the cover's own height before the arrow icon appears.
     */
    private final int hintOffset;
    /**
     * 是否因为上拉正在释放header控件
     */
    private boolean isReleasing;
    /**
     * True once a move has stretched the cover within range; lets the list-scrolled branch keep
     * resizing the cover after the header leaves the top.
     */
    private boolean isPulled = false;
    private boolean isPullingUp = false;
    /**
     * 控制下拉的缩放头部图片
     */
    private TouchTool touchTool;
    private Scroller mScroller;
    private int scrollLimit;
    private int pendingOffset;
    /**
     * Used both as the bounce duration in milliseconds and as the pixel gap between the start and
     * end points given to TouchTool.
     */
    private static int len = 200;
    /**
     * Raw screen coordinates of the previous intercepted event; reset to -1 on up or cancel.
     */
    private float mLastX;
    private float mLastY;
    /**
     * Last arrow rotation; reused by the first pull branch when it is already built.
     */
    private Animation bounceAnimation;
    RotateAnimation refreshAnimation;
    Context mContext;
    public CoverListRefreshListener refreshListener;

    /**
     * Callbacks for the host: refresh() when a pull-to-refresh starts, onMore() when the footer is
     * tapped.
     */
    public interface CoverListRefreshListener {
        void refresh();
        void onMore();
    }

    public ListViewForCover2(Context context, AttributeSet attrs) {
        super(context, attrs);

        // mContext must be set before initFooter, because setHideFooter reads string resources
        // through it.
        mContext = context;
        initFooter(mContext);
        mScroller = new Scroller(this.mContext);
        //回弹到距最大下滑距离50dp以内时开始刷新
        refreshThreshold = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 50, getResources()
                        .getDisplayMetrics());
        //延迟显示箭头
        hintOffset = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20, getResources()
                        .getDisplayMetrics());
    }


    /**
     * Replaces the footer container's content with the given view, carrying over the old child's
     * layout params, then notifies a BaseAdapter so the list redraws the footer.
     */
    private void setFooterContent(View footer) {

        View content = footerContainer.getChildAt(0);
        if (content != null) {
            ViewGroup.LayoutParams params = content.getLayoutParams();
            if (params != null) {
                footer.setLayoutParams(params);
            }
        }
        footerContainer.removeAllViews();
        footerContainer.addView(footer);
        ListAdapter adapter = getAdapter();
        if (adapter != null) {
            if (adapter instanceof BaseAdapter) {
                ((BaseAdapter) adapter).notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the absolute movement since the previous call on one axis (1 for X, anything else
     * for Y) and stores the new raw position, so each axis must be queried exactly once per event.
     */
    private float getMoveDelta(MotionEvent event, int directionFlag) {
        float delta = 0;
        if (directionFlag == 1) {
            delta = event.getRawX() - mLastX;
            mLastX = event.getRawX();
        } else {
            delta = event.getRawY() - mLastY;
            mLastY = event.getRawY();
        }
        return Math.abs(delta);
    }

    /**
     * Stops the spinner half a second later so it stays visible briefly; only that posted task
     * clears isRefreshing, which re-enables touch pulling.
     */
    public final void refreshComplete() {
        if(refreshAnimation != null){
        	   ListViewForCover2.this.postDelayed(new Runnable() {
                   public void run() {
                   	refreshAnimation.cancel();
                       refreshImage.clearAnimation();
                       refreshImage.setVisibility(View.GONE);
                       isRefreshing = false;
                   }              
               }, 500); 
        }
     

    }
    
    /**
     * Same refresh start as in computeScroll: shows the icon, starts the spin animation and calls
     * refresh() once per refresh cycle.
     */
    private void startRefresh() {
        if (!isRefreshing) {
            isRefreshing = true;
            if (refreshImage.getVisibility() == View.GONE) {
                refreshImage.setVisibility(View.VISIBLE);
                // do refresh
                Methods.logInfo("ListViewForCover", "doRefresh setVisible");
            }
            refreshAnimation = (RotateAnimation) AnimationUtils
                    .loadAnimation(ListViewForCover2.this.getContext(), R.anim.anim_head_refresh_icon);
            refreshImage.startAnimation(refreshAnimation);
            if (refreshListener != null) {
                refreshListener.refresh();
            }
        }
    }

    /**
     * Starts a load-more only when more data exists, none is in progress, and the rows do not all
     * fit on screen. Example: first 0, last 9, 2 footers, count 22 gives 9-2-0+1 = 8 < 20, so it
     * returns true and shows the progress bar.
     */
    private boolean triggerLoadMore() {

        if (hasMore) {
            if (isLoadingMore) {
                return false;
            }
            int firstVisiblePosition = getFirstVisiblePosition();
            int lastVisiblePosition = getLastVisiblePosition();
            boolean isScrollInAdapter = lastVisiblePosition - getFooterViewsCount() - firstVisiblePosition + 1 < getCount()
                    - getFooterViewsCount();
            if (isScrollInAdapter) {
                isLoadingMore = true;
                footerText.setVisibility(View.INVISIBLE);
                footerProgress.setVisibility(View.VISIBLE);
                return true;
            }
        }
        return false;
    }


    /**
     * True when fewer non-footer rows are visible than the adapter holds, using the same count as
     * triggerLoadMore.
     */
    private boolean isContentScrollable() {
        int firstVisiblePosition = getFirstVisiblePosition();
        int lastVisiblePosition = getLastVisiblePosition();
        return lastVisiblePosition - getFooterViewsCount() - firstVisiblePosition + 1 < getCount()
                - getFooterViewsCount();
    }


    /**
     * Posted to the view's message queue so the footer reset runs on the UI thread even if called
     * from elsewhere.
     */
    private void scheduleFooterReset() {
        this.post(new Runnable() {
            @Override
            public void run() {
                isLoadingMore = false;
                footerText.setVisibility(View.VISIBLE);
                footerText.setText(mContext.getResources().getString(R.string.listview_footer_hint_normal));
                footerProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Empties the footer container and notifies a BaseAdapter so the list re-measures the footer
     * rows.
     */
    private void removeFooterChild() {
        if (footerContainer.getChildCount() > 0) {
            try {
                footerContainer.removeViewAt(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ListAdapter adapter = getAdapter();
        if (adapter != null) {
            if (adapter instanceof BaseAdapter) {
                ((BaseAdapter) adapter).notifyDataSetChanged();
            }
        }
    }

    /**
     * Sizes the footer content so the footer fills the list height left below the headers, or
     * collapses the container when it has no child.
     */
    private void layoutFooterContainer() {
        View content = footerContainer.getChildAt(0);
        if (content != null) {
            footerContainer.removeAllViews();

            int top = 0;
            // AT_MOST with a huge size lets each header measure at its natural size.
            int headerMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE,
                    MeasureSpec.AT_MOST);
            for (int i = 0; i < headerViews.size(); i++) {
                View headerView = headerViews.get(i);
                if (headerView.getVisibility() == View.GONE)
                    continue;
                headerView.measure(headerMeasureSpec, headerMeasureSpec);
                top += headerView.getMeasuredHeight() + headerView.getPaddingTop()
                        + headerView.getPaddingBottom();
            }
            if (top < 0)
                top = 0;
            // Example: list height 1920, no container padding, headers totalling 700 leaves 1220
            // px for the footer content.
            int availableHeight = getHeight() - footerContainer.getPaddingTop()
                    - footerContainer.getPaddingBottom() - top;

            int contentMeasureSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
            content.measure(contentMeasureSpec, contentMeasureSpec);
            // The content never gets shorter than its own natural height, even when the headers
            // already fill the list.
            availableHeight = Math.max(availableHeight, content.getMeasuredHeight());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, availableHeight);
            lp.gravity = Gravity.BOTTOM;
            content.setLayoutParams(lp);
            footerContainer.addView(content);
        } else {
            // With no content the container is given 0x0 list params so the empty footer row takes
            // no space; params are only replaced when not already 0x0.
            AbsListView.LayoutParams layoutParams = (LayoutParams) footerContainer
                    .getLayoutParams();
            if (layoutParams == null || layoutParams.width != 0
                    || layoutParams.height != 0) {
                footerContainer.setLayoutParams(new LayoutParams(0, 0));
            }
        }
    }

    /**
     * Builds two footers in order: the sizing container first, then the tap-to-load row, which
     * starts hidden.
     */
    private void initFooter(Context context) {
        footerContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.cover_listview_footcontainer, this, false);
        // Added as non-selectable so the spacer cannot be clicked or focused as a list item.
        this.addFooterView(footerContainer, null, false);
        footerPadding = context.getResources().getDimensionPixelSize(R.dimen.common_margin_1);
        footerLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.listview_footer_layout, null);
        footerText = (TextView) footerLayout.findViewById(R.id.listview_footer_text);
        footerProgress = (ProgressBar) footerLayout.findViewById(R.id.listview_footer_progress);
        // A tap starts a load only if none is running, hiding the hint text and showing the
        // progress bar before calling onMore().
        footerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    footerText.setVisibility(View.INVISIBLE);
                    footerProgress.setVisibility(View.VISIBLE);
                    if (refreshListener != null) {
                        CoverListRefreshListener listener = refreshListener;
                        listener.onMore();
                    }
                }
            }
        });

        this.addFooterView(footerLayout);
        // setHideFooter passes false to setHasMore, which skips setBottomPosition, so no adapter
        // is needed yet during construction.
        this.setHideFooter();
    }

    private void updateArrowRotation(int nowOffset) {
        // Rotation grows with stretch beyond the cover height: 1.8 degrees per pixel, so 100 px
        // past coverHeight gives 360 - 180 = 180 degrees.
        float toDegreesNow = 360 - (nowOffset - coverView.coverHeight) * 1.8f;
        bounceAnimation = new RotateAnimation(
                rotationAngle,
                toDegreesNow,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        // Fill before and after keep the icon at the target angle once the short animation ends.
        bounceAnimation
                .setFillBefore(true);
        bounceAnimation.setFillAfter(true);
        refreshImage
                .startAnimation(bounceAnimation);
        // The next rotation starts from this angle, so successive moves turn the arrow
        // continuously.
        rotationAngle = toDegreesNow;
    }

    /**
     * 设置隐藏footer
     */
    public void setHideFooter() {
        footerLayout.setVisibility(View.GONE);
        footerText.setVisibility(View.INVISIBLE);
        footerProgress.setVisibility(View.GONE);
        setHasMore(false, 1);
        // A large negative top padding pushes the row's content out of its visible area in
        // addition to GONE.
        footerLayout.setPadding(0, -10000, 0, 0);
    }

    /**
     * 设置显示footer
     */
    public void setShowFooter() {
        footerLayout.setVisibility(View.VISIBLE);
        footerText.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.GONE);
        // setHasMore(true) calls setBottomPosition, which throws if no adapter is set, so this
        // must run after setAdapter.
        setHasMore(true, 1);
        footerLayout.setPadding(footerPadding, footerPadding, footerPadding,
                footerPadding);
    }

    /**
     * bottomPosition is not read; showing always validates with position 1, and hiding resets the
     * hint text and hides the progress bar.
     */
    private void setHasMore(boolean hasMore, int bottomPosition) {
        if (hasMore) {
            setBottomPosition(1);
        } else {
            footerText.setText(mContext.getResources().getString(R.string.listview_footer_hint_normal));
            footerProgress.setVisibility(View.GONE);
        }
        this.hasMore = hasMore;
    }

    /**
     * Only checks preconditions: an adapter must be set and pos must not be negative.
     */
    public void setBottomPosition(int pos) {
        ListAdapter adapter = this.getAdapter();
        if (adapter == null) {
            throw new NullPointerException("You must set adapter before setBottonPosition!");
        }
        if (pos < 0) {
            throw new IllegalArgumentException(
                    "Bottom position must > 0");
        }
    }


    /**
     * Must be called before any touch or scroll frame, since both read refreshImage without a null
     * check.
     */
    public final void bindRefreshView(View refreshView) {
        refreshImage = (RoundedImageView) refreshView.findViewById(R.id.head_refresh_icon);
    }


    /**
     * 添加加载视图，注意：只能再调用setAdapter之前调用
     */

    @Override
    public void addHeaderView(View v) {
        addHeaderView(v, null, true);
    }

    @Override
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        // Recorded before passing to ListView so the footer height code sees every header.
        headerViews.add(v);
        super.addHeaderView(v, data, isSelectable);
    }
    
    /**
     * Runs each frame of the release bounce started on ACTION_UP; the scroller's Y is the cover's
     * current height.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int curX = mScroller.getCurrX();
            int curY = mScroller.getCurrY();
            //滚动到了我认为足够的高度，是时候表现并做出反应了
            if (curY >= maxPullDistance - refreshThreshold) {
                if (!isRefreshing) {
                    isRefreshing = true;
                    if (refreshImage.getVisibility() == View.GONE) {
                        refreshImage.setVisibility(View.VISIBLE);
                        Methods.logInfo("ListViewForCover", "doRefresh setVisible");

                    }
                    refreshAnimation = (RotateAnimation) AnimationUtils
                            .loadAnimation(ListViewForCover2.this.getContext(), R.anim.anim_head_refresh_icon);
                    refreshImage.startAnimation(refreshAnimation);
                    if (refreshListener != null) {
                        refreshListener.refresh();
                    }
                }
            } else {
                //已经开始往回滚动，箭头滚动动画清除
                if (!isRefreshing) {
                    // Below the threshold and not refreshing, the arrow is removed as the cover
                    // shrinks back.
                    refreshImage.clearAnimation();
                    refreshImage.setVisibility(View.GONE);
                    Methods.logInfo("ListViewForCover", "computeScroll set Gone");

                }
            }
            // Laying the cover out directly changes its height this frame; invalidate() requests
            // the next computeScroll until the scroller finishes.
            coverView.layout(0, 0, coverView.getWidth(), curY);
            invalidate();
            // After a release the new height is also stored in layout params and the image matrix,
            // so the next layout pass keeps it.
            if (isReleasing) {
                coverView.setLayoutParams(new RelativeLayout.LayoutParams(coverView.getWidth(), curY));
                Matrix matrix = coverView.getMatrixAt(curY);
                coverView.setImageMatrix(matrix);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        //回弹滚动尚未结束时直接交给onTouchEvent处理
        if (!mScroller.isFinished()) {
            // While the bounce runs, events go straight to onTouchEvent, skipping the pull logic
            // and children.
            return super.onTouchEvent(ev);
        }
        if (isRefreshing) {
            return super.dispatchTouchEvent(ev);
        }
        if (coverView.isEditable()) {
            return super.dispatchTouchEvent(ev);
        }
        //与上一次触摸点相比移动了多少
        float disX = ev.getX() - touchX;
        float disY = ev.getY() - touchY;
        // Negative Y movement since the previous event means the finger moved up.
        isPullingUp = disY < 0 ? true : false;

        touchX = ev.getX();
        touchY = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                left = coverView.getLeft();
                // top holds the cover's bottom edge, which is the lowest height a pull may set and
                // the base of TouchTool's offsets.
                top = coverView.getBottom();
                coverHeight = coverView.getHeight();
                startY = touchY;
                // The pull is measured from the cover bottom; the end point is len pixels further
                // down.
                touchTool = new TouchTool(this, left, top, left, top + len);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isReleasing = true;
                int scrollStartX = coverView.getLeft();
                int scrollStartY = coverView.getBottom();
                int dx = 0 - scrollStartX;
                int dy = coverHeight - scrollStartY;
                // Animates the cover's bottom from where the finger left it back to the height
                // captured on ACTION_DOWN, over len milliseconds.
                mScroller.startScroll(scrollStartX, scrollStartY, dx, dy, len);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // The header is on screen and not scrolled off the top, so the list is at its top
                // and a drag stretches the cover.
                if (mHeaderView.isShown() && mHeaderView.getTop() >= 0) {
                    if (touchTool == null) {
                        left = coverView.getLeft();
                        top = coverView.getBottom();
                        coverHeight = coverView.getHeight();
                        startY = touchY;
                        // Built lazily when the gesture did not start with an ACTION_DOWN seen
                        // here.
                        touchTool = new TouchTool(this, coverView.getLeft(), coverView.getBottom(), coverView.getLeft(), coverView.getBottom() + len);
                    }
                    if (touchTool != null) {
                        // Drag is damped by 2.5: with the cover bottom at 400 and the finger 150
                        // px below startY, the height becomes 400 + 60 = 460.
                        int nowOffset = touchTool.computeOffsetY(touchY - startY);
                        // Heights below the original cover or above maxPullDistance are ignored,
                        // so the cover stays at its last valid height.
                        if (nowOffset >= top && nowOffset <= maxPullDistance) {
                            isPulled = true;
                            //超过封面原高度20dp后才出现箭头
                            if (!refreshImage.isShown() && nowOffset >= coverView.coverHeight + hintOffset) {
                                refreshImage.setVisibility(View.VISIBLE);
                                Methods.logInfo("ListViewForCover", "dispatchTouchEvent setVisible");

                                if (bounceAnimation == null) {
                                    updateArrowRotation(nowOffset);
                                }
                                refreshImage.startAnimation(bounceAnimation);
                            }
                            // A new height in layout params plus a matching image matrix from the
                            // cover view keep the picture scaled to the stretched height.
                            coverView.setLayoutParams(new RelativeLayout.LayoutParams(
                                    coverView.getWidth(), nowOffset));
                            Matrix matrix = coverView.getMatrixAt(nowOffset);
                            coverView.setImageMatrix(matrix);
                        }
                    }
                    isReleasing = false;
                } else {
                    if (touchTool == null) {
                        left = coverView.getLeft();
                        top = coverView.getBottom();
                        coverHeight = coverView.getHeight();
                        startY = touchY;
                        // Starts from the cover height in pixels, as the cover view reports it,
                        // instead of the current bottom.
                        int coverTop = Methods.toPixels(coverView.getCoverHeightInt());
                        touchTool = new TouchTool(this, 0, coverTop, 0, coverTop + len);
                    }
                    int nowOffset = touchTool.computeOffsetY(touchY - startY);
                    // Continues a pull that began while the header was at the top; otherwise the
                    // arrow is hidden and the pull state cleared.
                    if (isPulled && nowOffset >= top) {
                        //超过最大下滑距离时停留在最大下滑距离
                        nowOffset = nowOffset < maxPullDistance ? nowOffset : maxPullDistance;
                        //设定其Layout
                        coverView.setLayoutParams(new RelativeLayout.LayoutParams(
                                coverView.getWidth(), nowOffset));
                        coverView.requestLayout();
                        Matrix matrix = coverView.getMatrixAt(nowOffset);
                        //设定其matrix
                        coverView.setImageMatrix(matrix);
                        // Rotates the arrow to match the new height on every move of the continued
                        // pull.
                        updateArrowRotation(nowOffset);
                        if(!isPullingUp || isPulled){
                            break;
                        }
                        return true;
                    } else {
                        if (refreshImage.isShown()) {
                            refreshImage.clearAnimation();
                            refreshImage.setVisibility(View.GONE);
                        }
                    }
                    isPulled = false;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The masked action ignores the pointer index, so multi-touch events match the cases
        // below.
        final int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            // 按下
            case MotionEvent.ACTION_DOWN: {
                mLastX = (int) event.getRawX();
                mLastY = (int) event.getRawY();
                break;
            }
            // 移动
            case MotionEvent.ACTION_MOVE: {
                // X must be read before Y because each call updates its own last position.
                float dealtaX = getMoveDelta(event, 1);
                float dealtaY = getMoveDelta(event, 2);

                // 上下滑的距离大于左右的距离
                if (dealtaY > dealtaX) {
                    // 用户是上下滑
                    return super.onInterceptTouchEvent(event);
                } else {
                    return false;
                }
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                mLastX = -1; // 重置
                mLastY = -1; // 重置
                break;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        View content = footerContainer.getChildAt(0);
        if (content != null) {
            footerContainer.removeAllViews();

            int top = 0;
            int headerMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE,
                    MeasureSpec.AT_MOST);
            for (int i = 0; i < headerViews.size(); i++) {
                View headerView = headerViews.get(i);
                if (headerView.getVisibility() == View.GONE)
                    continue;
                headerView.measure(headerMeasureSpec, headerMeasureSpec);
                top += headerView.getMeasuredHeight() + headerView.getPaddingTop()
                        + headerView.getPaddingBottom();
            }
            if (top < 0)
                top = 0;
            int availableHeight = getHeight() - footerContainer.getPaddingTop()
                    - footerContainer.getPaddingBottom() - top;

            int contentMeasureSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
            content.measure(contentMeasureSpec, contentMeasureSpec);
            availableHeight = Math.max(availableHeight, content.getMeasuredHeight());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, availableHeight);
            lp.gravity = Gravity.BOTTOM;
            content.setLayoutParams(lp);
            footerContainer.addView(content);
        } else {
            AbsListView.LayoutParams layoutParams = (LayoutParams) footerContainer
                    .getLayoutParams();
            if (layoutParams == null || layoutParams.width != 0
                    || layoutParams.height != 0) {
                footerContainer.setLayoutParams(new LayoutParams(0, 0));
            }
        }
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        coverView = (CoverViewV3) mHeaderView.findViewById(R.id.cover_view);
        // Rounded to the nearest pixel; this is the upper bound for pull height and the base of
        // refreshThreshold.
        maxPullDistance = (int) (coverView.getFullCoverHeight() + 0.5);
    }


    public void setCoverListRefreshListener(CoverListRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Replaces the scroller with one from the given context; computeScroll and dispatchTouchEvent
     * only consult the new one.
     */
    public void setNewScrollValue(Context context){
        this.mContext=context;
        mScroller = new Scroller(this.mContext);
    }

    /**
     * Maps finger travel to cover height with a 2.5 damping factor from a fixed start point.
     */
    class TouchTool {
        private int startX;
        private int startY;
        private int endX;
        private int endY;
        private ListViewForCover2 owner;
        public TouchTool(ListViewForCover2 owner, int startX, int startY, int endX, int endY) {
            this.owner = owner;
            this.startX = startX;
            this.startY = startY;
        }


        private int computeOffsetX(float x) {
            return (int) (startX + x / 2.5f);
        }

        /**
         * Example: start 400 and y = 100 gives 440; a negative y gives a height below the start.
         */
        public final int computeOffsetY(float y) {
            return (int) (startY + y / 2.5f);
        }
    }

}
