/*
 * Turns a pull-down on the list's header into a stretching cover image with a spinning loading
 * view, and adds a "load more" footer plus a footer slot for an empty view. Each move is damped by
 * TouchTool and applied as the cover's new height. On release a Scroller animates the height back
 * to the one recorded at touch-down, and computeScroll relayouts the cover each frame, calling
 * doRefresh if the animated height is still near maxCoverHeight. setHeaderView and setLoadingView
 * or findLoadingView must be called before touches arrive, because touch handling reads
 * headerView, coverView and loadingView without null checks. Results go out through
 * CoverListRefreshListener, and callers end them with refreshComplete and loadMoreComplete.
 */
package com.meltavex.mobile.android.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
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

import androidx.core.view.MotionEventCompat;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.newsfeed.NewsFeedSkinManager;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class ListViewForCover extends ListView {
    /**
     * Duration in milliseconds of the Scroller animation that returns the cover to its touch-down
     * height.
     */
    static final int scrollDuration = 200;
    /**
     * True from the moment a load-more starts, by footer tap or tryLoadMore, until
     * resetLoadingState's posted task runs; while true, both entry points ignore further requests.
     */
    public boolean loadingMore;
    private int footerPadding;
    /**
     * Raw screen coordinates of the previous event; getDelta updates them, and
     * onInterceptTouchEvent sets them to -1 on UP or CANCEL.
     */
    private float lastRawX;
    private float lastRawY;

    private RotateAnimation refreshAnimation;
    public CoverListRefreshListener refreshListener;
    private boolean loadMoreEnabled;
    private ViewGroup emptyContainer;

    /**
     * Recreated on each ACTION_DOWN with the cover's bottom as its base, so damped heights are
     * measured from where the cover was when the finger went down.
     */
    private TouchTool touchTool;

    private int coverLeft;
    private int coverBottom;
    float startX;
    float startY;
    float currentX;
    float currentY;
    /**
     * Cover height captured at touch-down; the release animation scrolls back to this value.
     */
    private int coverHeight;

    private View headerView;
    private CoverViewV2 coverView;

    private RoundedImageView loadingView;

    private Animation coverAnimation;

    /**
     * Set on UP or CANCEL and cleared on MOVE; while set, computeScroll also applies each animated
     * height as layout params and image matrix.
     */
    boolean coverResizing; // 是否正在还原mBanner的布局大小

    private RelativeLayout footerLayout;
    private TextView footerText;
    private ProgressBar footerProgress;
    private int maxCoverHeight;//mBanner的最大高度
    private final String tag = "ListViewForCover";
    private boolean refreshing = false; // 是否正在刷新
    private boolean coverPulled = false; // mBanner是否被下拉过

    private final int minDragDistance = 50;
    private final int tapSlop = 20;
    private boolean scrollingUp = false;
    /**
     * Start angle for the next rotateLoadingView call, which rotates from here to the newly
     * computed angle and then stores that angle.
     */
    private float rotationAngle = 360f; // 旋转图片的角度

    private int bottomPosition = 0;

    private List<View> headerViews = new ArrayList<View>(); // ListView的全部header

    private Scroller scroller; // mBanner的“反弹”滚动


    /**
     * initFooter runs here, so both footers exist before any adapter is set; hiding the load-more
     * footer needs no adapter, because only enabling load-more checks for one.
     */
    public ListViewForCover(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initFooter(context);

        // mBanner的“反弹”滚动
        scroller = new Scroller(this.context);

        // 当mBanner松开后刷新的距离，若大于此值刷新，反之取消刷新
        refreshTriggerOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());

        // Both offsets are converted from dp to pixels; at a density of 3 the refresh offset is
        // 150 px and this show offset is 60 px.
        coverShowOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
    }

    private Context context;

    private int refreshTriggerOffset; // mBanner的高度达到maxCoverHeight减去此值时触发刷新
    private int coverShowOffset; // mBanner移动的距离超过coverShowOffset时显示loadingView


    // 直接选中指定方向的坐标，以及之前的坐标，计算其差值的绝对值
    private float getDelta(MotionEvent ev, int isX) {
        // Any isX other than 1 selects Y. The stored coordinate is replaced on every call, so a
        // second call for the same axis on the same event returns 0.
        float delta = 0;
        if(isX == 1) {
            delta = ev.getRawX() - this.lastRawX;
            this.lastRawX = ev.getRawX();
        } else {
            delta = ev.getRawY() - this.lastRawY;
            this.lastRawY = ev.getRawY();
        }
        return Math.abs(delta);
    }

    // 旋转浮空的view
    private void rotateLoadingView(int coverHeighth) {
        // The angle drops by 1.8 degrees per pixel the cover is stretched beyond its base
        // coverView.coverHeight; for example, 100 px beyond the base gives 360 - 180 = 180
        // degrees, and 200 px gives 0.
        float angle = 360.0f - (coverHeighth - coverView.coverHeight) * 1.8f;
        coverAnimation = new RotateAnimation(rotationAngle,
                angle,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Filling before and after holds the view at the start angle before the animation and at
        // the end angle once it stops, so successive short animations chain into one continuous
        // turn.
        coverAnimation.setFillBefore(true);
        coverAnimation.setFillAfter(true);
        loadingView.startAnimation(coverAnimation);
        rotationAngle = angle;
    }

    /**
     * 初始化footer
     *
     * @param context
     */
    private void initFooter(Context context) {
        // For detecting if empty view is showing
        ViewGroup emptyContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pulldown_listview_emptyview, this, false);
        // Kept so the empty-view methods can swap its single child; it is added as a
        // non-selectable footer ahead of the load-more footer.
        this.emptyContainer = emptyContainer;
        this.addFooterView(emptyContainer, null, false);

        // Add load more footer
        footerLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.common_pulldown_footer,
                null);
        footerLayout.setBackgroundColor(NewsFeedSkinManager.getInstance().backgroundColor);
        NewsFeedSkinManager.getInstance().applySkin(footerLayout);
        footerText = (TextView) footerLayout.findViewById(R.id.pulldown_footer_text);
        footerProgress = (ProgressBar) footerLayout.findViewById(R.id.pulldown_footer_loading);
        footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loadingMore is set before onMore, so further taps are ignored until
                // resetLoadingState clears it.
                if (!loadingMore) {
                    loadingMore = true;
                    footerProgress.setVisibility(View.VISIBLE);
                    if (refreshListener != null) {
                        refreshListener.onMore();
                    }
                }
            }
        });
        addFooterView(footerLayout);


        // setHideFooter passes enabled=false, which skips setBottomPosition and so works before an
        // adapter exists.
        setHideFooter();
    }

    // 判断可见条目数是否少于全部条目数（不含footer）
    private boolean isAtBottom() {
        // Compares the visible rows minus footers with the item count minus footers. For example,
        // rows 0 to 9 visible, 2 footers and 20 items give 8 < 18, so true. When every row fits on
        // screen, both sides are equal and the result is false.
        int firstVisPos = getFirstVisiblePosition();
        int lastVisPos = getLastVisiblePosition();
        return (lastVisPos - getFooterViewsCount() - firstVisPos + 1) < (getCount() - getFooterViewsCount());
    }

    public interface CoverListRefreshListener {
        public void onRefresh();
        public void onMore();
    }

    @Override
    public void addHeaderView(View v) {
        // Routes through the three-argument overload, so every header added this way is also
        // recorded in headerViews for layoutEmptyView.
        this.addHeaderView(v, null, true);
    }

    @Override
    public void computeScroll() {
        // 当前窗口是否可以继续滚动
        if (scroller.computeScrollOffset()) {
            scroller.getCurrX();
            // y is the animated bottom edge of the cover, moving from its height at release toward
            // the height recorded at touch-down.
            int y = scroller.getCurrY();
            // A frame whose y is within refreshTriggerOffset of maxCoverHeight starts a refresh;
            // with maxCoverHeight 600 and an offset of 150 px, any frame at y >= 450 triggers it.
            // doRefresh returns early while refreshing, so repeated frames start only one refresh.
            if (y >= (maxCoverHeight - this.refreshTriggerOffset)) {
                doRefresh();
                Log.d("lee", "do refresh");
            }
            else if(!refreshing){
                Log.d(tag, "!isrefreshing gone");

                // Below the threshold and not refreshing, the spinner is hidden, so a short pull
                // leaves no spinner behind.
                loadingView.clearAnimation();
                loadingView.setVisibility(GONE);
                Methods.logInfo("ListViewForCover", "computeScroll set Gone");
            }

            // Laying out directly moves the cover's bottom for this frame without waiting for a
            // layout pass; invalidate keeps computeScroll being called until the scroller
            // finishes.
            coverView.layout(0, 0, coverView.getWidth(), y);

            this.invalidate();

            // 正在还原mBanner大小
            if (coverResizing) {
                // After release the layout params are also updated, so the next full layout keeps
                // the animated height instead of restoring the last dragged height.
                coverView.setLayoutParams(new RelativeLayout.LayoutParams(coverView.getWidth(), y));
                coverView.setImageMatrix(coverView.getMatrixForHeight(y));
            }
        }
    }

    /**
     * 当手指触摸移动时的逻辑实现
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();

        // 正在进行mBanner回弹动画时，交给onTouchEvent处理
        if (!scroller.isFinished()) {
            // While the return animation runs, events go straight to the list's own onTouchEvent
            // and are not dispatched to child views.
            return super.onTouchEvent(event);
        }
        // 正在刷新
        if(refreshing) {
            return super.dispatchTouchEvent(event);
        }

        // An editable cover handles touches itself, so no stretching is done.
        if (coverView.getEditable()) {
            return super.dispatchTouchEvent(event);
        }

        // Compares against currentY from the previous event before it is overwritten; on a
        // gesture's first event currentY still holds the last gesture's value.
        scrollingUp = (event.getY() - currentY < 0);
        currentX = event.getX();
        currentY = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // coverHeight becomes the release animation's target, and coverBottom is the lower
                // bound the damped height must reach before the cover is resized.
                coverLeft = coverView.getLeft();
                coverBottom = coverView.getBottom();
                coverHeight = coverView.getHeight();
                startX = currentX;
                startY = currentY;
                // getDampedY uses only the start point, the cover's bottom; the end point is
                // stored but not read.
                this.touchTool = new TouchTool(coverView.getLeft(), coverView.getBottom(),
                        coverView.getLeft(), coverView.getBottom()+200);
                break;
            case MotionEvent.ACTION_MOVE:
                // header可见并且没有被滑出顶部
                if (headerView.isShown() && headerView.getTop() >= 0) {
                    // touchTool is never reset to null, so this only runs if a MOVE arrives before
                    // any DOWN has been handled.
                    if (touchTool == null) {
                        coverLeft = coverView.getLeft();
                        coverBottom = coverView.getBottom();
                        coverHeight = coverView.getHeight();
                        startX = currentX;
                        startY = currentY;
                        this.touchTool = new TouchTool(coverView.getLeft(), coverView.getBottom(),
                                coverView.getLeft(), coverView.getBottom()+200);
                    }
                    //移动
                    if (touchTool != null) {
                        // Example: cover bottom 300 at touch-down and a 100 px drag down give 300
                        // + 100 / 2.5 = 340. Dragging upward yields values below coverBottom,
                        // which fail the range check and leave the cover alone, as do values above
                        // maxCoverHeight.
                        int y = this.touchTool.getDampedY(currentY - startY);
                        if (y>= coverBottom&&y<=maxCoverHeight){
                            coverPulled = true;
                            // 滞空view
                            if(!loadingView.isShown() && y >= coverView.coverHeight+coverShowOffset) {
                                loadingView.setVisibility(VISIBLE);
                                Methods.logInfo(tag, "dispatchTouchEvent setVisible");
                                if (coverAnimation == null) {
                                    rotateLoadingView(y);
                                }
                                loadingView.startAnimation(coverAnimation);
                            }
                            // The new RelativeLayout params set the height, and the image matrix
                            // is recomputed so the picture fits the new height.
                            coverView.setLayoutParams(new RelativeLayout.LayoutParams(coverView.getWidth(), y));
                            coverView.setImageMatrix(coverView.getMatrixForHeight(y));
                        }
                    }
                    // A move cancels any pending resize, so computeScroll does not overwrite the
                    // dragged height.
                    coverResizing = false;
                    return super.dispatchTouchEvent(event);
                } else {
                    if (touchTool == null) {
                        coverLeft = coverView.getLeft();
                        coverBottom = coverView.getBottom();
                        coverHeight = coverView.getHeight();

                        startX = currentX;
                        startY = currentY;

                        // With the header scrolled partly off, the base is the cover's configured
                        // height converted by Methods.computePixels rather than its current
                        // bottom.
                        int topMargin = Methods.computePixels(coverView.getCoverHeight());
                        this.touchTool = new TouchTool(0, topMargin,
                                0, topMargin +200);
                    }
                    /* 上滑距离 */
                    int y = this.touchTool.getDampedY(currentY - startY);
                    // Only a cover already pulled keeps following the finger here; otherwise the
                    // spinner is hidden and coverPulled cleared, so the next stretch must begin
                    // with the header at the top.
                    if (coverPulled && y >= coverBottom) {
                        // Unlike the other branch, heights above maxCoverHeight are clamped rather
                        // than ignored.
                        if (y >= maxCoverHeight) {
                            y = maxCoverHeight;
                        }
                        coverView.setLayoutParams(new RelativeLayout.LayoutParams(coverView.getWidth(), y));
                        coverView.requestLayout();
                        coverView.setImageMatrix(coverView.getMatrixForHeight(y));

                        // Each move restarts the rotation from the last angle, so the spinner
                        // turns as the height changes.
                        rotateLoadingView(y);

                        if (scrollingUp && !coverPulled) {
                            return true;
                        }
                        return super.dispatchTouchEvent(event);
                    } else {

                        if(loadingView.isShown()) {
                            loadingView.clearAnimation();
                            loadingView.setVisibility(GONE);
                        }

                        coverPulled = false;
                        return super.dispatchTouchEvent(event);
                    }
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release animates the cover from its current bottom back to coverHeight over
                // scrollDuration ms, and computeScroll decides from the animated heights whether
                // to refresh.
                coverResizing = true;
                scroller.startScroll(coverView.getLeft(), coverView.getBottom(), 0 - coverView.getLeft(), coverHeight - coverView.getBottom(), scrollDuration);
                invalidate();
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 设置空view，替换emptyContainer中的内容
     * @param view
     */
    public void replaceEmptyView(View view) {
        final View v = view;
        // Layout params of the current child carry over to the new view, so it keeps the size
        // layoutEmptyView set.
        View currentChild = emptyContainer.getChildAt(0);

        if (currentChild != null) {
            ViewGroup.LayoutParams lp = currentChild.getLayoutParams();
            if (lp != null) {
                v.setLayoutParams(lp);
            }
        }
        emptyContainer.removeAllViews();
        emptyContainer.addView(v);

        ListAdapter adapter = getAdapter();
        // Notifying the adapter makes the list rebuild its rows, including the footer holding the
        // new view; adapters that are not a BaseAdapter are not notified.
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }

    /**
     * 刷新，调用此方法开始刷新，刷新成功后请调用refreshComplete方法重置
     * Calling this to refresh the listview, invoke refreshComplete after refresh
     */
    public void doRefresh() {
        // This guard matters because computeScroll can call this method on several frames of one
        // release animation.
        if (refreshing) {
            return;
        }
        Log.d(tag, " do refresh");
        // 进入刷新
        refreshing = true;
        // 启动旋转动画
        if(loadingView.getVisibility() == GONE) {
            loadingView.setVisibility(VISIBLE);
            Methods.logInfo(tag, "doRefresh setVisible");
        }

        // A new animation is loaded on every refresh; refreshComplete cancels the one stored here.
        refreshAnimation = (RotateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.vc_0_0_1_profile_pull_loading_repeat);
        loadingView.startAnimation(refreshAnimation);

        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    // 点击footer处加载开关
    public void setLoadMoreEnabled(boolean enabled, int size) {
        // Enabling requires an adapter and a non-negative size, since setBottomPosition throws
        // otherwise; disabling resets the footer text and hides its progress bar.
        if(enabled) {
            setBottomPosition(size);
        } else {
            footerText.setText(context.getResources().getString(R.string.load_more_item_layout_1));
            footerProgress.setVisibility(View.GONE);
        }
        loadMoreEnabled = enabled;
    }

    // 设置刷新时旋转的loadingView
    public void setLoadingView(RoundedImageView view) {
        loadingView = view;
    }

    public void setHeaderImageView(RoundedImageView view) {
        setLoadingView(view);
    }

    /** 加载更多结束: footer 回到"加载更多" */
    public void loadMoreComplete() {
        resetLoadingState();
    }

    // 找到loadingView
    public void findLoadingView(View headerView) {
        // The header must contain a RoundedImageView with this id.
        loadingView = (RoundedImageView) headerView.findViewById(R.id.profile_loading_view);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Seeds the previous position, so the first MOVE measures from the touch-down
                // point.
                lastRawX = (int)ev.getRawX();
                lastRawY = (int)ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 如果竖直方向位移大于横向位移则判断为是上下拉动，否则判断为向左向右拉动
                if(getDelta(ev, 2) > getDelta(ev, 1)) {
                    return super.onInterceptTouchEvent(ev);
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                lastRawX = -1;
                lastRawY = -1;
                break;
            default:
                break;

        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 尺寸变化后重新计算空view的高度
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutEmptyView();
    }

    public void resetLoadingState() {
        // Posting runs the reset on the view's message queue, so it takes effect after events
        // already queued on that thread.
        this.post(new Runnable() {
            @Override
            public void run() {
                loadingMore = false;
                footerText.setVisibility(View.VISIBLE);
                footerText.setText(context.getResources().getString(R.string.load_more_item_layout_1));
                footerProgress.setVisibility(View.GONE);
            }
        });
    }

    public boolean tryLoadMore(int size) {
        // Unlike a footer tap, this path requires load-more to be enabled and isAtBottom to be
        // true. It calls refreshListener without a null check, so a listener must be set first.
        if(!loadMoreEnabled) {
            return false;
        } else if(!loadingMore && isAtBottom()) {
            loadingMore = true;
            footerText.setVisibility(View.INVISIBLE);
            footerProgress.setVisibility(View.VISIBLE);
            refreshListener.onMore();
            return true;
        }

        return false;
    }

    /**
     * 根据ListView的高度与可见header的高度之和，计算空view的高度；没有空view时把emptyContainer的大小设为0
     */
    public void layoutEmptyView() {
        View emptyView = emptyContainer.getChildAt(0);
        if (emptyView != null) {
            // The empty view is detached while it and the headers are measured, then re-added with
            // its new params.
            emptyContainer.removeAllViews();

            // The same AT_MOST spec bounded by Integer.MAX_VALUE is used for each visible header's
            // width and height.
            int widthMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, MeasureSpec.AT_MOST);
            int headerHeight = 0;
            for (int i = 0; i < headerViews.size(); i++) {
                View v = this.headerViews.get(i);
                if (v.getVisibility() == View.GONE) {
                    continue;
                }
                v.measure(widthMeasureSpec, widthMeasureSpec);
                // Padding is added on top of the measured height, and headers that are GONE are
                // skipped.
                headerHeight += v.getMeasuredHeight() + v.getPaddingTop() + v.getPaddingBottom();
            }

            headerHeight = headerHeight >= 0 ? headerHeight : 0;
            ViewGroup.LayoutParams emptyLayoutParams;
            // Example: list height 1000, zero container padding and headers totalling 600 leave
            // 400. An empty view measuring 250 gets 400; one measuring 500 gets 500, and the list
            // scrolls to show it.
            int emptyContainerHeight = getHeight() - emptyContainer.getPaddingTop() - emptyContainer.getPaddingBottom() - headerHeight;
            emptyView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            boolean isEmptyViewHasBigger = emptyView.getMeasuredHeight() > emptyContainerHeight;
            emptyContainerHeight = isEmptyViewHasBigger ? emptyView.getMeasuredHeight() : emptyContainerHeight;
            emptyLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, emptyContainerHeight);
            ((LinearLayout.LayoutParams) emptyLayoutParams).gravity = Gravity.BOTTOM;

            emptyView.setLayoutParams(emptyLayoutParams);
            emptyContainer.addView(emptyView);
        } else {
            AbsListView.LayoutParams lp = (AbsListView.LayoutParams) emptyContainer.getLayoutParams();
            // With no empty view the container collapses to 0 by 0, and new params are set only
            // when it is not already that size.
            if (lp == null || lp.width != 0 || lp.height != 0) {
                emptyContainer.setLayoutParams(new AbsListView.LayoutParams(0, 0));
            }
        }
    }

    public void refreshComplete() {
        // Only doRefresh sets refreshAnimation, so this does nothing before the first refresh; the
        // field stays set afterward.
        if (refreshAnimation != null) {
            Log.d(tag, " refresh complete");
            // 延时500毫秒后停止旋转动画
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After 500 ms the spinner stops and hides, and refreshing is cleared, so the
                    // cover can be stretched again and a new refresh can start.
                    refreshAnimation.cancel();

                    loadingView.clearAnimation();
                    loadingView.setVisibility(GONE);
                    refreshing = false;
                }
            }, 500);
        }

    }

    // 做分页功能的时候底部显示加载更多的View，这个方法用来表明加载更多的ViewItem编号是第几个
    public void setBottomPosition(int lastPosition) {
        if (getAdapter() == null) {
            throw new NullPointerException("You must set adapter before setBottonPosition!");
        }
        if (lastPosition < 0) {
            throw new IllegalArgumentException("Bottom position must > 0");
        }
        bottomPosition = lastPosition;
    }

    public void setCoverListRefreshListener(CoverListRefreshListener li) {
        refreshListener = li;
    }

    // 外界传来的mBanner，mBanner的内容以及属性都等同于这里的cover
    public void setCoverView(CoverViewV2 mBanner) {
        coverView = mBanner;
        // Adding 0.5 before truncating rounds to the nearest pixel, so 599.6 becomes 600. This
        // setter does not assign headerView, which move handling reads.
        maxCoverHeight = (int) (mBanner.getMaxCoverHeight() + 0.5);
    }

    public void setHeaderView(View header) {
        headerView = header;
        // The header must contain a CoverViewV2 with this id; this one call sets both headerView
        // and coverView.
        coverView = (CoverViewV2) header.findViewById(R.id.cover);
        maxCoverHeight = (int) (coverView.getMaxCoverHeight() + 0.5);
    }

    public void setHideFooter() {
        footerLayout.setVisibility(View.GONE);
        footerText.setVisibility(View.INVISIBLE);
        footerProgress.setVisibility(View.GONE);
        setLoadMoreEnabled(false, 1);
        // A large negative top padding keeps the footer's content off-screen as well as hidden.
        footerLayout.setPadding(0, -10000, 0, 0);
    }

    public void setShowFooter() {
        footerLayout.setVisibility(View.VISIBLE);
        footerText.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.GONE);
        // Enabling calls setBottomPosition, so an adapter must already be set.
        setLoadMoreEnabled(true, 1);
        footerLayout.setPadding(footerPadding, footerPadding, footerPadding, footerPadding);
    }

    public void clearEmptyView() {
        if(emptyContainer.getChildCount() > 0) {
            try {
                // Removal errors are printed and ignored, so the adapter is still notified.
                emptyContainer.removeViewAt(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ListAdapter adapter = getAdapter();
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }

    @Override
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        // Recorded before delegating, so layoutEmptyView can sum header heights.
        headerViews.add(v);
        super.addHeaderView(v, data, isSelectable);
    }

    /**
     * Maps finger travel to a cover bottom position: getDampedY adds the vertical offset divided
     * by 2.5 to startY, so the cover moves 40% as far as the finger.
     */
    class TouchTool {

        private int startX;
        private int startY;
        private int endX;
        private int endY;

        public TouchTool(int startX, int startY, int endX, int endY){
            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.endY = endY;
        }
        public int getDampedY(float y){
            int result = (int) (startY + y/2.5f);
            return result;
        }
    }
}
