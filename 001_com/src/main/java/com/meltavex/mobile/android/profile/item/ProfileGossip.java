/*
 * Profile-page variant of a feed event whose reply posts a new message through postGossip3G
 * instead of a comment call. It has no title, reports the GOSSIP template, and tapping the comment
 * layout opens the mini publisher; text submitted there reaches sendComment.
 */
package com.meltavex.mobile.android.profile.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.net.INetResponse;

/**
 *  为个人资料页定制的“小格子”模板
 *
 */
public class ProfileGossip extends NewsfeedEvent {

    public ProfileGossip(NewsfeedItem item, MiniPublishFragment publishFragment) {
        super(item, publishFragment);
    }

    @Override
    public final void sendComment(Message message, INetResponse myResponseListener, long miniOwnerId) {
    	 // Posts to the profile owner (getProfileModelUid) and the actor id. The text is a string resource, then the actor name and a
    	 // colon, then the typed text from message.obj.
    	 ServiceProvider.postGossip3G(
                 newsfeedItem.getProfileModelUid(),
                 newsfeedItem.getActorId(),
                 RenrenApplication.getContext().getResources().getString(2131756752) + newsfeedItem.getActorName() + ":" + message.obj.toString(),
                 message.arg1,
                 myResponseListener);
    }

    @Override
    public final SpannableStringBuilder getTitleText() {
        // Returning null gives this card no clickable title.
        return null;
    }

    @Override
    public final NewsfeedTemplate getTemplate() {
        return NewsfeedTemplate.GOSSIP;
    }

    @Override
    protected final void bindButtons(NewsfeedViewBinder newsfeedViewBinder) {
        newsfeedViewBinder.commentLayout.setOnClickListener(
                    new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A fresh MiniPublisherMode is built on each tap and the publisher is shown
                    // with false as its second argument.
                    MiniPublisherMode mpm = new MiniPublisherMode(100,null,-1,-1);
                    showMiniPublisher(mpm, false);
                }
            });
    }

}
