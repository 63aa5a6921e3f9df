package com.meltavex.mobile.android.service.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.meltavex.android.common.pay.IPayDescriptor;
import com.meltavex.android.common.pay.IPayListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 支付入口：列出可选的支付渠道（序号 0 支付宝，1 微信），按选定的渠道发起支付。
 * 渠道的支付 SDK 在这里不可用，所以每次支付都以未支付结束：listener 在主线程收到
 * onPayResult(false, ..., PAY_UNAVAILABLE)。
 */
public class PayService {

    public static final int PAY_UNAVAILABLE = -1;

    private static final List<IPayDescriptor> DESCRIPTORS;

    static {
        List<IPayDescriptor> list = new ArrayList<IPayDescriptor>();
        list.add(new PayService$Channel(0, "alipay"));
        list.add(new PayService$Channel(1, "wechat"));
        DESCRIPTORS = Collections.unmodifiableList(list);
    }

    public static List<IPayDescriptor> getPayDescriptors() {
        return DESCRIPTORS;
    }

    /**
     * 发起支付：productId 与 count 为商品和数量，extra 为订单号，ticket 为订单凭证，from 为来源。
     */
    public static void pay(Activity activity, String productId, int count, String extra, final IPayListener listener,
            IPayDescriptor descriptor, String ticket, int from) {
        if (listener == null) {
            return;
        }
        final String message = "payment unavailable: " + (descriptor == null ? "no channel" : descriptor.toString())
                + ", product " + productId + " x" + count;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPayResult(false, message, PAY_UNAVAILABLE);
            }
        });
    }
}
