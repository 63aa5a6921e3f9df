/*
 * Handles a choice from the single-array menu shown by
 * ChatSessionContentFragment$SessionAdapter$9. Position 0 opens the user profile, but only for
 * SINGLE sessions. Position 1 opens the adapter's delete dialog. Any other position, or position 0
 * for another source, does nothing.
 */
package com.meltavex.mobile.android.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.profile.UserFragment2;

class ChatSessionContentFragment$SessionAdapter$9$1 implements AdapterView.OnItemClickListener {
    private ChatSessionContentFragment$SessionAdapter$9 this1;
    ChatSessionContentFragment$SessionAdapter$9$1(
            ChatSessionContentFragment$SessionAdapter$9 outer) {
        this1 = outer;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int which, long id) {
        if (which == 0) {
            switch (this1.session.source) {
                case SINGLE:
                    Bundle bundle = new Bundle();
                    // sid must be a numeric user id; otherwise Long.parseLong throws
                    // NumberFormatException. The bundle is filled but is not passed to
                    // UserFragment2.show.
                    bundle.putLong("uid", Long.parseLong(this1.session.sid));
                    bundle.putString("name", this1.session.name);
                    UserFragment2.show(this1.adapter.fragment.activity, Long.parseLong(this1.session.sid), this1.session.name);
                    break;
                default:
                    break;
            }
        } else if (which == 1) {
            ChatSessionContentFragment$SessionAdapter.showDeleteDialog(this1.adapter, this1.session);
        }
    }
}
