package com.meltavex.android.common.pay;

/**
 * 支付流程可替换的配置项(如进度框)的共同类型。
 */
public interface IPayConfig {
}
