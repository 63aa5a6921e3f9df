/*
 * Manages the SDK user's sign-in through one implicit-grant OAuth token stored under the name
 * "user_implicit_grant_token". login asks OAuthHelper for the token, logout clears it and validate
 * checks it. The profile and VIP-level fetches call validate first and return null when it is
 * negative; otherwise they call REST endpoints through DataAcquirer. Each blocking fetch has an
 * asynchronous twin that wraps it in a Job on DataRequestThreadPool and passes the result to an
 * onGetUserListener. The class is a lazily created singleton that holds the Context from the first
 * getInstance call.
 */
package com.baidu.music.login;

import android.app.Activity;
import android.content.Context;

import com.baidu.music.SDKEngine;
import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.User;
import com.baidu.music.oauth.OAuthHelper;
import com.baidu.music.oauth.OAuthToken;
import com.baidu.music.util.LogUtil;

import java.util.HashMap;

public class LoginManager {

    public static final int CHECKUSER_CODE_OK = 0;
    public static final int CHECKUSER_CODE_ERROR = 8;
    public static final int USER_NORMALIZE_HAS_BIND = 23200;
    public static final int USER_NO_BIND_BAIDU = 23201;
    public static final int USER_WRONG_PHONE = 23202;
    public static final int USER_PHONE_USED = 23203;
    public static final int USER_EMAIL_USED = 23204;
    public static final int USER_WRONG_EMAIL = 23205;
    public static final int USER_NORMALIZE_WRONG_CAPTCHA = 23206;
    public static final int USER_NORMALIZE_WEAK_PASSWORD = 23207;

    private static String TAG = LoginManager.class.getSimpleName();
    private static LoginManager instance;
    /**
     * Taken from the first getInstance caller and used by validate and logout; contexts passed to
     * later getInstance calls are ignored.
     */
    private Context mContext;

    private LoginManager(Context context) {
        mContext = context;
    }

    /**
     * Returns the client id recorded in the stored token, or null when no token is stored.
     */
    private String getClientId(Context context) {
        String clientId = null;
        OAuthToken token = OAuthHelper.getToken(context, "user_implicit_grant_token");
        if (token != null) {
            clientId = token.getClientId();
        }
        return clientId;
    }

    /**
     * Double-checked lazy creation; the first unsynchronized check skips the lock once the
     * instance exists.
     */
    public static LoginManager getInstance(Context context) {
        if (instance != null)
            return instance;
        synchronized (LoginManager.class) {
            if (instance == null)
                instance = new LoginManager(context);
        }
        return instance;
    }

    private User getThirdUser(Context context) {
        // A negative validate result counts as not signed in, so no request is made and null is
        // returned.
        if(validate() < 0) return null;

        User user = new User();
        HashMap<String, String> params = new HashMap<String, String>();
        // The 0 sits in the slot where FirmPaymentManager passes a cache time, and the request
        // sends an empty parameter map.
        user = new DataAcquirer<User>().acquire(context,
                "https://openapi.baidu.com/rest/2.0/passport/users/getLoggedInUser?", params, user, 0, 3);
        return user;
    }

    private User getUserVipLevelImp(Context context){
        if(validate() < 0) return null;

        User user = new User();
        HashMap<String, String> params = new HashMap<String, String>();
        user = new DataAcquirer<User>().acquire(context,
                    "https://openapi.baidu.com/rest/2.0/music/vip/uservipinfo?", params, user, 0, 3);
        return user;
    }

    /**
     * Makes two requests in order: the base-info call, then the logged-in-user call. The second
     * call receives the first call's result as its model object, and its own result is what gets
     * returned.
     */
    public User getUser(Context context) {
        if(validate() < 0) return null;

        User user = new User();
        HashMap<String, String> params = new HashMap<String, String>();

        User maeBaseInfo = new User();
        maeBaseInfo = new DataAcquirer<User>().acquire(context,
                "https://openapi.baidu.com/rest/2.0/music/user/getUserBaseInfo?", params, user, 0, 3);
        user = new DataAcquirer<User>().acquire(context,
                "https://openapi.baidu.com/rest/2.0/passport/users/getLoggedInUser?", params, maeBaseInfo, 0, 3);

        return user;
    }

    /**
     * Returns at once. run does the blocking getUser on a pool thread and stores the User in the
     * job's field, and onPostRun hands that field to the listener; a null listener is skipped.
     */
    public void getUser(final Context context, final LoginInterface.onGetUserListener listener) {
        Job job = new Job() {
            User user;

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetUser(user);
                }
            }

            @Override
            protected void run() {
                user = getUser(context);
            }
        };
        DataRequestThreadPool.submit(job);

    }

    public User getUserVipLevel(Context context) {
        return getUserVipLevelImp(context);
    }

    /**
     * This also returns at once. It runs getUserVipLevel on DataRequestThreadPool and reports
     * through onGetUserLevel rather than onGetUser.
     */
    public void getUserVipLevelSync(final Context context, final LoginInterface.onGetUserListener listener) {
        Job job = new Job() {
            User user;

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetUserLevel(user);
                }
            }

            @Override
            protected void run() {
                user = getUserVipLevel(context);
            }
        };
        DataRequestThreadPool.submit(job);
    }

    /**
     * Starts the OAuth implicit-grant request with the SDK's app key, secret key and scope plus
     * the caller's scope. li is handed to OAuthHelper, so the outcome arrives through its
     * callbacks, not as a return value.
     */
    public void login(Activity activity, String scope, LoginInterface li) {
        LogUtil.d(TAG, "login");
        String appKey = SDKEngine.getInstance().getAppkey();
        String secretKey = SDKEngine.getInstance().getSecretKey();
        OAuthHelper.requestImplicitGrantToken(activity, appKey, secretKey, SDKEngine.getInstance().getScope(), scope,
                li);
    }

    public void logout() {
        LogUtil.d(TAG, "logout");
        OAuthHelper.clearToken(mContext, "user_implicit_grant_token");
    }

    /**
     * Delegates the check of the stored token to OAuthHelper; callers in this class treat any
     * negative value as no usable token.
     */
    public long validate() {
        return OAuthHelper.validate(mContext, "user_implicit_grant_token");
    }

    /** The answers of a sign-in, and of the user's profile and level. */
    public interface LoginInterface {
        void onLoginSuccess();

        void onLoginFailed();

        void onCancel();

        /**
         * Receives asynchronous results: onGetUser from getUser(Context, listener) and
         * onGetUserLevel from getUserVipLevelSync, each with null when validate is negative.
         */
        public interface onGetUserListener {
            void onGetUser(User user);

            void onGetUserLevel(User user);
        }
    }
}
