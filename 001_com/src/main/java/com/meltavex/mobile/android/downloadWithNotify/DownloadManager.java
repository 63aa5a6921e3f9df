package com.meltavex.mobile.android.downloadWithNotify;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.HttpManager;
import com.meltavex.newnet.HttpRequestWrapper;

import java.io.File;
import java.util.HashMap;

/**
 * 带监听的文件下载：一个存放路径同时只有一个下载，经 HttpManager 在线程池里下到 filePath，
 * 开始、进度、完成、出错和取消都告诉 OnFileDownloadListener。
 */
public class DownloadManager {

	private static DownloadManager instance;

	/** 正在下载的请求，按存放路径 */
	private final HashMap<String, HttpRequestWrapper> downloads = new HashMap<String, HttpRequestWrapper>();
	/** 正在下载的监听，按存放路径(取消时通知) */
	private final HashMap<String, OnFileDownloadListener> listeners = new HashMap<String, OnFileDownloadListener>();

	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	/**
	 * 把 info.url 下载到 filePath；同一路径已在下载时不重复开始。
	 *
	 * @param wifiOnly 为 true 时只在 Wi-Fi 下下载，否则直接报错
	 */
	public void download(final DownloadBaseInfo info, final String filePath,
			final OnFileDownloadListener listener, boolean wifiOnly) {
		if (info == null || filePath == null) {
			return;
		}
		if (wifiOnly && !Methods.isWifi(RenrenApplication.getContext())) {
			if (listener != null) {
				listener.onDownloadError(info, "not on Wi-Fi");
			}
			return;
		}
		String url = info.url;
		if ((url == null || url.length() == 0) && info instanceof com.meltavex.mobile.android.game.gamecenter.model.GameBaseInfo) {
			url = ((com.meltavex.mobile.android.game.gamecenter.model.GameBaseInfo) info).downloadUrl;
		}
		synchronized (downloads) {
			if (downloads.containsKey(filePath)) {
				return;
			}
			info.filePath = filePath;
			File parent = new File(filePath).getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			HttpRequestWrapper request = HttpManager.buildDownloadRequest(url, filePath,
					new FileHttpResponseHandler() {
						private long total;

						@Override
						public void onStart() {
							if (listener != null) {
								listener.onDownloadStart(info);
							}
						}

						@Override
						public boolean onAccept(int statusCode, long contentLength) {
							total = contentLength;
							return super.onAccept(statusCode, contentLength);
						}

						@Override
						public void onProgress(int percent, int bytesRead) {
							if (listener != null) {
								listener.onDownloadProgress(info, bytesRead, (int) total);
							}
						}

						@Override
						public void onSuccess(File file) {
							finished(filePath);
							if (listener != null) {
								listener.onDownloadComplete(info);
							}
						}

						@Override
						public void onFailure(Throwable error, File file) {
							finished(filePath);
							if (listener != null) {
								listener.onDownloadError(info, error == null ? null : error.getMessage());
							}
						}
					});
			downloads.put(filePath, request);
			if (listener != null) {
				listeners.put(filePath, listener);
			}
			request.submit(false);
		}
	}

	private void finished(String filePath) {
		synchronized (downloads) {
			downloads.remove(filePath);
			listeners.remove(filePath);
		}
	}

	public boolean isDownloading(DownloadBaseInfo info, String filePath) {
		synchronized (downloads) {
			return downloads.containsKey(filePath);
		}
	}

	/** 取消正在进行的下载并通知监听；已下的部分留在 filePath */
	public void cancel(DownloadBaseInfo info, String filePath) {
		HttpRequestWrapper request;
		OnFileDownloadListener listener;
		synchronized (downloads) {
			request = downloads.remove(filePath);
			listener = listeners.remove(filePath);
		}
		if (request != null) {
			request.cancel(true);
			if (listener != null) {
				listener.onDownloadCanceledNotify(info);
			}
		}
	}

	/** 取消下载(如果在下)并删掉 filePath 上已下的文件 */
	public void removeDownload(DownloadBaseInfo info, String filePath) {
		cancel(info, filePath);
		if (filePath != null) {
			File file = new File(filePath);
			if (file.exists()) {
				file.delete();
			}
		}
	}
}
