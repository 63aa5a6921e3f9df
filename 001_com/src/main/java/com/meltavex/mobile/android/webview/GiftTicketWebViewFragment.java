package com.meltavex.mobile.android.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

/**
 * 礼券页。收到 ACTION_REFRESH_GIFT_TICKET 广播(如礼券推送)时重新加载。
 */
public class GiftTicketWebViewFragment extends BaseWebViewFragment {

    public static final String ACTION_REFRESH_GIFT_TICKET = "com.meltavex.mobile.android.ACTION_REFRESH_GIFT_TICKET";

    private BroadcastReceiver refreshReceiver;

    public static void show(Context context, String title, String url) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_URL, url);
        TerminalIAcitvity.show(context, GiftTicketWebViewFragment.class, args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshPage(null);
            }
        };
        getActivity().registerReceiver(refreshReceiver, new IntentFilter(ACTION_REFRESH_GIFT_TICKET));
    }

    @Override
    public void onDestroy() {
        if (refreshReceiver != null) {
            getActivity().unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        super.onDestroy();
    }
}
