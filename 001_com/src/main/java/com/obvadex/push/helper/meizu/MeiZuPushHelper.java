/*
 * Registers with the Meizu PushManager using an app id and key, then reads the push id straight
 * back and hands it to ObvaDexPush and its push receiver as the token. The id and key are kept in
 * fields because unregisterPush passes them to switchPush again. init must therefore run before
 * unregisterPush, or switchPush gets null for both.
 */
package com.obvadex.push.helper.meizu;

import android.text.TextUtils;

import com.obvadex.push.config.ObvaDexPush;
import com.obvadex.push.utils.L;
import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.PushManager;

public class MeiZuPushHelper {
    private static MeiZuPushHelper instance;
    /**
     * Set on every init call, before the emptiness check, so they hold whatever was last passed
     * in, empty values included.
     */
    private String meiZuPushAppId;
    private String meiZuPushAppKey;

    private MeiZuPushHelper() {

    }

    public static MeiZuPushHelper getInstance() {
        if (null == instance) {
            synchronized (MeiZuPushHelper.class) {
                if (instance == null) {
                    instance = new MeiZuPushHelper();
                }
            }
        }
        return instance;
    }

    public void init(String meiZuPushAppId, String meiZuPushAppKey) {
        this.meiZuPushAppId = meiZuPushAppId;
        this.meiZuPushAppKey = meiZuPushAppKey;
        if (ObvaDexPush.getInstance().isDebug()) {
            DebugLogger.initDebugLogger(ObvaDexPush.getInstance().getContext());
        }
        // Both values must be non-empty; otherwise nothing is registered and the only effect is
        // the L.e call.
        if (!TextUtils.isEmpty(meiZuPushAppId) && !TextUtils.isEmpty(meiZuPushAppKey)) {
            PushManager.register(ObvaDexPush.getInstance().getContext(), meiZuPushAppId, meiZuPushAppKey);
            // getPushId is read right after register and is fetched three times: once for the
            // token, once for L.d and once for the receiver.
            ObvaDexPush.getInstance().setPushToken(PushManager.getPushId(ObvaDexPush.getInstance().getContext()));
            L.d("魅族Token", PushManager.getPushId(ObvaDexPush.getInstance().getContext()));
            ObvaDexPush.getInstance().getPushReceiver().onNotificationTokenChange(PushManager.getPushId(ObvaDexPush.getInstance().getContext()));
        } else {
            L.e("魅族推送暂未初始化,请初始化魅族推送,设置appid,和apkey");
        }

    }

    /**
     * Uses the id and key stored by init and the current push id; isIgnoreAll goes through
     * unchanged as the last switchPush argument.
     */
    public void unregisterPush(boolean isIgnoreAll) {
        // 推送类型 0：通知栏消息
        PushManager.switchPush(ObvaDexPush.getInstance().getContext(), meiZuPushAppId, meiZuPushAppKey, PushManager.getPushId(
                ObvaDexPush.getInstance().getContext()), 0, isIgnoreAll);
    }
}
