/*
 * Opens the SeeTheWorld fragment and sends refresh broadcasts for it. Both broadcast methods send
 * the same action through the application context, one bare and one with an account id and a
 * friend flag as extras.
 */
package com.meltavex.mobile.android.worldproxy;

import android.content.Context;
import android.content.Intent;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.ui.base.DexLoadActivity;

/**
 *  对SeeTheWorldFragment的简单封装
 */
public class SeeTheWorldFragmentProxy {

    private static int REQUEST_CODE_FIRST = 100;
    private static int REQUEST_CODE_SECOND = 101;
    /**
     * Shared by both broadcast methods, so a receiver registered for this action gets both kinds
     * of refresh.
     */
    private static String ACTION_REFRESH_DATA = "action_refresh_data";
    private static String KEY_ACCOUNT_ID = "account_id";
    private static String KEY_IS_FRIEND = "is_friend";
    /**
     * Public mutable static flag; any class can set or read it, and this file does neither.
     */
    public static boolean sNeedRefresh = false;

    public static void openSeeTheWorld(Context context){
        DexLoadActivity.startFragment(context, AddonConstants.SeeTheWorld.class,
                AddonConstants.SeeTheWorld.SeeWorldFragment.SeeTheWorldFragment.FRAGMENT_NAME, null, null, -1, true, true, -1);
    }

    public static void sendRefreshBroadcast() {
        Intent mIntent = new Intent();
        mIntent.setAction(ACTION_REFRESH_DATA);
        // Going through the application context lets the broadcast be sent without an Activity
        // being at hand.
        RenrenApplication.getContext().sendBroadcast(mIntent);
    }

    public static void sendRefreshBroadcastWithAccount(long accountId, boolean isFriend) {
        Intent mIntent = new Intent();
        mIntent.setAction(ACTION_REFRESH_DATA);
        // The receiver reads these extras with the KEY_ACCOUNT_ID and KEY_IS_FRIEND keys; the bare
        // broadcast carries neither.
        mIntent.putExtra(KEY_ACCOUNT_ID, accountId);
        mIntent.putExtra(KEY_IS_FRIEND, isFriend);
        RenrenApplication.getContext().sendBroadcast(mIntent);
    }

}
