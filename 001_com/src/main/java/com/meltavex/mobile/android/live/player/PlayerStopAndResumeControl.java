/*
 * Decides when the live player is paused and restarted, shared through a single enum instance. A
 * phone call and a network error each set their own stop flag and turn off permitReTryRunning.
 * Each matching resume method clears only its own flag and restarts playback only when the other
 * flag is also clear. For a LiveRoomFragment, retries and resumes go through reTryLogic, which
 * moves from resumeVideo to resume as retryNum grows; other fragments resume the player directly.
 * Most entry points lock on the class object so that the flags and retry decisions change
 * together.
 */
package com.meltavex.mobile.android.live.player;

import android.util.Log;

import com.meltavex.mobile.android.live.BaseLiveRoomFragment;
import com.meltavex.mobile.android.live.LiveRoomFragment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 用于集中控制视频播放器的暂停和重新开播的决策，由播放器状态、网络状态共同决定
 * 支持单例无侵入性使用
 *
 */
public enum PlayerStopAndResumeControl {
    INSTANCE;

    private static final String TAG = PlayerStopAndResumeControl.class.getSimpleName();

    //记住是否是网络错误停止的，true 是 false 不是
    public boolean isStopWhenNetWorkError = false;
    //记住是否是来电话停止的，true 是 false 不是
    public boolean isStopWhenPhone = false;

    //是否允许重新播放
    public AtomicBoolean permitReTryRunning = new AtomicBoolean(true);


    public static int RETRY_COUNT = 0; // 网络重试次数
    public int retryNum = 0; // 重试次数；

    /**
     * 播放出错时的重试入口，仅当 currentRetry 的版本与 position 一致且未在重试中时执行一次重试
     *
     * @param placeHolder
     * @param vpmp
     * @param currentRetry
     * @param position
     */

    public void reTryLogicControl(BaseLiveRoomFragment placeHolder, LiveVideoPlayerManagerProxy vpmp, RetryVersion currentRetry, long position) {
        Log.v(TAG, "进入重试方法！");
        // The same class lock as the stop and resume-for-cause methods, so a retry never sees a
        // half-applied stop.
        synchronized (PlayerStopAndResumeControl.class) {
            if (placeHolder == null) {
                return;
            }

            // No retry while a phone call or network error is holding playback stopped.
            if (isStopWhenPhone || isStopWhenNetWorkError) {
                Log.v(TAG, "网络出错或者来电话！");
                return;
            }

            // 仅直播间应用重试逻辑.
            if (!(placeHolder instanceof LiveRoomFragment)) {
                // For other fragments, a playing player is paused, and then a player that reports
                // not playing is resumed.
                if (vpmp != null && vpmp.isPlaying()) {
                    vpmp.pauseVideo();
                }

                if (vpmp != null && !vpmp.isPlaying()) {
                    vpmp.resumeVideo();
                }

                return;
            }

            if (!permitReTryRunning.get()) {
                return;
            }

            // A retry runs only when its version equals the given position. The guard lets one
            // retry per version run at a time, and it is released afterwards.
            if (currentRetry != null && currentRetry.version == position) {
                if (currentRetry.retryGuard.compareAndSet(false, true)) {
                    LiveRoomFragment placeActivity = (LiveRoomFragment) placeHolder;
                    reTryLogic(placeActivity, vpmp);
                    currentRetry.retryGuard.set(false);
                }
            }
        }
    }

    /**
     * 恢复播放，直播间走重试逻辑
     *
     * @param placeHolder
     * @param vpmp
     */
    public void resumeVideo(BaseLiveRoomFragment placeHolder, LiveVideoPlayerManagerProxy vpmp) {
        // Takes no lock and checks no stop flag, unlike reTryLogicControl.
        if (placeHolder == null) {
            return;
        }
        if (!(placeHolder instanceof LiveRoomFragment)) {
            if (vpmp != null && !vpmp.isPlaying()) {
                vpmp.resumeVideo();
            }

            return;
        }
        LiveRoomFragment placeActivity = (LiveRoomFragment) placeHolder;
        reTryLogic(placeActivity, vpmp);
    }

    private void reTryLogic(LiveRoomFragment placeActivity, LiveVideoPlayerManagerProxy vpmp) {
        // Nothing is resumed for a destroyed or stopped page, or before room info has loaded.
        if (placeActivity == null || placeActivity.isDestroyed || placeActivity.isPageStopped) {
            return;
        }

        if (placeActivity.roomInfo == null) {
            return;
        }

        placeActivity.startNetworkCheck();

        // 重试次数未超过 RETRY_COUNT 时直接恢复播放，否则走 resume 重连.
        if (retryNum <= RETRY_COUNT) {
            // With RETRY_COUNT 0, retryNum 0 calls resumeVideo and becomes 1. retryNum 1 calls
            // resume and becomes 2, and every later call also uses resume. retryNum is only ever
            // incremented here.
            if (vpmp != null) {
                vpmp.resumeVideo();
            }
            retryNum++;
        } else if (retryNum <= RETRY_COUNT + 1) {
            retryNum++;
            if (vpmp != null) {
                vpmp.resume();
            }
        } else {
            retryNum++;
            if (vpmp != null) {
                vpmp.resume();
            }
        }
    }

    /**
     * 专门用于在网络异常的时候解除停止播放状态
     *
     * @param placeHolder
     * @param vpmp
     */
    public void resumeVideoForNetError(BaseLiveRoomFragment placeHolder, LiveVideoPlayerManagerProxy vpmp) {
        synchronized (PlayerStopAndResumeControl.class) {
            // A null or non-live fragment takes the else branch. There resumeVideo is called and
            // permitReTryRunning stays off.
            isStopWhenNetWorkError = false;
            if (!isStopWhenPhone) {
                if (placeHolder instanceof LiveRoomFragment) {
                    if (vpmp != null) {
                        vpmp.resume();
                    }
                    permitReTryRunning.compareAndSet(false, true);

                } else {
                    if (vpmp != null) {
                        vpmp.resumeVideo();
                    }
                }

            }
        }
    }

    /**
     * 专门用于在来电话的时候解除停止播放状态
     *
     * @param placeHolder
     * @param vpmp
     */
    public void resumeVideoForPhone(BaseLiveRoomFragment placeHolder, LiveVideoPlayerManagerProxy vpmp) {
        synchronized (PlayerStopAndResumeControl.class) {
            // permitReTryRunning is turned back on even when resumeVideo returns early for a null
            // fragment.
            isStopWhenPhone = false;
            if (!isStopWhenNetWorkError) {
                resumeVideo(placeHolder, vpmp);
                permitReTryRunning.compareAndSet(false, true);
            }
        }
    }

    /**
     * 暂停播放
     */
    public void stopVideo(LiveVideoPlayerManagerProxy vpmp) {
        // Pauses only a playing player, so repeated stops are harmless.
        if (vpmp != null && vpmp.isPlaying()) {

            vpmp.pauseVideo();
        }
    }

    /**
     * 专门用于网络异常的时候
     *
     * @param vpmp
     */
    public void stopVideoForNetError(LiveVideoPlayerManagerProxy vpmp) {
        synchronized (PlayerStopAndResumeControl.class) {
            // Retries are disabled before pausing, and the flag is set afterwards, all under the
            // lock, so reTryLogicControl sees either none or all of this.
            permitReTryRunning.compareAndSet(true, false);
            stopVideo(vpmp);
            isStopWhenNetWorkError = true;
        }
    }

    /**
     * 专门用于来电话时
     *
     * @param vpmp
     */
    public void stopVideoForPhone(LiveVideoPlayerManagerProxy vpmp) {
        synchronized (PlayerStopAndResumeControl.class) {
            permitReTryRunning.compareAndSet(true, false);
            stopVideo(vpmp);
            isStopWhenPhone = true;
        }
    }
}
