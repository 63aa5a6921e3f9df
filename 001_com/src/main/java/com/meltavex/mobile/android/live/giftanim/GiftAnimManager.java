/*
 * Plays GIF gift animations one after another on top of the activity's decor view. enqueue appends
 * to a synchronized list whose head is the item now playing, and dispatches at once when the list
 * was empty. Every animation end or load failure calls playNext, which removes the head and
 * dispatches the new head. A play that neither ends nor fails therefore holds the queue. dispatch
 * sends POSITION_GIF items to one shared full-screen ImageView and builds a fresh LinearLayout
 * with its own image view for every other type.
 */
package com.meltavex.mobile.android.live.giftanim;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.live.LiveVideoUtils;
import com.meltavex.mobile.android.utils.Methods;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class GiftAnimManager {
    private final String TAG = "GiftAnimManager";

    /**
     * The head is the item currently playing. It is removed only in playNext, once that item's
     * animation ends or fails to load.
     */
    private List<GiftAnimItem> queue;

    /**
     * Full-size, centered params shared by the PLAIN and FRAMED layouts when they are added to
     * rootLayout.
     */
    private FrameLayout.LayoutParams centerParams;
    private LoadOptions loadOptions;
    /**
     * Reused by every POSITION_GIF item. attachView adds it once, and it stays attached until an
     * item with detachOnEnd removes it.
     */
    AutoAttachRecyclingImageView imageView;
    FrameLayout rootLayout;

    private float screenHeight, screenWidth;
    private Activity activity;
    private String label = "";

    public GiftAnimManager(Activity mActivity) {
        queue = Collections.synchronizedList(new LinkedList<GiftAnimItem>());
        clearQueue();
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        activity = mActivity;
        // The decor view is cast to FrameLayout, and every animation view this class shows is
        // added to it, covering the whole window.
        rootLayout = (FrameLayout) mActivity.getWindow().getDecorView();
        centerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        centerParams.gravity = Gravity.CENTER;
        loadOptions = new LoadOptions();
        loadOptions.setRequestWebp(false);
        loadOptions.imageOnFail = R.drawable.vc_0_0_1_newsfeed_image_default;
        loadOptions.resContext = RenrenApplication.getContext();
        loadOptions.isGif = true;
        loadOptions.noCache = true;
        imageView = new AutoAttachRecyclingImageView(mActivity);
    }

    private void clearQueue() {
        if (queue == null || queue.size() < 1) {
            return;
        }
        queue.clear();
    }

    /**
     * 移除当前动效并播放队列中的下一个
     */
    final void playNext() {
        // Called when the current item finishes. An empty queue is left untouched. Example: with
        // queue [A, B], A is removed and B is dispatched. With [A], the queue becomes empty and
        // stays idle until the next enqueue.
        if (queue.size() >= 1) {
            queue.remove(0);
            if (queue.size() >= 1) {
                GiftAnimItem item = queue.get(0);
                Log.d(TAG, item.url + ": " + queue.size());
                dispatch(item);
            }
        }
    }

    /**
     * 根据动效类型分发显示逻辑
     *
     * @param item 动效对象
     */
    private void dispatch(GiftAnimItem item) {
        if (item == null) {
            return;
        }
        // POSITION_GIF (0x100, the same value as TYPE_GIF) uses the shared image view. TYPE_PLAIN,
        // TYPE_FRAMED and any other value go to showGifItem.
        if (item.type == GiftAnimItem.POSITION_GIF) {
            showStaticImage(item);
        } else {
            showGifItem(item);

        }
    }

    /**
     * 在共用的ImageView中按次数播放GIF动效
     *
     * @param item 动效对象
     */
    private void showStaticImage(final GiftAnimItem item) {
        if (item == null) {
            return;
        }
        final String url = item.url;
        //show gif.
        Glide.with(activity).asGif()
                .load(url)
                .listener(new RequestListener<GifDrawable>() {

                    @Override
                    public boolean onResourceReady(GifDrawable giftDrawable, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The shared view may have been hidden by an earlier load failure, so it
                        // is made visible again before the new drawable is set.
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        if (imageView.getVisibility() == View.GONE) {
                            imageView.setVisibility(View.VISIBLE);
                        }

                        // The drawable plays item.repeatCount loops before onAnimationEnd fires.
                        giftDrawable.setLoopCount(item.repeatCount);
                        giftDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                            @Override
                            public void onAnimationEnd(Drawable drawable) {
                                super.onAnimationEnd(drawable);
                                //detach after show(loop).
                                if (item.isComplete()) {
                                    // Without detachOnEnd the shared view stays attached and is
                                    // reused by the next POSITION_GIF item.
                                    if (item.detachOnEnd) {
                                        rootLayout.removeView(imageView);
                                    }
                                    playNext();
                                } else {
                                    item.advance();
                                }
                            }

                            @Override
                            public void onAnimationStart(Drawable drawable) {
                                super.onAnimationStart(drawable);
                            }
                        });
                        imageView.setImageDrawable(giftDrawable);
                        // attachView returns early when the view is already a child of rootLayout,
                        // so the shared view is never added twice.
                        attachView(imageView, item);
                        // Returning false lets Glide go on and deliver the drawable to its target
                        // view as usual.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // On failure the item is skipped: the view is hidden and the queue
                        // advances, so one bad URL does not stop later items.
                        if (imageView != null) {
                            imageView.setVisibility(View.GONE);
                        }
                        playNext();
                        return false;
                    }
                }).into(imageView);
    }

    /**
     * 显示方框动效
     *
     * @param item 动效对象
     */
    private void showGifItem(final GiftAnimItem item) {
        if (item == null) {
            return;
        }
        final String giftAnimUrl = item.url;
        //load image
        final AutoAttachRecyclingImageView gifView = new AutoAttachRecyclingImageView(activity);
        final LinearLayout layout = new LinearLayout(activity);
        Glide.with(activity).asGif()
                .load(giftAnimUrl).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                // Only onResourceReady attaches the layout, so on this path it was never added to
                // rootLayout. The queue simply advances.
                layout.setVisibility(View.GONE);
                if (gifView != null) {
                    gifView.setVisibility(View.GONE);
                }
                playNext();
                return false;

            }

            @Override
            public boolean onResourceReady(GifDrawable giftDrawable, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                gifView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                //just show once
                giftDrawable.setLoopCount(1);
                giftDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                        super.onAnimationEnd(drawable);
                        // Removing the container also takes gifView with it. The next queued item
                        // then starts.
                        rootLayout.removeView(layout);
                        playNext();
                    }

                    @Override
                    public void onAnimationStart(Drawable drawable) {
                        super.onAnimationStart(drawable);
                    }
                });
                gifView.setImageDrawable(giftDrawable);
                // Only TYPE_PLAIN and TYPE_FRAMED lead to a method that attaches the layout. Any
                // other type leaves it unattached.
                if (item.type == GiftAnimItem.TYPE_PLAIN) {
                    addItemLayout(layout, gifView, item);
                } else if (item.type == GiftAnimItem.TYPE_FRAMED) {
                    addItemWithText(layout, gifView, item);
                }
                return false;
            }
        }).into(gifView);
    }

    /**
     * 展示动图
     *
     * @param imageView ImageView
     */
    final void attachView(ImageView imageView, GiftAnimItem item) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        params.setMargins(0, Methods.dpToPx(0), 0, 0);
        // Android throws IllegalStateException when addView gets a child that already has a
        // parent, so a view already attached here is not added again.
        if (imageView != null && imageView.getParent() == rootLayout) {
            return;
        }
        rootLayout.addView(imageView, params);
    }


    /**
     * PLAIN全屏显示动效
     *
     * @param mGiftLinearLayout LinearLayout
     * @param imageView         ImageView
     * @param item              GiftAnimItem
     */
    private void addItemLayout(LinearLayout mGiftLinearLayout, ImageView imageView, GiftAnimItem item) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // The 40dp top margin shifts the animation down. dimBackground adds black at alpha 0x7F,
        // about 50% opacity, behind it.
        params.setMargins(0, Methods.dpToPx(40), 0, 0);
        if (item.dimBackground) {
            mGiftLinearLayout.setBackgroundColor(Color.parseColor("#7F000000"));
        }
        mGiftLinearLayout.addView(imageView, params);
        // One specific device model gets the layout added with default params instead of
        // centerParams. Every other device uses the shared full-size centered params.
        if (Build.MODEL.equals("SM-N9006")) {
            rootLayout.addView(mGiftLinearLayout);
        } else {
            rootLayout.addView(mGiftLinearLayout, centerParams);
        }
    }

    /**
     * FRAMED
     *
     * @param mGiftLinearLayout layout
     * @param imageView         imageView
     * @param item              动效
     */
    private void addItemWithText(LinearLayout mGiftLinearLayout, ImageView imageView, GiftAnimItem item) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        imageView.setLayoutParams(params);
        // A vertical, centered layout stacks the GIF above the optional caption, and both use the
        // same wrap-content params.
        mGiftLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mGiftLinearLayout.setGravity(Gravity.CENTER);
        mGiftLinearLayout.addView(imageView);

        if (!TextUtils.isEmpty(item.caption)) {
            //动效下方的文字
            TextView label = new TextView(activity);
            label.setText(item.caption);
            label.setTextColor(Color.WHITE);
            label.setTextSize(16);
            label.setLayoutParams(params);
            mGiftLinearLayout.addView(label);
            if (Build.MODEL.equals("SM-N9006")) {
                rootLayout.addView(mGiftLinearLayout);
            } else {
                rootLayout.addView(mGiftLinearLayout, centerParams);
            }
            // The caption plays the rank-level animation resource once the layout is attached.
            Animation mAnimation = AnimationUtils.loadAnimation(activity, R.anim.live_video_user_rank_level);
            label.startAnimation(mAnimation);
        }
    }

    /**
     * @param imageView ImageView
     * @param giftAnimUrl GIF地址
     */
    public static void loadGif(final AutoAttachRecyclingImageView imageView, final String giftAnimUrl) {
        final LoadOptions loadOptions = new LoadOptions();
        loadOptions.setRequestWebp(false);
        loadOptions.isGif = true;
        loadOptions.resContext = RenrenApplication.getContext();
        loadOptions.noCache = true;
        Glide.with(RenrenApplication.getContext()).asGif().load(giftAnimUrl).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onResourceReady(GifDrawable giftDrawable, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                //just show once
                giftDrawable.setLoopCount(1);
                giftDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                        imageView.setVisibility(View.INVISIBLE);
                        super.onAnimationEnd(drawable);
                    }

                    @Override
                    public void onAnimationStart(Drawable drawable) {
                        super.onAnimationStart(drawable);
                    }
                });
                imageView.setImageDrawable(giftDrawable);
                imageView.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                imageView.setVisibility(View.INVISIBLE);
                return false;
            }
        }).into(imageView);
    }

    public void enqueue(GiftAnimItem item) {
        // Items are dropped once the activity is no longer alive. Example: enqueue A on an empty
        // queue and A plays at once. Enqueue B and it waits. When A ends, playNext removes A and
        // dispatches B.
        if (item == null || !LiveVideoUtils.isActivityAlive(activity)) {
            return;
        }
        if (queue.size() >= 1) {
            queue.add(item);
        } else {
            queue.add(item);
            dispatch(item);
        }
    }

}
