package com.meltavex.mobile.android.newsfeed;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to one page of the visitors' feed. The progress bar goes on every outcome; the list
 * changes are posted to the UI thread.
 */
class NewsfeedContentWithoutLoginFragment$5 implements INetResponse {
    private NewsfeedContentWithoutLoginFragment fragment;

    NewsfeedContentWithoutLoginFragment$5(NewsfeedContentWithoutLoginFragment newsfeedContentWithoutLoginFragment) {
        this.fragment = newsfeedContentWithoutLoginFragment;
    }

    @Override
    public void response(INetRequest request, JsonValue value, Throwable error) {
        this.fragment.dismissProgressBarOnUiThread();
        final List<NewsfeedEvent> events = new ArrayList<NewsfeedEvent>();
        final boolean success = value instanceof JsonObject && Methods.noError(request, (JsonObject) value);
        if (success) {
            this.fragment.feeds = ((JsonObject) value).getJsonArray("feed_list");
            List<NewsfeedItem> items = NewsfeedContentWithoutLoginFragment.parseItems(this.fragment.feeds);
            for (NewsfeedItem item : items) {
                NewsfeedEventWrapper.getInstance();
                NewsfeedEvent event = NewsfeedEventWrapper.createEvent(item, this.fragment);
                // Items that cannot be turned into an event come back null and are skipped.
                if (event != null) {
                    events.add(event);
                }
            }
        }
        this.fragment.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    // The next load-more asks for the page after this one.
                    NewsfeedContentWithoutLoginFragment$5.this.fragment.pageIndex++;
                    if (NewsfeedContentWithoutLoginFragment$5.this.fragment.isRefresh) {
                        NewsfeedContentWithoutLoginFragment$5.this.fragment.clearData();
                    }
                    NewsfeedContentWithoutLoginFragment$5.this.fragment.appendEvents(events);
                }
                // Ends the pull action and shows the empty or network view as the list needs.
                NewsfeedContentWithoutLoginFragment$5.this.fragment.updateEmptyState();
            }
        });
    }
}
