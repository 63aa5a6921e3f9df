/*
 * Formats counts into short display strings and keeps a live or replay room's like count in step
 * with the server. syncLikeCount asks for the room info and compares the server total with a
 * baseline. The baseline is the larger of the value stored on the room info and the count LikeData
 * already shows. It then either jumps straight to the server total or hands the gap to one of the
 * two animate methods. Those run on the activity's executor, sleep 200 ms per step and post each
 * increment to the UI thread, where LikeData is updated and, on the recorder, the text view too.
 */
package com.meltavex.mobile.android.live.service;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvadex.net.listeners.CommonResponseListener;
import com.obvadex.renren.android.lib.net.utils.ResponseUtils;
import com.meltavex.mobile.android.like.LikeData;
import com.meltavex.mobile.android.live.BaseLiveRoomFragment;
import com.meltavex.mobile.android.live.LiveRoomFragment;
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.live.VODRoomFragment;
import com.meltavex.mobile.android.live.bean.LiveRoomInfoBean;
import com.meltavex.mobile.android.live.bean.LiveRoomInfoDataBean;
import com.meltavex.mobile.android.live.recorder.LiveRecorderActivity;
import com.meltavex.mobile.android.live.util.LiveNetUtils;
import com.meltavex.mobile.android.utils.Methods;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 描述：数量的格式化，以及直播间赞数的同步，
 * 赞数的逐步增加在异步线程中完成，界面更新切回ui线程
 */
public class DataService {

    public static final String TAG = "DataService";

    public static boolean isLikeSyncing = false;

    /**
     * Counts above 1000 become thousands with one decimal and a k, so 1500 gives 1.5 and "1.5k"; 0
     * to 999 print as they are, and negatives give "0".
     */
    public static String formatPlayCount(int playCount) {
        if (playCount > 1000) {
            return new DecimalFormat("0.0").format((float) playCount / 1000) + "k";
        } else if (playCount >= 0 && playCount < 1000) {
            return playCount + "";
        }
        return "0";
    }

    /** Same as formatLikeCountW. */
    public static String formatCount(long data) {
        return formatLikeCountW(data);
    }

    /**
     * From 10000 up the count is shown in units of ten thousand with a w. For example, 123456
     * gives 12.3456, which "####.#" rounds to "12.3w", and 20000 gives "2w" because the pattern
     * drops a trailing zero. Above 100 units the fraction is cut off, so 1500000 gives "150w";
     * smaller counts print as plain digits.
     */
    public static String formatLikeCountW(long data) {
        DecimalFormat df = new DecimalFormat("####.#");
        if (data >= 10000) {
            double wan = data / 10000.0;
            if (wan > 100) {
                return (int) wan + "w";
            } else {
                return df.format(wan) + "w";
            }
        } else {
            return data + "";
        }
    }

    /**
     * Uses only integer maths with one decimal: 123456 gives k = 123 and "12.3 ", and from
     * 100000000 up it keeps hundred-thousands, so 123456789 gives s = 1234 and "1.234 ". Scaled
     * results end in a space, not a unit.
     */
    public static String formatCountCompact(long data) {
        if (data < 10000L) {
            return Long.toString(data);
        } else if (data < 100000000L) {
            long k = data / 1000L;
            return k / 10L + "." + k % 10L + " ";
        } else {
            long s = data / 100000L;
            return s / 1000L + "." + s % 1000L + " ";
        }
    }

    /**
     * From 10000 up, shows thousands with one truncated decimal: 12345 gives k = 123 and "12.3K".
     */
    public static String formatCountK(long data) {
        if (data < 10000L) {
            return Long.toString(data);
        } else {
            long k = data / 100L;
            return k / 10L + "." + k % 10L + "K";
        }
    }

    /**
     * Like formatLikeCountW but without the whole-number cut above 100 units, so 1234567 gives
     * 123.4567 and "123.5w".
     */
    public static String formatCountWan(long data) {
        DecimalFormat df = new DecimalFormat("####.#");
        if (data >= 10000) {
            double wan = (double) data / 10000.0;
            return df.format(wan) + "w";
        } else {
            return data + "";
        }
    }

    /**
     * Only counts strictly above one hundred million are scaled: 123456789 gives 1.23456789, cut
     * down (not rounded) to four decimals as 1.2345 and shown as "1.2345亿".
     */
    public static String formatCountYi(long data) {
        if (data > 100000000) {
            double yi = (double) data / 100000000;
            BigDecimal yiFormat = new BigDecimal(yi);
            double formatYiD = yiFormat.setScale(4, BigDecimal.ROUND_DOWN).doubleValue();
            return Double.toString(formatYiD) + "亿";
        } else {
            return data + "";
        }
    }

    /**
     * Returns at once without a room, and failures are ignored. Only a LiveRoomFragment or
     * VODRoomFragment takes part, while the type of hostActivity picks the video or recorder path.
     */
    public static void syncLikeCount(final Activity hostActivity, final BaseLiveRoomFragment roomFragment,
                                     final LiveRoomInfo liveRoomInfo, final LikeData likeData, final TextView likeCountView, final ImageView imageView) {
        if (liveRoomInfo == null) return;
        LiveNetUtils.INSTANCE.getLiveRoomInfo(liveRoomInfo.roomId, true, true, new CommonResponseListener<LiveRoomInfoBean>() {
            @Override
            public void onSuccess(LiveRoomInfoBean successOb, String result) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    LiveRoomInfoDataBean roomData = successOb.getData();
                    if(roomData == null){
                        return;
                    }
                    // A positive server total makes the like counter visible before any
                    // reconciling.
                    long clientLastUpdateCount = roomData.getLike_total_count();
                    Log.v(TAG, "服务器的赞数是：" + clientLastUpdateCount);
                    if (clientLastUpdateCount > 0) {
                        if (likeCountView != null) {
                            likeCountView.setVisibility(View.VISIBLE);
                        }
                    }

                    LiveVideoActivity liveVideoActivity = null;
                    LiveRecorderActivity liveRecorderActivity = null;
                    // 只有直播间和回放间的fragment参与赞数同步
                    BaseLiveRoomFragment likeFragment = roomFragment;
                    if (likeFragment == null
                            || !(likeFragment instanceof LiveRoomFragment) && !(likeFragment instanceof VODRoomFragment)) {
                        likeFragment = null;
                    }

                    if (hostActivity instanceof LiveRecorderActivity) {
                        liveRecorderActivity = (LiveRecorderActivity) hostActivity;
                    }
                    if (hostActivity instanceof LiveVideoActivity) {
                        liveVideoActivity = (LiveVideoActivity) hostActivity;
                    }

                    // Taking the larger baseline means likes LikeData already shows are not
                    // replayed by the animation.
                    long preLike = liveRoomInfo.lastUpdateTime;
                    if (likeData.getHostLikeCount() > preLike) {
                        preLike = likeData.getHostLikeCount();
                    }
                    long totalCount = 0l;
                    long steps = 0l;
                    // Only a server total above the baseline causes work, and it is stored first
                    // so the next sync measures from it. Example: baseline 100 and server 230 give
                    // totalCount 130 with steps capped at 50, while a gap of 7 gives 7 steps of 1.
                    if (preLike < clientLastUpdateCount) {
                        liveRoomInfo.lastUpdateTime = clientLastUpdateCount;
                        totalCount = clientLastUpdateCount - preLike;
                        if (totalCount > 50) {
                            steps = 50;
                        } else {
                            steps = totalCount;
                        }

                        if (likeFragment != null) {
                            // A set isActive flag is consumed here: the count jumps straight to
                            // the server total, and later syncs animate.
                            if (likeFragment.isActive) {
                                likeFragment.isActive = false;
                                likeData.setTotalCount((int) clientLastUpdateCount);
                            } else {
                                // liveVideoActivity is null when the host is not a
                                // LiveVideoActivity, and the animate method then does nothing.
                                animateLikesForVideo(liveVideoActivity, roomFragment.bottomContainer, likeCountView, imageView, steps, totalCount, likeData);
                            }
                        }

                        if (liveRecorderActivity != null) {
                            if (liveRecorderActivity.isActive) {
                                liveRecorderActivity.isActive = false;
                                likeCountView.setText("" + formatLikeCountW(clientLastUpdateCount));
                                likeData.setTotalCount((int) clientLastUpdateCount);
                            } else {
                                animateLikesForRecorder(liveRecorderActivity, null, likeCountView, imageView, steps, totalCount, likeData);
                            }
                        }
                    } else {
                        // With nothing to add, the isActive flags are still cleared so they don't
                        // carry over to a later sync.
                        if (likeFragment != null) {
                            if (likeFragment.isActive) {
                                likeFragment.isActive = false;
                            }
                        }
                        if (liveRecorderActivity != null) {
                            if (liveRecorderActivity.isActive) {
                                liveRecorderActivity.isActive = false;
                            }
                        }
                    }
                }
            }
            @Override
            public void onFailure(Object failureObj) {}

        });

    }

    /**
     * steps must be at least 1 because it divides totalLikes, which syncLikeCount ensures with a
     * positive gap. With 130 likes over 50 steps this gives 50 adds of 2 over about 10 s, then a
     * last add of 30. Each add reads the current LikeData count, so changes made meanwhile are
     * kept.
     */
    public static void animateLikesForVideo(final LiveVideoActivity liveVideoActivity, final FrameLayout container, final TextView likeCountView, final View likeButton,
                                            final long steps, final long totalLikes, final LikeData likeData) {
        if (liveVideoActivity != null) {
            if (liveVideoActivity.threadPool.isShutdown()) {
                return;
            }
            liveVideoActivity.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    long perStep = totalLikes / steps;
                    long remainder = totalLikes % steps;
                    for (int i = 0; i < steps; i++) {
                        if (liveVideoActivity != null) {
                            // Stops the loop once the activity is destroyed; adds already posted
                            // still apply.
                            if (liveVideoActivity.destroyed) {
                                return;
                            }
                        }
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        liveVideoActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                long currentLike = likeData.getHostLikeCount();

                                Methods.logInfo(TAG, "当前的赞数是：" + currentLike);

                                currentLike += perStep;
                                likeData.setTotalCount((int) currentLike);
                                if (liveVideoActivity != null) {
                                    if (liveVideoActivity.destroyed) {
                                        return;
                                    }
                                }
                            }
                        });
                    }
                    liveVideoActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            long currentLike = likeData.getHostLikeCount();
                            Methods.logInfo(TAG, "当前的赞数是：" + currentLike);

                            currentLike += remainder;

                            // Unlike the per-step posts, the final remainder add is skipped once
                            // the activity is destroyed.
                            if (liveVideoActivity != null) {
                                if (liveVideoActivity.destroyed) {
                                    return;
                                }
                            }
                            likeData.setTotalCount((int) currentLike);
                        }
                    });

                }
            });
        }

    }

    /**
     * Same stepping as animateLikesForVideo, on the recorder's executorService, but with no
     * destroyed check. Each post also writes the formatted count into likeCountView, which must
     * therefore not be null.
     */
    public static void animateLikesForRecorder(final LiveRecorderActivity liveRecorderActivity, final FrameLayout container, final TextView likeCountView, final View likeButton,
                                               final long steps, final long totalLikes, final LikeData likeData) {
        if (liveRecorderActivity == null || liveRecorderActivity.executorService == null
                || liveRecorderActivity.executorService.isShutdown()) {
            return;
        }
        liveRecorderActivity.executorService.execute(() -> {
            long perStep = totalLikes / steps;
            long remainder = totalLikes % steps;
            for (int i = 0; i < steps; i++) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                liveRecorderActivity.runOnUiThread(() -> {

                    long currentLike = likeData.getHostLikeCount();

                    Methods.logInfo(TAG, "当前的赞数是：" + currentLike);

                    currentLike += perStep;
                    likeData.setTotalCount((int) currentLike);
                    likeCountView.setText("" + formatLikeCountW(currentLike));
                });
            }
            liveRecorderActivity.runOnUiThread(() -> {
                long currentLike = likeData.getHostLikeCount();
                Methods.logInfo(TAG, "当前的赞数是：" + currentLike);

                currentLike += remainder;

                likeData.setTotalCount((int) currentLike);
                likeCountView.setText("" + formatLikeCountW(currentLike));
            });


        });
    }
}
