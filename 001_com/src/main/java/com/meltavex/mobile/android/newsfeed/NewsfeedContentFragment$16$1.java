/*
 * Handles the feed list fetched by $16 and pairs fetched events with pending ones. For a
 * JsonObject without error, feed_list becomes items, each wrapped as a NewsfeedEvent, with null
 * events dropped. Each fetched event is compared with the pendingEvents entries through
 * equal4Xiang and claims the first unclaimed key it equals. The pairs go to $16$1$1 on the UI
 * thread. A non-object or error response does nothing.
 */
package com.meltavex.mobile.android.newsfeed;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

class NewsfeedContentFragment$16$1 implements INetResponse {
        final NewsfeedContentFragment$16 owner;

    NewsfeedContentFragment$16$1(NewsfeedContentFragment$16 owner) {
            this.owner = owner;
        }

        public void response(INetRequest request, JsonValue response, Throwable error) {
            if (response instanceof JsonObject) {
                JsonObject jsonObject = (JsonObject) response;

                if (Methods.noError(request, jsonObject)) {
                    JsonArray newsfeedItemsJson = jsonObject.getJsonArray("feed_list");
                    List newsfeedItems = NewsfeedContentFragment.callBuildFeedItems(owner
                    .outerFragment,newsfeedItemsJson);
                    List newsfeedEvents = new ArrayList();

                    // A null or empty list leaves newsfeedEvents empty, so an empty pair list is
                    // still posted and the runnable only clears hasPublishTag and refreshes the
                    // adapter.
                    if (newsfeedItems != null && newsfeedItems.size() > 0) {
                        for (Iterator iterator = newsfeedItems.iterator(); iterator.hasNext();) {
                            NewsfeedItem item = (NewsfeedItem) iterator.next();
                            NewsfeedEvent event
                             = NewsfeedEventWrapper.getInstance().createEvent(item,
                             owner.outerFragment);

                            if (event != null) {
                                newsfeedEvents.add(event);
                            }
                        }
                    }

                    Set keys = owner.outerFragment.pendingEvents.keySet();
                    // These lists grow in step, one entry per match, so index i in each belongs to
                    // the same pair.
                    final ArrayList toRemoveKeys = new ArrayList();
                    final ArrayList toRemoveItems = new ArrayList();
                    final ArrayList toRemoveEvents = new ArrayList();

                    for (Iterator iterator = newsfeedEvents.iterator(); iterator.hasNext();) {
                        NewsfeedEvent newsfeedEvent = (NewsfeedEvent) iterator.next();

                        for(Iterator keysIterator = keys.iterator(); keysIterator.hasNext();){
                            Object key = keysIterator.next();
                            NewsfeedEvent xiangEvent = (NewsfeedEvent) owner.outerFragment.pendingEvents.get(key);


                            // The contains check stops one key from pairing with two fetched
                            // events, and break stops one fetched event from claiming two keys.
                            // For example, if fetched A and B both equal key k, A claims k and B
                            // finds it taken.
                            if(!toRemoveKeys.contains(key) &&newsfeedEvent.equal4Xiang(xiangEvent)){
                                toRemoveKeys.add(key);
                                toRemoveItems.add(newsfeedEvent.getFeedItem());
                                toRemoveEvents.add(newsfeedEvent);
                                break;
                            }
                            new StringBuilder("!toRemoveKeys.contains(key) ---> ").append(!toRemoveKeys
                            .contains(key)).append(",event.equal4Xiang(xiangEvent) --->").append
                            (newsfeedEvent.equal4Xiang(xiangEvent)).append(",toRemoveKeys size ==").append
                            (toRemoveKeys.size());
                        }
                    }
                    
                    // The lists are handed over only after all matching is done, so the UI
                    // runnable works on a complete pair list.
                    owner.outerFragment.runOnUiThread(new NewsfeedContentFragment$16$1$1(this, toRemoveKeys, toRemoveEvents));
                }
            }
        }
    }
