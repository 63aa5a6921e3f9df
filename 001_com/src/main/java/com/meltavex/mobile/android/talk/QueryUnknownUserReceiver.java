/*
 * Broadcast receiver that fetches data for ids named in the uids extra. Public-account ids go
 * straight to the public-account lookup. User ids go to the profile lookup only if they are not
 * already in pendingUids, which the database request clears after saving.
 */
package com.meltavex.mobile.android.talk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.mobile.android.network.talk.messagecenter.Utils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;

import java.util.HashSet;
import java.util.Set;

public class QueryUnknownUserReceiver extends BroadcastReceiver {
    private String TAG = "QueryUnknownUserReceiver";
    /**
     * TextUtils.split treats this as a regular expression, so the backslash makes the pipe
     * literal: "12|34" gives "12" and "34".
     */
    private static String uidSeparator = "\\|";
    private static String uidsExtraKey = "uids";
    private static int bufferSize = 32768;
    // 正在查询中的用户id
    public static Set<String> pendingUids = new HashSet<String>();

    public QueryUnknownUserReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Methods.logInfo(TAG, "@onReceive() ");
        // 取出需要查询用户信息的id, 多个id以"|"符号分隔开
        String uids = intent.getStringExtra(uidsExtraKey);
        // 如果取出ID为空, 直接返回
        if (TextUtils.isEmpty(uids))
            return;
        Methods.logInfo(TAG, "uids = " + intent.getStringExtra(uidsExtraKey));
        String uidArr[] = TextUtils.split(intent.getStringExtra(uidsExtraKey), uidSeparator);
        for(String uid : uidArr) {
            // Each id that is not a public account must be a decimal number, or Long.parseLong
            // throws.
            if(Utils.isPublicAccount(uid)) {
                // public account
                ServiceProvider.getPublicAccount(new QueryUnknownUserReceiver$GetPublicAccountResponse(), uid);
            } else {
                // user
                if(!pendingUids.contains(uid)) {
                    // If a profile lookup fails or returns no object, the id stays in the set and
                    // later broadcasts skip it. Public-account ids bypass the set and are fetched
                    // every time.
                    pendingUids.add(uid);
                    // 查询之前未知id对应的用户信息
                    ServiceProvider.profileGetInfo(Long.parseLong(uid), 88641145667584L, new QueryUnknownUserReceiver$GetProfileInfoResponse((byte) 0), false, 1);
                }
            }
        }
    }
}
