/*
 * Draws a draggable crop window over a video timeline strip and turns its pixel edges into start
 * and end times. setVideoLength must run first: it sets the pixel spans for the 5-second minimum
 * and the largest selection and creates both edge points, and until then onDraw draws nothing and
 * touches are ignored. A press picks the start or end handle, then moves drag that edge within
 * width and bound limits and request a redraw. Each draw converts the edges back to seconds and
 * stores them in the points, so getStartTime and getEndTime report the last drawn selection.
 * updateProgress and setBaseTime shift the playback line and the time offset from outside.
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
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.entity.ShortVideoEditSaveInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Implements ITranslateData, through which setBaseTime receives a horizontal pixel offset.
 */
public class CropControlTopView extends View implements ITranslateData {
	private static final String TAG = "CropControlTopView";
	// 画笔
	private Paint borderPaint; // 边框
	private Paint handlePaint;
	private Paint maskPaint; // 选中区域的半透明填充
	private Paint progressPaint; // 播放进度线
	private TextPaint mTextPaint;

	private Paint iconPaint;

	// 边框宽度
	private int borderWidth = dpToPx(2);
	/**
	 * Extra hit width to the right of the start edge, used when deciding whether a press grabs the
	 * start handle.
	 */
	private int handleTouchWidth = dpToPx(10.5f);
	/**
	 * Stroke width of the handle bars; half of it insets each bar so it lies inside the crop
	 * rectangle.
	 */
	private int handleStrokeWidth = dpToPx(8);

	private int top = dpToPx(0); // 上坐标固定值
	private int cropHeight = dpToPx(50); // 裁剪高度固定值
	private RectF cropRect; // 裁剪区域
	private float cornerRadius = dpToPx(4); // 边角弧度
	private int canvasWidth; // 绘制区域宽度
	private int trackWidth = dpToPx(188); // 跟踪宽度
	private float lastX; // 移动的 x 坐标
	private int leftBound = 0; // 左边界
	private int rightBound = 0; // 右边界
	private float progressOffset = 0; // 进度线相对裁剪区域左侧的偏移

	/**
	 * Save count returned by saveLayerAlpha in onDraw and handed back to restoreToCount at the end
	 * of the same draw.
	 */
	private int layerId = -1;
	/**
	 * Handle dragged by the current gesture: 1 start, 2 end, 0 none; set on ACTION_DOWN and read
	 * by moves and by the touch return value.
	 */
	private int touchedPoint = 0;
	/**
	 * True during a drag; updateProgress makes the progress line transparent while it is set.
	 */
	private boolean isMoving = false;

	/**
	 * Both spans are pixel distances and stay 0 until setVideoLength computes them.
	 */
	private double minWidth; // 最小跨度
	private double maxWidth; // 最大跨度

	private double timeSpan = 30;// 横向时间跨度
	private double minSeconds = 5;// 裁剪最短时间
	private double maxTime = DEFAULT_MAX_SECONDS; // 裁剪最长时间

	private double videoLength = 150; // 由外部传入本地视频时长
	private double pixelsPerSecond; // 单位时间长度
	/**
	 * Seconds added to the times from formatPointTime, getStartTime and getEndTime; set from a
	 * scroll offset by setBaseTime.
	 */
	private double baseTime = 0; // 剪切基准时间

	/**
	 * 只支持 30 s 的最大剪切范围
	 */
	private static final double DEFAULT_MAX_SECONDS = 30;

	/**
	 * Each point keeps its pixel edge in switchX and its time in seconds from the crop origin in
	 * timePoint.
	 */
	private SelectedPointModel startPoint; // 开始裁剪点
	private SelectedPointModel endPoint; // 裁剪结束点

	private void init() {
		// minWidth is still 0 at construction, so the rectangle starts zero-width; top and bottom
		// are shifted down by half the border so the stroke is not clipped at the view top.
		cropRect = new RectF(0, top + (borderWidth >> 1), (float) minWidth, top
				+ cropHeight + (borderWidth >> 1));

		// 初始化画笔
		borderPaint = new Paint();
		borderPaint.setColor(Color.parseColor("#ffffff"));
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
		borderPaint.setAntiAlias(true);

		handlePaint = new Paint();
		handlePaint.setColor(Color.parseColor("#ffffff"));
		handlePaint.setStrokeWidth(handleStrokeWidth);
		handlePaint.setAntiAlias(true);
		handlePaint.setStyle(Paint.Style.FILL);

		mTextPaint = new TextPaint();
		mTextPaint.setColor(Color.parseColor("#ffffff"));
		int textPixelSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 12, getResources()
						.getDisplayMetrics());
		mTextPaint.setTextSize(textPixelSize);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setStyle(Paint.Style.FILL);

		maskPaint = new Paint();
		maskPaint.setColor(Color.parseColor("#4dffffff"));
		maskPaint.setAntiAlias(true);
		maskPaint.setStyle(Paint.Style.FILL);

		iconPaint = new Paint();
		iconPaint.setColor(Color.parseColor("#ff6934"));
		iconPaint.setAntiAlias(true);
		iconPaint.setStyle(Paint.Style.FILL);

		progressPaint = new Paint();
		progressPaint.setColor(Color.parseColor("#ffffff"));
		progressPaint.setStrokeWidth(dpToPx(2));
		progressPaint.setAntiAlias(true);
		progressPaint.setStyle(Paint.Style.FILL);
		// 初始化画布
		canvasWidth = Variables.screenWidthForPortrait - dpToPx(40);
		new StringBuilder("CropControlTopView mCanvasWidth   ").append(canvasWidth);

		// Bounds are inset by half the border width so the stroke stays on the canvas; a 6 px
		// border gives leftBound 3 and rightBound canvasWidth - 3.
		leftBound = borderWidth >> 1;
		rightBound = canvasWidth - (borderWidth >> 1);

	}

	public CropControlTopView(Context context) {
		super(context);
		init();
	}

	public CropControlTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CropControlTopView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * 根据参数，计算新的值
	 */
	private static double scaleValue(double value, int out1, int out2,
			double in1) {
		// Computes value * (out1 - out2) / in1 rounded half-up to 3 decimals, turning seconds into
		// pixels across the bound span; 5 s with bounds 1003 and 3 over 20 s gives 5 * 1000 / 20 =
		// 250.0.
		BigDecimal v = new BigDecimal(Double.toString(value));
		BigDecimal out1Bd = new BigDecimal(Integer.toString(out1));
		BigDecimal out2Bd = new BigDecimal(Integer.toString(out2));
		BigDecimal in1Bd = new BigDecimal(Double.toString(in1));
		try {
			return v.multiply(out1Bd.subtract(out2Bd)).divide(in1Bd,
					3, RoundingMode.HALF_UP).doubleValue();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		// Reached when the arithmetic throws, for example division by zero when in1 is 0, so the
		// caller gets 1.
		return 1;
	}

	/**
	 * 单位: s
	 */
	private String formatPointTime(SelectedPointModel point) {
		new StringBuilder("========>").append(point.switchX);
		// Converts the edge back to seconds as (switchX - leftBound) * maxTime / maxWidth rounded
		// up to 3 decimals; switchX 253, leftBound 3, maxTime 20 and maxWidth 1000 give 5.0.
		BigDecimal v = new BigDecimal(Float.toString(point.switchX));
		BigDecimal out1Bd = new BigDecimal(Float.toString(leftBound));
		BigDecimal out2Bd = new BigDecimal(Double.toString(maxTime));
		BigDecimal in1Bd = new BigDecimal(Double.toString(maxWidth));
		double value = v.subtract(out1Bd).multiply(out2Bd)
				.divide(in1Bd, 3, BigDecimal.ROUND_UP)
				.doubleValue();
		// This store keeps timePoint current; the duration text and getStartTime/getEndTime read
		// it, so it has to run before them in a draw.
		point.timePoint = (float) value;

		BigDecimal va = new BigDecimal(Double.toString(value));
		BigDecimal tempBd = new BigDecimal(Double.toString(baseTime));
		// Only the returned label adds baseTime; with baseTime 2 the example reads "7.0s".
		value = va.add(tempBd).doubleValue();
		return new DecimalFormat("0.0").format(value) + "s";
	}

	private void adjustLabels(float startX, String startTime, float endX,
			String endTime) {
		// Sums the widths of both edge labels plus two padding characters and compares the total
		// with the crop width.
		float startTotalWidth = measureTextWidth(startTime + "**")
				+ measureTextWidth(endTime);
		float remain = startTotalWidth - (cropRect.right - cropRect.left);
		if (remain > 0) {
			measureTextWidth(endTime);
		}
		
	}

	/**
	 * Clamps the rectangle to the bounds, writes the clamped edges back to the points, then paints
	 * mask, progress line, border, handles and duration text in that order, the same sequence
	 * onDraw follows.
	 */
	private void drawCropArea(Canvas canvas, float startX, float endX) {
		cropRect.left = startX < leftBound ? leftBound : startX;
		cropRect.right = endX < rightBound ? endX : rightBound;
		startPoint.switchX = cropRect.left;
		endPoint.switchX = cropRect.right;
		canvas.drawRect(cropRect, maskPaint);

		canvas.drawLine(cropRect.left + dpToPx(10) + progressOffset,
				cropRect.top, cropRect.left + dpToPx(10) + progressOffset,
				cropRect.bottom, progressPaint);

		canvas.drawRoundRect(cropRect, cornerRadius, cornerRadius, borderPaint);

		drawHandles(canvas);
		drawTimeText(canvas);
	}

	/**
	 * Creates missing points with the same defaults as setVideoLength, start at leftBound and end
	 * one maxWidth further, then copies their edges into the rectangle.
	 */
	private void initPoints() {
		if (startPoint == null) {
			startPoint = new SelectedPointModel();
			startPoint.timePoint = (float) 0;
			startPoint.switchX = leftBound;
		}

		if (endPoint == null) {
			endPoint = new SelectedPointModel();
			endPoint.timePoint = (float) 5;
			endPoint.switchX = (float) maxWidth + leftBound;
		}

		cropRect.left = startPoint.switchX;
		cropRect.right = endPoint.switchX;
	}

	private void drawHandles(Canvas canvas) {
		// Insets the bar by half the border plus half its stroke so its full width lies inside the
		// rectangle; border 6 and stroke 24 put it at left + 15.
		float startTrackX = cropRect.left + (borderWidth >> 1)
				+ (handleStrokeWidth >> 1);
		canvas.drawLine(startTrackX, cropRect.top, startTrackX, cropRect.bottom,
				handlePaint);

		float endTrackX = cropRect.right - (borderWidth >> 1)
				- (handleStrokeWidth >> 1);
		canvas.drawLine(endTrackX, cropRect.top, endTrackX, cropRect.bottom,
				handlePaint);
		// Icon top sits 5 dp above the vertical middle of the rectangle.
		float cy = (cropRect.bottom - cropRect.top) / 2 + cropRect.top
				- dpToPx(5);
		float iconStartTrackX = cropRect.left - (borderWidth >> 1)
				+ dpToPx(4);
		float iconEndTrackX = cropRect.right - (borderWidth >> 1)
				- handleStrokeWidth + dpToPx(4);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.short_video_crop_edit_time_edit_icon_bg);
		canvas.drawBitmap(bitmap, iconStartTrackX, cy, iconPaint);
		canvas.drawBitmap(bitmap, iconEndTrackX, cy, iconPaint);
	}

	private void drawTimeText(Canvas canvas) {
		String startText = formatPointTime(startPoint);
		float startX = startPoint.switchX;
		String endText = formatPointTime(endPoint);
		float endX = endPoint.switchX;
		adjustLabels(startX, startText, endX, endText);

		// The duration reads timePoint values just refreshed by the two formatPointTime calls
		// above, so it excludes baseTime.
		float spText = (endPoint.timePoint - startPoint.timePoint);
		String spTextString = new DecimalFormat("0.0").format(spText) + "s";
		float spX = (cropRect.right - cropRect.left - measureTextWidth(spTextString))
				/ 2 + cropRect.left;
		// Places the baseline so the text is vertically centred: the middle, less half the text
		// size, plus the absolute font top.
		float spY = (cropRect.bottom - cropRect.top) / 2 + cropRect.top
				- mTextPaint.getTextSize() / 2 + getTextAscent();
		canvas.drawText(spTextString, spX, spY, mTextPaint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Points exist only after setVideoLength, so nothing is drawn before it.
		if (startPoint == null || endPoint == null) {
			return;
		}
		// Draws into an offscreen layer spanning the canvas width and 52.5 dp tall, composited at
		// full opacity by restoreToCount below.
		layerId = canvas.saveLayerAlpha(0, 0, canvasWidth, dpToPx(52.5f), 255,
				Canvas.ALL_SAVE_FLAG);
		// 绘制选中区域、进度线和边框
		float startX = startPoint.switchX;
		float endX = endPoint.switchX;
		// The left edge is held at or after leftBound and the right at or before rightBound, and
		// the clamped values are written back to the points.
		cropRect.left = startX < leftBound ? leftBound : startX;
		cropRect.right = endX < rightBound ? endX : rightBound;
		startPoint.switchX = cropRect.left;
		endPoint.switchX = cropRect.right;
		canvas.drawRect(cropRect, maskPaint);

		canvas.drawLine(cropRect.left + dpToPx(10) + progressOffset,
				cropRect.top, cropRect.left + dpToPx(10) + progressOffset,
				cropRect.bottom, progressPaint);

		canvas.drawRoundRect(cropRect, cornerRadius, cornerRadius, borderPaint);

		float startTrackX = cropRect.left + (borderWidth >> 1)
				+ (handleStrokeWidth >> 1);
		canvas.drawLine(startTrackX, cropRect.top, startTrackX, cropRect.bottom,
				handlePaint);

		float endTrackX = cropRect.right - (borderWidth >> 1)
				- (handleStrokeWidth >> 1);
		canvas.drawLine(endTrackX, cropRect.top, endTrackX, cropRect.bottom,
				handlePaint);
		float cy = (cropRect.bottom - cropRect.top) / 2 + cropRect.top
				- dpToPx(5);
		float iconStartTrackX = cropRect.left - (borderWidth >> 1)
				+ dpToPx(4);
		float iconEndTrackX = cropRect.right - (borderWidth >> 1)
				- handleStrokeWidth + dpToPx(4);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.short_video_crop_edit_time_edit_icon_bg);
		canvas.drawBitmap(bitmap, iconStartTrackX, cy, iconPaint);
		canvas.drawBitmap(bitmap, iconEndTrackX, cy, iconPaint);

		// These calls matter for their side effect: they refresh timePoint on both points before
		// the duration below reads it.
		String startText = formatPointTime(startPoint);
		float startX1 = startPoint.switchX;
		float startY = (borderWidth >> 1) + getTextAscent();
		String endText = formatPointTime(endPoint);
		float endX1 = endPoint.switchX;
		float endY = (borderWidth >> 1) + getTextAscent();
		adjustLabels(startX1, startText, endX1, endText);

		float spText = (endPoint.timePoint - startPoint.timePoint);
		String spTextString = new DecimalFormat("0.0").format(spText) + "s";
		float spWidth1 = measureTextWidth(spTextString);
		// Centre of the rectangle minus half the text width, so the duration label is horizontally
		// centred.
		float spX1 = cropRect.left + (cropRect.right - cropRect.left)
				/ 2 - spWidth1 / 2;
		float spY = (cropRect.bottom - cropRect.top) / 2 + cropRect.top
				- mTextPaint.getTextSize() / 2 + getTextAscent();
		canvas.drawText(spTextString, spX1, spY, mTextPaint);

		canvas.restoreToCount(layerId);
	}

	/**
	 * 根据参数，测量绘制文字的宽度
	 */
	private float measureTextWidth(String mText) {
		return mTextPaint.measureText(mText);
	}

	private boolean isInTouchRange(float targetX, float max, float x) {
		ViewConfiguration vc = ViewConfiguration.get(getContext());
		int touchSlop = vc.getScaledTouchSlop();
		// Widens the range [targetX, max] by the system touch slop on both sides.
		return (x >= targetX - touchSlop && x <= max + touchSlop);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// minWidth and maxWidth are not recomputed here; they keep the bounds that were in force
		// when setVideoLength last ran.
		canvasWidth = MeasureSpec.getSize(widthMeasureSpec);
		leftBound = borderWidth >> 1;
		rightBound = canvasWidth - (borderWidth >> 1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {

			// Touches are ignored until setVideoLength has created the points.
			if (startPoint == null || endPoint == null) {
				touchedPoint = 0;
				break;
			}
			float startX = startPoint.switchX;
			// The start handle catches presses from its edge to handleTouchWidth to the right, the
			// end handle only to borderWidth to the right, each widened by touch slop.
			float maxStartHandleX = startPoint.switchX + handleTouchWidth;

			float endX = endPoint.switchX;
			float maxEndHandleX = endPoint.switchX + borderWidth;

			// When both ranges match, as with handles close together, a distance comparison picks
			// one and ties go to the end handle.
			if (isInTouchRange(startX, maxStartHandleX, x)
					&& isInTouchRange(endX, maxEndHandleX, x)) {
				float spStart = Math.abs(x - (maxStartHandleX - startX));
				float spEnd = Math.abs(x - (maxEndHandleX - endX));
				if (spStart > spEnd) {
					touchedPoint = 1;
				} else {
					touchedPoint = 2;
				}
			} else if (isInTouchRange(startX, maxStartHandleX, x)) {
				touchedPoint = 1;
			} else if (isInTouchRange(endX, maxEndHandleX, x)) {
				touchedPoint = 2;
			} else {
				touchedPoint = 0;
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			isMoving = false;
			// The lift position is applied as a final move of the grabbed handle.
			updatePoint(x, true);
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			isMoving = true;
			logMove(x);
			updatePoint(x, false);
			break;
		}
		}

		// Returning false for a press that missed both handles declines the gesture, so the
		// framework sends no further events for it.
		return touchedPoint > 0;
	}

	/**
	 * 返回触摸到的裁剪点：1 开始点，2 结束点，0 未触摸到
	 */
	private int getTouchedPoint(float x) {
		// Same hit test as ACTION_DOWN, returned instead of stored: 1 start, 2 end, 0 neither.
		float startX = startPoint.switchX;
		float maxStartHandleX = startPoint.switchX + handleTouchWidth;

		float endX = endPoint.switchX;
		float maxEndHandleX = endPoint.switchX + borderWidth;

		if (isInTouchRange(startX, maxStartHandleX, x)
				&& isInTouchRange(endX, maxEndHandleX, x)) {
			if (Math.abs(x - (maxStartHandleX - startX)) > Math.abs(x
					- (maxEndHandleX - endX))) {
				return 1;
			}
			return 2;
		}
		if (isInTouchRange(startX, maxStartHandleX, x)) {
			return 1;
		}
		if (isInTouchRange(endX, maxEndHandleX, x)) {
			return 2;
		}
		return 0;
	}

	private static void logMove(float x) {
		new StringBuilder("movePoint =======>").append(x);
	}

	private void updatePoint(float x, boolean isAjust) {
		if (touchedPoint == 1) {
			moveSelectedPoint(x);
			return;
		} else if (touchedPoint == 2) {
			moveSelectedPoint(x);
			return;
		}
	}

	private void moveSelectedPoint(float x) {
		float startX = startPoint.switchX;
		float endX = endPoint.switchX;

		if (touchedPoint == 1) {
			// Dragging the start right may not leave less than minWidth before the end, dragging
			// it left not more than maxWidth; endX 503, minWidth 250 and x 300 snap x to 253.
			if (x >= startX) {
				if (endX - x < minWidth) {
					x = (float) (endX - minWidth);
				}
			} else {
				if (endX - x > maxWidth) {
					x = (float) (endX - maxWidth);
				}
			}

			// The bound clamp runs last, so leftBound wins over the maxWidth limit.
			if (x < leftBound) {
				x = leftBound;
			}

			startPoint.switchX = x;
			// Schedules onDraw, which recomputes timePoint from the new edge.
			postInvalidate();
			return;
		} else if (touchedPoint == 2) {
			// Mirrors the start rules: the end may not pass startX + maxWidth nor come within
			// minWidth of the start, then rightBound caps it.
			if (x >= endX) {
				if (x - startX > maxWidth) {
					x = (float) (startX + maxWidth);
				}
			} else {
				if (x - startX < minWidth) {
					x = (float) (startX + minWidth);
				}
			}

			if (x > rightBound) {
				x = rightBound;
			}

			endPoint.switchX = x;
			postInvalidate();
			return;
		}
	}

	/**
	 * 可视宽度
	 * 
	 */
	public final double getVisibleWidth() {
		// Full video length in pixels; 60 s at 1000 / 30 px per second gives 2000.
		return videoLength * pixelsPerSecond;
	}

	private int dpToPx(float dpValue) {
		return (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources()
						.getDisplayMetrics());
	}

	private int spToPx(float spValue) {
		return (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, spValue, getResources()
						.getDisplayMetrics());
	}

	public final double getPixelsPerSecond() {
		return pixelsPerSecond;
	}

	private float getTextAscent() {
		float top = mTextPaint.getFontMetrics().top;
		return Math.abs(top);
	}

	/**
	 * 单位: ms
	 */
	public final long getStartTime() {
		if (startPoint != null) {
			// Milliseconds from the stored timePoint plus baseTime, truncated; before any draw the
			// end point still reports its initial 5 s.
			return (long) ((startPoint.timePoint + baseTime) * 1000);
		}
		return 0;
	}

	public final long getEndTime() {
		if (endPoint != null) {
			return (long) ((endPoint.timePoint + baseTime) * 1000);
		}
		return 0;
	}

	public final boolean isStartAtLeftEdge() {
		if (startPoint == null) {
			return false;
		}
		float delta = Math.abs(startPoint.switchX - leftBound);
		// A gap of up to 5 px from the bound counts as being at the edge.
		return delta <= 5;
	}

	public final boolean isEndAtRightEdge() {
		if (endPoint == null) {
			return false;
		}
		float delta = Math.abs(endPoint.switchX - rightBound);
		return delta <= 5;
	}

	/**
	 * 使用默认值更新选择区域
	 * 
	 * @param length
	 *            ：本地视频时长，单位 s
	 */
	public void setVideoLength(double length) {
		// Lengths just over 30 s, up to 30.1, snap to 30 so they take the whole-video branch;
		// non-positive lengths fall back to 5 s.
		if (length > DEFAULT_MAX_SECONDS && length <= DEFAULT_MAX_SECONDS + 0.1) {
			length = DEFAULT_MAX_SECONDS;
		}

		this.videoLength = length <= 0 ? 5 : length;

		// Up to 30 s the whole video fits between the bounds: 20 s over a 1000 px span gives
		// minWidth 250, maxWidth 1000 and 50 px per second.
		if (DEFAULT_MAX_SECONDS >= videoLength) {
			minSeconds = 5; // 视频范围小于 30s
			timeSpan = videoLength;
			maxTime = videoLength;

			minWidth = scaleValue(minSeconds, rightBound, leftBound, timeSpan);
			maxWidth = scaleValue(maxTime, rightBound, leftBound, timeSpan);
			pixelsPerSecond = (rightBound - leftBound) / timeSpan;
		} else {
			// Longer videos show a 30 s window over the full track; trackWidth / 6 is integer
			// division, so a 1000 px track gives minWidth 166.
			trackWidth = canvasWidth - borderWidth;
			minSeconds = 5;
			maxTime = DEFAULT_MAX_SECONDS;
			timeSpan = DEFAULT_MAX_SECONDS; // 视频范围大于该值的，均以 DEFAULT_MAX_SECONDS 计算长度

			maxWidth = trackWidth;
			minWidth = trackWidth / 6; // 最短 5s 占 30s 宽度的 1/6
			pixelsPerSecond = maxWidth / timeSpan;
		}
		new StringBuilder("maxWidth = ").append(maxWidth).append("minWidth = ").append(minWidth);
		new StringBuilder("maxTime = ").append(maxTime).append("minTime = ").append(minSeconds);

		// Existing points are kept, so a later call changes the spans but not the current
		// selection.
		if (startPoint == null) {
			startPoint = new SelectedPointModel();
			startPoint.timePoint = (float) 0;
			startPoint.switchX = leftBound;
		}

		if (endPoint == null) {
			endPoint = new SelectedPointModel();
			endPoint.timePoint = (float) 5;
			endPoint.switchX = (float) maxWidth + leftBound;
		}

		cropRect.left = startPoint.switchX;
		cropRect.right = endPoint.switchX;

	}

	/**
	 * 更新播放进度线的位置
	 */
	public final void updateProgress(long position) {
		// Maps the playback position inside the saved start/end range onto the crop width less 20
		// dp; width 500, 20 dp as 60 px, a 10000 ms range and 5000 ms in give an offset of 220.
		long startTime = position - ShortVideoEditSaveInfo.getInstance().startTime;
		long totalTime = ShortVideoEditSaveInfo.getInstance().endTime
				- ShortVideoEditSaveInfo.getInstance().startTime;
		float totalWidth = cropRect.right - cropRect.left;
		progressOffset = (totalWidth - dpToPx(20))
				/ (totalTime) * (startTime);
		// Within 160 ms of the saved end the line is pinned to the right end of its travel.
		if (ShortVideoEditSaveInfo.getInstance().endTime - position <= 160) {
			progressOffset = (totalWidth - dpToPx(20));
		}
		// The line turns transparent during a drag and turns white again only when playback is
		// within the first 160 ms of the range.
		if (isMoving) {
			progressPaint.setColor(Color.parseColor("#00000000"));
		} else if (startTime >= 0 && startTime <= 160) {
			progressPaint.setColor(Color.parseColor("#ffffff"));
		}
		postInvalidate();
	}

	/**
	 * 根据偏移更新剪切基准时间
	 */
	@Override
	public final void setBaseTime(int x) {
		// Converts a pixel offset to seconds using the seconds per pixel of the minimum span; x
		// 166 with minSeconds 5 and minWidth 166 gives 5 s.
		baseTime = x * minSeconds / minWidth;
		new StringBuilder("baseTime ====> ").append(baseTime);
		postInvalidate();
	}
}
