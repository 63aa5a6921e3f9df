/*
 * Draws a horizontal row of numbered circles joined by a bar, with a title under each circle, from
 * the titles given to setTitles; setCurrentStep marks progress. onMeasure stores the width and
 * padding that onDraw uses to space the circles, so drawing relies on a measure pass having run
 * first. Steps up to and including the current one are drawn opaque and the rest at alpha 102, and
 * only the current circle is scaled by circleMultiple. Both setters call postInvalidate so the
 * view redraws.
 */
package com.meltavex.mobile.android.accompanyplay.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.meltavex.mobile.android.R;

public class StepView extends View {

	// 第几步
	private int currentStep;
	// 一共有几步
	private int stepNum;
	// StepView的宽度
	private int mWidth;
	// 内边距
	private int paddingLeft;
	private int paddingRight;
	private int paddingTop;
	private int paddingBottom;
	// 圆圈半径
	private int circleRadius = 30;
	// 当前圆圈放大倍率
	private float circleMultiple = 1.0f;
	// 左右内边距的最小值
	private final static int minHorizontalSpace = 200;
	private int lineDoneColor;
	private int lineDefaultColor;
	private int circleSelectColor;
	private int circleDefaultColor;
	private int textSelectColor;
	private int textDefaultColor;
	private String[] titles;
	private Paint circlePaint;
	private Paint textPaint;
	private Paint linePaint;

	public StepView(Context context) {
		super(context);
		currentStep = 0;
		stepNum = 0;
		lineDoneColor = Color.parseColor("#FFFFFF");
		lineDefaultColor = Color.parseColor("#19B7FF");
		circleSelectColor = Color.parseColor("#FFFFFF");
		circleDefaultColor = Color.parseColor("#2C5DFF");
		textSelectColor = Color.parseColor("#FFFFFF");
		textDefaultColor = Color.parseColor("#19B7FF");
		init();
	}

	public StepView(Context context, AttributeSet attrs) {
		super(context, attrs);
		currentStep = 0;
		stepNum = 0;
		lineDoneColor = Color.parseColor("#FFFFFF");
		lineDefaultColor = Color.parseColor("#19B7FF");
		circleSelectColor = Color.parseColor("#FFFFFF");
		circleDefaultColor = Color.parseColor("#2C5DFF");
		textSelectColor = Color.parseColor("#FFFFFF");
		textDefaultColor = Color.parseColor("#19B7FF");
		init();
	}

	public StepView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		currentStep = 0;
		stepNum = 0;
		lineDoneColor = Color.parseColor("#FFFFFF");
		lineDefaultColor = Color.parseColor("#19B7FF");
		circleSelectColor = Color.parseColor("#FFFFFF");
		circleDefaultColor = Color.parseColor("#2C5DFF");
		textSelectColor = Color.parseColor("#FFFFFF");
		textDefaultColor = Color.parseColor("#19B7FF");
		init();
	}

	/**
	 * These colours are only starting values, since onDraw sets each paint's colour before drawing
	 * with it.
	 */
	private void init(){
		circlePaint = new Paint();
		circlePaint.setColor(circleDefaultColor);
		circlePaint.setAntiAlias(true);
		circlePaint.setStyle(Paint.Style.FILL);
		textPaint = new Paint();
		textPaint.setColor(textDefaultColor);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(40);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint = new Paint();
		linePaint.setColor(lineDefaultColor);
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Paint.Style.FILL);
	}

	public int getCurrentStep() {
		return currentStep;
	}

	public int getStepNum() {
		return stepNum;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn until setTitles supplies a non-empty array.
		if (titles == null || titles.length == 0) {
			return;
		}
		// The width left after padding and all diameters is split into stepNum-1 gaps, and max
		// avoids dividing by zero for one step. Example: width 1000, padding 200+200, 3 steps,
		// radius 30 gives (1000-400-180)/2 = 210.
		int circleSpaceWidth = (mWidth - paddingLeft - paddingRight - stepNum * 2
				* circleRadius)
				/ Math.max(stepNum - 1, 1);
		// Puts the circle centre one scaled radius below the top padding, so the enlarged circle
		// fits: 0 + 30*1.0 = 30.
		float stepCenterY = paddingTop + circleRadius * circleMultiple;
		float moveX = getResources().getDimension(R.dimen.accom_play_small_margin);
		float decrementY = getResources().getDimension(R.dimen.accom_play_smaller_margin);
		// 半透明的底线
		linePaint.setColor(lineDoneColor);
		// Alpha 102 of 255 dims the background track.
		linePaint.setAlpha(102);
		// The track is four fixed 8 px high segments laid out for circle positions 0 to 2,
		// whatever stepNum is; in the example the first ends at 2*30 + 200 = 260.
		RectF rect = new RectF(0, stepCenterY - 4,
				Math.max(0, 1) * 2 * circleRadius + 0 * circleSpaceWidth + paddingLeft, stepCenterY + 4);
		canvas.drawRect(rect, linePaint);
		rect = new RectF(Math.max(0, 1) * 2 * circleRadius + 0 * circleSpaceWidth + paddingLeft + circleRadius, stepCenterY - 4,
				Math.max(1, 1) * 2 * circleRadius + 1 * circleSpaceWidth + paddingLeft, stepCenterY + 4);
		canvas.drawRect(rect, linePaint);
		rect = new RectF(Math.max(1, 1) * 2 * circleRadius + 1 * circleSpaceWidth + paddingLeft + 2 * circleRadius, stepCenterY - 4,
				Math.max(2, 1) * 2 * circleRadius + 2 * circleSpaceWidth + paddingLeft - decrementY, stepCenterY + 4);
		canvas.drawRect(rect, linePaint);
		// Starts 60 px after the third segment ends and runs to moveX past the third circle's
		// right edge.
		rect = new RectF(Math.max(2, 1) * 2 * circleRadius + 2 * circleSpaceWidth + paddingLeft - decrementY + 60, stepCenterY - 4, 
				Math.max(2, 1) * 2 * circleRadius + 2 * circleSpaceWidth + paddingLeft + moveX, stepCenterY + 4);
		canvas.drawRect(rect, linePaint);
		
		// 已完成部分的线
		linePaint.setAlpha(255);
		// The loop is inclusive, so each rect, drawn from x = 0, reaches the current step's
		// circle; for i = 1 in the example it ends at 60 + 210 + 200 = 470, and at i = 2 it
		// extends by moveX.
		for (int i = 0; i <= currentStep; i++) {
			linePaint.setColor(lineDoneColor);
			RectF rect1;
			if (i == 2) {
				rect1 = new RectF(0, stepCenterY - 4,
						Math.max(i, 1) * 2 * circleRadius + i * circleSpaceWidth + paddingLeft + moveX, stepCenterY + 4);
			} else {
				rect1 = new RectF(0, stepCenterY - 4,
						Math.max(i, 1) * 2 * circleRadius + i * circleSpaceWidth + paddingLeft, stepCenterY + 4);	
			}
			canvas.drawRect(rect1, linePaint);
		}
		for (int i = 0; i < stepNum; i++) {
			// Shifts circle 0 right and circle 2 left by decrementY; the number and title loops
			// repeat this so labels stay on their circles.
			float decrement = 0;
			if (i == 0) {
				decrement = decrementY;
			} else if (i == 2) {
				decrement = -decrementY;
			} else {
				decrement = 0;
			}
			circlePaint.setColor(circleSelectColor);
			// Example for i = 1: 210 + 3*30 + 200 = 500.
			float centerX = i * circleSpaceWidth + (2 * i + 1) * circleRadius + paddingLeft + decrement;
			if (i <= currentStep) {
				circlePaint.setAlpha(255);
			} else {
				circlePaint.setAlpha(102);
			}
			if (currentStep == i) {
				canvas.drawCircle(centerX, stepCenterY, circleRadius
						* circleMultiple, circlePaint);
			} else {
				canvas.drawCircle(centerX, stepCenterY, circleRadius,
						circlePaint);
			}
		}
		for (int i = 0; i < stepNum; i++) {
			float decrement = 0;
			if (i == 0) {
				decrement = decrementY;
			} else if (i == 2) {
				decrement = -decrementY;
			} else {
				decrement = 0;
			}
			// Completed and current steps use textDefaultColor and later steps use
			// textSelectColor.
			textPaint.setColor(i<=currentStep?textDefaultColor:textSelectColor);
			textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			// The baseline sits 13 px below the circle centre so the size-40 digit lies over the
			// circle.
			canvas.drawText(String.valueOf(i + 1), i * circleSpaceWidth + (2 * i + 1)
					*circleRadius + paddingLeft + decrement, stepCenterY +13, textPaint);
		}
		// Titles start 80 px below the bottom of the scaled circle.
		float titleY = stepCenterY + circleRadius * circleMultiple + 80;
		for (int i = 0; i < stepNum; i++) {
			float decrement = 0;
			if (i == 0) {
				decrement = decrementY;
			} else if (i == 2) {
				decrement = -decrementY;
			} else {
				decrement = 0;
			}
			textPaint.setColor(textSelectColor);
			canvas.drawText(titles[i], i * circleSpaceWidth + (2 * i + 1)
					* circleRadius + paddingLeft + decrement, titleY, textPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 获取宽-测量规则的大小
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		// 获取高-测量规则的大小
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// A padding below 200 is replaced by 200.
		paddingLeft = Math.max(getPaddingLeft(), minHorizontalSpace);
		paddingRight = Math.max(getPaddingRight(), minHorizontalSpace);
		paddingBottom = getPaddingBottom();
		paddingTop = getPaddingTop();
		mWidth = widthSize;
		// Wished height is 120 px plus the scaled diameter; radius 30 at factor 1.0 gives 180.
		int wishHeight = (int) (60 + 60 + 2 * circleMultiple * circleRadius);
		// Height takes the smaller of the parent size and the wished height, or the wished height
		// when unbounded. Padding is then added on top and forced as EXACTLY.
		heightSize = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
				? wishHeight : Math.min(heightSize, wishHeight);
		heightSize = paddingTop + paddingBottom + heightSize;
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
	}

	/**
	 * No range check is done; a value of stepNum-1 or more shows every step as done.
	 */
	public void setCurrentStep(int currentStep) {
		this.currentStep = currentStep;
		postInvalidate();
	}

	/**
	 * titles must be non-null, since its length becomes stepNum.
	 */
	public void setTitles(String[] titles) {
		this.titles = titles;
		stepNum = titles.length;
		postInvalidate();
	}
}
