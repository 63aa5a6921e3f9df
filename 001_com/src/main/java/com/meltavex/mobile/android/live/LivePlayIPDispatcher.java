/*
 * Resolves a live-play domain to a list of IPv4 addresses through an HTTP DNS lookup, and keeps
 * the result in memory and in SharedPreferences. getPlayIps serves the cached list when the domain
 * is unchanged and the last refresh is under 30 minutes old; otherwise it switches domain and
 * calls refreshPlayIps. A successful response is parsed, handed to the callback on the main thread
 * and persisted with its timestamp and Base64-encoded domain. The IPs are then pinged and
 * re-sorted by latency, and the sorted list replaces the cache. refreshIfStale refreshes without a
 * callback once 10 minutes have passed. ipList, lastRefreshTime and mDomain are shared state, and
 * ipList also serves as its own lock.
 */
package com.meltavex.mobile.android.live;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.ui.view.LogMonitor;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.Base64;
import com.meltavex.newnet.HttpManager;
import com.meltavex.newnet.StringHttpResponseHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum LivePlayIPDispatcher {
    INSTANCE;

    private static final String TAG = "LivePlayIPDispatcher";
    /**
     * The domain is appended to this prefix as is, with no URL encoding.
     */
    private static final String PLAY_IP_URL_PREFIX = "https://hdns.lecloud.com/d?dn=";
    private static final String KEY_REFRESH_TIME = "refresh_time";
    private static final String KEY_IP_STRING = "ip_string";
    private static final String KEY_DOMAIN = "domain";

    /**
     * 播放IP缓存有效时间，同一域名在这个时间间隔内直接返回缓存的播放IP，单位：毫秒
     */
    private static final long REFRESH_INTERVAL_MS = 30 * 60 * 1000;//30分钟

    /**
     * 播放IP检测时间间隔，也就是当这个时间间隔过去之后会尝试刷新播放IP，单位：毫秒
     */
    private static final long STALE_CHECK_INTERVAL_MS = 10 * 60 * 1000;//10分钟

    /**
     * Matches a dotted IPv4 address with each octet limited to 0 to 255. It is applied with
     * matches, so the whole token must fit the pattern.
     */
    private static final String IP_REGEX = "((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|" +
            "([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))";
    /**
     * Sends three echo requests and stops after at most 5 seconds.
     */
    private static final String PING_COMMAND_PREFIX = "ping -c 3 -w 5 ";

    /**
     * Field initializers run in textual order when the constant is created, so prefs is ready
     * before lastRefreshTime and ipList read from it.
     */
    SharedPreferences prefs = RenrenApplication.getContext()
            .getSharedPreferences("live_playIP_dispatcher", Context.MODE_PRIVATE);
    long lastRefreshTime = prefs.getLong(KEY_REFRESH_TIME,0L);
    /**
     * The list's identity matters because every access synchronizes on it. replaceIpList therefore
     * mutates the list in place rather than reassigning the field.
     */
    private List<String> ipList = parseIpList(prefs.getString(KEY_IP_STRING, null));
    String mDomain;

    {
        // When no domain has been saved, the built-in Base64 default is decoded instead.
        String domainBase64 = prefs.getString(KEY_DOMAIN,
                "ci5nc2xiLmxlY2xvdWQuY29t");
        Log.d(TAG, "init domainBase64 = " +
                (domainBase64 == null ? "null" : domainBase64));
        // If decoding fails, mDomain stays null and refreshPlayIps reports a null result.
        mDomain = decodeDomain(domainBase64);
        Log.d(TAG, "init mDomain = " +
                (mDomain == null ? "null" : mDomain));
    }

    public interface ResultCallBack {
        void onIpsResult(String[] ips);
    }

    /**
     * A null array means there is no result. A null callback is skipped, and off the main thread
     * the call is posted to the application handler.
     */
    private void notifyResult(final String[] ips, final ResultCallBack callback) {
        if (callback != null) {
            if (Methods.isMainThread()) {
                callback.onIpsResult(ips);
            } else {
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onIpsResult(ips);
                    }
                });
            }
        }
    }

    /**
     * list must not be ipList itself, because clear would empty it before addAll copies from it.
     */
    final void replaceIpList(List<String> list) {
        synchronized (ipList) {
            ipList.clear();
            ipList.addAll(list);
        }
    }

    /**
     * Returns null rather than an empty array for an empty or null list, so callbacks see null for
     * both a failure and no IPs.
     */
    private static String[] toStringArray(List<String> list) {

        String[] ips = null;
        if (!Methods.isEmpty(list)) {
            LogMonitor.INSTANCE.log("first = " + list.get(0));
            ips = list.toArray(new String[list.size()]);
        }
        return ips;
    }

    /**
     * The separator test uses indexOf, which finds the first occurrence. For [a, b, a] it yields
     * "a;b;a;", and parseIpList ignores the trailing empty token.
     */
    static String joinIps(List<String> list) {
        StringBuilder builder = new StringBuilder();
        for (String ip : list) {
            builder.append(ip);
            if (list.indexOf(ip) != list.size() - 1) {
                builder.append(";");
            }
        }
        return builder.toString();
    }

    /**
     * 对IP进行ping得到平均延时，低延时排在前面，高延时排在后面，并保存排序结果
     * @param ipList 待排序的IP列表
     */
    private void pingAndSortIps(final List<String> ipList) {



        // An empty input returns early, leaving the cached list and the stored string untouched.
        if (ipList == null || ipList.size() == 0) {
            return;
        }
        LogMonitor.INSTANCE.log("直播IP ping 排序进行中");
        final Map<String, Float> delayMap = new HashMap<>();
        // ping的 ip
        for (String ip : ipList) {
            try {
                Log.d(TAG, PING_COMMAND_PREFIX + ip);
                // Each ping runs in turn and waitFor blocks until it exits, so n IPs can take up
                // to about 5·n seconds on the calling thread.
                Process p = Runtime.getRuntime().exec(PING_COMMAND_PREFIX + ip);// 执行ping指令 ping3次
                p.waitFor();
                BufferedReader buf = new BufferedReader(new InputStreamReader(
                        p.getInputStream()));
                String outputLine;
                while ((outputLine = buf.readLine()) != null) {

                    // For a line such as "rtt min/avg/max/mdev = 10.1/12.3/15.0/1.2 ms", splitting
                    // on " = " and then "/" leaves "12.3" at index 1, the average.
                    if (outputLine.contains("rtt")) {

                        String[] array = outputLine.split(" = ");
                        if (array != null && array.length > 1) {
                            String last = array[1];

                            String[] values = last.split("/");
                            if (values != null && values.length > 1) {
                                String single = values[1];

                                // 取得平均时间
                                if (!TextUtils.isEmpty(single)) {
                                    float avg = Float.parseFloat(single);
                                    delayMap.put(ip, avg);
                                    Log.d(TAG, ip + " avg = " + avg);
                                }
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // Exceptions are caught per IP, so the remaining IPs are still pinged. The failing
                // IP simply gets no entry in delayMap.
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // IPs with a measured delay come first in ascending order, and those without come last.
        // With a = 12.3, b unmeasured and c = 8.0, the result is c, a, b. Collections.sort is
        // stable, so unmeasured IPs keep their relative order.
        Collections.sort(ipList, new Comparator() {
            private int compare(String o1, String o2) {
                Float value1 = delayMap.get(o1);
                Float value2 = delayMap.get(o2);
                // 未测得延时的IP按0处理
                float delay1 = value1 == null ? 0.0f : value1;
                float delay2 = value2 == null ? 0.0f : value2;
                //delay为0，表示丢包，或者超时
                if (delay1 == 0.0f && delay2 == 0.0f) {
                    //delay=0 与 delay=0 比较，delay1 == delay2
                    return 0;
                } else if (delay1 == 0.0f && delay2 != 0.0f) {
                    //delay=0 与 delay!=0 比较，delay1 > delay2
                    return 1;
                } else if (delay1 != 0.0f && delay2 == 0.0) {
                    //delay!=0 与 delay=0 比较，delay1 < delay2
                    return -1;
                } else if (delay2 == 0.0f) {
                    return -1;
                }
                if (delay1 < delay2) {
                    // delay1 < delay2
                    return -1;
                } else if (delay1 == delay2) {
                    // delay1 = delay2
                    return 0;
                } else if (delay1 > delay2) {
                    // delay1 > delay2
                    return 1;
                }
                return 0;
            }

            // The raw Comparator receives Objects and casts them to reach the typed overload.
            @Override
            public int compare(Object lhs, Object rhs) {
                return compare((String) lhs, (String) rhs);
            }
        });

        // The sorted order becomes visible only to later notifyCachedIps calls. The persisted
        // string is overwritten with the sorted, semicolon-joined list.
        replaceIpList(ipList);
        LogMonitor.INSTANCE.log("直播IP ping 排序后");
        //打印日志显示，看看可用IP 分布情况
        for (String ip : ipList) {
            // IPs without a measurement print as "null".
            LogMonitor.INSTANCE.log(ip + " --> " + delayMap.get(ip) + "ms");
        }
        prefs.edit().putString(KEY_IP_STRING, joinIps(ipList)).apply();
    }

    /**
     * Returns null for an empty domain, and onSuccess then skips saving it.
     */
    static String encodeDomain(String domain) {
        String domainBase64 = null;
        if (!TextUtils.isEmpty(domain)) {
            try {
                domainBase64 = Base64.encode(domain.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return domainBase64;
    }

    /**
     * The array is copied under the lock and delivered outside it, so the callback never holds
     * ipList's monitor.
     */
    final void notifyCachedIps(ResultCallBack callback) {
        String[] ipStrings;
        synchronized (ipList) {
            ipStrings = toStringArray(ipList);
        }
        notifyResult(ipStrings, callback);
    }

    static List<String> parseIpList(String ipString) {
        List<String> ipList = new ArrayList<>();
        if (!TextUtils.isEmpty(ipString)) {
            String[] ips = ipString.split(";");
            if (ips != null) {
                for (String playIP : ips) {
                    if (playIP.matches(IP_REGEX)) {
                        Log.d(TAG, "playIP = " + playIP);
                        LogMonitor.INSTANCE.log(playIP);
                        ipList.add(playIP);
                    }
                }
            }
        }
        return ipList;
    }

    /**
     * Returns null for empty input or when decoding throws an encoding error.
     */
    private static String decodeDomain(String encodedDomain) {
        String domain = null;
        if (!TextUtils.isEmpty(encodedDomain)) {
            try {
                domain = new String(
                        Base64.decode(encodedDomain),
                        "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return domain;
    }

    /**
     * 请求当前域名对应的直播播放IP列表并缓存
     */
    public final void refreshPlayIps(final ResultCallBack callback) {
        Methods.trace("LivePlayIPDispatcher");

        if (TextUtils.isEmpty(mDomain)) {
            LogMonitor.INSTANCE.log("更新直播播放IP 无效域名");
            notifyResult(null, callback);
            return;
        }

        Log.d(TAG, "refreshPlayIP domain = " + mDomain);
        String url = PLAY_IP_URL_PREFIX + mDomain;
        StringHttpResponseHandler responseHandler = new StringHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                // An empty body reports null and leaves the cache, timestamp and domain as they
                // were.
                if (TextUtils.isEmpty(content)) {
                    LogMonitor.INSTANCE.log("更新直播播放IP 结果为空");
                    notifyResult(null, callback);
                    return;
                }
                LogMonitor.INSTANCE.log("更新直播播放IP 成功");
                Log.d(TAG, "refreshPlayIP onSuccess() called with " +
                        "content = [" + content + "]");
                List<String> ipList = parseIpList(content);
                // With no callback, as from refreshIfStale, the in-memory list changes only later
                // through pingAndSortIps. If the parsed list is empty, it does not change at all.
                if (callback != null) {
                    replaceIpList(ipList);
                    notifyCachedIps(callback);
                }
                // The timestamp advances even when no valid IP was parsed, so getPlayIps then
                // serves an empty cache (a null array) for 30 minutes.
                lastRefreshTime = System.currentTimeMillis();
                prefs.edit().putLong(KEY_REFRESH_TIME,lastRefreshTime).apply();

                // The raw response is stored and filtered again by parseIpList when the next
                // process starts.
                prefs.edit().putString(KEY_IP_STRING, content).apply();
                // Saving the domain lets the instance initializer restore it on the next launch,
                // which keeps the cached IPs and timestamp paired with their domain.
                String domainBase64 = encodeDomain(mDomain);
                if (!TextUtils.isEmpty(domainBase64)) {
                    Log.d(TAG, "refreshPlayIP domainBase64 = " + domainBase64);
                    prefs.edit().putString(KEY_DOMAIN, domainBase64).apply();
                }

                // The callback has already received the unsorted list. Pinging then runs on the
                // thread that delivered onSuccess.
                pingAndSortIps(ipList);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Log.d(TAG, "refreshPlayIP onFailure() called " +
                        "error = " + error.getMessage());
                error.printStackTrace();
                LogMonitor.INSTANCE.log("更新直播播放IP 失败\n" + error.getMessage());
                notifyResult(null, callback);
            }
        };
        // 发送请求
        HttpManager.newRequest(url, responseHandler).submit(false);
    }

    /**
     * 获取直播播放IP
     *
     * @param domain
     * @param callback 用于将结果返回
     */
    public final void getPlayIps(String domain, ResultCallBack callback) {
        // An empty domain returns null and does not change mDomain.
        if (TextUtils.isEmpty(domain)) {
            LogMonitor.INSTANCE.log("获取直播播放IP 无效域名");
            notifyResult(null, callback);
            return;
        }

        //域名跟上次请求的是同一个，并且在一定时间内，直接返回上次IP
        if (domain.equals(mDomain) &&
                (System.currentTimeMillis() - lastRefreshTime < REFRESH_INTERVAL_MS)) {
            // For example, the same domain refreshed 20 minutes ago gets the cache, while one
            // refreshed 31 minutes ago triggers a new request.
            LogMonitor.INSTANCE.log("获取直播播放IP 返回缓存");
            notifyCachedIps(callback);
            return;
        }


        // mDomain is set before the request so that refreshPlayIps queries the new domain. On
        // success, onSuccess saves that same domain.
        mDomain = domain;
        // The cached IPs are not valid for this domain until the request succeeds.
        lastRefreshTime = 0L;
        // 发送请求
        refreshPlayIps(callback);
    }

    /**
     * 检测播放IP是否过时，已过时将尝试刷新
     */
    public final void refreshIfStale() {
        // 如果过去一段较长时间
        // 则需要重新获取播放IP列表
        if (System.currentTimeMillis() - lastRefreshTime >= STALE_CHECK_INTERVAL_MS) {
            // A lastRefreshTime of 0, either after a domain switch or with nothing stored, always
            // passes this check. The refresh carries no callback.
            refreshPlayIps(null);
        }
    }
}
