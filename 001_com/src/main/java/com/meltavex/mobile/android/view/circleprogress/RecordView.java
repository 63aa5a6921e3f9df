/*
 * Draws a circular record control and turns touches into start, pause and click callbacks. A tap
 * under 100 ms reports onClick. A press still held after 120 ms starts recording and animates the
 * ring outward. Releasing while recording shrinks the ring again and stores the current angle as a
 * pause mark. Callers feed progress through setCurrentProgress, and onDraw renders it as a white
 * arc over the ring, with a small tick for each pause.
 */
package com.meltavex.mobile.android.view.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.meltavex.util.ObvaDexDimensionUtilsKt;

import java.util.ArrayList;
import java.util.List;

public class RecordView extends View {

    /**
     * Unexpanded ring bounds, captured once by initRects. The expand animation grows arcRect
     * outward from it, and reset nulls it so the next draw captures it again.
     */
    RectF baseRect;
    Paint arcPaint = new Paint();
    
    int strokeWidth = 6;
    int baseColor = Color.parseColor("#cebeba");
    Paint dotPaint;
    RectF arcRect;
    /**
     * Progress arc in degrees, 0 to 360, drawn clockwise from the top.
     */
    float sweepAngle = 0;
    private boolean recording;
    /**
     * Sweep angle at each pause; onDraw draws a tick for every entry.
     */
    private List<Float> pauseAngles = new ArrayList<>();
    OnRecordListener listener;

    public RecordView(Context context) {
        this(context, null);
    }

    public RecordView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        strokeWidth = ObvaDexDimensionUtilsKt.dpToPx(4);
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Insets the view bounds by dpToPx(18) on each side. arcRect is rebuilt on every call, but
     * baseRect takes the value only while it is null.
     */
    private void initRects() {
        arcRect = new RectF();
        int padding;
        padding = ObvaDexDimensionUtilsKt.dpToPx(18);
        arcRect.left = getLeft() + padding;
        arcRect.top = getTop() + padding;
        arcRect.right = getRight() - padding;
        arcRect.bottom = getBottom() - padding;
        if (baseRect == null) {
            baseRect = new RectF(arcRect);
        }
    }

    long pressTime = 0;
    boolean pressed = false;

    // Starts recording once the press has been held long enough
    Runnable startRecordingRunnable = new Runnable() {
        @Override
        public void run() {
            if (pressed) {
                startRecording();
            }
        }
    };
    boolean animating = false;
    /**
     * start and pause each build a fresh animator, so these first instances let the other method
     * call cancel before either has run.
     */
    ValueAnimator expandAnimator = ValueAnimator.ofFloat(0, ObvaDexDimensionUtilsKt.dpToPx(16));
    ValueAnimator shrinkAnimator = ValueAnimator.ofFloat(0, ObvaDexDimensionUtilsKt.dpToPx(16));

    private void startRecording() {
        expandAnimator = ValueAnimator.ofFloat(0, ObvaDexDimensionUtilsKt.dpToPx(16));
        expandAnimator.setDuration(200);
        // Cancelling the shrink first stops its update listener from overwriting arcRect while
        // this one grows it.
        shrinkAnimator.cancel();
        initRects();
        invalidate();
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentProgress = (float) animation.getAnimatedValue();
                // The ring ends dpToPx(16) outside baseRect on every side after 200 ms.
                arcRect = new RectF(baseRect.left - currentProgress, baseRect.top - currentProgress,
                                        baseRect.right + currentProgress, baseRect.bottom + currentProgress);
                invalidate();
            }
        });
        expandAnimator.start();
        recording = true;
        animating = true;
        if (listener != null) {
            listener.onStart();
        }
    }

    private void pauseRecording() {
        shrinkAnimator = ValueAnimator.ofFloat(0, ObvaDexDimensionUtilsKt.dpToPx(16));
        shrinkAnimator.setDuration(200);
        expandAnimator.cancel();
        invalidate();
        shrinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentProgress = (float) animation.getAnimatedValue();
                // Insets from the view bounds rather than from baseRect, with the inset growing up
                // to dpToPx(16).
                arcRect = new RectF(getLeft() + currentProgress, getTop() + currentProgress,
                                        getRight() - currentProgress, getBottom() - currentProgress);
                invalidate();
            }
        });
        shrinkAnimator.start();
        // With animating false, later releases do nothing until a new hold starts recording.
        animating = false;
        pauseAngles.add(sweepAngle);
        if (listener != null) {
            listener.onPause();
        }
    }

    public void reset() {
        recording = false;
        sweepAngle = 0;
        pauseAngles.clear();
        // arcRect takes the unexpanded bounds, and clearing baseRect makes the next onDraw call
        // initRects.
        arcRect = baseRect;
        baseRect = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        dotPaint.setColor(Color.parseColor("#FFCFBFBB"));
        if (baseRect == null) {
            initRects();
        }
        // Half the ring width minus half the stroke, so the dot reaches the stroke's inner edge.
        // For example, a width of 200 with a stroke of 12 gives radius 94, centred 100 from
        // arcRect.left.
        float dotRadis = (arcRect.right - arcRect.left) / 2 - strokeWidth / 2;
        // The dot shows only while idle, with no progress and no finger down.
        if (sweepAngle == 0 && !pressed) {
            Log.i("999999","0000000000000000000000");
            canvas.drawCircle(arcRect.left + dotRadis + strokeWidth / 2,
                    arcRect.top + dotRadis + strokeWidth / 2,
                    dotRadis, dotPaint);
        }
        arcPaint.setStrokeWidth(strokeWidth);
        // While recording, the full ring is dim under the white progress arc. Otherwise, including
        // after progress reaches 30, the ring is solid white.
        if (recording) {
            arcPaint.setColor(0x33FFFFFF);
        } else {
            arcPaint.setColor(Color.WHITE);
        }
        canvas.drawArc(arcRect, -90, 360, false, arcPaint);
        if (recording) {
            arcPaint.setColor(Color.WHITE);
            canvas.drawArc(arcRect, -90, sweepAngle, false, arcPaint);
        }
        for (int i = 0; i < pauseAngles.size(); i++) {
            // The -90 offset matches the progress arc's start, so a pause at 90 degrees puts a
            // 3-degree tick at the 3 o'clock position.
            float startAngle = pauseAngles.get(i) - 90;
            arcPaint.setColor(0xFFCEBEBA);
            canvas.drawArc(arcRect, startAngle, 3, false, arcPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event keeps the view receiving the UP that follows a DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressTime = System.currentTimeMillis();
                pressed = true;
                // The runnable checks pressed, so recording starts only if the finger is still
                // down 120 ms later.
                postDelayed(startRecordingRunnable, 120);
                break;
            case MotionEvent.ACTION_UP:
                pressed = false;
                // Releases between 100 and 120 ms do nothing, because pressed is already false
                // when the runnable runs.
                if (System.currentTimeMillis() - pressTime < 100) {
                    if (listener != null) {
                        listener.onClick();
                    }
                } else if (animating) {
                    pauseRecording();
                }
                break;
        }
        return true;
    }

    public void setCurrentProgress(float progress) {
        // Maps a 0 to 30 scale onto a full turn: 7.5 gives 90 degrees and 30 gives 360. Exactly 30
        // ends recording, which switches onDraw back to the solid ring.
        sweepAngle = progress / 30f * 360;
        if (progress == 30) {
            recording = false;
        }
        invalidate();
    }

    public void setOnRecordListener(OnRecordListener listener) {
        this.listener = listener;
    }

    /**
     * onStart fires when a held press starts recording, onPause on release while recording, and
     * onClick on a short tap.
     */
    public interface OnRecordListener {
        void onStart();

        void onPause();

        void onClick();
    }
}
