/*
 * Shows a game center screen: a header holding a self-rotating banner pager, a message notice bar
 * and a paged strip of installed games, above an expandable list of games in download states with
 * ad entries placed between them. onCreateView builds the views and adapters and registers this
 * fragment with broadManager. onEnterAnimationEnd sends five requests in one batch; their
 * callbacks parse JSON into the shared ArrayList fields and post view updates with runOnUiThread.
 * setData splits parsed games into myGames and installedGames, addGameListGroup turns
 * installedGames into the list's group, and refreshUi pushes all of it to the adapters. The
 * package and download callbacks move games between the two lists and rebuild.
 */
package com.meltavex.mobile.android.game.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.game.base.manager.GameManager;
import com.meltavex.mobile.android.game.base.manager.GameStatus;
import com.meltavex.mobile.android.game.base.manager.SDCardNotMountedException;
import com.meltavex.mobile.android.game.gamecenter.model.CameCenterBroadManager;
import com.meltavex.mobile.android.game.gamecenter.model.GameBaseInfo;
import com.meltavex.mobile.android.game.gamecenter.model.GameCenterBroadInterface;
import com.meltavex.mobile.android.game.gamecenter.model.GameCenterInfo;
import com.meltavex.mobile.android.game.gamecenter.model.GameNewsDetailsInfo;
import com.meltavex.mobile.android.game.ui.AdvertiseMentFragment;
import com.meltavex.mobile.android.game.ui.GameListFragment;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverExpandableListView;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.android.webview.GameCenterWebvieFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GameCenterMainFragment extends BaseFragment implements
		GameCenterBroadInterface {
	/**
	 * Receives groupedGames and groupNames through setData in refreshUi; it is created in
	 * onCreateView, so every method that touches it needs the view to exist first.
	 */
	GameCenterExtandableAdapter gameListAdapter;
	LayoutInflater inflater;

	LinearLayout noticeBar;
	BaseActivity activity;
	private LinearLayout messageBar;
	TextView messageCountText;
	LinearLayout myGamesContainer;// 我的游戏区域布局
	ViewPager myGamesPager;// 我的游戏滑动
	TextView myGamesTitle;
	AutoAttachRecyclingImageView currentGameIcon;
	TextView gameStatusText;
	RadioGroup bannerIndicators;
	ViewPager bannerPager;
	RelativeLayout myGamesPagerContainer;
	String moreUrl;
	ScrollOverExpandableListView gameListView;
	/**
	 * Raw games parsed from the game list response. setData removes the installed ones from this
	 * same list, so after setData it no longer holds every parsed game.
	 */
	ArrayList<GameCenterInfo> gameItems = new ArrayList<GameCenterInfo>();
	/**
	 * List ads parsed from app_message_list in the game list response. setData splices them into
	 * installedGames; they never reach the banner pager.
	 */
	ArrayList<GameCenterInfo> bannerInfos = new ArrayList<GameCenterInfo>();
	/**
	 * Filled by messageListResponse. Its size decides whether the notice bar shows and which
	 * screen a click on the message bar opens.
	 */
	ArrayList<GameCenterInfo> messageItems = new ArrayList<GameCenterInfo>();
	/**
	 * Games in a download state plus any inserted ads. The list is added by reference as the
	 * list's only group, so changes to it reach the adapter on the next setData in refreshUi.
	 */
	ArrayList<GameCenterInfo> installedGames = new ArrayList<GameCenterInfo>();
	/**
	 * Installed games shown four to a page in the header pager. setData replaces the whole list
	 * object, so code that keeps a reference to the old list sees stale data.
	 */
	ArrayList<GameCenterInfo> myGames = new ArrayList<GameCenterInfo>();
	/**
	 * Group titles, kept index-aligned with groupedGames; both are cleared and rebuilt together in
	 * resetAndRefresh.
	 */
	ArrayList<String> groupNames = new ArrayList<String>();
	ArrayList<ArrayList<GameCenterInfo>> groupedGames = new ArrayList<ArrayList<GameCenterInfo>>();
	EmptyErrorView emptyView;

	/**
	 * Delivers download and package callbacks to this fragment once registerListener is called in
	 * onCreateView; onDestroy unregisters it.
	 */
	private CameCenterBroadManager broadManager = new CameCenterBroadManager();
	public static boolean sActive;
	ImageView titleBarRightIcon;

	/**
	 * Banners from the banner request; both the banner adapter's page count and its indicator
	 * count read this list.
	 */
	ArrayList<GameCenterInfo> bannerList = new ArrayList<GameCenterInfo>();
	/**
	 * Page the auto-rotation runnable moves from; onPageSelected keeps it in step with manual
	 * swipes.
	 */
	int currentBannerIndex = 0;
	GameCenterBannerPaggerAdapter bannerAdapter;
	MyGameViewPaperAdapter myGamesAdapter;
	LinearLayout myGamesIndicators;

	/**
	 * Scroll position of the list saved in onStop and restored in onFragmentVisible.
	 */
	private int savedFirstVisiblePos;
	private int savedTopOffset;
	/**
	 * Caches the last good game list JSON so a failed request can still show games.
	 */
	SharedPreferences mSharedPreferences;

	/**
	 * Handles the banner request. On success it copies the array into plain objects first, so the
	 * runnable only reads the final array of parsed entries. On an error response it hides both
	 * the pager and its indicators.
	 */
	private INetResponse gameItemsResponse = new INetResponse() {
		@Override
		public void response(INetRequest request, JsonValue response) {
			if (response instanceof JsonObject) {
				JsonObject responseObject = (JsonObject) response;
				if (Methods.noError(request, responseObject)) {//成功
					JsonArray bannerArray = responseObject.getJsonArray("app_message_list");
					if (bannerArray == null || bannerArray.size() == 0) {
						return;
					}
					final int size = bannerArray.size();
					final JsonObject[] jsonObjects = new JsonObject[size];
					bannerArray.copyInto(jsonObjects);

					getBaseActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// The pager reads bannerList, so it is filled on the UI thread.
							for (int i = 0; i < size; i++) {
								bannerList.add(GameCenterParseUtil.parseBanner(jsonObjects[i]));
							}
							bannerAdapter.notifyDataSetChanged();
							bannerPager.setCurrentItem(0);
							// A single banner gets no indicator dots and no auto-rotation timer,
							// because only initBannerIndicators posts bannerRunnable.
							if (bannerAdapter.getBannerCount() > 1) {
								initBannerIndicators();
								bannerIndicators.setVisibility(View.VISIBLE);
							} else {
								bannerIndicators.setVisibility(View.GONE);
							}
							bannerPager.setVisibility(View.VISIBLE);
						}
					});

				} else {//失败
					getBaseActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							bannerIndicators.setVisibility(View.GONE);
							bannerPager.setVisibility(View.GONE);
						}
					});

				}
			}
		}
	};

	/**
	 * Opens the advert screen only when the response's code field is exactly 0; every other code
	 * is ignored silently.
	 */
	private INetResponse newsDetailResponse = new INetResponse() {
		@Override
		public void response(INetRequest request, final JsonValue response) {
			if (response instanceof JsonObject) {
				JsonObject responseObject = (JsonObject) response;
				if (Methods.noError(request, responseObject)) {//成功
					int errorCode = (int) responseObject.getNum("code");

					new StringBuilder("code=").append(errorCode)
					.append(responseObject);
					if (errorCode != 1) {
						if (errorCode == 0) {
							final GameNewsDetailsInfo info = GameNewsDetailsInfo
									.parseFrom(responseObject);
							getBaseActivity().runOnUiThread(new Runnable() {

								@Override
								public void run() {
									AdvertiseMentFragment.launch(info, getBaseActivity());
								}
							});
						}

					}
				}
			}
		}
	};
	/**
	 * Handles the main game list. A non-empty success caches both arrays and then builds the UI.
	 * An error response falls back to the cached game list. If no cache exists, it only removes
	 * the progress bar and, for one error code, shows the network error view and a toast.
	 */
	private INetResponse gameListResponse = new INetResponse() {
		@Override
		public void response(INetRequest request, JsonValue response) {
			if (response instanceof JsonObject) {
				JsonObject responseObject = (JsonObject) response;
				if (Methods.noError(request, responseObject)) {//成功
					new StringBuilder("gamelist").append(
							responseObject.toJsonString());
					JsonArray gameArray = responseObject
							.getJsonArray("app_game_model_list");
					JsonArray bannerArray = responseObject.getJsonArray("app_message_list");

					// A missing or empty game array still calls refreshUi, so the progress bar is
					// dismissed and the empty view appears when no group exists.
					if (gameArray == null) {//失败
						refreshUi();
					} else {
						if (gameArray.size() == 0) {
							refreshUi();
							return;
						}

						// commit writes synchronously, so the cache is on disk before the UI is
						// built; the message list is cached only when the response carries one.
						mSharedPreferences.edit().putString("game_center_gamelist", gameArray.toJsonString()).commit();
						if (bannerArray != null) {
							mSharedPreferences.edit().putString("game_center_message_list", bannerArray.toJsonString()).commit();
						}

						// Ads must be parsed before setData, because setData inserts them into the
						// download list. The lists feed the pagers and the list, so they change on
						// the UI thread.
						getBaseActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								parseBannerArray(bannerArray);
								parseGameItems(gameArray);
								setData(gameItems);
								refreshUi();
								updateBannerVisibility();
							}
						});
					}
				} else {
					// Fallback path. The cached message list is blanked, and because
					// parseBannerArray is not called here, no ads are inserted between games.
					String jsonStr_gamelist = mSharedPreferences.getString("game_center_gamelist", "");
					mSharedPreferences.edit().putString("game_center_message_list", "").commit();
					if (!TextUtils.isEmpty(jsonStr_gamelist)) {
						JsonValue jsonValueGamelist = JsonParser.parse(jsonStr_gamelist);
						final JsonArray jsonArrayGamelist = (JsonArray) jsonValueGamelist;
						if (jsonArrayGamelist != null) {
							getBaseActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									parseGameItems(jsonArrayGamelist);
									setData(gameItems);
									refreshUi();
									updateBannerVisibility();
								}
							});
						}
					} else {
						getBaseActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (isProgressBarShowing()) {
									dismissProgressBar();
								}
							}
						});
						final String errorMsg = responseObject.getString("error_msg");
						final int errorCode = (int) responseObject.getNum("error_code");
						// Only this error code triggers the network error view and toast; other
						// codes leave the screen as it is with the progress bar gone.
						if (errorCode == -99) {
							getBaseActivity().runOnUiThread(
									new Runnable() {
										@Override
										public void run() {
											emptyView.showNetError();
										}
									}
									);
							Methods.showToast(errorMsg, true);
						}
					}
				}
			}
		}
	};

	/**
	 * Appends parsed messages to messageItems without posting to the UI thread; the notice bar
	 * only reflects them when updateBannerVisibility next runs.
	 */
	private INetResponse messageListResponse = new INetResponse() {
		@Override
		public void response(INetRequest request, JsonValue response) {
			JsonObject responseObject = (JsonObject) response;
			if (Methods.noError(request, responseObject)) {
				JsonArray messageArray = responseObject.getJsonArray("app_message_list");
				if (messageArray == null || messageArray.size() == 0) {
					return;
				}
				int count = (int) responseObject.getNum("count");

				parseMessageItems(messageArray);
			}
		}
	};

	/**
	 * Stores the URL that decides whether the title bar menu offers its third entry; an error
	 * response leaves moreUrl null, which showMoreDialog treats as empty.
	 */
	private INetResponse moreUrlResponse = new INetResponse() {
		@Override
		public void response(INetRequest request, final JsonValue response) {
			if (response instanceof JsonObject) {
				JsonObject responseObject = (JsonObject) response;
				if (Methods.noError(request, responseObject)) {
					moreUrl = responseObject.getString("more_url");
				}
			}
		}
	};

	/**
	 * Orders games by fileSize descending. onPackageAdded stores the install time in fileSize, so
	 * the most recently added game sorts first.
	 */
	final class GameInfoComparator implements Comparator<GameBaseInfo> {
		// 按 fileSize 从大到小排序
		@Override
		public int compare(GameBaseInfo first, GameBaseInfo second) {
			if (first.fileSize > second.fileSize) {
				return -1;
			} else if (first.fileSize == second.fileSize) {
				return 0;
			} else {
				return 1;
			}
		}
	}

	final void sortMyGames() {
		Collections.sort(myGames, new GameInfoComparator());
	}

	/**
	 * Number of ads spliced into installedGames by setData; addGameListGroup subtracts it so the
	 * group title counts only real games.
	 */
	int insertedBannerCount = 0;

	/**
	 * Adds installedGames as the single list group titled with its game count. For example, 19
	 * entries of which 2 are ads give a title ending "(17)". When installedGames is empty, all
	 * groups are dropped so refreshUi shows the empty view.
	 */
	final void addGameListGroup() {
		if (installedGames != null && installedGames.size() > 0) {
			if (!groupNames.contains(activity.getResources().getString(R.string.gamceenter_installed_list))) {
				int totoalGamesNumber;
				if (insertedBannerCount == 0) {
					totoalGamesNumber = installedGames.size();
				} else {
					totoalGamesNumber = installedGames.size() - insertedBannerCount;
				}

				groupNames.add(activity.getResources().getString(R.string.gamceenter_installed_list) + "(" + totoalGamesNumber + ")");
				{
					groupedGames.add(installedGames);
				}
			}

		}
		if (installedGames != null && installedGames.size() == 0) {
			groupedGames.clear();
		}
	}

	/**
	 * Rebuilds every list-driven view on the UI thread. With no groups it shows the empty view;
	 * otherwise it expands every group and hides the empty view. It then shows the my-games strip
	 * only if myGames is non-empty and finally removes the progress bar.
	 */
	final void refreshUi() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (groupedGames != null && groupedGames.size() == 0) {
					emptyView.showEmpty(getResources().getDrawable(
							R.drawable.common_no_cooperate_bg), getBaseActivity().getResources()
							.getString(R.string.tip_gamecenter));
					myGamesAdapter.notifyDataSetChanged();
					gameListAdapter.setData(groupedGames, groupNames);
				} else {
					myGamesAdapter.notifyDataSetChanged();
					gameListAdapter.setData(groupedGames, groupNames);
					int length = gameListAdapter.getGroupCount();
					// Groups are expanded here and the group click listener consumes taps, so the
					// list always stays fully expanded.
					for (int i = 0; i < length; i++) {
						gameListView.expandGroup(i);
					}
					emptyView.hide();
				}
				if (myGames.size() > 0) {
					myGamesTitle.setText("我的游戏(" + myGames.size() + ")");
					sortMyGames();
					myGamesAdapter.notifyDataSetChanged();
					myGamesContainer.setVisibility(View.VISIBLE);
					myGamesPager.setVisibility(View.VISIBLE);
					myGamesPagerContainer.setVisibility(View.VISIBLE);
					// With more than one page the pager container is made 20 dp tall to leave room
					// for the dots; with one page it is 10 dp and the dots are hidden.
					if (myGamesAdapter.getCount() > 1) {
						updateIndicatorDots(myGamesIndicators, myGamesAdapter.getCount());
						myGamesPagerContainer.setLayoutParams(new LinearLayout.LayoutParams(
								Variables.screenWidthForPortrait,
								DisplayUtil.dip2px(20.0f)));
						myGamesIndicators.setVisibility(View.VISIBLE);
					} else {
						myGamesPagerContainer.setLayoutParams(new LinearLayout.LayoutParams(
								Variables.screenWidthForPortrait,
								DisplayUtil.dip2px(10.0f)));
						myGamesIndicators.setVisibility(View.GONE);
					}

				} else {
					myGamesContainer.setVisibility(View.GONE);
				}

				if (isProgressBarShowing()) {
					dismissProgressBar();
				}
			}

		});
	}

	/**
	 * Pushes this fragment only when the context is a BaseActivity; any other context is ignored
	 * without error.
	 */
	private static void launch(Context context) {
		Bundle bundle = new Bundle();
		if (context instanceof BaseActivity) {

			((BaseActivity) context).pushFragment(GameCenterMainFragment.class,
					bundle, null);
		}

	}

	/**
	 * Builds the same five requests as onEnterAnimationEnd and runs them as one batch, each
	 * response going to its own handler above.
	 */
	private void requestGameCenterData() {
		INetRequest[] iRequest = new INetRequest[5];
		iRequest[0] = ServiceProvider.getGameCenterMoreUrl(this.moreUrlResponse, true);
		iRequest[1] = ServiceProvider.getGameCenterBanners(gameItemsResponse, true);
		iRequest[2] = ServiceProvider.getGameMessageList(messageListResponse, true);
		iRequest[3] = ServiceProvider.getGameCenterList(gameListResponse, true);
		iRequest[4] = ServiceProvider.getGameNewsDetail(newsDetailResponse, true);
		ServiceProvider.batchRun(iRequest);
	}

	/**
	 * Empties every data list and the list adapter, leaving the views in place.
	 */
	private void clearAllData() {
		if (groupedGames != null) {
			groupedGames.clear();
		}
		if (myGames != null) {
			myGames.clear();
		}
		if (installedGames != null) {
			installedGames.clear();
		}
		if (groupNames != null) {
			groupNames.clear();
		}
		if (gameItems != null) {
			gameItems.clear();
		}
		if (messageItems != null) {
			messageItems.clear();
		}
		if (bannerList != null) {
			bannerList.clear();
		}
		gameListAdapter.clear();
	}

	/**
	 * Clearing both group lists before addGameListGroup makes sure the group is added again with
	 * an up-to-date count instead of being skipped or duplicated.
	 */
	private void resetAndRefresh() {
		groupedGames.clear();
		groupNames.clear();
		addGameListGroup();
		refreshUi();
	}

	@Override
	protected void onFragmentVisible() {
		super.onFragmentVisible();
		if (gameListView != null) {
			gameListView.setSelectionFromTop(savedFirstVisiblePos, savedTopOffset);
		}
	}

	@Override
	public String getFragmentTitle() {
		return getResources().getString(R.string.common_game_center);
	}

	@Override
	public View createRightView(Context context, ViewGroup group) {
		if (titleBarRightIcon == null) {
			titleBarRightIcon = TitleBarUtils.createRightImageView(context);
			titleBarRightIcon
			.setOnClickListener(createItemClickListener(titleBarRightIcon,
					null));
			if (ThemeManager.getInstance().isNightMode()) {
				titleBarRightIcon.setImageResource(R.drawable.gamecenter_titlebar_ico_set);
			} else {
				titleBarRightIcon.setImageResource(R.drawable.gamecenter_titlebar_ico_set_day);
			}

		}

		return titleBarRightIcon;
	}

	/**
	 * One message opens directly: through a web page when it has an image URL, otherwise as a news
	 * detail. Zero or several messages open the news list. Every branch hides the notice bar
	 * afterwards.
	 */
	private View.OnClickListener createMoreClickListener() {

		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (messageItems.size() == 1) {
					if (!TextUtils.isEmpty(messageItems.get(0).imageUrl)) {
						String url = messageItems.get(0).imageUrl;
						int status;
						if (messageItems.get(0).status == GameStatus.INSTALLED) {
							status = 1;
						} else if (messageItems.get(0).status == GameStatus.DOWNLOADED) {
							status = 0;
						} else {
							status = -1;
						}
						// The sid parameter starts the query when the URL has none, otherwise it
						// is appended, so the later "&appState=" is always valid. For example, a
						// URL without "?" ends as
						// "?sid=…&appState=1&appId=…&os=2&appPackageName=…" for an installed game.
						if (url.contains("?")) {
							url = url + "&sid=" + Variables.sid;
						} else {
							url = url + "?sid=" + Variables.sid;
						}
						url = url + "&appState="
								+ status + "&appId="
								+ messageItems.get(0).appId + "&os=2"
								+ "&appPackageName="
								+ messageItems.get(0).packageName;
						GameCenterWebvieFragment.startFragment(
								VarComponent.getRootActivity(),
								null, url, messageItems.get(0));

						noticeBar.setVisibility(View.GONE);

					} else {
						JsonObject object = new JsonObject();
						object.put("source", "gamemsgdtl-msg");
						object.put("action", "click");
						GameCenterNewsDetailsFragment.launch(activity, messageItems.get(0).totalSize, object);
						noticeBar.setVisibility(View.GONE);
					}
				} else {
					GameCenterNewsListFragment.launch(activity);
					noticeBar.setVisibility(View.GONE);
				}

			}
		};
	}

	/**
	 * Shows the notice bar with the message count whenever messageItems is non-empty; it runs on
	 * the UI thread because response handlers call it.
	 */
	private void updateBannerVisibility() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (messageItems.size() > 0) {
					noticeBar.setVisibility(View.VISIBLE);
					messageCountText.setText(messageItems.size() + activity.getResources().getString(R.string.gamecenter_messagecount_str));
				} else {
					noticeBar.setVisibility(View.GONE);
				}
			}
		});

	}

	/**
	 * Shared click handler for the title bar icon and banner images. The icon opens the menu
	 * dialog; a banner dispatches on minAndroidVersion: 1 opens news details, 2 opens a web page
	 * built from imageUrl, 3 opens the game detail screen, and any other value does nothing.
	 */
	private View.OnClickListener createItemClickListener(final View view,
			final GameCenterInfo gameInfo) {

		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (view == titleBarRightIcon) {
					showMoreDialog(moreUrl);
				} else {
					if (gameInfo != null) {
						if (gameInfo.minAndroidVersion == 1) {//游戏新闻
							JsonObject object = new JsonObject();
							object.put("source", "gamemsgdtl-msg");
							object.put("action", "click");
							GameCenterNewsDetailsFragment.launch(activity, gameInfo.totalSize, object);
						} else if (gameInfo.minAndroidVersion == 2) {
							{
								String url;
								int status;

								url = gameInfo.imageUrl;
								// Type 2 needs a page URL; without one the click does nothing.
								if (TextUtils.isEmpty(url)) {
									return;
								}
								// appState sent to the page: 1 for installed, 0 for downloaded, -1
								// for any other status.
								if (gameInfo.status == GameStatus.INSTALLED) {
									status = 1;
								} else if (gameInfo.status == GameStatus.DOWNLOADED) {
									status = 0;
								} else {
									status = -1;
								}
								if (url.contains("?")) {
									url = url + "&sid=" + Variables.sid;
								} else {
									url = url + "?sid=" + Variables.sid;
								}
								url = url + "&appState="
										+ status + "&appId="
										+ gameInfo.appId + "&os=2"
										+ "&appPackageName="
										+ gameInfo.packageName;
								GameCenterWebvieFragment.startFragment(activity,
										null, url, gameInfo);
							}
						} else if (gameInfo.minAndroidVersion == 3) {
							// 跳转游戏详情
							GameDetailTabFragment.launch(activity, gameInfo.appId, 1);
						}
					}
				}
			}
		};
	}

	/**
	 * Two modes. With a non-null status it sets that status on every entry whose package matches,
	 * calls refreshUi for each match and returns null. With a null status it returns the first
	 * match and changes nothing. An empty package name always gives null.
	 */
	private GameCenterInfo findGameAndSetStatus(String packageName, ArrayList<? extends GameCenterInfo> list, GameStatus status) {
		if (!TextUtils.isEmpty(packageName)) {
			for (GameCenterInfo gameCenterInfo : list) {
				if (packageName.equals(gameCenterInfo.packageName)) {
					if (status != null) {
						gameCenterInfo.status = status;
						refreshUi();
					} else {
						return gameCenterInfo;
					}
				}
			}
		}
		return null;
	}

	@Override
	public void downLoadSuccess(String packageName) {
		findGameAndSetStatus(packageName, installedGames, GameStatus.DOWNLOADED);
	}

	@Override
	public void onAppDownloadStart(String packageName) {
		findGameAndSetStatus(packageName, installedGames, GameStatus.DOWNLOADING);
	}

	@Override
	public void onAppDownloadFailed(String packageName) {
		findGameAndSetStatus(packageName, installedGames, GameStatus.DOWNLOAD_FAILED);
	}

	@Override
	public void onAppDownloadCanceled(String packageName) {
		// A cancelled download is shown with the same status as a failed one.
		findGameAndSetStatus(packageName, installedGames, GameStatus.DOWNLOAD_FAILED);
	}

	/**
	 * Moves a removed game from myGames back to the download list. Its status is recomputed from
	 * GameManager, and if that lookup throws, the stack trace is printed and the game keeps its
	 * previous status.
	 */
	@Override
	public void onPackageRemoved(String packageName) {
		if (!TextUtils.isEmpty(packageName)) {
			GameCenterInfo info = findGameAndSetStatus(packageName, myGames, null);
			if (info != null) {
				// The package is trimmed before removal from GameManager's installed set, while
				// the lookup above compares it untrimmed.
				GameManager.installedPackages.remove(packageName.trim());
				try {
					info.status = GameManager.getUserBehavior().getGameStatus(info).toListStatus();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (SDCardNotMountedException e) {
					e.printStackTrace();
				}
				installedGames.add(info);
				myGames.remove(info);
				resetAndRefresh();
			}
		}
	}

	/**
	 * Moves a newly installed game from the download list into myGames.
	 */
	@Override
	public void onPackageAdded(String packageName) {
		GameCenterInfo info = findGameAndSetStatus(packageName, installedGames, null);
		if (info != null) {
			// fileSize is reused as an install timestamp so GameInfoComparator sorts this game to
			// the front of my games.
			info.fileSize = System.currentTimeMillis();
			installedGames.remove(info);
			info.status = GameStatus.INSTALLED;
			myGames.add(info);
			resetAndRefresh();
		}
	}

	/**
	 * The menu has two entries, or three when a more URL exists. Choice 0 opens notification
	 * settings, 1 the news list, and 2 the more URL with sid added. Because entry 2 only exists
	 * when url is non-empty, url is never empty inside that branch.
	 */
	private void showMoreDialog(final String url) {
		String[] items;

		if (TextUtils.isEmpty(url)) {
			items = new String[] {
					getBaseActivity().getResources().getString(R.string.gmaecenter_moredialog_itemStr1),
					getBaseActivity().getResources().getString(R.string.gmaecenter_moredialog_itemStr2)
			};
		} else {
			items = new String[] {
					getBaseActivity().getResources().getString(R.string.gmaecenter_moredialog_itemStr1),
					getBaseActivity().getResources().getString(R.string.gmaecenter_moredialog_itemStr2),
					getBaseActivity().getResources().getString(R.string.gmaecenter_moredialog_itemStr3)
			};
		}

		new RenrenConceptDialog.Builder(getBaseActivity())
		.setItems(items,
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int which, long id) {

						if (which == 1) {
							GameCenterNewsListFragment.launch(activity);
						} else if (which == 2) {
							String realUrl = "";
							if (url.contains("?")) {
								realUrl = url + "&sid=" + Variables.sid;
							} else {
								realUrl = url + "?sid=" + Variables.sid;
							}
							BaseWebViewFragment.open(activity, null, realUrl);
						} else if (which == 0) {
							SetGameNotificationFragment.launch(activity);
						}
					}
				}).create(R.style.Theme_list_dialog).show();
	}

	/**
	 * Appends list ads to bannerInfos; a null or empty array leaves it unchanged.
	 */
	private void parseBannerArray(JsonArray bannerArray) {
		if (bannerArray != null && bannerArray.size() > 0) {
			final int size = bannerArray.size();
			final JsonObject[] jsonObjects = new JsonObject[size];
			bannerArray.copyInto(jsonObjects);
			for (int i = 0; i < size; i++) {
				JsonObject aBanner = jsonObjects[i];
				bannerInfos.add(GameCenterParseUtil.parseListAd(aBanner));
			}
			new StringBuilder("banner size=").append(bannerInfos.size());
		}
	}

	/**
	 * Appends parsed games to gameItems. Nothing clears the list here, so parsing twice without
	 * clearAllData duplicates entries.
	 */
	private void parseGameItems(JsonArray gameArray) {
		if (gameArray != null && gameArray.size() > 0) {
			final int size = gameArray.size();
			final JsonObject[] jsonObjects = new JsonObject[size];
			gameArray.copyInto(jsonObjects);
			for (int i = 0; i < size; i++) {
				JsonObject aGame = jsonObjects[i];
				gameItems.add(GameCenterParseUtil.parseGame(aGame));
			}
			new StringBuilder("mGameItems size=").append(gameItems.size());
		}
	}

	/**
	 * Appends parsed messages to messageItems; a null or empty array adds nothing.
	 */
	private void parseMessageItems(JsonArray messageArray) {
		if (messageArray != null && messageArray.size() > 0) {
			final int size = messageArray.size();
			final JsonObject[] jsonObjects = new JsonObject[size];
			messageArray.copyInto(jsonObjects);
			for (int i = 0; i < size; i++) {
				JsonObject aMessage = jsonObjects[i];
				messageItems.add(GameCenterParseUtil.parseMessage(aMessage));
			}
		}
	}

	/**
	 * Splits the parsed games. Installed ones become myGames, are marked INSTALLED and are removed
	 * from the input list. PENDING games join the download list and become QUEUED. DOWNLOADED,
	 * QUEUED, DOWNLOADING and DOWNLOAD_FAILED games join as they are, and games in any other
	 * status appear in neither list.
	 */
	private void setData(ArrayList<GameCenterInfo> gameCenterInfos) {
		myGames = (ArrayList) GameManager.filterInstalledGames(gameCenterInfos);
		for (GameCenterInfo game : myGames) {
			game.status = GameStatus.INSTALLED;
			if (gameCenterInfos.contains(game)) {
				gameCenterInfos.remove(game);
			}
		}
		for (GameCenterInfo gameInfo : gameCenterInfos) {
			if (gameInfo.status == GameStatus.PENDING) {
				installedGames.add(gameInfo);
				gameInfo.status = GameStatus.QUEUED;
			} else if (gameInfo.status == GameStatus.DOWNLOADED
					|| gameInfo.status == GameStatus.QUEUED
					|| gameInfo.status == GameStatus.DOWNLOADING
					|| gameInfo.status == GameStatus.DOWNLOAD_FAILED) {
				installedGames.add(gameInfo);
			}
		}
		addGameListGroup();
		// Ads are inserted only when the download list has at least 8 games and ads exist, with at
		// most one ad per full row of 8.
		int rows = installedGames.size() / 8;

		if (rows == 0 || bannerInfos == null || bannerInfos.size() == 0) {

		} else {
			// 每 8 个游戏后插入一条广告
			for (int i = 0; i < rows; i++) {
				if (i > bannerInfos.size() - 1) {
					return;
				}
				GameCenterInfo game = bannerInfos.get(i);
				// Earlier inserts shift later positions by one, so this puts an ad after every 8
				// games. For example, 17 games give rows = 2: the first ad goes in at 8 and the
				// list grows to 18, then the second goes in at 17 and the list grows to 19.
				int index = (i + 1) * 8 + i;
				if (index > installedGames.size()) {
					return;
				}
				installedGames.add(index, game);
				insertedBannerCount++;
			}
			sortMyGames();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (gameListView != null) {
			savedFirstVisiblePos = gameListView.getFirstVisiblePosition();
			if (gameListView.getChildCount() > 0 && gameListView.getChildAt(0) != null) {
				savedTopOffset = gameListView.getChildAt(0).getTop();
			}
		}
	}

	/**
	 * Inflates the layout, builds the header, pagers, adapters and list, shows the progress bar
	 * and registers for callbacks. No data is requested here; loading starts in
	 * onEnterAnimationEnd.
	 */
	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		this.activity = getBaseActivity();
		new StringBuilder("game------>").append(activity)
		.append("resouce--------->")
		.append(this.getBaseActivity().getResources());
		this.args.getBoolean("isFromOtherFragment");
		FrameLayout baseView = (FrameLayout) inflater.inflate(
				R.layout.gamecenter_main_layout, null);
		gameListView = (ScrollOverExpandableListView) baseView.findViewById(R.id.gamecenter_list);
		View bannerHeaderView = inflater.inflate(R.layout.gamecenter_header, null);
		bannerPager = (ViewPager) bannerHeaderView.findViewById(R.id.gamecenter_banner_pager);
		bannerAdapter = new GameCenterBannerPaggerAdapter(this);
		bannerPager.setAdapter(bannerAdapter);
		bannerPager.setVisibility(View.GONE);
		// Asks the pager's parent not to intercept touches, so horizontal swipes reach the banner
		// pager instead of the enclosing list.
		bannerPager.getParent().requestDisallowInterceptTouchEvent(true);
		bannerPager.setCurrentItem(0);
		bannerPager.setOnPageChangeListener(new PageChangeLintener(this));

		bannerIndicators = (RadioGroup) bannerHeaderView.findViewById(R.id.banner_indicators);
		bannerIndicators.setVisibility(View.GONE);

		noticeBar = (LinearLayout) bannerHeaderView.findViewById(R.id.gamecenter_notice_bar);

		messageBar = (LinearLayout) bannerHeaderView.findViewById(R.id.gamecenter_message_bar);
		messageCountText = (TextView) bannerHeaderView.findViewById(R.id.gamecenter_message_contentText);

		// Single message: opens a web page when it has an image URL, otherwise news details. Zero
		// or several messages open the news list. Any click hides the notice bar.
		messageBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (messageItems.size() == 1) {
					if (!TextUtils.isEmpty(messageItems.get(0).imageUrl)) {
						String url = messageItems.get(0).imageUrl;
						int status;
						if (messageItems.get(0).status == GameStatus.INSTALLED) {
							status = 1;
						} else if (messageItems.get(0).status == GameStatus.DOWNLOADED) {
							status = 0;
						} else {
							status = -1;
						}
						if (url.contains("?")) {
							url = url + "&sid=" + Variables.sid;
						} else {
							url = url + "?sid=" + Variables.sid;
						}
						url = url + "&appState="
								+ status + "&appId="
								+ messageItems.get(0).appId + "&os=2"
								+ "&appPackageName="
								+ messageItems.get(0).packageName;
						GameCenterWebvieFragment.startFragment(
								VarComponent.getRootActivity(),
								null, url, messageItems.get(0));

						noticeBar.setVisibility(View.GONE);

					} else {
						JsonObject object = new JsonObject();
						object.put("source", "gamemsgdtl-msg");
						object.put("action", "click");
						GameCenterNewsDetailsFragment.launch(activity, messageItems.get(0).totalSize, object);
						noticeBar.setVisibility(View.GONE);
					}
				} else {
					GameCenterNewsListFragment.launch(activity);
					noticeBar.setVisibility(View.GONE);
				}
			}
		});

		noticeBar.setVisibility(View.GONE);
		// The notice bar itself takes no clicks; the message bar inside it handles them.
		noticeBar.setOnClickListener(null);

		myGamesContainer = (LinearLayout) bannerHeaderView.findViewById(R.id.gamecenter_mygames_container);
		myGamesTitle = (TextView) bannerHeaderView.findViewById(R.id.gamecenter_mygames_titlebar);
		myGamesPager = (ViewPager) bannerHeaderView.findViewById(R.id.gamecenter_my_games_pager);
		myGamesAdapter = new MyGameViewPaperAdapter(this);
		myGamesPager.setAdapter(myGamesAdapter);
		myGamesPagerContainer = (RelativeLayout) bannerHeaderView.findViewById(R.id.gamecenter_my_games_pager_container);
		myGamesPager.setOnPageChangeListener(new MyGamePageChangeLintener(this));
		myGamesIndicators = (LinearLayout) bannerHeaderView.findViewById(R.id.gamecenter_mygames_indicators);

		myGamesContainer.setVisibility(View.GONE);
		myGamesPager.setCurrentItem(0);

		initProgressBar(baseView);
		if (canShowProgressBar()) {
			showProgressBar();
		}

		gameListAdapter = new GameCenterExtandableAdapter(activity);
		// The header is added before setAdapter, the order ExpandableListView requires for header
		// views.
		gameListView.addHeaderView(bannerHeaderView);
		gameListView.setRefreshable(false);
		gameListView.setAdapter(gameListAdapter);
		// Returning true consumes group taps, so groups cannot be collapsed and the games stay
		// visible.
		gameListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View view,
					int groupPosition, long id) {
				return true;
			}
		});
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseActivity());

		// The empty and error view sits over gameListView and is driven by refreshUi and the list
		// response.
		emptyView = new EmptyErrorView(activity, baseView, gameListView);
		broadManager.registerListener(this);

		return baseView;
	}

	@Override
	public void onEnterAnimationEnd(Animation animation) {
		INetRequest[] iRequest = new INetRequest[5];
		iRequest[0] = ServiceProvider.getGameCenterMoreUrl(this.moreUrlResponse, true);
		iRequest[1] = ServiceProvider.getGameCenterBanners(gameItemsResponse, true);
		iRequest[2] = ServiceProvider.getGameMessageList(messageListResponse, true);
		iRequest[3] = ServiceProvider.getGameCenterList(gameListResponse, true);
		iRequest[4] = ServiceProvider.getGameNewsDetail(newsDetailResponse, true);
		ServiceProvider.batchRun(iRequest);
		Intent intent = new Intent();
		intent.putExtra("gamenewscount", 0);
		intent.putExtra("extra_int_update_message_type", 4);
		intent.setAction("com.meltavex.mobile.android.update_message_count");
		getBaseActivity().sendBroadcast(intent);
		if (SettingManager.getInstance().getGameNewsCount() != -2) {
			SettingManager.getInstance().setGameNewsCount(0);
		}
		SettingManager.getInstance().setHasNewGameNews(false);
		super.onEnterAnimationEnd(animation);
	}

	@Override
	public void onDestroy() {
		broadManager.unregisterReceivers();
		if (groupedGames != null) {
			groupedGames.clear();
		}
		if (myGames != null) {
			myGames.clear();
		}
		if (installedGames != null) {
			installedGames.clear();
		}
		if (groupNames != null) {
			groupNames.clear();
		}
		if (gameItems != null) {
			gameItems.clear();
		}
		if (messageItems != null) {
			messageItems.clear();
		}
		if (bannerList != null) {
			bannerList.clear();
		}
		gameListAdapter.clear();
		bannerHandler.removeCallbacks(bannerRunnable);
		super.onDestroy();
	}

	/**
	 * Runs bannerRunnable on the thread that built the fragment, so page changes happen where the
	 * views live.
	 */
	Handler bannerHandler = new Handler();
	/**
	 * Moves the banner pager forward every 5000 ms and wraps to the first page at the end; with 3
	 * banners the pages go 0, 1, 2, 0. It reposts itself, so it runs until callbacks are removed.
	 */
	Runnable bannerRunnable = new Runnable() {

		@Override
		public void run() {
			currentBannerIndex++;
			if (currentBannerIndex >= bannerAdapter.getBannerCount()) {
				currentBannerIndex = 0;
			}
			if (bannerPager != null) {
				bannerPager.setCurrentItem(currentBannerIndex);
			}
			bannerHandler.postDelayed(this, 5000);
		}
	};

	/**
	 * Adds one dot per banner with the first one focused, then restarts the rotation timer.
	 * Removing pending callbacks first keeps only one rotation loop alive.
	 */
	private void initBannerIndicators() {
		if (bannerAdapter != null) {
			int count = bannerAdapter.getBannerCount();
			for (int i = 0; i != count; i++) {
				ImageView imageView = new ImageView(getBaseActivity());
				if (i == 0) {
					imageView.setImageResource(R.drawable.common_tab_page_indicator_focus);
				} else {
					imageView.setImageResource(R.drawable.common_tab_page_indicator_normal);
				}
				imageView.setPadding(4, 0, 0, 0);
				bannerIndicators.addView(imageView);
			}
		}
		bannerHandler.removeCallbacks(bannerRunnable);
		bannerHandler.postDelayed(bannerRunnable, 5000);
	}

	/**
	 * Highlights the dot for the selected page. The bounds check skips the update when the dots
	 * have not been built, for example when there is only one banner.
	 */
	private void updateBannerIndicator(int position) {
		int count = bannerAdapter.getBannerCount();
		int index = position % count;
		if (bannerIndicators != null) {
			if (bannerIndicators.getChildCount() > index) {
				for (int i = 0; i != bannerIndicators.getChildCount(); i++) {
					ImageView imageView = (ImageView) bannerIndicators.getChildAt(i);
					imageView.setImageResource(R.drawable.common_tab_page_indicator_normal);
				}
				ImageView currentImage = (ImageView) bannerIndicators.getChildAt(index);
				currentImage.setImageResource(R.drawable.common_tab_page_indicator_focus);
			}
		}
	}

	/**
	 * Keeps currentBannerIndex in step with swipes and restarts the 5-second timer, so a manual
	 * swipe always gets a full interval before the next auto-advance.
	 */
	public static class PageChangeLintener implements ViewPager.OnPageChangeListener {
		private GameCenterMainFragment fragment;

		public PageChangeLintener(GameCenterMainFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onPageScrollStateChanged(int p) {

		}

		@Override
		public void onPageScrolled(int a, float b, int c) {

		}

		@Override
		public void onPageSelected(int position) {
			fragment.currentBannerIndex = position;
			fragment.updateBannerIndicator(position);
			fragment.bannerHandler.removeCallbacks(fragment.bannerRunnable);
			fragment.bannerHandler.postDelayed(fragment.bannerRunnable, 5000);
		}
	}

	/**
	 * Rebuilds the dot row from scratch, each dot with a 4 dp right margin derived from screen
	 * density, and marks the first dot as current. A count of 0 returns early, leaving any
	 * existing dots.
	 */
	public void updateIndicatorDots(LinearLayout container, int dotsCount) {

		if (dotsCount == 0) {
			return;
		}

		if (container.getChildCount() != 0) {
			container.removeAllViews();
		}
		for (int i = 0; i < dotsCount; i++) {
			ImageView dot = new ImageView(activity);
			dot.setImageResource(R.drawable.gamecenter_my_games_point);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.rightMargin = (int) (Variables.density * 4.0f);
			dot.setLayoutParams(layoutParams);
			container.addView(dot);
		}

		((ImageView) container.getChildAt(0))
		.setImageResource(R.drawable.gamecenter_my_games_point_current);
	}

	/**
	 * Passes the selected my-games page on so its dot is highlighted.
	 */
	public static class MyGamePageChangeLintener implements
	ViewPager.OnPageChangeListener {
		private GameCenterMainFragment fragment;

		public MyGamePageChangeLintener(GameCenterMainFragment mainFragment) {
			this.fragment = mainFragment;
		}

		@Override
		public void onPageScrollStateChanged(int p) {

		}

		@Override
		public void onPageScrolled(int a, float b, int c) {

		}

		@Override
		public void onPageSelected(int position) {
			fragment.currentBannerIndex = position;
			fragment.updateMyGameIndicator(position);
		}
	}


	/**
	 * Highlights the dot for the selected page; nothing changes when the dot row has fewer
	 * children than the index.
	 */
	private void updateMyGameIndicator(int position) {
		int count = myGamesAdapter.getCount();
		int index = position % count;
		if (myGamesIndicators != null) {
			if (myGamesIndicators.getChildCount() > index) {
				for (int i = 0; i != myGamesIndicators.getChildCount(); i++) {
					ImageView imageView = (ImageView) myGamesIndicators.getChildAt(i);
					imageView.setImageResource(R.drawable.gamecenter_my_games_point);
				}
				ImageView currentImage = (ImageView) myGamesIndicators.getChildAt(index);
				currentImage.setImageResource(R.drawable.gamecenter_my_games_point_current);
			}
		}
	}

	/**
	 * Pages through myGames four at a time. getCount rounds up, so 9 games give 3 pages and an
	 * empty list gives 0.
	 */
	public static class MyGameViewPaperAdapter extends PagerAdapter {

		final GameCenterMainFragment fragment;

		public MyGameViewPaperAdapter(GameCenterMainFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			try {
				View view = (View) object;
				container.removeView(view);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			int count = fragment.myGamesAdapter.getCount();
			final int index = position % count;
			final LinearLayout linearLayout = (LinearLayout) fragment.inflater
					.inflate(R.layout.gamecenter_my_games_pager_item_layout,
							null);
			// 每页显示 4 个游戏
			for (int i = index * 4; i < fragment.myGames.size()
					&& i < (index + 1) * 4; i++) {
				final GameCenterInfo info = fragment.myGames.get(i);
				final RelativeLayout item = (RelativeLayout) fragment.inflater
						.inflate(R.layout.gamecenter_my_game_item_layout, null);
				fragment.currentGameIcon = (AutoAttachRecyclingImageView) (item
						.findViewById(R.id.gamecenter_my_game_item_icon));
				fragment.gameStatusText = (TextView) item.findViewById(R.id.gamecenter_my_game_item_status_TextView);
				TextView title = (TextView) item.findViewById(R.id.gamecenter_my_game_item_title);
				item.setLayoutParams(new LinearLayout.LayoutParams(Variables.screenWidthForPortrait / 4, DisplayUtil.dip2px(97.0f)));
				loadImage(info.description, fragment.currentGameIcon);

				// The tag must be set after loadImage, which stores the image URL in the same tag,
				// because the click handler casts the tag to Integer; tag 2 opens the game detail
				// screen.
				fragment.currentGameIcon.setTag(2);
				title.setText(info.name);
				title.setVisibility(View.VISIBLE);
				fragment.currentGameIcon.setVisibility(View.VISIBLE);
				fragment.currentGameIcon.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int type = (Integer) v.getTag();
						if (type == 1) {
							GameListFragment.openGameList(fragment.activity, 1);
							fragment.gameStatusText.setVisibility(View.GONE);
						} else if (type == 2) {
							// 跳转游戏详情
							GameDetailTabFragment.launch(fragment.activity, info.appId, 1);
							return;
						}

					}
				});
				linearLayout.addView(item);
				item.setVisibility(View.VISIBLE);
			}

			container.addView(linearLayout);

			return linearLayout;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public boolean isViewFromObject(View v, Object o) {
			return v == o;
		}

		@Override
		public int getCount() {
			return fragment.myGames.size() % 4 == 0 ? fragment.myGames.size() / 4
					: fragment.myGames.size() / 4 + 1;
		}
	}

	/**
	 * Shows one page per entry in bannerList; each page loads the banner image from the entry's
	 * description and opens it through createItemClickListener.
	 */
	public static class GameCenterBannerPaggerAdapter extends PagerAdapter {

		private GameCenterMainFragment fragment;

		public GameCenterBannerPaggerAdapter(GameCenterMainFragment fragment) {
			this.fragment = fragment;
		}

		public final int getBannerCount() {
			return fragment.bannerList == null ? 0 : fragment.bannerList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			try {
				View view = (View) object;
				container.removeView(view);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			int count = getBannerCount();
			// With one page per banner, position is already below count, so the modulo keeps index
			// unchanged.
			int index = position % count;
			View imageView = fragment.inflater.inflate(R.layout.gamecenter_banner_image_layout, null);
			AutoAttachRecyclingImageView bannerImageView = (AutoAttachRecyclingImageView) imageView.findViewById(R.id.gamecenter_banner_item_image);
			final GameCenterInfo info = fragment.bannerList.get(index);
			loadImage(info.description, bannerImageView);
			imageView.setOnClickListener(fragment.createItemClickListener(imageView, info));
			try {
				container.addView(imageView);
			} catch (Exception e) {
			}
			return imageView;
		}

		@Override
		public boolean isViewFromObject(View v, Object o) {
			return v == o;
		}

		@Override
		public int getCount() {
			return fragment.bannerList == null ? 0 : fragment.bannerList.size();
		}
	}

	/**
	 * Does nothing for an empty URL. Otherwise it tags the view with the URL and loads it, showing
	 * the default game image while loading and when loading fails.
	 */
	private static void loadImage(String url, AutoAttachRecyclingImageView view) {
		if (!TextUtils.isEmpty(url)) {
			view.setTag(url);
			LoadOptions loadOptions = new LoadOptions();
			loadOptions.stubImage = R.drawable.gamecenter_default_image;
			loadOptions.imageOnFail = R.drawable.gamecenter_default_image;
			view.loadImage(url, loadOptions, null);
		}
	}
}
