package com.meltavex.mobile.android.talk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;
import com.meltavex.mobile.android.network.talk.eventhandler.NoArgDBRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;

/**
 * The state of a secret gift changed (opened, expired...): the stored gift messages (extra
 * "giftId" = their record id) take the new state (extra "giftState") and the chat is refreshed.
 */
public class GetSecretGiftStateReceiver extends BroadcastReceiver {
    public static final String EXTRA_GIFT_ID = "giftId";
    public static final String EXTRA_GIFT_STATE = "giftState";

    @Override
    public void onReceive(final Context context, Intent intent) {
        final String giftId = intent.getStringExtra(EXTRA_GIFT_ID);
        final String giftState = intent.getStringExtra(EXTRA_GIFT_STATE);
        if (TextUtils.isEmpty(giftId) || giftState == null) {
            return;
        }
        DBEvent.sendDbRequest(new NoArgDBRequest() {
            @Override
            public void runOperation() {
                new Update(MessageHistory.class).set("secret_gift_stute = ?", giftState)
                        .where("recordId = ?", giftId).execute();
                context.sendBroadcast(new Intent("com.meltavex.mobile.android.desktop.chat"));
            }
        });
    }
}
