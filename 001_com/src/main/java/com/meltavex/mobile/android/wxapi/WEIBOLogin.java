/*
 * Runs Weibo sign-in for a Login host activity. initSdk installs the SDK and creates the
 * SsoHandler, startLogin starts authorization, and onActivityResult must forward results to that
 * handler for the listener to fire. After a valid token arrives, flags inherited from Login choose
 * the route: account binding broadcasts the token, and otherwise LoginUtils.loginThirdAccount
 * continues with this object as callback. completeLogin then fetches the profile for third-account
 * binding, broadcasts to the publisher flow, or calls LoginUtils.loginRenren. uid and accessToken
 * stay in fields between these steps, and most routes end by finishing hostActivity.
 */
package com.meltavex.mobile.android.wxapi;

import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.setting.BindAccountFragment;
import com.meltavex.mobile.android.setting.ThirdShareSettingFragment;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

import org.json.JSONException;
import org.json.JSONObject;

public class WEIBOLogin extends Login implements LoginInterface {

    /**
     * Passed to AuthInfo as the authorization redirect URL.
     */
    public static final String REDIRECT_URL = "http://www.sina.com";

    private static final String TAG = "WEIBOLOgin";

    /**
     * Set only in the authorization success callback; completeLogin and fetchUserInfo read uid and
     * accessToken afterwards, so before that they are null.
     */
    private Oauth2AccessToken oauthToken;

    private String uid, accessToken;

    /**
     * Sent as the "login_type" extra and passed to every LoginUtils call from this class.
     */
    private static int loginType = 3;

    /**
     * Asks the users/show endpoint for the profile and reads avatar_large, gender and name.
     * getString throws if any of them is missing, which takes the toast path. The avatar and
     * gender label are saved to SettingManager before the route is chosen.
     */
    private void requestUserInfo(final String uid1, final String accessToken1) {
        WeiboParameters weiboParameters = new WeiboParameters(ThirdConstant.WEIBO_APP_KEY);
        weiboParameters.put("source", ThirdConstant.WEIBO_APP_KEY);
        weiboParameters.put("uid", uid1);
        weiboParameters.put("access_token", accessToken1);
        AsyncWeiboRunner asyncWeiboRunner = new AsyncWeiboRunner(hostActivity);

        asyncWeiboRunner.requestAsync("https://api.weibo.com/2/users/show.json", weiboParameters,
                "GET", new RequestListener() {
                    @Override
                    public void onComplete(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            Log.i(TAG, response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String wbHeadUrl = jsonObject.getString("avatar_large");
                                String gender = jsonObject.getString("gender");
                                String userName = jsonObject.getString("name");
                                // Only "m" maps to the first label; any other value, including an
                                // empty one, maps to the second.
                                String genderStr = "m".equals(gender) ? "男生" : "女生";
                                SettingManager.getInstance().setWeiboHeadUrl(wbHeadUrl);
                                SettingManager.getInstance().setWeiboGender(genderStr);
                                // Third-account binding caches the name, broadcasts auth_result
                                // true with the name, and closes the host. The normal path passes
                                // the profile and credentials to doAuthLogin, with this object as
                                // callback.
                                if (isBindThirdAccount) {
                                    Intent intent = new Intent();
                                    intent.putExtra("name", userName);
                                    intent.putExtra("auth_result", true);
                                    intent.setAction(ThirdShareSettingFragment.boundThirdShareAction);
                                    AccessTokenKeeper.writeUserName(hostActivity, userName);
                                    Methods.getAppContext().sendBroadcast(intent);
                                    finishActivity();
                                } else {
                                    LoginUtils.doAuthLogin(hostActivity.getApplicationContext(), userName, genderStr, wbHeadUrl, uid1, accessToken1, loginType, WEIBOLogin.this);
                                }
                                Log.i(TAG, "wbHeadUrl:" + wbHeadUrl);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e(TAG, response);
                                Methods.showToast("网络无法连接，请检查您的网络", true);

                            }
                        }
                    }

                    @Override
                    public void onWeiboException(WeiboException e) {
                        // Only the bind-third-account path reports the failure and closes the
                        // activity; the login path shows a toast.
                        if (isBindThirdAccount) {
                            final Intent intent = new Intent();
                            intent.putExtra("auth_result", false);
                            intent.setAction(ThirdShareSettingFragment.boundThirdShareAction);
                            Methods.getAppContext().sendBroadcast(intent);
                            finishActivity();
                        } else {
                            Methods.showToast("网络无法连接，请检查您的网络", true);
                        }
                        Log.i(TAG, e.getMessage());
                    }

                });
    }

    @Override
    void initSdk() {
        // Builds the auth configuration from the app key, redirect URL and requested scopes. The
        // SDK is installed before the SsoHandler is created.
        AuthInfo authInfo = new AuthInfo(hostActivity,ThirdConstant.WEIBO_APP_KEY, REDIRECT_URL,
                "email,direct_messages_read,direct_messages_write," +
                "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
                "follow_app_official_microblog,invitation_write");
        WbSdk.install(hostActivity,authInfo);
        ssoHandler = new SsoHandler(hostActivity);
    }

    @Override
    public void startLogin() {
        ssoHandler.authorize(new WbAuthListener() {
            @Override
            public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
                // The token handed to this callback is not used; the one AccessTokenKeeper has
                // stored is read instead, then written back below.
                oauthToken = AccessTokenKeeper.readAccessToken(hostActivity);
                if (oauthToken.isSessionValid()) {
                    accessToken = oauthToken.getToken();
                    uid = oauthToken.getUid();
                    // Also published globally through Variables.weiboUid.
                    Variables.weiboUid = uid;
                    AccessTokenKeeper.writeAccessToken(hostActivity, oauthToken);
                    // The account-binding route broadcasts openid, type and token to
                    // BindAccountFragment, closes the host and returns without logging in.
                    if (isBindAccount) {
                        Intent intent = new Intent();
                        intent.putExtra("openid", uid);
                        intent.putExtra("login_type", loginType);
                        intent.putExtra("third_token", accessToken);
                        intent.setAction(BindAccountFragment.boundThirdAccountAction);
                        // setPackage limits delivery to this app's own receivers.
                        intent.setPackage(Methods.getAppContext().getPackageName());
                        Methods.getAppContext().sendBroadcast(intent);
                        if (hostActivity != null) {
                            hostActivity.finish();
                        }
                        return;
                    } else {
                        LoginUtils.loginThirdAccount(hostActivity, uid, accessToken, loginType, visitorSource, WEIBOLogin.this);
                    }
                }
            }

            @Override
            public void cancel() {
                // A cancelled authorization shows a toast and closes the host; onFailure closes it
                // without a toast.
                Methods.showToast("登录取消", true);
                if (hostActivity != null) {
                    hostActivity.finish();
                }
            }

            @Override
            public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
                Log.i(TAG, "sina 授权失败:" + wbConnectErrorMessage.getErrorCode() + ","
                        + wbConnectErrorMessage.getErrorMessage());
                if (hostActivity != null) {
                    hostActivity.finish();
                }
            }
        });
        // Runs right after authorize is issued; the listener above fires later, once
        // onActivityResult forwards the result.
        super.startLogin();
    }

    @Override
    public void completeLogin(final boolean shouldBind) {
        // shouldBind is used only by the loginRenren branch.
        if (isBindThirdAccount) {
            fetchUserInfo();
        } else {
            if (isFromPublisher) {
                final Intent intent = new Intent();
                intent.putExtra("openid", uid);
                intent.putExtra("login_type", loginType);
                intent.putExtra("third_token", accessToken);
                // The publisher route hands the credentials over in a package-limited broadcast
                // instead of logging in, then closes the host.
                intent.setAction("register_from_third_publisher");
                intent.setPackage(Methods.getAppContext().getPackageName());
                Methods.getAppContext().sendBroadcast(intent);
                finishActivity();
            } else {
                LoginUtils.loginRenren(uid, accessToken, loginType, shouldBind, this);
            }
        }
    }

    @Override
    public void fetchUserInfo() {
        requestUserInfo(uid, accessToken);
    }

    @ProguardKeep
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before initSdk has created the handler are dropped.
        if (ssoHandler == null)
            return;
        ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    }

    @ProguardKeep
    public void responseWB(Intent intent) {
    }


    @Override
    public void finishActivity() {
        if (hostActivity != null) {
            hostActivity.finish();
        }
    }

}
