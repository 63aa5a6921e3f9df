/*
 * Custom view that draws a rounded horizontal bar filled to score out of maxScore, with a centered
 * percentage label on top. Sizes and colors are fixed at field initialization, and every
 * constructor calls initPaints to build the paints, rectangles and label from them. setScore
 * animates the filled width, and onDraw composites the fill into the rounded background before
 * drawing the text.
 */
package com.meltavex.mobile.android.profile.info;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

public class PersonalInfoCompeletenessView extends View {
    private static final String LOG_TAG = PersonalInfoCompeletenessView.class.getSimpleName();
    public int barHeight = Methods.dpToPx(15);
    /**
     * Width comes from the portrait screen width at creation time minus 30dp, not from the view's
     * measured size.
     */
    public int barWidth = Variables.screenWidthForPortrait - Methods.dpToPx(30);
    public int backgroundColor = Color.parseColor("#ebecf1");
    public int progressColor = Color.parseColor("#0091ff");
    public int textColor = Color.parseColor("#ffffff");
    public int textSize = Methods.spToPx(11);
    public int maxScore = 100;
    public int score = 0;
    public int cornerRadiusX = Methods.dpToPx(15);
    public int cornerRadiusY = Methods.dpToPx(15);
    public RectF backgroundRect;
    public RectF progressRect;
    public Paint fillPaint;
    public TextPaint textPaint;
    private String progressText = "";

    public PersonalInfoCompeletenessView(Context context) {
        super(context);
        initPaints();
    }

    public Paint.FontMetrics fontMetrics;

    /**
     * Centers the label horizontally and places the baseline so the ascent-to-descent box is
     * centered vertically: with barHeight 45, ascent -30 and descent 8 the text height is 38 and
     * the baseline is 3 + 30 = 33, the half-gap being integer-divided.
     */
    public void drawProgressText(Canvas canvas) {
        //画布中间
        float martWidth = (barWidth - measureTextWidth(progressText)) / 2;
        //文字垂直居中的基线位置
        float marginHeight = ((barHeight - getTextHeight()) / 2) - fontMetrics.ascent;

        canvas.drawText(progressText, martWidth, marginHeight, textPaint);

    }

    /**
     * get length of string.
     *
     * @param value
     * @return
     */


    public float measureTextWidth(String value) {
        return textPaint.measureText(value);
    }

    private PorterDuffXfermode xfermode;
    private static final PorterDuff.Mode blendMode = PorterDuff.Mode.SRC_ATOP;

    public void initPaints() {
        /**
         * init text paint
         */
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        fontMetrics = textPaint.getFontMetrics();

        /**
         * init bar paint
         */
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(backgroundColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        /**
         * init rects and text
         */
        backgroundRect = new RectF(0, 0, barWidth, barHeight);

        xfermode = new PorterDuffXfermode(blendMode);
        // Filled width uses integer math in this order: barWidth 690 and score 45 give 31050 / 100
        // = 310.
        progressRect = new RectF(0, 0, barWidth * score / maxScore, barHeight);
        progressText = getContext().getResources().getString(R.string.profile_info_fragment_info_complete_text, score + "%");

    }

    public void setScore(int score) {
        // The same score returns at once, leaving both the label and the bar untouched.
        if (this.score == score) {
            return;
        }
        this.score = score;
        progressText = getContext().getResources().getString(R.string.profile_info_fragment_info_complete_text, this.score + "%");
        final int endWidth = barWidth * this.score / maxScore;
        // Animates progressRect.right from its current value to the target over 500 ms, calling
        // postInvalidate on each frame so onDraw picks up the new width.
        final ValueAnimator animator = ValueAnimator.ofInt((int) progressRect.right, endWidth);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progressRect.right = ((Integer) animator.getAnimatedValue()).intValue();
                Log.v(LOG_TAG, "" +  (Integer) animator.getAnimatedValue());
                postInvalidate();
            }
        });
        animator.start();
    }

    /**
     * 获取文本高度
     *
     * @return
     */
    public int getTextHeight() {
        return (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }


    /**
     * Each draw starts by restoring the background color, since the previous draw left fillPaint
     * set to the progress color.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        /**
         * 设置背景色
         */
        fillPaint.setColor(backgroundColor);

        // An offscreen layer bounded to the bar lets the SRC_ATOP draw below paint the fill only
        // over pixels the rounded background covered, so the fill takes the rounded corners and
        // any width past the bar is cut off.
        int saveCount = canvas.saveLayer(0, 0, barWidth, barHeight, null, Canvas.ALL_SAVE_FLAG);

        /**
         *画背景
         */
        canvas.drawRoundRect(backgroundRect, cornerRadiusX, cornerRadiusY, fillPaint);
        /**
         * 画进度
         */
        fillPaint.setXfermode(xfermode);
        fillPaint.setColor(progressColor);

        canvas.drawRect(progressRect, fillPaint);
        // Cleared so the next background draw is not composited with SRC_ATOP.
        fillPaint.setXfermode(null);
        canvas.restoreToCount(saveCount);
        // Text is drawn after the layer is restored, so it sits on top and is not limited to the
        // background's pixels.
        drawProgressText(canvas);

    }

    public PersonalInfoCompeletenessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public PersonalInfoCompeletenessView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }
}
