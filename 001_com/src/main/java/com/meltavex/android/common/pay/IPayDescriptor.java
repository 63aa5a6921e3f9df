package com.meltavex.android.common.pay;

/**
 * 一种支付方式(支付宝、微信等)的描述, 由支付服务列出, 调用方选定后交回给支付服务。
 */
public interface IPayDescriptor {
}
