/*
 * Shows pending friend requests read from the local database, followed by a paged list of
 * recommended people fetched from the server, and lets the user ignore one request, select and
 * delete several, or clear them all. Loading runs as a chain: refreshData reads requests from the
 * database on its first call, fetchFriendsNews pulls friend news from the server, and its callback
 * calls loadRecommendFriends, whose UI-thread block rebuilds the adapter rows through
 * updateListItems and then processes the pending items. The static friendRequestList and
 * pendingNewsList are shared by every instance and are touched from the UI thread, broadcast
 * receivers and worker threads. Receivers registered in onCreate redraw the list on push and
 * request-handled broadcasts, and onDestroy unregisters them and clears notifications and the
 * new-friends count.
 */
package com.meltavex.mobile.android.friends;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.NewsFriendDAO;
import com.meltavex.mobile.android.dao.PullUpdateTimeDAO;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.friends.search.NewsFriendListViewLisenter;
import com.meltavex.mobile.android.friends.search.NewsFriendsListView;
import com.meltavex.mobile.android.news.NewsConstant;
import com.meltavex.mobile.android.news.NewsFactory;
import com.meltavex.mobile.android.news.NewsFriendItem;
import com.meltavex.mobile.android.news.ProcessFriendsNewsDataHelper;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationSynchManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class NewFriendsFragment extends BaseFragment implements
		ScrollOverListView.OnPullDownListener, NewFriendsAdapter.OnItemSelectedListener,
		NewFriendsAdapter.OnIgnoreAllRequestListener {

	/** 前来请求加为好友的人的列表 */
	public static ArrayList<NewsFriendItem> friendRequestList = new ArrayList<NewsFriendItem>();
	public static HashSet<Long> requestUserIds = new HashSet<>();
	/** 处理未处理的"可能认识的人"消息,过滤掉去更新数据库! */
	public static ArrayList<NewsFriendItem> pendingNewsList = new ArrayList<>();

	/**
	 * Broadcast action handled by friendRequestReceiver; the intent carries "type" and "user_id"
	 * extras.
	 */
	public static final String ACTION_NOTIFY_FRIEND_REQUEST_LIST = 
			"com.meltavex.mobile.android.action.notifyFriendRequestList";
	
	/**
	 * Broadcast action for which incSyncReceiver is registered in onCreate.
	 */
	public static final String ACTION_INC_SYNC_FRIENDS_LIST = "com.meltavex.mobile.android.action.incSyncFriendsList";

	private BaseActivity activity;
	private NewFriendsAdapter adapter;
	/**
	 * Cleared by the first refreshData call, so only that call goes to the database.
	 */
	private boolean isFirstLoad = true;

	private NotificationManager notificationManager;

	/**
	 * Selection toolbar; only toggleToolbar and the delete button's handler (through
	 * toggleToolbar) change its visibility.
	 */
	private View toolbar;
	/** 标题栏的 title ，起到悬浮的作用 */
	private LinearLayout titleLayout;
	private NewsFriendsListView friendsListView;
	private Button acceptAllButton;
	private Button middleButton;
	private Button deleteButton;
	private EmptyErrorView emptyErrorView;

	/**
	 * Mirrors the toolbar visibility and is passed to the adapter as its selection mode.
	 */
	private boolean isToolbarShown = false;
	/**
	 * Tracks whether the adapter's selection covers every request; it decides what acceptAllButton
	 * does on its next tap.
	 */
	private boolean isAllSelected = false;
	/**
	 * Set by onMore and reset only by onRefresh; while true, new recommendation pages are appended
	 * without a new header and loadMoreComplete is called on the list.
	 */
	private boolean isLoadingMore = false;

	/**
	 * Next recommendation page to request, 10 rows per page; onRefresh resets it to 1 and each
	 * non-empty page increases it, so after a refresh loads page 1 the next onMore asks for page
	 * 2.
	 */
	private int pageIndex = 1;

	/** 可能认识的人列表 */
	private List<NewsFriendItem> recommendList = new ArrayList<>();

	/**
	 * On any broadcast it receives, reloads requests from the database, rebuilds the rows and
	 * toggles the empty view.
	 */
	BroadcastReceiver statusReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("newfriend", "mUpdateStatusReceiver onReceive");
			loadFriendRequests();
			updateListItems();
			boolean isEmpty = adapter.getCount() == 0;
			showEmptyView(isEmpty, false);
		}
	};
	/** 处理请求后的类型：请求加为好友 （接受）*/
	BroadcastReceiver friendRequestReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// With no requests held, the intent is dropped before its type is read, so even a
			// type-0 broadcast causes no reload.
			Log.i("FriendRequestHandled", "mUpdateFriendRequestReceiver onReceive");
			// 出错，不存在加为好友的好友申请
			if (friendRequestList == null || friendRequestList.size() <= 0) {
				Log.i("FriendRequestHandled",
						"mUpdateFriendRequestReceiver no data return!");
				return;
			}

			// A missing "type" extra defaults to 0 and is handled as a deny, which reloads from
			// the database; a missing or zero user id skips the intent.
			if (intent != null) {
				// 0 :拒绝或删除好友申请，1：接受好友申请
				int type = intent.getIntExtra("type", 0);
				long uid = intent.getLongExtra("user_id", 0);

				Log.d("FriendRequestHandled",
						"mUpdateFriendRequestReceiver intent != null type = "
								+ type + " uid = " + uid);
				if (uid > 0) {
					switch (type) {
					// 0 :拒绝或删除好友申请
					case 0:
						// 重新加载请求列表
						loadFriendRequests();
						updateListItems();
						boolean isEmpty = adapter.getCount() == 0 ? true : false;
						showEmptyView(isEmpty, false);
						break;
					// 1：接受好友申请
					case 1:
						// Marks every request from that user as processed; the rows are rebuilt
						// after each match.
						for (NewsFriendItem item : friendRequestList) {
							if (item.getUserId() == uid) {
								item.setProcessRequest(true);
								updateListItems();
							}
						}
						break;
					}
				}
			}
		}
	};
	/**
	 * Registered and unregistered with the activity, but does nothing on receipt.
	 */
	BroadcastReceiver incSyncReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};
	/** 收到新鲜事推送时刷新列表，应用处于前台时取消对应的好友通知 */
	BroadcastReceiver pushReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle extras = intent.getExtras();
			if (extras == null)
				return;
			String from = extras.getString("from");
			// This action also carries the clear-red-point and cancel-all broadcasts this class
			// sends itself; only intents whose "from" is "news_push_service" pass, and the redraw
			// below uses the in-memory lists without reading the database.
			if (!from.equals("news_push_service"))
				return;
			// refresh ui
			updateListItems();
			boolean isEmpty = adapter.getCount() == 0 ? true : false;
			showEmptyView(isEmpty, false);
			try {
				// Each element of the pushed array is an object with a numeric "type"; any parse
				// or cast failure ends the loop in the catch block.
				JsonArray listArray = (JsonArray) JsonParser.parse(extras
						.getString("news_push_list_data"));
				for (int i = 0, len = listArray.size(); i < len; i++) {
					Log.i("newsfriend", "pushReceiver onReceive i = " + i);
					JsonObject item = (JsonObject) listArray.get(i);
					int type = (int) item.getNum("type");
					Log.i("newsfriend", "pushReceiver onReceive type = " + type);
					if (type == 256 || type == 581) {
						Log.i("newsfriend", "pushReceiver onReceive friendsNews");
						// The notification id is the "user_id" array joined into a string, parsed
						// as a long and narrowed to int.
						int newsId = (int) Long.parseLong(NewsFactory
								.parseJsonArrayToString(item
										.getJsonArray("user_id")));
						// While the app is in the background the notification is left in place;
						// otherwise it is cancelled.
						if (isBackground(activity)) {
							continue;
						}
						Log.i("newsfriend", "pushReceiver onReceive !isBackground CANCEL!!");
						notificationManager.cancel(newsId);
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * 确定应用当前是否处于后台，即最上层任务不属于本应用
	 */
	private boolean isBackground(Context context) {
		// Reads at most 5 running tasks from the activity manager.
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> appProcesses = activityManager
				.getRunningTasks(5);
		// A null or empty task list is treated as foreground.
		if (appProcesses == null || appProcesses.size() <= 0)
			return false;
		// Only the first task is checked, because the loop returns on its first pass; the result
		// is true when that task's base activity belongs to another package.
		for (ActivityManager.RunningTaskInfo appProcess : appProcesses) {
			return !appProcess.baseActivity.getPackageName().equals(
					"com.meltavex.mobile.android");
		}

		return true;
	}

	/**
	 * 拒绝指定用户的好友申请
	 * @param userId
	 */
	private void denyFriendRequest(final long userId) {

		// The callback only logs the response; neither the list nor the database changes here.
		ServiceProvider.denyFriendRequest(userId, new INetResponse() {
			
			@Override
			public void response(INetRequest req, JsonValue obj, Throwable error) {
				if(obj instanceof JsonObject) {
					Log.i("denyFriendRequest", "denyFriendRequest obj = " +obj.toJsonString());
					JsonObject json = (JsonObject)obj;
					json.getNum("error_code");
				} 
				
			}
		}, false);
		

	}

	private void loadData() {
		// The progress bar is shown only if initProgressBar has set it up.
		if (isInitProgressBar()) {
			showProgressBar();
		}
		refreshData();

	}
	/** 加载"可能认识的人"数据 */
	private void loadRecommendFriends() {
		Log.d("addFriend", "getRecommendFriendList");
		// Asks for page pageIndex with 10 rows; the response is handled on the UI thread.
		ServiceProvider.getRecommendFriendList(new INetResponse() {

			@Override
			public void response(final INetRequest req, final JsonValue result, Throwable error) {
				Log.d("addFriend", "getRecommendFriendList obj = " + result.toJsonString());
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						boolean hasError = false;
						if (result instanceof JsonObject) {
							JsonObject json = (JsonObject) result;
							// A result that is not a JsonObject skips parsing, but the block still
							// dismisses the progress bar, rebuilds the rows and ends the refresh.
							if (Methods.noError(req,json)) {
								boolean hasMore = json.getBool("has_more");

								// Shows the load-more footer only when the server reports more
								// pages.
								setFooterVisible(hasMore);

								JsonArray recArray = json
										.getJsonArray("rec_list");

								if (recArray != null && recArray.size() > 0) {
									pageIndex++;
									// On a fresh load addHeaderItem empties recommendList and puts
									// a header in it, dropping earlier pages; on load-more the
									// page is appended. Example: refresh gives header plus 10
									// rows, then onMore gives header plus 20.
									if (!isLoadingMore) {
										addHeaderItem();
									}
									List<NewsFriendItem> recItems = parseRecommendList(recArray);
									recommendList.addAll(recItems);
								}
							} else {
								// Only an error reported by Methods.noError sets the flag; an
								// empty list without error shows the plain empty view.
								hasError = true;
							}
						}

						if (isProgressBarShow()) {
							dismissProgressBar();
						}
						updateListItems();
						boolean isEmpty = adapter.getCount() == 0;
						// The network-error form appears only when the list is empty and hasError
						// is set.
						showEmptyView(isEmpty, hasError);

						// The pull-to-refresh indicator is stopped on every completion, fresh or
						// load-more.
						friendsListView.refreshComplete();
						if (isLoadingMore) {
							friendsListView.loadMoreComplete();
						}
						// 处理待处理的"可能认识的人"消息
						processPendingNews();
					}
				});
			}
		}, 0, 0, pageIndex, 10, false);
	}
	/** 注册按钮代码 */
	private void initToolbarButtons() {
		// Needs the inflated toolbar, so onCreateView sets toolbar before calling this.
		acceptAllButton = (Button) toolbar.findViewById(R.id.toolbar_btn1);
		middleButton = (Button) toolbar.findViewById(R.id.toolbar_btn2);
		deleteButton = (Button) toolbar.findViewById(R.id.toolbar_btn3);

		acceptAllButton.setVisibility(View.VISIBLE);
		acceptAllButton.setText(getResources().getString(
				R.string.news_acceptAll));
		acceptAllButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles between selecting every item and clearing the selection, swapping the
				// label between the news_acceptAll and news_denyAll strings.
				if (isAllSelected) {
					acceptAllButton.setText(getResources().getString(
							R.string.news_acceptAll));
					adapter.clearSelection();

					isAllSelected = false;
				} else {
					acceptAllButton.setText(getResources().getString(
							R.string.news_denyAll));
					adapter.selectAll();
					isAllSelected = true;
				}
			}
		});

		// Only the first and third toolbar buttons are used.
		middleButton.setVisibility(View.GONE);

		deleteButton.setVisibility(View.VISIBLE);
		deleteButton.setText(getResources().getString(R.string.news_del));
		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removes the selection from the shared request list first so the rows update at
				// once; server and database cleanup follows on a worker thread in deleteNewsItems.
				ArrayList<NewsFriendItem> items = adapter.getSelectedItems();
				if (items != null && items.size() > 0) {
					friendRequestList.removeAll(items);
					updateListItems();
					// When nothing is left the empty view appears, and toggleToolbar hides the
					// toolbar because it is currently shown.
					if (friendRequestList.size() == 0) {
						showEmptyView(true, false);
						toggleToolbar();
					}

					deleteNewsItems(items);
				}
			}
		});
	}

	/**
	 * 刷新所有的颗粒度数据
	 * 包括：可能认识的人;以及最新动态中：加为好友的数据
	 * The entrance of reloading date;
	 * Trigger point:1. entering this fragment;2.refresh listView.
	 */
	public void refreshData() {
		// 首次自动加载
		if (isFirstLoad) {
			// Database read of the stored requests; later refreshes keep the current request list.
			loadFriendRequests();
			isFirstLoad = false;
		}
		// The network fetch runs on every call; its callback goes on to loadRecommendFriends.
		fetchFriendsNews();
	}

	/**
	 * Builds one row per element of rec_list, copying user id, name, explanation, avatar URL,
	 * place info and type; a null or empty array yields an empty list.
	 */
	private List<NewsFriendItem> parseRecommendList(JsonArray recArray) {
		List<NewsFriendItem> recItemList = new ArrayList<NewsFriendItem>();
		if (recArray == null || recArray.size() <= 0)
			return recItemList;
		for (int i = 0; i < recArray.size(); i++) {
			JsonObject json = (JsonObject) recArray.get(i);
			NewsFriendItem item = new NewsFriendItem();
			item.setUserId(json.getNum("user_id"));
			item.setUserName(json.getString("user_name"));
			item.setDesc(json.getString("explanation"));
			item.setHeadUrl(json.getString("main_url"));
			item.setContent(json.getString("place_info"));
			item.setRecommendType(json.getString("type"));
			item.setRecommendType(json.getString("type"));
			// 红人与VIP信息
			if (json.containsKey("userRedAndVipInfoResponse")) {
				// The nested red/VIP object is optional; when present its star flag is kept as a
				// string and its host flag narrowed to int.
				item.setRedStar(json.getJsonObject("userRedAndVipInfoResponse")
						.getNum("star_icon_flag")
						+ "");
				item.zhuBo = (int) json.getJsonObject(
						"userRedAndVipInfoResponse").getNum("red_host_flag");
			}
			// View type 1 marks a recommendation row; header rows use 2 in addHeaderItem and 3 in
			// updateListItems.
			item.setViewType(1);
			item.mRelationStatus = RelationStatus.NO_WATCH;
			item.setTitle("可能认识的人");
			recItemList.add(item);
		}
		return recItemList;
	}

	/**
	 * 通知服务器删除一条新鲜事
	 * 
	 * @param newsId
	 */
	private void removeNewsById(final long newsId) {
		Log.i("specialPush", "removeNewsByNewsId newsId = " + newsId);
		// The callback only logs the response.
		ServiceProvider.removeNews(new INetResponse() {
			
			@Override
			public void response(INetRequest req, JsonValue obj, Throwable error) {
				if(obj instanceof JsonObject) {
					Log.i("specialPush", "removeNewsResponse obj = " +obj.toJsonString());
					JsonObject json = (JsonObject)obj;
					json.getNum("error_code");
					
				} 
				
			}
		}, newsId);
	}

	/**
	 * 通知服务器删除一条"可能认识的人"新鲜事，成功后更新本地数据库中的状态
	 * 
	 * @param item
	 */
	private void removeRecommendNews(final NewsFriendItem item) {
		Log.i("specialPush", "removeNewsByNewsIdForRecommond newsId = " + item.getNewsId());
		ServiceProvider.removeNews(new INetResponse() {
			
			@Override
			public void response(INetRequest req, JsonValue obj, Throwable error) {
				if (obj instanceof JsonObject) {
					Log.i("specialPush", "removeNewsResponse obj = "
							+ obj.toJsonString());
					JsonObject json = (JsonObject) obj;
					int result = (int) json.getNum("result");

					// On result 1 the item is set to mode -1 and that status is written to the
					// database; loadFriendRequests skips mode -1 items when filling
					// pendingNewsList, so a removed item is not queued again.
					if (result == 1) {
						// 更新状态
						item.setMode(-1);
						try {
							// If the DAO cannot be found the error is logged and the mode change
							// stays in memory only.
							NewsFriendDAO newsDao = (NewsFriendDAO) DAOFactory
									.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS_FRIEND);
							newsDao.updateStatusById(activity, item);
						} catch (NotFoundDAOException e) {
							e.printStackTrace();
						}
					}

				}
				
				
			}
		}, item.getNewsId());
	}

	/**
	 * Called only on a fresh page; restarts recommendList with a header row of view type 2.
	 */
	private void addHeaderItem() {
		recommendList.clear();
		NewsFriendItem headerItem = new NewsFriendItem();
		headerItem.setTitle("新的朋友");
		headerItem.setViewType(2);
		recommendList.add(headerItem);
	}

	/**
	 * Rebuilds the rows as one header of view type 3, then every friend request, then
	 * recommendList; the header is added when either list is non-empty. Example: 2 requests and a
	 * recommendList of header plus 3 give 7 rows, and setData gets 2 as the request count.
	 */
	private void updateListItems() {
		List<NewsFriendItem> updateNewsItems = new ArrayList<>();
		if(recommendList.size() > 0) {
			NewsFriendItem headerItem = new NewsFriendItem();
			headerItem.setViewType(3);
			headerItem.setTitle("新的朋友");
			updateNewsItems.add(headerItem);
		}
		else {
			if (friendRequestList.size() > 0) {
				NewsFriendItem headerItem = new NewsFriendItem();
				headerItem.setViewType(3);
				headerItem.setTitle("新的朋友");
				updateNewsItems.add(headerItem);
			}
		}
		updateNewsItems.addAll(friendRequestList);
		updateNewsItems.addAll(recommendList);
		if(updateNewsItems.size() >= 0){
			// Pins the floating title layout to the list and makes it visible; onViewCreated
			// starts it hidden.
			friendsListView.setPinnedHeader(titleLayout);
			titleLayout.setVisibility(View.VISIBLE);
		}
		adapter.setData(updateNewsItems, friendRequestList.size());
	}

	/**
	 * Stores the time under the "news_friends" key; any failure is logged and ignored.
	 */
	private void saveUpdateTime(long updateTime) {
		try {
			PullUpdateTimeDAO dao = (PullUpdateTimeDAO) DAOFactory
					.getInstance().getDAO(DAOFactory.DAOTYPE.PULL_UPDATE_TIME);
			dao.setUpdateTime(getActivity(), "news_friends", updateTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setFooterVisible(final boolean visible) {
		// Posts the footer change to the UI thread so callers on any thread can use it.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (visible) {
					friendsListView.setShowFooter();
				} else {
					friendsListView.setHideFooter();
				}

			}
		});
	}

	/** 广播取消所有好友新鲜事推送 */
	private void sendCancelAllPushBroadcast() {
		// Sent on the action pushReceiver listens to; its "from" value stops pushReceiver from
		// acting on it.
		Intent intent = new Intent();
		intent.putExtra("from", "friends_news_all_cancel");
		intent.setAction("com.meltavex.mobile.android.desktop.newspush");
		activity.sendBroadcast(intent);
	}

	private void toggleToolbar() {

		// Hiding always succeeds; showing is refused with a toast when there are no requests,
		// leaving selection mode unchanged.
		if (isToolbarShown) {
			isToolbarShown = false;
			toolbar.setVisibility(View.GONE);
		} else {
			if (friendRequestList.size() == 0) {
				Methods.showToast(R.string.news_null_showToast, false);
				return;
			}
			isToolbarShown = true;
			toolbar.setVisibility(View.VISIBLE);
		}
		adapter.setSelectionMode(isToolbarShown);
	}

	/** 清除好友请求通知，广播清除红点并将新好友计数置零 */
	private void clearRedPoint() {

		// Cancels the request notifications before broadcasting, then zeroes the shared
		// new-friends count in memory and in settings.
		cancelFriendNotifications();
		Intent intent = new Intent();
		intent.putExtra("from", "clear_red_point");
		intent.putExtra("clear_friends_notification", true);
		intent.setAction("com.meltavex.mobile.android.desktop.newspush");
		activity.sendBroadcast(intent);
		Variables.newFriendsCount = 0;
		SettingManager.getInstance().setNewFriendsCount(Variables.newFriendsCount);
	}
	/** 在后台线程中处理待处理的"可能认识的人"消息，处理后清空列表 */
	private void processPendingNews() {
		// Starts a new thread on each call; removeRecommendNews is called for every queued item of
		// type 581, then the list is cleared under its own lock.
		new Thread(new Runnable() {

			@Override
			public void run() {
				if(pendingNewsList != null && pendingNewsList.size() > 0) {
					for(NewsFriendItem item : pendingNewsList) {
						if(item.getType() == 581) {
							removeRecommendNews(item);
						}
					}
						synchronized(pendingNewsList) {
							pendingNewsList.clear();
						}
				}
			}
		}).start();
	}

	/**
	 * Builds the user ids joined by commas for one database delete, e.g. users 11 and 12 give
	 * "11,12" once the trailing comma is dropped.
	 */
	private void deleteNewsItems(final ArrayList<NewsFriendItem> items) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				StringBuffer ids = new StringBuffer("");
				for (NewsFriendItem item : items) {
					// 非"可能认识的人"的好友申请需要拒绝
					if (581 != item.getType()) {
						// Each item whose type is not 581 also gets a deny request.
						denyFriendRequest(item.getUserId());
					}
					// Each item gets a server-side news removal, whatever its type.
					removeNewsById(item.getNewsId());
					ids.append(item.getUserId());
					ids.append(",");
				}
				try {
					// With an empty item list the buffer is empty, deleteCharAt(-1) throws, and
					// the catch skips the database delete.
					ids.deleteCharAt(ids.length() - 1);
					NewsFriendDAO dao = (NewsFriendDAO) DAOFactory
							.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS_FRIEND);
					dao.deleteNewsFriendById(getActivity(), ids.toString());
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Synchronized on the fragment; clears the shared list and refills it from the database, so
	 * afterwards it holds only stored requests.
	 */
	protected synchronized void loadFriendRequests() {
		try {
			friendRequestList.clear();
			NewsFriendDAO dao = (NewsFriendDAO) DAOFactory.getInstance()
					.getDAO(DAOFactory.DAOTYPE.NEWS_FRIEND);
			ArrayList<NewsFriendItem> dataList = dao
					.getNewsFriends(getActivity());
			// A null result from the DAO leaves the list empty.
			if (dataList != null) {
				friendRequestList.addAll(dataList);
			}
			if (friendRequestList != null && friendRequestList.size() > 0) {
				for (NewsFriendItem item : friendRequestList) {
					// Type 581 items not already set to mode -1 by removeRecommendNews are queued
					// for the next processPendingNews run.
					if (item.getType() == 581 && item.getMode() != -1)
						pendingNewsList.add(item);
					item.setTitle("新的朋友");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/** 拉取好友新鲜事(好友请求、可能认识的人)，之后加载"可能认识的人" */
	protected synchronized void fetchFriendsNews() {

		INetResponse response = new INetResponse() {
			boolean loading = false;

			@Override
			public void response(final INetRequest req, final JsonValue result, Throwable error) {

				// Only a JsonObject result continues to loadRecommendFriends; it does so whether
				// or not the server reported an error, so the list is still rebuilt.
				if (result instanceof JsonObject) {
					JsonObject json = (JsonObject) result;
					if (Methods.noError(req, json)) {
						loading = false;
						ProcessFriendsNewsDataHelper dataHelper = ProcessFriendsNewsDataHelper
								.getInstance();
						// Hands the response to the shared helper; the update time is recorded
						// only on success.
						dataHelper.processFriendsData(json);
						// The time is taken when the response arrives and is written off the UI
						// thread.
						final long updateTime = new Date().getTime();
						// 保存刷新时间
						new Thread() {
							@Override
							public void run() {
								saveUpdateTime(updateTime);
							}
						}.start();
					}
					loadRecommendFriends();
				}
			}
		};
		// the friend news types processFriendsData reads (256, 581, 1089)
		ServiceProvider.getNewsList2(response, "256,581,1089", SettingManager.getInstance().getFriendNewsTime(),
				SettingManager.getInstance().getFriendNewsFlag(), 50, false);
	}

	@Override
	public void onItemLongClick(final NewsFriendItem item) {

		// Shows a one-entry dialog; choosing the ignore entry removes the item from both shared
		// lists before any server call.
		new RenrenConceptDialog.Builder(getActivity())
				.setItems(new String[] { getResources().getString(
						R.string.ignore) }, new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						friendRequestList.remove(item);
						pendingNewsList.remove(item);
						updateListItems();
						// When no rows remain, the empty view shows and an open toolbar is closed.
						if (adapter.getCount() == 0) {
							showEmptyView(true, false);
							if (isToolbarShown) {
								toggleToolbar();
							}
						}
						// Only type 256 items get a deny request; every item gets a news removal
						// and a database delete by news id on a worker thread.
						if (item.getType() == 256) {
							denyFriendRequest(item.getUserId());
						}
						removeNewsById(item.getNewsId());
						new Thread(new Runnable() {

							@Override
							public void run() {
								try {
									NewsFriendDAO dao = (NewsFriendDAO) DAOFactory
											.getInstance().getDAO(
													DAOFactory.DAOTYPE.NEWS_FRIEND);
									dao.deleteNewsFriendByNewsId(
											getActivity(), item.getNewsId());
								} catch (NotFoundDAOException e) {
									e.printStackTrace();
								}
							}
						}).start();
					}
				}, new int[] { 0 }).create().show();
	}
	/** 弹出确认对话框，确认后忽略全部好友申请 */
	@Override
	public void onIgnoreAll() {

		// Nothing changes until the positive button is pressed.
		new RenrenConceptDialog.Builder(activity).setMessage(
				R.string.friend_new_friends_clear_dialog_message).setPositiveButton(
				R.string.dialog_positive, new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The copy is taken before clearing so deleteNewsItems still receives
						// every request to deny, remove and delete.
						ArrayList<NewsFriendItem> ignoredItems = new ArrayList<>(friendRequestList);
						// 一键删除所有
						friendRequestList.clear();
						pendingNewsList.clear();
						friendsListView.setHideFooter();
						updateListItems();
						boolean isEmpty = adapter.getCount() == 0 ? true
								: false;
						showEmptyView(isEmpty, false);
						deleteNewsItems(ignoredItems);
					}}).create().show();
	}

	/**
	 * Posts to the UI thread; error matters only when isEmpty is true, choosing the network-error
	 * form over the no-friends form.
	 */
	protected void showEmptyView(final boolean isEmpty, final boolean error) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isEmpty) {
					if (error) {
						emptyErrorView.showNetError();
					} else {
						emptyErrorView.showEmpty(R.drawable.common_ic_wuhaoyou,
								R.string.news_no_new_friend);
					}

				} else {
					emptyErrorView.hide();
				}
			}
		});
	}

	@Override
	public View getRightView(Context context, ViewGroup parent) {
		// A tap logs an operation, broadcasts action_find_friend and pops this fragment.
		ImageView titleRightButton = TitleBarUtils.getRightImageView(activity);
		registerTitleBarView(titleRightButton,
				R.drawable.newsfeed_icon_title_addfriend,
				R.drawable.newsfeed_icon_title_addfriend_w_selector);
		titleRightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpLog.forPage("Ha").setAction("Ac").submit();
				Intent intent = new Intent("action_find_friend");
				getActivity().sendBroadcast(intent);
				activity.popFragment();
			}
		});
		return titleRightButton;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 10231 is handled; for it the adapter is redrawn whatever the result
		// code.
		if(requestCode == 10231){
			if(resultCode == Activity.RESULT_OK){
				// A missing "uid" defaults to 0; the first adapter item with a matching user id is
				// marked processed and set to mode 1.
				Long uid = data.getLongExtra("uid", 0);
				for(NewsFriendItem item : adapter.items){
					if(uid.equals(item.getUserId())){
						item.setProcessRequest(true);
						item.setMode(1);
						break;
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both fields are set before the receivers are registered, since pushReceiver and the
		// cleanup methods use them.
		activity = getActivity();
		notificationManager = (NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE);

		IntentFilter pushreceiverIntentFilter = new IntentFilter(
				"com.meltavex.mobile.android.desktop.newspush");
		// Each of the three receivers registered here is unregistered in onDestroy.
		activity.registerReceiver(pushReceiver, pushreceiverIntentFilter);
		
		IntentFilter notifyFriendRequestListIntentFilter = new IntentFilter(ACTION_NOTIFY_FRIEND_REQUEST_LIST);
		activity.registerReceiver(friendRequestReceiver, notifyFriendRequestListIntentFilter);
		IntentFilter incSyncFriendsListIntentFilter = new IntentFilter(ACTION_INC_SYNC_FRIENDS_LIST);
		activity.registerReceiver(incSyncReceiver, incSyncFriendsListIntentFilter);
		
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.vc_0_0_1_news_friends_layout,
				container, false);
		toolbar = root.findViewById(R.id.toolbar);
		// initToolbarButtons reads toolbar, so it must be found first; initProgressBar must run
		// before onViewCreated calls showProgressBar.
		initToolbarButtons();
		initProgressBar(root);
		return root;
	}

	@Override
	public void onDestroy() {
		// Sends the cancel-all broadcast and clears the red point before unregistering; the shared
		// pending list is then emptied and the relation listener under "key_new_friend" removed.
		sendCancelAllPushBroadcast();
		clearRedPoint();
		activity.unregisterReceiver(pushReceiver);
		activity.unregisterReceiver(friendRequestReceiver);
		activity.unregisterReceiver(incSyncReceiver);
		if (pendingNewsList != null) {
			pendingNewsList.clear();
		}
		RelationSynchManager.getInstance().removeListener("key_new_friend");

		super.onDestroy();
	}

	@Override
	public void onEnterAnimationEnd(Animation animation) {
		// Loading starts only once the enter animation ends, right after the red point is cleared.
		clearRedPoint();
		loadData();
	}

	@Override
	public void onMore() {
		// Keeps pageIndex so the next page is requested and appended.
		isLoadingMore = true;
		loadRecommendFriends();

	}

	@Override
	public void onRefresh() {
		// Resets paging so recommendations are rebuilt from page 1 with a fresh header.
		pageIndex = 1;
		isLoadingMore = false;
		refreshData();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public String onSetTitleString() {
		return getResources().getString(R.string.news_tab_friends);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The list, adapter and title layout are wired here; updateListItems uses all three, so it
		// must not run before this.
		friendsListView = (NewsFriendsListView) view.findViewById(R.id.news_friend_list);
		friendsListView.setHideFooter();
		friendsListView.setOnPullDownListener(this);
		friendsListView.setVerticalFadingEdgeEnabled(false);
		friendsListView.setItemsCanFocus(true);
		/** Remove footerView divide line */
		friendsListView.setFooterDividersEnabled(false);
		friendsListView.setDivider(null);
		showProgressBar();
		adapter = new NewFriendsAdapter(getActivity(), friendsListView);
		adapter.setItemSelectedListener(this);
		adapter.setIgnoreAllListener(this);
		titleLayout = (LinearLayout)view.findViewById(R.id.frient_title_layout);
		titleLayout.setVisibility(View.GONE);
		// The scroll listener gets the adapter, list and title layout to manage the floating
		// title.
		NewsFriendListViewLisenter listViewLisenter = new NewsFriendListViewLisenter(adapter,
				friendsListView, titleLayout);
		friendsListView.setOnScrollListener(listViewLisenter);
		friendsListView.setAdapter(adapter);
		
		// The empty/error view is attached to the root view and the list.
		emptyErrorView = new EmptyErrorView(getActivity(), (ViewGroup) view,
				friendsListView);

		StatisticsLog.NOTIFY.log().setFrom(1).setType("2").commit();
		// Request notifications are cancelled as soon as the view exists.
		cancelFriendNotifications();
	}

	@Override
	public void onSelectionChanged(ArrayList<NewsFriendItem> itemsSelected) {
		// The label shows news_denyAll only when the selected count equals the number of requests;
		// e.g. 3 of 3 selected sets isAllSelected, 2 of 3 clears it.
		if (itemsSelected.size() == friendRequestList.size()) {
			acceptAllButton.setText(getResources().getString(
					R.string.news_denyAll));
			isAllSelected = true;
		} else {
			acceptAllButton.setText(getResources().getString(
					R.string.news_acceptAll));
			isAllSelected = false;
		}

	}

	/**
	 * 清除好友请求的状态栏Notification通知
	 */
	public void cancelFriendNotifications() {
		// Cancels each id in the shared NewsConstant list and then empties it; does nothing when
		// the list or the service is null.
		NotificationManager notification = (NotificationManager) getActivity()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (NewsConstant.friendsRequestNotificationList != null
				&& notification != null) {
			for (int i = 0; i < NewsConstant.friendsRequestNotificationList
					.size(); i++) {
				notification
						.cancel((NewsConstant.friendsRequestNotificationList
								.get(i)));
			}
			NewsConstant.friendsRequestNotificationList.removeAllElements();
		}
	}

	/**
	 * This class keeps no state to clear here.
	 */
	@Override
	public void clear() {

	}

}
