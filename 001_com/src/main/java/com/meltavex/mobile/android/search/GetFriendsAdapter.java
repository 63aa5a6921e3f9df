/*
 * Backs a ListView of LoginFreeItem rows, each with an avatar, a name and an add-friend button
 * whose state follows the item's friendFlag. getView recycles rows through Holder, resets them,
 * then fills the name, button state and avatar. Avatars come from ImagePool's cache; on a miss the
 * default head is shown and ImagePool is asked to load the URL with this adapter passed along. An
 * enabled button runs sendFriendRequest, which posts flag 1, sends an id-based or phone-based
 * request, and on the response sets 3 or back to 0 on the fragment's UI thread and redraws.
 * release detaches the scroll listener and drops the adapter's references.
 */
package com.meltavex.mobile.android.search;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.AddFriendAction;
import com.meltavex.mobile.android.friends.IAddFriendActionListener;
import com.meltavex.mobile.android.loginfree.LoginFreeItem;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * Button state follows item.friendFlag: 0 is enabled and sends a request, 1 and 3 are disabled with
 * the same text.
 */
public class GetFriendsAdapter extends BaseAdapter {
	/**
	 * Raw list of LoginFreeItem, null until setItems; getCount treats null as empty.
	 */
	private ArrayList items;
	private LayoutInflater inflater;
	/**
	 * Created on the constructor's thread, so sendFriendRequest's posted flag change runs on that
	 * thread's looper.
	 */
	private Handler handler;
	/**
	 * Stays null when the constructor gets no fragment, and then no scroll listener is attached
	 * either.
	 */
	GetFriendsFragment fragment;
	private ListViewScrollListener scrollListener;
	Context context;
	Resources resources;

	private ListView listView;

	/**
	 * constructor
	 */
	public GetFriendsAdapter(Context context, GetFriendsFragment fragment) {
		// The application context is kept and used for the inflater, the resources and the network
		// check.
		this.context = context.getApplicationContext();
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.resources = this.context.getResources();
		if(fragment!=null){
			this.fragment = fragment;
		listView = this.fragment.getListView();
		scrollListener = new ListViewScrollListener(this);
		listView.setOnScrollListener(scrollListener);
		}
		handler = new Handler();
	}

	/**
	 * A null item or an empty name returns early; reset has already cleared the recycled view's
	 * previous contents.
	 */
	private void bindView(int position, View view) {
		Holder holder = (Holder) view.getTag();
		holder.reset();
		final LoginFreeItem item = (LoginFreeItem) items.get(position);
		if (item == null) {
			return;
		}
		String username = item.getUserName();
		if (TextUtils.isEmpty(username)) {
			return;
		}
		final String url = item.getHeadUrl();
		holder.nameView.setText(username);
		// Any flag without a case, for example 2, keeps the state reset left: a disabled, blank
		// button with no listener.
		switch (item.friendFlag) {
		case 0:
			holder.addButton.setEnabled(true);
			holder.addButton.setTextColor(resources.getColor(R.color.btn_text_selector));
			holder.addButton.setText(resources.getText(R.string.get_friends_page_add_friend));
			holder.addButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(Methods.isNetworkAvailable(context, true))
					sendFriendRequest(item);
				}
			});
			break;
		case 1:
			holder.addButton.setEnabled(false);
			holder.addButton.setTextColor(resources.getColor(R.color.friend_search_item_grey_text));
			holder.addButton.setText(resources.getString(2131099822));
			break;

		case 3:
			holder.addButton.setEnabled(false);
			holder.addButton.setTextColor(resources.getColor(R.color.friend_search_item_grey_text));
			holder.addButton.setText(resources.getString(2131099822));
			break;
		default:
			break;
		}
		Bitmap bitmap = ImagePool.getCachedBitmap(url);
		if (bitmap != null) {
			holder.avatarView.setImageBitmap(ImagePool.toDisplayBitmap(bitmap));
		} else {
			holder.avatarView.setImageBitmap(ImagePool.toDisplayBitmap(Variables.defaultHeadBitmap));
			ImagePool.loadUrlForAdapter(url, this);
		}
	}

	/**
	 * onSuccess marks the item 3 and onFailure marks it 0. onResult acts only on a result other
	 * than 1, resetting the item to 0. Each change runs on the fragment activity's UI thread and
	 * is followed by a redraw.
	 */
	private void addFriend(final LoginFreeItem item, String url) {
		IAddFriendActionListener listener = new IAddFriendActionListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess() {
				fragment.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						item.friendFlag = 3;
						notifyDataSetChanged();
						Methods.showToast(resources.getString(R.string.get_friends_page_request_sent), true);
					}
				});
			}

			@Override
			public void onFailure() {
				fragment.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						item.friendFlag = 0;
						notifyDataSetChanged();
						Methods.showToast(resources.getString(R.string.get_friends_page_request_send_fail), true);
					}
				});
			}

			@Override
			public void onResult(JsonObject jsonObject) {
				int result = (int) jsonObject.getNum("result");
				if (result != 1) {
					fragment.getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							item.friendFlag = 0;
							notifyDataSetChanged();
							Methods.showToast(resources.getString(R.string.get_friends_page_request_alreay_sent), true);
						}
					});
				}
			}

			@Override
			public void onCancel() {
			}
		};

		AddFriendAction addFriendAction = new AddFriendAction(listener, fragment.getActivity());
		// Passes the same 593 value that sendFriendRequest gives ServiceProvider.addFriend.
		addFriendAction.addFriend(item.getUserId(), url, 593, null);
	}

	private void setScrollListener(ListViewScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
	
	private ListViewScrollListener getScrollListener() {
        return scrollListener;
    }

	/**
	 * The items are cleared before the inflater is dropped. getCount then returns 0, so no row is
	 * built after inflater becomes null.
	 */
	protected final void release() {
		if (listView != null) {
			listView.setOnScrollListener(null);
			listView = null;
		}
		if (scrollListener != null) {
			scrollListener = null;
		}
        if(fragment!=null){
            fragment = null;
        }
        if (resources != null) {
        	resources = null;
		}
        if(items!=null){
            // items is the caller's list, not a copy, so clearing it empties the list that was
            // passed to setItems too.
            items.clear();
            notifyDataSetChanged();
        }
        if (inflater != null) {
			inflater = null;
		}
        if (fragment != null) {
			fragment = null;
		}
        if (resources != null) {
			resources = null;
		}
    }

	public final void sendFriendRequest(final LoginFreeItem item) {
		if (item == null)
			return;
		
		// Flag 1 is posted rather than set directly, so the button turns disabled on the handler
		// thread's next pass.
		handler.post(new Runnable() {
			@Override
			public void run() {
				item.friendFlag = 1;
				notifyDataSetChanged();
			}
		});
		// The request message is formatted with the current user's name.
		String requestMessage = resources.getString(R.string.get_friends_page_add_request_message, Variables.user_name);
		INetResponse response = new INetResponse() {
			@Override
			public void onResponse(final INetRequest request, final JsonValue response) {
				fragment.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A null or non-object response resets the item to 0 and shows the
						// send-failure toast.
						if (response == null || !(response instanceof JsonObject)) {
							item.friendFlag = 0;
							notifyDataSetChanged();
							Methods.showToast(resources.getString(R.string.get_friends_page_request_send_fail), true);
							return;
						}
						JsonObject jsonObject = (JsonObject) response;
						// When isResponseOk fails, status goes back to 0 so the button can be
						// pressed again.
						if (Methods.isResponseOk(request, jsonObject)) {
							// A result of 1 marks the item 3, which disables the button; any other
							// result resets it to 0 with the already-sent toast.
							int resultCode = (int) jsonObject.getNum("result");
							if (resultCode == 1) {
								item.friendFlag = 3;
								notifyDataSetChanged();
								Methods.showToast(resources.getString(R.string.get_friends_page_request_sent), true);
							} else {
								item.friendFlag = 0;
								notifyDataSetChanged();
								Methods.showToast(resources.getString(R.string.get_friends_page_request_alreay_sent), true);
							}
						} else {
							item.friendFlag = 0;
							notifyDataSetChanged();
						}
					}
				});
			}

		};
		// The request goes by id only for a nonzero id that differs from the current user's. For
		// example, id 0 falls to addFriendByAccount with the item's phone number.
		if (item.getUserId() != 0 && item.getUserId() != Variables.user_id) {
			ServiceProvider.addFriend(item.getUserId(), requestMessage, response, false, 593);
		}else{
			ServiceProvider.addFriendByAccount(item.getPhoneNumber(),  response, false);
		}
	}

	public final void setItems(ArrayList items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// A position outside the list throws from ArrayList.get.
		return items == null ? null : (LoginFreeItem) items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not stay with an item across setItems.
		return (long) position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			Holder holder = new Holder();
			// Inflated with no parent; the Holder's views are looked up once and stored as the
			// view's tag for reuse.
			convertView = inflater.inflate(R.layout.get_friends_list_item, null);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.get_friends_list_item_avatar);
			holder.nameView = (TextView) convertView.findViewById(R.id.get_friends_list_item_nickname);
			holder.addButton = (Button) convertView.findViewById(R.id.ADD_FRIEND_BTN);
			convertView.setTag(holder);
		}
		Holder holder = (Holder) convertView.getTag();
		// Reset clears every field first, so a recycled row shows nothing stale if the item or its
		// name is missing.
		holder.reset();
		// Reached only for positions below getCount, so items is non-null here.
		final LoginFreeItem item = (LoginFreeItem) items.get(position);
		if (item == null) {
			return convertView;
		}
		String username = item.getUserName();
		if (TextUtils.isEmpty(username)) {
			return convertView;
		}
		final String url = item.getHeadUrl();
		holder.nameView.setText(username);
		switch (item.friendFlag) {
		case 0:
			holder.addButton.setEnabled(true);
			holder.addButton.setTextColor(resources.getColor(R.color.btn_text_selector));
			holder.addButton.setText(resources.getText(R.string.get_friends_page_add_friend));
			holder.addButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(Methods.isNetworkAvailable(context, true))
					sendFriendRequest(item);
				}
			});
			break;
		case 1:
			holder.addButton.setEnabled(false);
			holder.addButton.setTextColor(resources.getColor(R.color.friend_search_item_grey_text));
			holder.addButton.setText(resources.getString(2131099822));
			break;

		case 3:
			holder.addButton.setEnabled(false);
			holder.addButton.setTextColor(resources.getColor(R.color.friend_search_item_grey_text));
			holder.addButton.setText(resources.getString(2131099822));
			break;
		// Flags other than 0, 1 and 3 fall here and keep the reset, disabled button.
		default:
			break;
		}
		Bitmap bitmap = ImagePool.getCachedBitmap(url);
		if (bitmap != null) {
			holder.avatarView.setImageBitmap(ImagePool.toDisplayBitmap(bitmap));
		} else {
			holder.avatarView.setImageBitmap(ImagePool.toDisplayBitmap(Variables.defaultHeadBitmap));
			// A later getView for this row picks the bitmap up through getCachedBitmap once it is
			// in the cache.
			ImagePool.loadUrlForAdapter(url, this);
		}
		return convertView;

	}

	/**
	 * reset clears the name, avatar and button left over from a previous row.
	 */
	class Holder {
		ImageView avatarView;
		TextView nameView;
		Button addButton;

		/**
		 * Disabling the button and removing its listener here is what leaves unmatched flags
		 * inert.
		 */
		void reset() {
			nameView.setText("");
			avatarView.setImageDrawable(null);
			addButton.setEnabled(false);
			addButton.setText("");
			addButton.setOnClickListener(null);
		}
	}
}
