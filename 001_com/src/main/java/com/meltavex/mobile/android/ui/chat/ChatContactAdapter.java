/*
 * Feeds a ListView with contact rows, each showing a name, an online-state icon and label, and a
 * rounded avatar. The constructor hooks a scroll listener and a touch listener onto the list. The
 * scroll listener's idle flag later decides in bindView whether a missing avatar is fetched now or
 * left as a placeholder. refreshTitle writes online and total counts to the title bar and redraws
 * the rows. Static helpers give outside code access to the private menu method and to the context.
 */
package com.meltavex.mobile.android.ui.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.SearchEditText;
import com.meltavex.mobile.android.ui.feed.process.ListViewScrollListener;

import com.meltavex.mobile.android.ui.chat.ChatContact;
import com.meltavex.mobile.android.ui.chat.ContactTitleBar;
import com.meltavex.mobile.android.ui.chat.ContactClickListener;
import com.meltavex.mobile.android.ui.chat.ContactTouchListener;
import com.meltavex.mobile.android.ui.chat.ContactMenuListener;
import com.meltavex.mobile.android.ui.chat.ContactLongClickListener;
import com.meltavex.mobile.android.ui.chat.ContactViewHolder;
import com.meltavex.mobile.android.ui.AvatarLoader;
import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.ui.chat.ContactList;

public class ChatContactAdapter extends BaseAdapter {
	private ContactList contacts;
	private Context context;
	private LayoutInflater inflater;
	private AvatarLoader avatarLoader;
	private ListViewScrollListener scrollListener;
	private ListView listView;
	private ContactTitleBar titleBar;
	/**
	 * One builder serves every contact menu, so showContactMenu overwrites its title and items on
	 * each call before showing it.
	 */
	private AlertDialog.Builder menuBuilder;
	
	public ChatContactAdapter(Activity context, ListView listView, ContactTitleBar titleBar, SearchEditText searchText, ContactList contacts) {
		this.context = context;
		this.contacts = contacts;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.avatarLoader = new AvatarLoader(this.context, this);
		this.listView = listView;
		// The scroll listener shares this adapter's avatar loader, and bindView reads its idle
		// field before starting a load.
		this.scrollListener = new ListViewScrollListener(avatarLoader, this, null);
		this.listView.setOnScrollListener(scrollListener);
		this.listView.setOnTouchListener(new ContactTouchListener(this, searchText));
		this.menuBuilder = new AlertDialog.Builder(context);
		this.titleBar = titleBar;
	}
	
	/**
	 * 显示联系人菜单
	 * @param contact
	 */
	private void showContactMenu(ChatContact contact) {
		// Single-item menu; the listener is handed the contact whose menu was opened, so the
		// chosen item acts on that contact.
		String[] items = { "查看好友信息" };
		menuBuilder.setTitle(contact.getName());
		menuBuilder.setItems(items, new ContactMenuListener(this, contact));
		menuBuilder.show();
	}

	/**
	 * Static entry point to the private menu method, taking the adapter explicitly.
	 */
	public static void showContactMenu(ChatContactAdapter adapter, ChatContact contact) {
		adapter.showContactMenu(contact);
	}

	/**
	 * 刷新标题
	 */
	public void refreshTitle() {
		// Shows online over total, e.g. 3 online out of 10 contacts gives "(3/10)";
		// notifyDataSetChanged then redraws the rows as well.
		titleBar.setTitle("联系人("
				+ String.valueOf(contacts.getOnlineCount()) + "/"
				+ String.valueOf(contacts.size()) + ")");
		this.notifyDataSetChanged();
	}

	@Override
	/**
	 * 获得总的数据量
	 */
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		ChatContact contact = contacts.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static Context getContext(ChatContactAdapter adapter) {
		return adapter.context;
	}

	@Override
	/**
	 * 显示数据提供方法
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView;

		// New rows inflate the layout and cache their four child views in a holder stored as the
		// view's tag; recycled rows reuse that tag, which bindView expects every row to carry.
		if (convertView == null) {
			ContactViewHolder holder = new ContactViewHolder(this, null);
			itemView = (LinearLayout) inflater.inflate(
					R.layout.chat_contact_item, null);
			holder.headPhoto = (ImageView) itemView
					.findViewById(R.id.headphoto);
			holder.name = (TextView) itemView.findViewById(R.id.name);
			holder.status = (TextView) itemView
					.findViewById(R.id.online_status);
			holder.onlineIcon = (ImageView) itemView
					.findViewById(R.id.online_icon);

			itemView.setTag(holder);
		} else {
			itemView = convertView;
		}
		bindView(itemView, position);
		return itemView;
	}

	private void bindView(View view, int position) {
		ContactViewHolder holder = (ContactViewHolder) view.getTag();
		holder.reset();

		final ChatContact contact = contacts.get(position);

		// Listeners are created on every bind so a recycled row acts on the contact it now shows,
		// not the one it showed before.
		view.setOnClickListener(new ContactClickListener(this, contact));
		view.setOnLongClickListener(new ContactLongClickListener(this, contact));
		holder.name.setText(contact.getName());

		// State 0 hides both icon and label; 8, 2 and 4 each set their own drawable and text and
		// make both visible; any other value changes neither view here.
		switch (contact.getOnlineState()) {
		case 0:
			holder.onlineIcon.setVisibility(View.INVISIBLE);
			holder.status.setVisibility(View.INVISIBLE);
			break;
		case 8:
			holder.onlineIcon.setImageResource(R.drawable.chat_mobile);
			holder.status.setText("(手机在线)");
			holder.onlineIcon.setVisibility(View.VISIBLE);
			holder.status.setVisibility(View.VISIBLE);
			break;
		case 2:
			holder.onlineIcon.setImageResource(R.drawable.chat_internet);
			holder.status.setText("(网页在线)");
			holder.onlineIcon.setVisibility(View.VISIBLE);
			holder.status.setVisibility(View.VISIBLE);
			break;
		case 4:
			holder.onlineIcon.setImageResource(R.drawable.chat_renren);
			holder.status.setText("(人人桌面在线)");
			holder.onlineIcon.setVisibility(View.VISIBLE);
			holder.status.setVisibility(View.VISIBLE);
			break;
		}

		String headUrl = contact.getHeadUrl();
		// The image is tagged with the current contact's id on every bind, so a recycled view
		// carries the id of the contact it now displays.
		holder.headPhoto.setTag(Long.valueOf(contact.getId()));
		// A cached bitmap is shown rounded; on a miss the default head, if one is loaded, is shown
		// instead, and a load starts only while the list is idle, so rows bound during a fling
		// keep the placeholder.
		Bitmap headBitmap = avatarLoader.getBitmap(headUrl);
		if (headBitmap != null) {
			holder.headPhoto.setImageBitmap(AvatarLoader
					.roundBitmap(headBitmap));
		} else {
			if (AppConfig.defaultHeadBitmap != null) {
				holder.headPhoto.setImageBitmap(AvatarLoader
						.roundBitmap(AppConfig.defaultHeadBitmap));
			}
			if (scrollListener.idle) {
				avatarLoader.loadAvatar(contact, listView);
			}
		}
	}
}
