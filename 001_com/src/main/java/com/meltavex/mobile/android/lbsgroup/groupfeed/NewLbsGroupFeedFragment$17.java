/*
 * Listener behind joinClickListener: shows a join prompt dialog whose positive button runs $17$1
 * and whose negative button has no listener; touching outside the dialog cancels it.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;

class NewLbsGroupFeedFragment$17 implements View.OnClickListener {
    /**
     * Package-visible so $17$1 can reach the fragment's group info, join type and activity.
     */
    final NewLbsGroupFeedFragment fragment;

    NewLbsGroupFeedFragment$17(NewLbsGroupFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(this.fragment.activity);
        builder.setMessage(R.string.group_join_prompt)
                .setPositiveButton(R.string.group_feed_today_join, new NewLbsGroupFeedFragment$17$1(this))
                .setNegativeButton(R.string.maybe_later, null).setCanceledOnTouchOutside(true).create().show();
    }
}
