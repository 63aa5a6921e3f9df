/*
 * Keeps the retry plan for a live stream URL. The constructor parses the host and asks
 * LivePlayIPDispatcher for that host's IPs, and LiveVideoReStartLogic$1 fills backupAddresses with
 * the result. Each getNextUrl call then hands out one URL: the URL rewritten to a backup address,
 * then the original URL, then null. The callback is stored before validation, because an invalid
 * URL calls onPlayFailed on it from inside the constructor.
 */
package com.meltavex.mobile.android.live;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

public class LiveVideoReStartLogic {
    /**
     * Queue of hosts to substitute into originalUrl; the dispatch callback fills it and
     * pollAddress drains it from the front.
     */
    ArrayList<String> backupAddresses;
    /**
     * Cleared for an invalid URL, for a null dispatch result, or once getNextUrl has handed out
     * the original URL.
     */
    public boolean canRetry;
    public String mDomain;
    LiveVideoReStartLogic$PlayLogicCallback playCallback;
    private LivePlayIPDispatcher.ResultCallBack dispatchCallback;
    private String cachedUrl;
    private int retryCount = 0;
    /**
     * Shared by all instances; when set, the dispatch callback queues it ahead of the dispatched
     * IPs.
     */
    public static String lastServerIp = null;
    public static long maxPort = 65535;
    String originalUrl;
    private static int domainUrlFlag = 1;
    private static String TAG = LiveVideoReStartLogic.class.getSimpleName();

    public LiveVideoReStartLogic(String url, LiveVideoReStartLogic$PlayLogicCallback callback) {
        this.backupAddresses = new ArrayList<String>();
        this.canRetry = true;
        new StringBuilder().append(url);
        this.originalUrl = url;
        this.mDomain = extractHost(url);
        this.playCallback = callback;
        // 检查url是否有效
        if (this.originalUrl == null) {
            this.canRetry = false;
            this.playCallback.onPlayFailed();
        } else if (this.mDomain == null) {
            this.canRetry = false;
            this.playCallback.onPlayFailed();
        } else {
            new StringBuilder("useDomainUrl: ").append(domainUrlFlag);
            this.dispatchCallback = new LiveVideoReStartLogic$1(this);
            LivePlayIPDispatcher.INSTANCE.getPlayIps(this.mDomain, this.dispatchCallback);
        }
    }

    /**
     * Removes and returns the head of backupAddresses, or returns null when the queue is empty.
     */
    private String pollAddress() {
        String result = null;
        if (this.backupAddresses.size() > 0) {
            result = this.backupAddresses.get(0);
            this.backupAddresses.remove(0);
        }
        return result;
    }

    // The first retry uses a dispatched address, after that the original url is tried once.
    public final String getNextUrl() {
        String url = null;
        // Counted before the check, so only the first call (count 1) can take a backup address;
        // with backups queued and canRetry true, successive calls return the rewritten URL, then
        // originalUrl, then null.
        retryCount ++;
        if (backupAddresses.size() > 0 && retryCount < 2) {
            String addr = pollAddress();
            url = replaceDomain(originalUrl, addr);
        } else if (canRetry) {
            canRetry = false;
            url = originalUrl;
        } else {
            url = null;
        }
        new StringBuilder("取得一个新地址 : ").append(url);
        return url;
    }

    private boolean isAvailable() {
        return this.canRetry;
    }

    /**
     * String.replace rewrites every occurrence of the current host in url, not only the authority
     * part; null is returned if either argument is null.
     */
    private String replaceDomain(String url, String newDomain) {
        String result = null;
        if (url != null && newDomain != null) {
            return url.replace(mDomain, newDomain);
        }
        return result;
    }

    private void setPlayCallback(LiveVideoReStartLogic$PlayLogicCallback callback) {
        this.playCallback = callback;
    }

    private void resetUrl(String newUrl) {
        new StringBuilder().append(newUrl);
        this.originalUrl = newUrl;
        this.mDomain = extractHost(newUrl);
    }

    /**
     * Returns the host parsed by java.net.URI, or null for null input, a URISyntaxException, or a
     * URI with no host such as a relative path.
     */
    public static String extractHost(String url) {
        String name = null;
        if (url != null) {
            URI uri = null;
            try {
                uri = new URI(url);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            if (uri != null) {
                return uri.getHost();
            }
        }
        return name;
    }

    private boolean isCurrentUrl(String url) {
        return this.originalUrl.equals(url);
    }

    /**
     * Repeats the constructor's validation and dispatch request for the current originalUrl and
     * mDomain, such as after resetUrl; backupAddresses is not cleared first, so new results join
     * any addresses still queued.
     */
    private void init() {
        // 检查url是否有效
        if (this.originalUrl == null) {
            this.canRetry = false;
            this.playCallback.onPlayFailed();
        } else if (this.mDomain == null) {
            this.canRetry = false;
            this.playCallback.onPlayFailed();
        } else {
            new StringBuilder("useDomainUrl: ").append(domainUrlFlag);
            this.dispatchCallback = new LiveVideoReStartLogic$1(this);
            LivePlayIPDispatcher.INSTANCE.getPlayIps(this.mDomain, this.dispatchCallback);
        }
    }
}
