/*
 * Builds the friends tab page: it binds the entry rows, shows badges and counters from stored
 * settings, and sends clicks through one onClick switch to the matching screen. Up to three gossip
 * rows come from a JSON string and a comma-separated flag string held by SettingManager. Each row
 * that is shown fetches its icon on a background task, and clicking a row opens its link and
 * clears that row's flag. The new-friend counter is refreshed on resume and whenever the notify
 * broadcast arrives, through a receiver registered in onResume and unregistered in onPause. A
 * search click sets a pending flag that the next onResume uses to slide the page back in.
 */
package com.meltavex.mobile.android.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.friends.search.SearchFriendAnimationUtil;
import com.meltavex.mobile.android.friends.search.SearchFriendManager;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.ui.base.DexLoadActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 好友标签栏主页面
 * 
 */
public class FriendsContentsFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Container handed in through setViewGroup; the search slide-out and slide-in animations both
	 * need it, so it must be set before the search entry is clicked.
	 */
	private View viewGroup;

	private TextView searchView, newFriendCountText;

	private View friendsSearchView;

	private View friendsListView, friendsGroupView;

	private View newFriendsView;

	private View addFriendView;

	private View settingsView;

	private View friendsTagView;

	private View pageDiscoveryView;

	private View publicAccountView;

	private View clientCenterView;

	private View topBannerView;

	private View gossipView;

	private View gossipRow2;

	private View gossipRow3;

	private ImageView settingsBadge, addFriendBadge;

	// face2face 加好友 徽章
	private ImageView face2FaceBadge;
	// 好友八卦
	ImageView gossipImage1, gossipImage2, gossipImage3;
	private TextView gossipText1, gossipText2, gossipText3;
	private ImageView gossipBadge1, gossipBadge2, gossipBadge3;
	/**
	 * Row data kept in three parallel arrays, where index 0 holds the first gossip row. They are
	 * filled while the stored JSON is read, then used by onClick for the links and by LongTimeTask
	 * for the icon addresses.
	 */
	private String[] gossipDescriptions = new String[3];
	String[] gossipIconUrls = new String[3];
	private String[] gossipUrls = new String[3];

	/**
	 * Broadcast action that triggers refreshNewFriendCount while the page is resumed.
	 */
	private static String newFriendCountAction = "com.meltavex.mobile.android.action_notify_new_friend_count";
	/**
	 * Set when the search slide-out starts, so the next onResume knows to play the slide-in and
	 * then clear the flag.
	 */
	private boolean searchPending = false;

	@Override
	public final String getTitle() {
		return getFragmentActive().getString(2131429355);
	}

	@Override
	protected final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates the page, then registers the root and one child with the theme manager under
		// the setBackgroundColor setter with an int argument, so both follow theme color changes.
		View v = inflater.inflate(2130969434, container,
				false);
		View desk = v.findViewById(R.id.friend_contents_page_recount);

		ThemeManager.getInstance().addThemeView(desk, "setBackgroundColor", 2131558921,
				int.class);

		ThemeManager.getInstance().addThemeView(v, "setBackgroundColor",
				2131558921, int.class);

		return v;
	}

	@Override
	public final View createContentView(Context context, ViewGroup container) {
		// Returns null because the page view comes from onCreateView instead.
		return null;
	}

	@Override
	public final void clear() {

	}

	@Override
	public final void setViewGroup(ViewGroup viewGroup) {
		this.viewGroup = viewGroup;
	}

	@Override
	public final void onPause() {
		// Unregisters the receiver that onResume registered, so the two calls stay paired across
		// every pause and resume cycle.
		getFragmentActive().unregisterReceiver(newFriendCountReceiver);
		super.onPause();
	}

	@Override
	public final void onResume() {
		// Same steps as showPageDiscovery: the discovery entry is made visible, and a visible top
		// banner gets its background and a 45 dp height, converted to pixels for the layout
		// params.
		pageDiscoveryView.setVisibility(View.VISIBLE);
		if (topBannerView.getVisibility() == View.VISIBLE) {
			topBannerView.setBackgroundResource(2130837832);
			ViewGroup.LayoutParams lp = topBannerView.getLayoutParams();
			lp.height = Methods.dipToPx(45);
			topBannerView.setLayoutParams(lp);
		}
		// The receiver is registered on each resume, so counter broadcasts only update the page
		// while it is in the foreground.
		IntentFilter iF = new IntentFilter(newFriendCountAction);
		getFragmentActive().registerReceiver(newFriendCountReceiver, iF);
		super.onResume();

		// When hosted by the desktop activity, the tab bar is shown again, in case an earlier
		// screen hid it.
		if (getFragmentActive() instanceof NewDesktopActivity) {
			if (!((NewDesktopActivity) getFragmentActive()).isTabHostVisible()) { 
				((NewDesktopActivity) getFragmentActive()).setTabHostVisible(true);
			}
		}

		// The count may have changed while paused, when no broadcast was received, so it is read
		// again here.
		refreshNewFriendCount();

		// Runs only after a search click: the flag is cleared first so that later resumes don't
		// replay the slide-in animation.
		if (searchPending) {
			searchPending = false;
			SearchFriendAnimationUtil.slideIn(getFragmentActive(), this.view, viewGroup);
		}
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {

		searchView = (TextView) view.findViewById(R.id.search);
		searchView.setText(2131428986);

		newFriendsView = view.findViewById(R.id.new_friends);
		newFriendCountText = (TextView) view
				.findViewById(R.id.new_friend_count_text);

		addFriendView = view.findViewById(R.id.add_friends);

		friendsListView = view.findViewById(R.id.friend_list);

		friendsGroupView = view.findViewById(R.id.friend_group);

		friendsSearchView = view.findViewById(R.id.friends_search_view);

		friendsTagView = view.findViewById(R.id.friend_tag);

		publicAccountView = view.findViewById(R.id.public_account_view);

		int appId = AppConfig.getAppId();

		topBannerView = view.findViewById(R.id.top_banner_view);
		// 根据应用ID决定使用哪一个发现入口
		if (3107001 == appId) {
			topBannerView.setVisibility(View.GONE);
			pageDiscoveryView = view.findViewById(R.id.top_banner_page_discovery_view);
			hiddenDiscoveryView = view.findViewById(R.id.small_page_discovery_view);
		} else {
			pageDiscoveryView = view.findViewById(R.id.small_page_discovery_view);
			hiddenDiscoveryView = view.findViewById(R.id.top_banner_page_discovery_view);
		}
		pageDiscoveryView.setVisibility(View.VISIBLE);
		hiddenDiscoveryView.setVisibility(View.GONE);

		settingsView = view.findViewById(R.id.settings_view);
		view.findViewById(R.id.unused_icon);

		settingsBadge = (ImageView) view.findViewById(R.id.settings_badge);
		addFriendBadge = (ImageView) view.findViewById(R.id.friends_add_badge);

		// Each badge shows only while its SettingManager flag is on; the add-friend flag is turned
		// off in onClick.
		if (SettingManager.getInstance().shouldShowSettingsBadge()) {
			settingsBadge.setVisibility(View.VISIBLE);
		} else {
			settingsBadge.setVisibility(View.GONE);
		}
		if (SettingManager.getInstance().shouldShowAddFriendBadge()) {
			addFriendBadge.setVisibility(View.VISIBLE);
		} else {
			addFriendBadge.setVisibility(View.GONE);
		}

		clientCenterView = view.findViewById(R.id.client_center_view);

		gossipView = view.findViewById(R.id.gossip_r1);
		gossipImage1 = (ImageView) view.findViewById(R.id.gossip_icon1);
		gossipText1 = (TextView) view.findViewById(R.id.gossip_text1);
		gossipBadge1 = (ImageView) view.findViewById(R.id.gossip_badge1);

		gossipRow2 = view.findViewById(R.id.gossip_r2);
		gossipImage2 = (ImageView) view.findViewById(R.id.gossip_icon2);
		gossipText2 = (TextView) view.findViewById(R.id.gossip_text2);
		gossipBadge2 = (ImageView) view.findViewById(R.id.gossip_badge2);

		gossipRow3 = view.findViewById(R.id.gossip_r3);
		gossipImage3 = (ImageView) view.findViewById(R.id.gossip_icon3);
		gossipText3 = (TextView) view.findViewById(R.id.gossip_text3);
		gossipBadge3 = (ImageView) view.findViewById(R.id.gossip_badge3);

		face2FaceBadge = (ImageView) view.findViewById(R.id.face2face_badge);

		View add_friends_view = view.findViewById(R.id.add_friends_view);
		add_friends_view.setOnClickListener(this);
		// Visibility is set from the stored flag; clicking the face-to-face entry hides it on
		// screen.
		if (SettingManager.getInstance().shouldShowFace2FaceBadge()) {
			face2FaceBadge.setVisibility(View.VISIBLE);
		} else {
			face2FaceBadge.setVisibility(View.GONE);
		}

		// 逗号分隔的三个标志，对应三条八卦的新消息徽章
		String gossipPreferences = SettingManager.getInstance().getGossipPreferences();

		// Nothing about the gossip rows is changed when no JSON is stored, so the rows keep
		// whatever visibility the layout gives them.
		String jSonGossips = SettingManager.getInstance().getGossipJson();
		JsonObject receiveJsonObject;

		if (jSonGossips != null) {
			receiveJsonObject = JsonObject.parseObject(jSonGossips);
			// A count outside 1 to 3 hides all three rows and resets every badge flag, because
			// only three rows exist.
			int gossipSize = (int) receiveJsonObject.getNum("total_count");
			if (gossipSize <= 0 || gossipSize > 3) {
				gossipView.setVisibility(View.GONE);
				gossipRow2.setVisibility(View.GONE);
				gossipRow3.setVisibility(View.GONE);
				SettingManager.getInstance().setGossipPreferences("false,false,false");
			} else {
				// Backgrounds depend on the count: one row uses a single style, while with two or
				// three rows the first and last rows take different styles and the middle row
				// takes a third.
				if (gossipSize == 1) {
					gossipView.setBackgroundResource(2130837830);
				} else if (gossipSize == 2) {
					gossipView.setBackgroundResource(2130837832);
					gossipRow2.setBackgroundResource(2130837809);
				} else if (gossipSize == 3) {
					gossipView.setBackgroundResource(2130837832);
					gossipRow2.setBackgroundResource(2130837817);
					gossipRow3.setBackgroundResource(2130837809);
				}

				JsonValue[] gossipJsonObjects = receiveJsonObject
						.getJsonArray("gossip_list").getValue();

				int count;
				// Copies each gossip_list entry's description, icon URL and link into the row
				// arrays, entry 0 into the first row.
				for (count = 0; count < gossipJsonObjects.length; count++) {
					JsonObject json = (JsonObject) gossipJsonObjects[count];
					gossipDescriptions[count] = json.getString("description");
					gossipIconUrls[count] = json.getString("icon_url");
					gossipUrls[count] = json.getString("gossip_url");

				}

				int nextRow;
				// Within this branch the count is 1 to 3, so the first row is always shown; it
				// starts an icon download for row "1" and shows its badge only when the first flag
				// equals "true".
				if (gossipSize > 0) {
					gossipView.setVisibility(View.VISIBLE);
					new LongTimeTask().execute("1");
					gossipText1.setText(gossipDescriptions[0]);
					if (gossipPreferences.split(",")[0].equals("true")) {
						gossipBadge1.setVisibility(View.VISIBLE);
					} else {
						gossipBadge1.setVisibility(View.GONE);
					}
					nextRow = 2;
				} else {
					nextRow = 1;
				}
				// Row 2 is shown when the count is at least 2. For example, with a count of 2,
				// nextRow goes from 2 to 3, and the row 3 test (3 <= 2) fails.
				if (nextRow <= gossipSize) {
					gossipRow2.setVisibility(View.VISIBLE);
					new LongTimeTask().execute("2");
					gossipText2.setText(gossipDescriptions[1]);
					if (gossipPreferences.split(",")[1].equals("true")) {
						gossipBadge2.setVisibility(View.VISIBLE);
					} else {
						gossipBadge2.setVisibility(View.GONE);
					}
					nextRow++;
				}
				// Reached only with a count of 3, since nextRow is 3 at this point; the badge uses
				// the third flag.
				if (nextRow <= gossipSize) {

					gossipRow3.setVisibility(View.VISIBLE);
					new LongTimeTask().execute("3");
					gossipText3.setText(gossipDescriptions[2]);
					if (gossipPreferences.split(",")[2].equals("true")) {
						gossipBadge3.setVisibility(View.VISIBLE);
					} else {
						gossipBadge3.setVisibility(View.GONE);
					}
				}
			}

		}

		// Every bound entry shares this fragment as its listener; onClick tells them apart by view
		// ID.
		searchView.setOnClickListener(this);
		newFriendsView.setOnClickListener(this);
		addFriendView.setOnClickListener(this);
		friendsListView.setOnClickListener(this);
		friendsGroupView.setOnClickListener(this);
		friendsSearchView.setOnClickListener(this);
		pageDiscoveryView.setOnClickListener(this);
		publicAccountView.setOnClickListener(this);
		friendsTagView.setOnClickListener(this);
		settingsView.setOnClickListener(this);
		clientCenterView.setOnClickListener(this);
		topBannerView.setOnClickListener(this);
		gossipView.setOnClickListener(this);
		gossipRow2.setOnClickListener(this);
		gossipRow3.setOnClickListener(this);
	}

	/**
	 * Re-reads the stored JSON and flags and redraws the gossip rows, using the same range check,
	 * styles, row filling and icon downloads as the setup in onViewCreated.
	 */
	private void updateGossipView() {
		String gossipPreferences = SettingManager.getInstance().getGossipPreferences();

		String jSonGossips = SettingManager.getInstance().getGossipJson();
		JsonObject receiveJsonObject;

		if (jSonGossips != null) {
			receiveJsonObject = JsonObject.parseObject(jSonGossips);
			int gossipSize = (int) receiveJsonObject.getNum("total_count");
			if (gossipSize <= 0 || gossipSize > 3) {
				gossipView.setVisibility(View.GONE);
				gossipRow2.setVisibility(View.GONE);
				gossipRow3.setVisibility(View.GONE);
				SettingManager.getInstance().setGossipPreferences("false,false,false");
			} else {
				if (gossipSize == 1) {
					gossipView.setBackgroundResource(2130837830);
				} else if (gossipSize == 2) {
					gossipView.setBackgroundResource(2130837832);
					gossipRow2.setBackgroundResource(2130837809);
				} else if (gossipSize == 3) {
					gossipView.setBackgroundResource(2130837832);
					gossipRow2.setBackgroundResource(2130837817);
					gossipRow3.setBackgroundResource(2130837809);
				}

				JsonValue[] gossipJsonObjects = receiveJsonObject
						.getJsonArray("gossip_list").getValue();

				int count;
				for (count = 0; count < gossipJsonObjects.length; count++) {
					JsonObject json = (JsonObject) gossipJsonObjects[count];
					gossipDescriptions[count] = json.getString("description");
					gossipIconUrls[count] = json.getString("icon_url");
					gossipUrls[count] = json.getString("gossip_url");

				}

				int nextRow;
				if (gossipSize > 0) {
					gossipView.setVisibility(View.VISIBLE);
					new LongTimeTask().execute("1");
					gossipText1.setText(gossipDescriptions[0]);
					if (gossipPreferences.split(",")[0].equals("true")) {
						gossipBadge1.setVisibility(View.VISIBLE);
					} else {
						gossipBadge1.setVisibility(View.GONE);
					}
					nextRow = 2;
				} else {
					nextRow = 1;
				}
				if (nextRow <= gossipSize) {
					gossipRow2.setVisibility(View.VISIBLE);
					new LongTimeTask().execute("2");
					gossipText2.setText(gossipDescriptions[1]);
					if (gossipPreferences.split(",")[1].equals("true")) {
						gossipBadge2.setVisibility(View.VISIBLE);
					} else {
						gossipBadge2.setVisibility(View.GONE);
					}
					nextRow++;
				}
				if (nextRow <= gossipSize) {

					gossipRow3.setVisibility(View.VISIBLE);
					new LongTimeTask().execute("3");
					gossipText3.setText(gossipDescriptions[2]);
					if (gossipPreferences.split(",")[2].equals("true")) {
						gossipBadge3.setVisibility(View.VISIBLE);
					} else {
						gossipBadge3.setVisibility(View.GONE);
					}
				}
			}

		}
	}

	/**
	 * Syncs the face-to-face badge with its stored flag.
	 */
	private void updateFace2FaceBadge() {
		if (SettingManager.getInstance().shouldShowFace2FaceBadge())
			face2FaceBadge.setVisibility(View.VISIBLE);
		else
			face2FaceBadge.setVisibility(View.GONE);
	}

	/**
	 * The discovery entry not chosen by app ID; onViewCreated hides it.
	 */
	private View hiddenDiscoveryView;

	/**
	 * Shows the chosen discovery entry and, when the top banner is visible, gives it its
	 * background and a 45 dp height.
	 */
	private void showPageDiscovery() {
		pageDiscoveryView.setVisibility(View.VISIBLE);
		if (topBannerView.getVisibility() == View.VISIBLE) {
			topBannerView.setBackgroundResource(2130837832);
			ViewGroup.LayoutParams lp = topBannerView.getLayoutParams();
			lp.height = Methods.dipToPx(45);
			topBannerView.setLayoutParams(lp);
		}
	}

	/**
	 * Shows the shared new-friend count, for example 3 as "3", and hides the label when the count
	 * is zero or less. It does nothing if the label has not been bound yet, such as when a
	 * broadcast arrives before onViewCreated.
	 */
	final void refreshNewFriendCount() {
		if (newFriendCountText != null) {
			if (Variables.newFriendCount > 0) {
				newFriendCountText.setText(String.valueOf(Variables.newFriendCount));
				newFriendCountText.setVisibility(View.VISIBLE);
			} else {
				newFriendCountText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Syncs the settings and add-friend badges with their stored flags.
	 */
	private void updateBadges() {
		if (SettingManager.getInstance().shouldShowSettingsBadge())
			settingsBadge.setVisibility(View.VISIBLE);
		else
			settingsBadge.setVisibility(View.GONE);

		if (SettingManager.getInstance().shouldShowAddFriendBadge())
			addFriendBadge.setVisibility(View.VISIBLE);
		else
			addFriendBadge.setVisibility(View.GONE);

	}

	private BroadcastReceiver newFriendCountReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refreshNewFriendCount();
		}
	};

	@Override
	public void onClick(View v) {
		// IDs without a case here, such as the friend list, group, tag, settings and top banner,
		// fall through with no action.
		switch (v.getId()) {
		case R.id.public_account_view:
			PublicAccountFragment.show(getFragmentActive());
			break;
		case R.id.search:
			// Marked before the slide-out, so that the onResume after search returns plays the
			// reverse animation.
			searchPending = true;
			SearchFriendManager.getInstance().setSearchHint(
					getResources().getString(2131428986));
			SearchFriendAnimationUtil.slideOutToSearch(getFragmentActive(), this.view,
					viewGroup,
					5,
					null);
			break;
		case R.id.new_friends:
			getFragmentActive().pushFragment(NewFriendsFragment.class, null, null);
			break;
		case R.id.add_friends:
			// Hides the add-friend badge and also stores the flag as off, so it stays hidden the
			// next time the view is built; then the click is logged.
			getFragmentActive().pushFragment(AddFriendFragment.class, null, null);
			addFriendBadge.setVisibility(View.GONE);
			SettingManager.getInstance().setShowAddFriendBadge(false);
			StatisticsManager.logClick("6");
			break;
		// Both discovery entries open the same screen, whichever one the app ID made visible.
		case R.id.small_page_discovery_view:
		case R.id.top_banner_page_discovery_view:
			PageDiscoveryFragment.show(getFragmentActive());
			StatisticsManager.logClick("7");
			break;

		case R.id.client_center_view:
			Bundle args = new Bundle();
			args.putBoolean("conf_bool_show_menu", false);
			Methods.openUrl(
					"http://i.app.example/clientcenter/home",
					getFragmentActive(), args);
			break;
		case R.id.add_friends_view:
			// Opens the face-to-face add-on fragment and hides its badge on screen.
			DexLoadActivity.startAddonFragment(getFragmentActive(), AddonConstants.AddFriendsFace2Face.class,
					AddonConstants.AddFriendsFace2Face.AddFriendFace2FaceFragment.AddFriendsFace2FaceFragment.className,
					null, null, -1, true, true, -1);
			face2FaceBadge.setVisibility(View.GONE);
			break;

		case R.id.gossip_r1:
			// Opens the row's link and clears only the first of the three stored flags. For
			// example, "true,true,false" becomes "false,true,false".
			BaseWebViewFragment.show(getFragmentActive(), null, gossipUrls[0]);
			gossipBadge1.setVisibility(View.GONE);
			String gossipPreferenceStr_1 = SettingManager.getInstance()
					.getGossipPreferences();
			SettingManager.getInstance().setGossipPreferences(
					"false," + gossipPreferenceStr_1.split(",")[1] + ","
							+ gossipPreferenceStr_1.split(",")[2]);
			break;
		case R.id.gossip_r2:
			BaseWebViewFragment.show(getFragmentActive(), null, gossipUrls[1]);
			gossipBadge2.setVisibility(View.GONE);
			String gossipPreferenceStr_2 = SettingManager.getInstance()
					.getGossipPreferences();
			// Rebuilds the flags with the second one set off: "true,true,false" becomes
			// "true,false,false".
			SettingManager.getInstance().setGossipPreferences(
					gossipPreferenceStr_2.split(",")[0] + ",false,"
							+ gossipPreferenceStr_2.split(",")[2]);
			break;
		case R.id.gossip_r3:
			BaseWebViewFragment.show(getFragmentActive(), null, gossipUrls[2]);
			gossipBadge3.setVisibility(View.GONE);
			String gossipPreferenceStr_3 = SettingManager.getInstance()
					.getGossipPreferences();
			// Rebuilds the flags with the third one set off and the first two kept as stored.
			SettingManager.getInstance().setGossipPreferences(
					gossipPreferenceStr_3.split(",")[0] + ","
							+ gossipPreferenceStr_3.split(",")[1] + ",false");
			break;
		}
	}

	/**
	 * Downloads one gossip icon per task: the row number "1", "2" or "3" passed to execute picks
	 * the URL, and the same string returned picks the ImageView.
	 */
	private class LongTimeTask extends AsyncTask<String, Integer, String> {

		/**
		 * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
		 * write visible on the main thread.
		 */
		private Bitmap bitmap = null;

		@Override
		protected String doInBackground(String... params) {

			// Runs off the main thread, so the network fetch does not block the UI; the row string
			// is passed on unchanged as the result.
			if (params[0].equals("1")) {
				bitmap = downloadBitmap(gossipIconUrls[0]);
			}

			if (params[0].equals("2")) {
				bitmap = downloadBitmap(gossipIconUrls[1]);
			}

			if (params[0].equals("3")) {
				bitmap = downloadBitmap(gossipIconUrls[2]);
			}

			return params[0];
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the main thread; a failed download (null bitmap) leaves that row's current
			// image as it is.
			if (result.equals("1") && bitmap != null) {
				gossipImage1.setImageBitmap(bitmap);
			}

			if (result.equals("2") && bitmap != null) {
				gossipImage2.setImageBitmap(bitmap);
			}
			if (result.equals("3") && bitmap != null) {
				gossipImage3.setImageBitmap(bitmap);
			}

		}

	}

	/**
	 * Fetches a URL and decodes the body as a bitmap. It blocks, so it is called only from the
	 * background task here.
	 */
	public static Bitmap downloadBitmap(String url) {
		HttpURLConnection conn = null;
		URL imageUrl = null;
		// A malformed address is caught and leaves imageUrl null, which the next check turns into
		// a null result.
		try {
			imageUrl = new URL(url);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
		if (imageUrl == null) {
			return null;
		}
		try {
			conn = (HttpURLConnection) imageUrl.openConnection();
			conn.setDoInput(true);// 允许读取输入流
			conn.connect();
			InputStream is = conn.getInputStream();// 获取输入流
			// BitmapFactory returns null when the bytes can't be decoded, and that null is passed
			// on to the caller.
			Bitmap bm = BitmapFactory.decodeStream(is);
			is.close();// 关闭输入流
			return bm;
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached after an I/O failure, so callers get null for both network and decode failures.
		return null;

	}
}
