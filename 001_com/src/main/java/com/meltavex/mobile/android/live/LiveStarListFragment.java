/*
 * Shows a paged list of live hosts. onEnterAnimationEnd, onRefresh and onMore each call
 * requestStarPersons, which asks ServiceProvider.getLiveStarList for pageSize entries starting at
 * offset. The response listener runs on the UI thread, parses the array with parseStarPersons,
 * merges new hosts into starPersons without duplicate playerIds, and updates the adapter, footer
 * and progress bar. refreshing decides whether the list is replaced or appended. Once noMoreData
 * is set, the no-more footer stays until onRefresh clears the flag.
 */
package com.meltavex.mobile.android.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.live.model.LiveStarPerson;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.RenrenBaseListView;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/***
 * 
 * 实时显示红人的列表界面
 *
 */
public class LiveStarListFragment extends BaseFragment implements
		ScrollOverListView.OnPullDownListener {

	private RenrenBaseListView listView;
	private LiveStarPersonAdapter adapter;
	private ListViewScrollListener scrollListener;
	private ArrayList<LiveStarPerson> starPersons = new ArrayList<LiveStarPerson>();
	private AutoAttachRecyclingImageView avatarView;
	/**
	 * Both flags are set by the paging callbacks and read inside the UI-thread response runnable.
	 */
	private AtomicBoolean refreshing = new AtomicBoolean(false);
	private AtomicBoolean noMoreData = new AtomicBoolean(false);
	//获取的相对位置
    private int offset=0;
    //请求数目
    private int pageSize =15;
	
	private BaseActivity activity;

	private FrameLayout containerView;
	private EmptyErrorView emptyErrorView;

	private LayoutInflater inflater;

	INetResponse responseListener = new INetResponse() {
		@Override
		public void response(final INetRequest b, final JsonValue obj,
				Throwable paramThrowable) {
			{

				// The reply is treated as a JsonObject, and all list and adapter work is posted to
				// the UI thread.
				final JsonObject c = (JsonObject) obj;
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (Methods.noError(b, c)) {
							// A refresh empties the list before merging, so the first page
							// replaces everything while later pages append.
							if (refreshing.get()) {
								starPersons.clear();
							}
							
							// offset advances by pageSize whatever the page held: 0, then 15, then
							// 30 with the default size.
							offset += pageSize;
							List<LiveStarPerson> newLiveStarPersons = parseStarPersons(c
									.getJsonArray("redPersonRoomInfoList"));
							// 是否有更多数据
							JsonArray rawStarPersons = c.getJsonArray("redPersonRoomInfoList");
							// hasMore uses the raw array size, not the filtered list, because
							// parseStarPersons drops hosts with a watch relation. For example, a
							// full page of 15 with 10 dropped adds only 5 rows but still reports
							// more.
							boolean hasMore = rawStarPersons != null && rawStarPersons.size() >= pageSize;
							// New hosts whose playerId is already listed are skipped, so the
							// earlier entry is kept; each new host is checked by a linear scan.
							for (LiveStarPerson starPerson : newLiveStarPersons) {
								boolean contained = false;
								for (LiveStarPerson existedComment : starPersons) {
									if (starPerson.playerId == existedComment.playerId) {
										contained = true;
										break;
									}
								}
								if (!contained) {
									starPersons.add(starPerson);
								}
							}
							
							adapter.setData(starPersons);
							adapter.notifyDataSetChanged();
							setFooterVisible(hasMore);
							if (!hasMore) {
								noMoreData.set(true);
							}
							
							emptyErrorView.hideEmptyView();
						} else {
							// The no-network view appears only when nothing is listed yet, so a
							// failed load-more keeps the existing rows visible.
							if (adapter != null && adapter.getCount() == 0) {
								emptyErrorView.showNoNetwork();
							}
							if (Methods.isNetworkError(c)) {
								setFooterVisible(false);
								Methods.showToast(getResources().getString(R.string.network_exception), false);
							}
						}
						// Both pull states are ended after success or failure alike, and the
						// no-more footer is applied again after them.
						if (listView != null) {
							listView.refreshComplete();
							listView.loadMoreComplete();
							if (noMoreData.get()) {
								showNoMoreFooter();
							}
						}
						dismissProgressBar();
					}

				});
			}
		}

	};

	/**
	 * 解析主播列表信息
	 */
	private List<LiveStarPerson> parseStarPersons(JsonArray data) {

		// Returns an empty list for a null or empty array; the caller then finds hasMore false
		// from the same raw array.
		List<LiveStarPerson> returnStarPersonList = new ArrayList<LiveStarPerson>();

		if (data != null && data.size() > 0) {
			int personSize = data.size();

			for (int i = 0; i < personSize; i++) {
				LiveStarPerson starPerson = new LiveStarPerson();
				JsonObject perJsonObject = (JsonObject) data.get(i);
				starPerson.playerId = perJsonObject.getNum("redPersonId");
				starPerson.playerName = perJsonObject.getString("name");
				starPerson.starCount = perJsonObject.getNum("starCount");
				// isRedPerson is true only when red_host_flag equals 6; each entry is expected to
				// carry a userRedAndVipInfoResponse object.
				starPerson.isRedPerson = perJsonObject
								.getJsonObject("userRedAndVipInfoResponse")
								.getNum("red_host_flag") == 6L;
				starPerson.fanCount = perJsonObject.getNum("subCount");
				starPerson.headUrl = perJsonObject.getString("headUrl");
				int relationStatus = (int) perJsonObject
						.getNum("relationship");

				JsonArray liveRoomInfo = perJsonObject
						.getJsonArray("liveRoomInfoList");
				starPerson.liveRoomInfoCount = liveRoomInfo == null ? 0
						: liveRoomInfo.size();

				// Writes into existing mLiveRoomInfos slots by index, so that array must hold at
				// least as many elements as liveRoomInfoList.
				if (liveRoomInfo != null && liveRoomInfo.size() > 0) {
					for (int j = 0; j < liveRoomInfo.size(); j++) {
						JsonObject singleLiveRoomInfo = (JsonObject) liveRoomInfo
								.get(j);
						starPerson.mLiveRoomInfos[j].title = singleLiveRoomInfo
								.getString("title");
						starPerson.mLiveRoomInfos[j].startTime = singleLiveRoomInfo
								.getNum("start_time");
						starPerson.mLiveRoomInfos[j].followCount = singleLiveRoomInfo
								.getNum("subCount");
						starPerson.mLiveRoomInfos[j].liveRoomId = singleLiveRoomInfo
								.getNum("live_room_id");
						starPerson.mLiveRoomInfos[j].coverImgUrl = singleLiveRoomInfo
								.getString("cover_img_url");
					}
				}

				// The viewer's own entry is always NO_WATCH; otherwise relationship 3 maps to
				// DOUBLE_WATCH, 2 to SINGLE_WATCH, and 1 or any other value to NO_WATCH.
				if (starPerson.playerId == Variables.user_id) {
					starPerson.relationStatus = RelationStatus.NO_WATCH;
				} else if (relationStatus == 3) {
					starPerson.relationStatus = RelationStatus.DOUBLE_WATCH;
				} else if (relationStatus == 2) {
					starPerson.relationStatus = RelationStatus.SINGLE_WATCH;
				} else if (relationStatus == 1) {
					starPerson.relationStatus = RelationStatus.NO_WATCH;
				} else {
					starPerson.relationStatus = RelationStatus.NO_WATCH;
				}
				// Only NO_WATCH hosts are returned, so an entry with relationship 2 becomes
				// SINGLE_WATCH and is dropped.
				if (starPerson.relationStatus == RelationStatus.NO_WATCH) {
					returnStarPersonList.add(starPerson);
				}
			}
		}
		return returnStarPersonList;
	}
	
	
	public void initListView() {
		
		listView = new RenrenBaseListView(activity);
		
		listView.setOnPullDownListener(this);
		listView.setItemsCanFocus(true);
		listView.setFocusable(false);
		listView.setAddStatesFromChildren(true);
		listView.setFocusableInTouchMode(false);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setDivider(null);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		
		// listView is assigned above, so the posted footer update finds it; the footer stays
		// hidden until a response reports more data.
		setFooterVisible(false);	//隐藏footer
		listView.setRecyclerListener(new AbsListView.RecyclerListener() {
			
			@Override
			public void onMovedToScrapHeap(View view) {
				NewsfeedUtils.recycleViews(view);
			}
		});
		adapter = new LiveStarPersonAdapter(activity);
		scrollListener = new ListViewScrollListener(adapter);
		listView.setOnScrollListener(scrollListener);
		listView.setScrollingCacheEnabled(false);
		listView.setSelector(R.drawable.transparent_list_item_selector);		
		listView.setAdapter(adapter);
		
		// Earlier children are removed so the container holds only this list.
		containerView.removeAllViews();
		containerView.addView(listView);
		ThemeManager.getInstance().register(listView, "setBackgroundColor",
				R.color.subscribe_service_btn_bg_color, Integer.TYPE);
	}
	
	public void requestStarPersons() {
		if(SettingManager.getInstance().isLogin()){
			// Both branches use the current offset and pageSize, so callers set offset before
			// calling.
			ServiceProvider.getLiveStarList(responseListener, false, Variables.user_id, offset, pageSize);
		}else{
			// 如果未登录，以默认用户的信息作为默认数据
			ServiceProvider.getLiveStarList(responseListener, false, 883392782L, offset, pageSize);
		}		
	}
	/** 在非UI线程中设置是否显示 footer */
	protected void setFooterVisible(final boolean visible) {
		// Posts to the UI thread so it can be called from any thread; listView must already exist
		// when the runnable runs.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (visible) {
					listView.setShowFooter();
				} else {
					listView.setHideFooter();
				}
			}

		});

	}
	/** 在非UI线程中设置是否显示  无更多数据 */
	protected void showNoMoreFooter() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				listView.setShowFooterNoMoreComments();
			}
		});

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected View onCreateView(LayoutInflater mflater, ViewGroup container,
			Bundle paramBundle) {
		this.inflater = mflater;
		this.activity = getActivity();
		containerView = (FrameLayout) inflater.inflate(R.layout.live_star_person_container, container,false);
		
		// initListView must run before EmptyErrorView is built, because the empty view is given
		// listView.
		initListView();
		emptyErrorView = new EmptyErrorView(activity, containerView, listView);		
		
		initProgressBar(containerView);
		return containerView;
	}
	
	@Override
	public void onEnterAnimationEnd(Animation paramAnimation) {

		// The first load counts as a refresh, so any stale rows are cleared; it also shows the
		// progress bar that the response hides.
		refreshing.set(true);
		showProgressBar();
		requestStarPersons();
	}

	@Override
	public void onMore() {

		// Load-more appends at the current offset without resetting noMoreData.
		refreshing.set(false);
		requestStarPersons();
	}

	@Override
	public void onRefresh() {

		refreshing.set(true);
		// Restarting at offset 0 and clearing noMoreData lets paging resume after the end was
		// reached.
		offset = 0;
		noMoreData.set(false);
		requestStarPersons();
	}

	@Override
	public String onSetTitleString() {
		return "新晋主播";
	}

	@Override
	public void clear() {

	}

}
