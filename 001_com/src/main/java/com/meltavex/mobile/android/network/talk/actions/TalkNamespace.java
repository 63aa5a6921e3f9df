/*
 * Builds every server name and protocol namespace of the talk client from one base host read at
 * class load. getBaseUrl reads the base_url preference of the running Application, which it finds
 * by reflection, and falls back to a fixed default host when there is none. talkBaseUrl prefixes
 * that host with "talk.m.". The namespace, domain, room host, host-list address and xmlns
 * constants are all concatenated from it, so they stay consistent with each other.
 */
package com.meltavex.mobile.android.network.talk.actions;

import android.app.Application;
import android.preference.PreferenceManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class TalkNamespace {
    /**
     * Computed once at class load. A later change to the base_url preference has no effect until
     * the process restarts. The default gives "talk.m.meltavex.com".
     */
    public static String talkBaseUrl = String.format("talk.m.%s", getBaseUrl());

    /** server name the stream is opened to, and domain of the user ids */
    public static final String NAMESPACE = talkBaseUrl;
    public static final String USER_DOMAIN = talkBaseUrl;
    public static final String SINGLE_NAMESPACE = USER_DOMAIN;
    /** domain of the group (room) ids */
    public static final String ROOM_HOST = "group." + talkBaseUrl;
    public static final String ROOM_DOMAIN = ROOM_HOST;
    public static final String GROUP_NAMESPACE = ROOM_DOMAIN;

    /** list of the talk servers (json {"ips":[{"ip":..,"port":..}]}), on the same base host */
    public static final String hostListUrl = "http://" + talkBaseUrl + "/hostlist";

    /**
     * Each xmlns below is this prefix plus a resource and an action after "#", such as "room#info"
     * or "chat#delmsg". The group constants use room and the single ones use chat.
     */
    private static final String XMLNS_BASE = "http://" + talkBaseUrl + "/protocol/";
    public static final String ROOM_INFO_XMLNS = XMLNS_BASE + "room#info";
    public static final String GROUP_LIST_XMLNS = XMLNS_BASE + "room#list";
    public static final String QUIT_ROOM_XMLNS = XMLNS_BASE + "room#quit";
    public static final String XMLNS_GROUP_CONFIG = XMLNS_BASE + "room#config";
    public static final String XMLNS_CREATE_ROOM = XMLNS_BASE + "room#create";
    public static final String XMLNS_INVITE_MEMBER = XMLNS_BASE + "room#invite";
    public static final String XMLNS_KICK_MEMBER = XMLNS_BASE + "room#kick";
    public static final String BLOCK_STRANGER_XMLNS = XMLNS_BASE + "privacy#blockstranger";
    /**
     * Two names for one value. The same holds for NAMESPACE, USER_DOMAIN and SINGLE_NAMESPACE, and
     * for ROOM_HOST, ROOM_DOMAIN and GROUP_NAMESPACE.
     */
    public static final String XMLNS_BLOCK_STRANGER = BLOCK_STRANGER_XMLNS;
    public static final String GROUP_HISTORY_XMLNS = XMLNS_BASE + "room#message";
    public static final String CHAT_HISTORY_XMLNS = XMLNS_BASE + "chat#message";
    public static final String XMLNS_GROUP_HISTORY = XMLNS_BASE + "room#history";
    public static final String XMLNS_SINGLE_HISTORY = XMLNS_BASE + "chat#history";
    public static final String XMLNS_DELETE_SINGLE_MESSAGE = XMLNS_BASE + "chat#delmsg";
    public static final String XMLNS_DELETE_GROUP_MESSAGE = XMLNS_BASE + "room#delmsg";
    public static final String XMLNS_DELETE_SINGLE_SESSION = XMLNS_BASE + "chat#delsession";
    public static final String XMLNS_DELETE_GROUP_SESSION = XMLNS_BASE + "room#delsession";
    public static final String XMLNS_COMMAND = XMLNS_BASE + "command";
    public static final String PUBLIC_ACCOUNT_XMLNS = XMLNS_BASE + "publicaccount#activate";
    public static final String LATEST_MSG = XMLNS_BASE + "chat#latest";

    private static String getBaseUrl() {
        Application currentApplication = getCurrentApplication();
        // If there is no Application yet, or reflection found none, the default host is used
        // without reading any preference.
        if (currentApplication != null && currentApplication.getApplicationContext() != null) {
            return PreferenceManager.getDefaultSharedPreferences(currentApplication.getApplicationContext()).getString("base_url", "meltavex.com");
        }
        return "meltavex.com";
    }

    private static Application getCurrentApplication() {
        Class<?> activityThreadClass;
        Application app = null;
        try {
            // ActivityThread is not public API, so currentActivityThread().getApplication() is
            // reached by reflection. Each caught failure prints its trace and leaves app null,
            // which sends getBaseUrl to the default.
            activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentThreadMethod = activityThreadClass.getMethod("currentActivityThread");
            Object currentActivityThread = currentThreadMethod.invoke(null, (Object[]) null);
            Method getApplicationMethod = activityThreadClass.getMethod("getApplication");
            app = (Application) getApplicationMethod.invoke(currentActivityThread, (Object[]) null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return app;

    }
}
