/*
 * Floats a like heart over the current activity. showLikeAnimation adds an ImageView to the
 * activity's decor view at a shifted touch point, fades, scales and tilts it in for 600 ms, and
 * moves it for 3000 ms using BezierEvaluator toward a point near the top of the screen. It then
 * shakes the heart in five chained bursts and removes it. The running stage is kept in
 * currentAnimator, and the move's end listener swaps the shake set into that field, so
 * cancelAnimation ends whichever stage of the latest heart is running. A listener must be set
 * through setOnClickListener before a heart is tapped, because the heart forwards clicks to it
 * directly.
 */
package com.meltavex.mobile.android.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.like.game.LikeGameMonitor;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;

import java.util.Random;

/**
 * 管理特殊喜欢动画
 */
public class SpecialLikeAnimationManager {

    private static final String TAG = "SpecialLikeAnimationManager";
    /**
     * Decor view of the captured activity; each heart is added here and removed when its shake
     * ends.
     */
    FrameLayout rootLayout;
    private Activity activity;

    private Interpolator linearInterpolator = new LinearInterpolator();
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();

    private Random random = new Random();

    /**
     * Indexed with random.nextInt(4), so all four slots, 0 to 3, must be filled before
     * showLikeAnimation runs.
     */
    private Interpolator[] interpolators;

    private void initWindowRoot() {
        activity = VarComponent.getCurrentActivity();
        // The cast requires the activity's decor view to be a FrameLayout.
        rootLayout = (FrameLayout) activity.getWindow().getDecorView();
    }

    View.OnClickListener clickListener;

    /**
     * Must run while VarComponent reports a current activity, because initWindowRoot reads its
     * window immediately.
     */
    public SpecialLikeAnimationManager() {
        initWindowRoot();

        interpolators = new Interpolator[4];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = decelerateInterpolator;
        interpolators[3] = accelerateDecelerateInterpolator;

        clickListener = clickListener;
    }

    /**
     * Fills the same four-entry interpolator table that the constructor fills.
     */
    private void init() {
        interpolators = new Interpolator[4];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = decelerateInterpolator;
        interpolators[3] = accelerateDecelerateInterpolator;

        clickListener = clickListener;
    }

    public final void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * fromPoint is shifted in place, so the caller's PointF changes. isGame chooses the drawable,
     * the offset rule and which monitor flag is cleared when the heart is removed.
     */
    public final void showLikeAnimation(final PointF fromPoint, final boolean isGame) {

        // The decor view is captured again when the foreground activity has changed, so the heart
        // goes into the window now showing.
        if (activity != VarComponent.getCurrentActivity()) {
            initWindowRoot();
        }

        int maxOfSelfAdaptive = DisplayUtil.dpToPx(30.0f);
        int minOfBitmapSize = DisplayUtil.dpToPx(50.0f);


        ImageView heart = new ImageView(activity);

        heart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(v);
            }
        });

        final ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        // Game hearts use a started frame animation and are centred on the touch: with a 200 by
        // 200 drawable, a touch at (500, 800) becomes (400, 550), since y also rises by the height
        // plus 50 px.
        if (isGame) {//游戏判断图片大小  （getDrawable 来取得资源层的Drawable对象）
            AnimationDrawable animationDrawable = (AnimationDrawable) activity.getResources().getDrawable(R.drawable.like_anim_male_success);
            heart.setBackgroundDrawable(animationDrawable);
            animationDrawable.start();

            if (fromPoint.x > maxOfSelfAdaptive) {
                fromPoint.x -= animationDrawable.getIntrinsicWidth() / 2;//居中显示
            }
            if (fromPoint.y > minOfBitmapSize) {
                fromPoint.y -= animationDrawable.getIntrinsicHeight() + 50;//从点击的位置 向上升起
            }
        } else {
            heart.setImageBitmap(BitmapFactory.decodeResource(VarComponent.getCurrentActivity().getResources(), R.drawable.like_anim_1));

            // Each axis shifts only when it is past its limit: if 30dp is 90 px and 50dp is 150
            // px, (500, 800) becomes (410, 650), while a touch at x = 60 keeps its x.
            if (fromPoint.x > maxOfSelfAdaptive) {
                fromPoint.x -= maxOfSelfAdaptive;
            }
            if (fromPoint.y > minOfBitmapSize) {
                fromPoint.y -= minOfBitmapSize;
            }
        }
        // The start point sets both the layout margins and the X/Y position.
        params.leftMargin = (int) fromPoint.x;
        params.topMargin = (int) fromPoint.y;
        rootLayout.addView(heart, params);

        heart.setX(fromPoint.x);
        heart.setY(fromPoint.y);

        ObjectAnimator alphaObjectAnimator = ObjectAnimator.ofFloat(heart, View.ALPHA, 0.2f, 1);    //渐显
        ObjectAnimator scaleXObjectAnimator = ObjectAnimator.ofFloat(heart, View.SCALE_X, 0.2f, 1);//X轴伸缩
        ObjectAnimator scaleYObjectAnimator = ObjectAnimator.ofFloat(heart, View.SCALE_Y, 0.2f, 1);//Y轴伸缩
        // The random tilt lies in the range -45 to 45 degrees.
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(heart, View.ROTATION, 0, new Random().nextFloat() * 90 - 45);//随机角度旋转
        AnimatorSet firstAnimatorSet = new AnimatorSet();
        // This 600 ms duration applies to all four child animators.
        firstAnimatorSet.setDuration(600);

        Interpolator lLinearInterpolator = new LinearInterpolator();
        firstAnimatorSet.setInterpolator(lLinearInterpolator);//interpolator是用于确定动画进展速率的类

        firstAnimatorSet.playTogether(alphaObjectAnimator, scaleXObjectAnimator, scaleYObjectAnimator, rotateAnimator);//设置同时开展
        firstAnimatorSet.setTarget(heart);

        int mWindowWidth = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        int controlX = mWindowWidth / 4;
        int controlY = Methods.getTopOffset() + DisplayUtil.dpToPx(80.0f);

        // controlX is already a quarter of the width and is divided by 4 again: a 1080 px width
        // gives 270, then 67 after integer division. The y value sits 80dp below
        // Methods.getTopOffset().
        PointF controlPoint = new PointF(controlX / 4, controlY);

        // fromPoint and controlPoint are both the evaluator's inputs and the animator's start and
        // end values; each update writes the evaluated point to the heart's X and Y.
        ValueAnimator bezierValueAnimator = ValueAnimator.ofObject(new BezierEvaluator(fromPoint, controlPoint), fromPoint, controlPoint);
        bezierValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                PointF animatedValue = (PointF) animator.getAnimatedValue();
                heart.setX(animatedValue.x);
                heart.setY(animatedValue.y);
            }
        });
        bezierValueAnimator.setTarget(heart);
        bezierValueAnimator.setDuration(3000);

        AnimatorSet bezierAnimatorSet = new AnimatorSet();
        // Appear, then move, for 3600 ms in total before the end listener fires.
        bezierAnimatorSet.playSequentially(firstAnimatorSet, bezierValueAnimator);

        //设置插值器
        int interpolatorId = random.nextInt(4);
        // The outer set applies this randomly chosen interpolator to its children, so it takes the
        // place of the linear one on the appear set, and each heart can ease differently.
        bezierAnimatorSet.setInterpolator(interpolators[interpolatorId]);
        bezierAnimatorSet.setTarget(heart);

        // Only the latest call is tracked; a second showLikeAnimation replaces the first heart's
        // animator here.
        currentAnimator = bezierAnimatorSet;

        currentAnimator.addListener(new AnimatorListenerAdapter() {
            // 创建一个左右抖动的动画
            private ObjectAnimator createShakeAnimator() {
                // The shake offsets come from the heart's horizontal translation at the moment the
                // move ends.
                float baseX = heart.getTranslationX();
                // Keyframes swing 5 px left, then 5 px right, and return to the base offset.
                ObjectAnimator shakeAnimator = ObjectAnimator.ofFloat(heart, "translationX", baseX, baseX - 5, baseX + 5, baseX);
                shakeAnimator.setDuration(80);
                // Ten repeats give 11 passes of 80 ms, 880 ms in all, after a 400 ms start delay.
                shakeAnimator.setRepeatCount(10);
                shakeAnimator.setStartDelay(400);
                return shakeAnimator;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 此时启动抖动动画
                ObjectAnimator shakeAnimator01 = createShakeAnimator();
                ObjectAnimator shakeAnimator02 = createShakeAnimator();
                ObjectAnimator shakeAnimator03 = createShakeAnimator();
                ObjectAnimator shakeAnimator04 = createShakeAnimator();
                ObjectAnimator shakeAnimator05 = createShakeAnimator();

                // Swapping the shake set into currentAnimator lets cancelAnimation end the shake
                // stage as well.
                currentAnimator = new AnimatorSet();

                AnimatorSet shakeAnimatorSet = (AnimatorSet) currentAnimator;
                // Each burst waits for the previous one and then for its own 400 ms delay, so the
                // five bursts take about 5 × 1280 = 6400 ms.
                shakeAnimatorSet.play(shakeAnimator02).after(shakeAnimator01);
                shakeAnimatorSet.play(shakeAnimator03).after(shakeAnimator02);
                shakeAnimatorSet.play(shakeAnimator04).after(shakeAnimator03);
                shakeAnimatorSet.play(shakeAnimator05).after(shakeAnimator04);
                shakeAnimatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The monitor flag is cleared only after the last burst, just before the
                        // heart is removed.
                        if (isGame) {
                            LikeGameMonitor.getInstance().setTipShowing(false);
                        } else {
                            LikeRedPackageMonitor.getInstance().setRewarded(false);
                        }

                        rootLayout.removeView(heart);
                    }
                });

                shakeAnimatorSet.start();

            }
        });
        currentAnimator.start();
    }


    /**
     * Holds the move set, and later the shake set, of the most recent heart.
     */
    Animator currentAnimator;

    public final void cancelAnimation() {
        if (currentAnimator != null) {
            // Listeners are removed before end() so that jumping to the final values neither
            // starts the shake stage nor runs the removal listener.
            currentAnimator.removeAllListeners();
            currentAnimator.end();
        }
    }

    /**
     * Builds the same appear-then-move sequence that showLikeAnimation builds inline and returns
     * it unstarted, without the shake or removal listener.
     */
    private Animator createAnimator(View heart, PointF fromPoint) {
        ObjectAnimator alphaObjectAnimator = ObjectAnimator.ofFloat(heart, View.ALPHA, 0.2f, 1);    //渐显
        ObjectAnimator scaleXObjectAnimator = ObjectAnimator.ofFloat(heart, View.SCALE_X, 0.2f, 1);//X轴伸缩
        ObjectAnimator scaleYObjectAnimator = ObjectAnimator.ofFloat(heart, View.SCALE_Y, 0.2f, 1);//Y轴伸缩

        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(heart, View.ROTATION, 0, new Random().nextFloat() * 90 - 45);//随机角度旋转

        AnimatorSet firstAnimatorSet = new AnimatorSet();
        firstAnimatorSet.setDuration(600);

        Interpolator lLinearInterpolator = new LinearInterpolator();
        firstAnimatorSet.setInterpolator(lLinearInterpolator);//interpolator是用于确定动画进展速率的类

        firstAnimatorSet.playTogether(alphaObjectAnimator, scaleXObjectAnimator, scaleYObjectAnimator, rotateAnimator);//设置同时开展
        firstAnimatorSet.setTarget(heart);

        int mWindowWidth = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        int controlX = mWindowWidth / 4;
        int controlY = Methods.getTopOffset() + DisplayUtil.dpToPx(80.0f);

        PointF controlPoint = new PointF(controlX / 4, controlY);

        ValueAnimator bezierValueAnimator = ValueAnimator.ofObject(new BezierEvaluator(fromPoint, controlPoint), fromPoint, controlPoint);
        bezierValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                PointF animatedValue = (PointF) animator.getAnimatedValue();
                heart.setX(animatedValue.x);
                heart.setY(animatedValue.y);
            }
        });
        bezierValueAnimator.setTarget(heart);
        bezierValueAnimator.setDuration(3000);

        AnimatorSet bezierAnimatorSet = new AnimatorSet();
        bezierAnimatorSet.playSequentially(firstAnimatorSet, bezierValueAnimator);

        //设置插值器
        int interpolatorId = random.nextInt(4);
        bezierAnimatorSet.setInterpolator(interpolators[interpolatorId]);
        bezierAnimatorSet.setTarget(heart);
        return bezierAnimatorSet;
    }

    /**
     * Builds only the 3000 ms move stage toward the same control point as showLikeAnimation.
     */
    private ValueAnimator createBezierAnimator(View heart, PointF fromPoint) {
        int mWindowWidth = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        int controlX = mWindowWidth / 4;
        int controlY = Methods.getTopOffset() + DisplayUtil.dpToPx(80.0f);

        PointF controlPoint = new PointF(controlX / 4, controlY);

        ValueAnimator bezierValueAnimator = ValueAnimator.ofObject(new BezierEvaluator(fromPoint, controlPoint), fromPoint, controlPoint);
        bezierValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                PointF animatedValue = (PointF) animator.getAnimatedValue();
                heart.setX(animatedValue.x);
                heart.setY(animatedValue.y);
            }
        });
        bezierValueAnimator.setTarget(heart);
        bezierValueAnimator.setDuration(3000);
        return bezierValueAnimator;
    }

    /**
     * Builds only the 600 ms appear stage; it is static because it needs nothing but the target
     * view.
     */
    private static AnimatorSet createAppearAnimatorSet(View heart) {
        ObjectAnimator alphaObjectAnimator = ObjectAnimator.ofFloat(heart, View.ALPHA, 0.2f, 1);    //渐显
        ObjectAnimator scaleXObjectAnimator = ObjectAnimator.ofFloat(heart, View.SCALE_X, 0.2f, 1);//X轴伸缩
        ObjectAnimator scaleYObjectAnimator = ObjectAnimator.ofFloat(heart, View.SCALE_Y, 0.2f, 1);//Y轴伸缩

        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(heart, View.ROTATION, 0, new Random().nextFloat() * 90 - 45);//随机角度旋转

        AnimatorSet firstAnimatorSet = new AnimatorSet();
        firstAnimatorSet.setDuration(600);
        firstAnimatorSet.setInterpolator(new LinearInterpolator());
        firstAnimatorSet.playTogether(alphaObjectAnimator, scaleXObjectAnimator, scaleYObjectAnimator, rotateAnimator);//设置同时开展
        firstAnimatorSet.setTarget(heart);
        return firstAnimatorSet;
    }


}
