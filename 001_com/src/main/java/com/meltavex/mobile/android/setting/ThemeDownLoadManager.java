/*
 * Queues skin downloads on one background thread and reports their progress to UI handlers.
 * getInstance returns the single manager, and download wraps a SkinModel in a DownloadTask and
 * passes it to submitTask, which keeps one task per skin name and hands new tasks to the executor.
 * Each DownloadTask builds its HTTP request in its constructor but only executes it in run(). The
 * response callbacks write the model's state and progress plus the task's own state, then post
 * what=0 messages to every Handler added with addHandler that is still alive.
 */
package com.meltavex.mobile.android.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.HttpManager;
import com.meltavex.newnet.HttpRequestWrapper;
import com.meltavex.newnet.IRequestHost;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThemeDownLoadManager {

	protected static String logTag = "ThemeDownLoadManager";

	public static final String DIY_PACKAGE_NAME = "com.meltavex.mobile.android.diy";

	public static final String DIY_PACKAGE_PATH_KEY = "diyemotion_package_path";

	/**
	 * Read once when the class loads, from the ThemeManager singleton.
	 */
	public static String themePath = ThemeManager.getInstance().getSkinDirPath();

	private static ThemeDownLoadManager instance;

	private ExecutorService executor = null; // 线程池

	/**
	 * Keyed by SkinModel.id. Within this class, entries leave the map only when submitTask drops
	 * an older task that has the same skin name.
	 */
	private Map<Integer, DownloadTask> tasks = null; // 所有任务

	private Context context;

	private ThemeDownLoadManager() {
		tasks = new HashMap<Integer, DownloadTask>();
		// A single worker thread means queued downloads run one at a time, in submission order.
		executor = Executors.newSingleThreadExecutor();

		context = RenrenApplication.getContext();
	}

	private DownloadTask buildTask(SkinModel model) throws Exception {
		Log.d("devuser", "buildTask");
		DownloadTask task = new DownloadTask(model);
		return task;
	}

	public static ThemeDownLoadManager getInstance() {
		if (instance == null)
			instance = new ThemeDownLoadManager();
		return instance;
	}

	/**
	 * Scans every existing task for the same skin name. A running one (state 1) blocks the new
	 * task and makes this return false. Any other match is cancelled and dropped, then the new
	 * task is queued. Example: "blue" is in state 2 (failed), so it is cancelled and removed, and
	 * the new "blue" task is stored and executed.
	 */
	private boolean submitTask(Integer key, DownloadTask task) {
		Iterator<Integer> iterator = tasks.keySet().iterator();
		boolean flag = true;
		while (iterator.hasNext()) {
			Integer task_id = iterator.next();
			DownloadTask mtask = tasks.get(task_id);
			if (mtask.model.name.equals(task.model.name)) {
				if (mtask.state == 1) {
					Log.i(logTag, "Duplicate Task");
					flag = false;
				} else {
					mtask.cancel();
					// Removing through the iterator avoids a ConcurrentModificationException while
					// the key set is being walked.
					iterator.remove();
				}
			}
		}

		if (flag == true) {
			tasks.put(key, task);
			executor.execute(task);
		}

		return flag;
	}

	/**
	 * 启动下载任务
	 * 
	 * @param model
	 *            下载任务模型
	 * @return 返回1表示任务已提交,0表示未提交(重复任务),4表示任务构建失败
	 */
	public int download(SkinModel model) {
		try {
			DownloadTask task = buildTask(model);
			// Return codes: 1 means the task was queued, 0 means a same-name download is already
			// running, and 4 means the DownloadTask constructor threw while building the request.
			return task != null ? (submitTask(model.id, task) ? 1 : 0) : 0;

		} catch (Exception ex) {
			Log.i(logTag, "String build failed");
			ex.printStackTrace();
			return 4;
		}
	}

	public Map<Integer, DownloadTask> getTasks() {
		return tasks;
	}

	public static class DownloadTask implements Runnable {
		/**
		 * Read by run() and by the request host's isActive(), so cancel() stops a task that is
		 * still queued as well as one that is running.
		 */
		public boolean active = true; // 标志位
		public int state = 0; // 任务状态，0为未定，1为下载中,2为下载失败,3为下载完成
		public int errorCode = 0;
		public SkinModel model; // 数据模型
		/**
		 * Weak references let a registered Handler, and whatever it refers to, be collected while
		 * a download is still in progress. The list is synchronized because the network callbacks
		 * iterate it.
		 */
		public List<WeakReference<Handler>> handlers = Collections
				.synchronizedList(new ArrayList<WeakReference<Handler>>());

		/* 请求句柄 */
		private HttpRequestWrapper request = null;

		public DownloadTask(SkinModel model) {

			// Only builds the request; nothing is sent until the executor calls run().
			String savePath = ThemeManager.getInstance().d(model);
			this.model = model;

			Log.i(logTag, "SavePath:   " + savePath);
			Log.i(logTag, "DownloadFileName :   " + model.name);
			Log.i(logTag, "DownloadURL :   " + model.downloadUrl);
			startDownload(model.downloadUrl, savePath);
		}

		/* 构建下载请求 */
		private void startDownload(String url, String filePath) {
			request = HttpManager.buildDownloadRequest(url, filePath,
					new FileHttpResponseHandler() {

						long totalLength = 0;

						@Override
						public boolean onAccept(int statusCode,
								long contentLength) {
							Log.d(logTag, model.name
									+ ":buildDownloadRequest onAccept");
							totalLength = contentLength;
							return super.onAccept(statusCode, contentLength);
						}

						@Override
						public void onProgress(final int downloadedLength,
								final int totalLength) {
							Log.d(logTag, model.name + ":progess info "
									+ downloadedLength + "," + totalLength);
							// Progress goes through onProgress2, which throttles the notifications
							// and marks the task as downloading.
							onProgress2(downloadedLength, totalLength);
							model.state = SkinModel.State.downloading;
						}

						@Override
						public void onFailure(Throwable error, File file) {
							Log.d("devuser", model.name
									+ ":buildDownloadRequest onFailure");
							super.onFailure(error, file);
							error.printStackTrace();
							model.progress = 0;
							// On failure the model goes back to the download state with progress
							// 0, so the UI can offer the download again.
							state = 2;

							model.state = SkinModel.State.download;
							for (WeakReference<Handler> handlerRef : handlers) {
								Handler handler = handlerRef.get();
								if (handler != null) {
									Message message = handler.obtainMessage();
									message.what = 0;
									handler.sendMessage(message);
								}
							}
						}

						@Override
						public void onSuccess(File file) {
							Log.d(logTag, model.name
									+ ":buildDownloadRequest onSuccess");
							model.state = SkinModel.State.downLoaded;
							String renamePath = file.getAbsolutePath();

							Log.d(logTag, "Success download and Path is: "
									+ renamePath);
							// On success the task reaches state 3 and the model's progress is set
							// to 100. Listeners get what=0 with arg1 left at 0.
							state = 3;
							model.progress = 100;
							for (WeakReference<Handler> handlerRef : handlers) {
								Handler handler = handlerRef.get();
								if (handler != null) {
									Message message = handler.obtainMessage();
									message.what = 0;
									handler.sendMessage(message);
								}
							}
						}
					});
			// HttpManager can poll this host, so clearing active stops a request that is in
			// flight.
			IRequestHost dataRequestHost = new IRequestHost() {
				@Override
				public boolean isActive() {
					return active;
				}
			};
			request.setPriority(HttpRequestWrapper.HttpPriority.Foreground);
			request.setRequestHost(dataRequestHost);
		}

		private void onProgress2(int process, int total) {
			// 每5%通知一次
			if (process % 5 != 0) {
				return;
			}
			if (state != 1) {
				state = 1;
			}
			model.progress = process;

			if (handlers == null)
				return;

			// A synchronizedList must be locked by hand while it is iterated.
			synchronized (handlers) {
				for (WeakReference<Handler> handlerRef : handlers) {
					Handler handler = handlerRef.get();
					if (handler != null) {
						Message message = handler.obtainMessage();
						message.what = 0;
						message.arg1 = process;
						handler.sendMessage(message);
					}
				}
			}

		}

		public void cancel() {
			if (this.request != null) {
				request.cancel(true);
			}
			active = false;
			// Resets state to 0, so a same-name check in submitTask no longer sees this task as
			// running.
			state = 0;
		}

		public void addHandler(Handler handler) {
			handlers.add(new WeakReference<Handler>(handler));
		}

		@Override
		public void run() {
			Log.i(logTag, "Start download for: " + model.name);
			// A task cancelled before its turn in the queue exits without making a network call.
			if (!active)
				return;

			this.request.execute();
		}
	}
}
