/*
 * Holds reward-feature constants and process-wide static state that other reward screens read and
 * write, such as the password and phone flags and cached amounts. loadHeadImage requests a user's
 * head image URL and posts the parsing to the application handler. It then passes the result to
 * displayImage through showHeadImage. isRapidClick provides a one-second click throttle shared by
 * every caller.
 */
package com.meltavex.mobile.android.reward;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class RewardUtils {

    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;

    public static final int SOURCE_1 = 1;
    public static final int SOURCE_2 = 2;
    public static final int SOURCE_3 = 3;
    public static final int SOURCE_4 = 4;
    public static final int SOURCE_5 = 5;

    public static final int PAY_WAY_1 = 1;
    public static final int PAY_WAY_2 = 2;
    public static final int PAY_WAY_4 = 4;

    public static boolean isRewardEnabled;

    public static String payAccount;
    public static String payName;
    /**
     * Amounts are kept as text; this default uses two decimals.
     */
    public static String defaultMoney = "0.00";
    // 收到的打赏总额，个人主页取到后记下
    public static String rewardCount;
    // 可提现余额，余额页取到后记下
    public static String rewardBalance;
    //支付密码设置状态
    public static boolean isPasswordSet;
    //手机绑定状态
    public static boolean isPhoneBound;

    //加密公钥
    public static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC9qAoC1OyrR414PnIq2qQTOH1ZyMTqapXGjuRvz2zRW27/FKs7WfrOq5Qm1Jr9G7eJcSvoPzgpnOj4PxIjsPy0anTVLEtWgAdyZ+dcUIIhj5XYBhQE7zUAaZtuTpbmPUAmxhMVzSIrOb0hJ2A8iFIoskqjwS63ux9CQXDqXNWxnwIDAQAB";

    //支付密码页面地址
    public static final String paymentPasswordUrl = "https://reward.example/paymentpassword/h5";

    public static final String PAY_WAY_KEY = "reward_pay_way";

    /**
     * A reply that is not a JsonObject, including null, is ignored and leaves the view untouched.
     */
    public static void loadHeadImage(final AutoAttachRecyclingImageView view, long uid) {
        ServiceProvider.getHeadUrlbyUid(uid, 2, new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, final JsonValue iResponse, Throwable responseError) {
                if (!(iResponse instanceof JsonObject)) {
                    return;
                }

                final JsonObject jsonObj = (JsonObject) iResponse;
                if (Methods.noError(iNetRequest, jsonObj)) {
                    // Parsing and display run later, in a Runnable posted to the application
                    // handler.
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            String headUrl = "";
                            JsonArray jsonArray = jsonObj.getJsonArray("url_list");
                            if (jsonArray != null) {
                                int len = jsonArray.size();
                                if (len > 0) {
                                    // Each entry overwrites headUrl, so the last one wins; for
                                    // example, three entries use the third head_url. A missing or
                                    // empty url_list passes an empty string.
                                    for (int ii = 0; ii < len; ii++) {
                                        headUrl = ((JsonObject) jsonArray.get(ii)).getJsonObject("user_urls").getString("head_url");
                                    }
                                }
                            }
                            showHeadImage(view, headUrl);
                        }
                    });
                } else {
                    // Other errors stay silent; only network errors raise a toast.
                    if (Methods.isNetworkError(jsonObj)) {
                        Methods.showToastByNetworkError();
                    }
                }
            }
        });
    }

    /**
     * Time of the last accepted click; rejected clicks do not move it, and the initial 0 makes the
     * first call accepted.
     */
    private static long lastClickTime = 0L;

    /*
     * 防止快速点击
     *
     * */
    public synchronized static boolean isRapidClick() {
        // Example: taps at 0, 600 and 1200 ms return false, true, false, since 1200 minus 0
        // reaches 1000. synchronized keeps the check and the update together across threads.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 1000L) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    private static void displayImage(AutoAttachRecyclingImageView imageView, String url) {
        LoadOptions options = new LoadOptions();
        //加载中及加载失败时显示的图片资源 id
        options.stubImage = 2131231377;
        options.imageOnFail = 2131231377;
        imageView.loadImage(url, options, null);
    }

    /**
     * Package-private entry point that loadHeadImage uses; it only delegates to displayImage.
     */
    static void showHeadImage(AutoAttachRecyclingImageView imageView, String headUrl) {
        displayImage(imageView, headUrl);
    }

    public static final String WECHAT_PAY_ACTION = "reward_wechat_pay_action";
    public static final String WECHAT_PAY_VERIFY_ACTION = "reward_wechat_pay_verify_action";
}
