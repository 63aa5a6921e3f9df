/*
 * Runnable for the UI thread that replaces pending events with their matching fetched events. keys
 * and events are parallel lists from $16$1, where entry i of events is the fetched event paired
 * with key i. Each key's pending event leaves the list, with its audio stopped if it is playing.
 * The fetched event is inserted unless its feed id is already in eventIds. Then both maps drop the
 * key, hasPublishTag is cleared and the adapter refreshed.
 */
package com.meltavex.mobile.android.newsfeed;

import com.meltavex.mobile.android.music.ugc.audio.SoundPlayer;
import com.meltavex.mobile.android.music.ugc.model.AudioModel;
import com.meltavex.mobile.android.newsfeed.binder.SingleImageViewBinder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class NewsfeedContentFragment$16$1$1 implements Runnable {
		private ArrayList events;
		private ArrayList keys;
		private NewsfeedContentFragment$16$1 owner;
		NewsfeedContentFragment$16$1$1(NewsfeedContentFragment$16$1 owner,ArrayList keys, ArrayList events) {
            this.owner = owner;
			this.keys = keys;
			this.events = events;
        }
        public void run() {
            List events = owner.owner.outerFragment.events;

            for(Iterator iterator = keys.iterator(); iterator.hasNext();){
                Object key = iterator.next();
                // indexOf gives the key's position, which picks its paired fetched event; keys are
                // distinct because $16$1 adds each key once.
                int index = keys.indexOf(key);
                NewsfeedEvent event = (NewsfeedEvent) owner.owner.outerFragment.pendingEvents.get(key);
                if (event != null) {
                    // 如果是声音，先停止播放
                    NewsfeedItem item = event.getFeedItem();
                    if (item != null) {
                        AudioModel audioModel = item.getAudioModel();
                        if (audioModel != null) {
                            // Here the match is by audio id against AudioModel.getPlayingId.
                            String audioPlayingId = audioModel.getId();
                            if (audioPlayingId != null && audioPlayingId.equals
                             (AudioModel.getPlayingId
                                    ())) {
                                SoundPlayer soundPlayer = SoundPlayer
                                 .getInstance();
                                soundPlayer.stop();
                            }
                        }
                    }
                }
                
                events.remove(owner.owner.outerFragment.pendingEvents.get(key));
                // eventIds stops a feed from being shown twice; after an insert the feed id is
                // added, so a later pair with that id is skipped.
                if (!owner.owner.outerFragment.eventIds
                        .contains(((NewsfeedEvent) this.events.get(index)).getFeedId())) {

                    // 影藏 空视图
                    owner.owner.outerFragment.emptyErrorView.hide();
                    NewsfeedContentFragment.access$11800(owner.owner.outerFragment, false);
                    owner.owner.outerFragment.horTipsBuilder.updateLayout(owner.owner
                     .outerFragment
                     .tipsLayoutParams, false);

                    events
                            .add(NewsfeedContentFragment.callFindInsertIndex(owner.owner.outerFragment,
                             events),
                             this.events.get(index));

                    owner.owner.outerFragment.eventIds.add(((NewsfeedEvent) this.events
                     .get(index)).getFeedId());
                }
                
                // Both maps drop the key whether or not the fetched event was inserted, so the
                // request is no longer tracked.
                owner.owner.outerFragment.pendingEvents.remove(key);
                owner.owner.outerFragment.removedEvents.remove(key);

            }
            SingleImageViewBinder.hasPublishTag = false;
            owner.owner.outerFragment.adapter.setData(events);
        }
    }
