/*
 * Draws a circular progress ring that starts at twelve o'clock and sweeps clockwise by sweepAngle
 * degrees. Up to 36 degrees the ring is plain white. Above that it uses a gradient and fills the
 * inside with a translucent white disc. onMeasure posts a runnable that builds the gradient and
 * arcRect, and onDraw skips until then. startAnimation adds 36 degrees every 500 ms through
 * setSweepAngle until it reaches 360.
 */
package com.meltavex.mobile.android.video.edit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.meltavex.mobile.android.utils.Methods;

public class RoundedGradientView extends View {
    private Paint arcPaint;
    private Path mPath;
    float viewWidth, viewHeight;
    float gradientWidth = 200, gradientHeight = 200;
    LinearGradient gradient;
    int[] mColors = new int[] {
            Color.parseColor("#eb4196"), Color.parseColor("#ff58d0"), Color.parseColor("#ffe617")
    };
    float[] positions = new float[] {
            0f, .5f, 1f
    };
    /**
     * Inset by half the stroke on every side so the ring's outer edge touches the view bounds
     * without being clipped.
     */
    RectF arcRect;
    private Paint fillPaint;
    float strokeWidth = Methods.dpToPx(5);
    /**
     * Degrees clockwise from the top; 360 or more draws the whole ring.
     */
    int sweepAngle = 0;

    public RoundedGradientView(Context context) {
        super(context);
        init();
    }

    public RoundedGradientView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedGradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        arcPaint = new Paint();
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setAntiAlias(true);
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#ccffffff"));
        fillPaint.setAntiAlias(true);
        mPath = new Path();
    }

    /**
     * Returns the ring to empty and asks for a redraw.
     */
    private void reset() {
        sweepAngle = 0;
        postInvalidate();
    }

    /**
     * Scales a 0..1 fraction to degrees. Near 1 it snaps to 361: for example, 0.995 would truncate
     * to 358 and leave a gap.
     */
    private void setProgress(double progress) {
        sweepAngle = (int) (360 * progress);
        if (Math.abs(progress - 1) <= 0.01) {
            sweepAngle = 361;
        }
        postInvalidate();
    }

    /**
     * Ten steps of 36 degrees over five seconds when starting from 0; the chain continues from the
     * current angle, and each call starts its own chain.
     */
    public final void startAnimation() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                sweepAngle = sweepAngle + 36;
                RoundedGradientView.this.setSweepAngle(sweepAngle);
                if (sweepAngle < 360) {
                    postDelayed(this, 500);
                }
            }
        }, 500);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (gradient != null) {
            // sweepAngle is an int, so this picks plain white for 36 degrees or less and the
            // gradient above that.
            if (sweepAngle < 36.1f) {
                arcPaint.setShader(null);
                arcPaint.setColor(Color.WHITE);
            } else {
                arcPaint.setShader(gradient);
            }
            mPath.reset();
            mPath.moveTo(viewWidth / 2 - strokeWidth / 2, 0);
            // -90 degrees is twelve o'clock; a positive sweep runs clockwise because the canvas y
            // axis points down.
            mPath.addArc(arcRect, -90f, sweepAngle);
            canvas.drawPath(mPath, arcPaint);
            if (!(sweepAngle < 36.1f)) {
                // The radius matches the ring's inner edge: with width 100 and stroke 10, the
                // stroke spans radius 40 to 50 and the disc fills radius 40.
                canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2 - strokeWidth, fillPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        gradientWidth = viewWidth;
        gradientHeight = viewHeight;
        // Rebuilt after every measure pass from the new size; REPEAT tiles the gradient beyond its
        // bounds.
        post(new Runnable() {
            @Override
            public void run() {
                gradient = new LinearGradient(0, 0, gradientWidth, gradientHeight, mColors, positions, Shader.TileMode.REPEAT);
                arcRect = new RectF(strokeWidth / 2, strokeWidth / 2, viewWidth - strokeWidth / 2, viewHeight - strokeWidth / 2);
            }
        });
    }

    /**
     * Stores the angle without clamping; postInvalidate lets callers outside the UI thread request
     * the redraw.
     */
    public final void setSweepAngle(int sweepAngle) {
        this.sweepAngle = sweepAngle;
        postInvalidate();
    }
}
