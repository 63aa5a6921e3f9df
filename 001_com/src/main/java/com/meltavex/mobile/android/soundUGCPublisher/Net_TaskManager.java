/*
 * Gives callers one place to queue NetTasks. Each manager owns a SingleTaskTimer, so tasks created
 * through it run one at a time on that timer's worker thread. create and getInstance build a new,
 * independent manager on every call.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

import android.content.Context;

public class Net_TaskManager {

	private Context context;
	private ParentTimer timer;
	
	
	private Net_TaskManager( Context context ) {
		this.context = context;
		this.timer = new SingleTaskTimer();
	}
	public synchronized NetTask createTask( NetMessageUpdata listener,  Http_RequestData request ){
		// The task is scheduled with no delay before it is returned, so it may already be running
		// when the caller gets it.
		NetTask task = new NetTask( listener, request ,context );
		timer.schedule(task);
		return task;
	}
	public static Net_TaskManager create( Context context ){
		
		return new Net_TaskManager(context);
	}

	/** 同 create */
	public static Net_TaskManager getInstance( Context context ){
		return create(context);
	}

	/** 同 createTask */
	public NetTask addTask( NetMessageUpdata listener,  Http_RequestData request ){
		return createTask(listener, request);
	}

	/**
	 * Stops the worker; tasks still queued are dropped.
	 */
	public void release(){
		timer.stop();
	}
}
