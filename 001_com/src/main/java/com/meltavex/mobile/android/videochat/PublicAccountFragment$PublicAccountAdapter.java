/*
 * List adapter over the fragment's shared sessions list. getView inflates a new row or reuses a
 * recycled one through its holder, bindView fills the row from a Session, and bindListeners
 * attaches the click and long-click handlers. It reads fragment.sessions directly and copies
 * nothing, so rows change only after the fragment edits that list and calls notifyDataSetChanged.
 */
package com.meltavex.mobile.android.videochat;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.utils.DateFormat;

class PublicAccountFragment$PublicAccountAdapter extends BaseAdapter {
	Activity mActivity;
	final PublicAccountFragment fragment;

	public PublicAccountFragment$PublicAccountAdapter(PublicAccountFragment fragment,
			Activity activity) {
		super();
		this.fragment = fragment;
		this.mActivity = activity;
	}

	// 根据数据是否为空切换空视图与列表的显示
	@Override
	public int getCount() {
		if (fragment.sessions.size() == 0) {
			fragment.emptyView.setVisibility(View.VISIBLE);
			fragment.mListView.setVisibility(View.GONE);
		} else {
			fragment.emptyView.setVisibility(View.GONE);
			fragment.mListView.setVisibility(View.VISIBLE);
		}
		return fragment.sessions.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.sessions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		PublicAccountFragment$PublicAccountAdapter$PublicAccountHolder holder = null;
		// A null convertView means no recycled row is available: a new one is inflated and its
		// views are cached in a holder set as its tag. Otherwise the recycled row's holder is read
		// back from its tag.
		if (convertView == null) {
			holder = new PublicAccountFragment$PublicAccountAdapter$PublicAccountHolder(this);
			convertView = View.inflate(this.mActivity,
					R.layout.public_account_item, null);
			holder.time = (TextView) convertView
					.findViewById(R.id.time_text);
			holder.name = (TextView) convertView
					.findViewById(R.id.name_text);
			holder.unread = (TextView) convertView
					.findViewById(R.id.unread);
			holder.content = (TextView) convertView
					.findViewById(R.id.content_text);
			holder.image = (RoundedImageView) convertView
					.findViewById(R.id.header_image);
			convertView.setTag(holder);
		} else {
			holder = (PublicAccountFragment$PublicAccountAdapter$PublicAccountHolder) convertView.getTag();
		}

		bindView(holder, fragment.sessions.get(position));
		// Listeners are set again on every bind because a recycled row must act on its new session
		// and position, not on the ones it showed before.
		bindListeners(holder, convertView, fragment.sessions.get(position), position);

		return convertView;
	}

	/**
	 * 将Session的时间、头像、未读数、名称和最后一条消息显示到列表项
	 *
	 * @param holder		View Holder
	 * @param s				Session
	 */
	private static void bindView(PublicAccountFragment$PublicAccountAdapter$PublicAccountHolder holder,
								 Session s) {
		holder.time.setText(DateFormat.formatTime(s.lastMsgTime));
		// Only the first head URL is used, and headUrls must hold at least one entry or get(0)
		// throws.
		String url = s.headUrls.get(0);
		// Image choice: a group system message always shows the default mask; otherwise a null or
		// empty URL shows the default avatar, and any other URL is loaded.
		if (s.lastMsgType == MessageType.GROUPSYSMSG) {
			holder.image
					.setImageResource(R.drawable.image_mask_default);
		} else if (url == null || url.equals("")) {
			holder.image
					.setImageResource(R.drawable.default_avatar_online_small);
		} else {
			holder.image.loadImage(s.headUrls
					.get(0));
		}
		// A count of 0 hides the badge, and a count of 3 shows it with the text "3". The text is
		// set only for a nonzero count because the badge is hidden otherwise.
		holder.unread
				.setVisibility(s.unreadCount == 0 ? View.GONE
						: View.VISIBLE);
		if (s.unreadCount != 0) {
			holder.unread.setText(s.unreadCount + "");
		}
		holder.name.setText(s.name);
		holder.content.setText(s.lastMsgText);
	}

	/**
	 * 绑定Session点击，长按的事件
	 *
	 * @param holder		View Holder
	 * @param view			View
	 * @param s				Session
	 * @param position		索引
	 */
	private void bindListeners(final PublicAccountFragment$PublicAccountAdapter$PublicAccountHolder holder,
							   View view, final Session s, final int position) {
		view.setOnClickListener(new PublicAccountFragment$PublicAccountAdapter$1(this, s, holder));
		view.setOnLongClickListener(new PublicAccountFragment$PublicAccountAdapter$2(this, position));
	}

}
