/*
 * A transparent overlay with two draggable handles that mark the start and end of a clip range
 * across a strip. leftPos and rightPos hold the handles' centre x positions. Each handle's touch
 * listener moves it by the raw x change since the last event, keeps it inside the view, refuses
 * any move that would make the range shorter than two seconds, notifies cutInterface and redraws.
 * onDraw shades the strip outside the range up to shadowHeight, and on release each position is
 * copied to the PicFromVideoUtils singleton. setBtnsLeft places both handles from outside by
 * setting margins.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.shortvideo.pics.CutVideoUpdateUiInterface;
import com.meltavex.mobile.android.shortvideo.pics.PicFromVideoUtils;

public class DragView extends RelativeLayout {
	private Button leftButton;
	private Button rightButton;
	private RectF leftRect = null;
	private RectF rightRect = null;
	/**
	 * Paint starts as opaque black, so alpha 127 gives a roughly half-transparent black mask.
	 */
	private static final int MASK_ALPHA = 127;
	private Context mContext;

	private Paint paint;

	private int buttonWidth;
	private int buttonHeight;

	// 起始位置取按钮区域中间点
	int leftPos = 0;
	/**
	 * Centre x of the right handle, kept with leftPos as the range in pixels.
	 */
	int rightPos = 0;

	/**
	 * Set to the screen width, not a measured width; the left clamp and setBtnsLeft use it, while
	 * the right clamp uses getWidth().
	 */
	int viewWidth = 0;
	private int screenHeight;
	int shadowHeight = 0;
	boolean dragging = false;
	int leftDownX;
	int rightDownX;
	/**
	 * Total clip length; the move check scales it by the selected share of the track.
	 */
	double maxTime;
	CutVideoUpdateUiInterface cutInterface;

	public DragView(Context context) {
		super(context);
		init(context);
	}

	public DragView(Context context, AttributeSet attrs) {

		super(context, attrs);
		init(context);

	}

	public DragView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// 设初始背景色
		setBackgroundColor(0);
		leftButton = new Button(getContext());
		rightButton = new Button(getContext());

		LayoutParams leftParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		this.addView(leftButton, leftParams);

		LayoutParams rightParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		this.addView(rightButton, rightParams);

		leftRect = new RectF();
		rightRect = new RectF();

		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAlpha(MASK_ALPHA);

		viewWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		// Measured once with unspecified specs at construction, before setButtonImage assigns any
		// background.
		leftButton.measure(w, h);
		buttonWidth = leftButton.getMeasuredWidth();
		buttonHeight = leftButton.getMeasuredHeight();
		// Example: buttonWidth 60 on a 1080-pixel screen gives leftPos 29 and rightPos 1080 - 31 =
		// 1049.
		leftPos = buttonWidth / 2 - 1;
		rightPos = viewWidth - (buttonWidth / 2 + 1);

		/**
		 * 左侧按钮拖动，实现滑动功能
		 */
		leftButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					leftDownX = (int) event.getRawX();
					dragging = false;
					break;
				case MotionEvent.ACTION_MOVE: {
					// Moves in the top shadowHeight pixels of the handle, measured by its own y,
					// are ignored.
					if (event.getY() < shadowHeight) {
						break;
					}
					// leftDownX is reset after each applied move, so deltaX is the change since
					// the last accepted event.
					int deltaX = (int) event.getRawX() - leftDownX;
					int currPos = leftPos + deltaX;
					double duration = rightPos - currPos;
					// Track length in pixels that maps to maxTime.
					double totalDuration = viewWidth - getButtonWidth() + 2;
					// result reduces to maxTime * duration / totalDuration: with maxTime 10 and
					// track 1022, a span of 204 pixels gives about 1.996, so the move is refused.
					double timeLength = maxTime * 1000;
					double result = timeLength * duration / totalDuration
							/ 100.00 / 10.0;

					// 按两秒算
					if (result < 2.00) {
						if (dragging == false) {
							dragging = true;
						}
						break;
					}

					// Shifts the view by deltaX, then clamps it so the whole handle stays within 0
					// to viewWidth.
					int left = v.getLeft() + deltaX;
					int right = v.getRight() + deltaX;
					// 拖到一定的位置后
					if (left < 0) {
						left = 0;
						right = left + v.getWidth();
					}
					if (right > viewWidth) {
						right = viewWidth;
						left = right - v.getWidth();
					}

					// Positions set with layout() last only until the next layout pass, which uses
					// LayoutParams again, so the margins are set here as in setBtnsLeft.
					v.layout(left, v.getTop(), right, v.getBottom());
					((RelativeLayout.LayoutParams) v.getLayoutParams()).leftMargin = left;
					// 将当前的位置再次传入
					leftDownX = (int) event.getRawX();
					// Centre position taken from the new left edge, matching the leftPos formula
					// in init.
					leftPos = v.getLeft() + v.getWidth() / 2 - 1;
					if (cutInterface != null) {
						cutInterface.onDragPositionChanged();
					}
					postInvalidate();
				}
					break;
				case MotionEvent.ACTION_UP:
					// Only the final position on release is stored in the shared singleton.
					PicFromVideoUtils.getInstance().leftPos = leftPos;
					dragging = false;
					break;
				}
				// Returning false leaves the event to the Button's own touch handling as well.
				return false;
			}
		});

		/**
		 * 右侧按钮拖动，实现滑动功能
		 */
		rightButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					rightDownX = (int) event.getRawX();
					dragging = false;
					break;
				case MotionEvent.ACTION_MOVE: {
					if (event.getY() < shadowHeight) {
						break;
					}
					int deltaX = (int) event.getRawX() - rightDownX;
					int currPos = rightPos + deltaX;
					// The span is measured from the left handle's centre to the proposed right
					// centre.
					double duration = currPos - leftPos;
					double totalDuration = viewWidth - getButtonWidth() + 2;
					double timeLength = maxTime * 1000;
					double result = timeLength * duration / totalDuration
							/ 100.00 / 10.0;

					// 按两秒算
					if (result < 2.00) {
						if (dragging == false) {
							dragging = true;
						}
						break;
					}

					int left = v.getLeft() + deltaX;
					int right = v.getRight() + deltaX;
					// 拖到一定的位置后
					if (left < 0) {
						left = 0;
						right = left + v.getWidth();
					}
					// Clamped to the layout's actual width.
					if (right > getWidth()) {
						right = getWidth();
						left = right - v.getWidth();
					}

					v.layout(left, v.getTop(), right, v.getBottom());
					((RelativeLayout.LayoutParams) v.getLayoutParams()).rightMargin = getWidth() - right;
					// 将当前的位置再次传入
					rightDownX = (int) event.getRawX();
					// Example: right 1080 and width 60 give rightPos 1051.
					rightPos = right - v.getWidth() / 2 + 1;
					if (cutInterface != null) {
						cutInterface.onDragPositionChanged();
					}
					postInvalidate();

				}
					break;
				case MotionEvent.ACTION_UP:
					PicFromVideoUtils.getInstance().rightPos = rightPos;
					dragging = false;
					break;
				}
				return false;
			}
		});
	}

	public final int getLeftPos() {
		return leftPos;
	}

	public final int getRightPos() {
		return rightPos;
	}

	public final int getButtonWidth() {
		return buttonWidth;
	}

	public final int getButtonHeight() {
		return buttonHeight;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The left shade runs from just past half a button width to leftPos; with shadowHeight 0
		// nothing shows.
		leftRect.set(buttonWidth / 2 + 1, 0, leftPos, shadowHeight);
		canvas.drawRect(leftRect, paint);		rightRect.set(rightPos, 0, getWidth() - (buttonWidth / 2 + 1),
				shadowHeight);
		canvas.drawRect(rightRect, paint);
	}

	/**
	 * 外部控制器使用 直接设置左右按钮的位置
	 * @param leftPos
	 *            左边按钮位置
	 * @param rightPos
	 *            右边按钮位置
	 */
	public void setBtnsLeft(int leftPos, int rightPos) {
		// Centres are turned into margins: leftPos 29 with buttonWidth 60 gives leftMargin 29 - 30
		// + 1 = 0.
		this.leftPos = leftPos;
		this.rightPos = rightPos;
		((RelativeLayout.LayoutParams) leftButton.getLayoutParams()).leftMargin = leftPos
				- buttonWidth / 2 + 1;
		// Requesting layout makes the new margins take effect on the next pass.
		leftButton.getParent().requestLayout();
		((RelativeLayout.LayoutParams) rightButton.getLayoutParams()).rightMargin = viewWidth
				- rightPos - buttonWidth / 2 + 1;
		rightButton.getParent().requestLayout();
		postInvalidate();
	}

	/**
	 * 设置图片源
	 * @param resId
	 */
	public void setButtonImage(int resId) {
		leftButton.setBackgroundResource(resId);
		rightButton.setBackgroundResource(resId);
	}

	/**
	 * 通知对外接口
	 * @param cutInterface
	 */
	public void setCutInterface(CutVideoUpdateUiInterface cutInterface) {
		this.cutInterface = cutInterface;
	}

	/**
	 * With maxTime 0 every result is 0, so every move is refused.
	 */
	public void setMaxTime(double maxTime) {
		this.maxTime = maxTime;
	}

	/**
	 * Also bounds the touch area that is ignored during moves.
	 */
	public void setShadowHeight(int shadowHeight) {
		this.shadowHeight = shadowHeight;
		postInvalidate();
	}
}
