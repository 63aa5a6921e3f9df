/*
 * Gives one shared instance, made on first request, that lazily creates a Handler and reads the
 * application context from the module loader.
 */
package com.meltavex.mobile.android.video.utils;

import android.content.Context;
import android.os.Handler;

import com.meltavex.mobile.android.shortvideo.ModInterface;

/**
 * 短视频模块的公共工具类（单例）
 *
 */
public class ShortVideoUtils {
	
	private volatile static ShortVideoUtils instance = null;
	
	public static ShortVideoUtils getInstance() {
		if (instance == null) {
			synchronized (ShortVideoUtils.class) {
				// The second check under the lock stops two threads from each building an
				// instance.
				if (instance == null) {
					instance = new ShortVideoUtils();
				}
			}
		}
		return instance;
	}
	
	/** Handler */
	private Handler mHandler;
	/**
	 * 懒加载创建Handler
	 */
	public final Handler getHandler() {
		if (mHandler == null) {
			// A Handler made this way binds to the calling thread's Looper.
			mHandler = new Handler();
		}
		return this.mHandler;
	}
	
	public static Context getApplicationContext() {
		return ModInterface.Loader.appContext;
	}
}
