/*
 * Draws a horizontal degree ruler that the user drags to pick an angle between -25 and 25. One
 * float, scrollOffset, holds the degree under the fixed center line. Touch moves change it, onDraw
 * lays the ticks out around it, and lifting the finger rounds it and reports the whole number to
 * the listener. Sizes are set from dp in init(), which every constructor calls. Tick positions are
 * recomputed after each measure, so drawing depends on onMeasure having run. Faded strips are
 * painted over both ends of the ruler.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

public class RotateDegreeView extends View {

    /**
     * Degree currently under the center line, kept in [MIN_DEGREE, MAX_DEGREE] by
     * applyScrollDelta; it is fractional while dragging and whole after release or reset.
     */
    private float scrollOffset = 0;
    private static final String TAG = "RotateDegreeeView";

    /**
     * Limits for scrollOffset and for which major ticks get a text label; ticks outside this range
     * are still drawn, unlabeled.
     */
    private static final float MIN_DEGREE = -25F;
    private static final float MAX_DEGREE = 25F;

    private static final int CENTER_LINE_WIDTH = 2;
    private static final int RULER_HEIGHT = 35;

    private static final int SPARE_STROKE_WIDTH = 2;
    private static final int MAJOR_TICK_LENGTH = 10;
    private static final int SPARE_MINOR_STROKE_WIDTH = 1;
    // 小刻度线长度
    private static final int SPARE_TEXT_OFFSET = 5;
    private static final int DEGREE_SPACING = 8;

    // 从标尺起点到大刻度线起点的距离
    private static final int MAJOR_TICK_TOP_OFFSET = 20;
    // 从标尺起点到小刻度线起点的距离
    private static final int MINOR_TICK_TOP_OFFSET = 25;

    private static final int TEXT_SIZE = 12;
    // 刻度文字底部距离大刻度起点的距离，目前用在计算文字所在y轴位置
    private static final int TEXT_BASELINE_OFFSET = 5;

    // 两边渐变色的宽度
    private static final int GRADIENT_WIDTH = 40;

    private static final int CENTER_LINE_COLOR = 0xFF35A2E7;
    private static final int TICK_COLOR = 0xFF666666;

    private static final int GRADIENT_START_COLOR = 0xFFE4E4E4;
    private static final int GRADIENT_END_COLOR = 0x00E4E4E4;

    // 中间基准线的宽度
    private int centerLineWidth;
    // 尺子高度
    private int rulerHeight;
    // 大刻度线宽度
    private int majorTickWidth;
    // 大刻度线长度
    private int majorTickLength;
    // 小刻度线宽度
    private int minorTickWidth;
    // 小刻度线长度
    private int minorTickLength;
    // 每个刻度两边的间隔距离
    private int degreeSpacing;
    // 基准线起点Y坐标
    private int baseLineY;
    private int majorTickTopY;
    private int minorTickTopY;
    private int textBaselineY;
    // 一半可见区域所能容纳的刻度数量，注意不包含中间刻度
    private int visibleTickCount;

    // 尺子宽度
    private int mWidth;
    // 尺子高度
    private int mHeight;

    /**
     * 两边渐变色的宽度
     */
    private int gradientWidth;

    private Paint centerLinePaint;
    private Paint majorTickPaint;
    private Paint minorTickPaint;
    private TextPaint textPaint;

    private GradientDrawable leftGradient;
    private GradientDrawable rightGradient;

    public RotateDegreeView(Context context) {
        super(context);
        init();
    }

    public RotateDegreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RotateDegreeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * X of the previous touch event, so each ACTION_MOVE applies only the distance moved since the
     * last event.
     */
    private float mLastX;
    private OnDegreeChangedListener degreeListener;

    
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        switch (widthMode) {
            case MeasureSpec.UNSPECIFIED:
                // With no width constraint, the ruler asks for room for 20 tick steps; rewriting
                // the spec as EXACTLY makes super.onMeasure use this width.
                mWidth = (degreeSpacing + majorTickWidth) * 20;
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY);
                break;
            case MeasureSpec.AT_MOST:
                mWidth = widthSize;
                break;
            case MeasureSpec.EXACTLY:
                mWidth = widthSize;
                break;
            default:
                break;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.UNSPECIFIED:
                // With no height constraint, the view is exactly as tall as the ruler; AT_MOST
                // below takes the full offered size instead.
                mHeight = rulerHeight;
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY);
                break;
            case MeasureSpec.AT_MOST:
                mHeight = heightSize;
                break;
            case MeasureSpec.EXACTLY:
                mHeight = heightSize;
                break;
            default:
                break;
        }
        
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after the sizes are final, because every drawing position depends on mWidth and
        // mHeight.
        initBaseLine();
    }

    /**
     * 根据 Width 和 Height 计算各刻度的位置
     */
    private void initBaseLine() {
        // Centers the ruler vertically; if the view is shorter than rulerHeight this goes negative
        // and the ruler is clipped at the top.
        baseLineY = (mHeight - rulerHeight) / 2;
        majorTickTopY = baseLineY + Methods.dpToPx(MAJOR_TICK_TOP_OFFSET);
        minorTickTopY = baseLineY + Methods.dpToPx(MINOR_TICK_TOP_OFFSET);
        textBaselineY = majorTickTopY - Methods.dpToPx(TEXT_BASELINE_OFFSET);
        // Integer division; e.g. width 320 px and spacing 16 px gives 160/16 + 1 = 11 ticks per
        // side, the extra one covering the shift from a fractional offset.
        visibleTickCount = mWidth / 2 / degreeSpacing + 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled means this view does not take the gesture.
        if (!this.isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            // Returning true for ACTION_DOWN below is what makes the later MOVE and UP events
            // arrive.
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                break;
            case MotionEvent.ACTION_UP: // 松手时取整到最近的角度
            case MotionEvent.ACTION_CANCEL: // 同ACTION_UP
                // Math.round rounds halves upward, so 2.5 becomes 3 and -2.5 becomes -2. The
                // listener is called only here, never during a move.
                int finalDegree = Math.round(scrollOffset);
                scrollOffset = finalDegree;
                postInvalidate();
                if (degreeListener != null) {
                    degreeListener.onDegreeChanged(finalDegree);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mLastX;
                applyScrollDelta(dx);
                mLastX = event.getX();
                postInvalidate();
                break;
        }

        return true;
    }

    private void applyScrollDelta(float dx) {
        // Dragging right lowers the degree, so the ticks follow the finger; e.g. with 16 px
        // spacing a 32 px move to the right subtracts 2 degrees.
        scrollOffset -= dx / degreeSpacing;
        if (scrollOffset < MIN_DEGREE) {
            scrollOffset = MIN_DEGREE;
        }
        if (scrollOffset > MAX_DEGREE) {
            scrollOffset = MAX_DEGREE;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 先画不带渐变色的元素
        drawTicks(canvas);
        drawCenterLine(canvas);

        // 再画带渐变色的两边
        drawGradientEdges(canvas);
    }
    
    /**
     * e.g. -15 becomes "-15°".
     */
    private static String formatDegree(int degree) {
        return "" + degree + "°";
    }
    
    private void drawGradientEdges(Canvas canvas) {
        // Both gradients are built once and reused; only their bounds are set on each draw.
        if (leftGradient == null) {
            leftGradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
                    GRADIENT_START_COLOR, GRADIENT_END_COLOR });
        }
        if (rightGradient == null) {
            // RIGHT_LEFT puts the opaque start color at the right edge, mirroring the left strip.
            rightGradient = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[] {
                    GRADIENT_START_COLOR, GRADIENT_END_COLOR });
        }

        Rect leftrect = new Rect(0, 0, gradientWidth, mHeight);
        leftGradient.setBounds(leftrect);
        leftGradient.draw(canvas);

        Rect rightrect = new Rect(mWidth - gradientWidth, 0, mWidth, mHeight);
        rightGradient.setBounds(rightrect);
        rightGradient.draw(canvas);
        
    }
    private void drawCenterLine(Canvas canvas) {
        // Subtracts half the line width; drawTicks uses the same base x, so a whole-number offset
        // puts its tick exactly on this line.
        float centerX = mWidth / 2F - centerLineWidth / 2F;
        canvas.drawLine(centerX, baseLineY, centerX, baseLineY + rulerHeight, centerLinePaint);
    }
    private void drawTicks(Canvas canvas) {
        // 这里开始画刻度
        int intDegree = (int) scrollOffset;
        // The cast truncates toward zero, and the fractional remainder shifts the tick off center.
        // For 3.4, tick 3 sits 0.4 spacing left of center. For -3.4, the remainder is -0.4, so
        // tick -3 sits 0.4 spacing right of center, which is still correct.
        float centerX = (mWidth / 2F - centerLineWidth / 2F - ((scrollOffset - intDegree) * degreeSpacing));

        // 画当前整数角度的刻度
        drawTick(canvas, intDegree, centerX);

        float leftX = centerX;
        float rightX = centerX;

        // 画两边的刻度
        // 画左边
        for (int degree = intDegree - 1; degree >= (intDegree - visibleTickCount); degree--) {
            leftX -= degreeSpacing;
            drawTick(canvas, degree, leftX);
        }

        // 画右边
        for (int degree = intDegree + 1; degree <= (intDegree + visibleTickCount); degree++) {
            rightX += degreeSpacing;
            drawTick(canvas, degree, rightX);
        }

    }
    private void drawTick(Canvas canvas, int degree, float x) {
        // Java's % keeps the sign, but multiples of 5 still give 0, so -10 gets a major tick while
        // -3 (remainder -3) gets a minor one.
        if (degree % 5 == 0) {
            canvas.drawLine(x, majorTickTopY, x, majorTickTopY + majorTickLength, majorTickPaint);
            if (degree >= MIN_DEGREE && degree <= MAX_DEGREE) {
                String degreeText = formatDegree(degree);
                // Half the text width, so the label is centered horizontally on the tick.
                float textpad = (Layout.getDesiredWidth(degreeText, textPaint)) / 2;
                canvas.drawText(degreeText, x - textpad, textBaselineY, textPaint);
            }
        } else {
            canvas.drawLine(x, minorTickTopY, x, minorTickTopY + minorTickLength, minorTickPaint);
        }
    }
    /**
     * Lengths are converted from dp, stroke widths are used as raw pixels, and text size is
     * converted from sp. All of this must run before onMeasure, which reads degreeSpacing and
     * rulerHeight.
     */
    private void init() {
        centerLineWidth = CENTER_LINE_WIDTH;
        rulerHeight = Methods.dpToPx(RULER_HEIGHT);
        majorTickWidth = SPARE_STROKE_WIDTH;
        majorTickLength = Methods.dpToPx(MAJOR_TICK_LENGTH);
        minorTickWidth = SPARE_MINOR_STROKE_WIDTH;
        minorTickLength = Methods.dpToPx(SPARE_TEXT_OFFSET);
        degreeSpacing = Methods.dpToPx(DEGREE_SPACING);
        gradientWidth = Methods.dpToPx(GRADIENT_WIDTH);

        centerLinePaint = new Paint();
        centerLinePaint.setColor(CENTER_LINE_COLOR);
        centerLinePaint.setStrokeWidth(centerLineWidth);

        majorTickPaint = new Paint();
        majorTickPaint.setColor(TICK_COLOR);// 0xFF666666
        majorTickPaint.setStrokeWidth(majorTickWidth);

        minorTickPaint = new Paint();
        minorTickPaint.setColor(TICK_COLOR);
        minorTickPaint.setStrokeWidth(minorTickWidth);

        textPaint = new TextPaint();
        textPaint.setColor(TICK_COLOR);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(Methods.spToPx(TEXT_SIZE));
    }
    public interface OnDegreeChangedListener {
        /**
         * 拖动结束时回调取整后的角度
         * 
         * @param currentDegree 当前角度
         */
        void onDegreeChanged(int currentDegree);
    }

    /**
     * Moves the ruler back to 0 without calling the listener.
     */
    public final void reset() {
        scrollOffset = 0;
        postInvalidate();
    }

    /**
     * Only one listener is kept; passing null stops the callbacks.
     */
    public void setOnDegreeChangedListener(OnDegreeChangedListener listener) {
        this.degreeListener = listener;
    }

}
