/*
 * QQ login fragment built on the Tencent SDK. initSdk creates the client, and startLogin requests
 * an openid and access token. The result is then either broadcast for account binding, after which
 * the screen closes, or passed to LoginUtils.thirdLogin with this object as the LoginInterface.
 * Through that interface, fetchUserInfo loads the QQ nickname, gender and avatar, saves the avatar
 * and gender in SettingManager, and passes them to LoginUtils.handleThirdUserInfo. completeLogin
 * either broadcasts the credentials for the publisher or calls LoginUtils.completeThirdLogin.
 * openId and accessToken are filled by the login callback and used by every later step.
 */
package com.meltavex.mobile.android.wxapi;

import android.content.Intent;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.setting.BindAccountFragment;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLogin extends Login implements LoginInterface{
    private Tencent tencent;

    private String openId = null;
    private String accessToken = null;
    private static final String TAG="QQLogin";
    /**
     * The value 1 is sent as the login type in every call and broadcast from this class; some
     * places pass the literal 1 instead of this field, so the two must stay equal.
     */
    private final int loginType = 1;

    private void requestUserInfo() {
        // Uses the token that the tencent instance holds after a successful login, so this only
        // works after startLogin has completed.
        final UserInfo info = new UserInfo(hostActivity, tencent.getQQToken());
        info.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                JSONObject js = (JSONObject) o;
                try {
                    String profile_image_url = ((JSONObject) o).getString("figureurl_qq_2");
                    String stringGender = ((JSONObject) o).getString("gender");
                    // The gender text gets "生" appended; for example, a gender of "男" becomes
                    // "男生".
                    String state = stringGender + "生";
                    String userName = ((JSONObject) o).getString("nickname");
                    userName = LoginUtils.formatNickname(userName);
                    // 将信息存在本地，作为首次登录的默认赋值
                    SettingManager.getInstance().setThirdAvatarUrl(profile_image_url);
                    SettingManager.getInstance().setThirdGender(state);
                    LoginUtils.handleThirdUserInfo(hostActivity.getApplicationContext(), userName,
                    state, profile_image_url, openId, accessToken, loginType,QQLogin.this);
                } catch (JSONException e) {
                    // If any key is missing, nothing is saved and handleThirdUserInfo is not
                    // called; the user only sees the network toast.
                    e.printStackTrace();
                    Methods.showToast("网络无法连接，请检查您的网络", true);
                }
                // The raw response is logged whether or not parsing succeeded.
                Log.debug(TAG, "onComplete:" + js.toString());
            }

            @Override
            public void onError(UiError error) {
                Log.debug(TAG, "onError:" + error.toString());
                Methods.showToast("网络无法连接，请检查您的网络", true);
            }

            @Override
            public void onCancel() {
                Log.debug(TAG, "onCancel:");
            }
        });
    }

    @Override
    public void initSdk() {
        // hostActivity is already set at this point, because onCreateView assigns it before
        // calling initSdk.
        tencent = Tencent.createInstance(ThirdConstant.QQ_APP_ID, hostActivity.getApplicationContext());
    }

    @Override
    public void startLogin() {
        // Requests the "get_simple_userinfo" scope.
        tencent.login(getActivity(), "get_simple_userinfo", new IUiListener() {
            @Override
            public void onComplete(Object o) {
                try {
                    // On a JSONException the error is only printed and the flow continues with
                    // whatever values were read before it, which may be null.
                    openId = ((JSONObject) o).getString("openid");
                    // Also copies the openid into a shared static field.
                    Variables.qqOpenId = openId;
                    accessToken = ((JSONObject) o).getString("access_token");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.debug(TAG, "onComplete:" + openId);
                // In bind mode the credentials go to BindAccountFragment by broadcast instead of
                // running a login.
                if (isBindAccount) {
                    Intent intent = new Intent();
                    intent.putExtra("openid", openId);
                    intent.putExtra("login_type", 1);
                    intent.putExtra("third_token", accessToken);
                    intent.setAction(BindAccountFragment.boundThirdAccountAction);
                    // setPackage limits delivery of the broadcast to receivers in this app's own
                    // package.
                    intent.setPackage(Methods.getAppContext().getPackageName());
                    Methods.getAppContext().sendBroadcast(intent);
                    if (hostActivity != null) {
                        hostActivity.finish();
                    }
                } else {
                    // Passes this object as the LoginInterface so LoginUtils can call
                    // fetchUserInfo, completeLogin or finishActivity.
                    LoginUtils.thirdLogin(hostActivity, openId, accessToken, 1, visitorSource,QQLogin.this);
                }
            }

            @Override
            public void onError(UiError error) {
                if (hostActivity != null) {
                    // On an SDK error the screen closes without any message to the user.
                    hostActivity.finish();
                }
                Log.debug(TAG, "onError:" + error.toString());
            }

            @Override
            public void onCancel() {
                if (hostActivity != null) {
                    hostActivity.finish();
                }
                Methods.showToast("登录取消", true);
            }
        });
        // Runs after tencent.login has been started, so the pause/resume close logic in Login is
        // armed from here on.
        super.startLogin();
    }

    @Override
    public void finishActivity() {
        if (hostActivity != null) {
            hostActivity.finish();
        }
    }

    @Override
    public void fetchUserInfo() {
        requestUserInfo();
    }

    @Override
    public void completeLogin(boolean isNewAccount){
        // Publisher logins hand the credentials back by a package-limited broadcast and close,
        // instead of completing the login here.
        if (isFromPublisher) {
            Intent intent = new Intent();
            intent.putExtra("openid", openId);
            intent.putExtra("login_type", 1);
            intent.putExtra("third_token", accessToken);
            intent.setAction("register_from_third_publisher");
            intent.setPackage(Methods.getAppContext().getPackageName());
            Methods.getAppContext().sendBroadcast(intent);

            finishActivity();
        } else {
            LoginUtils.completeThirdLogin(openId, accessToken,loginType, isNewAccount,this);
        }
    }

    @ProguardKeep
    public void responseWB(Intent intent) {}
}
