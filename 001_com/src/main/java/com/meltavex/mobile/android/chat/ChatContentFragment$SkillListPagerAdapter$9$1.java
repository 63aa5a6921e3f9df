/*
 * Payment result listener used when paymentMethod is 2. It always logs the pay type through
 * callPayServerOplog and, on success, posts callMakePayCheck for this order and ticket to the UI
 * thread.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.android.common.pay.IPayListener;

class ChatContentFragment$SkillListPagerAdapter$9$1 implements IPayListener {
    final long rechargeOrderId;
    final String ticket;
    final ChatContentFragment$SkillListPagerAdapter$9 response;

    ChatContentFragment$SkillListPagerAdapter$9$1(ChatContentFragment$SkillListPagerAdapter$9 response, long rechargeOrderId, String ticket) {
        this.response = response;
        this.rechargeOrderId = rechargeOrderId;
        this.ticket = ticket;
    }

    @Override // com.meltavex.android.common.pay.IPayListener
    public final void onPayResult(boolean isSuccess, String errMsg, int payTypeId) {
        ChatContentFragment$SkillListPagerAdapter.callPayServerOplog(this.response.adapter, payTypeId);
        // A failed payment shows nothing here, and errMsg is ignored.
        if (isSuccess) {
            this.response.mActivity.runOnUiThread(new ChatContentFragment$SkillListPagerAdapter$9$1$1(this));
        }
    }
}
