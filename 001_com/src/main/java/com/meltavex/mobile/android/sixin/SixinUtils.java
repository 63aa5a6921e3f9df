/*
 * Manages a companion apk: finds and validates it in a downloads folder on external storage,
 * fetches it through the app's DownloadManager or an ApkDownloader, or rebuilds it from the sixin
 * assets, then starts the system installer and sends numeric statistics codes. getInstance has to
 * run first, since it sets the static appContext and downloadManager that the static preference
 * helpers, the downloads and the asset task use. State is shared through statics such as
 * downloadDir and downloading and through the prefsName file, whose keys hold a persistent
 * downloading flag, the saved apk file name and a flag that switches reporting between statistics
 * and starting NewsPushService.
 */
package com.meltavex.mobile.android.sixin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.EnquireMessageThread;
import com.meltavex.mobile.android.news.NewsPushService;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.ApkDownloader;
import com.meltavex.mobile.utils.FileUtils;
import com.meltavex.providers.DownloadManager;
import com.meltavex.providers.DownloadManager$Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class SixinUtils {
	/**
	 * Every static helper uses this preference file; the constructor's preferences field opens a
	 * different file, "setting".
	 */
	private static final String prefsName = "renren preference";
	/**
	 * Set once by the first getInstance call; later calls with another context leave it unchanged.
	 */
	static Context appContext = null;
	private static String sixinDownloadUrl = "https://downloads.example/ep.do?c=9504801";
	private static DownloadManager downloadManager;
	private static SixinUtils instance = null;

	private static String chatPackage = "com.meltavex.mobile.chat";
	private static String actionNameKey = "action_name";
	private static String appNameKey = "app_name";
	private static String mainPackage = "com.meltavex.mobile.android";
	private static String launchAction = "com.meltavex.mobile.android.SIXIN_LAUNCH_RENREN";
	private static String sixinFlagKey = "sixin flag";
	private static String sixinVersion = "2.1.3";
	private static String clientVersionKey = "renren_client_version_code";
	/**
	 * In-memory guard for downloadApk; downloadingKey holds the persisted flag that survives a
	 * restart, and checkApkExists clears both once a valid apk is found.
	 */
	public static boolean downloading = false;
	public static boolean installPending = false;
	public static String apkFileName = "Sixin.apk";
	public static String friendListSource = "FROM_FRIEND_LIST";
	public static String profileAllFriendSource = "FROM_PROFILE_ALL_FRIEND";
	public static String profileShareSource = "FROM_PROFILE_SHARE_FRIEND";

	private AlertDialog.Builder alertBuilder;

	private SharedPreferences preferences;
	private static long lastCheckTime = 0;
	static String downloadingKey = "key sixin downloading";
	private static final String fileNameKey = "sixin file name";

	/**
	 * Null until checkApkExists, isStorageReady or deleteApk fills it with the external storage
	 * path plus the downloads folder.
	 */
	static String downloadDir = null;

	private static String notificationBarSource = "FROM_NOTIFICATION_BAR";
	private static String visitorListSource = "FROM_VISITOR_LIST";
	private static String profileSixinSource = "FROM_PROFILE_SIXIN";

	private static HashMap sourceCodes = null;
	private static HashMap sourceCodesAlt = null;

	private SixinUtils(Context context) {
		appContext = context;
		preferences = appContext.getSharedPreferences("setting",
				Context.MODE_PRIVATE);
	}

	public static SixinUtils getInstance(Context appContext) {
		if (instance == null) {
			instance = new SixinUtils(appContext);
			downloadManager = new DownloadManager(appContext
					.getContentResolver(), mainPackage);
		}
		return instance;
	}

	private void showConfirmDialog(Context context, String appName,
			long fileSize, final String srcLabel, final boolean needConfirm,
			final Runnable installer) {

		// Strings come from Variables.context while the dialog attaches to the given context;
		// setCancelable(false) leaves the buttons as the only way to close it.
		alertBuilder = new AlertDialog.Builder(context).setTitle(
				Variables.context.getResources().getString(R.string.download))
				.setCancelable(false).setPositiveButton(
						Variables.context.getResources().getString(R.string.ok),
						new SixinUtils$2(this, context, installer, appName,
								fileSize, srcLabel, needConfirm)).setNegativeButton(
						Variables.context.getResources().getString(R.string.cancel),
						new SixinUtils$1(this));

		alertBuilder.create();
		alertBuilder.show();
	}

	public static void saveFileName(String fileName) {
		SharedPreferences preference = appContext.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = preference.edit();
		editor.putString(fileNameKey, fileName);
		// commit writes synchronously, so the value is on disk before the caller continues.
		editor.commit();
	}

	public static void saveBoolean(String key, boolean bool) {
		SharedPreferences pref = appContext.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(key, bool);
		editor.commit();
	}

	private static void copyAssets(String[] fileNames, String tarPath)
					throws IOException {

		// An existing target that isApkValid rejects is deleted so it gets rebuilt; a valid one is
		// kept and nothing is copied.
		File targetFile = new File(tarPath);
		if (targetFile.exists()) {
			if (!Methods.isApkValid(appContext, tarPath)) {
				targetFile.delete();
			}
		}

		if (!targetFile.exists()) {
			OutputStream myOutput = new FileOutputStream(tarPath);
			byte[] buffer = new byte[1024];
			int length;
			InputStream myInput;
			// Each listed asset under sixin/ is appended to the same output in the order list
			// returned, so an apk stored as several parts is joined back into one file.
			for (int i = 0; i < fileNames.length; i++) {
				myInput = appContext.getAssets().open("sixin/" + fileNames[i]);
				while ((length = myInput.read(buffer)) != -1) {
					myOutput.write(buffer, 0, length);
				}
				myOutput.flush();
				myInput.close();
			}
			myOutput.close();
		}
	}
	
	private boolean reportStat(String action_code) {
		// The flag defaults to true, so statistics are sent until isStorageReady stores false on
		// unmounted storage. action_code is a source label looked up in sourceCodes, e.g.
		// FROM_FRIEND_LIST sends 11003. Both branches return false.
		if (getBoolean2(sixinFlagKey,true)) {
			Methods.sendStatistics((String) sourceCodes.get(action_code), appContext);
		}else{
			if (!EnquireMessageThread.running) {
				NewsPushService.start(appContext);
			}
		}
		return false;
	}

	private static boolean getBoolean2(String key, boolean def) {

		SharedPreferences pre = appContext.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		return pre.getBoolean(key, def);
	}

	private static void showPromptDialog(final Context context) {
		SixinDialogActivity.show(context, R.string.sixin_dialog_title,
				R.string.sixin_dialog_body, R.string.install_sixin,
				R.string.new_config, 1);
	}

	/**
	 * Clears the persistent downloading flag, then shows a type 2 dialog that has no cancel
	 * button.
	 */
	private void showDownloadDialog(final Context context) {
		saveBoolean(downloadingKey, false);
		SixinDialogActivity.show(context, R.string.download_initiated,
				R.string.is_inactive, R.string.deal, 0, 2);
	}

	private boolean reportLaunch() {
		String report_code = "11012";
		// Same branching as reportStat, with the fixed code 11012.
		if (getBoolean2(sixinFlagKey,true)) {
			Methods.sendStatistics(report_code, appContext);
		}else{
			if (!EnquireMessageThread.running) {
				NewsPushService.start(appContext);
			}
		}
		return false;
	}

	private static String getFileName() {
		SharedPreferences sharePre = appContext.getSharedPreferences(
				SixinUtils.prefsName, Context.MODE_PRIVATE);
		// An empty result means no name was saved; callers then fall back to apkFileName.
		String fileName = sharePre.getString(SixinUtils.fileNameKey, "");
		return fileName;

	}

	private boolean checkApkExists() {
		boolean flag = false;

		// Resets downloadDir without checking that storage is mounted.
		downloadDir = Environment.getExternalStorageDirectory().getPath()
				+ "/Renren/downloads";
		String fileName = getFileName();
		if (TextUtils.isEmpty(fileName)) {
			fileName = apkFileName;
		}

		File file = new File(downloadDir + "/" + fileName);

		// An invalid file is deleted first, so the second exists check is true only for an apk
		// that isApkValid accepts.
		if (file.exists()) {
			if (!Methods.isApkValid(appContext,downloadDir + "/" + fileName)) {
				file.delete();
			}
		}

		if (file.exists()) {
			flag = true;
			// A valid apk means any download is over, so both downloading flags are cleared.
			SixinUtils.saveBoolean(downloadingKey, false);
			SixinUtils.downloading = false;
		} else {
			flag = false;
		}

		return flag;
	}

	private void downloadApk() {

		// The apk check comes first: when it finds a file it clears the flags and the
		// short-circuit skips the rest. A download starts only when no apk is present and neither
		// flag is set, and downloading is set before the task so a second call is blocked.
		if (!checkApkExists() && !downloading
				&& !getBoolean2(downloadingKey, false)) {
			downloading = true;
			String report_code = "11009";
			Methods.sendStatistics(report_code, appContext);
			URL uri = null;
			try {
				uri = new URL(sixinDownloadUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}

			new ApkDownloader(appContext, new SixinUtils$3(this)).execute(new URL[]{uri});
		}
	}

	final boolean isStorageReady() {
		boolean ready = false;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File external = Environment.getExternalStorageDirectory();
			// Rebuilds the path when it is unset or differs from the current external storage
			// path.
			if (downloadDir == null
					|| !downloadDir.equals(external.getPath()
							+ "/Renren/downloads")) {
				downloadDir = external.getPath() + "/Renren/downloads";
			}

			File downloadDirFile = new File(downloadDir);
			if (!downloadDirFile.exists()) {
				downloadDirFile.mkdirs();
			}
			// Reported ready even if mkdirs fails; only the mount state decides.
			ready = true;
		} else {
			// Unmounted storage switches reportStat and reportLaunch to their NewsPushService
			// branch.
			saveBoolean(sixinFlagKey, false);
		}
		return ready;
	}

	void copyAssetsToStorage() {
		if (isStorageReady()) {
			String apkFile = downloadDir + "/" + apkFileName;
			AssetManager assetManager = appContext.getAssets();
			String[] files = null;
			try {
				files = assetManager.list("sixin");
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				copyAssets(files, apkFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public final void deleteApk() {
		downloadDir = Environment.getExternalStorageDirectory().getPath()
				+ "/Renren/downloads";
		String fileName = getFileName();
		if (TextUtils.isEmpty(fileName)) {
			fileName = SixinUtils.apkFileName;
		}

		File file = new File(downloadDir + "/" + fileName);

		// Deletes whatever file is there, valid or not, with the same name resolution as
		// checkApkExists.
		if (file.exists()) {
			FileUtils.deleteFile(file);
		}
	}

	public final void startDownload(final boolean manualUpdate) {
		// Only the persisted flag is checked; it is set before enqueueing, so repeated calls queue
		// nothing while it stays true.
		if (!getBoolean2(downloadingKey, false) && !checkApkExists()) {
			saveBoolean(downloadingKey, true);
			String report_code = "11007";
			Methods.sendStatistics(report_code, appContext);
			Uri uri = Uri.parse(sixinDownloadUrl);

			DownloadManager$Request request = new DownloadManager$Request(uri);

			request.setUri(uri);
			// The network type constants come from the platform DownloadManager and are passed to
			// the app's own request class.
			request.setAllowedNetworkTypes(android.app.DownloadManager.Request.NETWORK_MOBILE
					| android.app.DownloadManager.Request.NETWORK_WIFI);
			request.setShowNotification(true);
			request.setAllowedOverRoaming(true);
			request.setVisibleInDownloadsUi(true);
			request.setTitle("Downloading:"
					+ apkFileName);
			// Relative to the external storage root, this matches downloadDir plus apkFileName,
			// the default file checkApkExists and installApk look for.
			request.setDestinationPath("Renren/downloads"
					+ "/" + apkFileName);

			downloadManager.enqueue(request);
		}
	}

	public final void installFromAssets() {
		(new SixinUtils$InstallSixinFromAssetsTask(this)).execute(new Void[]{null});
	}

	public final void installApk(Context context) {

		// Nothing happens on unmounted storage; a missing file, or an invalid one (which gets
		// deleted), shows download_not_complete instead of installing.
		if (isStorageReady()) {
			String fileName = getFileName();
			if (TextUtils.isEmpty(fileName)) {
				fileName = apkFileName;
			}

			String file = downloadDir + "/" + fileName;

			File apkfile = new File(file);
			if (!apkfile.exists()) {
				Methods
						.showToast(
								context.getResources().getString(
										R.string.download_not_complete), false,
								true);
			} else {
				if (!Methods.isApkValid(context, file)) {
					apkfile.delete();
					Methods
							.showToast(
									context.getResources().getString(
											R.string.download_not_complete),
									false, true);
				} else {
					// NEW_TASK lets a non-Activity context start the installer; 11011 is the same
					// code the asset task reports.
					Intent install = new Intent();
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					install.setAction(android.content.Intent.ACTION_VIEW);
					install.setDataAndType(Uri.parse("file://" + file),
							"application/vnd.android.package-archive");
					
					context.startActivity(install);
					String report_code = "11011";
					Methods.sendStatistics(report_code, context);
				}
			}
		}
	}

	// statistics codes for each entry point
	static {
		(sourceCodesAlt = new HashMap()).put(notificationBarSource, "11013");
		// Here the six source labels map to 11013 to 11018, while sourceCodes, the table
		// reportStat reads, maps them to 11001 to 11006.
		sourceCodesAlt.put(visitorListSource, "11014");
		sourceCodesAlt.put(friendListSource, "11015");
		sourceCodesAlt.put(profileSixinSource, "11016");
		sourceCodesAlt.put(profileShareSource, "11017");
		sourceCodesAlt.put(profileAllFriendSource, "11018");

		(sourceCodes = new HashMap()).put(notificationBarSource, "11001");
		sourceCodes.put(visitorListSource, "11002");
		sourceCodes.put(friendListSource, "11003");
		sourceCodes.put(profileSixinSource, "11004");
		sourceCodes.put(profileShareSource, "11005");
		sourceCodes.put(profileAllFriendSource, "11006");
	}

}
