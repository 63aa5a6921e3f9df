/*
 * Lays out adapter items in several equal-width columns, Pinterest style, on top of PLA_ListView,
 * and adds a pull-down refresh header and a load-more footer. Each laid-out position is given a
 * column once and remembered in mPositionToColumn. The base list asks getItemTop/Left/Bottom and
 * onMeasureChild where to place each child, and those answers come from Column objects that scan
 * the current children by their left edge. Touches drive a header state machine: onTouchEvent
 * moves the header by changing its top padding and calls switchState, which animates the padding
 * with UpdateSuccessAnimationRunnable and can end in OnPullDownListener.onRefresh. The footer and
 * tryLoadMore call onMore, and a PauseOnScrollListener installed by setOnScrollListener pauses
 * image loading while scrolling and feeds onScroll back into the list.
 */
package com.meltavex.mobile.android.view.pinterestLikeAdapterView;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.img.ImageLoaderManager;
import com.meltavex.mobile.android.img.recycling.RecyclingLoadImageEngine;
import com.meltavex.mobile.android.newsfeed.NewsFeedSkinManager;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class MultiColumnListView extends PLA_ListView
        implements PLA_AbsListView.OnScrollListener {
    private static final String LOG_TAG = "MultiColumnListView";
    private static final int DEFAULT_COLUMN_COUNT = 2;
    private static final int LOAD_MORE_DELAY_UNIT = 50;
    // 动画放缩的时间
    private static final int ANIMATION_SHORT_MS = 500;
    // 动画放缩的时间
    private static final int ANIMATION_LONG_MS = 800;
    // 已拉过阈值，松手即刷新
    public static final int STATE_RELEASE = 0;
    // 正在下拉，尚未到达阈值
    public static final int STATE_PULLING = 1;
    // 正在刷新
    public static final int STATE_LOADING = 2;
    // 头部收起的空闲状态
    public static final int STATE_RESETTING = 3;
    /**
     * Blocks both pull handling and release handling in onTouchEvent; switchState changes nothing
     * for this state.
     */
    public static final int STATE_FINISHING = 4;
    // 消息状态
    public static final int STATE_MESSAGE = 5;
    // 自动执行刷新的状态
    public static final int STATE_REFRESHING = 6;
    private static final int DEFAULT_COLUMNS = 2;

    /**
     * Header display modes: arrow mode shows the tips text with the arrow or release image,
     * progress mode shows only the spinner, and animation mode shows the image driven by the
     * skin's frame animations.
     */
    public static int MODE_PROGRESS = 1;
    public static int MODE_ANIMATION = 2;
    public static int MODE_ARROW = 3;
    // 底部主要包含3个控件
    private RelativeLayout mFooterView;
    private TextView mFooterText;
    private ProgressBar mFooterProgress;
    private Button mLoadMoreButton;
    public boolean mAllowFling;
    public boolean mIsFlinging;
    /**
     * Set when onMore is requested and cleared only by onLoadMoreFinished; while it is true,
     * footer clicks and tryLoadMore do not call onMore again.
     */
    public boolean mIsLoadingMore;
    /** 顶部下拉加载是否可用；滚出前几项后由滚动监听关掉 */
    public boolean mLoadingEnabled;
    private OnPullDownListener mPullDownListener;
    // 空视图的容器
    private ViewGroup mEmptyContainer;
    // The column count, set to 2 as default.
    private int mColumnCount = DEFAULT_COLUMN_COUNT;
    // 各列
    protected Column[] mColumns = null;
    /**
     * Pseudo column spanning the full width, used for footer-type rows; its top and bottom are the
     * extremes over all real columns.
     */
    private Column mFixedColumn = null;
    // position => column number
    private SparseIntArray mPositionToColumn = new SparseIntArray();

    /**
     * Pixel gaps on the left and right of every column, read from attributes 1 and 2 and used in
     * onMeasure.
     */
    private int mSpacingStart = 0;
    private int mSpacingEnd = 0;

    /**
     * Written by updateFooter; tryLoadMore does nothing while it is false.
     */
    private boolean mLoadMoreEnabled;
    /**
     * When true, the footer shows the no-more text and footer clicks are ignored.
     */
    Boolean mNoMoreComments = false;

    private int mFooterPadding = 0;
    // 需要刷新
    public boolean mNeedRefresh = false;

    // 是否开启顶部刷新
    public boolean mHeaderEnabled = true;

    /**
     * When false, both touch overrides pass events straight to the base class, so no header
     * pulling happens.
     */
    private boolean mRefreshable = true;

    /**
     * While false, every move event in PULLING or RELEASE calls setSelection(0).
     */
    private boolean mSelectionReset = false;
    private NewsFeedSkinManager mSkinManager = NewsFeedSkinManager.getInstance();
    private boolean mEnableHeader = true;
    /**
     * tryAutoRefresh does nothing unless this is true.
     */
    private boolean mAutoRefreshEnabled = false;
    private boolean mIsFirstLayout = true;
    private int mHeaderMode = MODE_ARROW;

    // 自动刷新的标志
    public boolean mIsAutoRefreshing = false;

    // 列之间的额外间距
    protected int mColumnOffset = 0;

    /* 记录屏幕的高度和宽度 */
    private Rect mDisplayFrame = new Rect();

    // 通过 addHeaderView 添加的 view
    private List<View> mAddedViews = new ArrayList<View>();
    /**
     * Application context, taken in each constructor before initView, which reads all resources
     * through it.
     */
    private Context mAppContext;

    /**
     * Each constructor stores the application context first, because initView and initheaderview
     * read dimensions and drawables from it.
     */
    public MultiColumnListView(Context context) {
        super(context);
        mAppContext = context.getApplicationContext();
        initView(null, mAppContext);
    }

    public MultiColumnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAppContext = context.getApplicationContext();
        initView(attrs, mAppContext);
    }

    public MultiColumnListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mAppContext = context.getApplicationContext();
        initView(attrs, mAppContext);
    }

    @Override
    protected int adjustFlingVelocity(int speed) {
        return speed;
    }

    /**
     * Applies one header state: sets the visibility of tips, spinner and image for the current
     * mHeaderMode, and for RESETTING, LOADING and REFRESHING starts a padding animation. PULLING,
     * RELEASE, MESSAGE and REFRESHING store mHeaderState at once; RESETTING and LOADING store it
     * only in the animation's finish action, so until then onTouchEvent and tryAutoRefresh still
     * see the previous state. FINISHING and unknown values change nothing.
     */
    private void switchState(final int mode) {
        switch (mode) {
        case STATE_FINISHING:
            break;
        // Collapses the header: the top padding animates from its current value to
        // -mHeaderImageHeight, which hides the header image entirely.
        case STATE_RESETTING:
            mHeaderTips.setVisibility(View.GONE);
            mHeaderTips.setText("下拉刷新");
            if (mHeaderMode == MODE_ARROW) {
                mHeaderTips.setVisibility(View.VISIBLE);
                mHeaderProgress.setVisibility(View.GONE);
                mHeaderImage.setVisibility(View.VISIBLE);
                mHeaderImage.setImageDrawable(mArrowDrawable);
            } else if (mHeaderMode == MODE_PROGRESS) {
                mHeaderTips.setVisibility(View.GONE);
                mHeaderProgress.setVisibility(View.VISIBLE);
                mHeaderImage.setVisibility(View.GONE);
            } else if (mHeaderMode == MODE_ANIMATION) {
                mHeaderTips.setVisibility(View.GONE);
                mHeaderImage.setVisibility(View.VISIBLE);
                mHeaderProgress.setVisibility(View.GONE);
            }
            if (mUseRotateAnim) {
                mRotateAnim.cancel();
                mRotateAnim.reset();
            }
            /** 回退动画 */
            final int startDuration = mHeaderView.getPaddingTop();
            // Example: with a 300 px header image the target padding is -300, wherever the drag
            // stopped.
            final int endDuration = -mHeaderImageHeight;
            UpdateSuccessAnimationRunnable updateRunnable = new UpdateSuccessAnimationRunnable();
            updateRunnable.configure(startDuration, endDuration, mode,
                    ANIMATION_SHORT_MS);
            updateRunnable.setFinishAction(new Runnable() {

                @Override
                public void run() {
                    // The state becomes RESETTING only here, after the header is hidden, and
                    // tryAutoRefresh(false) may start an auto refresh straight away.
                    mHeaderState = mode;
                    if (mFadeOutAnim != null
                            && mHeaderMode == MODE_ANIMATION) {
                        mHeaderImage.setImageDrawable(mPullDownAnim.getFrame(0));
                    }
                    /*
                     * 如果是自动刷新模式 就开始执行刷新
                     */
                    tryAutoRefresh(false);
                }
            });
            // Both branches post the same runnable; the else branch also rewinds the pull-down
            // animation to its first frame in animation mode.
            if (mFadeOutAnim != null && mHeaderState == STATE_LOADING) {
                mHeaderView.post(updateRunnable);
            } else {
                // 恢复成原始状态
                if (mHeaderMode == MODE_ANIMATION) {
                    mHeaderImage.setImageDrawable(mPullDownAnim.getFrame(0));
                }
                mHeaderView.post(updateRunnable);
            }

            break;
        // Settles the header at -mHeaderImageHeight + mHeaderHeight; e.g. a 300 px image and a 150
        // px header height give padding -150, leaving 150 px visible while loading.
        case MultiColumnListView.STATE_LOADING:
            mHeaderTips.setVisibility(View.GONE);
            mHeaderTips.setText("加载中...");
            if (mHeaderMode == MODE_ARROW) {
                mHeaderTips.setVisibility(View.VISIBLE);
                mHeaderProgress.setVisibility(View.VISIBLE);
                mHeaderImage.setVisibility(View.GONE);
            } else if (mHeaderMode == MODE_PROGRESS) {
                mHeaderTips.setVisibility(View.GONE);
                mHeaderProgress.setVisibility(View.VISIBLE);
                mHeaderImage.setVisibility(View.GONE);
            } else if (mHeaderMode == MODE_ANIMATION) {
                mHeaderTips.setVisibility(View.GONE);
                mHeaderProgress.setVisibility(View.GONE);
                mHeaderImage.setVisibility(View.VISIBLE);
                // In animation mode the one-shot animation plays first; after mOnceAnimDuration,
                // the sum of its frame durations, startHeaderAnimation moves on to the loading
                // animation.
                mHeaderImage.setImageDrawable(mOnceAnim);
                mOnceAnim.stop();
                mOnceAnim.start();
                mHeaderImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startHeaderAnimation(mode);
                    }
                }, mOnceAnimDuration);
            }
            /** 下拉回退一段距离的动画 */
            final int startDuration2 = mHeaderView.getPaddingTop();
            final int endDuration2 = -mHeaderImageHeight + mHeaderHeight;
            UpdateSuccessAnimationRunnable updateRunnable2 = new UpdateSuccessAnimationRunnable();
            updateRunnable2.configure(startDuration2, endDuration2, mode,
                    ANIMATION_SHORT_MS);
            updateRunnable2.setFinishAction(new Runnable() {
                @Override
                public void run() {
                    // The padding is set again so the header ends exactly at the loading position
                    // before the state is stored.
                    mHeaderView.setPadding(0, -mHeaderImageHeight + mHeaderHeight, 0, 0);
                    mHeaderState = mode;
                    // onRefresh fires only when mNeedRefresh was set (by a release past the
                    // threshold, startAutoRefresh or scrollToTopAndRefresh), and the flag is
                    // cleared first, so each request yields one callback;
                    // ImageLoader.refreshRequested is raised just before it.
                    if (MultiColumnListView.this.mNeedRefresh) {
                        MultiColumnListView.this.mNeedRefresh = false;
                        if (mPullDownListener != null) {
                            ImageLoader.refreshRequested = true;
                            mPullDownListener.onRefresh();
                        }
                    }
                }
            });
            mHeaderView.post(updateRunnable2);
            break;
        // Only swaps widgets; the header position during the drag is set by onTouchEvent.
        case MultiColumnListView.STATE_PULLING:
            mHeaderTips.setVisibility(View.GONE);
            mHeaderTips.setText("下拉刷新");
            if (mHeaderMode == MODE_ARROW) {
                mHeaderTips.setVisibility(View.VISIBLE);
                mHeaderProgress.setVisibility(View.GONE);
                mHeaderImage.setVisibility(View.VISIBLE);
                mHeaderImage.setImageDrawable(mArrowDrawable);
            } else if (mHeaderMode == MODE_PROGRESS) {
                mHeaderTips.setVisibility(View.GONE);
                mHeaderProgress.setVisibility(View.VISIBLE);
                mHeaderImage.setVisibility(View.GONE);
            } else if (mHeaderMode == MODE_ANIMATION) {
                mHeaderTips.setVisibility(View.GONE);
                mHeaderImage.setVisibility(View.VISIBLE);
                mHeaderProgress.setVisibility(View.GONE);
            }
            mHeaderState = mode;
            break;
        // Shows that letting go now will refresh: arrow mode switches to the release text and
        // release image.
        case MultiColumnListView.STATE_RELEASE:
            mHeaderTips.setVisibility(View.GONE);
            if (mHeaderMode == MODE_ARROW) {
                mHeaderTips.setText("释放更新");
                mHeaderTips.setVisibility(View.VISIBLE);
                mHeaderProgress.setVisibility(View.GONE);
                mHeaderImage.setVisibility(View.VISIBLE);
                mHeaderImage.setImageDrawable(mReleaseDrawable);
            } else if (mHeaderMode == MODE_PROGRESS) {
                mHeaderTips.setVisibility(View.GONE);
                mHeaderProgress.setVisibility(View.VISIBLE);
                mHeaderImage.setVisibility(View.GONE);
            } else if (mHeaderMode == MODE_ANIMATION) {
                mHeaderTips.setVisibility(View.GONE);
                mHeaderProgress.setVisibility(View.GONE);
                mHeaderImage.setVisibility(View.VISIBLE);
                mHeaderImage.setImageDrawable(mArrowDrawable);
            }
            mHeaderState = mode;
            break;
        // Stops both loading animations and pins the header at the loading position without
        // animating; showMessage leaves this state after 2000 ms.
        case MultiColumnListView.STATE_MESSAGE:
            mHeaderTips.setText("下拉刷新");
            mHeaderImage.setVisibility(View.GONE);
            mHeaderProgress.setVisibility(View.GONE);
            mHeaderTips.setVisibility(View.VISIBLE);
            if (mUseRotateAnim) {
                mRotateAnim.cancel();
                mRotateAnim.reset();
            } else {
                mRepeatAnim.stop();
            }
            mHeaderImage.setImageDrawable(null);
            mHeaderView.setPadding(0, -mHeaderImageHeight + mHeaderHeight, 0, 0);
            mHeaderState = mode;
            break;
        /*
         * 自动刷新的case
         */
        case MultiColumnListView.STATE_REFRESHING:
            // Stores the state at once, animates to the loading position over at most
            // ANIMATION_LONG_MS, then switches to LOADING. LOADING then starts at its own target,
            // so its distance is 0, configure yields a 0 ms duration, and the finish action (with
            // onRefresh) runs on the first frame.
            mHeaderTips.setVisibility(View.GONE);
            mHeaderTips.setText("加载中...");
            if (mHeaderMode == MODE_ARROW) {
                mHeaderTips.setVisibility(View.VISIBLE);
                mHeaderProgress.setVisibility(View.VISIBLE);
                mHeaderImage.setVisibility(View.GONE);
            } else if (mHeaderMode == MODE_PROGRESS) {
                mHeaderTips.setVisibility(View.GONE);
                mHeaderProgress.setVisibility(View.VISIBLE);
                mHeaderImage.setVisibility(View.GONE);
            } else if (mHeaderMode == MODE_ANIMATION) {
                mHeaderTips.setVisibility(View.GONE);
                mHeaderImage.setVisibility(View.VISIBLE);
                mHeaderProgress.setVisibility(View.GONE);
            }
            mHeaderState = mode;
            /** 下拉回退一段距离的动画，结束后进入刷新状态 */
            final int startDurationRefresh = mHeaderView.getPaddingTop();
            final int endDurationRefresh = -mHeaderImageHeight + mHeaderHeight;
            UpdateSuccessAnimationRunnable updateRunnableRefresh = new UpdateSuccessAnimationRunnable();
            updateRunnableRefresh.configure(startDurationRefresh,
                    endDurationRefresh, mode, ANIMATION_LONG_MS);
            updateRunnableRefresh.setFinishAction(new Runnable() {
                @Override
                public void run() {
                    switchState(STATE_LOADING);
                }
            });
            mHeaderView.post(updateRunnableRefresh);
            break;
        default:
            break;
        }
    }


    /**
     * Starts an auto refresh only when it is enabled, item 0 is first visible, the header is idle
     * in RESETTING and no auto refresh is running. Both branches apply the same test; fromScroll
     * only chooses the log line. It is called from onScroll and from the end of the collapse
     * animation.
     */
    private void tryAutoRefresh(boolean fromScroll) {
        if (mAutoRefreshEnabled && mFirstVisibleItem == 0) {
            if (fromScroll) {
                if (mHeaderState == STATE_RESETTING && !mIsAutoRefreshing) {
                    /*
                     * 执行自动刷新
                     */
                    startAutoRefresh();
                    Methods.logInfo(LOG_TAG,
                            " 来自onScroll 执行自动刷新");
                }
            } else if (!fromScroll) {
                /*
                 * 执行自动刷新
                 */
                if (!mIsAutoRefreshing && mHeaderState == STATE_RESETTING) {
                    Methods.logInfo(LOG_TAG,
                            " 来自动画结束 执行自动刷新");
                    startAutoRefresh();
                }
            }
        }
    }

    /**
     * Opens the header at the loading position, with a bottom padding of mHeaderHeight, and enters
     * REFRESHING. Setting mNeedRefresh after switchState still reaches onRefresh, because the flag
     * is read only in the posted finish action of the later LOADING animation.
     */
    private void startAutoRefresh() {
        mHeaderView.setPadding(0,
                -mHeaderImageHeight + mHeaderHeight, 0, mHeaderHeight);
        /*
         * 执行刷新的状态
         */
        switchState(STATE_REFRESHING);
        mNeedRefresh = true;
        mIsAutoRefreshing = true;
    }


    /**
     * Left edge and width of the column a position was placed in; a position not yet in
     * mPositionToColumn gets 0 for both, so onMeasureChild would measure it at exactly 0 width.
     */
    private int getColumnLeft(int position) {
        int columnIndex = mPositionToColumn.get(position, -1);
        if (columnIndex == -1) {
            return 0;
        }
        return mColumns[columnIndex].getLeft();
    }

    private int getColumnWidth(int position) {
        int columnIndex = mPositionToColumn.get(position, -1);
        if (columnIndex == -1) {
            return 0;
        }
        return mColumns[columnIndex].getWidth();
    }

    /**
     * A position keeps the column it was first given. Otherwise the first mColumnCount non-header
     * positions fill columns 0, 1, … in order; e.g. with 2 headers and 2 columns, positions 2 and
     * 3 go to columns 0 and 1, and header positions clamp to column 0. Later positions go to
     * getBottomColumn when filling downward and to getTopColumn when filling upward.
     */
    private Column getColumnForPosition(final boolean flowDown,
                                final int position) {
        int columnIndex = mPositionToColumn.get(position, -1);
        if (columnIndex != -1) {
            return mColumns[columnIndex];
        }

        // 移除head view 之后的索引
        final int nonHeaderPosition =
                Math.max(0, position - getHeaderViewsCount());
        Column resultColumn;
        // 按列填充
        columnIndex = Math.max(0, nonHeaderPosition);
        if (columnIndex < mColumnCount) {
            resultColumn = mColumns[columnIndex];
        } else {

            if (flowDown) {
                resultColumn = getBottomColumn();
            } else {
                resultColumn = getTopColumn();
            }
        }
        return resultColumn;
    }

    /**
     * Reads column count and spacing once, at construction, so a later rotation does not change
     * mColumnCount. A window frame wider than tall takes attribute 3 if set; otherwise attribute 0
     * is used, and otherwise 2 columns. The footer and empty-view container are built before the
     * pull header.
     */
    private void initView(AttributeSet attrs, Context context) {
        getWindowVisibleDisplayFrame(mDisplayFrame);
        // initialize column based on the configuration
        if (attrs == null) {
            mColumnCount = DEFAULT_COLUMN_COUNT;
        } else {
            TypedArray array = getContext().obtainStyledAttributes(attrs,
                    R.styleable.MultiColumnListView);
            int numColLandscape = array.getInteger(3, -1);
            int numColPortrait = array.getInteger(0, -1);

            if (mDisplayFrame.width() > mDisplayFrame.height() && numColLandscape != -1) {
                mColumnCount = numColLandscape;
            } else if (numColPortrait != -1) {
                mColumnCount = numColPortrait;
            } else {
                mColumnCount = DEFAULT_COLUMN_COUNT;
            }

            mSpacingStart = array.getDimensionPixelSize(1, 0);
            mSpacingEnd = array.getDimensionPixelSize(2, 0);
            mEnableHeader = array.getBoolean(1, true);
            array.recycle();
        }

        // mColumns is sized once here; onMeasure later fills in each column's width and left edge.
        mColumns = new Column[mColumnCount];
        for (int i = 0; i < mColumnCount; i++) {
            mColumns[i] = new Column(i);
        }
        mFixedColumn = new FixedColumn();


        initFooter(context);

        mFooterPadding = 0;
        mBottomPosition = 0;

        setCacheColorHint(0);
        // We manage the fading ourselves.
        setFadingEdgeLength(0);
        setVerticalFadingEdgeEnabled(false);
        setHorizontalFadingEdgeEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setScrollingCacheEnabled(false);
        initheaderview(context);

    }


    /**
     * Builds two rows: the empty-view container, inserted through addHeaderViewInternal rather
     * than this class's addHeaderView, and the load-more footer.
     */
    private void initFooter(Context context) {
        mEmptyContainer = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.pulldown_listview_emptyview, this, false);
        addHeaderViewInternal(mEmptyContainer, null, false);
        mFooterView = (RelativeLayout) LayoutInflater.from(context).inflate(
                R.layout.common_pulldown_footer, null);
        mFooterView.setBackgroundColor(NewsFeedSkinManager.getInstance().backgroundColor);
        NewsFeedSkinManager.getInstance().applyFooterSkin(mFooterView);

        mFooterText = (TextView) mFooterView
                .findViewById(R.id.pulldown_footer_text);
        mFooterProgress = (ProgressBar) mFooterView
                .findViewById(R.id.pulldown_footer_loading);
        // Footer clicks request more items through onFooterClicked.
        mFooterView.setOnClickListener(v -> onFooterClicked(v));
        mLoadMoreButton = (Button) mFooterView
                .findViewById(R.id.pulldown_footer_button);
        addFooterView(mFooterView);
        // setHideFooter runs updateFooter(false, …), which needs no adapter; showing the footer
        // later goes through setBottomPosition, which does.
        setHideFooter();
    }

    /**
     * Inflates the pull header and reads its sizes. mHeaderHeight must be set before
     * loadAnimations, which derives the pull threshold and frame step from it, and both sizes must
     * be known before the padding hides the header.
     */
    private void initheaderview(Context context) {
        // deal with headerview
        mInflater = LayoutInflater.from(context);
        // 顶部刷新layout
        mHeaderView = (ViewGroup) mInflater.inflate(
                R.layout.newsfeed_listview_pull_down_head, null);
        mHeaderImage =
                (ImageView) mHeaderView.findViewById(
                        R.id.vc_0_0_1_newsfeed_refresh_progress);
        /** 箭头和正在刷新提示信息 */
        mHeaderTips =
                (TextView) mHeaderView.findViewById(
                        R.id.vc_0_0_1_newsfeed_tips);
        mHeaderTips.setText("下拉刷新");
        /** 刷新菊花点 */
        mHeaderProgress =
                (ProgressBar) mHeaderView.findViewById(
                        R.id.auto_refresh_progress);
        // 获取屏幕头高
        mHeaderHeight = mAppContext.getResources()
                .getDimensionPixelSize(
                        R.dimen.vc_0_0_1_newsfeed_refresh_head_height);
        // 获取背景图片头高
        mHeaderImageHeight = BitmapFactory
                .decodeResource(mAppContext.getResources(),
                        R.drawable.shuaxin_bg).getHeight();
        loadAnimations();
        mArrowDrawable = mAppContext.getResources().getDrawable(
                R.drawable.shuaxin_ic_xiala);
        mReleaseDrawable = mAppContext.getResources()
                .getDrawable(R.drawable.shuaxin_ic_shifang);
        // Starts collapsed with top padding -mHeaderImageHeight; every later setPadding call
        // resets the left padding to 0.
        mHeaderView.setPadding(-100, -1 * mHeaderImageHeight, 0, 0);
        mHeaderView.invalidate();
        // Added through the override, so mHeaderView is in mAddedViews; layoutEmptyView skips it
        // by identity.
        addHeaderView(mHeaderView, null, false);
        mHeaderState = STATE_RESETTING;
        mSkinManager.bindListView(MultiColumnListView.this);
        // 设置 字体和箭头为透明
        mHeaderTips.setVisibility(View.GONE);
    }

    /**
     * Loads five frame animations from the skin manager by key and derives the pull metrics. Any
     * exception, such as a drawable that is not an AnimationDrawable, is caught and printed, and
     * every field after the failing statement keeps its default.
     */
    private void loadAnimations() {
        try {
            // 从皮肤管理器中读取下拉刷新相关的动画
            mPullDownAnim =
                    (AnimationDrawable) mSkinManager
                            .getDrawable("key_drawable_pull_down_anim");
            mAutoFlingAnim =
                    (AnimationDrawable) mSkinManager
                            .getDrawable("key_drawable_auto_fling_anim");
            mOnceAnim =
                    (AnimationDrawable) mSkinManager
                            .getDrawable("key_drawable_once_anim");
            mRepeatAnim =
                    (AnimationDrawable) mSkinManager
                            .getDrawable("key_drawable_repeat_animation");
            mFadeOutAnim =
                    (AnimationDrawable) mSkinManager
                            .getDrawable("key_drawable_fade_out_animation");

            // 只有一帧时改用旋转动画
            if (mRepeatAnim.getNumberOfFrames() == 1) {
                mRotateAnim = (RotateAnimation) AnimationUtils
                        .loadAnimation(mAppContext,
                                R.anim.vc_0_0_1_newsfeed_loading_rotate);
                mUseRotateAnim = true;
            }

            if (mHeaderMode == MODE_ANIMATION) {
                mHeaderImage.setImageDrawable(mArrowDrawable);
            }

            mPullFrameCount = mPullDownAnim.getNumberOfFrames();
            mPullThreshold = mHeaderHeight;
            // The frames after the threshold are spread over 0.4 × mHeaderHeight of pull; e.g. a
            // 150 px header height and 16 frames give a step of 60 / 15 = 4 px per frame.
            mPullStepSize = 0.4f * 1f * mHeaderHeight / (mPullFrameCount - 1);
            int frameCount = mOnceAnim.getNumberOfFrames();
            // Sum of all frame durations, used as the delay before the loading animation takes
            // over in animation mode.
            mOnceAnimDuration = 0;
            for (int i = 0; i < frameCount; i++) {
                mOnceAnimDuration += mOnceAnim.getDuration(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 类型 -2 为 header/footer
    private boolean isFooterItem(int position) {
        // Reads the view type from mAdapter, so an adapter is required; such rows are placed in
        // the fixed column and never get an entry in mPositionToColumn.
        return mAdapter.getItemViewType(position) == -2;
    }

    private void onFooterClicked(View v) {
        // Ignored once no-more is set or while a load is running, so repeated taps give one onMore
        // call per load.
        if (mNoMoreComments) {
            return;
        }
        if (!mIsLoadingMore) {
            mIsLoadingMore = true;
            mFooterProgress.setVisibility(View.VISIBLE);
            mFooterText.setText(mAppContext.getResources().getString(
                    R.string.load_more_item_layout_1));
            if (mPullDownListener != null) {
                mPullDownListener.onMore();
            }
        }
    }

    private void resetHeaderState() {
        switchState(STATE_RESETTING);
    }

    /**
     * Enters the message state, then resets the header 2000 ms later; scheduleHeaderReset skips
     * its own reset while this state is shown.
     */
    private void showMessage(String message) {
        mHeaderTips.setText(message);
        switchState(STATE_MESSAGE);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                switchState(STATE_RESETTING);
            }
        }, 2000);
    }

    /**
     * 开始动画（头部替换图片）
     *
     */
    private void startHeaderAnimation(final int mode) {
        // Acts only for LOADING. With mUseRotateAnim it runs the rotate animation on the first
        // repeat frame; otherwise it restarts the repeating frame animation from its beginning.
        if (mode == STATE_LOADING) {
            mHeaderImage.setVisibility(View.GONE);
            mHeaderProgress.setVisibility(View.VISIBLE);
            if (mUseRotateAnim) {
                mHeaderImage
                        .setImageDrawable(mRepeatAnim.getFrame(0));
                mHeaderImage.startAnimation(mRotateAnim);
            } else {
                mHeaderImage.setImageDrawable(mRepeatAnim);
                mRepeatAnim.stop();
                mRepeatAnim.start();
            }
        }
    }

    /**
     * Returns the column with the smallest current top; on ties the earliest column wins, since
     * only a strictly smaller top replaces the pick.
     */
    private Column getTopColumn() {
        Column topColumn = mColumns[0];
        for (Column column : mColumns) {
            if (topColumn.getTop() > column.getTop()) {
                topColumn = column;
            }
        }
        return topColumn;
    }

    /**
     * Returns the column with the smallest bottom, the shortest one, with ties going to the
     * earliest; e.g. bottoms 900 and 700 pick column 1.
     */
    private Column getBottomColumn() {
        Column bottomColumn = mColumns[0];
        for (Column column : mColumns) {
            if (bottomColumn.getBottom() > column.getBottom()) {
                bottomColumn = column;
            }
        }
        return bottomColumn;
    }

    public void addEmptyView(View emptyView) {
        setEmptyView(emptyView);
    }

    /**
     * The empty view lives inside mEmptyContainer, the header row built by initFooter. The
     * previous child's layout params are carried over, and notifyDataSetChanged on a BaseAdapter
     * makes the list lay out again.
     */
    public void setEmptyView(View emptyView) {
        View v = mEmptyContainer.getChildAt(0);
        if (v != null) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp != null) {
                emptyView.setLayoutParams(lp);
            }
        }
        mEmptyContainer.removeAllViews();
        mEmptyContainer.addView(emptyView);
        ListAdapter adapter = getAdapter();
        if (adapter != null && adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }

    /**
     * With moreEnabled, code goes to setBottomPosition, which throws if no adapter is set or code
     * is negative, leaving mLoadMoreEnabled unchanged. Without it, the footer shows the load-more
     * text and the spinner is hidden.
     */
    public void updateFooter(boolean moreEnabled, int code) {
        if (moreEnabled) {
            setBottomPosition(code);
        } else {
            mFooterText
                    .setText(mAppContext.getResources().getString(
                            R.string.load_more_item_layout_1));
            mFooterProgress.setVisibility(View.GONE);
        }
        mLoadMoreEnabled = moreEnabled;
    }

    /**
     * Compares visible non-footer rows with non-footer items. Example: 20 items including 1
     * footer, first visible 0, last visible 9: 8 - 0 + 1 = 9 rows, fewer than 19, so true. It
     * becomes false once every non-footer item is on screen.
     */
    public boolean hasMoreItemsBelow() {
        final int firstVisiblePosition = getFirstVisiblePosition();
        final int lastVisiblePosition = getLastVisiblePosition()
                - getFooterViewsCount();
        int visibleChildCount = lastVisiblePosition - firstVisiblePosition + 1;
        return visibleChildCount < getCount() - getFooterViewsCount();
    }

    @Override
    protected int getItemTop(int position) {
        // Footer-type rows start at the fixed column's top; a mapped position returns its column's
        // current top, and an unmapped one falls back to getFillChildTop, the largest column top.
        if (isFooterItem(position)) {
            return mFixedColumn.getTop();
        }
        int columnIndex = mPositionToColumn.get(position, -1);
        return columnIndex == -1 ? getFillChildTop()
                : mColumns[columnIndex].getTop();
    }

    @Override
    protected int getItemLeft(int position) {
        if (isFooterItem(position)) {
            return mFixedColumn.getLeft();
        }
        return getColumnLeft(position);
    }

    @Override
    protected int getItemBottom(int position) {
        // Mirrors getItemTop; the fallback getFillChildBottom is the smallest column bottom, where
        // downward filling continues.
        if (isFooterItem(position)) {
            return mFixedColumn.getBottom();
        }
        int columnIndex = mPositionToColumn.get(position, -1);
        return columnIndex == -1 ? getFillChildBottom()
                : mColumns[columnIndex].getBottom();
    }

    public void onLoadMoreFinished() {
        // Posted to the view's queue so the footer widgets are updated on the UI thread; clearing
        // mIsLoadingMore here is what allows the next onMore.
        post(new Runnable() {
            @Override
            public void run() {
                mIsLoadingMore = false;
                mFooterText.setVisibility(View.VISIBLE);
                if (mNoMoreComments) {
                    // 没有更多评论
                    mFooterText.setText(mAppContext.getResources().getString(
                            R.string.load_no_more_comments_item_layout_1));
                } else {
                    mFooterText.setText(mAppContext.getResources().getString(
                            R.string.load_more_item_layout_1));
                }
                mFooterProgress.setVisibility(View.GONE);
            }
        });
    }

    public boolean tryLoadMore(int deltaY) {
        //如果下面有东西，并且，当前没有在加载，就进行加载
        if (mLoadMoreEnabled && !mIsLoadingMore && hasMoreItemsBelow()) {
            mIsLoadingMore = true;
            mFooterProgress.setVisibility(View.VISIBLE);
            if (mPullDownListener != null) {
                mPullDownListener.onMore();
            }
            return true;
        }
        return false;
    }

    /**
     * 让空视图占满列表除 header 之外的剩余高度，并贴底显示
     */
    public void layoutEmptyView() {
        View emptyView = mEmptyContainer.getChildAt(0);
        if (emptyView != null) {
            // The view is removed before measuring and added back with new params, so the new
            // height takes effect when it is re-added.
            mEmptyContainer.removeAllViews();
            int widthAndHeight = MeasureSpec.makeMeasureSpec(
                    Integer.MAX_VALUE, MeasureSpec.AT_MOST);
            int headersHeight = 0;

            // Only headers recorded by addHeaderView count; GONE ones and the pull header are left
            // out.
            final int headerCount = mAddedViews.size();

            for (int i = 0; i < headerCount; i++) {
                View header = mAddedViews.get(i);
                if (header.getVisibility() == View.GONE
                        || mHeaderView == header) {
                    continue;
                }

                header.measure(widthAndHeight, widthAndHeight);
                headersHeight += header.getMeasuredHeight()
                        + header.getPaddingTop()
                        + header.getPaddingBottom();
            }
            headersHeight = headersHeight < 0 ? 0 : headersHeight;
            // Example: a 1600 px list, container padding 0 and 400 px of headers give 1200 px; an
            // empty view needing 300 px is stretched to 1200, and if the headers exceed the list
            // height the view keeps its own measured height.
            int listHeight = getHeight() - mEmptyContainer.getPaddingTop()
                    - mEmptyContainer.getPaddingBottom() - headersHeight;
            int emptyHeight = listHeight;
            emptyView.measure(
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            emptyHeight = Math.max(emptyHeight, emptyView.getMeasuredHeight());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, emptyHeight);
            lp.gravity = Gravity.BOTTOM;
            emptyView.setLayoutParams(lp);
            mEmptyContainer.addView(emptyView);
        } else {
            // clear layoutparams so that the previous emptyview won't
            // influence the listview layout
            PLA_AbsListView.LayoutParams lp = (PLA_AbsListView.LayoutParams) mEmptyContainer
                    .getLayoutParams();
            // Without an empty view the container shrinks to 0 × 0, with params set only when they
            // differ.
            if (lp == null || lp.width != 0 || lp.height != 0) {
                mEmptyContainer.setLayoutParams(new PLA_AbsListView.LayoutParams(0,
                        0));
            }
        }
    }

    @Override
    protected void onAdjustChildViews(final boolean clear) {
        // When position 0 is first visible, every column is shifted so its top matches column 0;
        // e.g. tops 100 and 130 move column 1 up by 30. This runs before the base class adjusts
        // the children.
        final int firstVisibleItemPosition = getFirstVisiblePosition();
        if (!clear && firstVisibleItemPosition == 0) {
            final int firstColumnTop = mColumns[0].getTop();
            for (Column column : mColumns) {
                column.offsetBy(firstColumnTop - column.getTop());
            }
        }
        super.onAdjustChildViews(clear);
    }

    public void scheduleHeaderReset() {
        // Waits 500 ms before collapsing the header, and skips the collapse if the header is
        // showing a message.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mHeaderState != STATE_MESSAGE) {
                    resetHeaderState();
                }
            }
        }, 500);
    }


    @Override
    protected void onItemAddedToList(final int position, final boolean flowDown) {
        // Assigns and records a column for each new non-footer position right after the base class
        // adds it; footer-type rows stay out of the map and use mFixedColumn.
        super.onItemAddedToList(position, flowDown);
        if (!isFooterItem(position)) {
            Column column = getColumnForPosition(flowDown, position);
            // 当前这个child在哪一列
            mPositionToColumn.append(position, column.getIndex());
        }
    }

    /** 下拉刷新完成：头部收起 */
    public void refreshComplete() {
        scheduleHeaderReset();
    }

    /** 加载更多完成 */
    public void notifyLoadMoreComplete() {
        onLoadMoreFinished();
    }

    public void loadMoreComplete() {
        onLoadMoreFinished();
    }

    /** 不等滚动到底，直接尝试加载更多 */
    public boolean triggerLoadMore() {
        // Goes through the same checks as tryLoadMore, so it is refused while loading, when load
        // more is disabled, or when every item already fits on screen.
        return tryLoadMore(0);
    }

    public void postMessage(final String message) {
        // Posted, so the message is shown later on the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                showMessage(message);
            }
        });
    }

    @Override
    protected void onMeasureChild(final View child, final int position, int widthMeasureSpec,
            final int heightMeasureSpec) {
        // Fixed views get the list's own specs; column items get an EXACTLY width spec, made by
        // OR-ing the mode into the column width, and keep the given height spec.
        if (isFixedView(child)) {
            child.measure(widthMeasureSpec, heightMeasureSpec);
        } else {
            child.measure(getColumnWidth(position) | MeasureSpec.EXACTLY, heightMeasureSpec);
        }
    }

    public void update2RefreshStatus() {
        // No state check here, unlike scrollToTopAndRefresh: the list jumps to item 0 and
        // startAutoRefresh runs whatever mHeaderState is.
        setSelection(0);
        startAutoRefresh();
    }

    public void scrollToTopAndRefresh() {
        // Only acts while the header is idle in RESETTING; it then jumps to item 0, requests
        // onRefresh and animates into REFRESHING and then LOADING.
        if(mHeaderState != STATE_RESETTING) {
            return;
        }
        setSelection(0);
        mNeedRefresh = true;
        switchState(STATE_REFRESHING);
    }


    @Override
    protected void onLayoutSync(int startPosition) {
        // Before a re-layout each column records its current top as its default bottom, so a
        // column left with no matching children reports that edge until onLayoutSyncFinished sets
        // both defaults back to 0.
        for (Column column : mColumns) {
            column.syncDefaults();
        }
    }

    @Override
    protected void onLayoutSyncFinished(int endPosition) {
        for (Column column : mColumns) {
            column.reset();
        }
    }

    @Override
    public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
        Methods.logEvent(null, "listview", "onScrollStateChanged");
    }

    @Override
    public void onScroll(PLA_AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Called by PauseOnScrollListener.onScroll; keeps mFirstVisibleItem current, which gates
        // pulling and auto refresh.
        this.mFirstVisibleItem = firstVisibleItem;
        tryAutoRefresh(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (!mRefreshable) {
            return super.dispatchTouchEvent(ev);
        }

        // 收到带坐标的 ACTION_CANCEL 时，通知外部监听器滚动已回到空闲状态
        if (ev.getAction() == MotionEvent.ACTION_CANCEL && (ev.getX() != 0
                || ev.getY() != 0)) {
            if (null != mScrollListener
                    && null != mScrollListener.getCustomListener()) {
                // 0: 空闲状态
                mScrollListener.getCustomListener().onScrollStateChanged(this, 0);
            }

        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected int getFillChildBottom() {
        // Smallest bottom over all columns, the shortest column, so downward filling continues
        // where there is room.
        int bottom = Integer.MAX_VALUE;
        for (Column column : mColumns) {
            int columnBottom = column.getBottom();
            if (bottom > columnBottom) {
                bottom = columnBottom;
            }
        }
        return bottom;
    }

    @Override
    protected int getFillChildTop() {
        // Largest top over all columns, used when filling upward.
        int top = Integer.MIN_VALUE;
        for (Column column : mColumns) {
            int columnTop = column.getTop();
            if (top < columnTop) {
                top = columnTop;
            }
        }
        return top;
    }

    @Override
    protected int getScrollChildBottom() {
        // Largest bottom over all columns, the lower edge of the content; also the fixed column's
        // bottom.
        int bottom = Integer.MIN_VALUE;
        for (Column column : mColumns) {
            int columnBottom = column.getBottom();
            if (bottom < columnBottom) {
                bottom = columnBottom;
            }
        }
        return bottom;
    }

    @Override
    protected int getScrollChildTop() {
        // Smallest top over all columns, the upper edge of the content; also the fixed column's
        // top.
        int top = Integer.MAX_VALUE;
        for (Column column : mColumns) {
            int columnTop = column.getTop();
            if (top > columnTop) {
                top = columnTop;
            }
        }
        return top;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With the rotate animation in use, the loading animation is restarted on attach;
        // startHeaderAnimation ignores states other than LOADING.
        if (mUseRotateAnim) {
            startHeaderAnimation(mHeaderState);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Column geometry is recomputed on each measure, after the base measure. Width = (list
        // width − horizontal padding − both spacings per column − offset between columns) / count,
        // and integer division drops the remainder. Example: width 1080, no padding, spacings 10
        // and 10, offset 20, 2 columns: (1080 − 40 − 20) / 2 = 510, with lefts 10 and 560.
        final int width = getMeasuredWidth();
        final int childWidth = (width - mListPadding.left - mListPadding.right
                - (mSpacingStart + mSpacingEnd) * mColumnCount
                - mColumnOffset * (mColumnCount - 1))
                / mColumnCount;
        for (int index = 0; index < mColumnCount; index++) {
            mColumns[index].mWidth = childWidth;
            mColumns[index].mLeft =
                    (childWidth + mSpacingStart + mSpacingEnd + mColumnOffset) * index
                            + mListPadding.left + mSpacingStart;
        }

        // The fixed column spans the full measured width, starting at the left padding.
        mFixedColumn.mLeft = mListPadding.left;
        mFixedColumn.mWidth = this.getMeasuredWidth();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-fits the empty view to the new height.
        layoutEmptyView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // DOWN at item 0 records mPullStartY; MOVE compares half the finger travel with
        // mHeaderHeight; UP or CANCEL either collapses the header (from PULLING) or refreshes
        // (from RELEASE). Every path passes the event to the base list, except the returns that
        // hold the header in place.
        if (!mRefreshable) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getAction();
        int rawY = (int) ev.getRawY();
        cancelLongPress();
        // The nested checks send DOWN to the final else, MOVE and other non-cancel actions to
        // early returns, and only UP and CANCEL to the release handling below.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    int y = (int) ev.getY();
                    if (mHeaderEnabled) {
                        // Pull tracking can also begin in the middle of a move, once the list
                        // reaches item 0.
                        if (!mIsTopPulling && mFirstVisibleItem == 0) {
                            mIsTopPulling = true;
                            mPullStartY = y;
                        }
                        // No pulling while loading, refreshing, showing a message or finishing.
                        if (mHeaderState != STATE_LOADING && mHeaderState != STATE_MESSAGE
                                && mHeaderState != STATE_REFRESHING && mIsTopPulling
                                && mHeaderState != STATE_FINISHING) {
                            if (mHeaderState == STATE_RELEASE) {
                                if (!mSelectionReset) {
                                    setSelection(0);
                                }
                                int startY = mPullStartY;
                                // Half the travel below mHeaderHeight drops back to PULLING; zero
                                // or upward travel collapses the header.
                                if ((y - startY) / 2 < mHeaderHeight && y - startY > 0) {
                                    switchState(STATE_PULLING);
                                } else if (y - startY <= 0) {
                                    mHeaderState = STATE_RESETTING;
                                    switchState(STATE_RESETTING);
                                }
                            }
                            if (mHeaderState == STATE_PULLING) {
                                if (!mSelectionReset) {
                                    setSelection(0);
                                }
                                int startY = mPullStartY;
                                // Example with a 150 px header height: a 320 px drag gives 160 ≥
                                // 150, so the header flips to RELEASE and letting go will refresh.
                                if ((y - startY) / 2 >= mHeaderHeight) {
                                    mIsRefreshTriggered = true;
                                    switchState(STATE_RELEASE);
                                } else if (y - startY <= 0) {
                                    mHeaderState = STATE_RESETTING;
                                    switchState(STATE_RESETTING);
                                }
                            }
                            // An idle header starts pulling on any downward travel from
                            // mPullStartY.
                            if (mHeaderState == STATE_RESETTING && y - mPullStartY > 0) {
                                switchState(STATE_PULLING);
                            }
                            if (mHeaderState == STATE_PULLING || mHeaderState == STATE_RELEASE) {
                                // The header follows half the finger travel: with a 300 px header
                                // image, a 200 px drag sets the top padding to -300 + 100 = -200.
                                mIsMovingHeader = true;
                                // 头部随手指下移一半的距离
                                mHeaderView.setPadding(0,
                                        mHeaderImageHeight * -1 + (y - mPullStartY) / 2, 0, 0);
                                int pullDistance = (y - mPullStartY) / 2;
                                int threshold = mPullThreshold;
                                if (pullDistance >= threshold) {
                                    // Past the threshold a frame index is derived: with threshold
                                    // 150, step 4 and 16 frames, a pull of 160 gives 10 / 4 + 1 =
                                    // 3, and a pull of 210 gives 16, clamped to 15, the last
                                    // frame, which also switches to RELEASE.
                                    int frameIndex = (int) ((pullDistance - threshold) / mPullStepSize) + 1;
                                    int frameCount = mPullFrameCount;
                                    if (frameIndex >= frameCount) {
                                        frameIndex = frameCount - 1;
                                    }
                                    if (mHeaderMode == MODE_ANIMATION) {
                                        mHeaderImage.setImageDrawable(mArrowDrawable);
                                    }
                                    if (frameIndex == mPullFrameCount - 1) {
                                        switchState(STATE_RELEASE);
                                    }
                                }
                                return super.onTouchEvent(ev);
                            }
                            if (mHeaderState == STATE_RELEASE) {
                                mIsMovingHeader = true;
                                mHeaderView.setPadding(0, (y - mPullStartY) / 2 - mHeaderHeight, 0, 0);
                                return true;
                            }
                            if (mIsMovingHeader && mHeaderState == STATE_RESETTING) {
                                return true;
                            }
                        }
                    }
                    if (getChildCount() == 0) {
                        return super.onTouchEvent(ev);
                    }
                    mLastRawY = rawY;
                    return super.onTouchEvent(ev);
                }
                if (action != MotionEvent.ACTION_CANCEL) {
                    mLastRawY = rawY;
                    return super.onTouchEvent(ev);
                }
            }
            // 抬起或取消
            if (mHeaderState != STATE_LOADING && mHeaderState != STATE_FINISHING) {
                if (mHeaderState == STATE_PULLING) {
                    Log.d("zxc", "Up time " + (mUpTime = System.currentTimeMillis()));
                    switchState(STATE_RESETTING);
                }
                if (mHeaderState == STATE_RELEASE) {
                    // A release past the threshold starts REFRESHING; mNeedRefresh, set right
                    // after, is read only when the later LOADING animation ends.
                    switchState(STATE_REFRESHING);
                    mNeedRefresh = true;
                }
            }
            // Clearing these ends the gesture, so the next DOWN or MOVE at item 0 starts a new
            // pull.
            mIsMovingHeader = false;
            mIsTopPulling = false;
            mIsRefreshTriggered = false;
        } else {
            if (mFirstVisibleItem == 0 && !mIsTopPulling) {
                mIsTopPulling = true;
                mPullStartY = (int) ev.getY();
            }
            mIsMovingHeader = false;
            mLastRawY = rawY;
        }
        mLastRawY = rawY;
        return super.onTouchEvent(ev);
    }

    private boolean mIsTouching;
    /**
     * Finger y, in view coordinates, where the current pull began; every pull distance is measured
     * from it.
     */
    private int mPullStartY;
    private boolean mIsMovingHeader;
    private float mLastTouchY;

    /**
     * Set by onScroll or setFirstItemIndex; a value of 0 allows pulling and auto refresh.
     */
    public int mFirstVisibleItem;
    private int mBottomPosition;
    private int mLastRawY;
    private ViewGroup mHeaderView;
    /**
     * Current STATE_* of the header, written by switchState, its animation finish actions and
     * onTouchEvent.
     */
    public volatile int mHeaderState;
    private LayoutInflater mInflater;
    private int mHeaderHeight;
    /**
     * True while a gesture that reached item 0 is being tracked as a pull.
     */
    private boolean mIsTopPulling;
    private AnimationDrawable mPullDownAnim;
    private AnimationDrawable mAutoFlingAnim;
    private AnimationDrawable mOnceAnim;
    private AnimationDrawable mRepeatAnim;
    private AnimationDrawable mFadeOutAnim;
    private RotateAnimation mRotateAnim;
    private Drawable mArrowDrawable;
    private Drawable mReleaseDrawable;
    // 头部背景图片的高度
    private int mHeaderImageHeight;
    /**
     * Set when a pull crosses the threshold and cleared when the gesture ends.
     */
    private boolean mIsRefreshTriggered;
    private ImageView mHeaderImage;
    private TextView mHeaderTips;
    private ProgressBar mHeaderProgress;
    /** This stores the frame count of the pull-down animation. */
    private int mPullFrameCount;
    /** This stores the drag distance needed before images start updating. */
    private int mPullThreshold;
    /** This stores the approximate distance intervals between pull frames. */
    private float mPullStepSize;
    private int mOnceAnimDuration;
    private boolean mUseRotateAnim;
    private long mUpTime;

    /**
     * The theme preferences are read on each frame of a REFRESHING animation.
     */
    private SharedPreferences mThemePrefs;

    private String mThemeName;

    /**
     * A column keeps no child list of its own: its members are the attached children whose left
     * edge equals mLeft, plus every fixed view, so placing a child at the column's left is what
     * puts it in the column. The default top and bottom are reported only when no child matches.
     */
    protected class Column {
        public int mWidth;
        public int mLeft;
        private int mIndex;
        private int mDefaultTop = 0;
        private int mDefaultBottom = 0;

        public Column(int index) {
            this.mIndex = index;
        }

        public int getLeft() {
            return mLeft;
        }

        public int getWidth() {
            return mWidth;
        }

        /**
         * Largest bottom among matching children, or mDefaultBottom when none match;
         * Integer.MIN_VALUE is only the search start.
         */
        public int getBottom() {
            int bottom = Integer.MIN_VALUE;
            int childCount = getChildCount();
            for (int index = 0; index < childCount; index++) {
                View child = getChildAt(index);
                if (child.getLeft() == mLeft || isFixedView(child)) {
                    int childBottom = child.getBottom();
                    if (bottom < childBottom) {
                        bottom = childBottom;
                    }
                }
            }
            if (bottom == Integer.MIN_VALUE) {
                return mDefaultBottom;
            }
            return bottom;
        }

        public int getIndex() {
            return mIndex;
        }

        /**
         * Smallest top among matching children, or mDefaultTop when none match.
         */
        public int getTop() {
            int top = Integer.MAX_VALUE;
            int childCount = getChildCount();
            for (int index = 0; index < childCount; index++) {
                View child = getChildAt(index);
                if (child.getLeft() == mLeft || isFixedView(child)) {
                    int childTop = child.getTop();
                    if (top > childTop) {
                        top = childTop;
                    }
                }
            }
            if (top == Integer.MAX_VALUE) {
                return mDefaultTop;
            }
            return top;
        }

        /**
         * Moves matching children vertically; fixed views match every column, so they move with
         * each column that is shifted.
         */
        public void offsetBy(int offset) {
            if (offset == 0) return;
            int childCount = getChildCount();
            for (int index = 0; index < childCount; index++) {
                View child = getChildAt(index);
                if (child.getLeft() == mLeft || isFixedView(child)) {
                    child.offsetTopAndBottom(offset);
                }
            }
        }

        public void reset() {
            mDefaultTop = 0;
            mDefaultBottom = 0;
        }

        public void syncDefaults() {
            mDefaultTop = 0;
            mDefaultBottom = getTop();
        }
    }

    /**
     * Wraps the caller's scroll listener: pauses both image loaders while dragging (state 1) or
     * flinging (state 2) when enabled, resumes them when idle (0), then forwards the event.
     */
    public class PauseOnScrollListener implements PLA_AbsListView.OnScrollListener {
        private final boolean mPauseOnScroll;
        private final boolean mPauseOnFling;

        private PLA_AbsListView.OnScrollListener mCustomListener;

        public PauseOnScrollListener(boolean pauseImageLoading,
                boolean pauseOnFling, final PLA_AbsListView.OnScrollListener onScrollListener) {
            mPauseOnScroll = pauseImageLoading;
            mPauseOnFling = pauseOnFling;
            mCustomListener = onScrollListener;
        }

        @Override
        public void onScrollStateChanged(final PLA_AbsListView view, final int scrollState) {
            switch (scrollState) {
            case 0: // 空闲
                ImageLoaderManager.setPaused(false);
                RecyclingLoadImageEngine.resume();
                break;
            case 1: // 手指拖动
                if (mPauseOnScroll) {
                    ImageLoaderManager.setPaused(true);
                    RecyclingLoadImageEngine.pause();
                }
                break;
            case 2: // 惯性滑动
                if (mPauseOnFling) {
                    ImageLoaderManager.setPaused(true);
                    RecyclingLoadImageEngine.pause();
                }
                break;
            default:
                break;
            }
            if (mCustomListener != null)
            {
                mCustomListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(final PLA_AbsListView view, final int firstVisibleItem,
                final int visibleItemCount, final int totalItemCount) {
            // Forwards to the caller first, then to the list, whose onScroll updates
            // mFirstVisibleItem and may start an auto refresh.
            if (mCustomListener != null) {
                mCustomListener.onScroll(view, firstVisibleItem, visibleItemCount,
                        totalItemCount);
            }
            if (view instanceof MultiColumnListView) {
                ((MultiColumnListView) view).onScroll(view, firstVisibleItem,
                        visibleItemCount, totalItemCount);
            }
        }

        public PLA_AbsListView.OnScrollListener getCustomListener() {
            return mCustomListener;
        }

        public void setCustomListener(
                final PLA_AbsListView.OnScrollListener customListener) {
            this.mCustomListener = customListener;
        }
    }

    // Listeners
    public interface OnPullDownListener {
        /**
         * Called when the list has been pulled down to to trigger the pull-to-
         * refresh function.
         */
        void onRefresh();

        /**
         * Called when more items are being loaded.
         */
        void onMore();
    }

    /**
     * Enables or disable this mView to refresh when pulled.
     * 
     */
    public void setRefreshable(boolean refreshable) {
        mRefreshable = refreshable;
    }


    @Override
    public void setOnScrollListener(PLA_AbsListView.OnScrollListener l) {
        // The first call installs one PauseOnScrollListener with pausing on for both drag and
        // fling; later calls only swap its inner listener, so super.setOnScrollListener runs once.
        // Passing null keeps the wrapper but drops the inner listener.
        if (mScrollListener == null) {
            mScrollListener = new PauseOnScrollListener(true, true, l);
            super.setOnScrollListener(mScrollListener);
        } else {
            mScrollListener.setCustomListener(l);
        }
    }

    /**
     * 设置 footer 的背景色
     */
    public void setFooterViewBackground(int color) {
        if (mFooterView != null) {
            mFooterView.setBackgroundColor(color);
        }
    }

    /**
     * 关闭顶部下拉刷新
     */
    public void setHideHeader() {
        mHeaderEnabled = false;
    }

    /**
     * Shows the footer. The padding is reset to the predefined value.
     */
    public void setShowFooter() {
        // Calls updateFooter(true, 1), which throws unless an adapter is already set; it
        // re-enables load more and clears the no-more flag.
        mFooterView.setVisibility(View.VISIBLE);
        mFooterView.findViewById(R.id.pulldown_footer_layout).setVisibility(View.VISIBLE);
        mLoadMoreButton.setVisibility(View.GONE);
        mFooterText.setVisibility(View.VISIBLE);
        mFooterText.setText(mAppContext.getResources().getString(
                R.string.load_more_item_layout_1));
        mFooterProgress.setVisibility(View.GONE);
        updateFooter(true, 1);
        mFooterView.setPadding(mFooterPadding, mFooterPadding, mFooterPadding,
                mFooterPadding);
        mNoMoreComments = false;
    }

    /**
     * Shows the footer with the "no more comments" text. The padding is reset
     * to the predefined value.
     */
    public void setShowFooterNoMoreComments() {
        // Turns load more off through updateFooter(false, 1) and sets mNoMoreComments, so footer
        // clicks are ignored.
        mFooterView.setVisibility(View.VISIBLE);
        mFooterView.findViewById(R.id.pulldown_footer_layout).setVisibility(View.VISIBLE);
        mLoadMoreButton.setVisibility(View.GONE);
        // 没有更多评论
        mFooterText.setText(mAppContext.getResources().getString(
                R.string.load_no_more_comments_item_layout_1));

        mFooterText.setVisibility(View.VISIBLE);
        mFooterProgress.setVisibility(View.GONE);
        updateFooter(false, 1);
        mFooterView.setPadding(mFooterPadding, mFooterPadding, mFooterPadding,
                mFooterPadding);
        mNoMoreComments = true;
    }

    /**
     * Hides the footer, set the paddingTop to be much negative to make the
     * height be zero.
     */
    public void setHideFooter() {
        // Besides GONE, the footer gets a -10000 top padding, and load more is turned off.
        mFooterView.setVisibility(View.GONE);
        mFooterText.setVisibility(View.INVISIBLE);
        mFooterProgress.setVisibility(View.GONE);
        updateFooter(false, 1);
        mFooterView.setPadding(0, -10000, 0, 0);
    }

    public void setBottomPosition(int code) {
        // Zero is accepted; only a missing adapter or a negative code throws.
        if (getAdapter() == null) {
            throw new NullPointerException(
                    "You must set adapter before setBottonPosition!");
        }
        if (code < 0) {
            throw new IllegalArgumentException("Bottom position must > 0");
        }
        mBottomPosition = code;
    }

    public void setFirstItemIndex(int index) {
        mFirstVisibleItem = index;
    }

    public void setOffset(int offset) {
        // Extra gap between adjacent columns, applied at the next onMeasure.
        mColumnOffset = offset;
    }

    /**
     * 设置pulldown回调监听器。把接口的实现对象传进来。
     * 
     */
    public void setOnPullDownListener(OnPullDownListener listener) {
        mPullDownListener = listener;
    }

    private PauseOnScrollListener mScrollListener;

    /**
     * Index Integer.MAX_VALUE keeps it apart from real column indexes; its top and bottom are the
     * extremes over all columns, so footer-type rows sit below or above all column content.
     */
    private class FixedColumn extends Column {
        public FixedColumn() {
            super(Integer.MAX_VALUE);
        }

        @Override
        public int getTop() {
            return getScrollChildTop();
        }

        @Override
        public int getBottom() {
            return getScrollChildBottom();
        }
    }

    /**
     * Animates the header's top padding from mStartY to mEndY by reposting itself to the header
     * view each frame, then snaps to mEndY and posts the finish action. Each use in switchState
     * builds a new instance, because mStarted and mStartTime keep the timing of the first run.
     */
    private class UpdateSuccessAnimationRunnable implements Runnable {
        int mEndY;
        long mStartTime;
        int mDuration;
        int mStartY;
        int mTargetState;
        Runnable mFinishAction;
        DecelerateInterpolator mInterpolator = new DecelerateInterpolator(1f);
        boolean mStarted;

        /**
         * The duration scales with distance, one full duration per mHeaderHeight, capped at
         * duration; mHeaderHeight must be non-zero. Example: with a 150 px header height, distance
         * 60 gives 60 × 500 / 150 = 200 ms, distance 250 gives 833, capped to 500, and distance 0
         * gives 0, so the first run finishes at once.
         */
        public void configure(final int startY, final int endY,
                final int targetState, final int duration) {
            this.mStartY = startY;
            this.mEndY = endY;
            int heightDiff = Math.abs(startY - endY);
            this.mDuration = heightDiff * duration / mHeaderHeight;
            this.mDuration = this.mDuration <= duration ? this.mDuration
                    : duration;
            this.mTargetState = targetState;
        }

        public void setFinishAction(final Runnable finishAction) {
            this.mFinishAction = finishAction;
        }

        @Override
        public void run() {
            if (!mStarted) {
                mStartTime = System.currentTimeMillis();
                mStarted = true;
            }
            long deviation = System.currentTimeMillis() - mStartTime;
            if (deviation < mDuration) {
                // Decelerated progress; e.g. from -50 to -300 at factor 0.5 the padding is -50 -
                // 250 × 0.5 = -175.
                float factor = (float) deviation / mDuration;
                factor = mInterpolator.getInterpolation(factor);
                if (mTargetState == STATE_RESETTING
                        && mHeaderState != STATE_MESSAGE) {
                    applyPullStep(factor);
                }
                if(mTargetState == STATE_REFRESHING
                        && mHeaderState != STATE_MESSAGE) {
                    mThemePrefs = RenrenApplication.getContext().getSharedPreferences("CorrectThemeSetting",
                            Context.MODE_PRIVATE);
                    mThemeName = mThemePrefs.getString("ThemeName",
                            "com.meltavex.mobile.android");
                    if (mThemeName.equals("com.meltavex.mobile.android")
                            || mThemeName.equals
                                    ("com.meltavex.mobile.android")) {
                        applyFadeStep(factor);
                    }
                }
                if (factor != 0) {
                    mHeaderView.setPadding(0,
                            mStartY - (int) ((mStartY - mEndY) * factor), 0, 0);
                }

                // Reposts until the elapsed time reaches mDuration.
                mHeaderView.post(this);
            } else {
                // The last step lands exactly on mEndY, and the finish action is posted to the
                // list instead of running inline.
                mHeaderView.setPadding(0, mEndY, 0, 0);
                if (mFinishAction != null) {
                    post(mFinishAction);
                }
            }
        }

        private void applyFadeStep(float factor) {
        }

        private void applyPullStep(float factor) {
        }
    }




    @Override
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        // Records every header added here so layoutEmptyView can subtract their heights; the
        // one-argument form also comes here, as selectable.
        mAddedViews.add(v);
        super.addHeaderView(v, data, isSelectable);

    }

    @Override
    public void addHeaderView(View v) {
        addHeaderView(v, null, true);
    }



}
