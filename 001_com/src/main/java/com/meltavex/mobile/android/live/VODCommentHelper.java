/*
 * Replays comments and gifts alongside recorded video playback by polling every three seconds on
 * the UI thread through the manager. Each run of pollTask turns the playback position into an
 * absolute window of baseTimeMillis plus position, three seconds long and clipped at the end of
 * the recording. It fetches comments in that window, asks the gift manager for the matching
 * seconds and moves the position to the window's end. Comments from unblocked users are appended
 * to manager.pendingComments. onSeek moves the position, and setPaused skips fetching while
 * polling continues.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.live.giftShow.LiveGiftShowManager;
import com.meltavex.mobile.android.live.service.LiveRoomService;
import com.meltavex.mobile.android.live.util.INetResponseWrapperForLive;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

public class VODCommentHelper extends CommentHelper {

    private LiveGiftShowManager giftShowManager;

    private String logTag = VODCommentHelper.class.getName();
    /**
     * Absolute time at which the recording starts; it is added to playback positions before they
     * are sent as comment query bounds.
     */
    public long baseTimeMillis = 0;
    /**
     * Length of the recording on the same scale as currentPosition; positions at or past it fetch
     * nothing.
     */
    public long totalDuration = 0;
    public boolean isFinished = false;

    boolean seekPending = false;
    boolean stopped = false;
    private boolean paused = false;
    /**
     * Playback position used as the start of the next poll window; onSeek sets it and each poll
     * advances it.
     */
    long currentPosition = 0;
    long startTimeMillis = 0;
    long endTimeMillis = 0;

    /**
     * Serves both as the delay between polls and as the width of each comment window.
     */
    private static long pollIntervalMillis = 3 * 1000;

    Runnable pollTask;
    /**
     * True while pollTask is queued or running; it is cleared only when a run sees stopped and
     * does not repost.
     */
    private boolean pollPosted = false;

    public VODCommentHelper(LiveCommentManager liveCommentManager) {
        super(liveCommentManager);
    }

    @Override
    public void clear() {
        super.clear();
    }

    @Override
    public void reset() {
        super.reset();

        // 初始化 定时开始
        if (pollTask == null) {
            createPollTask();
        }

        // createPollTask runs only once, and reset posts that same task only when no run is pending.
        if (!pollPosted) {
            pollPosted = true;
            manager.postDelayedOnUi(pollIntervalMillis, pollTask);
        }
    }

    @Override
    public void initListener() {

        super.initListener();


        // fetchComments reports through this response, and successful results are appended to
        // pendingComments in the order responses arrive.
        response = new INetResponseWrapperForLive() {
            @Override
            public void onFailed(INetRequest req, JsonValue jval, Throwable error) {
                super.onFailed(req, jval, error);
            }

            @Override
            public void onSuccess(INetRequest req, JsonObject jo) {

                JsonArray ja = jo.getJsonArray("comment_list");
                ArrayList<LiveCommentData> newDatas = parseComments(ja);
                manager.pendingComments.addAll(newDatas);
            }
        };
    }


    /**
     * Only sets the flag; the already queued run then does nothing and stops reposting.
     */
    public void stopTimerTask() {

        Log.d(logTag, "结束定时任务，清理资源");
        stopped = true;
    }

    /**
     * The next poll window starts at newPosition instead of where the previous window ended.
     */
    public void onSeek(long newPosition) {
        currentPosition = newPosition;
        Log.d(logTag, "seek后" + newPosition);
        seekPending = true;
    }

    /**
     * A null or empty array yields an empty list. Entries whose user_id the manager has blocked
     * are skipped, and an isbulletScreenType of "1" marks the comment as a bullet shown on screen.
     */
    public ArrayList<LiveCommentData> parseComments(JsonArray ja) {

        ArrayList<LiveCommentData> list = new ArrayList<LiveCommentData>();

        if (ja != null && ja.size() > 0) {

            int len = ja.size();

            for (int i = 0; i < len; i++) {

                LiveCommentData data = new LiveCommentData();
                JsonObject jo = (JsonObject) ja.get(i);
                data.userId = jo.getNum("user_id");
                if (!manager.isBlocked(data.userId)) {
                    if ("1".equals(jo.getString("isbulletScreenType"))) {
                        data.bulletScreenType = 1;
                        data.showOnScreen = true;
                    }
                    data.userName = jo.getString("user_name");
                    data.subText = jo.getString("head_url");
                    data.roomId = jo.getNum("id");
                    data.priority = (int) jo.getNum("visitFromType");
                    data.commentText = jo.getString("content");
                    data.parseConsumeLevel(jo);
                    data.parseVipInfo(jo);
                    data.parsePlanetInfo(jo);
                    data.parseGuardInfo(jo);
                    list.add(data);
                }
            }
            Log.d(logTag, "队列里的数据：" + manager.commentDatas.getQueueSummary());
        }
        return list;
    }

    /**
     * Replaces pollTask; reset calls this only when no task exists, so one runnable is reused
     * across resets.
     */
    public void createPollTask() {

        pollTask = new Runnable() {
            @Override
            public void run() {

                // 如果被暂停或者结束播放则不拉取

                if (!paused && !stopped) {

                    // 拉最近的弹幕
                    if (currentPosition < 0) {
                        currentPosition = 0;
                    }
                    Methods.logInfo(logTag+"jane.doe", String.valueOf(totalDuration));
                    if(currentPosition >= totalDuration){//播放到末尾时，不拉取弹幕不展示礼物
                        // Nothing is fetched at the end of playback, but the task keeps reposting
                        // so polling resumes after a seek back.
                        manager.postDelayedOnUi(pollIntervalMillis, this);
                        return;
                    }
                    // For example, base 1000000, position 10000 and duration 11500 give a window
                    // of 1010000 to 1013000, clipped below to 1011500.
                    startTimeMillis = baseTimeMillis + currentPosition;//当前时间
                    endTimeMillis = startTimeMillis + pollIntervalMillis;//下一次更新的时间
                    Log.d(logTag, "开始：" + startTimeMillis + "截至：" + endTimeMillis);

                    if (endTimeMillis > baseTimeMillis + totalDuration) {
                        endTimeMillis = baseTimeMillis + totalDuration;
                    }

                    if (!stopped) {
                        // 每三秒拉一次弹幕
                        fetchComments(startTimeMillis, endTimeMillis);
                    }

                    // The cast binds before the division, so a position of 10500 gives second 10
                    // and gifts for seconds 10 to 13; the gift range is not clipped.
                    int beginTime = (int) currentPosition / 1000;

                    if (!stopped) {
                        // 每三秒拉一次礼物
                        showGiftsInRange(beginTime, beginTime + 3);
                    }

                    // Continue from the end of this window so consecutive polls cover adjacent
                    // ranges. After clipping, the position equals totalDuration and the next run
                    // fetches nothing.
                    currentPosition = endTimeMillis - baseTimeMillis;
                }

                // A stopped helper drops the task and clears pollPosted, so a later reset posts it
                // again.
                if (!stopped) {
                    manager.postDelayedOnUi(pollIntervalMillis, this);
                } else {
                    pollPosted = false;
                }
            }
        };
    }



    public void setGiftShowManager(LiveGiftShowManager giftManager) {
        this.giftShowManager = giftManager;
    }

    /**
     * Pausing skips the fetch and the position advance but keeps the task reposting.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Windows with a negative bound or an end before the start are not sent; a window with equal
     * bounds still is.
     */
    public void fetchComments(long startTimeMillis, long endTimeMillis) {

        if (startTimeMillis >= 0 && endTimeMillis >= 0 && endTimeMillis - startTimeMillis >= 0) {

            LiveRoomService.getCommentsInTimeRange(userId, roomId, startTimeMillis, endTimeMillis, false, response);;
        }
    }

    /**
     * Uses the same bounds check, and nothing happens until setGiftShowManager has supplied a
     * manager.
     */
    public void showGiftsInRange(long beginTime, long endTime) {
        if (beginTime >= 0 && endTime >= 0 && endTime - beginTime >= 0 && giftShowManager != null) {
            giftShowManager.requestPrivateChatHistory(beginTime, endTime);
        }
    }

    @Override
    public void removeComment(long id) {

    }
}
