/*
 * Shows one user's short videos as a paged list that supports pull-to-refresh and load-more. The
 * first requestData call runs after the enter animation. onRefresh and onMore set page,
 * isRefreshing and isLoadingMore, and the response handler reads those fields to decide whether to
 * replace or append the list and which loading indicator to close. Each response's
 * "shortvideo_list" is parsed into items, wrapped as events and merged on the UI thread into
 * events and eventIds, which back the adapter. A broadcast receiver registered in onStart drops
 * deleted videos, and a title-bar type menu can replace this fragment with another profile
 * fragment.
 */
package com.meltavex.mobile.android.video;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.friends.PageContentFragment;
import com.meltavex.mobile.android.img.ImageController;
import com.meltavex.mobile.android.newsfeed.NewsfeedAdapter;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedEventWrapper;
import com.meltavex.mobile.android.newsfeed.NewsfeedFactory;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedListViewScrollListener;
import com.meltavex.mobile.android.newsfeed.video.VideoPlayerController;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.profile.ProfileSubFragment;
import com.meltavex.mobile.android.profile.sub.HasFeedTypeMenu;
import com.meltavex.mobile.android.profile.sub.ProfileTypeMenu;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.SwingBottomInAnimationAdapter;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.NewsFeedScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShortVideoFragment extends MiniPublishFragment implements
		ScrollOverListView.OnPullDownListener, ImageController.ModeAutoChangeListener, HasFeedTypeMenu,
		ProfileTypeMenu.OnFeedItemClickListener {

	private static final String TAG = "ShortVideoFragment";
	/**
	 * Used both as the request's page size and to work out whether the server has more pages.
	 */
	private static final int PAGE_SIZE = 20;
	protected Activity activity;
	private  NewsfeedAdapter adapter;
	
	private String networkErrorText;
	private  FrameLayout rootView;
	private NewsFeedScrollOverListView listView;
	private SwingBottomInAnimationAdapter animationAdapter;
	private NewsfeedListViewScrollListener scrollListener;

	private EmptyErrorView emptyErrorView;

	private boolean isRefreshing;
	private boolean isLoadingMore;

	private long lastRefreshTime;
	private boolean hasListData;
	private boolean isStarted;
	private boolean receiverRegistered;


	/**
	 * The events in display order, which are the list handed to the adapter; eventIds holds their
	 * feed ids so showEvents can skip a feed id it already holds.
	 */
	private ArrayList<NewsfeedEvent> events = new ArrayList<NewsfeedEvent>();
	private Set<Long> eventIds = new HashSet<Long>();
	/**
	 * One-based number of the next page to request, advanced on each successful response and reset
	 * to 1 by onRefresh.
	 */
	private int page = 1;
	/**
	 * Zero means no user has been chosen yet, and requestData then falls back to
	 * Variables.user_id.
	 */
	private long userId=0;
	private boolean isMyVideo;
	
	
	/**
	 * Called only when a refresh response arrives, so the old list stays visible until the new
	 * data is ready to replace it.
	 */
	private void clearEvents() {
		events.clear();
		eventIds.clear();
		adapter.clear();
	}

	/**
	 * Used for failed or non-JSON responses. In load-more mode it shows the footer again so
	 * another load-more can start.
	 */
	private void stopLoadingViews() {
		if (isProgressBarShow())
			dismissProgressBar();
		listView.onRefreshComplete();
		if (isLoadingMore) {
			setFooterVisible(true);
			listView.notifyLoadMoreComplete();
		}
	}

	private void requestData() {
		INetResponse feedListener = new INetResponse() {

			@Override
			public void response(INetRequest request, final JsonValue jsonValue, Throwable throwable) {

				// A response that is not a JsonObject only ends the spinner, refresh and load-more
				// states.
				if (jsonValue != null && jsonValue instanceof JsonObject) {
					final JsonObject json = (JsonObject) jsonValue;
					// page advances on the callback thread before the UI work is posted, so later
					// requests ask for the following page.
					if (Methods.noError(request, json)) {
						page++;
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								JsonArray array = json
										.getJsonArray("shortvideo_list");
							
								List<NewsfeedItem> items = parseItems(array);

								List<NewsfeedEvent> newEvents = new ArrayList<NewsfeedEvent>();
								if (items != null && items.size() > 0) {
									Methods.logInfo(TAG,"itemList.size = "+ items.size());
									for (NewsfeedItem item : items) {
										NewsfeedEvent event = NewsfeedEventWrapper.getInstance().buildEvent(item,
												ShortVideoFragment.this);
										if (event != null)
											newEvents.add(event);
									}
								}
								// Only a pull refresh discards the old events; a load-more
								// response is appended.
								if(isRefreshing){
									clearEvents();
								}
								showEvents(newEvents);
								// page was already advanced to the next page to ask for, so the
								// pages loaded so far are page - 1.
								boolean hasNext = json.getNum("count") > (page - 1)
										* PAGE_SIZE;
								// Example: with count 45, after the second page page is 3 and 40
								// rows are loaded, so 45 > 40 keeps the footer; after the third
								// page 45 > 60 is false and the footer hides.
								setFooterVisible(hasNext);

								// Not loading more means a first load or a refresh, so this path
								// records the time and closes the pull header and spinner.
								if ( !isLoadingMore ) {
									setLastRefreshTime(new Date().getTime());
									listView.onRefreshComplete();
									if (isProgressBarShow()) {
										dismissProgressBar();
										Methods.logInfo(TAG,"dismissProgressBar");
									}
								} else {
									listView.notifyLoadMoreComplete();
								}

							}
						});
					} else {
						
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// Network errors show error views; other server errors only
									// end the spinner, refresh and load-more states.
									if(Methods.isNetworkError(json)){
										
									if (isProgressBarShow())
										dismissProgressBar();
									

									listView.refreshError(networkErrorText);
									if(isLoadingMore){
										setFooterVisible(true);
										listView.notifyLoadMoreComplete();
									}
									// With nothing shown, the full-screen network error takes
									// over. Otherwise only a toast appears, and a pull refresh
									// skips the toast because the header already shows
									// networkErrorText.
									if (events.size() == 0) {
										emptyErrorView.setNetworkErrorMode();
										emptyErrorView.showError();
									} else {
										emptyErrorView.hide();
										if(!isRefreshing)
											Methods.showToastByNetworkError();
									}
									} else {
										stopLoadingViews();
									}
								}
							});
					}

				} else {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							stopLoadingViews();
						}
					});
				}
			}
		};
		if(userId==0){
			userId=Variables.user_id;
		}
		// The answer comes back in feedListener, which moves all view work onto the UI thread.
		ServiceProvider.getShortVideoList(userId, feedListener, page, PAGE_SIZE);
		

	}

	private boolean containsEvent(long event) {
		return eventIds.contains(event);
	}

	/**
	 * Created lazily because both initView and onResume need it to exist.
	 */
	private void ensureEmptyErrorView() {
		if (emptyErrorView == null) {
			emptyErrorView = new EmptyErrorView(activity, rootView, listView);
		}
	}

	private void initView() {
		listView = (NewsFeedScrollOverListView) rootView.findViewById(R.id.pullDownListView);
		listView.setOnPullDownListener(this);
		listView.setItemsCanFocus(true);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setHeaderDividersEnabled(false);
		listView.setDividerHeight(0);
		// The footer stays hidden until a response reports that more pages exist.
		setFooterVisible(false);
		adapter = new NewsfeedAdapter((BaseActivity) activity, listView,this);
		animationAdapter = new SwingBottomInAnimationAdapter(adapter);
		animationAdapter.setListView(listView);
		listView.setAdapter(animationAdapter);
		scrollListener=new NewsfeedListViewScrollListener(adapter);
		listView.setScrollingCacheEnabled(false);
		rootView.setClickable(true);

		ensureEmptyErrorView();
		initProgressBar(rootView);
		// Each scroll passes the visible range and the header count to the video player
		// controller, then forwards the event to the feed scroll listener.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				int headViewscount = listView.getHeaderViewsCount();
				VideoPlayerController.getInstance().onScroll(firstVisibleItem,
						visibleItemCount, headViewscount);
				scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
			

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
				scrollListener.onScrollStateChanged(view, scrollState);
			}
		});

	}

	/**
	 * 解析鲜事列表，跳过无法转换的条目
	 * 
	 * @param jsonArray
	 * @return
	 */
	private List<NewsfeedItem> parseItems(JsonArray jsonArray) {
		// A null or empty array yields an empty list, never null, and items the factory rejects
		// with null are dropped.
		List<NewsfeedItem> items = new ArrayList<NewsfeedItem>();
		if (jsonArray != null && jsonArray.size() > 0) {
			int length = jsonArray.size();
			final JsonObject[] jsonObjects = new JsonObject[length];
			// Copies into a JsonObject array, so each element of the list is read as an object.
			jsonArray.copyInto(jsonObjects);
			for (int i = 0; i < length; i++) {
				final NewsfeedItem item = NewsfeedFactory.parseFeed(jsonObjects[i]);
				if (item != null) {
					items.add(item);

				}
			}
		}
		return items;
	}

	private void scrollToTop() {
		if (listView != null) {
			listView.setSelection(0);
		}
	}

	/**
	 * Appends only events whose feed ids are not already held, keeping server order. hasListData
	 * ends up false whenever the page added no events.
	 */
	private void showEvents(List<NewsfeedEvent> newEvents) {

		hasListData = true;
		if (newEvents != null && newEvents.size() > 0) {
			emptyErrorView.hide();
			for (NewsfeedEvent event : newEvents) {

				if (!containsEvent(event.getFeedId())) {
					events.add(event);
					eventIds.add(event.getFeedId());
				}
			}
			adapter.setData(events);

			// Only a refresh jumps back to the top and stops playing media; a load-more keeps the
			// scroll position.
			if (isRefreshing && !isLoadingMore) {
				scrollToTop();
				Methods.stopAllMedia();
			}
		} else {
			// An empty page with nothing shown turns on the empty-state view. An empty page after
			// earlier pages only shows a toast.
			if (events.size() == 0) {
				emptyErrorView.setEmptyContent(R.drawable.common_ic_wushoucang, R.string.newsfeed_error_no_video);
				emptyErrorView.showEmpty();
				hasListData = false;
				adapter.setData(events);
				listView.invalidate();
			}else{
				emptyErrorView.hide();
				hasListData = false;
				Methods.showToast(RenrenApplication.getContext()
						.getResources()
						.getString(
								R.string.NewsfeedContentFragment_java_1), true);
				
			}
			
		}
	}

	private void setLastRefreshTime(long time) {
		lastRefreshTime = time;
	}

	/**
	 * Posts to the UI thread so the network callback path can call it directly.
	 */
	private void setFooterVisible(final boolean visible) {
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (visible)
					listView.setShowFooter();
				else
					listView.setHideFooter();
			}
		});
	}

	
	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			rootView  = (FrameLayout) inflater.inflate(
					R.layout.newsfeed_fragment_root_new, container, false);

			initView();
		
		return rootView;
	}
	

	private boolean enableMenu=true;
	private ProfileTypeMenu feedTypeMenu;
	@Override
	public View getRightView(Context context, ViewGroup parent) {
		// The filter button appears only when onCreate built the menu, which happens only when
		// arguments were passed.
		if(feedTypeMenu!=null){
			final ImageView shortVideoSelector = TitleBarUtils.createImageView(context, R.drawable.common_btn_shaixuan);
			shortVideoSelector.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					feedTypeMenu.showAt(shortVideoSelector);
				}
			});
			return shortVideoSelector;
		}
		return super.getRightView(context, parent);
		
	}
	
	@Override
	public void onFeedItemClick(String feedtype) {
		// Picking the type that is already shown does nothing. Otherwise the new type is stored in
		// args, this fragment is popped and a fragment class chosen from feedtype is pushed with
		// the same args.
		if(args==null){
			return;
		}
		if(feedtype.equals(args.getString("type"))){
			return;
		}
		args.putString("type",feedtype);
		getActivity().popFragment();
		Class tragetClass = (feedtype == "profile_shortvideo" ? ShortVideoFragment.class
				: (feedtype == "profile_pages" ? PageContentFragment.class
						: ProfileSubFragment.class));
		getActivity().pushFragment(tragetClass,
				args, null);
		
	}
	
	@Override
	public boolean hasMenu() {
		return enableMenu;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = getActivity();
		networkErrorText = activity.getResources().getString(R.string.network_exception);
		if(args!=null){
			userId=args.getLong("uid");
			isMyVideo=(userId==Variables.user_id);
		}else{
			enableMenu=false;
			userId=Variables.user_id;
			isMyVideo=true;
		}
		if(hasMenu()){

			feedTypeMenu=new ProfileTypeMenu(activity, userId);
			feedTypeMenu.setItemClickListener(this);
			
		}
	}

	@Override
	public void onEnterAnimationEnd(final Animation animation) {
		super.onEnterAnimationEnd(animation);

			if (isInitProgressBar()) {
			showProgressBar();
		}
		requestData();
	
	}

	/**
	 * The receiver is unregistered only here. receiverRegistered stops onStart from registering it
	 * twice across stop and start cycles.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(activity!=null){
			if (deleteReceiver != null && receiverRegistered) {
				activity.unregisterReceiver(deleteReceiver);
				receiverRegistered = false;
			}
		}

	}


	@Override
	public void onMore() {
		// The flags are set before the request because the response handler reads them to choose
		// append mode and the load-more completion call.
		isLoadingMore = true;
		isRefreshing = false;
		requestData();
	}

	@Override
	public void onPause() {
		super.onPause();
			if (!Methods.isSoftInputShown(activity)) {
				super.hideMiniPublisher();
			} else {
				Methods.hideSoftInput(super.getMiniPublisherView());
			}

		VideoPlayerController.getInstance().stop();
		Methods.stopAllMedia();

	}

	@Override
	public void onRefresh() {
	
		// page is reset and isLoadingMore cleared before requesting, so the response replaces the
		// list and closes the pull header rather than the footer.
		page=1;
		startRefreshData();
		isRefreshing = true;
		// a refresh always replaces the list, even while the footer is loading more
		isLoadingMore = false;
		requestData();
		// Stops playback when the user pulls to refresh.
		VideoPlayerController.getInstance().stop();
	}

	@Override
	public void onResume() {
		super.onResume();

		ensureEmptyErrorView();
		if (this.rootView != null) {
			this.rootView.requestLayout();
		}
		NewsfeedAdapter adapter = this.adapter;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		if (getMiniPublisherView() != null) {
			getMiniPublisherView().refresh();
		}
	}

	@Override
	public String onSetTitleString() {
		// Other users' titles use the gender from the serialized ProfileModel in args, and fall
		// back to a neutral title when there is none.
		if(isMyVideo){
			return "我的视频";
		}else{
			if(args!=null){
				ProfileModel model=(ProfileModel)args.getSerializable("model");
				if(model!=null){
				return (model.gender==0 ? "她的视频"
						: "他的视频");
				}
			}
		}
		return "TA的视频";
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		isStarted = true;
		// A saved value of -1 means no mode has been stored yet. If the stored mode differs from
		// the current one, the rows are redrawn.
		int old = SettingManager.getInstance().getImageMode();
		if (old != -1) {
			if (ImageController.getInstance().getMode() != old && adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
		ImageController.getInstance().setModeAutoChangeListener(this);
		if (!receiverRegistered) {
			activity.registerReceiver(deleteReceiver, new IntentFilter("com.meltavex.mobile.android.DELETE_SHORT_VIDEO"));
			receiverRegistered = true;
		}

	}

	@Override
	public void onStop() {
		super.onStop();
		isStarted = false;
		ImageController.getInstance().removeModeAutoChangeListener(this);
		// Saves the current image mode so the next onStart can detect a change made while stopped.
		SettingManager.getInstance().setImageMode(ImageController.getInstance().getMode());
		if(feedTypeMenu!=null)
		feedTypeMenu.dismiss();
	}

	// removes a deleted short video from the own video list
	private BroadcastReceiver deleteReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra gives -1, which is compared against feed ids like any other id.
			final long deleteEvenId = intent.getLongExtra(
					"DELETE_FEED_ID", -1);
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Only the signed-in user's own list reacts, and only while the fragment still
					// holds its activity.
					if (ShortVideoFragment.this.activity != null && userId==Variables.user_id) {
						 NewsfeedEvent event=null;
						for (NewsfeedEvent e : events) {
							if(e.getFeedId()==deleteEvenId){
								event=e;
								break;
							}
						}
						
						
						if (event != null) {
							events.remove(event);
						}
						if(adapter!=null){
							adapter.setData(events);
						}

					}
				}
			});
		}
	};

	@Override
	public void onModeAutoChange() {

		// While the fragment is stopped the redraw is skipped, and onStart compares the saved mode
		// instead.
		if (isStarted) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					adapter.notifyDataSetChanged();
				}
			});
		}

	}



}
