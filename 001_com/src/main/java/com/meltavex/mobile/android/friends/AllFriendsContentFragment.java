/*
 * Shows a pull-to-refresh friend list, either the signed-in user's or another user's, and lets the
 * user switch between all friends and online friends through a full-width popup opened by tapping
 * the header title. isShown starts a background thread that reads the local friends table when it
 * can and otherwise asks the server. Either way the rows go to setFriendList, and for the
 * signed-in user's full list the table is then rewritten on another thread. When another user's
 * list is shown and the static showAllFriends flag is off, getCurrentMode then marks the friends
 * shared with that user. The popup listeners, applyMode and getFriendType share isOnlineOnly,
 * title and the popup views, and clearCachedData must bind those views before getFriendType styles
 * them.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.FlipperHeadMenu;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.FriendsDAO;
import com.meltavex.mobile.android.dao.PullUpdateTimeDAO;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$ModeBuilder;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.PinyinUtils;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.Date;

/**
 * 好友列表：非刷新状态下优先读取本地数据库，否则从网络获取
 */
@BackTop(method = "returnTopScroll")
@FlipperHeadMenu(menuTitles = { R.string.import_from_contact, R.string.return_top, R.string.pull_refresh }, menuMethods = { "importFriendInfo", "returnTop", "pullRefresh" })
public class AllFriendsContentFragment extends FriendsBaseContentFragment
		implements MenuEvent.RefreshCallback,
		MenuEvent.ReturnTopCallback {
	private PullUpdateTimeDAO pullUpdateTimeDao;

	// Header title: set to the all-friends string in onCreateView, switched between the all and
	// online strings by applyMode, and read by getDefaultMode.
	private String title;

	// True when the online tab is chosen. It skips the local table read in isShown, skips clearing
	// and saving the table after a response, and is passed on to getFriendsList.
	public boolean isOnlineOnly;
	// Reused buffer that clearCachedData fills with the current screen size and density.
	DisplayMetrics displayMetrics = new DisplayMetrics();
	// Tab chooser popup. It is rebuilt on each title tap and dismissed by applyMode and on
	// configuration changes.
	PopupWindow modePopup;
	float density;
	// Inflated tab_choose_view. getUpdateTime and releaseAdapters look views up in it, so
	// clearCachedData must have run first.
	View popupView;
	// Header height in pixels; it is subtracted from the popup height and used as the popup's y
	// offset.
	int popupOffset;
	// These six tab views come from popupView and are styled by getFriendType, so they must be
	// bound before it runs.
	TextView allTabText;
	TextView onlineTabText;
	ImageView allTabIcon;
	ImageView onlineTabIcon;
	ImageView allTabCheck;
	ImageView onlineTabCheck;

	// Set just before getFriendsList. The response subtracts it from responseTime, so a start of
	// 1200 and a response at 1950 give 750 ms.
	long requestStartTime;
	long responseTime;

	public AllFriendsContentFragment() {
		super();
		// 菜单监听器创建后未被保存
		new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getTerminalActivity creates menuPopup when it is null, so it has to run before
				// showAsDropDown.
				getTerminalActivity();
				// The x offset is header width minus menu width, which lines the menu's right edge
				// up with the header's right edge; for example 720 - 300 = 420 pixels before the
				// dip margin.
				menuPopup.showAsDropDown(getFlipperHead(), getFlipperHead().getWidth()
						- menuWidth - Methods.dipToPixels(0), Methods.dipToPixels(0));
			}
		};
		titleClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// clearCachedData binds the tab views that getFriendType styles, so this order is
				// required.
				clearCachedData();
				getFriendType();
			}
		};
	}

	public AllFriendsContentFragment(int type, long userId) {
		super(0);
		// 菜单监听器创建后未被保存
		new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getTerminalActivity();
				menuPopup.showAsDropDown(getFlipperHead(), getFlipperHead().getWidth()
						- menuWidth - Methods.dipToPixels(0), Methods.dipToPixels(0));
			}
		};
		titleClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearCachedData();
				getFriendType();
			}
		};
		// updateTime holds the viewed user's id. A value of 0, or one equal to Variables.user_id,
		// means the signed-in user's own list.
		this.updateTime = userId;
		// Resets both static flags, which every instance shares, so a later response for another
		// user's list goes on to getCurrentMode.
		showAllFriends = false;
		showFriendSearch = false;
	}

	// Only rebinds the six tab views from popupView, so it needs popupView already inflated.
	private void getUpdateTime() {
		allTabText = (TextView) popupView.findViewById(R.id.friends_tab_all);
		allTabIcon = (ImageView) popupView.findViewById(R.id.friends_all_tab_icon);
		allTabCheck = (ImageView) popupView.findViewById(R.id.selected_all_tab_icon);
		onlineTabText = (TextView) popupView.findViewById(R.id.friends_tab_online);
		onlineTabIcon = (ImageView) popupView.findViewById(R.id.friends_online_tab_icon);
		onlineTabCheck = (ImageView) popupView.findViewById(R.id.selected_online_tab_icon);
	}

	// Styles the tabs for isOnlineOnly. The chosen tab gets dark text, a gray icon and a visible
	// check; the other gets white text, a white icon and a hidden check.
	final void getFriendType() {
		if (!isOnlineOnly) {
			allTabText.setTextColor(getResources().getColor(R.color.black_1b));
			allTabIcon.setImageResource(R.drawable.common_contact_all_gray_icon);
			allTabCheck.setVisibility(View.VISIBLE);
			onlineTabText.setTextColor(getResources().getColor(R.color.white));
			onlineTabIcon.setImageResource(R.drawable.common_contact_online_white_icon);
			onlineTabCheck.setVisibility(View.GONE);
		} else {
			allTabText.setTextColor(getResources().getColor(R.color.white));
			allTabIcon.setImageResource(R.drawable.common_contact_all_white_icon);
			allTabCheck.setVisibility(View.GONE);
			onlineTabText.setTextColor(getResources().getColor(R.color.black_1b));
			onlineTabIcon.setImageResource(R.drawable.common_contact_online_gray_icon);
			onlineTabCheck.setVisibility(View.VISIBLE);
		}
	}
	// Created lazily by getTerminalActivity and set back to null after an item is tapped, so the
	// next open builds a new one.
	PopupWindow menuPopup;
	// Taken from the feedtype_menu_width dimension and rounded to the nearest pixel by the +0.5.
	int menuWidth;
	// Created once and reused; its adapter and item listener are replaced on every
	// getTerminalActivity call.
	private ListView menuListView;
	// Inflates a fresh tab chooser on each call, wires its two tabs, binds the tab views and shows
	// the popup under the header.
	private void clearCachedData() {

		// Reads the screen size at call time, so the popup matches the current orientation.
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		density = displayMetrics.density;
		popupOffset = (int) getResources().getDimension(R.dimen.flipperhead_height);

		popupView = layoutInflater2.inflate(R.layout.tab_choose_view, null);
		((LinearLayout) popupView.findViewById(R.id.all_tab)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each tab sets the mode and hides the list, then applyMode reloads the data.
				isOnlineOnly = false;
				contactListView.setVisibility(View.INVISIBLE);
				applyMode();
			}
		});
		((LinearLayout) popupView.findViewById(R.id.online_tab)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isOnlineOnly = true;
				contactListView.setVisibility(View.INVISIBLE);
				applyMode();
			}
		});
		allTabText = (TextView) popupView.findViewById(R.id.friends_tab_all);
		allTabIcon = (ImageView) popupView.findViewById(R.id.friends_all_tab_icon);
		allTabCheck = (ImageView) popupView.findViewById(R.id.selected_all_tab_icon);
		onlineTabText = (TextView) popupView.findViewById(R.id.friends_tab_online);
		onlineTabIcon = (ImageView) popupView.findViewById(R.id.friends_online_tab_icon);
		onlineTabCheck = (ImageView) popupView.findViewById(R.id.selected_online_tab_icon);
		// The height is the screen minus about 25 dp and the header. For example, height 1280,
		// density 2 and header 96 give 1280 - (int)(50.5) - 96 = 1134 pixels.
		modePopup = new PopupWindow(popupView, width, height - (int) (25 * density + 0.5) - popupOffset);
		// A background drawable is set so that the focusable popup can be dismissed by touching
		// outside it.
		modePopup.setBackgroundDrawable(new BitmapDrawable());
		modePopup.setFocusable(true);
		modePopup.setOutsideTouchable(true);
		modePopup.setAnimationStyle(R.style.Popup_Animation_Hotcmt);
		// Centered in the list's window and moved down by the header height.
		modePopup.showAtLocation(contactListView, Gravity.CENTER, 0,
				popupOffset);
		// Dismissal by any route calls resetTitle on the header.
		modePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				getFlipperHead().resetTitle();
			}
		});
	}

	// Re-attaches the same two tab listeners as clearCachedData to the current popupView, which
	// must already exist.
	private void releaseAdapters() {
		((LinearLayout) popupView.findViewById(R.id.all_tab)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isOnlineOnly = false;
				contactListView.setVisibility(View.INVISIBLE);
				applyMode();
			}
		});
		((LinearLayout) popupView.findViewById(R.id.online_tab)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isOnlineOnly = true;
				contactListView.setVisibility(View.INVISIBLE);
				applyMode();
			}
		});
	}

	// The static flags are set before opening so the new instance sees them; they are shared by
	// every instance. Only DesktopActivity and TerminalIAcitvity contexts open
	// anything; any other context does nothing.
	public static void launch(Context activity, long userId) {
		// restoreArguments reads userId and type back into updateTime and friendType.
		Bundle bundle = new Bundle();
		bundle.putLong("userId", userId);
		bundle.putInt("type", 0);
		AllFriendsContentFragment.showAllFriends = true;
		AllFriendsContentFragment.showFriendSearch = false;
		if (activity instanceof DesktopActivity) {
			((DesktopActivity) activity).openFragment(AllFriendsContentFragment.class, bundle, null);
		} else if (activity instanceof TerminalIAcitvity) {
			((TerminalIAcitvity) activity).pushFragment((Class) AllFriendsContentFragment.class, bundle, null);
		}
	}

	/**
	 * 直接发送好友请求
	 * 
	 * @param item
	 */
	private void sendFriendRequest(final FriendItem item, String reason) {
		// Calls ServiceProvider directly. On the UI thread it shows a success toast when result is
		// 1 and a failure toast otherwise; error replies go to Methods.noError, and non-object
		// replies show nothing.
		final long tmpFriendId = item.getUserId();
		ServiceProvider.requestAddFriend(tmpFriendId, reason, new INetResponse() {
			@Override
			public void response(final INetRequest request, final JsonValue jsonValue) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (jsonValue != null && jsonValue instanceof JsonObject) {
							JsonObject result = (JsonObject) jsonValue;
							if (Methods.noError(request, result)) {
								int number = (int) result.getNum("result");
								if (number == 1) {
									Methods.showToast(getResources().getString(R.string.had_send_add_request), true);
								} else {
									Methods.showToast(getResources().getString(R.string.add_friends_fail), true);
								}
							}
						}
					}
				});

			}
		},
				false, 595);
	}

	/**
	 * 添加好友
	 * 
	 * @param item
	 * @param adapter
	 */
	private void addFriendWithAdapter(final FriendItem item, String reason, final ContactAdapter adapter) {
		// Goes through AddFriendAction. Only onSuccess marks the user in the adapter, while
		// onResult shows a toast only when result is not 1.
		IAddFriendActionListener addFriendActionListener = new IAddFriendActionListener() {

			@Override
			public void onFinish() {
			}

			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Adding the id to the selected set and notifying lets the adapter redraw
						// that row; this runs on the UI thread, as adapter updates must.
						adapter.getSelectedIds().add(Long.valueOf(item.getUserId()));
						adapter.notifyDataSetChanged();
						Methods.showToast(getResources().getString(R.string.had_send_add_request), true);
					}
				});
			}

			@Override
			public void onCancel() {

			}

			@Override
			public void onResult(final JsonObject jsonObject) {
				int number = (int) jsonObject.getNum("result");
				if (number != 1) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Methods.showToast(getResources().getString(R.string.add_friends_fail), true);
						}
					});
				}
			}

			@Override
			public void onStart() {
			}
		};
		AddFriendAction addFriendAction = new AddFriendAction(addFriendActionListener, activity);
		addFriendAction.addFriend(item.getUserId(), reason, 595, null);
	}

	/**
	 * 解析参数
	 * 
	 * @param savedInstanceState
	 */
	private void restoreArguments(Bundle savedInstanceState) {
		// Receives the launch arguments from onFragmentCreated. With a bundle it takes type and
		// userId, where a missing userId reads as 0; without one it sets friendType to 0 and
		// leaves updateTime as the constructor set it.
		if (savedInstanceState != null) {
			friendType = savedInstanceState.getInt("type");
			updateTime = savedInstanceState.getLong("userId");
		} else {
			friendType = 0;
		}
	}

	// Does all loading on a new thread and posts view changes with runOnUiThread. setFriendList
	// and the DAO calls run on that thread or in the network callback.
	@Override
	protected final void isShown() {
		String refreshKey = AllFriendsContentFragment.REFRESH_TIME_KEY;
		initPullUpdateDAO();
		loadingPending = true;
		new Thread() {
			@Override
			public void run() {
				String threadID = "----friends  getList thread id:" + Thread.currentThread().getId();
				Methods.logInfo();
				runOnUiThread(new Runnable() {
					public void run() {
						// The content view is shown only while the fragment is attached and no
						// pull-refresh is running; the letter index is hidden either way.
						if (isAttached() && !refreshing) {
							showContentView();
							reloadDelayed(false);
							letterListView.setVisibility(View.GONE);
						}
					}
				});

				String friendList = null;
				JsonArray dbResult = null;
				if (!AllFriendsContentFragment.this.isOnlineOnly) {
					try {
						FriendsDAO dao = (FriendsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FRIENDS);
						// Rows are sorted by nameindex, then username ascending. A missing DAO
						// leaves dbResult null, so loading falls through to the network.
						dbResult = dao.getFriends(activity, "nameindex, username ASC", false);
					} catch (NotFoundDAOException e) {
						e.printStackTrace();
					}
				}
				friendList = "----db result==" + dbResult;
				Methods.logInfo();
				// The local table is used only when no pull-refresh is running, the list being
				// shown is the signed-in user's own (updateTime 0 or equal to Variables.user_id)
				// and the query returned rows. In online-only mode dbResult stays null, so that
				// mode always goes to the network.
				if (!refreshing && (updateTime == 0 || updateTime == Variables.user_id) && dbResult != null) {

					setFriendList(dbResult);

					friendList = "get all friends from db:" + Thread.currentThread().getId();
					Methods.logInfo();
					postReload();
				} else {
					Methods.logInfo();
					requestStartTime = System.currentTimeMillis();
					// The trailing 1, 2000 and isOnlineOnly arguments are passed to getFriendsList
					// as they stand.
					ServiceProvider.getFriendsList(updateTime, new INetResponse() {

						@Override
						public void response(INetRequest request, JsonValue response) {
							responseTime = System.currentTimeMillis();
							long executeTime = responseTime - requestStartTime;
							String timeString = "---------get all friends list executeTime==" + executeTime;
							Methods.logInfo();
							if (response instanceof JsonObject) {
								final JsonObject result = (JsonObject) response;
								if (Methods.noError(request, result)) {
									clearSelection();
									String content = "response thread:" + Thread.currentThread().getId() + "---result=="
											+ result;
									Methods.logInfo();
									JsonArray dbResult = result.getJsonArray("friend_list");
									// An empty or absent list still goes to setFriendList and
									// shows the empty state. For the full list it also empties the
									// local table, so the next load cannot show old rows from it.
									if (dbResult == null || dbResult.size() <= 0) {
										setFriendList(dbResult);
										showEmptyState();
										// Online mode returns here, so onRefreshComplete is not
										// called on this path.
										if (AllFriendsContentFragment.this.isOnlineOnly) {
											postReload();
											return;
										} else {
											try {
												((FriendsDAO) DAOFactory.getInstance().getDAO(
														DAOFactory.DAOTYPE.FRIENDS)).clearFriendsList(activity);
											} catch (NotFoundDAOException e) {
												e.printStackTrace();
											}
										}
									} else {
										reloadDelayed(false);
										setFriendList(dbResult);
										// Another user's list with showAllFriends off stops here,
										// hands off to getCurrentMode and is never written to the
										// table.
										if (updateTime != 0 && updateTime != Variables.user_id
												&& !AllFriendsContentFragment.showAllFriends) {
											getCurrentMode();
											return;
										}
										PinyinUtils.clearCache();
										// Stored with the cache below as the time of this refresh.
										lastRefreshTime = new Date().getTime();
										// 普通逻辑，如果请求的是在线好友列表，不进行存储操作
										if ((updateTime == 0 || updateTime == Variables.user_id)
												&& !isOnlineOnly) {

											(new Thread() {
												public void run() {
													try {
														FriendsDAO dao = (FriendsDAO) com.meltavex.mobile.android.dao.DAOFactory
																.getInstance().getDAO(
																		com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE.FRIENDS);
														dao.clearFriendsList(activity);
														dao.insertFriends(selectedFriends, activity);

														System.currentTimeMillis();
														long lastResponseTime = responseTime;
														// 保存当前更新时间
														saveUpdateTime(FriendsBaseContentFragment.REFRESH_TIME_KEY,
																lastRefreshTime);
													} catch (NotFoundDAOException e) {
														e.printStackTrace();
													}
												}
											}).start();
										}
									}
									contactListView.onRefreshComplete();
								} else {
									onErrorResponse(result);
								}
								// Runs after both success and error replies, but not when the
								// reply is not a JsonObject.
								postReload();
							}
						}
					}, 1, 2000, isOnlineOnly);
					String str = "---allfriendscontentfragment userId==" + updateTime;
					Methods.logInfo();
				}
			}
		}.start();
	}

	@Override
	public final void runPendingTasks() {

	}

	// For another user's list it fetches the shared friends and flags each loaded FriendItem whose
	// id matches. Every returned id is checked against every loaded item, so 50 returned and 400
	// loaded cost 20,000 comparisons.
	public final void getCurrentMode() {
		// Same condition isShown tests before calling, so a direct call for the user's own list,
		// or with showAllFriends on, does nothing.
		if (updateTime == 0 || updateTime == Variables.user_id || AllFriendsContentFragment.showAllFriends) {
			return;
		}
		Methods.logInfo();

		ServiceProvider.getSharedFriends(updateTime, 2000, new INetResponse() {
			@Override
			public void response(INetRequest request, JsonValue response) {
				if (response instanceof JsonObject) {
					final JsonObject result = (JsonObject) response;
					if (Methods.noError(request, result)) {
						JsonArray array = result.getJsonArray("friend_list");
						String content = "--------get shared friend array==" + array;
						Methods.logInfo();
						if (array == null || array.size() <= 0) {
							showEmptyState();
						} else {
							reloadDelayed(false);
							JsonObject[] onLineArray = new JsonObject[array.size()];
							array.copyInto(onLineArray);
							for (int i = 0; i < onLineArray.length; i++) {
								long userId = onLineArray[i].getNum("user_id");
								for (int j = 0; j < chatContactData.friendItems.size(); j++) {
									// If several loaded items share an id, each of them is
									// flagged.
									if (userId == ((FriendItem) chatContactData.friendItems.get(j)).getUserId()) {
										((FriendItem) chatContactData.friendItems.get(j)).setShared(true);
									}
								}
							}
						}
						contactListView.onRefreshComplete();
					} else {
						onErrorResponse(result);
					}
					postReload();

				}
			}
		}, false);

	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		String isShow = "--isIndependenceDisplay==" + AllFriendsContentFragment.showAllFriends;
		Methods.logInfo();
		title = activity.getResources().getString(R.string.all_friends);
		// launch sets showAllFriends, so a fragment opened that way notifies onShowListener once
		// its view exists.
		if (AllFriendsContentFragment.showAllFriends) {
			if (onShowListener != null) {
				onShowListener.onShow();
			}
		}
		return view;
	}

	// Builds the drop-down menu with one import-from-contacts item. The popup itself is created
	// only when none exists.
	final void getTerminalActivity() {
		menuWidth = (int) (getResources().getDimension(R.dimen.feedtype_menu_width) + 0.5);
		String[] items = new String[] { getResources().getString(R.string.import_from_contact) };

		if (menuListView == null) {
			menuListView = new ListView(activity);
			menuListView.setCacheColorHint(0xffeeeeee);
			menuListView.setDivider(getResources().getDrawable(R.drawable.line));
		}
		menuListView.setAdapter(new ArrayAdapter<String>(activity, R.layout.feedtype_menu_text_item, items));

		menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Tapping an item only dismisses and drops the menu. The catch covers any
				// exception thrown here, such as menuPopup already being null.
				try {
					menuPopup.dismiss();
					menuPopup = null;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		if (menuPopup == null) {
			menuPopup = new PopupWindow(menuListView, menuWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			menuPopup.setFocusable(true);
			menuPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.dropdown));
			menuPopup.setOutsideTouchable(true);
		}
	}
	private View.OnClickListener menuClickListener;

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onFragmentResult(int requestCode, Bundle data) {
	}

	@Override
	public final void onFragmentCreated(Bundle savedInstanceState) {
		super.onFragmentCreated(savedInstanceState);
		Methods.logInfo();
		restoreArguments(getArguments());
	}

	// Sends a request whose message is built from Variables.user_name. It marks the item selected
	// at once, without waiting for the reply, which only decides which toast appears.
	public final void addFriend(final FriendItem item, final ContactAdapter mAdapter) {
		String sendContent = getResources().getString(R.string.add_request_content, Variables.user_name);
		final INetResponse iNetResponse = new INetResponse() {
			// 接收验证后的返回方法
			@Override
			public void response(final INetRequest request, final JsonValue jsonValue) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (jsonValue != null && jsonValue instanceof JsonObject) {
							JsonObject result = (JsonObject) jsonValue;
							if (Methods.noError(request, result)) {
								int number = (int) result.getNum("result");
								if (number == 1) {
									Methods.showToast(getResources().getString(R.string.had_send_add_request), true);
								} else {
									Methods.showToast(getResources().getString(R.string.add_friends_fail), true);
								}
							}
						}
					}
				});

			}
		};
		ServiceProvider.requestAddFriend(item.getUserId(), sendContent, iNetResponse, false,
				595);
		mAdapter.getSelectedIds().add(Long.valueOf(item.getUserId()));
		mAdapter.notifyDataSetChanged();
	}

	// Converts the rows into chatContactData items and keeps the returned list in selectedFriends,
	// which the cache thread in isShown inserts into the table. The search box is cleared on the
	// UI thread.
	public final void setFriendList(JsonArray dbResult) {
		long startTime = System.currentTimeMillis();
		selectedFriends = chatContactData.loadFromJson(dbResult);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				searchEditText.setText("");
			}
		});
		long setListItemTime = System.currentTimeMillis();
		String timetmp = "----setListItem time== " + (setListItemTime - startTime);
		Methods.logInfo();
	}

	private View.OnClickListener titleClickListener;
	@Override
	public final BaseFlipperHead$Mode getDefaultMode() {
		super.getDefaultMode();
		return new BaseFlipperHead$ModeBuilder().setType(1).setTitle(title)
				.setTitleClickListener(titleClickListener).build();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The popup was sized for the old screen, so it is dismissed instead of left at that size.
		super.onConfigurationChanged(newConfig);
		if (modePopup != null) {
			modePopup.dismiss();
		}
	}

	// Switches mode: it closes the popup, picks the title, empties the loaded data and reloads
	// through isShown. It then restyles the tabs, sets the title and scrolls to the top. Only the
	// all-friends branch clears selectedFriends.
	public final void applyMode() {
		// Called only from the popup's tab listeners, so modePopup exists here.
		modePopup.dismiss();
		if (!isOnlineOnly) {
			title = activity.getResources().getString(R.string.all_friends);
			if (selectedFriends != null) {
				selectedFriends.clear();
			}
		} else {
			title = activity.getResources().getString(R.string.online_friends);
		}
		// Cleared before isShown, so rows from the old mode are gone while the new ones load.
		chatContactData.clear();
		boolean onlineOnly = isOnlineOnly;
		isShown();
		getFriendType();
		setTitle(title);
		returnTop();
	}

}
