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

    private static String getBaseUrl() {
        Application currentApplication = getCurrentApplication();
        if (currentApplication != null && currentApplication.getApplicationContext() != null) {
            return PreferenceManager.getDefaultSharedPreferences(currentApplication.getApplicationContext()).getString("base_url", "meltavex.com");
        }
        return "meltavex.com";
    }

    /**
     * Gets the Application through ActivityThread by reflection, so no context has to be passed
     * in. Any reflective failure is printed and null is returned, which makes getBaseUrl fall back
     * to its default.
     */
    private static Application getCurrentApplication() {
        Class<?> activityThreadClass;
        Application app = null;
        try {
            activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getMethod("currentActivityThread");
            Object currentActivityThread = method.invoke(null, (Object[]) null);
            Method method2 = activityThreadClass.getMethod("getApplication");
            app = (Application) method2.invoke(currentActivityThread, (Object[]) null);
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
