/*
 * Provides a settings screen with switches for video auto-play, live quality and short-video
 * quality, each stored in the SettingManager singleton. It also has a night-mode switch that
 * mirrors broadcasts, and a clear-cache entry that shows the total cache size. A worker thread
 * sums the cache and files directories captured in onCreate, formats the total, and posts it to a
 * main-looper handler that updates the label and resets the thread state. Confirming the clear
 * dialog runs ClearPicDaoAsyncTask, which deletes the caches off the main thread and then measures
 * the size again. Measuring starts after the enter animation and is stopped in onPause.
 */
package com.meltavex.mobile.android.setting;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.PicDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.service.CrashHandlerService;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.shortvideo.ModInterface;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.SlipButton;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 访客模式通用设置
 * 
 * 
 */
public class VisitorCommonSettingFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Set after every completed cache clear and never reset in this class; it is public and
	 * static, so it outlives the fragment instance.
	 */
	public static boolean cacheCleared = false;

	private ViewGroup rootView;
    private SlipButton playVideoAutoSwitch; //自动播放视频
	private SlipButton liveQualitySwitch; // 默认直播清晰度开关
	private LinearLayout liveQualityLayout; // 默认直播清晰度
	private SlipButton nightModeSwitch; // 夜间模式开关
	private LinearLayout nightModeLayout; // 夜间模式
	private SlipButton shortVideoQualitySwitch; // 短视频质量选择开关
	private LinearLayout shortVideoQualityLayout; // 短视频质量选择
	private TextView clearCacheText; // 清空缓存

	private BaseActivity activity;

	/**
	 * Created by the first night-mode broadcast and used to re-enable the night-mode controls
	 * after nightModeDelayMillis.
	 */
	private Handler delayHandler;

	/**
	 * A Thread can be started only once, so stopCacheSizeThread drops this reference and
	 * startCacheSizeThread creates a new thread on its next call.
	 */
	private GetCacheSizeThread cacheSizeThread = null;
	/**
	 * Written by the worker thread before it posts to cacheSizeHandler, then read on the main
	 * thread to build the label.
	 */
	private String cacheSizeText;

	/**
	 * Captured in onCreate; the external directories can be null when external storage is
	 * unavailable, which the size thread checks before using them.
	 */
	private File cacheDir, externalCacheDir, filesDir, externalFilesDir;

	private final String TAG = "VisitorCommonSettingFragment";

	// 夜间模式切换的广播 action
	public static String dayNightSwitchAction = "com.meltavex.mobile.android.commonsetting.daynightswitch";
	/**
	 * Night-mode controls stay disabled for this many milliseconds after each switch broadcast.
	 */
	private static final int nightModeDelayMillis = 1900;

	private Dialog confirmDialog;
	
	private TextView middleTitleView;

   private void updateLiveQualitySwitch() {
		boolean liveQualityHd = SettingManager.getInstance().isLiveQualityHd();
		liveQualitySwitch.setStatus(liveQualityHd);
	}

	/**
	 * 根据SettingManager里面的状态更新夜间模式开关状态
	 */
	private void updateNightModeSwitch() {
		boolean isOpen = SettingManager.getInstance().isNightMode();
		if (isOpen) {
			nightModeSwitch.setStatus(true);
		} else {
			nightModeSwitch.setStatus(false);
		}
	}

	/**
	 * State for the hidden title gesture: tapCount counts quick successive taps, and lastTapTime
	 * holds when the previous tap happened.
	 */
	private int tapCount = 0;
	private long lastTapTime = 0;
    
	/**
	 * 自动播放视频
	 */
	
	private void toggleAutoPlayVideo() {
		
		// Reads the stored value and writes its opposite, so the switch and the play_video_auto
		// row both go through this one path and keep the switch in step with storage.
		boolean autoPlay = SettingManager.getInstance().isAutoPlayVideo();
		if (autoPlay) {
			playVideoAutoSwitch.setStatus(false);
			SettingManager.getInstance().setAutoPlayVideo(false);
		} else {
			playVideoAutoSwitch.setStatus(true);
			SettingManager.getInstance().setAutoPlayVideo(true);
		}
	}
	

	private void updateShortVideoQualitySwitch() {
		boolean shortVideoQualityHd = SettingManager.getInstance().isShortVideoQualityHd();
		shortVideoQualitySwitch.setStatus(shortVideoQualityHd);
	}

	/**
	 * 显示清空缓存的对话框
	 */
	private void showClearCacheDialog() {
		// Any previous dialog is dismissed first, so repeated taps do not stack dialogs.
		if (confirmDialog != null) {
			confirmDialog.dismiss();
		}
		confirmDialog = new RenrenConceptDialog.Builder(activity)
				.setMessage(R.string.setting_dialog_message_clear_cache)
				.setPositiveButton(R.string.dialog_positive,
						new View.OnClickListener() {

							@Override
							public void onClick(View paramView) {
								// The progress dialog is handed to ClearPicDaoAsyncTask, which
								// dismisses it in onPostExecute.
								ProgressDialog progressDialog = new ProgressDialog(
										VisitorCommonSettingFragment.this.activity);
								progressDialog
										.setMessage(RenrenApplication
												.getContext()
												.getResources()
												.getString(
														R.string.clearing_cache));
								progressDialog.show();

								// 执行清空操作
								ClearPicDaoAsyncTask task = new ClearPicDaoAsyncTask(
										progressDialog);
								task.execute(new Void[]{null});

							}
						})
				.setNegativeButton(R.string.dialog_cancel, new View.OnClickListener() {

					@Override
					public void onClick(View paramView) {

					}
				}).create();

		confirmDialog.show();
	}

	private void startCacheSizeThread() {
		if (cacheSizeThread == null) {
			cacheSizeThread = new GetCacheSizeThread();
		}
		// Leaves a running thread, or a load already in progress, alone; stopCacheSizeThread
		// clears cacheSizeLoading once the handler has shown the result.
		if (!cacheSizeThread.isAlive() && !cacheSizeLoading) {
			cacheSizeThread.start();
			cacheSizeLoading = true;
		}
	}
	
    /**
     * Called from onPause and after the size is shown; interrupt only requests a stop, and the
     * reference and loading flag are cleared either way so that a later start creates a fresh
     * thread.
     */
    private void stopCacheSizeThread() {
		if (cacheSizeThread != null) {
			if (cacheSizeThread.isAlive()) {
				cacheSizeThread.interrupt();
			}
			cacheSizeThread = null;
		}
		cacheSizeLoading = false;
	}
	
	/**
	 * 修改默认直播清晰度，在SettingManager里面保存相关修改
	 */

	private void toggleLiveQuality() {
		// Uses the same read-then-invert pattern as toggleAutoPlayVideo; both the switch listener
		// and the ll_live_quality row end up here.
		boolean liveQualityHd = SettingManager.getInstance().isLiveQualityHd();
		if (liveQualityHd) {
			liveQualitySwitch.setStatus(false);
			SettingManager.getInstance().setLiveQualityHd(false);
		} else {
			liveQualitySwitch.setStatus(true);
			SettingManager.getInstance().setLiveQualityHd(true);
		}
	}
	

	/**
	 * 修改短视频质量选择，在SettingManager里面保存相关修改
	 */
	
	private void toggleShortVideoQuality() {
		// Uses the same read-then-invert pattern, reached from both the short-video switch and its
		// row.
		boolean shortVideoQualityHd = SettingManager.getInstance()
				.isShortVideoQualityHd();
		if (shortVideoQualityHd) {
			shortVideoQualitySwitch.setStatus(false);
			SettingManager.getInstance()
			.setShortVideoQualityHd(false);
		} else {
			shortVideoQualitySwitch.setStatus(true);
			SettingManager.getInstance()
			.setShortVideoQualityHd(true);
		}
	}

	/**
	 * Disables the row and the switch together; used to block night-mode input during the delay
	 * after a broadcast.
	 */
	private void setNightModeEnabled(boolean flag) {
		nightModeLayout.setClickable(flag);
		nightModeSwitch.setEnabled(flag);
	}

	/**
	 * 格式化缓存的文件大小数值
	 * 
	 * @param fileSize
	 *            文件大小
	 * @return 格式化后的数据
	 */
	private static String formatSize(long fileSize) {

		// Units are powers of 1024 with two decimals: 1536 gives 1.5, formatted as 1.50K; 1048576
		// gives 1.00M; and 3221225472 gives 3.00G.
		if (fileSize == 0) {
			return "0M";
		}

		DecimalFormat decimalFormat = new DecimalFormat("#.00");
		String result = "0M";

		// Sizes from 1 to 1023 bytes skip every branch and keep the 0M default, the same result as
		// exactly zero.
		if (fileSize >= 1024) {

			if (fileSize < 1048576) {
				double sizeM = fileSize / 1024.0;
				result = decimalFormat.format(sizeM) + "K";

			} else if (fileSize < 1073741824) {
				double sizeM = fileSize / 1048576.0;
				result = decimalFormat.format(sizeM) + "M";

			} else {
				double sizeG = fileSize / 1073741824.0;
				result = decimalFormat.format(sizeG) + "G";
			}
		}

		return result;
	}

	/**
	 * 取得指定文件夹的大小
	 * 
	 * @param dir
	 *            指定文件夹
	 * @return 文件夹大小
	 */
	private static long getDirSize(File dir) {
		// Sums file lengths recursively; a null dir, an unreadable listing or a directory named
		// addon counts as 0 at that level, so an addon directory and everything below it is left
		// out of the total.
		long dirSize = 0;

		if (dir == null) {
			return dirSize;
		}

		try {
			if (dir.getName().equals("addon")) {
				// 跳过 addon 目录
				return dirSize;
			}

			File[] files = dir.listFiles();
			if (files == null) {
				return dirSize;
			}

			for (int i = 0; i < files.length; i++) {
				dirSize = (files[i].isDirectory()) ? (dirSize + getDirSize(files[i]))
						: (dirSize + files[i].length());
			}
		} catch (OutOfMemoryError oom) {
			// On OutOfMemoryError, the sum gathered so far is returned instead of failing.
			oom.printStackTrace();
		}

		return dirSize;
	}

	/**
	 * Accepts a file or directory path, trimmed first; an empty, null or non-existent path gives
	 * 0.
	 */
	public static long getPathSize(String path) {
		long retVal = 0;

		if (TextUtils.isEmpty(path)) {
			return retVal;
		}

		File file = new File(path.trim());
		if (file.exists()) {
			if (file.isDirectory()) {
				retVal = getDirSize(file);
			} else if (file.isFile()) {
				retVal = file.length();
			}
		}

		return retVal;

	}

	/**
	 * 清除缓存的异步任务
	 */
	private class ClearPicDaoAsyncTask extends AsyncTask<Void, Void, Void> {

		private ProgressDialog progressDialog;

		public ClearPicDaoAsyncTask(ProgressDialog progressDialog) {
			this.progressDialog = progressDialog;
		}

		@Override
		protected Void doInBackground(Void... paramArrayOfString) {

			// The module cache is cleared first; any Throwable from that step is printed and
			// swallowed, and the loader is reset whether or not it failed, so the later steps
			// still run.
			try {
				try {
					ModInterface.Loader.getInstance()
							.clearCache(RenrenApplication.getContext());
				} catch (Throwable t) {
					t.printStackTrace();
				} finally {
					ModInterface.Loader.reset();
				}

				// If the DAO lookup throws NotFoundDAOException, every later step is skipped and
				// only the stack trace is printed.
				PicDAO picDAO = (PicDAO) DAOFactory.getInstance().getDAO(
						DAOFactory.DAOTYPE.PIC);

				picDAO.clearPicStore(activity);

				Methods.clearAppCache(activity
						.getApplicationContext());
				Methods.clearTempCache();

				Methods.deleteFiles(externalCacheDir);
				Methods.deleteFiles(filesDir);
				Methods.deleteFiles(externalFilesDir);

			} catch (NotFoundDAOException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void paramString) {
			// 关闭进度提示条
			if (progressDialog != null) {
				// Runs on the main thread: closes the progress dialog, measures the cache again so
				// the label shows the new size, sets cacheCleared and drops the in-memory image
				// cache.
				progressDialog.dismiss();
			}

			startCacheSizeThread();
			cacheCleared = true;

			RecyclingImageLoader.clearMemoryCache();
			Methods.showToast("缓存已清除", false);
		}
	}

	/**
	 * True from the start of a size thread until stopCacheSizeThread runs; blocks a second start
	 * in between.
	 */
	private boolean cacheSizeLoading = false;

	/**
	 * 获取缓存大小的线程
	 * 
	 */
	private class GetCacheSizeThread extends Thread {
		public void run() {
			long dirCacheSize, fileCacheSize;
			dirCacheSize = fileCacheSize = 0;

			// External cache is added only when external storage is mounted writable and both
			// directories exist; otherwise only the internal cacheDir is measured, so 2 MB
			// internal plus 3 MB external gives 5 MB only in the first case.
			if (isStorageReady() && cacheDir != null && externalCacheDir != null) {
				String cachePath = cacheDir.getAbsolutePath() + "/";
				String externalCachePath = externalCacheDir
						.getAbsolutePath() + "/";

				dirCacheSize = getPathSize(cachePath);

				dirCacheSize += getPathSize(externalCachePath);
			} else {
				if (cacheDir != null)
					dirCacheSize = getPathSize(cacheDir.getAbsolutePath()
							+ "/");
			}

			// The same rule applies to the internal and external files directories.
			if (isStorageReady() && filesDir != null && externalFilesDir != null) {
				String filesPath = filesDir.getAbsolutePath() + "/";
				String externalfilesPath = externalFilesDir
						.getAbsolutePath() + "/";

				fileCacheSize = getPathSize(filesPath);

				fileCacheSize += getPathSize(externalfilesPath);
			} else {
				if (filesDir != null)
					fileCacheSize = getPathSize(filesDir.getAbsolutePath()
							+ "/");
			}

			// The total of both groups is formatted here; for example, 5242880 bytes gives 5.00M.
			cacheSizeText = formatSize(fileCacheSize + dirCacheSize);

			// Posting to the main-looper handler is what moves the text into the view, since this
			// thread does not touch views.
			if (cacheSizeHandler != null) {
				cacheSizeHandler
						.sendEmptyMessage(VisitorCommonSettingFragment.refreshCacheSizeTextId);
			}
		}
	}

	/**
	 * 检查存储是否可用
	 * 
	 * @return 外部存储是否可读写
	 */
	private boolean isStorageReady() {
		boolean externalStorageAvailable = false;
		boolean externalStorageWriteable = false;
		String state = Environment.getExternalStorageState();

		// Only MEDIA_MOUNTED counts as ready; a read-only mount marks storage available but not
		// writeable, so the result is still false.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// We can read and write the media
			externalStorageAvailable = externalStorageWriteable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			// We can only read the media
			externalStorageAvailable = true;
			externalStorageWriteable = false;
		} else {
			// Something else is wrong. It may be one of many other states, but
			// all we need
			// to know is we can neither read nor write
			externalStorageAvailable = externalStorageWriteable = false;
		}

		return externalStorageAvailable && externalStorageWriteable;
	}

	/******************************************** 以下为初始化 ********************************/

	/**
	 * 初始化控件
	 * 
	 */
	private void initViews() {
		
		// The auto-play switch is initialised from SettingManager here, while the other three
		// switches are set by the update methods that onCreateView calls.
		playVideoAutoSwitch = (SlipButton) rootView.findViewById(R.id.play_video_auto_button);
		rootView.findViewById(R.id.play_video_auto).setOnClickListener(this);
		playVideoAutoSwitch.setStatus(SettingManager.getInstance().isAutoPlayVideo());
		
		liveQualitySwitch = (SlipButton) rootView
				.findViewById(R.id.sb_live_quality);
		liveQualityLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_live_quality);
		nightModeSwitch = (SlipButton) rootView
				.findViewById(R.id.sb_night_mode);
		nightModeLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_night_mode);
		shortVideoQualitySwitch = (SlipButton) rootView
				.findViewById(R.id.short_video_quality);
		shortVideoQualityLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_short_video_quality);
		clearCacheText = (TextView) rootView.findViewById(R.id.tv_clear_cache);
	}

	@Override
	public View getMiddleView(Context context, ViewGroup container) {
		// The title view is created once and reused on later calls; only its text and listener are
		// set again.
		if (middleTitleView == null) {
			middleTitleView = TitleBarUtils.createTitleTextView(context);
		}
        String commonSetting = getActivity().getResources().getString(R.string.setting_main_common);
		middleTitleView.setText(commonSetting);
		middleTitleView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				long timeNow = System.currentTimeMillis();

				// Taps more than 2000 ms apart reset the count, so the first tap leaves it at 0;
				// the sixth quick tap reaches 5 and starts the crash handler service, after which
				// counting restarts.
				if (timeNow - lastTapTime < 2000) {
					tapCount++;
				} else {
					tapCount = 0;
				}

				lastTapTime = timeNow;

				if (tapCount >= 5) {
					tapCount = 0;
					Intent intent = new Intent(activity,
							CrashHandlerService.class);
					// The intent flags depend on Methods.fitApiLevel(14): read permission only
					// when it returns true, read and write otherwise.
					if (Methods.fitApiLevel(14)) {
						intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					} else {
						intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					}
					// From API 26 a service started from the background must be started as a
					// foreground service.
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
						activity.startForegroundService(intent);
					} else {
						activity.startService(intent);
					}
				}
			}
		});
		return middleTitleView;
	}

	/**
	 * 绑定开关的事件监听
	 * 
	 */
	private void bindSwitchListeners() {
		// Switch changes and row clicks both call the same toggle methods, which flip the stored
		// value instead of using CheckState.
		liveQualitySwitch.setOnChangedListener(new SlipButton.OnChangedListener() {

			@Override
			public void onChanged(View v, boolean CheckState) {
				toggleLiveQuality();

			}
		});
		liveQualityLayout.setOnClickListener(this);
		nightModeSwitch.setOnChangedListener(new SlipButton.OnChangedListener() {

			@Override
			public void onChanged(View v, boolean CheckState) {
				// Night-mode state is driven by nightModeReceiver; this listener only logs when
				// the switch already matches the stored value.
				if (SettingManager.getInstance().isNightMode() == CheckState) {
					Log.d("Robin::VisitorCommonSettingFragment", "夜间模式未改变");
				}
			}
		});
		playVideoAutoSwitch.setOnChangedListener(new SlipButton.OnChangedListener() {

			@Override
			public void onChanged(View v, boolean CheckState) {
				toggleAutoPlayVideo();

			}
		});
		shortVideoQualitySwitch.setOnChangedListener(new SlipButton.OnChangedListener() {
			@Override
			public void onChanged(View v, boolean CheckState) {
				toggleShortVideoQuality();
			}
		});
		shortVideoQualityLayout.setOnClickListener(this);
		nightModeLayout.setOnClickListener(this);
		clearCacheText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Rows reach the same toggles as their switches; tv_clear_cache opens the confirmation
		// dialog before anything is cleared.
		switch (v.getId()) {
		case R.id.ll_live_quality:
			toggleLiveQuality();
			break;
		case R.id.ll_short_video_quality:
			toggleShortVideoQuality();
			break;
		case R.id.tv_clear_cache:
			showClearCacheDialog();
			break;
		case R.id.play_video_auto:
			toggleAutoPlayVideo();
		default:
			break;
		}

	}

	/**
	 * 广播接收器，用于接收夜间模式开关动作
	 */
	BroadcastReceiver nightModeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context c, Intent intent) {
			// Reads a boolean extra named type and makes the switch mirror it; both night-mode
			// controls are then disabled and re-enabled after nightModeDelayMillis, so a broadcast
			// at 0 ms unlocks them at 1900 ms.
			boolean flag = intent.getExtras().getBoolean("type");
			if (flag) {
				nightModeSwitch.setStatus(true);
			} else {
				nightModeSwitch.setStatus(false);
			}
			setNightModeEnabled(false);
			if (delayHandler == null) {
				delayHandler = new Handler();
			}
			delayHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					setNightModeEnabled(true);
				}
			}, nightModeDelayMillis);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Directories are read once from the application context before any view exists, so the
		// size thread and the clear task share them.
		externalCacheDir = RenrenApplication.getContext()
				.getExternalCacheDir();
		cacheDir = RenrenApplication.getContext().getCacheDir();
		filesDir = RenrenApplication.getContext().getFilesDir();
		externalFilesDir = RenrenApplication.getContext()
				.getExternalFilesDir(null);
		activity = getActivity();
		IntentFilter dayNightFilter = new IntentFilter(dayNightSwitchAction);
		// From API 33 the receiver must declare whether it is exported; NOT_EXPORTED limits it to
		// broadcasts from this app.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
			activity.registerReceiver(nightModeReceiver, dayNightFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(nightModeReceiver, dayNightFilter);
		}

	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views must be bound before the listeners are attached and before the SettingManager
		// refresh calls that use them.
		rootView = (ViewGroup) inflater.inflate(
				R.layout.visitor_commm_setting_layout, container, false);
		initViews();
		bindSwitchListeners();
		updateNightModeSwitch();
		updateLiveQualitySwitch();
		updateShortVideoQualitySwitch();
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Undoes, on the same activity, the registration made in onCreate.
		activity.unregisterReceiver(nightModeReceiver);
		super.onDestroy();
	}

	@Override
	public void onEnterAnimationEnd(Animation animation) {
		super.onEnterAnimationEnd(animation);
		// Cache measuring starts only after the enter animation finishes, and onPause stops it.
		startCacheSizeThread();
	}

	@Override
	public void onPause() {
		stopCacheSizeThread();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public String onSetTitleString() {
		String mainSetting = getActivity().getResources().getString(
				R.string.setting_main_common);
		return mainSetting;
	}

	@Override
	public void onStop() {
		// Closes an open confirmation dialog when the fragment stops.
		if (confirmDialog != null) {
			confirmDialog.dismiss();
		}
		super.onStop();
	}

	/**
	 * 接收子线程发回的消息，刷新缓存大小
	 */
	private Handler cacheSizeHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			if (msg.what == VisitorCommonSettingFragment.refreshCacheSizeTextId) {
				clearCacheText.setText(RenrenApplication.getContext().getResources()
						.getString(R.string.setting_clear_data)
						+ " ("
						+ cacheSizeText + ")");
				stopCacheSizeThread();
			}
		}
	};

	public static final String actionSettingNightMode = "action_setting_night_mode";
	/**
	 * A resource id doubles as the message code that the worker sends and the handler checks.
	 */
	public static final int refreshCacheSizeTextId = R.id.id_refresh_cache_size_text;
}
