/*
 * Newsfeed card that shows up to three recommended users in slots, letting the viewer follow or
 * ignore each one. setParams2 runs its setup once per newsfeed item: it stores the follow count in
 * spareCount8, defaults the spareInts thresholds and maps slot i to user i. setViewHolder and then
 * updateUi bind the slots. Follow and ignore clicks either refill the clicked slot with the next
 * unused user (nextUserIndex) or remove the slot through removeSlot. When pendingSlotCount reaches
 * zero, the whole card is animated out, removed from the adapter and a delete-feed broadcast is
 * sent.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.discover.DiscoverRelationshipFragment;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedNewRecommendUserBarViewHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedNewRecommendUserViewHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.model.NewsfeedFriendData;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Arrays;

public class NewsfeedNewRecommendUser extends NewsfeedEvent {

    public static final String TAG = "NewsfeedNewRecommendUser";

    private int slotCount;

    private static final int MAX_SLOTS = 3;

    /**
     * Initialized after the superclass constructor has stored the item, so getNewsfeedItem() is
     * usable here; the list may be null, which setParams2 and updateUi both check.
     */
    ArrayList<NewsfeedFriendData> recommendUserList = getNewsfeedItem().getRecommendFriends();

    /**
     * each slot holds an index value into recommendUserList which dictates which user
     * data it displays. A value of -1 here indicates the slot isn't displaying a user.
     */
    int[] slotUserIndexes;

    /**
     * Index of the first user not yet placed in any slot; it starts at slotCount and advances on
     * each refill, and once it reaches the list size, slots are removed instead of refilled.
     */
    int nextUserIndex;

    /**
     * Number of slots still showing a user; removeSlot decrements it, and the card is removed when
     * it reaches zero.
     */
    private int pendingSlotCount;
    NewsfeedNewRecommendUserViewHolder viewHolder;
    private int listViewPos;

    public NewsfeedNewRecommendUser(NewsfeedItem newsfeedItem, MiniPublishFragment fragment) {
        super(newsfeedItem, fragment);
    }

    @Override
    public SpannableStringBuilder getContentText() {
        return null;
    }

    @Override
    public NewsfeedTemplate getTemplate() {
        return NewsfeedTemplate.RECOMMEND_FRIENDS_NEW_UI;
    }

    private int getMaxDisplayCount() {
        // Shows three slots while the follow count is at most spareInts[1], otherwise one; with
        // the default {15, 40}, a count of 10 gives 3 and a count of 41 gives 1.
        return getNewsfeedItem().spareCount8 <= getNewsfeedItem().spareInts[1] ? 3 : 1;
    }

    public void setParams2(int listViewPos, int followedCount) {
        this.listViewPos = listViewPos;
        // only initialize once.
        if (getNewsfeedItem().spareCount8 < 0) {
            // spareCount8 holds the total number of times the user has clicked
            // "follow" on one of the recommended friends
            getNewsfeedItem().spareCount8 = followedCount;

            // this was just to initialize the spareInt array so we can index it later
            if (getNewsfeedItem().spareInts == null) {
                // Must be set before getMaxDisplayCount below, which indexes spareInts[1]; the
                // first value is the ignore threshold used by the delete listener.
                getNewsfeedItem().spareInts = new int[]{15, 40};
            }

            if (recommendUserList != null) {
                // At most 3 today, but clamped to MAX_SLOTS because updateUi and the view holder
                // only have MAX_SLOTS slots.
                int c = getMaxDisplayCount();
                // don't show more than MAX_SLOTS slots
                c = Math.min(c, MAX_SLOTS);

                // min of max items that can be ever shown
                // and out the list of items max capacity
                slotCount = Math.min(c, recommendUserList.size());
                pendingSlotCount = slotCount;

                // activate as many holder indexes as possible
                slotUserIndexes = new int[slotCount];
                Arrays.fill(slotUserIndexes, -1);

                // With slotCount 3, the slots show users 0, 1 and 2, and the next refill takes
                // user 3.
                nextUserIndex = slotCount;
                for (int i = 0; i < slotCount; i++)
                    slotUserIndexes[i] = i;
            } else {
                Log.e(TAG, "setParams :: recommendUserList is null");
            }
        }
    }

    @Override
    public void onReplyResponse(Message msg, INetResponse response, long lastRequestUid) {

    }

    /**
     * Sets the view holder to bind to. This should be called before updateUi.
     * @param newViewHolder should be the new view holder.
     */
    public void setViewHolder(NewsfeedNewRecommendUserViewHolder newViewHolder) {
        this.viewHolder = newViewHolder;
    }

    /**
     * Requires setParams2 and setViewHolder first; otherwise it logs and returns without binding
     * anything.
     */
    public void updateUi(){
        if (recommendUserList == null || viewHolder == null || slotUserIndexes == null) {
            Log.e(TAG, "updateUi :: recommendUserList or viewHolder is null. did you forget to call setParams() first?");
            return;
        }

        // bind click to the top "more".
        viewHolder.moreButton.setOnClickListener(getMoreClickListener());

        // now for each active user that should be shown, bind its data and click events.
        if (viewHolder.holders != null) {
            // Declared outside the loop so the second loop continues from slotCount and hides
            // every unused slot up to MAX_SLOTS.
            int i;

            // active slots.
            for (i = 0; i < slotCount; i++) {
                // if this slot is bound to a valid user index,
                // assign it to display the user.
                final int userIndex = slotUserIndexes[i];
                // Slots emptied by removeSlot hold -1 and are hidden, so rebinding a recycled view
                // keeps removed slots gone.
                if (userIndex > -1) {
                    viewHolder.setSlotVisible(i, true);
                    final NewsfeedFriendData userData = recommendUserList.get(userIndex);
                    bindUserToSlot(userData, i);
                } else {
                    viewHolder.setSlotVisible(i, false);
                }
            }

            // hide the remaining.
            for (; i < MAX_SLOTS; i++) {
                viewHolder.setSlotVisible(i, false);
            }
        }
    }

    private void bindUserToSlot(final NewsfeedFriendData userData, int holderIndex) {
        // Picks which bar holder in this slot's row of holders is current, using the view holder's
        // holderIndexes table.
        int slotIndex = viewHolder.holderIndexes[holderIndex];
        bindUserView(userData, holderIndex, slotIndex);
    }

    /**
     * Marks the slot empty so later updateUi calls hide it, then either hides only this slot or,
     * for the last remaining slot, tears down the whole card.
     */
    final void removeSlot(int holderIndex) {
        slotUserIndexes[holderIndex] = -1;

        if (--pendingSlotCount <= 0) {
            ServiceProvider.clearRecommendFeed(null);
            viewHolder.removeSlotAnimated(holderIndex, new Runnable() {
                @Override
                public void run() {
                    // Runs only after the removal animation finishes, so the card is not pulled
                    // from the adapter mid-animation.
                    getAdapter().removeEvent(NewsfeedNewRecommendUser.this);
                    // after the removal animation, delete this feed.
                    Intent intent = new Intent("com.meltavex.mobile.android.DELETE_FEED_ACTION");
                    intent.putExtra("DELETE_FEED_ID", getFeedId());
                    VarComponent.getCurrentActivity().sendBroadcast(intent);
                }
            });
        } else {
            viewHolder.hideSlot(holderIndex);
        }
    }

    final void bindUserView(final NewsfeedFriendData userData, int holderIndex, int slotIndex) {
        NewsfeedNewRecommendUserBarViewHolder holder = viewHolder.holders[holderIndex][slotIndex];
        // Silently skips binding when that bar holder does not exist or there is no user data.
        if (holder == null || userData == null) {
            return;
        }

        // profile click event.
        holder.itemView.setOnClickListener(getProfileClickListener(userData.userId, userData.name));

        // bind background image.
        final LoadOptions options = new LoadOptions();
        options.imageOnFail = Methods.getResources()
                .getColor(R.color.default_bg);
        options.stubImage = Methods.getResources()
                .getColor(R.color.default_bg);
        // Resets to the default background before the asynchronous load, so a reused view does not
        // keep showing the previous user's head image.
        holder.userHeadView.setImageResource(R.color.default_bg);
        holder.userHeadView.loadImage(userData.headUrl, options, null);

        // follow button status and event.
        RelationUtils.updateRelationButton(holder.followButton, userData.relationStatus);

        TextView followButton = holder.followButton;
        followButton.setOnClickListener(getFollowClickListener(userData, holderIndex, followButton));
        holder.descriptionText.setText(userData.remark);
        holder.nameText.setText(userData.nickName);
        // Names longer than three characters are cut and suffixed: "abcdef" becomes "abc...",
        // while "ab", an empty name or a null name is shown as is.
        if (!TextUtils.isEmpty(userData.name) && userData.name.length() > 3) {
            holder.nameText.setText(String.format("%s...", userData.name.substring(0, 3)));
        } else {
            holder.nameText.setText(userData.name);
        }

        // The watchable flag alone chooses which of the two namecard drawables appears to the
        // right of the name.
        if (userData.watchable) {
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.newsfeed_share_namecard_male,0);
        }else {
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.newsfeed_share_namecard_female,0);
        }

        // The first matching rule wins: the tinyUrl literal gives one badge, and a remarkName of
        // POP or POP_STAR (any case) gives the other. Otherwise the badge is hidden, so a reused
        // view does not keep an old badge.
        if ("主播".equals(userData.tinyUrl)) {
            holder.starIcon.setImageResource(R.drawable.common_vj_icon_32_32);
            holder.starIcon.setVisibility(View.VISIBLE);
        } else if ("POP".equalsIgnoreCase(userData.remarkName) || "POP_STAR".equalsIgnoreCase(userData.remarkName)) {
            holder.starIcon.setImageResource(R.drawable.common_s_icon_32_32);
            holder.starIcon.setVisibility(View.VISIBLE);
        }else {
            holder.starIcon.setVisibility(View.GONE);
        }

        holder.ignoreButton.setOnClickListener(getDeleteClickListener(userData, holderIndex));
    }

    protected View.OnClickListener getProfileClickListener(final long userId, final String userName) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ignore clicks while the view holder is busy.
                if (viewHolder.busy)
                    return;

                // A userId of 0 is treated as having no profile, so the click does nothing.
                if (userId != 0) {
                    Bundle b = new Bundle();
                    b.putString("uid", String.valueOf(userId));
                    PersonalIndexActivity.Companion.show(VarComponent.getCurrentActivity(), b);
                }
            }
        };
    }

    /**
     * follow button for a recommended user in the news feed.
     */
    private View.OnClickListener getFollowClickListener(final NewsfeedFriendData friendData, final int holderIndex, final TextView btnTv) {
        // On success, the new relation status is stored and spareCount8 is raised. That count
        // feeds getMaxDisplayCount and the ignore thresholds. After one second the slot is
        // refilled or removed. On failure nothing changes, and the old user stays in place.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ignore clicks while the view holder is busy.
                if (viewHolder.busy)
                    return;

                // follow the friend.
                RelationUtils.changeRelation(VarComponent.getCurrentActivity(), friendData.userId, false, new IRelationCallback() {
                    @Override
                    public void onHandleRelation(final boolean success, final RelationStatus newStatus, JsonObject result) {
                        if (success) {
                            friendData.relationStatus = newStatus;

                            // increment this count to indicate the user has followed another
                            // recommendation.
                            getNewsfeedItem().spareCount8++;

                            // The relation callback may arrive off the UI thread, so the button
                            // update is posted to it.
                            VarComponent.getCurrentActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    RelationUtils.updateRelationButton(btnTv, newStatus);
                                }
                            });

                            // The one-second delay keeps the updated follow button visible before
                            // the slot is replaced.
                            VarComponent.getCurrentActivity().getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (nextUserIndex < recommendUserList.size()) {
                                        // For example, with nextUserIndex 3 and five users, this
                                        // slot shows user 3 and the next refill takes user 4. The
                                        // refill after that finds 5 ≥ 5 and removes the slot.
                                        slotUserIndexes[holderIndex] = nextUserIndex++;

                                        final NewsfeedFriendData userData = recommendUserList.get(slotUserIndexes[holderIndex]);
                                        bindUserView(userData, holderIndex, viewHolder.getHolderIndex(holderIndex));
                                        viewHolder.refreshSlot(holderIndex);
                                    } else {
                                        removeSlot(holderIndex);
                                    }
                                }
                            }, 1000);

                        }
                    }
                }, "3G_ANDROID_NEWSFEEDRECFRIEND");
            }
        };
    }

    private View.OnClickListener getMoreClickListener() {
        // Unlike the other listeners, this one does not check viewHolder.busy; it logs the action
        // and opens the relationship discovery screen with the newsfeed origin flag.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpLog.create("Am").setAction("Aa").submit();
                final Bundle bundle = new Bundle();
                bundle.putBoolean("is_from_NewsfeedContentFragment", true);
                TerminalIAcitvity.show(VarComponent.getCurrentActivity(), DiscoverRelationshipFragment.class, bundle);
            }
        };
    }

    private View.OnClickListener getDeleteClickListener(final NewsfeedFriendData friendData, final int holderIndex) {
        // The server request and the slot update run independently: the slot is refilled or
        // removed at once, without waiting for the response.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ignore clicks while the view holder is busy.
                if (viewHolder.busy)
                    return;

                OpLog.create("Am").setAction("Ab").submit();
                ServiceProvider.deleteRecommendFriend(false, String.valueOf(friendData.userId), new INetResponse() {
                    @Override
                    public void response(INetRequest request, JsonValue response, Throwable throwable) {
                        // A result of 1 marks the friend's isWatching flag. Any other result is
                        // only logged, and request errors show the server's error_msg as a toast.
                        if (response != null && response instanceof JsonObject) {
                            JsonObject result = (JsonObject)response;
                            if (Methods.noError(request, result)) {
                                if (result.getNum("result") == 1) {
                                    friendData.isWatching = true;
                                } else {
                                    Log.d("NewsfeedRecommendFriend", "delRecommendFriend error on server");
                                }
                            } else {
                                Methods.showToast(result.getString("error_msg"), false);
                            }
                        }
                    }
                });
                VarComponent.getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With the default thresholds {15, 40}, a follow count of 5 refills the
                        // slot with the next user. A count of 20 lies between 15 and 40 inclusive
                        // and only removes the slot. A count of 50 calls clearRecommendFeed and
                        // then removes the slot.
                        if (getNewsfeedItem().spareCount8 < getNewsfeedItem().spareInts[0]) {

                            if (nextUserIndex < recommendUserList.size()) {
                                // Same refill step as in the follow listener: the slot takes the
                                // next unused user and advances nextUserIndex, then is rebound and
                                // refreshed.
                                slotUserIndexes[holderIndex] = nextUserIndex++;

                                final NewsfeedFriendData userData = recommendUserList.get(slotUserIndexes[holderIndex]);
                                bindUserView(userData, holderIndex, viewHolder.getHolderIndex(holderIndex));
                                viewHolder.refreshSlot(holderIndex);
                            } else {
                                // No users remain to show, so the slot is removed, and the card is
                                // removed too if this was its last slot.
                                removeSlot(holderIndex);
                            }
                        } else {
                            if (getNewsfeedItem().spareCount8 <= getNewsfeedItem().spareInts[1] && getNewsfeedItem().spareCount8 >= getNewsfeedItem().spareInts[0]) {
                                removeSlot(holderIndex);
                            } else {
                                ServiceProvider.clearRecommendFeed(null);
                                removeSlot(holderIndex);
                            }
                        }
                    }
                });

            }
        };
    }


}
