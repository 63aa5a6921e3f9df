/*
 * Buys a gift pack product. It checks that WeChat is installed when needed, shows a progress
 * dialog and creates a server order. The order's product, count, extra data and ticket go to
 * `PayService` with the descriptor for the chosen pay type. After a reported payment success it
 * queries the order by id and ticket, then passes the order's `remark` to the caller's callback.
 * All methods are static and keep no state between calls.
 */
package com.meltavex.mobile.android.live.giftPack;

import android.app.Activity;

import com.meltavex.android.common.pay.IPayDescriptor;
import com.meltavex.android.common.pay.IPayListener;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.pay.PayService;
import com.meltavex.mobile.android.tokenmoney.TokenMoneyUtil;
import com.meltavex.mobile.android.ui.RenrenConceptProgressDialog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class LiveCouponService {
    private static final String TAG = "LiveCouponService";

    /**
     * Receives the order's `remark` text once the paid order has been read back from the server.
     */
    public interface ILiveCouponCallBack {
        void onSuccess(String toastMessage);
    }

    /**
     * A `null` product returns silently: no dialog, request or callback.
     */
    public static void buy(final Activity mActivity, final GiftPackProductInfo giftPackProductInfo, final ILiveCouponCallBack liveCouponCallBack) {
        if (giftPackProductInfo == null) {
            return;
        }
        // Checked before any dialog or network work, so a WeChat purchase without the client ends
        // with only a toast.
        if (giftPackProductInfo.payType == GiftPackProductInfo.PAY_TYPE_WECHAT && !TokenMoneyUtil.isWeixinReady(mActivity)) {
            Methods.showToast("暂未安装微信客户端，请先安装微信", true);
            return;
        }
        final RenrenConceptProgressDialog dialog = new RenrenConceptProgressDialog(mActivity);
        if (!dialog.isShowing()) {
            dialog.setTipText("处理中，请稍候...");
            dialog.show();
        }

        // Creates the order from the product `id`, `buyCount` and `payType`. Everything after this
        // runs in the response callback.
        ServiceProvider.createGiftPackOrder(giftPackProductInfo.id, giftPackProductInfo.buyCount, giftPackProductInfo.payType, "", new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                // Whatever the outcome, the progress dialog is closed 3 seconds after the
                // response, unless the activity is finishing. This is the only close on the Alipay
                // path and on order errors.
                RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mActivity != null && !mActivity.isFinishing() && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }, 3000);
                JsonObject jsonObject = (JsonObject) jsonValue;
                JsonObject orderJson = jsonObject.getJsonObject("giftPackOrderInfo");
                if (Methods.noError(iNetRequest, orderJson)) {
                    // `ticket` and `giftPackOrderId` are `final` because the payment and
                    // order-query callbacks use them later.
                    long rrPayProductId = orderJson.getNum("rrPayProductId");
                    int productCount = (int) orderJson.getNum("productCount");
                    String extra = orderJson.getString("extra");
                    final String ticket = orderJson.getString("ticket");
                    final long giftPackOrderId = orderJson.getNum("giftPackOrderId");

                    // WeChat uses pay descriptor index 1 and Alipay index 0.
                    if (giftPackProductInfo.payType == GiftPackProductInfo.PAY_TYPE_WECHAT) {
                        PayService.pay(mActivity, String.valueOf(rrPayProductId), productCount, extra, new IPayListener() {
                            @Override
                            public void onPayResult(boolean paySuccess, String msg, int errorCode) {
                                // On the WeChat path the dialog closes as soon as a result
                                // arrives, success or not. A failed WeChat payment shows nothing.
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                if (paySuccess) {
                                    // The follow-up order query is started from the UI thread.
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ServiceProvider.getGiftPackOrderInfo(giftPackOrderId, ticket, new INetResponseWrapper() {
                                                @Override
                                                public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
                                                    JsonObject orderInfo = jsonObject.getJsonObject("giftPackOrderInfo");
                                                    // If the order info is missing, the callback is not
                                                    // invoked.
                                                    if (orderInfo == null) {
                                                        return;
                                                    }
                                                    String toastMessage = orderInfo.getString("remark");
                                                    if (liveCouponCallBack != null) {
                                                        liveCouponCallBack.onSuccess(toastMessage);
                                                    }
                                                }
                                            }, false);
                                        }
                                    });
                                }
                            }
                        }, PayService.getPayDescriptors().get(1), ticket, 3);
                    } else if (giftPackProductInfo.payType == GiftPackProductInfo.PAY_TYPE_ALIPAY) {
                        // Same order query as the WeChat path, but the progress dialog is left to
                        // the 3-second delayed close.
                        PayService.pay(mActivity, String.valueOf(rrPayProductId), productCount, extra, new IPayListener() {
                            @Override
                            public void onPayResult(boolean paySuccess, String msg, int errorCode) {
                                if (paySuccess) {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ServiceProvider.getGiftPackOrderInfo(giftPackOrderId, ticket, new INetResponseWrapper() {
                                                @Override
                                                public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
                                                    JsonObject orderInfo = jsonObject.getJsonObject("giftPackOrderInfo");
                                                    if (orderInfo == null) {
                                                        return;
                                                    }
                                                    String toastMessage = orderInfo.getString("remark");
                                                    if (liveCouponCallBack != null) {
                                                        liveCouponCallBack.onSuccess(toastMessage);
                                                    }
                                                }
                                            }, false);
                                        }
                                    });
                                } else {
                                    // 6001: payment cancelled by the user, no toast
                                    if (msg != null && !msg.contains("resultStatus={6001}")) {
                                        // Any other failure message from the payment is shown as a
                                        // toast.
                                        Methods.showToast(msg, false);
                                    }
                                }
                            }
                        }, PayService.getPayDescriptors().get(0), ticket, 3);
                    }
                } else if (Methods.isNetworkError(orderJson)) {
                    // Network failures show the shared network-error toast and log; no callback is
                    // made.
                    Methods.showToastByNetworkError();
                    Methods.logInfo(TAG, "MCS创建网络订单错误");
                } else {
                    // Other server errors are only logged; the user sees the progress dialog close
                    // after the delay.
                    Methods.logInfo(TAG, "MCS创建订单系统服务出错");
                }
            }
        }, false);
    }

    private static void handleErrorCode(int code) {
    }
}
