/*
 * Profile visitor entry in the newsfeed that uses the generic OTHER template, has no description,
 * and ignores replies.
 */
package com.meltavex.mobile.android.profile.item;

import android.os.Message;
import android.text.SpannableStringBuilder;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.net.INetResponse;

public class ProfileVisitor extends NewsfeedEvent{

    public ProfileVisitor(NewsfeedItem newsItem, MiniPublishFragment activity) {
        super(newsItem, activity);
    }

    /**
     * Returns null rather than empty text, so callers get no description at all.
     */
    @Override
    public SpannableStringBuilder buildDescription() {
        return null;
    }

    @Override
    public NewsfeedTemplate getTemplate() {
        return NewsfeedTemplate.OTHER;
    }

    /**
     * Replies are accepted but sent nowhere.
     */
    @Override
    public void sendReply(Message msg, INetResponse reponse, long selectUid) {
    }

}
