/*
 * Shows a floating tap counter, and any painted-egg image, on top of the current activity's window
 * while likes are tapped. Each onTapped call raises clickCount, shows an egg whose num equals the
 * new count, and writes likeData's like count into a counter view attached to the decor view.
 * Every update restarts a one-second hide timer, and the fade at its end removes the counter, so
 * the next tap builds it again. If the top activity has changed, the views are set up again for
 * the new one.
 */
package com.meltavex.mobile.android.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.like.type.Like;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

public class LikeSimpleClickTracker {
    /**
     * Taps seen by this tracker, never reset; compared with each egg's num.
     */
    private AtomicInteger clickCount = new AtomicInteger(0);

    /**
     * Held weakly so the tracker does not keep a finished activity in memory.
     */
    private WeakReference<Activity> activityRef;
    private Like like;
    private LikeData likeData;

    // 为了展现[标题],把整个点击数字包裹起来的那个view
    private View countView;

    // 显示点击次数Count
    private TextView countText;

    private ObjectAnimator fadeAnimator;

    // 彩蛋
    private FrameLayout decorView;
    private FrameLayout.LayoutParams countLayoutParams;
    private FrameLayout.LayoutParams eggLayoutParams;
    private AutoAttachRecyclingImageView eggImage;

    /**
     * Cleared when the counter fades out, so a prefix applies only to the counter built next.
     */
    private String prefix;

    /**
     * Static, so it is loaded once and shared by every tracker.
     */
    private static Typeface typeface;

    /**
     * The target is set here because countView is usually null when fadeAnimator is built.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (countView != null) {
                fadeAnimator.setTarget(countView);
                fadeAnimator.start();
            }
        }
    };

    /**
     * The activity must be live here, because setupViews dereferences it at once.
     */
    public LikeSimpleClickTracker(Activity activity, Like like, LikeData likeData) {
        this.activityRef = new WeakReference<>(activity);
        this.like = like;
        this.likeData = likeData;
        setupViews();
    }


    private void showPaintedEgg() {
        Like.PaintedEgg bingo = findPaintedEgg();
        if (bingo != null) {
            showEgg(bingo);
        }
    }

    /**
     * Returns the first egg whose num equals the current count, so an egg shows only on that exact
     * tap; returns null when the like has no eggs.
     */
    private Like.PaintedEgg findPaintedEgg() {
        if (Methods.isListEmpty(like.paintedEggs)) {
            return null;
        }
        for (Like.PaintedEgg pe : like.paintedEggs) {
            Methods.logInfo("tracker", "mClickCount:" + clickCount.get() + ", egg.num:" + pe.num);
            if (pe.num == clickCount.get()) {
                return pe;
            }
        }
        return null;
    }

    /**
     * The counter sits at the top right, 150 dp down and 36 dp tall. Egg layout params exist only
     * when the like has eggs, and only then can addEggView be reached.
     */
    private void setupViews() {
        Activity activity = activityRef.get();
        decorView = (FrameLayout) activity.getWindow().getDecorView();
        countLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                DisplayUtil.dpToPx(36));
        countLayoutParams.gravity = Gravity.RIGHT;
        countLayoutParams.topMargin = DisplayUtil.dpToPx(150);

        if (!Methods.isListEmpty(like.paintedEggs)) {
            int px = DisplayUtil.dpToPx(150);
            eggLayoutParams = new FrameLayout.LayoutParams(px, px);
            eggLayoutParams.gravity = Gravity.CENTER;
        }

        if (typeface == null) {
            typeface = Typeface.createFromAsset(activityRef.get().getAssets(), "Typeface.ttf");
        }

        fadeAnimator = ObjectAnimator.ofFloat(countView, View.ALPHA, 1, 0);
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view and nulling countView makes the next updateCountView find or
                // inflate a fresh counter.
                if (countView != null) {
                    decorView.removeView(countView);
                    countView = null;
                    prefix = null;
                }
            }
        });

        fadeAnimator.setDuration(300L);
    }

    /**
     * Reuses one image view; any exception while creating or adding it is printed and swallowed,
     * so a tap never fails because of the egg.
     */
    private void addEggView() {
        try {
            if (eggImage == null) {
                eggImage = new AutoAttachRecyclingImageView(activityRef.get());
                eggImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            decorView.addView(eggImage, eggLayoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showEgg(final Like.PaintedEgg paintedEgg) {
        // Views may only be added on the UI thread, so the add is posted there.
        activityRef.get().runOnUiThread(() -> addEggView());
    }

    public void onTapped(Bitmap bmp) {
        // 当前顶层Activity已切换时，重新绑定到新的Activity
        if (activityRef != null && activityRef.get() != null
                && activityRef.get() != VarComponent.getCurrentActivity()) {
            activityRef = new WeakReference<Activity>(VarComponent.getCurrentActivity());
            setupViews();
        }
        clickCount.getAndIncrement();
        showPaintedEgg();
        updateCountView(bmp);
    }

    /**
     * Each call pushes the hide back, so the counter starts its 300 ms fade 1 s after the last
     * tap.
     */
    public void scheduleHide() {
        RenrenApplication.getApplicationHandler().removeCallbacks(hideRunnable);
        RenrenApplication.getApplicationHandler().postDelayed(hideRunnable, 1000L);
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void updateCountView(Bitmap bmp) {
        if (countView == null) {
            // Reuses a counter already in this window, otherwise inflates one; prefix and typeface
            // are applied only when the view is first bound.
            View tmp = decorView.findViewById(R.id.like_frequency_count_layout);
            if (tmp != null) {
                countView = tmp;
            } else {
                countView = View.inflate(activityRef.get(), R.layout.like_count_layout, null);
                decorView.addView(countView, countLayoutParams);
            }
            ImageView countIcon = (ImageView) countView.findViewById(R.id.like_counter_icon);
            countText = (TextView) countView.findViewById(R.id.like_counter_text);
            TextView textPrefix = (TextView) countView.findViewById(R.id.like_counter_prefix);

            if (!TextUtils.isEmpty(prefix)) {
                textPrefix.setText(prefix);
                textPrefix.setVisibility(View.VISIBLE);
            } else {
                textPrefix.setVisibility(View.GONE);
            }

            countText.setTypeface(typeface);

            // With no usable bitmap the method returns here, before it sets the count or schedules
            // the hide; countView is now set, so the next call only updates the text.
            if (bmp == null || bmp.isRecycled()) {
                return;
            }
            countIcon.setImageBitmap(bmp);
        }
        // Shows likeData's total like count, not this tracker's clickCount.
        countText.setText(String.valueOf(likeData.getLikeCount()));
        scheduleHide();
    }
}
