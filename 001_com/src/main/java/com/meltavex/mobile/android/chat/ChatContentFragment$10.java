/*
 * Receives a business-card broadcast, reads the card fields from the intent extras and asks the
 * user to confirm before sending. Confirming runs ChatContentFragment$10$1, which sends the card.
 * Cancelling does nothing, because the negative button has no listener.
 */
package com.meltavex.mobile.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;

class ChatContentFragment$10 extends BroadcastReceiver {
    final ChatContentFragment fragment;
    ChatContentFragment$10(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing card_uid, card_type or card_subtype defaults to 0, and a missing string extra
        // comes back null, so an incomplete card still reaches the dialog.
        long cardUid = intent.getLongExtra("card_uid", 0);
        String cardName = intent.getStringExtra("card_name");
        String cardHeadUrl = intent.getStringExtra("card_headurl");
        String cardDesc = intent.getStringExtra("card_desc");
        int cardType = intent.getIntExtra("card_type", 0);
        int cardSubtype = intent.getIntExtra("card_subtype", 0);
        // The card name fills the placeholder of the confirmation message string.
        new RenrenConceptDialog.Builder(this.fragment.activity).setMessage(RenrenApplication.getContext().getString(R.string.ccc_chatcard_confirmdialog_title, new Object[]{cardName})).setPositiveButton(R.string.ccc_chatcard_confirmdialog_confirm, new ChatContentFragment$10$1(this, cardUid, cardName, cardHeadUrl, cardDesc, String.valueOf(cardType), String.valueOf(cardSubtype))).setNegativeButton(R.string.ccc_chatcard_confirmdialog_cancel, null).create().show();
    }
}
