/*
 * Holds the one process-wide SDK configuration. init validates and stores the app key, secret,
 * scope and callback interface, then starts flow checking and statistics with the given context.
 * The getters return those stored values, and destory clears the data cache and closes each worker
 * thread pool.
 */
package com.baidu.music;

import android.content.Context;

import com.baidu.cache.DataCache;
import com.baidu.music.flow.UnicomFlowController;
import com.baidu.music.log.BaiduMTJ;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.DatabaseThreadPool;
import com.baidu.music.manager.ImageThreadPool;
import com.baidu.music.manager.InstantThreadPool;
import com.baidu.music.manager.MinPriorityThreadPool;
import com.baidu.music.manager.StreamPlayerDownloadMusicThreadPool;
import com.baidu.utils.TextUtil;

/**
 * SDK本地服务的入口数据类
 */
public class SDKEngine {

    /**
     * Created lazily by getInstance; the constructor is private, so this is the only instance.
     */
    private static SDKEngine engine;
    /**
     * Stays -1 until setAllResource is called; nothing in this class interprets the value.
     */
    private int allResourceType = -1;
    private String appkey;
    private String secretKey;
    private String scope;
    private SDKInterface sdkInterface;

    private Context mContext;

    private SDKEngine() {
    }

    /**
     * Returns the existing instance without locking; only the first creation goes through the
     * synchronized block, and the second null check stops two racing callers from each creating an
     * engine.
     */
    public static SDKEngine getInstance() {
        if (engine != null) {
            return engine;
        }

        synchronized (SDKEngine.class) {
            if (engine == null) {
                engine = new SDKEngine();
            }
        }
        return engine;
    }

    private void initOther(Context context) {
        UnicomFlowController mFlowController = new UnicomFlowController(context);
        mFlowController.startCheckFlowProduct(true);
    }

    private void openMtj(Context context) {
        BaiduMTJ.getInstance(context).open("YOUR_MTJ_APP_KEY");
    }

    /**
     * 清除缓存并关闭所有线程池
     */
    public void destory() {
        // Uses the context stored by init. The cache is cleared before the pools are closed.
        DataCache.getInstance(mContext).clearCache();
        DatabaseThreadPool.close();
        DataRequestThreadPool.close();
        ImageThreadPool.close();
        InstantThreadPool.close();
        MinPriorityThreadPool.close();
        StreamPlayerDownloadMusicThreadPool.close();
    }

    public int getAllResource() {
        return allResourceType;
    }

    public String getAppkey() {
        return appkey;
    }

    public SDKInterface getInterface() {
        return sdkInterface;
    }

    public String getScope() {
        return scope;
    }

    public String getSecretKey() {
        return secretKey;
    }

    /**
     * 初始化接口
     *
     * @param appkey  程序的AppKey
     * @param secret  AppKey对应密码
     * @param scope   用于获取用户授权的权限
     * @param inter   SDK的一些操作
     */
    public void init(final Context context, final String appkey, final String secret, final String scope, final SDKInterface inter) {
        // An empty key, secret or scope, or a null interface, throws before any field is assigned,
        // so a rejected call leaves values from an earlier init in place.
        if (TextUtil.isEmpty(appkey) || TextUtil.isEmpty(secret) || TextUtil.isEmpty(scope)) {
            throw new IllegalArgumentException("the appkey or secretkey or scope is invalid");
        }
        if (inter == null) {
            throw new NullPointerException("sdk interface is null");
        }

        this.mContext = context;
        this.appkey = appkey;
        this.secretKey = secret;
        this.scope = scope;
        this.sdkInterface = inter;
        // Flow checking and statistics start only after every field has been stored.
        initOther(context);
        openMtj(context);
    }

    public void setAllResource(int resourceType) {
        allResourceType = resourceType;
    }

}
