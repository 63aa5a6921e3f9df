/*
 * Shows a list of FriendItem rows whose text and buttons change with the item's type. Types cover
 * friends with a message button, requests with accept and ignore buttons, pages with follower
 * counts, and people to add. One constructor works from a list view and a load-more view; the
 * other takes a FriendsHost, which supplies the list view and a user id. getView builds each row's
 * holder once and bindView fills it, wiring clicks to listener classes that call back into the
 * adapter through the static accessors. Avatars come from a cache or from an AvatarLoader that the
 * scroll listener pauses during flings.
 */
package com.meltavex.mobile.android.ui.friends;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.BaseActivity;
import com.meltavex.mobile.android.ui.InputEditorActivity;
import com.meltavex.mobile.android.ui.feed.process.ListViewScrollListener;
import com.meltavex.mobile.android.ui.profile.ProfileActivity;
import com.meltavex.mobile.android.view.LoadMoreViewItem;

import java.util.ArrayList;

import com.meltavex.mobile.android.ui.friends.AcceptIgnoreListener;
import com.meltavex.mobile.android.ui.friends.AcceptListener;
import com.meltavex.mobile.android.ui.friends.AddFriendListener;
import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.ui.friends.ArrowClickListener;
import com.meltavex.mobile.android.ui.AvatarLoader;
import com.meltavex.mobile.android.ui.friends.FriendAvatarClickListener;
import com.meltavex.mobile.android.ui.friends.FriendHolder;
import com.meltavex.mobile.android.ui.friends.FriendItem;
import com.meltavex.mobile.android.ui.friends.FriendItemClickListener;
import com.meltavex.mobile.android.ui.friends.FriendItemListener;
import com.meltavex.mobile.android.ui.friends.FriendsHost;
import com.meltavex.mobile.android.ui.friends.FriendsPanelTouchListener;
import com.meltavex.mobile.android.ui.friends.FriendsTouchListener;
import com.meltavex.mobile.android.ui.friends.IgnoreButtonListener;
import com.meltavex.mobile.android.ui.friends.IgnoreListener;
import com.meltavex.mobile.android.ui.friends.ReplyButtonListener;
import com.meltavex.mobile.android.ui.friends.ReplyCallback;
import com.meltavex.mobile.android.ui.friends.ReplyListener;
import com.meltavex.mobile.android.ui.friends.UserInfoProvider;

public class FriendsAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Null when the adapter is built with the list-view constructor, so type 0 rows then never
	 * take the remark branch.
	 */
	private FriendsHost host;
	private LayoutInflater inflater;
	private ArrayList items;
	public boolean clickable = true;
	private AvatarLoader avatarLoader;
	private ListView listView;
	private ListViewScrollListener scrollListener;

	/**
	 * A null list view leaves listView and scrollListener unset. This constructor attaches
	 * FriendsTouchListener, whereas the host constructor attaches FriendsPanelTouchListener.
	 */
	public FriendsAdapter(Context context, ListView listView, LoadMoreViewItem loadMoreView) {
		super();
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		avatarLoader = new AvatarLoader(context, this);
		if (listView != null) {
			this.listView = listView;
			scrollListener = new ListViewScrollListener(avatarLoader, this, loadMoreView);
			this.listView.setOnScrollListener(scrollListener);
			this.listView.setOnTouchListener(new FriendsTouchListener(this));
		}
	}

	/**
	 * The host's list view gets no load-more view, so scrolling to the end starts no paging here.
	 */
	public FriendsAdapter(Context context, FriendsHost host) {
		super();
		this.context = context;
		this.host = host;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.avatarLoader = new AvatarLoader(context, this);
		if (host != null) {
			this.listView = host.getListView();
			this.scrollListener = new ListViewScrollListener(this.avatarLoader, this, null);
			this.listView.setOnScrollListener(this.scrollListener);
			this.listView.setOnTouchListener(new FriendsPanelTouchListener(this));
		}
	}

	// Accessors used by the listener classes, which live outside this package
	public static ListView getListView(FriendsAdapter adapter) {
		return adapter.listView;
	}

	public static void openProfile(FriendsAdapter adapter, FriendItem item) {
		adapter.openProfile(item);
	}

	public static Context getContext(FriendsAdapter adapter) {
		return adapter.context;
	}

	public static FriendsHost getHost(FriendsAdapter adapter) {
		return adapter.host;
	}

	public ListView getListView() {
		return this.listView;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public void showReplyEditor(FriendItem item) {
		// The context given to the constructor must be a BaseActivity, or this cast throws. The
		// ReplyCallback keeps this adapter, the activity and the item.
		final BaseActivity activity = (BaseActivity) this.context;
		InputEditorActivity.startEditorWithWhisperAndIds(activity, "留言", "输入留言内容: ", 2000,
				new ReplyCallback(this, activity, item),
				2, "发送中...", 0L, 0L, 4);
	}

	private void bindView(View convertView, int position) {
		FriendHolder holder = (FriendHolder) convertView.getTag();
		// Reset runs first because rows are recycled. A null item, or one with an empty name,
		// returns right after the reset, so nothing else in the row is set for it.
		holder.reset();

		FriendItem item = (FriendItem) this.items.get(position);
		if(item == null || TextUtils.isEmpty(item.getName())) {
			return;
		}
		
		convertView.setOnClickListener(new FriendItemClickListener(this, item));
		holder.name.setText(item.getName());
		// Types outside 0 to 6 match no case and get only the name, the arrow listener and the
		// avatar.
		switch (item.getType()) {
			case 0:
				String remarkToShow = "";
				// The remark shows only when there is a host whose user id is NO_VALUE or 0 and
				// the remark is not empty. Otherwise the nickname shows if it is not empty, else
				// an empty string. The host must implement UserInfoProvider for these casts to
				// succeed.
				if (this.host != null
						&& (((UserInfoProvider) this.host).getUserId() == AppConfig.NO_VALUE || ((UserInfoProvider) this.host).getUserId() == 0L)
						&& !TextUtils.isEmpty(item.getRemark())) {
					remarkToShow =  item.getRemark();
				} else if(!TextUtils.isEmpty(item.getNickname())){
					remarkToShow = item.getNickname();
				}
				
				
				holder.text2.setText(remarkToShow);
				holder.text2.setVisibility(View.VISIBLE);
				holder.button1.setVisibility(View.VISIBLE);								
				// When whispering is allowed, the label follows the gender string, with a neutral
				// label for null or any other value. Otherwise a user id of NO_VALUE hides the
				// button, and any other id gets the add-friend label.
				if(item.isWhisperAllowed()){
					if(item.getGender()!=null)
						if(item.getGender().equals("男生"))
							holder.button1.setText("给他留言");
						else if(item.getGender().equals("女生"))
							holder.button1.setText("给她留言");
						else holder.button1.setText("给他/她留言");
					else 
						holder.button1.setText("给他/她留言");
				}
				else if(item.getUserId()==AppConfig.NO_VALUE)
					holder.button1.setVisibility(View.GONE);
				else
					holder.button1.setText("加为好友");
				// The listener is attached in every branch, including the one that hid the button.
				holder.button1
						.setOnClickListener(new ReplyButtonListener(this, item));
				
				break;
			case 2:
				// The mutual-friend count shows only when it is above zero.
				if (item.getFollowerCount() > 0L) {
					holder.text1.setText("共同好友(" + item.getFollowerCount() + ")");
					holder.text1.setVisibility(View.VISIBLE);
				} else {
					holder.text1.setVisibility(View.GONE);
				}
				String extra = item.getMessage();
				// An empty message is shown as a default greeting instead.
				if (extra.equals("")) {
					extra = "你好";
				}
				holder.text2.setText(extra);
				holder.text2.setVisibility(View.VISIBLE);
				// Handled requests hide both buttons. Unhandled ones get accept and ignore
				// listeners that also receive the holder, so the listeners can update this row.
				if (item.isHandled()) {
					holder.button1.setVisibility(View.GONE);
					holder.button2.setVisibility(View.GONE);
				} else {
					holder.button1.setVisibility(View.VISIBLE);
					holder.button1.setText("接受");
					holder.button1.setOnClickListener(new AcceptIgnoreListener(
							this, item, holder));
					holder.button2.setVisibility(View.VISIBLE);
					holder.button2.setText("忽略");
					holder.button2.setOnClickListener(new IgnoreButtonListener(
							this, item, holder));
				}
				break;
			case 3:
				String remarkInfo = item.getNickname()!=null?item.getNickname():"";
				holder.text2.setText(remarkInfo);
				holder.text2.setVisibility(View.VISIBLE);
				holder.button1.setVisibility(View.VISIBLE);
				holder.button1.setText("给他/她留言");
				holder.button1.setOnClickListener(new ReplyListener(this, item));
				break;
			case 1:
				if (item.isFollowed()) {
					holder.pageIcon.setVisibility(View.VISIBLE);
				} else {
					holder.pageIcon.setVisibility(View.GONE);
				}
				
				holder.text1.setText("关注者: " + item.getFollowerCount());
				holder.text1.setVisibility(View.VISIBLE);
				holder.text2.setText("类型: " + item.getTypeName());
				holder.text2.setVisibility(View.VISIBLE);
				break;
			case 4:
				holder.arrow.setVisibility(View.GONE);
				holder.button1.setVisibility(View.GONE);
				break;
			case 5:
				// Same accept and ignore pattern as type 2 but with different listener classes,
				// and the arrow is hidden only while the request is unhandled.
				if (item.isHandled()) {
					holder.button1.setVisibility(View.GONE);
					holder.button2.setVisibility(View.GONE);
				} else {
					holder.button1.setVisibility(View.VISIBLE);
					holder.button1.setText("接受");
					holder.button1.setOnClickListener(new AcceptListener(this, item,
							holder));
					holder.button2.setVisibility(View.VISIBLE);
					holder.button2.setText("忽略");
					holder.button2.setOnClickListener(new IgnoreListener(this, item,
							holder));
					holder.arrow.setVisibility(View.GONE);
				}
				break;
			case 6:
				holder.button1.setVisibility(View.VISIBLE);
				holder.button1.setText("加为好友");
				holder.button2.setVisibility(View.GONE);
				holder.arrow.setVisibility(View.GONE);
				holder.button1.setOnClickListener(new AddFriendListener(this, item));
				break;
		}
		// Every named row gets an arrow listener, even types that hid the arrow. Below, type 4
		// avatars use FriendAvatarClickListener, types 5 and 6 get no avatar listener here, and
		// all other types use FriendItemListener.
		holder.arrow.setOnClickListener(new ArrowClickListener(this, item));
		/**
		 * 避免邀请好友和添加好友类型带有不必要的条目点击事件
		 * **/
		if (item.getType() == 5) {
			// do nothing
		} else if (item.getType() == 4) {
			holder.avatar.setOnClickListener(new FriendAvatarClickListener(
					this, item));
		} else if (item.getType() == 6) {

		} else {
			holder.avatar.setOnClickListener(new FriendItemListener(this, item));
		}
		String url = item.getAvatarUrl();
		// The avatar is tagged with the item id before any load. A cached bitmap shows rounded at
		// once; otherwise the rounded default, when set, shows while the loader fetches the image.
		holder.avatar.setTag(Long.valueOf(item.getId()));
		Bitmap bitmap = avatarLoader.getCachedBitmap(url);
		if (bitmap != null) {
			Bitmap abitmap = AvatarLoader.toRound(bitmap);
			holder.avatar.setImageBitmap(abitmap);
		} else {

			if (AppConfig.DEFAULT_AVATAR != null) {
				Bitmap abitmap = AvatarLoader.toRound(AppConfig.DEFAULT_AVATAR);
				holder.avatar.setImageBitmap(abitmap);
			}
			// getListView returns null for an adapter built without a list view, and that null is
			// what the loader receives.
			avatarLoader.load(item, getListView());
		}
	}

	private void openProfile(FriendItem item) {
		// Type 1 rows open the profile with flag 1 and every other type with flag 2. A type 0
		// friend, for example, opens with flag 2.
		boolean isPage = (item.getType() == 1);
		int flag = ((isPage) ? 1 : 2);
		ProfileActivity.startProfile(context, Long.valueOf(item.getUserId()).longValue(),flag,item.getName());
	}

	/**
	 * Keeps the caller's list itself, not a copy, and redraws at once.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public void refresh() {
	}

	public int getCount() {
		return this.items != null ? this.items.size() : 0;
	}

	public Object getItem(int position) {
		return (this.items != null && position >= 0 && position < this.items
				.size()) ? this.items.get(position) : null;
	}

	/**
	 * Ids are positions, so they change when rows are added or removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			// Only a newly inflated row gets a FriendHolder. Recycled rows keep theirs in the tag,
			// and bindView reads it back from there.
			FriendHolder holder = new FriendHolder(this, null);
			view = (LinearLayout) inflater.inflate(R.layout.k_friend_item, null);

			holder.avatar = (ImageView) view.findViewById(R.id.headphoto);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.text1 = (TextView) view.findViewById(R.id.text1);
			holder.text2 = (TextView) view.findViewById(R.id.text2);
			holder.button1 = (Button) view.findViewById(R.id.button1);
			holder.button2 = (Button) view.findViewById(R.id.button2);
			holder.arrow = (ImageButton) view.findViewById(R.id.arrow);
			holder.pageIcon = (ImageView) view.findViewById(R.id.pageicon);

			view.setTag(holder);
		} else {
			view = convertView;
		}

		bindView(view, position);
		return view;
	}

}
