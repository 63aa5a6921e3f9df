/*
 * Builds signed push API calls and fires each on its own NetAsyncTask: getInfo is a GET whose
 * response goes to the caller's listener, while reportEvent and reportToken are POSTs whose
 * responses are dropped. Each call fills a fresh RequestParams, adds ts in Unix seconds, and adds
 * sig last. The order matters because SigUtils signs every param present at that moment except sig
 * itself, so a param added after sig would be unsigned. Each URL is NetWorkConfig's PUSH prefix
 * plus a path.
 */
package com.obvadex.push.net;

import android.os.AsyncTask;
import android.os.Build;

import com.obvadex.push.config.NetWorkConfig;
import com.obvadex.push.utils.PhoneInfoUtils;

public class PushNetUtils {

    private static PushNetUtils mPushNetUtils;

    private PushNetUtils() {
    }

    /**
     * Lazy single instance with the same pattern as HttpUtils; the class keeps no per-call state.
     */
    public static PushNetUtils getInstance() {
        if (mPushNetUtils == null) {
            synchronized (PushNetUtils.class) {
                if (mPushNetUtils == null) {
                    mPushNetUtils = new PushNetUtils();
                }
            }
        }
        return mPushNetUtils;
    }

    /**
     *  获取推送信息
     * @param appUid
     * @param sp
     * @param onHttpResultListener
     */
    public void getInfo(String appUid, String sp, OnHttpResultListener onHttpResultListener) {
        // A new task is made per call because an AsyncTask instance can be executed only once.
        AsyncTask<RequestParams, String, String> netAsyncTask = new NetAsyncTask(onHttpResultListener);
        RequestParams requestParams = new RequestParams();
        requestParams.setUrl(NetWorkConfig.getInstance().PUSH + "getInfo");
        requestParams.addParams("sp", sp);
        requestParams.addParams("appUid", appUid);
        // Converts milliseconds to seconds, e.g. 1700000000123 becomes 1700000000.
        long ts = System.currentTimeMillis() / 1000l;
        requestParams.addParams("ts", String.valueOf(ts));
        // The signature covers sp, appUid and ts.
        requestParams.addParams("sig", SigUtils.stringToMD5(requestParams.getParams()));
        // execute returns at once; the listener runs later on the main thread.
        netAsyncTask.execute(requestParams);
    }

    /**
     *  上报通知数据
     * @param appUid
     * @param notifyId
     * @param msgId
     * @param event
     * @param userId   用户ID
     */
    public void reportEvent(String appUid, String notifyId, String msgId, String event, long userId){
        AsyncTask<RequestParams, String, String> netAsyncTask = new NetAsyncTask(null);
        RequestParams requestParams = new RequestParams();
        requestParams.setGet(false);
        requestParams.setUrl(NetWorkConfig.getInstance().PUSH + "report/event");
        // A userId of 0 is left out of both the body and the signature.
        if (userId != 0){
            requestParams.addParams("userId", userId);
        }
        requestParams.addParams("suuid", PhoneInfoUtils.getMyUUID());
        requestParams.addParams("notifyId", notifyId);
        requestParams.addParams("msgId", msgId);
        // Maps the device maker to an sp channel name: " Redmi" trims and lowercases to "redmi"
        // and sends sp=xiaomi, while makers not listed send no sp at all.
        String brand = Build.MANUFACTURER.trim().toLowerCase();
        switch (brand){
            case "xiaomi":
            case "redmi":
                requestParams.addParams("sp", "xiaomi");
                break;
            case "huawei":
            case "honor":
                requestParams.addParams("sp", "huawei");
                break;
            case "oppo":
            case "oneplus":
            case "realme":
                requestParams.addParams("sp", "oppo");
                break;
            case "vivo":
                requestParams.addParams("sp", "vivo");
                break;
            case "meizu":
                requestParams.addParams("sp", "meizu");
                break;
        }
        requestParams.addParams("event", event);
        requestParams.addParams("appUid", appUid);
        // time is in milliseconds while ts is the same clock in seconds; both are signed.
        requestParams.addParams("time", String.valueOf(System.currentTimeMillis()));
        long ts = System.currentTimeMillis() / 1000l;
        requestParams.addParams("ts", String.valueOf(ts));
        requestParams.addParams("sig", SigUtils.stringToMD5(requestParams.getParams()));
        netAsyncTask.execute(requestParams);
    }

    /**
     * Same flow as reportEvent, but sends token in place of notifyId, msgId and event.
     */
    public void reportToken(String appUid, String token, long userId){
        AsyncTask<RequestParams, String, String> netAsyncTask = new NetAsyncTask(null);
        RequestParams requestParams = new RequestParams();
        requestParams.setGet(false);
        requestParams.setUrl(NetWorkConfig.getInstance().PUSH + "report/token");
        if (userId != 0){
            requestParams.addParams("userId", userId);
        }
        requestParams.addParams("suuid", PhoneInfoUtils.getMyUUID());
        requestParams.addParams("token", token);
        String brand = Build.MANUFACTURER.trim().toLowerCase();
        switch (brand){
            case "xiaomi":
            case "redmi":
                requestParams.addParams("sp", "xiaomi");
                break;
            case "huawei":
            case "honor":
                requestParams.addParams("sp", "huawei");
                break;
            case "oppo":
            case "oneplus":
            case "realme":
                requestParams.addParams("sp", "oppo");
                break;
            case "vivo":
                requestParams.addParams("sp", "vivo");
                break;
            case "meizu":
                requestParams.addParams("sp", "meizu");
                break;
        }
        requestParams.addParams("appUid", appUid);
        requestParams.addParams("time", String.valueOf(System.currentTimeMillis()));
        long ts = System.currentTimeMillis() / 1000l;
        requestParams.addParams("ts", String.valueOf(ts));
        requestParams.addParams("sig", SigUtils.stringToMD5(requestParams.getParams()));
        netAsyncTask.execute(requestParams);
    }
}
