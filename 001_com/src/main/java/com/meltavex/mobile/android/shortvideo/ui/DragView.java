/*
 * Range selector for trimming video: a transparent RelativeLayout holds two buttons, pinned to the
 * left and right edges. Dragging a button moves it and updates leftBound or rightBound, the pixel
 * positions of the button centres. onDraw shades the strips outside the range, up to shadowHeight.
 * Each move is refused if the range would last under 2 time units of maxTime. Accepted moves
 * notify the callback, and releasing a button stores its bound in the PicFromVideoUtils singleton.
 * setMaxTime must be called first: with maxTime at 0 every computed length is 0, so every move is
 * refused.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.shortvideo.pics.CutVideoUpdateUiInterface;
import com.meltavex.mobile.android.shortvideo.pics.PicFromVideoUtils;

/**
 * 裁剪控件
 */
public class DragView extends RelativeLayout {

	/**
	 * Half-transparent shade for the area outside the range.
	 */
	private static final int PAINT_ALPHA = 127;
	private Paint mPaint;
	private RectF leftRect = null;
	private RectF rightRect = null;
	private Context mContext;
	private Button leftButton;
	private Button rightButton;
	/**
	 * Centre x of each button as computed by the drag formulas; onDraw and the length check read
	 * both.
	 */
	int leftBound = 0;
	int rightBound = 0;
	/**
	 * Taken from the screen width, not the measured width; the left button clamps to this value,
	 * while the right button clamps to getWidth().
	 */
	int containerWidth = 0;
	private int screenHeight;
	private int buttonWidth;
	private int buttonHeight;
	int shadowHeight = 0;
	int lastLeftX;
	int lastRightX;
	/**
	 * Length of the full track; a range's length is maxTime times its share of the track width.
	 */
	double maxTime;
	CutVideoUpdateUiInterface callback;
	/**
	 * Set when a move is refused for being too short, and cleared on down and up.
	 */
	boolean dragging = false;

	public DragView(Context context) {
		super(context);
		this.init(context);
	}

	public DragView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	public DragView(Context context, AttributeSet attsr, int defStyle) {
		super(context, attsr, defStyle);
		this.init(context);
	}

	// 添加拖动事件
	private void bindTouchListeners() {
		// Every branch returns false, so the Button's own touch handling still runs; since it is
		// clickable, it claims the gesture, and MOVE and UP still reach this listener.
		this.leftButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int iAction = event.getAction();

				switch (iAction) {

				case MotionEvent.ACTION_DOWN:
					DragView.this.lastLeftX = (int) event.getRawX();
					DragView.this.dragging = false;
					return false;

				case MotionEvent.ACTION_MOVE: {

					// Touches above shadowHeight, in the button's own coordinates, are ignored.
					if (event.getY() < DragView.this.shadowHeight) {
						return false;
					}
					// 保证裁剪时长不小于2
					final int offset0 = (int) event.getRawX()
							- DragView.this.lastLeftX;
					final int newLeftBound = DragView.this.leftBound + offset0;
					final int offset1 = DragView.this.rightBound - newLeftBound;
					// The factors reduce to maxTime * span / (containerWidth - buttonWidth + 2).
					// E.g. maxTime 10, width 1080 and button 40 give a divisor of 1042; a 208 px
					// span gives about 1.996 and is refused, while 209 px gives about 2.006 and is
					// accepted.
					double time = DragView.this.maxTime * 1000.0 * offset1
							/ (DragView.this.containerWidth
									- DragView.this.getButtonWidth() + 2);
					time /= 100.0;
					time /= 10;
					if (time < 2.0) {
						if (DragView.this.dragging == false) {
							DragView.this.dragging = true;
						}
						return false;
					}
					int left = v.getLeft() + offset0;
					int right = v.getRight() + offset0;
					// Clamping keeps the whole button inside the container.
					if (left < 0) {
						left = 0;
						right = left + v.getWidth();
					}
					if (right > DragView.this.containerWidth) {
						right = DragView.this.containerWidth;
						left = right - v.getWidth();
					}
					v.layout(left, v.getTop(), right, v.getBottom());
					((RelativeLayout.LayoutParams) v.getLayoutParams()).leftMargin = left;
					DragView.this.lastLeftX = (int) event.getRawX();
					// Recomputed from the clamped position rather than newLeftBound, so the bound
					// matches where the button actually stopped.
					DragView.this.leftBound = v.getLeft() + v.getWidth() / 2 - 1;

					if (DragView.this.callback != null) {
						DragView.this.callback.onCutRangeChanged();
					}
					DragView.this.postInvalidate();

				}
					return false;
				case MotionEvent.ACTION_UP: {
					// The singleton only sees the bound once the drag ends.
					PicFromVideoUtils.getInstance().leftButtonPosition = DragView.this.leftBound;
					DragView.this.dragging = false;
				}
					return false;
				default:
					return false;
				}
			}

		});

		this.rightButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int iAction = event.getAction();

				switch (iAction) {

				case MotionEvent.ACTION_DOWN:
					DragView.this.lastRightX = (int) event.getRawX();
					DragView.this.dragging = false;
					return false;

				case MotionEvent.ACTION_MOVE: {

					if (event.getY() < DragView.this.shadowHeight) {
						return false;
					}
					final int offset0 = (int) event.getRawX()
							- DragView.this.lastRightX;
					final int newRightBound = DragView.this.rightBound
							+ offset0;
					// Same minimum-length check, with the span measured from leftBound to the
					// proposed right bound.
					final int offset1 = newRightBound - DragView.this.leftBound;
					double time = DragView.this.maxTime * 1000.0 * offset1
							/ (DragView.this.containerWidth
									- DragView.this.getButtonWidth() + 2);
					time /= 100;
					time /= 10;
					if (time < 2.0) {
						if (DragView.this.dragging == false) {
							DragView.this.dragging = true;
						}
						return false;
					}

					int left = v.getLeft() + offset0;
					int right = v.getRight() + offset0;
					if (left < 0) {
						left = 0;
						right = left + v.getWidth();
					}
					if (right > getWidth()) {
						right = getWidth();
						left = right - v.getWidth();
					}
					v.layout(left, v.getTop(), right, v.getBottom());
					((RelativeLayout.LayoutParams) v.getLayoutParams()).rightMargin = getWidth() - right;
					DragView.this.lastRightX = (int) event.getRawX();
					DragView.this.rightBound = right - v.getWidth() / 2 + 1;
					if (DragView.this.callback != null) {
						DragView.this.callback.onCutRangeChanged();
					}
					DragView.this.postInvalidate();

				}
					return false;
				case MotionEvent.ACTION_UP: {
					PicFromVideoUtils.getInstance().rightButtonPosition = DragView.this.rightBound;
					DragView.this.dragging = false;
				}
					return false;
				default:
					return false;
				}
			}

		});

	}

	/**
	 * Buttons are measured with UNSPECIFIED before any layout to get their natural size. Starting
	 * bounds sit at the button centres against each edge, e.g. width 1080 and button 40 give 19
	 * and 1059.
	 */
	private void init(Context context) {

		setBackgroundColor(Color.TRANSPARENT);
		this.mContext = context;
		this.leftButton = new Button(this.getContext());
		this.rightButton = new Button(this.getContext());

		final RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		addView(this.leftButton, rl);

		final RelativeLayout.LayoutParams rr = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		rr.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(this.rightButton, rr);

		this.leftRect = new RectF();
		this.rightRect = new RectF();
		this.mPaint = new Paint();
		this.mPaint.setStyle(Paint.Style.FILL);
		this.mPaint.setAlpha(PAINT_ALPHA);

		final DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		this.containerWidth = metrics.widthPixels;
		this.screenHeight = metrics.heightPixels;
		final int width = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		final int height = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		this.leftButton.measure(width, height);
		this.buttonWidth = this.leftButton.getMeasuredWidth();
		this.buttonHeight = this.leftButton.getMeasuredHeight();
		this.leftBound = this.buttonWidth / 2 - 1;
		this.rightBound = this.containerWidth - (this.buttonWidth / 2 + 1);
		this.bindTouchListeners();
	}

	public final int getButtonWidth() {
		return this.buttonWidth;
	}

	public final int getButtonHeight() {
		return this.buttonHeight;
	}

	public final int getLeftBound() {
		return this.leftBound;
	}

	public final int getRightBound() {
		return this.rightBound;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);// 设置在lViewGroup里的控件都刷新完毕了，再绘制我们后加的
		// Each shade runs from the outer button's centre to the current bound; when the buttons
		// sit at the edges, both rects have no width.
		this.leftRect.set(this.buttonWidth / 2 + 1, 0, this.leftBound,
				this.shadowHeight);
		canvas.drawRect(this.leftRect, this.mPaint);
		this.rightRect.set(this.rightBound, 0, getWidth()
				- (this.buttonWidth / 2 + 1), this.shadowHeight);
		canvas.drawRect(this.rightRect, this.mPaint);

	}

	/**
	 * Converts bounds into margins with the inverse of the drag formulas, e.g. leftBound 19 with
	 * button 40 gives leftMargin 0. It neither notifies the callback nor updates the singleton.
	 */
	public void setBtnsLeft(int leftbtn, int rightbtn) {

		this.leftBound = leftbtn;
		this.rightBound = rightbtn;

		final RelativeLayout.LayoutParams leftParams = (LayoutParams) this.leftButton
				.getLayoutParams();
		leftParams.leftMargin = this.leftBound - this.buttonWidth / 2 + 1;
		this.leftButton.getParent().requestLayout();

		final RelativeLayout.LayoutParams rightParams = (LayoutParams) this.rightButton
				.getLayoutParams();
		rightParams.rightMargin = this.containerWidth - this.rightBound
				- this.buttonWidth / 2 + 1;
		this.rightButton.getParent().requestLayout();

		this.postInvalidate();
	}

	public void setButtonImage(int r) {
		this.leftButton.setBackgroundResource(r);
		this.rightButton.setBackgroundResource(r);
	}

	public void setCutInterface(CutVideoUpdateUiInterface callback) {
		this.callback = callback;
	}

	public void setMaxTime(double time) {
		this.maxTime = time;
	}

	/**
	 * Redraws because shadowHeight sets the height of both shaded rects.
	 */
	public void setShadowHeight(int shadowHeight) {
		this.shadowHeight = shadowHeight;
		this.postInvalidate();
	}
}
