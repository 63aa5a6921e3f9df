/*
 * Click listener that opens the token money recharge screen through
 * TokenMoneyRechargeFragment.launch, on the activity that Variables.getTopActivity() reports, with
 * null as the second argument.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.tokenmoney.TokenMoneyRechargeFragment;
import com.meltavex.mobile.android.utils.Variables;

class ChatContentFragment$70 implements View.OnClickListener {
    private ChatContentFragment chatFragment;

    ChatContentFragment$70(ChatContentFragment chatContentFragment) {
    }

    @Override
    public void onClick(View view) {
        TokenMoneyRechargeFragment.launch(Variables.getTopActivity(), null);
    }
}
