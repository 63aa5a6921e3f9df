/*
 * Supplies the pages of a swipeable photo gallery, one large image per position, and builds a
 * fresh frame layout on each getView call. A page shows its large bitmap from a small position
 * cache or the shared image pool. Otherwise it shows the thumbnail with a spinner and requests the
 * large image, and it prefetches the two neighbouring positions. Network responses are posted to a
 * Handler, decoded, stored through cacheBitmap and followed by notifyDataSetChanged, so the
 * rebuilt page finds the bitmap in the cache. Request keys in pendingUrls stop duplicate requests,
 * and the caller's loadFailed flags switch a page to the default picture.
 */
package com.meltavex.mobile.android.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * 连续相册图片显示适配器
 */
public class PhotoNewAdapter extends BaseAdapter {

	/**
	 * Total-pixel thresholds that getDecodeLevel compares Variables.screenPixels against.
	 */
	private static int smallScreenPixels = 320 * 480;
	private static int largeScreenPixels = 800 * 480;

	Context context;

	String[] imageUrls;
	private String[] thumbUrls;

	private LayoutInflater inflater;
	private Display display;

	/**
	 * Holds ServiceProvider request keys (image URL combined with the decode level), not raw URLs.
	 * A key stays after a successful load until cacheBitmap evicts its position or the set is
	 * cleared.
	 */
	public HashSet pendingUrls = new HashSet();

	/**
	 * Keys are boxed Integer positions and values are decoded large bitmaps; cacheBitmap keeps at
	 * most CACHE_SIZE entries.
	 */
	public HashMap bitmapCache = new HashMap(); // 位图缓存

	/** The same cache as bitmapCache: the large images held for the pages near the current one. */
	public HashMap cachedImages = bitmapCache;

	/** The same set as pendingUrls: the images still loading, shown meanwhile by their thumbnails. */
	public HashSet cachedThumbnails = pendingUrls;

	private View cachedView;
	/**
	 * Set by getView to the position it last built, which may be a neighbour rather than the page
	 * on screen; cacheBitmap evicts relative to it.
	 */
	private int currentPosition;
	/**
	 * Scratch copy of the cache keys, filled by cacheBitmap before it picks an eviction; all three
	 * slots are only current when the cache is full.
	 */
	private int[] cachedPositions = new int[CACHE_SIZE];// 用于保存位图缓存的图像位置标示
	/**
	 * A soft reference lets the placeholder be reclaimed under memory pressure; getDefaultBitmap
	 * reloads it when that happens.
	 */
	private SoftReference defaultBitmapRef = null;

	private static final int CACHE_SIZE = 3;

	/**
	 * View of the most recently built layout; showPlaceholder draws on this field.
	 */
	RenrenPhotoImageView imageView;
	/**
	 * Array owned by the caller and indexed by position, so flags set here are visible to the
	 * caller. A pending position whose flag is true shows the default picture.
	 */
	Boolean[] loadFailed;
	/**
	 * Value returned by getCurrentBitmap: the last large bitmap shown or decoded, or null while a
	 * thumbnail or placeholder is shown.
	 */
	Bitmap currentBitmap;
	/**
	 * Created in the constructor, so its runnables run on the constructing thread's looper; all
	 * response handling is posted through it.
	 */
	Handler handler;

	/** The large image URLs the adapter pages through. */
	public String[] getData() {
		return imageUrls;
	}

	public PhotoNewAdapter(Context context, String[] thumbUrls,
			String[] imageUrls, Display display, Boolean[] loadFailed) {
		super();
		this.context = context;
		this.display = display;
		this.thumbUrls = thumbUrls;
		this.imageUrls = imageUrls;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		handler = new Handler();
		this.loadFailed = loadFailed;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FrameLayout imageLayout;
		// A new layout is built for every call, recycled view or not, and currentPosition is
		// updated.
		if (convertView == null) {
			currentPosition = position;
			cachedView = layoutImage(position);
			imageLayout = (FrameLayout) cachedView;
		} else {
			currentPosition = position;
			cachedView = layoutImage(position);
			imageLayout = (FrameLayout) cachedView;
		}
		return imageLayout;
	}

	private View layoutImage(int position) {

		FrameLayout imageLayout = null;
		// With no URLs there is nothing to inflate, and getView then returns null.
		if (imageUrls == null || imageUrls.length == 0) {
			return null;
		}
		imageLayout = (FrameLayout) inflater.inflate(R.layout.atlasimageitem,
				null);

		// 无论图片有没有下载，都先把控件设置大小以便图片居中显示
		imageView = (RenrenPhotoImageView) imageLayout
				.findViewById(R.id.atlasitem_imageview);

		imageView.setMinimumWidth(display.getWidth());
		imageView.setMinimumHeight(display.getHeight());

		// The tag is the URL's hash code boxed as an Integer, so it identifies the image rather
		// than the position.
		imageView.setTag((Integer) imageUrls[position].hashCode());

		final ProgressBar progressBar = (ProgressBar) imageLayout
				.findViewById(R.id.atlasitem_progress);

		final RenrenPhotoImageView target = imageView;

		// The int position is autoboxed to the same Integer keys that cacheBitmap stores.
		Bitmap bitmap = (Bitmap) bitmapCache.get(position);
		if (bitmap == null) {
			bitmap = ImagePool.getImage(imageUrls[position]);
			if (bitmap != null) {
				// A pool hit resets the cache and forgets all pending keys, so the cache restarts
				// holding only this position.
				bitmapCache.clear();
				pendingUrls.clear();
				cacheBitmap(bitmap, position);
			}
		}
		if (bitmap != null) {
			currentBitmap = bitmap;
			imageView.setImageHeight(bitmap.getHeight());
			imageView.setImageWidth(bitmap.getWidth());
			imageView.setImageBitmap(bitmap);
		} else {
			currentBitmap = null;
			progressBar.setVisibility(View.VISIBLE);
			bitmap = ImagePool.getThumbImage(thumbUrls[position]);
			if (bitmap != null) {
				imageView.setImageHeight(bitmap.getHeight());
				imageView.setImageWidth(bitmap.getWidth());
				imageView.setImageBitmap(bitmap);
			}
			// A pending position gets no second request. It shows the default picture only once
			// its flag is set; otherwise the thumbnail and spinner stay until the next rebuild.
			if (isPending(position)) {

				if (loadFailed[position]) {
					Animation animation = AnimationUtils.loadAnimation(context,
							R.anim.fade_out);
					progressBar.startAnimation(animation);
					progressBar.setVisibility(View.GONE);
					currentBitmap = null;
					Bitmap defaultBitmap = getDefaultBitmap();
					imageView.setImageHeight(defaultBitmap.getHeight());
					imageView.setImageWidth(defaultBitmap.getWidth());
					imageView.setImageBitmap(defaultBitmap);
				}
			} else {
				addPending(position);
				// Final copies captured by the callback; this local shadows the currentPosition
				// field.
				final int currentPosition = position;
				final String url = imageUrls[currentPosition];
				INetResponse response = new INetResponse() {

					@Override
					public final void onResponse(final INetRequest req,
							final JsonValue value) {

						if (value instanceof JsonObject) {
							// Posting keeps the decode, the cache change and the view updates on
							// the Handler's thread.
							handler.post(new Runnable() {
								public void run() {
									JsonObject json = (JsonObject) value;
									Bitmap newBitmap = null;
									if (Methods.checkResponse(req, json)) {
										byte[] data = json.getBytes("img");
										if (data != null) {
											newBitmap = Methods.decodeBitmap(data);
											if (newBitmap != null) {
												currentBitmap = newBitmap;
												cacheBitmap(newBitmap, currentPosition);
												Animation animation = AnimationUtils
														.loadAnimation(
																context,
																R.anim.fade_out);
												progressBar
														.startAnimation(animation);
												progressBar
														.setVisibility(View.GONE);
												// The refresh rebuilds the page, and that call finds
												// the bitmap in bitmapCache.
												notifyDataSetChanged();
											} else {
												// A failed decode only sets the flag; the rebuild
												// finds the key still pending and the flag set, and
												// shows the default picture.
												loadFailed[currentPosition] = true;
												notifyDataSetChanged();
											}
										} else {
											loadFailed[currentPosition] = true;
											notifyDataSetChanged();
										}
									}else {
										// A rejected response draws the default picture directly
										// on target, the view captured for this layout, without
										// waiting for a rebuild.
										loadFailed[currentPosition] = true;
										Animation animation = AnimationUtils
												.loadAnimation(context,
														R.anim.fade_out);
										progressBar.startAnimation(animation);
										progressBar.setVisibility(View.GONE);
										currentBitmap = null;
										Bitmap bitmap = getDefaultBitmap();
										target.setImageHeight(bitmap
												.getHeight());
										target
												.setImageWidth(bitmap.getWidth());
										target.setImageBitmap(bitmap);
									}
								}
							});
						}
					}
				};
				ServiceProvider.requestImage(url, getDecodeLevel(), response);
			}
		}

		// 缓存相邻照片
		prefetchPrevious(position - 1);
		// Neighbours are prefetched after the current page's own request; the bounds checks in the
		// helpers mean the first and last pages prefetch only one neighbour.
		prefetchNext(position + 1);
		return imageLayout;
	}

	/**
	 * Adds a bitmap for a position, evicting the cached position farthest from currentPosition
	 * once three are held. Example: cached {4,5,6}, current 5, new 7: max 6 and min 4 are both 1
	 * away, and ties pick min, so 4 is dropped and 7 stored. Already-cached positions are left
	 * unchanged.
	 */
	final synchronized void cacheBitmap(Bitmap bitmap, int position) {
		if (!bitmapCache.containsKey((Integer) position)) {
			// A map grown past CACHE_SIZE, for example through direct use of the public field, is
			// emptied before the key copy so cachedPositions cannot overflow.
			if (bitmapCache.size() > CACHE_SIZE) {
				bitmapCache.clear();
			}
			Iterator it = bitmapCache.keySet().iterator();
			int i = 0;
			while (it.hasNext()) {
				cachedPositions[i] = (Integer) it.next();
				i++;
			}

			if (bitmapCache.size() < CACHE_SIZE) {
				bitmapCache.put((Integer) position, bitmap);
			} else { // 需要把缓存内容转出一个,并对应清空请求缓存
				int current = currentPosition;
				int max = cachedPositions[0] > cachedPositions[1] ? cachedPositions[0]
						: cachedPositions[1];
				max = max > cachedPositions[2] ? max : cachedPositions[2];

				int min = cachedPositions[0] < cachedPositions[1] ? cachedPositions[0]
						: cachedPositions[1];
				min = min < cachedPositions[2] ? min : cachedPositions[2];

				// Strictly greater distance picks max; equal distances pick min.
				int selectedPosition = Math.abs(max - current) > Math.abs(min
						- current) ? max : min;

				// 清出
				Bitmap deleteBitmap = (Bitmap) bitmapCache
						.get((Integer) (selectedPosition));
				// Drops the bitmap from the map without recycling it, since a view or currentBitmap
				// may still use it.
				Bitmap rb = (Bitmap) bitmapCache.remove((Integer) selectedPosition);
				if (rb != null) {
					// Removing the evicted position's request key lets a later layout or prefetch
					// request that image again.
					String previousUrl = ServiceProvider.getImageRequestKey(imageUrls[selectedPosition],getDecodeLevel());
					pendingUrls.remove(previousUrl);

					// 保存新照片
					bitmapCache.put((Integer) position, bitmap);

				}
			}
		}
	}

	// 根据请求的加载照片，并添加到ImageView
	private void loadIntoView(final ImageView imageView,
			final ProgressBar progressBar, final int pos) {
		// Same pending, failure and request flow as the loading branch of layoutImage, but for a
		// given view and position; a failed decode goes through showPlaceholder.
		if (isPending(pos)) {

			if (loadFailed[pos]) {
				Animation animation = AnimationUtils.loadAnimation(context,
						R.anim.fade_out);
				progressBar.startAnimation(animation);
				progressBar.setVisibility(View.GONE);
				currentBitmap = null;
				Bitmap defaultBitmap = getDefaultBitmap();
				((RenrenPhotoImageView) imageView).setImageHeight(defaultBitmap.getHeight());
				((RenrenPhotoImageView) imageView).setImageWidth(defaultBitmap.getWidth());
				((RenrenPhotoImageView) imageView).setImageBitmap(defaultBitmap);
			}
		} else {
			addPending(pos);
			final int currentPosition = pos;
			final String url = imageUrls[currentPosition];
			INetResponse response = new INetResponse() {

				@Override
				public final void onResponse(final INetRequest req,
						final JsonValue value) {

					if (value instanceof JsonObject) {
						handler.post(new Runnable() {
							public void run() {
								JsonObject json = (JsonObject) value;
								Bitmap newBitmap = null;
								if (Methods.checkResponse(req, json)) {
									byte[] data = json.getBytes("img");
									if (data != null) {
										newBitmap = Methods.decodeBitmap(data);
										if (newBitmap != null) {
											currentBitmap = newBitmap;
											cacheBitmap(newBitmap, currentPosition);
											Animation animation = AnimationUtils
													.loadAnimation(
															context,
															R.anim.fade_out);
											progressBar
													.startAnimation(animation);
											progressBar
													.setVisibility(View.GONE);
											notifyDataSetChanged();
										} else {
											// showPlaceholder draws on the imageView field, not
											// this method's imageView parameter, and sets no
											// loadFailed flag.
											showPlaceholder(progressBar);
										}
									} else {
										loadFailed[currentPosition] = true;
										notifyDataSetChanged();
									}
								}else {
									loadFailed[currentPosition] = true;
									Animation animation = AnimationUtils
											.loadAnimation(context,
													R.anim.fade_out);
									progressBar.startAnimation(animation);
									progressBar.setVisibility(View.GONE);
									currentBitmap = null;
									Bitmap bitmap = getDefaultBitmap();
									((RenrenPhotoImageView) imageView).setImageHeight(bitmap
											.getHeight());
									((RenrenPhotoImageView) imageView)
											.setImageWidth(bitmap.getWidth());
									((RenrenPhotoImageView) imageView).setImageBitmap(bitmap);
								}
							}
						});
					}
				}
			};
			ServiceProvider.requestImage(url, getDecodeLevel(), response);
		}
	}

	/**
	 * Loads the placeholder drawable from resources on each call rather than through
	 * getDefaultBitmap, and also makes the view visible.
	 */
	private void showPlaceholder(ProgressBar progressBar) {
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.fade_out);
		progressBar.startAnimation(animation);
		progressBar.setVisibility(View.GONE);
		currentBitmap = null;
		Bitmap bitmap = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.default_intmain_normal)).getBitmap();
		imageView.setImageHeight(bitmap.getHeight());
		imageView.setImageWidth(bitmap.getWidth());
		imageView.setImageBitmap(bitmap);
		imageView.setVisibility(View.VISIBLE);
	}

	private View getCachedView() {
		return cachedView;
	}

	private void prefetchPrevious(int pos) {
		if (pos >= 0)
			prefetchImage(pos);
	}

	private RenrenPhotoImageView getImageView() {
		return imageView;
	}

	private void prefetchNext(int pos) {
		// Only the upper bound is checked, since the argument is position + 1.
		if (pos < imageUrls.length)
			prefetchImage(pos);
	}

	private void prefetch(int pos) {
		prefetchImage(pos);
	}

	/**
	 * Chooses the decode level passed with each request from the screen size. Example: 240x320 =
	 * 76800 pixels is below 153600, which gives 5; 480x800 = 384000 is not below 384000, which
	 * gives 7.
	 */
	private static int getDecodeLevel() {
		if (Variables.screenPixels < smallScreenPixels) {
			return 5;
		}
		if (Variables.screenPixels < largeScreenPixels) {
			return 6;
		}
		return 7;
	}

	private boolean isPending(int pos) {
		String url = ServiceProvider.getImageRequestKey(imageUrls[pos],getDecodeLevel());
		// Lookups use the same key form as addPending, so a change of decode level would make
		// earlier entries no longer match.
		return pendingUrls.contains(url);
	}

	private void addPending(int pos) {
		// Clearing past 100 entries bounds memory but forgets every pending request, so those
		// positions may be requested again.
		if (pendingUrls.size() > 100) {
			pendingUrls.clear();
		}
		String url = ServiceProvider.getImageRequestKey(imageUrls[pos],getDecodeLevel());
		pendingUrls.add(url);
	}

	private void removePending(int pos) {
		String url = ServiceProvider.getImageRequestKey(imageUrls[pos],getDecodeLevel());
		pendingUrls.remove(url);
	}

	// 返回选择的就缓存位置索引
	private int pickCachedPosition(int position) {
		// Returns the cached position farthest from the given one, using the same max/min rule and
		// tie to min as cacheBitmap.
		int max = cachedPositions[0] > cachedPositions[1] ? cachedPositions[0]
				: cachedPositions[1];
		max = max > cachedPositions[2] ? max : cachedPositions[2];

		int min = cachedPositions[0] < cachedPositions[1] ? cachedPositions[0]
				: cachedPositions[1];
		min = min < cachedPositions[2] ? min : cachedPositions[2];

		int selectedPosition = Math.abs(max - position) > Math.abs(min
				- position) ? max : min;
		return selectedPosition;

	}

	// 从位图缓存或图片池中取出指定位置的照片
	private Bitmap findBitmap(int position) {
		// Same lookup order as the start of layoutImage, including the reset of cache and pending
		// keys on a pool hit.
		Bitmap bitmap = (Bitmap) bitmapCache.get(position);
		if (bitmap == null) {
			bitmap = ImagePool.getImage(imageUrls[position]);
			if (bitmap != null) {
				bitmapCache.clear();
				pendingUrls.clear();
				cacheBitmap(bitmap, position);
			}
		}
		return bitmap;
	}

	final Bitmap getDefaultBitmap() {
		// Reloads when the placeholder was never loaded or its soft reference was cleared.
		if (defaultBitmapRef == null || defaultBitmapRef.get() == null) {
			Bitmap defaultBitmap = ((BitmapDrawable) context.getResources()
					.getDrawable(R.drawable.default_intmain_normal))
					.getBitmap();
			defaultBitmapRef = new SoftReference(defaultBitmap);
		}
		return (Bitmap) defaultBitmapRef.get();
	}

	// 加载指定URL图片到内存缓存等待使用
	private synchronized void prefetchImage(final int position) {
		// Positions already in the pool or already pending are not requested again.
		if (ImagePool.containsImage(imageUrls[position])) {
			return;
		}
		if (isPending(position))
			return;

		addPending(position);

		INetResponse response = new INetResponse() {

			@Override
			public final void onResponse(final INetRequest req,
					final JsonValue value) {

				if (value instanceof JsonObject) {

					handler.post(new Runnable() {
						public final void run() {
							JsonObject json = (JsonObject) value;
							if (Methods.checkResponse(req, json)) {
								// If the pool gained the image meanwhile, only a refresh is
								// needed, because layoutImage reads from the pool.
								if (ImagePool.containsImage(imageUrls[position])) {
									notifyDataSetChanged();
									return;
								}
								byte[] data = json.getBytes("img");
								if (data == null) {
									loadFailed[position] = true;
									notifyDataSetChanged();
								} else {
									Bitmap bitmap = Methods.decodeBitmap(data);
									// A failed decode leaves the key pending without a failure
									// flag, so the position is not requested again until the key
									// is removed.
									if (bitmap != null) {
										cacheBitmap(bitmap, position);
										notifyDataSetChanged();
									}
								}
							}else {
								// A rejected prefetch sets the flag without a refresh; the default
								// picture appears at the next rebuild of that page.
								loadFailed[position] = true;
							}
						}
					});
				}
			}
		};
		ServiceProvider.requestImage(imageUrls[position], getDecodeLevel(), response);
	}

	public final Bitmap getCurrentBitmap() {

		return currentBitmap;
	}

	@Override
	public int getCount() {
		return imageUrls.length;
	}

	@Override
	public Object getItem(int position) {
		return imageUrls[position];
	}

	@Override
	public long getItemId(int position) {
		// The item id is the position itself.
		return position;
	}

}
