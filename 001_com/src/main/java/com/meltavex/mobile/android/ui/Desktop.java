/*
 * Runs the main screen shown after login: a grid of shortcut tiles, a sliding drawer holding a
 * four-page ViewFlipper of list tabs, and badge counters for news, friend requests and places.
 * Server requests go through ServiceClient with callback objects that keep a reference to this
 * activity, and the returned feed is kept in feedItems. loadTab and updateTitles rebuild tabs 0
 * and 1 from that shared vector, while tabs 2 and 3 start their own requests while their loaded
 * flags are false. The static notificationManager and many AppState fields are shared with other
 * screens, so logout and exit reset them before the activity finishes.
 */
package com.meltavex.mobile.android.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.meltavex.mobile.android.thirdparty.PushManager;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.account.AccountStore;
import com.meltavex.mobile.android.config.ConfigConstants;
import com.meltavex.mobile.android.model.ChatHistoryModel;
import com.meltavex.mobile.android.news.NewsNotificationStore;
import com.meltavex.mobile.android.places.PlaceSettings;
import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.android.service.ServiceManager;
import com.meltavex.mobile.android.ui.chat.ChatManager;
import com.meltavex.mobile.android.ui.chat.ChatPollThread;
import com.meltavex.mobile.android.ui.chat.ChatSessionActivity;
import com.meltavex.mobile.android.utils.AppState;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonNum;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public class Desktop extends BaseActivity {
	private final String lockKey = "lock";
	/**
	 * Static, so the static helpers below can use it. It is set in onCreate or by
	 * clearNewsNotification and set back to null by exit. cancelNewsNotifications,
	 * cancelPoiNotifications and clearAllNotifications use it without a null check, so it must be
	 * set before they are called.
	 */
	static NotificationManager notificationManager;

	private GridView desktopGrid;

	/**
	 * Started once in onCreate. releaseResources stops it by clearing ChatPollThread.running and
	 * waking the thread through ChatPollThread.lock.
	 */
	public ChatPollThread chatThread;
	private LayoutInflater inflater;
	/**
	 * Shown in the tab 3 title by showOtherTitle. This class only reads it.
	 */
	int tab3Count;

	TabController tabController;
	ViewFlipper viewFlipper;
	private RelativeLayout tabContainer;

	/**
	 * Indexed by tab number. Tab 0 holds the whole feed, tab 1 holds the feed without type 24, tab
	 * 2 uses placesAdapter and tab 3 uses the paged adapter.
	 */
	ListView[] listViews;
	private LinearLayout[] titleLayouts;
	TextView[] titleViews;

	private NewsAdapter[] newsAdapters;
	PlacesAdapter placesAdapter;
	PagedAdapter otherAdapter;

	private LinearLayout cameraBar;
	private LinearLayout statusBar;
	private LinearLayout checkinBar;
	private SlidingDrawer slidingDrawer;
	private LinearLayout contentLayout;
	private Button titleRightButton;

	private ViewGroup titleBar;
	private ViewGroup bottomBar;

	LoadMoreViewItem loadMoreView;

	private TextSwitcher notificationCounter;
	private TextSwitcher friendCountSwitcher;
	private TextSwitcher placesCountSwitcher;

	LinearLayout notificationBg;
	private LinearLayout friendCountBg;
	LinearLayout placesCountBg;

	ProgressDialog loadingDialog;

	/**
	 * Read by the refresh menu item: 2 reloads the news list, 3 restarts places paging at page 1,
	 * and any other value forces a full feed reload.
	 */
	int refreshState = 0;

	/**
	 * Lowered once per removed feed entry in removeFeed and reset to 0 by refresh when the feed is
	 * already loaded.
	 */
	int unreadCount = 0;
	private int poiCount;

	private int tabWidthDp = 80;
	/**
	 * While loaded is false, refresh fetches the feed. newsLoaded and placesLoaded decide whether
	 * selecting tab 2 or tab 3 starts a request.
	 */
	AtomicBoolean loaded = new AtomicBoolean(false);
	AtomicBoolean newsLoaded = new AtomicBoolean(false);
	AtomicBoolean placesLoaded = new AtomicBoolean(false);
	/**
	 * Set to true when the logout dialog (id 1) or the exit dialog (id 5) is built, and set back
	 * to false by logout and exit.
	 */
	AtomicBoolean dialogShowing = new AtomicBoolean(false);
	AtomicBoolean busy = new AtomicBoolean(false);

	/**
	 * While true, trackball events go to the flipper, the refresh menu is inflated instead of the
	 * normal menu, and updateTitles cancels news notifications.
	 */
	boolean refreshMode = false;
	/**
	 * Entries are read back as JsonObject with "type" and "source_id" fields. Vector methods are
	 * synchronized, and 30 is only the starting capacity.
	 */
	Vector<Object> feedItems = new Vector<Object>(30);

	/**
	 * The next places page to request. loadPlacesPage sends the current value and then increments
	 * it.
	 */
	int pageIndex = 1;
	private final int pageSize = 20;

	/**
	 * Sent with requestUpdates and requestFeed.
	 */
	String accountKey = "";
	private TextView leftContainerName;

	void requestUpdates() {
		UpdatesCallback callback = new UpdatesCallback(this);
		// The result goes to UpdatesCallback, which holds this activity.
		ServiceClient.requestUpdates(accountKey, callback);
	}

	void requestFeedByLastTag() {
		// Asks for page 1 of the feed for the tag stored under "last_tag" in the default shared
		// preferences.
		ServiceClient.requestFeedByTag(1, new TagFeedCallback(this),
				PreferenceManager.getDefaultSharedPreferences(this).getString("last_tag", ""));
	}

	/**
	 * Logs out and returns to the login screen
	 */
	void logout() {
		dialogShowing.set(false);
		// Chat state and config are cleared, and background work is stopped, before AccountStore
		// handles the logout and the login screen opens.
		clearSessionState();
		ConfigConstants.clear();
		releaseResources();
		AccountStore.onLogout(this, true);
		clearAllNotifications();
		// Resets the shared login timestamp to 0 so later screens see no active login.
		AppState.loginTime = 0L;
		startActivity(new Intent(this, Login.class));
		finish();
	}

	/**
	 * Closes the application
	 */
	void exit() {
		dialogShowing.set(false);
		ConfigConstants.clear();
		clearSessionState();
		releaseResources();
		clearAllNotifications();
		AccountStore.onExit(this);
		// Set to null only after clearAllNotifications has used it. Afterwards, only
		// clearNewsNotification can restore it without onCreate running again.
		notificationManager = null;
		PlaceSettings.active = false;
		finish();
		// finish() does not block, so ExitTask runs on its own thread while the activity winds
		// down.
		new Thread(new ExitTask(this)).start();
	}

	void showPlacesTitle() {
		titleViews[2].setVisibility(View.VISIBLE);
		// The title is the count followed by ")". For example, 12 places gives "12)".
		titleViews[2].setText("" + placesAdapter.getCount() + ")");
	}

	void showOtherTitle() {
		titleViews[3].setVisibility(View.VISIBLE);
		titleViews[3].setText("" + tab3Count + ")");
	}

	private static void cancelNewsNotifications() {
		// Each stored id is cast to Integer before cancelling. removeAllElements then empties the
		// store, so a second call cancels nothing.
		for (int i = 0; i < NewsNotificationStore.newsNotificationIds.size(); i++) {
			notificationManager.cancel(((Integer) NewsNotificationStore.newsNotificationIds
					.get(i)).intValue());
		}
		NewsNotificationStore.newsNotificationIds.removeAllElements();
	}

	/**
	 * Clears the news notification opened for sourceId and type. The store keeps only the ids of
	 * the news notifications shown, not their sources, so every shown news notification goes.
	 */
	public static void clearNewsNotification(long sourceId, int type) {
		// When the static manager is null (before onCreate, or after exit), the service is fetched
		// from the application context so the cancel loop below has a manager.
		if (notificationManager == null) {
			notificationManager = (NotificationManager) com.meltavex.mobile.android.base.RenrenApplication.getContext()
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		cancelNewsNotifications();
	}

	public static void cancelPoiNotifications() {
		// Same pattern as cancelNewsNotifications, applied to the POI id store.
		// notificationManager must already be set.
		for (int i = 0; i < NewsNotificationStore.poiNotificationIds.size(); i++) {
			notificationManager.cancel(((Integer) NewsNotificationStore.poiNotificationIds
					.get(i)).intValue());
		}
		NewsNotificationStore.poiNotificationIds.removeAllElements();
	}

	/**
	 * Loads tab items from the news feed list
	 * 
	 * @param tabIndex the tab index to load
	 */
	void loadTab(int tabIndex) {
		// Tabs 0 and 1 are rebuilt right away from feedItems. Tabs 2 and 3 only start a network
		// load while their loaded flag is false; once the flag is true, the tab keeps what it
		// already holds.
		int size = feedItems.size();
		switch (tabIndex) {
		case 0:
			newsAdapters[0].clear();
			newsAdapters[0].setItems(feedItems);
			break;
		case 1:
			newsAdapters[tabIndex].clear();
			for (int i = 0; i < size; i++) {
				// Entries of type 24 are left out of tab 1. For example, a feed of types [10, 24,
				// 30] gives tab 0 three rows and tab 1 two rows.
				if (((JsonObject) feedItems.get(i)).getLong("type") != 24) {
					newsAdapters[1].addItem(feedItems.get(i));
				}
			}
			break;
		case 2:
			if (!newsLoaded.get()) {
				loadNewsFeed();
			}
			break;
		case 3:
			if (!placesLoaded.get()) {
				loadPlacesPage(false);
			}
			break;
		}
	}

	/**
	 * Sets up the Desktop shortcut
	 * 
	 * @param shortcut
	 *            the shortcut layout
	 * @param iconRes
	 *            the icon resource
	 * @param label
	 *            the title text
	 */
	private static void setupShortcut(LinearLayout shortcut, int iconRes,
			String label) {
		TextView title = (TextView) shortcut
				.findViewById(R.id.desktop_shortcut_notice_title);
		title.setText(label);

		ImageView icon = (ImageView) shortcut
				.findViewById(R.id.desktop_shortcut_notice_icon);
		icon.setImageResource(iconRes);
	}

	/**
	 * Synchronized on the activity, so the two tab rebuilds and the title update happen as one
	 * step between callers.
	 */
	final synchronized void refreshTabs() {
		ListView[] n = listViews;
		loadTab(0);
		loadTab(1);
		updateTitles();
	}

	void updateNewsCount(int count) {
		// The raw count is stored even when it is negative; only the shown value is clamped. For
		// example, -2 stays -2 in AppState and the badge is hidden.
		AppState.newsCount = count;
		if (count <= 0)
			count = 0;
		if (count == 0 || notificationCounter == null) {
			// GONE removes the badge from the layout, unlike the INVISIBLE used for the friend and
			// places badges.
			notificationBg.setVisibility(View.GONE);
		} else {
			notificationBg.setVisibility(View.VISIBLE);
			notificationCounter.setText(String.valueOf(count));
		}
	}

	public static void deleteFeedRequest(long sourceId, int type) {
		// Sends the delete request only. The callback gets no reference to the activity, and
		// removing the local entry is left to the caller.
		ServiceClient.deleteFeed(new DeleteFeedCallback(), sourceId, type);
	}

	void loadNewsFeed() {
		// The loading dialog appears before the request is sent. Cancelling it is handled by
		// LoadingCancelListener.
		loadingDialog.show();
		ServiceClient.requestNewsList(new NewsListCallback(this));
	}

	void updateFriendCount(int count) {
		// AppState.friendRequestCount changes only for a positive count, so a zero or negative
		// count hides the badge but keeps the stored value.
		if (count > 0 && friendCountSwitcher != null) {
			AppState.friendRequestCount = count;
			friendCountBg.setVisibility(View.VISIBLE);
			friendCountSwitcher.setText(String.valueOf(count));
		} else {
			friendCountBg.setVisibility(View.INVISIBLE);
		}
	}

	void loadPlacesPage(boolean reload) {
		// A fresh load restarts at page 1, while reload continues from the current page. For
		// example, loadPlacesPage(false) requests page 1, then two loadPlacesPage(true) calls
		// request pages 2 and 3.
		if (!reload) {
			pageIndex = 1;
		}
		loadingDialog.show();
		ServiceClient.requestPlacesPage(new PlacesPageCallback(this, reload), pageIndex++);
	}

	/**
	 * Synchronized because onResume and outside callers can both update the stored count.
	 */
	final synchronized void updatePoiCount(int count) {
		this.poiCount = count;
		Methods.logInfo(null, "========poi count========" + count);
		if (placesCountSwitcher != null && placesCountBg != null) {
			if (count > 0) {
				placesCountSwitcher.setText(String.valueOf(count));
				// Posts PoiRefreshTask on the main-thread handler to run 300000 ms (five minutes)
				// later. Each positive call, including each one from onResume, posts one more
				// task.
				handler.postAtTime(new PoiRefreshTask(this), SystemClock.uptimeMillis() + 300000);
				placesCountBg.setVisibility(View.VISIBLE);
			} else {
				placesCountBg.setVisibility(View.INVISIBLE);
			}
		}
	}
	/**
	 * Must run after viewFlipper, inflater and loadMoreView are set in onCreate, and before
	 * initTabBar, which sizes the tab bar from listViews.length. Each list is paired with its own
	 * inflated title layout, and that layout is passed to the list's adapter.
	 */
	private void initTabViews() {
		listViews = new ListView[4];
		titleLayouts = new LinearLayout[4];
		titleViews = new TextView[4];
		newsAdapters = new NewsAdapter[2];
		for (int index = 0; index < 4; index++) {
			ListView list = new ListView(this);

			list.setAddStatesFromChildren(true);
			list.setItemsCanFocus(true);
			list.setDivider(getResources().getDrawable(R.drawable.divider_new));
			list.setFocusableInTouchMode(false);
			list.setFadingEdgeLength(0);
			LinearLayout titleLayout = (LinearLayout) inflater.inflate(
					R.layout.desktop_news_title, null);
			titleLayouts[index] = titleLayout;
			listViews[index] = list;
			titleViews[index] = (TextView) titleLayout
					.findViewById(R.id.news_title);

			// Lists are added in index order, so child i of the flipper is tab i.
			viewFlipper.addView(list, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
		}
		newsAdapters[0] = new NewsAdapter(titleLayouts[0], this,
				listViews[0], 0, adapterHandler);
		newsAdapters[1] = new NewsAdapter(titleLayouts[1], this,
				listViews[1], 1, adapterHandler);
		listViews[0].setAdapter(newsAdapters[0]);
		listViews[1].setAdapter(newsAdapters[1]);

		placesAdapter = new PlacesAdapter(titleLayouts[2],
				this, listViews[2]);
		listViews[2].setAdapter(placesAdapter);

		otherAdapter = new PagedAdapter(titleLayouts[3],
				loadMoreView, this, listViews[3]);
		listViews[3].setAdapter(otherAdapter);

	}

	/**
	 * Sets up the tab bar
	 */
	private void initTabBar() {

		// One button per list view, which gives four buttons.
		int buttonCount = listViews.length;
		Button[] btns = new Button[buttonCount];
		String[] txts = { "", "",
				"", "" };
		Integer[] selectedIcons = { R.drawable.tabsselect,
				R.drawable.tabsselect, R.drawable.tabsselect,
				R.drawable.tabsselect};

		Integer[] normalBgIds = { R.drawable.bottombarbg,
				R.drawable.bottombarbg, R.drawable.bottombarbg,
				R.drawable.bottombarbg };
		// Converts 80 dp to pixels for the current screen. For example, density 1.5 gives 120 px.
		int tabWidthPx = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, tabWidthDp, getResources()
						.getDisplayMetrics());

		for (int index = 0; index < buttonCount; index++) {
			Button btn = new Button(this);
			btns[index] = btn;
			btn.setWidth(tabWidthPx);
			btn.setText(txts[index]);
			btn.setBackgroundResource(normalBgIds[index]);
			btn.setTextColor(R.color.tab_text_color);
			btn.setTextSize(17);
			btn.setTag("fillparent");
		}
		// The 50 here is raw pixels, unlike the dp-converted button width.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 50);

		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tabController = new TabController(this, btns, selectedIcons,
				normalBgIds, true);

		tabContainer.addView(tabController.getView(), params);
		RelativeLayout.LayoutParams paramsListViews = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		// Places the flipper above the tab bar by the bar's view id. The bar is added to
		// tabContainer first so the rule has a sibling to refer to.
		paramsListViews.addRule(RelativeLayout.ABOVE, tabController.getView()
				.getId());
		bottomBar = tabController.getView();
		tabContainer.addView(viewFlipper, paramsListViews);
		tabController.setHandler(tabHandler);
		tabController.selectTab(0);
	}

	final void refresh() {
		// On the first call it fetches the feed with the loading dialog showing. Once the feed is
		// loaded, it only clears the unread count and its notifications.
		if (!loaded.get()) {
			loadingDialog.show();
			ServiceClient.requestFeed(new FeedCallback(this), this.accountKey);
		} else {
			unreadCount = 0;
			updateNewsCount(unreadCount);
			cancelNewsNotifications();
		}
	}

	final void updateTitles() {
		titleViews[0].setVisibility(View.VISIBLE);
		// Tab 0 counts every feed entry, while tab 1 counts only entries whose type is not 24,
		// matching how loadTab fills the two tabs.
		titleViews[0].setText("" + feedItems.size() + ")");
		int index = 0;
		int count = 0;
		if (refreshMode) {
			cancelNewsNotifications();
		}
		int size = feedItems.size();
		for (; index < size; index++) {
			if (((JsonObject) feedItems.get(index)).getLong("type") != 24) {
				count++;
			}
		}
		titleViews[1].setText("" + count + ")");
	}

	/**
	 * Clears the session data
	 */
	static void clearSessionState() {
		// Static, so it can be called without a Desktop instance. It resets shared chat globals:
		// -1 means no chat target and page 1 is the starting page.
		ChatManager.reset();
		AppState.chatTargetId = -1;
		AppState.chatTargetName = "";
		AppState.chatTarget = null;
		AppState.chatPage = 1;
		AppState.chatOffset = 0;
		AppState.chatHistory.reset();
		AppState.chatSessions.clear();
		AppState.unreadChats.clear();
		AppState.lastChatTime = 0;
		ChatSessionActivity.lastTab = 1;
	}

	/**
	 * Opens the setting view
	 */
	final void openSettings() {
		startActivity(new Intent(this, SettingView.class));
	}

	/**
	 * Stops the chat thread, the push connection and the push service
	 */
	final void releaseResources() {
		// Only runs when a thread was started. notify() wakes a thread waiting on the lock so it
		// can see running == false.
		if (chatThread != null) {
			ChatPollThread.running = false;
			synchronized (ChatPollThread.lock) {
				ChatPollThread.lock.notify();
			}
			chatThread = null;
		}
		PushManager pushManager = PushManager.getInstance();
		pushManager.stop();
		// Android throws IllegalArgumentException when a receiver that is not registered is
		// unregistered, so this must run at most once for each registration made in onCreate.
		unregisterReceiver(this.screenReceiver);
		stopService(new Intent(this,
				com.meltavex.mobile.android.news.NewsPushService.class));
		Methods.logInfo(this, "stop http thread");
	}

	/**
	 * Clears all notifications
	 */
	static void clearAllNotifications() {
		// The upload notification is cancelled by the layout resource id used as its notification
		// id. The loop then cancels four ids counting down: base, base-1, base-2 and base-3.
		notificationManager
				.cancel(R.layout.upload_photo_notification);
		cancelNewsNotifications();
		for (int index = 0; index < 4; index++) {
			notificationManager.cancel(AppState.baseNotificationId - index);
		}
		AppState.messageNotificationCount = 0;
		AppState.commentNotificationCount = 0;
		AppState.statusNotificationCount = 0;
		cancelPoiNotifications();
	}

	public final void deleteFeed(long sourceId, int type) {
		// The server request is not awaited; the local entry is removed right away.
		deleteFeedRequest(sourceId, type);
		removeFeed(Long.valueOf(sourceId));
	}

	final void removeFeed(Long sourceId) {
		JsonObject feedItem;
		int size = feedItems.size();
		// With an empty feed, unreadCount still drops by one before the count is shown.
		if (size <= 0) {
			unreadCount--;
		}
		for (int index = 0; index < size; index++) {
			// search the item in the news feed list
			feedItem = (JsonObject) feedItems.get(index);
			// Every entry with this source_id is removed, and unreadCount drops once per entry.
			// For example, with source ids [5, 7, 5], removeFeed(5) removes both 5s and leaves
			// [7], with unread lowered by 2.
			if (feedItem.getLong("source_id") == sourceId.longValue()) {
				unreadCount--;
				JsonArray compositeList = feedItem.getArray("");
				for (int ii = 0; ii < compositeList.size(); ii++) {
					JsonNum id = (JsonNum) compositeList.get(ii);
					// Each id is read as text and parsed as a long, then narrowed to int. Values
					// outside the int range wrap.
					int notificationId = (int) Long.parseLong(id.toString());
					notificationManager.cancel(notificationId);
				}
				feedItems.remove(index);
				// Stepping back after a removal makes the next pass check the element that shifted
				// into this slot, and size matches the shorter vector.
				index--;
				size--;
			}
		}
		updateNewsCount(unreadCount);
		refreshTabs();
	}

	@Override
	public boolean dispatchTrackballEvent(MotionEvent e) {
		// In refresh mode the flipper takes focus and receives trackball input directly.
		if (refreshMode) {
			viewFlipper.requestFocus();
			return viewFlipper.dispatchTrackballEvent(e);
		}
		return super.dispatchTrackballEvent(e);
	}

	@Override
	public final ViewGroup getTitleView() {
		return titleBar;
	}

	@Override
	public final ViewGroup getBottomView() {
		return bottomBar;
	}

	/**
	 * Called when a change of configuration is requested
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfiguration) {
		// Landscape uses 5 columns and portrait uses 3; any other orientation keeps the current
		// count. onCreate calls this directly to set the first value.
		if (newConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			desktopGrid.setNumColumns(5);
			desktopGrid.invalidateViews();
		} else if (newConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
			desktopGrid.setNumColumns(3);
			desktopGrid.invalidateViews();
		}
		super.onConfigurationChanged(newConfiguration);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.desktop_new);
		setTitle("Desktop");
		// Registered again in onRestart.
		ServiceManager.register(this);
		inflater = LayoutInflater.from(this);
		// Stored in the static field before anything can cancel notifications.
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		IntentFilter intent = new IntentFilter(
				"com.meltavex.mobile.android.desktop.newspush");
		registerReceiver(this.newsPushReceiver, intent);

		IntentFilter poiIntent = new IntentFilter(
				"com.meltavex.mobile.android.desktop.poiActivity");
		registerReceiver(this.poiReceiver, poiIntent);

		SharedPreferences nPrefs = getSharedPreferences("MY_PREF",
				Context.MODE_PRIVATE);

		// Publishes this instance through AppState for code outside the activity.
		AppState.desktop = this;

		SharedPreferences.Editor editor = nPrefs.edit();
		// Writes true under "first" in MY_PREF every time the activity is created.
		editor.putBoolean("first", true);
		editor.commit();
		notificationBg = (LinearLayout) findViewById(R.id.desktop_notification_bg);
		loadMoreView = LoadMoreViewItem.create(this);
		loadMoreView.setVisibility(View.GONE);
		// The tab container is inflated and added to the content area here. viewFlipper is created
		// next, filled by initTabViews and attached to the container by initTabBar.
		tabContainer = (RelativeLayout) inflater.inflate(R.layout.tabmain, null);

		contentLayout = (LinearLayout) this.findViewById(R.id.content);
		contentLayout.addView(tabContainer, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		viewFlipper = new ViewFlipper(this);

		cameraBar = (LinearLayout) findViewById(R.id.desktop_secondary_bar_camera);
		statusBar = (LinearLayout) findViewById(R.id.desktop_secondary_bar_status);
		checkinBar = (LinearLayout) findViewById(R.id.desktop_secondary_bar_checkin);
		titleRightButton = (Button) findViewById(R.id.desktop_title_bar_right_button);
		contentLayout = (LinearLayout) findViewById(R.id.content);

		notificationCounter = (TextSwitcher) findViewById(R.id.desktop_notification_counter);
		slidingDrawer = (SlidingDrawer) findViewById(R.id.slidingdrawer);
		desktopGrid = (GridView) findViewById(R.id.desktop_grid);

		Methods.setTextSwitcher(notificationCounter, this);

		titleRightButton.setOnClickListener(new TitleButtonListener(this));
		loadMoreView.setOnLoadListener(new LoadMoreListener(this));
		cameraBar.setOnClickListener(new CameraBarListener(this));
		statusBar.setOnClickListener(new StatusBarListener(this));
		checkinBar.setOnClickListener(new CheckinBarListener(this));
		// Order matters: initTabBar needs the lists and title views that initTabViews creates.
		initTabViews();
		initTabBar();

		if (AppState.userName != null) {
			localName = AppState.userName;
		}

		LayoutInflater layoutInflater = getLayoutInflater();
		LinearLayout shortcut = (LinearLayout) layoutInflater.inflate(
				R.layout.desktop_shortcut, null, false);
		setupShortcut(shortcut, R.drawable.desktop_newsfeed, "");
		shortcut.setTag("newsfeed");
		LinearLayout profileShortcut = (LinearLayout) layoutInflater.inflate(
				R.layout.desktop_shortcut, null, false);
		setupShortcut(profileShortcut, R.drawable.desktop_profile, "");
		profileShortcut.setTag("profile");
		LinearLayout friendsShortcut = (LinearLayout) layoutInflater.inflate(
				R.layout.desktop_shortcut, null, false);
		friendCountSwitcher = (TextSwitcher) friendsShortcut
				.findViewById(R.id.desktop_news_count);
		friendCountBg = (LinearLayout) friendsShortcut
				.findViewById(R.id.desktop_news_count_bg);
		Methods.setTextSwitcher(friendCountSwitcher, this);
		setupShortcut(friendsShortcut, R.drawable.desktop_friend, "");
		friendsShortcut.setTag("friend");

		LinearLayout gameShortcut = (LinearLayout) layoutInflater.inflate(
				R.layout.desktop_shortcut, null, false);
		setupShortcut(gameShortcut, R.drawable.desktop_game, "");
		gameShortcut.setTag("game");
		LinearLayout placesShortcut = (LinearLayout) layoutInflater.inflate(
				R.layout.desktop_shortcut, null, false);
		placesCountSwitcher = (TextSwitcher) placesShortcut
				.findViewById(R.id.desktop_news_count);
		placesCountBg = (LinearLayout) placesShortcut
				.findViewById(R.id.desktop_news_count_bg);
		Methods.setTextSwitcher(placesCountSwitcher, this);
		setupShortcut(placesShortcut, R.drawable.desktop_places, "");
		placesShortcut.setTag("places");

		LinearLayout photoShortcut = (LinearLayout) layoutInflater.inflate(
				R.layout.desktop_shortcut, null, false);
		setupShortcut(photoShortcut, R.drawable.desktop_photo, "");
		photoShortcut.setTag("photo");

		LinearLayout chatShortcut = (LinearLayout) layoutInflater.inflate(
				R.layout.desktop_shortcut, null, false);
		setupShortcut(chatShortcut, R.drawable.desktop_chat, "");
		chatShortcut.setTag("chat");

		LinearLayout findShortcut = (LinearLayout) layoutInflater.inflate(
				R.layout.desktop_shortcut, null, false);
		setupShortcut(findShortcut, R.drawable.desktop_search, "");
		findShortcut.setTag("find");

		// The grid order differs from the order the tiles were built in: profile comes first and
		// chat last. The tags identify each tile.
		LinearLayout[] shortcuts = { profileShortcut, shortcut, friendsShortcut,
				gameShortcut, placesShortcut, photoShortcut, findShortcut,
				chatShortcut };
		desktopGrid.setAdapter(new ShortcutAdapter(shortcuts));

		desktopGrid.setOnItemClickListener(new ShortcutClickListener(this));
		// Created once per activity. refresh, loadNewsFeed and loadPlacesPage show it.
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setOnCancelListener(new LoadingCancelListener(this));
		loadingDialog.setMessage(this.getResources().getString(
				R.string.loading));

		slidingDrawer.setOnDrawerOpenListener(new DrawerOpenListener(this));

		slidingDrawer.setOnDrawerCloseListener(new DrawerCloseListener(this));

		slidingDrawer.setOnDrawerScrollListener(new DrawerScrollListener(this));

		titleBar = (LinearLayout) findViewById(R.id.title);
		leftContainerName = (TextView) findViewById(R.id.left_container_name);
		if (!TextUtils.isEmpty(AppState.userName)) {
			leftContainerName.setText(AppState.userName);
		}

		// Stopping before starting makes sure the push service runs fresh for this activity.
		stopService(new Intent(this, com.meltavex.mobile.android.news.NewsPushService.class));
		startService(new Intent(this, com.meltavex.mobile.android.news.NewsPushService.class));
		IntentFilter ift = new IntentFilter();
		ift.addAction(Intent.ACTION_SCREEN_ON);
		ift.addAction(Intent.ACTION_SCREEN_OFF);
		// Unregistered in releaseResources and again, inside a try block, in onDestroy.
		registerReceiver(this.screenReceiver, ift);
		LoginCallback callback = new LoginCallback(this);
		// Logs in only when both a stored login name and password are present.
		if (!TextUtils.isEmpty(AppState.loginName)
				&& !TextUtils.isEmpty(AppState.loginPassword)) {
			ServiceClient.login(AppState.loginName,
					AppState.loginPassword, this, callback);
		}

		if (this.chatThread == null) {
			this.chatThread = new ChatPollThread(this);
			this.chatThread.start();
		}
		onConfigurationChanged(getResources().getConfiguration());

		// remove chat records older than a week
		GregorianCalendar d_cal = new GregorianCalendar();
		d_cal.set(Calendar.AM_PM, Calendar.AM);
		d_cal.set(Calendar.HOUR, 0);
		d_cal.set(Calendar.MINUTE, 0);
		d_cal.set(Calendar.SECOND, 0);
		// 7 days is 604,800,000 ms, which still fits in an int, so the constant computes without
		// overflow. The cutoff is the start of today minus that span, because AM_PM=AM with HOUR=0
		// sets midnight. Milliseconds are not reset, so the cutoff keeps the current millisecond
		// part.
		long foorday = d_cal.getTimeInMillis() - cacheExpiryMillis;
		// Deletes chat history rows whose chattime is below the cutoff, through the content
		// provider URI.
		this.getContentResolver().delete(ChatHistoryModel.getInstance().getUri(),
				"chattime<" + foorday, null);
	}

	/**
	 * Creates dialogs
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Dialog ids: 1 is the logout confirmation, 5 the exit confirmation, 2 help and 4 the
		// title popup list. Any other id returns null.
		Dialog d = null;

		if (id == 1) {
			dialogShowing.set(true);
			AlertDialog.Builder builder = new AlertDialog.Builder(Desktop.this)
					.setTitle("").setPositiveButton(
							"",
							new LogoutConfirmListener(this));

			d = builder.setNegativeButton("",
					new LogoutCancelListener(this)).setOnKeyListener(
					new LogoutKeyListener(this)).create();
		} else if (id == 5) {
			dialogShowing.set(true);
			AlertDialog.Builder builder = new AlertDialog.Builder(Desktop.this)
					.setTitle("\u60a8\u786e\u5b9a\u8981\u9000\u51fa\u5417\uff1f")
					.setPositiveButton("", new ExitConfirmListener(this));

			d = builder.setNegativeButton("",
					new ExitCancelListener(this)).setOnKeyListener(
					new ExitKeyListener(this)).create();

		} else if (id == 2) {
			LayoutInflater factory = LayoutInflater.from(this);
			View view = factory.inflate(R.layout.help_text_view, null);
			d = new AlertDialog.Builder(Desktop.this).setIcon(
					R.drawable.menu_icon_help).setTitle("").setView(
					view).setPositiveButton("",
					new HelpDialogListener(this)).create();
		} else if (id == 4) {
			d = new AlertDialog.Builder(Desktop.this)
					.setTitle("")
					.setItems(R.array.desktop_title_popup,
							new TitlePopupListener(this)).create();
		}
		return d;
	}

	/**
	 * Creates menu options
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true so the menu is shown. Its items come from onPrepareOptionsMenu each time it
		// opens.
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		if (loadingDialog != null) {
			loadingDialog = null;
		}
		// After logout or exit, releaseResources has already unregistered screenReceiver. An
		// exception from any call here is caught, and the calls after it in the block are skipped.
		try {
			unregisterReceiver(this.newsPushReceiver);
			unregisterReceiver(this.poiReceiver);
			unregisterReceiver(this.screenReceiver);
		} catch (Exception ex) {

		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the drawer when it is open, and otherwise asks for exit through dialog 5.
		// Both paths return true, so the key is consumed.
		boolean b = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (slidingDrawer.isOpened()) {
				slidingDrawer.close();
				break;
			} else {
				showDialog(5);
			}
			break;
		default:
			b = super.onKeyDown(keyCode, event);

		}
		return b;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * Invoked when a menu option has been selected
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_desktop_help:
			showDialog(2);
			break;
		case R.id.menu_desktop_suggestion:
			// Opens a feedback page whose URL carries the device model, SDK level, release and
			// client version.
			RenRenWebView
					.open(
							Desktop.this,
							"",
							"",
							new StringBuffer()
									.append("")
									.append(AppState.feedbackUrl)
									.append("&mode=")
									.append(android.os.Build.MODEL)
									.append("-")
									.append(android.os.Build.VERSION.SDK)
									.append("-")
									.append(android.os.Build.VERSION.RELEASE)
									.append("")
									.append(AppState.clientVersion)
									.append("&stage=client&device=android")
									.toString());
			break;
		case R.id.menu_desktop_setting:
			openSettings();
			break;
		case R.id.menu_desktop_logout:
			showDialog(1);
			break;
		case R.id.menu_desktop_exit:
			showDialog(5);
			break;
		case R.id.menu_desktop_refresh:
			// The action follows the state tab selection leaves in refreshState. The default path
			// clears loaded first so refresh fetches again instead of only clearing counts.
			if (refreshState == 2) {
				loadNewsFeed();
			} else {
				if (refreshState == 3) {
					loadPlacesPage(false);
				} else {
					loaded.set(false);
					refresh();
				}
			}

			break;
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Loads menu options
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// Cleared and re-inflated before each showing, so the menu follows the current
		// refreshMode.
		menu.clear();
		if (refreshMode) {
			inflater.inflate(R.menu.desktop_refresh, menu);
		} else {
			inflater.inflate(R.menu.desktop, menu);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Registered again because the activity may have been stopped. System.gc() is only a hint
		// to the runtime.
		ServiceManager.register(this);
		System.gc();
	}

	@Override
	protected void onResume() {
		// Restores the badges from stored counts. A positive poiCount posts another five-minute
		// refresh task.
		this.updatePoiCount(this.poiCount);
		this.updateFriendCount(AppState.friendRequestCount);
		if (!TextUtils.isEmpty(AppState.userName)) {
			leftContainerName.setText(AppState.userName);
		}
		super.onResume();
	}

	@Override
	public boolean onTrackballEvent(MotionEvent e) {
		return super.onTrackballEvent(e);
	}

	String localName = "";
	/**
	 * Equal to 604,800,000 ms, which is 7 days.
	 */
	private final long cacheExpiryMillis = 1000 * 60 * 60 * 24 * 7;

	/**
	 * Field initializers run when the activity is constructed, before onCreate registers this
	 * receiver.
	 */
	private BroadcastReceiver screenReceiver = new ScreenReceiver(this);

	/**
	 * Handler() binds to the looper of the constructing thread, which for an activity is the main
	 * thread. Messages sent to these handlers therefore run on the UI thread.
	 */
	Handler adapterHandler = new AdapterHandler(this);
	private Handler tabHandler = new TabHandler(this);

	/**
	 * Only used to schedule PoiRefreshTask.
	 */
	private Handler handler = new Handler();

	BroadcastReceiver poiReceiver = new PoiReceiver(this);

	BroadcastReceiver newsPushReceiver = new NewsPushReceiver(this);
}
