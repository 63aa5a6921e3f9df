/*
 * Main-thread callback that reports a failed save to the owning task's listener.
 */
package com.meltavex.mobile.android.publisher.photo;

class PhotoEditSaveTask$2 implements Runnable {
			PhotoEditSaveTask$2(PhotoEditSaveTask this$0) {
				task = this$0;
			}
			private PhotoEditSaveTask task;
			@Override
			public void run() {
				task.listener.onSaveFailed();
			}
}
