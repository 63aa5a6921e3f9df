/*
 * Implements a circular hold-to-progress control. A touch press grows a ring outward and starts or
 * resumes a linear sweep from the top of the circle. Releasing shrinks the ring, pauses the sweep
 * and records the reached angle as a mark. settingMorphParams copies a Params builder into the
 * view's fields and snaps the embedded MorphingButton to its starting shape, while the long-click
 * path morphs that button to its target shape before starting the sweep. onDraw reads
 * progressRect, progress, isProgressing and progressMarks, which the animators update every frame
 * and reset clears, and ComboClickListener receives start, elapsed-time and pause callbacks.
 */
package com.meltavex.mobile.android.view.circleprogress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.meltavex.util.ObvaDexDimensionUtilsKt;

import java.util.ArrayList;
import java.util.List;

public class ComboView extends RelativeLayout {

    private int fromColor = Color.parseColor("#ffcebeba");
    private int toColor = Color.parseColor("#00cebeba");

    private int fromPressedColor = Color.parseColor("#ffcebeba");
    private int toPressedColor = Color.parseColor("#00cebeba");

    /**
     * Durations are in milliseconds as handed to the animators; with circleDuration 30000 the
     * sweep advances 360 / 30000 = 0.012 degrees per ms, so 15000 ms of holding reaches 180
     * degrees.
     */
    private int morphDuration = 300;
    private int circleDuration = 30000;
    private int rippleDuration = 300;

    private int padding = 1;

    private int textSize = 16;
    private int textColor = Color.parseColor("#ffffff");

    /**
     * Drawing reads strokeWidth and strokeColor, which settingMorphParams fills from the To side
     * of Params; strokeColorFrom and strokeColor take the parsed defaults above because those
     * fields are declared first.
     */
    private int strokeWidthFrom = 1;
    private int strokeWidth = 1;
    private int strokeColorFrom = fromColor;
    private int strokeColor = toColor;

    private MorphingButton morphButton;
    private Paint shadowPaint;
    private Paint progressPaint = new Paint();
    /**
     * isProgressing is true from the start of a sweep until the progress animator ends or reset
     * runs, and onDraw uses it to dim the background ring and show the arc; isHolding is cleared
     * on release so a morph that finishes after the finger lifts does not start the sweep.
     */
    private boolean isProgressing;
    private boolean isHolding = true;
    private ComboClickListener clickListener;
    private String fromText;
    private String toText;

    @DrawableRes
    private int fromIcon;
    @DrawableRes
    private int toIcon;

    private int cornerFrom;
    private int cornerTo;

    private int widthFrom;
    private int widthTo;

    private int heightFrom;
    private int heightTo;

    /**
     * Created on first use by startProgressAnimation and replaced by reset; it drives
     * setCurrentProgress through the "currentProgress" property name.
     */
    private ObjectAnimator progressAnimator;
    private OnLongClickListener longClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // First long press reports start and morphs to the circle shape; the sweep starts only
            // from the morph's end callback, and only if the finger is still held at that moment.
            if (!isProgressing) {
                clickListener.onStart();
                isHolding = true;
                morphToCircle(morphDuration, new MorphingAnimation.Listener() {
                                    @Override
                                    public void onAnimationEnd2() {
                                        if (!isHolding) {
                                            return;
                                        }
                                        isProgressing = true;
                                        progressPaint.setColor(strokeColor);
                                        progressPaint.setStrokeWidth(strokeWidth);
                                        startProgressAnimation();
                                    }
                                });
            } else {
                // Once a sweep exists, a long press toggles it: a running, unpaused animator is
                // paused and its angle stored as a mark, otherwise the button state is restored
                // and the animator resumed.
                clickListener.onPause();
                //如果当前已经在显示动画了，则停止动画
                if(progressAnimator.isRunning() && !progressAnimator.isPaused()){
                    isHolding = false;
                    progressAnimator.pause();
                    //画加速度线
                    progressMarks.add(progress);
                } else {
                    morphButton.restoreState();
                    progressAnimator.resume();
                }
            }
            // Returning false leaves the long click unconsumed.
            return false;
        }
    };

    /**
     * Sweeps from the current progress to 360 degrees; the animator is built only when none
     * exists, so a later start() call reuses its original start value.
     */
    private void startProgressAnimation(){

        if(progressAnimator == null){
            // ObjectAnimator looks up setCurrentProgress(float) from this property name, so
            // renaming that method stops the sweep from updating the view.
            progressAnimator = ObjectAnimator.ofFloat(ComboView.this, "currentProgress", progress, 360);
            progressAnimator.setInterpolator(new LinearInterpolator());
            progressAnimator.setDuration(circleDuration);
        }

        // On end the sweep leaves the progressing state and progress is set to 360; since onDraw
        // draws the progress arc only while isProgressing, the ring then shows just the
        // background.
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isProgressing = false;
                progressPaint.setColor(getResources().getColor(android.R.color.black));
                setCurrentProgress(360);
            }
        });

        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // This is elapsed play time in ms, not degrees: 7500 ms into a 30000 ms sweep from
                // 0 corresponds to progress 90.
                float playTime = animation.getCurrentPlayTime();
                if(clickListener != null){
                    clickListener.onProgress(playTime);
                }
            }
        });

        progressAnimator.start();
    }

    public ComboView(Context context) {
        this(context, null);
    }

    public ComboView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComboView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    /**
     * API 21 constructor with a default style resource; it runs the same setup as the other
     * constructors.
     */
    @TargetApi(21)
    public ComboView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);

        morphButton = new MorphingButton(getContext());
        RelativeLayout.LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        );
        morphButton.setPadding(0, 0, 0, 0);

        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        // STROKE style makes drawArc render rings and arcs of the stroke width instead of filled
        // wedges.
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Bounds of the ring drawn by onDraw; replaced by updateProgressRect and by each frame of the
     * press and release animators.
     */
    RectF progressRect;
    /**
     * Uses the view's local bounds, inset by padding plus 18dp per side. For example, with
     * bounds 0..200 px, padding 1 and 18dp = 54 px at density 3, left is 55 and right is 145.
     */
    private void updateProgressRect(){
        progressRect = new RectF();
        progressRect.left = padding + ObvaDexDimensionUtilsKt.dpToPx(18);
        progressRect.top = padding + ObvaDexDimensionUtilsKt.dpToPx(18);
        progressRect.right = getWidth() - padding - ObvaDexDimensionUtilsKt.dpToPx(18);
        progressRect.bottom = getHeight() - padding - ObvaDexDimensionUtilsKt.dpToPx(18);

        // initialRect keeps the first computed bounds as the resting base the press animation
        // grows from; later calls leave it as is, so it does not follow later size changes.
        if(initialRect == null){
            initialRect = new RectF(progressRect);
        }

    }

    /**
     * Morphs the inner button to its to-shape, colors and text, passing the listener along with
     * that target.
     */
    private void morphToCircle(int morphDuration, MorphingAnimation.Listener listener) {
        MorphingButton.Params circle = MorphingButton.Params.create();
        circle.duration(morphDuration)
                .cornerRadius(cornerTo)
                .width(widthTo)
                .height(heightTo)
                .color(toColor)
                .colorPressed(toPressedColor)
                .animationListener(listener)
                .text(toText);
        morphButton.morph(circle);
    }

    /**
     * Returns the inner button to its from-shape; settingMorphParams calls it with duration 0 so
     * the change is immediate.
     */
    private void morphToButton(int morphDuration) {


        MorphingButton.Params square = MorphingButton.Params.create();
        square.duration(morphDuration)
                .cornerRadius(cornerFrom)
                .width(widthFrom)
                .height(heightFrom)
                .color(fromColor)
                .colorPressed(fromPressedColor)
                .text(fromText);
        morphButton.morph(square);
    }

    RectF initialRect;
    /**
     * Created here so the first cancel() in the opposite start method has an object to act on;
     * each start method then replaces its own animator with a new one.
     */
    ValueAnimator pressAnimator = ValueAnimator.ofFloat(0, ObvaDexDimensionUtilsKt.dpToPx(18));
    ValueAnimator releaseAnimator = ValueAnimator.ofFloat(0, ObvaDexDimensionUtilsKt.dpToPx(18));
    /**
     * Runs on ACTION_DOWN: cancels the release animation, resets progressRect to its resting
     * bounds, then over 200 ms grows the ring outward by up to 18dp; with initialRect 55..145 and
     * 18dp = 54 px it ends at 1..199, the padding inset.
     */
    private void startPressAnimation(){

        pressAnimator = ValueAnimator.ofFloat(0, ObvaDexDimensionUtilsKt.dpToPx(18));
        pressAnimator.setDuration(200);
        releaseAnimator.cancel();
        updateProgressRect();
        invalidate();
        pressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float)animation.getAnimatedValue();
                // Each frame builds a new rect offset from initialRect, so the base stays fixed
                // and the growth does not accumulate.
                progressRect = new RectF(initialRect.left - animatedValue,initialRect.top - animatedValue,initialRect.right + animatedValue,initialRect.bottom + animatedValue);

                invalidate();
            }
        });

        // The logic runs when the press animation starts, so the sweep begins at the touch rather
        // than 200 ms later.
        pressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationEnd(animation);
                // Not progressing means a fresh sweep from the current progress; otherwise a
                // paused sweep exists, so start is reported again and that animator resumed.
                if(!isProgressing){
                    clickListener.onStart();
                    isHolding = true;
                    isProgressing = true;
                    progressPaint.setColor(strokeColor);
                    progressPaint.setStrokeWidth(strokeWidth);
                    startProgressAnimation();

                    Log.i("onAnimationEnd", "start----->" + "0000000000000000000");
                } else {
                    clickListener.onStart();
                    progressAnimator.resume();
                    Log.i("onAnimationEnd", "start----->" + "111111111111111111111");
                }
            }
        });

        pressAnimator.start();
    }

    /**
     * Runs on ACTION_UP: cancels the press animation and shrinks the ring from the full view
     * bounds inward by up to 18dp over 200 ms; for a 200 px view with 18dp = 54 px the rect goes
     * from 0..200 to 54..146, with no padding applied.
     */
    private void startReleaseAnimation(){

        releaseAnimator = ValueAnimator.ofFloat(0, ObvaDexDimensionUtilsKt.dpToPx(18));
        releaseAnimator.setDuration(200);
        pressAnimator.cancel();
        invalidate();
        releaseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float)animation.getAnimatedValue();

                progressRect = new RectF(animatedValue,animatedValue,getWidth() - animatedValue,
                        getHeight() - animatedValue);

                invalidate();
            }
        });

        releaseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationEnd(animation);
                clickListener.onPause();
                isHolding = false;
                if(progressAnimator != null){
                    progressAnimator.pause();
                }
                progressMarks.add(progress);

                Log.i("onAnimationEnd", "start----->" + "333333333333333333333");
            }
        });

        releaseAnimator.start();
    }

    /**
     * progress is the sweep angle in degrees clockwise from the top, 0 to 360; progressMarks holds
     * the angles reached at each pause in order, and only reset empties it.
     */
    private float progress = 0;
    private List<Float> progressMarks = new ArrayList<>();

    /**
     * Draws four layers in order: a filled translucent circle, a full background ring, the
     * progress arc while progressing, and a 3-degree tick for each mark.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The first draw computes the rect here because getWidth and getHeight are known only
        // after layout.
        if(initialRect == null){
            updateProgressRect();
        }
        // strokeWidth / 2 is integer division, so strokeWidth 3 gives 1; with rect 55..145 and
        // strokeWidth 4, radius is 45 - 2 = 43 and the circle center x is 55 + 43 + 2 = 100, the
        // rect's midpoint.
        float radius = (progressRect.right - progressRect.left) / 2 - strokeWidth / 2;

        //画 阴影层
        shadowPaint.setColor(Color.parseColor("#99ffffff"));
        canvas.drawCircle(progressRect.left + radius + strokeWidth/2, progressRect.top + radius + strokeWidth/2, radius, shadowPaint);
        //画 背景层
        progressPaint.setStrokeWidth(strokeWidth);
        if(isProgressing){
            progressPaint.setColor(0x33ffffff);
        } else {
            progressPaint.setColor(0xffffffff);
        }
        // Start angle -90 puts 0 degrees of progress at the top, and positive sweeps run
        // clockwise.
        canvas.drawArc(progressRect, -90, 360, false, progressPaint);

        //绘制进度
        progressPaint.setColor(strokeColor);
        if(isProgressing){
            canvas.drawArc(progressRect, -90, progress, false, progressPaint);
        }

        //绘制 加速点
        for (int i = 0;i<progressMarks.size();i++){
            // The same -90 shift as the arc: a mark of 90 draws from the 3 o'clock position to 3
            // degrees past it.
            float angle = progressMarks.get(i) - 90;
            progressPaint.setColor(0xffcebeba);
            canvas.drawArc(progressRect, angle, 3, false, progressPaint);
        }


    }

    /**
     * Returning true for every event, ACTION_DOWN included, keeps the gesture's later ACTION_UP
     * coming to this view; other actions are ignored.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startPressAnimation();
                break;
            case MotionEvent.ACTION_UP:
                startReleaseAnimation();
                break;
        }
        return true;
    }

    /**
     * Called by the progress animator through the "currentProgress" property on each frame, and by
     * reset; each call redraws.
     */
    public void setCurrentProgress(float progress) {
        this.progress = progress;
        invalidate();
    }


    /**
     * Copies every Params value into the view and snaps the button to its from-state. Call it
     * before the first touch, since the press and release listeners call clickListener directly.
     */
    public void settingMorphParams(Params params) {
        fromText = params.fromText;
        toText = params.toText;
        fromIcon = params.fromIcon;
        toIcon = params.toIcon;

        cornerFrom = params.cornerFrom;
        cornerTo = params.cornerTo;

        widthFrom = params.widthFrom;
        widthTo = params.widthTo;

        heightFrom = params.heightFrom;
        heightTo = params.heightTo;

        fromColor = params.fromColor;
        toColor = params.toColor;

        fromPressedColor = params.fromPressedColor;
        toPressedColor = params.toPressedColor;

        morphDuration = params.morphDuration;
        circleDuration = params.circleDuration;
        rippleDuration = params.rippleDuration;

        padding = params.padding;

        textColor = params.textColor;
        textSize = params.textSize;

        strokeWidthFrom = params.strokeWidthFrom;
        // The To stroke values become the drawn stroke width and the progress arc color.
        strokeWidth = params.strokeWidthTo;

        strokeColorFrom = params.strokeColorFrom;
        strokeColor = params.strokeColorTo;

        clickListener = params.clickListener;

        morphToButton(0);
        morphButton.setTextSize(textSize);
        morphButton.setTextColor(textColor);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 18 dp at density 2.75 is 49.5 +
     * 0.5 = 50 px.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((dp * scale) + 0.5f);
    }

    /**
     * Returns to idle: no sweep, progress 0, no marks, rect recomputed. An existing progress
     * animator is canceled and replaced, so listeners added by earlier startProgressAnimation
     * calls go with it; if none was created it stays null until the next sweep.
     */
    public void reset() {
        isProgressing = false;
        progress = 0;
        progressMarks.clear();
        updateProgressRect();

        if(progressAnimator != null){
            progressAnimator.cancel();
            progressAnimator = ObjectAnimator.ofFloat(this, "currentProgress", progress, 360);
            progressAnimator.setInterpolator(new LinearInterpolator());
            progressAnimator.setDuration(circleDuration);
            setCurrentProgress(0f);
        }
        invalidate();
    }

    /**
     * onStart fires on each press and on a long press that starts a sweep; onProgress gets elapsed
     * ms on each frame of the sweep; onPause fires on each release and on a long-press pause.
     */
    public interface ComboClickListener {
        void onStart();

        void onProgress(float animatedV);

        void onPause();
    }


    /**
     * Fluent builder for settingMorphParams; each setter returns this so calls chain, and int
     * values never set stay 0.
     */
    public static class Params {
        private String fromText;
        private String toText;

        @DrawableRes
        private int fromIcon;
        @DrawableRes
        private int toIcon;

        private int cornerFrom;
        private int cornerTo;

        private int widthFrom;
        private int widthTo;

        private int heightFrom;
        private int heightTo;

        private int fromColor;
        private int toColor;

        private int fromPressedColor;
        private int toPressedColor;

        private ComboView.ComboClickListener clickListener;

        private int morphDuration;
        private int circleDuration;
        private int rippleDuration;

        private int padding;

        private int textSize;
        private int textColor;

        private int strokeWidthFrom = 1;
        private int strokeWidthTo = 1;
        /**
         * These initializers run while fromColor and toColor are still 0, so the stroke colors are
         * 0 unless setStrokeColors is called.
         */
        private int strokeColorFrom = fromColor;
        private int strokeColorTo = toColor;

        private Params() {
        }

        public static Params create() {
            return new Params();
        }

        public Params setColors(final int fromColor, final int toColor) {
            this.fromColor = fromColor;
            this.toColor = toColor;
            return this;
        }

        public Params setPressedColors(final int fromColorPressed, final int toColorPressed) {
            this.fromPressedColor = fromColorPressed;
            this.toPressedColor = toColorPressed;
            return this;
        }

        public Params setClickListener(final ComboClickListener comboClickListener) {
            this.clickListener = comboClickListener;
            return this;
        }

        public Params setCornerRadius(final int fromCornerRadius, final int toCornerRadius) {
            this.cornerFrom = fromCornerRadius;
            this.cornerTo = toCornerRadius;
            return this;
        }


        /**
         * 按钮高度
         */
        public Params setHeights(final int fromHeight, final int toHeight) {
            this.heightFrom = fromHeight;
            this.heightTo = toHeight;
            return this;
        }

        public Params setIcons(@DrawableRes final int fromIcon, @DrawableRes final int toIcon) {
            this.fromIcon = fromIcon;
            this.toIcon = toIcon;
            return this;
        }

        public Params setMorphDuration(final int morphDuration) {
            this.morphDuration = morphDuration;
            return this;
        }

        public Params setPadding(final int padding) {
            this.padding = padding;
            return this;
        }

        public Params setRippleDuration(final int rippleDuration) {
            this.rippleDuration = rippleDuration;
            return this;
        }

        public Params setStrokeColors(int fromStrokeColor, int toStrokeColor) {
            this.strokeColorFrom = fromStrokeColor;
            this.strokeColorTo = toStrokeColor;
            return this;
        }

        public Params setStrokeWidths(final int fromStrokeWidth, final int toStrokeWidth) {
            this.strokeWidthFrom = fromStrokeWidth;
            this.strokeWidthTo = toStrokeWidth;
            return this;
        }

        public Params setText(@NonNull final String fromText, final String toText) {
            this.fromText = fromText;
            this.toText = toText;
            return this;
        }

        public Params setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Params setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        /**
         * 按钮 宽度
         */
        public Params setWidths(final int fromWidth, final int toWidth) {
            this.widthFrom = fromWidth;
            this.widthTo = toWidth;
            return this;
        }

        public Params setCircleDuration(int circleDuration) {
            this.circleDuration = circleDuration;
            return this;
        }
    }

}
