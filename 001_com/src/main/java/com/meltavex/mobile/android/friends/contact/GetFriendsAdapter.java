/*
 * Fills a contact-friends list with one row per LoginFreeItem, showing the account name with the
 * contact name or only the contact name, a head image, a status-driven action button and an
 * optional photo strip. The constructor attaches a scroll listener to the host fragment's
 * ListView. For GetFriendsFragment it also registers a relation listener under "key_address" that
 * updates a matching item and refreshes the list through the handler. setItems supplies the data,
 * and getView reuses rows and binds them through bindItemView. Button taps reach addFriend, which
 * either follows the user through RelationUtils.watchSingle or adds the contact by phone number.
 */
package com.meltavex.mobile.android.friends.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.friends.contact.adapter.ContactFriendPhotoListAdapter;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.loginfree.LoginFreeItem;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationSynchManager;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class GetFriendsAdapter extends BaseAdapter {
	/**
	 * Caches a row's child views; it is stored as the row's tag so a reused row skips the
	 * findViewById lookups.
	 */
	static class Holder {
		public AutoAttachRecyclingImageView head;
		public TextView name;
		public TextView nameTip;
		/** button */
		public TextView actionButton;
		/** 好友照片列表 */
		public HListView photoList;
		public RelativeLayout itemLayout;
		public RelativeLayout hasIdNameLayout;
		public RelativeLayout noIdNameLayout;
		public TextView noIdNameText;

		/**
		 * Blanks the head image so a recycled row does not show the previous person's picture
		 * while the new one loads.
		 */
		void clearImage() {
			if (head != null) {
				head.setImageDrawable(null);
			}
		}
	}

	public boolean enabled = true;
	/**
	 * Only set when the host is a GetFriendsFragment, so other hosts get no live relation updates.
	 */
	private RelationSynchManager.IRelationChangedListener relationChangedListener;
	/** 列表数据 */
	private ArrayList<Object> items;
	/**
	 * Bound to the button in the SINGLE_WATCH state, replacing any listener left on a reused row.
	 */
	private View.OnClickListener emptyClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// do nothing.
		}
	};
	/**
	 * Bound in the APPLY_WATCH state; a tap only shows a tip and changes nothing.
	 */
	private View.OnClickListener applyWatchClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			RelationUtils.showRelationTip(R.string.no_operate_on_apply_watch);
		}
	};

	private Context context;
	private BaseFragment fragment;
	private ListView listView;
	private ListViewScrollListener scrollListener;
	private LayoutInflater inflater;
	private Resources resources;
	/**
	 * Created in the constructor on the constructing thread; the relation listener uses it to move
	 * notifyDataSetChanged onto that thread.
	 */
	private Handler handler;

	public GetFriendsAdapter(Context context, BaseFragment fragment) {
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		resources = this.context.getResources();
		if (fragment != null) {
			this.fragment = fragment;
			if (fragment instanceof GetFriendsFragment) {
				listView = ((GetFriendsFragment) fragment).getListView();
				scrollListener = new ListViewScrollListener(this);
				listView.setOnScrollListener(scrollListener);
				relationChangedListener = new RelationSynchManager.IRelationChangedListener() {

					@Override
					public void onRelationChanged(long userId, RelationStatus originStatus, RelationStatus currentStatus) {
						// Every entry is cast to LoginFreeItem, so this listener expects the list
						// to hold only that type.
						if (items != null && items.size() > 0) {
							for (int i = 0; i < items.size(); ++i) {
								LoginFreeItem item = (LoginFreeItem) items.get(i);
								if (item.getUserId() == userId) {
									RelationStatus status = item.relationStatus;
									// The condition reads as status == originStatus && status !=
									// currentStatus. For example, an item in NO_WATCH with a
									// NO_WATCH to SINGLE_WATCH change is updated, while an item
									// already in SINGLE_WATCH is skipped.
									if (!(status != originStatus || status == currentStatus)) {
										item.relationStatus = currentStatus;
										handler.post(new Runnable() {
											
											@Override
											public void run() {
												notifyDataSetChanged();
											}
										});
										// Stops at the first matching userId, so a duplicate user
										// later in the list keeps its old status.
										break;
									}
								}
							}
						}
					}
				};
				// Registers under a fixed key; any later listener registered with the same key
				// depends on RelationSynchManager's rules.
				RelationSynchManager.getInstance().addListener("key_address", relationChangedListener);
			} else if (fragment instanceof InviteContactToFriendsFragment) {
				listView = ((InviteContactToFriendsFragment) fragment).getListView();
				scrollListener = new ListViewScrollListener(this);
				listView.setOnScrollListener(scrollListener);
			}

		}
		handler = new Handler();
	}

	/**
	 * Detaches the scroll listener and drops the view and resource references. It empties the
	 * caller's list in place, so the owner of that ArrayList also sees it cleared.
	 */
	protected void releaseResources() {
		if (listView != null) {
			listView.setOnScrollListener(null);
			listView = null;
		}
		if (scrollListener != null) {
			scrollListener = null;
		}
		if (fragment != null) {
			fragment = null;
		}
		if (resources != null) {
			resources = null;
		}
		if (items != null) {
			items.clear();
			notifyDataSetChanged();
		}
		if (inflater != null) {
			inflater =null;
		}
		if (fragment != null) {
			fragment = null;
		}
		if (resources != null) {
			resources = null;
		}
	}

	@Override
	public int getCount() {
		// A list that was never set is reported as empty rather than causing a failure.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Items are read before the null check on items, so getView relies on getCount having
		// returned a non-zero size first.
		final Object basicItem = items.get(index);
		if (null == convertView) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.addresslist_item, null);
			holder.head = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.common_friends_item_head);
			holder.name = (TextView) convertView.findViewById(R.id.common_friends_item_name);
			holder.nameTip = (TextView) convertView.findViewById(R.id.contact_item_name);
			holder.actionButton = (TextView) convertView.findViewById(R.id.addressList_item_btn);
			holder.photoList = (HListView) convertView.findViewById(R.id.photo_list_view);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.head_layout);
			holder.hasIdNameLayout = (RelativeLayout) convertView.findViewById(R.id.has_id_name_layout);
			holder.noIdNameLayout = (RelativeLayout) convertView.findViewById(R.id.no_id_name_layout);
			holder.noIdNameText = (TextView) convertView.findViewById(R.id.no_id_name);
			// 照片列表
			ContactFriendPhotoListAdapter photoAdapter = new ContactFriendPhotoListAdapter(RenrenApplication.getContext(), null);
			holder.photoList.setAdapter(photoAdapter);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// bindItemView reads the holder back from the tag, so the tag must be set before binding.
		convertView.setTag(holder);
		// Items of any other type return the row without binding it.
		if (basicItem instanceof LoginFreeItem) {
			bindItemView(index, convertView);
		}
		return convertView;
	}

	private void bindItemView(int index, View convertView) {
		Holder holder = (Holder) convertView.getTag();
		// Runs before the early returns, so even a row with no item or name loses the old head
		// image.
		holder.clearImage();
		final LoginFreeItem item = (LoginFreeItem) items.get(index);
		if (item == null) {
			return;
		}
		String name = item.getUserName();
		if (TextUtils.isEmpty(name)) {
			return;
		}
		String headUrl = item.getHeadUrl();
		String newUserName = item.renrenName; // 真正的人人名称

		// A non-zero userId means the contact has an account. The row then shows the account name,
		// with the address-book name as a tip. A zero userId shows only the contact name.
		if (item.getUserId() != 0) {
			holder.hasIdNameLayout.setVisibility(View.VISIBLE);
			holder.nameTip.setText("通讯录好友：" + name);
			holder.name.setText(newUserName);
			holder.noIdNameLayout.setVisibility(View.GONE);
		} else {
			holder.noIdNameLayout.setVisibility(View.VISIBLE);
			holder.hasIdNameLayout.setVisibility(View.GONE);
			holder.noIdNameText.setText(name);
		}
		// The shared helper styles the button first. The NO_WATCH branch below then overrides the
		// text, style and background depending on whether the contact has an account.
		RelationUtils.updateWatchButton(holder.actionButton, item.relationStatus);
		switch (item.relationStatus) {
		case NO_WATCH:
			holder.actionButton.setEnabled(true);
			if (item.getUserId() == 0) {
				holder.actionButton.setTextAppearance(RenrenApplication.getContext(), R.style.common_blue_small_button);
				holder.actionButton.setBackgroundResource(R.drawable.common_btn_blue_selector);
				holder.actionButton.setText(R.string.list_invite_hint);
			} else {
				holder.actionButton.setTextAppearance(RenrenApplication.getContext(), R.style.common_gold_small_button);
				holder.actionButton.setBackgroundResource(R.drawable.common_btn_gold_selector);
				holder.actionButton.setText(R.string.list_no_watch_hint);
			}
			holder.actionButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Logs source "9" for contacts without an account and source "5" for contacts
					// with one. The userId goes in the extra, so it is "0" in the first case.
					if (item.getUserId() == 0) {
						StatisticsLog.ADD_FRIEND.log().setCount(1).setSource("9").setExtra(String.valueOf(item.getUserId())).commit();
						OpLog.create("Bg").setAction("Ac").submit();
					} else {
						StatisticsLog.ADD_FRIEND.log().setCount(1).setSource("5").setExtra(String.valueOf(item.getUserId())).commit();
					}
					// Contacts without an account first get an SMS composer with a prefilled
					// invite. addFriend then still runs when the network check passes.
					if (item.getUserId() == 0) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_SENDTO);
						intent.setData(Uri.parse("smsto:" + item.getPhoneNumber()));// 联系人号码
						intent.putExtra("sms_body",
								resources.getString(R.string.contact_getfriends_invite_content, Variables.user_name));
						context.startActivity(intent);
					}
					// Passing true presumably lets checkNetwork notify the user when offline;
					// addFriend is skipped in that case.
					if (Methods.checkNetwork(context, true)) {
						addFriend(item, "squareaf-contact");
					}
				}
			});
			break;

		case APPLY_WATCH:
			holder.actionButton.setOnClickListener(applyWatchClickListener);
			break;
		case SINGLE_WATCH:
			holder.actionButton.setOnClickListener(emptyClickListener);
			break;
		// Other statuses keep whatever click listener the button already had.
		default:
			break;
		}

		loadHeadImage(holder.head, headUrl);
		// Tapping the row opens a profile only for contacts with an account. Tapping a zero-userId
		// row does nothing.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (item.getUserId() != 0) {
					StatisticsLog.SEARCH.log().setCount(1).setSource("3").commit();
					openProfile(item.getUserId(), item.getUserName());
				}
			}
		});
		List<LoginFreeItem.PhotoInfo> photos = item.photoList;
		// A row with photos gets a white background and the photo strip. Without photos it uses
		// the filter background and hides the strip.
		if ((photos != null && photos.size() > 0)) {
			holder.itemLayout.setBackgroundResource(R.drawable.white);
			holder.photoList.setVisibility(View.VISIBLE);
			((ContactFriendPhotoListAdapter) holder.photoList.getAdapter()).setItem(item);
		} else {
			holder.itemLayout.setBackgroundResource(R.drawable.schoolmate_filter_bg);
			holder.photoList.setVisibility(View.GONE);
		}
	}

	/**
	 * The default head is shown while loading and again if loading fails.
	 */
	private void loadHeadImage(final AutoAttachRecyclingImageView imageView, final String url) {
		LoadOptions options = new LoadOptions();
		options.stubImage = R.drawable.common_default_head;
		options.imageOnFail = R.drawable.common_default_head;
		imageView.loadImage(url, options, null);
	}

	/**
	 * Only the uid is passed to the profile screen; the name argument is not put in the bundle.
	 */
	private void openProfile(long uid, String name) {
		Bundle bundle = new Bundle();
		bundle.putString("uid", String.valueOf(uid));
		PersonalIndexActivity.launcher.start(context, bundle);
	}

	/**
	 * 加好友
	 * 
	 */
	public void addFriend(final LoginFreeItem item, final String from) {
		if (item == null) {
			return;
		}
		int sid = 0, fid = 0;
		if (item.getUserId() != 0) {
			// Orders the two ids, with sid taking the larger and fid the smaller. For userId 500
			// and current user 200, sid is 500 and fid is 200. Both stay 0 when userId is 0.
			sid = (int) (item.getUserId() >= Variables.user_id ? item.getUserId() : Variables.user_id);
			fid = (int) (item.getUserId() >= Variables.user_id ? Variables.user_id : item.getUserId());
		}
		final String hello = resources.getString(R.string.message_friend_request, Variables.user_name);
		// A userId equal to the current user's id also falls through to the phone-number branch.
		if (item.getUserId() != 0 && item.getUserId() != Variables.user_id) {
			// The cast requires the adapter to be built with an Activity context whenever this
			// branch runs.
			final Activity activity = (Activity) context;
			RelationUtils.watchSingle(item.getUserId(), true, new IRelationCallback() {

				@Override
				public void onHandleRelation(boolean success, RelationStatus currentStatus, JsonObject root) {
					// On failure the item keeps its old status and the list is not refreshed.
					if (success) {
						item.relationStatus = currentStatus;
						// The callback thread is not assumed to be the UI thread, so the refresh
						// is posted through the activity.
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								notifyDataSetChanged();
							}
						});
					}
				}
			});
		}else{
			ServiceProvider.addFriendByPhone(item.getPhoneNumber(), null,false);
		}
	}

	/**
	 * Keeps a reference to the caller's list rather than a copy, so later changes to it show on
	 * the next refresh.
	 */
	public void setItems(ArrayList<Object> items) {
		this.items = items;
		notifyDataSetChanged();
	}
}
