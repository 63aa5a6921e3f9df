/*
 * Reacts to the hot-spot push broadcast by opening the daily hot-spot fragment in its activity
 * through the desktop activity manager; intents with any other action are ignored.
 */
package com.meltavex.mobile.android.lookaround;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.desktop.DesktopActivityManager;

public class HotSpotPushReceiver extends BroadcastReceiver {

    public static final String ACTION_HOT_SPOT_PUSH = "com.meltavex.mobile.android.hot_spot_receive_push_message";
    
    @Override
    public void onReceive(Context context, Intent data) {
        if(data == null){
            return;
        }
        String action = data.getAction();
        if(ACTION_HOT_SPOT_PUSH.equals(action)){
            // A missing extra defaults to 5, and only this one value is copied into the fragment's
            // new argument bundle.
            int page = data.getIntExtra("fist_page_shown", 5);
            Bundle bundle = new Bundle();
            bundle.putInt("fist_page_shown", page);
            DesktopActivityManager.getInstance().addSecondaryFragment(context, DailyHotSpotActivity.class,
                    DailyHotspotFragment.class, bundle, null);
        }

    }

}
