package com.meltavex.mobile.android.ui.widget;

import android.view.View;

import com.meltavex.mobile.android.ui.friends.AtFriendsActivity;
import com.meltavex.mobile.android.utils.AppState;

/**
 * The @ button: picks a friend to mention (the result, request 0, inserts "@name(id) ").
 */
class AtFriendsClickListener implements View.OnClickListener {
    private final RapidPubActivity activity;

    AtFriendsClickListener(RapidPubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 0: 公开的状态
        AtFriendsActivity.launch(activity, 0, AppState.userId);
    }
}
