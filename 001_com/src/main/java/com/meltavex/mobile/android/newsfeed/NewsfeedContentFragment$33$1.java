/*
 * Click handler for the tip banner. It hides the banner if it is still shown, then opens the
 * instant-news screen or takes the push-jump path.
 */
package com.meltavex.mobile.android.newsfeed;

import android.content.Intent;
import android.view.View;

import com.meltavex.mobile.android.news.InstantNewsFragment;
import com.meltavex.mobile.android.utils.Methods;

class NewsfeedContentFragment$33$1 implements View.OnClickListener {
    private NewsfeedContentFragment$33 task;

    NewsfeedContentFragment$33$1(NewsfeedContentFragment$33 newsfeedContentFragment$33) {
        this.task = newsfeedContentFragment$33;
    }

    @Override
    public void onClick(View view) {
        Methods.logInfo("tz_NewsfeedContentFragment", ">> onClick() messageView");
        if (this.task.fragment.tipsView.getVisibility() == View.VISIBLE) {
            this.task.fragment.hideNewsTips();
        }
        // Only a positive unread count with no push notice opens the news screen. Any other case,
        // such as 0 unread or a notice present, goes to HorTipsBuilder.handlePushJump.
        if (this.task.unreadCount > 0 && !this.task.hasNotifyContent) {
            this.task.fragment.activity.startActivity(new Intent(this.task.fragment.activity, InstantNewsFragment.class));
            return;
        }
        HorTipsBuilder.handlePushJump();
    }
}
