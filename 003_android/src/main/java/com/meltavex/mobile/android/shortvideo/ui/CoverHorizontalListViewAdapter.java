/*
 * Supplies eight thumbnail views for a horizontal cover strip, each showing a frame image picked
 * evenly across a clip's frames. getView maps a position to a frame path, binds that path to a
 * reused holder and asks loadBitmap for it. A memory-cache hit is shown at once; otherwise the
 * holder's callback is queued in pendingCallbacks under that path and a CoverThreadPoolTask is
 * submitted. When the task reports back through taskCallback, the bitmap is cached and each queued
 * callback still reachable is run, posting to the shared handler.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.mobile.android.shortvideo.pics.BitmapCallback;
import com.meltavex.mobile.android.shortvideo.pics.CoverThreadPoolTask;
import com.meltavex.mobile.android.shortvideo.pics.DiskLruCache;
import com.meltavex.mobile.android.shortvideo.pics.LruCache;
import com.meltavex.mobile.android.shortvideo.pics.ThreadPoolManager;
import com.meltavex.mobile.android.shortvideo.util.LogUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public class CoverHorizontalListViewAdapter extends BaseAdapter{
    
	private Context mContext;
	private int width;
	private int height;
	private String filePrefix;
	private int frameCount;
	private boolean reversed;
	private ViewHolder currentHolder = null;
	private int defaultPicId;
	private int itemCount;//共几个item
	private ThreadPoolManager threadPool;
	LruCache<String, Bitmap> memoryCache = null;
	private DiskLruCache diskCache = null;
	private static final int DISK_CACHE_SIZE = 32 * 1024 * 1024;//磁盘缓存最大值 32*1024*1024=32M
	
	static class ViewHolder
	{
		public ImageView imageView;
		public String boundUrl;
		public BitmapCallback callback = new BitmapCallback() {
			
			@Override
			public final void f(final String url, final Bitmap bitmap) {
				uiHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						// getView reuses holders, so a late result for a path this view no longer
						// shows is dropped here.
						if (url.equals(boundUrl))
						{
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		};
	}
	
	/**
	 * Runs when a load task finishes. The pending list is taken out under the lock, so a request
	 * for the same path after this point starts a fresh task.
	 */
	private BitmapCallback taskCallback = new BitmapCallback() {
		public final void f(final String url, final Bitmap bm) 
		{
			ArrayList<SoftReference<BitmapCallback>> callbacks = null;
			synchronized (pendingCallbacks) {
				callbacks = pendingCallbacks.get(url);
				if (callbacks != null) {
					pendingCallbacks.remove(url);
				}
			}
			// The memory cache is filled only when the disk cache exists, so without it a later
			// request for the same path starts another task.
			if (bm != null && diskCache != null) {
					synchronized (diskCache) {
						if (!diskCache.containsKey(url))
						{
							diskCache.g(url, bm);
						}
					}
					
					synchronized (memoryCache) {
						//先判断有没有，没有再放
						Bitmap destPic = memoryCache.get(url);
						if (destPic == null || destPic.isRecycled())
						{
							memoryCache.put(url, bm);
						}
					}
			}

			if (callbacks != null)
			{
				for (int i = 0; i < callbacks.size(); i++) {
					// Callbacks are held through soft references, so one already reclaimed by the
					// collector is skipped.
					BitmapCallback cal = callbacks.get(i).get();
					if (cal != null) {
						cal.f(url, bm);
					}
				}
			}
		}
	};
    
	public CoverHorizontalListViewAdapter(Context context,LruCache<String, Bitmap> memoryCache,ThreadPoolManager threadPool,int width,int height, 
			int defaultId,String filePrefix,int frameCount,boolean reversed,FilterType type,int color,float density) {
		mContext = context;
		// Fixed strip length; the frame mapping in getView assumes positions 0 to 7.
		itemCount = 8;
		this.width = width;
		this.height = height;
		this.memoryCache = memoryCache;
		this.threadPool = threadPool;
		this.filePrefix = filePrefix;
		this.frameCount = frameCount;
		this.reversed = reversed;
		diskCache = DiskLruCache.a(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + 
				File.separator + "renren_video_cacheDir"), DISK_CACHE_SIZE);
		defaultPicId = defaultId;
		// A null disk cache is kept rather than treated as an error; taskCallback checks for null
		// before caching.
		if(diskCache == null)
		{
			Toast.makeText(context, "存储空间不足，将可能会影响短视频模块的正常使用", Toast.LENGTH_LONG).show();
		}
		LogUtils.d("ZSM", "width=="+width+"  height=="+height+"  defaultPicId=="+defaultPicId);
		CoverThreadPoolTask.a(type,color,density);
	}
	
	@Override
	public int getCount() {

		return itemCount;
	}

	@Override
	public Object getItem(int index) {

		return index;
	}

	@Override
	public long getItemId(int index) {

		return index;
	}
	static MyHandler uiHandler = new MyHandler();
	static class MyHandler extends Handler
	{

	}
    HashMap<String, ArrayList<SoftReference<BitmapCallback>>> pendingCallbacks = new HashMap();
    @Override
	public View getView(int indicator, View convertView, ViewGroup parent) {
    	currentHolder = null;
		if(convertView == null)
		{
			RelativeLayout rl = new RelativeLayout(mContext);
			convertView = rl;
            ImageView iv = new ImageView(mContext);
            // Each cell takes an eighth of the given width, matching the eight items.
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
            		width/8, height);
            currentHolder = new ViewHolder();
			currentHolder.imageView = iv;
			rl.addView(iv, rlParams);
			convertView.setTag(currentHolder);
		}
		else
		{
			currentHolder = (ViewHolder) convertView.getTag();
		}
		
		
		// The default picture is set as the background, so it shows while the image bitmap is
		// still null.
		currentHolder.imageView.setBackgroundResource(defaultPicId);
		String url = "";
	
		// Positions 0 and 7 take the first and last frames and the rest are spread evenly. With
		// frameCount 100, position 3 gives 100*3/7 = 42, so the path ends in "42.jps"; reversed,
		// it gives 100*4/7 = 57.
		if(!reversed)
		{
			if(indicator == 0)
				url = filePrefix + "0.jps";
			else if(indicator == 7)
				url = filePrefix + (frameCount - 1) + ".jps";
			else
				url = filePrefix + (frameCount * indicator)/7 + ".jps";
		}
		else
		{
			if(indicator == 0)
				url = filePrefix + (frameCount - 1) + ".jps";
			else if(indicator == 7)
				url = filePrefix + "0.jps";
			else
				url = filePrefix + (frameCount * (7 - indicator))/7 + ".jps";
		}
		        
		currentHolder.boundUrl = url;
		// Null unless the memory cache already holds the frame; the image then arrives later
		// through the holder's callback.
		Bitmap bitmap = loadBitmap(url, currentHolder.callback);
        currentHolder.imageView.setImageBitmap(bitmap);
       
        currentHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return convertView;
	}
	
    private Bitmap loadBitmap(String url, BitmapCallback callback)
	{
		Bitmap memoryBitmap = null;
		
		if (url == null)
		{
			return null;
		}
		
		synchronized (memoryCache) {
			/* 取出后判断是否已回收 */
			memoryBitmap = memoryCache.get(url);
			// A recycled bitmap counts as a miss and is loaded again.
			if (memoryBitmap != null && !memoryBitmap.isRecycled()) 
			{
				return memoryBitmap;
			}
		}

		if (callback == null) {
			return null;
		}

		// If a task for this path is already pending, the callback joins its list and no second
		// task is started.
		synchronized (pendingCallbacks) {
			ArrayList<SoftReference<BitmapCallback>> pendingCallback = pendingCallbacks.get(url);
			if (pendingCallback != null) {
				if (!pendingCallback.contains(callback)) {
					pendingCallback.add(new SoftReference<BitmapCallback>(callback));
				}
				return null;
			}

			ArrayList<SoftReference<BitmapCallback>> cbs = new ArrayList<SoftReference<BitmapCallback>>();
			cbs.add(new SoftReference<BitmapCallback>(callback));
			pendingCallbacks.put(url, cbs);
		}

		// send task to thread pool
		threadPool.start();
		threadPool.a(new CoverThreadPoolTask(url, diskCache, mContext,
		    /* 1.存到disk和memory 2.callback */
		    taskCallback));

		// On a miss the caller always gets null and must wait for the callback.
		return null;
	}
	

}
