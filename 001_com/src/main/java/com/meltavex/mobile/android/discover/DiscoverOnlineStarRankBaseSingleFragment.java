/*
 * Shows one ranking of online stars in a list whose first three entries go in a header and the
 * rest go in list rows. onViewCreated builds the list, the empty view and the shared response
 * callback, then calls the subclass's requestStars. A successful response is read through the
 * subclass hooks parseHasMore and parseStarArray. The entries are then merged into stars on the UI
 * thread and the views are rebound. Pull-down refresh resets pageIndex and sets isRefresh, so the
 * next success replaces the list, while load-more appends to it. A relation listener updates a
 * matching star's relation status and rebinds the views.
 */
package com.meltavex.mobile.android.discover;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.discover.view.DiscoverOnlineStarHeaderLayout;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.live.view.INotifyRequestComplete;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationSynchManager;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public abstract class DiscoverOnlineStarRankBaseSingleFragment extends
		DiscoverOnlineStarBaseSingleFragment {
	/**
	 * The subclass factory writes the same literal string into the arguments, so both places must
	 * change together.
	 */
	private static String rankDurationArgKey = "arg_rank_gagduration";
	/**
	 * This stays 0 when args is null, since it is only read when args is present. It is also part
	 * of the relation-listener key.
	 */
	protected int rankDuration;

	Activity mActivity;
	private FrameLayout rootLayout;
	DiscoverOnlineStarHeaderLayout headerLayout;
	ScrollOverListView listView;
	DiscoverOnlineStarRankAdapter rankAdapter;
	private ListViewScrollListener scrollListener;
	EmptyErrorView emptyView;

	protected List<DiscoverOnlineStarInfo> stars = new ArrayList<DiscoverOnlineStarInfo>();

	protected INetResponse responseCallback = null;

	protected int pageIndex;
	protected boolean isRefresh = false;
	protected boolean loadingMore = false;
	private static int COUNT = 10; // 每页数量

	INotifyRequestComplete requestCompleteListener;

	@Override
	public void setINotifyRequestComplete(INotifyRequestComplete n) {
		requestCompleteListener = n;
	}

	@Override
	public ListView getInnerScroolView() {
		return listView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		titleBarEnable = false;
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		if (args != null) {
			rankDuration = args.getInt(rankDurationArgKey);
		}

		// The key includes rankDuration, so each ranking page keeps its own registration.
		// onDestroy unregisters the same key, which only matches if rankDuration has not changed
		// in between.
		RelationSynchManager.getInstance();
		RelationSynchManager.getInstance()
				.registerListener("key_discover_onlinestar" + rankDuration,
						mRelationListener);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootLayout = (FrameLayout) inflater.inflate(
				R.layout.fragment_discover_onlinestar_rank_single_page,
				container, false);
		return rootLayout;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		RelationSynchManager.getInstance();
		RelationSynchManager.getInstance()
				.unregisterListener("key_discover_onlinestar" + rankDuration);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// requestStars comes last, because responseCallback is null until initResponseCallback has
		// run. initEmptyView also needs rootLayout from onCreateView.
		initListView();
		initEmptyView();
		initResponseCallback();
		if (isInitProgressBar()) {
			showProgressBar();
		}
		requestStars();
	}

	private void initEmptyView() {
		emptyView = new EmptyErrorView(getActivity(), rootLayout);
		initProgressBar(rootLayout);
	}

	private void initListView() {
		headerLayout = (DiscoverOnlineStarHeaderLayout) LayoutInflater.from(
				mActivity).inflate(R.layout.discover_online_banner, null);
		rankAdapter = new DiscoverOnlineStarRankAdapter(mActivity);
		listView = (ScrollOverListView) rootLayout.findViewById(R.id.listview);
		listView.setAdapter(rankAdapter);
		listView.setOnPullDownListener(pullDownListener);
		scrollListener = new ListViewScrollListener(rankAdapter);
		listView.setOnScrollListener(scrollListener);
		listView.addHeaderView(headerLayout);
	}

	private void initResponseCallback() {
		responseCallback = new INetResponse() {

			@Override
			public void response(INetRequest iNetRequest, JsonValue response,
					final Throwable e) {
				// A response that is not a JsonObject is ignored entirely. The progress bar,
				// load-complete notice and empty view are then left as they were.
				if (response instanceof JsonObject) {
					final JsonObject json = (JsonObject) response;
					if (Methods.noError(iNetRequest, json)) {
						// pageIndex only advances on success, so the next load-more asks for the
						// following offset. For example, after the first page pageIndex is 1, and
						// the subclass requests offset 10.
						pageIndex++;
						final boolean hasMore = parseHasMore(json);
						final JsonArray jsonArray = parseStarArray(json);
						// Taken on the network thread and passed to parseStarInfos, so clearing
						// follows the flag as it is when the response arrives.
						final boolean refresh = isRefresh;
						// The shared stars list is changed on the UI thread, together with the
						// view updates.

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								parseStarInfos(jsonArray, refresh, rankDuration);
								if (isInitProgressBar() && isProgressBarShow()) {
									dismissProgressBar();
								}

								// Only a pull-down refresh reports completion to the outer
								// listener. A load-more does not.
								if (isRefresh && requestCompleteListener != null) {
									requestCompleteListener.notifyRequestComplete();
								}

								bindStarList(stars);
								// The footer either offers more loading or shows that nothing is
								// left, depending on the server's more-data flag.
								if (hasMore) {
									listView.setLoadMoreEnabled(true, 1);
									listView.setShowFooter();

								} else {
									listView.setLoadMoreEnabled(false, 1);
									listView.setShowFooterNoMoreComments();

								}
								listView.notifyLoadComplete();

								// Passing false makes an empty list show the "no star"
								// placeholder, not the network error.
								updateEmptyView(false);
							}
						});
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (isInitProgressBar() && isProgressBarShow()) {
									dismissProgressBar();
								}

								if (isRefresh && requestCompleteListener != null) {
									requestCompleteListener.notifyRequestComplete();
								}
								listView.notifyLoadComplete();
								// On a server error stars is untouched. The network error is shown
								// only when the list is already empty, so earlier pages stay
								// visible.
								updateEmptyView(true);
							}
						});
					}
				}
			}
		};
	}

	/**
	 * onMore keeps pageIndex, so the request continues from the next offset. onRefresh resets it
	 * to 0 so page one is fetched again.
	 */
	private ScrollOverListView.OnPullDownListener pullDownListener = new ScrollOverListView.OnPullDownListener() {

		@Override
		public void onMore() {
			isRefresh = false;
			loadingMore = true;
			requestStars();
		}

		@Override
		public void onRefresh() {
			isRefresh = true;
			loadingMore = false;
			pageIndex = 0;
			requestStars();
		}
	};
	
	private RelationSynchManager.IRelationChangedListener mRelationListener = new RelationSynchManager.IRelationChangedListener() {

		@Override
		public void onRelationChanged(final long uid, final RelationStatus oldStatus,
				final RelationStatus newStatus) {
			// The work hops to the UI thread because stars is changed and rebound there. A star is
			// only updated when its current status equals oldStatus and differs from newStatus.
			// The loop then stops at that first match.
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
			if (stars == null
					|| stars.size() <= 0) {
				return;
			}
			for (DiscoverOnlineStarInfo feed : stars) {
				if (feed.userId == uid) {
					if (feed.relationStatus == oldStatus) {
						if (feed.relationStatus != newStatus) {
							feed.relationStatus = newStatus;
							bindStarList(stars);
							break;
						}
					}
				}
			}
				}
			});
		}
	};

	/**
	 * 绑定排行榜数据到相应的控件
	 */
	private void bindStarList(List<DiscoverOnlineStarInfo> starList) {
		// An empty or null list clears the rows. The header is cleared only when this is not a
		// load-more.
		if (starList == null || starList.size() == 0) {
			rankAdapter.setItems(null);
			if (!loadingMore) {
				headerLayout.setStarInfos(null);
			}
			return;
		}
		// With 10 stars, the header gets indices 0 to 2 and the adapter gets 3 to 9. Both are
		// subList views backed by stars, not copies.
		if (starList.size() > 3) {
			List<DiscoverOnlineStarInfo> headerStarsInfos = starList.subList(0,
					3);
			List<DiscoverOnlineStarInfo> noHeaderStarsInfos = starList
					.subList(3, starList.size());
			// During load-more the header is left alone, because appending pages does not change
			// the first three entries.
			if (!loadingMore) {
				headerLayout.setStarInfos(headerStarsInfos);
			}
			rankAdapter.setItems(noHeaderStarsInfos);
		} else {
			// With one to three stars, all of them go to the header and the list rows are empty.
			rankAdapter.setItems(null);
			if (!loadingMore) {
				headerLayout.setStarInfos(starList);
			}
		}
	}

	/**
	 * 解析数据
	 */
	protected final void parseStarInfos(JsonArray jsonArray, boolean isRefresh,
			int type) {

		// A refresh clears first. A refresh that returns a null or empty array therefore leaves
		// the list empty.
		if (isRefresh) {
			stars.clear();
		}
		if (jsonArray == null || jsonArray.size() <= 0) {
		} else {
			int jsonArraySize = jsonArray.size();
			for (int i = 0; i < jsonArraySize; i++) {
				// The index passed is the position within this page only: the first entry of page
				// two also gets 0. Entries that parse to null are skipped.
				DiscoverOnlineStarInfo starInfo = DiscoverOnlineStarInfo
						.parse((JsonObject) jsonArray.get(i), type, i);

				if (starInfo != null) {
					stars.add(starInfo);
				}
			}
		}

	}

	public abstract void requestStars();

	public abstract JsonArray parseStarArray(JsonObject json);

	public abstract boolean parseHasMore(JsonObject json);
	
	/**
	 * 当页面数据为空时，刷新加载状态状态
	 */
	private void updateEmptyView(boolean onError) {
		// Placeholders and footer hiding apply only when no stars are held. Otherwise the empty
		// view is hidden.
		if (stars.size() == 0) {
			if (onError) {
				emptyView.showNetError();
				listView.setHideFooter();
				return;
			} else {
				emptyView.show(R.drawable.empty_icon_photo, R.string.no_star);
				listView.setHideFooter();
				return;
			}
		} else {
			emptyView.hide();
		}
	}
}
