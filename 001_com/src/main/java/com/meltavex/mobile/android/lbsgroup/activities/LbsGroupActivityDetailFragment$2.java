/*
 * Sets the join button's label, color and click action from the fragment's state and userState.
 * refreshUserState runs it on the UI thread.
 */
package com.meltavex.mobile.android.lbsgroup.activities;

import com.meltavex.mobile.android.utils.Variables;

class LbsGroupActivityDetailFragment$2 implements Runnable {
    final LbsGroupActivityDetailFragment fragment;

    LbsGroupActivityDetailFragment$2(LbsGroupActivityDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Any nonzero state shows the ended label and makes the button unclickable without
        // changing its listener.
        if (this.fragment.state == 0) {
            // userState 0 gives the joined label with a quit confirmation. Any other value gives
            // the join label and the join action.
            if (this.fragment.userState == 0) {
                this.fragment.statusText.setText("已参加");
                this.fragment.statusText.setTextColor(this.fragment.getResources().getColor(2131099676));
                this.fragment.joinButton.setOnClickListener(new LbsGroupActivityDetailFragment$2$1(this));
                // The creator keeps the joined label, but the button is made unclickable. For
                // example, creatorId 42 with user_id 42 ends here.
                if (this.fragment.creatorId == Variables.user_id) {
                    this.fragment.joinButton.setClickable(false);
                    return;
                }
                return;
            }
            this.fragment.statusText.setText("参加");
            this.fragment.statusText.setTextColor(this.fragment.getResources().getColor(2131099969));
            this.fragment.joinButton.setOnClickListener(new LbsGroupActivityDetailFragment$2$2(this));
            return;
        }
        this.fragment.statusText.setText("已结束");
        this.fragment.statusText.setTextColor(this.fragment.getResources().getColor(2131099947));
        this.fragment.joinButton.setClickable(false);
    }
}
