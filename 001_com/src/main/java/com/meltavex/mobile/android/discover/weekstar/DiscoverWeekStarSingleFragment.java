/*
 * Shows one gift ranking list in a multi-column list with pull-to-refresh, an empty or no-network
 * view and a progress bar. The type argument, read in onCreate, picks the flag sent with the
 * ranking request and is also passed to the adapter. onViewCreated builds the list, the empty view
 * and the response callback, then issues the first request. Pull-down and refreshData reload
 * through requestData, which the loading flag limits to one request at a time, and the callback
 * parses the reply into rankList and applies it on the UI thread.
 */
package com.meltavex.mobile.android.discover.weekstar;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.discover.DiscoverContentListScrollListener;
import com.meltavex.mobile.android.discover.weekstar.adapter.WeekStarAdapter;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.gsonbean.GiftRankInfo;
import com.meltavex.mobile.android.gsonbean.GiftRankInfoListBean;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.utils.gson.GsonUtils;
import com.meltavex.mobile.android.view.pinterestLikeAdapterView.MultiColumnListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.List;

/**
 * 声名鹊起页面
 */
public class DiscoverWeekStarSingleFragment extends BaseFragment {

	/**
	 * DiscoverWeekStarFragment passes its page position as the type, so position 0 is TYPE_FIRST
	 * and position 1 is TYPE_SECOND.
	 */
	public final static int TYPE_FIRST = 0;
	public final static int TYPE_SECOND = 1;
	public static final String TYPE_KEY = "type";

	private Activity activity;
	private FrameLayout rootLayout;
	private MultiColumnListView listView;
	private WeekStarAdapter adapter;
	private EmptyErrorView emptyErrorView;
	private List<GiftRankInfoListBean> rankList;
	private int type;
	/**
	 * Set when a request starts and cleared only in the response's UI-thread runnable, so a pull
	 * made while a request is pending is dropped.
	 */
	private boolean loading;
	/**
	 * Must be built before requestData runs, because it is passed into the request.
	 */
	INetResponse responseCallback = null;


	private void requestData() {
		if (loading) {
			return;
		}
		loading = true;
		// Only TYPE_FIRST sends false as the third argument; any other type sends true.
		ServiceProvider.requestGiftRankInfo(0, 1, type != TYPE_FIRST, false, responseCallback);
	}
	private void initEmptyView() {
		emptyErrorView = new EmptyErrorView(getActivity(), rootLayout);
		initProgressBar(rootLayout);
	}

	private void initListView() {
		listView = (MultiColumnListView) rootLayout.findViewById(R.id.discover_week_star_listview);
		FrameLayout.LayoutParams listViewLp = (FrameLayout.LayoutParams)listView.getLayoutParams();
		listViewLp.leftMargin = DisplayUtil.dpToPx(10.0F);
		listViewLp.rightMargin = DisplayUtil.dpToPx(10.0F);
		listView.setOffset(Methods.dpToPixel(10));
		// Each column is half the portrait screen width after removing 30dp, which equals the two
		// 10dp side margins plus the 10dp offset. For example, if 30dp is 90px on a 1080px screen,
		// each column gets 495px.
		adapter  = new WeekStarAdapter(getActivity(), (Variables.screenWidthForPortrait - DisplayUtil.dpToPx(30.0F)) / 2, type);
		listView.setOnPullDownListener(pullDownListener);
		listView.setAdapter(adapter);
		DiscoverContentListScrollListener scrollListener = new DiscoverContentListScrollListener(adapter);
		listView.setOnScrollListener(scrollListener);
		listView.setVerticalFadingEdgeEnabled(false);
	}

	private void initResponseCallback() {
		responseCallback = new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue obj, Throwable e) {
				// Starts as an error and is cleared only when the reply passes Methods.noError and
				// parses, so a failed check and a failed parse both count as a network error.
				boolean isNetError = true;
				JsonObject json = (JsonObject) obj;
				if (Methods.noError(req, json)) {
					try {
						String jsonString = json.toJsonString();
						GiftRankInfo giftRankInfo = GsonUtils.parseJson(jsonString, GiftRankInfo.class);
						// rankList is replaced only on success, so after a failed reload the
						// previous list stays shown and the empty view stays hidden.
						rankList = giftRankInfo.getGiftRankInfoList();
						isNetError = false;
					} catch (Exception exception) {
						exception.printStackTrace();
						isNetError = true;
					}
				}
				
				final boolean finalNetError = isNetError;
				// The callback may run off the UI thread, so the header reset, progress bar,
				// loading flag and adapter update are all done together on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listView.scheduleHeaderReset();
						if (isInitProgressBar() && isProgressBarShow()) {
							dismissProgressBar();
						}
						loading = false;
						adapter.setData(rankList);
						showErrorView(finalNetError);
					}
				});
			}
		};
	}
	
	private MultiColumnListView.OnPullDownListener pullDownListener = new MultiColumnListView.OnPullDownListener() {
		
		@Override
		public void onRefresh() {
			requestData();
		}
		
		@Override
		public void onMore() {
			
		}
	};

	public static DiscoverWeekStarSingleFragment newInstance(int type) {
		DiscoverWeekStarSingleFragment fragment = new DiscoverWeekStarSingleFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(TYPE_KEY, type);
		fragment.args = bundle;
		return fragment;
	}
	
	private void showErrorView(boolean netError) {
		// A missing or empty list shows the no-network view after an error and the no-data tip
		// otherwise, and it hides the list footer.
		if (rankList == null || rankList.size() == 0) {
			if (netError) {
				emptyErrorView.showNoNetwork();
			} else {
				emptyErrorView.showIconAndTip(R.drawable.icon_no_data_hint, "暂时还没有数据");
			}
			listView.setHideFooter();
		} else {
			emptyErrorView.hideEmptyView();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBarEnable = false;
		activity = getActivity();
		if (args != null) {
			type = args.getInt(TYPE_KEY);
		}
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootLayout = (FrameLayout) inflater.inflate(R.layout.discover_week_star_single_layout, container, false);
		activity = getActivity();
		return rootLayout;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initListView();
		initEmptyView();
		initResponseCallback();
		// initEmptyView has just set up the progress bar on rootLayout, so this shows it for the
		// first load.
		if (isInitProgressBar()) {
			showProgressBar();
		}
		requestData();
	}

	@Override
	public void refreshData() {
		super.refreshData();
		// With a list, re-setting the adapter and calling scrollToTopAndRefresh handles the
		// reload. Without one, the pull-down handler's refresh is called directly, which runs
		// requestData.
		if (this.listView != null) {
			listView.setAdapter(adapter);
			listView.scrollToTopAndRefresh();
		} else {
			if(pullDownListener != null){
				pullDownListener.onRefresh();
			}else {
				requestData();
			}
		}
	}
	@ProguardKeep
	public void returnTop() {
		if(listView!= null){
			listView.setAdapter(adapter);
			listView.setSelection(0);
		}
	}
	@Override
	public boolean createNew(Bundle args) {
		return false;
	}
}
