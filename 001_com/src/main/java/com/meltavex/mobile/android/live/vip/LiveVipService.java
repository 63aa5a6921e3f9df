package com.meltavex.mobile.android.live.vip;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.meltavex.android.common.pay.IPayDescriptor;
import com.meltavex.android.common.pay.IPayListener;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.pay.PayService;
import com.meltavex.mobile.android.tokenmoney.TokenMoneyUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Opens the live VIP purchase page (LiveVipDialog). args may carry LiveVipDialog.FROM_TYPE_KEY,
 * the place it was opened from.
 */
public class LiveVipService {

    private static final String TAG = "LiveVipService";

    /** Hears the checked order after a VIP payment went through. */
    public interface ILiveVipCallBack {
        default void onPayChecked(VipCheckInfo checkInfo) {
            onCallBack(checkInfo);
        }

        default void onCallBack(VipCheckInfo checkInfo) {
        }
    }

    /** 同 openVipPage */
    public static void showOpenVipDialog(Activity activity, boolean checkNetwork,
                                         DialogInterface.OnDismissListener onDismiss, Bundle args) {
        openVipPage(activity, checkNetwork, onDismiss, args);
    }

    /** 同 openVipPage */
    public static void showVipDialog(Activity activity, boolean checkNetwork,
                                     DialogInterface.OnDismissListener onDismiss, Bundle args) {
        openVipPage(activity, checkNetwork, onDismiss, args);
    }

    /** 同 openVipPage */
    public static void showVipPurchase(Activity activity, boolean checkNetwork,
                                       DialogInterface.OnDismissListener onDismiss, Bundle args) {
        openVipPage(activity, checkNetwork, onDismiss, args);
    }

    /** 同 pay */
    public static void buyVip(Activity activity, LiveVipGood good, ILiveVipCallBack callBack, int fromType) {
        pay(activity, good, callBack, fromType);
    }

    /**
     * Creates a VIP order for good on the server, pays it with good.payType (2 WeChat through pay
     * descriptor 1, otherwise Alipay through descriptor 0), then fetches the finished order with its
     * ticket and hands its remark and star-ticket count to callBack. WeChat is refused with a toast
     * when the WeChat app is missing; a user-cancelled Alipay payment (6001) shows no toast.
     */
    public static void pay(final Activity activity, final LiveVipGood good, final ILiveVipCallBack callBack, int fromType) {
        if (activity == null || good == null) {
            return;
        }
        final boolean wechat = good.payType == LiveVipGood.PAY_TYPE_WECHAT;
        if (wechat && !TokenMoneyUtil.isWeixinReady(activity)) {
            Methods.showToast("暂未安装微信客户端，请先安装微信", true);
            return;
        }
        ServiceProvider.createLiveVipOrder(good.getOrderProductId(), good.productCount, good.payType, fromType, new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                JsonObject orderJson = jsonObject == null ? null : jsonObject.getJsonObject("liveVipOrderInfo");
                if (Methods.noError(iNetRequest, orderJson)) {
                    long rrPayProductId = orderJson.getNum("rrPayProductId");
                    int productCount = (int) orderJson.getNum("productCount");
                    String extra = orderJson.getString("extra");
                    final String ticket = orderJson.getString("ticket");
                    final long liveVipOrderId = orderJson.getNum("liveVipOrderId");
                    IPayDescriptor descriptor = PayService.getPayDescriptors().get(wechat ? 1 : 0);
                    PayService.pay(activity, String.valueOf(rrPayProductId), productCount, extra, new IPayListener() {
                        @Override
                        public void onPayResult(boolean paySuccess, String msg, int errorCode) {
                            if (paySuccess) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        checkOrder(liveVipOrderId, ticket, callBack);
                                    }
                                });
                            } else if (!wechat && msg != null && !msg.contains("resultStatus={6001}")) {
                                Methods.showToast(msg, false);
                            }
                        }
                    }, descriptor, ticket, 2);
                } else if (Methods.isNetworkError(orderJson)) {
                    Methods.showToastByNetworkError();
                    Methods.logInfo(TAG, "VIP创建网络订单错误");
                } else {
                    Methods.logInfo(TAG, "VIP创建订单系统服务出错");
                }
            }
        }, false);
    }

    /** Fetches the paid order; callBack hears it only when liveVipOrderInfo is present. */
    private static void checkOrder(long liveVipOrderId, String ticket, final ILiveVipCallBack callBack) {
        ServiceProvider.getLiveVipOrderInfo(liveVipOrderId, ticket, new INetResponseWrapper() {
            @Override
            public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
                JsonObject orderInfo = jsonObject.getJsonObject("liveVipOrderInfo");
                if (orderInfo == null) {
                    return;
                }
                VipCheckInfo checkInfo = new VipCheckInfo();
                String remark = orderInfo.getString("remark");
                checkInfo.message = remark == null ? "" : remark;
                checkInfo.starTicketCount = orderInfo.getNum("starTicketCount");
                if (callBack != null) {
                    callBack.onPayChecked(checkInfo);
                }
            }
        }, false);
    }

    /** 同 openVipPage */
    public static void open(Activity activity, boolean checkNetwork,
                            DialogInterface.OnDismissListener onDismiss, Bundle args) {
        openVipPage(activity, checkNetwork, onDismiss, args);
    }

    /**
     * checkNetwork: without a network only a toast is shown. onDismiss, when given, hears the
     * page closing.
     */
    public static void openVipPage(Activity activity, boolean checkNetwork,
                                   DialogInterface.OnDismissListener onDismiss, Bundle args) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (checkNetwork && !Methods.checkNetwork(activity, true)) {
            return;
        }
        LiveVipDialog dialog = LiveVipDialog.create(activity, R.style.RenrenConceptDialog, args);
        if (onDismiss != null) {
            dialog.setOnDismissListener(onDismiss);
        }
        dialog.show();
    }
}
