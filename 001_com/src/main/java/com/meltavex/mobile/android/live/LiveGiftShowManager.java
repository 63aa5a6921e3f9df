/*
 * Queues live-room gifts and feeds them to three on-screen display slots. Gifts come from the
 * network callbacks of requestLatestGifts and fetchGiftRange through appendGifts, or directly
 * through enqueueGift; each is completed from the gift list and the batch-count settings, paired
 * with a comment for the comment manager, and added to giftQueue. A Timer tick every 500 ms first
 * lets processGiftQueue hand matching gifts to animManager, then on the UI thread offers the queue
 * head to slots 1, 2 and 3 in turn. giftQueue is the shared state, and every access locks on it
 * because the timer thread, the UI thread and response callbacks all touch it.
 */
package com.meltavex.mobile.android.live;

import android.text.TextUtils;

import com.meltavex.mobile.android.live.giftShow.GiftBarrageView;
import com.meltavex.mobile.android.live.model.ConfigNumDataInfo;
import com.meltavex.mobile.android.live.util.GiftVisibleUtil;
import com.meltavex.mobile.android.live.view.LiveGiftShowAnimManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LiveGiftShowManager {
    /**
     * Pending gifts in display order, head first; always locked on itself before being read or
     * changed.
     */
    List<LiveGiftShowData> giftQueue;
    Timer timer;
    TimerTask timerTask;
    LiveGiftShowAnimManager animManager;
    BaseActivity activity;
    LiveCommentManager commentManager;
    private LiveRoomInfo roomInfo;
    private LiveGiftShowViewHolder firstViewHolder;
    private LiveGiftShowViewHolder secondViewHolder;
    private LiveGiftShowViewHolder thirdViewHolder;
    /**
     * Highest gift record id seen in a response; requestLatestGifts asks only for records after
     * it. Stays 0 until a response carries a positive maxGiftRecoreId.
     */
    private long lastGiftRecordId = 0;
    private GiftBarrageView barrageView;
    /**
     * 礼物配置，giftId -> 配置项；收到的礼物缺图片、名字或价格时从这里补
     */
    private final HashMap<Long, JsonObject> giftConfigs = new HashMap<Long, JsonObject>();
    /**
     * 连送个数配置：送出 numCount 个及以上时，礼物展示停留 duration 秒
     */
    public ArrayList<ConfigNumDataInfo> configList = new ArrayList<ConfigNumDataInfo>();

    /**
     * Builds the timer task but schedules nothing until init(), which runs last, after activity,
     * roomInfo and the view holders are set, so the task never runs before animManager exists.
     */
    public LiveGiftShowManager(LiveGiftShowViewHolder first, LiveGiftShowViewHolder second,
            LiveGiftShowViewHolder third, BaseActivity activity, LiveRoomInfo roomInfo) {
        giftQueue = new LinkedList<LiveGiftShowData>();
        timer = new Timer();
        // Each tick runs on the Timer's thread: processGiftQueue runs there, then the slot offers
        // are posted so animManager's slot work happens on the UI thread.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                processGiftQueue();
                LiveGiftShowManager.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (giftQueue) {
                        // The queue head is offered to slot 1, then whatever is then at the head
                        // to slot 2 and slot 3. Example: queue [A, B] with slot 1 accepting A
                        // gives slot 2 the gift B; if slot 1 refuses A, slot 2 is offered A. So at
                        // most three gifts start per tick.
                        if (giftQueue.size() > 0) {
                            LiveGiftShowData d = giftQueue.get(0);
                            if(animManager.tryStartGift(d, 1)){
                                giftQueue.remove(d);
                            }
                        }
                        if (giftQueue.size() > 0) {
                            LiveGiftShowData d = giftQueue.get(0);
                            if(animManager.tryStartGift(d, 2)){
                                giftQueue.remove(d);
                            }
                        }
                        if (giftQueue.size() > 0) {
                            LiveGiftShowData d = giftQueue.get(0);
                            if(animManager.tryStartGift(d, 3)){
                                giftQueue.remove(d);
                            }
                        }
                        }
                        // Runs on every tick, even with an empty queue, after the lock is
                        // released.
                        animManager.updateSlots();
                    }
                });
            }
        };
        this.firstViewHolder = first;
        this.secondViewHolder = second;
        this.thirdViewHolder = third;
        this.activity = activity;
        this.roomInfo = roomInfo;
        init();
    }

    /**
     * The slots as above; gift barrages are cleared from barrageView when the manager stops.
     */
    public LiveGiftShowManager(LiveGiftShowViewHolder first, LiveGiftShowViewHolder second,
            LiveGiftShowViewHolder third, BaseActivity activity, LiveRoomInfo roomInfo, GiftBarrageView barrageView) {
        // The timer is already scheduled before barrageView is set; barrageView is only used by
        // stopTimer.
        this(first, second, third, activity, roomInfo);
        this.barrageView = barrageView;
    }

    /**
     * Keeps the gift list of the room (items keyed by "giftId", else "id").
     */
    public final void initGiftConfig(JsonArray array) {
        // Locked so applyGiftConfig never reads the map in the middle of an update.
        synchronized (giftConfigs) {
            for (int i = 0; i < array.size(); i++) {
                // Each element must be a JSON object; a null element is skipped.
                JsonObject item = (JsonObject) array.get(i);
                if (item == null) {
                    continue;
                }
                long giftId = item.containsKey("giftId") ? item.getNum("giftId") : item.getNum("id");
                // A later item with the same id replaces an earlier one, also across calls.
                giftConfigs.put(giftId, item);
            }
        }
    }

    /**
     * Fills what the gift record left out from the gift list and the batch-count settings.
     */
    private void applyGiftConfig(LiveGiftShowData data) {
        JsonObject config;
        // Only the lookup is locked; the config object is read after the lock is released.
        synchronized (giftConfigs) {
            config = giftConfigs.get(data.giftId);
        }
        if (config != null) {
            // Only empty fields and a zero price are filled, so values sent with the gift take
            // precedence over the gift list.
            if (TextUtils.isEmpty(data.giftPicUrl)) {
                data.giftPicUrl = config.getString("giftPicUrl");
            }
            if (TextUtils.isEmpty(data.giftName)) {
                data.giftName = config.getString("giftName");
            }
            if (data.giftPrice == 0) {
                data.giftPrice = (int) config.getNum("giftPrice", 0);
            }
        }
        // Keeps the entry with the largest numCount not above giftTotalCount, whatever the list
        // order. Example: entries 10→3 s, 66→5 s, 188→8 s and a total of 100 give showSecond 5; a
        // total of 5 matches none and leaves 0.
        if (data.showSecond == 0 && configList != null) {
            int bestCount = 0;
            for (ConfigNumDataInfo info : configList) {
                if (info.numCount <= data.giftTotalCount && info.numCount > bestCount) {
                    bestCount = info.numCount;
                    data.showSecond = info.duration;
                }
            }
        }
    }

    /**
     * Loops as many times as the queue had items at the start. A removed gift shifts the next one
     * into the same index, so index only advances past gifts that matchesSlot(d, 0) rejects; those
     * stay queued for the slot offers.
     */
    private void processGiftQueue() {
        if(giftQueue != null) {
          synchronized (giftQueue) {
            int count = giftQueue.size();
            int index = 0;
            for(int i = 0;i < count;i++){
                LiveGiftShowData d = giftQueue.get(index);
                if(animManager.matchesSlot(d,0)){
                    // For combo 1, slots 1, 2 and 3 are tried in that order and only the first
                    // match is marked ended, leaving the gift queued; with no match, or any other
                    // combo value, the gift goes to animManager and leaves the queue.
                    if(d.combo == 1){
                        //连接礼物，先检查连接
                        //第一个礼物是否连接成功
                        if(animManager.matchesSlot(d,1)){
                            animManager.markSlotEnded(1);
                        }
                        //第二个礼物是否连接成功
                        else if(animManager.matchesSlot(d, 2)){
                            animManager.markSlotEnded(2);
                        }
                        else if(animManager.matchesSlot(d, 3)){
                            animManager.markSlotEnded(3);
                        }
                        else{
                            animManager.enqueueGift(d);
                            giftQueue.remove(d);
                        }
                    }else{
                        animManager.enqueueGift(d);
                        giftQueue.remove(d);
                    }
                }
                else{
                    index++;
                }
            }
          }
        }
    }

    /**
     * Turns a gift-list response into queued gifts and matching comments. maxGiftRecoreId is
     * recorded first, even for manual calls, which add nothing. setCommentManager must have run
     * before, as each non-manual call with a giftList hands comments on, even an empty list.
     */
    final void appendGifts(JsonObject json, int type, boolean isManual) {
        final long reqmaxGiftRecoreId = json.getNum("maxGiftRecoreId", 0);
        if(reqmaxGiftRecoreId > 0){
            lastGiftRecordId = reqmaxGiftRecoreId;
        }
        final JsonArray giftList = json.getJsonArray("giftList");
        if(!isManual && giftList != null)
        {
            int giftCount = giftList.size();
            List<LiveGiftShowData> giftsToBeAdd = new ArrayList<LiveGiftShowData>();
            ArrayList<LiveCommentData> commentsToBeAdd = new ArrayList<LiveCommentData>();
            // Types 0 and 2 walk the list from the end, so its last item is queued first, and
            // leave out gifts sent by Variables.user_id from both the queue and the comments.
            if(type == 0 || type == 2){
                for(int i =giftCount-1; i >= 0; i--){
                   JsonObject jsonitem = (JsonObject)giftList.get(i);
                   LiveGiftShowData toBeAdd = new LiveGiftShowData();
                   toBeAdd.giftTotalCount = (int) jsonitem.getNum("giftTotalCount",0);
                   String giftPicUrl = jsonitem.getString("giftPicUrl");
                   String userName = jsonitem.getString("formUserName");
                   String giftActUrl = jsonitem.getString("giftActUrl");
                   long fromUserI = jsonitem.getNum("fromUserId",0);
                   long giftid = jsonitem.getNum("giftId",0);
                   String giftName = jsonitem.getString("giftName");
                   String fromUserImgUrl = jsonitem.getString("fromUserImgUrl");
                   int combo = (int) jsonitem.getNum("combo",0);
                   int showSecond = (int)jsonitem.getNum("showSecond", 0);
                   // giftPrice arrives as text; Integer.valueOf throws NumberFormatException on
                   // text that is not a whole number.
                   String giftPriceStr = jsonitem.getString("giftPrice");
                   int giftPrice = 0;
                   if(giftPriceStr != null){
                       giftPrice = Integer.valueOf(giftPriceStr);
                   }
                   toBeAdd.giftActUrl = giftActUrl;
                   toBeAdd.giftPicUrl = giftPicUrl;
                   toBeAdd.user_name = userName;
                   toBeAdd.fromUserId = fromUserI;
                   toBeAdd.giftId = giftid;
                   toBeAdd.giftName += giftName;
                   toBeAdd.fromUserImgUrl = fromUserImgUrl;
                   toBeAdd.combo = combo;
                   toBeAdd.showSecond = showSecond;
                   toBeAdd.giftPrice = giftPrice;
                   LiveCommentData commentToBeAdd = new LiveCommentData(toBeAdd);
                   if(toBeAdd.fromUserId != Variables.user_id){
                       giftsToBeAdd.add(toBeAdd);
                       commentsToBeAdd.add(commentToBeAdd);
                   }
                }
                commentManager.addComments(commentsToBeAdd);
            }
            else{
                // Every other type, such as the 1 used by fetchGiftRange, keeps list order and
                // keeps the current user's gifts.
                for(int i =0; i < giftCount; i++){
                    JsonObject jsonitem = (JsonObject)giftList.get(i);
                    LiveGiftShowData toBeAdd = new LiveGiftShowData();
                    toBeAdd.giftTotalCount = (int) jsonitem.getNum("giftTotalCount", 0);
                    String giftPicUrl = jsonitem.getString("giftPicUrl");
                    String fromUserName = jsonitem.getString("formUserName");
                    String giftActUrl = jsonitem.getString("giftActUrl");
                    long fromUserId = jsonitem.getNum("fromUserId", 0);
                    long giftId = jsonitem.getNum("giftId", 0);
                    String giftName = jsonitem.getString("giftName");
                    String fromUserImgUrl = jsonitem.getString("fromUserImgUrl");
                    int combo = (int) jsonitem.getNum("combo", 0);
                    int showSecond = (int) jsonitem.getNum("showSecond", 0);
                    String giftPriceStr = jsonitem.getString("giftPrice");
                    int giftPrice = 0;
                    if (giftPriceStr != null) {
                        giftPrice = Integer.valueOf(giftPriceStr);
                    }

                    toBeAdd.giftActUrl = giftActUrl;
                    toBeAdd.giftPicUrl = giftPicUrl;
                    toBeAdd.user_name = fromUserName;
                    toBeAdd.fromUserId = fromUserId;
                    toBeAdd.giftId = giftId;
                    toBeAdd.giftName += giftName;
                    toBeAdd.fromUserImgUrl = fromUserImgUrl;
                    toBeAdd.combo = combo;
                    toBeAdd.showSecond = showSecond;
                    toBeAdd.giftPrice = giftPrice;
                    LiveCommentData commentToBeAdd = new LiveCommentData(toBeAdd);
                    giftsToBeAdd.add(toBeAdd);
                    commentsToBeAdd.add(commentToBeAdd);
                 }
                commentManager.addComments(commentsToBeAdd);
            }
            // Config is applied before the queue lock is taken, so gifts are complete when the
            // timer thread first sees them; addAll keeps their order at the tail.
            if(giftsToBeAdd.size() > 0){
                for (LiveGiftShowData gift : giftsToBeAdd) {
                    applyGiftConfig(gift);
                }
                synchronized (giftQueue) {
                    giftQueue.addAll(giftsToBeAdd);
                }
            }
        }
    }

    private void handleGifts(JsonObject json, int type) {
        appendGifts(json, type, false);
    }

    private void init() {
        animManager = new LiveGiftShowAnimManager(activity, firstViewHolder,
                secondViewHolder, thirdViewHolder, roomInfo);
        // First tick after 100 ms, then every 500 ms.
        timer.schedule(timerTask, 100, 500);
    }

    /**
     * Skips applyGiftConfig and the current-user filter of appendGifts, and needs
     * setCommentManager to have been called.
     */
    public final void enqueueGift(LiveGiftShowData data) {
        synchronized (giftQueue) {
            giftQueue.add(data);
        }

        //生成评论
        LiveCommentData comment = new LiveCommentData(data);
        commentManager.addComment(comment);
    }

    public final void fetchGiftRange(long startGiftId, long endGiftId) {
        // animManager is switched to display mode 2 before the request goes out;
        // requestLatestGifts uses mode 1.
        animManager.setDisplayMode(2);
        ServiceProvider.getLiveGiftListByRange(false, new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                JsonObject json = (JsonObject)jsonValue;
                if (Methods.noError(iNetRequest, json)) {
                    // Type 1: the range is queued in list order with no current-user filter;
                    // responses that fail Methods.noError are dropped.
                    appendGifts(json, 1, false);
                }
            }
        }, roomInfo.playerId, 50, 0, "livevideo_" + roomInfo.roomId, startGiftId, endGiftId);
    }

    public final void setCommentManager(LiveCommentManager commentManager) {
        this.commentManager = commentManager;
    }

    /**
     * 设置某个礼物是否展示：值记入 GiftVisibleUtil.hiddenGiftMap（按礼物 id，后到的覆盖先到的），
     * animManager 展示时据此判断，值为 1 的礼物只给送礼人和主播看。
     */
    public final void setGiftVisible(long giftId, int visible) {
        GiftVisibleUtil.hiddenGiftMap.put(giftId, visible);
    }

    /**
     * 直播间推送的礼物数据（JSON 文本）：一个礼物数组，或带 "giftList" 数组的对象。
     * 每项补进礼物配置；带 "visible" 的项同时更新该礼物是否展示。解析不了的文本不改动任何东西。
     */
    public final void updateGiftData(String giftData) {
        JsonValue value = JsonParser.parse(giftData);
        JsonArray array = null;
        if (value instanceof JsonArray) {
            array = (JsonArray) value;
        } else if (value instanceof JsonObject) {
            array = ((JsonObject) value).getJsonArray("giftList");
        }
        if (array == null) {
            return;
        }
        initGiftConfig(array);
        for (int i = 0; i < array.size(); i++) {
            JsonObject item = (JsonObject) array.get(i);
            if (item != null && item.containsKey("visible")) {
                // Same id rule as initGiftConfig, so visibility and configuration share keys.
                long giftId = item.containsKey("giftId") ? item.getNum("giftId") : item.getNum("id");
                setGiftVisible(giftId, (int) item.getNum("visible"));
            }
        }
    }

    /** Same as getCurrentGift. */
    public final LiveGiftShowData getGiftData(int slot) {
        return getCurrentGift(slot);
    }

    /**
     * Any slot other than 1 or 2, such as 0, 4 or a negative number, returns slot 3's data.
     */
    public final LiveGiftShowData getCurrentGift(int slot) {
        if (slot == 1) {
            return animManager.showingData1;
        } else if (slot == 2) {
            return animManager.showingData2;
        }
        return animManager.showingData3;
    }

    /**
     * Asks for records after lastGiftRecordId. With isManual true the response only advances
     * lastGiftRecordId and queues nothing.
     */
    public final void requestLatestGifts(int type, final boolean isManual) {
        animManager.setDisplayMode(1);
        ServiceProvider.getLiveGiftList(false, new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                JsonObject json = (JsonObject)jsonValue;
                if (Methods.noError(iNetRequest, json)) {
                    // Type 0: the list is queued from its end, without the current user's own
                    // gifts.
                    appendGifts(json, 0, isManual);
                }
            }
        }, roomInfo.playerId, 50, "livevideo_" + roomInfo.roomId, lastGiftRecordId+1);
    }

    /**
     * Cancels the task and the timer and nulls both, so later calls leave them alone and nothing
     * restarts the ticks; the barrage pool is released on every call when barrageView was given.
     */
    public final void stopTimer() {
        if(timerTask != null){
            timerTask.cancel();
            timerTask = null;
        }
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        if (barrageView != null) {
            barrageView.releasePool();
        }
    }
}
