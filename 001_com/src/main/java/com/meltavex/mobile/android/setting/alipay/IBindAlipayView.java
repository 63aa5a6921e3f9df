/*
 * Outcome callbacks that the presenter posts to the handler: a bind result as a boolean, or an
 * error message.
 */
package com.meltavex.mobile.android.setting.alipay;

public interface IBindAlipayView {
    void onBindResult(boolean succeed);

    void onBindError(String errorMessage);
}
