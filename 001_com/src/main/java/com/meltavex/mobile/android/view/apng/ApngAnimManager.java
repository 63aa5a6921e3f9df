/*
 * Plays APNG animations one after another as full-screen overlays on an activity's decor view.
 * pendingUrls is a queue whose head is the URL being fetched or shown: prepareApng displays a
 * cached file or downloads it first, and the drawable's end listener removes the overlay and calls
 * playNext to drop the head and prepare the next URL. downloadApngFiles separately prefetches URLs
 * into the cache on a new thread.
 */
package com.meltavex.mobile.android.view.apng;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.apng.assist.ApngDownloadUtil;
import com.meltavex.mobile.android.view.apng.assist.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 管理Apng动画文件的下载和播放队列
 */
public class ApngAnimManager {

	private float offsetY;
	private float offsetX;
	private FrameLayout.LayoutParams layoutParams;
	/**
	 * The head stays in the list while it plays; later URLs wait until playNext removes it.
	 */
	List<String> pendingUrls = Collections.synchronizedList(new ArrayList<String>());
    private String actUrl;
    private String TAG;
	
	Activity mActivity;
	FrameLayout decorView;
	
	public ApngAnimManager(Activity pActivity){
		
		if(pendingUrls!=null&&pendingUrls.size()>0){
			pendingUrls.clear();
		}
		DisplayMetrics dm = new DisplayMetrics();
		pActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;//屏幕高度
		int screenWidth = dm.widthPixels;//屏幕宽度
		
		mActivity = pActivity;
		// Cast to FrameLayout so overlays can be added with FrameLayout.LayoutParams.
		decorView = (FrameLayout) pActivity.getWindow().getDecorView();
	}
	
	public static void downloadApngFiles(List<String> urlList){
		Thread th = new Thread(new ApngAnimManager$1(urlList));
        th.start();
	}
	
	/**
     * 播放下一个apng文件
     */
	private void playNext(){
		if(pendingUrls.size()>0){
			
			// For [a, b], finishing a leaves [b] and prepares b; for [a] the queue just empties.
			pendingUrls.remove(0);
		
			if(pendingUrls.size()>0){
				
				String url = pendingUrls.get(0);
				prepareApng(url);
				
			}
		}
	}

	/**
	 * 动画结束的回调通过此方法播放下一个apng文件
	 */
	static void advanceQueue(ApngAnimManager manager){
		manager.playNext();
	}

	private void clear(){
		if(pendingUrls!=null&&pendingUrls.size()>0){
			pendingUrls.clear();
		}
	}
	
	private void enqueue(String url){
		// A non-empty queue means playback is under way, so the URL only waits; an empty queue
		// starts it at once.
		if(pendingUrls.size()>0){
			pendingUrls.add(url);
			return;
		}
		pendingUrls.add(url);
		prepareApng(url);
	}
	
	final void prepareApng(String apngUrl) {
		
		if(ApngDownloadUtil.isCached(apngUrl)){
			displayApng(ApngDownloadUtil.getCachePath(apngUrl));
		}else {
			// 未缓存，先下载到sdcard
			downloadApng(apngUrl);
		}
	
	} 
	private void downloadApng(final String apngUrl) {
	
		String tmpSaveFile = ApngDownloadUtil.getTempPath(apngUrl);
		Methods.logInfo("ApngAnimManager", "downLoadVideoFile... tmpSavedPath: "+tmpSaveFile );
		// Without a temp path nothing is downloaded or shown, so the queue does not advance past
		// this URL.
		if(TextUtils.isEmpty(tmpSaveFile)){
			return;
		}
		ApngDownloadUtil.download(apngUrl, tmpSaveFile, new ApngAnimManager$3(this, tmpSaveFile, apngUrl), new ApngAnimManager$4(this));
	
	}
	public final void displayApng(String apngUrl) {
		if(TextUtils.isEmpty(apngUrl)){
			return;
		}
		LoadOptions options = new LoadOptions();
		options.setRequestWebp(false);
		options.imageOnFail = 2131234602;
		options.resContext = RenrenApplication.getContext();
		options.noCache = true;
		
		final AutoAttachRecyclingImageView imageView = new AutoAttachRecyclingImageView(mActivity);
		File tmpFile = new File(apngUrl);
		boolean tmpFileExist = FileUtils.fileExists(tmpFile);
		// The argument is a local file path; if no file exists there, no overlay is added and no
		// end callback fires.
		if(tmpFileExist){

			int []sdSize = FileUtils.readImageSize(apngUrl);
			ApngDrawable drawable = new ApngDrawable(Uri.fromFile(tmpFile),apngUrl,sdSize );
			drawable.setPlayCount(1);
		
			layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			layoutParams.gravity = Gravity.CENTER;
			// Fills the decor view below a 40 dp top margin, with the image fitted and centered.
			layoutParams.setMargins(0, Methods.dpToPx(40), 0, 0);
			drawable.setAnimationListener(new ApngAnimManager$2(this, imageView));
			
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			
			imageView.setImageDrawable(drawable);
			drawable.start();
			decorView.addView(imageView, layoutParams);
		}
		
	}
	
}
