/*
 * Runnable posted to the UI thread after the user's own like count grows. It moves the user's
 * entry up past entries with lower counts, then redraws. It reads and writes the fragment's
 * selfPosition, topThreeItems, allLikeItems and restItems, and repeats the steps of the fragment's
 * updateSelfRank. While selfPosition is under 3, only the header is redrawn. Otherwise the entry
 * bubbles up through allLikeItems, the list is split again, and the rows are reset.
 */
package com.meltavex.mobile.android.newsfeed.interaction;

import android.view.View;
import com.meltavex.mobile.android.newsfeed.interaction.adapter.FeedLikeListAdapter;

class FeedLikeInteractionFragment$1 implements Runnable {
    private FeedLikeInteractionFragment fragment;

    FeedLikeInteractionFragment$1(FeedLikeInteractionFragment feedLikeInteractionFragment) {
        this.fragment = feedLikeInteractionFragment;
    }

    @Override
    public final void run() {
        // Shows the list and hides any empty or error view first, because the user's entry may be
        // the first item in an otherwise empty list.
        this.fragment.listView.setVisibility(View.VISIBLE);
        this.fragment.emptyErrorView.hide();
        // 自己在前三名内时只调整前三名的顺序
        if (this.fragment.selfPosition < 3) {
            FeedLikeListAdapter.LikeItem likeItem = this.fragment.topThreeItems.get(this.fragment.selfPosition);
            if (this.fragment.selfPosition > 0) {
                int i = this.fragment.selfPosition - 1;
                while (i >= 0) {
                    FeedLikeListAdapter.LikeItem aboveItem = this.fragment.topThreeItems.get(i);
                    if (likeItem.likeCount > aboveItem.likeCount) {
                        // topThreeItems is a subList view of allLikeItems, so these two sets also
                        // swap the entries in the full list. Example: counts [5,3,2] with self at
                        // 2 raised to 4 swap once to [5,4,3], leaving selfPosition at 1.
                        this.fragment.topThreeItems.set(i, likeItem);
                        this.fragment.topThreeItems.set(this.fragment.selfPosition, aboveItem);
                        FeedLikeInteractionFragment feedLikeInteractionFragment = this.fragment;
                        feedLikeInteractionFragment.selfPosition--;
                        i--;
                    } else {
                        // An equal or higher count above stops the climb, so ties keep the earlier
                        // entry ahead.
                        break;
                    }
                }
            }
            this.fragment.topThreeView.setData(this.fragment.buildTopThreeData(), 0);
            return;
        }
        FeedLikeListAdapter.LikeItem likeItem = this.fragment.allLikeItems.get(this.fragment.selfPosition);
        // selfPosition is at least 3 here, so the entry above always exists. If that entry's count
        // is not strictly lower, the order stands and only the list rows are reset.
        if (likeItem.likeCount > this.fragment.allLikeItems.get(this.fragment.selfPosition - 1).likeCount) {
            this.fragment.allLikeItems.get(this.fragment.selfPosition - 1);
            for (int i = this.fragment.selfPosition - 1; i >= 0; i--) {
                FeedLikeListAdapter.LikeItem aboveItem = this.fragment.allLikeItems.get(i);
                if (likeItem.likeCount <= aboveItem.likeCount) {
                    break;
                }
                this.fragment.allLikeItems.set(i, likeItem);
                this.fragment.allLikeItems.set(this.fragment.selfPosition, aboveItem);
                this.fragment.selfPosition--;
            }
            // Split again so topThreeItems and restItems follow the new order. The header is
            // redrawn only when the entry has climbed into the first three.
            this.fragment.splitTopThree(this.fragment.allLikeItems);
            if (this.fragment.selfPosition < 3) {
                this.fragment.topThreeView.setData(this.fragment.buildTopThreeData(), 0);
            }
            this.fragment.adapter.setData(this.fragment.restItems);
            return;
        }
        this.fragment.adapter.setData(this.fragment.restItems);
    }
}
