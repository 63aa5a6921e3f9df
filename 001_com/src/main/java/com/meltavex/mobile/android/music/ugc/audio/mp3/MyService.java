/*
 * Runs ServiceTask jobs on a single background thread and can cancel the latest one. submitTask
 * recreates the executor if shutdown cleared it. It keeps only the newest task and Future, so
 * earlier submissions are replaced, not cancelled.
 */
package com.meltavex.mobile.android.music.ugc.audio.mp3;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MyService {

	private ExecutorService executor;
	private Future future;
	private ServiceTask serviceTask;
	
	public MyService(){
		executor = Executors.newSingleThreadExecutor();
	}
	public void shutdown(){
		cancelTask();
		if(executor == null)
			return;
		executor.shutdownNow();
		executor = null;
	}
	
	public interface ServiceTask extends Runnable{
		/** 取消任务; 默认交给 stop() */
		public default void onCancel() {
			stop();
		}

		/** 停止任务的钩子, 由实现 stop() 而非 onCancel() 的任务覆盖 */
		public default void stop() {
		}
	}
	
	public final String tag = MyService.class.getName();
	
	public void submitTask(ServiceTask runnable){
		if(executor == null)
			executor = Executors.newSingleThreadExecutor();
		this.serviceTask = runnable;
		future = executor.submit(runnable);
	}
	
	public void cancelTask(){
		if(future == null && serviceTask == null)
			return;
		if(serviceTask != null){
			// The task's own hook runs first, and then the Future is cancelled.
			serviceTask.onCancel();
			serviceTask = null;
		}
		if(future != null){
			// Passing true interrupts the task if it is already running; a task that has not
			// started yet never runs.
			future.cancel(true);
			future = null;
		}
	}
}
