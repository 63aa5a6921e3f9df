/*
 * Newsfeed event type whose overrides all do nothing: the summary is null, network responses are
 * ignored and view holders are neither filled nor reset.
 */
package com.meltavex.mobile.android.places.item;

import android.os.Message;
import android.text.SpannableStringBuilder;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.net.INetResponse;

public class NearbyPoi extends NewsfeedEvent{

    /**
     * Private, so only code inside this class can create an instance; it hands the newsfeed item
     * straight to the superclass.
     */
    private NearbyPoi(NewsfeedItem newsfeedItem) {
        super(newsfeedItem);
    }
 
    @Override
	public final SpannableStringBuilder getSummary() {
	 // Callers receive null rather than an empty builder and must handle that.
	 return null;
    }

	
	@Override
	public final void handleResponse(Message msg, INetResponse response) {
		
	}
	@Override
	protected final void fillHolder(NewsfeedHolder view) {
	}

	@Override
	protected final void resetHolder(NewsfeedHolder view) {
	}
	
}
