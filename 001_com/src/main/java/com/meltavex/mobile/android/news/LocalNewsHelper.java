/*
 * Marks news read, deletes it and clears its notifications, keeping the server and the local DAO
 * tables in step. Most operations send a ServiceProvider request and then update the matching DAO
 * (NewsDAO for common news, NotifyDAO for notify types, RewardDAO for reward types, GreetDAO for
 * greetings) on a new background thread, so the local change and the server call are not ordered
 * with each other. GetNewsListHelper reads and clears nowClickedNewsItem after a reload, and
 * release clears it and pushNewsItem. Notifications are cleared by broadcasts carrying a from
 * extra, except in clearNotifications, which cancels them directly.
 */
package com.meltavex.mobile.android.news;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.GreetDAO;
import com.meltavex.mobile.android.dao.NewsDAO;
import com.meltavex.mobile.android.dao.NotifyDAO;
import com.meltavex.mobile.android.dao.RewardDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.Iterator;
import java.util.Vector;

public class LocalNewsHelper {
    public static final int ON_LONG_CLICK_DELETE = R.id.on_long_click_delete;
    public static final int ON_LONG_CLICK_INGORE = R.id.on_long_click_ingore;
    // 未读状态
    public static final int STATUS_UNREAD = 1;
    // 已读状态
    public static final int STATUS_HAS_READ = 0;

    // 消息种类
    public static final int COMMEN_NEWS = 0;
    public static final int NOTIFY_NEWS = 1;
    public static final int READ_NEWS = 2;
    public static final int REWARD_NEWS = 2;
    /**
     * Fetched once when the class is initialized, so RenrenApplication.getContext() must already
     * return a context by then.
     */
    protected static NotificationManager mNotificationManager = (NotificationManager) RenrenApplication.getContext()
            .getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Read and cleared by GetNewsListHelper.getRewardNewsListOnStart after a reload, and cleared
     * by release.
     */
    public static NewsItem nowClickedNewsItem;
    /** 从推送(非直接点击)进来、尚未处理的消息 */
    public static NewsItem pushNewsItem;

    private static class Singleton {
        // 新鲜事获取工具类单例
        public static final LocalNewsHelper instance = new LocalNewsHelper();
    }

    public static LocalNewsHelper getInstance() {
        return Singleton.instance;
    }

    /**
     * Joins each item's ids field as is, adding no separator, so any separator must already be
     * inside ids; a null or empty vector gives an empty string, which callers treat as nothing to
     * send.
     */
    private String getNewsIds(final Vector<NewsItem> items) {
        String ids = "";
        if (items == null) {
            return "";
        }

        for (Iterator<NewsItem> it = items.iterator(); it.hasNext(); ) {
            NewsItem item = it.next();
            ids += item.ids;
        }
        return ids;
    }

    /** 点击推送的消息, 同 handleNotificationClicked */
    public static void handlePushNews(Context context, long id, int type, long sourceId) {
        handleNotificationClicked(context, id, type, sourceId);
    }

    /**
     * 处理通知点击：清除通知，并将同一sourceId的未读消息标记已读
     */

    public static void handleNotificationClicked(Context context, long id, int type, long sourceId) {
        // For types 256 and 581 the broadcast below is not sent and nothing is marked read, so the
        // call has no effect.
        getInstance().sendBroacastClearNotification(context, id, type);
        if (type != 256 && type != 581) {
            Vector<NewsItem> items = null;
            try {
                // A lookup failure is printed and leaves items null, which skips the per-item
                // clears but still marks the source read.
                items = ((NewsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS)).getUnreadNewsBySourceId(context, sourceId, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (items != null) {
                if (items.size() > 0) {
                    // Every unread item of the same source gets its own clear broadcast, keyed by
                    // its own id and type.
                    for (int i = 0; i < items.size(); i++) {
                        NewsItem item = items.get(i);
                        long id1 = item.id;
                        int type1 = item.type;
                        Methods.logInfo("test.user1", " " + items.size());
                        getInstance().sendBroacastClearNotification(context, id1, type1);
                    }
                }
            }
            // Marks the source read on the server and, on a background thread, in NewsDAO.
            getInstance().clearNewsBySourceId(sourceId, type);
        }

    }

    /**
     * 根据新鲜事id标记已读或删除
     */
    private void readNewsById(NewsItem item, boolean isDelete) {
        if (isDelete) {
            // Both paths only reach the server; the local table is updated by
            // clearFromDAOByNewsId.
            removeNewsByMewsId(item.id);
        } else {
            readNewsByNewsId(item.id);
        }
    }

    /**
     * 根据新鲜事id标记已读
     */
    private void readNewsByNewsId(final long newsId) {
        INetResponse response = new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue response,
                                 Throwable error) {
                if (response instanceof JsonObject) {

                    long errorCode = ((JsonObject) response).getNum("error_code");
                }
            }

        };
        // Nothing local waits on the server reply.
        ServiceProvider.markNewsReadById(response, newsId);
    }

    /**
     * 根据新鲜事sourceId标记已读
     */
    public static void readNewsBySourceId(final long sourceId,int origin) {
        INetResponse response = new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue response,
                                 Throwable error) {
                if (response instanceof JsonObject) {

                    long errorCode = ((JsonObject) response).getNum("error_code");
                }
            }

        };
        // Example: origin 300001 is sent as 635, while origin 300000 is sent unchanged.
        if (origin > 300000) { // 大于300000的类型按635标记已读
            ServiceProvider.markNewsReadBySourceId(response, sourceId, 635);
        } else {
            ServiceProvider.markNewsReadBySourceId(response, sourceId, origin);
        }
    }

    /**
     * 根据newsId删除消息
     */
    private void removeNewsByMewsId(long id) {
        INetResponse response = new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue response,
                                 Throwable error) {
                if (response instanceof JsonObject) {
                    long errorCode = ((JsonObject) response).getNum("error_code");
                }
            }

        };
        ServiceProvider.removeNewsById(response, id);
    }

    /**
     * Maps the news type to the type extra: 256 or 581 give 17, 663 or 661 give 18, notify types
     * 19, all others 16; for 256 and 581 the intent is built but never sent.
     */
    public static void sendBroacastClearNotification(Context context, long id, int type) {
        Intent intent = new Intent();
        intent.putExtra("cancel_notification_id", id);
        if (type == 256 || type == 581) {
            intent.putExtra("type", 17);
        } else if (type == 663 || type == 661) {
            intent.putExtra("type", 18);
        } else {
            if (NewsConstant.isNotifyType(type)) {
                intent.putExtra("type", 19);
            } else {
                intent.putExtra("type", 16);
            }
        }
        intent.putExtra("isDelete", false);
        intent.putExtra("from", "news_notification_cancel");
        if (type != 256 && type != 581) {
            context.sendBroadcast(intent);
        }
    }

    /**
     * A newsType matching none of the branches still sends a broadcast, just without a from extra.
     */
    public void clearNewsBubbles(int newsType) {
        Intent intent = new Intent();
        if (newsType == COMMEN_NEWS) {
            intent.putExtra("from", "common_news_all_cancel");
        } else if (newsType == NOTIFY_NEWS) {
            intent.putExtra("from", "notify_message_all_cancel");
        } else if (newsType == REWARD_NEWS) {
            intent.putExtra("from", "reward_message_all_cancel");
        }
        Context context = RenrenApplication.getContext();
        context.sendBroadcast(intent);
    }

    public void clearNewsByNewsId(NewsItem item, boolean isDelete) {
        // The server call goes first, but the DAO work runs on its own thread, so neither waits
        // for the other.
        readNewsById(item, isDelete);
        clearFromDAOByNewsId(item, isDelete);
    }

    /** 悬赏消息全部已读 */
    public void clearRewardUnread() {
        readAllRewardNews();
    }

    /** 某类消息已读: 清掉该类的气泡 */
    public void updateReadState(int newsType) {
        clearNewsBubbles(newsType);
    }

    /** 离开消息页: 所有消息标为已读 */
    public void onNewsPageClosed() {
        readAllNews();
    }

    public void updateNewsState(long newsId, boolean read) {
        // Only the id is set, so clearFromDAOByNewsId picks the table from the type a new NewsItem
        // has.
        NewsItem item = new NewsItem();
        item.id = newsId;
        setRead(item, read);
    }

    public void clearAllNews() {
        clearAll();
    }

    /** 取消已显示的消息类系统通知 */
    public void clearNotifications() {
        NotificationManager nm = (NotificationManager) RenrenApplication.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Both id lists are cancelled and then emptied, so a later call does not cancel the same
        // ids again.
        for (int i = 0; i < NewsConstant.newsNotificationList.size(); i++) {
            nm.cancel(NewsConstant.newsNotificationList.get(i));
        }
        NewsConstant.newsNotificationList.removeAllElements();
        for (int i = 0; i < NewsConstant.notificationIds.size(); i++) {
            nm.cancel(NewsConstant.notificationIds.get(i));
        }
        NewsConstant.notificationIds.removeAllElements();
    }

    /** 删除一条消息(服务端和本地) */
    public void deleteNews(long newsId, int type) {
        // The type is set so clearFromDAOByNewsId can choose between the notify, reward and common
        // news tables.
        NewsItem item = new NewsItem();
        item.id = newsId;
        item.type = type;
        clearNewsByNewsId(item, true);
    }

    /** 标记已读(同时告诉服务端), 或在本地恢复为未读 */
    public void setRead(final NewsItem item, boolean read) {
        // Marking read reaches both the server and the matching table; marking unread changes only
        // NewsDAO, whatever the type, and tells the server nothing.
        if (read) {
            clearNewsByNewsId(item, false);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ((NewsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS))
                            .setUnreadByNewsId(RenrenApplication.getContext(), item.id);
                } catch (NotFoundDAOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // 根据sourceId标记已读
    public void clearNewsBySourceId(long sourceId ,int type) {
        readNewsBySourceId(sourceId,type);
        clearFromDAOBySourceId(sourceId,type);
    }

    /**
     * 遍历所有未读普通消息，取出ids，调用ServiceProvider标记已读
     */
    public void readAllCommonNews() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Vector<NewsItem> vector = null;
                try {
                    // The unread items are read before readAllNews marks them, so their ids are
                    // still available for the server call.
                    vector = ((NewsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS))
                            .getUnReadNews(RenrenApplication.getContext());
                    ((NewsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS))
                            .readAllNews(RenrenApplication.getContext());
                } catch (NotFoundDAOException e) {
                    // If the DAO is not found, vector stays null and no server call is made.
                    e.printStackTrace();
                }
                String ids = getNewsIds(vector);
                if (!TextUtils.isEmpty(ids)) {
                    ServiceProvider.markNewsReadByIds(null, ids);
                }
            }

        }).start();

    }

    /**
     * 标记所有消息在本地已读，适用于点击全部已读
     */
    public void readAllNews() {
        // Each call starts its own thread, so the two run concurrently; reward news is left to
        // readAllRewardNews.
        readAllCommonNews();
        readAllNotifyNews();
    }

    /**
     * 遍历所有未读通知消息，取出ids，调用ServiceProvider标记已读
     */
    public void readAllNotifyNews() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Vector<NewsItem> vector = null;
                try {
                    vector = ((NotifyDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NOTIFY_NEWS))
                            .queryLatestNews(RenrenApplication.getContext());
                    ((NotifyDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NOTIFY_NEWS))
                            .clearLatestFlags(RenrenApplication.getContext());
                } catch (NotFoundDAOException e) {
                    e.printStackTrace();
                }
                String ids = getNewsIds(vector);
                if (!TextUtils.isEmpty(ids)) {
                    ServiceProvider.markNewsReadByIds(null, ids);
                }
            }

        }).start();

    }

    public void readAllRewardNews() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Vector<NewsItem> vector = null;
                try {
                    // Items carrying the latest flag are collected before clearAllLatestFlags, so
                    // their ids can still be sent.
                    vector = ((RewardDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.REWARD_NEWS)).getLatestNews(RenrenApplication.getContext(), null);
                    ((RewardDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.REWARD_NEWS)).clearAllLatestFlags(RenrenApplication.getContext());
                } catch (NotFoundDAOException e) {
                    e.printStackTrace();
                }
                String ids = getNewsIds(vector);
                if (!TextUtils.isEmpty(ids)) {
                    ServiceProvider.markNewsReadByIds(null, ids);
                }
            }

        }).start();
    }

    /**
     * 删除所有普通新鲜事
     */
    public void removeAllCommonNews() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Vector<NewsItem> vector = null;
                try {
                    vector = ((NewsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS))
                            .getNews(RenrenApplication.getContext());
                    ((NewsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS))
                            .clearAll(RenrenApplication.getContext());
                } catch (NotFoundDAOException e) {
                    e.printStackTrace();
                }
                String ids = getNewsIds(vector);
                if (!TextUtils.isEmpty(ids)) {
                    ServiceProvider.removeNewsByIds(null, ids);
                }
            }

        }).start();
    }

    /**
     * 清空所有消息, 包括悬赏消息
     */
    public void clearAll() {
        // Every removal here runs on its own thread, so common, notify, greet and reward deletions
        // proceed in no fixed order.
        removeAllNews();
        removeAllRewardNews();
    }

    /**
     * 除悬赏消息外
     */
    public void removeAllNews() {
        // 删除普通新鲜事
        removeAllCommonNews();
        // 删除通知消息
        new Thread(new Runnable() {

            @Override
            public void run() {
                Vector<NewsItem> vector = null;
                try {

                    // All notify rows are queried before clearNews empties the table, so their ids
                    // can be removed on the server.
                    vector = ((NotifyDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NOTIFY_NEWS))
                            .queryAllNews(RenrenApplication.getContext());
                    ((NotifyDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NOTIFY_NEWS))
                            .clearNews(RenrenApplication.getContext());

                } catch (NotFoundDAOException e) {
                    e.printStackTrace();
                }
                String ids = getNewsIds(vector);
                if (!TextUtils.isEmpty(ids)) {
                    ServiceProvider.removeNewsByIds(null, ids);
                }
            }

        }).start();
        // 删除生日中控
        NewsBirthdayHelper.getInstance().deleteAllNewsBirthday();
        // 删除招呼未删掉的新鲜事
        deleteGreetNews();


    }

    /**
     * 删除所有悬赏消息
     */
    public void removeAllRewardNews() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Vector<NewsItem> vector = null;
                try {
                    vector = ((RewardDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.REWARD_NEWS)).getAllNews(RenrenApplication.getContext());
                    ((RewardDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.REWARD_NEWS)).clearAll(RenrenApplication.getContext());
                } catch (NotFoundDAOException e) {
                    e.printStackTrace();
                }
                String ids = getNewsIds(vector);
                if (!TextUtils.isEmpty(ids)) {
                    ServiceProvider.removeNewsByIds(null, ids);
                }
            }

        }).start();
    }

    /**
     * 招呼新鲜事的删除特例处理
     */
    private void deleteGreetNews() {
        // 将招呼新鲜事条目置为0
        SettingManager.getInstance().setGreetNewsCount(0);
        // The greet count is reset on the calling thread before the background deletion starts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    GreetDAO greetNewsDao = (GreetDAO) DAOFactory.getInstance()
                            .getDAO(DAOFactory.DAOTYPE.GREET);
                    // Ids are taken before clearGreets so the server can be told which greetings
                    // were removed.
                    String ids = greetNewsDao.getLatestGreetIds(RenrenApplication.getContext());
                    greetNewsDao.clearGreets(RenrenApplication.getContext());
                    if (!TextUtils.isEmpty(ids)) {
                        ServiceProvider.removeNewsByIds(null, ids);
                    }
                } catch (NotFoundDAOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 根据新鲜事id在本地删除或标记已读
     */
    private void clearFromDAOByNewsId(final NewsItem item, boolean isDelete) {
        // The type picks the table: notify types first, then reward types, else common news; a
        // delete removes the row, otherwise notify and reward rows lose their latest flag and
        // common rows are marked read.
        if (isDelete) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (NewsConstant.isNotifyType(item.type)) {
                            NotifyDAO dao = (NotifyDAO) DAOFactory.getInstance().getDAO(
                                    DAOFactory.DAOTYPE.NOTIFY_NEWS);
                            dao.deleteNewsById(RenrenApplication.getContext(),
                                    Long.toString(item.id));

                        } else if (NewsConstant.isRewardType(item.type)) {
                            RewardDAO dao = (RewardDAO) DAOFactory.getInstance().getDAO(
                                    DAOFactory.DAOTYPE.REWARD_NEWS);
                            dao.deleteByIds(RenrenApplication.getContext(),
                                    Long.toString(item.id));
                        } else {
                            NewsDAO dao = (NewsDAO) DAOFactory.getInstance().getDAO(
                                    DAOFactory.DAOTYPE.NEWS);
                            dao.deleteNewsById(RenrenApplication.getContext(),
                                    Long.toString(item.id));
                        }
                    } catch (Exception e) {
                        // Any failure, including a missing DAO, is only printed; the server call
                        // already made is not undone.
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (NewsConstant.isNotifyType(item.type)) {
                            NotifyDAO dao = (NotifyDAO) DAOFactory.getInstance().getDAO(
                                    DAOFactory.DAOTYPE.NOTIFY_NEWS);
                            dao.clearLatestFlagById(RenrenApplication.getContext(),
                                    item.id);
                        } else if (NewsConstant.isRewardType(item.type)) {
                            RewardDAO dao = (RewardDAO) DAOFactory.getInstance().getDAO(
                                    DAOFactory.DAOTYPE.REWARD_NEWS);
                            dao.clearLatestFlagById(RenrenApplication.getContext(),
                                    item.id);
                        } else {
                            NewsDAO dao = (NewsDAO) DAOFactory.getInstance().getDAO(
                                    DAOFactory.DAOTYPE.NEWS);
                            dao.setHasReadByNewsId(RenrenApplication.getContext(), item.id);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

    }

    /**
     * Always updates NewsDAO, whatever the type; notify and reward tables are not touched by
     * source.
     */
    private void clearFromDAOBySourceId(final long sourceId ,final int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    NewsDAO dao = (NewsDAO) DAOFactory.getInstance().getDAO(
                            DAOFactory.DAOTYPE.NEWS);
                    dao.setHasReadBySourceId(RenrenApplication.getContext(), sourceId, type);
                } catch (NotFoundDAOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /** 消息页的未读数清零 */
    public void resetUnreadCount() {
        // Resets both the persisted count and the in-memory Variables.newsUnread so they agree.
        SettingManager.getInstance().setNewsUnreadCount(0);
        Variables.newsUnread = 0;
    }

    /** 记下通知类消息的未读数 */
    public void setUnreadNotifyCount(int count) {
        SettingManager.getInstance().setNotifyNewsCount(count);
    }

    /** 离开消息页: 放掉对点开过的、推送来的消息的引用 */
    public void release() {
        nowClickedNewsItem = null;
        pushNewsItem = null;
    }

    /** 给这条消息的发送者回一个招呼 */
    public void sendGreet(String userId, int type) {
        // An empty id sends nothing; a non-numeric id makes Long.parseLong throw
        // NumberFormatException.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        String content = RenrenApplication.getContext().getString(R.string.news_greet_content);
        // Passing a null item means a successful reply deletes nothing.
        ServiceProvider.sendGreet(Long.parseLong(userId), content, new RequestResultResponse(null), false);
    }

    /** 好友请求类消息: 接受(accept 为 true)或忽略, 成功后这条消息从服务端和本地删掉 */
    public void handleRequest(NewsItem item, boolean accept) {
        if (item == null || TextUtils.isEmpty(item.userId)) {
            return;
        }
        // A non-numeric userId makes Long.parseLong throw before any request is sent.
        long uid = Long.parseLong(item.userId);
        RequestResultResponse response = new RequestResultResponse(item);
        if (accept) {
            ServiceProvider.requestWithId(uid, response, false);
        } else {
            ServiceProvider.requestIgnore(uid, response, false);
        }
    }

    /** 应答成功时删掉对应的消息(有的话) */
    private static class RequestResultResponse implements INetResponse {
        private final NewsItem item;

        RequestResultResponse(NewsItem item) {
            this.item = item;
        }

        @Override
        public void response(INetRequest request, JsonValue value, Throwable error) {
            // Only a JsonObject reply that Methods.noError accepts deletes the item; errors and
            // failed requests leave it in place.
            if (value instanceof JsonObject && Methods.noError(request, (JsonObject) value)) {
                if (item != null) {
                    getInstance().clearNewsByNewsId(item, true);
                }
            }
        }
    }
}
