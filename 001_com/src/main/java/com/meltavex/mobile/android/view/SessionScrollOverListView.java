/*
 * A ListView with a pull-down header that is hidden by giving it a top padding of minus its own
 * height. onTouchEvent tracks a vertical drag that starts or continues while the first item is
 * visible, and moves the header's top padding by half the drag distance. It steps mCurrentState
 * through DONE, STATE_PULL, STATE_RELEASE, AUTO_FLING and STATE_REFRESHING. State changes that
 * need motion go through changeHeaderViewByState, which posts an UpdateSuccessAnimationRunnable.
 * That runnable reposts itself on the header until its time runs out, then posts a finish action
 * that updates mCurrentState.
 */
package com.meltavex.mobile.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.NewsFeedSkinManager;

public class SessionScrollOverListView extends ListView {
    /**
     * State codes stored in mCurrentState; DONE is the resting state with the header hidden.
     */
    private static final int AUTO_FLING = 4;
    private static final int DONE = 3;
    private static final int RATIO = 2;
    private static final int STATE_RELEASE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_REFRESHING = 2;
    /**
     * Upper bound in milliseconds for one header animation; shorter moves get a proportionally
     * shorter time.
     */
    private static final int UPDATE_SUCCESS_ANIMATION_DURATION = 700;
    /**
     * Header height in pixels; the hidden header sits at a top padding of its negative.
     */
    int headContentHeight;
    ViewGroup headView;
    private LayoutInflater inflater;
    private Context mContext;
    private long mLastUpdateTime;
    /**
     * Set once a drag begins while the first item is visible; startY is captured at the same
     * moment.
     */
    private boolean mIsPullTracking = false;
    private boolean mIsAnimating = false;
    /**
     * Pull distance, about 60% of the header height, before frames are counted; with a 100px
     * header this is 60.
     */
    private int mAnimStartHeight = 0;
    /**
     * Pull pixels per frame beyond mAnimStartHeight; with a 100px header and 10 frames it is 40/9,
     * about 4.44.
     */
    private float mAnimStepHeight = 0.0f;
    private int mPullDownFrameCount = 0;
    private AnimationDrawable mPulldownDrawable = null;
    private NewsFeedSkinManager mSkinManager = NewsFeedSkinManager.getInstance();
    private int startY = 0;
    /**
     * Volatile because it is also written by finish actions posted after an animation ends.
     */
    volatile int mCurrentState;

    /** Animates the header's top padding from one height to another. */
    private class UpdateSuccessAnimationRunnable implements Runnable {
        private int mDuration;
        private int mEndHeight;
        Runnable mFinishAction;
        private boolean mIsStart;
        private DecelerateInterpolator mInterpolator;
        private int mStartHeight;
        private long mStartTime;
        private int mTargetState;
        private SessionScrollOverListView mView;

        private UpdateSuccessAnimationRunnable(SessionScrollOverListView view) {
            this.mView = view;
            this.mInterpolator = new DecelerateInterpolator(1.0f);
        }

        /**
         * Duration is distance scaled against the header height, using integer math, then capped
         * at 700. With a 100px header, -20 to -100 gives 80*700/100 = 560ms, and 50 to -100 gives
         * 1050, capped to 700. A headContentHeight of zero throws ArithmeticException.
         */
        public final void setScrollRange(int startIndex, int endIndex, int state) {
            this.mStartHeight = startIndex;
            this.mEndHeight = endIndex;
            this.mDuration = (Math.abs(this.mStartHeight - this.mEndHeight) * SessionScrollOverListView.UPDATE_SUCCESS_ANIMATION_DURATION) / this.mView.headContentHeight;
            this.mDuration = this.mDuration > SessionScrollOverListView.UPDATE_SUCCESS_ANIMATION_DURATION ? SessionScrollOverListView.UPDATE_SUCCESS_ANIMATION_DURATION : this.mDuration;
        }

        public final void setFinishAction(Runnable action) {
            this.mFinishAction = action;
        }

        /**
         * The first call stamps the start time. Each later call maps elapsed time through the
         * decelerate curve, sets the padding and reposts itself on the header. Once the duration
         * has passed, it snaps to the end height and posts the finish action on the list. Example:
         * start 40, end -100, ratio 0.5 gives 40 - 70 = -30. With a duration of 0 it jumps
         * straight to the end.
         */
        @Override
        public void run() {
            if (!this.mIsStart) {
                this.mStartTime = System.currentTimeMillis();
                this.mIsStart = true;
            }
            long flag = System.currentTimeMillis() - this.mStartTime;
            if (flag < this.mDuration) {
                float ratio = this.mInterpolator.getInterpolation(((float) flag) / this.mDuration);
                // Ratio 0 means no time has elapsed yet and the padding is still at the start
                // height.
                if (ratio != 0.0f) {
                    this.mView.headView.setPadding(0, this.mStartHeight - ((int) ((this.mStartHeight - this.mEndHeight) * ratio)), 0, 0);
                }
                this.mView.headView.post(this);
                return;
            }
            this.mView.headView.setPadding(0, this.mEndHeight, 0, 0);
            if (this.mFinishAction != null) {
                this.mView.post(this.mFinishAction);
            }
        }
    }

    public SessionScrollOverListView(Context context) {
        super(context);
        this.mContext = context.getApplicationContext();
        init(this.mContext);
    }

    public SessionScrollOverListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context.getApplicationContext();
        initFromAttributes(attrs, this.mContext);
    }

    public SessionScrollOverListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context.getApplicationContext();
        initFromAttributes(attrs, this.mContext);
    }

    private void initFromAttributes(AttributeSet attrs, Context context) {
        context.obtainStyledAttributes(attrs, R.styleable.ScrollOverListFooter);
        init(context);
    }

    private void loadPullDownAnimation() {
        try {
            // If the skin drawable is missing or not an AnimationDrawable, the exception is
            // printed and the frame fields keep their previous values.
            this.mPulldownDrawable = (AnimationDrawable) this.mSkinManager.getDrawable("key_drawable_pull_down_anim");
            this.mPullDownFrameCount = this.mPulldownDrawable.getNumberOfFrames();
            this.mAnimStartHeight = (int) ((this.headContentHeight * 0.6f) + 0.5d);
            // With a frame count of 1 this is a float division by zero, giving Infinity rather
            // than throwing.
            this.mAnimStepHeight = ((this.headContentHeight - this.mAnimStartHeight) * 1.0f) / (this.mPullDownFrameCount - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * DONE leaves mCurrentState unchanged until the collapse animation to -headContentHeight
     * finishes. AUTO_FLING sets its state at once, animates the header to padding 0 (fully shown),
     * then re-enters here with STATE_REFRESHING. The other states are stored directly.
     */
    final void changeHeaderViewByState(final int state) {
        switch (state) {
            case DONE:
                UpdateSuccessAnimationRunnable animationRunable = new UpdateSuccessAnimationRunnable(this);
                animationRunable.setScrollRange(this.headView.getPaddingTop(), -this.headContentHeight, 3);
                animationRunable.setFinishAction(new Runnable() {
                    @Override
                    public void run() {
                        SessionScrollOverListView.this.mCurrentState = state;
                    }
                });
                this.headView.post(animationRunable);
                break;
            case STATE_RELEASE:
                this.mCurrentState = state;
                break;
            case STATE_PULL:
                this.mCurrentState = state;
                break;
            case STATE_REFRESHING:
                this.mCurrentState = state;
                break;
            case AUTO_FLING:
                this.mCurrentState = state;
                UpdateSuccessAnimationRunnable runnable = new UpdateSuccessAnimationRunnable(this);
                runnable.setScrollRange(this.headView.getPaddingTop(), 0, 4);
                runnable.setFinishAction(new Runnable() {
                    @Override
                    public void run() {
                        SessionScrollOverListView.this.changeHeaderViewByState(STATE_REFRESHING);
                    }
                });
                this.headView.post(runnable);
                break;
        }
    }

    private View getHeaderView() {
        return this.headView;
    }

    /**
     * The header is inflated and measured before the drawable math, because mAnimStartHeight
     * depends on headContentHeight.
     */
    private void init(Context context) {
        setCacheColorHint(0);
        setFadingEdgeLength(0);
        setVerticalFadingEdgeEnabled(false);
        setHorizontalFadingEdgeEnabled(false);
        setScrollingCacheEnabled(false);
        this.inflater = LayoutInflater.from(context);
        this.headView = (ViewGroup) this.inflater.inflate(R.layout.newsfeed_list_pull_down_view, null);
        Resources res = this.mContext.getResources();
        this.headContentHeight = res.getDimensionPixelSize(R.dimen.newsfeed_list_header_height);
        try {
            this.mPulldownDrawable = (AnimationDrawable) this.mSkinManager.getDrawable("key_drawable_pull_down_anim");
            this.mPullDownFrameCount = this.mPulldownDrawable.getNumberOfFrames();
            this.mAnimStartHeight = (int) ((this.headContentHeight * 0.6f) + 0.5d);
            this.mAnimStepHeight = ((this.headContentHeight - this.mAnimStartHeight) * 1.0f) / (this.mPullDownFrameCount - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The negative top padding hides the header until a pull reveals it.
        this.headView.setPadding(-100, this.headContentHeight * (-1), 0, 0);
        // Added as a non-selectable header so it occupies list position 0.
        addHeaderView(this.headView, null, false);
        this.mCurrentState = DONE;
        this.mSkinManager.registerView(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        ev.getRawY();
        // Any touch event cancels a pending long press on the list.
        cancelLongPress();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Pull tracking only starts when the list is scrolled to its first item.
                if (getFirstVisiblePosition() == 0 && !this.mIsPullTracking) {
                    this.mIsPullTracking = true;
                    this.startY = (int) ev.getY();
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A refresh in progress is not disturbed by lifting the finger. A short pull
                // collapses back to DONE, and a pull past the threshold animates open into
                // refreshing.
                if (this.mCurrentState != STATE_REFRESHING) {
                    if (this.mCurrentState == STATE_PULL) {
                        new StringBuilder("Up time ").append(System.currentTimeMillis());
                        changeHeaderViewByState(DONE);
                    }
                    if (this.mCurrentState == STATE_RELEASE) {
                        changeHeaderViewByState(AUTO_FLING);
                    }
                }
                this.mIsPullTracking = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int currentY = (int) ev.getY();
                // A drag that reaches the top mid-gesture starts tracking here, so the distance
                // counts from this point and not from the original ACTION_DOWN.
                if (!this.mIsPullTracking && getFirstVisiblePosition() == 0) {
                    this.mIsPullTracking = true;
                    this.startY = currentY;
                }
                // Moves are ignored while the AUTO_FLING animation runs.
                if (this.mCurrentState != AUTO_FLING && this.mIsPullTracking) {
                    if (this.mCurrentState == STATE_RELEASE) {
                        setSelection(0);
                        // Half the drag is compared with the full header height. With a 100px
                        // header, a 150px drag gives 75 < 100, which returns to STATE_PULL.
                        if ((currentY - this.startY) / 2 < this.headContentHeight && currentY - this.startY > 0) {
                            changeHeaderViewByState(STATE_PULL);
                        } else if (currentY - this.startY <= 0) {
                            this.mCurrentState = DONE;
                            changeHeaderViewByState(DONE);
                        }
                    }
                    if (this.mCurrentState == STATE_PULL) {
                        setSelection(0);
                        // Half the drag at or beyond half the header height switches to release.
                        // With a 100px header this happens at a 100px drag.
                        if ((currentY - this.startY) / 2 >= this.headContentHeight / 2) {
                            changeHeaderViewByState(STATE_RELEASE);
                        } else if (currentY - this.startY <= 0) {
                            this.mCurrentState = DONE;
                            changeHeaderViewByState(DONE);
                        }
                    }
                    // A downward drag from rest begins a pull.
                    if (this.mCurrentState == DONE && currentY - this.startY > 0) {
                        changeHeaderViewByState(STATE_PULL);
                    }
                    if (this.mCurrentState == STATE_PULL) {
                        // The header follows the finger at half speed. With a 100px header and an
                        // 80px drag, the padding is -100 + 40 = -60.
                        this.headView.setPadding(0, (this.headContentHeight * (-1)) + ((currentY - this.startY) / 2), 0, 0);
                        int imageStep = (currentY - this.startY) / 2;
                        if (imageStep >= this.mAnimStartHeight) {
                            // Frame index counted from mAnimStartHeight, rounded and offset by
                            // one. With 10 frames, start 60 and step 4.44, an imageStep of 70
                            // gives (10/4.44 + 0.5) = 2.75, so 2 + 1 = 3.
                            int imageIndex = ((int) (((imageStep - this.mAnimStartHeight) / this.mAnimStepHeight) + 0.5f)) + 1;
                            if (imageIndex >= this.mPullDownFrameCount) {
                                imageIndex = this.mPullDownFrameCount - 1;
                            }
                            // Last animation frame reached: header is pulled far enough to release
                            if (imageIndex == this.mPullDownFrameCount - 1) {
                                changeHeaderViewByState(STATE_RELEASE);
                            }
                        }
                        // While pulling, the event still reaches ListView so the normal touch
                        // handling continues.
                        return super.onTouchEvent(ev);
                    } else if (this.mCurrentState == STATE_RELEASE) {
                        this.headView.setPadding(0, ((currentY - this.startY) / 2) - this.headContentHeight, 0, 0);
                        // In release the event is consumed, so the list itself does not scroll
                        // while the header is stretched.
                        return true;
                    } else if (this.mCurrentState == STATE_REFRESHING && currentY - this.startY < 0) {
                        this.mCurrentState = DONE;
                        changeHeaderViewByState(DONE);
                        break;
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
