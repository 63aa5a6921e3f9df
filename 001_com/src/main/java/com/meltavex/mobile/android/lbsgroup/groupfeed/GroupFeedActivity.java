package com.meltavex.mobile.android.lbsgroup.groupfeed;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;

/**
 * An activity post in a group feed (feed type 1623): title, description, time and place are on
 * the item.
 */
public class GroupFeedActivity extends NewsfeedEvent {

    public GroupFeedActivity(NewsfeedItem item, MiniPublishFragment fragment) {
        super(item, fragment);
    }

    @Override
    public NewsfeedTemplate getTemplate() {
        return NewsfeedTemplate.GROUP_ACTIVITY;
    }
}
