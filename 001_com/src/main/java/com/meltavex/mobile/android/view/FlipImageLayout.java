/*
 * A horizontal pager that lays its children side by side, each ITEM_WIDTH wide, and scrolls
 * between them by dragging and flinging, then settles on a whole page. Touches first pass through
 * onInterceptTouchEvent, which takes over the gesture once a horizontal move passes the touch
 * slop. onTouchEvent then feeds the GestureDetector, whose GestureListener scrolls the view
 * directly. On release it snaps to a page, and a fling steps one page. Every settle goes through
 * Flinger, which animates scrollX with a Scroller posted on the view, and then through
 * refreshPages, which recomputes the visible index range. State such as mCurrentIndex, mScrolling,
 * mIndexChanged and mFlipDirection is shared by the layout and both helper classes.
 */
package com.meltavex.mobile.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.Scroller;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.debugtools.DebugManager;
import com.meltavex.mobile.android.img.DefaultIconUtils;
import com.meltavex.mobile.android.img.ImageController;
import com.meltavex.mobile.android.img.ImageLoaderUtils;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class FlipImageLayout extends ViewGroup {
	/**
	 * Callback type for a finished flip; it is stored in mFlipListener.
	 */
	public interface OnFlipListener {
		void onFlipped();
	}

	/**
	 * 一页显示内容
	 */
	static final int ITEM_WIDTH = RenrenApplication.getContext()
			.getResources().getDimensionPixelSize(R.dimen.flip_item_width);
	/**
	 * Finger moved right (raw X grew): scroll back toward lower indices.
	 */
	private static final int DIRECTION_PREVIOUS = 1;

	/**
	 * Finger moved left or did not move in X: scroll toward higher indices.
	 */
	private static final int DIRECTION_NEXT = 2;

	/**
	 * 图片管理对象
	 */
	ImageController mImageController = ImageController.getInstance();

	/**
	 * Read once when the class loads, from the application context's resources, so every instance
	 * uses the same page width in pixels.
	 */
	private TextView mPageIndicator;

	/**
	 * 触动检测对象
	 */
	private GestureDetector mDetector;

	private Flinger mFlinger;

	private String[] mUrls;

	/**
	 * 存放图片组件
	 */
	private List<IconImageView> mImageViews = new ArrayList<IconImageView>();

	/**
	 * 记录最新一次滚动的方向
	 */
	int mFlipDirection;

	/**
	 * Holds DIRECTION_PREVIOUS or DIRECTION_NEXT, as set by the last onScroll or onFling.
	 */
	private boolean mAttached;

	/**
	 * 控件宽度
	 */
	int mWidth;
	private int mHeight;

	private int mCount;

	private int mItemHeight;

	/**
	 * True from the first onScroll of a drag until a snap starts an animation; onTouchEvent snaps
	 * on release only while it is set.
	 */
	boolean mScrolling = false;

	private boolean mDragging;

	/**
	 * 正在加载哪个索引的图片
	 */
	private List<Integer> mVisibleIndices = new ArrayList<Integer>();

	/**
	 * 滚动结束后停在此序号
	 */
	int mCurrentIndex = 0;

	private int mLastIndex;

	private int mLastScrollOffset;

	private int mPageOffset;

	private OnFlipListener mFlipListener;

	/**
	 * -1 in both is the "no previous point" marker that computeAxisDelta and the touch handlers
	 * rely on.
	 */
	private float mLastX, mLastY;

	/**
	 * 最大滚动序号
	 */
	int mMaxIndex;

	private boolean mFlipEnabled;

	private Object mDataSource;

	private int mPendingIndex;

	/**
	 * 是否从逻辑上来说展示了另外一张图片
	 */
	boolean mIndexChanged;

	/**
	 * 滚动开始时的横向位置
	 */
	int mScrollStartX;

	int mContentWidth;

	/**
	 * Signed horizontal movement summed during interception until it reaches the touch slop.
	 */
	float accumulatedDx;

	private int mImageType = 2;

	private boolean mInitialized = false;

	/**
	 * 此值实例化的时候被赋值
	 */
	private int mTouchSlop;

	Context mContext;

	private float mFlingVelocity;

	public FlipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The handler is static, so it is created only by the first instance and then shared by
		// all later ones.
		if (sHandler == null) {
			sHandler = new Handler(context.getMainLooper());
		}
		// The same layout is passed as both the state holder and the scroll target.
		mDetector = new GestureDetector(context, new GestureListener(this, this));
		mDetector.setIsLongpressEnabled(false);
		mFlinger = new Flinger(this, context, this);
		mContext = context;

		// 此值永远满足于getScaledTouchSlop()
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Returns the raw-coordinate change on X (axis 1) or Y (any other value) since the last call
	 * and stores the new point. If either stored coordinate is -1, it records both and returns 0.
	 * In onInterceptTouchEvent the Y call comes first, so on the first move after a reset both
	 * calls return 0.
	 */
	private float computeAxisDelta(MotionEvent ev, int axis) {
		if (mLastX == -1 || mLastY == -1) {
			mLastX = ev.getRawX();
			mLastY = ev.getRawY();
			return 0;
		}
		if (axis == 1) {
			float result = ev.getRawX() - mLastX;
			mLastX = ev.getRawX();
			return result;
		} else {
			float result = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			return result;
		}
	}

	/**
	 * 解析图片类型，并从缓存或网络获取图片
	 */
	private synchronized void loadVisibleImages() {
		for (int i : mVisibleIndices) {
			String identity = null;
			if (TextUtils.isEmpty(identity)) {
				continue;
			}
			IconImageView imageView = mImageViews.get(i);
			final ImageView.ScaleType scaleType = imageView.getScaleType();

			ImageLoaderUtils.CropType cropType = null;
			if (imageView.getScaleType().equals(ScaleType.MATRIX)) {
				cropType = ImageLoaderUtils.CropType.CROP_HEAD;
			}
			final String[] sources;
			if (identity.startsWith("http")) {
				List<String> freeSources = mImageController.getBackupUrls(identity);
				final int freeSize = freeSources == null ? 0 : freeSources.size();
				sources = new String[freeSize + 2];
				sources[0] = identity;
				sources[1] = mImageController.getMirrorUrl(identity);
				for (int j = 2; j <= freeSize; j++) {
					if (freeSources.size() <= j - 2) {
						break;
					}

					sources[j] = freeSources.get(j - 2);
				}
			} else {
				sources = new String[] { RecyclingUtils.Scheme.FILE.wrap(identity) };
			}

			LoadOptions options = new LoadOptions();
			options.animationForAsync = true;
			options.setRequestWebp(false);

			if (this.mImageType == 1) {
				options.defaultBitmap = DefaultIconUtils.getDefaultHeadBitmap();
				options.imageOnFail = R.drawable.head_failed;
			} else {
				options.imageOnFail = R.drawable.common_default_image_small;
				options.defaultBitmap = NewsfeedImageHelper.getInstance()
						.getDefaultBitmap();
			}
			if (ImageLoaderUtils.CropType.CROP_HEAD.equals(cropType)) {
				options.setSize(0, Variables.headImageSize);
			} else {
				options.setSize(0, 0);
			}
			if (cropType != null) {
				options.cropType = cropType;
			}
			imageView.loadImage(sources, options, new BaseImageLoadingListener() {
				private final ScaleType mScaleType = scaleType;
				private final FlipImageLayout mLayout = FlipImageLayout.this;

				@Override
				public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options,
						Drawable d, boolean loadFromCache) {
					Matrix m = null;
					if (mScaleType.equals(ScaleType.MATRIX)) {
						m = mLayout.mImageController.getCropMatrix(d.getIntrinsicWidth(),
								d.getIntrinsicHeight(), 0, 0);
					}
					if (m != null) {
						view.setImageMatrix(m);
					}
					super.onLoadingComplete(imageUri, view, options, d, loadFromCache);
				}

				@Override
				public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options,
						FailReason failReason) {
					view.setScaleType(ScaleType.CENTER_INSIDE);
					super.onLoadingFailed(imageUri, view, options, failReason);
					if (DebugManager.isDebugMode()) {
						Methods.showToast(FailReason.getDescription(mLayout.mContext,failReason),false);
					}
				}
			});
		}
	}

	/**
	 * 当stop 滚动后调用此方法
	 */
	private void snapToPage() {
		int sign = 1;
		int previousIndex = mCurrentIndex;
		// Rounds up: any leftover part of a page moves to the next index. Both direction branches
		// do the same thing. With ITEM_WIDTH 200 and scrollX 260, scrolledIndex is 1 and remain is
		// 60, so nextIndex becomes 2.
		int scrolledIndex = (getScrollX() - 0)
				/ (ITEM_WIDTH + 0);
		int remain = (getScrollX() - 0) % (ITEM_WIDTH + 0);
		int nextIndex = scrolledIndex;
		if (mFlipDirection == DIRECTION_NEXT) {
			if (remain > 0)
				nextIndex++;
		} else {
			if (remain > 0)
				nextIndex++;
		}
		if (nextIndex > mMaxIndex)
			nextIndex = mMaxIndex;
		if (nextIndex < 0)
			nextIndex = 0;
		int duration = (int) (Math.abs(getFractionalIndex() - nextIndex) / 0.0f);
		if (nextIndex > mMaxIndex)
			nextIndex = mMaxIndex;
		if (nextIndex < 0)
			nextIndex = 0;
		mCurrentIndex = nextIndex;
		int newX = sign * nextIndex * (ITEM_WIDTH + 0);
		int delta = newX - getScrollX();
		// If the view already sits exactly on the page, nothing is animated and refreshPages is
		// not called, but mIndexChanged is still updated.
		if (delta != 0) {
			smoothScrollTo(newX, duration);
			mScrolling = false;
			refreshPages();
		}
		if (previousIndex != mCurrentIndex) {
			mIndexChanged = true;
		}
	}

	/**
	 * 根据当前滚动位置计算的小数序号
	 */
	final float getFractionalIndex() {
		// Page position as a fraction. With ITEM_WIDTH 200 and scrollX 300 this gives 1.5, which
		// is then clamped to the range 0 to mMaxIndex.
		float index = (getScrollX() + 0) / (float) (ITEM_WIDTH + 0);
		if (index < 0.0f)
			index = 0.0f;

		if (index > mMaxIndex)
			index = mMaxIndex;

		return index;
	}

	/**
	 * 按滚动方向翻到相邻一页
	 */
	private void flipToAdjacentPage() {
		// Runs only when no snap in this gesture has already changed the page. It moves
		// mCurrentIndex by exactly one in mFlipDirection, clamped.
		if (!mIndexChanged) {
			int index = mFlipDirection == DIRECTION_NEXT ? 1 : -1;
			mCurrentIndex += index;
			if (mCurrentIndex < 0)
				mCurrentIndex = 0;
			if (mCurrentIndex > mMaxIndex)
				mCurrentIndex = mMaxIndex;
			smoothScrollTo(mCurrentIndex * (ITEM_WIDTH + 0),
					(int) (Math.abs(getFractionalIndex() - mCurrentIndex) / 0.0f));
			mScrolling = false;
			refreshPages();
		}
	}

	/**
	 * 根据当前滚动位置计算应停留的序号
	 */
	private int computeTargetIndex() {
		// Uses the same rounding-up rule as snapToPage, but only computes the index; it neither
		// scrolls nor changes state.
		int scrollX = getScrollX() - 0;
		int index = scrollX / (ITEM_WIDTH + 0);
		int remain = scrollX % (ITEM_WIDTH + 0);
		if (mFlipDirection == DIRECTION_NEXT) {
			if (remain > 0)
				index++;
		} else {
			if (remain > 0)
				index++;
		}
		if (index > mMaxIndex)
			index = mMaxIndex;
		return index < 0 ? 0 : index;
	}

	private void releaseResources() {

	}

	/**
	 * 除了正在显示的页面其他均recycle
	 */
	private synchronized void recycleOffscreenImages() {
		// Clears the drawable of every view outside mVisibleIndices, so it must run after
		// updateVisibleRange has rebuilt that list.
		int count = mImageViews.size();
		for (int i = 0; i < count; i++) {
			if (!mVisibleIndices.contains(i)) {
				mImageViews.get(i).setImageDrawable(null);
			}
		}
	}

	/**
	 * 当 index 变化时动态视图也要变化
	 */
	final synchronized void refreshPages() {
		// Order matters: the range is built first, then views outside it are cleared, then views
		// inside it are loaded.
		updateVisibleRange();
		recycleOffscreenImages();
		loadVisibleImages();
	}

	/**
	 * 计算需要加载的序号范围
	 */
	private synchronized void updateVisibleRange() {
		// Covers one view width to the left and two to the right of the current page. With
		// ITEM_WIDTH 200, mWidth 600 and index 3: leftPos is 600, right is 1800/200 = 9 and left
		// is 0/200 = 0. Both ends are clamped to mImageViews, and if that list is empty the range
		// ends up empty.
		int leftPos = mCurrentIndex * (ITEM_WIDTH + 0);
		int right = (leftPos + mWidth * 2) / (ITEM_WIDTH + 0);

		int left = (leftPos - mWidth) / (ITEM_WIDTH + 0);
		if (right > mImageViews.size() - 1) {
			right = mImageViews.size() - 1;
		}
		if (left < 0) {
			left = 0;
		}
		mVisibleIndices.clear();
		for (int currentIndex = left; currentIndex <= right; currentIndex++) {
			mVisibleIndices.add(currentIndex);
		}
	}

	final void smoothScrollTo(int x, int duration) {
		// Negative targets are animated to 0 instead.
		if (x < 0) {
			mFlinger.smoothScrollTo(0, duration);
		} else {
			mFlinger.smoothScrollTo(x, duration);
		}
	}

	/**
	 * Clamps item to the range 0 to mMaxIndex and stores it. If the view is already at that page,
	 * it returns before scrolling or refreshing.
	 */
	private void setCurrentItem(int item, int duration, boolean smooth) {
		if (item > mMaxIndex)
			item = mMaxIndex;
		if (item < 0)
			item = 0;
		mCurrentIndex = item;
		int newX = 1 * mCurrentIndex * (ITEM_WIDTH + 0);
		int delta = newX - getScrollX();
		if (delta == 0)
			return;
		smoothScrollTo(newX, duration);
		mScrolling = false;
		refreshPages();
	}

	private void scrollByDelta(int deltaX) {
		int newScrollX = getScrollX() + deltaX;
		// A step that would go past either end is dropped entirely rather than cut to the edge, so
		// the view can stop short of scrollX 0 or the last page.
		if (newScrollX < 0) {
		} else if (newScrollX > mMaxIndex * (ITEM_WIDTH + 0)) {
		} else {
			scrollBy(deltaX, 0);
		}
	}

	/**
	 * Moves by a signed number of pages from mCurrentIndex, clamps the result, animates there and
	 * refreshes. Unlike setCurrentItem, it refreshes even when the target equals the current
	 * scroll.
	 */
	private void moveByOffset(int index) {

		mCurrentIndex += index;
		if (mCurrentIndex < 0)
			mCurrentIndex = 0;
		if (mCurrentIndex > mMaxIndex)
			mCurrentIndex = mMaxIndex;
		int duration = (int) (Math.abs(getFractionalIndex() - mCurrentIndex) / 0.0f);
		smoothScrollTo(1 * mCurrentIndex * (ITEM_WIDTH + 0), duration);
		mScrolling = false;
		refreshPages();
	}

	private int getFlipSign(int direction) {
		return mFlipDirection == DIRECTION_NEXT ? 1 : -1;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = MotionEventCompat.getActionMasked(ev);

		switch (action) {
		// Forwards the down event to onTouchEvent so the GestureDetector sees the start of the
		// gesture. It returns false so children still receive the down.
		case MotionEvent.ACTION_DOWN: {
			mLastX = (int) ev.getRawX();
			mLastY = (int) ev.getRawY();
			FlipImageLayout.this.onTouchEvent(ev);
			return false;
		}

		case MotionEvent.ACTION_CANCEL:
		// Resets the interception state so the next gesture starts from the -1 markers and a zero
		// sum.
		case MotionEvent.ACTION_UP: {
			accumulatedDx = 0f;
			mDragging = false;
			mLastX = -1;
			mLastY = -1;
			return false;
		}

		case MotionEvent.ACTION_MOVE: {
			// Once dragging has been detected, every later move in the gesture is intercepted
			// without checking again.
			if (mDragging) {
				return true;
			}
			float dY = computeAxisDelta(ev, 2);
			float dX = computeAxisDelta(ev, 1);
			// Adds to the sum only while it is below the slop.
			if (accumulatedDx < mTouchSlop) {
				accumulatedDx += dX;
			}
			/* 关键条件 */
			if ((Math.abs(dY) < Math.abs(dX)) && (Math.abs(accumulatedDx) >= mTouchSlop)) {
				mDragging = true;
				return true;
			}

			break;
		}
		}

		return false;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = getChildCount();
		// Scroll extent is one page less than all children together: 4 children of width 200 give
		// 600. onFling and onScroll ignore input when this does not exceed the view width.
		mContentWidth = count * (ITEM_WIDTH + 0) - ITEM_WIDTH;
		int position = 0;
		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			// Each child gets its own ITEM_WIDTH slot and the full measured height from onMeasure.
			v.layout(position, 0, position + ITEM_WIDTH, mHeight);
			position += ITEM_WIDTH + 0;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		mWidth = getMeasuredWidth();
		mHeight = getMeasuredHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The snap runs before the event reaches the GestureDetector below, so on a fling release
		// onFling sees the mIndexChanged value this code just set.
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			// 必须这样判断一下
			if (mScrolling) {
				// Same rounding-up snap as snapToPage, with a start offset of 0.
				int scrollX = 0, sign = 1;

				int previousIndex = mCurrentIndex;
				int scrolledIndex = (getScrollX() - scrollX)
						/ (ITEM_WIDTH + 0);
				int remain = (getScrollX() - scrollX) % (ITEM_WIDTH + 0);
				int nextIndex = scrolledIndex;
				if (mFlipDirection == DIRECTION_NEXT) {
					if (remain > 0)
						nextIndex++;
				} else {
					if (remain > 0)
						nextIndex++;
				}
				if (nextIndex > mMaxIndex)
					nextIndex = mMaxIndex;
				if (nextIndex < 0)
					nextIndex = 0;
				int duration = (int) (Math.abs(getFractionalIndex() - nextIndex) / 0.0f);
				if (nextIndex > mMaxIndex)
					nextIndex = mMaxIndex;
				if (nextIndex < 0)
					nextIndex = 0;
				mCurrentIndex = nextIndex;
				int newX = scrollX + sign * nextIndex * (ITEM_WIDTH + 0);
				int delta = newX - getScrollX();
				if (delta != 0) {
					smoothScrollTo(newX, duration);
					mScrolling = false;
					refreshPages();
				}
				if (previousIndex != mCurrentIndex) {
					mIndexChanged = true;
				}
			}
			mDragging = false;
			mLastX = -1;
			mLastY = -1;
		}
		// Every event, the release included, is also passed to the detector, and its result is
		// returned.
		return mDetector.onTouchEvent(ev);
	}

	static class GestureListener implements GestureDetector.OnGestureListener {
		private FlipImageLayout mTarget;

		private FlipImageLayout mLayout;

		public GestureListener(FlipImageLayout layout, FlipImageLayout target) {
			mLayout = layout;
			mTarget = target;
		}

		/**
		 * Compares only the start and current raw X of the gesture, not the latest step.
		 */
		private static int getFlipDirection(MotionEvent e1, MotionEvent e2) {
			if (e2.getRawX() - e1.getRawX() > 0) {
				return DIRECTION_PREVIOUS;
			} else {
				return DIRECTION_NEXT;
			}
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		/**
		 * 两个MotionEvent 表示滑动的起止点并且动作记录的时满足条件的点
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Returning false when the content fits means a fling on a pager with nothing to
			// scroll does nothing.
			if (mLayout.mContentWidth <= mLayout.mWidth)
				return false;
			mLayout.mFlipDirection = getFlipDirection(e1, e2);
			if (!mLayout.mIndexChanged) {
				int index = 1 * (mLayout.mFlipDirection == DIRECTION_NEXT ? 1 : -1);
				mLayout.mCurrentIndex += index;
				if (mLayout.mCurrentIndex < 0)
					mLayout.mCurrentIndex = 0;
				if (mLayout.mCurrentIndex > mLayout.mMaxIndex)
					mLayout.mCurrentIndex = mLayout.mMaxIndex;
				mLayout.smoothScrollTo(1 * mLayout.mCurrentIndex * (ITEM_WIDTH + 0),
						(int) (Math.abs(mLayout.getFractionalIndex() - mLayout.mCurrentIndex) / 0.0f));
				mLayout.mScrolling = false;
				mLayout.refreshPages();
			}
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (mLayout.mContentWidth <= mLayout.mWidth)
				return true;

			// The first scroll event of a drag records the start position and clears mIndexChanged
			// for the new gesture.
			if (!mLayout.mScrolling) {
				mLayout.mScrollStartX = mLayout.getScrollX();
				mLayout.mIndexChanged = false;
			}

			mLayout.mFlipDirection = getFlipDirection(e1, e2);
			// 滚动开始时
			if (!mLayout.mScrolling) {
				distanceX += mLayout.accumulatedDx;
				mLayout.accumulatedDx = 0;
			}
			mLayout.mScrolling = true;

			// 移动
			int newScrollX = mTarget.getScrollX() + (int) distanceX;
			int maxScrollX = mTarget.mMaxIndex * (ITEM_WIDTH + 0);
			// 越左界
			if (newScrollX < 0) {
			} else if (newScrollX > maxScrollX) {// 越右界
			} else {
				mTarget.scrollBy((int) distanceX, 0);
			}
			return true;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

	}

	private static Handler sHandler;

	static class Flinger implements Runnable {

		private Scroller mScroller;

		private FlipImageLayout mLayout;

		private View mView;

		private int mLastScrollX;

		Flinger(FlipImageLayout layout, Context context, View view) {
			mLayout = layout;
			mScroller = new Scroller(context);
			mView = view;
		}

		/**
		 * Records the start X for delta tracking, starts the Scroller from the current scroll
		 * position and posts itself to run on the next frame.
		 */
		final void smoothScrollTo(int fx, int duration) {
			int dx = fx - mView.getScrollX();
			mLastScrollX = mView.getScrollX();
			mScroller.startScroll(mView.getScrollX(), 0, dx, 0, duration);
			mView.post(this);
		}

		@Override
		public void run() {
			// Once the Scroller is finished the runnable stops reposting, which ends the animation
			// loop.
			if (mScroller.isFinished()) {
				return;
			}

			boolean more = mScroller.computeScrollOffset();
			final int x = mScroller.getCurrX();
			// Applies only the change since the last frame through scrollBy, so mLastScrollX must
			// track the last applied position.
			int delta = x - mLastScrollX;
			if (delta != 0) {
				mView.scrollBy(delta, 0);
				mLastScrollX = x;
				mLayout.releaseResources();
			}
			// Reposts only while computeScrollOffset reports that the animation is still running.
			if (more) {
				mView.post(this);
			}
		}
	}
}
