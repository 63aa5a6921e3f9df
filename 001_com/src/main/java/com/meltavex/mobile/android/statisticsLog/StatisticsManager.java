/*
 * Collects statistics items in memory, saves ordinary ones in batches to a database table through
 * StatisticsDAO, and uploads them to the server as JSON arrays. addItem routes each item. A few
 * identifiers go to an in-memory priority list that uploadPendingItems sends. The rest go to
 * pendingItems, which is saved every 10 items and starts uploadFromDatabase once the table holds
 * more than 99 records. Both upload loops run on threads that addItem starts, share the static
 * uploading flag (set before each send and cleared by each callback), and poll every 2 seconds
 * while it is set. The log and record helpers build items through StatisticsLog or
 * StatisticsItem.Builder and call send on them, while the voip helpers call addItem directly.
 */
package com.meltavex.mobile.android.statisticsLog;

import android.util.Log;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * All state is static; addItem, clearCachedItems and buildCachedJson lock on the class, and
 * uploadPendingItems takes the same class lock whenever it copies or removes priority items.
 */
public class StatisticsManager {
    // 数据库表中超过这个数量的日志就会开始上传
    public static final int UPLOAD_THRESHOLD = 99;
    // 每个日志数组，超过这个大小就向数据库表中记录一次日志
    public static final int BATCH_SIZE = 10;
    // 最多从数据库中读取这么多日志记录，也就是一次在后台线程中向服务器发送的日志最多只有这么多
    public static final int QUERY_LIMIT = 10;
    // 限定数据库上能保存的最大的日志记录
    public static final int MAX_CACHED_ITEMS = 1000;

    /**
     * Ordinary items not yet written to the table. They are written in one save call when the list
     * reaches BATCH_SIZE, and they stay here for the next attempt if the DAO cannot be obtained.
     */
    private static ArrayList<StatisticsItem> pendingItems = new ArrayList<StatisticsItem>();
    /**
     * The batch currently being uploaded from the table. buildCachedJson fills it with up to
     * QUERY_LIMIT popped records, and only clearCachedItems empties it after a successful
     * response, so a batch whose upload failed is serialized and sent again unchanged.
     */
    private static ArrayList<StatisticsItem> cachedItems = new ArrayList<StatisticsItem>();
    /**
     * Items that bypass the table and are uploaded straight from memory by uploadPendingItems; an
     * entry leaves this list only when a response with result 1 confirms the send that carried it.
     */
    private static ArrayList<StatisticsItem> priorityItems= new ArrayList<StatisticsItem>();

    public static synchronized void addItem(final StatisticsItem statisticsItem) {
            // The identifier is compared with equals, so it must be non-null. Items with
            // ADD_FRIEND, REGISTER, PUSH or CAM_EVENT are queued for direct upload and never reach
            // the table or the size checks below.
            if(statisticsItem.getIdentifier().equals(IdentifierType.ADD_FRIEND) 
            || statisticsItem.getIdentifier().equals(IdentifierType.REGISTER) 
            || statisticsItem.getIdentifier().equals(IdentifierType.PUSH) 
            || statisticsItem.getIdentifier().equals(IdentifierType.CAM_EVENT)) {
            priorityItems.add(statisticsItem);
            // The first upload starts with the eleventh queued item, and each further item added
            // while the list still holds more than 10 starts yet another thread running
            // uploadPendingItems.
            if(priorityItems.size() > BATCH_SIZE){
                        new Thread(new Runnable() {
                        public void run() {
                            uploadPendingItems();
                        }
                        }).start();
                    }
            return;
        }else if(statisticsItem.getIdentifier().equals(IdentifierType.RECALL_PUSH)) {
            // RECALL_PUSH items start an upload thread at once, whatever the size of the priority
            // list.
            priorityItems.add(statisticsItem);
            new Thread(new Runnable() {
                public void run() {
                            uploadPendingItems();
                        }
                     }).start();
            return;
        }
        // too many stored records: pop 200 of them and drop this item
        if (getTableLength() > MAX_CACHED_ITEMS) {
            try {
                StatisticsDAO statisticsDAO = (StatisticsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.STATISTICS);
                // The list returned by pop is not used here, so nothing in this branch uploads the
                // records it takes from the table.
                statisticsDAO.pop(200, RenrenApplication.getContext());
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
            return;
        }
        
        // Only non-priority items reach this point, and only while the pending-row count is at
        // most MAX_CACHED_ITEMS (1000).
        pendingItems.add(statisticsItem);
        // With BATCH_SIZE 10, the tenth item triggers the save; the table count check that can
        // start an upload runs only on these flush calls, not on every add.
        if (pendingItems.size() >= BATCH_SIZE) {
            try {
                StatisticsDAO statisticsDAO = (StatisticsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.STATISTICS);
                statisticsDAO.save(pendingItems, RenrenApplication.getContext());
                // The list is cleared only after save returns. If the DAO lookup throws, the list
                // keeps its items, and every later add past the threshold tries to save the whole
                // list again.
                pendingItems.clear();
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
            // getTableLength is read again after the save. For example, if the count rises from 95
            // to 105 after a flush of 10, 105 exceeds 99, and a new uploadFromDatabase thread
            // starts when the network is available; each qualifying flush starts another thread.
            if (getTableLength() > UPLOAD_THRESHOLD && Methods.isNetworkAvailable(RenrenApplication.getContext())) {
                new Thread(new Runnable() {
                    public void run() {
                        uploadFromDatabase();
                    }
                }).start();
            }
        }
    }

    /**
     * The upload callback calls this after a result of 1, so the next buildCachedJson pops a fresh
     * batch instead of resending the confirmed one.
     */
    public static synchronized void clearCachedItems() {
        cachedItems.clear();
    }

    private static String escapeJson(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
    
    /**
     * Records one PHOTOGRAPHER_PLAN entry with up_id as extra1 and plan_id as extra2.
     */
    public static void logPhotographerPlan(String up_id,String plan_id) {
        StatisticsLog.PHOTOGRAPHER_PLAN
                .log()
                .setExtra1(up_id)
                .setExtra2(plan_id)
                .send();
    }
 public static void logFeedToDetail(String id){
        
        // The id is passed through as extra1; no other fields are set here.
        StatisticsLog.FEED_TO_DETAIL
        .log()
        .setExtra1(id)
        .send();
        
    }
    /**
     * Returns the DAO's count of pending rows, or 0 when the DAO cannot be obtained. With 0,
     * addItem neither trims the table nor starts uploadFromDatabase.
     */
    public static int getTableLength() {
        StatisticsDAO statisticsDAO = null;
        try {
            statisticsDAO = (StatisticsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.STATISTICS);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }

        int result = 0;
        if (statisticsDAO != null) {
            result = statisticsDAO.countPending(RenrenApplication.getContext());
        }

        Log.v("Statistics", "Table Length is " + result);

        return result;
    }


    /**
     * build json for upload
     */
    public static synchronized String buildCachedJson() {
        // Both branches write the same format and differ only in where the items come from. An
        // empty cachedItems means the previous batch was confirmed, so up to QUERY_LIMIT (10)
        // records are popped from the table; otherwise the unconfirmed batch is serialized again
        // without touching the table.
        StringBuffer json = new StringBuffer();
        json.append('[');
        if (cachedItems.isEmpty()) {
            try {
                StatisticsDAO statisticsDAO = (StatisticsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.STATISTICS);
                // The popped list replaces cachedItems and becomes the batch that the success
                // callback later empties through clearCachedItems.
                cachedItems = statisticsDAO.pop(QUERY_LIMIT, RenrenApplication.getContext());
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }

            // For each item, time 1000, identifier "push", sample 1, value 0 and extra1 "a" give
            // {"time":1000,"identifier":"push","sample":1,"value":0,"extra1":"a"}. Null extras and
            // a null expand are left out. Quotes, backslashes and control characters in the
            // extras and expand are escaped.
            for (StatisticsItem item : cachedItems) {
                StringBuffer itemJson = new StringBuffer();

                // 生成一条日志
                itemJson.append('{');

                itemJson.append('"');
                itemJson.append("time");
                itemJson.append('"');
                itemJson.append(':');
                // time, sample and value are written as bare numbers, and the identifier is
                // written without escaping; only the five extras and expand go through escapeJson.
                itemJson.append(item.getTime());
                itemJson.append(',');

                itemJson.append('"');
                itemJson.append("identifier");
                itemJson.append('"');
                itemJson.append(':');
                itemJson.append('"');
                itemJson.append(item.getIdentifier());
                itemJson.append('"');
                itemJson.append(',');

                itemJson.append('"');
                itemJson.append("sample");
                itemJson.append('"');
                itemJson.append(':');
                itemJson.append(item.getSample());
                itemJson.append(',');

                itemJson.append('"');
                itemJson.append("value");
                itemJson.append('"');
                itemJson.append(':');
                itemJson.append(item.getValue());
                itemJson.append(',');

                // Each optional field is written only when non-null and carries its own trailing
                // comma, so the set of keys varies from item to item.
                if(item.getExtra1() != null){
                    itemJson.append('"');
                    itemJson.append("extra1");
                    itemJson.append('"');
                    itemJson.append(':');
                    itemJson.append('"');
                    itemJson.append(escapeJson(item.getExtra1()));
                    itemJson.append('"');
                    itemJson.append(',');
                }

                if(item.getExtra2() != null){
                    itemJson.append('"');
                    itemJson.append("extra2");
                    itemJson.append('"');
                    itemJson.append(':');
                    itemJson.append('"');
                    itemJson.append(escapeJson(item.getExtra2()));
                    itemJson.append('"');
                    itemJson.append(',');
                }

                if(item.getExtra3() != null){
                    itemJson.append('"');
                    itemJson.append("extra3");
                    itemJson.append('"');
                    itemJson.append(':');
                    itemJson.append('"');
                    itemJson.append(escapeJson(item.getExtra3()));
                    itemJson.append('"');
                    itemJson.append(',');
                }

                if(item.getExtra4() != null){
                    itemJson.append('"');
                    itemJson.append("extra4");
                    itemJson.append('"');
                    itemJson.append(':');
                    itemJson.append('"');
                    itemJson.append(escapeJson(item.getExtra4()));
                    itemJson.append('"');
                    itemJson.append(',');
                }

                if(item.getExtra5() != null){
                    itemJson.append('"');
                    itemJson.append("extra5");
                    itemJson.append('"');
                    itemJson.append(':');
                    itemJson.append('"');
                    itemJson.append(escapeJson(item.getExtra5()));
                    itemJson.append('"');
                    itemJson.append(',');
                }

                if(item.getExpand() != null){
                    itemJson.append('"');
                    itemJson.append("expand");
                    itemJson.append('"');
                    itemJson.append(':');
                    itemJson.append('"');
                    itemJson.append(escapeJson(item.getExpand()));
                    itemJson.append('"');
                    itemJson.append(',');
                }

                // 去掉这一条日志最后面的 ,
                itemJson.deleteCharAt(itemJson.length() - 1);
                // The deleteCharAt just above always has a comma to remove, because the four
                // mandatory fields each end with one; it drops the comma after whichever field was
                // written last.
                itemJson.append('}');

                // 把这一条日志，添加到 json 构造中
                json.append(itemJson).append(',');
            }

            // 去掉 ] 前面的 ,
            json.deleteCharAt(json.length() - 1);
            // The deleteCharAt before this drops the comma after the last item, so three items
            // give [{...},{...},{...}].
            json.append(']');
        } else {
            // Resend path: the same serialization as above, applied to the batch kept from an
            // upload whose response did not confirm it.
            for (StatisticsItem item : cachedItems) {
                StringBuffer itemJson = new StringBuffer();

                // 生成一条日志
                itemJson.append('{');

                itemJson.append('"');
                itemJson.append("time");
                itemJson.append('"');
                itemJson.append(':');
                itemJson.append(item.getTime());
                itemJson.append(',');

                itemJson.append('"');
                itemJson.append("identifier");
                itemJson.append('"');
                itemJson.append(':');
                itemJson.append('"');
                itemJson.append(item.getIdentifier());
                itemJson.append('"');
                itemJson.append(',');

                itemJson.append('"');
                itemJson.append("sample");
                itemJson.append('"');
                itemJson.append(':');
                itemJson.append(item.getSample());
                itemJson.append(',');

                itemJson.append('"');
                itemJson.append("value");
                itemJson.append('"');
                itemJson.append(':');
                itemJson.append(item.getValue());
                itemJson.append(',');

                if(item.getExtra1() != null){
                    itemJson.append('"');
                    itemJson.append("extra1");
                    itemJson.append('"');
                    itemJson.append(':');
                    itemJson.append('"');
                    itemJson.append(escapeJson(item.getExtra1()));
                    itemJson.append('"');
                    itemJson.append(',');
                }

                if(item.getExtra2() != null){
                    itemJson.append('"');
                    itemJson.append("extra2");
                    itemJson.append('"');
                    itemJson.append(':');
                    itemJson.append('"');
                    itemJson.append(escapeJson(item.getExtra2()));
                    itemJson.append('"');
                    itemJson.append(',');
                }

                if(item.getExtra3() != null){
                    itemJson.append('"');
                    itemJson.append("extra3");
                    itemJson.append('"');
                    itemJson.append(':');
                    itemJson.append('"');
                    itemJson.append(escapeJson(item.getExtra3()));
                    itemJson.append('"');
                    itemJson.append(',');
                }

                if(item.getExtra4() != null){
                    itemJson.append('"');
                    itemJson.append("extra4");
                    itemJson.append('"');
                    itemJson.append(':');
                    itemJson.append('"');
                    itemJson.append(escapeJson(item.getExtra4()));
                    itemJson.append('"');
                    itemJson.append(',');
                }

                if(item.getExtra5() != null){
                    itemJson.append('"');
                    itemJson.append("extra5");
                    itemJson.append('"');
                    itemJson.append(':');
                    itemJson.append('"');
                    itemJson.append(escapeJson(item.getExtra5()));
                    itemJson.append('"');
                    itemJson.append(',');
                }

                if(item.getExpand() != null){
                    itemJson.append('"');
                    itemJson.append("expand");
                    itemJson.append('"');
                    itemJson.append(':');
                    itemJson.append('"');
                    itemJson.append(escapeJson(item.getExpand()));
                    itemJson.append('"');
                    itemJson.append(',');
                }

                // 去掉这一条日志最后面的 ,
                itemJson.deleteCharAt(itemJson.length() - 1);
                itemJson.append('}');

                // 把这一条日志，添加到 json 构造中
                json.append(itemJson).append(',');
            }

            // 去掉 ] 前面的 ,
            json.deleteCharAt(json.length() - 1);
            json.append(']');

        }

        return json.toString();
    }

    /**
     * build json for upload
     * 构造json
     */
    public static String toJson(ArrayList<StatisticsItem> array) {
        // Serializes the given list in the same per-item format as buildCachedJson, without
        // reading or changing cachedItems or the table. uploadPendingItems passes it a private
        // snapshot, so the priority list can keep changing while the string is built.
        StringBuffer json = new StringBuffer();
        json.append('[');

        for (StatisticsItem item : array) {
            StringBuffer itemJson = new StringBuffer();

            // 生成一条日志
            itemJson.append('{');

                itemJson.append('"');
                itemJson.append("time");
                itemJson.append('"');
                itemJson.append(':');
                itemJson.append(item.getTime());
                itemJson.append(',');

                itemJson.append('"');
                itemJson.append("identifier");
                itemJson.append('"');
                itemJson.append(':');
                itemJson.append('"');
                itemJson.append(item.getIdentifier());
                itemJson.append('"');
                itemJson.append(',');

                itemJson.append('"');
                itemJson.append("sample");
                itemJson.append('"');
                itemJson.append(':');
                itemJson.append(item.getSample());
                itemJson.append(',');

            itemJson.append('"');
            itemJson.append("value");
            itemJson.append('"');
            itemJson.append(':');
            itemJson.append(item.getValue());
            itemJson.append(',');

            if(item.getExtra1() != null){
                itemJson.append('"');
                itemJson.append("extra1");
                itemJson.append('"');
                itemJson.append(':');
                itemJson.append('"');
                itemJson.append(escapeJson(item.getExtra1()));
                itemJson.append('"');
                itemJson.append(',');
            }

            if(item.getExtra2() != null){
                itemJson.append('"');
                itemJson.append("extra2");
                itemJson.append('"');
                itemJson.append(':');
                itemJson.append('"');
                itemJson.append(escapeJson(item.getExtra2()));
                itemJson.append('"');
                itemJson.append(',');
            }

            if(item.getExtra3() != null){
                itemJson.append('"');
                itemJson.append("extra3");
                itemJson.append('"');
                itemJson.append(':');
                itemJson.append('"');
                itemJson.append(escapeJson(item.getExtra3()));
                itemJson.append('"');
                itemJson.append(',');
            }

            if(item.getExtra4() != null){
                itemJson.append('"');
                itemJson.append("extra4");
                itemJson.append('"');
                itemJson.append(':');
                itemJson.append('"');
                itemJson.append(escapeJson(item.getExtra4()));
                itemJson.append('"');
                itemJson.append(',');
            }

            if(item.getExtra5() != null){
                itemJson.append('"');
                itemJson.append("extra5");
                itemJson.append('"');
                itemJson.append(':');
                itemJson.append('"');
                itemJson.append(escapeJson(item.getExtra5()));
                itemJson.append('"');
                itemJson.append(',');
            }

            if(item.getExpand() != null){
                itemJson.append('"');
                itemJson.append("expand");
                itemJson.append('"');
                itemJson.append(':');
                itemJson.append('"');
                itemJson.append(escapeJson(item.getExpand()));
                itemJson.append('"');
                itemJson.append(',');
            }

            // 去掉这一条日志最后面的 ,
            itemJson.deleteCharAt(itemJson.length() - 1);
            itemJson.append('}');

            // 把这一条日志，添加到 json 构造中
            json.append(itemJson).append(',');
        }

        // 去掉 ] 前面的 ,
        json.deleteCharAt(json.length() - 1);
        json.append(']');

        return json.toString();
    }

    /**
     * Returns wall-clock milliseconds since the epoch as a boxed Long; this class uses it as the
     * time of every item it builds itself.
     */
    public static Long getCurrentTime() {
        Long time = System.currentTimeMillis();

        Log.v("Statistics", "System Time is " + time);

        return time;
    }

    /**
     * 将 voip 接收日志加入到新日志的记录中
     *
     * @param extra1 第一个备用参数
     */
    @Deprecated
    public static void insertVoipReceiveLog(
            String extra1) {
        // This goes through addItem directly, and since VOIP_RECEIVE is not a priority identifier,
        // the item follows the ordinary pending-list and table path.
        Long time = getCurrentTime();
        StatisticsItem item = new StatisticsItem.Builder(time, IdentifierType.VOIP_RECEIVE).setExtra1(
                extra1).build();

        StatisticsManager.addItem(item);
    }

    /**
     * 将 voip 发送日志加入到新日志的记录中
     *
     * @param extra1 第一个备用参数
     */
    @Deprecated
    public static void insertVoipSendLog(
            String extra1) {
        // Same path as insertVoipReceiveLog, with identifier VOIP_SEND.
        Long time = getCurrentTime();
        StatisticsItem item = new StatisticsItem.Builder(time, IdentifierType.VOIP_SEND).setExtra1(
                extra1).build();

        StatisticsManager.addItem(item);
    }

    /**
     * type, result and photoId go to extra1, extra2 and extra5; extra3 and extra4 are left unset.
     */
    public static void logShortVideo(String type,String result,String photoId){
        StatisticsLog.SHORT_VIDEO
        .log()
        .setExtra1(type)
        .setExtra2(result)
        .setExtra5(photoId)
        .send();
    }

    /**
     * The value is passed as extra1 of a DIY_PAGE entry.
     */
    public static void logDiyPage(String value) {
        StatisticsLog.DIY_PAGE.log().setExtra1(value).send();
    }

    /**
     * The caller supplies sample instead of the default, and t, w and r fill extra1 to extra3 in
     * that order.
     */
    public static void logDelete(int sample,String t,String w,String r){
        StatisticsLog.DELETE
        .log()
        .setSample(sample)
        .setExtra1(t)
        .setExtra2(w)
        .setExtra3(r)
        .send();
    }

    /**
     * The value is passed as extra1 of a PHOTO_PUB entry.
     */
    public static void logPhotoPub(String value){
        StatisticsLog.PHOTO_PUB
        .log()
        .setExtra1(value)
        .send();
    }

    /**
     * uid, keyword and pos fill extra1 to extra3, and id goes to expand rather than extra4.
     */
    public static void logSearchClick(String uid, String keyword, String pos, String
            id){
        StatisticsLog.SEARCH_CLICK
                .log()
                .setExtra1(uid)
                .setExtra2(keyword)
                .setExtra3(pos)
                .setExpand(id)
                .send();
    }

    /**
     * tabnum is recorded as the sample, followed by position, PUL and result in extra1 to extra3.
     */
    public static void logShare(int tabnum, String positon, String PUL, String
            result){
        StatisticsLog.SHARE
                .log()
                .setSample(tabnum)
                .setExtra1(positon)
                .setExtra2(PUL)
                .setExtra3(result)
                .send();
    }

    /**
     * FV is passed as extra1 of a SQUARE entry.
     */
    public static void logSquare(String FV){
        StatisticsLog.SQUARE
                .log()
                .setExtra1(FV)
                .send();
    }

    /**
     * Returns false when the DAO cannot be obtained, so callers see a missing DAO as a table that
     * still holds records.
     */
    public static boolean isDatabaseEmpty() {
        StatisticsDAO statisticsDAO = null;
        try {
            statisticsDAO = (StatisticsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.STATISTICS);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }

        if (statisticsDAO != null) {
            return statisticsDAO.isEmpty(RenrenApplication.getContext());
        } else {
            return false;
        }
    }

    /**
     * Shared by both upload loops: set just before a request is sent and cleared by that request's
     * callback, so an outstanding request from either loop makes both loops sleep.
     */
    public static boolean uploading = false;
    /**
     * 把日志以 Json 的格式发送给服务器
     * 如果返回结果成功，则清空缓存的日志
     */
    public static void uploadFromDatabase() {
        // Drains the table batch by batch. Each pass either sends the next batch or sleeps 2
        // seconds while a request is outstanding, and the loop ends once isDatabaseEmpty reports
        // true.
        Log.v("Statistics", "Start Upload2");
        INetResponse callback = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response, Throwable exception) {
                // The flag is cleared before the result is checked, so any response ends the wait,
                // including a failure or one that is not a JsonObject. Only result 1 clears
                // cachedItems; otherwise the next buildCachedJson resends the same batch.
                uploading = false;
                if (response instanceof JsonObject) {
                    // The number is truncated to int before it is compared with 1.
                    int result = (int) ((JsonObject) response).getNum("result");
                    if (result == 1) {
                        Log.v("Statistics", "Upload Success");
                        clearCachedItems();
                    }
                }
            }
        };
        Log.v("Statistics", "Start Upload3");
        // The condition checks the table, not cachedItems. A batch still waiting for confirmation
        // when the table becomes empty therefore stays in memory, and the next buildCachedJson
        // call sends it.
        while (!isDatabaseEmpty()) {
            if (!uploading) {
                final String record = buildCachedJson();
                // The flag is set after buildCachedJson returns and before the request, so later
                // passes sleep instead of building another batch.
                uploading = true;
                Log.v("Statistics", "Final Upload Data" + record);
                ServiceProvider.uploadStatisticsLog(record, callback, false);
            } else {
                try {
                    Log.v("Statistics", "isUploading..wait 2s");
                    Thread.sleep(2000);
                } catch (InterruptedException iex) {
                    iex.printStackTrace();
                }
            }
        }
    }
    /**立即上传日志
     */
    public static void uploadPendingItems() {
        // Sends a copy of the priority list as one JSON array and repeats until a result of 1
        // removes the sent items; after a failed response the same items are sent again.
        Log.v("Statistics", "Start Upload immediately");
        // This list is reused across sends. It is cleared and refilled with a copy of
        // priorityItems before each request, and the callback reads it to remove exactly what was
        // sent.
        final ArrayList<StatisticsItem> sentItems = new ArrayList<StatisticsItem>();
        INetResponse callback = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response, Throwable exception) {
                if (response instanceof JsonObject) {
                    int result = (int) ((JsonObject) response).getNum("result");
                    if (result == 1) {
                        Log.v("Statistics", "Upload Success");
                        synchronized (StatisticsManager.class) {
                            // removeAll leaves in place any item that addItem queued after the
                            // snapshot was taken, so those items go out with the next send.
                            priorityItems.removeAll(sentItems);
                        }
                    }
                }
                // The flag is cleared after the removal, so when the loop next sees it false,
                // confirmed items are already gone and are not sent twice. After an unconfirmed
                // response the flag still clears, and the same items are copied again.
                uploading = false;
            }
        };
        // The size is read without the class lock; the loop ends only when confirmed responses
        // have emptied the list.
        while (priorityItems.size() > 0) {
            if (!uploading) {
                // The copy is taken under the same lock that addItem holds, so no item can be
                // added while the copy is in progress.
                synchronized (StatisticsManager.class) {
                    sentItems.clear();
                    sentItems.addAll(priorityItems);
                }
                final String record = toJson(sentItems);
                uploading = true;
                Log.v("Statistics", "Final Upload Data" + record);
                ServiceProvider.uploadStatisticsLog(record, callback, false);
                // continue returns to the size check; the next pass finds the flag still set and
                // sleeps until the callback runs.
                continue;
            } else {
                try {
                    Log.v("Statistics", "isUploading..wait 2s");
                    Thread.sleep(2000);
                } catch (InterruptedException iex) {
                    iex.printStackTrace();
                }
            }
        }
    }

    /**
     *可以被上传到服务器的日志种类
     *
     */
    private class IdentifierType {
        /**
         * addItem matches identifiers against these values. ADD_FRIEND, REGISTER, PUSH, CAM_EVENT
         * and RECALL_PUSH take the priority path, and every other identifier goes to the pending
         * list and the table.
         */
        public static final String NEW_LOGIN = "newlogin";
        
        public static final String EXPLORE_TAB_VISIT = "exploretabvisit";
        public static final String MOOD = "mood";
        public static final String EXPLORE_FEED_TO_DETAIL = "explorefeedtodetail";
        
        public static final String CAM_TM = "camtm";

        public static final String DISC_AVATOR = "disc-avator";
        public static final String FRIEND_FEED_CLICK = "friendFeedClick";
        public static final String LOAD_IMAGE = "loadImage";
        public static final String RELATION_BAR = "relationBar";
        public static final String REGISTER = "register";
        public static final String PUSH = "push";
        public static final String ADD_FRIEND = "addFriend";

        public static final String UPLOAD_PICS = "uploadPics";
        public static final String NOTIFY = "notify";
        public static final String HOT_FEED_CLICK = "hotFeedClick";

        public static final String PAGE_DISPATCH = "pageDispatch";
        public static final String REPLY = "reply";
        public static final String TNB = "tnb";
        public static final String SEARCH = "search";

        public static final String NEWS_FEED_RENDER = "newsfeedrender";
        public static final String NEWS_FEED_REFRESH = "newsfeedrefresh";

        public static final String VOIP_RECEIVE = "voip-receive";
        public static final String VOIP_SEND = "voip-send";
        public static final String WORLD_TAB= "worldtab";
        public static final String DELETE= "delete";

        public static final String VIP_HEAD_CLICK="vipheadclick";
        public static final String VIP_COVER_CLICK="vipcoverclick";
        public static final String VIP_ENTRANCE="vipentrance";

        public static final String CLUB_LIST="clublist";
        public static final String CLUB_NEWS="clubnews";
        
        public static final String TAKE_A_LOOK="takealook";
        public static final String CAM_EVENT="camevent";
        
        /**
         * Unlike the other priority identifiers, this one makes addItem start an upload
         * immediately rather than after ten queued items.
         */
        public static final String RECALL_PUSH="recallpush";
        
        public static final String SVIDEO = "svideo";
        public static final String PHOTOGRAPHER = "photographer";
        public static final String SHARE = "share";
        
        public static final String PERSONAL= "personal";
        public static final String PUBLISH_STATUS= "publish_status";
        public static final String PUBLISH_BLOG= "publish_blog";
        public static final String PUBLISH_PHOTO= "publish_photo";

        private static final String FEED_TAB= "feed-tab";
        private static final String FRIEND_LIST= "friend-list";
        private static final String PROF_TAB= "prof-tab";
        public static final String STORE= "store";
        private static final String FEEDB_BLUE= "feedb-blue";
        public static final String MASS_DATE= "mass-date";
        public static final String AT= "at";
        
        public static final String PHOTO_PUB= "photo_pub";
        public static final String PHOTO_SELECT = "photo_select";

        public static final String CAMHEADCLICK = "camheadclick";
        public static final String CAMCHECKFP = "camcheckfp";
        public static final String CAMCLICKTAG = "camclicktag";
        public static final String FEED_TO_DETAIL = "feed_to_detail";
        public static final String OUT_SHARE = "outshare";

        public static final String REMIND_PHOTO_UPLOAD_TIP_SHOW = "remind_photo_upload_tip_show";

        public static final String NEW_PHOTO_ACTION = "newphotoaction";
        public static final String NEW_PHOTO_FILTER = "newphotofilter";
        public static final String APP_INVITE = "appinvite";
        
        public static final String PPNAVIGATE = "ppnavigate";
        public static final String PPACTION ="ppaction";
        

        public static final String SEARCH_CLICK = "search-click";
    }

    // ---- 各页面的点击与事件统计: 记一条本地统计项, 攒够后随批量上传 ----

    /** identifier 为统计类别, extras 依次填入 extra1..extra5, 多出的以逗号连进 expand */
    private static void record(String identifier, int sample, String... extras) {
        // This overload fixes value at 1, so every caller that does not pass a value records 1.
        record(identifier, sample, 1, extras);
    }

    private static void record(String identifier, int sample, int value, String... extras) {
        // Each item is stamped with getCurrentTime when it is recorded, and sample and value are
        // set before any extras.
        StatisticsItem.Builder builder = new StatisticsItem.Builder(getCurrentTime(), identifier, true);
        builder.setSample(sample);
        builder.setValue(value);
        // A null extras array leaves every extra unset. A shorter array fills only the leading
        // fields, so two extras set only extra1 and extra2.
        if (extras != null) {
            if (extras.length > 0) builder.setExtra1(extras[0]);
            if (extras.length > 1) builder.setExtra2(extras[1]);
            if (extras.length > 2) builder.setExtra3(extras[2]);
            if (extras.length > 3) builder.setExtra4(extras[3]);
            if (extras.length > 4) builder.setExtra5(extras[4]);
            // Elements after the fifth are joined into expand. Extras a, b, c, d, e, f, g give
            // extra1 to extra5 = a to e and expand f,g. A null element there is appended as the
            // text null.
            if (extras.length > 5) {
                StringBuilder expand = new StringBuilder();
                for (int i = 5; i < extras.length; i++) {
                    // A comma is added only when expand already holds text, so the joined string
                    // never starts with a comma.
                    if (expand.length() > 0) {
                        expand.append(',');
                    }
                    expand.append(extras[i]);
                }
                builder.setExpand(expand.toString());
            }
        }
        builder.send();
    }

    public static void logAction(String code) {
        // Identifier action with sample 1 and value 1; code becomes extra1.
        record("action", 1, code);
    }

    public static void logAction(int sample, String... extras) {
        record("action", sample, extras);
    }

    /**
     * Called with no arguments, this records an event with every extra unset.
     */
    public static void logEvent(String... extras) {
        record("event", 1, extras);
    }

    public static void logEvent(int sample, String... extras) {
        record("event", sample, extras);
    }

    /**
     * This is the only event overload that lets the caller choose value; the others record 1.
     */
    public static void logEvent(int sample, int value, String... extras) {
        record("event", sample, value, extras);
    }

    /**
     * This produces the same record as logEvent(String) and recordEvent(String): identifier event,
     * sample 1, and code in extra1.
     */
    public static void onEvent(String code) {
        record("event", 1, code);
    }

    public static void recordEvent(String code) {
        record("event", 1, code);
    }

    public static void recordEvent(int sample, String... extras) {
        record("event", sample, extras);
    }

    /**
     * Identifier click with sample 1; logClickEvent records exactly the same.
     */
    public static void logClick(String code) {
        record("click", 1, code);
    }

    /**
     * Same as logClick(String), except that the caller sets the sample.
     */
    public static void logClick(int sample, String code) {
        record("click", sample, code);
    }

    public static void logClickEvent(String code) {
        record("click", 1, code);
    }

    /**
     * insertLog and logPageNode both record identifier page with the caller's sample and the
     * argument as extra1.
     */
    public static void insertLog(int sample, String page) {
        record("page", sample, page);
    }

    public static void logPageNode(int sample, String node) {
        record("page", sample, node);
    }

    /** 注册流程各页的访问 */
    public static void logRegisterPage(int sample, int value, String page) {
        // The caller controls both sample and value, and page becomes extra1.
        record("register", sample, value, page);
    }

    /**
     * source, id and type become extra1, extra2 and extra3 under identifier feed.
     */
    public static void logFeedAction(int sample, String source, String id, String type) {
        record("feed", sample, source, id, type);
    }

    /**
     * Records under FEED_TO_DETAIL's key, with code as extra1.
     */
    public static void logBlogOpen(String code) {
        record(StatisticsLog.FEED_TO_DETAIL.key, 1, code);
    }

    /**
     * source and extra become extra1 and extra2 under identifier cover.
     */
    public static void logCoverSource(String source, String extra) {
        record("cover", 1, source, extra);
    }

    /**
     * code is placed first, so it becomes extra1, while a and b become extra2 and extra3.
     */
    public static void track(String a, String b, String code) {
        record("chat", 1, code, a, b);
    }

    /**
     * Same argument order as track, recorded under SHORT_VIDEO's key.
     */
    public static void reportVideoDownload(String a, String b, String code) {
        record(StatisticsLog.SHORT_VIDEO.key, 1, code, a, b);
    }

    /**
     * Records code as extra1 under PUB_PAGE's key; logPublisherEvent does the same under
     * PUBLISHER_BUTTON_CLICK's key.
     */
    public static void logPublishAction(String code) {
        record(StatisticsLog.PUB_PAGE.key, 1, code);
    }

    public static void logPublisherEvent(String code) {
        record(StatisticsLog.PUBLISHER_BUTTON_CLICK.key, 1, code);
    }

    /**
     * Same field layout as logShare, recorded under SHARE's key: sample first, then position, id
     * and result in extra1 to extra3.
     */
    public static void sendShareStatistics(int sample, String position, String id, String result) {
        record(StatisticsLog.SHARE.key, sample, position, id, result);
    }

    /**
     * Records code as extra1 under DIY_PAGE's key, like logDiyPage.
     */
    public static void sendEmotionUploadStatistics(String code) {
        record(StatisticsLog.DIY_PAGE.key, 1, code);
    }
}
