/*
 * Reports taps on a TextView's left, top, right and bottom compound drawables. On ACTION_DOWN,
 * onTouchEvent tests the touch point against a hit rectangle for each drawable and records the
 * results in the touched flags. The view registers itself as its own click listener, so when the
 * platform turns the gesture into a click, onClick first reports the recorded drawables to
 * DrawableClickListener and then forwards to the user's listener. setCompoundDrawables keeps its
 * own copies of the drawables for the hit tests, and setOnClickListener stores the user listener
 * instead of replacing the internal one.
 */
package com.meltavex.mobile.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

/**
 * 1、增强Textview，加入回调，监听左，上，右，下的点击事件<br>
 * 2、可设置是否对每个Drawable的点击都做响应（默认都响应）<br>
 * 3、Drawable的点击响应范围在原大小外再增加  touchSlopX, touchSlopY范围（为０）
 * 4、可设置是否总是响应OnClickListener事件（即使点击区域在drawable上），默认总是响应
 * 5、TextView单击时，先响应回调DrawableClickListener，再调用OnClickListener
 */
public class CompoundDrawablesTextView extends BorderTextView implements
		View.OnClickListener {

	public interface DrawableClickListener {
		public static enum DrawablePosition {  LEFT, TOP, RIGHT, BOTTOM  };
		public void onDrawableClick(DrawablePosition target);
	}
	
	private boolean touchedLeft;
	private boolean touchedTop;
	private boolean touchedRight;
	private boolean touchedBottom;
	private DrawableClickListener drawableClickListener;
	private OnClickListener clickListener;
	/**
	 * When false, only the first touched drawable in the order left, top, right, bottom is
	 * reported.
	 */
	private boolean allDrawableTouchedResponse = true;
	/**
	 * When false, the user click listener runs only for taps that hit no drawable.
	 */
	private boolean alwaysClick = true;
	/**
	 * Extra pixels added on each side of every hit rectangle, horizontally and vertically.
	 */
	private int touchSlopX = 0;
	private int touchSlopY = 0;
	
	private Drawable drawableLeft;
	private Drawable drawableTop;
	private Drawable drawableRight;
	private Drawable drawableBottom;
	
	public CompoundDrawablesTextView(Context context) {
		super(context, null);
		init();
	}

	public CompoundDrawablesTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CompoundDrawablesTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		// Registers directly with the superclass, bypassing the override below, so clicks reach
		// onClick for drawable dispatch.
		super.setOnClickListener(this);
	}

	private void resetTouchState() {
		touchedLeft = false;
		touchedTop = false;
		touchedRight = false;
		touchedBottom = false;
	}

	private boolean isBottomTouched(MotionEvent event) {
		if (drawableBottom == null) {
			return false;
		}
		Rect rect;
		int drawableHeight = drawableBottom.getIntrinsicHeight();
		int drawableWidth = drawableBottom.getIntrinsicWidth();
		int l = drawableLeft == null ? 0 : drawableLeft.getIntrinsicWidth();
		int r = drawableRight == null ? 0 : drawableRight.getIntrinsicWidth();
		// centerX 为 drawable中心的横坐标
		double centerX = (getWidth() + l - r) * 0.5;
		double halfWidth = drawableWidth * 0.5;
		rect = new Rect((int) (centerX - halfWidth - touchSlopX),
				getHeight() - getCompoundDrawablePadding() - drawableHeight - touchSlopY,
				(int) (centerX + halfWidth + touchSlopX),
				getHeight() - getCompoundDrawablePadding() + touchSlopY);
		return rect.contains((int) event.getX(), (int) event.getY());
	}

	private boolean isLeftTouched(MotionEvent event) {
		if (drawableLeft == null) {
			return false;
		}
		Rect rect;
		int drawableHeight = drawableLeft.getIntrinsicHeight();
		int drawableWidth = drawableLeft.getIntrinsicWidth();
		int t = drawableTop == null ? 0 : drawableTop.getIntrinsicHeight();
		int b = drawableBottom == null ? 0 : drawableBottom.getIntrinsicHeight();
		// centerY 为 drawable中心的纵坐标
		double centerY = (getHeight() + t - b) * 0.5;
		double halfHeight = drawableHeight * 0.5;
		rect = new Rect(getCompoundDrawablePadding() - touchSlopX, (int) (centerY - halfHeight - touchSlopY),
				getCompoundDrawablePadding() + drawableWidth + touchSlopX,
				(int) (centerY + halfHeight + touchSlopY));
		return rect.contains((int) event.getX(), (int) event.getY());
	}

	private boolean isRightTouched(MotionEvent event) {
		if (drawableRight == null) {
			return false;
		}
		Rect rect;
		int drawableHeight = drawableRight.getIntrinsicHeight();
		int drawableWidth = drawableRight.getIntrinsicWidth();
		int t = drawableTop == null ? 0 : drawableTop.getIntrinsicHeight();
		int b = drawableBottom == null ? 0 : drawableBottom.getIntrinsicHeight();
		// centerY 为 drawable中心的纵坐标，右侧的响应范围向左和上下额外扩大
		double centerY = (getHeight() + t - b) * 0.5;
		// This box is larger than the others. It reaches an extra 15dp to the left, runs to the
		// view's right edge, and spans a full drawableHeight above and below centerY instead of
		// half.
		rect = new Rect(getWidth() - getCompoundDrawablePadding() - drawableWidth - touchSlopX - Methods.dpToPx(15),
				(int) (centerY - drawableHeight - touchSlopY), getWidth() + touchSlopX,
				(int) (centerY + drawableHeight + touchSlopY));
		
		return rect.contains((int) event.getX(), (int) event.getY());
	}

	private boolean isTopTouched(MotionEvent event) {
		if (drawableTop == null) {
			return false;
		}
		Rect rect;
		int drawableHeight = drawableTop.getIntrinsicHeight();
		int drawableWidth = drawableTop.getIntrinsicWidth();
		int l = drawableLeft == null ? 0 : drawableLeft.getIntrinsicWidth();
		int r = drawableRight == null ? 0 : drawableRight.getIntrinsicWidth();
		// centerX 为 drawable中心的横坐标
		double centerX = (getWidth() + l - r) * 0.5;
		double halfWidth = drawableWidth * 0.5;
		// The top box starts getCompoundDrawablePadding() below the top edge and is drawableHeight
		// tall.
		rect = new Rect((int) (centerX - halfWidth - touchSlopX), getCompoundDrawablePadding() - touchSlopY,
				(int) (centerX + halfWidth + touchSlopX),
				getCompoundDrawablePadding() + drawableHeight + touchSlopY);
		return rect.contains((int) event.getX(), (int) event.getY());
	}

	@Override
	protected void finalize() throws Throwable {
		drawableLeft = null;
		drawableTop = null;
		drawableRight = null;
		drawableBottom = null;
		super.finalize();
	}
	
	@Override
	public void onClick(View v) {
		if (drawableClickListener != null) {
			if (touchedLeft) {
				drawableClickListener.onDrawableClick(DrawableClickListener.DrawablePosition.LEFT);
			}
			// Trace with allDrawableTouchedResponse false. If left is touched, LEFT fires and flag
			// turns false, suppressing top, right and bottom. If only top and right are touched,
			// TOP fires and flag is false before RIGHT. When the field is true, flag stays true
			// and every touched drawable fires.
			boolean flag = allDrawableTouchedResponse || !touchedLeft;
			if (flag && touchedTop) {
				drawableClickListener.onDrawableClick(DrawableClickListener.DrawablePosition.TOP);
			}
			flag = allDrawableTouchedResponse || (flag && !touchedTop);
			if (flag && touchedRight) {
				drawableClickListener.onDrawableClick(DrawableClickListener.DrawablePosition.RIGHT);
			}
			flag = allDrawableTouchedResponse || (flag && !touchedRight);
			if (flag && touchedBottom) {
				drawableClickListener.onDrawableClick(DrawableClickListener.DrawablePosition.BOTTOM);
			}
		}
		
		// With alwaysClick false the user listener runs only when no flag is set, so a tap on a
		// drawable fires just the drawable callback.
		if (clickListener != null && (alwaysClick || !touchedLeft && !touchedTop && !touchedRight && !touchedBottom)) {
			clickListener.onClick(v);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Flags are reset on each press so that a tap inherits nothing from the previous
			// gesture. Without a drawable listener they stay false, so every tap counts as a plain
			// click.
			resetTouchState();
			// 仅在设置了Drawable点击回调时才检测各Drawable是否被按下
			if (drawableClickListener != null) {
				touchedLeft = isLeftTouched(event);
				touchedTop = isTopTouched(event);
				touchedRight = isRightTouched(event);
				touchedBottom = isBottomTouched(event);
			}
		}
		// The superclass still processes every event, and that is what later produces the click
		// delivered to onClick.
		return super.onTouchEvent(event);
	}
	
	
	public void setAllDrawableTouchedResponse(
			boolean isAllDrawableTouchedResponse) {
		this.allDrawableTouchedResponse = isAllDrawableTouchedResponse;
	}
	
	public void setAlwaysClick(boolean isAlwaysClick) {
		this.alwaysClick = isAlwaysClick;
	}

	@Override
	public void setCompoundDrawables(Drawable left, Drawable top,
			Drawable right, Drawable bottom) {
		this.drawableLeft = left;
		this.drawableTop = top;
		this.drawableRight = right;
		this.drawableBottom = bottom;
		// Copies are kept because the hit tests read them; passing the drawables on to super keeps
		// them drawn.
		super.setCompoundDrawables(left, top, right, bottom);
	}

	public void setDrawableClickListener(DrawableClickListener drawableClickListener) {
		this.drawableClickListener = drawableClickListener;
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// 就点击事件而言此类只处理Drawable的点击事件
		// 被点击后首先由本类处理，然后再调用用户实现的点击事件处理
		// 故， 内部实现的点击事件一定不能为空
		this.clickListener = l;
	}
}
