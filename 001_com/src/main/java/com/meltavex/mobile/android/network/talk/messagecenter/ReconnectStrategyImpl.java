/*
 * Schedules reconnect attempts on one Timer with a stepped back-off, and can move the connection
 * to another server taken from a downloaded host list. scheduleReconnect reads
 * Connection.reconnectCount to pick a delay, queues a ReconnectTask and then increments the count.
 * cancelReconnect cancels every queued task. When a task fires, it may call switchToAvailableHost,
 * which rewrites Config.serverHost and Config.serverPort before calling ConnectionManager.start.
 */
package com.meltavex.mobile.android.network.talk.messagecenter;

import android.text.TextUtils;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.actions.TalkNamespace;
import com.meltavex.mobile.android.network.talk.utils.Config;
import com.meltavex.mobile.android.network.talk.utils.T;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ReconnectStrategyImpl implements IReconnectStrategy {

    /**
     * The sole instance is created eagerly, and the constructor is private, so getInstance is the
     * only way to reach it.
     */
    private static final ReconnectStrategyImpl instance = new ReconnectStrategyImpl();
    private final Timer reconnectTimer;
    /**
     * Holds tasks handed to the timer so that cancelReconnect can cancel them, guarded by locking
     * on the list itself; entries are removed only by cancelReconnect.
     */
    private final ArrayList<TimerTask> pendingTasks = new ArrayList<>();

    /**
     * Back-off table in seconds, indexed by attempt count and filled once by the static block.
     */
    private final static ArrayList<Integer> reconnectDelays = new ArrayList<>();
    private final static int defaultReconnectDelay = 60;
    private static JSONArray hostList = null;

    private ReconnectStrategyImpl() {
        reconnectTimer = new Timer();
    }

    static {
        // Produces [5,5,5,20,20,20,-1]: three 5 s waits, three 20 s waits, then the -1 sentinel
        // that getReconnectDelayMs maps to defaultReconnectDelay.
        addRepeatedDelay(5, 3);
        addRepeatedDelay(20, 3);
        addRepeatedDelay(-1, 1);
    }

    public static ReconnectStrategyImpl getInstance() {
        return instance;
    }


    /**
     * 获取一台可用的host
     */
    static boolean switchToAvailableHost() {
        final String url = TalkNamespace.hostListUrl;
        T.log("getAvailableHost  start download " + url);
        try {
            HttpClient httpClient = new DefaultHttpClient();
            // Both the connect and read timeouts are 5000 ms, so a stalled host-list server fails
            // into the catch and returns false instead of holding the timer thread.
            httpClient.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
            httpClient.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
            HttpUriRequest request = new HttpGet(url);
            HttpResponse response = httpClient.execute(request);
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == 200) {
                String result = EntityUtils.toString(response.getEntity());
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing "ips" key makes getJSONArray throw, which the catch turns into
                    // false.
                    if (jsonObject.getJSONArray("ips") != null) {
                        JSONArray hostList = jsonObject.getJSONArray("ips");
                        if (hostList != null && hostList.length() > 0) {
                            for (int i = 0; i < hostList.length(); i++) {
                                // Each pass draws an independent random index, so with 3 entries
                                // there are exactly 3 draws, and one entry may be drawn twice
                                // while another is never tried.
                                int randomId = (int) (Math.random() * hostList.length());
                                if (randomId >= 0 && randomId < hostList.length() && hostList.get(randomId) != null) {
                                    String host = ((JSONObject) hostList.get(randomId)).getString("ip");
                                    String port = ((JSONObject) hostList.get(randomId)).getString("port");
                                    T.log("getAvailableHost  host = " + host + "   port = " + port);
                                    // An entry matching the current Config.HOST_NAME and
                                    // serverPort is skipped; a non-numeric port throws
                                    // NumberFormatException and ends the search with false.
                                    boolean needSwitch = !(Config.HOST_NAME.equals(host) && Config.serverPort == Integer.parseInt(port));
                                    T.log("needSwitch %b", needSwitch);
                                    if (!TextUtils.isEmpty(host) && needSwitch) {
                                        T.log("reset socket config & start");
                                        Config.serverPort = Integer.parseInt(port);
                                        Config.serverHost = host;
                                        // Returning true tells ReconnectTask that the connection
                                        // was already restarted, so it does not start it again.
                                        ConnectionManager.start();
                                        return true;
                                    }
                                    T.log("Do Nothing");
                                }
                            }
                        }
                    }
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static void addRepeatedDelay(int time, int repeatedTimes) {
        for (int i = 0; i < repeatedTimes; i++) {
            reconnectDelays.add(time);
        }
    }

    /**
     * Clamps the index to the last entry, so counts beyond the table reuse it: count 0 gives 5000,
     * count 4 gives 20000, and count 6 or 100 gives -1, which becomes 60 and then 60000.
     */
    private static int getReconnectDelayMs(int delayTimes) {
        int delay = reconnectDelays.get(Math.min(reconnectDelays.size() - 1, delayTimes));
        T.log("reconnect time %d", delay);
        if (delay == -1) {
            delay = defaultReconnectDelay;
        }
        return delay * 1000;
    }

    @Override
    public final void scheduleReconnect() {
        // After logout no task is queued; ReconnectTask checks again when it fires, because logout
        // can happen during the wait.
        if (TalkManager.INSTANCE.isLogout()) {
            return;
        }
        TimerTask task = new ReconnectTask();
        synchronized (pendingTasks) {
            // Recorded so that cancelReconnect can cancel it later.
            pendingTasks.add(task);
        }
        reconnectTimer.schedule(task, getReconnectDelayMs(Connection.reconnectCount));
        // The delay uses the count from before the increment, so the first attempt waits 5 s;
        // nothing here resets the count.
        ++Connection.reconnectCount;
    }

    @Override
    public final void cancelReconnect() {
        synchronized (pendingTasks) {
            for (TimerTask task : pendingTasks) {
                task.cancel();
            }
            pendingTasks.clear();
        }
        // purge drops the cancelled tasks from the timer's queue; the timer stays usable for later
        // scheduling.
        reconnectTimer.purge();
    }


}
