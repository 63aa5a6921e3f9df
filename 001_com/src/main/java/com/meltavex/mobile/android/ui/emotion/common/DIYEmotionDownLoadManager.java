/*
 * Downloads emotion package zip files, unpacks them into external storage and announces the result
 * by broadcast. startDownload checks the package and builds a DownloadTask, whose constructor
 * prepares the HTTP request. submitTask records the task in the tasks map by package id and queues
 * it on a single-thread executor, so downloads run one after another. The response handler updates
 * the shared package's progress and status, messages an optional Handler and the big-package
 * listener, and on success unzips and sends ACTION_BIG_EMOTION_DOWNLOADED or ACTION_DIY_PACKAGE.
 * getInstance creates the manager lazily, which also creates both save directories.
 */
package com.meltavex.mobile.android.ui.emotion.common;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.HttpManager;
import com.meltavex.newnet.HttpRequestWrapper;
import com.meltavex.newnet.IRequestHost;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DIYEmotionDownLoadManager {
	protected static String TAG = "DIYEmotionDownLoadManager";
	public static final String ACTION_DIY_PACKAGE = "com.meltavex.camera.android.diy";
	public static final String ACTION_BIG_EMOTION_DOWNLOADED = "com.meltavex.camera.android.big.emotion.downloaded";
	public static final String EXTRA_PACKAGE_PATH = "diyemotion_package_path";
	public static final String EXTRA_PACKAGE_ID = "emotion_pkg_id";
	private static DIYEmotionDownLoadManager instance;
	/**
	 * Big packages and DIY packages use separate directories under external storage; both the
	 * download target and the unzip target come from these.
	 */
	public static String diyDirName = "/Renren/.DIYEmotion";
	public static String diyPath = Environment.getExternalStorageDirectory().getPath() + diyDirName + "/";
	public static final String bigEmotionPath = Environment.getExternalStorageDirectory() + "/Renren/.big_emotion/";
	private ExecutorService executor = null;
	/**
	 * Keyed by packageId; getTasks returns this same map, so callers see and can change live
	 * entries.
	 */
	private HashMap<Integer, DownloadTask> tasks = new HashMap<Integer, DIYEmotionDownLoadManager.DownloadTask>();

	private Context context = null;

	// 从网络下载表情包的zip文件，解压zip到本地固定的路径下
	public static class DownloadTask implements Runnable {

		public DIYEmotionPackage emotionPackage;
		/**
		 * The request host reports this from isActive; cancel clears it.
		 */
		public boolean active = true;
		/**
		 * 0 new or cancelled, 1 downloading, 2 failed, 3 succeeded, as set by updateProgress,
		 * cancel and the callbacks; submitTask treats only 1 as a running duplicate.
		 */
		public int state = 0;
		public int pendingState = 0;
		/**
		 * Held weakly so the task does not keep the Handler reachable; getHandler returns null
		 * once it is collected.
		 */
		public WeakReference<Handler> handlerRef;
		private HttpRequestWrapper request = null;


		/**
		 * Building the task already builds the request, but nothing is sent until run executes it
		 * on the executor thread.
		 */
		public DownloadTask(DIYEmotionPackage emotionPackage) {
			this.emotionPackage = emotionPackage;
			String savePath = null;
			if(emotionPackage instanceof BigEmotionPkg){
				savePath = bigEmotionPath;
			}else{
				savePath = diyPath;
			}
			Log.i(TAG, "SavePath:   " + savePath);
			Log.i(TAG, "DownloadFileName :   " + emotionPackage.name);
			Log.i(TAG, "DownloadURL :   " + emotionPackage.downloadUrl);
			if(emotionPackage instanceof BigEmotionPkg){
				// Big packages keep the URL's last path segment as the file name, e.g.
				// ".../x/pkg12.zip" saves as bigEmotionPath + "pkg12.zip"; with no "/",
				// lastIndexOf gives -1 and the whole URL is used.
				int startIndex = emotionPackage.downloadUrl.lastIndexOf("/");
				savePath += emotionPackage.downloadUrl.substring(startIndex+1) ;
			}else{
				savePath += emotionPackage.name+".zip";
			}
			startRequest(emotionPackage.downloadUrl, savePath );
		}

		private void startRequest(String url, String savePath){
			request = HttpManager.buildDownloadRequest(url, savePath,
					new FileHttpResponseHandler() {
				long totalLength = 0;

				@Override
				public boolean onAccept(int statusCode, long length) {
					Log.d("sunnyykn", emotionPackage.name + ":buildDownloadRequest onAccept");
					totalLength = length;
					return super.onAccept(statusCode, length);
				}

				@Override
				public void onProgress(int progress, int status) {
					Log.d("sunnyykn", emotionPackage.name + ":progess info " + progress + "," + status);
					// The listener fires on every callback but reads the stored progress, which
					// changes only on multiples of 5, e.g. a callback of 37 reports the earlier
					// 35.
					updateProgress(progress, status);
					if(emotionPackage instanceof BigEmotionPkg){
						BigEmotionPkg.OnProgressChangeListener progressChangeListener = ((BigEmotionPkg) emotionPackage).progressListener;
						if(progressChangeListener != null){
							progressChangeListener.onProgressChanged(emotionPackage.progress, emotionPackage.status);
						}
					}
				}

				@Override
				public void onFailure(Throwable e, File content) {
					Log.d("sunnyykn", emotionPackage.name + ":buildDownloadRequest onFailure");
					super.onFailure(e, content);
					emotionPackage.progress = 0;
					state = 2;
					emotionPackage.status = DIYEmotionPackage.STATUS_FAILED;
					if(emotionPackage instanceof BigEmotionPkg){
						BigEmotionPkg.OnProgressChangeListener progressChangeListener = ((BigEmotionPkg) emotionPackage).progressListener;
						if(progressChangeListener != null){
							// 0 and 2 match the progress and STATUS_FAILED values set just above.
							progressChangeListener.onProgressChanged(0, 2);
						}
					}
				}

				@Override
				public void onSuccess(File content) {
					Log.d("sunnyykn", emotionPackage.name + ":buildDownloadRequest onSuccess");
					Log.d("sunnyykn", "Success download and Path is: "
							+ content.getAbsolutePath());

					// State 3 lets a later submitTask for the same name replace this task instead
					// of rejecting it.
					state = 3;
					emotionPackage.progress = 100;
					Handler handler = getHandler();
					if (handler != null) {
						Message msg = handler.obtainMessage();
						msg.what = 0;
						handler.sendMessage(msg);
					}
					emotionPackage.status = DIYEmotionPackage.STATUS_IDLE;
					if(emotionPackage instanceof BigEmotionPkg){
						BigEmotionPkg.OnProgressChangeListener progressChangeListener = ((BigEmotionPkg)emotionPackage).progressListener;
						if(progressChangeListener != null){
							progressChangeListener.onProgressChanged(emotionPackage.progress, DIYEmotionPackage.STATUS_IDLE);
						}
					}
					// Unzipping runs after the listener has been told the download finished; any
					// unzip or broadcast error is only logged, leaving status STATUS_IDLE and
					// progress 100.
					try {
						FileInputStream fis = new FileInputStream(content);
						String DIYSavePath = null;
						if(emotionPackage instanceof BigEmotionPkg){
							DIYSavePath = bigEmotionPath;
						}else{
							DIYSavePath =  diyPath;
						}
						DiyUtils.unzip(fis, DIYSavePath);
						Log.d("sunnyykn", "DIYSavePath:" + DIYSavePath);
						Intent intent = new Intent();
						if(emotionPackage instanceof BigEmotionPkg){
							intent.setAction(ACTION_BIG_EMOTION_DOWNLOADED);
							int startIndex = emotionPackage.downloadUrl.lastIndexOf("/");
							int endIndex = emotionPackage.downloadUrl.lastIndexOf(".zip");
							// The extra is the zip name without ".zip", e.g. ".../pkg12.zip" gives
							// bigEmotionPath + "pkg12"; if the URL lacks "/" or ".zip", no
							// broadcast is sent.
							if((startIndex!= -1) && (endIndex!= -1)){
								String path = emotionPackage.downloadUrl.substring(startIndex+1,endIndex);
								intent.putExtra(EXTRA_PACKAGE_PATH, DIYSavePath + path);
								intent.putExtra(EXTRA_PACKAGE_ID, emotionPackage.packageId);
								Methods.logInfo("emotionqbb","send: "+ DIYSavePath+path);
								RenrenApplication.getContext().sendBroadcast(intent);
							}
						}else{
							intent.setAction(ACTION_DIY_PACKAGE);
							// The broadcast path is a directory named after the package name
							// inside diyPath.
							intent.putExtra(EXTRA_PACKAGE_PATH,
									DIYSavePath + emotionPackage.name);
							RenrenApplication.getContext().sendBroadcast(intent);
						}
					} catch (Exception e) {
						Log.d("sunnyykn", "解压异常");
						e.printStackTrace();
					}

				}
			});

			Log.d("sunnyykn", "DownloadTask Url:" + request.getUrl());
			// The network layer can poll isActive, which returns false after cancel.
			IRequestHost host = new IRequestHost() {

				@Override
				public boolean isActive() {
					return active;
				}
			};
			request.setPriority(HttpRequestWrapper.HttpPriority.Foreground);
			request.setRequestHost(host);
		}

		/**
		 * Only multiples of 5 are applied, e.g. 40 stores progress and sends message 0 while 41 to
		 * 44 are ignored; each applied value also marks the task as downloading.
		 */
		private void updateProgress(int progress, int status) {
			if (progress % 5 != 0) {
				return;
			}
			if (state != 1) {
				state = 1;
			}

			emotionPackage.progress = progress;
			if (handlerRef == null) {
				return;
			}
			Handler handler = handlerRef.get();
			if (handler != null) {
				Methods.logInfo("emotionqbb1", "sendMessage");
				Message msg = handler.obtainMessage();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		}

		/**
		 * Resetting state to 0 lets a later submitTask for the same name replace this entry.
		 */
		public void cancel() {
			if (request != null) {
				request.cancel(true);
			}

			active = false;
			state = 0;
		}

		public Handler getHandler() {
			return handlerRef != null
					&& handlerRef.get() != null ? handlerRef.get() : null;
		}

		public void setHandler(Handler handler) {
			this.handlerRef = new WeakReference<Handler>(handler);
		}

		@Override
		public void run() {
			Log.i("sunnyykn", "Start download for: "
					+ emotionPackage.name);
			// Runs on the manager's single executor thread, so a queued task waits until earlier
			// tasks' run calls return.
			request.execute();
		}
	}

	private DIYEmotionDownLoadManager() {
		context = RenrenApplication.getContext();
		executor = Executors.newSingleThreadExecutor();

		// Directories are created only when external storage is mounted.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File diyDir = new File(diyPath);
			if (!diyDir.exists()) {
				diyDir.mkdirs();
			}
			File bigPic = new File(bigEmotionPath);
			if(!bigPic.exists()){
				bigPic.mkdirs();
			}
		}
	}

	private DownloadTask createTask( DIYEmotionPackage emotionPackage)
			throws Exception {

		Log.d("sunnyykn", "buildTask");
		// Constructing the task builds its request, so failures there surface here and
		// startDownload turns them into 4.
		DownloadTask task = new DownloadTask(emotionPackage);
		return task;
	}

	public static DIYEmotionDownLoadManager getInstance() {
		// Lazy creation is not synchronized; the first call also creates the executor and
		// directories.
		if (instance == null) {
			instance = new DIYEmotionDownLoadManager();
		}
		return instance;

	}
	
	/**
	 * Matches by package name, not id: a same-name task in state 1 blocks submission and returns
	 * false, while same-name tasks in any other state are removed. Every entry is scanned, so
	 * removals still happen when another one blocks. On success the task is stored under
	 * packageId, replacing any entry with that id, and queued.
	 */
	private boolean submitTask(int packageId, DownloadTask task) {
		Iterator<Integer> it = tasks.keySet().iterator();
		boolean ok = true;
		while (it.hasNext()) {
			DownloadTask diyTask = tasks.get(it.next());
			if (diyTask.emotionPackage.name
					.equals(task.emotionPackage.name)) {
				if (diyTask.state == 1) {
					Log.i(TAG, "Duplicate Task");
					ok = false;
					continue;
				} else {
					it.remove();
				}
			}
		}
		if (ok) {
			tasks.put(packageId, task);
			executor.execute(task);
		}
		return ok;
	}

	/**
	 * Returns 4 for a null package, a null downloadUrl or a failure building the task, 1 once
	 * queued, and 0 when submitTask rejects it as a duplicate.
	 */
	public int startDownload(DIYEmotionPackage emotionPackage) {
		if(emotionPackage == null){
			return 4;
		}
		if(emotionPackage.downloadUrl == null){
			return 4;
		}
		try {
				DownloadTask task = createTask( emotionPackage);
				if(task != null){
					if(submitTask(emotionPackage.packageId, task)){
						return 1;
					}
				}
			} catch (Exception e) {
				Log.i(TAG, "String build failed");
				e.printStackTrace();
				return 4;
			}catch (Throwable e) {

				return 4;
			}

			return 0;
	}
	
	public HashMap<Integer, DownloadTask> getTasks() {
		return tasks;
	}
	
}
