/*
 * Drives Weibo sign-in, account binding and share authorisation through the Weibo SDK, on top of
 * the shared Login base. init must run first, because it registers the app with the SDK and
 * creates the SsoHandler that startAuthorize and onActivityResult use. A successful authorisation
 * stores the token and uid in fields, then either broadcasts them for binding or hands them to
 * LoginUtils. doLogin and loadUserInfo later reuse those fields. Results reach other screens as
 * broadcasts, and the hosting activity is finished when a flow ends.
 */
package com.meltavex.mobile.android.wxapi;

import android.content.Intent;
import android.text.TextUtils;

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
    private static final String TAG = "WEIBOLOgin";
    /**
     * These fields are set only in onSuccess and are null until then, so doLogin and loadUserInfo
     * depend on a completed authorisation.
     */
    Oauth2AccessToken oauthToken;
    String token;
    String userId;
    private SsoHandler ssoHandler;
    private static String redirectUrl = "http://www.sina.com";
    /**
     * Sent as login_type with every bind, register and login request from this class.
     */
    static int loginType = 3;


    @Override
    public final void startAuthorize() {
        // Calling this before init throws, because ssoHandler is still null.
        ssoHandler.authorize(new WbAuthListener() {
            @Override
            public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
                // The token is read back from AccessTokenKeeper instead of being taken from the
                // callback argument. The flow continues only when that stored session is valid;
                // otherwise nothing happens and the activity stays open.
                oauthToken = AccessTokenKeeper.readAccessToken(activity);
                if (oauthToken.isSessionValid()) {
                    token = oauthToken.getToken();
                    userId = oauthToken.getUid();
                    Variables.weiboUid = userId;
                    AccessTokenKeeper.writeAccessToken(activity, oauthToken);
                    // Binding only broadcasts the credentials, limited to this app's package, and
                    // then closes. Otherwise LoginUtils.authLogin takes over, with this object as
                    // its callback.
                    if (isBindAccount) {
                        Intent intent = new Intent();
                        intent.putExtra("openid", userId);
                        intent.putExtra("login_type", loginType);
                        intent.putExtra("third_token", token);
                        intent.setAction(BindAccountFragment.ACTION_BIND_THIRD_ACCOUNT);
                        intent.setPackage(Methods.getAppContext().getPackageName());
                        Methods.getAppContext().sendBroadcast(intent);

                        if (activity != null) {
                            activity.finish();
                        }
                    } else {
                        LoginUtils.authLogin(activity,
                                userId, token, loginType, newApp, WEIBOLogin.this);
                    }
                }
            }

            @Override
            public void cancel() {
                // Cancel shows a toast before closing, whereas onFailure closes without any
                // message.
                Methods.showToast("\u767b\u5f55\u53d6\u6d88", true);

                if (activity != null) {
                    activity.finish();
                }
            }

            @Override
            public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
                if (activity != null) {
                    activity.finish();
                }
            }

        });
        super.startAuthorize();
    }

    /**
     * Fetches the Weibo profile for the uid asynchronously, sending the app key as source and the
     * token for access.
     */
    private void requestUserInfo(String userId, String token) {
        WeiboParameters parameters = new WeiboParameters(ThirdConstant.weiboAppKey);
        parameters.put("source", ThirdConstant.weiboAppKey);
        parameters.put("uid", userId);
        parameters.put("access_token", token);

        AsyncWeiboRunner asyncWeiboRunner = new AsyncWeiboRunner(activity);
        asyncWeiboRunner.requestAsync("https://api.weibo.com/2/users/show.json", parameters, "GET", new RequestListener() {
            @Override
            public void onComplete(String response) {
                // An empty response does nothing and leaves the activity open. A missing key
                // raises JSONException, which shows the network toast.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String wbHeadUrl = jsonObject.getString("avatar_large");
                        String wbGender = jsonObject.getString("gender");
                        final String name = jsonObject.getString("name");
                        String gender = "";
                        // Only "m" maps to the first label, and any other value gets the second.
                        if ("m".equals(wbGender)) {
                            gender = "\u7537\u751f";
                        } else {
                            gender = "\u5973\u751f";
                        }

                        // The avatar URL and gender are saved on both paths before branching.
                        SettingManager.getInstance().setThirdHeadUrl(wbHeadUrl);
                        SettingManager.getInstance().setThirdGender(gender);
                        // Share authorisation reports success with the user name, saves that name
                        // and closes. The login path passes the profile to
                        // LoginUtils.thirdLoginWithProfile with the application context.
                        if (isShareAuth) {
                            Intent intent = new Intent();
                            intent.putExtra("name", name);
                            intent.putExtra("auth_result", true);
                            intent.setAction(ThirdShareSettingFragment.ACTION_THIRD_AUTH_RESULT);
                            AccessTokenKeeper.saveUserName(activity, name);
                            Methods.getAppContext().sendBroadcast(intent);
                            closeActivity();

                        } else {
                            LoginUtils.thirdLoginWithProfile(activity.getApplicationContext(),
                                    name, gender, wbHeadUrl, userId, token, loginType, WEIBOLogin.this);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Methods.showToast("网络无法连接，请检查您的网络", true);
                    }
                }
            }

            // Only share authorisation reports a false result and closes. The login flow shows a
            // toast.
            @Override
            public void onWeiboException(WeiboException e) {
                if (isShareAuth) {
                    Intent intent = new Intent();
                    intent.putExtra("auth_result", false);
                    intent.setAction(ThirdShareSettingFragment.ACTION_THIRD_AUTH_RESULT);
                    Methods.getAppContext().sendBroadcast(intent);
                    closeActivity();
                } else {
                    Methods.showToast("网络无法连接，请检查您的网络", true);
                }

                e.getMessage();
            }
        });
    }

    @ProguardKeep
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Before init the handler is null, and the result is dropped.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @ProguardKeep
    public void responseWB(Intent intent) {
    }

    @Override
    public final void loadUserInfo() {
        requestUserInfo(userId, token);
    }

    @Override
    public final void closeActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    final void init() {
        // Builds the auth info from the app key, redirect address and the listed permission
        // scopes. Both the SDK install and the handler bind to the current activity.
        AuthInfo authInfo = new AuthInfo(activity, ThirdConstant.weiboAppKey, redirectUrl, "email,direct_messages_read,direct_messages_write," +
                "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
                "follow_app_official_microblog,invitation_write");
        WbSdk.install(activity, authInfo);
        ssoHandler = new SsoHandler(activity);
    }



    @Override
    public final void doLogin(boolean isNewApp) {
        // Share authorisation fetches the profile. Registration from a publisher broadcasts the
        // credentials within the app and closes. Every other case logs in through
        // LoginUtils.thirdLogin using isNewApp, not the newApp field that authLogin uses.
        if (isShareAuth) {
            requestUserInfo(userId, token);
        } else if (isRegisterFromPublisher) {
            Intent intent = new Intent();
            intent.putExtra("openid", userId);
            intent.putExtra("login_type", loginType);
            intent.putExtra("third_token", token);
            intent.setAction("register_from_third_publisher");
            intent.setPackage(Methods.getAppContext().getPackageName());
            Methods.getAppContext().sendBroadcast(intent);
            closeActivity();
        } else {
            LoginUtils.thirdLogin(userId, token, loginType, isNewApp, this);
        }
    }
}
