/*
 * A ListView that lets the user drag a header down from the top of the list to ask for a refresh,
 * and asks for the next page when the footer is clicked or checkLoadMore runs. Touch moves made
 * while the list is at its top drive a small state machine kept in the volatile state field.
 * applyState turns each state into header top padding and frames on the progress image. The inner
 * UpdateHeader runnable animates that padding and then posts a finish action, which commits the
 * state and can call OnPullDownListener.onRefresh. The host must supply the header through
 * setProfileHeader and the image through setProgress, and ends each cycle with refreshComplete,
 * onLoadMoreComplete, finishLoadingMore or setLoading(false).
 */
package com.meltavex.mobile.android.profile;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.newsfeed.NewsFeedSkinManager;
import com.meltavex.mobile.android.ui.PauseOnScrollListener;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A pull can only start while firstVisibleItem is 0, so that field must follow the list's top
 * position through onScroll or setFirstItemIndex.
 */
public class ProfileListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Upper bound in milliseconds for one header scroll; moving the padding by a full headHeight
     * takes exactly this long.
     */
    private static final int ANIMATION_DURATION = 500;
    private static final int DEFAULT_FOOTER_STATE = 2;
    /**
     * State codes stored in state. The only checks against STATE_DONE are the guards in
     * onTouchEvent, and applyState ignores it.
     */
    private static final int STATE_AUTO_REFRESH = 6;
    private static final int STATE_DONE = 4;
    private static final int STATE_LOADING_MORE = 5;
    private static final int STATE_PULLING = 1;
    private static final int STATE_REFRESHING = 2;
    /**
     * The field initialiser leaves state at this code, but init replaces it with STATE_RESET
     * before any touch arrives.
     */
    private static final int STATE_RELEASE_TO_REFRESH = 0;
    private static final int STATE_RESET = 3;
    private Context appContext;
    private boolean canLoadMore;
    public boolean loadingMore;
    public boolean pullEnabled;
    public boolean refreshRequested;
    /**
     * The collapsed header sits at a top padding of minus this value. It starts equal to
     * headHeight, and setEndHeight changes it.
     */
    private int hiddenPadding = 0;
    /**
     * Cap on header top padding while pulling or animating; -1 means no cap.
     */
    private int maxHeight = -1;
    /**
     * Written both by touch handling and by runnables posted to the view, and read by posted
     * runnables to decide whether to act.
     */
    private volatile int state = 0;
    private boolean moved = false;
    /**
     * Set only when a touch begins or moves while the first item is visible, and cleared on up or
     * cancel; pull states change only while it is set.
     */
    private boolean touchStarted = false;
    /**
     * Half of the finger's travel must reach this many pixels before a pull becomes
     * release-to-refresh. It also scales the header animation time.
     */
    private int headHeight = 0;
    private RelativeLayout footerLayout = null;
    private ProgressBar footerProgress = null;
    private TextView footerText = null;
    private int footerPadding = 0;
    private View headerView = null;
    private ViewGroup emptyContainer = null;
    private ImageView progressImage = null;
    private AnimationDrawable pullDownAnimation = null;
    private AnimationDrawable onceAnimation = null;
    private AnimationDrawable repeatAnimation = null;
    private AnimationDrawable fadeOutAnimation = null;
    private RotateAnimation rotateAnimation = null;
    private boolean usesRotateAnimation = false;
    /**
     * Number of frames in pullDownAnimation; the frame picked while pulling is clamped to
     * frameCount - 1.
     */
    private int frameCount = 0;
    /**
     * Total length of onceAnimation, summed frame by frame; the switch to the repeating animation
     * waits this long.
     */
    private int onceDuration = 0;
    private boolean pullTriggered = false;
    private boolean showPullRefreshAnimation = true;
    private int touchStartY = 0;
    private int firstVisibleItem = 0;
    private OnPullDownListener pullDownListener = null;
    private PauseOnScrollListener pauseScrollListener = null;
    private UpdateProgressListener progressListener = null;
    /**
     * Makes onPullTriggered fire once per pull. resetAfterDelay clears it again.
     */
    public boolean pullCallbackFired = false;
    /**
     * Pull distance, in pixels of half finger travel, before the pull-down frames begin to
     * advance.
     */
    private int refreshThreshold = 0;
    /**
     * Pixels of extra pull per pull-down frame beyond refreshThreshold.
     */
    private float pullFrameStep = 0.0f;
    private boolean refreshable = true;
    /**
     * Picks the footer text in onLoadMoreComplete; setShowFooter clears it.
     */
    Boolean noMoreData = false;
    private boolean footerAdded = false;
    private NewsFeedSkinManager skinManager = NewsFeedSkinManager.getInstance();
    private float lastTouchX;
    private float lastTouchY;
    private boolean pullEnabledAttr = true;
    /**
     * Every view passed to addHeaderView, kept so updateEmptyViewHeight can measure the headers.
     */
    private List<View> headerViews = new ArrayList();

    public interface OnPullDownListener {
        void onMore();

        void onRefresh();
    }

    public interface UpdateProgressListener {
        void onPullTriggered();
    }

    /**
     * Unlike the attribute constructors, this one calls init directly without reading XML
     * attributes. Only the application context is kept.
     */
    public ProfileListView(Context context) {
        super(context);
        this.appContext = null;
        this.pullEnabled = true;
        this.refreshRequested = false;
        this.loadingMore = false;
        this.canLoadMore = false;
        this.appContext = context.getApplicationContext();
        init(this.appContext);
    }

    /**
     * Used for XML inflation; readAttributes reads the attributes and then runs init.
     */
    public ProfileListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.appContext = null;
        this.pullEnabled = true;
        this.refreshRequested = false;
        this.loadingMore = false;
        this.canLoadMore = false;
        this.appContext = context.getApplicationContext();
        readAttributes(attrs, this.appContext);
    }

    public ProfileListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.appContext = null;
        this.pullEnabled = true;
        this.refreshRequested = false;
        this.loadingMore = false;
        this.canLoadMore = false;
        this.appContext = context.getApplicationContext();
        readAttributes(attrs, this.appContext);
    }

    /**
     * headHeight must be set before loadAnimations because the pull threshold and frame step are
     * computed from it. init ends in STATE_RESET with the footer hidden.
     */
    private void init(Context context) {
        setCacheColorHint(0);
        setFadingEdgeLength(0);
        setVerticalFadingEdgeEnabled(false);
        setHorizontalFadingEdgeEnabled(false);
        setScrollingCacheEnabled(false);
        // Default header height of 22 dp, converted to pixels by the density.
        this.headHeight = Methods.dpToPx(22);
        this.hiddenPadding = this.headHeight;
        loadAnimations();
        initFooter(context);
        this.state = STATE_RESET;
        // The PauseOnScrollListener is installed through super, not the override, so it stays the
        // list's real listener and later setOnScrollListener calls only feed it an external
        // listener.
        this.pauseScrollListener = new PauseOnScrollListener(false, true);
        super.setOnScrollListener(this.pauseScrollListener);
        this.skinManager.registerView(this);
    }

    /**
     * The TypedArray is recycled before init runs, so the only value kept is pullEnabledAttr.
     */
    private void readAttributes(AttributeSet attrs, Context context) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScrollOverListFooter);
        this.pullEnabledAttr = typedArray.getBoolean(1, true);
        typedArray.recycle();
        init(context);
    }

    /**
     * Counts the content rows on screen (footers excluded) and returns true when that count is
     * below the adapter's content total. For example, 22 items with 2 footers gives 20; first 0
     * and last 11 gives 11 - 2 + 1 - 0 = 10 visible, so it returns true.
     */
    private boolean isBottomReached() {
        int firstVisibleItemIndex = getFirstVisiblePosition();
        int contentItemCount = getLastVisiblePosition() - getFooterViewsCount();
        int currentCount = (contentItemCount + 1) - firstVisibleItemIndex;
        int itemCount = getCount() - getFooterViewsCount();
        return currentCount < itemCount;
    }

    /**
     * The empty container is added before the load-more footer, so it sits between the content
     * rows and that footer.
     */
    private void initFooter(Context context) {
        this.emptyContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pulldown_listview_emptyview, (ViewGroup) this, false);
        // Added as non-selectable with no data object, so clicks on the empty area do not reach
        // item click handling.
        addFooterView(this.emptyContainer, null, false);
        this.footerPadding = 0;
        this.footerLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.common_pulldown_footer, (ViewGroup) null);
        this.footerLayout.setBackgroundColor(NewsFeedSkinManager.getInstance().backgroundColor);
        NewsFeedSkinManager.getInstance().applySkin(this.footerLayout);
        this.footerText = (TextView) this.footerLayout.findViewById(R.id.pulldown_footer_text);
        this.footerProgress = (ProgressBar) this.footerLayout.findViewById(R.id.pulldown_footer_loading);
        // Clicking the footer loads the next page without the canLoadMore and isBottomReached
        // checks that checkLoadMore applies.
        this.footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loadingMore keeps repeated clicks from calling onMore twice until a completion
                // method clears it.
                if (!ProfileListView.this.loadingMore) {
                    ProfileListView.this.loadingMore = true;
                    ProfileListView.this.footerProgress.setVisibility(View.VISIBLE);
                    if (ProfileListView.this.pullDownListener != null) {
                        ProfileListView.this.pullDownListener.onMore();
                    }
                }
            }
        });
        addFooterView(this.footerLayout);
        // The footer starts hidden, and setHideFooter also turns load-more off.
        setHideFooter();
    }

    /**
     * Any failure here, such as a skin drawable that is not an AnimationDrawable, is caught and
     * printed. The fields after the failing step keep their defaults, so frameCount or
     * onceDuration can stay 0.
     */
    private void loadAnimations() {
        try {
            this.pullDownAnimation = (AnimationDrawable) this.skinManager.getDrawable("key_drawable_pull_down_anim");
            this.onceAnimation = (AnimationDrawable) this.skinManager.getDrawable("key_drawable_once_anim");
            this.repeatAnimation = (AnimationDrawable) this.skinManager.getDrawable("key_drawable_repeat_animation");
            this.fadeOutAnimation = (AnimationDrawable) this.skinManager.getDrawable("key_drawable_fade_out_animation");
            // A single-frame repeat animation is spun with a rotate animation instead
            if (this.repeatAnimation.getNumberOfFrames() == 1) {
                // When this branch runs, refreshing rotates the first repeat frame in
                // updateAnimationFrame, and reset and loading-more cancel the rotation instead of
                // stopping repeatAnimation.
                this.rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(this.appContext, R.anim.vc_0_0_1_newsfeed_loading_rotate);
                this.usesRotateAnimation = true;
            }
            this.frameCount = this.pullDownAnimation.getNumberOfFrames();
            // The threshold is 30% of headHeight, rounded. With headHeight 66 it is (int)(19.8 +
            // 0.5) = 20.
            this.refreshThreshold = (int) ((this.headHeight * 0.3f) + 0.5);
            // Spreads the frames after the first across the rest of the header height. With
            // headHeight 66, threshold 20 and 10 frames, each frame covers (66 - 20) / 9 ≈ 5.11
            // px.
            this.pullFrameStep = ((this.headHeight - this.refreshThreshold) * 1.0f) / (this.frameCount - 1);
            int onceCount = this.onceAnimation.getNumberOfFrames();
            this.onceDuration = 0;
            for (int i = 0; i < onceCount; i++) {
                this.onceDuration += this.onceAnimation.getDuration(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no empty view, the container is shrunk to 0x0. Otherwise the empty view gets the list
     * height left after the visible headers and the container padding, but never less than its own
     * natural height. onSizeChanged calls this again whenever the list is resized.
     */
    public void updateEmptyViewHeight() {
        int firstHeaderHeight;
        View emptyView = this.emptyContainer.getChildAt(0);
        if (emptyView == null) {
            AbsListView.LayoutParams lp = (AbsListView.LayoutParams) this.emptyContainer.getLayoutParams();
            // The 0x0 params are set only when they are missing or differ, so repeated calls do
            // not trigger another layout.
            if (lp == null || lp.width != 0 || lp.height != 0) {
                this.emptyContainer.setLayoutParams(new AbsListView.LayoutParams(0, 0));
                return;
            }
            return;
        }
        // The child is detached while it is measured and given new params, then added back at the
        // end.
        this.emptyContainer.removeAllViews();
        // An AT_MOST spec with a very large size, so each header measures to its wrapped size.
        int w = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, Integer.MIN_VALUE);
        int headerHeight = 0;
        for (int i = 0; i < this.headerViews.size(); i++) {
            View header = this.headerViews.get(i);
            // GONE headers take no space and are left out of the sum.
            if (header.getVisibility() != View.GONE) {
                header.measure(w, w);
                headerHeight += header.getMeasuredHeight() + header.getPaddingTop() + header.getPaddingBottom();
            }
        }
        int containerHeight = getHeight();
        if (headerHeight < 0) {
            firstHeaderHeight = 0;
        } else {
            firstHeaderHeight = headerHeight;
        }
        // The empty view fills whatever height the headers leave free
        int minHeight = (containerHeight - this.emptyContainer.getPaddingTop()) - this.emptyContainer.getPaddingBottom();
        // Example: list height 1000, no container padding, headers 300 and empty view 200 gives
        // max(700, 200) = 700. With headers of 1200 the free space is -200, so the view keeps its
        // own 200.
        int minHeight2 = minHeight - firstHeaderHeight;
        int w2 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        emptyView.measure(w2, w2);
        int minHeight3 = Math.max(minHeight2, emptyView.getMeasuredHeight());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, minHeight3);
        // Keeps the empty content at the bottom of the space it is given.
        params.gravity = Gravity.BOTTOM;
        emptyView.setLayoutParams(params);
        this.emptyContainer.addView(emptyView);
    }

    /**
     * Turns a target state into header padding and progress-image frames. In REFRESHING and RESET
     * the state field is only committed by the finish action after the header animation, so until
     * then it keeps the earlier value.
     */
    private void applyState(final int state) {
        // Without a header set through setProfileHeader, no state changes, state field included.
        if (this.headerView == null) {
            return;
        }
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                this.state = state;
                if (this.showPullRefreshAnimation && this.progressImage != null) {
                    this.progressImage.setVisibility(View.VISIBLE);
                }
                if (this.progressImage != null) {
                    // Shows the last pull-down frame to mark that releasing now will refresh.
                    this.progressImage.setImageDrawable(this.pullDownAnimation.getFrame(this.frameCount - 1));
                    return;
                }
                return;
            case STATE_PULLING:
                this.state = state;
                if (this.showPullRefreshAnimation && this.progressImage != null) {
                    this.progressImage.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            // The header scrolls to padding 0 while the one-shot animation plays, then the
            // repeating animation takes over after onceDuration.
            case STATE_REFRESHING:
                if (this.showPullRefreshAnimation && this.progressImage != null) {
                    this.progressImage.setVisibility(View.VISIBLE);
                }
                if (this.progressImage != null) {
                    this.progressImage.setImageDrawable(this.onceAnimation);
                }
                // Stopping first makes start() replay the one-shot animation from its first frame
                // even if it ran before.
                this.onceAnimation.stop();
                this.onceAnimation.start();
                if (this.progressImage != null) {
                    this.progressImage.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ProfileListView.this.updateAnimationFrame(state);
                        }
                    }, this.onceDuration);
                }
                UpdateHeader updateHeader = new UpdateHeader();
                // Scrolls from the current padding to 0, so the header becomes fully visible
                // during the refresh.
                updateHeader.startScroll(this.headerView.getPaddingTop(), 0, STATE_REFRESHING);
                updateHeader.setFinishAction(new Runnable() {
                    @Override
                    public void run() {
                        ProfileListView.this.headerView.setPadding(0, 0, 0, 0);
                        ProfileListView.this.state = state;
                        // The flag is consumed here, so each request gives at most one onRefresh;
                        // if no listener is set, only the flag is cleared.
                        if (ProfileListView.this.refreshRequested) {
                            ProfileListView.this.refreshRequested = false;
                            if (ProfileListView.this.pullDownListener != null) {
                                ImageLoader.pullRefreshTriggered = true;
                                ProfileListView.this.pullDownListener.onRefresh();
                            }
                        }
                    }
                });
                this.headerView.post(updateHeader);
                return;
            // Collapses the header to -hiddenPadding and puts the first pull-down frame back when
            // the animation finishes.
            case STATE_RESET:
                if (this.showPullRefreshAnimation && this.progressImage != null) {
                    this.progressImage.setVisibility(View.VISIBLE);
                }
                if (this.usesRotateAnimation) {
                    this.rotateAnimation.cancel();
                    this.rotateAnimation.reset();
                }
                UpdateHeader updateHeader2 = new UpdateHeader();
                updateHeader2.startScroll(this.headerView.getPaddingTop(), -this.hiddenPadding, STATE_RESET);
                updateHeader2.setFinishAction(new Runnable() {
                    @Override
                    public void run() {
                        ProfileListView.this.state = state;
                        if (ProfileListView.this.fadeOutAnimation != null && ProfileListView.this.progressImage != null) {
                            ProfileListView.this.progressImage.setImageDrawable(ProfileListView.this.pullDownAnimation.getFrame(0));
                        }
                    }
                });
                // When fade-out frames exist and a refresh is ending, the first frame is not shown
                // now; UpdateHeader steps through the fade-out frames during the collapse instead.
                if (this.fadeOutAnimation == null || this.state != STATE_REFRESHING) {
                    if (this.progressImage != null) {
                        this.progressImage.setImageDrawable(this.pullDownAnimation.getFrame(0));
                        this.headerView.post(updateHeader2);
                        return;
                    }
                }
                this.headerView.post(updateHeader2);
                return;
            case STATE_DONE:
            default:
                return;
            // Used by showFinishedThenReset: hides the progress image, stops both spinners and
            // shows the header at padding 0 right away, with no animation.
            case STATE_LOADING_MORE:
                if (this.progressImage != null) {
                    this.progressImage.setVisibility(View.GONE);
                }
                if (this.usesRotateAnimation) {
                    this.rotateAnimation.cancel();
                    this.rotateAnimation.reset();
                } else {
                    this.repeatAnimation.stop();
                }
                if (this.progressImage != null) {
                    this.progressImage.setImageDrawable(null);
                }
                this.headerView.setPadding(0, 0, 0, 0);
                this.state = state;
                return;
            // Stores this state first so touch moves are ignored during the collapse to
            // REFRESHING, whose state stays pending until its animation ends.
            case STATE_AUTO_REFRESH:
                if (this.showPullRefreshAnimation && this.progressImage != null) {
                    this.progressImage.setVisibility(View.VISIBLE);
                }
                this.state = state;
                applyState(STATE_REFRESHING);
                return;
        }
    }

    /**
     * Returns the absolute distance along one axis since the last call (mode 1 horizontal, any
     * other value vertical) and stores the new raw position, so each move event is compared with
     * the one before.
     */
    private float computeDelta(MotionEvent ev, int mode) {
        float deltaX;
        float deltaY;
        if (mode == 1) {
            deltaX = ev.getRawX() - this.lastTouchX;
            this.lastTouchX = ev.getRawX();
            deltaY = deltaX;
        } else {
            deltaY = ev.getRawY() - this.lastTouchY;
            this.lastTouchY = ev.getRawY();
        }
        return Math.abs(deltaY);
    }

    /**
     * Acts only for REFRESHING. It shows the rotating first repeat frame or restarts the
     * frame-based repeat animation from its start.
     */
    private void updateAnimationFrame(int state) {
        if (state == STATE_REFRESHING) {
            if (this.usesRotateAnimation && this.progressImage != null) {
                this.progressImage.setImageDrawable(this.repeatAnimation.getFrame(0));
                this.progressImage.startAnimation(this.rotateAnimation);
            } else if (this.progressImage != null) {
                this.progressImage.setImageDrawable(this.repeatAnimation);
                this.repeatAnimation.stop();
                this.repeatAnimation.start();
            }
        }
    }

    /**
     * Moves the header's top padding from startHeight to endHeight with a decelerating curve,
     * reposting itself on the header each frame until the duration has passed.
     */
    private class UpdateHeader implements Runnable {
        Runnable finishAction;
        int targetState;
        long startTime = 0;
        boolean started = false;
        int duration;
        int startHeight = 0;
        int endHeight = 0;
        DecelerateInterpolator interpolator = new DecelerateInterpolator(1.0f);

        /**
         * Maps animation progress to a fade-out frame so the fade finishes halfway through. With 8
         * frames, progress 0.25 gives (int)(8 × 0.25 × 2) - 1 = 3, and any progress of 0.5 or more
         * gives the last frame, 7.
         */
        private void updateFrame(float v) {
            if (ProfileListView.this.fadeOutAnimation == null) {
                return;
            }
            int countMax = ProfileListView.this.fadeOutAnimation.getNumberOfFrames();
            if (countMax == 0) {
                return;
            }
            int index = (int) (countMax * v * 2.0f) - 1;
            int countMax2 = countMax - 1;
            if (index > countMax2) {
                index = countMax2;
            }
            if (index < 0) {
                index = 0;
            }
            if (ProfileListView.this.progressImage != null) {
                ProfileListView.this.progressImage.setImageDrawable(ProfileListView.this.fadeOutAnimation.getFrame(index));
            }
        }

        /**
         * Duration scales with distance, relative to headHeight. With headHeight 66, a move from 0
         * to -66 takes 66 × 500 / 66 = 500 ms, and a move from 33 to -66 would take 750 ms but is
         * capped at 500.
         */
        public void startScroll(int startHeight, int endHeight, int targetState) {
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            this.duration = (Math.abs(startHeight - endHeight) * ProfileListView.ANIMATION_DURATION) / ProfileListView.this.headHeight;
            this.duration = this.duration > ProfileListView.ANIMATION_DURATION ? ProfileListView.ANIMATION_DURATION : this.duration;
            this.targetState = targetState;
        }

        public void setFinishAction(Runnable action) {
            this.finishAction = action;
        }

        /**
         * The clock starts on the first run, not when the runnable is built, so time spent waiting
         * in the message queue does not shorten the animation.
         */
        @Override
        public void run() {
            if (!this.started) {
                this.startTime = System.currentTimeMillis();
                this.started = true;
            }
            long time = System.currentTimeMillis() - this.startTime;
            if (time < this.duration) {
                float interpolatedTime = this.interpolator.getInterpolation(((float) time) / this.duration);
                // Fade-out frames are only stepped while collapsing, and not when a loading-more
                // display has taken over.
                if (this.targetState == STATE_RESET && ProfileListView.this.state != STATE_LOADING_MORE) {
                    updateFrame(interpolatedTime);
                }
                // At zero progress the padding is left as it is.
                if (interpolatedTime != 0.0f) {
                    int targetHeight = this.startHeight - ((int) ((this.startHeight - this.endHeight) * interpolatedTime));
                    if (ProfileListView.this.maxHeight != -1 && targetHeight > ProfileListView.this.maxHeight) {
                        targetHeight = ProfileListView.this.maxHeight;
                    }
                    if (ProfileListView.this.headerView != null) {
                        ProfileListView.this.headerView.setPadding(0, targetHeight, 0, 0);
                    }
                }
                if (ProfileListView.this.headerView != null) {
                    ProfileListView.this.headerView.post(this);
                    return;
                }
                return;
            }
            // Snaps to the exact end value, which the integer steps may not have reached, then
            // posts the finish action on the list. If the header is gone, the reposting stops and
            // the finish action never runs.
            if (ProfileListView.this.headerView != null) {
                ProfileListView.this.headerView.setPadding(0, this.endHeight, 0, 0);
            }
            if (this.finishAction != null) {
                ProfileListView.this.post(this.finishAction);
            }
        }
    }

    /**
     * Waits 500 ms, then collapses the header and lets the next pull fire onPullTriggered again.
     * The wait is skipped when a loading-more display is active.
     */
    public void resetAfterDelay() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ProfileListView.this.state != STATE_LOADING_MORE) {
                    ProfileListView.this.reset();
                    ProfileListView.this.pullCallbackFired = false;
                }
            }
        }, 500L);
    }

    private void reset() {
        applyState(STATE_RESET);
    }

    /**
     * Posts to the view's queue, so it can be called from other threads. The text is handed on but
     * not shown.
     */
    public void showMessage(final String text) {
        post(new Runnable() {
            @Override
            public void run() {
                ProfileListView.this.showFinishedThenReset(text);
            }
        });
    }

    /**
     * Shows the header at padding 0 without the spinner for 2 seconds, then collapses it.
     */
    private void showFinishedThenReset(String text) {
        applyState(STATE_LOADING_MORE);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ProfileListView.this.applyState(STATE_RESET);
            }
        }, 2000L);
    }

    /**
     * Only clears the guard; unlike onLoadMoreComplete, it leaves the footer text and progress as
     * they are.
     */
    public void finishLoadingMore() {
        this.loadingMore = false;
    }

    /** Sets whether a next page is being loaded. */
    public void setLoading(boolean loading) {
        this.loadingMore = loading;
    }

    /** A refresh has finished: the header collapses (resetAfterDelay). */
    public void refreshComplete() {
        resetAfterDelay();
    }

    /**
     * Ignored while a refresh or loading-more display is active. The flag is set before applyState
     * so the finish action of the refresh animation sees it and calls onRefresh.
     */
    public void startAutoRefresh() {
        if (this.state != STATE_REFRESHING && this.state != STATE_LOADING_MORE) {
            // Jumps to the top so the header that is about to expand can be seen.
            setSelection(0);
            this.refreshRequested = true;
            applyState(STATE_AUTO_REFRESH);
        }
    }

    /**
     * Re-applies the rotating spinner when the view is attached mid-refresh.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.usesRotateAnimation) {
            updateAnimationFrame(this.state);
        }
    }

    /**
     * Reads the vertical drag at the top of the list: half the finger travel sets the header
     * padding and the pull-down frame, and crossing headHeight arms a refresh that starts on
     * release. With refreshable false every event goes straight to ListView.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!this.refreshable) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getAction();
        ev.getRawY();
        // Any pending long-press on a row is cancelled on every event, so pulling never opens a
        // long-press action.
        cancelLongPress();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The start point is only recorded when the first item is visible, so a pull
                // cannot begin in the middle of the list.
                if (this.firstVisibleItem == 0 && !this.touchStarted) {
                    this.touchStarted = true;
                    this.touchStartY = (int) ev.getY();
                }
                this.moved = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // While refreshing, lifting the finger leaves the header alone.
                if (this.state != STATE_REFRESHING && this.state != STATE_DONE) {
                    if (this.state == STATE_PULLING) {
                        applyState(STATE_RESET);
                    }
                    // A pull that had passed the threshold becomes a refresh. Setting
                    // refreshRequested after applyState still works because the finish action that
                    // reads it runs later from the queue.
                    if (this.state == STATE_RELEASE_TO_REFRESH) {
                        applyState(STATE_AUTO_REFRESH);
                        this.refreshRequested = true;
                    }
                }
                this.moved = false;
                this.touchStarted = false;
                this.pullTriggered = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The start point can also be taken here, so a scroll that reaches the top partway
                // through a gesture turns into a pull from that point.
                int touchY = (int) ev.getY();
                if (this.pullEnabled) {
                    if (!this.touchStarted && this.firstVisibleItem == 0) {
                        this.touchStarted = true;
                        this.touchStartY = touchY;
                    }
                    // Pull handling is skipped while a refresh, auto-refresh or loading-more
                    // display is under way, and when no pull has started.
                    if (this.state != STATE_REFRESHING && this.state != STATE_LOADING_MORE && this.state != STATE_AUTO_REFRESH && this.touchStarted && this.state != STATE_DONE) {
                        if (this.state == STATE_RELEASE_TO_REFRESH) {
                            // With headHeight 66, a finger travel of 100 gives 50 < 66, so an
                            // armed pull goes back to PULLING. Moving back above the start point
                            // collapses it.
                            if ((touchY - this.touchStartY) / 2 < this.headHeight && touchY - this.touchStartY > 0) {
                                applyState(STATE_PULLING);
                            } else if (touchY - this.touchStartY <= 0) {
                                this.state = STATE_RESET;
                                applyState(STATE_RESET);
                            }
                        }
                        if (this.state == STATE_PULLING) {
                            // Armed once half the finger travel reaches headHeight, meaning 132 px
                            // of travel when headHeight is 66.
                            if ((touchY - this.touchStartY) / 2 >= this.headHeight) {
                                this.pullTriggered = true;
                                applyState(STATE_RELEASE_TO_REFRESH);
                            } else if (touchY - this.touchStartY <= 0) {
                                this.state = STATE_RESET;
                                applyState(STATE_RESET);
                            }
                        }
                        // A fresh downward move from the reset state starts a new pull.
                        if (this.state == STATE_RESET && touchY - this.touchStartY > 0) {
                            applyState(STATE_PULLING);
                        }
                        if (this.state == STATE_PULLING) {
                            this.moved = true;
                            // The header starts hidden at -headHeight and reaches padding 0
                            // exactly when the pull reaches headHeight. With headHeight 66, a
                            // travel of 60 gives 30 - 66 = -36.
                            int targetPadding = ((touchY - this.touchStartY) / 2) + (this.headHeight * (-1));
                            if (this.maxHeight != -1 && targetPadding > this.maxHeight) {
                                targetPadding = this.maxHeight;
                            }
                            if (this.headerView != null) {
                                this.headerView.setPadding(0, targetPadding, 0, 0);
                            }
                            // Pick the pull-down frame matching the pulled distance
                            int pullDistance = (touchY - this.touchStartY) / 2;
                            if (pullDistance >= this.refreshThreshold) {
                                // With threshold 20, step 5.11 and 10 frames, a pull of 40 gives
                                // (int)(3.91 + 0.5) + 1 = 5. Frame 9, the last, comes at a pull of
                                // 59, which arms the refresh slightly before 66 is reached.
                                int frameIndex = ((int) (((pullDistance - this.refreshThreshold) / this.pullFrameStep) + 0.5f)) + 1;
                                if (frameIndex >= this.frameCount) {
                                    frameIndex = this.frameCount - 1;
                                }
                                if (frameIndex >= 0 && frameIndex < this.frameCount && this.progressImage != null) {
                                    this.progressImage.setImageDrawable(this.pullDownAnimation.getFrame(frameIndex));
                                }
                                if (frameIndex == this.frameCount - 1) {
                                    applyState(STATE_RELEASE_TO_REFRESH);
                                }
                            }
                            // ListView still gets the move while pulling, so the list keeps its
                            // normal scroll handling.
                            return super.onTouchEvent(ev);
                        } else if (this.state == STATE_RELEASE_TO_REFRESH) {
                            this.moved = true;
                            int targetPadding2 = ((touchY - this.touchStartY) / 2) - this.headHeight;
                            if (this.maxHeight != -1 && targetPadding2 > this.maxHeight) {
                                targetPadding2 = this.maxHeight;
                            }
                            // When maxHeight is -1, maxHeight / 2 is 0 in integer division, so the
                            // callback fires once the header padding reaches 0.
                            if (targetPadding2 >= this.maxHeight / 2 && this.progressListener != null && !this.pullCallbackFired) {
                                this.progressListener.onPullTriggered();
                                this.pullCallbackFired = true;
                            }
                            if (this.headerView != null) {
                                this.headerView.setPadding(0, targetPadding2, 0, 0);
                            }
                            // The move is consumed so the list does not scroll while an armed
                            // header is being dragged.
                            return true;
                        } else if (this.moved && this.state == STATE_RESET) {
                            super.onTouchEvent(ev);
                            return true;
                        }
                    }
                }
                // An empty list passes the move to ListView right away.
                if (getChildCount() == 0) {
                    return super.onTouchEvent(ev);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Goes through the three-argument override so the view is also recorded in headerViews.
     */
    @Override
    public void addHeaderView(View v) {
        addHeaderView(v, null, true);
    }

    /**
     * Also turns load-more off. The large negative top padding collapses the footer's space as
     * well.
     */
    public void setHideFooter() {
        this.footerLayout.setVisibility(View.GONE);
        this.footerText.setVisibility(View.INVISIBLE);
        this.footerProgress.setVisibility(View.GONE);
        setLoadMoreEnabled(false, 1);
        this.footerLayout.setPadding(0, -10000, 0, 0);
    }

    /**
     * Turns load-more on through setBottomPosition, so an adapter must already be set or this
     * throws a NullPointerException.
     */
    public void setShowFooter() {
        this.footerLayout.setVisibility(View.VISIBLE);
        this.footerText.setVisibility(View.VISIBLE);
        this.footerText.setText(this.appContext.getResources().getString(R.string.load_more_item_layout_1));
        this.footerProgress.setVisibility(View.GONE);
        setLoadMoreEnabled(true, 1);
        this.footerLayout.setPadding(this.footerPadding, this.footerPadding, this.footerPadding, this.footerPadding);
        this.noMoreData = false;
    }

    public void setProfileHeader(View header) {
        this.headerView = header;
    }

    public void setOnPullDownListener(OnPullDownListener listener) {
        this.pullDownListener = listener;
    }

    /**
     * Records each header for height measurement before adding it to the list.
     */
    @Override
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        this.headerViews.add(v);
        super.addHeaderView(v, data, isSelectable);
    }

    /**
     * Shows the first pull-down frame at once, so it relies on loadAnimations having loaded
     * pullDownAnimation.
     */
    public void setProgress(ImageView img) {
        this.progressImage = img;
        img.setImageDrawable(this.pullDownAnimation.getFrame(0));
    }

    public void attachEmptyView(View emptyView) {
        replaceEmptyView(emptyView);
    }

    /**
     * The new view takes the old one's layout params, keeping the height updateEmptyViewHeight
     * set. Notifying a BaseAdapter makes the list lay out again.
     */
    public void replaceEmptyView(View emptyView) {
        View oldEmptyView = this.emptyContainer.getChildAt(0);
        if (oldEmptyView != null) {
            ViewGroup.LayoutParams lp = oldEmptyView.getLayoutParams();
            if (lp != null) {
                emptyView.setLayoutParams(lp);
            }
        }
        this.emptyContainer.removeAllViews();
        this.emptyContainer.addView(emptyView);
        ListAdapter adapter = getAdapter();
        if (adapter != null && (adapter instanceof BaseAdapter)) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }

    /**
     * Only checks its inputs: a missing adapter throws NullPointerException and a negative
     * position throws IllegalArgumentException. No position is stored.
     */
    public void setBottomPosition(int position) {
        Objects.requireNonNull(getAdapter(), "You must set adapter before setBottonPosition!");
        if (position < 0) {
            throw new IllegalArgumentException("Bottom position must > 0");
        }
    }

    public void setMaxHeight(int newMaxHeight) {
        this.maxHeight = newMaxHeight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateEmptyViewHeight();
    }

    public void setEndHeight(int height) {
        this.hiddenPadding = height;
    }

    public void setUpdateProgress(UpdateProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * Before init, ListView's own constructor may call this while pauseScrollListener is still
     * null, so a wrapper is built around the listener. After init, the listener only replaces the
     * wrapper's external listener.
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        if (this.pauseScrollListener == null) {
            this.pauseScrollListener = new PauseOnScrollListener(true, true, l);
            super.setOnScrollListener(this.pauseScrollListener);
            return;
        }
        this.pauseScrollListener.setExternalListener(l);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Methods.log(null, "listview", "onScroll");
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Methods.log(null, "listview", "onScrollStateChanged");
    }

    /**
     * Lets ListView decide on interception only for moves that are more vertical than horizontal,
     * so child views keep horizontal drags.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Records the start point that computeDelta measures the first move from.
                this.lastTouchX = (int) ev.getRawX();
                this.lastTouchY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resets the last point to -1 when a gesture ends; the next down sets it again.
                this.lastTouchX = -1.0f;
                this.lastTouchY = -1.0f;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only intercept moves that are more vertical than horizontal
                if (computeDelta(ev, 2) > computeDelta(ev, 1)) {
                    return super.onInterceptTouchEvent(ev);
                }
                return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * A cancel with non-zero coordinates reports SCROLL_STATE_IDLE to the external listener, so it
     * does not stay in a scrolling state.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!this.refreshable) {
            return super.dispatchTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_CANCEL && (ev.getX() != 0.0f || ev.getY() != 0.0f)) {
            if (this.pauseScrollListener != null && this.pauseScrollListener.getExternalListener() != null) {
                this.pauseScrollListener.getExternalListener().onScrollStateChanged(this, OnScrollListener.SCROLL_STATE_IDLE);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }

    /**
     * Returns the live list, so changes made by callers affect header measurement.
     */
    public List<View> getHeaderViewList() {
        return this.headerViews;
    }

    public void setFooterViewBackground(int color) {
        if (this.footerLayout != null) {
            this.footerLayout.setBackgroundColor(color);
        }
    }

    /**
     * Turning load-more off resets the footer text and hides its spinner. Turning it on needs an
     * adapter and a non-negative offset, otherwise an exception is thrown before canLoadMore
     * changes.
     */
    public void setLoadMoreEnabled(boolean enabled, int bottomOffset) {
        if (!enabled) {
            this.footerText.setText(this.appContext.getResources().getString(R.string.load_more_item_layout_1));
            this.footerProgress.setVisibility(View.GONE);
        } else {
            setBottomPosition(bottomOffset);
        }
        this.canLoadMore = enabled;
    }

    /**
     * Posted to the view's queue so it can be called from a worker thread. It clears the guard and
     * shows either the no-more text or the load-more text based on noMoreData.
     */
    public void onLoadMoreComplete() {
        post(new Runnable() {
            @Override
            public void run() {
                ProfileListView.this.loadingMore = false;
                ProfileListView.this.footerText.setVisibility(View.VISIBLE);
                if (ProfileListView.this.noMoreData.booleanValue()) {
                    ProfileListView.this.footerText.setText(ProfileListView.this.appContext.getResources().getString(R.string.load_no_more_comments_item_layout_1));
                } else {
                    ProfileListView.this.footerText.setText(ProfileListView.this.appContext.getResources().getString(R.string.load_more_item_layout_1));
                }
                ProfileListView.this.footerProgress.setVisibility(View.GONE);
            }
        });
    }

    /** 滚到底时由列表的滚动回调调用: 能加载更多且没在加载时开始加载下一页 */
    public void triggerLoadMore() {
        checkLoadMore(getScrollX());
    }

    public void setFirstItemIndex(int firstItemIndex) {
        this.firstVisibleItem = firstItemIndex;
    }

    /**
     * Starts a page load only when load-more is on, no load is running and isBottomReached holds.
     * It returns whether onMore was triggered, and leaves loadingMore set until a completion
     * method clears it.
     */
    public boolean checkLoadMore(int scrollX) {
        if (this.canLoadMore && !this.loadingMore && isBottomReached()) {
            this.loadingMore = true;
            this.footerProgress.setVisibility(View.VISIBLE);
            if (this.pullDownListener != null) {
                this.pullDownListener.onMore();
            }
            return true;
        }
        return false;
    }

    /**
     * Changes only headHeight; refreshThreshold and pullFrameStep keep the values loadAnimations
     * computed from the old height.
     */
    public void setHeadContentHeight(int newHeadHeight) {
        this.headHeight = newHeadHeight;
    }

    /**
     * Turning this off hides the image now. Later state changes stop making it visible again,
     * except the zero padding that LOADING_MORE applies.
     */
    public void setShowPullRefreshAnimation(boolean showPullRefreshAnimation) {
        this.showPullRefreshAnimation = showPullRefreshAnimation;
        if (!showPullRefreshAnimation && this.progressImage != null) {
            this.progressImage.setVisibility(View.GONE);
        }
    }
}
