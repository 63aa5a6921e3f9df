package com.meltavex.mobile.android.shortvideo.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meltavex.mobile.android.shortvideo.pics.CutVideoUpdateUiInterface;
import com.meltavex.mobile.android.shortvideo.pics.LruCache;
import com.meltavex.mobile.android.shortvideo.pics.PicFromVideoUtils;
import com.meltavex.mobile.android.shortvideo.pics.ThreadPoolManager;
import com.meltavex.mobile.android.shortvideo.pics.ThreadPoolTask;

/**
 * Thumbnail strip of the video being cut (PicFromVideoUtils' videoPath and duration). The strip
 * shows VISIBLE_COUNT thumbnails across its width, together covering the longest cut (300 s for
 * source 2, else 60 s, or the whole video when shorter). Each shown position is reported to the
 * listener as the last visible one, so the cut window follows the scroll.
 */
public class HorizontalListViewAdapter extends BaseAdapter {

	/** Thumbnails visible at once; CutVideoView counts the window back 7 from the last one. */
	private static final int VISIBLE_COUNT = 8;

	private final Context context;
	private final LruCache<String, Bitmap> memoryCache;
	private final ThreadPoolManager threadPool;
	private final int width;
	private final int height;
	private final int defaultPicId;
	private final CutVideoUpdateUiInterface listener;
	private final int videoSource;
	static final Handler uiHandler = new Handler(Looper.getMainLooper());

	public HorizontalListViewAdapter(Context context, LruCache<String, Bitmap> memoryCache,
			ThreadPoolManager threadPool, int width, int height, int defaultPicId,
			CutVideoUpdateUiInterface listener, int videoSource) {
		this.context = context;
		this.memoryCache = memoryCache;
		this.threadPool = threadPool;
		this.width = width;
		this.height = height;
		this.defaultPicId = defaultPicId;
		this.listener = listener;
		this.videoSource = videoSource;
		this.threadPool.start();
	}

	/** Seconds of video one strip width covers. */
	private double windowSeconds() {
		double duration = PicFromVideoUtils.getInstance().duration;
		double max = videoSource == 2 ? 5 * 60 : 60;
		return duration < max ? duration : max;
	}

	@Override
	public int getCount() {
		double duration = PicFromVideoUtils.getInstance().duration;
		double window = windowSeconds();
		if (duration <= 0 || window <= 0) {
			return VISIBLE_COUNT;
		}
		return Math.max(VISIBLE_COUNT, (int) Math.ceil(duration * VISIBLE_COUNT / window));
	}

	@Override
	public Object getItem(int position) {
		return timeUs(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** Time of the frame shown at a position, in microseconds. */
	long timeUs(int position) {
		double duration = PicFromVideoUtils.getInstance().duration;
		return (long) (duration * 1000000L * position / getCount());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView instanceof ImageView) {
			imageView = (ImageView) convertView;
		} else {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setLayoutParams(new AbsListView.LayoutParams(width / VISIBLE_COUNT, height));
		}
		final String videoPath = PicFromVideoUtils.getInstance().videoPath;
		final long timeUs = timeUs(position);
		final String key = videoPath + "@" + timeUs;
		imageView.setTag(key);
		Bitmap cached = memoryCache.get(key);
		if (cached != null) {
			imageView.setImageBitmap(cached);
		} else {
			imageView.setImageResource(defaultPicId);
			if (!TextUtils.isEmpty(videoPath)) {
				threadPool.addTask(new ThumbnailTask(key, videoPath, timeUs, imageView));
			}
		}
		if (listener != null) {
			listener.onListScrolled(position);
		}
		return imageView;
	}

	private class ThumbnailTask extends ThreadPoolTask {
		private final String videoPath;
		private final long timeUs;
		private final ImageView target;

		ThumbnailTask(String key, String videoPath, long timeUs, ImageView target) {
			super(key);
			this.videoPath = videoPath;
			this.timeUs = timeUs;
			this.target = target;
		}

		@Override
		public void run() {
			Bitmap frame = null;
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			try {
				retriever.setDataSource(videoPath);
				frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
			} catch (RuntimeException e) {
				// An unreadable file leaves the default picture in place.
				frame = null;
			} finally {
				try {
					retriever.release();
				} catch (Exception ignored) {
				}
			}
			if (frame == null) {
				return;
			}
			int thumbWidth = Math.max(1, width / VISIBLE_COUNT);
			int thumbHeight = Math.max(1, frame.getHeight() * thumbWidth / Math.max(1, frame.getWidth()));
			final Bitmap thumb = Bitmap.createScaledBitmap(frame, thumbWidth, thumbHeight, true);
			memoryCache.put(url, thumb);
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					if (url.equals(target.getTag())) {
						target.setImageBitmap(thumb);
					}
				}
			});
		}
	}
}
