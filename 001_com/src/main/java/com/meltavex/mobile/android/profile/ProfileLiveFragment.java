/*
 * Shows a paged list of one user's live replay rooms. loadFirstPage (run after the enter animation
 * and on pull-to-refresh) and onMore both request pages through
 * ServiceProvider.getProfileLiveList, and every reply goes to responseListener. That listener
 * replaces or extends liveItems, using addedIds to drop duplicate rooms, sets the footer according
 * to how many items came back, and then calls refreshUi. refreshUi posts to the application
 * handler, gives the list to the adapter and picks the no-network, empty or content state. A
 * receiver registered in onCreate removes a deleted room, and onDestroy nulls liveItems, which the
 * listener and refreshUi check so they stop after teardown.
 */
package com.meltavex.mobile.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.live.LiveAggregateItemAdapter;
import com.meltavex.mobile.android.live.LiveDataItem;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人主页直播回放界面
 */
public class ProfileLiveFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener{

	/**
	 * Profile owner whose rooms are listed; comes from the constructor or the "uid" argument, and
	 * falls back to the logged-in user when it is zero or negative.
	 */
	private long uid;

	private ScrollOverListView listView;
	private LiveAggregateItemAdapter adapter = null;
	private List<LiveDataItem> liveItems = new ArrayList<LiveDataItem>();
	private BaseActivity activity;

	/**
	 * A reply with at least this many items shows the load-more footer, while the requests pass a
	 * literal 10, so the two values have to change together.
	 */
	private final int pageSize = 10;
	/**
	 * One-based page number: loadFirstPage resets it to 1 and each onMore adds one before
	 * requesting.
	 */
	private int pageIndex = 1;
	/**
	 * Tells responseListener whether the next reply replaces the list (first page) or is appended
	 * (later page).
	 */
	private boolean isRefresh = true;
	private EmptyErrorView emptyErrorView;
	private FrameLayout rootView;
	/**
	 * Used as a set of live_room_id values already in liveItems; only the keys matter, since every
	 * value put is null.
	 */
	private Map<Long, Object> addedIds = new HashMap<Long, Object>();
	/**
	 * Reused output buffer for getLocationInWindow in isAtTop, so no array is allocated on each
	 * check.
	 */
	int[] location =  new int[2];
	public ProfileLiveFragment(long uid) {
		this.uid = uid;
	}

	public ProfileLiveFragment(){

	}

	/**
	 * Bundle.getLong returns 0 for a missing key, so an absent "uid" also falls back to
	 * Variables.user_id.
	 */
	private void readArguments(){
		uid = args.getLong("uid");
		if(uid <= 0)uid = Variables.user_id;
	}

	private void showInitialProgress(boolean isNeedShowBar) {
		if(isInitProgressBar() && isNeedShowBar){
			showProgressBar();
		}
	}

	private void initEmptyView() {
		emptyErrorView = new EmptyErrorView(activity,rootView, listView);
	}

	private void initListView() {
		RecyclingImageLoader.clearMemoryCache();

		listView = (ScrollOverListView) rootView.findViewById(R.id.profile_live_list_view);

		adapter = new LiveAggregateItemAdapter(activity);
		adapter.setShowDivider(false);
		adapter.setAdapterFrom(10001);
		// Only on the viewer's own profile does the adapter get showLoading set.
		if(uid == Variables.user_id) adapter.showLoading = true;
		ListViewScrollListener scrollListener = new ListViewScrollListener(adapter);
		listView.setOnScrollListener(scrollListener);
		listView.setAdapter(adapter);
		listView.setOnPullDownListener(this);
		listView.setRefreshable(true);
	}

	/**
	 * Returns an empty list, never null, for a null or empty array. Rooms seen before are skipped:
	 * ids 5, 7, 5 yield two items, and a later page holding 7 again adds nothing until a refresh
	 * clears addedIds.
	 */
	private ArrayList<LiveDataItem> parseLiveItems(JsonArray liveListJsonArray) {
		ArrayList<LiveDataItem> liveItems = new ArrayList<LiveDataItem>();
		if(liveListJsonArray != null && liveListJsonArray.size() > 0){//直播回放界面数据
			int liveItemCount = liveListJsonArray.size();
			for(int i = 0; i < liveItemCount; i++){
				JsonObject liveRoomItemJson = (JsonObject)liveListJsonArray.get(i);
				long liveRoomId = liveRoomItemJson.getNum("live_room_id");
				if(!addedIds.containsKey(liveRoomId)){
					addedIds.put(liveRoomId, null);
					liveItems.add(LiveDataItem.fromJson(liveRoomItemJson));
				}
			}
		}
		return liveItems;
	}

	public static void show(Context context, long uid, ProfileModel model) {

		Bundle bundle = new Bundle();
		bundle.putSerializable("model", model);
		bundle.putLong("uid", uid);

		TerminalIAcitvity.show(context, ProfileLiveFragment.class, bundle);

	}

	private void setFooterVisible(boolean bi){
		if(bi){
			listView.setShowFooter();
		}else{
			listView.setHideFooter();
		}
	}

	/**
	 * Runs on the application handler. With no network it shows the no-network view. With no items
	 * it marks the adapter empty, shows a "start your first live" tip on the viewer's own profile
	 * or the generic no-content view otherwise, and hides the footer. With items it hides the
	 * empty view.
	 */
	private void refreshUi() {
		RenrenApplication.getApplicationHandler().post(new Runnable() {


			@Override
			public void run() {

				listView.refreshComplete();
				listView.notifyLoadMoreComplete();
				dismissProgressBar();
				if(liveItems == null) return;


				if(!Methods.isNetworkAvailable(getActivity(), false)){
					listView.setHideFooter();
					setFooterVisible(false);
					emptyErrorView.showEmptyView(R.drawable.common_ic_wuwangluo, R.string.common_no_network);
				}

				if(adapter != null){
					adapter.setData(liveItems);
					if(liveItems.size() == 0 && !Methods.isNetworkAvailable(getActivity(), false)){ // 无网络
						listView.setHideFooter();
						setFooterVisible(false);
						emptyErrorView.showEmptyView(R.drawable.common_ic_wuwangluo, R.string.common_no_network);
					}else if(liveItems.size() == 0){ // 没有直播回放数據
						adapter.emptyFlag = true;
						if(Variables.user_id == uid){
							emptyErrorView.showIconAndTip(R.drawable.common_ic_wu_content,"还没有内容呢，赶快开启第一次直播吧!");
						}else{
							emptyErrorView.showEmptyView(R.drawable.common_ic_wu_content, R.string.no_content);
						}
						setFooterVisible(false);
					}else{
						emptyErrorView.hideEmptyView();
					}
				}else {
					setFooterVisible(false);
					emptyErrorView.hideEmptyView();
				}
			}
		});
	}

	public void loadFirstPage() {
		pageIndex = 1;
		isRefresh = true;
		ServiceProvider.getProfileLiveList(uid, pageIndex, 10, responseListener);
	}

	/**
	 * Treats the list as at the top when there is no first child, or when the first child's window
	 * y, minus the status bar and 84 dp, is not negative. For example, with a 50 px status bar and
	 * 84 dp = 252 px, a child at y = 300 gives -2, which counts as not at top.
	 */
	public boolean isAtTop() {
		int top = -1;
		if (listView.getChildAt(0) != null) {
			listView.getChildAt(0).getLocationInWindow(location);
			top =  location[1] - Variables.statusBarHeight - Methods.dpToPx(84);
		} else {
			return true;
		}
		return top >= 0;
	}


	public void returnTop() {
		if(listView != null){
			listView.setSelection(0);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// uid is set before the base onCreate runs.
		readArguments();
		super.onCreate(savedInstanceState);
		// Unregistered in onDestroy through the activity field, which onCreateView assigns.
		getActivity().registerReceiver(deleteReceiver,new IntentFilter("com.meltavex.mobile.android.DELETE_LIVE"));
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = (FrameLayout) inflater.inflate(R.layout.profile_live_fragment_layout, null);
		activity = getActivity();
		initListView();

		initEmptyView();

		initProgressBar(rootView);

		showInitialProgress(true);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

	}


	@Override
	public String onSetTitleString() {
		return "直播回放";
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Setting the list to null makes responseListener and refreshUi return early for replies
		// that arrive after destruction.
		if(liveItems != null){
			liveItems.clear();
			liveItems = null;
		}
		if(activity != null && deleteReceiver != null){
			activity.unregisterReceiver(deleteReceiver);
		}

	}

	@Override
	public void onStop() {
		super.onStop();
	}


	@Override
	public void onEnterAnimationEnd(Animation animation) {
		super.onEnterAnimationEnd(animation);
		// The first page is requested only once the enter animation finishes.
		loadFirstPage();
	}

	@Override
	public void onMore() {
		// Marks the next reply as an append, so earlier pages and addedIds are kept.
		isRefresh= false;
		pageIndex ++;
		ServiceProvider.getProfileLiveList(uid, pageIndex, 10, responseListener);

	}

	@Override
	public void onRefresh() {
		loadFirstPage();
	}

	private INetResponse responseListener = new INetResponse() {

		@Override
		public void response(INetRequest request, final JsonValue response,final Throwable ex) {
			JsonObject responseJson = (JsonObject)response;
			// The delay stays 0 unless listView has not been created yet, in which case the footer
			// update waits 100 ms. The runnable still does nothing if the view is still missing.
			int deleyTime = 0;
			if(liveItems == null) return;
			// Only a response passing Methods.noError changes the list; any other just refreshes the UI.
			if(Methods.noError(request, responseJson, false)){

				if(isRefresh){
					liveItems.clear();
					addedIds.clear();
				}
				JsonArray liveListJsonArray = responseJson.getJsonArray("live_room_info_list");
				final ArrayList<LiveDataItem> items = parseLiveItems(liveListJsonArray);
				if(items != null && items.size() != 0){

					liveItems.addAll(items);
					if(listView == null){
						deleyTime = 100;
					}
					RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if(listView != null){
								// A full page of 10 or more shows the load-more footer, and a
								// shorter page shows the no-more footer.
								if(items.size() >= pageSize){
									listView.setShowFooter();
								}else{
									listView.setShowFooterNoMoreComments();
								}
								refreshUi();
							}
						}
					}, deleyTime);
				}else {
					// Also reached when every returned room was a duplicate, so the footer is left
					// as it was.
					refreshUi();
				}
			}else{
				refreshUi();
			}
		}
	};

	private BroadcastReceiver deleteReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent != null){
				// A missing extra gives 0, which is then compared with each item's liveRoomId.
				long liveId = intent.getLongExtra("DELETE_LIVE_ID", 0);
				for(int i = 0 ; i < liveItems.size(); i ++){
					LiveDataItem liveDataItem = liveItems.get(i);
					if(liveDataItem != null && liveId == liveDataItem.liveRoomId){
						liveItems.remove(i);
					}
					refreshUi();
				}
			}
		}
	};
}
