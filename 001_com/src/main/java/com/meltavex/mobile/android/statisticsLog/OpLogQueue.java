/*
 * Buffers operation-log items in memory, stores them in a SQLite table and uploads them in batches
 * from one low-priority background thread. addLog queues an item and starts the thread if none
 * runs. Every second the thread runs three checks in order: flush the memory queue to the database
 * every 5 seconds, exit after 10 idle minutes with nothing unsent, and post stored rows every 5
 * minutes or once more than 50 wait. Only the main process posts; other processes just store their
 * rows.
 */
package com.meltavex.mobile.android.statisticsLog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.SysUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 操作日志内存队列
 */
public class OpLogQueue {
    /**
     * Volatile for the double-checked test in startDaemon; the thread clears it itself in
     * stopDaemon under the same monitor.
     */
    private volatile DaemonThread daemonThread;
    /**
     * Concurrent because addLog runs on callers' threads while the daemon drains it.
     */
    private final ConcurrentLinkedQueue<OpLogItem> pendingLogs = new ConcurrentLinkedQueue<>();
    private final OpLogSender sender = new OpLogSender();
    private final OpLogDbHelper dbHelper;
    private final boolean isMainProcess;
    private SQLiteQueryBuilder queryBuilder;
    private Map<String, Integer> columnIndexMap;
    /**
     * Rows flushed to the database since the last post; only the daemon thread reads or writes it.
     */
    private int unsentCount = 0;

    private static final class Holder {
        private static final OpLogQueue INSTANCE = new OpLogQueue();
    }

    /**
     * Because stopDaemon nulls the field under this monitor, a later addLog starts a new thread.
     */
    private void startDaemon() {
        if (daemonThread == null) {
            synchronized (this) {
                if (daemonThread == null) {
                    daemonThread = new DaemonThread();
                    daemonThread.start();
                }
            }
        }
    }

    /**
     * Rows are matched by time_stamp, the table's primary key; stamps 100 and 205 give "in
     * (100,205)".
     */
    private void deleteLogs(Collection<OpLogItem> items) {
        String deleteKeys = "";
        for (OpLogItem item : items) {
            if (deleteKeys.length() > 0) {
                deleteKeys += ",";
            }
            deleteKeys += Long.toString(item.timeStamp);
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("delete from oplog_item where time_stamp in (" + deleteKeys + ")");
    }

    static OpLogQueue getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Returns at most limit rows whose uid is 0 or the given uid, or null when none match; uid 0
     * gives "uid in (0)" and uid 42 gives "uid in (0,42)".
     */
    private Collection<OpLogItem> queryLogs(long uid, int limit) {
        if (queryBuilder == null) {
            queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables("oplog_item");
        }
        String uidString = (0L != uid)? "," + uid : "";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cs = queryBuilder.query(db, null, "uid in (" + 0 + uidString + ")", null, null, null, null, Integer.toString(limit));
        Collection<OpLogItem> result = null;
        if (cs != null && cs.getCount() > 0) {
            // Column indexes are looked up once and reused, which holds because createTables fixes
            // the schema.
            if (columnIndexMap == null) {
                columnIndexMap = new HashMap<>(8);
                columnIndexMap.put("time_stamp", cs.getColumnIndexOrThrow("time_stamp"));
                columnIndexMap.put("uid", cs.getColumnIndexOrThrow("uid"));
                columnIndexMap.put("opkey", cs.getColumnIndexOrThrow("opkey"));
                columnIndexMap.put("lparam", cs.getColumnIndexOrThrow("lparam"));
                columnIndexMap.put("rparam", cs.getColumnIndexOrThrow("rparam"));
                columnIndexMap.put("extra", cs.getColumnIndexOrThrow("extra"));
            }
            result = new ArrayList<>(cs.getCount());
            while (cs.moveToNext()) {
                result.add(readLog(cs));
            }
        }
        cs.close();
        return result;
    }

    private ContentValues toContentValues(OpLogItem item) {
        ContentValues result = new ContentValues();
        result.put("time_stamp", item.timeStamp);
        result.put("uid", item.uid);
        result.put("opkey", item.opKey);
        result.put("lparam", item.lParam);
        result.put("rparam", item.rParam);
        result.put("extra", item.extra);
        return result;
    }

    /**
     * Drains all queued items into the database and adds their count to unsentCount; an empty
     * queue allocates and writes nothing.
     */
    private void flushPending() {
        Collection<OpLogItem> newItems = null;
        OpLogItem item;
        while ((item = pendingLogs.poll()) != null) {
            if (newItems == null) {
                newItems = new ArrayList<>(pendingLogs.size() + 10);
            }
            newItems.add(item);
        }
        if (newItems != null) {
            insertLogs(newItems);
            unsentCount += newItems.size();
        }
    }

    /**
     * 发送日志，每次最多100条。如果有连续发送的大量日志，则无延时发送。
     */
    private synchronized void postLogs() {
        if (!isMainProcess) {
            //多进程情况下只有主进程才可以发送
            unsentCount = 0;
            return;
        }
        boolean hasMore = false;
        do {
            // Each pass sends and then deletes up to 100 rows; a full batch starts another pass at
            // once, so 250 stored rows go out as 100, 100 and 50. If send throws, the rows are not
            // deleted and stay for a later pass.
            Collection<OpLogItem> logs = queryLogs(Variables.user_id, OpLogSender.MAX_BATCH_SIZE);
            if (logs != null) {
                Log.v("op-Log", "postLogs: " + logs.size());
                sender.send(logs);
                deleteLogs(logs);
                //send完毕所有日志，清理计数
                unsentCount = 0;
                //如果连续发送100条则不会出现时间间隔
                hasMore = logs.size() == OpLogSender.MAX_BATCH_SIZE;
            } else {
                hasMore = false;
            }
        } while (hasMore);
    }

    /**
     * Relies on columnIndexMap having been filled by queryLogs.
     */
    private OpLogItem readLog(Cursor cs) {
        OpLogItem result = new OpLogItem(cs.getString(columnIndexMap.get("opkey")));
        result.timeStamp = cs.getLong(columnIndexMap.get("time_stamp"));
        result.uid = cs.getLong(columnIndexMap.get("uid"));
        result.lParam = cs.getString(columnIndexMap.get("lparam"));
        result.rParam = cs.getString(columnIndexMap.get("rparam"));
        result.extra = cs.getString(columnIndexMap.get("extra"));
        return result;
    }

    private void insertLogs(Collection<OpLogItem> items) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        for (OpLogItem item : items) {
            // With CONFLICT_IGNORE, a second item carrying the same millisecond timeStamp hits the
            // primary key and is not stored.
            db.insertWithOnConflict("oplog_item", null, toContentValues(item), SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    public void addLog(OpLogItem item) {
        Log.v("op-Log", "addLog: " + item.toLogString());
        pendingLogs.add(item);
        startDaemon();
    }

    /**
     * The main process is the one whose name equals the package name; an unknown name counts as
     * not main.
     */
    private OpLogQueue() {
        Context context = RenrenApplication.getContext();
        dbHelper = new OpLogDbHelper(context);
        String processName = SysUtils.getProcessName(context);
        if (processName == null) {
            processName = "";
        }
        isMainProcess = processName.equals(context.getPackageName());
    }

    public static class OpLogDbHelper extends SQLiteOpenHelper {
        private static final String DB_NAME = "oplogcache.db";
        private static final int DB_VERSION = 1;

        public OpLogDbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        public void createTables(SQLiteDatabase db) {
            // Any existing table is dropped first, so onUpgrade discards every stored unsent row.
            db.execSQL("drop table if exists oplog_item;");
            db.execSQL("create table oplog_item (\n" +
                    "    time_stamp  long primary key,\n" +
                    "    uid         long,\n" +
                    "    opkey       text,\n" +
                    "    lparam      text,\n" +
                    "    rparam      text,\n" +
                    "    extra       text\n" +
                    ");");
            db.execSQL("create index idx_oplog_item_uid on oplog_item (\n" +
                    "      uid\n" +
                    ");");
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTables(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            createTables(db);
        }
    }

    private class DaemonThread extends Thread {
        private List<Action> actions = new ArrayList<>();
        private boolean stopped = false;

        private abstract class Action {
            protected long lastActive = System.currentTimeMillis();

            abstract boolean runCheck(long now);
        }

        private class SendAction extends Action {
            private static final int SEND_INTERVAL = 300000;
            private static final int BATCH_THRESHOLD = 50;

            @Override
            boolean runCheck(long now) {
                // lastActive starts at thread creation, so the first timed post comes 5 minutes
                // after the thread starts; 51 flushed rows post on the next tick.
                if (lastActive + SEND_INTERVAL < now || unsentCount > BATCH_THRESHOLD) {
                    lastActive = now;
                    postLogs();
                }
                return false;
            }
        }

        private class PersistAction extends Action {
            private static final int PERSIST_INTERVAL = 5000;

            @Override
            boolean runCheck(long now) {
                if (lastActive + PERSIST_INTERVAL < now) {
                    lastActive = now;
                    flushPending();
                }
                return false;
            }
        }

        private class ExitCheckAction extends Action {
            private static final int IDLE_TIMEOUT = 600000;

            @Override
            boolean runCheck(long now) {
                // Idle time counts from the last tick that saw unsent rows, or from thread start.
                if (unsentCount > 0) {
                    //如果有未发送的日志，更新时间戳，阻止退出
                    lastActive = now;
                } else if (lastActive + IDLE_TIMEOUT < now) {
                    //发送完毕，无后续数据，超时退出
                    stopDaemon();
                    return true;
                }
                return false;
            }
        }

        private static final int POLL_INTERVAL = 1000;

        private void stopDaemon() {
            synchronized (OpLogQueue.this) {
                daemonThread = null;
            }
            stopped = true;
        }

        @Override
        public void run() {
            while (true) {
                long now = System.currentTimeMillis();
                // A true result skips the remaining actions, and exceptions are swallowed so a
                // failing send or database call does not end the thread.
                for (Action action : actions) {
                    boolean isBreak = false;
                    try {
                        isBreak = action.runCheck(now);
                    } catch (Exception ignored) {
                    }
                    if (isBreak) {
                        break;
                    }
                }
                // Checked after the pass, so the thread exits without sleeping again.
                if (stopped) {
                    return;
                }
                Thread.yield();
                try {
                    Thread.sleep(POLL_INTERVAL);
                } catch (InterruptedException ignored) {
                }
            }
        }

        private DaemonThread() {
            setPriority(MIN_PRIORITY);
            // Order matters: ExitCheckAction runs before SendAction, so an exiting pass never
            // posts.
            actions.add(new PersistAction());
            actions.add(new ExitCheckAction());
            actions.add(new SendAction());
        }
    }
}
