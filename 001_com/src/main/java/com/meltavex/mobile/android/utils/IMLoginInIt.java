/*
 * Keeps the IM SDK logged in as the app's current user. init reinitializes the SDK, registers a
 * connection listener and, when the app user is logged in but IM is logged out, starts relogin.
 * relogin logs out of IM, requests a fresh signature from the server and logs in with it. On
 * success it posts LoginSuccessEvent and uploads the offline push token; any failure along the way
 * schedules another relogin after 15 seconds through one shared Handler. The singleton shares
 * userSig, the kicked-offline popup and the retry Handler across these calls.
 */
package com.meltavex.mobile.android.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.obvadex.push.config.ObvaDexPush;
import com.obvadex.renren.android.lib.base.config.Constants;
import com.obvadex.renren.android.lib.base.dbs.ObjectBox;
import com.obvadex.renren.android.lib.base.dbs.beans.AccountEntryBean;
import com.obvadex.renren.android.lib.base.listeners.CommonCallback;
import com.obvadex.renren.android.lib.base.managers.UserManager;
import com.obvadex.renren.android.lib.base.utils.L;
import com.obvadex.renren.android.lib.base.utils.NetWorkUtlConfigUtils;
import com.obvadex.renren.android.lib.base.utils.T;
import com.obvadex.renren.android.lib.net.utils.ResponseUtils;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.lib.chat.events.LoginSuccessEvent;
import com.meltavex.mobile.android.login.beans.TxSignInfoBean;
import com.meltavex.mobile.android.login.utils.LoginNetUtils;
import com.meltavex.net.listeners.CommonResponseListener;
import com.tencent.imsdk.common.SystemUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;

import org.greenrobot.eventbus.EventBus;

public class IMLoginInIt {
    /**
     * Last signature returned by the server; overwritten on each successful signature request and
     * then passed to loginIm.
     */
    public String userSig = "";

    private IMLoginInIt() {
    }

    /**
     * Holder class: the JVM initializes it, and so creates the single instance, only on the first
     * getInstance call.
     */
    private static class IMLoginInItInstance {
        private static final IMLoginInIt instance = new IMLoginInIt();

        static IMLoginInIt getInstance() {
            return instance;
        }
    }

    public static IMLoginInIt getInstance() {
        return IMLoginInItInstance.getInstance();
    }

    /**
     * Closes the kicked-offline popup if one is showing; exceptions from dismissing are caught and
     * printed so the login flow carries on.
     */
    private void dismissPopup() {
        try {
            if (errorPopup != null && errorPopup.isShowing()) {
                errorPopup.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String logTag = "IMLoginInIt";

    public void init() {
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        int sdkAppID = Constants.TxSdkAppId;
        config.setLogLevel(0);
        // 卸载sdk
        V2TIMManager.getInstance().unInitSDK();
        // 然后再重新初始化
        boolean sdkRes = V2TIMManager.getInstance().initSDK(RenrenApplication.getContext(), sdkAppID, config);
        // The listener reacts to server events: being kicked offline shows a popup, and an expired
        // signature starts the same relogin flow as a failed login.
        V2TIMManager.getInstance().addIMSDKListener(new V2TIMSDKListener() {
            @Override
            public void onConnectSuccess() {
                // 连接 IM 服务器成功
                Log.e(logTag, "onConnectSuccess: IM Success");
            }

            @Override
            public void onConnectFailed(int code, String error) {
                // 连接 IM 服务器失败
                super.onConnectFailed(code, error);
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onKickedOffline() {
                // 被踢下线
                dismissPopup();
                // The popup needs a live activity window, so it is shown only when a current
                // activity exists and is not finishing; otherwise nothing is shown.
                if (RenrenApplication.getCurrentActivity() != null && !RenrenApplication.getCurrentActivity().isFinishing()) {
                    errorPopup = new TextPopUpWindow(RenrenApplication.getCurrentActivity());
                    errorPopup.show();
                }
            }

            @Override
            public void onUserSigExpired() {
                // 签名过期
                relogin();
            }
        });
        // A failed initSDK is only logged; the login check below still runs.
        if (!sdkRes) {
            L.d("IM初始化失败");
        }
        // Restores the IM session when the app considers the user logged in but the SDK reports
        // V2TIM_STATUS_LOGOUT.
        if (UserManager.INSTANCE.isLogin() && V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGOUT) {
            relogin();
        }
        IMListener.getInstance().registerListeners();
    }

    /** 同 logout2 */
    public void logout(CommonCallback<Boolean> listener) {
        logout2(listener);
    }

    /**
     * Logs out of IM and reports the result: the listener gets true on success and false on error;
     * a null listener is allowed and the result is then dropped.
     */
    public void logout2(final CommonCallback<Boolean> listener) {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onError(int code, String errorMsg) {
                Log.e("IMlogout", "onSuccess: IM退出登录失败");
                if (listener != null) {
                    listener.callback(false);
                }
            }

            @Override
            public void onSuccess() {
                Log.e("IMlogout", "onSuccess: IM退出登录");
                if (listener != null) {
                    listener.callback(true);

                }
            }
        });
    }

    public TextPopUpWindow errorPopup;

    /**
     * Because logout2 calls back on both success and error, a fresh signature is requested whether
     * or not the logout worked; the Boolean result arrives as logoutNet.
     */
    public void relogin() {
        dismissPopup();
        logout2(this::requestUserSig);
    }

    private Handler mHandler;

    /**
     * Created lazily with the no-argument constructor, so it is bound to the Looper of the thread
     * that first schedules a retry.
     */
    private Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }

    /**
     * Logs in with the given signature and the current user's uid as the IM user ID, but only
     * while the SDK status is logout; in any other status it just closes the popup.
     */
    private void loginIm(String userSig) {
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGOUT) {
            V2TIMManager.getInstance().login(String.valueOf(UserManager.INSTANCE.getUserInfo().uid), userSig, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    EventBus.getDefault().post(new LoginSuccessEvent());
                    // When Variables holds no user ID yet (0), the stored account for this uid is
                    // loaded from ObjectBox and saved into Variables; a missing account is
                    // skipped.
                    if (Variables.user_id == 0) {
                        AccountEntryBean accountEntryBean = ObjectBox.INSTANCE.getAccountById(UserManager.INSTANCE.getUserInfo().uid);
                        if (accountEntryBean != null) {
                            Variables.saveLoginInfo(accountEntryBean);
                        }
                    }
                    L.d(logTag, "onSuccess: IM登录成功" + V2TIMManager.getInstance().getLoginUser());
                    // The token upload runs here because uploadPushToken sends nothing unless the
                    // SDK status is already logged in.
                    uploadPushToken();
                    dismissPopup();
                }

                @Override
                public void onError(int i, String s) {
                    // A failed login shows a toast asking the user to log in again and schedules a
                    // relogin in 15 seconds.
                    L.e(logTag, "onError: IM登录失败" + s + i);
                    T.show("登录失效,请重新登录！");
                    dismissPopup();
                    scheduleRelogin();
                }
            });
        }
        dismissPopup();
    }

    /**
     * Logs in to IM now: asks for a fresh signature, then logs in with it (retrying on failure).
     */
    public void login() {
        requestUserSig(Boolean.FALSE);
    }

    /**
     * Fetches a signature from the server: a response that passes ResponseUtils.isNoError is
     * stored in userSig and used to log in; an error response or a request failure schedules a
     * retry instead.
     */
    private void requestUserSig(Boolean logoutNet) {
        LoginNetUtils.INSTANCE.getTxUserSig(new CommonResponseListener<TxSignInfoBean>() {
            @Override
            public void onSuccess(@Nullable TxSignInfoBean txSignInfoBean, @NonNull String message) {
                if (ResponseUtils.getInstance().isNoError(txSignInfoBean)) {
                    userSig = txSignInfoBean.getData().getUserSig();
                    loginIm(userSig);
                } else {
                    scheduleRelogin();
                }
            }

            @Override
            public void onFailure(@Nullable Object o) {
                scheduleRelogin();
            }
        });
    }

    /**
     * One Runnable instance is kept so removeCallbacks in scheduleRelogin can find and cancel the
     * retry that is already pending.
     */
    private final Runnable retryRunnable = this::retryLogin;

    private void retryLogin() {
        L.i(logTag, "IM 登录失败触发重新登录");
        relogin();
    }

    /**
     * Replaces any pending retry with a new one 15 * 1000 = 15000 ms out, so repeated failures
     * keep at most one relogin queued and each new failure pushes it back.
     */
    private void scheduleRelogin() {
        L.i(logTag, "IM 登录失败" + 15 + "s后重新登录");
        getHandler().removeCallbacks(retryRunnable);
        getHandler().postDelayed(retryRunnable, 15 * 1000);
    }

    /**
     * Registers the push token for offline IM notifications; an empty token or an unrecognized
     * instance type ends it early without uploading.
     */
    private void uploadPushToken() {
        V2TIMOfflinePushConfig config = null;
        String token = ObvaDexPush.getInstance().getPushToken();
        L.d("上传imtoken" + token);
        if (TextUtils.isEmpty(token)) {
            L.d("上传imtoken,token为空了");
            return;
        }
        // Each known instance type has a debug and a release vendor ID; for example type 2001 with
        // isDebug() false gives 15022, and with isDebug() true gives 15031.
        if (SystemUtil.getInstanceType() == 2000) {
            if (NetWorkUtlConfigUtils.getInstance().isDebug()) {
                config = new V2TIMOfflinePushConfig(15030, token);
            } else {
                config = new V2TIMOfflinePushConfig(15021, token);// 厂商 ID 为 15021（正式），15030（调试）
            }
        } else if (SystemUtil.getInstanceType() == 2001) {
            if (NetWorkUtlConfigUtils.getInstance().isDebug()) {
                config = new V2TIMOfflinePushConfig(15031, token);// 厂商 ID 为 15022（正式），15031（调试）
            } else {
                config = new V2TIMOfflinePushConfig(15022, token);// 厂商 ID 为 15022（正式），15031（调试）
            }
        } else if (SystemUtil.getInstanceType() == 2003) {
            if (NetWorkUtlConfigUtils.getInstance().isDebug()) {
                config = new V2TIMOfflinePushConfig(15029, token);
            } else {
                config = new V2TIMOfflinePushConfig(15025, token);// 厂商 ID 为 15025（正式），15029（调试）
            }
        } else if (SystemUtil.getInstanceType() == 2004) {
            if (NetWorkUtlConfigUtils.getInstance().isDebug()) {
                config = new V2TIMOfflinePushConfig(15027, token);
            } else {
                config = new V2TIMOfflinePushConfig(15023, token);// 厂商 ID 为 15023（正式），15027（调试）
            }
        } else if (SystemUtil.getInstanceType() == 2005) {
            if (NetWorkUtlConfigUtils.getInstance().isDebug()) {
                config = new V2TIMOfflinePushConfig(15028, token);
            } else {
                config = new V2TIMOfflinePushConfig(15024, token);// 厂商 ID 为 15024（正式），15028（调试）
            }
        }
        if (config == null) {
            return;
        }
        // The config is sent, the token reported under the user's uid and the chat channel created
        // only while logged in; otherwise the method ends silently.
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
            V2TIMManager.getOfflinePushManager().setOfflinePushConfig(config, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    L.d("上传imtoken成功");
                }

                @Override
                public void onError(int code, String desc) {
                    L.d("上传imtoken失败" + code + desc);

                }
            });
            ObvaDexPush.getInstance().reportToken(UserManager.INSTANCE.getUserInfo().uid);
            createNotificationChannel2(ObvaDexPush.getInstance().getContext());
        }
    }

    /**
     * Called after each successful login that reaches the token upload, so the "chat" channel may
     * be created repeatedly; passing an existing channel ID again is accepted by
     * NotificationManager.
     */
    public void createNotificationChannel2(Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = "会话";
            String description = "这是会话通道";
            String channel_id = "chat";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channel_id, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
