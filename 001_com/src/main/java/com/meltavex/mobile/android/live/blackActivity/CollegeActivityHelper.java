/*
 * Runs a timed skill tied to a college task during a live broadcast. requestInfo fetches college
 * and task data into info and shows or hides the badge image according to the activity state.
 * openSkill starts the skill for info.taskId; on success it stores the skill record id and starts
 * a local timer of taskDuration minutes. Each call to checkExpired compares the clock with the
 * timer's end and calls stopTask once the end has passed; a successful stop sets taskStopped,
 * which blocks further stop requests. The three response wrappers are created lazily, once each,
 * and UI changes are posted to the activity's UI thread only while the activity is still
 * reachable.
 */
package com.meltavex.mobile.android.live.blackActivity;

import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.live.recorder.LiveRecorderActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.lang.ref.WeakReference;

public class CollegeActivityHelper {

    private final static String TAG = CollegeActivityHelper.class.getSimpleName();
    /**
     * Filled in place by each successful info response; taskId, collegeLogo, taskName,
     * taskDuration and skillRecordId are read from it later.
     */
    private LiveCollegeAndTaskInfo info = new LiveCollegeAndTaskInfo();
    /**
     * All three are 0 until startTimer runs, and a nonzero beginTime marks the timer as started.
     * Values are milliseconds on the clock chosen by SDK level.
     */
    private long beginTime = 0L, endTime = 0L, duration;
    private INetResponseWrapper fetchInfoResponse;
    private INetResponseWrapper skillOpenResponse;
    private INetResponseWrapper stopTaskResponse;
    private WeakReference<LiveRecorderActivity> activityRef;
    private LiveRoomInfo liveRoom;
    /**
     * The activity's cover image, reused as the badge; its tag is set to 1 when shown and 0 when
     * hidden.
     */
    private AutoAttachRecyclingImageView badgeView;

    public boolean skillOpened = false, taskStopped = false;

    public CollegeActivityHelper(LiveRoomInfo roomInfo, WeakReference<LiveRecorderActivity> activity) {
        liveRoom = roomInfo;
        activityRef = activity;
        if (activityRef != null && activityRef.get() != null) {
            badgeView = activityRef.get().coverImageView;
        }
    }

    /**
     * Returns without action unless a skill is open, the task is not yet stopped, a positive timer
     * exists and the stored setting flag is still on.
     */
    public void checkExpired() {
        if (!skillOpened) {
            return;
        }
        if (taskStopped) {
            return;
        }
        if (duration <= 0 || endTime <= 0) {
            return;
        }
        if (!isSkillEnabled()) {
            return;
        }
        long now;
        // Uses the same SDK-dependent clock as startTimer, so now and endTime are comparable;
        // elapsedRealtime is not affected by changes to the wall clock.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            now = SystemClock.elapsedRealtime();
        } else {
            now = System.currentTimeMillis();
        }
        Log.d(TAG, "now " + String.valueOf(now));
        Log.d(TAG, "endTime " + String.valueOf(endTime));
        // Each call made after the deadline but before a successful stop response sends another
        // stop request.
        if (now >= endTime && !taskStopped) {
            stopTask();
        }
    }

    public INetRequest requestInfo(boolean showWaiter) {
        if (fetchInfoResponse == null) {
            fetchInfoResponse = new INetResponseWrapper() {
                @Override
                public void onSuccess(INetRequest req, JsonObject obj) {
                    Log.d(TAG, "信息：" + obj.toJsonString());
                    // info is parsed before the UI update is posted, so the logo URL is ready when
                    // state 1 loads it.
                    info.parse(obj);
                    final boolean hasUsed = obj.getBool("hasUsed");
                    // A missing activityState defaults to -1 and falls to the default case, which
                    // hides the badge.
                    final int activityState = (int) obj.getNum("activityState", -1);
                    if (activityRef != null && activityRef.get() != null) {
                        activityRef.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                switch (activityState) {
                                    case 0:
                                        badgeView.setVisibility(View.GONE);
                                        badgeView.setTag(0);
                                        break;
                                    case 1:
                                        // The badge shows only while the activity state is 1 and
                                        // the skill has not yet been used.
                                        if (!hasUsed) {
                                            LoadOptions options = new LoadOptions();
                                            options.resContext = badgeView.getContext();
                                            badgeView.loadImage(info.collegeLogo, options, null);
                                            badgeView.setVisibility(View.VISIBLE);
                                            badgeView.setTag(1);
                                        } else {
                                            badgeView.setVisibility(View.GONE);
                                            badgeView.setTag(0);
                                        }
                                        break;
                                    case 2:
                                        // Also turns off the stored skill setting, which makes
                                        // later checkExpired calls return early.
                                        clearSkillFlag();
                                        badgeView.setVisibility(View.GONE);
                                        badgeView.setTag(0);
                                        break;
                                    default:
                                        badgeView.setVisibility(View.GONE);
                                        badgeView.setTag(0);
                                        break;
                                }
                            }
                        });
                    }
                }

                // 请求失败等情况也要把badgeView隐藏掉
                @Override
                public void onFailed(INetRequest req, JsonValue jval, Throwable error) {
                    super.onFailed(req, jval, error);
                    // Hides the badge directly, without posting to the UI thread.
                    badgeView.setVisibility(View.GONE);
                    badgeView.setTag(0);
                }
            };
        }
        // The current user id is passed as both ids.
        long userId = Variables.user_id;
        return ServiceProvider.getCollegeActivityInfo(userId, userId, fetchInfoResponse, showWaiter);
    }

    public boolean isSkillEnabled() {
        return SettingManager.getInstance().isCollegeSkillEnabled();
    }

    public void clearSkillFlag() {
        SettingManager.getInstance().setCollegeSkillEnabled(false);
    }

    public void openSkill() {
        if (skillOpenResponse == null) {
            skillOpenResponse = new INetResponseWrapper() {
                @Override
                public void onSuccess(INetRequest req, JsonObject obj) {
                    // Missing fields default to -10086. A response without result therefore counts
                    // as failure, and one without id leaves the previous record id in place.
                    int result = (int) obj.getNum("result", -10086);
                    int recordId = (int) obj.getNum("id", -10086);
                    if (result == 0) {
                        Log.d(TAG, "开启成功");
                        if (recordId >= 0) {
                            info.skillRecordId = recordId;
                        }
                        if (activityRef != null && activityRef.get() != null) {
                            activityRef.get().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    skillOpened = true;
                                    // startTimer ignores repeat calls, so a second successful open
                                    // does not push back the deadline.
                                    startTimer();
                                    Log.d(TAG, "技能已开启");
                                    Toast.makeText(activityRef.get(), info.taskName + "技能已开启",
                                            Toast.LENGTH_LONG).show();
                                    badgeView.setVisibility(View.GONE);
                                    badgeView.setTag(0);
                                }
                            });
                        }
                    }
                }
            };
        }
        int taskId = info.taskId;
        // Without a positive task id, such as the default 0 before any info has been parsed, no
        // request is sent.
        if (taskId > 0) {
            ServiceProvider.openCollegeTaskSkill(liveRoom.pushId, liveRoom.roomId, Variables.user_id, taskId, skillOpenResponse, false);
        }
    }

    public void stopTask() {
        if (stopTaskResponse == null) {
            stopTaskResponse = new INetResponseWrapper() {
                @Override
                public void onSuccess(INetRequest req, JsonObject obj) {
                    int ret = (int) obj.getNum("result");
                    // Only a zero result marks the task stopped; otherwise the next checkExpired
                    // call sends the stop request again.
                    if (ret == 0) {
                        taskStopped = true;
                        Log.d(TAG, "停止任务成功");
                    } else {
                        Log.d(TAG, "停止任务失败");
                    }
                }
            };
        }
        int recordId = info.skillRecordId;
        // skillRecordId starts at 0 in info, so this check passes even before openSkill has stored
        // an id.
        if (recordId >= 0) {
            ServiceProvider.stopCollegeTask(Variables.user_id, recordId, stopTaskResponse, false);
        }
    }

    public void startTimer() {
        if (beginTime > 0) {
            // 防止开启两次
            return;
        }
        // elapsedRealtime on API 17 and above, wall-clock time below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            beginTime = SystemClock.elapsedRealtime();
        } else {
            beginTime = System.currentTimeMillis();
        }
        Log.d(TAG, "beginTime " + beginTime);
        // 分钟换算成毫秒
        duration = info.taskDuration * 60 * 1000;
        Log.d(TAG, "during " + duration);
        endTime = beginTime + duration;
        Log.d(TAG, "endTime " + endTime);
    }
}
