/*
 * Fetches an HMS push token for the app id read from the AGConnect services config and, when a
 * token comes back, passes it to ObvaDexPush and to the receiver from its getPushReceiver.
 * getToken returns the token directly rather than through a callback. The turn-on and turn-off
 * methods just forward to HmsMessaging for the shared context.
 */
package com.obvadex.push.helper.huawei;

import android.text.TextUtils;

import com.obvadex.push.config.ObvaDexPush;
import com.obvadex.push.utils.L;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.push.HmsMessaging;

/**
 * Singleton wrapper around the HMS push SDK. Every call takes its context from ObvaDexPush.
 */
public class HuaWeiPushHelper {
    private static HuaWeiPushHelper instance;

    private HuaWeiPushHelper() {

    }

    /**
     * Creates the single instance lazily; the second null check inside the class lock stops two
     * threads that both saw null from each creating one.
     */
    public static HuaWeiPushHelper getInstance() {
        if (null == instance) {
            synchronized (HuaWeiPushHelper.class) {
                if (instance == null) {
                    instance = new HuaWeiPushHelper();
                }
            }
        }
        return instance;
    }

    public void init() {
        try {
            // The app id is read from the "client/app_id" key, and getToken uses it with the scope
            // "HCM".
            String appId = AGConnectServicesConfig.fromContext(ObvaDexPush.getInstance().getContext()).getString("client/app_id");
            String token = HmsInstanceId.getInstance(ObvaDexPush.getInstance().getContext()).getToken(appId, "HCM");
            // A null or empty token is dropped without a message, so neither ObvaDexPush nor the
            // push receiver is told anything.
            if (!TextUtils.isEmpty(token)) {
                //注册token成功进行上报
                ObvaDexPush.getInstance().setPushToken(token);
                L.d("华为Token", token);
                ObvaDexPush.getInstance().getPushReceiver().onNotificationTokenChange(token);
            }
        } catch (Exception e) {
            // A failure in either the config read or the token fetch ends here with only a stack
            // trace, and the caller gets no signal.
            e.printStackTrace();
        }
    }

    /**
     * 华为撤销Token方法，用于关闭对应的推送功能
     */
    public void turnOffPush() {
        HmsMessaging.getInstance(ObvaDexPush.getInstance().getContext()).turnOffPush();
    }


    /**
     * 华为注册Token方法，用于打开对应的推送功能
     */
    public void turnOnPush() {
        HmsMessaging.getInstance(ObvaDexPush.getInstance().getContext()).turnOnPush();
    }
}
