/*
 * Buys a Product through the Alipay secure-pay client and reports the outcome to one registered
 * listener as an int code. getProducts and pay run their blocking server calls on
 * DataRequestThreadPool jobs; pay fetches order info for the product's month from the trade
 * endpoint and hands it to MobileSecurePayer with this object as callback. onFinish parses the
 * status, and on 9000 checkSign posts the raw result to the callback endpoint and reports 1 or -8.
 * The singleton keeps the first context it was given.
 */
package com.baidu.music.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.login.LoginManager;
import com.baidu.music.model.Product;
import com.baidu.music.model.ProductList;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

public class PaymentManager implements MobileSecurePayer$PayCallback {
    private static final String TAG = "PaymentManager";

    private static PaymentManager manager;
    private Context context;
    /**
     * Single listener slot: register replaces it, unregister clears it, and while it is null
     * handleResult only logs the result.
     */
    PaymentManager$PaymentListener listener;

    public static final String server_url = "https://msp.alipay.com/x.htm";
    private static final String PAYMENT_SUCCESS = "9000";
    private static final String USER_CANCEL = "6001";
    private static final String NETWORK_ERROR = "6002";
    private static final String UNKNOW_ERROR = "4000";

    private PaymentManager(Context context) {
        this.context = context;
    }

    /**
     * Blocks on the network, so pay calls it from a job's run. partner is the user implicit grant
     * token's client id, or null when none is stored; if URL encoding fails, partner_model is left
     * out after the stack trace is printed.
     */
    final String getOrderInfoSync(Product product) {
        VirtualObject orderInfo = new VirtualObject();
        
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("back", "pass");
        params.put("from", "music_sdk");
        params.put("partner_type", "sdk");
        params.put("month", product.month);
        params.put("partner", getClientId());
        try {
            params.put("partner_model", URLEncoder.encode(Build.MODEL, "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        new DataAcquirer<VirtualObject>().acquire(context, "https://openapi.baidu.com/rest/2.0/music/pay/trade?", params, orderInfo, 0L, 3);
        return orderInfo.orderInfo;
    }

    final ProductList getProductListSync() {
        ProductList products = new ProductList();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("back", "pass");
        params.put("from", "music_sdk");
        params.put("partner_type", "sdk");
        params.put("partner", getClientId());
        try {
            params.put("partner_model", URLEncoder.encode(Build.MODEL, "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // Unlike the other requests here, the value returned by acquire replaces the local object,
        // so whatever acquire returns is what getProducts hands to its listener.
        products = new DataAcquirer<ProductList>().acquire(context, "https://openapi.baidu.com/rest/2.0/music/pay/product?", params, products, 0L, 3);

        return products;
    }

    private String getClientId() {
        OAuthToken token = OAuthHelper.getToken(context, "user_implicit_grant_token");
        if (null != token) {
            return token.getClientId();
        }
        return null;
    }

    public static PaymentManager getInstance(Context context) {
        if (manager != null) {
            return manager;
        }
        synchronized (PaymentManager.class) {
            if (null == manager) {
                manager = new PaymentManager(context);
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
        // Adding the 14 characters of "resultStatus={" lands on the first digit:
        // "resultStatus={9000};memo=" gives index 14, index1 18 and resultCode "9000". A result
        // without "};memo=" makes index1 -1, and substring throws StringIndexOutOfBoundsException.
        index += "resultStatus={".length();
        int index1 = result.indexOf("};memo=");
        String resultCode = result.substring(index, index1);

        // 9000 goes on to signature checking, 6001 gives -9, 6002 gives -7, and anything else,
        // 4000 included, gives -8.
        if (resultCode.equals(PAYMENT_SUCCESS)) {
            checkSign(result);
        } else if (resultCode.equals(USER_CANCEL)) {
            listener.onGetResult(-9);
        } else if (resultCode.equals(NETWORK_ERROR)) {
            listener.onGetResult(-7);
        } else {
            listener.onGetResult(-8);
        }
    }

    /**
     * Returns true at once, whatever the server later answers; the listener gets 1 or -8 from
     * onPostRun once checkSignSync finishes.
     */
    private boolean checkSign(final String info) {
        DataRequestThreadPool.submit(new Job() {
            boolean isOk = false;

            @Override
            protected void onPostRun() {
                listener.onGetResult(isOk ? 1 : -8);
            }

            @Override
            protected void run() {
                isOk = checkSignSync(info);
            }
        });
        return true;
    }

    /**
     * Success means an error code of 50000 from the callback endpoint; the code is logged either
     * way.
     */
    final boolean checkSignSync(String content) {
        VirtualObject virtualObject = new VirtualObject();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("back", "pass");
        params.put("from", "music_sdk");
        params.put("partner_type", "sdk");
        params.put("content", content);
        params.put("partner", getClientId());
        try {
            params.put("partner_model", URLEncoder.encode(Build.MODEL, "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        new DataAcquirer<VirtualObject>().acquire(context, "https://openapi.baidu.com/rest/2.0/music/pay/callback?", params, virtualObject, 0L, 3);
        LogUtil.d(TAG, "checkSignSync obj.getErrorCode()  = " + virtualObject.getErrorCode());
        return virtualObject.getErrorCode() == 50000;
    }

    /**
     * Builds a 15-character key from the ten MMddHHmmss digits plus the first five characters of a
     * random int, minus sign included: 0312154501 and -12345678 give 0312154501-1234. A random
     * value from -999 to 9999 yields fewer than five characters, and substring then throws
     * StringIndexOutOfBoundsException.
     */
    String getOutTradeNo() {
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);

        Random r = new Random();
        key = key + r.nextInt();

        key = key.substring(0, 15);
        return key;
    }

    /**
     * The parameter shadows the payment listener field, so product lists go only to the listener
     * passed here, and a null one is skipped.
     */
    public void getProducts(final PaymentManager$GetProductListener listener) {
        DataRequestThreadPool.submit(new Job() {
            ProductList productList;

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetProducts(productList);
                }
            }

            @Override
            protected void run() {
                productList = getProductListSync();
            }
        });
    }

    @Override
    public void onFinish(String result) {
        handleResult(result);
    }

    public void pay(final Product product, final Activity activity) {
        // Checks run in order: a null activity throws, failed login validation reports -6 if a
        // listener is registered, and a missing secure-pay service only logs.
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
                    // Passing this as callback routes the pay result back through onFinish to
                    // handleResult.
                    msp.pay(orderInfo, PaymentManager.this, activity);
                }

                @Override
                protected void run() {
                    orderInfo = getOrderInfoSync(product);
                }
            });
        }
    }

    public void registerPaymentListener(PaymentManager$PaymentListener listener) {
        this.listener = listener;
    }

    public void unregisterPaymentListener() {
        this.listener = null;
    }
}
