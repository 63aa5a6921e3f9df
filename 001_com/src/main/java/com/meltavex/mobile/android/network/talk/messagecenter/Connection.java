/*
 * An abstract connection thread, plus a static outbound queue shared by every instance.
 * enqueueMessage adds to the queue and wakes the poll thread. Once ConnectionManager reports a
 * connection, the poll thread hands the whole queue to the current connection; while the network
 * is down, it fails the non-retry messages. Subclasses report results through onConnected, which
 * flushes the queue, or onConnectionLost, which fails non-retry messages, closes the socket and
 * schedules a reconnect unless logging out. setReconnectStrategy must run before either callback,
 * because both use the strategy.
 */
package com.meltavex.mobile.android.network.talk.messagecenter;

import android.text.TextUtils;

import com.meltavex.mobile.android.network.talk.ActionDispatcher;
import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.actions.TalkNamespace;
import com.meltavex.mobile.android.network.talk.eventhandler.IMessage;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.ConnectionEvent;
import com.meltavex.mobile.android.network.talk.utils.TalkDebugLog;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class Connection extends Thread {

    /**
     * State codes are closed 0, connecting 1 and ready 0x10 (16). The connecting value 1 is what
     * ConnectionEvent broadcasts as in progress.
     */
    private static int stateClosed = 0;

    private static int stateConnecting = 0x01;

    private static int stateInProgress = stateConnecting;

    private static int stateReady = 0x10;

    private static int stateFailed = 0x00;

    private static int CONNECTED = stateReady;

    public static final Object lock = new Object();

    /**
     * The queue is concurrent, but copy-and-clear and the fail sweep run under lock, so a message
     * added between the copy and the clear cannot be dropped.
     */
    protected static final ConcurrentLinkedQueue<IMessage> pendingMessages = new ConcurrentLinkedQueue<IMessage>();

    /** Connection重连次数 */
    public static int reconnectCount;

    private static IReconnectStrategy reconnectStrategy;

    private static AtomicInteger threadCounter = new AtomicInteger(0);

    /**
     * Null or empty batches return early. Any Throwable from dispatch is caught and dropped, so it
     * never reaches the caller.
     */
    protected static void dispatchNodes(LinkedList<? extends XMPPNode> nodes) {

        if (nodes == null || nodes.isEmpty()) {
            return;
        }
        try {
            ActionDispatcher.dispatchNodes(nodes);
        } catch (Throwable e) {
        }
    }

    public static void enqueueMessage(IMessage message) {
        synchronized (lock) {
            pendingMessages.add(message);
            lock.notifyAll();
        }

    }

    /*
     * 清空消息队列，并通过该连接发送队列中的消息
     */
    private static void flushQueue(Connection connection) {

        List<IMessage> messages = new ArrayList<IMessage>();
        // Copying and clearing under lock, then calling sendBatch outside it, keeps socket writes
        // from blocking enqueueMessage.
        synchronized (lock) {
            messages.addAll(pendingMessages);
            pendingMessages.clear();
        }
        connection.sendBatch(messages);
    }

    public static void reset() {

    }

    public static void setReconnectStrategy(IReconnectStrategy strategy) {
        reconnectStrategy = strategy;
    }

    /** 轮询消息队列的线程，创建时即启动 */
    private static PollMessageTaskThread pollingTaskThread = new PollMessageTaskThread() {
        {
            // Called from the anonymous subclass's instance initializer, so the poll thread starts
            // as soon as the Connection class is initialized, before any connection exists.
            start();
        }
    };

    /**
     * Built once by the first constructor call, with the int values through %d and the version
     * through %s; later connections reuse the same string.
     */
    public static String loginParams;

    private volatile boolean isLogout = false;

    public volatile int mStatus = 0;

    public volatile int mType = 0;

    public Connection(ConnectionArgs args) {
        super("connecion-" + threadCounter.getAndIncrement());
        // applyArgs runs inside this constructor, before the subclass's own field initializers, so
        // any value it stores in an initialized subclass field is overwritten afterwards.
        mStatus = stateConnecting;

        applyArgs(args);

        if (TextUtils.isEmpty(Connection.loginParams)) {
            Connection.loginParams = String
                    .format(
                            " to='"
                                    + TalkNamespace.NAMESPACE
                                    + "' v='%d' c_appid='%d' c_fromid='%d' c_version='%s' xml:lang='zh_CN' ",
                            Integer.valueOf(TalkManager.INSTANCE.getTalkV()),
                            Integer.valueOf(TalkManager.INSTANCE.getAppId()),
                            Integer.valueOf(TalkManager.INSTANCE.getFromId()),
                            TalkManager.INSTANCE.getVersionName());
        }
    }

    /** logged in and ready to send */
    public final boolean isReady() {
        return mStatus == CONNECTED;
    }

    protected abstract void applyArgs(ConnectionArgs args);

    protected abstract void closeSocket();

    protected abstract void connectLoop();

    protected final void onLoginError(LoginErrorException e) {
        onConnectionLost(e);
    }

    /**
     * 连接闲置回调
     */
    public void onIdle() {
    }

    protected final synchronized void onConnected() {
        mStatus = CONNECTED;
        isLogout = false;
        reconnectCount = 0;
        synchronized (Connection.lock) {
            Connection.lock.notifyAll();
        }
        // 4: 连接成功
        ConnectionEvent.postState(4);
        Connection.flushQueue(this);

        reconnectStrategy.cancelReconnect();
        TalkManager.sIsManualLogin = false;

        // The interrupt breaks the poll thread out of wait. Its InterruptedException is swallowed,
        // so the thread loops again; if it was not waiting, its next wait throws at once.
        if (pollingTaskThread != null) {
            pollingTaskThread.interrupt();
        }

    }

    protected abstract void sendBatch(List<IMessage> messages);

    protected abstract String formatMessage(int operate, Object... args);

    /**
     * 关闭连接
     * 
     * @param isLogout
     *            是否为注销
     */
    public final synchronized void disconnect(boolean isLogout) {
        TalkDebugLog.log("Connecion disconnect, isLogout:%b", isLogout);
        this.isLogout = isLogout;
        mStatus = 0;
        closeSocket();
    }

    protected final synchronized void onConnectionLost(Exception cause) {
        TalkDebugLog.logError(cause);
        if(TalkManager.INSTANCE.getTalkLog() != null){
        	TalkManager.INSTANCE.getTalkLog().log("talkMessage", "断开连接");
        }
        // 3: 连接失败
        ConnectionEvent.postState(3);
        // Non-retry messages are failed before the socket closes; retry messages stay queued for
        // the next connection's flush.
        failPendingMessages();

        // This stores TalkManager's logout state in isLogout, and a reconnect is scheduled only
        // when neither value says logout.
        disconnect(TalkManager.INSTANCE.isLogout());

        if (!isLogout && !TalkManager.INSTANCE.isLogout()) {
            TalkDebugLog.log("onConnecionLost beginReconnect");
            reconnectStrategy.scheduleReconnect();
        }
        TalkDebugLog.log("onConnectionLost set ConnectionManager.sConnection = null");
        synchronized (ConnectionManager.lock) {
            // Cleared only if this is still the current connection, so a newer connection already
            // installed is left alone.
            if (ConnectionManager.sConnection == this) {
                ConnectionManager.sConnection = null;
            }
            TalkDebugLog.log("onConnectionLost set sConnection(null) SUCCESS!!!");
            
        }
    }

    public static void failPendingMessages() {

        synchronized (lock) {
            for (Iterator<IMessage> it = pendingMessages.iterator(); it
                    .hasNext();) {
                IMessage m = it.next();
                // Each non-retry message is posted with status 3 through its own event type and
                // then removed; the iterator's remove keeps the sweep valid.
                if (!m.needRetry()) {
                    // 3: 发送失败
                    m.sendWithStatus(3);
                    it.remove();
                }
            }
        }

    }

    public static void removeMessage(IMessage message) {
        synchronized (lock) {
            pendingMessages.remove(message);
        }
    }

    @Override
    public void run() {
        // Posts state 1, which ConnectionEvent broadcasts as connection_in_progress, before the
        // subclass loop starts.
        ConnectionEvent.postState(Connection.stateConnecting);
        connectLoop();
    }

    private static class PollMessageTaskThread extends Thread {

        @Override
        public void run() {
            TalkDebugLog.log("PollMessageTaskThread start");
            while (true) {
                synchronized (Connection.lock) {
                    // Sleeps while there is nothing to send or no network. Wakeups come from
                    // enqueueMessage, onConnected and its interrupt.
                    if (Connection.pendingMessages.isEmpty()
                            || !Utils.isNetworkAvailable()) {
                        try {
                            Connection.lock.wait();
                        } catch (InterruptedException e) {
                        }
                    }
                }
                if (!Connection.pendingMessages.isEmpty()) {
                    if (ConnectionManager.isConnected()) {
                        // The connection is read once into a local, so a reset to null after the
                        // isConnected check cannot reach flushQueue.
                        Connection current = ConnectionManager.sConnection;
                        if (current != null) {
                            Connection.flushQueue(current);
                        }
                    } else if (!Utils.isNetworkAvailable()) {
                        Connection.failPendingMessages();
                    }
                }
            }
        }
    }
}
