/*
 * Draws its text as a marquee that moves by speed pixels each frame to the left, right, up or
 * down, redrawing itself while scrolling is on. onLayout captures the text and view size and sets
 * the start offset for the current direction. For left and right, onLayout also turns scrolling on
 * or off by checking whether the text fits. onDraw either draws one marquee step and invalidates
 * again, or falls back to normal text drawing.
 */
package com.meltavex.mobile.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.meltavex.mobile.android.utils.Methods;

public class MarqueeTextView extends AppCompatTextView {
	private Paint paint = null;
	private float textWidth = 0;
	private float textSize = 0;
	/**
	 * Pixels moved per frame.
	 */
	private int speed = 2;
	private float offsetX = 0;
	private float offsetY = 0;
	private int viewWidth = 0;
	private int viewHeight = 0;
	/**
	 * Colour held until startScroll; 0 means none was set.
	 */
	private int textColor = 0;
	private String text = "";
	private boolean scrolling = false;
	private String direction = "left";
	
	public MarqueeTextView(Context context) {
		super(context);
		this.paint = super.getPaint();
	}
	
	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.paint = super.getPaint();
	}
	
	private void checkOverflow(int viewWidth, int textWidth) {
		// Scrolls when 8 dp or less of width is left free; a 300 px view with 295 px of text
		// leaves 5 px, so the text scrolls.
		if ((viewWidth - textWidth) <= Methods.dpToPx(8)) {
			scrolling = true;
		} else {
			scrolling = false;
		}
	}
	
	private void scrollDown(Canvas canvas) {
		canvas.drawText(text, 0, text.length(), offsetX, offsetY, paint);
		offsetY += (float)speed;
		// Wraps to the top once the baseline is one text size below the bottom.
		if (offsetY >= ((float)viewHeight + textSize)) {
			offsetY = 0.0f;
		}
	}
	
	private void scrollLeft(Canvas canvas) {
		canvas.drawText(text, 0, text.length(), offsetX, offsetY, paint);
		offsetX -= (float)speed;
		// Once fully off the left edge, the text re-enters at the right edge.
		if (offsetX <= -textWidth) {
			offsetX = viewWidth;
		}
	}
	
	private void scrollRight(Canvas canvas) {
		canvas.drawText(text, 0, text.length(), offsetX, offsetY, paint);
		offsetX += (float)speed;
		// After passing the right edge, the text restarts fully hidden to the left.
		if (offsetX >= viewWidth) {
			offsetX = -textWidth;
		}
	}
	
	private void scrollUp(Canvas canvas) {
		canvas.drawText(text, 0, text.length(), offsetX, offsetY, paint);
		offsetY -= (float)speed;
		if (offsetY <= 0.0f) {
			// Restarts one text size below the bottom once the baseline reaches the top.
			offsetY = (float)viewHeight + textSize;
		}
	}
	
	public String getDirection() {
		return direction;
	}

	public int getSpeed() {
		return speed;
	}

	public void stopScroll() {
		scrolling = false;
	}
	
	@Override
	protected void onDraw(Canvas c) {
		if (scrolling) {
			if (direction.equals("left")) {
				scrollLeft(c);
			} else if (direction.equals("right")) {
				scrollRight(c);
			} else if (direction.equals("up")) {
				scrollUp(c);
			} else if (direction.equals("down")) {
				scrollDown(c);
			}
			// Invalidating on every frame keeps the animation going while scrolling stays true.
			invalidate();
		} else {
			super.onDraw(c);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		text = super.getText().toString();
		viewWidth = this.getWidth();
		viewHeight = this.getHeight();
		if (direction.equals("left")) {
			textWidth = paint.measureText(text);
			offsetX = 0;
			// Baseline is one text size below the top padding.
			offsetY = getTextSize() + getPaddingTop();
			checkOverflow(viewWidth, (int)textWidth);
		} else if (direction.equals("right")) {
			textWidth = paint.measureText(text);
			offsetX = -textWidth;
			offsetY = getTextSize() + getPaddingTop();
			checkOverflow(viewWidth, (int)textWidth);
		} else if (direction.equals("up")) {
			// Up and down skip the overflow check, so they scroll only after startScroll.
			textSize = getTextSize();
			offsetY = (float)viewHeight + textSize;
		} else if (direction.equals("down")) {
			textSize = getTextSize();
			offsetY = 0.0f;
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}
	
	public void setSpeed(int speed) {
		this.speed = speed;
	}
	
	@Override
	public void setTextColor(int color) {
		// The colour is not passed to the superclass; it reaches the paint only when startScroll
		// runs.
		textColor = color;
	}

	public void startScroll() {
		if (textColor != 0) {
			paint.setColor(textColor);
		}
		scrolling = true;
		invalidate();
	}

}
