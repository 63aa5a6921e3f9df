/*
 * Builds a LetvPlayer and configures it in a fixed order: play context, parameters keyed by the
 * player's own id, init, state listener, then display surface. The configured player is returned
 * to the caller.
 */
package com.meltavex.mobile.android.live;

import android.os.Bundle;
import android.view.Surface;

import com.letv.controller.LetvPlayer;
import com.letv.controller.PlayContext;
import com.letv.universal.iplay.ISplayer;
import com.letv.universal.iplay.OnPlayStateListener;

public class PlayerFactory {
    public static ISplayer createPlayer(PlayContext playContext, Bundle bundle, OnPlayStateListener onPlayStateListener, Surface surface) {
        ISplayer lePlayer = new LetvPlayer();
        lePlayer.setPlayContext(playContext);
        lePlayer.setParameter(lePlayer.getPlayerId(), bundle);
        lePlayer.init();
        lePlayer.setOnPlayStateListener(onPlayStateListener);
        lePlayer.setDisplay(surface);
        return lePlayer;
    }
}
