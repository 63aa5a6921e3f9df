/*
 * Tracks bursts of like taps on the current activity and overlays feedback on its window decor
 * view: a frequency bar, a running count and, at set tap counts, a one-shot GIF egg. onClick
 * records a timestamp, bumps the tap counter, shows any egg whose num matches it, and starts
 * updateTask on a static single-thread scheduler. Every FRAME_PERIOD_MS, updateTask drops
 * timestamps older than WINDOW_MS and turns the rest into clickPercent. It then either refreshes
 * the bar and count on the UI thread or posts hideTask, which calls stop to cancel the task and
 * remove the views. init must have run for an activity before any view work, and onClick re-runs
 * it when the current activity changes.
 */
package com.meltavex.mobile.android.like;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.like.type.Like;
import com.meltavex.mobile.android.like.type.LikeLoader;
import com.meltavex.mobile.android.like.type.LikePkgManager;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import android.text.TextUtils;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

public class LikeClickTracker {
    /**
     * Timestamps older than this leave the window, so only the last five seconds of taps drive the
     * bar.
     */
    private static final int WINDOW_MS = 5000;
    /**
     * Tap count that maps to 100 percent; more taps push clickPercent past 100, e.g. 60 taps give
     * 150.
     */
    private static final int MAX_CLICKS_PER_WINDOW = 40;
    private static final long FRAME_PERIOD_MS = 150;
    /** 最近WINDOW_MS内的点赞点击的时间戳 */
    LinkedList<Long> clickTimes = new LinkedList<Long>();
    /** 点赞计数 */
    AtomicInteger clickCount = new AtomicInteger(0);
    /** 点赞频率指示条 */
    LikeFrequencyIndicator frequencyIndicator;
    /** 彩蛋 */
    AutoAttachRecyclingImageView eggView;
    /**
     * Count overlay and its child views, found or inflated lazily by showCount and detached by
     * stop.
     */
    private View countView;
    private ImageView countIcon;
    private TextView countText;
    /**
     * Its paintedEggs list decides whether eggs and eggParams exist, and its type picks the count
     * icon.
     */
    Like like;
    private LikeData likeData;
    /**
     * Window size as a percent of MAX_CLICKS_PER_WINDOW; volatile because updateTask writes it off
     * the UI thread.
     */
    volatile int clickPercent;
    Activity mActivity;
    Handler handler;
    FrameLayout decorView;
    FrameLayout.LayoutParams indicatorParams;
    private FrameLayout.LayoutParams countParams;
    FrameLayout.LayoutParams eggParams;

    /**
     * Builds the handler, decor view and layout params for the given activity at once, so the
     * tracker can draw right away.
     */
    private LikeClickTracker(Activity activity, Like like, LikeData likeData) {
        this.mActivity = activity;
        this.like = like;
        this.likeData = likeData;
        init(activity);
    }

    /**
     * Posted with a 1000 ms delay by scheduleReset and cancelled by showIndicator, so the overlays
     * go away one second after the tap rate falls low unless a later tick shows the bar again.
     */
    Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            stop();
        }
    };

    /**
     * Plays the egg once in eggView, centered with eggParams, and removes the view when the single
     * loop ends; it runs on the UI thread because it touches views, and a GIF that fails to open
     * is only logged.
     */
    private void showEgg(final Like.PaintedEgg egg) {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    GifDrawable drawable = null;
                    if (!TextUtils.isEmpty(egg.localPath) && new File(egg.localPath).exists()) {
                        drawable = new GifDrawable(egg.localPath);
                    } else {
                        drawable = new GifDrawable(RenrenApplication.getContext().getResources(), R.drawable.default_avatar);
                        LikeLoader.loadEgg(like, egg);
                    }
                    drawable.setLoopCount(1);
                    drawable.addAnimationListener(new AnimationListener() {
                        @Override
                        public final void onAnimationCompleted(int loopNumber) {
                            decorView.removeView(eggView);
                        }
                    });

                    if (eggView == null) {
                        eggView = new AutoAttachRecyclingImageView(mActivity);
                        eggView.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
                    }
                    eggView.setImageDrawable(drawable);
                    decorView.addView(eggView, eggParams);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void onClick() {
        // Old overlays are stopped and init rebuilds handler, decor view and params for the new
        // activity before any view work.
        if (mActivity != VarComponent.getCurrentActivity()) {
            hideTask.run();
            mActivity = VarComponent.getCurrentActivity();
            init(mActivity);
        }

        synchronized (clickTimes) {
            clickTimes.add(System.currentTimeMillis());
            new StringBuilder("size=").append(clickTimes.size());
        }
        // Incremented after the timestamp so the egg check sees this tap; the 10th tap of a burst
        // makes the count 10 and matches an egg whose num is 10.
        clickCount.getAndIncrement();
        final Like.PaintedEgg egg = findEggForCurrentCount();
        if (egg != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        GifDrawable drawable = null;
                        // When the egg file is not on disk, R.drawable.default_avatar is played in
                        // its place and the egg is passed to LikeLoader.loadEgg.
                        if (!TextUtils.isEmpty(egg.localPath) && new File(egg.localPath).exists()) {
                            drawable = new GifDrawable(egg.localPath);
                        } else {
                            drawable = new GifDrawable(RenrenApplication.getContext().getResources(), R.drawable.default_avatar);
                            LikeLoader.loadEgg(like, egg);
                        }
                        drawable.setLoopCount(1);
                        drawable.addAnimationListener(new AnimationListener() {
                            @Override
                            public final void onAnimationCompleted(int loopNumber) {
                                decorView.removeView(eggView);
                            }
                        });

                        if (eggView == null) {
                            eggView = new AutoAttachRecyclingImageView(mActivity);
                            eggView.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
                        }
                        eggView.setImageDrawable(drawable);
                        // Detaches eggView if a previous egg is still playing, since addView
                        // throws IllegalStateException for a view that already has a parent.
                        if (eggView.getParent() != null) {
                            ((ViewGroup) eggView.getParent()).removeView(eggView);
                        }
                        decorView.addView(eggView, eggParams);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // One repeating updateTask per tracker; stop clears scheduledTask so the next tap starts
        // it again, and the zero delay updates the bar at once.
        if (scheduledTask == null) {
            scheduledTask = scheduler.scheduleAtFixedRate(updateTask, 0, FRAME_PERIOD_MS, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Same display as in onClick, but it finds the egg itself: the first egg in list order whose
     * num equals clickCount exactly.
     */
    private void showEggForCurrentCount() {
        Like.PaintedEgg egg = null;
        if (!Methods.isEmpty(like.paintedEggs)) {
            for (Like.PaintedEgg et : like.paintedEggs) {
                Methods.logInfo("tracker", "mClickCount:" + clickCount.get() + ", egg.num:" + et.num);
                if (et.num == clickCount.get()) {
                    egg = et;
                    break;
                }
            }
        }
        final Like.PaintedEgg finalEgg = egg;

        if (finalEgg != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        GifDrawable drawable = null;
                        if (!TextUtils.isEmpty(finalEgg.localPath) && new File(finalEgg.localPath).exists()) {
                            drawable = new GifDrawable(finalEgg.localPath);
                        } else {
                            drawable = new GifDrawable(RenrenApplication.getContext().getResources(), R.drawable.default_avatar);
                            LikeLoader.loadEgg(like, finalEgg);
                        }
                        drawable.setLoopCount(1);
                        drawable.addAnimationListener(new AnimationListener() {
                            @Override
                            public final void onAnimationCompleted(int loopNumber) {
                                decorView.removeView(eggView);
                            }
                        });

                        if (eggView == null) {
                            eggView = new AutoAttachRecyclingImageView(mActivity);
                            eggView.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
                        }
                        eggView.setImageDrawable(drawable);
                        decorView.addView(eggView, eggParams);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Returns null when the list is empty or no num equals the count, so counts between or past
     * the nums show nothing.
     */
    private Like.PaintedEgg findEggForCurrentCount() {
        if (!Methods.isEmpty(like.paintedEggs)) {
            for (Like.PaintedEgg et : like.paintedEggs) {
                Methods.logInfo("tracker", "mClickCount:" + clickCount.get() + ", egg.num:" + et.num);
                if (et.num == clickCount.get()) {
                    return et;
                }
            }
        }
        return null;
    }

    /**
     * Runs on every tick where clickPercent is 10 or less, so while the rate stays low a hideTask
     * is posted every 150 ms.
     */
    private void scheduleReset() {
        if (!Methods.isEmpty(like.paintedEggs)) {
            // clickCount is cleared only when Methods.isEmpty(like.paintedEggs) is false. Egg
            // numbers then count from the start of a new burst.
            clickCount.set(0);
        }
        handler.postDelayed(hideTask, 1000);
    }

    private void startUpdateTask() {
        scheduledTask = scheduler.scheduleAtFixedRate(updateTask, 0, FRAME_PERIOD_MS, TimeUnit.MILLISECONDS);
    }

    private float getClickPercent() {
        return clickPercent;
    }

    /**
     * Runs on the scheduler thread and holds the clickTimes lock for the whole pass.
     */
    private Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            new StringBuilder().append(clickPercent);
            synchronized (clickTimes) {
                Iterator<Long> it = clickTimes.iterator();
                /** 当前时间 - 每次点赞时间=毫秒数 */
                long now = System.currentTimeMillis();
                // Stops at the first entry still inside WINDOW_MS; every later entry was added
                // after it.
                while (it.hasNext()) {
                    Long t = it.next();
                    long offset = now - t;
                    if (offset > WINDOW_MS) {
                        it.remove();
                        new StringBuilder("offset=").append(offset);
                    } else {
                        break;
                    }
                }
                // Integer math truncates: 4 taps give 4*100/40 = 10, which fails the check below
                // and leads to scheduleReset, while 5 taps give 12 and keep the bar up.
                clickPercent = clickTimes.size() * 100 / MAX_CLICKS_PER_WINDOW;
                if (clickPercent > 10) {
                    showIndicator(clickPercent);
                } else {
                    scheduleReset();
                }
                new StringBuilder().append(clickPercent);
            }
        }
    };
    private ScheduledFuture<?> scheduledTask;
    /**
     * Static, so one worker thread serves updateTask for every tracker instance.
     */
    private static ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);
    private static Typeface typeface;

    /**
     * Cancels any pending hideTask first so a rising tap rate keeps the overlays, then reuses or
     * creates the bar on the UI thread and sets its progress to dis, which may exceed 100.
     */
    private void showIndicator(final int dis) {
        handler.removeCallbacks(hideTask);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (frequencyIndicator == null) {
                    // A bar already in the decor view may belong to another tracker; that owner is
                    // stopped and the view is retagged, so one bar has one driver.
                    final View view = decorView.findViewById(R.id.like_frequency_indicator);
                    if (view instanceof LikeFrequencyIndicator) {
                        if (view.getTag() != LikeClickTracker.this) {
                            if (view.getTag() instanceof LikeClickTracker) {
                                ((LikeClickTracker) view.getTag()).stop();
                            }
                        }
                        frequencyIndicator = (LikeFrequencyIndicator) view;
                        // If the old owner's stop just removed it, it has no parent and is added
                        // back.
                        if (view.getParent() == null) {
                            decorView.addView(frequencyIndicator, indicatorParams);
                        }
                        frequencyIndicator.setTag(LikeClickTracker.this);
                    } else {
                        frequencyIndicator = new LikeFrequencyIndicator(mActivity);
                        frequencyIndicator.setTag(LikeClickTracker.this);
                        decorView.addView(frequencyIndicator, indicatorParams);
                    }
                }
                frequencyIndicator.setProgress(dis);
                showCount();
            }
        });
    }

    /**
     * The handler uses mActivity's looper, so callers set mActivity before calling.
     */
    private void init(Activity activity) {
        handler = new Handler(mActivity.getMainLooper());
        decorView = (FrameLayout) activity.getWindow().getDecorView();

        indicatorParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        indicatorParams.leftMargin = DisplayUtil.dpToPxInt(40);

        countParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dpToPxInt(36));
        countParams.gravity = Gravity.RIGHT;
        countParams.topMargin = DisplayUtil.dpToPxInt(150);

        // eggParams exists only when Methods.isEmpty(like.paintedEggs) is false. It is a square of
        // DisplayUtil.dpToPxInt(150), centered.
        if (!Methods.isEmpty(like.paintedEggs)) {
            int size = DisplayUtil.dpToPxInt(150);
            eggParams = new FrameLayout.LayoutParams(size, size);
            eggParams.gravity = Gravity.CENTER;
        }

        if (typeface == null) {
            typeface = Typeface.createFromAsset(mActivity.getAssets(), "Typeface.ttf");
        }
    }

    /**
     * Caches the holder and its views on the first call, then writes the host like count each
     * time. If the bitmap is missing or recycled, the first call returns before setting the text,
     * but countView is already cached, so the next call sets it.
     */
    public final void showCount() {
        if (countView == null) {
            View countView;
            View view = decorView.findViewById(R.id.like_count_holder);
            if (view != null) {
                countView = view;
            } else {
                countView = View.inflate(mActivity, R.layout.layout_like_count, null);
                decorView.addView(countView, countParams);
            }
            this.countView = countView;
            countIcon = (ImageView) countView.findViewById(R.id.like_count_icon);
            countText = (TextView) this.countView.findViewById(R.id.like_count);
            countText.setTypeface(typeface);
            Bitmap bitmap = LikePkgManager.getLikeBitmap(like.type);
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            } else {
                countIcon.setImageBitmap(bitmap);
            }
        }
        countText.setText("" + likeData.getHostLikeCount());
    }

    /**
     * Cancels with interruption and clears scheduledTask so onClick can reschedule; nulling the
     * view fields makes the next showIndicator or showCount look them up or build them again.
     * clickTimes and clickCount are left as they are.
     */
    public final void stop() {
        if (scheduledTask != null) {
            scheduledTask.cancel(true);
            scheduledTask = null;
        }
        scheduler.remove(updateTask);

        if (frequencyIndicator != null) {
            decorView.removeView(frequencyIndicator);
            frequencyIndicator = null;
        }

        if (countView != null) {
            decorView.removeView(countView);
            countView = null;
        }
    }
}
