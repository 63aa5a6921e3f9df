/*
 * Broadcast receiver for ACTION_UPDATE_LIKE_COUNT that adds likes made elsewhere to the user's own
 * entry. It repeats addSelfLikeCount. If the user has not liked yet, it appends a zero-count self
 * entry and counts one more liker. Then it adds the broadcast amount, splits the list again, and
 * posts FeedLikeInteractionFragment$1 to reorder and redraw.
 */
package com.meltavex.mobile.android.newsfeed.interaction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.newsfeed.interaction.adapter.FeedLikeListAdapter;
import com.meltavex.mobile.android.utils.Variables;

class FeedLikeInteractionFragment$3 extends BroadcastReceiver {
    private FeedLikeInteractionFragment fragment;

    FeedLikeInteractionFragment$3(FeedLikeInteractionFragment feedLikeInteractionFragment) {
        this.fragment = feedLikeInteractionFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Bundle.getInt yields 0 when the key is absent, while getExtras must return a bundle for
        // this line to proceed.
        int i = intent.getExtras().getInt("value_like_count_added");
        if (!this.fragment.selfLiked) {
            FeedLikeListAdapter.LikeItem likeItem = new FeedLikeListAdapter.LikeItem();
            likeItem.userId = Variables.user_id;
            likeItem.name = Variables.user_name;
            likeItem.userHeadUrl = Variables.head_url;
            likeItem.likeCount = 0;
            this.fragment.allLikeItems.add(likeItem);
            this.fragment.splitTopThree(this.fragment.allLikeItems);
            // Relies on nextSelfIndex having equalled the list size before the add, so that
            // selfPosition points at the entry just appended.
            this.fragment.selfPosition = this.fragment.nextSelfIndex;
            FeedLikeInteractionFragment feedLikeInteractionFragment = this.fragment;
            feedLikeInteractionFragment.nextSelfIndex++;
            this.fragment.likeCount++;
            this.fragment.selfLiked = true;
            if (this.fragment.parentCallback != null) {
                this.fragment.parentCallback.receiveCommunication(1, this.fragment.likeCount);
            }
        }
        // Adds the broadcast amount to whichever entry selfPosition marks, then splits again
        // before the reorder reads topThreeItems.
        this.fragment.allLikeItems.get(this.fragment.selfPosition).likeCount += i;
        this.fragment.splitTopThree(this.fragment.allLikeItems);
        this.fragment.getActivity().runOnUiThread(new FeedLikeInteractionFragment$1(this.fragment));
    }
}
