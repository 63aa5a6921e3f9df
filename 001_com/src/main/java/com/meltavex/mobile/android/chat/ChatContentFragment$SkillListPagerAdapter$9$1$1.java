/*
 * Runnable posted to the UI thread after a successful payment. It passes the order id and ticket
 * held by its listener to the adapter's callMakePayCheck.
 */
package com.meltavex.mobile.android.chat;

class ChatContentFragment$SkillListPagerAdapter$9$1$1 implements Runnable {
    private ChatContentFragment$SkillListPagerAdapter$9$1 listener;

    ChatContentFragment$SkillListPagerAdapter$9$1$1(ChatContentFragment$SkillListPagerAdapter$9$1 chatContentFragment$SkillListPagerAdapter$9$1) {
        this.listener = chatContentFragment$SkillListPagerAdapter$9$1;
    }

    @Override
    public final void run() {
        ChatContentFragment$SkillListPagerAdapter.callMakePayCheck(this.listener.response.adapter, this.listener.rechargeOrderId, this.listener.ticket);
    }
}
