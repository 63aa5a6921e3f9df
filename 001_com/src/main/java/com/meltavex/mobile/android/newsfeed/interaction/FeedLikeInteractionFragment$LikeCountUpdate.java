/*
 * Like-button updater that mirrors each local like into the likers list. After the superclass
 * handles the like, the user's own entry gains one like. If the user had not liked before, that
 * entry is first appended with a zero count and the parent is told the new liker total. Then
 * FeedLikeInteractionFragment$1 is posted to reorder and redraw. It shares selfPosition,
 * nextSelfIndex and selfLiked with the broadcast receiver, so both update the same entry.
 */
package com.meltavex.mobile.android.newsfeed.interaction;

import android.app.Activity;
import android.view.View;

import com.meltavex.mobile.android.like.AbsLikeUiUpdater;
import com.meltavex.mobile.android.like.LikeData;
import com.meltavex.mobile.android.newsfeed.interaction.adapter.FeedLikeListAdapter;
import com.meltavex.mobile.android.utils.Variables;

/**
 * 点赞后更新自己的赞数目
 */
class FeedLikeInteractionFragment$LikeCountUpdate extends AbsLikeUiUpdater {
    private FeedLikeInteractionFragment fragment;

    public FeedLikeInteractionFragment$LikeCountUpdate(FeedLikeInteractionFragment feedLikeInteractionFragment, LikeData likeData, View view, Activity activity) {
        super(likeData, null, activity);
        this.fragment = feedLikeInteractionFragment;
    }

    @Override
    public final void onLiked(boolean liked) {
        // Superclass handling runs first. liked is not consulted below, so each call adds exactly
        // one like.
        super.onLiked(liked);
        if (!this.fragment.selfLiked) {
            FeedLikeListAdapter.LikeItem likeItem = new FeedLikeListAdapter.LikeItem();
            likeItem.userId = Variables.user_id;
            likeItem.name = Variables.user_name;
            likeItem.userHeadUrl = Variables.head_url;
            likeItem.likeCount = 0;
            this.fragment.allLikeItems.add(likeItem);
            this.fragment.splitTopThree(this.fragment.allLikeItems);
            this.fragment.selfPosition = this.fragment.nextSelfIndex;
            FeedLikeInteractionFragment feedLikeInteractionFragment = this.fragment;
            feedLikeInteractionFragment.nextSelfIndex++;
            // The liker total rises only on the first like, and is sent to the parent as protocol
            // 1.
            this.fragment.likeCount++;
            this.fragment.selfLiked = true;
            if (this.fragment.parentCallback != null) {
                this.fragment.parentCallback.receiveCommunication(1, this.fragment.likeCount);
            }
        }
        // Example: a self entry at 4 with 2 likes becomes 3, and the Runnable then decides whether
        // it passes the entry above.
        this.fragment.allLikeItems.get(this.fragment.selfPosition).likeCount++;
        this.fragment.splitTopThree(this.fragment.allLikeItems);
        // Posted through the activity so that the reorder and redraw run on the UI thread.
        this.fragment.getActivity().runOnUiThread(new FeedLikeInteractionFragment$1(this.fragment));
    }
}
