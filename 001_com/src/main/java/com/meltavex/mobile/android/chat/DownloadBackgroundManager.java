/*
 * Singleton that runs file downloads on a pool of three threads and keeps every queued or running
 * task in a shared synchronized list. A new request is turned down when its filePath is already in
 * that list. Each task downloads to filePath + ".tmp", and its handler copies the temp file to
 * filePath on success. The handler then informs the listener and removes the task on success or
 * failure, which frees that path for a later request. cancel() clears a flag that the request
 * host's isActive returns.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.IRequestHost;
import com.meltavex.newnet.http.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台下载管理类，主要进行一些后台下载任务的添加、队列控制、触发下载成功后的动作等
 */
public class DownloadBackgroundManager {
	
	private static final String TAG = "DownloadBackgroundManager";
	private static DownloadBackgroundManager instance;
	public List<DownloadTask> downloadTasks = null;
	private ExecutorService executor = null;
	
	private DownloadBackgroundManager(){
		/*
		 * 可控制并发下载任务数量
		 */
		executor = Executors.newFixedThreadPool(3);
		// The list is synchronized because tasks remove themselves from pool threads while callers
		// add to it on other threads.
		downloadTasks = Collections.synchronizedList(new ArrayList<DownloadTask>());
	}
	
	/**
	 * @return
	 * Singleton
	 */
	public static DownloadBackgroundManager getInstance(){
		// The instance is created lazily on the first call.
		if(null==instance){
			instance = new DownloadBackgroundManager();
		}
		return instance;
	}
	
	/**
	 * @param mInfo 
	 * 		需要下载的信息对象的实例，参数中只需要定义了url和存放路径就可以
	 * @param listener
	 * 		状态回调
	 * @param checkMd5
	 * 		是否校验md5
	 * @return
	 * 		是否已加入下载队列
	 * @throws NullPointerException 
	 * 		传入的参数不能为null或filePath为null，若为null，抛出此异常
	 */
	public boolean download(DownloadBackgroundBaseInfo mInfo, OnBackgroundDownloadListener listener,boolean checkMd5) throws NullPointerException{
		if(mInfo==null || mInfo.filePath==null){
			throw new NullPointerException("Input parameter should not be null");
		}
		/*
		 * 若传入的filePath在下载队列中已存在，则放弃本次下载
		 */
		for(DownloadTask task : downloadTasks){
			if(task.info.filePath.equals(mInfo.filePath)){
				return false;
			}
		}
		/*
		 * 用线程池进行下载管理
		 */
		DownloadTask newTask = new DownloadTask(mInfo, listener, checkMd5);
		// The task is listed before it is submitted, so a repeated call for the same path is
		// rejected even before the download starts.
		downloadTasks.add(newTask);
		executor.execute(newTask);
		// The listener gets onPause right after queuing, before any progress is reported.
		listener.onPause(mInfo);
		
		return true;
	}
	
	/** Same as download: queues mInfo unless a download to its filePath is already queued. */
	public boolean startDownload(DownloadBackgroundBaseInfo mInfo, OnBackgroundDownloadListener listener, boolean checkMd5) {
		return download(mInfo, listener, checkMd5);
	}

	/**
	 * @param info
	 * 		需要判断的信息对象
	 * @return
	 * 		此信息对象在下载管理器中是否已存在
	 * @throws NullPointerException
	 * 		info不能为null或info.filePath不能为null，若为null，抛出此异常
	 */
	public boolean isDownloading(DownloadBackgroundBaseInfo info) throws NullPointerException{
		if(info==null || info.filePath==null){
			throw new NullPointerException();
		}
		for(DownloadTask task : downloadTasks){
			if(task.info.filePath.equals(info.filePath)){
				return true;
			}
		}
		return false;
	}
	
	public void removeTask(DownloadTask task){
		downloadTasks.remove(task);
	}
	
	public static class DownloadTask implements Runnable{
		public int progress;
		public boolean active = true;
		public DownloadBackgroundBaseInfo info;
		private OnBackgroundDownloadListener listener;
		private boolean checkMd5;
		private FileHttpResponseHandler responseHandler;
		private IRequestHost requestHost;
		/**
		 * This lets the anonymous handler and request host reach the enclosing task.
		 */
		private DownloadTask selfTask = this;
		
		public DownloadTask(DownloadBackgroundBaseInfo info, OnBackgroundDownloadListener backgroundDownloadListener, boolean checkMd5){
			this.info = info;
			this.listener = backgroundDownloadListener;
			this.checkMd5 = checkMd5;
			initHandlers();
		}

		private void initHandlers() {
			responseHandler = new FileHttpResponseHandler() {
				
				@Override
				public void onProgress(int progress, int bytesWritten) {
					// The latest percentage is stored on the task as well as passed to the
					// listener.
					selfTask.progress = progress;
					if(listener!=null){
						listener.onProgress(info, progress, bytesWritten);
					}
				}
				
				@Override
				public void onStart() {
					super.onStart();
				}
				
				@Override
				public void onFailure(Throwable error, File file) {
					super.onFailure(error, file);
					if(listener!=null){
						listener.onFailure(info);
					}
					// On failure the task is removed, so a later download() for the same path is
					// accepted.
					getInstance().removeTask(selfTask);
				}
				@Override
				public void onSuccess(File file) {
					// 将临时文件复制到目标路径后删除临时文件
					Methods.copyFile(info.filePath + ".tmp", info.filePath, true);
					Methods.deleteFile(new File(info.filePath + ".tmp"));
					// A null file removes the task without calling onSuccess.
					if (file == null) {
						getInstance().removeTask(selfTask);
						return;
					}
					//下载成功
					if(listener != null){
						listener.onSuccess(info);
					}
					
					getInstance().removeTask(selfTask);
                      
				}
			};
			requestHost = new IRequestHost() {
				
				@Override
				public boolean isActive() {
					// This returns the task's active flag, so it becomes false once cancel() has
					// been called.
					return selfTask.active;
				}
			};
		}

		public void cancel() {
			active = false;
		}


		public void setListener(OnBackgroundDownloadListener listener) {
			this.listener = listener;
		}


		@Override
		public void run() {
			// Runs on a pool thread and writes to the temp path, never directly to filePath.
			FileDownloader.download(info.url, info.filePath+".tmp", responseHandler, requestHost, true);
		}
		
	}
	

}
