/*
 * Lazily created singleton that implements ModInterface by handing each call to the short-video
 * module's parts. The fragment factories pair a new view with a view model built from the caller's
 * Bundle and Trigger. Product-task calls forward to the VideoProductManager singleton, and
 * clearCache deletes files in the cache storage directory. cutVideo, setGenerateInvoker and
 * stopGenerateInvoker only log. The debug flag is mirrored into LogUtils.
 */
package com.meltavex.mobile.android.shortvideo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;

import com.meltavex.mobile.android.shortvideo.model.CoverViewModel;
import com.meltavex.mobile.android.shortvideo.model.CutVideoViewModel;
import com.meltavex.mobile.android.shortvideo.model.PreviewViewModel;
import com.meltavex.mobile.android.shortvideo.model.RecorderViewModel;
import com.meltavex.mobile.android.shortvideo.product.VideoProductManager;
import com.meltavex.mobile.android.shortvideo.ui.CoverView;
import com.meltavex.mobile.android.shortvideo.ui.CutVideoView;
import com.meltavex.mobile.android.shortvideo.ui.PreviewBaseView;
import com.meltavex.mobile.android.shortvideo.ui.RecorderView;
import com.meltavex.mobile.android.shortvideo.util.LogUtils;
import com.meltavex.mobile.android.shortvideo.util.StorageUtils;
import com.meltavex.mobile.android.shortvideo.util.VideoPreferencesUtils;
import com.meltavex.mobile.android.shortvideo.utils.GetPicFromFFmpegUtils;
import com.meltavex.mobile.android.video.VideoProductListener;

import java.io.File;

public class Mod implements ModInterface {

	private static final String TAG = "ShortVideoMod";

	private static Mod instance;
	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static Mod getInstance() {
		if (instance == null) {
			instance = new Mod();
		}
		return instance;
	}

	/**
	 * Takes the value of LogUtils.enabled when the instance is created; after that, debugMode
	 * keeps the two in step.
	 */
	public boolean isDebug = LogUtils.enabled;
	private Context mContext;
	private Context getApplicationContext() { return mContext; }

	public void setApplicationContext(Context context) {
		mContext = context;
	}

	@Override
	public void cutVideo(Context context, Trigger trigger) {
		LogUtils.d(TAG, "Mod cutVideo");
	}

	@Override
	public void debugMode(boolean debugEnabled) {
		// Writes both the instance flag and the global LogUtils flag, so logging across the module
		// follows this setting.
		this.isDebug = debugEnabled;
		LogUtils.enabled = debugEnabled;
	}

	@Override
	public void doProductTask(long taskId) {
		VideoProductManager.getInstance().doProductTask(taskId);
	}

	@Override
	public Fragment newCoverView(Bundle bundle, Trigger trigger) {
		// Each factory call builds a fresh view and a fresh view model; the bundle and trigger go
		// to the view model.
		return new CoverView().bindViewModel(new CoverViewModel(bundle, trigger));
	}

	@Override
	public Fragment newCutVideoView(Bundle bundle, Trigger trigger) {
		return new CutVideoView().bindViewModel(new CutVideoViewModel(bundle, trigger));
	}

	@Override
	public Fragment newIMRecorderView(Bundle bundle, Trigger trigger) {
		// The IM recorder and plain recorder factories build the same RecorderView and
		// RecorderViewModel pair, so they differ only in the bundle and trigger passed in.
		return new RecorderView().bindViewModel(new RecorderViewModel(bundle, trigger));
	}

	@Override
	public Fragment newPreview(Bundle bundle, Trigger trigger) {
		// PreviewBaseView is joined to its model through attachViewModel, where the other views
		// use bindViewModel.
		return new PreviewBaseView().attachViewModel(new PreviewViewModel(bundle, trigger));
	}

	@Override
	public Fragment newRecorderView(Bundle bundle, Trigger trigger) {
		return new RecorderView().bindViewModel(new RecorderViewModel(bundle, trigger));
	}

	@Override
	public void setGenerateInvoker(Context context, Trigger trigger) {
		LogUtils.d(TAG, "Mod setGenerateInvoker");
	}

	@Override
	public void stopGenerateInvoker(Context context) {
		LogUtils.d(TAG, "Mod stopGenerateInvoker");
	}

	@Override
	public void clearCache(Context context) {
		// Only the direct children of the cache directory are deleted, and File.delete fails on
		// non-empty subdirectories, so nested content stays.
		String path = StorageUtils.getStoragePath(context, "cache");
		File file = new File(path);
		if (file.isDirectory()) {//处理文件夹
			File[] temp = file.listFiles();
			for (File temp1 : temp) {
				temp1.delete();
			}
		} else if (file.isFile()){ 
			file.delete();
		}
	}

	@Override
	public void setProductListener(VideoProductListener listener) {
		VideoProductManager.getInstance().setListener(listener);
	}

	@Override
	public boolean stopProductTask(long taskId) {
		// Returns whatever the manager reports for stopping the task with this id.
		return VideoProductManager.getInstance().stopProductTask(taskId);
	}

	@Override
	public void delProductTask(long taskId) {
		VideoProductManager.getInstance().delProductTask(taskId);
	}

	@Override
	public boolean isProductTaskDone() {
		return VideoProductManager.getInstance().isProductTaskDone();
	}

	@Override
	public boolean isPrepareOk(Context context) {
		return VideoPreferencesUtils.getInstance().isVideoOk(context);
	}

	@Override
	public void setVideoPath(String videoPath, Handler handler) {
		GetPicFromFFmpegUtils.getInstance().initVideo(videoPath, handler);
	}

}
