/*
 * Sets the reward button on the UI thread from a relation state code delivered by the newsfeed
 * relation helper.
 */
package com.meltavex.mobile.android.blog;

import android.view.View;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;

class BlogContentFragment$27$1 implements Runnable {
    private BlogContentFragment$27 owner;
    private int val$state;

    BlogContentFragment$27$1(BlogContentFragment$27 this$1, int i) {
        this.owner = this$1;
        this.val$state = i;
    }

    @Override // java.lang.Runnable
    public void run() {
        // State 0 and any unknown value hide the button. State 1 shows the requested label as
        // unclickable, and 2 shows the follow label and keeps it clickable. Both visible states
        // use the same text style.
        switch (this.val$state) {
            case 0:
                this.owner.fragment.rewardButton.setVisibility(View.GONE);
                return;
            case 1:
                this.owner.fragment.rewardButton.setText(this.owner.fragment.mResources.getString(R.string.blog_button_hasRequested));
                this.owner.fragment.rewardButton.setVisibility(View.VISIBLE);
                this.owner.fragment.rewardButton.setClickable(false);
                this.owner.fragment.rewardButton.setTextAppearance(RenrenApplication.getContext(), R.style.blog_button_hasRequested);
                return;
            // This is the only state that makes the button clickable, so only here can a tap reach
            // its click listener.
            case 2:
                this.owner.fragment.rewardButton.setVisibility(View.VISIBLE);
                this.owner.fragment.rewardButton.setText(this.owner.fragment.mResources.getString(R.string.blog_button_follow));
                this.owner.fragment.rewardButton.setClickable(true);
                this.owner.fragment.rewardButton.setTextAppearance(RenrenApplication.getContext(), R.style.blog_button_hasRequested);
                return;
            default:
                this.owner.fragment.rewardButton.setVisibility(View.GONE);
                return;
        }
    }
}
