/*
 * Fills a fixed set of slots with recommended friends and swaps in the next one after the user
 * follows a friend or opens their profile. slotItems maps each slot to the friendList index it
 * shows, or -1 when the slot is empty. nextIndex is the first candidate not yet shown, so
 * candidates go out in list order and never twice. When the list runs out, releaseSlot empties the
 * slot, and after the last slot empties, an empty Message goes to handler.
 */
package com.meltavex.mobile.android.profile.sub;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.newsfeed.NewsfeedNewRecommendUserBarViewHolder;
import com.meltavex.mobile.android.profile.Profile2015Util;
import com.meltavex.mobile.android.profile.ProfileRecommendFriendDataModel;
import com.meltavex.mobile.android.profile.ProfileRecommendUserViewHolder;
import com.meltavex.mobile.android.profile.oct.ProfileFragment2016;
import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

public class ProfileRecommendFriendViewControl {
	public static final String UPDATE_UI_ACTION = "update_ui_after_flow_in_profile";
	private static final int MAX_NAME_LENGTH = 8;
	ArrayList<ProfileRecommendFriendDataModel> friendList = new ArrayList<ProfileRecommendFriendDataModel>();
	private Activity activity;
	private Handler handler;

	private int slotCount;
	private int remainingSlots;
	// Index of next item to bind
	int nextIndex;
	int[] slotItems;
	ProfileRecommendUserViewHolder viewHolder;

	// Slot action params
	private int pendingSlot = -1;
	
	private View.OnClickListener createButtonClickListener(final ProfileRecommendFriendDataModel friendData, final int slot, final TextView btnTv) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps during a slot animation are dropped; a failed follow also leaves the slot
				// unchanged, since only the success branch acts.
				if (viewHolder.animating) return;
				RelationUtils.watchUserWithFrom(VarComponent.getCurrentActivity(), friendData.userId, false, new IRelationCallback() {
					@Override
					public void onHandleRelation(boolean success, final RelationStatus newStatus, JsonObject failReason) {
						if (success) {
							friendData.relationStatus = newStatus;
							// Posted through runOnUiThread so the button change runs on the UI
							// thread whichever thread the callback arrives on.
							VarComponent.getCurrentActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									RelationUtils.updateRelationButton(btnTv, newStatus);
								}
							});
							// The slot changes one second after the follow succeeds, so the
							// updated button stays visible for that second before the slot flips
							// or closes.
							VarComponent.getCurrentActivity().getHandler().postDelayed(new Runnable() {
								@Override
								public void run() {
									if (!(nextIndex < friendList.size())) {
										// 没有内容需要填充，准备将收掉这格
										releaseSlot(slot);
										return;
									}

									// Post-increment gives the slot the current nextIndex and then
									// advances it. With nextIndex 3 and five friends, the slot
									// shows friend 3 and nextIndex becomes 4; at nextIndex 5 the
									// branch above releases the slot instead. The bar is bound
									// before flipSlot, so it already holds the new friend when
									// shown.
									slotItems[slot] = nextIndex ++;
									ProfileRecommendFriendDataModel nextFriend = friendList.get(slotItems[slot]);
									bindFriendView(nextFriend, slot, viewHolder.getNextIndex(slot));
									viewHolder.flipSlot(slot);
								}
							}, 1000L);
						}
					}
				}, "3G_ANDROID_PROFILERECOMMEND");
			}
		};
	}

	/**
	 * Release a slot
	 * @param slot
	 */
	final void releaseSlot(final int slot) {
		slotItems[slot] = -1;
		// The slots still holding an item are counted again on every release. Only the last release
		// animates and then sends an empty message to handler after the animation ends.
		remainingSlots = 0;
		for (int item : slotItems) {
			if (item != -1) {
				remainingSlots++;
			}
		}
		// Example with three slots holding {4, -1, 7}: releasing slot 0 leaves {-1, -1, 7}, a
		// count of 1, so the slot closes without animation. Releasing slot 2 afterwards leaves a
		// count of 0 and takes the animated path.
		if (remainingSlots > 0) {
			viewHolder.dismissSlot(slot);
		} else {
			viewHolder.animateDismissSlot(slot, new Runnable() {
				@Override
				public void run() {
					Message msg = Message.obtain();
					if (handler != null) {
						handler.sendMessage(msg);
					}
				}
			});
		}
	};

	BroadcastReceiver updateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// pendingSlot is set only by a profile tap, so a broadcast without a preceding tap
			// does nothing. It is reset to -1 below, so each tap refills its slot at most once.
			if (pendingSlot == -1) {
				return;
			}

			if (nextIndex < friendList.size()) {
				slotItems[pendingSlot] = nextIndex ++;
				bindFriendView(friendList.get(slotItems[pendingSlot]), pendingSlot, viewHolder.getNextIndex(pendingSlot));
				viewHolder.flipSlot(pendingSlot);
			} else {
				releaseSlot(pendingSlot);
			}
			pendingSlot = -1;
		}
	};

	final void bindFriendView(final ProfileRecommendFriendDataModel curFriend, int slot, int idxInSlot) {
		NewsfeedNewRecommendUserBarViewHolder userBarViewHolder =  viewHolder.userBars[slot][idxInSlot];
		if (userBarViewHolder == null || curFriend == null) {
			return;
		}

		userBarViewHolder.itemView.setOnClickListener(createOpenProfileListener(curFriend.userId, curFriend.headUrl, slot));

		LoadOptions loadOptions = new LoadOptions();
		loadOptions.imageOnFail = Methods.getAppResources().getColor(R.color.default_bg);
		loadOptions.stubImage = Methods.getAppResources().getColor(R.color.default_bg);
		// The head view is reset to the default color before loading, so a reused bar never shows
		// the previous friend's image while the new one loads.
		userBarViewHolder.userHeadView.setImageResource(R.color.default_bg);
		userBarViewHolder.userHeadView.loadImage(curFriend.headUrl, loadOptions, null);

		RelationUtils.updateRelationButton(userBarViewHolder.followButton, curFriend.relationStatus);
		userBarViewHolder.followButton.setOnClickListener(createButtonClickListener(curFriend, slot, userBarViewHolder.followButton));
		userBarViewHolder.descriptionText.setText(curFriend.description);

		userBarViewHolder.fansCountText.setText(Profile2015Util.formatCount(curFriend.mutualCount) + "位粉丝");

		// 名字长度限制
		if (!TextUtils.isEmpty(curFriend.userName) && curFriend.userName.length() > MAX_NAME_LENGTH) {
			// Names longer than MAX_NAME_LENGTH are cut to their first 8 characters plus "...". A
			// 10-character name keeps 8 characters and gains the ellipsis; names of 8 or fewer
			// characters, empty names and null names are set unchanged.
			userBarViewHolder.nameText.setText(String.format("%s...", curFriend.userName.substring(0, MAX_NAME_LENGTH)));
		} else {
			userBarViewHolder.nameText.setText(curFriend.userName);
		}

		// recommended is checked first, so a friend who is both recommended and verified gets the
		// recommended icon.
		if (curFriend.recommended) {
			userBarViewHolder.starIcon.setImageResource(R.drawable.common_vj_icon_32_32);
			userBarViewHolder.starIcon.setVisibility(View.VISIBLE);
		} else if (curFriend.verified){
			userBarViewHolder.starIcon.setImageResource(R.drawable.common_s_icon_32_32);
			userBarViewHolder.starIcon.setVisibility(View.VISIBLE);
		} else {
			userBarViewHolder.starIcon.setVisibility(View.GONE);
		}

		if(curFriend.hidden){
			userBarViewHolder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.newsfeed_share_namecard_male, 0);
		}else{
			userBarViewHolder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.newsfeed_share_namecard_female, 0);
		}
	}

	/**
	 * 创建打开个人主页的监听器
	 *
	 * @param userId    用户Id
	 * @param userName  用户名称
	 */
	protected View.OnClickListener createOpenProfileListener(final long userId, final String userName, final int slot) {
		return new View.OnClickListener() {
			public void onClick(View v) {
				if (viewHolder.animating) {
					return;
				}
				// A userId of 0 neither opens a profile nor marks the slot, so no later broadcast
				// will refill it.
				if (userId != 0) {
					ProfileFragment2016.show(VarComponent.getCurrentActivity(), userId);
					pendingSlot = slot;
				}
			}
		};
	}
}
