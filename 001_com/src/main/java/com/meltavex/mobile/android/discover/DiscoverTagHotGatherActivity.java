/*
 * Hosts DiscoverTagHotGatherFragment and finishes itself when an ACTION_FINISH broadcast arrives.
 * The receiver is registered in onCreate before the fragment is pushed and is unregistered in
 * onDestroy.
 */
package com.meltavex.mobile.android.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.meltavex.mobile.android.ui.base.BaseActivity;

public class DiscoverTagHotGatherActivity extends BaseActivity {
    public static final String ACTION_FINISH = "action.discover.tag.hot.gather.activity.finish";
    private BroadcastReceiver finishReceiver;

    private void registerFinishReceiver() {
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any broadcast matching the filter closes the activity; the intent's extras are
                // not read.
                finish();
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_FINISH);
        registerReceiver(finishReceiver,filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerFinishReceiver();
        this.pushFragment(DiscoverTagHotGatherFragment.class,null,null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This skips the call when registration never ran, because unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        if(finishReceiver != null){
            unregisterReceiver(finishReceiver);
        }
    }
}
