/*
 * Morphs a MorphingButton between two looks by running six animators in one AnimatorSet: corner
 * radius, stroke width, stroke color and fill color on the button's normal drawable, plus height
 * and width through its layout params. Params is a builder obtained for one button, start reads it
 * when called and plays every animator together for its duration, then calls the optional
 * Listener.
 */
package com.meltavex.mobile.android.view.circleprogress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class MorphingAnimation {
    private Params params;


    public MorphingAnimation(@NonNull MorphingAnimation.Params params) {
        this.params = params;
    }

    public void start() {
        // ObjectAnimator finds setters by property name, so StrokeGradientDrawable needs
        // setCornerRadius(float) plus setStrokeWidth, setStrokeColor and setColor taking int.
        StrokeGradientDrawable drawableNormal = params.button.getDrawableNormal();


        ObjectAnimator cornerAnimation = ObjectAnimator.ofFloat(drawableNormal, "cornerRadius", params.cornerFrom, params.cornerTo);
        ObjectAnimator strokeWidthAnimation = ObjectAnimator.ofInt(drawableNormal, "strokeWidth", params.strokeWidthFrom, params.strokeWidthTo);
        ObjectAnimator StrokeColorAnimation = ObjectAnimator.ofInt(drawableNormal, "strokeColor", params.strokeColorFrom, params.strokeColorTo);
        // ArgbEvaluator blends each color channel separately; plain int interpolation would step
        // through the packed value and show unrelated colors between the endpoints.
        StrokeColorAnimation.setEvaluator(new ArgbEvaluator());

        ObjectAnimator colorAnimation = ObjectAnimator.ofInt(drawableNormal, "color", params.fromColor, params.toColor);
        colorAnimation.setEvaluator(new ArgbEvaluator());

        //视图尺寸动画
        ValueAnimator heightAnimation = ValueAnimator.ofInt(params.heightFrom, params.heightTo);
        // Size goes through layout params on each frame, which requests a new layout; the button
        // must already have layout params when start runs, since they are read and changed in
        // place.
        heightAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = params.button.getLayoutParams();
                layoutParams.height = value;
                params.button.setLayoutParams(layoutParams);
            }

        });

        ValueAnimator widthAnimation = ValueAnimator.ofInt(params.widthFrom, params.widthTo);
        widthAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = params.button.getLayoutParams();
                layoutParams.width = value;
                params.button.setLayoutParams(layoutParams);
            }

        });

        AnimatorSet animation = new AnimatorSet();
        // A duration set on the AnimatorSet applies to every child, so all six changes run in
        // step.
        animation.setDuration(params.duration);
        animation.playTogether(
                strokeWidthAnimation,
                StrokeColorAnimation,
                cornerAnimation,
                colorAnimation,
                heightAnimation,
                widthAnimation
        );

        // The listener is called once the whole set ends, after the last of the six animators.
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (params.listener != null) {
                    params.listener.onAnimationEnd2();
                }
            }


        });
        animation.start();
    }

    public static class Params {
        private MorphingButton button;
        private MorphingAnimation.Listener listener;

        /**
         * Corners are floats for ofFloat; setCornerRadius widens its int arguments.
         */
        private float cornerFrom;
        private float cornerTo;

        private int widthFrom;
        private int widthTo;

        private int heightFrom;
        private int heightTo;


        private int fromColor;
        private int toColor;

        private int strokeWidthFrom;
        private int strokeWidthTo;
        private int strokeColorFrom;
        private int strokeColorTo;

        /**
         * Set duration in ms; it stays 0 unless setDuration is called.
         */
        private int duration;

        private Params(@NonNull MorphingButton button) {
            this.button = button;
        }

        public static Params obtain(@NonNull MorphingButton button) {
            return new Params(button);
        }

        public Params setColors(final int fromColor, final int toColor) {
            this.fromColor = fromColor;
            this.toColor = toColor;
            return this;
        }

        public Params setCornerRadius(final int fromCornerRadius, final int toCornerRadius) {
            this.cornerFrom = fromCornerRadius;
            this.cornerTo = toCornerRadius;
            return this;
        }


        public Params setDuration(final int duration) {
            this.duration = duration;
            return this;
        }

        public Params setHeights(final int fromHeight, final int toHeight) {
            this.heightFrom = fromHeight;
            this.heightTo = toHeight;
            return this;
        }

        /**
         * Optional: start checks for null, so a Params without a listener still animates.
         */
        public Params setListener(@NonNull final MorphingAnimation.Listener animationListener) {
            this.listener = animationListener;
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


        public Params setWidths(final int fromWidth, final int toWidth) {
            this.widthFrom = fromWidth;
            this.widthTo = toWidth;
            return this;
        }

    }

    /**
     * Callback start uses to report that the set has ended.
     */
    public interface Listener {
        void onAnimationEnd2();
    }
}
