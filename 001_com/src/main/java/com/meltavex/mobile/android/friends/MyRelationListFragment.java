/*
 * Shows a user's relations in three switchable tabs: all friends, the paged list of subscribers
 * (the "focus" tab) and public groups. onCreate registers the relogin and friend-update receivers,
 * onViewCreated binds views and reads the arguments, and the friend list is fetched from the
 * network only after the enter animation ends. Network callbacks, database events and broadcasts
 * write into the shared lists friendItems, pagedFriendItems and publicGroupItems and into the data
 * holders. They then post onListDataReady or onLoadingFinished to the main thread, which reloads
 * the adapter. A tab click runs prepareTabState and then that tab's loader, which reuses its
 * cached list when it has one.
 */
package com.meltavex.mobile.android.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.FriendsDAO;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.friends.search.SearchFriendAnimationUtil;
import com.meltavex.mobile.android.friends.search.SearchFriendManager;
import com.meltavex.mobile.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.mobile.android.network.talk.eventhandler.NoArgDBRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptProgressDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.http.HttpProviderWrapper;
import com.meltavex.mobile.utils.PinyinUtils;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * The annotation names returnTop, which scrolls the list back to its first row.
 */
@BackTop(method = "returnTop")
public class MyRelationListFragment extends BaseCommonFriendListFragment implements
        ScrollOverListView.OnPullDownListener, View.OnClickListener {
	
	/**
	 * loadFriendsData broadcasts this action on error, and onCreate registers reloginReceiver for
	 * it, so both uses must keep the same value.
	 */
	private static String reloginSyncAction = "com.meltavex.mobile.android.friends.reloginIncSync";

	/**
	 * SharedPrefHelper key whose int loadFriendsData raises by one after each successful load; it
	 * counts loads, not friends.
	 */
	public static final String FRIEND_COUNT_KEY = "mfriend_count_key";

	/**
	 * Argument keys read by parseArguments. launch puts only UID_KEY, so MYSELF_KEY reads false
	 * there and the page decides between own and other by comparing the uid with
	 * Variables.user_id.
	 */
	public static final String UID_KEY = "uid";
	public static final String MYSELF_KEY = "myselft_key";
	/**
	 * Values of selectType; onClick, prepareTabState, updateTabSelection, loadCurrentTabData and
	 * the search click all switch on them.
	 */
	public static final int TYPE_FRIEND = 1;
	public static final int TYPE_FOCUS = 2;
	public static final int TYPE_GROUP = 3;
	private View allFriendSearchLayout;
	private TextView searchEditText;


	private TextView friendsCountView;
	/**
	 * Holds the parsed, sorted contacts and is also handed to SearchFriendManager when a search
	 * opens.
	 */
	private ExpandableFriendsDataHolder expandableDataHolder;
	/**
	 * Backs the adapter: the friend tab fills it through setFriendItems, and the focus and group
	 * tabs fill it through setItems.
	 */
	private CommonFriendListDataHolder dataHolder;
	private CommonFriendListLayoutHolder layoutHolder;
	private LinearLayout headerMenuLayout;
	private MyRelationFriendAdapter friendAdapter;
	private View topGapView;

	private LayoutInflater layoutInflater;
	/**
	 * Set by onMore; while true, subscriber responses call loadMoreComplete on the list.
	 */
	private boolean isLoadingMore;
	/**
	 * Merged with friendItems into the friend tab's search data, each list only when non-null and
	 * non-empty.
	 */
	protected List<FriendItem> allFriendItems;
	protected List<FriendItem> cachedItems;
	/** 圈子列表 */
	private List<FriendItem> publicGroupItems;
	private String meName;
	private boolean isSelf;
	public long lastLoadTime;
	private String fromSource;

	/**
	 * Created in getRightView; hideSearchViews hides it on another user's page.
	 */
	TextView rightButton;
	// 用于展示未读消息数量
	private TextView newsCountView;

	private EmptyErrorView emptyErrorView;

	private RenrenConceptDialog.Builder deleteDialogBuilder;

	private RenrenConceptProgressDialog progressDialog;

	private View searchBarBottomView;

	private BaseActivity activity;

	// 我的圈子
	protected LinearLayout myGroupLayout;
	protected LinearLayout myConcernLayout;
	private View titleBarView;
	private Button friendTabButton;
	private Button focusTabButton;
	private Button groupTabButton;
	protected LinearLayout bottomMenuLayout;
	// 新的好友下，未读消息数量
	protected LinearLayout newFriendsCountLayout;
	// 新的好友入口
	private View newFriendsView;
	private RelativeLayout myRelationLayout;
	private LinearLayout threeButtonLayout;
	// 按钮点击事件
	protected android.view.View.OnClickListener myGroupClickListener;
	protected android.view.View.OnClickListener myConcernClickListener;

	protected List<FriendItem> friendItems = new ArrayList<FriendItem>();
	/**
	 * Starts as the logged-in user; parseArguments overwrites it from UID_KEY, and Bundle.getLong
	 * gives 0 when that key is absent.
	 */
	private long userId = Variables.user_id;
	/**
	 * Fetched lazily inside loadFriendsFromDb on the database request thread, then reused by later
	 * database loads.
	 */
	private FriendsDAO friendsDAO = null;
	/** 是否需要启动搜索动画 */
	private boolean isSearching = false;
	/** 是否正在刷新 */
	private boolean isRefreshing = false;
	/** 是否为收到重新同步广播后发起的加载 */
	private boolean isReloginRetry = false;
	/**
	 * Read from dimension resources in onCreate; initMenuButtons sizes both menu entries with
	 * them.
	 */
	private int menuWidth = 0;
	private int menuHeight = 0;	
	/** 是否还有关注的好友，默认为没有更多 */
	private boolean hasMore = false;
	/**
	 * Starts on the friend tab; onClick changes it only when a different tab is pressed.
	 */
	public int selectType = 1;
	private int friendCount = 0;
	
	
	/**
	 * Subscriber paging: pageOffset grows by pageSize after each successful page, so requests go
	 * out at offsets 0, 20, 40. pagedFriendItems gathers every page and serves as the cache when
	 * the focus tab is opened again.
	 */
	private int pageSize = 20;
	private int pageOffset = 0;
	private List<FriendItem> pagedFriendItems = new ArrayList<FriendItem>();



	/**
	 * 根据是否还有更多数据显示或隐藏列表底部
	 * 
	 * @param hasMore
	 */
	private void setFooterVisible(final boolean hasMore) {
		// Posted to the UI thread because subscriber responses call this from the network
		// callback.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (hasMore) {
					layoutHolder.listView.setShowFooter();
				} else {
					layoutHolder.listView.setHideFooter();
				}
			}
		});

	}

	/**
	 * On the own page the count label is reset to the plain title, since there is no number to
	 * show.
	 */
	private void showEmptyView() {
		if (isSelf) {
			emptyErrorView.show(R.drawable.common_ic_wuhaoyou_zhu,
					getResources().getString(R.string.my_relation_no_friend));
			friendsCountView
					.setText(activity.getResources().getString(R.string.my_relation_friend));
		} else {
			emptyErrorView.show(R.drawable.common_ic_wuhaoyou_zhu,
					getResources().getString(R.string.my_relation_no_friend_));
		}
	}

	/**
	 * 数据失败提醒
	 * 
	 * @param jsonObject
	 * @param msg
	 */
	private void showErrorToast(JsonObject jsonObject, String msg) {
		// A null object shows nothing. A response that carries error_msg, or a call with an empty
		// msg, also shows no toast here.
		if (jsonObject == null) {
			return;
		}
		if (jsonObject.getString("error_msg") == null) {
			if(TextUtils.isEmpty(msg)) {
				return;
			}
			Methods.showToast(msg, false);
		}
	}

	@Override
	public void onResume() {
		// Coming back from search (isSearching set by the search click) replays the slide-in
		// animation, except for the "guanzhu" source, where the search layout stays hidden.
		resumeList();
		friendAdapter.notifyDataSetChanged();
		if (this.isSearching) {
			isSearching = false;
			if (!TextUtils.isEmpty(fromSource) && fromSource.equals("guanzhu")) {

			} else {
				showSearchAnimation();
			}
		}
	}

	private void loadCurrentTabData() {
		// On the own page the friend extras show whatever the tab; for other users they show only
		// on the friend tab.
		if (isSelf) {
			showFriendListExtras(); // 全部好友
		} else {
			switch (selectType) {
            case TYPE_FRIEND:
                // 全部好友
            	showFriendListExtras();
                break;
            case TYPE_FOCUS:
            case TYPE_GROUP:
                // 关注的好友、圈子
                hideFriendListExtras();
                break;

            default:
                break;
        }
			
		}
	}

	private void hideSearchViews() {
		// Another user's page hides the title bar's right button; the own page instead hides the
		// bar under the search box and the top gap.
		if (!isSelf) {
			if (rightButton != null) {
				rightButton.setVisibility(View.GONE);
			}
		} else {
			searchBarBottomView.setVisibility(View.GONE);
			topGapView.setVisibility(View.GONE);
		}
	}

	private void showSearchAnimation() {
		// The own page slides in only the title bar and then shows the search layout. Other pages
		// also slide the tab row and the search layout back in.
		if (isSelf) {
			SearchFriendAnimationUtil
					.slideIn(getActivity(), view, titleBarView);
			allFriendSearchLayout.setVisibility(View.VISIBLE);
		} else {
			SearchFriendAnimationUtil.slideInWithViews(getActivity(), view,
					threeButtonLayout, titleBarView, allFriendSearchLayout);
		}
	}

	private void startSearchAnimation(int searchType, List<FriendItem> dataList) {
		// searchType is passed on unchanged; the search click passes 0 on the friend tab and 9 on
		// the focus tab.
		if (isSelf) {
			SearchFriendAnimationUtil.slideOutToSearch(
					activity, view, titleBarView, searchType, dataList);
		} else {
			SearchFriendAnimationUtil.slideOutAndHide(activity,
					view, titleBarView, allFriendSearchLayout, searchType,
					dataList);
		}
	}

	/**
	 * synchronized only guards posting the runnable; the body runs later on the main thread. It
	 * makes the focus and group tabs clickable again after resetTabsForRefresh disabled them. On a
	 * refresh without network it shows the error view. It reloads the adapter only when dataHolder
	 * already holds friend items.
	 */
	private synchronized void onLoadingFinished(final boolean isRefresh){
		Log.d("newallfriend","new afterLoading isRefresh = " + isRefresh);
		RenrenApplication.getApplicationHandler().post(new Runnable() {
			@Override
			public void run() {
				if (isInitProgressBar() && isProgressBarShow()) {
					dismissProgressBar();
				}
				focusTabButton.setClickable(true);
				groupTabButton.setClickable(true);
				layoutHolder.listView.refreshComplete();
				if (isRefresh) {
					if (!Methods.isNetworkAvailable(activity, false)) {
						emptyErrorView.show(
								R.drawable.no_body_focus_me,
								getActivity().getResources().getString(R.string.network_exception));
					}
				}
				if(dataHolder.friendItems.size() != 0){
					friendAdapter.reloadItems();
					showFriendListExtras();
				}
			}
		});
	}
	/**
	 * Always reloads the adapter and ends the pull state. It hides the empty view only when the
	 * adapter has rows, so an empty view shown by the caller stays up for empty data. It then
	 * reapplies the tab's extras.
	 */
	private synchronized void onListDataReady(final boolean isRefresh){
		Log.d("newallfriend","new afterLoading isRefresh = " + isRefresh);
		RenrenApplication.getApplicationHandler().post(new Runnable() {
			@Override
			public void run() {
				dismissLoading();
				layoutHolder.listView.refreshComplete();
				friendAdapter.reloadItems();
				if(friendAdapter.getCount() > 0){
					emptyErrorView.hide();
				}
				loadCurrentTabData();
			}
		});
	}

	private void updateTabSelection() {
		 // The active tab is marked selected with white text, and the other two get the title bar
		 // colour.
		 switch (selectType) {
         case TYPE_FRIEND:
             // 全部好友
        	 selectFriendTab();
             break;
         case TYPE_FOCUS:
             // 关注的好友
        	 friendTabButton.setSelected(false);
 			 focusTabButton.setSelected(true);
 			 groupTabButton.setSelected(false);
 			 focusTabButton.setTextColor(getResources().getColor(R.color.white));
 			 groupTabButton.setTextColor(getResources().getColor(R.color.profile_topbar_bg));
 			 friendTabButton.setTextColor(getResources().getColor(R.color.profile_topbar_bg));
             break;
         case TYPE_GROUP:
             // 圈子
        	 friendTabButton.setSelected(false);
 			 focusTabButton.setSelected(false);
 			 groupTabButton.setSelected(true);
 			 focusTabButton.setTextColor(getResources().getColor(R.color.profile_topbar_bg));
 			 friendTabButton.setTextColor(getResources().getColor(R.color.profile_topbar_bg));
 			 groupTabButton.setTextColor(getResources().getColor(R.color.white));
             break;

         default:
             break;
     }
	}
	/** 切换tab时重置列表、底部和标题 */
	private void prepareTabState(){
		// The search layout is made visible first so each tab starts from the same state; the
		// focus and group loaders may hide it again. The footer is shown only for the focus tab,
		// and only when the last subscriber response reported has_more.
		allFriendSearchLayout.setVisibility(View.VISIBLE);
		friendAdapter.clearItems();
		showProgressBar();
		hideFriendListExtras();
		switch (selectType) {
            case TYPE_FRIEND:
                // 全部好友
            	setFooterVisible(false);
    			layoutHolder.headerView.setVisibility(View.GONE);
    			friendAdapter.setFocusMode(false);
    			setTitle(getActivity(), R.string.my_relation_friend);
                break;
            case TYPE_FOCUS:
                // 关注的好友
            	if (hasMore) {
    				setFooterVisible(true);
    			}else{
    				setFooterVisible(false);
    			}
            	layoutHolder.headerView.setVisibility(View.GONE);
            	friendAdapter.setFocusMode(true);
    			setTitle(getActivity(), R.string.focus_she);
    			break;
            case TYPE_GROUP:
                // 圈子
            	setFooterVisible(false);
    			layoutHolder.headerView.setVisibility(View.GONE);
    			friendAdapter.setFocusMode(false);
    			// The "guanzhu" entry point never shows search on the group tab.
    			if (!TextUtils.isEmpty(fromSource)
    					&& fromSource.equals("guanzhu")) {
    				allFriendSearchLayout.setVisibility(View.GONE);
    			}
    			setTitle(getActivity(), R.string.vc_0_0_1_relations_my_group);
                break;

            default:
                break;
        }
		
	}

	/**
	 * Sends cancelFollow and handles the reply on the response callback. An invalid response goes
	 * to the activity's error handler. A response that fails noError shows a failure toast. Only
	 * result == 1 shows a success toast, whose wording depends on the privacy setting, deletes the
	 * local row and reloads the list from the database.
	 */
	private void deleteFriend(final FriendItem friend) {
		showWaitDialog("请求中");
		INetResponse deleteResponse = new INetResponse() {
			@Override
			public void response(INetRequest request, JsonValue jsonValue, Throwable e) {
				dismissWaitDialog();
				if ((jsonValue != null) && jsonValue instanceof JsonObject) {
					final JsonObject jsonObject = (JsonObject) jsonValue;
					if (!ServiceProvider.isResponseValid(jsonObject)) {
						activity.handleErrorResponse(jsonObject);
					} else if (Methods.noError(request, jsonObject)) {
						if (jsonObject.getNum("result") == 1L) {
							if (SettingManager.getInstance().isPrivacyOpen()) {
								Methods.showToast(activity.getResources().getString(
										R.string.cancel_single_watch_success), false);
							} else {
								Methods.showToast(activity.getResources().getString(
										R.string.cancel_double_watch_success), false);
							}
							deleteFriendFromDb(friend.userId);
							
							loadFriendsFromDb(false);
						}
					} else {
						showErrorToast((JsonObject) jsonValue, "删除好友失败");
					}
				}
			}
		};

		ServiceProvider.cancelFollow(friend.userId, deleteResponse,
				false);
	}

	/**
	 * 从数据库中删除好友
	 * 
	 * @param id
	 */
	private void deleteFriendFromDb(long id) {
		// 更新数据库
		try {
			// A missing DAO throws NotFoundDAOException, which is caught, leaving the database as
			// it was. This runs on the caller's thread.
			FriendsDAO friendsDAO = (FriendsDAO) DAOFactory
					.getInstance().getDAO(DAOFactory.DAOTYPE.FRIENDS);
			friendsDAO.deleteByUid(activity, id);
		} catch (NotFoundDAOException e) {

		}
	}

	/**
	 * The count label is hidden here. The network is called only while no page is cached;
	 * otherwise the stored pages are shown at once.
	 */
	private void loadFocusList() {
		allFriendSearchLayout.setVisibility(View.GONE);
		showProgressBar();
		setTitle(getActivity(), R.string.focus_she);
		hideFriendListExtras();
		friendAdapter.clearItems();
		friendsCountView.setVisibility(View.GONE);
		if (this.pagedFriendItems == null || this.pagedFriendItems.size() == 0) {
			loadSubscribersFromNet();
		} else {
			showItems(pagedFriendItems);
		}

	}


	/**
	 * Shows the cached friendItems without refetching. An empty list shows the empty view, and the
	 * friend count appears only on the own page.
	 */
	private void loadFriendList() {
		if (friendItems == null || friendItems.size() < 0) {
			loadFriendsData();
		} else if (friendItems.size() == 0){
			dataHolder.setFriendItems(friendItems);
			onListDataReady(isRefreshing);
			showEmptyView();
			friendsCountView.setVisibility(View.GONE);
		} else {
			dataHolder.setFriendItems(friendItems);
			onListDataReady(isRefreshing);
			if(isSelf){
				friendsCountView.setVisibility(View.VISIBLE);
				friendsCountView.setText(activity.getResources().getString(R.string.my_friends_num, friendItems.size()));
			}else{
				friendsCountView.setVisibility(View.GONE);
			}
		}
	}


	private void selectFriendTab() {
		friendTabButton.setSelected(true);
		focusTabButton.setSelected(false);
		groupTabButton.setSelected(false);
		focusTabButton.setTextColor(getResources().getColor(R.color.profile_topbar_bg));
		groupTabButton.setTextColor(getResources().getColor(R.color.profile_topbar_bg));
		friendTabButton.setTextColor(getResources().getColor(R.color.white));
	}

	/**
	 * 解析fragment的参数
	 */
	private void parseArguments() {
		// Null args leave isSelf false and userId at the logged-in user. This must run after
		// initHeaderViews and bindViews, since it toggles myRelationLayout, threeButtonLayout and
		// friendsCountView.
		if (args != null) {
			userId = args.getLong(MyRelationListFragment.UID_KEY);
			fromSource = args.getString("from");
			
			// Case one: the caller flags the own page explicitly, so the tab row is hidden.
			if (args.getBoolean(MyRelationListFragment.MYSELF_KEY)) {
				isSelf = true;
				threeButtonLayout.setVisibility(View.GONE);
				myRelationLayout.setVisibility(View.VISIBLE);
			} else {
				// 查看他人页面
				if (userId != Variables.user_id) {
					if (!TextUtils.isEmpty(fromSource) && fromSource.equals("guanzhu")) {
						selectType=TYPE_GROUP;
						allFriendSearchLayout.setVisibility(View.GONE);
						myRelationLayout.setVisibility(View.GONE);
						threeButtonLayout.setVisibility(View.GONE);									
						prepareTabState();
						if(publicGroupItems == null || publicGroupItems.size() == 0){
							loadPublicGroups();
						}else{
							showItems(publicGroupItems);
							friendsCountView.setVisibility(View.VISIBLE);
							friendsCountView.setText(activity.getResources().getString(R.string.my_public_group_num, publicGroupItems.size()));
						}
					} else {
						myRelationLayout.setVisibility(View.GONE);
						threeButtonLayout.setVisibility(View.VISIBLE);
					}
					isSelf = false;
				} else {
					isSelf = true;
					threeButtonLayout.setVisibility(View.GONE);
					myRelationLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	/** 通过网络分页加载关注者列表 */
	private void loadSubscribersFromNet() {
		// Runs on the network callback thread, so UI changes go through runOnUiThread or
		// onListDataReady. Example: the first page returns 20 entries with has_more true.
		// pageOffset becomes 20, the footer shows, and the next onMore requests offset 20. A
		// failed response clears the adapter and shows the empty view.
		final INetResponse profileSponsorResponse = new INetResponse() {

			@Override
			public void response(INetRequest request, JsonValue response, Throwable error) {
				// A missing or non-object response only stops the loading indicators and keeps the
				// current rows and offset.
				if (response == null || (!(response instanceof JsonObject))) {
					runOnUiThread(new Runnable() {
						public void run() {
							dismissLoading();
						}
					});
					if (isLoadingMore) {
						layoutHolder.listView.loadMoreComplete();
					}
					return;
				}
				JsonObject jsonObject = (JsonObject) response;
				if (Methods.noError(request, jsonObject)) {
					JsonArray jsonArray = jsonObject.getJsonArray("subscriberDetailList");
					List<FriendItem> tempList = FriendItem.parseSubscriberList(jsonArray);
					hasMore = jsonObject.getBool("has_more");
					setFooterVisible(hasMore);
					pageOffset += pageSize;
					if(pagedFriendItems != null){
						pagedFriendItems.addAll(tempList);
					}
					// The whole accumulated list is pushed each time, not just the new page, so
					// the adapter shows every page loaded so far.
					dataHolder.setItems(pagedFriendItems);
					onListDataReady(isRefreshing);
					runOnUiThread(new Runnable() {
						public void run() {
							dismissLoading();
							if (pagedFriendItems.size() == 0) {
								emptyErrorView.show(R.drawable.no_body_focus_me, getActivity().getResources().getString(R.string.my_relation_no_body_focus_he));
							}
						}
					});
				} else {
					runOnUiThread(new Runnable() {
						public void run() {
							dismissLoading();
							friendAdapter.clearItems();
							emptyErrorView.show(R.drawable.no_body_focus_me, getActivity().getResources().getString(R.string.my_relation_no_body_focus_he));
						}
					});
				}

				if (isLoadingMore) {
					layoutHolder.listView.loadMoreComplete();
				}
			}
		};
		ServiceProvider.getSubscriberList(userId, pageOffset, pageSize, profileSponsorResponse);
	}



	/**
	 * 加载所有好友
	 * 
	 * @param isRefresh
	 * @param sleep
	 * @return
	 */
	private INetRequest loadAllFriendsFromNet(final boolean isRefresh, boolean sleep) {
		Log.d("newallfriend","get all friends from network");
		INetResponse response = new INetResponse() {
			@Override
			public void response(final INetRequest request, final JsonValue result, Throwable error) {

				if (result instanceof JsonObject) {
					Log.d("newallfriend","getFriendListFromNet response = " + ((JsonObject) result).toJsonString());

					JsonObject json = (JsonObject) result;
					if (Methods.noError(request, json)) {
						JsonArray array = json
								.getJsonArray("friend_list");
						if (array != null && array.size() > 0) {
							friendItems = expandableDataHolder.parseSortedFriends(array);
							if (friendItems != null && friendItems.size() > 0) {
								expandableDataHolder.setContacts(friendItems, false);
								// isSelectedType also pushes friendItems into dataHolder when it
								// returns true, so that happens only while the friend tab is
								// active.
								if (!isSelectedType(TYPE_FRIEND)) {
									return;
								}
								friendCount = friendItems.size();
								// The pinyin cache is cleared after each parse.
								PinyinUtils.clearCache();
							} else {
							    friendItems = new ArrayList<FriendItem>();
								expandableDataHolder.setContacts(friendItems, false);
								PinyinUtils.clearCache();
							}
						} else {
							showEmptyFriends();
						}
					}

				}

				// 无论成功还是失败，都要显示
				onLoadingFinished(isRefresh);
			}
		};
		return ServiceProvider
				.getFriendList(userId, response, 1, 7000, sleep);
	}

	/**
	 * loadFriendsData broadcasts this action from onError. Each failed load that was not itself
	 * started here therefore starts one sync and one more load attempt.
	 */
	private BroadcastReceiver reloginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (activity != null) {
				// 收到广播后，重新加载好友列表
				ServiceProvider.startFriendSync(activity, null);
				isRefreshing = false;
				isReloginRetry = true;
				loadFriendsData();
				isReloginRetry = false;
			}
		}
	};

	/**
	 * 非刷新时显示进度条并从数据库加载好友列表
	 * 
	 * @param isRefresh
	 */
	private void refreshAllList(final boolean isRefresh) {
		// With isRefresh true this only logs. A false value shows the progress bar and reloads
		// from the database.
		Log.d("newallfriend","getAllList isrefresh = " + isRefresh);
		if (isInitProgressBar() && !isRefresh) {
			showProgressBar();
		}
		if (!isRefresh) {
			// 先从数据库中取出来数据
			loadFriendsFromDb(isRefresh);
		}
	}

	private BroadcastReceiver friendListUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The uid extra defaults to -1 when absent. The row is removed locally and the list is
			// rebuilt from the database.
			if (activity != null) {
				Log.i("nate", "update friendlist");
				long uid = intent.getLongExtra("uid", -1);
				deleteFriendFromDb(uid);
				loadFriendsFromDb(false);
			}
		}
	};

	@Override
	public void onPause() {
		// pauseList runs before the base class pause.
		pauseList();
		super.onPause();

	}

	private BroadcastReceiver newFriendsCountReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("MyRelationListFragment", "mNewFriendsCountReceiver onReceive");
			updateNewFriendsCount();
		}
	};

	private BroadcastReceiver groupNotifyReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only logs; it changes no state.
			Log.i("newallfriend", "notifyGroupReceiver onRecieve");
		}
	};

	/**
	 * 加载更多
	 */
	@Override
	public void onMore() {
		// Requests the next page at the current pageOffset; loadSubscribersFromNet advances the
		// offset when the page arrives.
		isLoadingMore = true;
		Log.i("nate", "onmore");
		loadSubscribersFromNet();
	}

	private void updateNewFriendsCount() {
		Log.i("specialPush", "notifyNewFriendsCount");

		// Returns early before initHeaderViews has found the badge view.
		if (newsCountView == null) {
			Log.i("specialPush", "notifyNewFriendsCount mNewFriendsCountView == null");
			return;
		}

		int newsCount = Variables.newFriendsCount;
		if (newsCount > 0) {
			// Capped for display: 150 shows "99", 7 shows "7", and zero or less hides the badge.
			newsCount = newsCount > 99 ? 99 : newsCount;
			newsCountView.setText(String.valueOf(newsCount));
			newsCountView.setVisibility(View.VISIBLE);
		} else {
			newsCountView.setVisibility(View.GONE);
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// isRefreshing is set before loadFriendsData, so its callbacks pass true and
		// onLoadingFinished checks the network.
		refreshAllList(true);
		isRefreshing = true;
		loadFriendsData();
	}

	public void loadFriendsData() {
		// Captured now because the callbacks run later, after reloginReceiver has already reset
		// the flag.
		final boolean isRetry = isReloginRetry;
		allFriendSearchLayout.setVisibility(View.VISIBLE);
		MyFriendsDataManager.ILoadFriendListRequest loadRequest = new MyFriendsDataManager.ILoadFriendListRequest() {
			@Override
			public void onSuccess(List<FriendItem> friendList) {
				// friendItems is refilled with the new list: cleared in place when it has entries,
				// replaced when empty.
				if (friendItems != null && friendItems.size() > 0) {
					friendItems.clear();
				} else {
					friendItems = new ArrayList<FriendItem>();
				}
				friendItems.addAll(friendList);
				SharedPrefHelper.putInt(FRIEND_COUNT_KEY, SharedPrefHelper.getInt(FRIEND_COUNT_KEY) + 1);
				// An empty result falls back to the local database.
				if (friendItems.size() == 0) {
					loadFriendsFromDb(true);
				}
				if (friendItems != null && friendItems.size() > 0) {
					expandableDataHolder.setContacts(friendItems, false);
					dataHolder.setFriendItems(friendItems);
					friendCount = friendItems.size();
					// friendCount is read inside the runnable, so it shows the value current when
					// the UI thread runs it.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							emptyErrorView.hide();
							friendsCountView.setText(activity.getResources().getString(R.string.my_friends_num, friendCount));
						}
					});
				} else {
					loadFriendsFromDb(false);
				}
				onListDataReady(isRefreshing);
			}

			@Override
			public void onError(JsonObject errorData) {
				// Each failed load that is not a retry broadcasts reloginSyncAction, which
				// reloginReceiver turns into a sync and one retry.
				Intent intent = new Intent(reloginSyncAction);
				if (activity != null && !isRetry) {
					activity.sendBroadcast(intent);
				}
			}

			@Override
			public void onFinish() {
				// Called by MyFriendsDataManager after success or error, with the isRefreshing
				// value current at that time.
				onLoadingFinished(isRefreshing);
			}
		};
		MyFriendsDataManager.getInstance().loadFriendList(loadRequest, false);
	}

	private void loadPublicGroups() {
		// The group list is cached in publicGroupItems on success, so later visits to the group
		// tab skip the network. A count of zero clears the adapter and shows the no-group view.
		// Responses that fail noError change nothing on screen.
		ServiceProvider.getGroupList(new INetResponse() {

			@Override
			public void response(INetRequest request, JsonValue response, Throwable error) {
				if (response != null && response instanceof JsonObject) {
					if (Methods.noError(request, (JsonObject) response)) {
						JsonObject jsonObject = (JsonObject) response;

						// The count field decides the branch, so a positive count with an empty
						// group_list still goes through parsing.
						int count = (int) jsonObject.getNum("count");

						if (count > 0) {
							JsonArray jsonArray = jsonObject.getJsonArray("group_list");
							publicGroupItems = FriendItem.parseGroupList(jsonArray);

							dataHolder.setItems(publicGroupItems);

							onListDataReady(isRefreshing);
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									friendsCountView.setText(activity.getResources().getString(R.string.my_public_group_num, publicGroupItems.size()));
									friendsCountView.setVisibility(View.VISIBLE);

								}
							});

						} else {
							runOnUiThread(new Runnable() {
								public void run() {
									dismissLoading();
									friendAdapter.clearItems();
									emptyErrorView.show(R.drawable.common_ic_qunzu,
											getResources().getString(R.string.common_no_group));

								}
							});

						}
					}
				}
			}
		}, userId, false);
	}

	private boolean isSelectedType(int type) {
		// Besides the check, a match pushes friendItems into dataHolder; callers rely on this side
		// effect.
		if (type == selectType) {
			dataHolder.setFriendItems(friendItems);
			return true;
		}
		return false;
	}

	private void showEmptyFriends() {
		// A fresh empty list is shared by the field and both holders, and the empty view is shown
		// on the UI thread.
		friendItems = new ArrayList<FriendItem>();
		expandableDataHolder.setContacts(friendItems, false);
		dataHolder.setFriendItems(friendItems);
		runOnUiThread(new Runnable() {
			public void run() {
				showEmptyView();
			}
		});
	}

	private void dismissLoading() {
		// Safe to call before the progress bar exists, because isInitProgressBar guards it.
		if (isInitProgressBar() && isProgressBarShow()) {
			dismissProgressBar();
		}
	}
	
	/**
	 * 启动MyRelationListFragment，uid可以是本人的id，也可以是其他人的id
	 * 
	 * @param context
	 * @param uid
	 */
	public static void launch(Context context, long uid) {
		// Only the uid is passed. The page works out own or other from it, and with no "from"
		// argument the "guanzhu" paths are skipped.
		Bundle bundle = new Bundle();
		bundle.putLong(MyRelationListFragment.UID_KEY, uid);
		TerminalIAcitvity.show(context,
				MyRelationListFragment.class, bundle, null);
	}

	public void showWaitDialog(String message) {
		// Does nothing before onCreate has built the dialog, or while it is already showing, so
		// repeated calls do not stack dialogs.
		if (progressDialog == null || progressDialog.isShowing()) {
			return;
		}

		progressDialog.setMessage(message);
		progressDialog.show();
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Kept for initProgressBar, which inflates the progress layout with it.
		layoutInflater = inflater;
		View view = (ViewGroup) inflater.inflate(
				R.layout.vc_0_0_1_relations_contents, container, false);
		// bindViews also inflates the header menu, which createDataHolder later adds to the list.
		bindViews(inflater, (ViewGroup) view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Order matters. The listeners must exist before initMenuButtons attaches them.
		// initHeaderViews finds the views parseArguments toggles. parseArguments sets userId and
		// fromSource, which initSearchView reads.
		super.onViewCreated(view, savedInstanceState);
		
		this.initClickListeners(); // 初始化Button的OnClickListener
		this.initMenuButtons();
		this.initHeaderViews();   // 初始化Header中各View
		this.parseArguments();
		this.initSearchView();

		// The empty view wraps the list, so show and hide swap between the two.
		emptyErrorView = new EmptyErrorView(RenrenApplication.getContext(),
				(ViewGroup) view, layoutHolder.listView);
		initProgressBar(layoutHolder.progressContainer);
		// 添加Layout的OnClickListener
		newFriendsView.setOnClickListener(this);
		// 重置按钮状态
		resetTabsForRefresh();
	}

	private void bindViews(LayoutInflater inflater, ViewGroup view) {
		allFriendSearchLayout = view
				.findViewById(R.id.all_friend_search_layout);
	    searchBarBottomView = view.findViewById(R.id.search_bar_buttom_view);
        searchEditText = (TextView) view.findViewById(R.id.search_layout_edit_text);
		// Inflated with no parent so it can be added as a list header in createDataHolder.
		headerMenuLayout = (LinearLayout) inflater.inflate(R.layout.vc_0_0_1_relation_h_menu, null);
		
		threeButtonLayout = (LinearLayout) view
				.findViewById(R.id.three_button_layout);
	}
	
	private void resetTabsForRefresh() {
		// Disabling the two other tabs keeps them from being switched to before the first friend
		// load ends.
		selectFriendTab();
		showProgressBar();
		hideSearchViews();
		focusTabButton.setClickable(false);
		groupTabButton.setClickable(false);
	}

	/**
	 * 初始化一些OnClick事件
	 */
	protected void initClickListeners() {
		// The group entry's listener does nothing.
		myGroupClickListener = new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		};

		myConcernClickListener = new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens PageContentFragment for the shown user and commits an operation log entry
				// first.
				Bundle bundle = new Bundle();
				bundle.putLong("userId", userId);
				OpLog.create("Ea").appendAction("Aa").commit();
				activity.pushFragment(PageContentFragment.class,
						bundle, null);
			}
		};
	}

	/**
	 * 初始化按钮部分
	 * 
	 */
	private void initMenuButtons() {
		myGroupLayout = (LinearLayout) view
				.findViewById(R.id.myGroup);
		myConcernLayout = (LinearLayout) view
				.findViewById(R.id.myConcern);

		// Widens the entries to a quarter of the portrait width when four would not fill it.
		// Example: menuWidth 150 on a 720 px screen gives 600 - 720 < 0, so the width becomes 180.
		// At 200 the sum is 800 and the width stays. A zero width skips the check.
		if (menuWidth > 0) {
			if (menuWidth * 4 - Variables.screenWidthForPortrait < 0) {
				menuWidth = Math.round(Variables.screenWidthForPortrait / 4.0F);
			}
		}

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				menuWidth, menuHeight);

		myGroupLayout.setLayoutParams(layoutParams);
		myConcernLayout.setLayoutParams(layoutParams);

		myGroupLayout.setOnClickListener(myGroupClickListener);
		myConcernLayout.setOnClickListener(myConcernClickListener);
	}

	@Override
	public String onSetTitleString() {
		return getResources().getString(R.string.vc_0_0_1_relations_friends);
	}

	@Override
	public View getRightView(Context context, ViewGroup container) {
		// Pressing it broadcasts "action_find_friend" and then finishes the host activity.
		rightButton = TitleBarUtils.createRightTextView(activity, activity.getString(R.string.my_relation_right_button_text));
		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent("action_find_friend");
				getActivity().sendBroadcast(intent);
				activity.finish();
			}
		});
		return rightButton;
	}

	@Override
	public void initProgressBar(ViewGroup view) {
		// The layout is inflated only once. Its touch listener consumes every touch, so rows under
		// it cannot be tapped while it shows. Back while it is shown stops all HTTP requests
		// through HttpProviderWrapper and hides it.
		if (progressBarLayout == null) {
			progressBarLayout = layoutInflater.inflate(R.layout.v4_5_6_load_progressbar, null);
			progressBarLayout.setFocusable(true);
			progressBarLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
			progressBarLayout.requestFocus();
			progressBarLayout.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View view, int keyCode, KeyEvent event) {
					switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (isProgressBarShow()) {
                            // 需要停止所有网络请求
                            HttpProviderWrapper.getInstance().stop();
                            dismissProgressBar();
                            return true;
                        }
                        break;
                   default:
                        break;
                    }
					return false;
				}
			});
		}
		// Starts hidden and is added to the given container, centred and filling it.
		progressBarLayout.setVisibility(View.GONE);
		container = view;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		view.addView(progressBarLayout, layoutParams);
	}

	@Override
	public void onDestroy() {
		// These two match the receivers registered in onCreate.
		activity.unregisterReceiver(reloginReceiver);
		activity.unregisterReceiver(friendListUpdateReceiver);
		super.onDestroy();
	}

	public void dismissWaitDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity reference is used by dialogs, receivers, toasts and resources throughout.
		activity = getActivity();
		menuWidth = (int) activity.getResources().getDimension(
				R.dimen.profile_menu_width);
		menuHeight = (int) activity.getResources().getDimension(
				R.dimen.profile_menu_height);

		IntentFilter filter = new IntentFilter(
				"com.meltavex.mobile.android.LbsGroupProfileSettingFragment_delete_group_action");
		filter.addAction("LbsGroupProfileFragment_refresh_action_tag");
		filter.addAction("com.meltavex.mobile.android.notify_commongroup_change");
		IntentFilter reLogin = new IntentFilter(reloginSyncAction);
		// Registered here and unregistered in onDestroy, so broadcasts reach the page for its
		// whole lifetime.
		activity.registerReceiver(reloginReceiver, reLogin);
		IntentFilter upd = new IntentFilter(ExpandableFriendsListFragment.updateIncSyncAction);
		activity.registerReceiver(friendListUpdateReceiver, upd);

		meName = getResources().getString(R.string.friend_list_me);

		// The builder is reused by every long-press delete dialog, and the progress dialog by
		// showWaitDialog.
		deleteDialogBuilder = new RenrenConceptDialog.Builder(activity);
		progressDialog = new RenrenConceptProgressDialog(activity);
	}

	/**
	 * 初始化关于View相关的操作
	 * 
	 */
	private void initHeaderViews() {
		RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) layoutHolder.contentView
				.getLayoutParams();
		// Pushes the list content 70 dp down, below the header area.
		params0.topMargin = Methods.dpToPx(70);
		layoutHolder.contentView.setLayoutParams(params0);

		{
			// 新的好友未读消息数量
			newFriendsCountLayout = (LinearLayout) view
					.findViewById(R.id.friends_content_new_friends_count);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) newFriendsCountLayout
					.getLayoutParams();
			// menuWidth is divided by 8 and then converted with dpToPx: a width of 160 becomes
			// dpToPx(20).
			params.rightMargin = Methods.dpToPx(menuWidth / 8);
			newFriendsCountLayout.setLayoutParams(params);
		}

		// 新的好友未读消息数量
		newsCountView = (TextView) view
				.findViewById(R.id.friends_content_news_count);
		// 展示好友数量
		friendsCountView = (TextView) view
				.findViewById(R.id.tv_my_friends_count);
		// 新的好友入口
		newFriendsView = view
				.findViewById(R.id.friends_content_new_friends_view);

		myRelationLayout = (RelativeLayout) view.findViewById(R.id.myrelation_layout);

		topGapView = view.findViewById(R.id.top_gap);

		// The holder is built here, so search and network parsing work only after onViewCreated.
		expandableDataHolder = new ExpandableFriendsDataHolder(activity);
		
		// 设置"我"的显示名称
		expandableDataHolder.setUserName(meName);
		
		// Uses friendAdapter as createAdapter built it. Pull-to-refresh is turned off, while the
		// pull listener still handles load-more.
		layoutHolder.listView.setAdapter(friendAdapter);
		layoutHolder.listView.setOnPullDownListener(this);
		layoutHolder.listView.setRefreshable(false);
		
		friendTabButton = (Button) view.findViewById(R.id.myrelation_friend);
		focusTabButton = (Button) view.findViewById(R.id.myrelation_focus);
		groupTabButton = (Button) view.findViewById(R.id.myrelation_group);
		
		friendTabButton.setOnClickListener(this);
		focusTabButton.setOnClickListener(this);
		groupTabButton.setOnClickListener(this);
	}

	/**
	 * 初始化search部分
	 */
	private void initSearchView() {
		// The "guanzhu" source hides search. Viewing your own list picks the first hint text, and
		// another user's list the second.
		allFriendSearchLayout.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(fromSource) && fromSource.equals("guanzhu")) {
				allFriendSearchLayout.setVisibility(View.GONE);
			}
		if(Variables.user_id == userId){
			searchEditText.setText(R.string.vc_0_0_1_relations_search_hint);
		}else{
			searchEditText.setText(R.string.vc_0_0_1_relations_search_hint_me);
		}
		searchEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/** 按下搜索框, 初始化数据 */
				isSearching = true;
				if(Variables.user_id == userId){
					SearchFriendManager.getInstance()
					.setSearchHint(getResources().getString(R.string.vc_0_0_1_relations_search_hint));
				}else{
					SearchFriendManager.getInstance()
					.setSearchHint(getResources().getString(R.string.vc_0_0_1_relations_search_hint_me));
				}
				List<FriendItem> dataList = new ArrayList<FriendItem>();
				SearchFriendManager.getInstance()
						.setDataHolder(expandableDataHolder);
				// The friend tab searches the three friend lists merged without removing
				// duplicates. The focus tab searches the loaded subscriber pages. The group tab
				// starts no search.
				switch (selectType) {
	            case TYPE_FRIEND:
	                // 全部好友
	                if (allFriendItems != null && allFriendItems.size() > 0) {
                        dataList.addAll(allFriendItems);
                    }
	                if (friendItems != null && friendItems.size() > 0) {
                        dataList.addAll(friendItems);
                    }
	                if (cachedItems != null && cachedItems.size() > 0) {
                        dataList.addAll(cachedItems);
                    }
	                // 启动搜索动画
	                activity
					.setAnimating(false);
			        startSearchAnimation(0, dataList);
	                break;
	            case TYPE_FOCUS:
	                // 关注的好友
					if (pagedFriendItems != null && pagedFriendItems.size() > 0) {
                        dataList.addAll(pagedFriendItems);
                    }
					activity
					.setAnimating(false);
			        startSearchAnimation(9, dataList);
				default:
					break;
	            }
			}
		});
	}

	/**
	 * 进入动画结束回调，执行内容展示
	 */
	@Override
	public void onEnterAnimationEnd(Animation animation) {
		// The network load waits until the enter animation has finished.
		isRefreshing = false;
		reloadOnEnter();
	}
	
	private void reloadOnEnter() {
		// 如果是我的页面
		if(isSelf) {
			friendsCountView.setVisibility(View.VISIBLE);
			loadAllFriendsFromNet(true, false); // 加载所有好友
		} else {
			// The "guanzhu" visitor page is skipped because parseArguments has already loaded the
			// groups.
			if(TextUtils.isEmpty(fromSource) || !fromSource.equals("guanzhu")) {
				setTitle(getActivity(), R.string.my_relation_friend);
				friendsCountView.setVisibility(View.GONE);
				loadAllFriendsFromNet(true, false); // 加载所有好友
			}
		}
	}

	@Override
	public CommonFriendListAdapter createAdapter() {
		// Built once and reused. It needs dataHolder and layoutHolder to exist when first called.
		if (friendAdapter == null) {
			friendAdapter = new MyRelationFriendAdapter(activity, dataHolder,
					layoutHolder.listView, this.layoutHolder);
		}
		return friendAdapter;
	}

	@Override
	public CommonFriendListDataHolder createDataHolder() {
        // Needs layoutHolder, so createLayoutHolder must have run before this.
        if (dataHolder == null) {
            dataHolder = new CommonFriendListDataHolder();
            dataHolder.setListType(0);
        }
        layoutHolder.listView.addHeaderView(headerMenuLayout); // 初始化adapter时添加选项headerView
        layoutHolder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's view-holder type picks the action. The item index comes from the
                // holder's viewType or groupPosition field, not from the position argument, so the
                // header row does not shift it.
                if (view.getTag() instanceof CommonFriendItemViewHolder) {
                    FriendItem item = friendAdapter.getItem(((CommonFriendItemViewHolder) view.getTag()).viewType);
                    UserFragment2.openProfileWithStats(activity, item.userId, item.name, item.headUrl, NewsfeedUtils.createStatisticsExtra(4));
                } else if (view.getTag() instanceof MyRelationFriendAdapter.GroupHolder) {
                    FriendItem item = friendAdapter.getItem(((MyRelationFriendAdapter.GroupHolder) view.getTag()).groupPosition);
                    LbsGroupFeedFragment.ParamsBuilder builder = new LbsGroupFeedFragment.ParamsBuilder(item.groupId);
                    LbsGroupFeedFragment.show(activity, builder);
                }
            }
        });
        layoutHolder.listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (view.getTag() instanceof CommonFriendItemViewHolder) {
                    final FriendItem item = friendAdapter.getItem(((CommonFriendItemViewHolder) view.getTag()).viewType);
                    deleteDialogBuilder.setTitle(item.name);
                    int itemsRes = SettingManager.getInstance().isPrivacyOpen()
                            ? R.array.my_relation_del_friend_on_privacy_open
                            : R.array.my_relationb_delete_friend_on_privary_close;
                    // 只有自己的好友列表可以删除好友
                    if (!isSelf) {
                        return true;
                    }
                    deleteDialogBuilder.setItems(activity.getResources().getStringArray(itemsRes),
                            new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Only the first option deletes. The list is reloaded from the
                            // database right away and again after the server confirms.
                            if (position == 0) {
                                deleteFriend(item);
                                loadFriendsFromDb(false);
                            }
                        }
                    });
                    deleteDialogBuilder.create().show();
                }
                // Returning true consumes the press, so no item click follows.
                return true;
            }
        });
		return dataHolder;
	}
	
	@Override
	public CommonFriendListLayoutHolder createLayoutHolder() {
        // Created once; createDataHolder and createAdapter read its listView.
        if (layoutHolder == null) {
            layoutHolder = new CommonFriendListLayoutHolder();
        }
        return layoutHolder;
	}

	public void returnTop() {
		// setSelection(0) jumps to the first row, which is the header menu.
		if (layoutHolder.listView != null) {
			layoutHolder.listView.setSelection(0);
		}
	}

	@Override
	public void refreshData() {
		super.refreshData();
		returnTop();
	}

	@Override
	public void dismissProgressBar() {
		// Search stays unclickable while the progress bar shows, so a search cannot open on
		// half-loaded data.
		searchEditText.setClickable(true);
		super.dismissProgressBar();
	}

	@Override
	public void showProgressBar() {
		searchEditText.setClickable(false);
		super.showProgressBar();
	}

	@Override
	public void postTitleBar(ViewGroup view) {
		// Kept for the search slide animations, which move the title bar.
		this.titleBarView = view;
	}
	
	public void loadFriendsFromDb(final boolean isRefresh) {
		Log.v("sync", "refreshFriendListByDB");
		// Runs on the database event queue, off the UI thread. Rows are ordered by nameindex, then
		// username. Every path ends in onListDataReady, including a missing DAO, so the progress
		// bar is always dismissed.
		DBEvent.sendDbRequest(new NoArgDBRequest() {
			@Override
			public void execute() {
				if(friendsDAO == null){
				    try {
				        friendsDAO = (FriendsDAO) DAOFactory.getInstance()
				                .getDAO(DAOFactory.DAOTYPE.FRIENDS);
				    } catch (NotFoundDAOException e) {
				        e.printStackTrace();
				        onListDataReady(isRefresh);
				        return;
				    }
				}
				JsonArray array = friendsDAO.getFriends(RenrenApplication.getContext(), "nameindex, username ASC", false);
				if (array != null && array.size() > 0) {
					friendItems = expandableDataHolder.parseSortedFriends(array);
					if (friendItems != null && friendItems.size() > 0) {
						expandableDataHolder.setContacts(friendItems, false);
						
						dataHolder.setFriendItems(friendItems);
						
						friendCount = friendItems.size();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								emptyErrorView.hide();
								friendsCountView.setText(activity.getResources().getString(R.string.my_friends_num, friendCount));
							}
						});
					} else {
						showEmptyFriends();
					}
				} else {
					showEmptyFriends();
				}
				onListDataReady(isRefresh);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// Pressing the active tab returns before updateTabSelection. A press on the new-friends
		// entry opens NewFriendsFragment and reapplies the current tab selection.
		switch (v.getId()) {
	    case R.id.myrelation_friend:
	    	if (selectType == TYPE_FRIEND) {
				return;
			}
			selectType = TYPE_FRIEND;
			prepareTabState();
			loadFriendList();
	        break;
	    case R.id.myrelation_focus:
	        // 关注的好友
	    	if (selectType == TYPE_FOCUS) {
				return;
			}
			selectType = TYPE_FOCUS;
			prepareTabState();
			loadFocusList();
	        break;
	    case R.id.myrelation_group:
	    	if (selectType == TYPE_GROUP) {
				return;
			}
			selectType = TYPE_GROUP;
			prepareTabState();
	        loadGroupList();
	        break;
	    case R.id.friends_content_new_friends_view:
	    	getActivity().pushFragment(NewFriendsFragment.class, null, null);
	        break;
	    default: 
	    	break;
	    }
		// 更新tab选中状态;
		updateTabSelection();
	}

	private void loadGroupList() {
		// Group data is loaded once and then served from publicGroupItems; the count label shows
		// its size.
		allFriendSearchLayout.setVisibility(View.GONE);
		if(publicGroupItems == null || publicGroupItems.size() == 0){
			loadPublicGroups();
		}else{
			showItems(publicGroupItems);
			friendsCountView.setVisibility(View.VISIBLE);
			friendsCountView.setText(activity.getResources().getString(R.string.my_public_group_num, publicGroupItems.size()));
		}
		
		
	}
	
	private void showItems(List<FriendItem> items) {
		// Shared by the focus and group tabs to show a cached list through the normal ready path.
		dataHolder.setItems(items);
		onListDataReady(isRefreshing);
	}
}
