/*
 * Initialises HeytapPushManager and, when both app id and secret are non-empty, registers with a
 * new DiyPushCallBack, which later receives the registration id and sets the token. unregisterPush
 * picks one of two HeytapPushManager calls based on its flag.
 */
package com.obvadex.push.helper.oppo;

import android.text.TextUtils;

import com.obvadex.push.config.ObvaDexPush;
import com.obvadex.push.utils.L;
import com.heytap.msp.push.HeytapPushManager;

public class OppoPushHelper {
    private static OppoPushHelper instance;

    private OppoPushHelper() {

    }

    public static OppoPushHelper getInstance() {
        if (null == instance) {
            synchronized (OppoPushHelper.class) {
                if (instance == null) {
                    instance = new OppoPushHelper();
                }
            }
        }
        return instance;
    }

    public void init(String oppoPushAppId, String oppoPushAppSecret) {
        // This runs before the credential check, so the SDK is initialised even when registration
        // is then skipped.
        HeytapPushManager.init(ObvaDexPush.getInstance().getContext(), true);
        if (ObvaDexPush.getInstance().isDebug()) {

        }
        // If either value is null or empty, nothing is registered and only the L.e call runs.
        if (!TextUtils.isEmpty(oppoPushAppId) && !TextUtils.isEmpty(oppoPushAppSecret)) {
            HeytapPushManager.register(ObvaDexPush.getInstance().getContext(), oppoPushAppId, oppoPushAppSecret, new DiyPushCallBack());
            HeytapPushManager.m();
        } else {
            L.e("oppo推送暂未初始化,请初始化oppo推送,设置appid,和oppoPushAppSecret");
        }
    }

    public void unregisterPush(boolean isIgnoreAll) {
        if (isIgnoreAll) {
            HeytapPushManager.z();
        } else {
            HeytapPushManager.u();
        }
    }
}
