/*
 * Runnable that takes the event mapped to a key in pendingEvents out of the visible list, drops
 * the mapping and refreshes the adapter; an unknown key does nothing. If that event's audio is the
 * one now playing, the SoundPlayer is stopped first, so the removed row does not keep playing.
 */
package com.meltavex.mobile.android.newsfeed;

import com.meltavex.mobile.android.music.ugc.audio.SoundPlayer;
import com.meltavex.mobile.android.music.ugc.model.AudioModel;

class NewsfeedContentFragment$15 implements Runnable {
    private Object key;
	private NewsfeedContentFragment outerFragment;

    NewsfeedContentFragment$15(NewsfeedContentFragment outerFragment, Object key) {
        this.outerFragment = outerFragment;
        this.key = key;
    }

    public void run() {
        NewsfeedEvent event = outerFragment.pendingEvents.get(key);

        if (event != null) {
            // 如果newsfeed是声音，则停止播放
            NewsfeedItem item = event.getFeedItem();
            if (item != null) {
                AudioModel audioModel = item.getAudioModel();
                if (audioModel != null) {
                    String audioPlayingId = audioModel.getVoiceUrl();
                    // Matches by voice URL against AudioModel.getPlayingUrl; a null voice URL
                    // never matches.
                    if (audioPlayingId != null && audioPlayingId.equals
                     (AudioModel.getPlayingUrl())) {
                        SoundPlayer soundPlayer = SoundPlayer
                         .getInstance();
                        soundPlayer.stop();
                    }
                }
            }
            outerFragment.events.remove(event);
            outerFragment.pendingEvents.remove(key);
            outerFragment.adapter.setData(outerFragment.events);
        }
    }
}
