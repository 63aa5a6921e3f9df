/*
 * Collects gift, barrage, level and notice events for a live room, sorts them into four lists, and
 * plays them out on a fixed half-second tick. Server responses and push strings enter through the
 * request and add methods, which parse them into LiveGiftShowData and route each object by its
 * showAnimation value. A TimerTask does the work. On the timer thread it moves gifts from
 * giftQueue to LiveGiftShowAnimManager. It then posts a UI-thread step that fills the three
 * display slots, feeds the barrage view, passes one comment to LiveCommentManager and drives the
 * gift pack countdown. The lists are synchronized wrappers shared by both threads. tickCount and
 * the gift pack fields link the server callbacks to the tick.
 */
package com.meltavex.mobile.android.live.giftShow;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.obvadex.renren.android.lib.base.utils.L;
import com.meltavex.mobile.android.live.LiveCommentData;
import com.meltavex.mobile.android.live.LiveCommentManager;
import com.meltavex.mobile.android.live.LiveGiftMallFragment;
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.live.giftPack.GiftPackManager;
import com.meltavex.mobile.android.live.giftPack.GiftPackProductInfo;
import com.meltavex.mobile.android.live.giftanim.ApngDownloadInfo;
import com.meltavex.mobile.android.live.giftanim.ApngDownloadManager;
import com.meltavex.mobile.android.live.giftanim.GiftAnim;
import com.meltavex.mobile.android.live.giftanim.GiftAnimItem;
import com.meltavex.mobile.android.live.giftanim.GiftToUserAnimManager;
import com.meltavex.mobile.android.live.giftanim.OnApngDownloadListener;
import com.meltavex.mobile.android.live.giftanim.allGiftFileController.OnApngDownloadFileListener;
import com.meltavex.mobile.android.live.model.ConfigNumDataInfo;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.apng.assist.ApngDownloadUtil;
import com.meltavex.mobile.android.view.apng.imageaware.ApngSurfaceView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonString;
import com.meltavex.mobile.utils.json.JsonValue;
import com.meltavex.mobile.utils.ossupload.Glog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LiveGiftShowManager {
    //动画播放队列,也就是礼物播放的队列
    private List<LiveGiftShowData> giftQueue = Collections.synchronizedList(new LinkedList<LiveGiftShowData>());
    //Combo数字播放队列
    private List<LiveGiftShowData> commonQueue = Collections.synchronizedList(new LinkedList<LiveGiftShowData>());
    //评论展示队列
    private List<LiveGiftShowData> commentQueue = Collections.synchronizedList(new LinkedList<LiveGiftShowData>());

    /**
     * The three holders become slots 1 to 3 of LiveGiftShowAnimManager. getViewItem maps index 1
     * and 2 to the first two, and any other index to the third.
     */
    private LiveGiftShowViewHolder firstViewHolder;
    private LiveGiftShowViewHolder secondViewHolder;
    private LiveGiftShowViewHolder thirdViewHolder;

    private BaseActivity activity;
    private LiveRoomInfo roomInfo;
    private GiftBarrageView barrageView;
    private GiftPackManager giftPackManager;
    private String logTag = "LiveGiftShowManager";

    private LiveGiftShowAnimManager animManager;
    private GiftToUserAnimManager giftToUserAnimManager;
    LiveCommentManager commentManager;

    private Typeface typeface;

    /**
     * These values choose the target list in enqueueGift and the accepted showAnimation values in
     * shouldPlayInType. isDuplicate treats any value other than TYPE_QUEUE as a lookup in the
     * combo list.
     */
    public static final int TYPE_QUEUE = 1; //点一个播一个
    public static final int TYPE_COMBO = 2; //combo
    public static final int TYPE_COMMENT = 3; //评论
    /**
     * Holds the last private-room record id from the server. requestPrivateGifts compares it with
     * the caller's id to skip a request, and asks for records after it.
     */
    private long maxPrivateGiftId = 0;
    /**
     * Cursor for requestGiftChanges, which asks for records from this value plus one.
     * handleGiftList moves it only when the response carries a positive id.
     */
    public long maxGiftRecordId = 0;

    //收礼记录
    JsonArray giftListCache = new JsonArray();
    /**
     * Drives refreshTask once initAnimManager schedules it during construction. release cancels it
     * and sets it to null.
     */
    Timer timer = new Timer();

    //显示跑马灯
    private List<LiveGiftShowData> barrageQueue = Collections.synchronizedList(new ArrayList<LiveGiftShowData>());

    /**
     * This constructor leaves giftPackManager null, so the gift pack branches in the tick and in
     * requestGiftPack are skipped, and isGiftPackReady returns false.
     */
    public LiveGiftShowManager(LiveGiftShowViewHolder firstHolder, LiveGiftShowViewHolder secondHolder,
                               LiveGiftShowViewHolder thirdHolder, BaseActivity activity, LiveRoomInfo liveRoomInfo
            , GiftBarrageView liveGiftBarrageView, ApngSurfaceView giftApngSurfaceView, ApngSurfaceView rideApngSurfaceView) {
        firstViewHolder = firstHolder;
        secondViewHolder = secondHolder;
        thirdViewHolder = thirdHolder;
        this.activity = activity;
        roomInfo = liveRoomInfo;
        barrageView = liveGiftBarrageView;

        // The font is loaded before initAnimManager, so that method's null check finds it set and
        // only applies it to the three subtitle views.
        this.typeface = Typeface.createFromAsset(activity.getAssets(), "arial_bold_italic.ttf");

        // This call must follow the holder assignments because it passes the holders to
        // LiveGiftShowAnimManager and starts the timer. refreshTask is already assigned here
        // because Java runs field initializers before the constructor body.
        initAnimManager(giftApngSurfaceView, rideApngSurfaceView);
        initGiftToUserAnim(giftApngSurfaceView);
    }


    /**
     * Also builds a GiftPackManager around the given TextView and, when the setting is on, fetches
     * the gift pack state at once.
     */
    public LiveGiftShowManager(LiveGiftShowViewHolder firstHolder, LiveGiftShowViewHolder secondHolder,
                               LiveGiftShowViewHolder thirdHolder, BaseActivity activity, LiveRoomInfo liveRoomInfo
            , GiftBarrageView liveGiftBarrageView, TextView tv, ApngSurfaceView giftApngSurfaceView, ApngSurfaceView rideApngSurfaceView) {
        firstViewHolder = firstHolder;
        secondViewHolder = secondHolder;
        thirdViewHolder = thirdHolder;
        this.activity = activity;
        roomInfo = liveRoomInfo;
        barrageView = liveGiftBarrageView;
        this.giftPackManager = new GiftPackManager(tv, activity);
        if (SettingManager.getInstance().isGiftPackEnabled()) {
            requestGiftPack();
        }

        this.typeface = Typeface.createFromAsset(activity.getAssets(), "arial_bold_italic.ttf");


        initAnimManager(giftApngSurfaceView, rideApngSurfaceView);
        initGiftToUserAnim(giftApngSurfaceView);
    }

    /**
     * Copies the server's gift pack state into hasGiftPack, stayTime (-1 when absent), countDown
     * (0 when absent) and giftPackProduct, which applyTick reads on later ticks. A response that
     * fails isResponseValid changes nothing.
     */
    private void requestGiftPack() {
        ServiceProvider.getGiftPackInfo(new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable th) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (LiveMethods.isResponseValid(iNetRequest, jsonObject)) {
                    LiveGiftShowManager.this.hasGiftPack = jsonObject.getBool("hasGiftPack");
                    LiveGiftShowManager.this.stayTime = (int) jsonObject.getNum("stayTime", -1L);
                    JsonObject giftPackInfo = jsonObject.getJsonObject("userGiftPack");
                    if (giftPackInfo != null) {
                        LiveGiftShowManager.this.countDown = (int) giftPackInfo.getNum("countDown", 0L);
                        JsonObject productObject = giftPackInfo.getJsonObject("giftPackProduct");
                        if (productObject != null) {
                            LiveGiftShowManager.this.giftPackProduct = GiftPackProductInfo.fromJson(productObject);
                            return;
                        } else if (LiveGiftShowManager.this.giftPackManager != null && LiveGiftShowManager.this.giftPackManager.isRunning()) {
                            LiveGiftShowManager.this.activity.runOnUiThread(
                                    () -> LiveGiftShowManager.this.giftPackManager.setCountDownShowing(false));
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                }
                return;
            }
        }, false, Variables.user_id);
    }

    private void initGiftToUserAnim(ApngSurfaceView giftApngSurfaceView) {
        this.giftToUserAnimManager = new GiftToUserAnimManager(this.activity, giftApngSurfaceView);
    }


    private void initAnimManager(ApngSurfaceView giftApngSurfaceView, ApngSurfaceView rideApngSurfaceView) {

        animManager = new LiveGiftShowAnimManager(activity, firstViewHolder, secondViewHolder
                , thirdViewHolder, giftApngSurfaceView, rideApngSurfaceView, this.roomInfo);

        // First tick after 100 ms, then one every 500 ms, so tickCount counts roughly half-second
        // steps whenever it advances.
        timer.schedule(refreshTask, 100, 500);

        if (typeface == null) {
            typeface = Typeface.createFromAsset(activity.getAssets(), "arial_bold_italic.ttf");
        }
        firstViewHolder.subtitleView.setTypeface(typeface);
        secondViewHolder.subtitleView.setTypeface(typeface);
        thirdViewHolder.subtitleView.setTypeface(typeface);
    }


    public GiftAnim getCurrentGiftAnim() {
        if (animManager == null) {
            return null;
        }
        return animManager.getGiftAnim();
    }


    /**
     * Fetches up to 50 records between the two times and hands them to handleGiftList with type 1.
     * They are therefore queued in server order, and gifts sent by the current user are kept.
     */
    public void requestPrivateChatHistory(
            final long tempStartTime, final long tempEndTime) {

        animManager.setLiveType(2);
        ServiceProvider.getGiftRecordsByTime(false,
                new INetResponse() {
                    @Override
                    public void response(INetRequest request,
                                         JsonValue response, Throwable error) {
                        JsonObject result = (JsonObject) response;
                        if (LiveMethods.isResponseValid(request, result)) {
                            handleGiftHistory(result, 1);
                        }
                    }
                }, roomInfo.pushId, 50, 0,
                "livevideo_" + roomInfo.roomId, tempStartTime, tempEndTime);
    }


    /**
     * Asks for up to 50 records after maxGiftRecordId. The anonymous callback passes type and
     * isFirstGetGift to handleGiftList unchanged.
     */
    public void requestGiftChanges(final int type, final boolean isFirstGetGift) {
        animManager.setLiveType(1);
        INetResponse iNetResponse = new INetResponse() { @Override public void response(INetRequest iNetRequest1, JsonValue jsonValue, Throwable th) { handleGiftChanges(type, isFirstGetGift, iNetRequest1, jsonValue, th); } };

        Glog.appendLine("请求具体的礼物变化详情 ");

        Glog.appendLine("请求参数为： mLiveRoomInfo.playerId === " + roomInfo.pushId + "  livevideo_" + roomInfo.roomId + "  gift_max_id == " + (maxGiftRecordId + 1));
        ServiceProvider.getGiftRecords(false,
                iNetResponse, roomInfo.pushId, 50, 0,
                "livevideo_" + roomInfo.roomId, maxGiftRecordId + 1);
    }

    /**
     * Only a result accepted by LiveMethods.isResponseValid reaches handleGiftList. Any other
     * result is dropped and the cursor stays where it was.
     */
    private void handleGiftChanges(final int type, final boolean isFirstGetGift, final INetRequest request, final JsonValue response, Throwable error) {

        JsonObject result = (JsonObject) response;

        Glog.appendLine("请求具体的礼物变化详情请求结果为：" + (result != null ? result.toJsonString() : null));
        if (LiveMethods.isResponseValid(request, result)) {

            handleGiftList(result, type, isFirstGetGift);
        }
    }

    public void requestPrivateGifts(long privateChatGiftMaxId) {
        // privateChatGiftMaxId没有变化证明不用再次请求了
        if (this.maxPrivateGiftId != privateChatGiftMaxId) {
            animManager.setLiveType(1);
            INetResponse iNetResponse = new INetResponse() { @Override public void response(INetRequest iNetRequest1, JsonValue jsonValue, Throwable th) { handlePrivateGifts(iNetRequest1, jsonValue, th); } };
            // The request starts after the stored id, not the caller's id, and asks for at most 20
            // records from the private-room channel.
            ServiceProvider.getGiftRecords(false, iNetResponse, roomInfo.pushId, 20, 0,
                    "likeprivatevideo_" + roomInfo.roomId, maxPrivateGiftId + 1);
        }
    }

    private void handlePrivateGifts(INetRequest request, JsonValue response, Throwable error) {

        JsonObject result = (JsonObject) response;
        if (LiveMethods.isResponseValid(request, result)) {
            this.handlePrivateGiftList(result);
        }
    }

    /**
     * Unlike handleGiftList, this overwrites maxPrivateGiftId even with 0 when the key is missing.
     * It also queues no comment on arrival, so these gifts get a comment only when they leave
     * giftQueue.
     */
    private void handlePrivateGiftList(JsonObject result) {
        Log.v("私聊礼物测试", result.toJsonString());
        JsonArray array = result.getJsonArray("giftList");
        maxPrivateGiftId = result.getNum("maxGiftRecoreId", 0);
        if (array != null && array.size() >= 1) {
            // Walks the array from its last element to its first. Gifts sent by the current user
            // are skipped.
            for (int index = array.size() - 1; index >= 0; index--) {
                final LiveGiftShowData tempData = LiveGiftShowData.parseFromJson((JsonObject) array.get(index), roomInfo.pushId);
                if (tempData.fromUserId != Variables.user_id) {
                    tempData.extraTextD = roomInfo.userId;
                    //主播id
                    tempData.extraTimeA = roomInfo.pushId;
                    tempData.extraTextE = roomInfo.userName;
                    //播放动画
                    if (!isDuplicate(tempData, TYPE_QUEUE)) {
                        enqueueGift(tempData, TYPE_QUEUE);
                    }
                    // Only counts above 1 get a combo entry. extraCountB becomes 4 and extraCountA
                    // becomes the duration configured for that exact count.
                    if (tempData.giftCount > 1) {
                        //去重
                        if (!isDuplicate(tempData, TYPE_COMBO)) {
                            tempData.extraCountB = 4;
                            // copyData is the same reference as tempData, not a copy. The entries
                            // in giftQueue and commonQueue therefore share one object and its
                            // isDisplayed and isCommentShown flags.
                            LiveGiftShowData copyData = tempData;
                            tempData.extraCountA = this.comboDurationFor(tempData.giftCount);
                            this.enqueueGift(copyData, TYPE_COMBO);
                        }
                    }
                }
            }
        }
    }

    /**
     * History is always handled as type 1 and never as a first load, so every record is queued in
     * array order.
     */
    private void handleGiftHistory(JsonObject result, final int type) {
        this.handleGiftList(result, type, false);
    }

    /**
     * Updates the cursor and the record cache first, then either stops (first load or no array) or
     * queues each parsed gift. A gift can go into the queue list, the combo list and the comment
     * list, each filtered by shouldPlayInType.
     */
    private void handleGiftList(JsonObject result, final int type, boolean isFirstGetGift) {
        Log.v("礼物测试", result.toJsonString());
        // The key is read as spelled. A missing or zero id leaves the cursor alone, so the next
        // request does not restart from record 1.
        long tempMaxId = result.getNum("maxGiftRecoreId", 0);
        if (tempMaxId > 0) {
            maxGiftRecordId = tempMaxId;
        }

        JsonArray giftArray = result.getJsonArray("giftList");

        if (giftArray != null) {
            Glog.appendLine("请求具体的礼物变化详情请求结果解析完成 数组长度为：" + giftArray.size());
        }
        // 处理收礼记录
        if (giftListCache != null && giftListCache.size() == 0) {
            // The first response fills the empty cache. If that response has no giftList, the
            // cache becomes null, and from then on every call takes the refresh branch.
            giftListCache = giftArray;
        } else {
            // Once the cache holds records, each later response only triggers refreshGiftRecord
            // for the anchor, with a callback that ignores its result.
            INetResponse iNetResponse = new INetResponse() { @Override public void response(INetRequest iNetRequest1, JsonValue jsonValue, Throwable th) {
            } };
            ServiceProvider.refreshGiftRecord(roomInfo.pushId, false, iNetResponse);
        }

        // On the first load, the cursor and cache are updated but nothing is queued. Gifts already
        // on the server when the room opens are therefore not played.
        boolean bypass = isFirstGetGift;
        if (bypass) {
            return;
        }
        if (giftArray == null) {
            return;
        }
        int arrayLength = giftArray.size();
        // Types 0 and 2 walk the array backwards and skip the current user's own gifts. Any other
        // type walks it forwards and keeps them.
        if (type == 0 || type == 2) {
            //倒序排序
            for (int index = arrayLength - 1; index >= 0; index--) {
                final LiveGiftShowData tempData = LiveGiftShowData.parseFromJson(
                        (JsonObject) giftArray.get(index), roomInfo.pushId);
                if (tempData.fromUserId != Variables.user_id) {
                    tempData.extraTextD = roomInfo.userId;
                    //主播id
                    tempData.extraTimeA = roomInfo.pushId;
                    tempData.extraTextE = roomInfo.userName;
                    //播放动画

                    Glog.appendLine("添加礼物信息到播放列表");

                    // Duplicates are matched by giftRecordId against gifts still waiting in
                    // giftQueue. A record that was already removed is not remembered, so it is
                    // queued again if the server returns it again.
                    if (!isDuplicate(tempData, TYPE_QUEUE)) {

                        // A gift to someone other than the anchor gets its comment entry now.
                        // Other gifts get one when drainGiftQueue or playQueuedGifts takes them
                        // out. Because dispatchCommentGift checks isCommentShown, a second comment
                        // entry for the same object is dropped.
                        enqueueGift(tempData, TYPE_QUEUE);
                        //评论展示
                        if (isForeignGift(tempData)) {
                            enqueueGift(tempData, TYPE_COMMENT);
                        }
                    }
                    if (tempData.giftCount > 1) {
                        //去重
                        if (!isDuplicate(tempData, TYPE_COMBO)) {
                            tempData.extraCountB = 4;
                            LiveGiftShowData copyData = tempData;
                            tempData.extraCountA = this.comboDurationFor(tempData.giftCount);
                            this.enqueueGift(copyData, TYPE_COMBO);
                        }
                    }
                }
            }
        } else {
            //顺序排序播放动画
            for (int index = 0; index < arrayLength; index++) {
                final LiveGiftShowData tempData = LiveGiftShowData.parseFromJson(
                        (JsonObject) giftArray.get(index), roomInfo.pushId);
                tempData.extraTextD = roomInfo.userId;
                tempData.extraTimeA = roomInfo.pushId;
                tempData.extraTextE = roomInfo.userName;
                if (!isDuplicate(tempData, TYPE_QUEUE)) {
                    //播放动画
                    enqueueGift(tempData, TYPE_QUEUE);
                    if (isForeignGift(tempData)) {
                        enqueueGift(tempData, TYPE_COMMENT);
                    }
                }
                if (tempData.giftCount > 1) {
                    //去重
                    if (!isDuplicate(tempData, TYPE_COMBO)) {
                        //飘屏展示
                        tempData.extraCountB = 4;
                        LiveGiftShowData copyData = tempData;
                        tempData.extraCountA = this.comboDurationFor(tempData.giftCount);
                        this.enqueueGift(copyData, TYPE_COMBO);
                    }
                }
            }
        }
    }

    /**
     * Runs on the timer thread. It visits at most as many entries as giftQueue held at the start,
     * and reads each entry by a running offset instead of an iterator.
     */
    private void drainGiftQueue() {

        List<LiveGiftShowData> tmpQueue = this.giftQueue;

        if (tmpQueue == null) {
            return;
        }

        // The snapshot bounds the loop while other threads add entries. If the list shrinks, get
        // throws, the entry counts as null and the offset moves on.
        final int snapshotSize = tmpQueue.size();
        int offset = 0;

        for (int i = 0; i < snapshotSize; i++) {

            LiveGiftShowData item = null;
            try {
                item = this.giftQueue.get(offset);

            } catch (Exception e) {
                e.printStackTrace();
                Methods.logInfo(this.logTag, "java.lang.IndexOutOfBoundsException");
            }

            // Only entries for which animManager.isShowingInSlot(item, 0) is true are handed on.
            // Any other entry is left in place and the offset passes it.
            if (item != null && this.animManager.isShowingInSlot(item, 0)) {

                // For combo 1, a match in slot 1, 2 or 3 locks that slot and keeps the entry in
                // giftQueue. The offset does not move, so the next pass reads the same index
                // again.
                if (item.combo == 1) {

                    if (this.animManager.isShowingInSlot(item, 1)) {
                        this.animManager.lockSlot(1);

                    } else if (this.animManager.isShowingInSlot(item, 2)) {
                        this.animManager.lockSlot(2);

                    } else if (this.animManager.isShowingInSlot(item, 3)) {
                        this.animManager.lockSlot(3);

                    } else {

                        // Handing on always adds a comment entry, passes the gift to animManager
                        // and removes it. Removal shifts later entries down, which is why the
                        // offset is not increased here.
                        this.enqueueGift(item, TYPE_COMMENT);
                        this.animManager.enqueueGift(item);
                        this.giftQueue.remove(item);
                        Glog.appendLine("item.giftName == " + item.giftName + "   item.combo === " + item.combo);
                    }

                } else {

                    this.enqueueGift(item, TYPE_COMMENT);
                    this.animManager.enqueueGift(item);
                    this.giftQueue.remove(item);
                    Glog.appendLine("item.giftName == " + item.giftName + "   item.combo === " + item.combo);
                }

            } else {
                // Only entries that are skipped move the offset. Example: with [A, B] where only B
                // matches, A is skipped (offset 1), then B is handed on and removed.
                offset++;
            }

        }

    }

    /**
     * Linear search for a config whose numCount equals the count. Example: configs {10 → 3}; count
     * 10 gives 3, count 11 gives 0. A null list also gives 0.
     */
    private int comboDurationFor(int num) {
        if (comboConfigs != null) {
            for (int idx = 0; idx < comboConfigs.size(); idx++) {
                ConfigNumDataInfo cfg = comboConfigs.get(idx);
                if (cfg.numCount == num) {
                    return cfg.duration;
                }
            }
            return 0;
        }
        return 0;
    }

    /**
     * Each type maps to one list. Entries that shouldPlayInType rejects, and unknown types, are
     * silently ignored.
     */
    private void enqueueGift(LiveGiftShowData data, int type) {

        Glog.appendLine("加入动画播放列表，类型为：" + type);

        switch (type) {
            case TYPE_QUEUE :
                if (shouldPlayInType(data, type)) {
                    this.giftQueue.add(data);
                }
                break;
            case TYPE_COMBO :
                if (shouldPlayInType(data, type)) {
                    this.commonQueue.add(data);
                }
                break;
            case TYPE_COMMENT :
                if (shouldPlayInType(data, type)) {
                    this.commentQueue.add(data);
                }
                break;
            default :
                break;
        }
    }

    /**
     * Accepted styles are 1, 3 and 5 for the queue, 4, 5 and 6 for combo, 2, 3 and 6 for comments,
     * and 7 for all three. Example: style 5 is queued and shown as combo but gets no comment
     * entry.
     */
    private boolean shouldPlayInType(LiveGiftShowData item, int type) {

        int styleId = item.showAnimation;

        // 7表示所有队列都展示
        if (styleId == 7) {
            return true;
        }

        if (type == TYPE_QUEUE) {
            //礼物队列
            if (styleId != 1 && styleId != 5 && styleId != 3) {
                return false;
            }
            return true;
        } else if (type == TYPE_COMBO) {
            //combo
            if (styleId != 4 && styleId != 5 && styleId != 6) {
                return false;
            }
            return true;
        } else if (type == TYPE_COMMENT) {
            //comment
            if (styleId != 2 && styleId != 3 && styleId != 6) {
                return false;
            }
            return true;
        }

        return false;
    }


    /**
     * Both lists are synchronized wrappers, so the loop holds the list's own lock for the whole
     * iteration. Each add or remove only locks for that single call.
     */
    private boolean isDuplicate(LiveGiftShowData key, int poolType) {

        if (poolType == TYPE_QUEUE) {
            synchronized (giftQueue) {
                for (LiveGiftShowData item : giftQueue) {
                    if (key.giftRecordId == item.giftRecordId) {
                        return true;
                    }
                }
            }
        } else {
            synchronized (commonQueue) {
                for (LiveGiftShowData item : commonQueue) {
                    if (key.giftRecordId == item.giftRecordId) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Compares the recipient with extraTimeA, which callers set to roomInfo.pushId just before. A
     * toUserId of 0 therefore counts as foreign here.
     */
    private boolean isForeignGift(LiveGiftShowData data) {
        boolean isForeign;

        if (data.toUserId != data.extraTimeA) {
            isForeign = true;
        } else {
            isForeign = false;
        }

        return isForeign;
    }


    /**
     * Called once per UI tick. It feeds at most one item into the barrage view and, on three ticks
     * out of six, one item from commonQueue.
     */
    private void tickDisplayQueues() {

        // 处理跑马灯队列
        if (barrageQueue.size() > 0 && this.barrageView != null && !barrageView.isRunning()) {
            LiveGiftShowData data = pickPlayableGift(barrageQueue);
            // If every candidate is still waiting for its background, the method returns here. The
            // combo step and the tickCount increment are then skipped for this tick.
            if (data == null) return;
            // While the view is GONE, items are marked displayed and discarded rather than kept
            // for later.
            if (barrageView.getVisibility() == View.GONE) {

                data.isDisplayed = true;
                barrageQueue.remove(data);

                L.d("公告", barrageQueue.size() + "**");
            } else {

                if (data.isDisplayed == false) {
                    data.isDisplayed = true;
                    barrageView.addGiftBarrage(data, 0);
                    L.d("公告", barrageQueue.size() + "*前");
                    barrageQueue.remove(data);
                    L.d("公告", barrageQueue.size() + "*");
                }
            }
        }

        // tickCount modulo 6 equal to 0, 1 or 2 selects a combo tick. The lane passed to
        // addGiftBarrage is that remainder plus 1. Example: tickCount 7 gives remainder 1 and lane
        // 2; tickCount 4 is skipped.
        if (tickCount % 6 == 0 || tickCount % 6 == 1 || tickCount % 6 == 2) {
            if (commonQueue.size() > 0) {
                LiveGiftShowData data = pickPlayableGift(commonQueue);
                if (data == null) return;
                if (barrageView != null && barrageView.getVisibility() != View.GONE) {

                    if (data.isDisplayed == false) {
                        data.isDisplayed = true;
                        // Lane 0 is used only by the barrage queue above, so lanes 1 to 3 are the
                        // combo lanes.
                        barrageView.addGiftBarrage(data, (int) (tickCount % 6) + 1);
                        commonQueue.remove(data);
                        L.d("公告", barrageQueue.size() + "***");
                    }
                } else {
                    data.isDisplayed = true;
                    commonQueue.remove(data);
                    L.d("公告", barrageQueue.size() + "****");
                }
            }
        }
        // Reached only when no early return happened. The gift pack timing in applyTick compares
        // against this counter.
        tickCount += 1;
    }

    /**
     * Passes at most one comment per tick. The item is removed before any check, so it is lost if
     * commentManager is not set yet.
     */
    private void dispatchCommentGift() {
        if (commentQueue.size() >= 1) {
            LiveGiftShowData item = this.commentQueue.remove(0);
            // The same object can be queued twice, once on arrival and once when played. The flag
            // lets only the first entry through.
            if (item.isCommentShown) {
                return;
            }
            item.isCommentShown = true;
            //主播id
            item.extraTimeA = roomInfo.pushId;

            LiveCommentData data = new LiveCommentData();
            data.fillFromGift(item);

            if (commentManager == null) {
                return;
            }

            commentManager.addPendingComment(data);
        }
    }

    /**
     * 调用所有立即礼物
     */
    private void playQueuedGifts() {
        // Fills up to three slots per tick. A gift is removed and given a comment entry only when
        // tryShowInSlot accepts it.
        if (giftQueue.size() > 0) {

            Glog.appendLine("userId = " + Variables.user_id
                    + " 礼物队列的总数为： "
                    + giftQueue.size()
                    + " 当前播放的为第0个");

            // Each slot asks getNextGift again. If a slot refuses a gift, that gift stays at the
            // head and is offered to the next slot.
            for (int slotIdx = 1; slotIdx <= 3; slotIdx++) {
                LiveGiftShowData gift = this.getNextGift();

                if (gift != null) {

                    Methods.logInfo(this.logTag, "展示区域area:" + gift.showAnimation);
                    boolean isShow = animManager.tryShowInSlot(gift, slotIdx);
                    if (isShow) {
                        enqueueGift(gift, TYPE_COMMENT);
                        giftQueue.remove(gift);
                    }
                }
            }
        }
    }

    // 背景图未下载好的先触发下载并跳过
    private LiveGiftShowData pickPlayableGift(List<LiveGiftShowData> queue) {
        // Returns the first entry without a background URL, or whose URL is already cached. Each
        // uncached URL passed on the way starts a download. Example: [A uncached, B none]
        // downloads A and returns B.
        for (LiveGiftShowData candidate : queue) {
            String bgUrl = candidate.extraTextF;
            if (bgUrl != null && !BgDownloader.isDownloaded(bgUrl)) {
                BgDownloader.download(candidate.extraTextF);
            } else {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Any index other than 1 or 2, including 0 or 3, returns the third slot's data.
     */
    public LiveGiftShowData getViewItem(int animItemIndex) {

        if (animItemIndex == 1) {
            return this.animManager.currentDataFirst;
        }
        if (animItemIndex == 2) {
            return this.animManager.currentDataSecond;
        }
        return this.animManager.currentDataThird;
    }

    /**
     * Filled by requestGiftPack and read by applyTick on the UI thread.
     */
    int countDown;
    boolean hasGiftPack;
    int stayTime = -1;
    /**
     * Advanced in tickDisplayQueues and reset by refreshGiftPack(true). stayTime is compared
     * against it.
     */
    long tickCount;
    /**
     * Each run drains giftQueue on the timer thread, then posts the remaining work to the UI
     * thread.
     */
    TimerTask refreshTask = new TimerTask() {
        @Override
        public void run() {
            drainGiftQueue();
            activity.runOnUiThread(
                    () -> applyTick()
            );
        }

        // Per tick, in this order: fill slots, advance every slot, feed the barrage view, pass one
        // comment, start the next animation item, then update the gift pack.
        private void applyTick() {
            playQueuedGifts();
            animManager.advanceAllSlots();
            tickDisplayQueues();
            dispatchCommentGift();

            animManager.playNextAnimItem();

            // The pack is bound once: countdown and product are set and shown, and giftPackBound
            // stops repeats while it stays true.
            if (hasGiftPack) {

                if (!giftPackBound && giftPackManager != null) {
                    giftPackManager.setCountDown(countDown);
                    giftPackManager.setProductInfo(giftPackProduct);
                    giftPackBound = true;
                    giftPackManager.setCountDownShowing(true);
                }

            } else {

                // Without a pack, the manager refreshes when tickCount equals stayTime*2. Example:
                // stayTime 30 triggers at tick 60, about 30 seconds if the counter advanced every
                // tick.
                if (stayTime > 0 && giftPackManager != null && tickCount == stayTime * 2) {

                    giftPackManager.refresh();
                }
            }
        }
    };

    /**
     * 获取下一个礼物队列
     */
    public LiveGiftShowData getNextGift() {

        // Hands the head gift to the anim managers, then returns it only if isSelfGift is set. Any
        // other head is removed and the method recurses, so one call can consume a run of such
        // gifts.
        if (giftQueue.size() > 0) {

            Glog.appendLine("获取礼物数据 mGiftData 的第一项");

            LiveGiftShowData gift = giftQueue.get(0);
            if (gift != null) {
                // Called on every fetch. A self gift that stays at the head because a slot refused
                // it is handed over again on the next fetch.
                animManager.enqueueIfNotLucky(gift);
                giftToUserAnimManager.setGiftData(gift);
                if (gift.isSelfGift) {
                    return gift;
                }

                giftQueue.remove(gift);

                return getNextGift();
            }
        }

        return null;
    }

    /**
     * 设置频道通知管理
     */
    public void setCommentManager(LiveCommentManager commentManager) {

        // Until this is set, dispatchCommentGift discards the comments it removes.
        this.commentManager = commentManager;
    }

    /**
     * 清空礼物及相关的展示
     */
    public void clearDisplay() {

        // Local copies let each null check and call use the same reference.
        GiftBarrageView localBarrageView = this.barrageView;
        if (localBarrageView != null) {
            localBarrageView.releasePool();

        }
        LiveGiftShowAnimManager localAnimView = this.animManager;
        if (localAnimView != null) {
            localAnimView.stopGiftAnim();
        }
    }


    /**
     * False when there is no GiftPackManager, as with the first constructor.
     */
    public boolean isGiftPackReady() {
        if (giftPackManager != null) {

            return giftPackManager.isRunning();
        }
        return false;
    }

    /**
     * Resetting tickCount restarts the stayTime count in applyTick. It also moves the combo lane
     * cycle back to lane 1.
     */
    public void refreshGiftPack(boolean resetCount) {
        if (resetCount) {
            tickCount = 0;
        }
        requestGiftPack();
    }

    /**
     * Set once the tick has pushed countdown and product into giftPackManager.
     */
    boolean giftPackBound;
    /**
     * Starts as an empty object, so the first binding has a product even if the server sent none.
     */
    private GiftPackProductInfo giftPackProduct = new GiftPackProductInfo();

    /**
     * 设置礼物连击配置的值
     */
    public void setComboConfigs(ArrayList<ConfigNumDataInfo> configNumDataInfos) {

        // Replaces the list reference, so changes made later by the caller to this list affect
        // comboDurationFor. Passing null makes every duration 0.
        this.comboConfigs = configNumDataInfos;
    }

    public ArrayList<ConfigNumDataInfo> comboConfigs = new ArrayList<ConfigNumDataInfo>();

    /**
     * Items without animData are ignored.
     */
    public void showGiftAnimItem(GiftAnimItem item) {

        if (item != null && !TextUtils.isEmpty(item.animData)) {
            animManager.playApngFrames(item);
        }
    }


    /**
     * Gives one gift the same hand-off as getNextGift, without queueing it.
     */
    public void showCurrentGift(LiveGiftShowData giftShowData) {
        animManager.enqueueIfNotLucky(giftShowData);
        giftToUserAnimManager.setGiftData(giftShowData);
    }

    /**
     * Queues a gift sent from this client. There is no duplicate check, and a comment entry is
     * always requested.
     */
    public void addSentGift(final LiveGiftShowData item) {
        // The highest priority value the field can hold.
        item.priority = Integer.MAX_VALUE;
        item.extraTextD = roomInfo.userId;
        item.extraTimeA = roomInfo.pushId;
        item.extraTextE = roomInfo.userName;
        // 收礼人不是当前主播
        if (item.toUserId != item.extraTimeA && item.toUserId != 0) {
            item.isSelfGift = false;
        }
        enqueueGift(item, TYPE_QUEUE);
        if (item.giftCount > 1) {
            item.extraCountA = comboDurationFor(item.giftCount);
            item.extraCountB = 4;
            enqueueGift(item, TYPE_COMBO);
        }
        enqueueGift(item, TYPE_COMMENT);
    }

    /**
     * Plays an effect only when the pushed roomId and userId match the current room and the
     * current user. Unparseable content is ignored.
     */
    public void showSingleUserLevel(String singleUserLevel, long curRoomId) {
        JsonObject result = (JsonObject) JsonParser.parse(singleUserLevel);
        if (result == null) {
            return;
        }
        long roomId = result.getNum("roomId");
        long userId = result.getNum("userId");
        if (curRoomId == roomId && userId == Variables.user_id) {
            String text = result.getString("text");
            String dynamicUrl = result.getString("dynamicUrl");
            GiftAnimItem item = new GiftAnimItem();
            item.animType = 16;
            item.text = text;
            item.animData = dynamicUrl;
            // The item is dropped when there is no current GiftAnim.
            if (getCurrentGiftAnim() != null) {
                getCurrentGiftAnim().addItem(item);
            }
        }
    }


    /** 主播换了: 之后的礼物请求(按 roomInfo.pushId 发)用新主播的 id */
    public void updatePlayerId(long playerId) {
        // roomInfo is the object passed to the constructor, so any other holder of it sees the new
        // ids too.
        roomInfo.playerId = playerId;
        roomInfo.pushId = playerId;
    }

    /**
     * Cancels the task, then the timer, and nulls both, so this object cannot start ticking again.
     * It also stops the gift pack manager's timer.
     */
    public void release() {
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (giftPackManager != null) {
            giftPackManager.stopTimer();
        }
    }





    /**
     * Wraps the URL as {"newAndroid":[{"url":…, "count":"1"}]} into animData. This happens only
     * while the app is in the foreground.
     */
    public void playGiftWithCover(LiveGiftShowData giftData) {
        if (!TextUtils.isEmpty(giftData.androidPowerBarUrl) && Variables.isAppForeground()) {
            JsonArray jsonArray = new JsonArray();
            JsonObject jsonObject = new JsonObject();
            jsonObject.put("url", giftData.androidPowerBarUrl);
            jsonObject.put("count", "1");
            jsonArray.add(jsonObject);

            JsonObject newAndroid = new JsonObject();
            newAndroid.put("newAndroid", jsonArray);

            GiftAnimItem item = new GiftAnimItem();
            item.animData = newAndroid.toJsonString();
            item.isPowerBarAnim = true;
            animManager.addAnimItem(item);
        }
    }


    /**
     * 特殊消息：圣诞祝福和提示文字
     */
    public void handleSystemMessage(String content) {
        // Type 1 carries a list of content/color pairs. Type 2 carries toast text. Any other type
        // is ignored.
        JsonObject result = (JsonObject) JsonParser.parse(content);
        if (result == null) {
            return;
        }
        LiveGiftShowData data = new LiveGiftShowData();
        int type = (int) result.getNum("type");
        //1是圣诞祝福，2是提示文字
        if (type == 1) {
            //通知刷新资产账户
            if ((int) result.getNum("fromId") == Variables.user_id) {
                Intent intent = new Intent(LiveGiftMallFragment.newTaskStep4Action);
                intent.putExtra("type", 1);
                intent.putExtra("isUpdateTokensAccount", true);
                activity.sendBroadcast(intent);
            }
            JsonArray jsonArray = result.getJsonArray("info");
            if (jsonArray != null && jsonArray.size() >= 1) {
                int len = jsonArray.size();
                data.christmasItems = new ChristmasItem[len];
                for (int i = 0; i < len; i++) {
                    JsonObject jsonObject = (JsonObject) jsonArray.get(i);
                    data.christmasItems[i] = new ChristmasItem();
                    data.christmasItems[i].title = jsonObject.getString("content");
                    data.christmasItems[i].subtitle = jsonObject.getString("color");
                }
                // Added straight to commonQueue, bypassing shouldPlayInType and isDuplicate, so it
                // is shown on a combo lane. It is also sent to the comment list.
                data.extraCountB = 5;
                commonQueue.add(data);
                LiveCommentData commentData = new LiveCommentData();
                commentData.setChristmasItems(data.christmasItems);
                commentManager.enqueueComment(commentData);
            }
        } else if (type == 2) {
            String text = result.getString("content");
            if (!TextUtils.isEmpty(text)) {
                Methods.showToast(text, true);
            }
        }
    }

    /**
     * 设置展示或隐藏礼物view
     */
    public void setGiftVisibility(long giftId, int status) {
        // Passes through to the anim manager.
        animManager.setGiftVisibility(giftId, status);
    }

    /**
     * 添加一组跑马灯的数据
     *
     */
    public void addGiftBarrage(String content) {
        // Builds a barrage item from the pushed fields. An isFilter value of 1 drops it before it
        // is queued.
        JsonObject result = (JsonObject) JsonParser.parse(content);
        LiveGiftShowData data = new LiveGiftShowData();
        data.extraTextD = result.getString("playerName");
        data.extraTimeA = result.getNum("playerId");
        data.fromUserName = result.getString("fromUserName");
        data.fromUserId = result.getNum("fromUserId");
        data.extraTextE = result.getString("playerHeadUrl");
        data.giftId = result.getNum("giftId");
        data.giftName = result.getString("giftName");
        data.giftPicUrl = result.getString("giftUrl");
        data.extraTimeB = result.getNum("roomId");
        data.giftCount = (int) result.getNum("giftCount");
        data.giftActUrl = result.getString("giftActUrl");
        // Any non-zero value counts as having a background.
        data.hasBackground = (int) result.getNum("hasBackground") != 0;
        data.extraCountB = 0;
        //------start--过滤礼物信息
        //1是过滤
        int isFilter = (int) result.getNum("isFilter", 0);
        if (isFilter != 1) {
            barrageQueue.add(data);
            L.d("公告", barrageQueue.size() + "##");
        }
        //------end--过滤礼物信息
    }

    /**
     * 添加一组广场接收的通用等级数据(房内)
     *
     */
    public void addCommonLevelData(String content) {
        // Level items go straight to commonQueue with extraCountB 1.
        Log.d(logTag + " commonLevelDatas", content);
        JsonObject result = (JsonObject) JsonParser.parse(content);
        LiveGiftShowData data = new LiveGiftShowData();
        data.extraCountB = 1;
        // The "" prefix turns a missing name into the text "null" instead of a null reference.
        data.extraTextD = "" + result.getString("playerName");
        data.fromUserName = "" + result.getString("fromUserName");
        data.fromUserId = result.getNum("fromUserId");
        data.extraTimeB = result.getNum("roomId");
        data.parseConsumeLevel(result);

        //------start--过滤礼物信息
        //1是过滤
        int isFilter = (int) result.getNum("isFilter", 0);
        // The filter only stops the item from being queued. The comment below is still sent.
        if (isFilter != 1) {
            commonQueue.add(data);
        }
        //------end--过滤礼物信息

        //解析守护信息
        data.parseGuardInfo(result);
        // The guard data is parsed into the same object that may already be queued. Only events
        // for the current room produce a comment.
        if (roomInfo.roomId == data.extraTimeB) {
            LiveCommentData commentData = LiveCommentData.fromGiftShow(data);
            commentManager.enqueueComment(commentData);
        }

    }

    /**
     * 添加一组广场接收的尊贵用户等级数据(房内)
     *
     */
    public void addHighLevelData(String content) {
        // Same as addCommonLevelData with extraCountB 2, except that no comment is sent.
        Log.d(logTag + " highLevelDatas", content);
        JsonObject result = (JsonObject) JsonParser.parse(content);
        LiveGiftShowData data = new LiveGiftShowData();
        data.extraCountB = 2;
        data.extraTextD = "" + result.getString("playerName");
        data.fromUserName = "" + result.getString("fromUserName");
        data.fromUserId = result.getNum("fromUserId");
        data.extraTimeB = result.getNum("roomId");
        data.parseConsumeLevel(result);
        //------start--过滤礼物信息
        //1是过滤
        int isFilter = (int) result.getNum("isFilter", 0);
        if (isFilter != 1) {
            commonQueue.add(data);
        }
    }

    /**
     * 主播公告
     */
    public void addAnnouncement(String content) {
        // Builds the anchor's notice as a barrage item with fixed name and text colors.
        LiveGiftShowData data = new LiveGiftShowData();
        //主播的id
        data.fromUserId = roomInfo.pushId;
        data.extraTimeA = roomInfo.pushId;
        //房间id
        data.extraTimeB = roomInfo.roomId;
        data.extraTextG = "主播公告:";
        data.fromUserName = content;//显示内容
        data.extraTextB = "#ffffff";
        data.extraTextC = "#ffe400";
        data.extraTextK = "1";//1是飘屏
        // Uses the same extraCountB as addBarrageData.
        data.extraCountB = 3;
        barrageQueue.add(data);
        L.d("公告", barrageQueue.size() + "#");
    }

    /**
     * 跑马灯json数据
     *
     */
    public void addBarrageData(String content) {
        // Maps generic barrage JSON onto data fields. The path value then decides between
        // barrageQueue and commonQueue.
        Log.d(logTag, "addBarrageData: " + content);
        JsonObject result = (JsonObject) JsonParser.parse(content);
        Log.d(logTag, "addBarrageData2: " + result);
        LiveGiftShowData data = new LiveGiftShowData();
        data.extraTextD = result.getString("name2");
        data.fromUserName = result.getString("name1");
        data.extraTextG = result.getString("headContent");
        data.extraUrlA = result.getString("middleContent");
        data.extraTextA = result.getString("endContent");
        data.extraTextB = result.getString("nameColor");
        data.extraTextC = result.getString("otherColor");
        data.extraTextK = result.getString("path");
        data.extraTextH = result.getString("newGiftPiaoPingType");
        data.extraTextI = result.getString("name1HeadUrl");
        data.extraTextJ = result.getString("name2HeadUrl");
        //data.mulShowSeconds--跑马灯播放时间
        data.mulShowSeconds = (int) result.getNum("duration", 0);
        // other.giftRecord holds a JSON string, so it is parsed again to read the cover URL.
        if (result.containsKey("other") && result.getJsonObject("other") != null
                && result.getJsonObject("other").containsKey("giftRecord")) {
            String giftRecordStr = result.getJsonObject("other").getString("giftRecord");
            JsonObject giftRecord = (JsonObject) JsonParser.parse(giftRecordStr);
            if (giftRecord != null && giftRecord.containsKey("androidCoverUrl")) {
                String androidCoverUrl = giftRecord.getString("androidCoverUrl");
                if (androidCoverUrl != null && androidCoverUrl.trim().length() > 0) {
                    // extraTextF is the background URL that pickPlayableGift waits on until it is
                    // cached.
                    data.extraTextF = androidCoverUrl;
                }
            }
        }

        String playerId = result.getString("playerId");
        String fromUserId = result.getString("fromId");
        String roomId = result.getString("roomId");
        JsonObject otherObject = result.getJsonObject("other");
        if (otherObject != null) {
            //礼物信息
            JsonValue giftRecordObject = otherObject.getJsonValue("giftRecord");
            // The second read of giftRecord requires a JSON string and a JSON object, and fills
            // the animation fields.
            if (giftRecordObject != null && giftRecordObject instanceof JsonString) {
                String giftRecordStr = ((JsonString) giftRecordObject).getValue();
                JsonValue giftRecord = JsonParser.parse(giftRecordStr);
                if (giftRecord != null && giftRecord instanceof JsonObject) {
                    JsonObject object = (JsonObject) giftRecord;
                    data.giftActUrl = object.getString("giftActUrl");
                    data.actionThreeUrl = object.getString("threeActionUrl");
                    data.hasBackground = (int) object.getNum("hasBackground") != 0;
                    data.bgUrl = object.getString("bgUrl");
                    data.align = (int) object.getNum("align");
                    // A percentage becomes a fraction. Example: 50 becomes 0.5.
                    data.alignRatio = (float) object.getNum("alignRatio") / 100;
                }
            }
        }
        // The ids are parsed in order. A value that is not a valid int throws, the exception is
        // caught, and that field and the ones after it keep their defaults.
        try {
            if (!TextUtils.isEmpty(playerId)) {
                data.extraTimeA = Integer.parseInt(playerId);
            }
            if (!TextUtils.isEmpty(fromUserId)) {
                data.fromUserId = Integer.parseInt(fromUserId);
            }
            if (!TextUtils.isEmpty(roomId)) {
                data.extraTimeB = Integer.parseInt(roomId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        data.extraCountB = 3;

        //显示控制---如果是1是飘屏
        if (!TextUtils.isEmpty(data.extraTextK) && data.extraTextK.equals("1")) {
            // Only path "1" goes to the barrage queue.
            barrageQueue.add(data);
            L.d("公告", barrageQueue.size() + "###");
        } else {
            // Any other path, including a missing one, is shown on a combo lane.
            commonQueue.add(data);
        }
    }


    /**
     * Shared downloader for background files. The manager and pending set are created on demand
     * and dropped when the last pending download ends.
     */
    static class BgDownloader {

        private static ApngDownloadManager downloadManager;
        private static HashSet<String> pendingUrls;

        /**
         * Only success and failure matter: both end the pending state, so a failed URL can be
         * requested again on the next tick.
         */
        private static OnApngDownloadListener downloadListener = new OnApngDownloadFileListener() {

            @Override
            public void onDownloadCancel(ApngDownloadInfo info) {
            }

            @Override
            public void onDownloadStart(ApngDownloadInfo info) {
            }

            @Override
            public void onDownloadProgress(ApngDownloadInfo info, int progress) {
            }

            @Override
            public void onDownloadSuccess(ApngDownloadInfo info, String fileSavePath) {
                this.removePending(info);
            }

            @Override
            public void onDownloadFailed(ApngDownloadInfo info, String fileSavePath) {
                this.removePending(info);
            }

            // Clearing both fields on an empty set makes the next download build a fresh manager.
            private void removePending(ApngDownloadInfo info) {
                synchronized (BgDownloader.class) {
                    pendingUrls.remove(info.url);
                    if (pendingUrls.size() == 0) {
                        downloadManager = null;
                        pendingUrls = null;
                    }
                }
            }
        };

        /**
         * The class lock guards the lazy setup and the pending set against the listener callbacks.
         */
        static void download(String url) {
            synchronized (BgDownloader.class) {
                if (downloadManager == null) {
                    downloadManager = new ApngDownloadManager();
                    pendingUrls = new HashSet<>();
                }
                // A URL that is already pending is not requested again, although pickPlayableGift
                // asks for it on every tick.
                if (!pendingUrls.contains(url)) {
                    pendingUrls.add(url);
                    ApngDownloadInfo info = new ApngDownloadInfo();
                    info.url = url;
                    downloadManager.download(info, BgDownloader.getSavePath(url), downloadListener);
                }
            }
        }

        /**
         * A URL counts as ready once ApngDownloadUtil reports it cached. Downloads are saved to
         * that utility's cache path.
         */
        static boolean isDownloaded(String url) {
            return ApngDownloadUtil.isCached(url);
        }

        static String getSavePath(String url) {
            return ApngDownloadUtil.getCachePath(url);
        }
    }
}
