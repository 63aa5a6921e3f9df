/*
 * Runnable for the UI thread that calls access$11100 with true, puts the event at index 0 of the
 * list, maps it in pendingEvents by its request data and refreshes the adapter. It then hides
 * emptyErrorView, calls access$11800 with false and updates the tips layout with tipsLayoutParams.
 * A null event does nothing.
 */
package com.meltavex.mobile.android.newsfeed;

import com.meltavex.mobile.android.soundUGCPublisher.Http_RequestData;

import java.util.List;

class NewsfeedContentFragment$14$1 implements Runnable {
        private NewsfeedEvent event;
		private Http_RequestData data;
		private NewsfeedContentFragment$14 listener;
		NewsfeedContentFragment$14$1(NewsfeedContentFragment$14 listener,NewsfeedEvent event, Http_RequestData data) {
            this.listener = listener;
			this.event = event;
			this.data = data;
        }
        public void run() {
            if (event != null) {
                NewsfeedContentFragment.access$11100(listener.outerFragment, true);
                
                List events = listener.outerFragment.events;
                events.add(0, event);
                listener.outerFragment.pendingEvents.put(data, event);
                listener.outerFragment.adapter.setData(events);
                
                listener.outerFragment.emptyErrorView.hide();
                NewsfeedContentFragment.access$11800(listener.outerFragment, false);
                listener.outerFragment.horTipsBuilder.updateLayout(listener.outerFragment.tipsLayoutParams, false);
            }
        }
    }
