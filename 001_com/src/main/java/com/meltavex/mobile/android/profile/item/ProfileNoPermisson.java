package com.meltavex.mobile.android.profile.item;

import android.os.Message;
import android.text.SpannableStringBuilder;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.net.INetResponse;

/**
 * 为个人资料页定制的没有查看权限的模板
 * 
 */
public class ProfileNoPermisson extends NewsfeedEvent {

    public ProfileNoPermisson(NewsfeedItem item, MiniPublishFragment publishFragment) {
        super(item, publishFragment);
    }

    /**
     * Comments are discarded here: no request is made and the response listener is never called.
     */
    @Override
    public final void sendComment(Message message, INetResponse myResponseListener, long miniOwnerId) {
    }

    @Override
    public final SpannableStringBuilder getTitleText() {
        return null;
    }

    @Override
    public final NewsfeedTemplate getTemplate() {
        return NewsfeedTemplate.OTHER;
    }

    /**
     * Binds no click listeners to the card's buttons.
     */
    @Override
    protected final void bindButtons(NewsfeedViewBinder newsfeedViewBinder) {
    }

}
