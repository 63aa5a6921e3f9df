/*
 * Runs an emoticon panel that shows pages of emotions in three ViewPagers and a one-row grid of
 * type tabs that switches between them. The tab list lives in a static, shared list. Worker
 * threads rebuild or re-mark that list and then post message codes to each instance's uiHandler,
 * which redraws the grid and swaps pagers on the handler's thread. A static map of weak handler
 * references lets static code, such as the big-emotion install and uninstall listener, ask every
 * live panel to refresh. Callers construct the component, call initView or initWithType (or
 * init(View) plus loadAdapters) with a root view, and call destroy when done so queued messages
 * are ignored.
 */
package com.meltavex.mobile.android.ui.emotion.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.service.BigEmotionChangedReceiver;
import com.meltavex.mobile.android.ui.emotion.Emotion;
import com.meltavex.mobile.android.ui.emotion.RenrenEmotionTools;
import com.meltavex.mobile.android.ui.emotion.gifemotion.GifData;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import static com.meltavex.mobile.android.img.recycling.RecyclingUtils.Scheme.DRAWABLE;
import static com.meltavex.mobile.android.img.recycling.RecyclingUtils.Scheme.FILE;

/**
 * 表情面板组件：负责表情盘的显示、表情包的加载与切换
 * 用户选中表情后通过{@link CoolEmotionSelectListener}回调
 */
@SuppressLint("HandlerLeak")
public class EmotionComponent {

	private static final String TAG = "EmotionComponent";
	/**
	 * Message codes for uiHandler: 66 shows big-emotion pages from a loaded name list, 88 only
	 * redraws the tab grid, 99 redraws and opens the default page after a drag reorder, and 100
	 * marks the initial type selected and opens it.
	 */
	private static final int MSG_SHOW_GIF_ITEMS = 66;
	private static final int MSG_REFRESH_GRID = 88;
	private static final int MSG_SHOW_RENREN = 99;
	private static final int MSG_SET_CURRENT_TYPE = 100;

	/**
	 * Shared by every instance and replaced wholesale by init() and by initGridData's worker
	 * thread; it is mutated from background threads, which is why both places build it as a
	 * synchronized list.
	 */
	private static List<EmotionType> emotionTypes;
	// 当前的表情
	private static EmotionType currentEmotionType;

	/**
	 * Built in the constructor; receives messages posted by this instance's worker threads and,
	 * through the static handlers map, by notifyAllHandlers.
	 */
	private Handler uiHandler;
	/**
	 * 各实例的UI Handler，按实例的hashCode索引
	 */
	private static ConcurrentMap<Integer, WeakReference<Handler>> handlers = new ConcurrentHashMap<Integer, WeakReference<Handler>>();

	/**
	 * Static, so shared by all panels: a tab click sets it and ignores further clicks until a
	 * branch of setCurrentEmotionType, or a finished page load, clears it.
	 */
	private static boolean emotionBusy = false;
	/** 表情面板是否正在显示 */
	public static boolean emotionShowing = false;

	public static void setEmotionShowing(boolean showing) {
		emotionShowing = showing;
	}
	public static boolean isUpdating = false;
	/** 广告表情页签在列表中 */
	public static boolean showAdEmotion = false;
	/** 用户已点过当前的广告表情 */
	public static boolean adEmotionClicked = false;
	private static long lastRefreshTime = 0;
	private static long refreshInterval = 50;
	/**
	 * Static and reset to false by every constructor; only when it is true and showNearest is also
	 * true does setCurrentEmotionType open the last big emotion saved in preferences.
	 */
	private static boolean checkBigEmotion = false;

	private BigEmotionChangedReceiver bigEmotionReceiver;

	/**
	 * 表情下载监听器
	 */
	public interface EmotionDownloadListener {

		/**
		 * 下载结果
		 * 
		 * @param installOrUninstall
		 *            安装/卸载
		 * @param pkgName
		 *            包名
		 */
		void onDownloadResult(boolean installOrUninstall, String pkgName);
	}

	/**
	 * 拖动表情回调
	 */
	public interface DragEmotionListener {

		/**
		 * 表情拖动完成
		 * 
		 * @param pkgNames
		 *            返回用户拖动完毕之后，留在"我的表情"里的表情包包名
		 */
		void onEmotionsDropped(List<MyLikeEmotionSkinFragment.EmotionKind> pkgNames);
	}

	/**
	 * 酷表情选中回调
	 */
	public interface CoolEmotionSelectListener {
		default void onSelectCancelled() {
		}

		/**
		 * 选中表情，返回表情名. 默认先报告选中动作, 再交给 onCoolEmotionSelected
		 */
		default void onEmotionSelected(String emotionName) {
			// Picked is reported before Selected, so an implementer can react to the act of
			// choosing before handling the name. The default chain onEmotionSelected, then
			// onCoolEmotionSelected, then onCoolEmotionClick means overriding only
			// onCoolEmotionClick is enough to receive the name.
			onCoolEmotionPicked();
			onCoolEmotionSelected(emotionName);
		}

		/** 选中的酷表情 */
		default void onCoolEmotionSelected(String emotionMessage) {
			// Forwarding keeps the name flowing to onCoolEmotionClick unless an implementer
			// overrides this step.
			onCoolEmotionClick(emotionMessage);
		}

		/** 点了一个酷表情，参数是表情数据 */
		default void onCoolEmotionClick(String data0) {
		}

		/** 用户点选了一个酷表情 */
		default void onCoolEmotionPicked() {
		}

	}

	/**
	 * 酷词典表情选中监听
	 */
	private CoolEmotionSelectListener selectListener;

	/**
	 * gif表情页
	 */
	private List<View> gifViewList;

	/**
	 * Hidden whenever the default or nearest page is shown and after loadAdapters.
	 */
	private ImageView toastIcon;

	/** 表情面板根视图 */
	private View rootView;

	private LinearLayout bottomLayout;
	/**
	 * One-row strip of type tabs; notifyGridChanged sets its column count and width to the number
	 * of types.
	 */
	private GridView emotionGrid;

	/**
	 * Built fresh by findViews and nulled by destroy; attachTo and resetTab treat null as "not
	 * initialised yet".
	 */
	private EmotionService emotionService;
	private List<View> emotionData;
	public List<View> commonViews;
	private List<View> commonData;
	public List<View> gifViews;
	/**
	 * Built by loadAdapters and cached by createDefaultAdapter, which may rebuild it depending on
	 * the stored "count".
	 */
	private EmotionPageAdapter emotionAdapter;
	private EmotionPageAdapter commonAdapter;
	private EmotionGridAdapter gridAdapter;
	/**
	 * Set to 53dp in initGridData and used with horizontalSpacing to size the tab strip.
	 */
	private int columnWidth;
	private int horizontalSpacing;
	private HorizontalScrollView horizontalScroll;
	private LinearLayout selectedEmotionView;
	/**
	 * Holds one dot per page of the visible pager; buildPageDots rebuilds it and selectPageDot
	 * highlights one dot.
	 */
	private LinearLayout switchPoints;
	private Context context;
	private ViewPager emotionPager;
	private ViewPager commonPager;
	private ViewPager gifPager;

	/**
	 * onStop and destroy clear running while holding this lock.
	 */
	private Object lock = new Object();
	/**
	 * The startRefreshLoop thread keeps going while this is true; attachTo sets it back to true
	 * before re-initialising.
	 */
	private boolean running = true;
	private EditText editText;

	/**
	 * Read from the "count" preference in createDefaultAdapter to decide whether the cached
	 * adapter is reused.
	 */
	private int emotionCount;
	/**
	 * Set only by the three-argument constructor; initGridData, updateDragEmotions and
	 * setCurrentEmotionType read it to decide whether the nearest tab exists and is the default.
	 */
	private boolean showNearest = false;

	// 为true时表示组件已被销毁，不再刷新界面
	private boolean destroyed = false;

	/**
	 * 是否将“附近表情”显示出来
	 * 
	 * @param mActivity
	 *            上下文
	 * @param edit
	 *            输入框
	 * @param isShowNearestEmotion
	 *            true为显示，false不显示
	 * */
	public EmotionComponent(Context mActivity, EditText edit,
			boolean isShowNearestEmotion) {
		// Delegating first runs the full setup, then showNearest is set; no code in the
		// constructor reads it, so it is in place before any init call does.
		this(mActivity, edit);
		this.showNearest = isShowNearestEmotion;
	}

	public EmotionComponent(Context mActivity, EditText edit) {
		Methods.logInfo("emtqbb", "EmotionComponent contruct");
		// Every new panel starts with the big-emotion restore turned off, so an earlier
		// setCheckBigEmotion(true) does not carry over.
		checkBigEmotion = false;
		this.context = mActivity;
		this.editText = edit;
		initUiHandler();
		Methods.logInfo("emtqbb", "uiHandler.hashCode: " + uiHandler.hashCode());
		// Keyed by this instance's hashCode so destroy can remove the same entry; the weak
		// reference lets the handler be collected if destroy is never called.
		handlers.put(hashCode(), new WeakReference<Handler>(uiHandler));
		logHandlerRefs();
		onInit();
	}

	/**
	 * 预留：构造完成后调用，目前为空实现
	 * */
	private void onInit() {

	}

	/**
	 * 预留：销毁时调用，目前为空实现
	 * */
	private void onDestroyHook() {

	}

	/**
	 * 应用启动时调用：读出保存的表情类型(没有时用默认的两种)，再加载SD卡上的大表情包
	 */
	public static void init() {
		// Builds a new synchronized list and swaps it in only when it is filled, so readers never
		// see a half-built list from this method.
		List<EmotionType> types = Collections
				.synchronizedList(new ArrayList<EmotionType>());
		List<EmotionType> saved = readEmotionTypes(false);
		if (saved != null && saved.size() > 0) {
			types.addAll(saved);
		} else {
			// No saved types: fall back to the default type (selected) followed by xiaoyaoji.
			types.add(new EmotionType("renrenEmtion", true));
			types.add(new EmotionType("xiaoyaoji", false));
		}
		emotionTypes = types;
		initBigEmotionMonitor();
	}

	/**
	 * 加载SD卡上的大表情包，并注册大表情安装/卸载的监听
	 */
	public static void initBigEmotionMonitor() {
		// Scans the big-emotion folder off the main thread because loadEmotionPackage reads and
		// parses files.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Without mounted external storage nothing is loaded and no UI update is posted.
				if (!Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					return;
				}
				String path = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/Renren/.big_emotion/";

				File dir = new File(path);
				// A freshly created folder has no packages, so the scan ends here.
				if (!dir.exists()) {
					dir.mkdirs();
					return;
				}
				// Each entry is used both as the package key and as the path loadEmotionPackage
				// opens, because that method builds a File directly from the name.
				List<String> subDirs = FileUtils.getSubDirs(path);

				// Cleared before the rescan so packages removed from disk drop out; this also
				// happens when getSubDirs returns null.
				GifData.syncEmotionNames.clear();
				if (null == subDirs) {
					return;
				}

				for (String subDir : subDirs) {
					// The contains check stops a package that is listed twice from being loaded
					// twice.
					if (!GifData.syncEmotionNames.contains(subDir)) {
						GifData.syncEmotionNames.add(subDir);
						loadEmotionPackage(subDir);
						// 在主线程中更新到MyLikeEmotionSkinFragment 中去
						RenrenApplication.getApplicationHandler().post(
								new Runnable() {

									@Override
									public void run() {
										MyLikeEmotionSkinFragment
												.updateListForPackage(subDir, true);
									}
								});
					}
				}
			}

		}).start();

		// Installed as a static listener on the receiver and replaced each time this method runs;
		// each callback does its file and list work on a new thread.
		BigEmotionChangedReceiver.downloadListener = new EmotionDownloadListener() {
			@Override
			public void onDownloadResult(
					final boolean installOrUninstall,
					final String pkgName) {
				MyLikeEmotionSkinFragment.initHandler();
				Methods.logInfo("broadqbb", "receive pkgName:" + pkgName
						+ ", install:" + installOrUninstall);
				new Thread() {
					@Override
					public void run() {
						// Install: load the package only if its name is not yet known, then make
						// sure a tab exists for it.
						if (installOrUninstall) { // 下载完毕
							if (!GifData.syncEmotionNames.contains(pkgName)) {
								GifData.syncEmotionNames.add(pkgName);
								loadEmotionPackage(pkgName);
								MyLikeEmotionSkinFragment.updateListForPackage(
										pkgName, true);
							}
							// Takes out whatever type is last; in lists built by initGridData or
							// updateDragEmotions that is emotionStore, so the store stays last.
							// Example: [default, xiaoyaoji, emotionStore] plus package P becomes
							// [default, xiaoyaoji, P, emotionStore].
							if (null != emotionTypes && 0 < emotionTypes.size()) {
								boolean isIn = false;
								for (int i = 0; i < emotionTypes.size(); i++) {
									EmotionType et = emotionTypes.get(i);
									if (et.getName().equals(pkgName)) {
										isIn = true;
										break;
									}
								}
								if (!isIn) {
									emotionTypes
											.remove(emotionTypes.size() - 1);
									emotionTypes.add(new EmotionType(pkgName,
											false));
									emotionTypes.add(new EmotionType(
											"emotionStore", false));
								}
							}
							Methods.logInfo("emtqbb", "send msg");
							// Every live panel receives MSG_REFRESH_GRID and redraws its tabs.
							notifyAllHandlers();
						} else { // 删除表情包
							// Uninstall: update the fragment list first, then drop the name, index
							// and url entries and the tab for the package.
							MyLikeEmotionSkinFragment.updateListForPackage(
									pkgName, false);

							if (GifData.syncEmotionNames.contains(pkgName)) {
								GifData.syncEmotionNames.remove(pkgName);
								GifData.emotionIndex.remove(pkgName);
								GifData.emotionUrls.remove(pkgName);
							}

							if (null != emotionTypes && 0 < emotionTypes.size()) {
								for (int i = 0; i < emotionTypes.size(); i++) {
									EmotionType emotionType = emotionTypes
											.get(i);
									if (emotionType.getName().equals(pkgName)) {
										emotionTypes.remove(i);
									}
								}
							}
							Methods.logInfo("dataqbb", "before del:"
									+ GifData.emotionCache.size());
							// Cached entries are removed when their stored path contains the
							// package name; loadEmotionPackage stores the values as the package
							// directory path plus the file path, so they carry the name.
							Iterator<String> iterator = GifData.emotionCache
									.keySet().iterator();
							while (iterator.hasNext()) {
								String key = iterator.next();
								if (GifData.emotionCache.get(key).contains(
										pkgName)) {
									iterator.remove();
								}
							}
							Methods.logInfo("dataqbb", "after del:"
									+ GifData.emotionCache.size());
							// Same broadcast as the install branch so every open panel redraws
							// without the removed tab.
							notifyAllHandlers();
						}
					}

				}.start();
			}
		};
	}

	/**
	 * Treats packageName as a directory path and parses its emotion.xml. Each emotion element that
	 * has both a name and a path puts name mapped to directory plus separator plus path into
	 * GifData.emotionCache; for example, directory /sd/p1 and path a.gif give /sd/p1/a.gif. A
	 * PkgInfo element that has both EmotionPkgName and EmotionCount fills emotionIndex and
	 * emotionUrls under packageName. Returns null only when the directory is missing. On any
	 * failure it returns the names gathered so far, which is an empty list if the file could not
	 * be opened.
	 */
	private static List<String> loadEmotionPackage(String packageName) {
		XmlPullParser xmlPullParser = null;
		File dir = null;
		String effectName = null;
		String path = null;
		String name = null;
		String url = null;
		InputStream is = null;
		List<String> result = null;
		try {
			dir = new File(packageName);
			if (!dir.exists()) {
				return null;
			}
			result = new ArrayList<String>();
			is = new FileInputStream(new File(dir, "emotion.xml"));
			xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(is, "utf-8");
			int eventType = xmlPullParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String startTag = xmlPullParser.getName();
					// The emotion start tag needs no action; its fields are collected from child
					// tags and committed at its end tag.
					if (startTag.equalsIgnoreCase("emotion")) {

					} else if (startTag.equalsIgnoreCase("name")) {
						effectName = xmlPullParser.nextText();
					} else if (startTag.equalsIgnoreCase("path")) {
						path = xmlPullParser.nextText();
					} else if (startTag.equalsIgnoreCase("EmotionPkgName")) {
						name = xmlPullParser.nextText();
					} else if (startTag.equalsIgnoreCase("EmotionCount")) {
						// The EmotionCount text is held in url and ends up in GifData.emotionUrls.
						url = xmlPullParser.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
					if (xmlPullParser.getName().equalsIgnoreCase("emotion")) {
						// Both values are required and reset after use, so one emotion's name
						// cannot pair with a later emotion's path.
						if (effectName != null && path != null) {
							GifData.emotionCache.put(effectName,
									dir.getAbsolutePath() + File.separator
											+ path);
							result.add(effectName);
							effectName = null;
							path = null;
						}
					} else if (xmlPullParser.getName().equalsIgnoreCase(
							"PkgInfo")) {
						if (name != null && url != null) {
							GifData.emotionIndex.put(packageName, name);
							GifData.emotionUrls.put(packageName, url);
							name = null;
							url = null;
						}
					}
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// An unreadable or malformed package is removed from memory and from disk, so the next
			// scan will not find it again.
			deleteEmotionPackage(packageName);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			deleteEmotionPackage(packageName);
		} catch (Exception e) {
			e.printStackTrace();
			deleteEmotionPackage(packageName);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * 绑定相关的控件
	 */
	private void bindViews() {
		// Each findViews call makes these three views visible again, even if
		// setToolsVisible(false) hid them earlier.
		horizontalScroll = (HorizontalScrollView) rootView
				.findViewById(R.id.horizontal_emotion_scroll_view);
		selectedEmotionView = (LinearLayout) rootView
				.findViewById(R.id.selected_emotion_view);
		emotionGrid = (GridView) rootView.findViewById(R.id.emotion_grid_View);
		switchPoints = (LinearLayout) rootView.findViewById(R.id.switch_point);
		horizontalScroll.setVisibility(View.VISIBLE);
		selectedEmotionView.setVisibility(View.VISIBLE);
		emotionGrid.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化{@link #uiHandler}
	 */
	private void initUiHandler() {
		// Uses the no-argument Handler constructor, so it binds to the looper of the thread that
		// constructs the component and needs that thread to have one.
		uiHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				// 如果请求刷新界面，但是此时组件已经被通知销毁，则直接不作处理
				if (destroyed) {
					return;
				}

				Log.i(TAG, "Refresh EmotionConponet UI");
				int what = msg.what;
				Methods.logInfo("emotionqbb",
						"-------------------------------");
				switch (what) {
				// 初始化实现表情类型集合后，刷新表情pager
				case MSG_SET_CURRENT_TYPE:
					// obj is null when initView passed no type; no tab then equals it, so all tabs
					// are deselected and setCurrentEmotionType(null) picks the default.
					EmotionType e = (EmotionType) msg.obj;
					for (EmotionType i : emotionTypes) {
						if (i.equals(e)) {
							i.setSelected(true);
						} else {
							i.setSelected(false);
						}
					}

					// Hands over the static list itself rather than a copy, so later changes to it
					// show up on the next notify.
					gridAdapter.setEmotionTypes(emotionTypes);
					notifyGridChanged();
					setCurrentEmotionType(e);
					break;
				// 拖动排序后，刷新并显示人人表情
				case MSG_SHOW_RENREN:
					if (gridAdapter != null) {
						notifyGridChanged();
						// Replaces the current type with a new default instance; tab clicks
						// compare types by name, so any default instance matches.
						currentEmotionType = new EmotionType("renrenEmtion",
								true);
						showRenrenPage(currentEmotionType);
					}
					break;
				// 显示下载成功后的表情
				case MSG_SHOW_GIF_ITEMS:
					// obj is the name list posted by the package loader thread in
					// setCurrentEmotionType.
					List<String> fileNames = (List<String>) msg.obj;
					// The type is null because markSelected already ran before the load started.
					showGifItems(null, fileNames, null);
					// Tab clicks are only allowed again after the gif pages are in place.
					emotionBusy = false;
					break;
				case MSG_REFRESH_GRID:
					if (gridAdapter != null) {
						notifyGridChanged();
					}
					break;
				}
				super.handleMessage(msg);
			}
		};
	}

	/**
	 * 刷新表情类型的GridView，并按类型数量调整宽度
	 */
	private void notifyGridChanged() {
		Methods.logInfo("emtqbb", "notifyEmotionGridView");
		// Must run on the UI thread after initGridData has created gridAdapter and found
		// emotionGrid. Example: horizontalSpacing is never assigned in this class, so it stays 0;
		// with columnWidth at 53dp and five types the strip is 5 * 53dp wide in pixels.
		gridAdapter.notifyDataSetChanged();
		int count = emotionTypes.size();
		emotionGrid.setNumColumns(count);
		LinearLayout.LayoutParams type = (LinearLayout.LayoutParams) emotionGrid
				.getLayoutParams();
		type.width = count * (horizontalSpacing + columnWidth);
		emotionGrid.setLayoutParams(type);
	}

	/**
	 * 通知所有外部类的Handler，
	 */
	public static void notifyAllHandlers() {
		// Can be called from any thread, because sendMessage only queues the message. References
		// that were cleared are skipped, and entries are removed only by destroy.
		if (handlers.values() == null) {
			return;
		}
		Methods.logInfo("emtqbb", "notifyHandlers");
		logHandlerRefs();
		for (WeakReference<Handler> ref : handlers.values()) {
			if (ref.get() != null) {
				Handler handler = ref.get();
				Message msg = handler.obtainMessage();
				msg.what = MSG_REFRESH_GRID;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Debug logging of which handlers are still reachable.
	 */
	private static void logHandlerRefs() {
		if (handlers.values() == null) {
			return;
		}

		Methods.logInfo("emtqbb", "refs size:" + handlers.values().size());
		for (WeakReference<Handler> ref : handlers.values()) {
			if (ref.get() != null) {
				Methods.logInfo("emtqbb", "ref.hashCode:" + ref.hashCode()
						+ ", ref.get().hashCode:" + ref.get().hashCode());
			}
		}
	}

	/**
	 * 读取配置文件中表情包的名字
	 * 
	 * @param showAd
	 *            是否显示Ad表情
	 * @return
	 */
	private static List<EmotionType> readEmotionTypes(boolean showAd) {
		// Reads the comma-separated "big_and_diy_emotions" value from the "emotion" preferences
		// and returns null when it is missing or blank, so callers fall back to defaults. The
		// default type always comes first and selected. After it, xiaoyaoji and any entry that
		// exists as a file path are kept in stored order. Example: "xiaoyaoji,/sd/p1,/sd/gone"
		// with /sd/gone missing gives [default, xiaoyaoji, /sd/p1].
		SharedPreferences preferences = RenrenApplication.getContext()
				.getSharedPreferences("emotion", Context.MODE_PRIVATE);
		String emotions = preferences.getString(
				"big_and_diy_emotions", null);
		if (emotions == null || emotions.trim().equals("")) {
			return null;
		}
		// 从配置文件中获取表情的名字
		String[] names = emotions.split(",");
		List<EmotionType> emotionTypes = new ArrayList<EmotionType>();
		emotionTypes.add(new EmotionType("renrenEmtion", true));
		for (int i = 0; i < names.length; i++) {
			if ("xiaoyaoji".equals(names[i]) || new File(names[i]).exists()) {
				emotionTypes.add(new EmotionType(names[i], false));
			}
		}
		return emotionTypes;
	}

	/**
	 * 移除Ad表情
	 */
	public static void removeAdEmotion() {
		// Finds the last type named adEmotion and removes it once; showAdEmotion is cleared even
		// when none was found.
		EmotionType adEmotion = null;
		for (EmotionType iterable_element : emotionTypes) {
			if (iterable_element.name.equals("adEmotion")) {
				adEmotion = iterable_element;
			}
		}
		if (adEmotion != null) {
			emotionTypes.remove(adEmotion);
		}
		showAdEmotion = false;
	}

	/**
	 * 显示下载成功后的表情
	 * 
	 * @param eType
	 *            表情类型
	 * @param fileNames
	 *            文件名，表情对应的数据
	 * @param diyGif
	 *            自定义gif表情
	 */
	private void showGifItems(final EmotionType eType,
			List<String> fileNames, List<String> diyGif) {
		// Makes gifPager the only visible pager, detaches the other two adapters and builds a new
		// gif adapter on every call. With zero pages, buildPageDots returns early and the previous
		// dots stay in place.
		Methods.logInfo("bigqbb", "showGifItems");
		if (eType != null) {
			markSelected(eType);
		}
		emotionPager.setVisibility(View.GONE);
		commonPager.setVisibility(View.GONE);
		gifPager.setVisibility(View.VISIBLE);

		emotionPager.setAdapter(null);
		commonPager.setAdapter(null);
		gifPager.setAdapter(createGifAdapter(fileNames, diyGif));
		buildPageDots(switchPoints, gifPager.getAdapter().getCount());
		selectPageDot(0);
	}

	/**
	 * 在某一位置添加一种类型
	 * 
	 * @param index
	 *            位置索引
	 * @param emotionType
	 *            表情类型
	 */
	public static void addEmotionTypeAt(int index, EmotionType emotionType) {
		// Skips the insert when a type with the same name exists; index must be between 0 and the
		// list size or List.add throws. showAdEmotion is set for adEmotion even when it was
		// already present.
		boolean isIn = false;
		for (EmotionType et : emotionTypes) {
			if (et.name.equals(emotionType.name)) {
				isIn = true;
				break;
			}
		}
		if (!isIn) {
			emotionTypes.add(index, emotionType);
		}
		if ("adEmotion".equals(emotionType.name)) {
			showAdEmotion = true;
		}
	}

	/**
	 * 显示附近人使用的表情
	 * 
	 * @param eType
	 *            封装类，包含了表情类型
	 */
	private void showNearestPage(final EmotionType eType) {
		// Builds the nearest adapter anew on each call; it has a single page.
		markSelected(eType);
		commonPager.setVisibility(View.GONE);
		emotionPager.setVisibility(View.VISIBLE);
		gifPager.setVisibility(View.GONE);
		switchPoints.setVisibility(View.VISIBLE);
		toastIcon.setVisibility(View.GONE);

		emotionPager.setAdapter(createNearestAdapter());
		buildPageDots(switchPoints, emotionPager.getAdapter().getCount());
		selectPageDot(0);
		// The dots are built and then hidden; INVISIBLE keeps their space in the layout, unlike
		// GONE.
		switchPoints.setVisibility(View.INVISIBLE);
		emotionPager.setCurrentItem(0);
		emotionBusy = false;
	}

	/**
	 * 显示人人的表情包
	 * 
	 * @param eType
	 *            表情类型
	 */
	private void showRenrenPage(final EmotionType eType) {
		// Unlike the gif and nearest pages, this reuses the adapter cached by createDefaultAdapter
		// when the stored count allows it.
		markSelected(eType);
		commonPager.setVisibility(View.GONE);
		emotionPager.setVisibility(View.VISIBLE);
		gifPager.setVisibility(View.GONE);
		switchPoints.setVisibility(View.VISIBLE);
		toastIcon.setVisibility(View.GONE);

		emotionPager.setAdapter(createDefaultAdapter());
		buildPageDots(switchPoints, emotionPager.getAdapter().getCount());
		selectPageDot(0);
		emotionPager.setCurrentItem(0);
		emotionBusy = false;
	}

	/**
	 * 拖动事件完毕之后刷新，UI
	 * 
	 * @param pkgNames
	 *            数据
	 */
	private void updateDragEmotions(final List<MyLikeEmotionSkinFragment.EmotionKind> pkgNames) {
		// Rebuilds the tab list on a worker thread in this order: nearestEmtion at index 0 when
		// showNearest is set, then the default type, then whatever
		// EmotionAdvManager.updateEmotionAD does, then the dropped packages in order, then
		// emotionStore. It then asks the handler to open the default page. Example: with
		// showNearest set, dropping [P1, P2] gives nearestEmtion, default, then after the ad step
		// P1, P2, emotionStore.
		new Thread() {
			@Override
			public void run() {
				Methods.logInfo("emotionqbb",
						"updateDragToGridEmotions run");
				emotionTypes.clear();
				if (showNearest) {
					addEmotionTypeAt(0, new EmotionType("nearestEmtion", false));
				}
				EmotionType type = new EmotionType("renrenEmtion", true);
				emotionTypes.add(type);
				EmotionAdvManager.updateEmotionAD(
						EmotionAdvManager.getCurrentAdEmotion(), true);
				for (int i = 0; i < pkgNames.size(); i++) {
					type = new EmotionType(pkgNames.get(i).getPackName(), false);
					emotionTypes.add(type);
				}
				type = new EmotionType("emotionStore", true);
				emotionTypes.add(type);
				Methods.logInfo("emotionqbb",
						"dataEmotions: " + emotionTypes);
				Methods.logInfo("emotionqbb",
						"----------------------------");
				Message message = uiHandler
						.obtainMessage();
				message.what = MSG_SHOW_RENREN;
				uiHandler.sendMessage(message);
			}
		}.start();
	}

	/**
	 * 将选中的emotion类型显示为状态选中的效果
	 * 
	 * @param target
	 *            被选中的类型
	 */
	private void markSelected(final EmotionType target) {
		// Flips the selected flag of every type by name on a worker thread, then posts
		// MSG_REFRESH_GRID so the grid redraws only after the flags have changed.
		new Thread() {
			@Override
			public void run() {
				List<EmotionType> types = emotionTypes;
				for (int i = 0; i < types.size(); i++) {
					EmotionType type = emotionTypes.get(i);
					if (type.getName().equals(target.getName())) {
						type.setSelected(true);
					} else {
						type.setSelected(false);
					}
				}
				Message message = uiHandler
						.obtainMessage();
				message.what = MSG_REFRESH_GRID;
				uiHandler.sendMessage(message);
			}
		}.start();
	}

	/**
	 * 删除表情包，包括表情包下的文件
	 * 
	 * @param packageName
	 *            包名
	 */
	private static void deleteEmotionPackage(String packageName) {
		// Clears every in-memory trace of the package, then deletes its archive and directory.
		// Example: "/sd/p1" deletes "/sd/p1.zip" and the folder "/sd/p1".
		GifData.syncEmotionNames.remove(packageName);
		GifData.emotionIndex.remove(packageName);
		GifData.emotionUrls.remove(packageName);
		Iterator<String> iterator = GifData.emotionCache.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			if (GifData.emotionCache.get(key).contains(packageName)) {
				iterator.remove();
			}
		}
		FileUtils.delete(new File(packageName + ".zip"));
		FileUtils.deleteDir(new File(packageName));
	}

	/**
	 * 创建gif类型的表情Adapter
	 * 
	 * @param emotions
	 *            表情对应的数据
	 * @return
	 */
	public EmotionPageAdapter createGifAdapter(List<String> emotions,
			List<String> diyGif) {
		// Passes the listener that is set at the time of this call into the page builder, and
		// keeps the pages in gifViewList.
		Methods.logInfo("bigqbb", "mListener: "
				+ (selectListener == null ? null : selectListener));
		gifViewList = emotionService.createGifPages(emotions, diyGif,
				selectListener);
		return new EmotionPageAdapter(gifViewList, context);
	}

	/**
	 * 附近人使用的表情
	 * 
	 * @return
	 */
	public EmotionPageAdapter createNearestAdapter() {
		// Wraps the single page in an adapter, so the pager always has exactly one item.
		List<Emotion> emotions = RenrenEmotionTools.getNearestEmotions(context);
		View page = emotionService.createEmotionPage(emotions, 5);
		List<View> list = new ArrayList<View>();
		list.add(page);
		return new EmotionPageAdapter(list, context);
	}

	/**
	 * 创建普通类型的adapter
	 * 
	 * @return
	 */
	public EmotionPageAdapter createDefaultAdapter() {
		// Builds the adapter on the first call. Later calls reuse the cache unless the stored
		// "count" is below 4, in which case the pages are rebuilt. Example: count 2 rebuilds every
		// time and count 7 reuses the cache. emotionCount is only refreshed on the reuse path.
		if (emotionAdapter != null) {
			emotionCount = context.getSharedPreferences("emotion",
					Context.MODE_PRIVATE).getInt("count", 0);
			if (emotionCount < 4) {
				emotionAdapter = null;
				emotionData = emotionService.createRenrenPages(emotionService
						.getRenrenEmotionPages());
				emotionAdapter = new EmotionPageAdapter(emotionData, context);
			}
			return emotionAdapter;
		} else {
			emotionData = emotionService.createRenrenPages(emotionService
					.getRenrenEmotionPages());
			emotionAdapter = new EmotionPageAdapter(emotionData, context);
			return emotionAdapter;
		}
	}

	public ViewPager getEmotionPager() {
		return emotionPager;
	}

	/** 表情页的适配器，loadAdapters之后才有 */
	public EmotionPageAdapter getPagerAdapter() {
		return emotionAdapter;
	}

	/**
	 * 绑定表情面板所在的根视图，找到各控件并开始加载表情类型；表情页的数据由loadAdapters加载
	 */
	public void init(View root) {
		// findViews must run before initGridData, which uses horizontalScroll and emotionGrid.
		// Page data is not loaded here.
		setRootView(root);
		findViews();
		initGridData(null);
	}

	/**
	 * 表情数据的加载
	 */
	public void loadAdapters() {
		// The edit text is handed to the service before any page is built, and findViews must
		// already have run.
		emotionService.setEditText(editText);
		emotionData = emotionService.createRenrenPages(emotionService
				.getRenrenEmotionPages());
		commonData = emotionService.createRenrenPages(emotionService
				.getEmotionPages());
		emotionAdapter = new EmotionPageAdapter(emotionData, context);
		commonAdapter = new EmotionPageAdapter(commonData, context);
		emotionPager.setAdapter(emotionAdapter);
		commonPager.setAdapter(commonAdapter);
		buildPageDots(switchPoints, emotionPager.getAdapter().getCount());
		toastIcon.setVisibility(View.GONE);
	}

	/**
	 * 初始化
	 */
	public void initView(View root) {
		initWithType(root, null);
	}

	/**
	 * 传递一个表情类型去实现自己想让他处于什么状态
	 * 
	 * @param root
	 * @param emotionType
	 */
	public void initWithType(View root, EmotionType emotionType) {
		// The grid thread's message is handled on uiHandler's queue. When this runs on that
		// handler's thread, the message is processed only after this method returns, so
		// loadAdapters has already run when the requested type opens.
		Methods.logInfo("emtqbb", "init");
		setRootView(root);
		findViews();
		initGridData(emotionType);
		loadAdapters();
	}

	/**
	 * The adapter starts with no types (count 0); the list is handed over only when
	 * MSG_SET_CURRENT_TYPE arrives.
	 */
	public void initGridData(final EmotionType emotionType) {
		columnWidth = Methods.dipToPx(53);
		horizontalScroll.setSmoothScrollingEnabled(true);
		gridAdapter = new EmotionGridAdapter();
		gridAdapter.setEmotionTypes(null);

		emotionGrid.setAdapter(gridAdapter);
		emotionGrid.setColumnWidth(horizontalSpacing);
		emotionGrid.setClickable(false);
		emotionGrid.setAddStatesFromChildren(true);
		emotionGrid.setVerticalFadingEdgeEnabled(false);
		emotionGrid.setCacheColorHint(0);
		emotionGrid.setScrollingCacheEnabled(false);
		emotionGrid.setDrawingCacheEnabled(false);
		emotionGrid.setAlwaysDrawnWithCacheEnabled(false);
		emotionGrid.setWillNotCacheDrawing(true);
		// Replaces the shared list with a new one rebuilt from preferences, disk packages and
		// fixed tabs, then posts MSG_SET_CURRENT_TYPE.
		new Thread() {
			@Override
			public void run() {
				Methods.logInfo("emotionqbb",
						"initGridViewData run");
				emotionTypes = Collections
						.synchronizedList(new ArrayList<EmotionType>());
				List<EmotionType> ll = readEmotionTypes(false);
				if (ll != null && ll.size() > 0) {
					emotionTypes.addAll(ll);
				} else {
					emotionTypes.add(new EmotionType("renrenEmtion", true));
					emotionTypes.add(new EmotionType("xiaoyaoji", false));
				}

				// Packages found on disk but not in the saved preference are appended, so a fresh
				// install appears before it is saved.
				for (String s : GifData.syncEmotionNames) {
					boolean isIn = false;
					for (EmotionType et : emotionTypes) {
						if (s.equals(et.getName())) {
							isIn = true;
							break;
						}
					}
					if (!isIn) {
						emotionTypes.add(new EmotionType(s, false));
					}
				}

				// emotionStore is appended after every package tab.
				emotionTypes.add(new EmotionType("emotionStore", false));
				List<EmotionType> cache = new ArrayList<EmotionType>();
				// Types whose name contains the VIP big-emotion path, compared case-insensitively,
				// are dropped for non-VIP users. They are collected first and removed afterwards
				// so the list is not changed while it is being iterated.
				for (EmotionType i : emotionTypes) {
					if (i.getName().toLowerCase().contains(
							"Renren/.big_emotion/big_emotion_vip".toLowerCase())
							&& !Variables.isVip) {
						cache.add(i);
					}
				}
				for (EmotionType i : cache) {
					emotionTypes.remove(i);
				}

				Message msg = Message.obtain();
				msg.what = MSG_SET_CURRENT_TYPE;
				// nearestEmtion goes in at index 0, so emotionStore stays last.
				if (showNearest) {
					addEmotionTypeAt(0, new EmotionType("nearestEmtion", false));
				}
				// May be null; the handler then lets setCurrentEmotionType choose the default.
				msg.obj = emotionType;
				uiHandler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 选择表情类型的监听
	 * 
	 * @param view
	 */
	public void onSelectEmotionClick(View view) {
		// Always opens the default page, whatever view was clicked.
		currentEmotionType = new EmotionType("renrenEmtion", true);
		showRenrenPage(currentEmotionType);
	}

	/**
	 * Creates a new EmotionService on each call, which resets the state that attachTo and resetTab
	 * check. Page-change callbacks are attached to emotionPager and gifPager only.
	 */
	public void findViews() {
		emotionService = new EmotionService(context);
		emotionPager = (ViewPager) rootView.findViewById(R.id.viewPager);
		commonPager = (ViewPager) rootView.findViewById(R.id.viewPagerCommon);
		gifPager = (ViewPager) rootView.findViewById(R.id.viewPagerGif);
		switchPoints = (LinearLayout) rootView.findViewById(R.id.switch_point);
		bindViews();
		toastIcon = (ImageView) rootView.findViewById(R.id.show_toast);
		bottomLayout = (LinearLayout) rootView.findViewById(R.id.buttom);

		emotionPager.setOnPageChangeListener(pageChangeListener);
		gifPager.setOnPageChangeListener(pageChangeListener);
	}

	/**
	 * Writes the static flag, so the setting applies to every panel until the next constructor
	 * resets it.
	 */
	public void setCheckBigEmotion(boolean check) {
		checkBigEmotion = check;
	}

	/**
	 * 设置当前表情类型
	 * 
	 * @param eType
	 *            表情类型
	 */
	public void setCurrentEmotionType(EmotionType eType) {
		// Chooses what to show by the type's name. Each recognised branch clears emotionBusy,
		// either directly or after its page is built, so tab clicks work again.
		Methods.logInfo("bigqbb",
				"setCurrentEmotionType");
		// With no type given, the nearest tab opens when showNearest is set and there are nearest
		// emotions; otherwise the default tab opens.
		if (eType == null) {
			if (RenrenEmotionTools.getNearestEmotions(context).size() != 0
					&& showNearest) {
				eType = new EmotionType("nearestEmtion", true);
			} else {
				eType = new EmotionType("renrenEmtion", true);
			}
		}
		// 检查是否大表情初始化过程选择了某个大表情
		String curEmotion = SharedPrefHelper
				.getStringValue(Variables.BIG_EMOTION_KEY_LAST_SELECTED);
		// One-shot restore: when both flags are set and the saved name is a loaded package, that
		// package opens and the saved value is blanked. Example: a saved "/sd/p1" that is loaded
		// opens p1 once, and the next call finds an empty value.
		if (checkBigEmotion && showNearest) {
			if (!TextUtils.isEmpty(curEmotion)) {
				if (GifData.syncEmotionNames.contains(curEmotion)) {
					eType = new EmotionType(curEmotion, true);
					SharedPrefHelper.putStringValue(
							Variables.BIG_EMOTION_KEY_LAST_SELECTED, "");
				}
			}
		}
		// Stored before the page opens so the tab click handler can ignore a repeat click on this
		// tab.
		currentEmotionType = eType;
		if ("nearestEmtion".equals(eType.getName())) {
			showNearestPage(eType);
		} else if ("renrenEmtion".equals(eType.getName())) {
			showRenrenPage(eType);
		} else if ("xiaoyaoji".equals(eType.getName())) {
			// xiaoyaoji pages come from GifData.downloadedNames rather than from a package file.
			showGifItems(eType, GifData.downloadedNames, null);
			emotionBusy = false;
		} else if ("adEmotion".equals(eType.getName())) {
			adEmotionClicked = true;
			emotionBusy = false;
			// 保存广告图标显示时间
			long millions = System.currentTimeMillis();

			RenrenApplication.getContext()
					.getSharedPreferences(
							EmotionAdvManager.class.getSimpleName(),
							Context.MODE_PRIVATE)
					.edit()
					.putLong("last_show_emotion_ad_icon_time", millions)
					.commit();

			MyLikeEmotionSkinFragment.dragListener = new DragEmotionListener() {

				@Override
				public void onEmotionsDropped(List<MyLikeEmotionSkinFragment.EmotionKind> pkgNames) {
					EmotionAdvManager.updateEmotionAD(null, false);
				}
			};
		} else if (GifData.syncEmotionNames.contains(eType.getName())) {
			markSelected(eType);
			final EmotionType chosen = eType;
			new Thread() {

				@Override
				public void run() {
					List<String> fileNames = loadEmotionPackage(chosen.getName());
					if (null != fileNames && fileNames.size() > 0) {
						Message message = uiHandler.obtainMessage();
						message.what = MSG_SHOW_GIF_ITEMS;
						message.obj = fileNames;
						uiHandler.sendMessage(message);
					} else {
						emotionBusy = false;
					}
				}
			}.start();

		} else if ("emotionStore".equals(eType.getName())) {
			emotionBusy = false;
			MyLikeEmotionSkinFragment.dragListener = new DragEmotionListener() {

				@Override
				public void onEmotionsDropped(List<MyLikeEmotionSkinFragment.EmotionKind> pkgNames) {
					updateDragEmotions(pkgNames);
				}
			};
		}
	}

	/**
	 * 设置表情选中监听
	 * 
	 * @param listener
	 *            用户选中表情后的回调
	 */
	public void setSelectListener(CoolEmotionSelectListener listener) {
		selectListener = listener;
	}

	public void setRootView(View rootView) {
		this.rootView = rootView;
	}

	/**
	 * Set through setCoolEmotionEnabled; setEmotionEnabled(false) also turns it off.
	 */
	private boolean coolEmotionEnabled = true;
	private boolean emotionEnabled = true;

	/** 挂到发布器的布局上; 换了布局才重新初始化 */
	public void attachTo(View root) {
		// Re-initialising only happens for a different root or after destroy nulled
		// emotionService, so repeat calls with the same root are cheap.
		if (root == null || (root == rootView && emotionService != null)) {
			return;
		}
		running = true;
		initView(root);
	}

	/** 回到默认的表情页 */
	public void resetTab() {
		// Before init has run, there are no views to switch.
		if (rootView == null || emotionService == null) {
			return;
		}
		setCurrentEmotionType(null);
	}

	/** 是否可以选酷表情(大表情); 关掉时正在显示的大表情页换回默认页 */
	public void setCoolEmotionEnabled(boolean enabled) {
		// Also drives the static big-emotion restore flag. Disabling while the gif pager is
		// visible goes back to the default page.
		coolEmotionEnabled = enabled;
		setCheckBigEmotion(enabled);
		if (!enabled && gifPager != null && gifPager.getVisibility() == View.VISIBLE) {
			resetTab();
		}
	}

	public boolean isCoolEmotionEnabled() {
		return coolEmotionEnabled;
	}

	public void setCoolEmotionSelectListener(CoolEmotionSelectListener listener) {
		setSelectListener(listener);
	}

	/** 表情面板是否可用(有图片时不可用) */
	public void setEmotionEnabled(boolean enabled) {
		// Disabling also disables cool emotions. Enabling does not turn them back on, and reset()
		// does both.
		emotionEnabled = enabled;
		if (!enabled) {
			setCoolEmotionEnabled(false);
		}
		if (rootView != null) {
			rootView.setEnabled(enabled);
		}
		setToolsVisible(enabled);
	}

	public boolean isEmotionEnabled() {
		return emotionEnabled;
	}

	/** 恢复可用并回到默认页 */
	public void reset() {
		// Enable first so resetTab opens the default page with the tools visible.
		setEmotionEnabled(true);
		setCoolEmotionEnabled(true);
		resetTab();
	}

	/** 打开表情列表, 点开它的按钮显示为选中 */
	public void showEmotionList(View anchor) {
		// The default page is opened only while currentEmotionType is null. That field is static,
		// so once any panel has chosen a type, this step is skipped for all.
		if (anchor != null) {
			anchor.setSelected(true);
		}
		if (rootView != null) {
			rootView.setVisibility(View.VISIBLE);
		}
		if (emotionEnabled && currentEmotionType == null) {
			resetTab();
		}
	}

	/** 页面停止时停掉刷新循环 */
	public void onStop() {
		// The refresh loop exits at its next check of running.
		synchronized (lock) {
			running = false;
		}
	}

	/** 销毁后放开输入框和回调 */
	public void clear() {
		// Only drops references; the handler stays registered until destroy.
		selectListener = null;
		editText = null;
		rootView = null;
	}

	/**
	 * The null checks let this run before findViews has found the views.
	 */
	public void setToolsVisible(boolean isVisible) {
		if (!isVisible) {
			if (horizontalScroll != null) {
				horizontalScroll.setVisibility(View.GONE);
			}
			if (selectedEmotionView != null) {
				selectedEmotionView.setVisibility(View.GONE);
			}
			if (emotionGrid != null) {
				emotionGrid.setVisibility(View.GONE);
			}
		} else {
			if (horizontalScroll != null) {
				horizontalScroll.setVisibility(View.VISIBLE);
			}
			if (selectedEmotionView != null) {
				selectedEmotionView.setVisibility(View.VISIBLE);
			}
			if (emotionGrid != null) {
				emotionGrid.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 在组件运行期间，每150毫秒触发一次表情页的重绘
	 */
	public void startRefreshLoop() {
		// Each call starts a new thread that posts to refreshHandler and sleeps 150 ms per turn.
		// It stops at the first check after onStop or destroy clears running.
		new Thread() {
			public void run() {
				while (running) {
					refreshHandler.post(null);
					try {
						Thread.sleep(150);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};
		}.start();
	}

	/**
	 * Created during field initialisation, so it binds to the constructing thread's looper.
	 * handleMessage only invalidates the pagers that are visible.
	 */
	private Handler refreshHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (commonPager.getVisibility() == View.VISIBLE) {
				commonPager.invalidate();
			}
			if (emotionPager.getVisibility() == View.VISIBLE) {
				emotionPager.invalidate();
			}
		}
	};
	/**
	 * Keeps the dot highlight in step with the page shown in emotionPager or gifPager.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			selectPageDot(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	/**
	 * 表情使用后，将其存入配置文件，以供服务启动时展示
	 */
	public void flushEmotionService() {
		// Saves recent emotions only when there are some; emotionService is null after destroy.
		if (emotionService.recentEmotions.size() != 0) {
			emotionService.flushRecentEmotions();
		}
	}

	/**
	 * Holds whichever list it was given, in practice the shared emotionTypes, and reports 0 items
	 * while that is null or empty.
	 */
	public class EmotionGridAdapter extends BaseAdapter {

		private List<EmotionType> emotionTypes;

		public void setEmotionTypes(List<EmotionType> emotionTypes) {
			this.emotionTypes = emotionTypes;
		}

		@Override
		public int getCount() {
			if (emotionTypes != null && emotionTypes.size() > 0) {
				return emotionTypes.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			return emotionTypes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// New item views are bound only for positions inside the list. Reused views are always
			// rebound, and each bind reloads the icon and replaces the click listener.
			if (convertView == null) {
				convertView = new EmtionGridItemView(context);
				if (position < emotionTypes.size()) {
					((EmtionGridItemView) convertView).setEmotionType(
							emotionTypes.get(position), position);
					((EmtionGridItemView) convertView).refreshImage();
					((EmtionGridItemView) convertView).bindClick();
				}
			} else {
				((EmtionGridItemView) convertView).setEmotionType(
						emotionTypes.get(position), position);
				((EmtionGridItemView) convertView).refreshImage();
				((EmtionGridItemView) convertView).bindClick();
			}
			return convertView;
		}

	}

	/**
	 * GridView的每个元素
	 */
	public class EmtionGridItemView extends LinearLayout {

		private View itemRoot;
		private AutoAttachRecyclingImageView emotionImage;
		private Context itemContext;
		private EmotionType emotionType = null;
		private Runnable updateTask;

		public EmtionGridItemView(Context context) {
			super(context);
			this.itemContext = context;
			inflateItem();
		}

		/**
		 * Inflates the item layout without a parent and adds it as this view's only child.
		 */
		private void inflateItem() {
			itemRoot = View.inflate(itemContext,
					R.layout.vc_0_0_1_emotion_grid_item_view, null);
			emotionImage = (AutoAttachRecyclingImageView) itemRoot
					.findViewById(R.id.renren_add_emotion_button_item);

			addView(itemRoot);

		}

		/**
		 * 按表情类型及选中状态加载图标
		 */
		private void loadEmotionImage(EmotionType emotionType) {
			// Built-in tabs use drawable resources, with the hover image when selected. Package
			// tabs load logo_hover.png or logo_normal.png from the package directory through the
			// FILE scheme. Names matching none of these, such as emotionStore or adEmotion, leave
			// the image as it is.
			if ("nearestEmtion".equals(emotionType.getName())) {
				if (emotionType.isSelected()) {
					emotionImage
							.loadImage(DRAWABLE
									.wrap(String
											.valueOf(R.drawable.v6_0_1_chat_near_emotion_hover)));
				} else {
					emotionImage
							.loadImage(DRAWABLE
									.wrap(String
											.valueOf(R.drawable.v6_0_1_chat_near_emotion_normal)));
				}
			} else if ("renrenEmtion".equals(emotionType.getName())) {
				if (emotionType.isSelected()) {
					emotionImage
							.loadImage(DRAWABLE.wrap(String
									.valueOf(R.drawable.v6_0_1_chat_emotion_hover)));
				} else {
					emotionImage
							.loadImage(DRAWABLE.wrap(String
									.valueOf(R.drawable.v6_0_1_chat_emotion_normal)));
				}
			} else if ("xiaoyaoji".equals(emotionType.getName())) {
				if (emotionType.isSelected()) {
					emotionImage
							.loadImage(DRAWABLE
									.wrap(String
											.valueOf(R.drawable.v6_0_1_chat_emotion_chicken_hover)));
				} else {
					emotionImage
							.loadImage(DRAWABLE
									.wrap(String
											.valueOf(R.drawable.v6_0_1_chat_emotion_chicken_normal)));
				}
			} else if (GifData.syncEmotionNames
					.contains(emotionType.getName())) {
				// 当该名字的表情名字还在的时候
				String prefix = FILE.wrap(emotionType.getName());

				// Package logos are given at least 40dp by 53dp.
				emotionImage.setMinimumHeight(Methods.dipToPx(40));
				emotionImage.setMinimumWidth(Methods.dipToPx(53));
				if (emotionType.isSelected()) {
					emotionImage.loadImage(prefix + "/logo_hover.png");
				} else {
					emotionImage.loadImage(prefix + "/logo_normal.png");
				}
			}

		}

		public void bindClick() {
			emotionImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Clicks are dropped while another tab is still loading.
					if (emotionBusy) {
						return;
					}
					// Re-clicking the current tab is ignored, except for emotionStore, which can
					// be opened again. This relies on currentEmotionType having been set by the
					// MSG_SET_CURRENT_TYPE path.
					if (currentEmotionType.getName().equals(
							emotionType.getName())
							&& !"emotionStore".equals(emotionType.getName())) {
						return;
					}
					// Set before dispatch; setCurrentEmotionType or the page it loads clears it.
					emotionBusy = true;
					getOuterComponent().setCurrentEmotionType(emotionType);
				}
			});
		}

		/**
		 * GridView中使用原生图片，刷新加载
		 */
		public void refreshImage() {
			// Runs the load at once on the calling thread instead of posting it.
			getUpdateTask().run();
		}

		/**
		 * Created lazily. It reads the emotionType field when it runs, so it always loads the
		 * latest bound type.
		 */
		public Runnable getUpdateTask() {
			if (updateTask == null) {
				updateTask = new Runnable() {

					@Override
					public void run() {
						loadEmotionImage(emotionType);
					}
				};
			}
			return updateTask;
		}

		@Override
		protected void onDetachedFromWindow() {
			// A pending load is cancelled and dropped when the view leaves the window; the next
			// refresh creates a new one.
			super.onDetachedFromWindow();
			if (updateTask != null) {
				this.removeCallbacks(updateTask);
			}
			updateTask = null;
		}

		public void setEmotionType(EmotionType type, int cur) {
			// Compares by identity, so rebinding the same instance keeps the current icon. A new
			// instance, even with the same name, clears the old icon first so it never flashes on
			// a reused view.
			if (this.emotionType != type) {
				this.emotionType = type;
				if (updateTask != null) {
					this.removeCallbacks(updateTask);
				}
				updateTask = null;
				if (emotionImage != null) {
					emotionImage.reset();
					emotionImage.setImageDrawable(null);
				}
			}
		}

		final EmotionComponent getOuterComponent() {
			return EmotionComponent.this;
		}
	}

	/**
	 * Resets every dot, then darkens the one at id; an out-of-range id leaves all dots plain.
	 * Every child must be an ImageView.
	 */
	public void selectPageDot(int id) {
		for (int i = 0; i < switchPoints.getChildCount(); i++) {
			((ImageView) switchPoints.getChildAt(i))
					.setImageResource(R.drawable.v_5_7_emotion_point);
		}
		ImageView selector = (ImageView) switchPoints.getChildAt(id);
		if (selector != null) {
			selector.setImageResource(R.drawable.v_5_7_emotion_point_black);
		}
	}

	/**
	 * 创建页面控件下面的点
	 * 
	 * @param switchPoints
	 *            表情下面点的容器
	 * @param count
	 *            一共需要的点的数量
	 */
	public void buildPageDots(LinearLayout switchPoints, int count) {
		// Zero pages leaves the existing dots untouched. Otherwise the old dots are replaced with
		// count new ones, the first one dark. The right margin is 8 scaled by Variables.density
		// and truncated, for example 16px at a density of 2.0.
		if (count == 0) {
			return;
		} else {
			if (switchPoints.getChildCount() != 0) {
				switchPoints.removeAllViews();
			}
			for (int i = 0; i < count; i++) {
				ImageView imageView = new ImageView(context);
				imageView.setImageResource(R.drawable.v_5_7_emotion_point);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.rightMargin = (int) (8 * Variables.density);
				imageView.setLayoutParams(params);
				switchPoints.addView(imageView);
			}
			((ImageView) switchPoints.getChildAt(0))
					.setImageResource(R.drawable.v_5_7_emotion_point_black);
			this.switchPoints.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 销毁组件，释放资源
	 */
	public void destroy() {
		// Unregisters the handler first so notifyAllHandlers stops reaching this panel. Under the
		// lock it stops the refresh loop, detaches adapters, drops the service and calls
		// EmotionsTools.clearGifCache. Setting destroyed makes uiHandler ignore any message still
		// queued.
		Methods.logInfo("emtqbb", "destroy");
		handlers.remove(this.hashCode());
		logHandlerRefs();

		synchronized (lock) {
			running = false;
			if (commonViews != null) {
				commonViews = null;
			}

			if (emotionPager != null) {
				emotionPager.setAdapter(null);
			}

			if (commonPager != null) {
				commonPager.setAdapter(null);
			}

			if (gifViews != null) {
				gifViews = null;
			}

			if (emotionService != null) {
				emotionService = null;
			}

			EmotionsTools.clearGifCache();

			onDestroyHook();
			destroyed = true;
		}
	}

	/**
	 * 表情类型，按名字区分，并记录是否处于选中状态
	 */
	public static final class EmotionType {
		/**
		 * Identity is the name alone: equals and hashCode ignore selected, so contains, remove and
		 * equals match a type whatever its selection. hashCode is 31 plus the name's hash, or 31
		 * for a null name. toString returns the name for the list logs.
		 */
		public String name;
		private boolean selected;

		public EmotionType(String emtion, boolean show) {
			name = emtion;
			selected = show;
		}

		public String getName() {
			return name;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean show) {
			selected = show;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (EmotionType.class != obj.getClass()) {
				return false;
			}
			EmotionType other = (EmotionType) obj;
			if (name == null) {
				if (other.name != null) {
					return false;
				}
			} else if (!name.equals(other.name)) {
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			return 31 + (name == null ? 0 : name.hashCode());
		}

		@Override
		public String toString() {
			return name;
		}
	}
}
