/*
 * Draws the PK bar as two horizontal gradient segments that meet at dividerX, with their outer
 * corners rounded and a center badge bitmap over the meeting point. setScores moves dividerX
 * toward the left score's share of barWidth through a 2500 ms ValueAnimator that invalidates on
 * every frame, and onDraw repaints from the current dividerX and the four gradient colors.
 * setDefaultColors and setSwappedColors exchange the two gradient pairs between the sides.
 * barWidth is fixed at construction as the portrait screen width minus 40 dp, independent of the
 * view's measured width.
 */
package com.meltavex.mobile.android.live.seasonpk;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Variables;

import java.util.Random;

class SeasonPkBarView extends View implements Runnable {
    private Context context;
    /**
     * Used in dp both as the bar's thickness and as its corner radius.
     */
    private int cornerRadius = 15;
    private int barWidth = Variables.screenWidthForPortrait - DisplayUtil.dpToPx(40);
    /**
     * Current split point in pixels from the left edge: 0 means the right side fills the bar, and
     * barWidth means the left side does.
     */
    private int dividerX = barWidth / 2;
    private int leftStartColor = 0xFF6F3AEE;
    private int leftEndColor = 0xFFA86CF8;
    private int rightStartColor = 0xFFFD6277;
    private int rightEndColor = 0xFFFE5932;
    /**
     * Kept so that a new score can cancel an animation that is still running.
     */
    private ValueAnimator scoreAnimator;

    public SeasonPkBarView(Context context) {
        super(context);
        this.context = context;
    }

    public SeasonPkBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SeasonPkBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    //等比缩放
    private Bitmap scaleBitmap(Bitmap origin, float ratio) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        if (newBM.equals(origin)) {
            return newBM;
        }
        origin.recycle();
        return newBM;
    }

    /**
     * The target is the left share of barWidth: left 3 and right 1 on a 1000 px bar gives 750. A
     * zero on one side sends the split to that side's edge, and both zero sends it to the middle.
     * The animation starts from the current dividerX, not from the center.
     */
    public synchronized void setScores(int leftScore, int rightScore) {
        int beginVal = barWidth / 2;
        int endVal;

        if (leftScore != 0 && rightScore != 0) {
            endVal = (int) ((float) leftScore / (leftScore + rightScore) * barWidth);
        } else if (rightScore != 0) {
            endVal = 0;
        } else if (leftScore != 0) {
            endVal = barWidth;
        } else {
            endVal = beginVal;
        }
        // Any earlier animation is cancelled before the equality check, so even an unchanged
        // target stops it where it is.
        if (scoreAnimator != null) {
            scoreAnimator.cancel();
        }
        if (endVal == dividerX) {
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(dividerX, endVal);
        scoreAnimator = valueAnimator;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                dividerX = (int) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.setDuration(2500);
        valueAnimator.start();
    }

    public void reset() {
        dividerX = barWidth / 2;
        invalidate();
    }

    public void release() {
        context = null;
    }

    public void setDefaultColors() {
        leftStartColor = 0xFF6F3AEE;
        leftEndColor = 0xFFA86CF8;
        rightStartColor = 0xFFFD6277;
        rightEndColor = 0xFFFE5932;
    }

    public void setSwappedColors() {
        leftStartColor = 0xFFFD6277;
        leftEndColor = 0xFFFE5932;
        rightStartColor = 0xFF6F3AEE;
        rightEndColor = 0xFFA86CF8;
    }

    Path clipPath = new Path();
    /**
     * Radii pairs follow the Path order top-left, top-right, bottom-right, bottom-left, so the
     * left segment rounds only its left corners and the right segment only its right corners.
     */
    public float[] leftCornerRadii = new float[]{
            DisplayUtil.dpToPx(cornerRadius), DisplayUtil.dpToPx(cornerRadius),
            0, 0,
            0, 0,
            DisplayUtil.dpToPx(cornerRadius), DisplayUtil.dpToPx(cornerRadius)
    };
    public float[] rightCornerRadii = new float[]{
            0, 0,
            DisplayUtil.dpToPx(cornerRadius), DisplayUtil.dpToPx(cornerRadius),
            DisplayUtil.dpToPx(cornerRadius), DisplayUtil.dpToPx(cornerRadius),
            0, 0
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int h = getHeight();
        // The bar is cornerRadius dp tall and centered vertically in the view.
        int top = (getHeight() - DisplayUtil.dpToPx(cornerRadius)) / 2;
        int bottom = (getHeight() + DisplayUtil.dpToPx(cornerRadius)) / 2;
        float radius = DisplayUtil.dpToPx(cornerRadius) / 2;
        // A split strictly inside the bar is held between 2% and 98% of barWidth so neither
        // segment gets too thin: on 1000 px, a value of 5 becomes 20. Exactly 0 or barWidth passes
        // through unchanged, and the clamped value is stored back in dividerX.
        if (dividerX > 0 && dividerX < (barWidth * 0.02)) {
            dividerX = (int) (barWidth * 0.02);
        }

        if (dividerX < barWidth && dividerX > (barWidth * 0.98)) {
            dividerX = (int) (barWidth * 0.98);
        }
        Paint leftPaint = new Paint();
        LinearGradient leftShader = new LinearGradient(0, top, dividerX, bottom,
                leftStartColor, leftEndColor,
                Shader.TileMode.CLAMP);
        leftPaint.setShader(leftShader);
        RectF leftRect = new RectF();
        leftRect.set(0, top, dividerX, bottom);

        // When the left segment fills the whole bar, it is drawn with all four corners rounded at
        // half the bar height.
        if (dividerX != barWidth) {
            clipPath.reset();
            clipPath.addRoundRect(leftRect, leftCornerRadii, Path.Direction.CW);
            canvas.drawPath(clipPath, leftPaint);
        } else {
            canvas.drawRoundRect(leftRect, radius, radius, leftPaint);
        }

        Paint rightPaint = new Paint();
        LinearGradient rightShader = new LinearGradient(
                0, top,
                dividerX, bottom,
                rightStartColor, rightEndColor,
                Shader.TileMode.CLAMP);
        rightPaint.setShader(rightShader);
        RectF rightRect = new RectF();
        rightRect.set(dividerX, top, getWidth(), bottom);

        if (dividerX != 0) {
            clipPath.reset();
            clipPath.addRoundRect(rightRect, rightCornerRadii, Path.Direction.CW);
            canvas.drawPath(clipPath, rightPaint);
        } else {
            canvas.drawRoundRect(rightRect, radius, radius, rightPaint);
        }

        // Decoded and scaled on every draw so that its height is 24 dp; it is centered
        // horizontally on the split and drawn from the top of the view.
        Bitmap centerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.season_pk_bar_center);
        int height = centerBitmap.getHeight();

        int barHeight = DisplayUtil.dpToPx(24);
        float scale = (float) barHeight / height;
        Bitmap scaleBitmap = scaleBitmap(centerBitmap, scale);
        int left = dividerX - scaleBitmap.getWidth() / 2;
        getWidth();

        // No badge is drawn when either side has the entire bar.
        if (dividerX != 0 && dividerX != barWidth) {
            canvas.drawBitmap(scaleBitmap, left, 0, rightPaint);
        }
    }

    @Override
    public void run() {
        Random r = new Random();
        dividerX = r.nextInt();
        postInvalidate();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
