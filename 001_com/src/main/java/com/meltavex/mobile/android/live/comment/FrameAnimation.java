/*
 * Plays a sequence of backgrounds on an ImageView. It posts one delayed Runnable per frame to the
 * view, and each Runnable sets the background and posts the next. Each constructor picks one of
 * four schedules and starts it at frame 0 at once: per-frame durations or one shared duration,
 * each either ending or repeating on a flag, or looping without end with a separate gap before
 * each new cycle. Pausing only sets a flag; the next pending Runnable records its schedule and
 * frame and stops, and resume restarts from that point.
 */
package com.meltavex.mobile.android.live.comment;

import android.widget.ImageView;

/**
 * 背景展示帧动画类，在指定ImageView里+循环播放指定的多张图片已实现动画效果。
 */
public class FrameAnimation {
    private static final int MODE_DURATIONS_DELAY = 1;
    private static final int MODE_DURATION_DELAY = 2;
    private static final int MODE_DURATIONS = 3;
    private static final int MODE_SINGLE_DURATION = 4;
    private ImageView imageView;                // 执行帧动画的View
    private int[] frameResources;               // 帧资源数组
    private int lastIndex;                      // 最后帧在数组中的位置
    private int backgroundColor = android.graphics.Color.WHITE; // -1 表示使用帧资源而非纯色背景
    private int[] durations;                    // 每帧的时长数组
    private int duration;                       // 每帧的时长
    private int delay;                          // 每组动画开始之间的时间间隔
    private boolean repeat;                     // 指示是否重复
    private boolean looping;                    // 指示是否为循环状态
    private boolean paused;                     // 指示是否在帧之间暂停
    /**
     * Zero means no schedule has been stopped; resume sets it back to zero after restarting one.
     */
    private int pausedMode;                     // 指示暂停时动画播放模式
    private int pausedFrame;                    // 指示暂停时最后一帧序号
    private AnimationListener listener;         // 播放监听器

    /**
     * 每帧时长各不相同
     *
     * @param imageView 执行帧动画的View
     * @param drawables 图片资源ID数组
     * @param durations 每个帧动画的时长
     * @param delay     每组动画开始的时间间隔
     */
    public FrameAnimation(ImageView imageView, int[] drawables, int[] durations,
                          int delay) {
        this.imageView = imageView;
        this.frameResources = drawables;
        this.durations = durations;
        this.delay = delay;
        lastIndex = drawables.length - 1;
        // Playback starts here, so the first frame appears after durations[0] milliseconds, not at
        // once.
        playDurationsWithDelay(0);
    }

    /**
     * 每帧时长各不相同
     *
     * @param imageView 执行帧动画的View
     * @param drawables 图片资源数组
     * @param durations 每个帧动画的时长（毫秒）
     */
    public FrameAnimation(ImageView imageView, int[] drawables, int[] durations,
                          boolean isRepeat) {
        this.imageView = imageView;
        this.frameResources = drawables;
        this.durations = durations;
        this.lastIndex = drawables.length - 1;
        this.repeat = isRepeat;
        // As above, frame 0 is shown only after durations[0] milliseconds; repeat decides what
        // happens after the last frame.
        playDurations(0);
    }

    /**
     * 每帧时长相同，帧之间暂停特定时间间隔
     *
     * @param imageView 执行帧动画的View
     * @param drawables 图片资源数组
     * @param duration  每帧动画的时长（毫秒）
     * @param delay     每组动画开始的时间间隔（毫秒）
     */
    public FrameAnimation(ImageView imageView, int[] drawables, int duration,
                          int delay) {
        this.imageView = imageView;
        this.frameResources = drawables;
        this.duration = duration;
        this.delay = delay;
        lastIndex = drawables.length - 1;
        // Frame 0 is shown only after one duration has passed.
        playDurationWithDelay(0);
    }

    /**
     * 每帧时长相同，重复播放
     *
     * @param imageView 执行帧动画的View
     * @param drawables 图片资源ID数组
     * @param duration  每帧动画的时长
     */
    public FrameAnimation(ImageView imageView, int[] drawables, int duration,
                          boolean isRepeat) {
        this.imageView = imageView;
        this.frameResources = drawables;
        this.duration = duration;
        this.lastIndex = drawables.length - 1;
        this.repeat = isRepeat;
        playSingleDuration(0);
    }

    /**
     * 固定颜色背景
     */
    public FrameAnimation(ImageView imageView, int backgroundColor, int duration, boolean isRepeat) {
        this.imageView = imageView;
        this.duration = duration;
        this.repeat = isRepeat;
        this.backgroundColor = backgroundColor;
        // lastIndex is left at 0 here, so every tick counts as the last frame and either repeats
        // or ends.
        playSingleDuration(0);
    }

    /**
     * @param nextIndex 当前帧在帧数组中的位置
     */
    private void playSingleDuration(final int nextIndex) {

        // The wait comes before the frame is shown, so frame n appears duration ms after frame
        // n-1.
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A pause takes effect here rather than in pause(): the pending Runnable saves its
                // schedule and frame, then posts nothing further.
                if (paused) {
                    if (paused) {
                        // 设置暂停时动画播放模式与当前帧，以便恢复之用
                        pausedMode = MODE_SINGLE_DURATION;
                        pausedFrame = nextIndex;
                    }
                    return;
                }
                // onAnimationStart fires each time frame 0 is shown, including after every repeat.
                if (nextIndex == 0 && listener != null) {
                    listener.onAnimationStart();
                }
                // 设为背景
                if(-1 == backgroundColor && frameResources != null) {
                    imageView.setBackgroundResource(frameResources[nextIndex]);
                }else {
                    imageView.setBackgroundColor(backgroundColor);
                }
                // On the last frame the cycle restarts from 0 when repeat is set; otherwise
                // onAnimationEnd fires and posting stops.
                if (lastIndex == nextIndex) {
                    if (repeat) {
                        if (listener != null) {
                            listener.onAnimationRepeat();
                        }
                        playSingleDuration(0);
                    } else {
                        if (listener != null) {
                            listener.onAnimationEnd();
                        }
                    }
                } else {
                    playSingleDuration(nextIndex + 1);
                }
            }
        }, duration);
    }

    /**
     * @param nextIndex 当前帧在帧数组中的位置
     */
    private void playDurationWithDelay(final int nextIndex) {

        // The wait is computed when the Runnable is posted. It is delay before frame 0 of a new
        // cycle, when looping is set and delay is positive, and duration otherwise. With duration
        // 100, delay 500 and three frames, the frames show at 100, 200 and 300 ms, then frame 0
        // again at 800.
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (paused) {
                    if (paused) {
                        // 设置暂停时动画播放模式与当前帧，以便恢复之用
                        pausedMode = MODE_DURATION_DELAY;
                        pausedFrame = nextIndex;
                    }
                    return;
                }
                // looping is cleared as soon as a Runnable runs, so only the wait before frame 0
                // uses delay.
                looping = false;
                if (nextIndex == 0 && listener != null) {
                    listener.onAnimationStart();
                }
                // 设为背景
                if(-1 == backgroundColor) {
                    imageView.setBackgroundResource(frameResources[nextIndex]);
                }else {
                    imageView.setBackgroundColor(backgroundColor);
                }
                // This schedule has no end: onAnimationRepeat fires after every last frame, the
                // cycle restarts, and onAnimationEnd is never called here.
                if (nextIndex == lastIndex) {
                    if (listener != null) {
                        listener.onAnimationRepeat();
                    }
                    looping = true;
                    playDurationWithDelay(0);
                } else {
                    playDurationWithDelay(nextIndex + 1);
                }
            }
        }, looping && delay > 0 ? delay : duration);
    }

    /**
     * @param nextIndex 当前帧在帧数组中的位置
     */
    private void playDurations(final int nextIndex) {
        // Frame n waits durations[n] ms before it is shown, so durations needs at least as many
        // entries as there are frames.
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (paused) {
                    if (paused) {
                        // 设置暂停时动画播放模式与当前帧，以便恢复之用
                        pausedMode = MODE_DURATIONS;
                        pausedFrame = nextIndex;
                    }
                    return;
                }
                if (nextIndex == 0 && listener != null) {
                    listener.onAnimationStart();
                }
                // 设为背景
                if(-1 == backgroundColor) {
                    imageView.setBackgroundResource(frameResources[nextIndex]);
                }else {
                    imageView.setBackgroundColor(backgroundColor);
                }
                if (lastIndex == nextIndex) {
                    if (repeat) {
                        if (listener != null) {
                            listener.onAnimationRepeat();
                        }
                        playDurations(0);
                    } else {
                        if (listener != null) {
                            listener.onAnimationEnd();
                        }
                    }
                } else {
                    playDurations(nextIndex + 1);
                }
            }
        }, durations[nextIndex]);
    }

    /**
     * @param nextIndex 当前帧在帧数组中的位置
     */
    private void playDurationsWithDelay(final int nextIndex) {

        // Follows the same cycle as playDurationWithDelay, but waits inside a cycle come from
        // durations[nextIndex]. The wait before a new cycle is delay when it is positive, and
        // durations[0] otherwise.
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (paused) {
                    // 设置暂停时动画播放模式与当前帧，以便恢复之用
                    pausedMode = MODE_DURATIONS_DELAY;
                    pausedFrame = nextIndex;
                    return;
                }
                looping = false;
                if (nextIndex == 0 && listener != null) {
                    listener.onAnimationStart();
                }
                // 设为背景
                if(-1 == backgroundColor) {
                    imageView.setBackgroundResource(frameResources[nextIndex]);
                }else {
                    imageView.setBackgroundColor(backgroundColor);
                }
                if (nextIndex == lastIndex) {
                    if (listener != null) {
                        listener.onAnimationRepeat();
                    }
                    looping = true;
                    playDurationsWithDelay(0);
                } else {
                    playDurationsWithDelay(nextIndex + 1);
                }
            }
        }, looping && delay > 0 ? delay : durations[nextIndex]);
    }

    /**
     * 是否暂停中
     */
    public boolean isPaused() {
        return paused;
    }

    /**
     * 暂停帧动画播放，需在帧之间暂停，非立即中断动画。
     */
    public void pause() {
        // A Runnable already posted still runs once and records its frame; nothing is removed from
        // the view's message queue.
        paused = true;
    }

    /**
     * 暂停，同pause()
     */
    public void suspend() {
        pause();
    }

    /**
     * 恢复被暂停播放的帧动画
     */
    public void resume() {
        // If resume comes before the pending Runnable has run, pausedMode is still 0 and the
        // switch matches nothing. That Runnable then carries on normally, because paused is false
        // again.
        if (paused) {
            paused = false;
            switch (pausedMode) {
                case MODE_DURATIONS_DELAY:
                    // The stopped frame is posted again with its full wait, so it appears one
                    // frame-time after resume.
                    playDurationsWithDelay(pausedFrame);
                    break;
                case MODE_DURATION_DELAY:
                    playDurationWithDelay(pausedFrame);
                    break;
                case MODE_DURATIONS:
                    playDurations(pausedFrame);
                    break;
                case MODE_SINGLE_DURATION:
                    playSingleDuration(pausedFrame);
                    break;
            }
            pausedMode = 0;
        }
    }

    public void setAnimationListener(AnimationListener l) {
        // The listener is read on every tick rather than captured when a Runnable is posted, so
        // replacing or clearing it takes effect from the next frame.
        listener = l;
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationRepeat();

        void onAnimationEnd();
    }

}
