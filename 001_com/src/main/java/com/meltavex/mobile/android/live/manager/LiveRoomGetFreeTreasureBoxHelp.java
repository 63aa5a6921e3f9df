package com.meltavex.mobile.android.live.manager;

import android.app.Activity;
import android.content.Intent;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.service.LiveRoomService;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.live.util.LiveTimeCounterUtil;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Runs the free treasure box countdown. fetchVipState first learns whether the user is a VIP, then
 * fetchTreasureState asks the server for the chest state. Depending on the answer it resumes the
 * countdown from the saved watched time or reports that a chance is already waiting. Each
 * one-second tick saves the watched time and the save moment in SettingManager and broadcasts the
 * seconds left. At zero, requestFreeTreasure records the grant and notifies the listener on the UI
 * thread. Saved progress counts from 3 am local time.
 */
public class LiveRoomGetFreeTreasureBoxHelp {
    /**
     * Countdown lengths in milliseconds: 1,800,000 (30 min) for VIPs and 3,000,000 (50 min) for
     * others. Each branch below picks one using isVip as it is at that moment.
     */
    public static  int vipDuration = 30*60*1000;
    public static  int nonVipDuration = 50*60*1000;
    /**
     * Broadcast on every tick, with int extra downTime holding the seconds left.
     */
    public static  String timeDownAction= "com.meltavex.android.live.update.treasure.box.gift.down.time";
    /**
     * Broadcast after a successful grant, with string extra bottomText holding the new gift-bar
     * label.
     */
    public static  String bottomTextAction= "com.meltavex.android.live.update.treasure.box.gift.bottom.text";
    /** 礼物面板显示"可购买"时发出 */
    public static  String TREASURE_BOX_CAN_BUY_ACTION = "com.meltavex.android.live.update.treasure.box.gift.can.buy";
    public static  String hideTipAction= "com.meltavex.android.live.hide.free.treasure.box.tip.view";

    private LiveTimeCounterUtil timeCounter;
    private int watchedTime=0;//已经观看的时间 单位毫秒
    private long lastEndTime;//最近一次倒计时结束时间
    private boolean isVip = false;
    /**
     * Held weakly so the helper does not keep a finished activity reachable. Each use checks for
     * null: broadcasts fall back to the application context, and UI-thread notifications are
     * skipped.
     */
    private WeakReference<Activity> activityRef;
    /**
     * onTimeUp is called on the activity's UI thread when either network call reports a chance
     * ready.
     */
    private TimeDownListener listener;
    /**
     * True while a free chance is ready to claim (server result 1 from either call); most other
     * outcomes set it false.
     */
    public boolean isReceiving ;


    public interface TimeDownListener {
        void onTimeUp();
        void onTimeTick();
    }
    /**
     * Forwards each tick of the counter to onCountdownTick.
     */
    private LiveTimeCounterUtil.UpdateUi updateUi = new LiveTimeCounterUtil.UpdateUi() {
        @Override
        public void onUpdateUi(long data) {
            onCountdownTick(data);
        }
    };


    public LiveRoomGetFreeTreasureBoxHelp(Activity activity, TimeDownListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;
    }

    /**
     * Asks the server for the user's chest state. Result 0 means no chance yet, so the countdown
     * is restarted or resumed; 1 means a chance is waiting; 3 also clears the saved watched time.
     * Result 2, any other value and an invalid response only set isReceiving false.
     */
    private void fetchTreasureState() {
        INetResponse callback = new INetResponse() {

            @Override
            public void response(INetRequest req, JsonValue obj,Throwable paramThrowable) {
                JsonObject json = (JsonObject)obj;
                if (!LiveMethods.isResponseValid(req, json)) {
                    isReceiving = false;
                    return;
                }
                if(json == null){
                    isReceiving = false;
                    return;
                }
                // A missing result reads as -1 and falls into the final else.
                int result = (int)json.getNum("result", -1L);
                if (result == 0) {
                    watchedTime = SettingManager.getInstance().getTreasureBoxWatchedTime();
                    long lastSaveWatchedTime = SettingManager.getInstance().getTreasureBoxWatchedSaveTime();
                    long threeAm=0;
                    try {
                        // If parsing fails, threeAm stays 0, and the reset test below then holds
                        // only when the saved time is 0 or less.
                        threeAm = getTodayThreeAmMillis();
                    } catch (ParseException e) {
                        threeAm=0;
                        e.printStackTrace();
                    }
                    Log.debug("yj","LiveRoomGetFreeTreasureBoxHelp-----已经观看的时间："+watchedTime+"   最近一次保存观看时间的时刻："+lastSaveWatchedTime+"    今天3点的时间："+threeAm+"    现在时刻："+System.currentTimeMillis());
                    //实例化倒计时

                    isReceiving = false;
                    // Resets when the last save came before the most recent 3 am. After today's 3
                    // am that is today's 3 am; before it, yesterday's (threeAm minus 86,400,000
                    // ms). A saved time of 0, as written after every reset, always passes, so the
                    // timer starts at the full duration.
                    if((lastSaveWatchedTime<=threeAm&&threeAm<=System.currentTimeMillis())||(lastSaveWatchedTime <= threeAm-24*60*60*1000 && threeAm >= System.currentTimeMillis())){
                        SettingManager.getInstance().setTreasureBoxWatchedTime(0);
                        SettingManager.getInstance().setTreasureBoxWatchedSaveTime(0);
                        int totalDuration = isVip ? vipDuration : nonVipDuration;
                        startTimer(totalDuration, 1000,updateUi);
                        Log.debug("yj","新开启一个时长为："+(totalDuration)+"毫秒的倒计时");
                    }else {
                        int totalDuration = isVip ? vipDuration : nonVipDuration;
                        // Example: a non-VIP who watched 40 minutes and is now a VIP gets
                        // 1,800,000 - 2,400,000 < 0, so the chance is requested at once. A non-VIP
                        // at 20 minutes gets 3,000,000 - 1,200,000 = 1,800,000 ms left.
                        if((totalDuration-watchedTime)<=0){
                            requestFreeTreasure();
                            Log.debug("yj","之前为非会员时观看时长为30-50分钟之间，之后成为会员再次观看则直接获得免费机会");
                        }else {
                            startTimer(totalDuration-watchedTime, 1000,updateUi);
                            Log.debug("yj","新开启一个时长为："+(totalDuration-watchedTime)+"毫秒的倒计时");
                        }
                    }

                } else if (result == 1) {
                    isReceiving = true;
                    Activity activity = activityRef.get();
                    if (activity != null) {
                        activity.runOnUiThread(() -> {
                            notifyTimeUp();
                        });
                    }
                } else if (result == 2) {
                    isReceiving = false;
                } else if (result == 3) {
                    isReceiving = false;
                    SettingManager.getInstance().setTreasureBoxWatchedTime(0);
                    SettingManager.getInstance().setTreasureBoxWatchedSaveTime(0);
                }else {
                    isReceiving = false;
                }
            }


            private void notifyTimeUp() {
                if (listener != null) {
                    listener.onTimeUp();
                }
            }
        };
        LiveRoomService.getUserFreeChestChance((int)Variables.user_id, callback, false);
    }

    /**
     * Handles one tick, where time is the remaining count in seconds; negative values are ignored.
     */
    private void onCountdownTick(long time) {
        if(time<0){
            return;
        }
        int totalCountDownTime = vipDuration;//总时长
        int timeRemain = (int) time;//倒计时剩余时间
        // Converts seconds to milliseconds: 1,200 left becomes 1,200,000 ms, so a non-VIP's saved
        // watched time is 3,000,000 - 1,200,000 = 1,800,000.
        int downTotalTime = timeRemain * 1000;
        Log.debug("yj","总倒计时时间："+totalCountDownTime+"    倒计时剩余时间："+downTotalTime);

        int totalDuration = isVip ? vipDuration : nonVipDuration;
        int totalDurationBeSeen =totalDuration - downTotalTime;//已经观看的时长
        // Both values are saved on every tick so that a later fetch can resume from here, or reset
        // if a 3 am boundary has passed.
        SettingManager.getInstance().setTreasureBoxWatchedTime(totalDurationBeSeen);
        SettingManager.getInstance().setTreasureBoxWatchedSaveTime(System.currentTimeMillis());
        Log.debug("yj","倒计时保存已经观看的时间："+totalDurationBeSeen+"   保存观看时长的日期为"+System.currentTimeMillis());
        //发送广播，更新倒计时剩余时间
        Intent intent = new Intent(timeDownAction);
        intent.putExtra("downTime", timeRemain);
        // At zero, the grant is requested before this tick's broadcast is sent.
        if(time == 0){
            requestFreeTreasure();//倒计时为零  请求领取免费机会
        }
        // With no live activity the broadcast goes through the application context, and it is
        // dropped if that is null too.
        Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity != null) {
            activity.sendBroadcast(intent);
        } else if (RenrenApplication.getContext() != null) {
            RenrenApplication.getContext().sendBroadcast(intent);
        }
    }
    /**
     * Chooses between the local countdown and a server query by the saved time of the last grant.
     * With no grant, or a grant before the most recent 3 am, it restarts or resumes the timer as
     * fetchTreasureState does.
     */
    private void initCountdown(){
        long lastSaveWatchedTime = SettingManager.getInstance().getTreasureBoxWatchedSaveTime();
        watchedTime = SettingManager.getInstance().getTreasureBoxWatchedTime();
        lastEndTime = SettingManager.getInstance().getTreasureBoxLastEndTime();
        long threeAm=0;
        try {
            threeAm = getTodayThreeAmMillis();
        } catch (ParseException e) {
            threeAm=0;
            e.printStackTrace();
        }
        Log.debug("yj","LiveRoomGetFreeTreasureBoxHelp-----已经观看的时间："+watchedTime+"   最近一次成功满足免费机会倒计时结束时间："+lastEndTime+"    今天3点的时间："+threeAm+"    现在时刻："+System.currentTimeMillis());
        // lastEndTime 0 means no grant has been recorded.
        if (lastEndTime == 0 || (lastEndTime <= threeAm && threeAm <= System.currentTimeMillis()) || (lastEndTime <= threeAm-24*60*60*1000 && threeAm >= System.currentTimeMillis())){
            //无免费机会  根据观看时间开启倒计时
            isReceiving = false;
            if((lastSaveWatchedTime<=threeAm&&threeAm<=System.currentTimeMillis())||(lastSaveWatchedTime <= threeAm-24*60*60*1000 && threeAm >= System.currentTimeMillis())){
                SettingManager.getInstance().setTreasureBoxWatchedTime(0);
                SettingManager.getInstance().setTreasureBoxWatchedSaveTime(0);
                int totalDuration = isVip ? vipDuration : nonVipDuration;
                startTimer(totalDuration, 1000,updateUi);
                Log.debug("yj","新开启一个时长为："+(totalDuration)+"毫秒的倒计时");
            }else {
                int totalDuration = isVip ? vipDuration : nonVipDuration;
                if((totalDuration-watchedTime)<=0){
                    requestFreeTreasure();
                    Log.debug("yj","之前为非会员时观看时长为30-50分钟之间，之后成为会员再次观看则直接获得免费机会");
                }else {
                    startTimer(totalDuration-watchedTime, 1000,updateUi);
                    Log.debug("yj","新开启一个时长为："+(totalDuration-watchedTime)+"毫秒的倒计时");
                }

            }
        } else if (!((lastEndTime <= threeAm) && (lastEndTime <= threeAm-24*60*60*1000 || threeAm <= System.currentTimeMillis()))) {
            fetchTreasureState();
        }
    }

    /**
     * Cancels any running counter first so at most one counter from this helper is active; callers
     * pass 1000 ms, giving one tick per second.
     */
    private void startTimer(int timeLong, int timeInterval,LiveTimeCounterUtil.UpdateUi updateUi1) {
        if(timeCounter != null){
            timeCounter.cancel();
            timeCounter = null;
        }
        timeCounter = new LiveTimeCounterUtil(timeLong,timeInterval,updateUi1);
    }
    /**
     * Tells the server the watch target was met. Result 1 saves now as the last grant time, clears
     * watched progress, sets isReceiving, notifies the listener on the UI thread and broadcasts
     * the new gift-bar label. Any other result, or an invalid response, clears watched progress
     * and sets isReceiving false.
     */
    private void requestFreeTreasure() {
        INetResponse freeTreasureBoxCallBack = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue obj,Throwable paramThrowable) {
                JsonObject json = (JsonObject)obj;
                if(LiveMethods.isResponseValid(req, json)){
                    // A valid response with a null body returns without changing any state.
                    if (json == null) {
                        return;
                    }
                    int result = (int) json.getNum("result");
                    if (result == 1) {
                        SettingManager.getInstance().setTreasureBoxLastEndTime(System.currentTimeMillis());
                        lastEndTime = System.currentTimeMillis();
                        SettingManager.getInstance().setTreasureBoxWatchedTime(0);
                        SettingManager.getInstance().setTreasureBoxWatchedSaveTime(0);
                        watchedTime = 0;
                        isReceiving = true ;
                        Activity activity = activityRef.get();
                        if (activity != null) {
                            activity.runOnUiThread(() -> {
                                notifyTimeUp();
                            });
                        }
                        //更新底部礼物栏的文字为 免费领取
                        Intent intent = new Intent(bottomTextAction);
                        intent.putExtra("bottomText", "免费领取");
                        if (activity != null) {
                            activity.sendBroadcast(intent);
                        } else if (RenrenApplication.getContext() != null) {
                            RenrenApplication.getContext().sendBroadcast(intent);
                        }

                    } else {
                        isReceiving = false;
                        SettingManager.getInstance().setTreasureBoxWatchedTime(0);
                        SettingManager.getInstance().setTreasureBoxWatchedSaveTime(0);
                        watchedTime = 0;
                    }
                }else {
                    isReceiving = false;
                    SettingManager.getInstance().setTreasureBoxWatchedTime(0);
                    SettingManager.getInstance().setTreasureBoxWatchedSaveTime(0);
                    watchedTime = 0;
                }
            }
            private void notifyTimeUp() {
                if (listener != null) {
                    listener.onTimeUp();
                }
            }
        };
        LiveRoomService.saveUserSatisfyFreeChest((int)Variables.user_id, freeTreasureBoxCallBack, false);
    }
    /**
     * Formats today's date in the default time zone and appends 0300. Pattern hh with no am/pm
     * field parses 03 as 3 am, giving today's 3:00 in milliseconds.
     */
    public static long getTodayThreeAmMillis() throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date();
        String todayStr = dateFormat.format(date);
        String dateStr = todayStr+"0300";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmm");
        Date da = sdf.parse(dateStr);
        return da.getTime();
    }

    /**
     * Entry point. It sets isVip from liveVipState (1 means VIP), then runs fetchTreasureState on
     * the UI thread, so the countdown uses the fresh state. A failed request treats the user as
     * non-VIP and still fetches. If the activity is gone, neither path fetches.
     */
    public void fetchVipState() {
        ServiceProvider.getLiveVipState(new INetResponseWrapper() {
            @Override
            public void onSuccess(INetRequest req, JsonObject json) {
                int vipState = (int) json.getNum("liveVipState");
                isVip = vipState == 1;
                Activity activity = activityRef.get();
                if (activity != null) {
                    activity.runOnUiThread(() -> {
                        refreshStateOnSuccess();
                    });
                }
            }

            @Override
            public void onFailed(INetRequest req, JsonValue jval,Throwable paramThrowable) {
                super.onFailed(req, jval,paramThrowable);
                isVip = false;
                Activity activity = activityRef.get();
                if (activity != null) {
                    activity.runOnUiThread(() -> {
                        refreshState();
                    });
                }
            }
            private void refreshState() {
                fetchTreasureState();
            }
            private void refreshStateOnSuccess() {
                fetchTreasureState();
            }
        }, false);
    }
    /**
     * Stops the timer only; the watched time saved on the last tick stays in SettingManager for
     * the next resume.
     */
    public void cancelCountdown(){
        if(timeCounter != null){
            timeCounter.cancel();
            timeCounter = null;
        }
    }
}
