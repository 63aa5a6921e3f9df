/*
 * Pay-button handler for the recharge dialog. It takes the item at the fragment's priceIndex from
 * the list the dialog was built with and passes it to the adapter's callConfirmPay. The exception
 * is when paymentMethod is 2 and the WeChat client is missing: then it only shows a toast.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.tokenmoney.beans.TokensMoney;
import com.meltavex.mobile.android.tokenmoney.TokenMoneyUtil;
import com.meltavex.mobile.android.utils.Methods;

class ChatContentFragment$SkillListPagerAdapter$8$8 implements View.OnClickListener {
    private ChatContentFragment$SkillListPagerAdapter$8 task;

    ChatContentFragment$SkillListPagerAdapter$8$8(ChatContentFragment$SkillListPagerAdapter$8 chatContentFragment$SkillListPagerAdapter$8) {
        this.task = chatContentFragment$SkillListPagerAdapter$8;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only WeChat payment (2) needs the WeChat client installed
        if (this.task.adapter.chatFragment.paymentMethod != 2) {
            // mItems.get throws if priceIndex is not below the list size, so the selected row must
            // have a matching item.
            ChatContentFragment$SkillListPagerAdapter.callConfirmPay(this.task.adapter, (TokensMoney) this.task.mItems.get(this.task.adapter.chatFragment.priceIndex));
        } else if (TokenMoneyUtil.isWeChatInstalled(this.task.adapter.chatFragment.activity)) {
            ChatContentFragment$SkillListPagerAdapter.callConfirmPay(this.task.adapter, (TokensMoney) this.task.mItems.get(this.task.adapter.chatFragment.priceIndex));
        } else {
            Methods.showToast("暂未安装微信客户端，请先安装微信", true);
        }
    }
}
