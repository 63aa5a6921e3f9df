/*
 * Adapter for a horizontal strip of video thumbnails, where each position maps to a key holding a
 * time offset in milliseconds. getView derives that key, reports the position through
 * updateUiCallback and asks loadBitmap for the picture. A memory hit shows at once; otherwise the
 * row's callback is queued in pendingCallbacks and a pool task starts. That task's completion
 * handler fills the caches and calls the queued callbacks, which post the picture through
 * uiHandler.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.meltavex.mobile.android.shortvideo.pics.BitmapCallback;
import com.meltavex.mobile.android.shortvideo.pics.CutVideoUpdateUiInterface;
import com.meltavex.mobile.android.shortvideo.pics.DiskLruCache;
import com.meltavex.mobile.android.shortvideo.pics.LruCache;
import com.meltavex.mobile.android.shortvideo.pics.MyThreadPoolTask;
import com.meltavex.mobile.android.shortvideo.pics.PicFromVideoUtils;
import com.meltavex.mobile.android.shortvideo.pics.ThreadPoolManager;
import com.meltavex.mobile.android.shortvideo.util.LogUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public class HorizontalListViewAdapter extends BaseAdapter {
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that initializes this class, so
	 * that thread needs one, and row pictures are set on it.
	 */
	static HorizontalListViewAdapter$MyHandler uiHandler = new HorizontalListViewAdapter$MyHandler((byte) 0);
	private Context mContext;
	private int itemCount;
	private int width; // list width, an item takes an eighth of it
	private int height; // list height, an item takes half of it
	LruCache<String, Bitmap> memoryCache = null; // mem cache
	/**
	 * An entry marks a load that was started and has not completed; soft references let a callback
	 * whose holder is gone be collected.
	 */
	HashMap<String, ArrayList<SoftReference<BitmapCallback>>> pendingCallbacks = new HashMap<String, ArrayList<SoftReference<BitmapCallback>>>();
	private ThreadPoolManager threadPool; // thread pool
	private static final int MAX_DISK_CACHE_SIZE = 1024 * 1024 * 32; // SD card cache size 32M
	DiskLruCache diskCache = null; // sdcard cache
	private int defaultPicId; // default picture Id
	private int videoType; // video type, 2 uses the longer duration threshold
	private HorizontalListViewAdapter$ViewHolder holder = null;
	private CutVideoUpdateUiInterface updateUiCallback;

	public HorizontalListViewAdapter(Context mContext,
			LruCache<String, Bitmap> memoryCache, ThreadPoolManager task,
			int width, int height,
			int defaultPicId, CutVideoUpdateUiInterface updateUiCallback,int videoType) {
		this.mContext = mContext;
		this.videoType = videoType;
		// With type 2, a duration of 600 gives 600/37.5+1 = 17 items and anything up to 300 gives
		// 8; other types give 120/7.5+1 = 17 for a duration of 120, and 8 for anything up to 60.
		if(this.videoType == 2){
			itemCount = (int) (PicFromVideoUtils.getInstance().duration > 300.0 ? (PicFromVideoUtils
					.getInstance().duration / 37.5 + 1)
					: 8); // the number of extracted images

		}else{
			itemCount = (int) (PicFromVideoUtils.getInstance().duration > 60.0 ? (PicFromVideoUtils
					.getInstance().duration / 7.5 + 1)
					: 8); // the number of extracted images
		}
		
		this.width = width;
		this.height = height;
		this.memoryCache = memoryCache;
		this.threadPool = task;
		File cacheDir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator
				+ "renren_video_cacheDir");

		diskCache = DiskLruCache.a(cacheDir,
				MAX_DISK_CACHE_SIZE);
		this.defaultPicId = defaultPicId;
		this.updateUiCallback = updateUiCallback;
		// With a null disk cache the completion handler caches nothing, not even in memory,
		// because both of its cache writes sit behind that null check.
		if(diskCache == null){
			Toast.makeText(mContext, "存储空间不足，将可能会影响短视频模块的正常使用", Toast.LENGTH_LONG).show();
		}
		LogUtils.d("ZSM", "width=="+width+"  height=="+height+"  defaultPicId=="+defaultPicId);

	}

	/**
	 * Returns a live cached bitmap or null; after null, the picture arrives later through
	 * callback. A key already pending only gets the callback added once, compared by identity, and
	 * starts no second task; a null callback queues no load.
	 */
	private Bitmap loadBitmap(String mFileName, BitmapCallback callback) {
		
		if (mFileName == null) {
			return null;
		}

		Bitmap bitmap = null;
		synchronized (memoryCache) {
			bitmap = memoryCache.get(mFileName);
			if (bitmap != null && !bitmap.isRecycled()) {
				new StringBuilder("get bitmap from mem: url = ").append(mFileName);
				return bitmap;
			}
		}

		// not in memory: queue the callback and load the picture in the thread pool
		if (callback != null) {
			ArrayList<SoftReference<BitmapCallback>> calList;
			synchronized (pendingCallbacks) {
				calList = pendingCallbacks.get(mFileName);
				if (calList != null) {
					boolean registered = false;
					for (SoftReference<BitmapCallback> reference : calList) {
						if (reference.get() == callback) {
							registered = true;
							break;
						}
					}
					if (!registered) {
						calList.add(new SoftReference<BitmapCallback>(
								callback));
					}
					return null;
				}
				calList = new ArrayList<SoftReference<BitmapCallback>>();
				calList.add(new SoftReference<BitmapCallback>(callback));
				pendingCallbacks.put(mFileName, calList);
			}

			threadPool.start();
			threadPool.addTask(new MyThreadPoolTask(mFileName, diskCache, taskCallback));
		}

		return null;
	}

	private BitmapCallback taskCallback = new HorizontalListViewAdapter$1(this);
	

	@Override
	public int getCount() {
		return itemCount;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		new StringBuilder("position==").append(position);
		holder = null;
		if (convertView == null) {
			convertView = new RelativeLayout(mContext);
			ImageView imageView = new ImageView(mContext);
			// New rows are a RelativeLayout with one ImageView of width/8 by height/2, so a list
			// of 800 by 200 gives items of 100 by 100.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					width / 8, height / 2);
											
			holder = new HorizontalListViewAdapter$ViewHolder((byte) 0);
			holder.imageView = imageView;

			((RelativeLayout) convertView).addView(imageView, params);
			convertView.setTag(holder);
		} else {
			holder = (HorizontalListViewAdapter$ViewHolder) convertView.getTag();
		}

		// Long videos use the position as is; short ones scale it, e.g. type 1, duration 30,
		// position 4 gives 4*30/60 = 2.0.
		double seekLocation = (videoType == 2 ?  (PicFromVideoUtils.getInstance().duration > 300.0 ? position : (position * (PicFromVideoUtils.getInstance().duration / 300.0))) : (PicFromVideoUtils.getInstance().duration > 60.0 ? position : (position * (PicFromVideoUtils.getInstance().duration / 60.0))));

		// Called on every bind, rebinds of recycled rows included.
		updateUiCallback.updatePosition((int) seekLocation);
		holder.imageView.setBackgroundResource(defaultPicId); // set the default

		// milliseconds between two pictures
		int currentTime = (int) ((PicFromVideoUtils.getInstance().duration * 1000) / itemCount);
		
		// Key example: duration 30 with 8 items gives currentTime 30000/8 = 3750 and key
		// (int)(2.0*3750) = 7500. A null result clears the image and leaves the default background
		// until the callback posts.
		holder.imageView.setImageBitmap(loadBitmap((int)(seekLocation*currentTime)+"", holder.callback));
		
		holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		return convertView;
	}
}
