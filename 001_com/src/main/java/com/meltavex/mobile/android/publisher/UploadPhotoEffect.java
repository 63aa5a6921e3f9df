/*
 * Activity where the user picks a photo filter before editing an upload. onCreate reads the intent
 * and the photo's EXIF orientation and location, then starts ImgProcessThread to decode the image
 * and build thumbnails off the UI thread. A thumbnail tap starts ProcessImageThread for that
 * effect code; both threads report to handlers on the UI thread, and the shared loading flag lets
 * only one job run and blocks confirm meanwhile. Confirm writes the current bitmap to a private
 * file, opens UploadPhotoEdit with the upload metadata and finishes.
 */
package com.meltavex.mobile.android.publisher;

import Renbenix.Android.SDK.Camera360SDK;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.effect.UploadPhotoFilter;
import com.meltavex.mobile.android.ui.effect.UploadPhotoFilterList;
import com.meltavex.mobile.android.utils.ExifData;
import com.meltavex.mobile.android.utils.ExifUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class UploadPhotoEffect extends BaseActivity {
	private static int defaultIndex = 6;

	/**
	 * Created in readIntent and set to null by releaseResources; buildFilters returns null once it
	 * is gone.
	 */
	Camera360SDK camera;
	private Button confirmButton;
	private ImageView cancelButton;
	ImageView imageView;
	UploadPhotoFilterList filterList;
	ProgressBar progressBar;
	View progressLayout;

	/**
	 * Filter entries from buildFilters; null when the camera was released first.
	 */
	List filterItems;
	Intent intent;
	/**
	 * previousBitmap holds the image shown before a filter run so EffectProcessImageHandler can
	 * recycle it once the new one is displayed.
	 */
	Bitmap currentBitmap, previousBitmap;
	/**
	 * fromRenrenCamera keeps -1 unless the intent carries from_renren_camera; it reaches the
	 * editor only when it equals 9.
	 */
	int fromRenrenCamera = -1, uploadFrom = 0, uploadType = 0;
	String poiData = "", time, text;
	/**
	 * 255000000 is the no-coordinate marker: readExif copies the EXIF values into lonEffectFrom
	 * and latEffectFrom and sets lonLatSource to 0 only when both differ from it, otherwise the
	 * editor gets the marker and source 1.
	 */
	private long exifLon = 255000000;
	private long exifLat = 255000000;
	long lonEffectFrom = 255000000;
	long latEffectFrom = 255000000;
	int lonLatSource = 1;

	ExifData exifData;
	private UploadPhotoEffect$ImgProcessThread imgProcessThread;

	int from;
	/**
	 * loading starts true so taps are ignored until ImgProcessHandler ends the first decode;
	 * saving stops a second confirm tap opening the editor twice; startedEditor tells onPause to
	 * free resources.
	 */
	boolean loading = true, saving = false, startedEditor = false;
	private String cachedText;
	/**
	 * The default key sits at index 0 of filterKeys, the same slot as the source effect in
	 * effectCodes; buildFilters pairs the two arrays by index.
	 */
	String filterKey = "10704";
	String[] filterKeys = {"10704", "10705", "10706", "10707", "10708", "10709", "10710", "10711", "10712",
			"10713", "10714", "10715", "10716"
	};

	/**
	 * The message obj must be a Boolean: true shows the progress layout if it is not yet visible,
	 * false hides it if visible, so repeated messages change nothing.
	 */
	Handler loadingHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			Boolean isLoading = (Boolean) message.obj;
			boolean finished = progressLayout.getVisibility() == View.VISIBLE;
			if (isLoading && !finished) {
				progressLayout.setVisibility(View.VISIBLE);
			}
			if (!isLoading && finished) {
				progressLayout.setVisibility(View.INVISIBLE);
			}
		}
	};

	/*
						滤镜效果
			1.原图 effect=renren_source 注意原图没有滤镜效果
            2.LOMO  effect=renren_lomo_film
            3.怀旧  effect=renren_retro_recall
            4.彩铅  effect=renren_colorsketch
            5.素描  effect=renren_sketch
            6.HDR   effect=renren_hdrpro
            7.增强  effect=renren_enhance
            8.光感  effect=renren_lightcolor_grace
            9.黑白  effect=renren_bw
            10.缤纷 effect=renren_colorful
            11.磨皮 effect=renren_cleanskin
            12.回复1839 effect=renren_backto1839
            13.梦幻 effect=renren_dream
	*/
	final String[] effectCodes = new String[]{
			"effect=renren_source",
			"effect=renren_lomo_film",
			"effect=renren_retro_recall",
			"effect=renren_colorsketch",
			"effect=renren_sketch",
			"effect=renren_hdrpro",
			"effect=renren_enhance",
			"effect=renren_lightcolor_grace",
			"effect=renren_bw",
			"effect=renren_colorful",
			"effect=renren_cleanskin",
			"effect=renren_backto1839",
			"effect=renren_dream"

	};

	// 像素数超过 1048576 时按比例缩小
	static Bitmap limitPixels(final Bitmap b) {
		// Scales by the square root of the pixel ratio so the area, not each side, meets the cap:
		// 2048x1536 (3145728 px) gives ratio 1/3, factor about 0.577 and 1182x886; bitmaps at or
		// under the cap come back as the same object.
		if (b.getWidth() * b.getHeight() > 1048576) {
			final double ra = 1048576.0 / (b.getWidth() * b.getHeight());
			final double rl = Math.sqrt(1.0 * ra);
			return Bitmap.createScaledBitmap(b, (int) (b.getWidth() * rl), (int) (b.getHeight() * rl), true);
		}
		return b;
	}

	private static Bitmap scaleToWidth(final Bitmap b, final int width) {
		// Keeps the aspect ratio with integer math: 800x600 scaled to width 400 gives 400x300;
		// narrower bitmaps come back unchanged.
		if (b.getWidth() > width) {
			return Bitmap.createScaledBitmap(b, width, b.getHeight() * width / b.getWidth(), true);
		}
		return b;
	}

	private static Bitmap decodeSampled(final byte[] data) {
		final int dataLength = data.length;

		final BitmapFactory.Options opts = new BitmapFactory.Options();
		// The bounds-only pass reads the size without allocating pixels; the sample size is the
		// ceiling of the side ratio to a 1048576-pixel area, so 4000x3000 gives sqrt(11.44) =
		// 3.38, sample 4, about 1000x750.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, dataLength, opts);

		final double rl = Math.sqrt(opts.outWidth * opts.outHeight / 1048576.0);
		if (rl > 1) {
			opts.inSampleSize = (int) Math.ceil(rl);
		}

		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, dataLength, opts);
	}

	/**
	 * Opens UploadPhotoEdit for a result with request code 16, used both as the extra and in
	 * startActivityForResult, and passes only the photo width.
	 */
	public static void launchEdit(final BaseActivity activity, final int requestCode, final int photoWidth) {
		final Intent intent = new Intent(activity, UploadPhotoEdit.class);
		intent.putExtra("photo_width", photoWidth);
		intent.putExtra("request_code", 16);
		activity.startActivityForResult(intent, 16);
		activity.overridePendingTransition(R.anim.dialog_open_enter, R.anim.dialog_hold);
	}

	/**
	 * 启动滤镜效果界面，imageUri 为空时使用 bitmap
	 */
	public static void launch(final BaseActivity activity, final Uri imageUri, final Bitmap bitmap, final int uploadFrom,
							  final int uploadType, final String poiData, final int from, final String action, String time, String text) {
		// With a URI the photo goes in EXTRA_STREAM; otherwise the bitmap goes in the "data" extra
		// that ImgProcessThread reads for shot uploads. poi_data is left out when empty, so
		// readIntent then gets null.
		final Intent intent = new Intent(activity, UploadPhotoEffect.class);
		intent.setAction(action);
		if (imageUri != null) {
			intent.putExtra(Intent.EXTRA_STREAM, imageUri);
		} else {
			final Bundle bundle = new Bundle();
			bundle.putParcelable("data", bitmap);
			intent.putExtras(bundle);
		}
		intent.putExtra("upload_from", uploadFrom);
		intent.putExtra("upload_type", uploadType);
		if (!TextUtils.isEmpty(poiData)) {
			intent.putExtra("poi_data", poiData);
		}
		intent.putExtra("from", from);
		intent.putExtra("time", time);
		intent.putExtra("text", text);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.dialog_open_enter, R.anim.dialog_hold);
	}

	private void readExif(final String fileName) {
		// Coordinates are read only when neither uploadFrom nor uploadType is 1, and EXIF only
		// when a file name is known; with a null name the fields keep their markers and the source
		// stays 1.
		if (Integer.parseInt(Build.VERSION.SDK) >= 5) { // if SDK >= 5
			if (!TextUtils.isEmpty(fileName)) {
				final ExifUtil exifUtil = new ExifUtil(fileName);
				if (uploadFrom != 1 && uploadType != 1) {
					exifLon = exifUtil.getLongitude();
					exifLat = exifUtil.getLatitude();
				}
				exifData = exifUtil.getExifData();
			}
		}

		if (exifLon != 255000000 && exifLat != 255000000) {
			lonEffectFrom = exifLon;
			latEffectFrom = exifLat;
			lonLatSource = 0;
		}
	}

	private void bindViews() {
		confirmButton = (Button) findViewById(R.id.photo_edit_confirm);
		cancelButton = (ImageView) findViewById(R.id.photo_edit_cancel);
		imageView = (ImageView) findViewById(R.id.upload_photo_effect_imageview);
		filterList = (UploadPhotoFilterList) findViewById(R.id.upload_photo_filter_list);
		progressBar = (ProgressBar) findViewById(R.id.mode_change_loading_progress);
		progressLayout = findViewById(R.id.mode_change_loading_layout);
		// Starts hidden so the first true message to loadingHandler makes it visible.
		progressLayout.setVisibility(View.INVISIBLE);
	}

	private void readIntent() {
		camera = new Camera360SDK();

		intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("from_renren_camera"))
				fromRenrenCamera = intent.getIntExtra("from_renren_camera", 9);
			uploadFrom = intent.getIntExtra("upload_from", 0);
			uploadType = intent.getIntExtra("upload_type", 0);
			poiData = intent.getStringExtra("poi_data");
			text = intent.getStringExtra("text");
			from = intent.getIntExtra("from", 0);
			time = intent.getStringExtra("time");
			try {
				final Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
				// No stream URI means a camera share, so there is no file to read EXIF from.
				if (imageUri == null || imageUri.getPath().length() == 0) { // 照相分享
					readExif((String) null);
				} else {
					// file URIs give the path directly; content URIs are resolved to a path
					// through the MediaStore DATA column, and an empty cursor closes the activity
					// with a read error.
					if (imageUri.toString().startsWith("file")) {
						readExif(imageUri.getPath());
					} else {
						final Cursor cursor = this.getContentResolver().query(imageUri, null, null, null, null);
						if (cursor == null) {
							readExif((String) null);
						} else if (cursor.moveToFirst()) {
							final String exifFileName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
							cursor.close();
							readExif(exifFileName);
						} else {
							final String error = Variables.context.getResources().getString(R.string.upload_photo_effect_read_error);
							Methods.showToast(error, false);
							finish();
							overridePendingTransition(2130968605, R.anim.dialog_close_exit);
						}
					}
				}
			} catch (final Exception e) {
				final String error = Variables.context.getResources().getString(R.string.upload_photo_effect_read_error);
				Methods.showToast(error, false);
				finish();
				overridePendingTransition(2130968605, R.anim.dialog_close_exit);
			}
		}
	}

	private void bindListeners() {
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				// Ignored while a decode or filter job runs; saving is never cleared, since
				// openEditor finishes the activity.
				if (!loading) {
					if (currentBitmap == null) {
						final String error = Variables.context.getResources().getString(
								R.string.upload_photo_effect_save_error);
						Methods.showToast(error, true);
					} else {
						if (!saving) {
							saving = true;
							openEditor();
						}
					}
				}
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				finishWithTransition();
			}
		});

		filterList.setOnFilterItemClickListener(new UploadPhotoFilterList.OnFilterItemSelectListener() {
			@Override
			public final boolean onItemSelect(final UploadPhotoFilter entry) {
				// Returns true only when a filter job started; while loading, taps are dropped and
				// the list gets false.
				boolean change = false;
				if (!loading) {
					loading = true;

					// 改变效果
					progressBar.setVisibility(View.VISIBLE);
					change = true;
					// Stored before the job ends, so the editor gets the last chosen key even if
					// that filter gave no bitmap.
					filterKey = entry.key;
					(new UploadPhotoEffect$ProcessImageThread(UploadPhotoEffect.this, new UploadPhotoEffect$EffectProcessImageHandler(
							UploadPhotoEffect.this), entry.code)).start();

				}

				return change;
			}

		});
	}

	private void openEditor() {
		try {
			// The image reaches the editor only through the private file effect_file, saved at
			// quality 100; the intent carries metadata alone. Write errors are logged and the
			// editor still opens.
			final FileOutputStream fos = openFileOutput("effect_file", Context.MODE_PRIVATE);
			try {
				if (currentBitmap != null && !currentBitmap.isRecycled()) {
					Methods.saveBitmap(fos, currentBitmap, 100);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
		}


		final Intent editPhotoIntent = new Intent(UploadPhotoEffect.this, UploadPhotoEdit.class);
		editPhotoIntent.putExtra("upload_from", uploadFrom);
		editPhotoIntent.putExtra("upload_type", uploadType);
		if (!TextUtils.isEmpty(poiData)) {
			editPhotoIntent.putExtra("poi_data", poiData);
		}
		editPhotoIntent.putExtra("from", from);
		editPhotoIntent.putExtra("time", time);
		editPhotoIntent.putExtra("text", text);
		if (fromRenrenCamera == 9)
			editPhotoIntent.putExtra("from_renren_camera", fromRenrenCamera);
		if (exifData != null && exifData.getAttributes() != null)
			editPhotoIntent.putExtra("exif_data_string", exifData.toString());

		editPhotoIntent.putExtra("filter_key", filterKey);

		editPhotoIntent.putExtra("lon_effect_from", lonEffectFrom);
		editPhotoIntent.putExtra("lat_effect_from", latEffectFrom);
		editPhotoIntent.putExtra("lon_lat_source", lonLatSource);

		// Set before finishing so onPause frees the camera, thumbnails and bitmap once this screen
		// leaves.
		startedEditor = true;
		startActivity(editPhotoIntent);
		overridePendingTransition(R.anim.dialog_open_enter, R.anim.dialog_hold);

		finish();
		overridePendingTransition(2130968605, R.anim.dialog_close_exit);
	}

	final void finishWithTransition() {
		finish();
		overridePendingTransition(2130968605, R.anim.dialog_close_exit);
	}

	private void releaseResources() {
		if (camera != null) {
			// Nulling the camera makes later buildFilters calls return null, so ImgProcessThread
			// then sends no message.
			camera.a();
			camera = null;
		}

		if (filterList != null) {
			filterList.release();
		}

		Methods.recycleBitmap(currentBitmap);
	}

	final Bitmap decodeIntentBitmap() {
		final Bitmap bitmap;
		try {
			// Returns null when there is no stream URI, leaving the caller to use the "data"
			// extra.
			final Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
			if (imageUri == null || imageUri.getPath().length() == 0) { // 照相分享
				bitmap = null;
			} else {
				InputStream input = getContentResolver().openInputStream(imageUri);
				final BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(input, null, options);
				// The bounds pass consumes the stream, so it is reopened for the real decode.
				Methods.closeStream(input);
				{
					// Integer division runs before ceil, so each ratio rounds down: 3000x2000
					// gives 2 and 1, sample size 2, about 1500x1000; with both sides under 2048 no
					// sampling is applied.
					final int xSheight = (int) Math.ceil((double) (options.outWidth / 1024));
					final int xSwidth = (int) Math.ceil((double) (options.outHeight / 1024));
					if (xSheight > 1 || xSwidth > 1) {
						if (xSheight > xSwidth) {
							options.inSampleSize = xSheight;
						} else {
							options.inSampleSize = xSwidth;
						}
					}
				}
				options.inJustDecodeBounds = false;
				input = getContentResolver().openInputStream(imageUri);
				bitmap = BitmapFactory.decodeStream(input, null, options);
				Methods.closeStream(input);

				// 图片是否需要旋转
				if (exifData != null && exifData.getOrientation() == ExifInterface.ORIENTATION_ROTATE_90 && getResources()
						.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

					// Runs only when EXIF says ROTATE_90 and the device is in portrait; the
					// unrotated bitmap is recycled once the rotated copy exists.
					final Matrix matrix = new Matrix();
					matrix.reset();
					matrix.postRotate(90);
					final Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap
							.getHeight(), matrix, true);
					Methods.recycleBitmap(bitmap);
					return rotatedBitmap;
				}
			}
		} catch (final OutOfMemoryError e) {
			// Both error paths show a toast, finish the activity and return null.
			Methods.recycleBitmap((Bitmap) null);
			e.printStackTrace();
			final String error = Variables.context.getResources().getString(R.string.upload_photo_effect_oom_error);
			Methods.showToast(error, true);
			finish();
			overridePendingTransition(2130968605, R.anim.dialog_close_exit);
			return null;
		} catch (final Exception e) {
			Methods.recycleBitmap((Bitmap) null);
			final String error = Variables.context.getResources().getString(R.string.upload_photo_effect_pic_broken);
			Methods.showToast(error, false);
			finish();
			overridePendingTransition(2130968605, R.anim.dialog_close_exit);
			return null;
		}

		return bitmap;
	}

	List buildFilters() {
		// Thumbnails are 56dp wide in pixels, for example 112 px at density 2, so a 1000x750
		// bitmap becomes 112x84 before camera.a.
		final int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56.0F,
				getResources().getDisplayMetrics());

		final List items = new ArrayList();
		// 获取缩略图
		Bitmap rawBitmap = currentBitmap;
		if (rawBitmap.getWidth() > size) {
			rawBitmap = Bitmap.createScaledBitmap(rawBitmap, size, rawBitmap.getHeight() * size / rawBitmap
					.getWidth(), true);
		}
		if (camera == null) {
			return null;
		}

		camera.a();
		camera.a(rawBitmap);
		// The scaled copy is recycled after camera.a(rawBitmap); the full bitmap is kept when no
		// scaling happened.
		if (!currentBitmap.equals(rawBitmap)) {
			Methods.recycleBitmap(rawBitmap);
		}

		final String[] texts = getResources().getStringArray(R.array.filter_texts);
		if (texts != null) {
			// filter_texts must have no more entries than effectCodes and filterKeys (13 each), or
			// the indexing throws.
			for (int i = 0; i < texts.length; i++) {
				final UploadPhotoFilter entry = new UploadPhotoFilter();
				entry.title = texts[i];
				entry.bitmap = camera.a(effectCodes[i]);
				entry.code = effectCodes[i];
				entry.key  = filterKeys[i];
				items.add(entry);
			}
		}
		return items;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.upload_photo_effect);

		bindViews();
		// bindListeners needs the views from bindViews, and readIntent creates the camera the
		// decode thread uses.
		readIntent();
		bindListeners();

		final Long thisuid = Variables.user_id;
		// A zero user id that ensureLoggedIn does not resolve returns before the decode thread
		// starts.
		if (thisuid == 0 && !ensureLoggedIn()) {
			return;
		}

		imgProcessThread = new UploadPhotoEffect$ImgProcessThread(this, new UploadPhotoEffect$ImgProcessHandler(this));
		imgProcessThread.start();
		onConfigurationChanged(getResources().getConfiguration());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Gives a running decode thread 100 ms, then interrupts it before releaseResources
		// recycles currentBitmap.
		if (imgProcessThread != null && imgProcessThread.isAlive()) {
			try {
				UploadPhotoEffect$ImgProcessThread.sleep(100);
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
			imgProcessThread.interrupt();
		}
		imgProcessThread = null;
		releaseResources();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithTransition();
		}
		// Back finishes with the close animation, and the key still goes to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Resources are freed here only after the editor was opened, and the flag is reset so this
		// happens once.
		if (startedEditor) {
			releaseResources();
			startedEditor = false;
		}
	}
}
