/*
 * Receives the delayed timeout messages that ThreadPool.put posts; if the job has not finished it
 * is logged and told via onTimeOut, and in either case it is then cancelled.
 */
package com.baidu.music.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.music.util.LogUtil;

class TimeoutHandler extends Handler {
	TimeoutHandler(Looper looper) {
	    super(looper);
	}
	
	@Override
	public void handleMessage(Message msg) {
	    switch (msg.what) {
	        case 1: // timeout message posted by ThreadPool.put
	            // obj is the Job passed to obtainMessage in ThreadPool.put.
	            Job tJob = (Job) msg.obj;
	            if (tJob != null) {
	            	if (!tJob.isFinish()) {
	            		LogUtil.d(ThreadPool.TAG, tJob.getName() + " time out!");
	            		tJob.onTimeOut();
	            	}
	            	// Runs whether or not the job had finished, so every timed message ends with a
	            	// cancel.
	            	tJob.cancel();
	            }
	            break;
	    }
	}
}
