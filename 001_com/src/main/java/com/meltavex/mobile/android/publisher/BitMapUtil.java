/*
 * Decodes, downsamples, composes and saves Android bitmaps for sharing. The sample-size helpers
 * turn the sizes from a bounds-only decode into a power-of-two inSampleSize, which the file,
 * resource and URL decoders apply before the full decode. The share-card and QR builders render
 * text through off-screen TextViews into bitmaps, draw them with the main image onto a white
 * canvas as wide as the screen, then recycle the helper bitmaps. Saved JPEGs go into the image
 * cache directory, either under a timestamped prefix or under a fixed QR file name, and clearCache
 * deletes both kinds. Several methods recycle bitmaps passed to them, so callers must not reuse
 * those inputs afterwards.
 */
package com.meltavex.mobile.android.publisher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View.MeasureSpec;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.drawable.RoundedDrawable;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitMapUtil {

	public static String TAG = "BitMapUtil";
	/**
	 * RGB_565 has no alpha channel and uses 2 bytes per pixel. Every bitmap this class creates
	 * through createBitmap takes this config, and because the field is public and not final,
	 * reassigning it changes all of them.
	 */
	public static Config DEFAULT_CONFIG = Bitmap.Config.RGB_565;

	/**
	 * 根据指定宽度计算位图信息的简略程度
	 */
	public static int calculateSampleSizeByWidth(Options options, int reWidth) {
		// Expects options already filled by a bounds-only decode, because only outWidth and
		// outHeight are read. The height is read but does not affect the result.
		final int height = options.outHeight;
		final int width = options.outWidth;
		Log.v(TAG, options.outWidth + "");

		int inSampleSize = 1;

		final int heightRatio = height / 2; // 除以2可以以更小的方程来算得
		final int widthRatio = width / 2;

		// Doubles the sample size while half the width, divided by it, still exceeds reWidth.
		// Example: outWidth 4000 and reWidth 500 give widthRatio 2000; 2000 > 500 gives 2, 1000 >
		// 500 gives 4, and 500 stops the loop, so 4 is returned and the decoded width is 1000.
		// Once sampling happens, the decoded width stays above reWidth and at most about twice it.
		while (widthRatio / inSampleSize > reWidth)
			inSampleSize *= 2;

		return inSampleSize;
	}

	public static int calculateSampleSize(Options options, int reWidth,
			int reHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		final int heightRatio = height / 2; // 除以2可以以更小的方程来算得
		final int widthRatio = width / 2;

		// Both conditions must hold, so the loop stops as soon as either side fits. Example:
		// 4000x3000 with a request of 500x1000 gives ratios 2000 and 1500; size 1 passes both
		// checks and becomes 2, then 750 > 1000 fails, so 2 is returned and the image decodes at
		// 2000x1500.
		while (heightRatio / inSampleSize > reHeight
				&& widthRatio / inSampleSize > reWidth) {
			inSampleSize *= 2;
		}

		return inSampleSize;
	}

	public static Bitmap concatBitmapsVertically(Bitmap... bitmaps) {
		// get the dimention of the final bitmap
		int width = 0, height = 0;
		// Null entries are skipped. The height is the sum of all non-null heights, while the width
		// is that of the last non-null bitmap, not the widest.
		for (Bitmap bitmap : bitmaps) {
			if (bitmap != null) {
				height += bitmap.getHeight();
				width = bitmap.getWidth();
			}
		}
		// With no non-null bitmap both sizes are 0, which Bitmap.createBitmap rejects with an
		// IllegalArgumentException.
		Bitmap resultBitmap = Bitmap.createBitmap(width, height,
				DEFAULT_CONFIG);
		Canvas canvas = new Canvas(resultBitmap);
		// background color
		canvas.drawColor(Color.WHITE);
		// draw bitmap one by one
		int offset = 0;
		for (int i = 0; i < bitmaps.length; i++) {
			if (bitmaps[i] != null) {
				// Centers each bitmap horizontally. Example: a 720-wide result and a 600-wide
				// bitmap give start 60; a bitmap wider than the result gets a negative start and
				// is clipped on both sides.
				int start = (width - bitmaps[i].getWidth()) / 2;
				canvas.drawBitmap(bitmaps[i], start, offset, null);
				offset += bitmaps[i].getHeight();
				// Each input is recycled right after it is drawn, so callers lose every bitmap
				// they pass in.
				recycleBitmap(bitmaps[i]);
				canvas.save();
			}
		}
		canvas.restore();
		return resultBitmap;
	}

	/**
	 * 由指定路径缩放Bitmap
	 */
	public static Bitmap loadScaledBitmapFromFile(String pathName, int reSize,
			int height) {

		if (TextUtils.isEmpty(pathName)) {
			return null;
		}

		Bitmap firstBitmap = null;

		FileInputStream fis = null;
		// The first decode only fills outWidth and outHeight and leaves bitmap null; the height
		// parameter is never used, so sampling and scaling go by width alone.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		Bitmap bitmap = null;
		try {
			fis = new FileInputStream(pathName);
			bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null,
					options);
			options.inSampleSize = calculateSampleSizeByWidth(options, reSize);
			options.inJustDecodeBounds = false;

			try {
				bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null,
						options);
			} catch (OutOfMemoryError e) {
				// On OutOfMemoryError the decode is retried once at double the sample size. A
				// second failure reaches the outer catch, and the method returns null.
				Log.v(TAG, "真的OOM了?");
				recycleBitmap(bitmap);
				options.inSampleSize *= 2;
				bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null,
						options);
			}
			// Keeps the aspect ratio at exactly reSize pixels wide. Example: a decoded 1000x750
			// image with reSize 500 gives targetHeight 375.
			int targetHeight = bitmap.getHeight() * reSize / bitmap.getWidth();
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, reSize,
					targetHeight, false);
			firstBitmap = scaledBitmap;
			// createScaledBitmap can return the same instance when no resize is needed, so the
			// source is recycled only when a dimension differs; otherwise the returned bitmap
			// itself would be recycled.
			if (bitmap.getHeight() != targetHeight
					|| bitmap.getWidth() != reSize) {
				recycleBitmap(bitmap);

			}
		} catch (Throwable e) {
			// Any failure, including a missing file, is logged and leaves the result null.
			e.printStackTrace();
		} finally {
			Methods.closeInputStream(fis);
		}
		return firstBitmap;
	}

	/**
	 * 删除二维码临时图片文件
	 */
	public static boolean deleteTempQrFile() {
		// Uses the same fixed file name that saveTempQrJpg writes.
		String tempJpgPath = Methods.getImageCacheDir(null) + "tempJpgWithQr.jpg";
		File tempFile = new File(tempJpgPath);

		if (tempFile.exists()) {
			return tempFile.delete();
		}

		// A file that does not exist counts as deleted.
		return true;

	}

	/**
	 * clearCache finds files by this prefix, so changing it stops files saved under the old prefix
	 * from being cleared.
	 */
	private static final String SHARE_FILE_PREFIX = "tempShare_";

	/**
	 * 把位图存为图片缓存目录下的临时JPEG，返回路径；失败时返回null
	 */
	public static String saveBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		// The millisecond timestamp keeps names apart across calls; two saves in the same
		// millisecond write to the same file.
		String path = Methods.getImageCacheDir(null) + SHARE_FILE_PREFIX + System.currentTimeMillis() + ".jpg";
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			// Quality 95. If compress returns false, control falls through and null is returned.
			if (bitmap.compress(CompressFormat.JPEG, 95, out)) {
				return path;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Failures while closing are only logged and do not change the return value.
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public static String saveBitmapToFile(Bitmap bitmap) {
		return saveBitmap(bitmap);
	}

	/**
	 * 删除saveBitmap存下的临时图片和二维码临时图片
	 */
	public static void clearCache() {
		File dir = new File(Methods.getImageCacheDir(null));
		// listFiles returns null when the directory is missing or is not a directory, and then
		// only the QR file is handled.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				// Only files with the share prefix are deleted; other images in the cache
				// directory are left alone, and delete results are ignored.
				if (file.getName().startsWith(SHARE_FILE_PREFIX)) {
					file.delete();
				}
			}
		}
		deleteTempQrFile();
	}

	/**
	 * 按宽高缩放读取图片(路径或网址)
	 */
	public static Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight) {
		// reqHeight reaches a parameter that is never used, so the output is exactly reqWidth wide
		// with its height taken from the aspect ratio, and pathName is opened as a local file.
		return loadScaledBitmapFromFile(pathName, reqWidth, reqHeight);
	}

	public static void recycle(Bitmap bitmap) {
		recycleBitmap(bitmap);
	}

	/**
	 * 回收位图
	 */
	public static void recycleBitmap(Bitmap bitmap) {
		// The guard makes repeated calls and null harmless.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			// Requests a garbage collection after every recycle.
			System.gc();
		}

	}

	public static Bitmap createShareCard(Context context,
			DisplayMetrics metrics, Bitmap sourceBitmap, String userName,
			String des) {

		if (sourceBitmap == null) {
			return null;
		}
		int imageWidth = sourceBitmap.getWidth();
		int imageHeight = sourceBitmap.getHeight();

		// For an empty description this is a 1x1 placeholder, so it can still be measured, drawn
		// and recycled like a real one.
		Bitmap descriptionBitmap = createDescriptionBitmap(context, metrics,
				des);
		Bitmap nameBitmap = createNameBitmap(context, metrics, userName);

		// 包含描述的默认高度
		int contentHeight = DisplayUtil.dpToPx(57) + nameBitmap.getHeight()
				+ imageHeight + descriptionBitmap.getHeight();

		// The vertical layout is 10dp, then the image, a 10dp gap, the name, a 15dp gap, the
		// description and a 22dp bottom margin, which adds up to 57dp. Without a description the
		// total is 27dp plus the name and the image.
		if (TextUtils.isEmpty(des)) {
			contentHeight = DisplayUtil.dpToPx(27) + nameBitmap.getHeight()
					+ imageHeight;
		}
		Bitmap resultCard = Bitmap.createBitmap(metrics.widthPixels,
				contentHeight, DEFAULT_CONFIG);
		Canvas canvas = new Canvas(resultCard);
		// 背景颜色变为纯白色
		canvas.drawColor(Color.WHITE);

		// 开始绘图，先画图片
		int imageStartLeft = (metrics.widthPixels - imageWidth) / 2;
		canvas.drawBitmap(sourceBitmap, imageStartLeft, DisplayUtil.dpToPx(10),
				null);
		// 画名称
		int userNameStartLeft = (metrics.widthPixels - nameBitmap.getWidth()) / 2;
		canvas.drawBitmap(nameBitmap, userNameStartLeft,
				DisplayUtil.dpToPx(20) + sourceBitmap.getHeight(), null);
		// 画描述
		int localCenterX = (metrics.widthPixels - descriptionBitmap.getWidth()) / 2;
		// The left edge is held at 25dp or more, matching the description's width cap of the
		// screen width minus 50dp.
		int descriptionLeft = (localCenterX > DisplayUtil.dpToPx(25)) ? localCenterX
				: DisplayUtil.dpToPx(25);
		canvas.save();
		// With an empty description only the 1x1 placeholder is drawn, directly below the name.
		if (TextUtils.isEmpty(des)) {
			canvas.drawBitmap(descriptionBitmap, descriptionLeft,
					DisplayUtil.dpToPx(10) + sourceBitmap.getHeight()
							+ nameBitmap.getHeight(), null);
		} else {
			canvas.drawBitmap(descriptionBitmap, descriptionLeft,
					DisplayUtil.dpToPx(35) + sourceBitmap.getHeight()
							+ nameBitmap.getHeight(), null);
		}

		canvas.save();
		canvas.restore();

		// Only the helper bitmaps are recycled; sourceBitmap stays usable by the caller.
		recycleBitmap(descriptionBitmap);
		recycleBitmap(nameBitmap);

		return resultCard;
	}

	/**
	 * 根据指定的宽和高，缩放Bitmap
	 */
	public static Bitmap decodeScaledResource(Context context, int resId,
			int reWidth, int reHeight) {
		// A bounds-only pass fills the source size so the sample size can be chosen before the
		// real decode.
		BitmapFactory.Options options = getResourceBitmapOptions(
				context.getResources(), resId);

		// A reHeight of 0 selects width-only sampling. The result is only power-of-two sampled and
		// is not scaled to an exact size.
		if (reHeight != 0) {
			options.inSampleSize = calculateSampleSize(options, reWidth,
					reHeight);
		} else {
			options.inSampleSize = calculateSampleSizeByWidth(options, reWidth);
		}
		options.inJustDecodeBounds = false;
		Bitmap result = BitmapFactory.decodeResource(context.getResources(),
				resId, options);
		Log.v(TAG, options.outWidth + "");
		return result;
	}

	/**
	 * 根据指定的宽和高，缩放Bitmap
	 */
	public static Bitmap decodeScaledUrl(Context context, String pathName,
			Options options, int reWidth, int reHeight) {

		// options must come from a bounds-only decode of the same pathName, as getUrlBitmapOptions
		// produces, because the sample size is computed from outWidth and outHeight. For a URL
		// this means the image is downloaded twice.
		if (reHeight != 0) {
			options.inSampleSize = calculateSampleSize(options, reWidth,
					reHeight);
		} else {
			options.inSampleSize = calculateSampleSizeByWidth(options, reWidth);
		}
		options.inJustDecodeBounds = false;
		Bitmap result = decodeBitmapFromPathOrUrl(pathName, options);
		Log.v(TAG, options.outWidth + "");
		return result;
	}

	public static Bitmap decodeBitmapFromPathOrUrl(String pathOrUrl,
			Options options) {
		// Any string starting with "http", including https, is fetched over the network; anything
		// else is read as a file path.
		if (pathOrUrl.startsWith("http")) {
			byte[] bytes;
			Bitmap bitmap = null;
			try {
				// A non-200 response gives null bytes, and the NullPointerException that follows
				// at bytes.length is caught, so null is returned.
				bytes = downloadBytes(pathOrUrl);
				new String(bytes);
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
						options);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return bitmap;

		}

		else
			return BitmapFactory.decodeFile(pathOrUrl, options);
	}

	public static Options getUrlBitmapOptions(Context context, String url) {
		Options options = new Options();
		// With inJustDecodeBounds set, the decode returns no bitmap but fills the size fields of
		// options.
		options.inJustDecodeBounds = true;
		decodeBitmapFromPathOrUrl(url, options);
		return options;
	}

	public static Options getResourceBitmapOptions(Resources resources,
			int resId) {
		Options options = new Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(resources, resId, options);
		return options;
	}

	public static Bitmap createQrShareImage(Context context,
			DisplayMetrics metrics, Bitmap sourceBitmap) {
		Bitmap hintBitmap = createHintBitmap(context, metrics);
		// The layout is a 10dp grey band at the top, the image at 40dp, the hint 15dp below the
		// image and a 26dp bottom margin, which adds up to 81dp.
		int cardHeight = DisplayUtil.dpToPx(81) + sourceBitmap.getHeight()
				+ hintBitmap.getHeight();
		Paint bgPaint = new Paint();

		bgPaint.setColor(Color.rgb(236, 236, 236));
		bgPaint.setAntiAlias(true);
		bgPaint.setStyle(Paint.Style.FILL);

		Bitmap resultCard = Bitmap.createBitmap(metrics.widthPixels,
				cardHeight, DEFAULT_CONFIG);
		Canvas canvas = new Canvas(resultCard);
		// 背景颜色变为纯白色
		canvas.drawColor(Color.WHITE);
		canvas.drawRect(0, 0, metrics.widthPixels, DisplayUtil.dpToPx(10),
				bgPaint);

		// 开始绘图，先画图片
		int imageStartLeft = (metrics.widthPixels - sourceBitmap.getWidth()) / 2;
		canvas.drawBitmap(sourceBitmap, imageStartLeft,
				DisplayUtil.dpToPx(40), null);
		// 画提示文字
		int textStart = (metrics.widthPixels - hintBitmap.getWidth()) / 2;
		canvas.drawBitmap(hintBitmap, textStart,
				DisplayUtil.dpToPx(55) + sourceBitmap.getHeight(), null);
		canvas.save();
		canvas.restore();

		recycleBitmap(hintBitmap);
		// Unlike createShareCard, this also recycles sourceBitmap, so the caller must not use it
		// afterwards.
		recycleBitmap(sourceBitmap);

		return resultCard;
	}

	public static Bitmap createHintBitmap(Context context,
			DisplayMetrics metrics) {
		// The off-screen TextView is rendered in steps. Measuring with UNSPECIFIED gives its
		// natural size, layout applies that size as its bounds, and buildDrawingCache renders it
		// into the returned bitmap.
		TextView hintView = new TextView(context);
		Drawable drawable = context.getResources().getDrawable(
				R.drawable.share_bitmap_logo);
		// setCompoundDrawables uses the bounds as they are set, so they must be set first or the
		// logo would not be drawn at its size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		hintView.setCompoundDrawables(drawable, null, null, null);
		hintView.setText("长按识别二维码，逃离朋友圈");
		hintView.setCompoundDrawablePadding(DisplayUtil.dpToPx(5));
		hintView.setTextColor(Color.rgb(0, 0, 0));
		hintView.setTextSize(12);

		hintView.setDrawingCacheEnabled(true);

		hintView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		hintView.layout(0, 0, hintView.getMeasuredWidth(),
				hintView.getMeasuredHeight());
		hintView.buildDrawingCache();
		return hintView.getDrawingCache();
	}

	public static byte[] downloadBytes(String httpPath) throws Exception {
		URL url = new URL(httpPath);
		HttpURLConnection httpConnection = (HttpURLConnection) url
				.openConnection();
		httpConnection.setRequestMethod("GET");
		// Sets a 6-second read timeout.
		httpConnection.setReadTimeout(6000);
		httpConnection.setDoInput(true);
		// Only status 200 returns bytes; any other status returns null.
		if (httpConnection.getResponseCode() == 200) {
			InputStream is = httpConnection.getInputStream();
			byte[] bytes = readStreamBytes(is);
			is.close();
			return bytes;
		}
		return null;
	}

	/**
	 * @param reWidth
	 *            如果高度为0，说明只适配宽度
	 * @param reHeight
	 *            如果宽度为0，说明只适配高度
	 */
	public static Bitmap loadRoundedImage(final Context context,
			final String url, int reWidth, int reHeight) {
		RoundedImageView headView = new RoundedImageView(context);
		LoadOptions lo = new LoadOptions();
		headView.setCornerRadius(50);
		headView.setScaleType(ScaleType.CENTER_CROP);
		headView.loadImage(url, lo, new BaseImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri,
					RecyclingImageView view, LoadOptions options,
					Drawable drawable, boolean imageLoadedFromCache) {
				super.onLoadingComplete(imageUri, view, options, drawable,
						imageLoadedFromCache);
				Log.v(TAG + " 回调", "完成了");
			}
		});

		// If loadImage has not set a drawable by the time it returns, the method falls back to the
		// blocking download in loadHeadBitmap.
		if (headView.getDrawable() == null) {
			return loadHeadBitmap(context, url, reWidth, reHeight);
		} else {
			Bitmap bitmap = RoundedDrawable.drawableToBitmap(headView.getDrawable());

			Log.v(TAG + "宽高", bitmap.getWidth() + "  " + bitmap.getHeight());

			// 如果高度为0，说明只适配宽度；如果宽度为0，说明只适配高度
			if (reHeight == 0 && reWidth > 0) {
				reHeight = bitmap.getHeight() * reWidth / bitmap.getWidth();
			}

			if (reHeight > 0 && reWidth == 0) {
				reWidth = reHeight * bitmap.getWidth() / bitmap.getHeight();
			}

			// When both sides are 0, or the computed side rounds down to 0, the method returns
			// null.
			if (reWidth * reHeight == 0) {
				return null;
			}

			Log.v(TAG + "计算后的宽高", reWidth + "  " + reHeight);
			// reWidth and reHeight are treated as dp here and converted to pixels.
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, DisplayUtil.dpToPx(reWidth),
					DisplayUtil.dpToPx(reHeight), true);
			if (scaledBitmap != bitmap) {
				recycleBitmap(bitmap);
			}
			return scaledBitmap;
		}

	}

	/**
	 * @param reWidth
	 *            如果高度为0，说明只适配宽度
	 * @param reHeight
	 *            如果宽度为0，说明只适配高度
	 */
	public static Bitmap loadHeadBitmap(final Context context,
			final String url, int reWidth, int reHeight) {
		RoundedImageView headView = new RoundedImageView(context);
		headView.setCornerRadius(50);
		final int width = reWidth;
		final int height = reHeight;

		// The background thread decodes the URL and sets the bitmap on headView, while the calling
		// thread waits for it up to 3 seconds.
		Thread loadThread = new Thread(new Runnable() {

			@Override
			public void run() {
				Options options = getUrlBitmapOptions(context, url);
				options.inJustDecodeBounds = false;
				Bitmap bitmap = decodeScaledUrl(context, url, options, width,
						height);
				if (bitmap != null) {
					headView.setImageBitmap(bitmap);
				}
			}
		});

		loadThread.start();

		try {
			loadThread.join(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Bitmap bitmap = null;
		// If the thread failed or has not finished in time, the default head resource is decoded
		// at the requested size instead.
		if (headView.getDrawable() != null) {
			bitmap = RoundedDrawable.drawableToBitmap(headView.getDrawable());
		} else {
			bitmap = decodeScaledResource(context,
					R.drawable.common_default_head, reWidth, reHeight);
		}
		// 如果高度为0，说明只适配宽度；如果宽度为0，说明只适配高度
		if (reHeight == 0 && reWidth > 0) {
			reHeight = bitmap.getHeight() * reWidth / bitmap.getWidth();
		}

		if (reHeight > 0 && reWidth == 0) {
			reWidth = reHeight * bitmap.getWidth() / bitmap.getHeight();
		}

		if (reWidth * reHeight == 0) {
			return null;
		}
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, DisplayUtil.dpToPx(reWidth),
				DisplayUtil.dpToPx(reHeight), true);
		if (scaledBitmap != bitmap) {
			recycleBitmap(bitmap);
		}
		return scaledBitmap;
	}
	
	/**
	 * 将头像缩放后居中画在屏幕宽度的白底位图上
	 */
	public static Bitmap loadCenteredHeadBitmap(final Context context,
			final String url, int reWidth, int reHeight) {
		// The array lets the anonymous Runnable hand its bitmap back, because captured locals must
		// be effectively final.
		final Bitmap[] results = new Bitmap[2];
		final int width = reWidth;
		final int height = reHeight;
		Thread loadThread = new Thread(new Runnable() {

			@Override
			public void run() {
				Options options = getUrlBitmapOptions(context, url);
				options.inJustDecodeBounds = false;
				Bitmap bitmap = decodeScaledUrl(context, url, options, width,
						height);
				if (bitmap != null) {
					results[0] = bitmap;
				}
			}
		});

		loadThread.start();

		try {
			// The wait is only 300 ms; a slower download falls back to the default head, and the
			// bitmap it later produces is discarded.
			loadThread.join(300);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Bitmap bitmap = null;
		if (results[0] != null) {
			bitmap = results[0];
		} else {
			bitmap = decodeScaledResource(context,
					R.drawable.common_default_head, reWidth, reHeight);
		}
		// 如果高度为0，说明只适配宽度；如果宽度为0，说明只适配高度
		if (reHeight == 0 && reWidth > 0) {
			reHeight = bitmap.getHeight() * reWidth / bitmap.getWidth();
		}

		if (reHeight > 0 && reWidth == 0) {
			reWidth = reHeight * bitmap.getWidth() / bitmap.getHeight();
		}

		if (reWidth * reHeight == 0) {
			return null;
		}
		
		// Unlike the two methods above, reWidth and reHeight are used as pixels here, not dp. The
		// canvas is the portrait screen width by reHeight.
		Bitmap screenBitmap = Bitmap.createBitmap(Variables.screenWidthForPortrait, reHeight, DEFAULT_CONFIG);
		
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, reWidth, reHeight , true);
		if (scaledBitmap != bitmap) {
			recycleBitmap(bitmap);
		}
		
		Canvas canvas = new Canvas(screenBitmap);
		canvas.drawColor(Color.WHITE);
		// Centers the image horizontally; the vertical offset is 0 because the heights are equal.
		// Example: a screen width of 1080 and reWidth 200 give x = 440.
		canvas.drawBitmap(scaledBitmap, (screenBitmap.getWidth() - reWidth) / 2, (screenBitmap.getHeight() - reHeight) / 2, null);
		recycleBitmap(scaledBitmap);
		
		return screenBitmap;
	}
	
	public static Bitmap createNameBitmap(Context context,
			DisplayMetrics metrics, String userName) {
		TextView textView = new TextView(context);
		textView.setTextColor(Color.rgb(14, 72, 138));
		textView.setTextSize(15);
		textView.setMaxLines(1);
		textView.setEllipsize(TruncateAt.END);
		// A null name becomes a space so the view still measures one line of height.
		textView.setText((userName == null) ? " " : userName);
		// Caps the width at the screen minus 24dp on each side; longer names are cut to one line
		// with an ellipsis at the end.
		textView.setMaxWidth(metrics.widthPixels - 2 * DisplayUtil.dpToPx(24));

		textView.setDrawingCacheEnabled(true);

		textView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		textView.layout(0, 0, textView.getMeasuredWidth(),
				textView.getMeasuredHeight());
		textView.buildDrawingCache();
		return textView.getDrawingCache();
	}
	
	public static Bitmap createDescriptionBitmap(Context context,
			DisplayMetrics metrics, String description) {

		if (TextUtils.isEmpty(description)) {
			// Returns a 1x1 placeholder for an empty description so callers can handle it like any
			// other bitmap.
			return Bitmap.createBitmap(1, 1, DEFAULT_CONFIG);
		}

		TextView textView = new TextView(context);
		textView.setTextColor(Color.rgb(88, 88, 88));
		textView.setTextSize(14);
		// Allows at most three lines with an ellipsis; the width cap of the screen minus 50dp
		// keeps the centered text at least 25dp from each edge.
		textView.setMaxLines(3);
		textView.setEllipsize(TruncateAt.END);
		textView.setText(description);
		textView.setMaxWidth(metrics.widthPixels - DisplayUtil.dpToPx(50));

		textView.setDrawingCacheEnabled(true);

		textView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		textView.layout(0, 0, textView.getMeasuredWidth(),
				textView.getMeasuredHeight());
		textView.buildDrawingCache();
		return textView.getDrawingCache();
	}

	public static byte[] readStreamBytes(InputStream inputStream)
			throws Exception {
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		// Copies the stream in 1 KB chunks until read returns -1, then closes the input stream
		// itself.
		while ((len = inputStream.read(buffer)) != -1) {
			byteStream.write(buffer, 0, len);
		}
		byteStream.close();
		inputStream.close();
		return byteStream.toByteArray();
	}

	/**
	 * 保存二维码图片临时文件，并返回其路径
	 */
	public static String saveTempQrJpg(Bitmap fullBitmap) {
		String dirPath = Methods.getImageCacheDir(null);
		File dirFile = new File(dirPath);
		// Creates the cache directory if needed before opening the file.
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		File tempJpgFile = new File(dirPath + "tempJpgWithQr.jpg");
		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(tempJpgFile));
			// Quality 100. A FileNotFoundException is only logged.
			fullBitmap.compress(CompressFormat.JPEG, 100, bos);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			Methods.closeOutputStream(bos);
			// fullBitmap is recycled in the finally block, whether or not the write succeeded.
			BitMapUtil.recycleBitmap(fullBitmap);
		}
		
		Log.v(TAG, dirPath + "tempJpgWithQr.jpg");
		
		// The path is returned whether or not the write succeeded.
		return dirPath + "tempJpgWithQr.jpg";

	}
}
