/*
 * Hosts the main desktop screen: a side app grid, a list switcher and a flipper layout whose
 * content area shows a stack of fragment pages, with the news feed pushed first. onCreate either
 * hands off to account switching and finishes, or builds the page stack, restarts the push
 * service, registers receivers and sends a batch of startup requests. Broadcast counts reach the
 * UI through a main-thread Handler whose message codes 0, 1 and 2 pick a chat, places or news
 * badge update, and refreshBadge then derives badge visibility from the shared static counters.
 * onStart looks up the views that onKeyDown, the click listeners and refreshBadge use. onDestroy
 * unregisters the receivers.
 */
package com.meltavex.mobile.android.desktop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import androidx.fragment.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.camera.OneClickCameraActivity;
import com.meltavex.mobile.android.chat.ChatSessionContentFragment;
import com.meltavex.mobile.android.chat.EnquireMessageThread;
import com.meltavex.mobile.android.contact.ContactSyncInfoContentFragment;
import com.meltavex.mobile.android.friends.AtFreqFriendsTools;
import com.meltavex.mobile.android.news.NewsConstant;
import com.meltavex.mobile.android.news.NewsContentFragment;
import com.meltavex.mobile.android.newsfeed.NewsfeedContentFragment;
import com.meltavex.mobile.android.lbs.BaseLocationImpl;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.service.uapp.AppHolder;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseFragment;
import com.meltavex.mobile.android.ui.base.BaseFragmentActivity;
import com.meltavex.mobile.android.ui.base.FlipperLayout;
import com.meltavex.mobile.android.ui.base.ProfileHeadView;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.emotion.EmotionTools;
import com.meltavex.mobile.android.ui.emotion.common.EmotionsTools;
import com.meltavex.mobile.android.utils.FileTools;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.AdvertisementWebViewFragmentWithoutCookie;
import com.meltavex.mobile.android.webview.AppWebViewFragment;
import com.meltavex.mobile.android.webview.StartAppWebViewActivity;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 活动名称：DesktopActivity
 */
public class DesktopActivity extends BaseFragmentActivity {

	DesktopList desktopList;
	private ListSwitcher listSwitcher;
	private ProfileHeadView profileHead;
	DesktopService service;
	private BaseLocationImpl locationHelper; // 签到地址信息辅助处理类

	private DesktopLayout desktopLayout;

	/**
	 * Set to true each time onCreateDialog builds dialog 1 or 3; only the cancel button of dialog
	 * 1 sets it back to false.
	 */
	AtomicBoolean dialogShowing = new AtomicBoolean(false); // 程序是否提示退出应用的对话框

	private static Bitmap desktopBitmap;
	private static int typeOne = 1;
	private static int typeTwo = 2;
	private static int typeThree = 3;
	private static String logTag = "DesktopActivity";
	private static String newsPushAction = "com.meltavex.mobile.android.desktop.newspush";
	private static String poiAction = "com.meltavex.mobile.android.desktop.poiActivity";
	private static String chatAction = "com.meltavex.mobile.android.desktop.chat";
	private static String finishAction = "finish_desktop_activity";
	/**
	 * Created only in onCreate's normal branch, so it stays null when onCreate finishes early on a
	 * key failure; deliverResult and forwardResult check for that null.
	 */
	private FlipperContentFragmentStack contentStack;
	ImageView backButton;
	ImageView searchButton;
	ImageView moreButton;
	ImageView homeButton;
	private ImageView notifyBadge;
	/**
	 * Shared static counters written by the update methods and refreshBadge and zeroed by
	 * clearAdvertisementCache; any class can read them.
	 */
	public static int chatCount = 0;
	public static int newsCount = 0;
	private static NotificationManager notificationManager;
	private CountBroadcastReceiver countReceiver;
	private boolean flagPending;
	private String pendingUrl;

	/*
	 * 提供给子模块，初始化ListSwitcher第二屏使用
	 */
	public final void addSwitcherView(View secondView) {
		listSwitcher.showSecondView(secondView);
	}

	/*
	 * 用于向ContentStack添加页面使用
	 */
	/** 打开桌面; args 作为附加参数; clearTop 时关掉桌面之上的页面 */
	public static void show(Context context, Bundle args, boolean clearTop) {
		Intent intent = new Intent(context, DesktopActivity.class);
		if (args != null) {
			intent.putExtras(args);
		}
		if (clearTop) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		// A context that is not an Activity has no task to start into, so Android requires
		// FLAG_ACTIVITY_NEW_TASK there.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** 旧版名: 同 openFragment */
	public final void openPage(Class clazz, Bundle args, HashMap flipHead) {
		openFragment(clazz, args, flipHead);
	}

	public final void openFragment(Class clazz, Bundle args, HashMap flipHead) {

		// Every page this class opens goes through this push, including openPage and
		// openAdvertisement.
		contentStack.push(clazz, args, flipHead);
	}

	/*
	 * 提供给子模块，用于切换回第一屏
	 */
	public final void hideSwitcher() {
		listSwitcher.showFirstView(); // clean the second layout
	}

	/**
	 * 打开一个广告. 这个地方只需要一个URL, 接下来交给FRAGMENT 自行处理.
	 * 
	 * 
	 * @param url
	 */
	public final void openAdvertisement(String url) {
		Bundle openargs = new Bundle();
		// The page reads the address from this key; no cookies are set up here.
		openargs.putString("advertisement_url", url);
		openFragment(AdvertisementWebViewFragmentWithoutCookie.class, openargs, null);
	}

	/*
	 * 在关闭和打开向右滚动的listview之前，调用这个方法，用于清除这个栈中的数据。
	 */
	public final void clearFragmentStack() {
		contentStack.clear();
	}

	/*
	 * 提供给Flipper,关闭Head接受按下返回键事件
	 */
	public final void popBackFragment() {
		// Uses the same -100 request and result codes as the back-key pop in onKeyDown.
		contentStack.popWithResult(-100, -100, null);
	}

	public final FragmentManager getDesktopFragmentManager() {
		return getSupportFragmentManager();
	}

	public final FlipperContentFragmentStack getContentStack() {
		return contentStack;
	}

	/*
	 * 把结果交给ContentStack，结果码总是按 -1 传递
	 */
	public final void deliverResult(int requestCode, int resultCode, Intent data) {
		if (contentStack != null) {
			// Unlike forwardResult, the caller's resultCode is dropped here and RESULT_OK is sent
			// instead.
			contentStack.popWithResult(requestCode, Activity.RESULT_OK, data);
		}
	}

	private void forwardResult(int requestCode, int resultCode, Intent data) {
		if (contentStack != null) {
			// Passes the caller's resultCode through unchanged.
			contentStack.popWithResult(requestCode, resultCode, data);
		}
	}

	private void showEmptyMessage(int messageId) {
		showMessage(messageId, "");
	}

	private void showMessage(int messageId, String extra) {
		// The extra text is appended directly, so showEmptyMessage's empty extra yields just the
		// resource string.
		Methods.showToast(getString(messageId) + extra, false);
	}

	/*
	 * 提供给未进入页面,分发onActivityResult到各个子模块
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the fragment in the news_fragment container receives the result, and it must be a
		// BaseFragment for the cast to succeed.
		BaseFragment baseFragment = (BaseFragment) fragmentManager.findFragmentById(R.id.news_fragment);
		baseFragment.onFragmentResult(requestCode, resultCode, data);
	}

	public void onCreate(Bundle bundle) {

		super.onCreate(bundle);

		setContentView(R.layout.desktop_activity);

		service = new DesktopService(this);

		notifyBadge = (ImageView) findViewById(R.id.desktop_home_news_badge);

		// A throwaway zero-size WebView is made only to read the platform's default user agent;
		// once cached in Variables.userAgent, later onCreate calls skip it.
		if(TextUtils.isEmpty(Variables.userAgent)){
			WebView hiddenWebView = new WebView(this);
			hiddenWebView.layout(0, 0, 0, 0);
			Variables.userAgent = hiddenWebView.getSettings().getUserAgentString();
		}
		
		VarComponent.init(this);
		// 初始化位置服务

		locationHelper = new BaseLocationImpl(this);
		locationHelper.init();
		locationHelper.setLocateOptions(false, false);
		locationHelper.setContinuous(true);
		locationHelper.setAutoStop(true);

		// On either key-failure extra the activity switches account and finishes without building
		// the stack, receivers or requests; only the SSO case passes its intent on to
		// switchAccount.
		final Intent i = getIntent();
		if (i.getBooleanExtra("is_session_key_failure", false)) {
			service.switchAccount(null);
			finish();

		} else if (i.getBooleanExtra("is_sso_verify_key_failure", false)) {
			service.switchAccount(i);
			finish();
		} else {
			// the pages of the content stack (the feed first) stand in the content holder
			attachFragmentStack(R.id.content_holder, bundle);
			// notifyBadge was looked up above, before this stack is created with it.
			contentStack = new FlipperContentFragmentStack44(this, fragmentManager, notifyBadge);

			Bundle args = new Bundle();
			// The type list is passed unchanged to the feed page, which becomes the bottom page of
			// the stack.
			args.putString("newsfeed_type", "102,103,104,107,110,501,502,504,601,701,709,1101,1104,2002,2003,2004,2005,2006,2008,2009,2012,2013,2015,8001,8002,8003,8004,8906");
			contentStack.push(NewsfeedContentFragment.class, args, null);

			getSystemService(Context.NOTIFICATION_SERVICE);
			stopService(new Intent(this, com.meltavex.mobile.android.news.NewsPushService.class));
			// The push service is stopped first, so an instance that is already running is torn
			// down before the new start.
			startService(new Intent(this, com.meltavex.mobile.android.news.NewsPushService.class));

			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
 
			// Built on the main thread with the default constructor, so messages run on the main
			// looper. msg.arg1 carries the count, and the bundle carries the two clear flags for
			// codes 0 and 2.
			Handler notificationHandler = new Handler() {
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 0:
						Bundle data = msg.getData();
						boolean clearChatNotification = data.getBoolean("clear_chat_notification");
						boolean clearNewsNotification = data.getBoolean("clear_news_notification");
						updateChatAndRefresh(msg.arg1, clearChatNotification, clearNewsNotification);
						break;
					case 1:
						updateBadgeCount(msg.arg1);
						break;
					case 2:
						Bundle data1 = msg.getData();
						boolean clearChatNotification1 = data1.getBoolean("clear_chat_notification");
						boolean clearNewsNotification1 = data1.getBoolean("clear_news_notification");
						updateNewsAndRefresh(msg.arg1, clearChatNotification1, clearNewsNotification1);
						break;
					default:
						break;
					}
				}
			};

			// The handler is given to countReceiver, and its four receivers are registered here
			// and unregistered in onDestroy.
			countReceiver = new CountBroadcastReceiver(notificationHandler);
			registerReceiver(countReceiver.screenReceiver, filter);
			Variables.desktopActivity = this;
			registerReceiver(countReceiver.newsPushReceiver, new IntentFilter(newsPushAction));
			registerReceiver(countReceiver.poiReceiver, new IntentFilter(poiAction));
			registerReceiver(countReceiver.chatReceiver, new IntentFilter(chatAction));
			registerReceiver(finishReceiver, new IntentFilter(finishAction));
			
			INetRequest[] reqs = null;
			SharedPreferences pref = getSharedPreferences("setting",Context.MODE_PRIVATE);
			// With contact sync supported and the "setting" flag on (the default), the sync-check
			// request takes a fourth slot.
			if(Methods.isContactSyncSupported()&&pref.getBoolean("bt_notify_sync", true)){
				reqs = new INetRequest[4];
				
			}else{
				reqs = new INetRequest[3];
			}

			// Slot order: notify count, last tag, then the sync check (four-slot case only), with
			// device info always last.
			reqs[0] = requestNotifyCount();
			reqs[1] = service.fetchLastTagRequest(this);
			
			if(Methods.isContactSyncSupported()&&pref.getBoolean("bt_notify_sync", true)){
				reqs[2] = requestSyncNotify();
				reqs[3] = service.getDeviceInfoRequest();
			}else{
				requestSyncNotify();
				reqs[2] = service.getDeviceInfoRequest();
			}
			ServiceProvider.sendBatch(reqs);
			
  			SharedPreferences sharedPreferences = getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
			boolean firstLogin = sharedPreferences.getBoolean("shortcut", true);
			// The "shortcut" flag in MY_PREF defaults to true, so the camera shortcut removal is
			// broadcast once; clearing the flag stops it from running on later launches.
			if (firstLogin) {
				//首次登陆，移除一键拍照的快捷方式
				Intent addShortcutIntent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
	            //快捷方式名称
				addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.main_conver));
			    Intent shortcutIntent = new Intent();
			    shortcutIntent.setAction(Intent.ACTION_VIEW);
			    shortcutIntent.setClass(this, OneClickCameraActivity.class);
			    addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			    this.sendBroadcast(addShortcutIntent);
			    // commit writes the flag synchronously before onCreate returns.
			    sharedPreferences.edit().putBoolean("shortcut", false).commit();
			}
		}
	}

	/**
	 * Android's managed dialog calls this once per id and then reuses the dialog, so each builder
	 * below runs only on the first showDialog for that id. Ids other than 1, 2 and 3 return null.
	 */
	protected Dialog onCreateDialog(int dialogID) {
		Dialog reDialog = null;

		if (dialogID == 1) {
			// 退出登录的对话框
			dialogShowing.set(true);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(Variables.context.getResources().getString(R.string.login_quit))
					.setPositiveButton(Variables.context.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Logout confirmation releases resources, cleans up, switches account
							// with no intent, wipes the ad cache and closes the desktop.
							Methods.releaseResources();
							Methods.cleanUp(DesktopActivity.this);
							service.switchAccount(null);
							clearAdvertisementCache();
							DesktopActivity.this.finish();

						}
					}).setNegativeButton(Variables.context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) { // the
																				// cancel
																				// dialog

							dialogShowing.set(false);
						}
					}).setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							// Back on the logout dialog dismisses it and consumes the key, but
							// dialogShowing stays true.
							if (keyCode == KeyEvent.KEYCODE_BACK) {
								dismissDialog(1);
								return true;
							}
							return false;
						}
					});
			reDialog = builder.create();

		} else if (dialogID == 3) {
			// 退出应用的对话框
			dialogShowing.set(true);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(Variables.context.getString(R.string.exit_application)).setPositiveButton(Variables.context.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					Methods.releaseResources();
					Methods.cleanUp(DesktopActivity.this);
					// The dialog is dismissed before finish, so it is not left attached to a
					// finishing window.
					dismissDialog(3);
					clearAdvertisementCache();
					EmotionsTools.clearGifCache();
					DesktopActivity.this.finish();
					// finish() only schedules teardown, so service.runExitCleanup() still runs after it in
					// this click handler.
					service.runExitCleanup();
				}
			}).setNegativeButton(Variables.context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) { // the
																		// cancel
																		// dialog
					dismissDialog(3);
				}
			});
			reDialog = builder.create();
		} else if (dialogID == 2) {
			// 帮助对话框
			LayoutInflater factory = LayoutInflater.from(this);
			final View textEntryView = factory.inflate(R.layout.help, null);
			// The help button's listener is empty; AlertDialog buttons dismiss the dialog by
			// default.
			AlertDialog.Builder builder = new AlertDialog.Builder(this).setIcon(R.drawable.dialog_alert_icon_small).setTitle("帮助").setView(textEntryView)
					.setPositiveButton(Variables.context.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			reDialog = builder.create();

		}
		return reDialog;
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The first unregister that throws, for example on a receiver or countReceiver that an
		// early-finishing onCreate never set up, skips the remaining ones, and the exception is
		// swallowed.
		try {
			unregisterReceiver(countReceiver.screenReceiver);
			unregisterReceiver(countReceiver.newsPushReceiver);
			unregisterReceiver(countReceiver.poiReceiver);
			unregisterReceiver(countReceiver.chatReceiver);
			unregisterReceiver(finishReceiver);
			unregisterReceiver(profileHead.getPhotoReceiver());
			unregisterReceiver(profileHead.getFallbackReceiver());
		} catch (Exception e) {
		}

	}

	/*
	 * 监听返回按键事件
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returns true only when the flipper consumes the event; every other path returns false.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) { // the event is pressed when the
												// backkey is down.
			if (flipperLayout.getCurrentPage() == -1001) {

				// The flipper gets the key first, then the stack is popped while more than one
				// page remains, and the flipper closes only over the last page.
				if (flipperLayout.dispatchKeyEvent(event)) {
					return result;
				} else {
					if (contentStack.size() > 1) {
						contentStack.popWithResult(-100, -100, null);
					} else {
						flipperLayout.close();
					}
				}
			} else if (listSwitcher.getState() == -1000) {

				// When the switcher reports -1000, back returns it to its first view.
				listSwitcher.showFirstView();

			} else {
				// Any other state asks before exiting the app through dialog 3.
				showDialog(3);
			}

		}

		return false;
	}
	
	@Override
	protected void onRestart() {
		// Both delay levels are reset to 1 before super.onRestart runs.
		NewsConstant.delayLevel = 1;
		EnquireMessageThread.delayLevel = 1;
		super.onRestart();
		
		VarComponent.init(this);
	}
	
	protected ViewGroup getContentRoot() {
		return (ViewGroup) this.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
	}

	private void clearAdvertisementCache() {
		// The instance is obtained before the static getStoragePath call, and its return value is
		// discarded.
		FileTools.getInstance(this);
		String imageCachePathString = FileTools.getStoragePath();
		// 广告图片缓存
		String noNoMedia = imageCachePathString + "/Renren/advertisement";
		FileTools.getInstance(this).deleteDir(noNoMedia);

		// Zeroes the ad count and both badge counters that refreshBadge reads.
		NewsfeedContentFragment.adCount = 0;
		chatCount = 0;
		newsCount = 0;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The emotion lists reload on a new thread, while the two calls after it run on the main
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {

				EmotionsTools.reload(context);
				EmotionsTools.reloadRecent(context);
			}
		}).start();
		
		AtFreqFriendsTools.initAtFriendsOnLogin(getApplicationContext());
		EmotionTools.loadEmotions(getApplicationContext());
	}

	protected void onStart() {

		super.onStart();

		// Pairs with stopLocate in onStop.
		locationHelper.start(); // 开启定位服务

		// Views are looked up again on every start, so onKeyDown and refreshBadge depend on
		// onStart having run.
		desktopLayout = (DesktopLayout) findViewById(R.id.desktop_pane);
		flipperLayout = (FlipperLayout) findViewById(R.id.flipperlayout);
		listSwitcher = (ListSwitcher) findViewById(R.id.flipper_head_layout);
		desktopList = (DesktopList) findViewById(R.id.desktop_appgrid);

		profileHead = (ProfileHeadView) listSwitcher.findViewById(R.id.flipper_item_head_profile);
		profileHead.setOnClickListener(new ProfileHeadViewOnClickListener());

		// desktopLayout receives scroll, right and open events; openFragmentWithUrl and the
		// profile click later replace the open listener.
		flipperLayout.setOnFlipperScrollListener(desktopLayout);
		flipperLayout.setOnRightListener(desktopLayout);
		flipperLayout.setOnOpenListener(desktopLayout);
		
		
		// The constructor registers the instance on the four head buttons, so the reference need
		// not be kept.
		new FlipperHeadOnClickListener();
		desktopList.setOnAppItemClickListener(new DesktopList.OnAppItemClickListener() {
			public final void onAppItemClick(AppHolder holder) {
				// Type 1 checks installed packages. For example, an installed package launches its
				// startUrl in StartAppWebViewActivity, a missing one opens the download url as a
				// page, and a null or empty name shows an error toast. Types 2 and 3 always open
				// the url, and other types are ignored.
				switch (holder.type) {
				case 1:
					Set<String> packageNames = new HashSet<String>();
					PackageManager packageManager = getPackageManager();
					List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
					for (PackageInfo packageInfo : packageInfos) {
						packageNames.add(packageInfo.packageName);
					}
					if (holder.packageName != null && !"".equals(holder.packageName)) {
						if (packageNames.contains(holder.packageName)) {
							// 判断是否安装了应用再打开
							Bundle args = new Bundle();
							args.putString("start_url", holder.startUrl);
							StartAppWebViewActivity.launch(DesktopActivity.this,
									args);
						} else {
							openFragmentWithUrl(AppWebViewFragment.class,
									holder.url);
							
						}
					} else {
						Methods.showToast(
								Variables.context.getString(R.string.error_and_try),
								true, true);
					}
					break;
				case 2:
				case 3:
					openFragmentWithUrl(AppWebViewFragment.class, holder.url);
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		locationHelper.stopLocate();
		Methods.releaseResources();
	}

	/*
	 * 打开带下载地址的页面；同一个应用页面已在最上面时只打开Flipper
	 */
	private void openFragmentWithUrl(Class clazz, String url) {
		final FlipperLayout layout = (FlipperLayout) findViewById(R.id.flipperlayout);
		Bundle bundle = new Bundle();
		bundle.putString("download_url", url);

		final FragmentIntent intent = new FragmentIntent(clazz, this, fragmentManager, bundle);
		// The shortcut applies only to AppWebViewFragment: if the top page already shows the same
		// url, the flipper simply opens and the stack is kept.
		if (intent.getFragment().getClass() == clazz && clazz == AppWebViewFragment.class) {
			AppWebViewFragment fragment = (AppWebViewFragment) getTopFragment();
			if (url != null && url.equals(fragment.getUrl())) {
				layout.open();
				return;
			}
		}
		// Any other case starts from an empty stack and a reset head.
		clearFragmentStack();

		BaseFlipperHead head = (BaseFlipperHead) findViewById(R.id.flipper_head_layout_cur_head);
		head.reset();

		// One-shot listener: it shows the page after the flipper opens, then removes itself. This
		// leaves the flipper with no open listener until onStart sets desktopLayout again.
		layout.setOnOpenListener(new FlipperLayout.OnOpenListener() {
			@Override
			public final void onOpen() {
				intent.show();
				layout.setOnOpenListener(null);
			}
		});

		layout.open();
	}

	class ProfileHeadViewOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Methods.logEvent("10116");
			Bundle bundle = new Bundle();
			bundle.putLong("uid", Variables.user_id);
			bundle.putString("name", Variables.user_name);

			// Opens the signed-in user's profile with the uid and name from Variables, using the
			// same clear, reset and one-shot open sequence as openFragmentWithUrl.
			final FragmentIntent intent = new FragmentIntent(ProfileContentFragment.class, DesktopActivity.this, fragmentManager, bundle);
			desktopList.refresh();
			clearFragmentStack();
			BaseFlipperHead head = (BaseFlipperHead) findViewById(R.id.flipper_head_layout_cur_head);
			head.reset();
			flipperLayout.setOnOpenListener(new FlipperLayout.OnOpenListener() {
				@Override
				public final void onOpen() {
					intent.show();
					flipperLayout.setOnOpenListener(null);
				}
			});
			flipperLayout.open();
		}

	}

	private class FlipperHeadOnClickListener implements View.OnClickListener {
		public FlipperHeadOnClickListener() {
			backButton = (ImageView) findViewById(R.id.flipper_head_back);
			homeButton = (ImageView) findViewById(R.id.home_btn);
			searchButton = (ImageView) findViewById(R.id.search_btn);
			moreButton = (ImageView) findViewById(R.id.more_btn);
			backButton.setOnClickListener(this);
			homeButton.setOnClickListener(this);
			searchButton.setOnClickListener(this);
			moreButton.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// Only the back button has a branch; clicks on home, search and more do nothing here.
			if (v.equals(backButton)) {
				KeyEvent fakeKeyEvent = new KeyEvent(100L, 100L, KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_BACK, 1);
				// At flipper page -1002 back closes the flipper; otherwise a synthetic back-down
				// event runs through onKeyDown.
				if (flipperLayout.getCurrentPage() == -1002) {
					flipperLayout.close();
				} else {
					DesktopActivity.this.onKeyDown(KeyEvent.KEYCODE_BACK, fakeKeyEvent);					
				}
			}
		}
	}

	
	private void updateBadgeCount(int count) {
		// Handler code 1 ends here and touches no shared counter.
		desktopList.setPlacesBadge(count);
	}

	private void updateNewsAndRefresh(int count, boolean clearChat, boolean clearNew) {
		// The news count is stored in newsCount and passed to setChatBadge.
		newsCount = count;
		desktopList.setChatBadge(newsCount);
		refreshBadge(clearChat, clearNew);
	}

	private void updateChatAndRefresh(int count, boolean clearChat, boolean clearNew) {
		// The chat count is stored in chatCount and passed to setNewsBadge; requestNotifyCount's
		// total also arrives here.
		chatCount = count;
		desktopList.setNewsBadge(chatCount);
		refreshBadge(clearChat, clearNew);
	}

	/**
	 * Both counters are zeroed at flipper page -1002. clearChat zeroes newsCount and clearNew
	 * zeroes chatCount. Example: chatCount 3, newsCount 2, clearChat true, no chat or news page
	 * showing gives newsCount 0 and chatCount 3, so the badge shows if the stack has at most one
	 * page.
	 */
	private void refreshBadge(boolean clearChat, boolean clearNew) {
		if (flipperLayout.getCurrentPage() == -1002) {
			chatCount = 0;
			newsCount = 0;
		}

		if (clearChat && clearNew) {
			chatCount = 0;
			newsCount = 0;
		}

		if (clearChat) {
			newsCount = 0;
		}

		if (clearNew) {
			chatCount = 0;
		}

		// The else branch needs NewsContentFragment.isShowing and newsCount 0, plus no visible
		// chat or a zero chatCount; only then is chatCount zeroed.
		if (ChatSessionContentFragment.chatVisible && (newsCount != 0)) {
			newsCount = 0; // 在聊天时候，不需要显示新鲜事的通知数
		} else if ((!ChatSessionContentFragment.chatVisible||chatCount == 0)
				&& (!NewsContentFragment.isShowing||newsCount == 0)
				&& NewsContentFragment.isShowing) {
			chatCount =0;
		}

		// With a nonzero counter and more than one page stacked, the badge's visibility is left as
		// it was.
		if ((chatCount != 0) || (newsCount != 0)) {
			if (contentStack.size() <= 1) {
				notifyBadge.setVisibility(View.VISIBLE);// 如果说新闻界面在栈顶的话，需要显示这个badge
			}
		} else {
			notifyBadge.setVisibility(View.INVISIBLE);
		}
	}

	private void removeShortcut() {
		{
			// Builds the same uninstall broadcast as onCreate's first-login block, without
			// touching the preference flag.
			Intent shortcutIntent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");

			String title = getString(R.string.main_conver);
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);

			// 快速拍照intent
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClass(DesktopActivity.this, OneClickCameraActivity.class);
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

			// 广播
			sendBroadcast(shortcutIntent);
		}
	}

	/**
	 * Created with the activity, before onCreate registers it for finishAction; any matching
	 * broadcast closes the desktop.
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	// 取得通知信息，包括用户的新鲜事，商城等等通知信息
	private INetRequest requestNotifyCount() {
		// The type list is sent as given. The response fills the global counts, and the total
		// reaches the UI through updateChatAndRefresh.
		return ServiceProvider.getNotifyCount("16,17,18,19,26,27,28,129,166,216,217,501,502,100001,100002,100003,100004,100005,100006,100007,100008,100009,100010,170,171,172,173,175,196,197,100011,100012,100013,100014,100015,100016,100017,100018,100019,100020",
				new INetResponse() {
					@Override
					public final void response(final INetRequest request, final JsonValue response) {
						if (response instanceof JsonObject) {
							final JsonObject jsonObject = (JsonObject) response;
							// Non-object responses and a nonzero error_code change nothing. For
							// example, 2 gossip replies and 3 friend requests make notifyCount 5.
							if (jsonObject.getNum("error_code") == 0) {
								Variables.gossipReplyCount = (int) jsonObject.getNum("gossip_reply_count");
								Variables.friendRequestCount = (int) jsonObject.getNum("friend_request_count");
								Variables.notifyCount = Variables.gossipReplyCount + Variables.friendRequestCount;

								final String msg = "@response " + Variables.notifyCount ;
								// The update runs through runOnUiThread, since it touches views.
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										updateChatAndRefresh(Variables.notifyCount, false, false);
									}
								});
							}
						}
					}
				}, true);
	}
	
	/**
	 * The prompt is built before the request, so the response only has to show it; the positive
	 * button opens the contact sync page and the negative button just closes it.
	 */
	private INetRequest requestSyncNotify() {
		SharedPreferences pref = DesktopActivity.this.getSharedPreferences(
				"MY_PREF", Context.MODE_PRIVATE);

		AlertDialog.Builder builder = new AlertDialog.Builder(DesktopActivity.this)
				.setTitle(getResources().getString(R.string.notify_sync_title));
		builder.setMessage(getResources().getString(R.string.notify_sync_info));
		builder.setPositiveButton(DesktopActivity.this.getResources().getString(R.string.notify_sync_notify), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Bundle bundle=new Bundle();
				bundle.putInt("htf", 582);
				TerminalIAcitvity.launch(DesktopActivity.this,ContactSyncInfoContentFragment.class, null, bundle, true, false, -1); 
			}
		}).setNegativeButton(DesktopActivity.this.getResources().getString(R.string.notify_sync_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) { // the
																	// cancel
																	// dialog
			}
		});

		final Dialog dialog = builder.create();
		INetResponse response = new INetResponse() {
			public final void response(final INetRequest request, final JsonValue jValue) {
				runOnUiThread(new Runnable() {
					public void run() {
						// The dialog appears only for a JsonObject that passes checkResponse and
						// carries result 1.
						if (jValue instanceof JsonObject) {
							JsonObject jo = (JsonObject) jValue;
							if (!Methods.checkResponse(request, jo)) {
								return;
							} else {
								if (jo.getNum("result") == 1) {
									dialog.show();
								} else {
									return;
								}
							}
						}
					}
				});
			}
		};

		
		long now_request = 0;
		// Checked against MY_PREF, not the "setting" file onCreate reads. The last date comes from
		// the key user_id plus "_date", so user 42 reads "42_date", defaulting to 0.
		if (Methods.isContactSyncSupported() && pref != null && pref.getBoolean("bt_notify_sync", true)) {
			now_request = pref.getLong(Variables.user_id+"_date", 0);
			return ServiceProvider.checkContactSync(response, now_request, true);
		}

		// When sync is unsupported or turned off, no request is built and null is returned.
		return null;

	}
}
