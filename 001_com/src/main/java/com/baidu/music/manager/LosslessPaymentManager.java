/*
 * Buys a lossless song through the Alipay secure-pay client and reports the outcome to one
 * registered listener as an int code. payLosslessSong checks the user token and login, fetches
 * order info from the buysong endpoint on a DataRequestThreadPool job, then hands it to
 * MobileSecurePayer with this object as callback. onFinish parses the returned status; on 9000 a
 * second job posts the raw result to the paycallback endpoint and reports 1 or -8.
 */
package com.baidu.music.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.music.SDKEngine;
import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.login.LoginManager;
import com.baidu.music.model.VirtualObject;
import com.baidu.music.oauth.OAuthHelper;
import com.baidu.music.oauth.OAuthToken;
import com.baidu.music.payment.alipay.MobileSecurePayHelper;
import com.baidu.music.payment.alipay.MobileSecurePayer;
import com.baidu.music.payment.alipay.MobileSecurePayer$PayCallback;
import com.baidu.music.util.LogUtil;
import com.baidu.utils.TextUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class LosslessPaymentManager implements MobileSecurePayer$PayCallback {
    private static final String TAG = "LosslessPaymentManager";

    private static LosslessPaymentManager manager;
    private Context context;
    /**
     * Single listener slot: register replaces it, unregister clears it, and while it is null
     * handleResult only logs the result.
     */
    LosslessPaymentManager$LosslessPaymentListener listener;

    public static final String server_url = "https://msp.alipay.com/x.htm";
    private static final String PAYMENT_SUCCESS = "9000";
    private static final String USER_CANCEL = "6001";
    private static final String NETWORK_ERROR = "6002";
    private static final String UNKNOW_ERROR = "4000";

    private LosslessPaymentManager(Context context) {
        this.context = context;
    }

    /**
     * Blocks on the network, so payLosslessSong calls it from a job's run; the orderInfo it
     * returns is what MobileSecurePayer.pay receives. appid is the user implicit grant token's
     * client id, or null when no token is stored.
     */
    final String buyLosslessSong(String songid) {
        VirtualObject orderInfo = new VirtualObject();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("song_id", songid);
        params.put("partner_type", "sdk");
        params.put("appid", getClientId());
        try {
            // If encoding fails, the stack trace is printed and partner_model is left out of the
            // request.
            params.put("partner_model", URLEncoder.encode(Build.MODEL, "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        new DataAcquirer<VirtualObject>().acquire(context, "https://openapi.baidu.com/rest/2.0/music/lossless/buysong?", params, orderInfo, 0L, 3);
        return orderInfo.orderInfo;
    }

    private String getClientId() {
        OAuthToken token = OAuthHelper.getToken(context, "user_implicit_grant_token");
        if (null != token) {
            return token.getClientId();
        }
        return null;
    }

    /**
     * The context from the first call is kept for the life of the singleton; contexts passed later
     * are ignored.
     */
    public static LosslessPaymentManager getInstance(Context context) {
        if (manager != null) {
            return manager;
        }
        synchronized (LosslessPaymentManager.class) {
            if (null == manager) {
                manager = new LosslessPaymentManager(context);
            }
        }
        return manager;
    }

    private void handleResult(String result) {
        LogUtil.d(TAG, "handleResult result = " + result);
        if (null == listener) {
            LogUtil.d(TAG, "handleResult the listener is null");
            return;
        }
        if (TextUtil.isEmpty(result)) {
            listener.onGetResult(-8);
            return;
        }
        // resultStatus={9000};memo=
        int index = result.indexOf("resultStatus=");
        // Adding the 14 characters of "resultStatus={" puts index on the first digit: for
        // "resultStatus={6001};memo=" index is 14, index1 is 18 and resultCode is "6001". If
        // "};memo=" is missing, index1 is -1 and substring throws StringIndexOutOfBoundsException.
        index += "resultStatus={".length();
        int index1 = result.indexOf("};memo=");
        String resultCode = result.substring(index, index1);

        // 9000 goes on to server confirmation, 6001 gives -9, 6002 gives -7, and anything else,
        // 4000 included, gives -8.
        if (resultCode.equals(PAYMENT_SUCCESS)) {
            payCallBack(result);
        } else if (resultCode.equals(USER_CANCEL)) {
            listener.onGetResult(-9);
        } else if (resultCode.equals(NETWORK_ERROR)) {
            listener.onGetResult(-7);
        } else {
            listener.onGetResult(-8);
        }
    }

    /**
     * Returns false after notifying the SDK interface's onAccountTokenInvalid when
     * OAuthHelper.validate reports zero or less for the user implicit grant token.
     */
    private boolean isValid(final Context context) {

        if (OAuthHelper.validate(context, "user_implicit_grant_token") <= 0L) {
            SDKEngine.getInstance().getInterface().onAccountTokenInvalid();
            return false;
        }
        return true;
    }

    /**
     * Returns true at once, whatever the server later answers; the real outcome reaches the
     * listener from onPostRun as 1 on success or -8 otherwise.
     */
    private boolean payCallBack(final String content) {
        DataRequestThreadPool.submit(new Job() {
            boolean isOk = false;

            @Override
            protected void onPostRun() {
                listener.onGetResult(isOk ? 1 : -8);
            }

            @Override
            protected void run() {
                isOk = payCallBackSync(content);
            }
        });
        return true;
    }

    /**
     * Only an error code of 50000 from the paycallback endpoint counts as success; content is the
     * full secure-pay result string that handleResult received.
     */
    final boolean payCallBackSync(String content) {
        VirtualObject virtualObject = new VirtualObject();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("content", content);
        params.put("appid", getClientId());
        params.put("partner_type", "sdk");
        try {
            params.put("partner_model", URLEncoder.encode(Build.MODEL, "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        new DataAcquirer<VirtualObject>().acquire(context, "https://openapi.baidu.com/rest/2.0/music/lossless/paycallback?", params, virtualObject, 0L, 3);
        return virtualObject.getErrorCode() == 50000;
    }

    @Override
    public void onFinish(String result) {
        handleResult(result);
    }

    /**
     * 付款流程：进入未登录逻辑判断-检测支付相关权限是否满足-支付成功后回调通知服务器
     */
    public void payLosslessSong(final String songid, final Activity activity) {
        // The token check comes before the activity null check, so an invalid token returns
        // quietly even when activity is null.
        if (!isValid(context)) {
            return;
        }
        if (null == activity) {
            throw new IllegalArgumentException("param: activity is null");
        }
        // 判断是否有登录权限
        if (LoginManager.getInstance(activity.getApplicationContext()).validate() < 0L) {
            if (this.listener != null) {
                listener.onGetResult(-6);
            }
            return;
        }

        MobileSecurePayHelper mobileSecurePayHelper = new MobileSecurePayHelper(context);
        // When the secure-pay service is missing, the call only logs and returns; the listener
        // hears nothing.
        boolean isMobile_spExist = mobileSecurePayHelper.detectMobile_sp();
        if (!isMobile_spExist) {
            final String na = "service is not install";
            LogUtil.d(TAG, na);
        } else {
            DataRequestThreadPool.submit(new Job() {
                String orderInfo;

                @Override
                protected void onPostRun() {
                    // 显示购买界面
                    MobileSecurePayer msp = new MobileSecurePayer();
                    msp.pay(orderInfo, LosslessPaymentManager.this, activity);
                }

                @Override
                protected void run() {
                    orderInfo = buyLosslessSong(songid);
                }
            });
        }
    }

    public void registerPaymentListener(LosslessPaymentManager$LosslessPaymentListener listener) {
        this.listener = listener;
    }

    public void unregisterPaymentListener() {
        this.listener = null;
    }
}
