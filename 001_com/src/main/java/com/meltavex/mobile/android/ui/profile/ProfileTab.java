package com.meltavex.mobile.android.ui.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.ui.BaseTab;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页的一页: 一个按页加载的列表. 子类给出请求和应答里列表的 key
 */
public abstract class ProfileTab extends BaseTab {

	protected static final int PAGE_SIZE = 20;

	protected final ProfileActivity profileActivity;

	protected final List<JsonObject> items = new ArrayList<JsonObject>();

	protected ListView listView;

	private ArrayAdapter<JsonObject> adapter;

	/** 下一次要加载的页码, 从 1 开始 */
	private int page = 1;

	private boolean hasMore = true;

	private boolean requesting;

	private boolean loaded;

	public ProfileTab(ProfileActivity activity) {
		super(activity);
		this.profileActivity = activity;
	}

	/** 发出第 page 页的请求 */
	protected abstract void request(long userId, int page, INetResponse response);

	/** 应答里列表的 key */
	protected abstract String listKey();

	/** 列表里一行显示的文字 */
	protected String itemText(JsonObject item) {
		String[] keys = { "title", "content", "name", "user_name" };
		for (String key : keys) {
			String text = item.getString(key);
			if (text != null && text.length() > 0) {
				return text;
			}
		}
		return "";
	}

	@Override
	public View getView() {
		if (listView == null) {
			listView = new ListView(activity);
			adapter = new ArrayAdapter<JsonObject>(activity, android.R.layout.simple_list_item_1,
					items) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					TextView view = (TextView) super.getView(position, convertView, parent);
					view.setText(itemText(getItem(position)));
					return view;
				}
			};
			listView.setAdapter(adapter);
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
						int totalItemCount) {
					if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
						loadMore();
					}
				}
			});
		}
		return listView;
	}

	@Override
	public void onSelected() {
		if (!loaded) {
			load();
		}
	}

	@Override
	public void load() {
		page = 1;
		hasMore = true;
		sendRequest(true);
	}

	/** 滑到底时加载下一页 */
	public void loadMore() {
		if (loaded && hasMore) {
			sendRequest(false);
		}
	}

	private void sendRequest(final boolean first) {
		if (requesting) {
			return;
		}
		requesting = true;
		profileActivity.bindLocationService();
		request(profileActivity.userInfo.userId, page, new INetResponse() {
			@Override
			public void response(INetRequest request, JsonObject value) {
				final List<JsonObject> got = new ArrayList<JsonObject>();
				final boolean ok = value != null && Methods.noError(request, value);
				if (ok) {
					parseItems(value, got);
				}
				profileActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						requesting = false;
						profileActivity.finishRefreshing();
						if (!ok || profileActivity.destroyed) {
							return;
						}
						if (first) {
							items.clear();
						}
						items.addAll(got);
						loaded = true;
						hasMore = paged() && got.size() >= PAGE_SIZE;
						page++;
						onItemsLoaded(items);
						notifyItemsChanged();
					}
				});
			}
		});
	}

	/** 是否按页加载; 只有一页的返回 false */
	protected boolean paged() {
		return true;
	}

	/** 从应答里取出这一页的行: 默认是 listKey 下的数组 */
	protected void parseItems(JsonObject value, List<JsonObject> out) {
		JsonArray array = value.getJsonArray(listKey());
		if (array != null) {
			for (JsonValue item : array.toArray()) {
				if (item instanceof JsonObject) {
					out.add((JsonObject) item);
				}
			}
		}
	}

	protected void notifyItemsChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/** 列表更新后调用(主线程) */
	protected void onItemsLoaded(List<JsonObject> items) {
	}

	@Override
	public void scrollToTop() {
		if (listView != null) {
			listView.setSelection(0);
		}
	}

	/** 内存不足时放掉已加载的数据, 下次切到这一页时重新加载 */
	public void releaseMemory() {
		items.clear();
		loaded = false;
		notifyItemsChanged();
	}

	@Override
	public void trimMemory() {
		releaseMemory();
	}
}
