package com.meltavex.mobile.android.music.ugc.audio.mp3;

import android.text.TextUtils;

import com.meltavex.mobile.android.cache.file.FileCacheProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Loads one clip into the file cache for SoundMediaPlayTask. A cached or local file is reported at
 * once as DOWNLOAD_FILEEXIST; otherwise the clip is downloaded to a temporary cache file, which the
 * player can already read while DOWNLOAD_ING notices arrive, and is kept under its url when done.
 */
public class SoundMediaDataTask implements MyService.ServiceTask {

	public enum DownLoadState {
		DOWNLOAD_WAIT, DOWNLOAD_START, DOWNLOAD_ING, DOWNLOAD_FINISH, DOWNLOAD_FILEEXIST, DOWNLOAD_ERROR, DOWNLOAD_STOP
	}

	public enum DownLoadError {
		ERROR_NET, ERROR_FILE, ERROR_URL
	}

	public interface DataDownLoadCallBack {
		void onWait();

		void onStart();

		void onStop();

		void onRetry();

		void onError(DownLoadError error);

		void onComplete();

		void onProgress(float progress, float size);

		void onStateChanged(DownLoadState old, DownLoadState curr);
	}

	/**
	 * One notice in the queue the play task reads: the state and, while loading, the share of the
	 * clip loaded so far (0 to 1).
	 */
	public static class DownLoadNotify {
		private DownLoadState state;
		private float progress;

		public DownLoadNotify(DownLoadState state, float progress) {
			this.state = state;
			this.progress = progress;
		}

		public DownLoadState getState() {
			return state;
		}

		public float getProgress() {
			return progress;
		}
	}

	private static final int BUFFER_SIZE = 4096;
	private static final int TIMEOUT = 15000;

	private FileCacheProvider cacheProvider;
	private String url;
	private String filePath;
	private DataDownLoadCallBack callBack;
	private volatile DownLoadState state = DownLoadState.DOWNLOAD_WAIT;
	private volatile boolean canceled;
	private LinkedBlockingQueue<DownLoadNotify> notifyQueue = new LinkedBlockingQueue<DownLoadNotify>();

	public SoundMediaDataTask(FileCacheProvider cacheProvider) {
		this.cacheProvider = cacheProvider;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setCallBack(DataDownLoadCallBack callBack) {
		this.callBack = callBack;
		if (callBack != null) {
			callBack.onWait();
		}
	}

	public LinkedBlockingQueue<DownLoadNotify> getNotifyQueue() {
		return notifyQueue;
	}

	public DownLoadState getDownLoadState() {
		return state;
	}

	/** 当前可读的数据文件：下载中为临时文件，完成后为缓存文件 */
	public String getFilePath() {
		return filePath;
	}

	private void setState(DownLoadState newState, float progress) {
		DownLoadState old = state;
		state = newState;
		notifyQueue.offer(new DownLoadNotify(newState, progress));
		if (callBack != null && old != newState) {
			callBack.onStateChanged(old, newState);
		}
	}

	private void error(DownLoadError error) {
		setState(DownLoadState.DOWNLOAD_ERROR, 0);
		if (callBack != null) {
			callBack.onError(error);
		}
	}

	@Override
	public void run() {
		if (TextUtils.isEmpty(url)) {
			error(DownLoadError.ERROR_URL);
			return;
		}
		if (callBack != null) {
			callBack.onStart();
		}
		// 本地文件直接播放
		File local = new File(url);
		if (local.isAbsolute() && local.isFile()) {
			filePath = local.getAbsolutePath();
			setState(DownLoadState.DOWNLOAD_FILEEXIST, 1);
			complete();
			return;
		}
		if (cacheProvider != null && cacheProvider.contains(url) && cacheProvider.getLength(url) > 0) {
			filePath = cacheProvider.getCachePath(url);
			setState(DownLoadState.DOWNLOAD_FILEEXIST, 1);
			complete();
			return;
		}
		download();
	}

	private void complete() {
		if (callBack != null) {
			callBack.onComplete();
		}
	}

	private void download() {
		if (cacheProvider == null) {
			error(DownLoadError.ERROR_FILE);
			return;
		}
		String tempKey = cacheProvider.newCacheKey();
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		boolean done = false;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				error(DownLoadError.ERROR_NET);
				return;
			}
			long total = conn.getContentLength();
			in = conn.getInputStream();
			out = cacheProvider.openOutputStream(tempKey);
			if (out == null) {
				error(DownLoadError.ERROR_FILE);
				return;
			}
			filePath = cacheProvider.getCachePath(tempKey);
			byte[] buffer = new byte[BUFFER_SIZE];
			long loaded = 0;
			int count;
			while ((count = in.read(buffer)) != -1) {
				if (canceled || Thread.currentThread().isInterrupted()) {
					setState(DownLoadState.DOWNLOAD_STOP, 0);
					if (callBack != null) {
						callBack.onStop();
					}
					return;
				}
				out.write(buffer, 0, count);
				out.flush();
				loaded += count;
				float progress = total > 0 ? (float) loaded / total : 0;
				setState(DownLoadState.DOWNLOAD_ING, progress);
				if (callBack != null) {
					callBack.onProgress(progress, total);
				}
			}
			out.close();
			out = null;
			cacheProvider.rename(tempKey, url);
			filePath = cacheProvider.getCachePath(url);
			done = true;
			setState(DownLoadState.DOWNLOAD_FINISH, 1);
			complete();
		} catch (IOException e) {
			error(DownLoadError.ERROR_NET);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
			if (!done) {
				cacheProvider.remove(tempKey);
			}
		}
	}

	@Override
	public void onCancel() {
		canceled = true;
	}
}
