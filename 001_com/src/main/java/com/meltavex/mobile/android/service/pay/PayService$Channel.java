package com.meltavex.mobile.android.service.pay;

import com.meltavex.android.common.pay.IPayDescriptor;

/**
 * 一种支付渠道：序号（0 支付宝，1 微信）和名称。
 */
public class PayService$Channel implements IPayDescriptor {
    public final int index;
    public final String name;

    public PayService$Channel(int index, String name) {
        this.index = index;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
