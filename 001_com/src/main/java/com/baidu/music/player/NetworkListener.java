// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.player), whose StreamPlayer the
// app holds (so this class lives beside it in the app's sources): connectivity changes. A
// stream that is playing when the network goes away is paused; it starts again when a network
// comes back, if it was this listener that paused it.
package com.baidu.music.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.music.util.NetworkUtil;

class NetworkListener extends BroadcastReceiver {
    final StreamPlayer streamPlayer;
    private boolean pausedForNetwork;

    NetworkListener(StreamPlayer stream) {
        streamPlayer = stream;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = NetworkUtil.isNetworkConnected(context);
        if (!connected && streamPlayer.mPlayerState == 1) {
            pausedForNetwork = true;
            streamPlayer.pause();
        } else if (connected && pausedForNetwork) {
            pausedForNetwork = false;
            if (streamPlayer.mPlayerState == 2) {
                streamPlayer.start();
            }
        }
    }
}
