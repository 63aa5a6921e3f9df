/*
 * Runs photo save jobs on a shared pool of three worker threads and tracks the latest job for each
 * save path. Each saveEditedPhoto call cancels, with interrupt, any job already registered for the
 * same savePath, then submits a new PhotoEditSaveTask and records its Future under that path.
 * Entries stay in the map after their jobs finish.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.text.TextUtils;

import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.newnet.deque.LinkedBlockingDeque;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 图片编辑的处理类
 *
 */

public class PhotoEditProcessor {

	private static final String TAG = "PhotoEditProcessor";
    /**
     * Core and maximum sizes are both 3, so the pool never grows past three threads. Threads come
     * from PhotoEditProcessor$1 and rejections go to PhotoEditProcessor$2.
     */
    private static final ExecutorService EXECUTOR = new ThreadPoolExecutor(3, 3, 60000, TimeUnit.MILLISECONDS, 
    		new LinkedBlockingDeque<Runnable>(), new PhotoEditProcessor$1(), new PhotoEditProcessor$2());
    
	/**
	 * 编辑后图片的保存路径 => 对应的保存任务
	 */
	private static Map<String, Future<?>> pendingTasks = Collections.synchronizedMap(new HashMap<String, Future<?>>());
	
	/**
	 * 应用编辑效果
	 */
	public final static void saveEditedPhoto(PhotoInfoModel model, PhotoEditSaveTask$OnSaveEditedPhotoListener listener) {
		// A model without both a source and a target path is dropped, and the listener is never
		// called.
		if (!TextUtils.isEmpty(model.originalPath) && !TextUtils.isEmpty(model.savePath)) {
			String path = model.savePath;

			// cancel(true) interrupts a running save; an already finished job is unaffected and
			// its entry is simply replaced.
			if (pendingTasks.containsKey(path)) {
				Future<?> future = pendingTasks.get(path);
				if (future != null) {
					future.cancel(true);
					pendingTasks.remove(path);
				}
			}

			Future<?> future = EXECUTOR.submit(new PhotoEditSaveTask(model, listener));
			pendingTasks.put(path, future);
		}
	}
}
