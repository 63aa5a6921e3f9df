package com.meltavex.mobile.android.profile;

import android.os.Handler;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;

/**
 * Leaves a message (gossip) on the profile: opens the message publisher, whose text comes back
 * through handler $1 and is sent with ServiceProvider.sendGossip.
 */
class ProfileContentFragment$GossipAction implements ProfileContentFragment$Action {
    BaseActivity activity;
    final ProfileContentFragment fragment;
    private long userId;
    private Handler handler;

    ProfileContentFragment$GossipAction(final ProfileContentFragment fragment, final BaseActivity activity,
            final long userId) {
        super();
        this.fragment = fragment;
        this.activity = activity;
        this.userId = userId;
        this.handler = new ProfileContentFragment$GossipAction$1(this);
    }

    /** Sends the typed text; arg1 of the publisher's message is the whisper flag. */
    final void sendGossip(final String content, final int whisper) {
        ServiceProvider.sendGossip(this.userId, 0L, content, whisper, new ProfileContentFragment$GossipAction$2(this));
    }

    @Override
    public final void execute() {
        InputPublisherActivity.showMessagePublisher(this.activity,
                this.activity.getString(R.string.publisher_message), "", this.handler,
                this.activity.getString(R.string.publisher_sending));
    }
}
