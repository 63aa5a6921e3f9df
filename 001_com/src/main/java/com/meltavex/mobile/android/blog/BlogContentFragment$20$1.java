/*
 * Updates the fragment's reward button on the UI thread after a relation change. It shows the
 * button as an unclickable label whose text reflects the new relation status.
 */
package com.meltavex.mobile.android.blog;

import android.view.View;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.relation.RelationStatus;

class BlogContentFragment$20$1 implements Runnable {
    private BlogContentFragment$20 owner;
    private RelationStatus val$newStatus;

    BlogContentFragment$20$1(BlogContentFragment$20 this$1, RelationStatus relationStatus) {
        this.owner = this$1;
        this.val$newStatus = relationStatus;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Nothing happens while the button has not been created.
        if (this.owner.fragment.rewardButton != null) {
            String buttonText = "";
            // APPLY_WATCH and SINGLE_WATCH pick their own text but share one style. Any other
            // status leaves the text empty, yet the button is still made visible and unclickable.
            switch (this.val$newStatus) {
                case APPLY_WATCH:
                    buttonText = this.owner.fragment.mResources.getString(R.string.blog_button_hasRequested);
                    this.owner.fragment.rewardButton.setTextAppearance(RenrenApplication.getContext(), R.style.blog_button_hasRequested);
                    break;
                case SINGLE_WATCH:
                    buttonText = this.owner.fragment.mResources.getString(R.string.blog_button_hasFollowed);
                    this.owner.fragment.rewardButton.setTextAppearance(RenrenApplication.getContext(), R.style.blog_button_hasRequested);
                    break;
            }
            this.owner.fragment.rewardButton.setText(buttonText);
            this.owner.fragment.rewardButton.setVisibility(View.VISIBLE);
            this.owner.fragment.rewardButton.setClickable(false);
        }
    }
}
