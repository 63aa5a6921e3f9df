/*
 * Runs WeChat login: requests an auth code, exchanges it over HTTP for an openid and access token,
 * then routes the result by flags. initSdk registers the app and passes the host activity's intent
 * to handleIntent, and startLogin sends the auth request. onResp with errCode 0 starts the code
 * exchange on a worker thread, which posts to a Handler so that onLoginSuccess runs on that
 * handler's thread. There it broadcasts a bind result, broadcasts a re-authorize result, or calls
 * LoginUtils.thirdLogin. The flags live in the "tag_flag" SharedPreferences between steps:
 * readIntentExtras saves them, onLoginSuccess reloads them, and completeLogin reloads and clears
 * them.
 */
package com.meltavex.mobile.android.wxapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.setting.BindAccountFragment;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class WXLogin extends Login implements LoginInterface {
    private static final String logTag = "WXLogin";
    private static final String grantType = "authorization_code";
    private IWXAPI wxApi = null;
    /**
     * Message codes sent by requestAccessToken and dispatched by handler.
     */
    private static final int MSG_TOKEN_OK = 1000;
    private static final int MSG_TOKEN_FAIL = 1001;
    private String openId;
    private String accessToken;
    /**
     * Sent as "login_type" in every broadcast and LoginUtils call made here.
     */
    private static int loginType = 2;

    /**
     * 抓取微信用户信息
     */
    private void startUserInfoFetch() {
        // The HTTP request runs off the calling thread because network I/O is not allowed on
        // Android's main thread.
        new Thread(() -> fetchUserInfo2()).start();
    }

    /**
     * 处理登录回调结果
     */
    private void handleAuthResponse(final BaseResp response) {
        // Only a SendAuth.Resp carries the auth code. Any other response type only shows the
        // network-error toast.
        if (response instanceof SendAuth.Resp) {
            new Thread(() -> requestAccessToken(response)).start();
        } else {
            Methods.showToast("网络无法连接，请检查您的网络", true);
        }
    }

    /**
     * 登录成功处理
     */
    private void onLoginSuccess() {
        // Flags are reloaded without clearing, so completeLogin can still read them later and
        // clear them.
        loadLoginFlags(false);
        // The branches take precedence in order: binding beats re-authorize, which beats a normal
        // login. Only the binding branch finishes the activity here.
        if (isBindAccount) {
            Intent intent = new Intent();
            intent.putExtra("openid", openId);
            intent.putExtra("login_type", loginType);
            intent.putExtra("third_token", accessToken);
            intent.setAction(BindAccountFragment.boundThirdAccountAction);
            intent.setPackage(Methods.getAppContext().getPackageName());
            Methods.getAppContext().sendBroadcast(intent);
            final WXEntryActivity activity = hostActivity;
            if (activity != null) {
                activity.finish();
            }
        } else if (isReauthorize) {
            Intent intent = new Intent("action_weixin_re_authorize_success");
            intent.setPackage(Methods.getAppContext().getPackageName());
            intent.putExtra("openid", openId);
            intent.putExtra("login_type", loginType);
            intent.putExtra("third_token", accessToken);
            Methods.getAppContext().sendBroadcast(intent);
        } else {
            LoginUtils.thirdLogin(Methods.getAppContext(), openId, accessToken, loginType, visitorSource, this);
        }
    }


    /**
     * 请求获取微信用户信息
     */
    private void fetchUserInfo2() {
        // Uses the token and openid stored by requestAccessToken, so it must run after a
        // successful exchange.
        String apiURL = new StringBuffer("https://api.weixin.qq.com/sns/userinfo?access_token=")
                .append(this.accessToken)
                .append("&openid="+openId)
                .append("&lang=zh_CN").toString();
        HttpGet get = new HttpGet(apiURL);
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse httpResponse = httpClient.execute(get);
            // A non-200 status is ignored with no toast and no callback.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String temp = "";
                HttpEntity entity = httpResponse.getEntity();

                temp = EntityUtils.toString(entity, "UTF-8");
                JSONObject json = new JSONObject(temp);
                String headurl = json.getString("headimgurl");
                String name = LoginUtils.formatNickname(json.getString("nickname"));
                // A sex value of 1 maps to 男生, and any other value, including 0, maps to 女生.
                String gender = json.getInt("sex") == 1 ? "男生" : "女生";
                SettingManager.getInstance().setThirdHeadUrl(headurl);
                SettingManager.getInstance().setThirdGender(gender);
                LoginUtils.registerWithUserInfo(Methods.getAppContext(), name, gender, headurl, openId, accessToken, loginType, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Methods.showToast("网络无法连接，请检查您的网络", true);
        }
    }

    /**
     * 用code换取access token
     */
    private void requestAccessToken(final BaseResp resp) {
        // The cast relies on handleAuthResponse having already checked instanceof SendAuth.Resp.
        String code = ((SendAuth.Resp) resp).code;

        StringBuffer getTokenPath = new StringBuffer("https://api.weixin.qq.com/sns/oauth2/access_token?appid=")
                .append(ThirdConstant.WX_APP_ID)
                .append("&secret=" + ThirdConstant.WX_APP_SECRET)
                .append("&code=" + code)
                .append("&grant_type=" + grantType);

        HttpGet get = new HttpGet(getTokenPath.toString());

        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse httpResponse = httpClient.execute(get);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String temp = "";
                temp = EntityUtils.toString(httpResponse.getEntity());
                Log.debug("WXLogin", " this Token's data be used for register Renren");
                JSONObject json = new JSONObject(temp);
                // The openid is also stored in the global Variables.weixinOpenId.
                this.openId = Variables.weixinOpenId = json.getString("openid");
                this.accessToken = json.getString("access_token");
                // Control returns through the handler instead of calling onLoginSuccess on this
                // worker thread. The handler runs on the looper of the thread that created this
                // object.
                handler.sendEmptyMessage(MSG_TOKEN_OK);
            } else {
                handler.sendEmptyMessage(MSG_TOKEN_FAIL);
            }
        } catch (Exception e) {
            // An exception only shows a toast. No MSG_TOKEN_FAIL is sent, so onTokenFailed does
            // not run on this path.
            e.printStackTrace();
            Methods.showToast("网络无法连接，请检查您的网络", true);
        }
    }

    /**
     * 加载标记
     */
    private void loadLoginFlags(boolean flag) {
        // Each missing flag defaults to false. Passing true clears the whole preference file after
        // it is read.
        SharedPreferences sp = Methods.getAppContext().getSharedPreferences("tag_flag", Context.MODE_PRIVATE);
        isFromPublisher = sp.getBoolean("is_from_publisher", false);
        isBindAccount = sp.getBoolean("is_bind_account", false);
        isReauthorize = sp.getBoolean("is_re_authorize", false);
        if (flag)
            sp.edit().clear().commit();
    }

    /**
     * 提示获取token失败
     */
    private void onTokenFailed() {
        Log.debug("WXLogin", "get token fail!!!!");
        Methods.showToast("网络无法连接，请检查您的网络", true);
    }

    /**
     * 保存标记
     */
    private void saveLoginFlags() {
        SharedPreferences sp = Methods.getAppContext().getSharedPreferences("tag_flag", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The file is cleared first and each flag is committed on its own, so no value from an
        // earlier login is left behind.
        editor.clear().commit();
        editor.putBoolean("is_from_publisher", isFromPublisher).commit();
        editor.putBoolean("is_bind_account", isBindAccount).commit();
        editor.putBoolean("is_re_authorize", isReauthorize).commit();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes other than the two token results are ignored.
            switch (msg.what) {
                case MSG_TOKEN_OK:
                    onLoginSuccess();
                    break;
                case MSG_TOKEN_FAIL:
                    onTokenFailed();
                    break;
            }
        }
    };


    @Override
    public void readIntentExtras() {
        // super fills the flag fields from the intent before they are written to preferences.
        super.readIntentExtras();
        saveLoginFlags();
    }

    @Override
    void initSdk() {
        wxApi = WXAPIFactory.createWXAPI(hostActivity.getApplicationContext(), ThirdConstant.WX_APP_ID, false);
        wxApi.registerApp(ThirdConstant.WX_APP_ID);
        try {
            // A failure to parse the incoming intent is only logged, and initialization continues.
            wxApi.handleIntent(hostActivity.getIntent(), hostActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 触发微信登录
     */
    @Override
    public void startLogin() {
        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope is what lets fetchUserInfo2 call the userinfo endpoint with
        // the resulting token.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test_renren";
        wxApi.sendReq(req);

        super.startLogin();
    }

    @Override
    public void finishActivity() {
        final WXEntryActivity activity = hostActivity;
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 获取微信用户信息
     */
    @Override
    public void fetchUserInfo() {
        startUserInfoFetch();
    }

    /**
     * 完成微信登录
     */
    @Override
    public void completeLogin(boolean flag) {
        // Flags are read and then cleared, so they do not carry over into the next login.
        loadLoginFlags(true);
        // A publisher-originated login is answered by a broadcast and the activity is finished.
        // All other logins go to LoginUtils.onThirdLoginComplete with the given flag.
        if (isFromPublisher) {
            Intent intent = new Intent();
            intent.putExtra("openid", openId);
            intent.putExtra("login_type", loginType);
            intent.putExtra("third_token", accessToken);
            intent.setAction("register_from_third_publisher");
            intent.setPackage(Methods.getAppContext().getPackageName());
            Methods.getAppContext().sendBroadcast(intent);
            finishActivity();
        } else {
            LoginUtils.onThirdLoginComplete(openId, accessToken, loginType, flag, this);
        }
    }

    /**
     * 销毁handler引用
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler = null;
        }
    }


    @ProguardKeep
    public void onResp(BaseResp resp) {
        // A non-zero errCode (-4 denied, -3 failed, -2 cancelled, or any other value) shows a
        // toast and finishes the host activity. Only 0 keeps the activity open and continues to
        // the token exchange.
        switch (resp.errCode) {
            case -4:
                Methods.showToast("登录被拒绝", true);
                final WXEntryActivity activity4 = hostActivity;
                if (activity4 != null) {
                    activity4.finish();
                }
                break;
            case -3:
                Methods.showToast("登录失败", true);
                final WXEntryActivity activity3 = hostActivity;
                if (activity3 != null) {
                    activity3.finish();
                }
                break;
            case -2:
                Methods.showToast("登录取消", true);
                final WXEntryActivity activity2 = hostActivity;
                if (activity2 != null) {
                    activity2.finish();
                }
                break;
            case 0:
                handleAuthResponse(resp);
                break;
            default:
                Methods.showToast("登录返回", true);
                final WXEntryActivity activity = hostActivity;
                if (activity != null) {
                    activity.finish();
                }
                break;
        }

    }
}
