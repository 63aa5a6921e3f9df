/*
 * Broadcast receiver that finishes the fragment's host activity when the intent's action is
 * action_find_friend; any other action is ignored.
 */
package com.meltavex.mobile.android.blog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BlogContentFragment$35 extends BroadcastReceiver
{
    private BlogContentFragment fragment;

    BlogContentFragment$35 (BlogContentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Comparing from the literal side avoids a NullPointerException when the intent has no
        // action.
        if ("action_find_friend".equals(intent.getAction())) {
            this.fragment.mActivity.finish();
        }
    }
}
