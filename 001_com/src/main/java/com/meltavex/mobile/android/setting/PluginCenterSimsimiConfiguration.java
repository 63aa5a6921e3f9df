/*
 * Drives a chat-feature switch that works with a separate component through broadcasts.
 * sendSimiSwitch logs the choice, disables the row and switch, and broadcasts the new state.
 * simiReceiver enables them again when the matching "usable" broadcast arrives.
 * registerSimiReceiver must run, with mContext set, before that reply can be received.
 */
package com.meltavex.mobile.android.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.view.SlipButton;

public class PluginCenterSimsimiConfiguration {
    private static final String TAG = "PluginCenterSimsimiConfiguration";
    private LinearLayout simiLayout;

    private TextView simiTextView;
    private SlipButton simiSwitch;
    private Context mContext;

    private static String actionOpenOrCloseSimsimi = "action_open_or_close_simsimi";
    private static String openOrCloseSimiServiceFlag = "open_or_close_simi_service_flag";
    private static String actionSimiControlButtonUsable = "action_simi_control_button_usable";

    
    /**
     * Any intent that matches the filter enables the controls again; the intent's extras are not
     * read.
     */
    private BroadcastReceiver simiReceiver = new BroadcastReceiver() {
        public void onReceive(android.content.Context context, Intent intent) {
            setControlsEnabled(true);
        };
    };

    private void registerSimiReceiver() {
        IntentFilter filter = new IntentFilter(actionSimiControlButtonUsable);
        mContext.registerReceiver(simiReceiver, filter);
    }
    
    /**
     * The parameter is a boxed Boolean, so passing null throws when it is unboxed for the two
     * setters.
     */
    public final void setControlsEnabled(Boolean enabled) {
        simiLayout.setClickable(enabled);
        simiSwitch.setEnabled(enabled);
    }
    
    /**
     * 发送小黄鸡到Service
     * 
     * @note 如果是开启小黄鸡就打印统计1，关闭打印统计2
     * @param checked
     */
    private void sendSimiSwitch(boolean checked) {
        if (checked) {
            // Statistic argument "1" records switching on and "2" records switching off, both with
            // value 0.
            StatisticsLog.INSERT_SIMI.log().setValue(0).setArg("1").commit();

        } else {
            StatisticsLog.INSERT_SIMI.log().setValue(0).setArg("2").commit();
        }
        // Disabled before the broadcast so that no second toggle can be sent until the usable
        // broadcast comes back.
        setControlsEnabled(false);
        Intent simiIntent = new Intent(actionOpenOrCloseSimsimi);
        simiIntent.putExtra(openOrCloseSimiServiceFlag, checked);
        RenrenApplication.getContext().sendBroadcast(simiIntent);
    }
    
}
