/*
 * Serves a local HLS playlist over NanoHTTPD that shows a moving three-segment window of a remote
 * live playlist. When no playlist is held, a request fetches the remote m3u8 and schedules a
 * refetch every two seconds. Each request then waits for enough segments past sequence, returns
 * three of them, and moves sequence forward by one. A matching stop broadcast sets liveStopped,
 * which ends the wait early. A URL must be set through setUrl or resetWithUrl before serving, and
 * release unregisters the receiver.
 */
package com.meltavex.mobile.android.videochat.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.meltavex.mobile.android.base.AppConfig;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class HttpServer extends NanoHTTPD {

    public static String LOCAL_URL = "http://127.0.0.1";

    /**
     * The latest parsed remote playlist; the refresh thread replaces it whole and serve reads it.
     */
    private M3u8Model playlist;
    String url;
    private String baseUrl;
    private final Activity mActivity;
    /**
     * Index of the first segment in the next served window; it is also sent as the media sequence.
     */
    private int sequence = 0;
    private long lastRequestTime;
    private ScheduledFuture<?> refreshTask;
    /**
     * Set by stopReceiver when the stopped stream matches the current URL; it ends the wait loop
     * in serve.
     */
    boolean liveStopped;


    private static final String TAG = "HttpServer";

    /**
     * Registers stopReceiver on the activity, so release must run later to unregister it.
     */
    public HttpServer(Activity activity, int port) {
        super(port);
        this.mActivity = activity;
        this.mActivity.registerReceiver(this.stopReceiver, new IntentFilter(LIVE_STOP_ACTION));
    }

    /**
     * A single thread runs the periodic fetchPlaylist task.
     */
    private ScheduledExecutorService mExecutor = Executors.newScheduledThreadPool(1);

    @Override
    public final Response serve(IHTTPSession session) {
        // Gap since the previous request. Only gaps between 5 s and 1000000 ms pass the check,
        // which excludes the first call, when lastRequestTime is still 0.
        long time = System.currentTimeMillis() - lastRequestTime;
        if (time > 5 * 1000 && time < 1000000L) {
            new StringBuilder("seq=").append(sequence).append(" ,buffer time = ").append(time);
        }
        lastRequestTime = System.currentTimeMillis();


        // With no playlist yet, fetches once on this thread, then starts the two-second refresh
        // unless one is already running.
        if (playlist == null) {
            fetchPlaylist();
            if (refreshTask == null || refreshTask.isDone()) {
                refreshTask = mExecutor.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        fetchPlaylist();
                    }

                }, 2L, 2L, TimeUnit.SECONDS);
            }
        }

        // Copies the shared field into a local, so the check and the copy below use the same
        // playlist even if a refresh replaces it.
        M3u8Model model = playlist;
        // enough segments for a window of three beyond the current sequence
        boolean modified = model != null && model.extInfLines.size() >= sequence + 3
                && model.tsUrls.size() >= sequence + 3;
        new StringBuilder("modified= ").append(modified).append(" isLiveStop=").append(liveStopped);
        int tryCount = 0;
        // Polls once a second up to 20 times, so a request can block about 20 seconds, unless
        // liveStopped ends the wait. For example, with sequence 4 it waits until both lists hold
        // at least 7 entries.
        while (!modified && tryCount < 20 && !liveStopped) {
            try {
                Thread.sleep(1000L);
                ++tryCount;
                model = playlist;
                new StringBuilder("not modified retry ").append(tryCount);
                modified = model != null && model.extInfLines.size() >= sequence + 3
                        && model.tsUrls.size() >= sequence + 3;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Builds a window of entries sequence to sequence+2, keeping the remote header, version
        // and duration. Each served request moves the window by one: sequence 0 serves 0–2, and
        // the next request serves 1–3.
        if (modified) {
            M3u8Model m3u8 = new M3u8Model();
            m3u8.header = model.header;
            m3u8.version = model.version;
            m3u8.duration = model.duration;
            m3u8.mediaSequence = sequence;
            for (int i = sequence; i < sequence+ 3 ; i++) {
                m3u8.extInfLines.add(model.extInfLines.get(i));
                m3u8.tsUrls.add(model.tsUrls.get(i));
            }
            sequence++;
            String m3u8Content = m3u8.toString();
            new StringBuilder().append(m3u8Content)
                    .append("\n************* ************************************************************************");
            Response response = newFixedLengthResponse(Response.Status.OK, "application/vnd.apple.mpegurl", m3u8Content);
            // The CORS header lets a player on another origin read the playlist.
            response.addHeader("Access-Control-Allow-Origin", "*");
            return response;
        }else {
            // With no window ready, answers 404 and cancels the refresh. It restarts only when a
            // later request finds playlist null.
            Response response = newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "Error 404, file not found.");
            refreshTask.cancel(true);
            response.addHeader("Access-Control-Allow-Origin", "*");
            return response;
        }
    }

    /**
     * Downloads the remote m3u8 without caches and replaces playlist with the parsed result,
     * passing baseUrl to the parser. Any error is printed and the previous playlist stays.
     */
    final void fetchPlaylist() {
        try {
            URL url = new URL(this.url);

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setUseCaches(false);
            connection.connect();

            this.playlist = M3u8Model.parse(connection.getInputStream(), baseUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the refresh and clears playlist, sequence and the stop flag, so the next serve
     * starts from segment 0 of a fresh fetch.
     */
    private void reset() {
        if (refreshTask != null) {
            refreshTask.cancel(true);
        }
        playlist = null;
        sequence = 0;
        liveStopped = false;
    }

    /**
     * Stops the server, shuts down the executor and unregisters the receiver registered in the
     * constructor.
     */
    public final void release() {
        stop();
        if (mExecutor != null) {
            mExecutor.shutdown();
        }
        this.mActivity.unregisterReceiver(this.stopReceiver);
    }

    /**
     * May rewrite the live host to a mirror host, then stores the URL and baseUrl, which runs up
     * to and including /hls/. For example, a URL ending in /live/abc/hls/index.m3u8 gives a
     * baseUrl ending in /live/abc/hls/.
     */
    public final void setUrl(String url) {
        if (AppConfig.useMirrorHost()) {
            url = url.replace("live.host.example", "ks3-cn-beijing.ksyun.com/mirror");
        }
        new StringBuilder("setUrl: ").append(url);
        this.url = url;
        baseUrl = url.substring(0, url.lastIndexOf("/hls/") + 5);
    }

    public static String LIVE_STOP_ACTION = "com.meltavex.mobile.android.FC_LIVE_STOP_ACTION";

    /**
     * Clears the stream state before switching, so the old window and stop flag do not carry over
     * to the new URL.
     */
    public final void resetWithUrl(String url) {
        reset();
        setUrl(url);

    }

    /**
     * Compares the part of each URL from live/ up to hls/ and marks the stream stopped when they
     * are equal. If either marker is missing, substring throws; the exception is caught and
     * printed and the flag stays unchanged.
     */
    private BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String stopUrl = intent.getStringExtra("play_url");
            if (stopUrl != null && url != null) {
                try {
                    String currentKey = url.substring(url.indexOf("live/"), url.indexOf("hls/"));
                    String stopKey = stopUrl.substring(stopUrl.indexOf("live/"), stopUrl.indexOf("hls/"));
                    if (currentKey.equals(stopKey)) {
                        liveStopped = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            new StringBuilder("onReceive: isLiveStop=")
                    .append(liveStopped).append(" url=")
                    .append(stopUrl);
        }
    };
}
