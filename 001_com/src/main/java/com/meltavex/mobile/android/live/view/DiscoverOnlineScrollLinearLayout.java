/*
 * A vertical layout that puts a collapsible banner and a pull-to-refresh header above a ViewPager
 * of lists. Touch handling chooses, per drag, whether the layout itself scrolls between 0 and
 * mTopViewHeight (scrollTo, with OverScroller flings) or the header moves by changing its top
 * padding. currentState is shared by the touch handlers, by scrollTo (which derives DONE,
 * PREPARE_HANGING or NAV_HANGING from the scroll position) and by changeHeaderViewByState, which
 * swaps header frames and posts UpdateSuccessAnimationRunnable to animate the padding. A release
 * past the threshold runs AUTO_FLING and then REFRESHING, which calls OnPullDownListener.onRefresh
 * when mCanRefleash is armed; refreshComplete later slides the header back to DONE.
 * onFinishInflate must find a ViewPager, and its adapter must be an RRFragmentAdapter so the
 * current page's list can be fetched.
 */
package com.meltavex.mobile.android.live.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.OverScroller;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.discover.DiscoverOnlineStarBaseSingleFragment;
import com.meltavex.mobile.android.newsfeed.NewsFeedSkinManager;
import com.meltavex.mobile.android.ui.base.fragment.RRFragmentAdapter;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;

import java.util.HashMap;

public class DiscoverOnlineScrollLinearLayout extends LinearLayout {

	public static final String TAG = "DiscoverOnlineScrollLinearLayout";

	/**
	 * States for both the refresh header and the banner scroll position; a single currentState
	 * holds one of them at a time.
	 */
	public static final int RELEASE_To_REFRESH = 0;
	public static final int PULL_To_REFRESH = 1;
	public static final int REFRESHING = 2;
	public static final int DONE = 3;
	public static final int LOADING = 4;
	public static final int ERROR = 5;
	public static final int AUTO_FLING = 6;
	public static final int NAV_HANGING = 7;
	public static final int PREPARE_HANGING = 8;

	/**
	 * Written by changeHeaderViewByState and its animation finish actions, directly by
	 * onTouchEvent, and by scrollTo from the scroll offset.
	 */
	private int currentState = DONE;

	/**
	 * Finger distance is divided by this before moving the header, e.g. a 200 px drag moves the
	 * header 100 px.
	 */
	private static final int RATIO = 2;

	/**
	 * Read from a dimension in initResources; the header is hidden at top padding
	 * -headContentHeight and fully shown at 0, and setAnimationPosition divides by it, so it must
	 * not be zero.
	 */
	private int headContentHeight;

	private ViewGroup headView;

	private ImageView mProgressView;
	private TextView mTipsText;
	private AnimationDrawable mPulldownDrawable;
	private AnimationDrawable mAutoFlingAnimDrawable;
	private AnimationDrawable mOnceAnimDrawable;

	private RotateAnimation mRotateAnim;

	private AnimationDrawable mFadeOutAnimDrawable;
    
	private AnimationDrawable mRepeatAnimDrawable;
	private OnPullDownListener onPullDownListener;

	private LayoutInflater inflater;

	/**
	 * Pull distance in pixels per pull-down frame, computed in initPullDownAnim.
	 */
	private float mAnimStepHeight;
	/**
	 * Pull distance at which pull-down frames start to advance; equal to headContentHeight.
	 */
	private int mAnimStartHeight;
	/**
	 * Sum of all once-animation frame durations; the repeat animation is started after this delay.
	 */
	private int mOnceAnimDuration;
	private int mPullDownFrameCount;
	/**
	 * True when the repeat drawable has a single frame; that frame is then spun with mRotateAnim
	 * instead of being played as a frame animation.
	 */
	private boolean mIsSimpleRepeat;
	private SharedPreferences correctThemeInfo;
	private String correctthemepackage;

	private NewsFeedSkinManager mSkinManager = NewsFeedSkinManager.getInstance();

	/**
	 * List of the page currently shown, refreshed by getCurrentScrollView and also cached per page
	 * in mCacheTopChildViews.
	 */
	private ListView mInnerScrollView;

	private View mTop;
	private View mNav;
	/**
	 * Largest allowed scrollY, set in onMeasure to the banner's measured height, or 0 when
	 * isNoBanner is set.
	 */
	private int mTopViewHeight;

	/**
	 * Set once a drag has moved the header; cleared on down and up so a later drag in DONE still
	 * consumes moves.
	 */
	private boolean mIsOnInterceptTouchEvent;
	
	//是否可以更新
	public boolean mCanRefleash = false;
	
	/**
	 * When true, onMeasure leaves the ViewPager height alone.
	 */
	public boolean isGotoSearch= false;
	//是否没有顶部banner
	public boolean isNoBanner= false;

	/**
	 * Only this two-argument constructor exists, so the view must be built from XML;
	 * onFinishInflate then finds the banner, nav and pager.
	 */
	public DiscoverOnlineScrollLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		setOrientation(VERTICAL);
		// Order matters: initResources sets inflater and headContentHeight, which initHeaderView
		// uses, and initPullDownAnim needs headView and mProgressView to exist.
		initScrooler(context);
		initResources(context);
		initHeaderView();
		initPullDownAnim(context);
	}

	/**
	 * Applies a header state: some cases set currentState at once, REFRESHING sets it only when
	 * its slide ends, and DONE sets it when its slide ends; AUTO_FLING chains into REFRESHING
	 * through its finish action.
	 */
	private void changeHeaderViewByState(final int targetState) {

		switch (targetState) {
		case RELEASE_To_REFRESH:
			mTipsText.setVisibility(View.GONE);
			mProgressView.setVisibility(View.VISIBLE);
			// The last pull-down frame marks that releasing now will refresh.
			mProgressView.setImageDrawable(mPulldownDrawable.getFrame(mPullDownFrameCount - 1));
			currentState = targetState;
			break;
		case AUTO_FLING: {
			mTipsText.setVisibility(View.GONE);
			mProgressView.setVisibility(View.VISIBLE);
			currentState = targetState;
			UpdateSuccessAnimationRunnable runnable = new UpdateSuccessAnimationRunnable();
			// The header slides from its current padding to 0 within at most 800 ms; e.g. with
			// headContentHeight 100 and padding 50, the duration is 50 * 800 / 100 = 400 ms.
			runnable.setAnimationPosition(headView.getPaddingTop(), 0, AUTO_FLING, 800);
			runnable.setFinishAction(new Runnable() {
				@Override
				public void run() {
					changeHeaderViewByState(REFRESHING);
				}
			});
			headView.post(runnable);
			break;
		}
		case PULL_To_REFRESH:
			mTipsText.setVisibility(View.GONE);
			mProgressView.setVisibility(View.VISIBLE);
			currentState = targetState;
			break;
		case REFRESHING:
			mTipsText.setVisibility(View.GONE);
			mProgressView.setVisibility(View.VISIBLE);

			// The once animation plays first; after mOnceAnimDuration startRepeatAnim takes over
			// with the looping animation.
			mProgressView.setImageDrawable(mOnceAnimDrawable);
			mOnceAnimDrawable.stop();
			mOnceAnimDrawable.start();
			
			mProgressView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					startRepeatAnim(targetState);
				}
			}, mOnceAnimDuration);
			
			UpdateSuccessAnimationRunnable runnable = new UpdateSuccessAnimationRunnable();
			runnable.setAnimationPosition(headView.getPaddingTop(), 0, REFRESHING, 500);
			// The finish action pins padding at 0, records REFRESHING and fires onRefresh only if
			// mCanRefleash is set, clearing it first so one armed refresh gives one call.
			runnable.setFinishAction(new Runnable() {
				@Override
				public void run() {
					headView.setPadding(0, 0, 0, 0);
					currentState = targetState;
					if(mCanRefleash){
						mCanRefleash = false;
						if(onPullDownListener!=null)
							onPullDownListener.onRefresh();
					}

				}
			});
			headView.post(runnable);
			break;
		// DONE slides the header back up to -headContentHeight; currentState keeps its old value
		// until the slide ends.
		case DONE:
			mTipsText.setVisibility(View.GONE);
			mProgressView.setVisibility(View.VISIBLE);

			if (mIsSimpleRepeat) {
				mRotateAnim.cancel();
				mRotateAnim.reset();
			}

			UpdateSuccessAnimationRunnable updateSuccessRunnable;
			updateSuccessRunnable = new UpdateSuccessAnimationRunnable();
			updateSuccessRunnable.setAnimationPosition(headView.getPaddingTop(), -headContentHeight, DONE, 500);
			updateSuccessRunnable.setFinishAction(new Runnable(){
				@Override
				public void run() {
					currentState = targetState;
					if (mFadeOutAnimDrawable != null) {
						mProgressView.setImageDrawable(mPulldownDrawable.getFrame(0));
					}
				}
			});
			// This check runs before currentState changes, so fade-out frames play only when
			// leaving REFRESHING; otherwise the first pull-down frame is shown at once and the
			// slide runs without frames.
			if (mFadeOutAnimDrawable != null && currentState == REFRESHING) {
				headView.post(updateSuccessRunnable);
			} else {
				mProgressView.setImageDrawable(mPulldownDrawable.getFrame(0));
				headView.post(updateSuccessRunnable);
			}
			break;

		// ERROR stops any loading animation, shows the tips text and leaves the header fully open
		// at padding 0 rather than collapsing it.
		case ERROR:
			mProgressView.setVisibility(View.GONE);
			mTipsText.setVisibility(View.VISIBLE);
			if (mIsSimpleRepeat) {
				mRotateAnim.cancel();
				mRotateAnim.reset();
			} else {
				mRepeatAnimDrawable.stop();
			}
			mProgressView.setImageDrawable(null);
			headView.setPadding(0, 0, 0, 0);
			currentState = targetState;
			break;

		default:
		}
	}

	/**
	 * Makes mInnerScrollView the list of the current page: it reuses the cached view when it
	 * already matches, otherwise it asks the page's fragment and caches the answer; any adapter
	 * other than RRFragmentAdapter throws.
	 */
	private void getCurrentScrollView() {
		int pageIndex = mViewPager.getCurrentItem();
		View view = mCacheTopChildViews.get(pageIndex);
		// E.g. after swiping from page 0 to page 1 the cache has no entry for 1, so null differs
		// from the old list and the fragment is asked.
		if (view != mInnerScrollView || mInnerScrollView == null) {
			PagerAdapter adapter = mViewPager.getAdapter();
			if (adapter instanceof RRFragmentAdapter) {
				DiscoverOnlineStarBaseSingleFragment singleFragment
				= (DiscoverOnlineStarBaseSingleFragment) ((RRFragmentAdapter) adapter).getFragment(pageIndex);
				mInnerScrollView = singleFragment.getInnerScroolView();
				mCacheTopChildViews.put(pageIndex, mInnerScrollView);
			} else {
				throw new RuntimeException("PagerAdapter is must be RRFragmentAdapter");
			}
		}
	}

	/**
	 * Inflates the header, hides it above the top through negative top padding, and adds it as
	 * child 0 so it sits above the banner.
	 */
	private void initHeaderView() {
		headView = (ViewGroup) inflater.inflate(R.layout.vc_0_0_1_newsfeed_pull_down_head, null);
		mProgressView = (ImageView) headView.findViewById(R.id.vc_0_0_1_newsfeed_refresh_progress);
		mTipsText = (TextView) headView.findViewById(R.id.vc_0_0_1_newsfeed_tips);

		headView.setPadding(-100, -1 * headContentHeight, 0, 0);
		headView.invalidate();

		addView(headView, 0);

		// A fresh header starts collapsed with only the progress image in use.
		currentState = DONE;
		mTipsText.setVisibility(View.GONE);

	}

	/**
	 * Loads the five skin drawables and the header color; any exception is caught and printed,
	 * which leaves later fields at their previous values. Also rerun by onPullDownThemeChange.
	 */
	private void initPullDownAnim(Context context) {
		try {
			mPulldownDrawable = (AnimationDrawable) mSkinManager.getDrawable("key_drawable_pull_down_anim");
			mAutoFlingAnimDrawable = (AnimationDrawable) mSkinManager.getDrawable("key_drawable_auto_fling_anim");
			mOnceAnimDrawable = (AnimationDrawable) mSkinManager.getDrawable("key_drawable_once_anim");
			mRepeatAnimDrawable = (AnimationDrawable) mSkinManager.getDrawable("key_drawable_repeat_animation");
			mFadeOutAnimDrawable = (AnimationDrawable) mSkinManager.getDrawable("key_drawable_fade_out_animation");

			// 设置主题
			headView.setBackgroundColor(mSkinManager.refreshHeaderBgColor);

			// A one-frame repeat drawable cannot animate by itself, so a rotate animation is
			// loaded for it.
			if (mRepeatAnimDrawable.getNumberOfFrames() == 1) {
				mRotateAnim = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.vc_0_0_1_newsfeed_loading_rotate);
				mIsSimpleRepeat = true;
			}
			mProgressView.setImageDrawable(mPulldownDrawable.getFrame(0));

			// 下拉帧在头部高度的40%范围内依次切换
			mPullDownFrameCount = mPulldownDrawable.getNumberOfFrames();
			mAnimStartHeight = headContentHeight;
			// Frames change over 40% of the header height; e.g. headContentHeight 100 and 11
			// frames gives 100 * 2 / 5 / 10 = 4 px per frame.
			mAnimStepHeight = (float) mAnimStartHeight * 2 / 5 * 1 / (mPullDownFrameCount - 1);

			int numberOfFrames = mOnceAnimDrawable.getNumberOfFrames();
			mOnceAnimDuration = 0;
			// Adding every frame's duration gives the length of one pass, used as the delay before
			// the repeat animation.
			for (int i = 0; i < numberOfFrames; i++) {
				mOnceAnimDuration += mOnceAnimDrawable.getDuration(i);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the touch slop and fling velocity limits for this display, the inflater, and the
	 * header height in pixels.
	 */
	private void initResources(Context context) {
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mMaximumVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
		mMinimumVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
		inflater = LayoutInflater.from(context);
		headContentHeight = (int) getResources().getDimension(R.dimen.vc_0_0_1_newsfeed_refresh_head_height);
	}

	// ----------------------------------滚动相关代码
	private void initScrooler(Context context) {
		mScroller = new OverScroller(context);
	}

	/**
	 * Each frame of a fling moves the layout to the scroller's position; scrollTo clamps it to
	 * 0..mTopViewHeight and updates currentState.
	 */
	@Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            invalidate();
        }
    }
    
    /**
     * Flings vertically within 0..mTopViewHeight; onTouchEvent passes the negated finger velocity.
     */
    public void fling(int velocityY) {
        mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0,
                mTopViewHeight);
        invalidate();
    }

    /**
     * Resolves the banner, the nav bar and the content pager from the inflated children; a
     * non-ViewPager content view throws, since paging and list lookup depend on it.
     */
    @Override
    protected void onFinishInflate() {
    	super.onFinishInflate();
    	
    	mTop = findViewById(R.id.discover_onlinestar_pager_banner_layout);
		mNav = findViewById(R.id.discover_onlinestar_layout_top_filter);
		
		View childAt = findViewById(R.id.discover_onlinestar_layout_contentpager);
		if (childAt instanceof ViewPager) {
			mViewPager = (ViewPager)childAt;
		} else {
			throw new RuntimeException("discover_onlinestar_layout_contentpager show used by ViewPager !");
		}
    }
    
	private float mLastY;
	private float mLastX;

	// 这个变量用来标识之前的移动是滚动还是headview的移动
	private int movePosition = 0;

	/**
	 * Minimum finger travel, in pixels, before a move counts as a drag.
	 */
	private int mTouchSlop;
	private static final int AUTO_FLING_ANIMATION_DURATION = 800;
	private static final int UPDATE_SUCCESS_ANIMATION_DURATION = 500;

	/**
	 * Animates headView's top padding from mStartHeight to mEndHeight with a decelerating curve,
	 * reposting itself on headView until mDuration has passed, then sets the exact end padding and
	 * posts the finish action. Each animation uses a new instance, because mIsStart never resets.
	 */
	private class UpdateSuccessAnimationRunnable implements Runnable {
		DecelerateInterpolator mInterpolator;
		int mStartHeight;
		int mEndHeight;
		int mDuration;
		boolean mIsStart;
		long mStartTime;
		Runnable mFinishAction;
		int mTargetState;

		public UpdateSuccessAnimationRunnable() {
			mInterpolator = new DecelerateInterpolator(1f);
		}

		@Override
		public void run() {
			// The clock starts at the first run, not at creation, so time spent waiting in the
			// queue is not counted.
			if (!mIsStart) {
				mStartTime = System.currentTimeMillis();
				mIsStart = true;
			}

			long offsetTime = System.currentTimeMillis() - mStartTime;

			if (offsetTime < mDuration) {
				float percent = offsetTime / (float) mDuration;
				float interpolation = mInterpolator.getInterpolation(percent);

				// While collapsing to DONE, fade-out frames follow progress unless an error has
				// been shown meanwhile.
				if (mTargetState == DONE && currentState != ERROR) {
					this.setFadeOutDrawable(interpolation);
				}
				if (mTargetState == AUTO_FLING && currentState != ERROR) {
					// The theme preference is read on every frame; auto-fling frames are drawn
					// only when the stored theme name equals its default value.
					correctThemeInfo = RenrenApplication.getContext().getSharedPreferences("CorrectThemeSetting", Context.MODE_PRIVATE);
		            correctthemepackage = correctThemeInfo.getString("ThemeName", "com.meltavex.mobile.android");
		            if(correctthemepackage.equals("com.meltavex.mobile.android") ||correctthemepackage.equals("com.meltavex.mobile.android")) {
		            	this.setAutoFlingDrawable(interpolation);
		            }
                }

				// The first frame has interpolation 0, so the padding is kept at the start value
				// instead of being rewritten.
				if(interpolation!=0){
					// E.g. start -60, end 0, interpolation 0.5 gives -60 - (-60 * 0.5) = -30.
					headView.setPadding(0, mStartHeight - (int) ((mStartHeight - mEndHeight) * interpolation), 0, 0);
				}

				headView.post(this);
			} else {
				// Setting the end value here avoids stopping just short of it on the last
				// interpolated frame.
				headView.setPadding(0, mEndHeight, 0, 0);
				if (mFinishAction != null) {
					// Posted on the layout so the state change runs after this frame's padding is
					// applied.
					post(mFinishAction);
				}
			}
		}

		/**
		 * Maps progress to a frame as frames * interpolation * 2 - 1, clamped; e.g. 10 frames at
		 * 0.3 gives frame 5, and the last frame is reached by 0.5, so the sequence finishes in the
		 * first half.
		 */
		private void setAutoFlingDrawable(float interpolation) {
			if (mAutoFlingAnimDrawable ==  null) {
				return;
			}
			int numberOfFrames = mAutoFlingAnimDrawable.getNumberOfFrames();
			if (numberOfFrames == 0) {
				return;
			}
			int currentIndex = (int) (numberOfFrames * interpolation * 2) - 1;
			if (currentIndex > numberOfFrames - 1) {
				currentIndex = numberOfFrames - 1;
			}
			if (currentIndex < 0 ) {
				currentIndex = 0;
			}
			mProgressView.setImageDrawable(mAutoFlingAnimDrawable.getFrame(currentIndex));
		}
		
		/**
		 * Same mapping as the auto-fling frames, over the fade-out drawable.
		 */
		private void setFadeOutDrawable(float interpolation) {
			if (mFadeOutAnimDrawable == null) {
				return;
			}
			int numberOfFrames = mFadeOutAnimDrawable.getNumberOfFrames();
			if (numberOfFrames == 0) {
				return;
			}
			int currentIndex = (int) (numberOfFrames * interpolation * 2) - 1;
			if (currentIndex > numberOfFrames - 1) {
				currentIndex = numberOfFrames - 1;
			}
			if (currentIndex < 0 ) {
				currentIndex = 0;
			}
			mProgressView.setImageDrawable(mFadeOutAnimDrawable.getFrame(currentIndex));
		}

		/**
		 * Scales the duration by the distance, capped at the given maximum; e.g. headContentHeight
		 * 100 and a 20 px trip at 500 gives 100 ms, and equal heights give 0, so the first run
		 * jumps straight to the end.
		 */
		public void setAnimationPosition(int startHeight, int endHeight,
				int targetState, int duration) {
			mStartHeight = startHeight;
			mEndHeight = endHeight;
			mDuration = Math.abs(startHeight - endHeight) * duration
					/ headContentHeight;
			mDuration = mDuration > duration ? duration : mDuration;
			mTargetState = targetState;
		}

		public void setFinishAction(Runnable r) {
			mFinishAction = r;
		}
	}

	// 用来缓存各页面当前的列表view
	private HashMap<Integer, View> mCacheTopChildViews = new HashMap<Integer, View>();
	/**
	 * Drives flings of the whole layout; stopped on ACTION_DOWN and ACTION_CANCEL.
	 */
	private OverScroller mScroller;
	/**
	 * Obtained lazily, on interception or the first onTouchEvent, and recycled and nulled on up or
	 * cancel.
	 */
	private VelocityTracker mVelocityTracker;

	private int mMaximumVelocity;

	private int mMinimumVelocity;
	private ViewPager mViewPager;

	// 回到顶部并自动触发刷新
    public void update2RefreshStatus() {
    	// Works only from DONE or a banner-scroll state: it moves the list to row 0, arms
    	// mCanRefleash, scrolls the layout to the top and opens the header, which leads to
    	// REFRESHING and one onRefresh.
    	if (currentState == DONE || currentState == PREPARE_HANGING || currentState == NAV_HANGING) {

    		if (mInnerScrollView != null) {
    			mInnerScrollView.setSelection(0);
    		}
    		mCanRefleash = true;
            // scrollTo derives currentState from the offset before scrolling; the AUTO_FLING call
            // that follows replaces it anyway.
            scrollTo(0, 0);
            changeHeaderViewByState(AUTO_FLING);
        }
    }

	// ----------------------------------------------------------------------
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	// Takes over a drag only when it is mostly vertical, beyond the slop, and the current
    	// page's list is a ScrollOverListView already at its top, unless the nav is pinned and the
    	// finger moves up.
    	Methods.logInfo("onTouchEvent DiscoverOnlineScrollLinearLayout", "onInterceptTouchEvent");
    	
    	int action = ev.getAction();
        final float y = ev.getY();
        final float x = ev.getX();

        switch (action) {
        case MotionEvent.ACTION_DOWN: {
            mLastY = y;
            mLastX = x;
            break;
        }
        case MotionEvent.ACTION_MOVE: {
            float dy = y - mLastY;
            float dx = x - mLastX;
            // Horizontal or small moves pass to the ViewPager and lists.
            if (Math.abs(dy) > Math.abs(dx) && Math.abs(dy) > mTouchSlop) {
            	// 如果scrollview可滚动不拦截
            	getCurrentScrollView();
            	
            	if (!(mInnerScrollView instanceof ScrollOverListView)) {
            		break;
            	}
            	
            	// A list not at its top keeps the drag so it can scroll its own rows.
            	if (isScroolOverViewTop() == false) {
        			break;
        		}
            	
            	// 导航悬停时向上推动不拦截
            	if (!(currentState == NAV_HANGING && dy < 0)) {
            		// The tracker starts with the intercepted move so the velocity on release
            		// includes it.
            		initVelocityTrackerIfNotExists();
            		mVelocityTracker.addMovement(ev);

            		// Resetting mLastY makes onTouchEvent measure dy from the point of
            		// interception.
            		mLastY = y;

            		Methods.logInfo("onTouchEvent DiscoverOnlineScrollLinearLayout", "拦截了");
            		return true;
            	}
            	
            }
            break;
        }

        case MotionEvent.ACTION_UP: {
            recycleVelocityTracker();
            break;
        }
        case MotionEvent.ACTION_CANCEL: {
        	recycleVelocityTracker();
        	break;
        }
        }
        // When this method does not claim the event, LinearLayout's own interception result is
        // returned.
        boolean onInterceptTouchEvent = super.onInterceptTouchEvent(ev);
		Methods.logInfo("onTouchEvent DiscoverOnlineScrollLinearLayout onInterceptTouchEvent result", "" + onInterceptTouchEvent);
        return onInterceptTouchEvent;
    }
    
    /**
     * True only when the current page's view is a ListView whose child at the index given by the
     * first visible position exists and has its top edge at 0.
     */
    private boolean isScroolOverViewTop() {
    	getCurrentScrollView();
    	
    	if (mInnerScrollView instanceof ListView) {
    		ListView listView = mInnerScrollView;
    		int pos = listView.getFirstVisiblePosition();
        	View childAt = listView.getChildAt(pos);
        	if (childAt != null && childAt.getTop() == 0) {
        		return true;
        	}
    	}
    	
    	return false;
    }

	private void initVelocityTrackerIfNotExists() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }
    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Handles drags this layout owns: it scrolls the layout when the banner is pinned or
     * part-shown, or when the finger pushes up from DONE; otherwise it pulls the header and
     * updates frames. On release it either flings or settles the header.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	Methods.logInfo("onTouchEvent DiscoverOnlineScrollLinearLayout onTouchEvent", " 11111");
    	
    	cancelLongPress();
		initVelocityTrackerIfNotExists();
        mVelocityTracker.addMovement(event);
        
        final int action = event.getAction();
        final float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // A new touch stops a running fling so the content stays under the finger.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mIsOnInterceptTouchEvent = false;
                mLastY = y;
                // Claiming ACTION_DOWN ensures the rest of the gesture is delivered here.
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                float dy = y - mLastY;
                
                Log.e("TAG", "dy = " + dy + " , y = " + y + " , mLastY = " + mLastY);
                
                /** 导航悬停时下拉、半隐藏状态、或完全展开时上推，由本布局滚动 */
                if ((dy > 0 && currentState == NAV_HANGING && mTopViewHeight != 0) || currentState == PREPARE_HANGING || (currentState == DONE && dy < 0)  ) {
                	// 头部view不完全隐藏时，当前的滑动事件完全由当前的ViewGroup来处理
                	if (Math.abs(dy) > mTouchSlop) {
                		// Marks this gesture as a layout scroll, so ACTION_UP flings instead of
                		// settling the header.
                		movePosition = 1;
	                    // Dragging up (dy < 0) increases scrollY and hides the banner; scrollBy
	                    // goes through the clamping scrollTo.
	                    scrollBy(0, (int) -dy);
	                    
	                    // scrollBy may just have changed currentState to NAV_HANGING; the same
	                    // event is then re-dispatched as a down so the children start a fresh
	                    // gesture from here.
	                    if (currentState == NAV_HANGING && dy < 0) {
	                    	event.setAction(MotionEvent.ACTION_DOWN);
	                    	dispatchTouchEvent(event);
						}
					} else {
						// mLastY is kept, so small steps add up until they pass the touch slop.
						break;
					}
                } else if (currentState == DONE || (currentState == NAV_HANGING && mTopViewHeight == 0 && dy > 0)
            			|| currentState == RELEASE_To_REFRESH || currentState == PULL_To_REFRESH || currentState == DONE
            			|| (currentState == NAV_HANGING && mTopViewHeight == 0)) {
            		
                	// Marks this gesture as a header pull for ACTION_UP.
                	movePosition = 2;
    				
                	// In these branches mLastY still holds the start of the pull, so y - mLastY is
                	// the total drag; e.g. headContentHeight 100 and a 250 px drag gives 125,
                	// which reaches RELEASE_To_REFRESH.
                	if (currentState == RELEASE_To_REFRESH) {
    					float move_range = (y - mLastY) / RATIO;
                		if (move_range < headContentHeight && y - mLastY > 0) {
                			currentState = PULL_To_REFRESH;
                			changeHeaderViewByState(PULL_To_REFRESH);
                		} else if (y - mLastY <= 0) {
                			currentState = DONE;
                			changeHeaderViewByState(DONE);
                		}
                    }
                    if (currentState == PULL_To_REFRESH) {
                        float move_range = (y - mLastY) / RATIO;
                        if (move_range >= headContentHeight) {
                            currentState = RELEASE_To_REFRESH;
                            changeHeaderViewByState(RELEASE_To_REFRESH);
                        } else if (y - mLastY <= 0) {
                        	currentState = DONE;
                            changeHeaderViewByState(DONE);
                        }
                    }
					// Any downward move from DONE, or from the top of a layout without a banner,
					// starts a pull.
					if ((currentState == DONE || (currentState == NAV_HANGING && mTopViewHeight == 0))
							&& y - mLastY > 0) {
						currentState = PULL_To_REFRESH;
						changeHeaderViewByState(PULL_To_REFRESH);
					}

                    if (currentState == PULL_To_REFRESH || currentState == RELEASE_To_REFRESH) {
                    	mIsOnInterceptTouchEvent = true;
	                    // E.g. headContentHeight 100 and a 120 px drag gives top padding -100 + 60
	                    // = -40.
	                    headView.setPadding(0, -1 * headContentHeight + (int) (y - mLastY) / RATIO, 0, 0);
	                    int newY = (int) (y - mLastY) / RATIO;
	                    
	                    // With step 4 and 11 frames, newY 110 gives frame (10 / 4) + 1 = 3, and
	                    // newY 140 gives 11, clamped to the last frame 10, which also switches to
	                    // RELEASE_To_REFRESH.
	                    if (newY >= mAnimStartHeight) {
							int percent = (int) ((newY - mAnimStartHeight) / mAnimStepHeight) + 1;
							percent = percent >= mPullDownFrameCount ? mPullDownFrameCount - 1 : percent;
							mProgressView.setImageDrawable(mPulldownDrawable.getFrame(percent));
							
							if (percent == mPullDownFrameCount - 1) {
								changeHeaderViewByState(RELEASE_To_REFRESH);
							}
						}
	                    // Returning here skips the mLastY update, so the pull keeps being measured
	                    // from where it began.
	                    return super.onTouchEvent(event);

                    } else if (currentState == RELEASE_To_REFRESH) {
                    	mIsOnInterceptTouchEvent = true;
	                        headView.setPadding(0, (int) (y - mLastY) / RATIO- headContentHeight, 0, 0);
	                        return true;
	                } else if (mIsOnInterceptTouchEvent && currentState == DONE) {
	                	// 这个分支是让当前的头部是done状态并且还在拖动listview时，不让branch去执行
						return true;
					}
                }
                // Only the layout-scroll path and moves below the slop reach here, so later steps
                // are measured from this point.
                mLastY = y;
            	break;
            }
            case MotionEvent.ACTION_UP:
            	if (movePosition == 1) {
                	// Velocity in pixels per second, capped at the system maximum.
                	mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int initialVelocity = (int) mVelocityTracker.getYVelocity();
                    if (Math.abs(initialVelocity) > mMinimumVelocity) {
                        // Negated because an upward finger fling (negative velocity) has to raise
                        // scrollY.
                        fling(-initialVelocity);
                    }
				} else if(movePosition == 2){
					if (currentState != REFRESHING && 
							currentState != LOADING && 
							currentState != PREPARE_HANGING && 
							currentState != NAV_HANGING) {
						
						// A pull released before the threshold collapses the header without
						// refreshing.
						if (currentState == PULL_To_REFRESH) {
							changeHeaderViewByState(DONE);
						}
						
						if (currentState == RELEASE_To_REFRESH) {
							changeHeaderViewByState(AUTO_FLING);
							// The flag is set after AUTO_FLING starts, but it is read only by the
							// REFRESHING finish action, which runs after the AUTO_FLING slide has
							// ended.
							mCanRefleash = true;
						}
					}
				}
            	recycleVelocityTracker();
            	mIsOnInterceptTouchEvent = false;
            	break;
            case MotionEvent.ACTION_CANCEL:
            	// A cancelled gesture drops the tracker and stops any fling, leaving the header as
            	// it is.
            	recycleVelocityTracker();
            	if (!mScroller.isFinished()) {
            		mScroller.abortAnimation();
            	}
            	break;
        }

        return super.onTouchEvent(event);
    }

	/**
	 * Sets currentState from the offset before the move (the top gives NAV_HANGING, between gives
	 * PREPARE_HANGING, 0 gives DONE) and clamps y; e.g. with mTopViewHeight 300, 350 becomes 300
	 * and -20 becomes 0.
	 */
	@Override
	public void scrollTo(int x, int y) {
		Methods.logInfo("currentState", " " + currentState);
		// This check comes first, so with no banner (mTopViewHeight 0) offset 0 counts as
		// NAV_HANGING; onTouchEvent treats that case like DONE.
		if(getScrollY() == mTopViewHeight){
			currentState = NAV_HANGING;
		}else if(getScrollY() > 0 && getScrollY() < mTopViewHeight){
			currentState = PREPARE_HANGING;
		}else if(getScrollY() == 0){
			currentState = DONE;
		}
		if (y < 0) {
		    y = 0;
		}
		if (y > mTopViewHeight) {
		    y = mTopViewHeight;
		}
		// Skipping an unchanged offset avoids a redundant scroll and its callbacks.
		if (y != getScrollY()) {
		    super.scrollTo(x, y);
		}
	}

	/**
	 * Sizes the pager to the layout height minus the nav bar, so nav and pager fill the view once
	 * the banner is scrolled away, and records the banner height as the scroll limit.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (!isGotoSearch) {
			// The height is set after super.onMeasure has measured the children, so it applies on
			// a later measure pass.
			mViewPager.getLayoutParams().height = getMeasuredHeight() - mNav.getMeasuredHeight();
		}
		if (isNoBanner) {
			mTopViewHeight = 0;
		} else {
			mTopViewHeight = mTop.getMeasuredHeight();
		}
	}

	// ----------------------------------------------------------------------
    public void setOnPullDownListener(OnPullDownListener listener) {
        // A null listener is allowed; onRefresh is then skipped.
        onPullDownListener = listener;
     
    }
    /**
     * Reloads the skin drawables and header color and recomputes frame counts and steps after a
     * theme change; any exception is printed and ignored.
     */
    public void onPullDownThemeChange(){
    	try {
    		initPullDownAnim(getContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    
    /**
     * onRefresh runs on the UI thread, from a runnable posted on this layout.
     */
    public interface OnPullDownListener {
        /**
         * 下拉刷新的动作
         */
        public void onRefresh();
    }
    
    /**
     * Collapses the header 500 ms after the caller's refresh ends, unless an error is being shown.
     */
    public void refreshComplete() {
        postDelayed(new Runnable() {

            @Override
            public void run() {
                if (currentState != ERROR) {
                    onRefreshComplete();
                }
            }
        }, 500);
    }

	private void onRefreshComplete() {
        changeHeaderViewByState(DONE);
    }

	/**
	 * Runs only for REFRESHING: it spins the single repeat frame, or restarts the frame animation
	 * from its beginning.
	 */
	private void startRepeatAnim(int targetState) {
		if(targetState == REFRESHING){
			if (mIsSimpleRepeat) {
				mProgressView.setImageDrawable(mRepeatAnimDrawable.getFrame(0));
		
				mProgressView.startAnimation(mRotateAnim);
			} else {
				mProgressView.setImageDrawable(mRepeatAnimDrawable);
				mRepeatAnimDrawable.stop();
				mRepeatAnimDrawable.start();
			}
		}
	}

}
