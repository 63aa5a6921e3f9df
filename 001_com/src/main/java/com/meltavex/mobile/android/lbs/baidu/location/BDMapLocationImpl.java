/*
 * Runs one-shot location fixes through an AMapLocationClient and reports them to listeners. locate
 * checks for fine or coarse location permission, registers a callback on the client and starts it.
 * handleLocation stops the client on the first result, caches the address and coordinates on
 * success and calls the listener once. The startLocate and requestLocation(LocationListener)
 * variants adapt that callback to other listener types. requestLocation(boolean, boolean) adds a
 * shortcut that replays the cached fix, a requesting flag guarded by lock so only one such request
 * runs at a time, and retries counted down from retryCount.
 */
package com.meltavex.mobile.android.lbs.baidu.location;

import android.Manifest;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.obvadex.renren.android.lib.base.utils.L;
import com.google.gson.Gson;
import com.meltavex.mobile.utils.PermissionUtil;

public class BDMapLocationImpl implements IBDMapLocation {

    /**
     * Stays null when the constructor fails to create the client; every method here checks for
     * null before touching it.
     */
    public AMapLocationClient locationClient;
    public AMapLocationClientOption clientOption = null;
    private Context context = null;
    protected boolean locateEnabled = true;
    private int status;
    private boolean started;
    private boolean needWait = false;
    /**
     * Monitor for the requesting flag and for the reset in init; getLock exposes this same object.
     */
    private final byte[] lock = new byte[]{};

    /**
     * Turns true on the first successful fix in handleLocation and stays true unless
     * setLocationFlag(false) is called; hasLocation, hasStoredLocation and the cache shortcut in
     * requestLocation(boolean, boolean) read it.
     */
    private boolean locationFlag = false;
    /** Address of the last successful fix, handed on by requestLocation. */
    private String lastAddress;

    /**
     * Every outcome calls onStop() before the listener, so one locate() gives a single callback. A null location is
     * reported as a failure with an empty message.
     */
    private void handleLocation(final LocateStatusListener locateStatusListener, AMapLocation aMapLocation) {
        onStop();
        if (aMapLocation != null) {
            // Only a P() result of 0 takes the success branch; any other value passes R() on to
            // onLocateFailed.
            if (aMapLocation.P() == 0) {
                L.d("定位数据", new Gson().toJson(aMapLocation));
                setLocationFlag(true);
                // Address and coordinates are cached before the listener runs, so
                // requestLocation(LocationListener) reads the new lastAddress inside its callback
                // and later cache shortcuts see this fix.
                lastAddress = aMapLocation.F();
                lastLatitude = aMapLocation.getLatitude();
                lastLongitude = aMapLocation.getLongitude();
                locateStatusListener.onLocateSuccess(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            } else {
                locateStatusListener.onLocateFailed(aMapLocation.R());
            }
        } else {
            locateStatusListener.onLocateFailed("");
        }
    }

    @Override
    public void setAutoLocate(boolean enableLocate) {
    }

    @Override
    public void setLocateEnabled(boolean locateEnabled) {
        this.locateEnabled = locateEnabled;
    }

    @Override
    public void setGpsOptions(boolean enableGps,
                              boolean continueLocating) {

    }

    @Override
    public void setTimeout(int timeout) {
    }

    public BDMapLocationImpl(Context context) {
        // If client creation throws, the error is printed and the object is still built with a
        // null client; locate then does nothing and no callback ever fires.
        try {
            locationClient = new AMapLocationClient(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        clientOption = new AMapLocationClientOption();
        this.context = context;
        configureClient();
    }

    /**
     * 设置是否成功定位的标志位
     *
     * @param locationFlag
     */
    public void setLocationFlag(boolean locationFlag) {
        this.locationFlag = locationFlag;
    }


    @Override
    public void configureClient() {
        clientOption.j0(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        clientOption.d0(2000L);
        // clientOption always exists, so configureClient can run again from onCreate or init to
        // reapply the options once a client is present.
        if (locationClient != null) {
            locationClient.l(clientOption);
        }
    }

    @Override
    public void startLocation(final LocateStatusListener locateStatusListener) {
        locate(locateStatusListener);
    }

    /** 定位一次，把结果以 BDLocation 交给 listener；失败时类型为 TypeCriteriaException */
    public void startLocate(final com.baidu.location.BDLocationListener listener) {
        // Success is always tagged TypeNetWorkLocation whatever the fix's source; failures arrive
        // at 0,0, so a receiver must test the type, not the coordinates.
        locate(new LocateStatusListener() {
            @Override
            public void onLocateSuccess(double latitude, double longitude) {
                listener.onReceiveLocation(new com.baidu.location.BDLocation(latitude, longitude,
                        com.baidu.location.BDLocation.TypeNetWorkLocation));
            }

            @Override
            public void onLocateFailed(String error) {
                listener.onReceiveLocation(new com.baidu.location.BDLocation(0, 0,
                        com.baidu.location.BDLocation.TypeCriteriaException));
            }
        });
    }

    /** 定位一次，结果交给 locateStatusListener */
    public void startLocate(final LocateStatusListener locateStatusListener) {
        locate(locateStatusListener);
    }

    /** 页面创建时: 设好定位参数 */
    public void onCreate() {
        configureClient();
    }

    public void locate(final LocateStatusListener locateStatusListener) {
        // Either fine or coarse permission is enough to proceed.
        if (PermissionUtil.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) || PermissionUtil.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (locateStatusListener != null) {
                try {
                    if (locationClient != null) {
                        // A new callback bound to this listener is registered before onStart on
                        // every call; handleLocation stops the client on the first outcome.
                        locationClient.k(aMapLocation -> handleLocation(locateStatusListener, aMapLocation));
                        onStart();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } else {
            // Without permission the failure is reported synchronously with a fixed message,
            // before any client call.
            locateStatusListener.onLocateFailed("没有开启定位权限");
        }

    }

    /**
     * 定位一次，成功时把位置交给listener
     */
    public void requestLocation(final LocationListener listener) {
        // Only success reaches listener; a failure goes to the default onLocateFailed, which
        // forwards to the empty onLocateFail, so listener hears nothing in that case.
        locate(new LocateStatusListener() {
            @Override
            public void onLocateStart() {
            }

            @Override
            public void onLocateSuccess(double latitude, double longitude) {
                listener.onLocated(new BDMapLocation(latitude, longitude, lastAddress));
            }
        });
    }

    public byte[] getLock() {
        return lock;
    }

    public int getStatus() {
        return status;
    }

    public boolean isLocationFlag() {
        return locationFlag;
    }

    public boolean isNeedWait() {
        return needWait;
    }

    public boolean isStarted() {
        return started;
    }

    @Override
    public void onStart() {
        if (locationClient != null) {
            locationClient.o();
        }
    }

    @Override
    public void onStop() {
        if (locationClient != null) {
            locationClient.q();
        }
    }

    public void setNeedWait(boolean needWait) {
        this.needWait = needWait;
    }

    public void release() {

    }

    private boolean needAddress;
    private boolean openGps;
    /**
     * Defaults to true, so the cache shortcut is on until setUseCache(false) or
     * setForceLocate(true).
     */
    private boolean useCache = true;
    /**
     * Remaining retries for requestLocation(boolean, boolean); one is spent per failure and init
     * sets it back to 0.
     */
    private int retryCount;
    private boolean requesting;
    /**
     * Starts at 1 and becomes 0 only after a success reported through requestLocation(boolean,
     * boolean); other locate paths leave it unchanged.
     */
    private int need2Deflect = 1;
    private double lastLatitude;
    private double lastLongitude;
    /**
     * Read at the start of each requestLocation(boolean, boolean) call, including each retry.
     */
    private LocateStatusListener statusListener;

    /** 重新开始一轮定位前清掉上次的请求状态, 再按当前选项配置客户端 */
    public void init() {
        // Because retryCount is zeroed here, setRetryCount must be called after init, not before.
        synchronized (lock) {
            requesting = false;
            retryCount = 0;
        }
        configureClient();
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** 启动定位客户端 */
    public void start() {
        started = true;
        onStart();
    }

    public void setLocateOptions(boolean openGps, boolean needWait) {
        setOpenGps(openGps);
        setNeedWait(needWait);
    }

    /** 是否允许使用上次的定位结果 */
    public void setOptionEnabled(boolean enabled) {
        setUseCache(enabled);
    }

    /** 是否需要地址信息 */
    public void setExtraOptionEnabled(boolean enabled) {
        setNeedAddress(enabled);
    }

    public boolean isCacheUsed() {
        return useCache;
    }

    public int getNeed2deflect() {
        return getNeed2Deflect();
    }

    /**
     * The stored openGps is the value each retry passes back into requestLocation.
     */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
        setGpsOptions(openGps, false);
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    /** 强制重新定位时不用上次缓存的位置 */
    public void setForceLocate(boolean forceLocate) {
        setUseCache(!forceLocate);
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setLocateStatusListener(LocateStatusListener listener) {
        this.statusListener = listener;
    }

    public boolean isRequesting() {
        return requesting;
    }

    public void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }

    /** 已经拿到过一次定位结果 */
    public boolean hasLocation() {
        return locationFlag;
    }

    /** 有可以直接拿来用的上次定位结果 (允许用缓存时) */
    public boolean hasStoredLocation() {
        return useCache && locationFlag;
    }

    /** 1: 坐标需要偏移; 高德返回的已是偏移后的坐标, 拿到结果后为 0 */
    public int getNeed2Deflect() {
        return need2Deflect;
    }

    /**
     * 发起一次定位, 结果交给 setLocateStatusListener 设的监听. 允许用缓存且已有结果时直接回调;
     * 失败时按 setRetryCount 的次数重试.
     */
    public void requestLocation(boolean openGps, boolean needWait) {
        setOpenGps(openGps);
        setNeedWait(needWait);
        final LocateStatusListener listener = statusListener;
        // With caching on, an earlier success and a listener set, the last coordinates are
        // replayed synchronously and no fix starts; onLocateStart and onLocateEnd are not called
        // on this path.
        if (useCache && locationFlag && listener != null) {
            listener.onLocateSuccess(lastLatitude, lastLongitude);
            return;
        }
        // Test-and-set under lock: a call made while another is in flight returns without any
        // callback.
        synchronized (lock) {
            if (requesting) {
                return;
            }
            requesting = true;
        }
        if (listener != null) {
            listener.onLocateStart();
        }
        locate(new LocateStatusListener() {
            @Override
            public void onLocateStart() {
            }

            @Override
            public void onLocateEnd() {
            }

            @Override
            public void onLocateFailed(String error) {
                synchronized (lock) {
                    // requesting is cleared before retrying or reporting, so the retry's own
                    // test-and-set succeeds.
                    requesting = false;
                }
                // Example: retryCount 2 allows three attempts; only the third failure reaches
                // listener, followed by onLocateEnd. Each retry calls onLocateStart again and may
                // still end in the cache shortcut.
                if (retryCount > 0) {
                    retryCount--;
                    requestLocation(BDMapLocationImpl.this.openGps, isNeedWait());
                    return;
                }
                if (listener != null) {
                    listener.onLocateFailed(error);
                    listener.onLocateEnd();
                }
            }

            @Override
            public void onLocateSuccess(double latitude, double longitude) {
                synchronized (lock) {
                    requesting = false;
                }
                lastLatitude = latitude;
                lastLongitude = longitude;
                need2Deflect = 0;
                if (listener != null) {
                    // Success is reported before onLocateEnd, the same order as the failure path.
                    listener.onLocateSuccess(latitude, longitude);
                    listener.onLocateEnd();
                }
            }
        });
    }

    /**
     * 实现者覆盖 onLocateEnd/onLocateCancel 之一、onLocateFailed/onLocateFail 之一即可;
     * 本类只调前一个名字, 它转给后一个, 后一个没覆盖时不处理
     */
    public interface LocateStatusListener {
        /**
         * The anonymous listeners in this class override onLocateStart with an empty body, which
         * bypasses the forwarding to onLocateBegin.
         */
        default void onLocateStart() {
            onLocateBegin();
        }

        /** 开始定位时的钩子 */
        default void onLocateBegin() {
        }

        default void onLocateEnd() {
            onLocateCancel();
        }

        default void onLocateCancel() {
        }

        default void onLocateFailed(final String error) {
            onLocateFail(error);
        }

        default void onLocateFail(final String error) {
        }

        /**
         * Forwards to onLocated in the same way, so an implementer may override either name.
         */
        default void onLocateSuccess(final double latitude, final double longitude) {
            onLocated(latitude, longitude);
        }

        default void onLocated(final double latitude, final double longitude) {
        }
    }
}
