/*
 * Shows a pull-to-refresh list of pages fetched from ServiceProvider.getPageList, under a header
 * whose right button leaves this screen. createContentView builds the list, the adapter and the
 * error views and swallows the back key. onViewCreated starts the first load, and each refresh
 * repeats the same first-page request. Feed items of supported types are added to items only if
 * their id is not yet in seenIds, so the adapter always gets the full accumulated list without
 * repeats. The header button picks a new-feature screen or the desktop based on a stored version
 * string, then finishes the host activity.
 */
package com.meltavex.mobile.android.loginfree;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.newfeatures.NewFeatureActivity;
import com.meltavex.mobile.android.newsfeed.NewsfeedFactory;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$ModeBuilder;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.ui.base.RenrenBaseListView;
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
import java.util.HashSet;
import java.util.Set;

/**
 * 公共主页列表
 */
@BackTop(method = "returnTop")
public class PageFragment extends BaseSecondFragment implements
		ScrollOverListView.OnPullDownListener {

	RenrenBaseListView listView;
	PageAdapter adapter;
	BaseActivity activity;
	/**
	 * Accumulated feed items handed to the adapter. clear() sets this to null in onDestroy, and
	 * the network callback checks for that.
	 */
	ArrayList items = new ArrayList();
	/**
	 * Ids of the items already added; isLoaded uses it to drop repeats across refreshes.
	 */
	Set seenIds = new HashSet();
	/**
	 * Built once by createFlipperHeadMode and reused after that.
	 */
	private BaseFlipperHead$Mode flipperMode;
	private boolean loaded;
	private FrameLayout rootView;
	/**
	 * Never changed in this class, so every request asks for page 1 with pageSize 50.
	 */
	private int page = 1;
	private int pageSize = 50;
	private ViewStub emptyStub;
	SharedPreferences preferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The host activity is stored before anything else so that createContentView, the header
		// builder and the callbacks, which all use it, find it set.
		activity = getHostActivity();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = (FrameLayout) inflater.inflate(R.layout.page_layout,
				container, false);
		preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		((FrameLayout) rootView.findViewById(R.id.newsfeed_null_friend))
				.setVisibility(View.GONE);
		listView = (RenrenBaseListView) rootView
				.findViewById(R.id.pullToUpdateListView);
		listView.setOnPullDownListener(this);
		listView.setHideFooter();
		listView.setHideHeader();
		listView.setItemsCanFocus(true);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setDivider(activity.getResources().getDrawable(R.drawable.new_dash));
		listView.setScrollingCacheEnabled(false);
		listView.setFooterDividersEnabled(false);

		adapter = new PageAdapter(activity, listView);
		listView.setAdapter(adapter);
		initProgressBar(rootView);
		ErrorMessageUtils.init(activity, rootView, listView);
		// The root must be focusable and hold focus for the key listener below to receive key
		// events.
		rootView.setFocusable(true);
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		// 屏蔽返回键
		rootView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Consumes both the down and up events of the back key while the root holds focus,
				// so back does not leave this screen; other keys pass through.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}
				return false;
			}
		});
		return rootView;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The first load starts before the call is passed on to the base class.
		loadPageList();
		super.onViewCreated(view, savedInstanceState);
	}

	private void loadPageList() {
		Methods.logInfo(this, "tag", "getPageList()");
		// Posted to the UI thread; the bar is shown only if the base class allows it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (canShowProgressBar()) {
					showProgressBar();
				}
			}
		});
		ServiceProvider.getPageList(new INetResponse() {

			@Override
			public void response(final INetRequest request, final JsonValue response) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// After onDestroy, items and listView are null, so a response that arrives
						// late is dropped.
						if (items == null || listView == null) {
							return;
						}
						// Only a JsonObject response reaches the code that dismisses the progress
						// bar and ends the refresh state.
						if (response instanceof JsonObject) {
							final JsonObject obj = (JsonObject) response;
							Methods.logInfo(this, "tag", "obj = " + obj);
							if (Methods.noError(request, obj)) {
								JsonArray jsonArray = obj.getJsonArray("feed_list");
								// A missing or empty feed_list shows the no-data view but leaves
								// the items already loaded in place.
								if (jsonArray == null || jsonArray.size() <= 0) {
									ErrorMessageUtils.showNoDataView(true);
								} else {
									JsonObject[] jObjects = new JsonObject[jsonArray
											.size()];
									jsonArray.copyInto(jObjects);
									for (JsonObject jObject : jObjects) {
										NewsfeedItem item = NewsfeedFactory
												.parseFeed(jObject);
										// Items of unsupported types are dropped. Among the rest,
										// if a refresh returns ids A and B and A was loaded
										// earlier, only B is added.
										if (NewsfeedFactory.isSupportedType(item.getType())) {
											if (!isLoaded(item)) {
												seenIds.add(item.getId());
												items.add(item);
											}
										}
									}
									adapter.setItems(items);
								}
							} else {
								long errorCode = obj.getNum("error_code");
								// These two codes show the full error view; any other error shows
								// its error_msg as a toast.
								if (errorCode == -99L || 
										errorCode == -97L) {
									ErrorMessageUtils.showErrorView(true);
								} else {
									Methods.showToast(obj.getString("error_msg"), false);
								}
							}
							if (isProgressBarShowing()) {
								dismissProgressBar();
							}
							// Runs on both success and error, so the pull-down header always
							// resets after a JsonObject response.
							listView.refreshComplete();
						}
					}
				});
			}
		}, 2, 1, page,
				pageSize, false);
	}

	@Override
	public void onRefresh() {
		loadPageList();
	}

	@Override
	public void onMore() {
	}

	@Override
	public void onDestroy() {
		if (adapter != null) {
			adapter.release();
		}
		if (listView != null) {
			listView.setAdapter(null);
			for (int i = 0; i < listView.getChildCount(); i++) {
				listView.getChildAt(i).setTag(null);
			}
			listView = null;
		}
		// clear sets items to null, so this fragment's lists must not be used after onDestroy.
		clear();
		super.onDestroy();
	}


	/**
	 * Empties and then nulls the list, so anything that reads items afterwards must check for
	 * null, as the network callback does.
	 */
	private void releaseItems() {
		items.clear();
		items = null;
	}

	/**
	 * Performs the same adapter release and list detaching as onDestroy and leaves listView null.
	 */
	private void releaseViews() {
		if (adapter != null) {
			adapter.release();
		}
		if (listView != null) {
			listView.setAdapter(null);
			for (int i = 0; i < listView.getChildCount(); i++) {
				listView.getChildAt(i).setTag(null);
			}
			listView = null;
		}
	}

	@Override
	public void clear() {
		releaseItems();
	}



	/**
	 * Stores under "isInstalledSixin" whether a fixed other package is installed, and sets "first"
	 * to true. A missing package raises NameNotFoundException, which leaves packageinfo null so
	 * false is stored.
	 */
	private void saveInstallState() {
		SharedPreferences.Editor editor = preferences.edit();
		PackageInfo packageinfo = null;
		try {
			packageinfo = activity.getPackageManager()
					.getPackageInfo("com.meltavex.mobile.chat", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageinfo == null) {
			editor.putBoolean("isInstalledSixin", false);
		} else {
			editor.putBoolean("isInstalledSixin", true);
		}
		editor.putBoolean("first", true);
		editor.commit();
	}

	/**
	 * Repeats the list and adapter setup from createContentView; rootView and activity must
	 * already be set.
	 */
	private void initListView() {
		((FrameLayout) rootView.findViewById(R.id.newsfeed_null_friend))
				.setVisibility(View.GONE);
		listView = (RenrenBaseListView) rootView
				.findViewById(R.id.pullToUpdateListView);
		listView.setOnPullDownListener(this);
		listView.setHideFooter();
		listView.setHideHeader();
		listView.setItemsCanFocus(true);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setDivider(activity.getResources().getDrawable(R.drawable.new_dash));
		listView.setScrollingCacheEnabled(false);
		listView.setFooterDividersEnabled(false);

		adapter = new PageAdapter(activity, listView);
		listView.setAdapter(adapter);
	}
	/**
	 * Opens this fragment with an empty bundle only when the activity is a DesktopActivity or a
	 * TerminalIAcitvity; for any other activity nothing happens.
	 */
	public static void show(BaseActivity activity) {
		Bundle bundle = new Bundle();
		if (activity instanceof DesktopActivity) {
			((DesktopActivity) activity).openFragment(PageFragment.class,
					bundle, null);
		} else if (activity instanceof TerminalIAcitvity) {
			((TerminalIAcitvity) activity).openFragment(PageFragment.class,
					bundle, null);
		}
	}
	/**
	 * Uses the same filtering as the response handler: supported types only, ids not yet seen,
	 * then the whole list goes to the adapter.
	 */
	private void appendFeed(JsonArray jsonArray) {
		JsonObject[] jObjects = new JsonObject[jsonArray.size()];
		jsonArray.copyInto(jObjects);
		for (JsonObject jObject : jObjects) {
			NewsfeedItem item = NewsfeedFactory.parseFeed(jObject);
			if (NewsfeedFactory.isSupportedType(item.getType())) {
				if (!isLoaded(item)) {
					seenIds.add(item.getId());
					items.add(item);
				}
			}
		}
		adapter.setItems(items);
	}

	/**
	 * Items are matched by id alone, so an item with a known id is never added again, even if its
	 * content changed.
	 */
	private boolean isLoaded(NewsfeedItem newsfeedItem) {
		return seenIds.contains(newsfeedItem.getId());
	}

	@Override
	public BaseFlipperHead$Mode createFlipperHeadMode() {
		// Built on first use; later calls return the same mode with the same listener.
		if (flipperMode == null) {
			flipperMode = new BaseFlipperHead$ModeBuilder()
				.setType(1).setRightText(activity.getResources().getString(R.string.welcome_screen_jump))
				.setTitle(activity.getResources().getString(R.string.app_name_free))
				.setBackVisible(false)
				.setRightClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						Methods.logStatistics(String.valueOf(10114));
						Methods.logInfo(this, "tag", "currentVersion = " + preferences.getString("CURRENT_VERSION", "default"));
						Methods.logInfo(this, "tag", "variables.versionName = " + Variables.versionName);
						// A stored version that differs from the current one, including the
						// "default" fallback when nothing is stored, leads to the new-feature
						// screen. The new version is written first, so the next click for this
						// version takes the desktop path.
						if (!preferences.getString("CURRENT_VERSION", "default").equals(Variables.versionName)) {
							Methods.logInfo(this, "tag", "新功能介绍");
							saveInstallState();
							SharedPreferences.Editor editor = preferences.edit();
							editor.putString("CURRENT_VERSION", Variables.versionName);
							editor.putBoolean("isShowUserGuide", true);
							editor.commit();
							Intent intent = new Intent(activity, NewFeatureActivity.class);
							startActivity(intent);
							
						} else {
							Intent intent = new Intent(activity, DesktopActivity.class);
							intent.putExtra("autoLogin", true);
							intent.putExtra("from_login", true);
							intent.putExtra("from", "from_welcome_screen");
							startActivity(intent);
						}
						// The host activity is finished on both paths, so this screen is not
						// returned to.
						activity.finish();
					}
				})
				.setRightVisible(true).build();
		}
		return flipperMode;
	}

	@ProguardKeep
	public void returnTop() {
		if (listView != null) {
			listView.setSelection(0);
		}
	}
}
