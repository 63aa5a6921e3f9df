/*
 * Row view holder: getView stores each inflated row's avatar and name views here and reuses them
 * when the row is recycled.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.widget.TextView;

import com.meltavex.mobile.android.chat.view.ChatGroupHeadView;

class SessionViewHolder {
    TextView userName;
    ChatGroupHeadView avatarView;
    private RecentSessionAdapter adapter;

    SessionViewHolder(RecentSessionAdapter recentSessionAdapter) {
    }
}
