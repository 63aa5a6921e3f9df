/*
 * Draws a rounded combo progress bar behind a gift-combo display and drives it with
 * java.util.Timer tasks. Each combo update cancels the countdown and finds the COMBO_THRESHOLDS
 * tier that holds the count; it then either grows the bar tick by tick in scheduleProgress or,
 * above the top tier, fills it at once. Both paths end in setBackAnim, which drains progress to
 * zero and reports onFinished on the UI thread. progress, colorIndex and the timers are shared
 * between the UI thread and timer threads, so redraws from timers use postInvalidate. The Context
 * must be an Activity, because it is cast for runOnUiThread and GiftAnim.
 */
package com.meltavex.mobile.android.live.giftShow;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.databinding.IncludeLiveRoomGiftRepeatedlyClickBinding;
import com.meltavex.mobile.android.live.giftanim.GiftAnim;
import com.meltavex.mobile.android.utils.DisplayUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;

public class LiveGiftAnimView extends View {

    private LiveGiftShowManager giftShowManager;

    /**
     * Bar length in pixels, set through setWidth; progress is measured on the same scale.
     */
    private int width = 0;
    private volatile int colorIndex = 1; // 背景色索引

    /**
     * Half the bar height: the bar is 2 * radius tall, with fully rounded ends.
     */
    private float radius = DisplayUtil.dpToPx(22.5f);

    private float progress = 0; // 进度条
    /**
     * While true, scheduleProgress stops growing the bar and starts the countdown, and countdown
     * ticks skip redraws.
     */
    public boolean paused = false; // 动画状态
    /**
     * 连击数
     */
    private volatile int comboCount = 0;

    private Context context;

    // 画笔组
    private Paint paint;
    // 连击阶梯数
    public static final int[] COMBO_THRESHOLDS = new int[]{0, 6, 66, 128, 233, 520, 1314};
    /**
     * Indexed by the same position as COMBO_THRESHOLDS, so the two arrays must stay the same
     * length; entry 0 is also the colour of the bar outline.
     */
    public static final int[] COMBO_COLORS = new int[]{
            R.color.live_gift_anim_bg,
            R.color.live_gift_anim_bg_1,
            R.color.live_gift_anim_bg_2,
            R.color.live_gift_anim_bg_3,
            R.color.live_gift_anim_bg_4,
            R.color.live_gift_anim_bg_5,
            R.color.live_gift_anim_bg_6
    };

    public LiveGiftAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
    }

    // 渐进动画
    private void scheduleProgress(final int combo, final int timeout, final int index) {
        // Only one growth timer runs at a time; the previous one is stopped before the new one is
        // stored.
        cancelProgressTimer();
        final Timer timer = new Timer();
        progressTimer = timer;
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Called on every tick so that a running countdown can never drain the bar while
                // it grows.
                cancelTimers();  // 取消倒计时任务
                // Target length is the combo's place between the tier's lower and upper
                // thresholds, scaled to width. For example, combo 100 in tier 3 (66 to 128) with
                // width 600 gives (100-66)*600/62 = 329 in integer arithmetic.
                int tmp = (combo - COMBO_THRESHOLDS[index - 1]) * width / (COMBO_THRESHOLDS[index] - COMBO_THRESHOLDS[index - 1]);
                // 如果计算出的值比当前进度少
                if (tmp < progress) {
                    // 设为全长度
                    tmp = width;
                }
                // 使进度条平滑变化
                // 6连击及以下进度增长更快
                if (index > 1) {
                    // With the 5 ms period, tiers 2 and up grow about 200 px per second and the
                    // first tier about 1000 px per second.
                    progress += 1;
                } else {
                    progress += 5;
                }
                // 进度条没到位且未暂停时继续增长，否则开始倒计时
                if (progress < tmp && !paused) {
                    colorIndex = index;
                    // 重绘
                    postInvalidate();
                    return;
                }
                // The target is reached or the bar is paused: the countdown starts, and this timer
                // cancels itself from inside its own task.
                setBackAnim(timeout);
                // 取消当前的timer
                timer.cancel();
                timer.purge();
            }
        };
        // The first tick runs at once, then every 5 ms on the timer's own background thread.
        timer.schedule(timerTask, 0, 5);
    }


    /**
     * Called from timer threads, so it hops to the UI thread. callback is read when the Runnable
     * runs, not when it is posted.
     */
    private void dispatchFinished() {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback!=null){
                    callback.onFinished();
                }
            }
        });
    }

    public interface GiftManagerCallback {
        void onFinished();
    }

    private GiftManagerCallback callback;

    /**
     * 每完成一次礼物显示任务就调用一次
     * @param callback
     */
    public void setCallDismiss(GiftManagerCallback callback){
        this.callback = callback;
    }

    // 显示礼物图片
    private void showGiftImage(LiveGiftShowData item, LiveGiftShowViewHolder holder) {
        // Acts only when androidBombUrl is set: it clears the background, plays the APNG into
        // apngView and asks the manager to play the cover version.
        if (!TextUtils.isEmpty(item.androidBombUrl)){
            holder.apngView.setBackgroundResource(0);
            GiftAnim giftAnim = new GiftAnim((Activity)context, holder.apngView, null);
            // 播放礼物图片
            giftAnim.playApngUrl(item.androidBombUrl);
            if (giftShowManager!=null){
                giftShowManager.playGiftWithCover(item);
            }

        }
    }

    /**
     * Unlike the holder variant, this one builds no GiftAnim; it only clears the background and
     * delegates to the manager.
     */
    private void showGiftImageBinding(LiveGiftShowData item,  @NotNull IncludeLiveRoomGiftRepeatedlyClickBinding holder) {
        if (!TextUtils.isEmpty(item.androidBombUrl)){
            holder.ivLiveRoomGiftRepeatedlyGiftApng.setBackgroundResource(0);
            if (giftShowManager!=null){
                giftShowManager.playGiftWithCover(item);
            }

        }
    }


    // 连击动画
    private void playScaleAnim(LiveGiftShowData item, LiveGiftShowViewHolder holder) {
        // A 500 ms pulse: the badge widens to 120%, grows to 110% tall, and fades out and back in
        // together.
        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(holder.badgeLayout, "scaleX", 1.0f, 1.2f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(holder.badgeLayout, "scaleY", 1.0f, 1.1f, 1.0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(holder.badgeLayout, "alpha", 1.0f, 0.0f, 1.0f);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(scaleX).with(scaleY).with(alpha);
        animatorSet.start();
    }

    /**
     * The same pulse as playScaleAnim, applied to the name-info container of the binding layout.
     */
    private void playScaleAnimBinding(LiveGiftShowData item,  @NotNull IncludeLiveRoomGiftRepeatedlyClickBinding holder) {
        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(holder.clLiveRoomGiftRepeatedlyNameInfo, "scaleX", 1.0f, 1.2f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(holder.clLiveRoomGiftRepeatedlyNameInfo, "scaleY", 1.0f, 1.1f, 1.0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(holder.clLiveRoomGiftRepeatedlyNameInfo, "alpha", 1.0f, 0.0f, 1.0f);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(scaleX).with(scaleY).with(alpha);
        animatorSet.start();
    }

    /**
     * Countdown timer and its task; setBackAnim replaces them together and cancelTimers clears
     * them together.
     */
    public Timer backTimer;
    private TimerTask backTask;
    private Timer progressTimer;

    /**
     * Synchronized on this view, like cancelTimers, because both are called from the UI thread and
     * from timer threads.
     */
    private synchronized void cancelProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer.purge();
            progressTimer = null;
        }
    }

    private synchronized void cancelTimers() {
        if (backTask != null) {
            backTask.cancel();
            backTask = null;
        }

        if (backTimer != null) {
            backTimer.cancel();
            backTimer.purge();
            backTimer = null;
        }
    }

    // 开始倒计时，进度条逐渐减少，结束后通知回调

    private void setBackAnim(final int comboTimeOutSecond) {
        cancelTimers();
        if (comboTimeOutSecond > 0) {
            // 每隔100ms更新一次，每次减少 进度/(超时秒数*10)
            final float decrement;
            // For example, progress 600 with a 3-second timeout gives 600/30 = 20 per 100 ms tick,
            // so the bar empties in 3 seconds after the initial delay.
            decrement = progress / (comboTimeOutSecond * 10);

            backTimer = new Timer();
            backTask = new TimerTask() {
                @Override
                public void run() {
                    progress -= decrement;// 进度减
                    // progress may end slightly below zero. Cancelling the task here stops further
                    // ticks, so onFinished is posted once per countdown.
                    if (progress <= 0) {
                        cancelTimers();
                        dispatchFinished();
                    }
                    // 刷新界面
                    if (!paused) postInvalidate();


                }
            };
            try {
                // The first decrement waits 1000 ms, so the full bar holds briefly before it
                // drains.
                backTimer.schedule(backTask, 1000, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A timeout of zero or less finishes at once, with no drain.
            dispatchFinished();
        }
    }

    // 礼物动画是否结束
    public boolean isIdle() {
        // Counts as idle when the bar is empty or when no callback is registered.
        return progress == 0 || callback == null;
    }

    // 绘制进度条
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The offscreen layer lets SRC_IN clip the fill to the rounded outline drawn into the same
        // layer just before it.
        int layer = canvas.saveLayer(0, 0, width, radius * 2, null, Canvas.ALL_SAVE_FLAG);

        // 先绘制外面的轮廓
        paint.setColor(context.getResources().getColor(COMBO_COLORS[0]));
        RectF r = new RectF(0, 0, width, radius * 2);
        canvas.drawRoundRect(r, radius, radius, paint);

        // 再绘制基于外面轮廓的内部
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paint.setColor(context.getResources().getColor(COMBO_COLORS[colorIndex]));
        // 绘制圆圈
        canvas.drawCircle(progress - radius * 2, radius, radius * 2, paint);
        canvas.drawRect(0, 0, progress - radius * 2, radius * 2, paint);

        paint.setXfermode(null);
        canvas.restoreToCount(layer);
        /**
         * 进度到达末端且连击数未达到最高档位时，进度归零
         */
        if (width <= progress && comboCount < COMBO_THRESHOLDS[COMBO_THRESHOLDS.length - 1]) {
            progress = 0;
        }
    }

    // 设置进度条宽度
    public void setWidth(int width) {
        this.width = width;
    }

    // 显示新的礼物
    public void showGift(LiveGiftShowData item, LiveGiftShowViewHolder holder) {
        // Acts only when combo equals a threshold exactly. For example, combo 66 sets colorIndex 2
        // and a full bar, while combo 10 matches nothing and only triggers a redraw.
        for (int i = 0; i < COMBO_THRESHOLDS.length; i++) {
            int col = COMBO_THRESHOLDS[i];
            // 根据连击数从阵列里取出对应的背景色索引
            if (item.combo == col) {
                this.setVisibility(View.VISIBLE);
                colorIndex = i;
                // 立即显示，无渐进动画
                progress = width;

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.apngView.getLayoutParams();
                // The APNG width is the bottom layout's width plus 30 dp, so that layout must
                // already be measured for getWidth to be non-zero.
                params.width = holder.bottomLayout.getWidth()+DisplayUtil.dpToPx(30);
                holder.apngView.setLayoutParams(params);

                // 启动连击动画
                playScaleAnim(item, holder);
                // 礼物图片
                showGiftImage(item, holder);
                break;
            }
        }
        // 重绘
        invalidate();
    }

    /**
     * Binding-layout twin of showGift, sizing the APNG view from the background view.
     */
    public void showGiftBinding(@NotNull LiveGiftShowData itemData,   @NotNull IncludeLiveRoomGiftRepeatedlyClickBinding  binding) {
        for (int i = 0; i < COMBO_THRESHOLDS.length; i++) {
            int col = COMBO_THRESHOLDS[i];
            // 根据连击数从阵列里取出对应的背景色索引
            if (itemData.combo == col) {
                this.setVisibility(View.VISIBLE);
                colorIndex = i;
                // 立即显示，无渐进动画
                progress = width;

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.ivLiveRoomGiftRepeatedlyGiftApng.getLayoutParams();
                params.width = binding.vLiveRoomGiftRepeatedlyBg.getWidth()+DisplayUtil.dpToPx(30);
                binding.ivLiveRoomGiftRepeatedlyGiftApng.setLayoutParams(params);

                // 启动连击动画
                playScaleAnimBinding( itemData, binding);
                // 礼物图片
                showGiftImageBinding(itemData, binding);
                break;
            }
        }
        // 重绘
        invalidate();

    }

    // 连击数变化
    public void setScheduleAdd(final LiveGiftShowData item, LiveGiftShowViewHolder holder) {
        // 取消倒计时任务
        cancelTimers();
        comboCount = item.combo;
        // Counts up to 1314 stop at the first threshold at or above them; for example, 100 stops
        // at i=3 (128). The pulse plays only on an exact match, and extraCountC becomes the
        // countdown in seconds. Counts above 1314 skip growth: the bar is full, the last colour is
        // used, and the countdown starts directly.
        if (item.combo <= COMBO_THRESHOLDS[COMBO_THRESHOLDS.length - 1]) {
            for (int i = 0; i < COMBO_THRESHOLDS.length; i++) {
                // 找到连击数所在的档位
                if (item.combo <= COMBO_THRESHOLDS[i]) {
                    if (item.combo == COMBO_THRESHOLDS[i]) {
                        // 启动连击动画
                        playScaleAnim(item, holder);
                    }
                    // 礼物图片
                    showGiftImage(item, holder);
                    // 启动渐进动画
                    scheduleProgress(item.combo, item.extraCountC, i);
                    break;
                }
            }
            // 超出
        } else {
            // 立即显示全连击
            progress = width;
            // 设置为全连击阵列的大小（最后一个）
            colorIndex = COMBO_THRESHOLDS.length - 1;
            // 刷新
            invalidate();
            // 直接启动倒计时
            setBackAnim(item.extraCountC);
        }
    }

    /**
     * Binding-layout twin of setScheduleAdd, with the same tier search and countdown.
     */
    public void setScheduleAdd2( @NotNull LiveGiftShowData itemData,   @NotNull IncludeLiveRoomGiftRepeatedlyClickBinding  binding) {
        // 取消倒计时任务
        cancelTimers();
        comboCount = itemData.combo;
        if (itemData.combo <= COMBO_THRESHOLDS[COMBO_THRESHOLDS.length - 1]) {
            for (int i = 0; i < COMBO_THRESHOLDS.length; i++) {
                // 找到连击数所在的档位
                if (itemData.combo <= COMBO_THRESHOLDS[i]) {
                    if (itemData.combo == COMBO_THRESHOLDS[i]) {
                        // 启动连击动画
                        playScaleAnimBinding(itemData, binding);
                    }
                    // 礼物图片
                    showGiftImageBinding( itemData, binding);
                    // 启动渐进动画
                    scheduleProgress(itemData.combo, itemData.extraCountC, i);
                    break;
                }
            }
            // 超出
        } else {
            // 立即显示全连击
            progress = width;
            // 设置为全连击阵列的大小（最后一个）
            colorIndex = COMBO_THRESHOLDS.length - 1;
            // 刷新
            invalidate();
            // 直接启动倒计时
            setBackAnim(itemData.extraCountC);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // 如果View隐藏则重置进度和状态
        if (visibility == View.GONE) {
            progress = 0;
            paused = false;
            colorIndex = 1;
        }
        // Any state other than visible stops bar growth. The countdown is cancelled on every call,
        // VISIBLE included, so showing the view again drops a pending onFinished.
        if (visibility != View.VISIBLE) {
            cancelProgressTimer();
        }
        cancelTimers();
        super.setVisibility(visibility);
    }

    /**
     * The manager is used by both showGiftImage variants to play the cover version of a gift.
     */
    public void setmLiveGiftShowManager(LiveGiftShowManager liveGiftShowManager) {
       this.giftShowManager = liveGiftShowManager;
    }
}
