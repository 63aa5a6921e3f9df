/*
 * Declares the locating contract that BDMapLocationImpl fulfils: option setters, configureClient,
 * one-shot locate and startLocation reporting through LocateStatusListener, and onStart/onStop
 * driving the client.
 */
package com.meltavex.mobile.android.lbs.baidu.location;

public interface IBDMapLocation {
    public static final int RETRY_COUNT = 20;
    public static final int MAX_ATTEMPTS = 20;

    public void setLocateEnabled(boolean enable);

    public void setAutoLocate(boolean b);

    /**
     * 定位gps选项设置
     */
    public void setGpsOptions(boolean b, boolean b2);

    public void setTimeout(int timeout);

    public void configureClient();

    public void locate(BDMapLocationImpl.LocateStatusListener locateStatusListener);

    /** Same as locate */
    public void startLocation(BDMapLocationImpl.LocateStatusListener locateStatusListener);

    public void onStart();

    public void onStop();
}
