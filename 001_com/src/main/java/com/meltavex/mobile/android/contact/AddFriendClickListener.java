/*
 * Click handler for a contact's add button: it logs an add-friend statistics event with the
 * contact's uid on every click, then starts the request only when the network check passes.
 */
package com.meltavex.mobile.android.contact;

import android.view.View;

import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.utils.Methods;

class AddFriendClickListener implements View.OnClickListener {

    private ContactRecommendAdapter adapter;
    private AdapterItem item;

    AddFriendClickListener(ContactRecommendAdapter adapter, AdapterItem item) {
        this.adapter = adapter;
        this.item = item;
    }
    @Override
    public void onClick(View view) {
        StatisticsLog.ADD_FRIEND.log().setType(1).setFrom("7")
        .setTargetId(String.valueOf(item.contact.uid))
       .commit();
        // Without network nothing is sent and the item's state stays 0, so the button stays
        // clickable.
        if (Methods.checkNetwork()) {
            item.addFriend(null, null);

        }
    }

}
