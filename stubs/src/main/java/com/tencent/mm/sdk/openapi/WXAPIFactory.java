// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi): makes the app's handle on WeChat.
// Sending needs WeChat installed and the app registered; WeChat's answer comes back as it does from
// the real app: the app's <package>.wxapi.WXEntryActivity is started with the answer in the intent,
// and handleIntent hands it to the app's handler. A share that passes WeChat's checks is answered
// ERR_OK; sign-in is answered ERR_AUTH_DENIED (not signed in).
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
    static final String WECHAT_PACKAGE = "com.tencent.mm";
    /** The lowest WeChat API level that shares to the timeline. */
    static final int TIMELINE_API = 553779201;
    private static final String EXTRA_TYPE = "_wxstandin_type";
    private static final String EXTRA_ERR = "_wxstandin_errcode";
    private static final String EXTRA_ERR_STR = "_wxstandin_errstr";
    private static final String EXTRA_TRANSACTION = "_wxstandin_transaction";
    private static final String EXTRA_STATE = "_wxstandin_state";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registered = appId;
            private boolean isRegistered;

            public boolean registerApp(String id) {
                if (id == null || id.length() == 0) {
                    return false;
                }
                registered = id;
                isRegistered = true;
                return true;
            }

            public boolean isWXAppInstalled() {
                return weChat(context) != null;
            }

            public boolean isWXAppSupportAPI() {
                return getWXAppSupportAPI() >= TIMELINE_API;
            }

            public int getWXAppSupportAPI() {
                PackageInfo info = weChat(context);
                return info == null ? 0 : info.versionCode;
            }

            public boolean sendReq(BaseReq req) {
                if (!isRegistered || req == null || !req.checkArgs() || !isWXAppInstalled()) {
                    return false;
                }
                Intent answer = new Intent();
                answer.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity"));
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                answer.putExtra(EXTRA_TYPE, req.getType());
                answer.putExtra(EXTRA_TRANSACTION, req.transaction);
                if (req instanceof SendAuth.Req) {
                    answer.putExtra(EXTRA_ERR, BaseResp.ErrCode.ERR_AUTH_DENIED);
                    answer.putExtra(EXTRA_ERR_STR, "not signed in");
                    answer.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
                } else {
                    answer.putExtra(EXTRA_ERR, BaseResp.ErrCode.ERR_OK);
                }
                context.startActivity(answer);
                return true;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || handler == null || !intent.hasExtra(EXTRA_TYPE)) {
                    return false;
                }
                BaseResp resp;
                int type = intent.getIntExtra(EXTRA_TYPE, 0);
                if (type == SendAuth.TYPE) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.state = intent.getStringExtra(EXTRA_STATE);
                    resp = auth;
                } else if (type == SendMessageToWX.TYPE) {
                    resp = new SendMessageToWX.Resp();
                } else {
                    return false;
                }
                resp.errCode = intent.getIntExtra(EXTRA_ERR, BaseResp.ErrCode.ERR_COMM);
                resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
                resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }

    static PackageInfo weChat(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
