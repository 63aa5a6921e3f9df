// Stand-in for the missing part of the statistics agent SDK (com.obvadex.donewssdk), whose event
// bean the app holds (so this class lives beside it in the app's sources): keeps the channel and
// app key, records the start event and later events as EventBeans in memory (the last 500) and the
// Android log (tag "ObvadexAgent"); nothing is sent.
package com.obvadex.donewssdk.agent;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.obvadex.donewssdk.entity.EventBean;
import com.obvadex.donewssdk.utils.Enums;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ObvadexAgent {
    private static final List<EventBean> events = new ArrayList<EventBean>();
    private static String channel;
    private static String appKey;
    private static String deviceId;
    private static String userId;
    private static String netType = "";

    private ObvadexAgent() {
    }

    public static synchronized void init(String channelName, String key) {
        channel = channelName;
        appKey = key;
    }

    /** Records the app's start for the device and user. */
    public static void a(Context context, String device, String user, Enums gender, String age) {
        synchronized (ObvadexAgent.class) {
            deviceId = device;
            userId = user;
        }
        EventBean bean = newEvent("start");
        bean.setGender(gender == null ? Enums.UNKNOW.getCode() : gender.getCode());
        bean.setAge(age);
        bean.setDisplay(context.getResources().getDisplayMetrics().widthPixels + "*"
                + context.getResources().getDisplayMetrics().heightPixels);
        record(bean);
    }

    /** Records a named event. */
    public static void onEvent(String eventName) {
        EventBean bean = newEvent("event");
        bean.setEventName(eventName);
        record(bean);
    }

    static synchronized void setNetType(String type) {
        netType = type == null ? "" : type;
    }

    public static List<EventBean> getRecordedEvents() {
        synchronized (events) {
            return new ArrayList<EventBean>(events);
        }
    }

    private static synchronized EventBean newEvent(String event) {
        EventBean bean = new EventBean();
        bean.setEvent(event);
        bean.setAppkey(appKey);
        bean.setChannel(channel);
        bean.setDeviceId(deviceId);
        bean.setUserId(userId);
        bean.setNettype(netType);
        bean.setOsversion(Build.VERSION.RELEASE);
        bean.setLang(Locale.getDefault().getLanguage());
        bean.setPlatform("android");
        bean.setTimestamp(String.valueOf(System.currentTimeMillis()));
        return bean;
    }

    private static void record(EventBean bean) {
        synchronized (events) {
            if (events.size() == 500) {
                events.remove(0);
            }
            events.add(bean);
        }
        Log.d("ObvadexAgent", bean.toString());
    }
}
