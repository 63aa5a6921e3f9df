/*
 * Binds a selectable friend list with two row types, friend rows and section separator rows.
 * getView inflates a row or reuses a recycled one through its tag holder, hands it to bindItemView
 * or bindSeparator, then hides a friend row's divider when the next row is a separator.
 * bindItemView fills the name, optional HTML subtitle, checkbox state from the shared data holder,
 * avatar and star icon, and installs a click handler that reports the item to the listener.
 */
package com.meltavex.mobile.android.friends;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.discover.StarUtil;
import com.meltavex.mobile.utils.PinyinSearch;

public class FriendSelectAdapter extends CommonFriendListAdapter {
	/**
	 * Stays null until setOnFriendItemSelectListener is called; the click handler reads it on
	 * every tap, so a listener set after binding still takes effect and taps before that do
	 * nothing.
	 */
	private OnFriendItemSelectListener listener;

	public FriendSelectAdapter(Activity context,
			CommonFriendListDataHolder contactData,
			CommonFriendListView listView,
			CommonFriendListLayoutHolder commonFriendListLayout) {
		super(context, contactData, listView, commonFriendListLayout);
	}

	/** 点中一个好友。实现者覆盖其中任一写法，其余依次转过去 */
	public interface OnFriendItemSelectListener {
		default void onItemSelected(FriendItem item) {
			onFriendSelected(item);
		}

		default void onFriendSelected(FriendItem item) {
			onFriendItemSelected(item);
		}

		default void onFriendItemSelected(FriendItem item) {
			onFriendItemSelect(item);
		}

		/**
		 * End of the forwarding chain: an implementer that overrides none of the four methods
		 * receives nothing, and one that overrides an earlier method cuts off the later ones.
		 */
		default void onFriendItemSelect(FriendItem item) {
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);

		CommonFriendItemViewHolder itemHolder = null;

		// view type 0 is a friend item, 1 is a section separator
		if (convertView == null) {
			switch (type) {
			case 0: {
				convertView = inflater.inflate(
						R.layout.vc_0_0_1_common_friends_list_item, null);
				itemHolder = new CommonFriendItemViewHolder();
				itemHolder.bindViews(convertView);
				convertView.setTag(itemHolder);
			}
				break;

			case 1: {
				convertView = inflater.inflate(
						R.layout.v5_0_1_friend_item_title, null);
				separatorHolder = new ViewHolderSeprator();
				separatorHolder.bindViews(convertView);
				convertView.setTag(separatorHolder);
			}
				break;
			}
		} else {
			Object tag = convertView.getTag();
			switch (type) {
			case 0:
				if (tag instanceof CommonFriendItemViewHolder) {
					itemHolder = (CommonFriendItemViewHolder) tag;
				}
				break;

			case 1:
				if (tag instanceof ViewHolderSeprator) {
					separatorHolder = (ViewHolderSeprator) tag;
				}
				break;
			}
		}
		switch (type) {
		case 0:
			bindItemView(convertView, position);
			break;
		case 1:
			bindSeparator(convertView, position);
			break;
		}
		if (type == 0) {
			// A friend row followed by a separator drops its divider, e.g. a friend at position 3
			// with a separator at 4 shows none; the bounds check keeps getItem from reading past
			// the last row.
			if (position + 1 < items.size()) {
				FriendItem friendItem = getItem(position + 1);
				if (friendItem.itemType == 1) {
					itemHolder.dividerView.setVisibility(View.GONE);
				} else {
					itemHolder.dividerView.setVisibility(View.VISIBLE);
				}
			}

		}
		return convertView;
	}

	private void bindItemView(View convertView, int position) {
		CommonFriendItemViewHolder holder = null;
		if (convertView != null && convertView.getTag() instanceof CommonFriendItemViewHolder) {
			holder = (CommonFriendItemViewHolder) convertView.getTag();
		}
		if(holder == null) {
			return;
		}
		final FriendItem item = getItem(position);

		holder.nameView.setText(PinyinSearch.highlightDefault(item));
		holder.recycleImages();
		String subContent = item.network;

		// The subtitle is parsed as HTML; INVISIBLE rather than GONE keeps its layout space when
		// there is no subtitle.
		if (!TextUtils.isEmpty(subContent)) {
			holder.contentView.setText(Html.fromHtml(subContent));
			holder.contentView.setVisibility(View.VISIBLE);
		} else {
			holder.contentView.setVisibility(View.INVISIBLE);
		}

		holder.chatButton.setVisibility(View.GONE);
		holder.checkBox.setVisibility(View.VISIBLE);
		holder.descView.setVisibility(View.GONE);
		holder.actionButton.setVisibility(View.GONE);
		
		// A user with no entry in checkedByUid counts as unchecked; both states are set explicitly
		// because a recycled row still carries the previous row's checkbox state.
		boolean isCheck = dataHolder.checkedByUid.get(Long.valueOf(item.userId)) != null
				? dataHolder.checkedByUid.get(Long.valueOf(item.userId)).booleanValue()
				: false;
		
		if (isCheck) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}

		if(dataHolder.getGroupType() == 13) {
			holder.checkBox.setVisibility(View.GONE);
		}
		
		// A new handler per bind captures this position's item, so a recycled view reports the
		// friend it now shows, not the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemSelected(item);
				}
			}
		});

		// flexHeadUrl wins when non-empty, otherwise headUrl; with both empty no image is loaded.
		String headUrl = TextUtils.isEmpty(item.flexHeadUrl) ? item.headUrl
				: item.flexHeadUrl;

		if (!TextUtils.isEmpty(headUrl)) {
			loadHeadImage(holder.headView, headUrl);
		}

		StarUtil.showStarIcon(holder.authIcon, item.isRedHost, item.isStar);
	}

	public void setOnFriendItemSelectListener(
			OnFriendItemSelectListener listener) {
		this.listener = listener;
	}

}
