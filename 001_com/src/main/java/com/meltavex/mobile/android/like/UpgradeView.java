/*
 * Drops 24 images from the top of the screen to below its bottom along random curved paths, inside
 * an overlay on the given FrameLayout. The constructor adds a RelativeLayout larger than the
 * screen and places each image at a random margin. startAnimations then runs a five-second linear
 * animator for each image: UpgradeView$SpecialBezierEvaluator picks the path,
 * UpgradeView$BezierListenr moves the view on each frame, and UpgradeView$AnimEndListener removes
 * the view when it finishes. container is package-visible so those listeners can reach it.
 */
package com.meltavex.mobile.android.like;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UpgradeView {
    /**
     * Number of images added and animated; it must not exceed imageResIds.length, which is 24, or
     * imageResIds[i] goes out of bounds.
     */
    private int count = 24;
    private Context mContext;
    /**
     * Drawable resources assigned in order, one per image index.
     */
    private int[] imageResIds = new int[]{
            2130838092,
            2130838103,
            2130838109,
            2130838110,
            2130838111,
            2130838112,
            2130838113,
            2130838114,
            2130838115,

            2130838093,
            2130838094,
            2130838095,
            2130838096,
            2130838097,
            2130838098,
            2130838099,
            2130838100,
            2130838101,

            2130838102,
            2130838104,
            2130838105,
            2130838106,
            2130838107,
            2130838108
    };
    private int screenWidth;
    private int screenHeight;
    private List<ImageView> imageViews = new ArrayList<>();
    private Random random;
    RelativeLayout container;
    private Interpolator interpolator = new LinearInterpolator();

    public UpgradeView(Context context, FrameLayout targetView2) {
        mContext = context;
        container = new RelativeLayout(mContext);
        container.measure(0, 0);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        targetView2.addView(container, layoutParams);
        random = new Random();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight() - Methods.getStatusBarHeight();
        // addView stored layoutParams on container, so this returns that same
        // FrameLayout.LayoutParams object and the cast holds.
        FrameLayout.LayoutParams llparams = (FrameLayout.LayoutParams) container.getLayoutParams();
        llparams.width = screenWidth;
        // Together with the -100 offset, the extra 200px extends the container 100px past both the
        // top and bottom of the screen; e.g. display height 1920 minus a 60px status bar gives
        // screenHeight 1860, height 2060, spanning y -100 to 1960.
        llparams.height = screenHeight + 200;
        container.setY(-100);
        container.setLayoutParams(llparams);
        addFloatingImages();
    }

    /**
     * Repeats the constructor's sizing and image setup on the existing container, which adds
     * another set of images to it and to imageViews.
     */
    private void init() {
        random = new Random();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight() - Methods.getStatusBarHeight();
        FrameLayout.LayoutParams llparams = (FrameLayout.LayoutParams) container.getLayoutParams();
        llparams.width = screenWidth;
        llparams.height = screenHeight + 200;
        container.setY(-100);
        container.setLayoutParams(llparams);
        addFloatingImages();
    }

    /**
     * 在容器里面添加项目图片
     */
    private void addFloatingImages() {
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(mContext);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            imageView.setLayoutParams(layoutParams);
            // The margins are set after setLayoutParams, but on the same params object, so they
            // still apply; left falls in [0, screenWidth) and top in [0, screenHeight).
            layoutParams.setMargins((int) (screenWidth * Math.random()), (int) (screenHeight * Math.random()), 0, 0);
            imageView.setImageResource(imageResIds[i]);
            container.addView(imageView);
            imageViews.add(imageView);
        }
    }

    /**
     * Each image starts at a random x at y 5 and ends at a random x in [0, screenWidth + 200) at y
     * screenHeight + 200, the bottom edge of the enlarged container. Finished views are removed
     * from container but stay in imageViews.
     */
    public final void startAnimations() {
        if (imageViews != null) {
            for (int i = 0; i < count; i++) {
                View view = imageViews.get(i);
                PointF pointF0 = new PointF((float) (screenWidth * Math.random()), 5);
                PointF pointF3 = new PointF((float) ((screenWidth + 200) * Math.random()), screenHeight + 200);
                ValueAnimator valueAnimator = ValueAnimator.ofObject(new UpgradeView$SpecialBezierEvaluator(pointF0, pointF3), pointF0, pointF3);
                valueAnimator.addUpdateListener(new UpgradeView$BezierListenr(this, view));
                valueAnimator.setTarget(view);
                valueAnimator.setDuration(5000);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(valueAnimator);
                // An interpolator set on the AnimatorSet is passed on to its child animator, which
                // keeps the fall linear over the 5000 ms.
                animatorSet.setInterpolator(interpolator);
                animatorSet.addListener(new UpgradeView$AnimEndListener(this, view));
                animatorSet.setTarget(view);
                animatorSet.start();
            }
        }
    }

    /**
     * Builds the same fall as startAnimations, including the end listener that removes the view,
     * but from a given start point and returned unstarted.
     */
    private Animator createAnimator(View view, PointF init) {
        PointF pointF3 = new PointF((float) ((screenWidth + 200) * Math.random()), screenHeight + 200);
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new UpgradeView$SpecialBezierEvaluator(init, pointF3), init, pointF3);
        valueAnimator.addUpdateListener(new UpgradeView$BezierListenr(this, view));
        valueAnimator.setTarget(view);
        valueAnimator.setDuration(5000);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(valueAnimator);
        animatorSet.setInterpolator(interpolator);
        animatorSet.addListener(new UpgradeView$AnimEndListener(this, view));
        animatorSet.setTarget(view);
        return animatorSet;
    }

    /**
     * Sets up the same path with no AnimatorSet and no end listener, so the view stays in
     * container after the animation ends.
     */
    private ValueAnimator createBezierAnimator(View view, PointF init) {
        PointF pointF3 = new PointF((float) ((screenWidth + 200) * Math.random()), screenHeight + 200);
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new UpgradeView$SpecialBezierEvaluator(init, pointF3), init, pointF3);
        valueAnimator.addUpdateListener(new UpgradeView$BezierListenr(this, view));
        valueAnimator.setTarget(view);
        valueAnimator.setDuration(5000);
        return valueAnimator;
    }
}
