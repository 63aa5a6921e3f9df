/*
 * Shows a user's friends as an expandable list with a letter index bar, a search entry,
 * pull-to-refresh and a floating letter overlay. On the user's own page, onEnterAnimationEnd and
 * onRefresh call loadAllList to reset the per-source done and error flags, then ask
 * MyFriendsDataManager for the list. On another user's page, loadOthersAllList marks every other
 * source done and fetches that user's friends over the network. Results are stored in the
 * ExpandableFriendsDataHolder, and afterLocalLoading or afterLoading post to the application
 * handler to refresh the adapter, rebuild the letter bar and expand groups. Three broadcast
 * receivers, registered in onCreate and unregistered in onDestroy, pop the fragment, reset
 * incremental sync or reload the list.
 */
package com.meltavex.mobile.android.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.FriendsDAO;
import com.meltavex.mobile.android.dao.PullUpdateTimeDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.friends.search.SearchFriendAnimationUtil;
import com.meltavex.mobile.android.friends.search.SearchFriendManager;
import com.meltavex.mobile.android.profile.SharedFriendsGridFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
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
import java.util.Date;
import java.util.List;

public class ExpandableFriendsListFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener {
	/**
	 * Page key under which clearAndSaveFriends records the last pull-update time through
	 * savePullUpdateTime.
	 */
	public static String friendPageName = "friend";
	/**
	 * Epoch milliseconds taken on the calling thread in clearAndSaveFriends, then saved from a
	 * background thread.
	 */
	public long lastUpdateTime;
	/**
	 * Broadcast action that makes updateReceiver reload the list as a refresh.
	 */
	public static String updateIncSyncAction = "com.meltavex.mobile.android.friends.ExpandableFriendsListFragment.updateIncSync";
	/**
	 * Sent by loadFriendList's onReloginRequired callback and received by reloginReceiver in this
	 * same fragment, so a relogin response comes back here as a sync reset plus a reload.
	 */
	private static String reloginIncSyncAction = "com.meltavex.mobile.android.friends.reloginIncSync";
	ExpandableFriendListView friendListView;
	private ExpandableFriendsDataHolder friendsDataHolder;
	private ExpandableFriendsListLayoutHolder layoutHolder;
	private BaseActivity baseActivity;
	private View titleBar;
	private TextView searchHintView;
	private ImageView addFriendButton;
	private View searchBar;

	/**
	 * Runs overlayThread 500 ms after the last letter touch so the overlay hides once touching
	 * stops; onCreate and initOverlay each replace it.
	 */
	private Handler handler;
	/**
	 * Its tag holds a Boolean telling whether the view is currently added to the window manager;
	 * addOverlayToWindow and removeOverlayFromWindow check the tag and flip it.
	 */
	private TextView overlayView;
	private OverlayThread overlayThread;
	/**
	 * Set to the list adapter itself in initLetterBar; letter touches are turned into positions
	 * through it.
	 */
	private SectionIndexer sectionIndexer;
	
	ExpandableFriendsListAdapter friendListAdapter;

	public static final String commonGroupChangeAction = "com.meltavex.mobile.android.notify_commongroup_change";
	public static final String finishSelfAction = "FriendsListFragment_finish_self_action";

	private BroadcastReceiver finishSelfReceiver;
	private BroadcastReceiver reloginReceiver;
	private BroadcastReceiver updateReceiver;

	private LayoutInflater layoutInflater;
	
	private long userId;
	private String userName;
	private int shareCount;
	
	private FriendsDAO friendsDao;

	/**
	 * Read per logged-in user from shared preferences in readArguments; onEnterAnimationEnd writes
	 * false for that key after the first load.
	 */
	private boolean firstLoad;

	private boolean fromSearch = false;
	
	/**
	 * When true, onResume reloads the list. onEnterAnimationEnd sets it false so the resume right
	 * after the first load only re-arms it instead of loading a second time.
	 */
	private boolean skipNextResume = true;

	/**
	 * The four done flags are shared by the network and local callbacks; afterLoading does nothing
	 * until all four are true.
	 */
	private boolean disGroupDone;
	private boolean lbsGroupDone;
	private boolean friendListDone;
	private boolean publicAccountDone;

	/**
	 * Reset before each load; any one set turns afterLoading's result into an error, and
	 * getErrorMsg uses them to pick the message.
	 */
	private boolean disGroupError;
	private boolean lbsGroupError;
	private boolean friendListError;
	private boolean publicAccountError;

	/**
	 * Lets afterLocalLoading expand the groups only on its first run; afterLoading expands them
	 * every time it completes.
	 */
	private boolean needExpandGroups;

	/**
	 * Each holds the server's "error_msg" for its source and starts as an empty string.
	 */
	private String disGroupLoadErrorMsg;
	private String lbsGroupLoadErrorMsg;
	private String friendListLoadErrorMsg;
	private String publicAccountLoadErrorMsg;

	private boolean isSelfPage;
	private boolean isFromChat;
	private boolean isFromTab;

	PullUpdateTimeDAO pullUpdateTimeDao;
	
	private View sharedHeaderView;
	private TextView sharedCountText;
	
	/**
	 * These lists are concatenated, in the order discussion groups, LBS groups, friends, public
	 * accounts, when the search bar is clicked.
	 */
	protected List<FriendItem> friendList;
	protected List<FriendItem> disGroupList;
	protected List<FriendItem> lbsGroupList;

	protected List<FriendItem> publicAccountList;
	public boolean loadedFlag;

	private final int initialMode;
	private final int dismissDelayMillis;
	
	/**
	 * userId defaults to the logged-in user until readArguments runs. The receivers are built here
	 * so that the same instances are registered in onCreate and unregistered in onDestroy.
	 */
	public ExpandableFriendsListFragment() {
		this.userId = Variables.user_id;
		friendsDao = null;
		this.firstLoad = true;
		this.fromSearch = false;
		this.skipNextResume = true;
		this.disGroupDone = false;
		this.lbsGroupDone = false;
		this.friendListDone = false;
		this.publicAccountDone = false;
		this.disGroupError = false;
		this.lbsGroupError = false;
		this.friendListError = false;
		this.publicAccountError = false;
		this.needExpandGroups = true;
		this.disGroupLoadErrorMsg = "";
		this.lbsGroupLoadErrorMsg = "";
		this.friendListLoadErrorMsg = "";
		this.publicAccountLoadErrorMsg = "";
		this.isSelfPage = true;
		this.isFromChat = false;
		this.isFromTab = false;
		this.loadedFlag = false;
		this.initialMode = 1;
		this.dismissDelayMillis = 5000;
		
	    // Any message posted here just makes the adapter redraw. The no-argument Handler binds to
	    // the looper of the thread that constructs the fragment.
	    notifyHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Log.i("newallfriend", "mNotifyDataHandler handleMessage");
				friendListAdapter.notifyDataSetChanged();
			}
		};

		// Only pops the fragment when it was opened from chat; baseActivity is null until
		// onCreate, hence the check.
		finishSelfReceiver  = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (baseActivity != null ){
				    if(isFromChat) {
				        baseActivity.popFragment();
				    }
				}
			}
		};

		// Resets incremental sync for the activity, then reloads without the refresh flag, so the
		// progress bar path is used rather than the pull-down indicator.
		reloginReceiver  = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (baseActivity != null ){
					ServiceProvider.resetIncSync(baseActivity, null);
					
					// 刷新好友列表
					loadFriendList(false);
				}
			}
		};

		updateReceiver  = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (baseActivity != null ){
					loadFriendList(true);
				}
			}
		};

	}
	
	/**
	 * 解析参数
	 *
	 */
	private void readArguments() {
		// A missing or empty userName falls back to the generic all-friends string, but for the
		// logged-in user's own id the name is replaced anyway. Example: userId 42 with
		// Variables.user_id 42 gives isSelfPage true, the "me" string as name, and firstLoad read
		// from key "42_friend_list_first".
		if (this.args != null) {
			this.userId = this.args.getLong("userId", Variables.user_id);
			this.userName = this.args.getString("userName");
			this.shareCount = this.args.getInt("shareCount");
			this.isFromChat = this.args.getBoolean("isFromChat", false);
			this.isFromTab = this.args.getBoolean("is_from_tab", false);
			if(TextUtils.isEmpty(this.userName)) {
				this.userName = getResources().getString(R.string.all_firend);
			}
		} else {
			// Without arguments the page always shows the logged-in user's own friends.
			this.userId = Variables.user_id;
			this.userName = getResources().getString(R.string.friend_list_me);
		}

		this.isSelfPage = (this.userId == Variables.user_id);
		if (this.isSelfPage) {
			this.userName = getResources().getString(R.string.friend_list_me);
			this.firstLoad = SharedPrefHelper.getBoolean(Variables.user_id + "_friend_list_first", true);
		}
	}

	/**
	 * Returns a source's server message only when exactly that one source failed. With no
	 * failures, or with two or more, it falls back to the generic network-exception string.
	 * Example: LBS and friend list both failing yields the generic text.
	 */
	private String getErrorMsg() {
		if(disGroupError && !lbsGroupError && !friendListError && !publicAccountError) {
			Log.i("newallfriend", "getErrorMsg return mDisGroupLoadErrorMsg = " + disGroupLoadErrorMsg);
			return disGroupLoadErrorMsg;
		} else if (!disGroupError && lbsGroupError && !friendListError && !publicAccountError) {
			Log.i("newallfriend", "getErrorMsg return mLBSGroupLoadErrorMsg = " + lbsGroupLoadErrorMsg);
			return lbsGroupLoadErrorMsg;
		} else if (!disGroupError && !lbsGroupError && friendListError && !publicAccountError) {
			Log.i("newallfriend", "getErrorMsg return mFriendListLoadErrorMsg = " + friendListLoadErrorMsg);
			return friendListLoadErrorMsg;
		} else if (!disGroupError && !lbsGroupError && !friendListError && publicAccountError) {
			Log.i("newallfriend", "getErrorMsg return mPublicAccountLoadErrorMsg = " + publicAccountLoadErrorMsg);
			return publicAccountLoadErrorMsg;
		}

		Log.i("newallfriend", "getErrorMsg return netWorkErrorMsg");
		return getResources().getString(R.string.network_exception);
	}

	/**
	 * Only a JsonObject result is parsed. A non-empty "friend_list" is parsed in sorted order and
	 * installed. An empty or missing array installs an empty list. On a server error the current
	 * list is passed with the error flag, and "error_msg" is kept for getErrorMsg. The stored copy
	 * is replaced only on the user's own page.
	 */
	private INetRequest requestFriendList(final boolean isRefresh, boolean batchRun) {
		Log.d("newallfriend", "get all friends from network");
		INetResponse rsp = new INetResponse() {

			@Override
			public void response(INetRequest req, JsonValue result, Throwable error) {
				if (result instanceof JsonObject) {
					Log.d("newallfriend", "getFriendListFromNet response = " + result.toJsonString());
					JsonObject json = (JsonObject) result;
					if(Methods.noError(req, json)) {
						JsonArray journalData = json.getJsonArray("friend_list");
						if (journalData != null && journalData.size() > 0) {
							friendList = (ArrayList<FriendItem>) friendsDataHolder.parseSortedFriends(journalData);
							if (friendList != null && friendList.size() > 0) {
								if (isSelfPage) {
									clearAndSaveFriends(friendList);
								}
								friendsDataHolder.setContacts(friendList, false);
								PinyinUtils.clearCache();
							}
						} else {
							friendList = new ArrayList<FriendItem>();
							if (isSelfPage) {
								clearAndSaveFriends(friendList);
							}
							friendsDataHolder.setContacts(friendList, false);
							PinyinUtils.clearCache();
						}
					} else {
						friendListError = true;
						friendsDataHolder.setContacts(friendList, true);
						
						friendListLoadErrorMsg = json.getString("error_msg");
					}
				}

				// Set on every response, whatever the outcome, so afterLoading can still complete
				// once the other sources are done.
				friendListDone = true;
				afterLoading(isRefresh);
			}
			
		};

		// Returns the request built by ServiceProvider; batchRun is passed through unchanged.
		return ServiceProvider.getFriendList(userId, rsp, 1, 7000, batchRun);
	}

	/**
	 * A "count" of 0 clears the LBS list. A non-empty "group_list" is parsed without sorting.
	 * Otherwise the holder receives whatever list was kept before, which may be null. Done is set
	 * after every response, as in requestFriendList.
	 */
	private INetRequest requestLbsGroups(final boolean isRefresh, boolean batchRun) {
		Log.d("newallfriend", "Get All LBS Groups From Network");
		return ServiceProvider.getLbsGroupList(new INetResponse() {

			@Override
			public void response(INetRequest req, JsonValue result, Throwable error) {
				Log.d("newallfriend", "getLBSGroupList response = " + result.toJsonString());

				if (result instanceof JsonObject) {
					JsonObject json = (JsonObject) result;
					if(Methods.noError(req, json)) {
						if ((int) json.getNum("count") == 0) {
							lbsGroupList = null;
						}
						JsonArray ja = json.getJsonArray("group_list");
						if (ja != null && ja.size() > 0) {
							lbsGroupList = (ArrayList<FriendItem>) friendsDataHolder.parseFriends(ja);
							
							if (isSelfPage) {
							}
							
							friendsDataHolder.setLbsGroup(lbsGroupList, false);
						} else {
							friendsDataHolder.setLbsGroup(lbsGroupList, false);
						}
					} else {
						lbsGroupError = true;
						friendsDataHolder.setLbsGroup(lbsGroupList, true);

						lbsGroupLoadErrorMsg = json.getString("error_msg");
					}
				}
				
				lbsGroupDone = true;
				afterLoading(isRefresh);
			}
			
		}, (int)userId, 0, 0, batchRun);
	}
	
	/**
	 * The progress bar is shown only for a non-refresh load, because a pull-down refresh has its
	 * own indicator. The letter bar stays hidden until resetLetterBar shows it again.
	 * friendListDone is not touched here; the loadFriendList callback sets it.
	 */
	private void loadAllList(final boolean isRefresh) {
		Log.d("newallfriend", "getAllList isrefresh = " + isRefresh);
		if (this.isInitProgressBar()) {
			if (!isRefresh) {
				this.showProgressBar();
				layoutHolder.letterListView.setVisibility(View.GONE);
			}
		}
		
		disGroupDone = false;
		lbsGroupDone = false;
		publicAccountDone = false;

		disGroupError = false;
		lbsGroupError = false;
		friendListError = false;
		publicAccountError = false;

		// From chat, the discussion-group source counts as already loaded. Outside the tab (and
		// not from chat), the LBS and public-account sources count as loaded. From the tab, none
		// of the three is pre-marked.
		if (isFromChat) {
			disGroupDone = true;
		} else if (!isFromTab) {
			lbsGroupDone = true;
			publicAccountDone = true;
		}
	}

	private void loadOthersAllList(final boolean isRefresh) {
		Log.d("newallfriend", "getOthersAllList isrefresh = " + isRefresh);
		if (this.isInitProgressBar()) {
			if (!isRefresh) {
				this.showProgressBar();
				layoutHolder.letterListView.setVisibility(View.GONE);
			}
		}

		// Only the friend list is fetched for another user, so afterLoading completes on that
		// single response.
		disGroupDone = true;
		publicAccountDone = true;
		lbsGroupDone = true;
		friendListDone = false;

		disGroupError = false;
		publicAccountError = false;
		lbsGroupError = false;
		friendListError = false;
		
		requestFriendList(isRefresh, false);
	}

	/**
	 * friendsDataHolder is created here, so it is null until onViewCreated has run. The adapter
	 * also serves as the first-name adapter's source and as the section indexer.
	 */
	private void setupListView() {
		friendsDataHolder = new ExpandableFriendsDataHolder(baseActivity);
		friendsDataHolder.setUserName(userName);
		
		friendListAdapter = new ExpandableFriendsListAdapter(baseActivity, friendsDataHolder, friendListView, layoutHolder, isSelfPage, isFromChat, isFromTab);
		friendListView.setAdapter(friendListAdapter);
		layoutHolder.firstNameAdapter = new ExpandableFirstNameAdapter(baseActivity,friendListAdapter);
		layoutHolder.firstNameListView.setAdapter(layoutHolder.firstNameAdapter);
		friendListView.setAllFriendsListLayoutHolder(layoutHolder);
		friendListView.setFriendsData(friendsDataHolder);
		ExpandableFriendOnscrollListener onscrollListener = new ExpandableFriendOnscrollListener(
				friendListView, friendListAdapter, null, friendsDataHolder, baseActivity, this.layoutHolder);
		friendListView.setOnScrollListener(onscrollListener);
		friendListView.setOnPullDownListener(this);
		friendListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			
			@Override
			public void onGroupCollapse(int groupPosition) {

			}
		});

		friendListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			
			@Override
			public void onGroupExpand(int groupPosition) {
				friendListView.smoothScrollBy(1, 0);
			}
		});
		
		initLetterBar();
	}

	/**
	 * The tag starts false so that addOverlayToWindow actually adds the view.
	 */
	private void initOverlay() {
		handler = new Handler();
		overlayThread = new OverlayThread();
		overlayView = (TextView) layoutInflater.inflate(R.layout.s_overlay, null);
		overlayView.setTag(false);
		overlayView.setVisibility(View.INVISIBLE);
		addOverlayToWindow();
	}

	/**
	 * The click handler reads the lists at click time, so it sees whatever the last load
	 * installed. fromSearch makes the next onResume slide the list back in.
	 */
	private void initSearchBar() {
		searchBar.setVisibility(View.VISIBLE);
		searchHintView.setText(R.string.friend_list_search_hint);
		searchHintView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fromSearch = true;
				SearchFriendManager.getInstance().setSearchHint(getResources().getString(R.string.friend_list_search_hint));
				SearchFriendManager.getInstance().setDataHolder(friendsDataHolder);
				List<FriendItem> itemset = new ArrayList<FriendItem>();
				
				// Discussion groups are left out of the search set when the page was opened from
				// chat.
				if (disGroupList != null && disGroupList.size() > 0) {
					if (!isFromChat) {
						itemset.addAll(disGroupList);
					}
				}

				if (lbsGroupList != null && lbsGroupList.size() > 0) {
					itemset.addAll(lbsGroupList);
				}

				if (friendList != null && friendList.size() > 0) {
					itemset.addAll(friendList);
				}

				if (publicAccountList != null && publicAccountList.size() > 0) {
					itemset.addAll(publicAccountList);
				}
				
				SearchFriendAnimationUtil.setSendBusinessCard(isFromChat);
				SearchFriendAnimationUtil.slideOutToSearchWithArgs(baseActivity, view,
						titleBar, 0, itemset, userId, userName);
			}
		});
	}

	/**
	 * Only another user's page with shared friends gets the header. onViewCreated calls this
	 * before setupListView sets the adapter, which older ListView versions require for
	 * addHeaderView. The letter bar is moved down 50 dp to clear the header.
	 */
	private void initSharedHeader() {
		if(!isSelfPage && shareCount > 0) {
			friendListView.addHeaderView(sharedHeaderView);
			String sharedCountStr = String.format(getResources().getString(R.string.friend_list_shared_count), userName, shareCount);
			sharedCountText.setText(sharedCountStr);
			sharedCountText.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					SharedFriendsGridFragment.openFriendsGrid(baseActivity, userId);
				}
			});
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutHolder.letterListView.getLayoutParams();
			lp.topMargin = Methods.dipToPx(50);
			layoutHolder.letterListView.setLayoutParams(lp);
		}
	}


	/**
	 * The add-friend button is created only on the user's own page; elsewhere addFriendButton
	 * stays null and the base class supplies the view.
	 */
	@Override
	public View getRightView(Context context, ViewGroup right) {
		if (isSelfPage) {
			addFriendButton = TitleBarUtils.createImageButton(context,
					R.drawable.common_btn_addfreind);
			addFriendButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().pushFragment(
							AddFriendFragment.class, null, null);
				}
			});
			return addFriendButton;
		}
		return super.getRightView(context, right);
	}

	/** 加载进度所在的容器 */
	private ViewGroup container;

	/**
	 * The layout is inflated once and reused. Its touch listener consumes every touch so the list
	 * underneath can't be used while loading. Back while it is shown stops the shared HTTP
	 * provider and dismisses it. Each call adds the layout, hidden, to the given container and
	 * remembers that container.
	 */
	@Override
	public void initProgressBar(ViewGroup container) {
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
				public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
					boolean rst = false;
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						if (isProgressBarShow()) {
							HttpProviderWrapper.getInstance().stop();
							dismissProgressBar();
							rst = true;
						}
						break;
					}
					return rst;
				}
			});
		}
		progressBarLayout.setVisibility(View.GONE);
		this.container = container;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		container.addView(progressBarLayout, layoutParams);
	}

	@Override
	protected View onCreateView(LayoutInflater inflater,
			ViewGroup viewGroup, Bundle bundle) {
		return null;
	}

	/**
	 * The own page uses the fixed "me" string; another user's page uses their name, or the generic
	 * all-friends string when the name is empty.
	 */
	@Override
	public String onSetTitleString() {
		if (isSelfPage) {
			return getResources().getString(R.string.friend_list_me) + getResources().getString(R.string.friend_list_friends_of);
		}
		if (TextUtils.isEmpty(userName)) {
			return getResources().getString(R.string.all_firend);
		}
		return userName + getResources().getString(R.string.friend_list_friends_of);
	}

	/**
	 * The overlay lives in its own window-manager window rather than the fragment's view tree, so
	 * it is taken down on pause and re-added in onResume.
	 */
	@Override
	public void onPause() {
		removeOverlayFromWindow();
		super.onPause();
	}

	/**
	 * The receivers are registered on the activity, so each must be matched by the unregister
	 * calls in onDestroy. readArguments runs here because it needs resources and the arguments.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.baseActivity = this.getActivity();
		this.handler = new Handler();
		
		IntentFilter finishSelfIntentFilter = new IntentFilter(finishSelfAction);
		baseActivity.registerReceiver(finishSelfReceiver , finishSelfIntentFilter);

		IntentFilter reloginIntentFilter = new IntentFilter(reloginIncSyncAction);
		baseActivity.registerReceiver(reloginReceiver, reloginIntentFilter);

		IntentFilter updatetIntentFilter = new IntentFilter(updateIncSyncAction);
		baseActivity.registerReceiver(updateReceiver , updatetIntentFilter);
		
		readArguments();

		Log.v("sync", "onCreate");
		
		disGroupError = false;
		lbsGroupError = false;
		publicAccountError = false;
		
		Log.v("ljy", "initial parameters");
	}
	@Override
	public void onDestroy() {
		baseActivity.unregisterReceiver(finishSelfReceiver);
		baseActivity.unregisterReceiver(reloginReceiver);
		baseActivity.unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	/**
	 * The adapter is kept as the section indexer used by LetterListViewListener.
	 */
	private void initLetterBar() {
		layoutHolder.letterListView
				.setOnTouchingLetterChangedListener(new LetterListViewListener());
		sectionIndexer = friendListAdapter;
	}


	/**
	 * The character array has groupCount + indexLabels.size() + 1 slots. Example: 2 groups and
	 * labels A, B, C give 6 slots: c[0] is ' ', c[1] and c[2] get group symbols, then the label
	 * loop writes c[2]..c[4] as A, B, C, and c[5] is ' '. Group types 0, 1 and 3 map to '@', '$'
	 * and '&'; other types leave '\0'. With no labels, the bar is only made invisible.
	 */
	private void resetLetterBar(boolean isRefresh, boolean isError) {
		Log.i("newallfriend", "AllFriendsListFragment.resetLetterBar");
		if (friendListAdapter.indexLabels.size() == 0) {
			Log.i("newallfriend", "AllFriendsListFragment.resetLetterBar size = 0");
			layoutHolder.letterListView.setVisibility(View.INVISIBLE);
			return;
		}
		
		layoutHolder.letterListView.setVisibility(View.VISIBLE);
		int groupCount = friendListAdapter.getGroupCount();
		char[] c = new char[groupCount + 1 +
		    friendListAdapter.indexLabels.size() - 1 + 1];
		c[0] = ' ';

		for (int i = 0; i < groupCount; i++) {
			int type = this.friendListAdapter.getGroup(i).getType();
			switch (type) {
			case 0:
				c[i + 1] = '@';
				break;

			case 1:
				c[i + 1] = '$';
				break;

			case 3:
				c[i + 1] = '&';
				break;
			}
		}
		
		int startIdx = groupCount;
		int endIdx = c.length - 1;
		for (int i = startIdx; i < endIdx; i++) {
			c[i] = friendListAdapter.indexLabels.get(i - groupCount).charAt(0);
		}
		c[endIdx] = ' ';
		layoutHolder.letterListView.setChars(c);
		layoutHolder.letterListView.postInvalidate();
	}

	/**
	 * Order matters: the search bar and the shared header come before setupListView, so the header
	 * is added before the adapter is set.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initSearchBar();
		initSharedHeader();
		setupListView();
		if(isFromChat) {
			addFriendButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The timestamp is taken before the thread starts. The background thread clears the stored
	 * friends and records the time under friendPageName. A missing DAO is only printed.
	 */
	private void clearAndSaveFriends(final List<FriendItem> friendList) {
		lastUpdateTime = new Date().getTime();
		
		new Thread() {
			@Override
			public void run() {
				try {
					((FriendsDAO) DAOFactory.getInstance()
							.getDAO(DAOFactory.DAOTYPE.FRIENDS)).clearFriendsList(baseActivity);
				    List<FriendItem> tempfriendList = new ArrayList<FriendItem>(friendList);
					savePullUpdateTime(friendPageName, lastUpdateTime);

				} catch (NotFoundDAOException e) {
					e.printStackTrace();
				}
			}
		}.start();

	}
	

	/**
	 * Synchronized because the response callbacks can arrive on other threads, while all view work
	 * is posted to the application handler. A refresh reports completion or the error to the
	 * pull-down view. A toast is shown only for a non-refresh error, so the message isn't shown
	 * twice. When the holder is empty, the adapter isn't refreshed. Example: a refresh with only
	 * friendListError set calls refreshError with the server's friend-list message.
	 */
	private synchronized void afterLoading(final boolean isRefresh) {
		Log.d("newallfriend", "new afterLoading isRefresh = " + isRefresh);
		
		if (disGroupDone && lbsGroupDone  && friendListDone && publicAccountDone) {
			Log.d("newallfriend", "afterLoading all loaded");
			boolean isEmpty = (friendsDataHolder.getItemCount() == 0);

			final boolean isError = (disGroupError || lbsGroupError  || friendListError || publicAccountError);
			final String errorMsg = getErrorMsg();
			Log.d("newallfriend", "afterLoading isEmpty=" + isEmpty
					+ " isError=" + isError);

			Log.d("newallfriend",
					"Error info is : " + disGroupError + " " + lbsGroupError + " "
							 + friendListError + " " + publicAccountError);
			
			final boolean isEmptyCopy = isEmpty;
			final boolean isErrorCopy = isError;

			RenrenApplication.getApplicationHandler().post(new Runnable() {
				@Override
				public void run() {
					if (isInitProgressBar()) {
						if (isProgressBarShow()) {
							dismissProgressBar();
						}
					}
					if (isRefresh) {
					    if(isErrorCopy) {
					        Log.d("friendrefresh", "afterLoading refreshError mErrorMsg = " + errorMsg);
					        friendListView.refreshError(errorMsg);
					    } else {
					        Log.d("friendrefresh", "afterLoading refreshComplete ");
					        friendListView.refreshComplete();
					    }
					}

					if (isEmptyCopy) {
						if (isErrorCopy && !isRefresh) {
							Methods.showToast(errorMsg, false);
						}
					} else {
						if (isErrorCopy && !isRefresh) {
							Methods.showToast(errorMsg, false);
						}
						
						friendListAdapter.refreshData();
						resetLetterBar(isRefresh, isErrorCopy);
						
						expandAllGroups(isRefresh);
					}
				}
			});
		}
		
	}
	
	/**
	 * Unlike afterLoading, this doesn't wait for the done flags and never reports an error; it
	 * always refreshes the adapter and letter bar.
	 */
	private synchronized void afterLocalLoading(final boolean isRefresh) {
		Log.d("newallfriend", "new afterLoading isRefresh = " + isRefresh);
		RenrenApplication.getApplicationHandler().post(new Runnable() {
			@Override
			public void run() {
				if (isInitProgressBar()) {
					if (isProgressBarShow()) {
						dismissProgressBar();
					}
				}
				
				if(isRefresh) {
					friendListView.refreshComplete();
				}
				friendListAdapter.refreshData();
				resetLetterBar(isRefresh, false);
				
				if (needExpandGroups) {
						expandAllGroups(isRefresh);
					needExpandGroups = false;
				}
			}
		});
	}

	/**
	 * Walks groups from last to first and expands only those with children, so empty groups stay
	 * collapsed. A refresh also jumps back to the top.
	 */
	private void expandAllGroups(boolean isRefresh) {
		int groupCount = friendListAdapter.getGroupCount();
		
		for(int i = groupCount - 1 ; i >=0 ; i--) {
			int childrenCount = friendListAdapter.getChildrenCount(i);

			if (childrenCount > 0) {
				friendListView.expandGroup(i);
			}
		}
		
		if(isRefresh) {
			friendListView.setSelection(0);
		}
	}

	/**
	 * onLoadSkipped falls through to afterLoading, which acts only if all four done flags are
	 * already set.
	 */
	public void loadFriendList(final boolean isRefresh) {
		// A refresh (pull-down, or a changed relation) always reloads from the network.
		MyFriendsDataManager.getInstance().loadFriendList(new MyFriendsDataManager.ILoadFriendListRequest() {
			
			@Override
			public void onReloginRequired(final JsonObject json) {
				final Intent intent = new Intent(reloginIncSyncAction);
				if(baseActivity != null){
					baseActivity.sendBroadcast(intent);
				}
			}

			@Override
			public void onFriendListLoaded(List<FriendItem> friendList) {
				// A non-empty list is cleared in place; otherwise a fresh list is made. The
				// incoming items are copied in, so the fragment's list stays a separate object
				// from the one passed to the callback.
				if (ExpandableFriendsListFragment.this.friendList != null && ExpandableFriendsListFragment.this.friendList.size() > 0) {
					ExpandableFriendsListFragment.this.friendList.clear();
				} else {
					ExpandableFriendsListFragment.this.friendList = new ArrayList<FriendItem>();	
				}
				ExpandableFriendsListFragment.this.friendList.addAll(friendList);
				friendsDataHolder.setContacts(ExpandableFriendsListFragment.this.friendList, false);
				PinyinUtils.clearCache();
				
				friendListDone = true;
				afterLocalLoading(isRefresh);
			}
			
			@Override
			public void onLoadSkipped() {
				afterLoading(isRefresh);
			}
		}, isRefresh);
	}

	/**
	 * Loading waits for the enter animation to finish. On the own page, skipNextResume is set
	 * false so the following onResume doesn't start a second load.
	 */
	@Override
	public void onEnterAnimationEnd(Animation animation) {
		Log.v("sync", "onEnterAnimationEnd");
		if (isSelfPage) {
			skipNextResume  = false;
			// 如果是自己的个人主页
			loadAllList(false);
			loadFriendList(false);
		} else {
			loadOthersAllList(false);
		}

		// 如果是第一次加载，则重置为不是第一次
		if (this.isSelfPage && this.firstLoad) {
			SharedPrefHelper.putBoolean(Variables.user_id + "_friend_list_first", false);
		}
	}

	/**
	 * The symbols '$', '@' and '&' jump to a whole group through the section indexer. A letter
	 * maps to a child position inside the friend group and does nothing when the index returns -1
	 * or that group is collapsed.
	 */
	private class LetterListViewListener implements
			MyLetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onLetterChanged(int s) {
			Log.d("newLetterbar", "ontouch s = " + s);
			if (s == '$' || s == '@' || s == '&') {
				Log.d("newLetterbar", "ontouch s = special");
			    int position = sectionIndexer.getPositionForSection(s);
				friendListView.setSelectedGroup(position);
				friendListView.selectGroupPosition(position);

				// Each touch cancels the pending hide and schedules a new one, so the overlay
				// stays up while the finger moves and hides 500 ms after the last touch.
				String first = String.valueOf((char) s);
				if (overlayView != null) {
					overlayView.setText(first.toUpperCase());
					overlayView.setVisibility(View.VISIBLE);
				}
				//移除上次任务
				handler.removeCallbacks(overlayThread);
				handler.postDelayed(overlayThread, 500);
				return;
			}
			
			int position = sectionIndexer.getPositionForSection(s);
			if (position == -1) {
				return;
			}

			FriendItem fi;

			int expandPosition = friendListAdapter.getFriendGroupIndex();
			if(!friendListView.isGroupExpanded(expandPosition)) {
				return;
			}
			
			Log.i("newfriend", "onTouchingLetterChanged setPosition = " + position);
			int flatListPosition = friendListView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(expandPosition, position));
			friendListView.setSelectionFromTop(flatListPosition , CommonFriendListLayoutHolder.selectionTopOffset);
			friendListView.selectChildPosition(flatListPosition);
			
			ExpandableFriendGroupModel groupModel = friendListAdapter.getFriendGroup();
			if (groupModel == null) {
				return;
			}
			
			// The overlay shows the first letter of the child after position, so that index must
			// exist. Example: with 10 children and position 9, index 10 is past the last child
			// (9), so nothing is shown.
			if(position + 1 > groupModel.getChildCount() - 1) {
				return;
			}
			
			fi = groupModel.getChild(position + 1);
			String first = String.valueOf(fi.firstLetter);
			if (overlayView != null) {
				overlayView.setText(first.toUpperCase());
				overlayView.setVisibility(View.VISIBLE);
			}
			//移除上次任务
			handler.removeCallbacks(overlayThread);
			handler.postDelayed(overlayThread, 500);
		}
	}

	/**
	 * A Runnable posted on the handler, not a separate thread; it only hides the overlay.
	 */
	private class OverlayThread implements Runnable {

		@Override
		public void run() {
			if (overlayView != null) {
				overlayView.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Pushes this fragment with just the isFromChat flag, so it opens as the logged-in user's own
	 * page. Nothing happens when the context isn't a BaseActivity.
	 */
	public static void start2(Context context,boolean isfrom) {
		Bundle data = new Bundle();
		data.putBoolean("isFromChat", isfrom);
		if(context instanceof BaseActivity){
			((BaseActivity)context).pushFragment(
					ExpandableFriendsListFragment.class,
					data, null);
		}
	}

	/**
	 * Re-adds the overlay removed in onPause and redraws the list. When coming back from search,
	 * it plays the slide-in animation once and clears fromSearch.
	 */
	@Override
	public void onResume() {
		addOverlayToWindow();
		friendListAdapter.notifyDataSetChanged();
		
		if(fromSearch) {
			fromSearch = false;
			SearchFriendAnimationUtil.slideIn(getActivity(), view, titleBar);
		}
		if(isSelfPage){
			if(skipNextResume){
				loadFriendList(false);
			}else{
				skipNextResume = true;
			}
		}
	}

	/**
	 * The window is neither focusable nor touchable, so touches and keys reach the activity below
	 * it. The tag check prevents adding the same view twice.
	 */
	public void addOverlayToWindow() {
		if (overlayView != null && !(Boolean) overlayView.getTag()) {
			WindowManager mWindowManager = (WindowManager) baseActivity
					.getSystemService(Context.WINDOW_SERVICE);

			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					PixelFormat.TRANSLUCENT);
			mWindowManager.addView(overlayView, lp);
			overlayView.setTag(true);
		}
	}

	/**
	 * The tag check avoids removing a view that isn't attached.
	 */
	public void removeOverlayFromWindow() {
		if (overlayView != null && (Boolean) overlayView.getTag()) {
			WindowManager mWindowManager = (WindowManager) baseActivity
					.getSystemService(Context.WINDOW_SERVICE);
			mWindowManager.removeView(overlayView);
			overlayView.setTag(false);
		}
	}

	/**
	 * Hides the letter bar until afterLoading or afterLocalLoading rebuilds it, then reloads the
	 * same way as the first load, with the refresh flag set.
	 */
	@Override
	public void onRefresh() {
		layoutHolder.letterListView.setVisibility(View.GONE);

		if (isSelfPage) {
			loadAllList(true);
			loadFriendList(true);
		} else {
			loadOthersAllList(true);
		}
	}

	/**
	 * Nothing is loaded when the list is pulled past its end.
	 */
	@Override
	public void onMore() {
		
	}

	/**
	 * Kept so the search slide-out and slide-in animations can move the title bar.
	 */
	@Override
	public void postTitleBar(ViewGroup titleBar) {
		this.titleBar = titleBar;
	}
	
	
	/**
	 * Looks the DAO up on every call and keeps it in pullUpdateTimeDao. A missing DAO is only
	 * printed, so the time is silently not saved.
	 */
	public void savePullUpdateTime(String page, long updateTime) {
		try {
			pullUpdateTimeDao = (PullUpdateTimeDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PULL_UPDATE_TIME);
			pullUpdateTimeDao.saveUpdateTime(baseActivity, page, updateTime);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The search entry can't be clicked while a load's progress bar is shown; dismissProgressBar
	 * makes it clickable again.
	 */
	@Override
	public void showProgressBar() {
		searchHintView.setClickable(false);
		super.showProgressBar();
	}

	@Override
	public void dismissProgressBar() {
		searchHintView.setClickable(true);
		super.dismissProgressBar();
	}
	
	/**
	 * Set in the constructor; any message it receives redraws the adapter.
	 */
	Handler notifyHandler;
}
