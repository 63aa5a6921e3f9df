/*
 * Handles the confirm button of the first-pay dialog opened by OnPayClick, reaching the fragment
 * through the chain of enclosing callbacks and tasks. Clicks that TokenMoneyUtil.isFastClick flags
 * are dropped.
 */
package com.meltavex.mobile.android.live;

import android.view.View;

import com.meltavex.mobile.android.tokenmoney.TokenMoneyUtil;
import com.meltavex.mobile.android.utils.Methods;

class OnFirstPayConfirmClick implements View.OnClickListener {
    final OnPayClick payClick;

    OnFirstPayConfirmClick(final OnPayClick payClick) {
        this.payClick = payClick;
    }

    @Override
    public void onClick(View v) {
        if (TokenMoneyUtil.isFastClick()) {
            return;
        }
        // With the isWeiPayChecked option, payChannel is set to 2 before isWeixinReady is checked,
        // so it stays 2 even when the toast is shown instead of recharging. Otherwise
        // rechargeTokens runs with payChannel unchanged.
        if (payClick.dialogTask.callback.resultTask.callback.fragment.firstPayDialog.isWeiPayChecked()) {
            payClick.dialogTask.callback.resultTask.callback.fragment.payChannel = 2;
            if (TokenMoneyUtil.isWeixinReady(payClick.dialogTask.callback.resultTask.callback.fragment.getActivity())) {
                payClick.dialogTask.callback.resultTask.callback.fragment.rechargeTokens();
            } else {
                Methods.showToast("暂未安装微信客户端，请先安装微信", true);
            }
        } else {
            payClick.dialogTask.callback.resultTask.callback.fragment.rechargeTokens();
        }
    }
}
