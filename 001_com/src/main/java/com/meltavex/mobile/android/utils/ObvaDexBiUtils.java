/*
 * Singleton holding event helpers that arrange their arguments into maps with string keys: dmsN
 * for text and dmnN for numbers. Static entry points such as trackEvent, onEvent and
 * logRequestResult go through getInstance to reportClick, reportRequest and reportError; those
 * call reportTiming and reportSlowRequest. trackEvent also submits an OpLog entry named after the
 * event. prepare and initBi only return the singleton.
 */
package com.meltavex.mobile.android.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meltavex.mobile.android.statisticsLog.OpLog;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

public class ObvaDexBiUtils {
    private static ObvaDexBiUtils instance;
    private ObvaDexBiUtils(){

    }
    /**
     * Creates the instance lazily and takes the class lock only while it is still null.
     */
    public static ObvaDexBiUtils getInstance(){
        if(instance==null){
            synchronized (ObvaDexBiUtils.class){
                if(instance==null){
                    instance = new ObvaDexBiUtils();
                }
            }
        }
        return instance;
    }

    // ============ 事件接口 ============

    // 事件点击
    public void reportClick(String dms1) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("dms1",dms1);
    }

    // 事件曝光
    public void reportShow(String dms1) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("dms1",dms1);
    }
    public void reportEvent(Context mActivity, @NonNull String eventName, Object... params){
        Map<String,String> map = new HashMap<>();
        // 字符串参数依次放入dmsN，数字参数依次放入dmnN
        if (params != null && params.length > 0) {
            int strKeyIndex = 1;
            int numKeyIndex = 1;
            for (int i = 0; i < params.length; i++) {
                Object param = params[i];
                if (param == null) {
                    continue;
                }
                if (param instanceof String) {
                    map.put("dms" + strKeyIndex, (String) param);
                    strKeyIndex++;
                } else if (param instanceof Integer || param instanceof Long) {
                    map.put("dmn" + numKeyIndex, String.valueOf(param));
                    numKeyIndex++;
                }
            }
        }
    }

    public void reportTiming(String dms1, String dms2, long startTime, String dms4, String dms5) {
        // Duration is wall-clock milliseconds from startTime to now, stored under dmn1.
        long costTime = System.currentTimeMillis() - startTime;
        HashMap<String, String> timingHashMap = new HashMap<>();
        timingHashMap.put("dms1", dms1);
        timingHashMap.put("dms2", dms2);
        timingHashMap.put("dmn1", String.valueOf(costTime));
        timingHashMap.put("dms3", String.valueOf(Variables.user_id));

        // Optional values are packed with no gap: when dms4 is empty, dms5's value moves to key
        // dms4. For example, ("", "x") gives dms4=x and no dms5.
        if (!TextUtils.isEmpty(dms4)) {
            timingHashMap.put("dms4", dms4);
            if (!TextUtils.isEmpty(dms5)) {
                timingHashMap.put("dms5", dms5);
            }
        } else {
            if (!TextUtils.isEmpty(dms5)) {
                timingHashMap.put("dms4", dms5);
            }
        }
    }

    public void reportSlowRequest(long startTime, String dms1, String dms5, Throwable error) {
        // 请求耗时超过3分钟
        long costTime = System.currentTimeMillis() - startTime;
        // Both branches need more than 180000 ms. A socket timeout is tagged timeout; any other
        // outcome, including no error, is tagged query. Faster requests build no map.
        if (error != null && error instanceof SocketTimeoutException) {
            if (costTime > 3 * 60 * 1000) {
                HashMap<String, String> slowHashMap = new HashMap<>();
                slowHashMap.put("dms1", dms1);
                slowHashMap.put("dms2", "timeout");
                slowHashMap.put("dmn1", String.valueOf(costTime));
                slowHashMap.put("dms3", String.valueOf(Variables.user_id));

                if (!TextUtils.isEmpty(dms5)) {
                    slowHashMap.put("dms4", dms5);
                }
            }
        } else if (costTime > 3 * 60 * 1000) {
            HashMap<String, String> slowHashMap = new HashMap<>();
            slowHashMap.put("dms1", dms1);
            slowHashMap.put("dms2", "query");
            slowHashMap.put("dmn1", String.valueOf(costTime));
            slowHashMap.put("dms3", String.valueOf(Variables.user_id));

            if (!TextUtils.isEmpty(dms5)) {
                slowHashMap.put("dms4", dms5);
            }
        }
    }

    // ============ 调用方用到的其他入口 ============

    public static ObvaDexBiUtils prepare() {
        return getInstance();
    }

    public static ObvaDexBiUtils initBi() {
        return getInstance();
    }

    /** 事件点击: 上报并在本地操作日志里记一条 */
    public static void trackEvent(String eventName) {
        // Maps the event name to dms1, then records it in the operation log.
        getInstance().reportClick(eventName);
        OpLog.create(eventName).submit();
    }

    public static void trackClick(String eventName) {
        // trackClick, onEvent and recordEvent are plain aliases of trackEvent.
        trackEvent(eventName);
    }

    public static void onEvent(String eventName) {
        trackEvent(eventName);
    }

    public static void recordEvent(String eventName) {
        trackEvent(eventName);
    }

    /** 接口耗时: 记耗时, 超时或过慢另记一条 */
    public void reportRequest(long startTime, String api, String extra, Throwable error) {
        // Timing is tagged success when error is null and fail otherwise, with extra under dms4
        // and no dms5. The slow check then gets extra as its dms5 argument, which it stores under
        // dms4.
        reportTiming(api, error == null ? "success" : "fail", startTime, extra, null);
        reportSlowRequest(startTime, api, extra, error);
    }

    public void reportApiTime(long startTime, String api, String extra, Throwable error) {
        // reportApiTime and reportApiCost are aliases of reportRequest.
        reportRequest(startTime, api, extra, error);
    }

    public void reportApiCost(long startTime, String api, String extra, Throwable error) {
        reportRequest(startTime, api, extra, error);
    }

    /** 接口返回错误: 错误类型与错误信息 */
    public void reportError(String api, String type, long startTime, String errorMsg, String extra) {
        // The error type fills the success/fail slot (dms2), errorMsg goes to dms4 and extra to
        // dms5, packed as in reportTiming.
        reportTiming(api, type, startTime, errorMsg, extra);
    }

    public void reportApiError(String api, String type, long startTime, String errorMsg, String extra) {
        reportError(api, type, startTime, errorMsg, extra);
    }

    public void reportRequestError(String api, String type, long startTime, String errorMsg, String extra) {
        reportError(api, type, startTime, errorMsg, extra);
    }

    public static void logRequestResult(long startTime, String api, String extra, Throwable error) {
        // Static wrapper around the singleton's reportRequest, as logRequestError is for
        // reportError.
        getInstance().reportRequest(startTime, api, extra, error);
    }

    public static void logRequestError(String api, String type, long startTime, String errorMsg, String extra) {
        getInstance().reportError(api, type, startTime, errorMsg, extra);
    }
}
