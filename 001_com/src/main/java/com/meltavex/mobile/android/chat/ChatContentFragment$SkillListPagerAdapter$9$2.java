/*
 * Payment result listener used for every paymentMethod other than 2. It logs the pay type, posts
 * callMakePayCheck to the UI thread on success, and on failure may show the error text.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.android.common.pay.IPayListener;
import com.meltavex.mobile.android.utils.Methods;

class ChatContentFragment$SkillListPagerAdapter$9$2 implements IPayListener {
    final long rechargeOrderId;
    final String ticket;
    final ChatContentFragment$SkillListPagerAdapter$9 response;

    ChatContentFragment$SkillListPagerAdapter$9$2(ChatContentFragment$SkillListPagerAdapter$9 response, long rechargeOrderId, String ticket) {
        this.response = response;
        this.rechargeOrderId = rechargeOrderId;
        this.ticket = ticket;
    }

    @Override // com.meltavex.android.common.pay.IPayListener
    public final void onPayResult(boolean isSuccess, String errMsg, int payTypeId) {
        ChatContentFragment$SkillListPagerAdapter.callPayServerOplog(this.response.adapter, payTypeId);
        if (isSuccess) {
            this.response.mActivity.runOnUiThread(new ChatContentFragment$SkillListPagerAdapter$9$2$1(this));
        } else if (errMsg != null && !errMsg.contains("resultStatus={6001}")) {
            Methods.showToast(errMsg, false);
        }
    }
}
