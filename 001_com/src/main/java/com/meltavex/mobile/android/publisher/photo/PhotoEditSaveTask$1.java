/*
 * Main-thread callback that passes the task's original path, save path and photoIndex to
 * onSaveSucceeded.
 */
package com.meltavex.mobile.android.publisher.photo;

class PhotoEditSaveTask$1 implements Runnable {
			PhotoEditSaveTask$1(PhotoEditSaveTask this$0) {
				task = this$0;
			}
	
			private PhotoEditSaveTask task;
	
			@Override
			public void run() {
				task.listener.onSaveSucceeded(task.model.originalPath, task.model.savePath, task.model.photoIndex);
			}
}
