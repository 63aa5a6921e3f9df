package com.meltavex.mobile.android.news;

/**
 * The news requests that run later on their own: the repeating news load that
 * GetNewsListHelper.onConnectionFailure schedules while the long connection is down.
 */
public class DelayRequestHelper {

    public static class Singleton {
        public static final DelayRequestHelper instance = new DelayRequestHelper();
    }

    private DelayRequestHelper() {
    }

    /**
     * Back to the starting state (on logout): the scheduled news load is cancelled, so nothing is
     * fetched for the account that left.
     */
    public void init() {
        GetNewsListHelper.getInstance().cancelLoadNewsAlarm();
    }
}
