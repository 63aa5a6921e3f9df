/*
 * Draws a draggable selection frame and converts its pixel edges into times. setVideoLength must
 * run first: it sets the seconds shown, the minimum and maximum selection widths, pixelsPerSecond
 * and the initial start and end points, which onDraw and onTouchEvent need. A touch-down picks a
 * mode (left handle, right handle or whole frame), and each move changes the points' switchX
 * within the bounds and width limits. onDraw clamps those edges into selectionRect, draws the
 * frame and recomputes each point's timePoint, which getStartOffsetMs and getEndTimeMs read.
 */
package com.meltavex.mobile.android.video.edit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.entity.ShortVideoEditSaveInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class CoverSelectTopView extends View implements ITranslateData {

	private static final String TAG = "CoverSelectTopView";

	private static final double DEFAULT_MAX_SECONDS = 30.0; // 默认最大选择时间（秒）

	private int borderWidth = dpToPx(2f); // 边框宽度（相机区域）

	private int startHandleWidth = dpToPx(10.5f); // 起始拖动区域手柄宽度

	private int handleWidth = dpToPx(7f); // 拖动区域手柄宽度

	private int top = dpToPx(0f); // 帧缩略View离顶部的距离

	private int selectionHeight = dpToPx(50f); // 拖动区域总高度（相机封边+帧缩略图）

	private float cornerRadius = dpToPx(4f);

	private int maxWidthPx = dpToPx(188f); // 最大选择区域宽度

	/**
	 * Widest allowed selection in px, set by setVideoLength.
	 */
	private double maxSelectWidth;

	private double minSelectWidth; // 最小选择区域宽度

	private int leftBound = 0; // 最左标尺

	private int rightBound = 0; // 最右标尺
	/**
	 * Width used for rightBound: from the screen width in init, then from onMeasure.
	 */
	private int viewWidth;

	private Paint linePaint;

	private Paint borderPaint; // 笔刷

	private Paint handlePaint;

	private TextPaint mTextPaint;

	/**
	 * formatPointTime treats maxSelectWidth pixels as this many seconds.
	 */
	private double visibleSeconds = 30L; // 默认最大选择时间（秒）

	private double minTime = 3; // 最小选择时同3s

	private double maxTime = 30; // 最大选择时同(默认30s)

	private double videoLength = 150; // 视频长度

	/**
	 * Seconds added to each point's text in formatPointTime, set from the scroll offset.
	 */
	private double baseTime = 0;

	private double pixelsPerSecond = 0; // 一秒钟占的像素

	/**
	 * Save count from saveLayerAlpha, used to restore the canvas after each draw.
	 */
	private int saveLayerId = -1;

	// 用於协助完成拖动，目前处在哪
	private int touchMode = 0;

	/**
	 * X of the previous touch event; whole-frame drags move by the difference from it. touchMode
	 * is 1 for the left handle, 2 for the right handle and 0 for the whole frame.
	 */
	private float lastX = 0;

	/**
	 * The frame drawn on screen; top and bottom are fixed in init, and left and right follow the
	 * two points.
	 */
	private RectF selectionRect;
	/**
	 * Each point holds an edge's x (switchX) and the time derived from it (timePoint).
	 */
	private SelectedPointModel startPoint;
	private SelectedPointModel endPoint;

	public CoverSelectTopView(Context context) {
		super(context);
		init();
	}

	public CoverSelectTopView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CoverSelectTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Computes value * (area - offset) / multiplier in BigDecimal, rounded half-up to three
	 * decimals, e.g. value 3, area 959, offset 1, multiplier 15 gives 3 * 958 / 15 = 191.6; a zero
	 * multiplier throws ArithmeticException.
	 */
	private static double scaleValue(double value, int area, int offset,
			double multiplier) {
		BigDecimal b1 = new BigDecimal(Double.toString(value));
		BigDecimal v = new BigDecimal(Integer.toString(area));
		BigDecimal e = new BigDecimal(Integer.toString(offset));
		BigDecimal m = new BigDecimal(Double.toString(multiplier));
		return b1.multiply(v.subtract(e)).divide(m, 3, RoundingMode.HALF_UP)
				.doubleValue();
	}

	/**
	 * Maps an x to seconds as (switchX - leftBound) * visibleSeconds / maxSelectWidth, rounded up
	 * to three decimals, and stores that in timePoint. It returns the value plus baseTime with one
	 * decimal and an "s". Example: switchX 97, leftBound 1, 30 seconds and maxSelectWidth 564 give
	 * 96 * 30 / 564 = 5.1063…, stored as 5.107 and shown as "5.1s".
	 */
	private String formatPointTime(SelectedPointModel modelPoint) {
		// 像素点
		new StringBuilder("========>").append(modelPoint.switchX);
		BigDecimal b1 = new BigDecimal(Float.toString(modelPoint.switchX));
		BigDecimal b2 = new BigDecimal(Float.toString(leftBound));
		BigDecimal b3 = new BigDecimal(Double.toString(visibleSeconds));
		BigDecimal b4 = new BigDecimal(Double.toString(maxSelectWidth));
		double value = b1.subtract(b2).multiply(b3)
				.divide(b4, 3, BigDecimal.ROUND_UP).doubleValue();
		// 映射
		modelPoint.timePoint = (float) value;
		BigDecimal v = new BigDecimal(Double.toString(value));
		BigDecimal bt = new BigDecimal(Double.toString(baseTime));
		return new DecimalFormat("0.0").format(v.add(bt).doubleValue()) + "s";
	}

	/**
	 * When the start label, padded by the width of two asterisks, plus the end label are wider
	 * than the selection, the overlap diff is split by the room on each side: the start label
	 * moves left by per * diff and the end label moves right by the rest. Example: 30px of room on
	 * the left and 10px on the right with diff 20 move the start 15px left and the end 5px right.
	 */
	private void drawTwoLabels(Canvas canvas, float startLabelX, float y,
			String startLabel, float endLabelX, float endY, String endLabel) {

	
		float anchorTxtWidth = measureTextWidth(startLabel + "**");
		float endAnchorTxtWidth = measureTextWidth(endLabel);
		float diff = anchorTxtWidth + endAnchorTxtWidth
				- (selectionRect.right - selectionRect.left);
		if (diff > 0) {
			float delta1 = startLabelX - leftBound;
			float delta2 = rightBound - endAnchorTxtWidth - endLabelX;
			float per = delta1 / (delta1 + delta2);
			startLabelX = startLabelX - per * diff;
			endLabelX = endLabelX + ((1 - per) * diff);
		}
		canvas.drawText(startLabel, startLabelX, y, mTextPaint);
		canvas.drawText(endLabel, endLabelX, endY, mTextPaint);

	}

	/**
	 * Clamps the edges to leftBound and rightBound and writes them back into both points, so the
	 * next drag starts from the clamped values. It then draws the rounded border, the two handle
	 * lines and an arrow bitmap at each edge, and refreshes both timePoint values.
	 */
	private void drawSelection(Canvas canvas, float left, float right) {
		if (left < leftBound) {
			left = leftBound;
		}
		if (right < rightBound) {
			right = right;
		} else {
			right = rightBound;
		}
		// 超出边框外的封边
		selectionRect.left = left;
		selectionRect.right = right;
		this.startPoint.switchX = selectionRect.left;
		this.endPoint.switchX = selectionRect.right;
		// 封边，矩
		canvas.drawRoundRect(selectionRect, cornerRadius, cornerRadius, borderPaint);
		
		// 绘制左右拖动区域线条
		float linePosX2 = selectionRect.left + (borderWidth >> 1) + (handleWidth >> 1);
		float linePosStopY = selectionRect.top;
		float linePosBottomY = selectionRect.bottom;
		canvas.drawLine(linePosX2, linePosStopY, linePosX2, linePosBottomY, linePaint);

		float linePosX3 = selectionRect.right - (borderWidth >> 1) - (handleWidth >> 1);
		canvas.drawLine(linePosX3, linePosStopY, linePosX3, linePosBottomY, linePaint);

		// Arrows are placed 5dp above the vertical centre of the frame.
		float centerY = (selectionRect.bottom - selectionRect.top)/2f+selectionRect.top-dpToPx(5);
		left = selectionRect.left - (borderWidth >> 1)+dpToPx(3.5f);
		right = selectionRect.right - (borderWidth >> 1)-handleWidth+dpToPx(3.5f);
		
		Bitmap bitmapStart=BitmapFactory.decodeResource(getResources(), R.drawable.right);

		canvas.drawBitmap(bitmapStart, left, centerY, handlePaint);
		canvas.drawBitmap(bitmapStart, right, centerY, handlePaint);
		
		// 更新起止点对应的时间
		formatPointTime(startPoint);
		getTextAscent();
		measureTextWidth(formatPointTime(endPoint));
		getTextAscent();
	}

	/**
	 * Creates any missing point, with the start at leftBound and time 0 and the end one minimum
	 * width further, then copies both edges into selectionRect.
	 */
	private void initPoints() {
		if (startPoint == null) {
			this.startPoint = new SelectedPointModel();
			this.startPoint.timePoint = 0;
			this.startPoint.switchX = leftBound;
		}
		if (endPoint == null) {
			// 默认放置在3s
			this.endPoint = new SelectedPointModel();
			this.endPoint.timePoint = (float) 3;
			this.endPoint.switchX = leftBound + (float) minSelectWidth;
		}
		selectionRect.left = this.startPoint.switchX;
		selectionRect.right = this.endPoint.switchX;
	}

	/**
	 * Refreshes both points' timePoint through formatPointTime.
	 */
	private void updateLabels() {
		formatPointTime(startPoint);
		getTextAscent();
		measureTextWidth(formatPointTime(endPoint));
		getTextAscent();
	}

	/**
	 * Distance from the baseline to the font's top, as a positive number.
	 */
	private float getTextAscent() {
		Paint.FontMetrics mFontMetrics = mTextPaint.getFontMetrics();
		return Math.abs(mFontMetrics.top);
	}

	public final double getPixelsPerSecond() {
		return pixelsPerSecond;
	}

	/**
	 * Whole video length in px at the current scale, e.g. 150s at 32 px/s gives 4800px.
	 */
	public final double getVideoPixelWidth() {

		return videoLength * pixelsPerSecond;
	}

	/**
	 * True when the frame is at or below the minimum width; needs the points created by
	 * setVideoLength.
	 */
	public  final boolean isSelectionAtMinimum() {
		float switchX = this.startPoint.switchX;
		if (endPoint.switchX - switchX <= minSelectWidth) {
			return true;
		}
		return false;
	}

	/**
	 * Start in ms: the start timePoint in ms, plus ShortVideoEditSaveInfo's startTime, plus
	 * getPointDurationMs. For example, 5.107s with startTime 0 and a 478ms duration gives about
	 * 5585. Returns 0 before the start point exists.
	 */
	public final long getStartOffsetMs() {
		if(this.startPoint != null){
			return (long) ((this.startPoint.timePoint * 1000L) + ShortVideoEditSaveInfo
					.getInstance().startTime)
					+ getPointDurationMs();
		}
		return 0;
	}

	/**
	 * End in ms: the end timePoint in ms plus ShortVideoEditSaveInfo's startTime; returns 0 before
	 * the end point exists.
	 */
	public final long getEndTimeMs() {
		if(endPoint != null){
			return (long)((endPoint.timePoint * 1000L) + ShortVideoEditSaveInfo
					.getInstance().startTime);
		}
		return 0;
	}

	/**
	 * Time that minSelectWidth spans when maxSelectWidth stands for maxTime seconds, e.g. 90 * 3 *
	 * 1000 / 564 = 478.7, truncated to 478ms.
	 */
	private long getPointDurationMs() {
		// max_switch : max_seconds = min_switch : target_second
		double pendingDuration = minSelectWidth * maxTime * 1000.0 / maxSelectWidth;
		return (long) pendingDuration;
	}

	/**
	 * Converts dp with the display metrics and truncates toward zero; the field initialisers call
	 * it, which works because they run after the View constructor has set the context.
	 */
	private  int dpToPx(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	private  int spToPx(float sp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics());
	}

	private static void logMovePoint(float value) {
		new StringBuilder("movePoint =======>").append(value);
	}

	/**
	 * Applies one drag step by the same rules as moveSelection and schedules a redraw.
	 */
	private  void dragSelection(float movePoint) {
		float left = this.startPoint.switchX;
		float right = this.endPoint.switchX;
		if (this.touchMode == 1) {
			// 拖动左点
			if (movePoint >= left) {
				if (right - movePoint < minSelectWidth) {
					// 设值为最小
					movePoint = (float) (right - minSelectWidth);
				}
			} else {
				if (right - movePoint > maxSelectWidth) {
					movePoint = (float) (right - maxSelectWidth);
				}
			}
			// 保持，控制边界
			if (movePoint < leftBound) {
				movePoint = leftBound;
			}
			// 更新
			this.startPoint.switchX = movePoint;

		} else if (this.touchMode != 2) {
			// 判断边界回弹还是遮住，如果是遮住的话，所做delta改变成点距边界的距离
			float deltaX = movePoint - lastX;
			if (this.startPoint.switchX + deltaX < leftBound) {
				// 距离设置为
				deltaX = leftBound - this.startPoint.switchX;
			}
			if (endPoint.switchX + deltaX > rightBound) {
				deltaX = rightBound - endPoint.switchX;
			}
			this.startPoint.switchX += deltaX;
			endPoint.switchX += deltaX;
		} else {
			if (movePoint >= right) {
				if (movePoint - left > maxSelectWidth) {
					movePoint = (float) (left + maxSelectWidth);
				}

			} else {
				if (movePoint - left < minSelectWidth) {
					movePoint = (float) (left + minSelectWidth);
				}
			}
			// 移动右点
			if (movePoint > rightBound) {
				movePoint = rightBound;
			}
			this.endPoint.switchX = movePoint;
		}

		// 刷新
		postInvalidate();
	}

	/**
	 * Returns 1 for the left handle, 2 for the right edge and 0 otherwise, with each range widened
	 * by the touch slop; the left handle is tested first, so it wins where the two ranges overlap.
	 */
	private  int hitTestHandle(float movePoint) {
		float leftStart = this.startPoint.switchX;
		float leftEnd = this.startPoint.switchX + startHandleWidth;
		float rightStart = this.endPoint.switchX;
		float rightEnd = this.endPoint.switchX + borderWidth;
		if (isInTouchRange(leftStart, leftEnd, movePoint)) {
			return 1;
		}
		if (isInTouchRange(rightStart, rightEnd, movePoint)) {
			return 2;
		}
		return 0;
	}

	/**
	 * Left-handle mode keeps the start between minSelectWidth and maxSelectWidth from the end and
	 * not below leftBound. Right-handle mode keeps the end within the same limits from the start
	 * and not above rightBound. Any other mode shifts both edges by the move since lastX. Example:
	 * with the end at 300 and minSelectWidth 90, dragging the left handle to 250 stops it at 210.
	 */
	private void moveSelection(float movePoint, boolean isUP) {
		float left = this.startPoint.switchX;
		float right = this.endPoint.switchX;
		if (this.touchMode == 1) {
			// 拖动左点
			if (movePoint >= left) {
				if (right - movePoint < minSelectWidth) {
					// 设值为最小
					movePoint = (float) (right - minSelectWidth);
				}
			} else {
				if (right - movePoint > maxSelectWidth) {
					movePoint = (float) (right - maxSelectWidth);
				}
			}
			// 保持，控制边界
			if (movePoint < leftBound) {
				movePoint = leftBound;
			}
			// 更新
			this.startPoint.switchX = movePoint;

		} else if (this.touchMode != 2) {
			// 判断边界回弹还是遮住，如果是遮住的话，所做delta改变成点距边界的距离
			float deltaX = movePoint - lastX;
			if (this.startPoint.switchX + deltaX < leftBound) {
				// 距离设置为
				deltaX = leftBound - this.startPoint.switchX;
			}
			if (endPoint.switchX + deltaX > rightBound) {
				deltaX = rightBound - endPoint.switchX;
			}
			this.startPoint.switchX += deltaX;
			endPoint.switchX += deltaX;
		} else {
			if (movePoint >= right) {
				if (movePoint - left > maxSelectWidth) {
					movePoint = (float) (left + maxSelectWidth);
				}

			} else {
				if (movePoint - left < minSelectWidth) {
					movePoint = (float) (left + minSelectWidth);
				}
			}
			// 移动右点
			if (movePoint > rightBound) {
				movePoint = rightBound;
			}
			this.endPoint.switchX = movePoint;
		}

		// 刷新
		postInvalidate();
	}

	// 用于平滑滚动
	@Override
	public final void setScrollOffset(int offset) {
		// Converts the strip's scroll offset from px to seconds as offset * minTime /
		// minSelectWidth and redraws.
		this.baseTime = offset * minTime / minSelectWidth;

		new StringBuilder("baseTime ====> ").append(this.baseTime);
		postInvalidate();
	}

	/**
	 * Builds the paints and sets bounds from the portrait screen width minus 40dp until onMeasure
	 * replaces them. selectionRect gets its fixed vertical extent here, e.g. top 3 and bottom 153
	 * for a 6px border and 150px height.
	 */
	private void init() {
		selectionRect = new RectF(0, top + (borderWidth >> 1),
				(float) minSelectWidth, top + selectionHeight
						+ (borderWidth >> 1));

		// 绘制最外层的封边
		borderPaint = new Paint();
		borderPaint.setColor(Color.parseColor("#ffffff"));
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
		borderPaint.setAntiAlias(true);
		// 拖动区域线条
		linePaint = new Paint();
		linePaint.setColor(Color.parseColor("#ffffff"));
		linePaint.setStrokeWidth(handleWidth);
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Paint.Style.FILL);

		// 右下边文字paint
		mTextPaint = new TextPaint();
		mTextPaint.setColor(Color.parseColor("#ffffff"));
		mTextPaint.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 12, getResources()
						.getDisplayMetrics()));
		mTextPaint.setAntiAlias(true);
		mTextPaint.setStyle(Paint.Style.FILL);
		
		//箭头paint
		handlePaint = new  Paint();
		handlePaint.setColor(Color.parseColor("#ff6934"));
		handlePaint.setAntiAlias(true);
		handlePaint.setStyle(Paint.Style.FILL);

		// 可用宽度与左右边界
		viewWidth = Variables.screenWidthForPortrait - dpToPx(40f);

		// The bounds sit half a border inside each side, so the stroke, which is centred on the
		// edge, stays inside the view.
		leftBound = (borderWidth >> 1);
		rightBound = viewWidth - (borderWidth >> 1);

	}

	/**
	 * Inclusive range test, widened on both sides by the system touch slop.
	 */
	private boolean isInTouchRange(float min, float max, float p) {
		final float minError = ViewConfiguration.get(getContext())
				.getScaledTouchSlop();
		return p >= min - minError && p <= max + minError;
	}

	private float measureTextWidth(String text) {
		return mTextPaint.measureText(text);
	}

	private void drawHandles(Canvas canvas) {
		float linePosX2 = selectionRect.left + (borderWidth >> 1) + (handleWidth >> 1);
		float linePosStopY = selectionRect.top;
		float linePosBottomY = selectionRect.bottom;
		canvas.drawLine(linePosX2, linePosStopY, linePosX2, linePosBottomY,
				linePaint);

		float linePosX3 = selectionRect.right - (borderWidth >> 1) - (handleWidth >> 1);
		canvas.drawLine(linePosX3, linePosStopY, linePosX3, linePosBottomY,
				linePaint);

		float centerY = (selectionRect.bottom - selectionRect.top)/2f+selectionRect.top-dpToPx(5);
		float left = selectionRect.left - (borderWidth >> 1)+dpToPx(3.5f);
		float right = selectionRect.right - (borderWidth >> 1)-handleWidth+dpToPx(3.5f);
		
		Bitmap bitmapStart=BitmapFactory.decodeResource(getResources(), R.drawable.right);

		canvas.drawBitmap(bitmapStart, left, centerY, handlePaint);
		canvas.drawBitmap(bitmapStart, right, centerY, handlePaint);
	}

	/**
	 * Draws only after both points exist; the frame goes into an offscreen layer 52.5dp tall
	 * across viewWidth, which is merged back at full opacity.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (startPoint != null && endPoint != null) {
			saveLayerId = canvas.saveLayerAlpha(0, 0, viewWidth, dpToPx(52.5f),
					255, Canvas.ALL_SAVE_FLAG);
			drawSelection(canvas, startPoint.switchX, endPoint.switchX);
			canvas.restoreToCount(saveLayerId);
		}

	}

	/**
	 * Replaces the width and bounds set in init with the width from the measure spec.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);

		leftBound = (borderWidth >> 1);
		rightBound = viewWidth - (borderWidth >> 1);
	}

	/**
	 * Down picks touchMode from the handle ranges, and move and up pass the x to moveSelection.
	 * lastX is updated after every event, so a whole-frame drag moves by the last step only. It
	 * returns true because touchMode is never negative, so the view keeps receiving the gesture.
	 * It must come after setVideoLength, because ACTION_DOWN reads both points.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float movePoint = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			float leftStart = this.startPoint.switchX;
			float leftEnd = this.startPoint.switchX + startHandleWidth;
			float rightStart = this.endPoint.switchX;
			float rightEnd = this.endPoint.switchX + borderWidth;
			if (isInTouchRange(leftStart, leftEnd, movePoint)) {
				this.touchMode = 1;
			} else if (isInTouchRange(rightStart, rightEnd, movePoint)) {
				this.touchMode = 2;
			} else {
				this.touchMode = 0;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			logMovePoint(movePoint);
			moveSelection(movePoint, false);
			break;
		case MotionEvent.ACTION_UP:
			moveSelection(movePoint, true);
		}
		lastX = movePoint;
		return touchMode >= 0;

	}

	/**
	 * 
	 * 设置画布
	 */
	public void setVideoLength(double length) {
		// Videos of 30s or less spread their whole length over the current bounds, so
		// maxSelectWidth is the px share of 3s, e.g. 15s over bounds 1..959 gives 191.6; exactly
		// 30s also takes this branch, and a length of 0 makes scaleValue throw. Longer videos show
		// 30s and use maxWidthPx. pixelsPerSecond is (rightBound - leftBound) / visibleSeconds,
		// e.g. 958 / 30 ≈ 31.9.
		videoLength = length;
		if (30 >= videoLength) {
			minTime = 0;
			maxTime = 3;
			visibleSeconds = videoLength;
			minSelectWidth = Methods.dpToPx(30);
			maxSelectWidth = scaleValue(maxTime, rightBound, leftBound,
					visibleSeconds);
		} else {
			this.minTime = 0;
			this.maxTime = 3;
			this.visibleSeconds = DEFAULT_MAX_SECONDS;
			maxSelectWidth = maxWidthPx;
			minSelectWidth = Methods.dpToPx(30);
		}

		new StringBuilder("maxWidth = ").append(maxSelectWidth).append("minWidth = ")
				.append(minSelectWidth);
		new StringBuilder("maxTime = ").append(maxTime).append("minTime = ").append(minTime);
		// 默认pixels/s
		pixelsPerSecond = (rightBound - leftBound) / visibleSeconds;
		// 初始化左右点
		if (this.startPoint == null) {
			this.startPoint = new SelectedPointModel();
			// 映射
			this.startPoint.timePoint = 0;
			this.startPoint.switchX = leftBound;
		}
		if (this.endPoint == null) {
			// 默认放置在3s
			this.endPoint = new SelectedPointModel();
			this.endPoint.timePoint = (float) 3;
			this.endPoint.switchX = leftBound + (float) minSelectWidth;
		}
		this.selectionRect.left = this.startPoint.switchX;
		this.selectionRect.right = this.endPoint.switchX;
	}

}
