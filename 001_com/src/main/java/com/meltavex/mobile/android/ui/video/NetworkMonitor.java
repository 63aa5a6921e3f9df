/*
 * Watches connectivity broadcasts while registered and records whether the active network is none,
 * mobile or wifi. Entering mobile shows a one-time warning toast about video data use. The first
 * wifi broadcast turns wifi on and acquires a wifi lock, which is kept until stopListening
 * releases it along with the receiver. Calls must run startListening before stopListening on the
 * same instance.
 */
package com.meltavex.mobile.android.ui.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.meltavex.mobile.android.utils.Methods;

public class NetworkMonitor extends BroadcastReceiver {

  private ConnectivityManager connectivityManager = null;
  private Context context = null;
  /** 0: 无网络, 1: 移动网络, 2: wifi */
  private int networkState = 2;
  /**
   * Null while no lock is held; created at most once per listening session, on the first wifi
   * broadcast.
   */
  private WifiManager.WifiLock wifiLock;

  public NetworkMonitor(Context ctx) {
    context = ctx;
    // Fetched once here and queried on every broadcast.
    connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
  }
  
  public final void startListening() {
    IntentFilter filter = new IntentFilter();
    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    filter.addAction(ConnectivityManager.ACTION_BACKGROUND_DATA_SETTING_CHANGED);
    context.registerReceiver(this, filter);
  }
  
  public final void stopListening() {
    // unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
    // this needs a prior startListening.
    context.unregisterReceiver(this);
    if (wifiLock != null) {
      wifiLock.release();
      wifiLock = null;
    }
  }

  @Override
  public void onReceive(Context ctx, Intent intent) {
    // The intent's contents are ignored; state is re-read from the active network, so both
    // registered actions are handled the same way.
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    boolean hasNetwork = networkInfo != null && networkInfo.isConnected();
    
    if (hasNetwork) {
      switch(networkInfo.getType()) {
        case ConnectivityManager.TYPE_MOBILE:
          // The toast fires only on a transition into mobile: from state 2, a mobile broadcast
          // sets 1 and warns, and a second mobile broadcast does nothing.
          if (networkState != 1) {
            networkState = 1;
            Methods.showToast("您现在连接的是非wifi网络，播放视频将消耗较多流量", true);
          }
          return;
          
        case ConnectivityManager.TYPE_WIFI:
          // Later wifi broadcasts reuse the held lock; it stays held even after the network drops
          // to mobile or none.
          if (wifiLock == null) {
            WifiManager wm = (WifiManager)ctx.getSystemService(Context.WIFI_SERVICE);
            wm.setWifiEnabled(true);
            wifiLock = wm.createWifiLock("renren_video");
            wifiLock.acquire();
          }
          if (networkState != 2) {
            networkState = 2;
          }
          return;

        // Network types other than mobile and wifi fall through and are recorded as no network
        // (0).
        default:
          break;
      }
    }
    // Recording 0 means the next mobile connection warns again.
    if (networkState != 0) {
      networkState = 0;
    }
  }

}
