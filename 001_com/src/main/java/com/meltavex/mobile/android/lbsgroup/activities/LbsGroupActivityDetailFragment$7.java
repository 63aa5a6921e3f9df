/*
 * Copies the fragment's loaded fields into the header views on the UI thread and decides whether
 * the menu icon shows. It then refreshes the join button and fills the grid with the count label
 * and at most six heads. updateParticipantCount creates it with the server's count.
 */
package com.meltavex.mobile.android.lbsgroup.activities;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.utils.Variables;

class LbsGroupActivityDetailFragment$7 implements Runnable {
    private LbsGroupActivityDetailFragment fragment;
    private int count;

    LbsGroupActivityDetailFragment$7(LbsGroupActivityDetailFragment fragment, int count) {
        this.fragment = fragment;
        this.count = count;
    }

    @Override
    public void run() {
        // The string concatenation turns a null begin time into the text "null".
        this.fragment.beginTimeText.setText("" + this.fragment.beginTime);
        this.fragment.locationText.setText(this.fragment.location);
        this.fragment.subjectText.setText(this.fragment.subject);
        this.fragment.summaryText.setText(this.fragment.summary);
        LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.common_default_head;
        options.imageOnFail = R.drawable.common_default_head;
        this.fragment.creatorImage.loadImage(this.fragment.creatorHeadUrl, options, null);
        this.fragment.creatorNameText.setText(this.fragment.creatorName);
        // The menu shows only for state 0 when the viewer is the creator or a group manager, and
        // is hidden otherwise.
        if (this.fragment.state == 0 && (Variables.user_id == this.fragment.creatorId || this.fragment.isGroupManager())) {
            this.fragment.menuView.setVisibility(View.VISIBLE);
        } else {
            this.fragment.menuView.setVisibility(View.GONE);
        }

        this.fragment.refreshUserState();

        fragment.participantCountText.setText("参加的人 (" + count + "人)");
        // trimToVisible also switches between the grid and the empty text. setItems then pads the
        // result to six cells.
        fragment.headAdapter.setItems(fragment.trimToVisible(fragment.participants));
        fragment.headAdapter.notifyDataSetChanged();

    }
}
