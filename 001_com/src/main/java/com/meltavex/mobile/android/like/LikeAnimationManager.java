/*
 * Plays the floating like icon. showLikeAnimation adds an ImageView to the current activity's
 * decor view near the tapped point and fades, scales and rotates it in for 600 ms. It then flies
 * the icon along a random Bezier curve up the screen for 3 s while fading it out, and removes it
 * when the sequence ends. The container comes from VarComponent's current activity, held weakly,
 * and is fetched again whenever that activity changes. Each animation gets one of four
 * interpolators at random.
 */
package com.meltavex.mobile.android.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltavex.mobile.android.like.type.LikePkgManager;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Variables;

import java.lang.ref.WeakReference;
import java.util.Random;

public class LikeAnimationManager {
    private Interpolator linearInterpolator = new LinearInterpolator();

    private Interpolator accelerateInterpolator = new AccelerateInterpolator();

    private Interpolator decelerateInterpolator = new DecelerateInterpolator();

    private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();

    /**
     * initInterpolators fills this with exactly four entries, which matches random.nextInt(4) in
     * createAnimator.
     */
    private Interpolator interpolators[];

    private FrameLayout container;

    private Random random = new Random();

    private WeakReference<Activity> activityRef;

    private int animationCount;

    public static final String PAINT_EGG_TAG = "paint_egg_tag";

    private static final String FAVOR_LAYOUT_TAG = "FavorLayout";

    /**
     * A current activity must exist when this runs, since initContainer reads its window without a
     * null check.
     */
    public LikeAnimationManager() {
        initContainer();
        initInterpolators();
    }

    private Animator createAnimator(View target, PointF point) {
        AnimatorSet scaleAndRotate = createAlphaScaleRotateSet(target);
        ValueAnimator bezierAnimator = createBezierAnimator(target, point);
        AnimatorSet animatorSet = new AnimatorSet();
        //播放第一个动画集合 scaleAndRotate，之后再播放 bezierAnimator
        animatorSet.playSequentially(scaleAndRotate, bezierAnimator);
        // The randomly chosen interpolator is set on the outer set, which passes it to its
        // children, the intro set and the Bezier flight, in place of the intro set's linear one.
        animatorSet.setInterpolator(interpolators[random.nextInt(4)]);
        animatorSet.setTarget(target);
        return animatorSet;
    }

    /**
     * The end point's x is the start x shifted by up to 160dp either way and then clamped. Its y
     * is random in [0, start y / 2), so a start y of 800 px gives an end y in [0, 400) px, higher
     * on screen than the start.
     */
    private ValueAnimator createBezierAnimator(View target, PointF point) {
        //结束点，x随机，y在起始点上方随机
        PointF endPoint = new PointF(BezierEvaluator.randomOffsetX(point,
                DisplayUtil.dpToPx(160))
        , point.y / 2 * new Random().nextFloat());

        BezierEvaluator evaluator = new BezierEvaluator(point,endPoint);
        ValueAnimator animator = ValueAnimator.ofObject(evaluator, point, endPoint);
        // The listener sets alpha to 1 minus the animated fraction, so the icon fades from fully
        // opaque to clear over the 3 s flight.
        animator.addUpdateListener(new BezierListenr(target));
        animator.setTarget(target);
        animator.setDuration(3000);
        return animator;
    }

    /**
     * Runs for 600 ms: alpha and both scales go from 0.2 to 1, while rotation goes from 0 to a
     * random angle in [-45, 45) degrees.
     */
    private AnimatorSet createAlphaScaleRotateSet(final View target) {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(target, View.ALPHA, 0.2f, 1f);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1f);
        ObjectAnimator scaleYAnimator2 = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1f);
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(target, View.ROTATION, 0,
                new Random().nextFloat() * 90 - 45);
        AnimatorSet setAnimator = new AnimatorSet();
        setAnimator.setDuration(600);
        setAnimator.setInterpolator(new LinearInterpolator());
        setAnimator.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator2, rotationAnimator);
        setAnimator.setTarget(target);
        return setAnimator;
    }

    private PointF randomPosition(int scale, PointF startPoint) {
        PointF randomPoint = new PointF();
        randomPoint.x = random.nextInt(Variables.screenWidthForPortrait - 100);
        randomPoint.y = random.nextInt((Variables.screenHeightForPortrait - (int) startPoint.y) / scale);
        return randomPoint;
    }

    private void initInterpolators() {
        interpolators = new Interpolator[4];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = decelerateInterpolator;
        interpolators[3] = accelerateDecelerateInterpolator;
    }

    /**
     * The activity is read back from the new weak reference at once. If VarComponent has no
     * current activity this throws, and the decor view is cast to FrameLayout.
     */
    private void initContainer() {
        activityRef = new WeakReference<>(VarComponent.getCurrentActivity());
        Activity activity = activityRef.get();
        container = (FrameLayout) activity.getWindow().getDecorView();
    }

    /**
     * Moves the caller's startPoint in place: x drops by 30dp and y by 50dp when they exceed those
     * amounts, so the 40dp icon starts up and to the left of the touch. E.g. (200, 300) px at
     * density 2 becomes (140, 200).
     */
    public void showLikeAnimation(PointF startPoint, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = LikePkgManager.getLikeBitmap(0);
        }
        // The references are compared by identity. A changed or collected activity makes
        // initContainer fetch the new decor view, which also replaces any container given to
        // setContainer.
        if (activityRef.get() != VarComponent.getCurrentActivity()) {
            Log.v(FAVOR_LAYOUT_TAG + "qa", "就这么被坑了");
            initContainer();
        }

        int imageSize = DisplayUtil.dpToPx(40);
        int xOffset = DisplayUtil.dpToPx(30);
        int yOffset = DisplayUtil.dpToPx(50);
        final ImageView imageView = new ImageView(activityRef.get());
        imageView.setImageBitmap(bitmap);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(imageSize, imageSize);
        if (startPoint.x > xOffset) {
            startPoint.x -= xOffset;
        }
        if (startPoint.y > yOffset) {
            startPoint.y -= yOffset;
        }
        params.leftMargin = (int) startPoint.x;
        params.topMargin = (int) startPoint.y;

        container.addView(imageView, params);
        imageView.setX(startPoint.x);
        imageView.setY(startPoint.y);
        Animator animator = createAnimator(imageView, startPoint);
        animator.addListener(new AnimEndListener(imageView));
        animator.start();
    }

    /**
     * The given container is used until showLikeAnimation sees a different current activity and
     * fetches the decor view again.
     */
    public void setContainer(FrameLayout mContainer) {
        container = mContainer;
    }

    private class BezierListenr implements ValueAnimator.AnimatorUpdateListener {

        private View targetView;

        public BezierListenr(View target) {
            this.targetView = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            PointF pointF = (PointF) animator.getAnimatedValue();
            targetView.setX(pointF.x);
            targetView.setY(pointF.y);
            targetView.setAlpha(1 - animator.getAnimatedFraction());
        }
    }

    private class AnimEndListener extends AnimatorListenerAdapter {
        private View targetView;

        public AnimEndListener(View target) {
            this.targetView = target;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // The bitmap is cleared before removal so that the detached view no longer holds it.
            if (targetView instanceof ImageView) {
                ((ImageView) targetView).setImageBitmap(null);
            }
            container.removeView(targetView);
        }
    }
}
