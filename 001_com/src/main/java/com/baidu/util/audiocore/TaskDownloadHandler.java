/*
 * Routes download-task notifications to per-task delegates kept in
 * AudioPlayer.taskDownloadDelegates, keyed by the task id as a string. Each message carries an int
 * array "param" with the id in param[0]. Codes 0, 1, 2 and 3 mean status, error, progress and
 * timeout. A key that maps to null is removed, and every path returns false.
 */
package com.baidu.util.audiocore;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class TaskDownloadHandler implements Handler.Callback 
{
	@Override
	public final boolean handleMessage(Message msg) {
		Bundle d;
		// Status and error use param[1] and param[2], progress uses param[1], and timeout uses
		// only param[0].
		int[] param;
		OnTaskDownloadDelegate delegate;
		String taskid;
		switch (msg.what) {
		case 0: // status changed
			d = msg.getData();
			param = d.getIntArray("param");
			// Task ids become decimal string keys, so 42 looks up "42".
			taskid = String.valueOf(param[0]);
			if (AudioPlayer.taskDownloadDelegates.containsKey(taskid)) {
				delegate = AudioPlayer.taskDownloadDelegates.get(taskid);
				if (null != delegate) {
					delegate.onTaskIdStatusChanged(param[0], param[1], param[2]);
					// Returning false lets the Handler's own handleMessage also run.
					return false;
				}
			}
			else {
				return false;
			}
			break;
			
		case 3: // timeout
			d = msg.getData();
			param = d.getIntArray("param");
			taskid = String.valueOf(param[0]);
			if (AudioPlayer.taskDownloadDelegates.containsKey(taskid)) {
				delegate = AudioPlayer.taskDownloadDelegates.get(taskid);
				if (null != delegate) {
					delegate.onTaskIdTimeout(param[0]);
					return false;
				}
			}
			else {
				return false;
			}
			break;
			
		case 2: // progress
			d = msg.getData();
			param = d.getIntArray("param");
			taskid = String.valueOf(param[0]);
			if (AudioPlayer.taskDownloadDelegates.containsKey(taskid)) {
				delegate = AudioPlayer.taskDownloadDelegates.get(taskid);
				if (null != delegate) {
					delegate.onTaskIdProgress(param[0], param[1]);
					return false;
				}
			}
			else {
				return false;
			}
			break;
			
		case 1: // error
			d = msg.getData();
			param = d.getIntArray("param");
			taskid = String.valueOf(param[0]);
			if (AudioPlayer.taskDownloadDelegates.containsKey(taskid)) {
				delegate = AudioPlayer.taskDownloadDelegates.get(taskid);
				if (null != delegate) {
					AudioPlayer.logHelper.debugShow("downloadtask NOTIFY_ERROR taskID:" + param[0] + " state : " + param[1] + " errorcode: " + param[2]);
					delegate.onTaskIdErrorCode(param[0], param[1], param[2]);
					return false;
				}
			}
			else {
				return false;
			}
			break;

		default:
			// Unknown codes are left to the Handler unchanged.
			return false;
		}

		// the key maps to no delegate, so drop it
		AudioPlayer.taskDownloadDelegates.remove(taskid);
		return false;
	}
};
