package com.meltavex.mobile.android.ui.newsfeed;

import android.view.View;
import android.widget.ListView;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.BaseActivity;
import com.meltavex.mobile.android.ui.BaseTab;
import com.meltavex.mobile.android.ui.feed.FeedItem;
import com.meltavex.mobile.android.ui.feed.NewsfeedAdapter;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 新鲜事的一页: 只显示 types(逗号分隔的新鲜事类型)里的新鲜事, 按页加载, 滑到底加载下一页
 */
public class FeedFilter extends BaseTab {

	protected static final int PAGE_SIZE = 20;

	protected final BaseActivity baseActivity;
	private final String types;

	protected ListView listView;
	protected NewsfeedAdapter adapter;
	private LoadMoreViewItem loadMoreView;
	private final ArrayList<FeedItem> items = new ArrayList<FeedItem>();

	/** 下一次要加载的页码, 从 1 开始 */
	private int page = 1;
	private boolean requesting;
	private boolean loaded;
	private boolean destroyed;

	public FeedFilter(BaseActivity activity, String types) {
		super(activity);
		this.baseActivity = activity;
		this.types = types;
	}

	public String getTypes() {
		return types;
	}

	@Override
	public View getView() {
		if (listView == null) {
			listView = new ListView(activity);
			loadMoreView = LoadMoreViewItem.create(activity);
			loadMoreView.setVisibility(View.GONE);
			loadMoreView.setOnLoadListener(new LoadMoreViewItem.onLoadListener() {
				@Override
				public void onLoad() {
					loadMore();
				}
			});
			listView.addFooterView(loadMoreView);
			adapter = new NewsfeedAdapter(baseActivity, listView, loadMoreView);
			listView.setAdapter(adapter);
			adapter.setItems(new ArrayList(items));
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
		sendRequest(true);
	}

	/** 加载下一页 */
	public void loadMore() {
		if (loaded) {
			sendRequest(false);
		} else if (loadMoreView != null) {
			loadMoreView.stopLoading();
		}
	}

	private void sendRequest(final boolean first) {
		if (requesting || destroyed) {
			return;
		}
		requesting = true;
		ServiceProvider.getFeedList(types, page, PAGE_SIZE, 0L, false, new INetResponse() {
			@Override
			public void response(INetRequest request, JsonObject value) {
				final ArrayList<FeedItem> got = new ArrayList<FeedItem>();
				final boolean ok = value != null && Methods.noError(request, value);
				if (ok) {
					JsonArray array = value.getJsonArray("feed_list");
					if (array != null) {
						for (JsonValue item : array.toArray()) {
							if (item instanceof JsonObject) {
								got.add(parseFeed((JsonObject) item));
							}
						}
					}
				}
				baseActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						requesting = false;
						if (destroyed) {
							return;
						}
						if (!ok) {
							if (loadMoreView != null) {
								loadMoreView.showLoadError();
							}
							return;
						}
						if (first) {
							items.clear();
						}
						items.addAll(got);
						loaded = true;
						page++;
						boolean hasMore = got.size() >= PAGE_SIZE;
						if (loadMoreView != null) {
							loadMoreView.stopLoading();
							loadMoreView.setHasMore(hasMore);
							loadMoreView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
						}
						showItems();
					}
				});
			}
		}, false, false, true, true, null, 0, false);
	}

	/** 应答里的一条新鲜事 */
	protected static FeedItem parseFeed(JsonObject json) {
		FeedItem item = new FeedItem();
		item.setType((int) json.getNum("type"));
		item.setFeedId(json.getNum("id"));
		item.setSourceId(json.getNum("source_id"));
		item.setActorId(json.getNum("user_id"));
		item.setActorName(json.getString("user_name", ""));
		item.setHeadUrl(json.getString("head_url", ""));
		item.setPrefix(json.getString("prefix", ""));
		item.setContent(json.getString("title", ""));
		item.setSummary(json.getString("summary", ""));
		item.setDescription(json.getString("description", ""));
		item.setTime(json.getNum("time"));
		item.setCommentCount((int) json.getNum("comment_count"));
		return item;
	}

	private void showItems() {
		if (adapter != null) {
			adapter.setItems(new ArrayList(items));
		}
	}

	/** 删掉 id(新鲜事 id 或源 id)对应的新鲜事 */
	public void removeFeed(long id) {
		boolean removed = false;
		Iterator<FeedItem> it = items.iterator();
		while (it.hasNext()) {
			FeedItem item = it.next();
			if (item.getFeedId() == id || item.getSourceId() == id) {
				it.remove();
				removed = true;
			}
		}
		if (removed) {
			showItems();
		}
	}

	@Override
	public void refresh() {
		load();
	}

	@Override
	public void scrollToTop() {
		if (listView != null) {
			listView.setSelection(0);
		}
	}

	/** 内存不足: 放掉图片和视图缓存 */
	@Override
	public void trimMemory() {
		if (adapter != null) {
			adapter.clearCaches();
		}
	}

	@Override
	public void destroy() {
		destroyed = true;
		items.clear();
		if (adapter != null) {
			adapter.clearCaches();
			adapter.setItems(new ArrayList());
		}
	}
}
