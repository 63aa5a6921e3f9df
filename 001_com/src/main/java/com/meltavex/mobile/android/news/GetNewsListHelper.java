/*
 * Fetches the reward news list from the server, checks each response for errors, raises system
 * notifications for new entries and broadcasts the list to the unread-count receiver. A load
 * starts in getRewardNewsListOnStart or getRewardNewsList, which build a request through
 * ServiceProvider.getNewsList; its callback calls processNewsList, which first cancels the hourly
 * fallback alarm, then runs CheckError, toSendNotify and, for the reward origin,
 * ProcessRewardNewsHelper. onConnectionFailure loads once and schedules that repeating alarm, and
 * the next processed response cancels it. The static isShowVoice is written in the toSendNotify
 * loop and read by showNotification, so it must be set before each showNotification call.
 */
package com.meltavex.mobile.android.news;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.desktop.DesktopService;
import com.meltavex.mobile.android.notificationManager.NotificationHelper;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonNum;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 新消息获取工具类
 */

public class GetNewsListHelper {

    public static final String TAG = "GetNewsListHelper";
    /**
     * Action carried by the alarm broadcast; both the scheduling and the cancelling PendingIntent
     * are built from it.
     */
    public static final String ACTION_SERVICE_LOAD_NEWS = "com.meltavex.android.LOAD_NEWS";
    // 普通消息
    public static final int NEWS_TYPE_COMMON = 1;
    // 通知消息
    public static final int NEWS_TYPE_NOTIFY = 2;
    // 最新动态
    public static final int NEWS_TYPE_FRIENDS = 3;
    // lbs组消息
    public static final int NEWS_TYPE_LBS_GROUP = 4;
    // 悬赏消息
    public static final int NEWS_TYPE_REWARD = 5;

    // 主页面每次获取新鲜事的页大小
    public static final int LOAD_MORE_PAGE_SIZE = 30;

    // 主页面每次刷新的页大小
    public static final int REFRESH_PAGE_SIZE = 100;

    /**
     * Fetched from the application context by whichever of onConnectionFailure or
     * cancelLoadNewsAlarm runs first, then reused.
     */
    private AlarmManager mAlarmManager = null;
    /**
     * Static, so one helper is shared by every caller; created on first use by
     * getNotificationHelper.
     */
    private static NotificationHelper mNotificationHelper;
    /**
     * One hour: 60 * 60 * 1000 = 3,600,000 ms, used both as the first delay and as the repeat
     * period of the fallback alarm.
     */
    private static final int LOAD_NEWS_INTERVAL = 60 * 60 * 1000;
    private static boolean isShowVoice = false;

    /**
     * 判断返回结果是否正确，出错时返回null
     */
    private static JsonObject CheckError(INetRequest request, JsonObject object) {
        // Logs the raw response before any check, so error responses are logged too.
        Log.i("specialPush", "newsPush = " + object.toJsonString());
        if (!Methods.noError(request, object)) {
            long errorCode = object.getNum("error_code");
            // Error code 102 also stops the desktop service and broadcasts
            // finish_desktop_activity; any other error just yields null.
            if (errorCode == 102) {
                DesktopService.getInstance().stopDesktop(null);
                Context context = RenrenApplication.getContext();
                Intent intent = new Intent("finish_desktop_activity");
                context.sendBroadcast(intent);
            }
            // Null makes processNewsList return before any notification or reward processing.
            return null;
        }
        return object;
    }

    /**
     * Holder class: the JVM initializes it, and so creates the instance, on the first getInstance
     * call.
     */
    private static class Singleton {
        // 新鲜事获取工具类单例
        static GetNewsListHelper instance = new GetNewsListHelper();
    }

    public static GetNewsListHelper getInstance() {
        return Singleton.instance;
    }

    private static NotificationHelper getNotificationHelper() {
        if (mNotificationHelper == null) {
            mNotificationHelper = new NotificationHelper(RenrenApplication.getContext());
        }
        return mNotificationHelper;
    }

    /**
     * 发送新鲜事消息数广播
     */
    private void sendNewsCountBroadcast() {
        // The from extra, update_news_count, is the only data this broadcast carries.
        Intent intent = new Intent();
        intent.putExtra("from", "update_news_count");
        Context context = RenrenApplication.getContext();
        context.sendBroadcast(intent);
    }

    /**
     * 解析消息列表并发送广播
     */
    private void toSendNotify(JsonObject object, boolean isLoadMore) {
        // A response without news_list sends nothing at all, not even the count broadcast.
        if (!object.containsKey("news_list")) {
            return;
        }
        // When getJsonArray yields null, the else branch sends only the bare count broadcast.
        JsonArray rewardList = object.getJsonArray("news_list");
        if (rewardList != null) {
            int size = rewardList.size();
            if (size > 0) {
                for (int j = 0; j < size; j++) {
                    // id and user_id are arrays and only their first element is used; the cast
                    // throws if that element is not a JsonNum.
                    JsonNum obj_id = (JsonNum) ((JsonObject) rewardList.get(j)).getJsonArray("id").get(0);
                    JsonNum obj_userid = (JsonNum) ((JsonObject) rewardList.get(j)).getJsonArray("user_id").get(0);
                    JsonObject news = (JsonObject) rewardList.get(j);
                    int type = (int) news.getNum("type");
                    int latest = (int) news.getNum("latest");
                    // Example: with three entries the first is shown with sound and the other two
                    // silently; after the loop the flag is true only if the batch had one entry.
                    if (j == 0) {
                        isShowVoice = true;
                    } else {
                        isShowVoice = false;
                    }
                    // Only entries with a non-zero "latest" and an id equal to neither the last
                    // news id nor the last pushed news id, and not an error message, are notified
                    // (a friend request under its user id, as NewsPushService does).
                    if (latest != 0) {
                        // The notification id is the entry id, or the user id for type 256, parsed
                        // as long then narrowed to int, so large ids wrap: 4294967297 becomes 1.
                        if (Long.parseLong(obj_id.toString()) != SettingManager.getInstance().getLastNewsId()
                                && Long.parseLong(obj_id.toString()) != SettingManager.getInstance().getLastPushedNewsId()
                                && !NewsConstant.isErrorMsg(type))
                            showNotification(news, (int) Long.parseLong((type == 256 ? obj_userid : obj_id).toString()));
                    }
                }
            }
            // Only refreshes reach the count receiver, and they do so even when the list is empty.
            if (!isLoadMore) {
                sendBroadCastToCountReceiver(rewardList);
            }
        } else {
            sendNewsCountBroadcast();
        }
    }

    /** 为一条新消息发通知(同 NewsPushService.showNotification)，只有本批第一条响铃 */
    private void showNotification(JsonObject news, int notifyId) {
        // The same content string is passed twice to showNotification, in the positions before and
        // after it.
        NewsItem item = NewsFactory.parseNews(news);
        String content = NewsConstant.getNewsContent(item);
        Intent intent = new Intent(RenrenApplication.getContext(), NewsFragment.class);
        intent.putExtra("from", "news_push_service");
        // A time-based action makes each intent differ under Intent.filterEquals, which
        // PendingIntent matching relies on.
        intent.setAction(System.currentTimeMillis() + "");
        getNotificationHelper().showNotification(notifyId, R.drawable.icon, R.drawable.notification_head,
                item.getUserNames(), content, content, isShowVoice, true, intent, NotificationHelper.TYPE_ACTIVITY);
        // Recorded once in the shared list that LocalNewsHelper.clearNotifications walks to cancel
        // these notifications.
        if (!NewsConstant.newsNotificationList.contains(notifyId)) {
            NewsConstant.newsNotificationList.add(notifyId);
        }
    }

    /**
     * 取消消息定时加载任务，处理接收到的数据
     *
     * @param obj    获取新鲜事等接口返回的json
     * @param origin 消息来源
     */
    public synchronized void processNewsList(INetRequest request, JsonValue obj, int origin, final boolean isLoadMore) {
        // synchronized, so responses arriving together are processed one at a time on the
        // singleton.
        Methods.writeLog(null, "commonMessage", "obj = " + obj.toJsonString());
        // Cancelled on every call, before the response is checked, so any response, even an error
        // or a non-object, ends the hourly fallback.
        cancelLoadNewsAlarm();
        if (obj instanceof JsonObject) {
            JsonObject objy = (JsonObject) obj;
            JsonObject object = CheckError(request, objy);
            if (object == null) {
                return;
            }
            toSendNotify(object, isLoadMore);

            // Only the reward origin has further handling; other origins stop after toSendNotify.
            switch (origin) {
                case NEWS_TYPE_REWARD:
                    ProcessRewardNewsHelper.getInstance().processRewardData(object,
                            RenrenApplication.getContext(), isLoadMore);
                    break;
            }
        }
    }

    public void parseNewsList(INetRequest request, JsonValue obj, int origin, boolean isLoadMore) {
        processNewsList(request, obj, origin, isLoadMore);
    }

    /** 立即加载消息列表 */
    public void loadNewsList() {
        // true makes loadNewsOnStart send the request at once rather than hand it back unsent.
        loadNewsOnStart(true);
    }

    /**
     * 长连接断开：立即拉取一次消息，并改由定时任务每LOAD_NEWS_INTERVAL拉取，直到processNewsList取消它
     */
    public void onConnectionFailure() {
        loadNewsList();
        if (mAlarmManager == null) {
            mAlarmManager = (AlarmManager) RenrenApplication.getContext().getSystemService(Context.ALARM_SERVICE);
        }
        Intent intentForService = new Intent();
        intentForService.setAction(ACTION_SERVICE_LOAD_NEWS);
        // Same action and request code 0 as cancelLoadNewsAlarm, so that call cancels this alarm.
        PendingIntent pendingIntentForService = PendingIntent.getBroadcast(RenrenApplication.getContext(), 0,
                intentForService, 0);
        // RTC alarms do not wake a sleeping device; the first run is one interval from now, then
        // one every LOAD_NEWS_INTERVAL.
        mAlarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + LOAD_NEWS_INTERVAL,
                LOAD_NEWS_INTERVAL, pendingIntentForService);
        // Persisted so the alarm state is known outside this object; cancelLoadNewsAlarm sets it
        // back to false.
        SettingManager.getInstance().setNewsAlarmStarted(true);
    }

    /**
     * 网络重新连上：立即拉取断网期间的消息
     */
    public void onNetworkChanged() {
        loadNewsList();
    }

    /**
     * 取消定时加载消息的任务
     */
    public void cancelLoadNewsAlarm() {
        if (mAlarmManager == null) {
            mAlarmManager = (AlarmManager) RenrenApplication.getContext().getSystemService(Context.ALARM_SERVICE);
        }
        Intent intentForService = new Intent();
        intentForService.setAction(ACTION_SERVICE_LOAD_NEWS);

        PendingIntent pendingIntentForService = PendingIntent.getBroadcast(RenrenApplication.getContext(), 0,
                intentForService, 0);
        // AlarmManager.cancel matches by request code and Intent.filterEquals, here the action, so
        // the alarm from onConnectionFailure is removed; with none scheduled the call does
        // nothing.
        mAlarmManager.cancel(pendingIntentForService);
        SettingManager.getInstance().setNewsAlarmStarted(false);

    }

    /**
     * 加载最新的悬赏新鲜事
     */
    public INetRequest getRewardNewsList(final boolean isLoadMore, int pageCount) {
        // The callback passes the isLoadMore argument on, so only refresh responses are
        // broadcast to the count receiver.
        INetResponse response = new INetResponse() { @Override public void response(INetRequest req, JsonValue obj, Throwable error) {
            Methods.writeLog(null, "RewardNews", "req = " + req.getData().toJsonString());
            Methods.writeLog(null, "RewardNews", "getRewardNewsList ：obj"
                    + obj.toJsonString());
            processNewsList(req, obj, NEWS_TYPE_REWARD, isLoadMore);
        } };

        // 新鲜事按页加载
        long starId = SettingManager.getInstance().getStarId();
        // The same comma-separated type list is used in getRewardNewsListOnStart; both must be
        // changed together.
        String type = "1099,1100,1102,1103,1108";
        Methods.writeLog(null, "RewardNews", "getNewsList2 ：type = " + type
                + "; starId = " + starId);

        return ServiceProvider.getNewsList(response, type, starId, isLoadMore,
                pageCount, true);
    }

    /**
     * 加载最新的悬赏新鲜事，并处理之前点击的通知
     */
    public INetRequest getRewardNewsListOnStart(final boolean isLoadMore, int pageCount) {
        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue obj, Throwable error) {
                Methods.writeLog(null, "RewardNews", "req = " + req.getData().toJsonString());
                Methods.writeLog(null, "RewardNews", "getRewardNewsList ：obj"
                        + obj.toJsonString());
                // Always processed as a refresh regardless of isLoadMore, so this response always
                // reaches the count receiver.
                processNewsList(req, obj, NEWS_TYPE_REWARD, false);
                Methods.logInfo("test.user1", " " + LocalNewsHelper.getInstance().nowClickedNewsItem);
                // A previously clicked notification is handled only after processNewsList returns,
                // then cleared so it is handled once.
                if (LocalNewsHelper.getInstance().nowClickedNewsItem != null) {
                    NewsItem mItem = LocalNewsHelper.getInstance().nowClickedNewsItem;
                    LocalNewsHelper.handleNotificationClicked(RenrenApplication.getContext(),
                            mItem.id, mItem.type, mItem.sourceId);
                    LocalNewsHelper.getInstance().nowClickedNewsItem = null;
                }
            }
        };

        // 新鲜事按页加载
        long starId = SettingManager.getInstance().getStarId();
        String type = "1099,1100,1102,1103,1108";
        Methods.writeLog(null, "RewardNews", "getNewsList2 ：type = " + type
                + "; starId = " + starId);

        return ServiceProvider.getNewsList(response, type, starId, isLoadMore,
                pageCount, true);
    }

    /**
     * 启动时加载新鲜事
     *
     * @param isSend 是否立即发送
     */
    public INetRequest[] loadNewsOnStart(boolean isSend) {
        Methods.logInfo(TAG, "loadNews ");
        INetRequest[] requests = new INetRequest[5];
        // The on-start variant is used so a pending notification click is handled after the
        // reload.
        requests[0] = getRewardNewsListOnStart(false,
                REFRESH_PAGE_SIZE);
        // With isSend false the caller receives the request unsent and must run it itself.
        if (isSend) {
            ServiceProvider.batchRun(requests);
        }
        return requests;
    }

    /**
     * The whole list travels as a JSON string under news_push_list_data, with action
     * NewsPushService.NEWS_PUSH_RECEIVE.
     */
    public void sendBroadCastToCountReceiver(JsonArray jsonArray) {
        Intent intent = new Intent(NewsPushService.NEWS_PUSH_RECEIVE);
        intent.putExtra("from", "news_push_service");
        intent.putExtra("news_push_list_data", jsonArray.toJsonString());
        Context context = RenrenApplication.getContext();
        context.sendBroadcast(intent);
    }

}
