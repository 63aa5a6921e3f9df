package com.meltavex.mobile.android.newsfeed;

import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.GroupRequestModel;

import java.util.List;

class NewsfeedContentFragment$13$2 implements Runnable {
        private BaseRequestModel model;private NewsfeedEvent event;private NewsfeedContentFragment$13 listener;

        NewsfeedContentFragment$13$2(NewsfeedContentFragment$13 listener, NewsfeedEvent event, BaseRequestModel baseRequestModel) {
            this.listener = listener;
            this.event = event;
            model = baseRequestModel;
        }
        /**
         * A null event adds nothing. The event goes in at the index callFindInsertIndex returns, and
         * pendingEvents maps the request model to it so success or removal can find it later.
         */
        public void run() {
            if (event != null) {
                NewsfeedContentFragment.access$11100(listener.outerFragment,
                 model instanceof GroupRequestModel);
                List events = listener.outerFragment.events;

                events.add(NewsfeedContentFragment.callFindInsertIndex(listener.outerFragment, events),
                 event);
                listener.outerFragment.pendingEvents.put(model, event);
                listener.outerFragment.adapter.setData(events);
            }
        }
    }
