/*
 * Links the ObvaDex push callbacks to the app and to Tencent IM offline push. When a notification
 * is tapped, it starts SplashActivity in a new task and passes along whatever routing params the
 * message carries. When the vendor token changes, it picks an IM offline-push business id from the
 * device vendor type and the debug flag. It registers the token with IM only while the IM login
 * status is 1, and then reports the token for the current user. Notification arrival is ignored.
 */
package com.meltavex.mobile.android.talk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obvadex.push.beans.PushMsgBean;
import com.obvadex.push.config.ObvaDexPush;
import com.obvadex.push.receivers.BaseObvaDexPushReceiver;
import com.obvadex.push.utils.L;
import com.obvadex.renren.android.lib.base.utils.NetWorkUtlConfigUtils;
import com.meltavex.mobile.android.login.activitys.SplashActivity;
import com.meltavex.mobile.android.utils.Variables;
import com.tencent.imsdk.common.SystemUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;

/**
 * Handles ObvaDex push callbacks: a notification tap opens SplashActivity with routing extras, and
 * a new vendor token is registered with IM offline push.
 */
public class PushReceiver extends BaseObvaDexPushReceiver {
    /**
     * Production business ids go to V2TIMOfflinePushConfig in release builds; the TEST_ ids below
     * replace them when NetWorkUtlConfigUtils reports debug, one pair per vendor type.
     */
    public static final long XM_PUSH_BUZID = 15021;
    public static final long HW_PUSH_BUZID = 15022;
    public static final long OPPO_PUSH_BUZID = 15023;
    public static final long VIVO_PUSH_BUZID = 15024;
    public static final long MZ_PUSH_BUZID = 15025;
    //测试版
    public static final long TEST_OPPO_PUSH_BUZID = 15027;
    public static final long TEST_VIVO_PUSH_BUZID = 15028;
    public static final long TEST_MZ_PUSH_BUZID = 15029;
    public static final long TEST_XM_PUSH_BUZID = 15030;
    public static final long TEST_HW_PUSH_BUZID = 15031;


    @Override
    public void onNotificationMessageClicked(Context context, PushMsgBean message) {
        L.d("推送信息", message.toString());
        // Built and started on the push library's stored context, not the callback's context
        // argument; FLAG_ACTIVITY_NEW_TASK is required because that context need not be an
        // Activity.
        Intent intent = new Intent(ObvaDexPush.getInstance().getContext(), SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Each of the three keys is copied only when present, so SplashActivity sees absent extras
        // rather than null values.
        if (message.mParams != null) {
            if (message.mParams.get("ext") != null) {
                intent.putExtra("ext", message.mParams.get("ext"));
            }
            if (message.mParams.get("skipType") != null) {
                intent.putExtra("skipType", message.mParams.get("skipType"));
            }
            if (message.mParams.get("skipContent") != null) {
                intent.putExtra("skipContent", message.mParams.get("skipContent"));
            }
        }
        ObvaDexPush.getInstance().getContext().startActivity(intent);
    }

    /**
     * Arrival needs no handling here; only taps and token changes drive behavior.
     */
    @Override
    public void onNotificationMessageArrived(Context context, PushMsgBean message) {

    }


    @Override
    public void onNotificationTokenChange(String notificationToken) {
        L.d("推送Token", notificationToken);

        // A null or empty token stops here, before any IM or report call.
        if (TextUtils.isEmpty(notificationToken)) {
            L.d("上传imtoken", "token为空了");
            return;
        }
        // Stays null for any vendor type outside the five branches, and then nothing is registered
        // or reported. For example, type 2001 with debug off yields HW_PUSH_BUZID paired with the
        // token.
        V2TIMOfflinePushConfig config = null;

        // 2000: Xiaomi, 2001: Huawei, 2003: Meizu, 2004: OPPO, 2005: vivo
        if (SystemUtil.getInstanceType() == 2000) {
            if (NetWorkUtlConfigUtils.getInstance().isDebug()) {
                config = new V2TIMOfflinePushConfig(TEST_XM_PUSH_BUZID, notificationToken);
            } else {
                config = new V2TIMOfflinePushConfig(XM_PUSH_BUZID, notificationToken);
            }
        } else if (SystemUtil.getInstanceType() == 2001) {
            if (NetWorkUtlConfigUtils.getInstance().isDebug()) {
                config = new V2TIMOfflinePushConfig(TEST_HW_PUSH_BUZID, notificationToken);
            } else {
                config = new V2TIMOfflinePushConfig(HW_PUSH_BUZID, notificationToken);
            }
        } else if (SystemUtil.getInstanceType() == 2003) {
            if (NetWorkUtlConfigUtils.getInstance().isDebug()) {
                config = new V2TIMOfflinePushConfig(TEST_MZ_PUSH_BUZID, notificationToken);
            } else {
                config = new V2TIMOfflinePushConfig(MZ_PUSH_BUZID, notificationToken);
            }
        } else if (SystemUtil.getInstanceType() == 2004) {
            if (NetWorkUtlConfigUtils.getInstance().isDebug()) {
                config = new V2TIMOfflinePushConfig(TEST_OPPO_PUSH_BUZID, notificationToken);
            } else {
                config = new V2TIMOfflinePushConfig(OPPO_PUSH_BUZID, notificationToken);
            }
        } else if (SystemUtil.getInstanceType() == 2005) {
            if (NetWorkUtlConfigUtils.getInstance().isDebug()) {
                config = new V2TIMOfflinePushConfig(TEST_VIVO_PUSH_BUZID, notificationToken);
            } else {
                config = new V2TIMOfflinePushConfig(VIVO_PUSH_BUZID, notificationToken);
            }
        }

        if (config != null) {
            // While the status is anything other than 1, the token is dropped here, and nothing in
            // this class retries it later.
            if (V2TIMManager.getInstance().getLoginStatus() == 1) {
                // The result arrives asynchronously and is only logged; a failure is not retried.
                V2TIMManager.getOfflinePushManager().setOfflinePushConfig(config, new V2TIMCallback() {
                    @Override
                    public void onError(int code, String desc) {
                        com.obvadex.renren.android.lib.base.utils.L.d("上传imtoken失败" + code + desc);
                    }

                    @Override
                    public void onSuccess() {
                        com.obvadex.renren.android.lib.base.utils.L.d("上传imtoken成功");
                    }
                });

                // Runs right after the async registration is issued, without waiting for its
                // success, and reports under the user id currently held in Variables.
                ObvaDexPush.getInstance().reportToken(Variables.user_id);
            }
        }
    }
}
