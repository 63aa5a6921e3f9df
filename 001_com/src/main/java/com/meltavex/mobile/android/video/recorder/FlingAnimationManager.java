/*
 * Builds a two-line text overlay inside the given FrameLayout: a large single-line marquee
 * description with a smaller name below it. show sets the texts, makes both invisible through
 * alpha 0, and posts a runnable to the parent. That runnable runs a one-second animation that
 * fades both lines in while lifting the name's top edge by 15dp. Both lines are then hidden again
 * 100 ms after it ends. The name's original bounds are read once and cached in
 * left/top/right/bottom, and every frame lays the view out relative to them.
 */
package com.meltavex.mobile.android.video.recorder;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

public class FlingAnimationManager {

    private static final String TAG = "FlingAnimationManager";
    /**
     * Placement codes for the constructor: 0 centers the container, and any other value pins it to
     * the top with a computed margin.
     */
    private static final int TYPE_CENTER = 0;
    private static final int TYPE_TOP = 1;
    private Activity mActivity;
    private LinearLayout container;
    TextView descriptionView;
    TextView nameView;
    private FrameLayout parentLayout;
    ValueAnimator animator;
    private int type = TYPE_CENTER;

    /**
     * Cached layout bounds of nameView, with -1 meaning "not read yet". Once all four are set they
     * are never re-read, so later layout changes to nameView are not picked up.
     */
    int left = -1;
    int top = -1;
    int right = -1;
    int bottom = -1;

    /**
     * Defaults to centered placement.
     */
    private FlingAnimationManager(Activity activity, FrameLayout parentLayout) {
        this.mActivity = activity;
        this.parentLayout = parentLayout;
        initView();
    }
    public FlingAnimationManager(Activity activity, FrameLayout parentLayout, int type){
        this.type = type;
        this.mActivity = activity;
        this.parentLayout = parentLayout;
        initView();
    }

    /**
     * Creates the views and adds the container to parentLayout right away, so each new instance
     * adds one more overlay to the parent.
     */
    private void initView() {
        container = new LinearLayout(mActivity);
        container.setOrientation(LinearLayout.VERTICAL);

        descriptionView = new TextView(mActivity);
        nameView = new TextView(mActivity);

        descriptionView.setTextColor(Color.parseColor("#ffffff"));
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27.0f);
        descriptionView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 makes the marquee repeat without end. Marquee scrolling only runs while
        // the view is selected, which is why setSelected(true) is called after the view is
        // attached.
        descriptionView.setMarqueeRepeatLimit(-1);
        descriptionView.setSingleLine(true);
        descriptionView.setGravity(Gravity.CENTER);
        nameView.setTextColor(Color.parseColor("#99ffffff"));
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0f);
        nameView.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        nameParams.topMargin = Methods.dpToPx(20);
        container.addView(descriptionView, descriptionParams);
        container.addView(nameView, nameParams);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (type == TYPE_CENTER){
            containerParams.width = Methods.dpToPx(200);
            containerParams.gravity = Gravity.CENTER;
        }else{
            containerParams.width = Methods.dpToPx(200);
            containerParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            // Half of the screen height minus 255dp, computed with a shift instead of division.
            // Example: screenHeight 1920 and dpToPx(255) returning 765 give (1920 - 765) >> 1 =
            // 577 px.
            containerParams.topMargin = (Variables.screenHeight - Methods.dpToPx(255)) >>1;
        }
        parentLayout.addView(container, containerParams);
        descriptionView.setSelected(true);
    }

    private void setType(int type){
        this.type = type;
    }

    public final void show(FilterModel model){
        // Logs the filter description through OpLog before anything is shown.
        OpLog.create("Ca").setAction("Ie").setExtra(model.description).commit();
        // Cancelling makes ValueAnimator call the listener's end callback, which posts its own
        // delayed reset.
        if(animator != null && animator.isRunning()){
            animator.cancel();
        }
        container.clearAnimation();
        if(nameView != null){
            nameView.clearAnimation();
            nameView.setText(model.filterName);
        }
        if(descriptionView != null){
            descriptionView.clearAnimation();
            descriptionView.setText(model.description);
        }
        // Both lines start fully transparent so the fade-in begins from nothing. The container
        // itself stays VISIBLE between runs.
        nameView.setAlpha(0f);
        descriptionView.setAlpha(0f);
        container.setVisibility(View.VISIBLE);
        // The animation starts from a message posted to the parent's queue rather than inline. The
        // bounds it caches are therefore read when that message runs.
        parentLayout.post(createStartRunnable());
    }

    /**
     * Builds and starts the same animation as the posted runnable, but immediately. If nameView
     * has not been laid out yet its bounds read as 0, and those zeros get cached because only -1
     * triggers a re-read.
     */
    public final void startAnimation() {
        if(left == -1 || top == -1 || right == -1 || bottom == -1){
            left = nameView.getLeft();
            top = nameView.getTop();
            right = nameView.getRight();
            bottom = nameView.getBottom();
        }
        // Animates an int from 0 to 100 over 1000 ms with an accelerating curve, so most of the
        // fade happens near the end.
        animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Turns the animated int into a 0..1 fraction. Example: value 40 gives val 0.4;
                // with dpToPx(15) returning 45, offset = 18, so nameView's top is laid out 18 px
                // above its cached top. Its bottom stays fixed, so the view grows upward and its
                // text rises.
                float  val  =((Integer)animation.getAnimatedValue()).intValue()/100f;
                descriptionView.setAlpha(val);
                int offset = (int) (val * Methods.dpToPx(15));
                nameView.layout(left, top - offset, right, bottom);
                nameView.setAlpha(val);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Snaps nameView back to the cached bounds in case a previous run left it
                // stretched.
                nameView.layout(left, top, right, bottom);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After a 100 ms pause, restores nameView's bounds and hides both lines, so the
                // overlay shows briefly and then vanishes.
                nameView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nameView.layout(left, top, right, bottom);
                        nameView.setAlpha(0f);
                        descriptionView.setAlpha(0f);
                    }
                }, 100);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Wraps the startAnimation logic in a Runnable for show to post. Each run creates a new
     * animator and replaces the field.
     */
    private Runnable createStartRunnable() {

        final Runnable r = new Runnable() {
            @Override
            public void run() {
                // Same first-run bound capture as startAnimation; here it happens on the posted
                // message.
                if(left == -1 || top == -1 || right == -1 || bottom == -1){
                    left = nameView.getLeft();
                    top = nameView.getTop();
                    right = nameView.getRight();
                    bottom = nameView.getBottom();
                }
                animator = ValueAnimator.ofInt(0, 100);
                animator.setDuration(1000);
                animator.setInterpolator(new AccelerateInterpolator());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float  val  =((Integer)animation.getAnimatedValue()).intValue()/100f;
                        descriptionView.setAlpha(val);
                        int offset = (int) (val * Methods.dpToPx(15));
                        // Fixed left, right and bottom with a moving top; the text lifts by up to
                        // 15dp as it fades in.
                        nameView.layout(left, top - offset, right, bottom);
                        nameView.setAlpha(val);
                    }
                });
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        nameView.layout(left, top, right, bottom);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        nameView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Final reset 100 ms after the end: original bounds, both lines
                                // transparent.
                                nameView.layout(left, top, right, bottom);
                                nameView.setAlpha(0f);
                                descriptionView.setAlpha(0f);
                            }
                        }, 100);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
            }
        };
        return r;
    }

}
