/*
 * Holds a history row's four text views so that getView looks them up once per inflated row, not
 * on every bind.
 */
package com.meltavex.mobile.android.privatechat;

import android.widget.TextView;

public class PrivateChatOrderHistoryAdapter$ViewHolder {
    public TextView dateView;
    public TextView profitView;
    public TextView successNumView;
    public TextView usefulTimeView;
    private PrivateChatOrderHistoryAdapter adapter;

    public PrivateChatOrderHistoryAdapter$ViewHolder(PrivateChatOrderHistoryAdapter privateChatOrderHistoryAdapter) {
    }
}
