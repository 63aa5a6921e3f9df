/*
 * Hides which Android scroller drives a fling. create picks a Scroller-backed proxy below API 9,
 * an OverScroller-backed one from 9 to 13, and a subclass of it from 14 on. Callers start a fling,
 * then poll computeScrollOffset each frame and read getCurrX and getCurrY while it returns true.
 * forceFinished stops the motion early.
 */
package com.meltavex.mobile.android.photo;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

/**
 * 通过选择性的代理Scroller或者OverScroller来处理滑屏操作。这里的OverScroller意思是可以在一定范围内溢出滑动。
 * API 9 之前使用Scroller，API 9 及以上使用OverScroller，API 14 及以上直接调用OverScroller中的computeScrollOffset()
 */
public abstract class ScrollerProxy {
	/**
	 * 创建一个{@link ScrollerProxy}代理Scroller或者OverScroller来处理滑屏操作
	 * @return {@link ScrollerProxy}
	 */
	public static ScrollerProxy create(Context context) {
		// The thresholds are checked against the running device's SDK level, so each proxy holds
		// one fixed implementation.
		final int SDK_INT = Build.VERSION.SDK_INT;
		if (SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			return new PreGingerScroller(context);
		} else if (SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return new GingerScroller(context);
		} else {
			return new IcsScroller(context);
		}
	}

	/**
	 * 根据以开始的速度以及x,y方向的最小值和最大值开始滑屏
	 * @param OverX x轴方向的溢出范围，若为0则不溢出
	 * @param OverY y轴方向的溢出范围，若为0则不溢出
	 */
	public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
			int maxY, int OverX, int OverY);

	/**
	 * 计算当前滑屏的位置
	 * @return 滑屏尚未结束时返回true
	 */
	public abstract boolean computeScrollOffset();

	/**
	 * 判断滑屏时x轴的坐标
	 * @return x轴坐标
	 */
	public abstract int getCurrX();

	/**
	 * 判断滑屏时y轴的坐标
	 * @return y轴坐标
	 */
	public abstract int getCurrY();

	/**
	 * 停止这次动画
	 */
	public abstract void forceFinished(boolean finished);

	/**
	 * 判断当前滑屏是否结束
	 */
	public abstract boolean isFinished();

	/**
	 * Same as GingerScroller, except that computeScrollOffset goes straight to the OverScroller
	 * with no pending-fling step.
	 */
	@TargetApi(14)
	private static class IcsScroller extends GingerScroller {

		public IcsScroller(Context context) {
			super(context);
		}

		@Override
		public boolean computeScrollOffset() {
			return scroller.computeScrollOffset();
		}

	}

	@TargetApi(9)
	private static class GingerScroller extends ScrollerProxy {
		protected OverScroller scroller;
		private boolean pendingFling = false;

		public GingerScroller(Context context) {
			scroller = new OverScroller(context);
		}

		@Override
		public boolean computeScrollOffset() {
			if (pendingFling) {
				scroller.computeScrollOffset();
				pendingFling = false;
			}
			return scroller.computeScrollOffset();
		}

		@Override
		public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY,
				int OverX, int OverY) {
			// OverX and OverY pass through as the overscroll range, so the motion may run past the
			// min and max bounds by that much before settling back.
			scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, OverX, OverY);
		}

		@Override
		public void forceFinished(boolean finished) {
			scroller.forceFinished(finished);
		}

		@Override
		public int getCurrX() {
			return scroller.getCurrX();
		}

		@Override
		public int getCurrY() {
			return scroller.getCurrY();
		}

		@Override
		public boolean isFinished() {
			return scroller.isFinished();
		}
	}

	/**
	 * Backed by the plain Scroller, which has no overscroll range.
	 */
	@SuppressWarnings("deprecation")
	private static class PreGingerScroller extends ScrollerProxy {

		private Scroller scroller;

		public PreGingerScroller(Context context) {
			scroller = new Scroller(context);
		}

		@Override
		public boolean computeScrollOffset() {
			return scroller.computeScrollOffset();
		}

		@Override
		public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY,
				int OverX, int OverY) {
			// OverX and OverY are dropped, so with this scroller a fling stays within the min and
			// max bounds.
			scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
		}

		@Override
		public void forceFinished(boolean finished) {
			scroller.forceFinished(finished);
		}

		@Override
		public int getCurrX() {
			return scroller.getCurrX();
		}

		@Override
		public int getCurrY() {
			return scroller.getCurrY();
		}

		@Override
		public boolean isFinished() {
			return scroller.isFinished();
		}
	}
}
