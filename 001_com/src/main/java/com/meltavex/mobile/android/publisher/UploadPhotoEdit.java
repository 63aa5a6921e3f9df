/*
 * An activity that previews an already processed photo, lets the user rotate it and choose between
 * two sizes, then hands JPEG bytes to a publisher screen, to SoundPublisher through a saved file,
 * or back to the caller as an activity result. onCreate runs bindViews, readIntent and initViews
 * in that order, then starts ImgProcessThread. That thread loads the bitmap, scales it, encodes it
 * and wires the rotate buttons on the UI thread. The static sharedBitmap carries the full image
 * between launches, and jpegData is rewritten from background threads by setJpegFromBitmap. A
 * requestCode of -100 means the screen was not started for a result.
 */
package com.meltavex.mobile.android.publisher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.soundUGCPublisher.SoundPublisher;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class UploadPhotoEdit extends BaseActivity {

	private static int defaultCameraSource = 9;
	private static int defaultPhotoSource = 10;
	
	private static String photoUrlAction = "com.meltavex.mobile.android.voice.photourl";
	
	private static String filterKeyExtra = "filter_key";
	private static String fromRenrenCameraExtra = "from_renren_camera";
	private static String exifDataExtra = "exif_data_string";
	private static String lonEffectExtra = "lon_effect_from";
	private static String latEffectExtra = "lat_effect_from";
	private static String lonLatSourceExtra = "lon_lat_source";
	
	private static String effectFileName = "effect_file";

	private static String locateOnKey = "uploadPhotoLocateOn";

	private static String uploadSucceedAction = "com.meltavex.mobile.android.UPLOAD_PHOTO_SUCCEED";
	
	private static String shotUploadAction = "android.intent.action.RENREN_SHOTUPLOAD";
	private static String localUploadAction = "android.intent.action.RENREN_LOCALUPLOAD";
	
	private static int requestPickAlbum = 1;
	private static int defaultRequestMode = 1;
	private static int modeSecond = 2;
	private static int modeThird = 3;
	private static int modeFourth = 4;
	private static int typeFirst = 1;
	private static int typeSecond = 2;
	private static int typeThird = 3;
	private static int typeFourth = 4;
	private static int typeFifth = 5;
	private static int sixteenCode = 16;
	private static int codeSix = 6;
	private static int codeSeven = 7;
	private static int codeEight = 8;
	// 图片上传相关
	private ImageView backButton;

	private LinearLayout albumButton;
	private TextView albumLabel;
	private ImageView albumArrow;
	ImageView rotateRightButton;
	ImageView rotateLeftButton;
	private Button confirmButton;
	TextView lowQualityLabel;
	TextView highQualityLabel;
	TextView sizeText;

	public static String uploadSucceedNotification = "com.meltavex.mobile.android.UPLOAD_PHOTO_NOTIFICATION_SUCCEED";
	public static String uploadFailNotification = "com.meltavex.mobile.android.UPLOAD_PHOTO_NOTIFICATION_FAIL";

	private ViewGroup topContainer;
	private ViewGroup bottomContainer;

	private Matrix rotateMatrix;

	Bitmap originalBitmap = null;

	Bitmap previewBitmap = null;

	ImageView previewImage;

	/**
	 * Static, so it outlives each activity instance. When the screen is started for a result,
	 * readIntent keeps the bitmap found here as originalBitmap so that exitEditor can put it back
	 * on cancel; otherwise readIntent recycles and clears it.
	 */
	protected static Bitmap sharedBitmap = null;

	/**
	 * Decodes the whole array; BitmapFactory returns null when the bytes are not a decodable
	 * image.
	 */
	private static Bitmap decodeBytes(byte[] bytes) {
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	// 压缩图片，使其大小不超过某个值，并将JPEG编码后的结果保存在jpegData中，以供上传使用。
	byte[] jpegData;

	/**
	 * Shrinks the bitmap so its shorter side is at most maxDim, then stores the result of
	 * Methods.compressBitmap with quality 80 in jpegData. The size label is updated on the UI
	 * thread because this method is also called from worker threads. A null bitmap leaves jpegData
	 * and the label unchanged.
	 */
	private void setJpegFromBitmap(Bitmap bitmap, int maxDim) {
		if (bitmap != null) {
			Bitmap scaledBitmap = scaleBitmap(bitmap, maxDim);
			jpegData = Methods.compressBitmap(scaledBitmap, 80);
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Size in KB: 512 bytes gives 0.5 and shows "0.5k"; 2048 bytes gives 2.0 and
					// shows "2k"; 100 bytes (about 0.098) falls to the integer branch and shows
					// "0k".
					double size = jpegData.length / 1024.0;
					String sizeValue;
					if (0.1 < size && size < 1) {
						sizeValue = new DecimalFormat("0.0").format(size);
					} else {
						sizeValue = String.valueOf((int) size);
					}
					sizeText.setText(Variables.context.getResources().getString(
							R.string.accounts_picture_size)
							+ "  " + sizeValue + "k");
				}
			});

		}
	}

	boolean recycleOnPause = false;
	boolean processingDone = false;
	
	/**
	 * Caps the shorter side at targetSize and keeps the aspect ratio. bmax is 1 for landscape and
	 * 2 for portrait or square. For example, 3000x2000 with a target of 1024 gives h=1024 and
	 * w=1536; 1500x2000 gives w=1024 and h=1365 after integer division. If the shorter side is not
	 * above the target, the same instance comes back, which is why callers compare identities
	 * before recycling.
	 */
	static Bitmap scaleBitmap(Bitmap bitmap, int targetSize) {
		int bw = bitmap.getWidth();
		int bh = bitmap.getHeight();
		int bmin = Math.min(bh, bw);
		int bmax = bw > bh ? 1 : 2;
		if (bmin > targetSize) {
			int w = 0, h = 0;
			switch (bmax) {
			case 2:
				w = targetSize;
				h = w * bh / bw;
				break;
			default:
				h = targetSize;
				w = h * bw / bh;
				break;
			}
			Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
			bitmap = scaleBitmap;
		}
		return bitmap;
	}

	/**
	 * -100 is the "not started for a result" value; onDestroy resets it to this.
	 */
	int requestCode = -100;
	int photoWidth;
	
	int renrenCameraSource = -1;
	String filterKey = "10704";

	// 照片质量等级
	int photoQuality;

	// SharedPreferences相关数据
	SharedPreferences preferences;
	private boolean locateOn;

	private Intent launchIntent;
	public int uploadFrom = 0;
	int uploadTypeValue = 0;
	String poiData = "";
	private String poiJsonString;
	String presetText;
	String exifData;
	long lonEffect = 255000000L;
	long latEffect = 255000000L;
	int sourceType;
	boolean publishing = false;
	int publishType;
	int publishCategory = 0;

	private int sortInfo;
	private boolean keepRatio;

	private int height;
	private int width;

	/**
	 * Cleared when a rotation starts and set again by the worker thread once the full-size bitmap
	 * has been re-encoded, so two rotations cannot overlap.
	 */
	boolean rotateReady = true;

	/**
	 * Runs once per onCreate, after initViews, so photoQuality and the views already exist when it
	 * encodes and binds listeners.
	 */
	class ImgProcessThread extends Thread {
		@Override
		public void run() {
			// 从文件中读取效果处理完的图片
			if (sharedBitmap == null || sharedBitmap != null && requestCode == -100) {
				FileInputStream fis = null;
				try {
					fis = UploadPhotoEdit.this.openFileInput(
							UploadPhotoEdit.effectFileName);
					try {
					    sharedBitmap = BitmapFactory.decodeStream(fis);
					} catch (Exception e) {
						e.printStackTrace();
					}
					UploadPhotoEdit.this.deleteFile(UploadPhotoEdit.effectFileName);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}

			// 压缩图片，防止OOM
			try {
				// Covers both a missing effect file and an undecodable one; the screen closes with
				// a toast.
				if (sharedBitmap == null) {
					Methods.showToast(Variables.context.getResources().getString(
							R.string.uploadphotoedit_processintent), true);
					Methods.recycleBitmap(sharedBitmap);
					Methods.recycleBitmap(previewBitmap);
					UploadPhotoEdit.this.finish();
					UploadPhotoEdit.this.overridePendingTransition(
							R.anim.activityfade_in,
							R.anim.activityfade_out);
					return;
				}
				// The full image is capped at 1024 first. The preview then uses the caller's
				// photo_width, else two thirds of the screen width (720 px gives 480), else 200dp
				// converted to pixels.
				sharedBitmap = scaleBitmap(sharedBitmap, 1024);
				if (photoWidth != 0) {
					previewBitmap = scaleBitmap(sharedBitmap, photoWidth);
				} else {
					if (Variables.screenWidth > 0) {
						previewBitmap = scaleBitmap(sharedBitmap, 2 * Variables.screenWidth / 3);
					} else {
						int image_size = (int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 200f, UploadPhotoEdit.this
										.getResources().getDisplayMetrics());
						previewBitmap = scaleBitmap(sharedBitmap, image_size);
					}
				}
				// photoQuality, which is 600 or 1024 from initViews or a quality tap, is used as
				// the maximum shorter side of the encoded image.
				setJpegFromBitmap(sharedBitmap, photoQuality);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				Methods.showToast(Variables.context.getResources().getString(
						R.string.uploadphotoedit_processintent2), true);
				Methods.recycleBitmap(sharedBitmap);
				Methods.recycleBitmap(previewBitmap);
				UploadPhotoEdit.this.finish();
				UploadPhotoEdit.this.overridePendingTransition(
						R.anim.activityfade_in,
						R.anim.activityfade_out);
				return;
			} catch (Exception e) {
				Methods.showToast(Variables.context.getResources().getString(
						R.string.uploadphotoedit_processintent3), false);

				Methods.recycleBitmap(sharedBitmap);
				Methods.recycleBitmap(previewBitmap);
				UploadPhotoEdit.this.finish();
				UploadPhotoEdit.this.overridePendingTransition(
						R.anim.activityfade_in,
						R.anim.activityfade_out);
				return;
			}

			// 显示压缩后的图片和给按钮绑定事件
			UploadPhotoEdit.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// One matrix is shared by both rotate listeners; setRotate replaces any
					// earlier rotation, so each tap turns exactly 90 degrees one way or the other.
					final Matrix matrix = new Matrix();
					if (previewBitmap != null) {
						previewImage.setImageBitmap(previewBitmap);
					}
					// The confirm listener ignores taps until this is set.
					processingDone = true;
					rotateRightButton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (rotateReady) {
								rotateReady = false;
								matrix.setRotate(90);
								Bitmap bitmap = previewBitmap;
								previewBitmap = Bitmap.createBitmap(bitmap, 0, 0,
										bitmap.getWidth(), bitmap.getHeight(), matrix,
										true);
								// The preview can be the very same object as sharedBitmap when
								// scaleBitmap returned its input, and recycling it then would
								// destroy the full image.
								if (bitmap != sharedBitmap) {
									Methods.recycleBitmap(bitmap);
								}
								if (previewBitmap != null) {
									previewImage.setImageBitmap(previewBitmap);
								}
								// The preview is rotated on the UI thread for quick feedback; the
								// full-size bitmap is rotated and re-encoded off the UI thread,
								// and rotateReady is released once re-encoding has finished.
								new Thread() {
									@Override
									public void run() {
										if (sharedBitmap != null) {
											Bitmap bitmap = sharedBitmap;
											sharedBitmap = Bitmap.createBitmap(bitmap, 0,
													0, bitmap.getWidth(),
													bitmap.getHeight(), matrix, true);
											// The old full-size bitmap is recycled only after the
											// rotated copy exists, and jpegData is rebuilt so the
											// upload matches what the preview shows.
											Methods.recycleBitmap(bitmap);
											setJpegFromBitmap(sharedBitmap, photoQuality);
											rotateReady = true;
										}
									}

								}.start();

							}
						}
					});

					// Mirror of the right-rotate listener with a -90 degree turn; it shares the
					// same rotateReady gate.
					rotateLeftButton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (rotateReady) {
								rotateReady = false;
								matrix.setRotate(-90);
								Bitmap bitmap = previewBitmap;
								previewBitmap = Bitmap.createBitmap(bitmap, 0, 0,
										bitmap.getWidth(), bitmap.getHeight(), matrix,
										true);
								if (bitmap != sharedBitmap) {
									Methods.recycleBitmap(bitmap);
								}
								if (previewBitmap != null) {
									previewImage.setImageBitmap(previewBitmap);
								}
								new Thread() {
									@Override
									public void run() {
										if (sharedBitmap != null) {
											Bitmap bitmap = sharedBitmap;
											sharedBitmap = Bitmap.createBitmap(bitmap, 0,
													0, bitmap.getWidth(),
													bitmap.getHeight(), matrix, true);
											Methods.recycleBitmap(bitmap);
											setJpegFromBitmap(sharedBitmap, photoQuality);
											rotateReady = true;
										}
									}
								}.start();
							}
						}
					});
				}
			});
		}
	}

	/**
	 * Must run before initViews, whose listeners and label setup use these fields.
	 */
	private void bindViews() {
		confirmButton = (Button) findViewById(R.id.uploadphotoedit_confirm_bttn);
		backButton = (ImageView) findViewById(R.id.uploadphotoedit_action_bar_back);
		rotateRightButton = (ImageView) findViewById(R.id.uploadphotoedit_rotate_right_bttn);
		rotateLeftButton = (ImageView) findViewById(R.id.uploadphotoedit_rotate_left_bttn);
		albumButton = (LinearLayout) findViewById(R.id.uploadphotoedit_album_bttn);
		lowQualityLabel = (TextView) findViewById(R.id.uploadphotoedit_qualitylow_bttn);
		highQualityLabel = (TextView) findViewById(R.id.uploadphotoedit_qualityhigh_bttn);
		sizeText = (TextView) findViewById(R.id.uploadphotoedit_photo_size_text);
		albumLabel = (TextView) findViewById(R.id.uploadphotoedit_album_bttn_txt);
		albumArrow = (ImageView) findViewById(R.id.uploadphotoedit_album_bttn_arrow);
	}

	/**
	 * The album label is decided in order: the global selection first, then source 5 overrides it,
	 * then source 10 overrides it again with a fixed album and turns the picker off.
	 */
	private void initViews() {
		previewImage = (ImageView) findViewById(R.id.uploadphotoedit_image);
		if (!TextUtils.isEmpty(Variables.albumTitle)
				&& (-1 != Variables.albumId)) {
			albumLabel.setText(Variables.albumTitle);
		}
		if (uploadFrom == typeFifth) {
			albumLabel
					.setText(Variables.context.getResources().getString(
							R.string.myplaces139recommend_album_name));
		}

		if(uploadFrom == 10){
			albumLabel.setText(getResources().
					getString(R.string.sound_setting_default_album));
			albumButton.setClickable(false);
			albumLabel.setTextColor(Color.parseColor("#333333"));
			albumArrow.setVisibility(View.INVISIBLE);
		}
		// 选择相册
		albumButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(uploadFrom != 10){
					if (uploadFrom == typeFifth) {
						Methods.showToast(Variables.context.getResources().getString(
								R.string.uploadphotoedit_notice3), false);
					} else {
						TerminalIAcitvity.startFragmentForResult(UploadPhotoEdit.this,
								SelectAlbumFragment.class, true, true, requestPickAlbum);
					}
				}
				
			}
		});

		// Does nothing until processing is done, and shows a loading toast while jpegData is still
		// null. Without a request code it publishes; with one it returns the bytes as the result.
		confirmButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (processingDone) {
					if (jpegData == null) {
						Methods.showToast(Variables.context.getResources().getString(
								R.string.uploadphotoedit_photo_loading), true);
						return;
					}
					// commit writes synchronously, so the next launch's initViews reads the
					// quality chosen here.
					preferences.edit().putInt("mPhotoQuality", photoQuality).commit();
					if (requestCode == -100) {
						// publishing blocks a second publish from repeated taps; it is cleared
						// again only when saving the file fails.
						if (!publishing) {
							publishing = true;
							if(uploadFrom == 10){
								// Source 10 goes through a file path, not the byte array, and
								// frees all three bitmaps here because this branch ends the
								// editing flow.
								String  path = saveJpegToFile(jpegData);
								if(TextUtils.isEmpty(path)){
									Methods.showToast(getResources().
											getString(R.string.message_write_failed), false);
									publishing = false;
									return;
								}
								SoundPublisher.startWithImagePath(UploadPhotoEdit.this, path, publishCategory);
								Methods.recycleBitmap(sharedBitmap);	
								Methods.recycleBitmap(previewBitmap);	
								Methods.recycleBitmap(originalBitmap);	
							}else{
								InputPublisherActivity.startPublisher(UploadPhotoEdit.this, uploadFrom,
										uploadTypeValue, poiData, sourceType, "", latEffect, lonEffect,
										jpegData, publishType, exifData, publishCategory,
										presetText, previewImage.getWidth(), renrenCameraSource ,filterKey);
							}
						}
					} else {
						// The caller receives the JPEG bytes and the on-screen preview width.
						Intent data = new Intent();
						data.putExtra("image_byte_data", jpegData);
						data.putExtra("photo_width", previewImage.getWidth());
						setResult(RESULT_OK, data);
					}
					finish();
					// Set after finish() so that the following onPause releases the preview and
					// jpegData.
					recycleOnPause = true;
					if (requestCode != -100) {
						overridePendingTransition(R.anim.activityfade_in,
								R.anim.activityfade_out);
					}
				}
			}
		});
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				exitEditor();
			}
		});

		// The stored value defaults to 600; any stored value other than 600 selects the 1024
		// setting.
		if (600 != preferences.getInt("mPhotoQuality", 600)) {
			lowQualityLabel.setSelected(false);
			lowQualityLabel.setTextColor(Color.rgb(0x33, 0x33, 0x33));
			highQualityLabel.setSelected(true);
			highQualityLabel.setTextColor(getResources().getColor(
					R.color.uploadphotoedit_bttn_selectcolor));
			photoQuality = 1024;
		} else {
			lowQualityLabel.setSelected(true);
			lowQualityLabel.setTextColor(getResources().getColor(
					R.color.uploadphotoedit_bttn_selectcolor));
			highQualityLabel.setSelected(false);
			highQualityLabel.setTextColor(Color.rgb(0x33, 0x33, 0x33));
			photoQuality = 600;
		}
		// Re-encodes sharedBitmap at the new size; the label colours and photoQuality change even
		// if nothing is encoded yet.
		lowQualityLabel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (photoQuality != 600) {
					setJpegFromBitmap(sharedBitmap, 600);
					lowQualityLabel.setSelected(true);
					lowQualityLabel.setTextColor(getResources().getColor(
							R.color.uploadphotoedit_bttn_selectcolor));
					highQualityLabel.setSelected(false);
					highQualityLabel.setTextColor(Color.rgb(0x33, 0x33, 0x33));
					photoQuality = 600;
				}
			}
		});
		highQualityLabel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (photoQuality != 1024) {
					setJpegFromBitmap(sharedBitmap, 1024);
					highQualityLabel.setSelected(true);
					highQualityLabel.setTextColor(getResources().getColor(
							R.color.uploadphotoedit_bttn_selectcolor));
					lowQualityLabel.setSelected(false);
					lowQualityLabel.setTextColor(Color.rgb(0x33, 0x33, 0x33));
					photoQuality = 1024;
				}
			}
		});
	}

	/**
	 * Without a request code the shared bitmap is recycled and cleared. With one, the result is
	 * cancelled, and if sharedBitmap has been replaced since launch, the replacement is recycled
	 * and originalBitmap is put back.
	 */
	final void exitEditor() {
		if (requestCode == -100) {
			Methods.recycleBitmap(sharedBitmap);
			sharedBitmap = null;
		} else {
			setResult(RESULT_CANCELED);
			//if edit the photo 
			if(originalBitmap != null && originalBitmap != sharedBitmap ){
				Methods.recycleBitmap(sharedBitmap);
				sharedBitmap = originalBitmap;	
				originalBitmap = null;
			}
		}
		finish();
		overridePendingTransition(R.anim.activityfade_in,
				R.anim.activityfade_out);
	}

	/**
	 * Request 1 is the album picker. A picked album of type 3 is refused with a notice unless the
	 * source is 5. Accepted picks go into the global Variables, where initViews reads them on
	 * later launches.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			switch (resultCode) {
			case RESULT_OK:
				if (null != data) {
					int type = data.getIntExtra("type", -1);
					if (3 != type || uploadFrom == typeFifth ) {
						Variables.albumId = data.getLongExtra("id",
								-1);
						Variables.albumTitle = data.getStringExtra("title");
						albumLabel.setText(Variables.albumTitle);
					} else {
						Methods.showToast(Variables.context.getResources().getString(
								R.string.uploadphotoedit_notice4), false);
					}
				}
				break;

			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.uploadphotoedit);

		// 绑定控件
		bindViews();

		// 读取intent传递的信息
		readIntent();
		// 绑定事件监听，显示默认显示的图片...
		initViews();

		// Image processing and cover lookup happen only when Variables.user_id is non-zero or
		// ensureLoggedIn() returns true. The covers are found before onConfigurationChanged so
		// that getTopCover and getBottomCover return them.
		if (Variables.user_id != 0L || ensureLoggedIn()) {
			ImgProcessThread t = new ImgProcessThread();
			t.start();

			// 初始化蒙版动画资源
			topContainer = (ViewGroup) findViewById(R.id.uploadphotoedit_topbar_cover);
			bottomContainer = (ViewGroup) findViewById(R.id.uploadphotoedit_action_bar_cover);
			onConfigurationChanged(getResources().getConfiguration());
		}

	}

	/**
	 * Sets preferences here because initViews, which runs next, reads the stored quality from
	 * them.
	 */
	private void readIntent() {
		preferences = getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
		preferences.getBoolean(locateOnKey, true);

		launchIntent = getIntent();
		if (null != launchIntent) {
			requestCode = launchIntent.getIntExtra("request_code", -100);
			photoWidth = launchIntent.getIntExtra("photo_width", 0);
			if(launchIntent.hasExtra(exifDataExtra)) {
				exifData = launchIntent.getStringExtra(exifDataExtra);	
			}else {
				exifData = null;
			}
			if(launchIntent.hasExtra(fromRenrenCameraExtra)) {
				renrenCameraSource = launchIntent.getIntExtra(fromRenrenCameraExtra, defaultCameraSource);
			}
			filterKey = launchIntent.getStringExtra(filterKeyExtra);
			lonEffect = launchIntent.getLongExtra(lonEffectExtra, 255000000L);
			latEffect = launchIntent.getLongExtra(latEffectExtra, 255000000L);
			launchIntent.getIntExtra(lonLatSourceExtra, 1);
			if(launchIntent != null){
				// When started for a result with an existing bitmap, that bitmap is kept and the
				// upload extras are not read, so the publish fields keep their defaults.
				if (null != sharedBitmap && requestCode != -100) {
					originalBitmap = sharedBitmap;
				}else {
					if (null != sharedBitmap) {
						Methods.recycleBitmap(sharedBitmap);
						sharedBitmap = null;
					}
					uploadFrom = launchIntent.getIntExtra("upload_from", 0);
					uploadTypeValue = launchIntent.getIntExtra("upload_type", 0);
					poiData = launchIntent.getStringExtra("poi_data");
					presetText = launchIntent.getStringExtra("text");
					sourceType = launchIntent.getIntExtra("source", 0);
				}

				// Derives the publish category and type from source and upload type. For example,
				// source 2 with type 1 gives category 361 and type 1; source 1 gives 365 and type
				// 3, or 366 and type 4. Other sources still get type 1 or 2 but leave the category
				// at 0 unless they are listed.
				if (uploadFrom != 1) {
					if (uploadFrom == 2) {
						if (uploadTypeValue == typeFirst) {
							publishCategory = 361;
						} else {
							publishCategory = 362;
						}
					} else if (uploadFrom == 3) {
						if (uploadTypeValue == typeFirst) {
							publishCategory = 363;
						} else {
							publishCategory = 364;
						}
					} else if (uploadFrom == 7) {
						if (uploadTypeValue == typeFirst) {
							publishCategory = 361;
						} else {
							publishCategory = 362;
						}
					} else if (uploadFrom == codeEight) {
						publishCategory = 10106;
					} else if (uploadFrom == modeFourth) {
						publishCategory = 621;
					} else if(uploadFrom == 10){
						if(uploadTypeValue == typeFirst){
							publishCategory = 10909;
						}else{
							publishCategory = 10910;
						}
					}
					if (uploadTypeValue == typeFirst) {
						publishType = 1;
					} else {
						publishType = 2;
					}
				} else {
					if (uploadFrom == 1) {
						if (uploadTypeValue == typeFirst) {
							publishCategory = 365;
							publishType = 3;
						} else {
							publishCategory = 366;
							publishType = 4;
						}
					}
				}
			}
		}
	}

	/**
	 * The preview is recycled only when it is distinct from sharedBitmap; the static full-size
	 * bitmap is left in place.
	 */
	@Override
	protected void onDestroy() {
		previewImage.setImageBitmap(null);
		jpegData = null;
		requestCode = -100;
		if (previewBitmap != sharedBitmap) {
			Methods.recycleBitmap(previewBitmap);
		}
		previewBitmap = null;
		super.onDestroy();
	}
	
	/**
	 * Null until onCreate passes the login check and looks the covers up.
	 */
	@Override
	protected final ViewGroup getBottomCover() {
		return bottomContainer;
	}

	@Override
	public final ViewGroup getTopCover() {
		return topContainer;
	}
	
	/**
	 * Back runs exitEditor and then still passes the key on to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitEditor();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Releases the preview and jpegData only after confirm has set recycleOnPause; a normal pause
	 * keeps them.
	 */
	@Override
	protected void onPause() {
		System.gc();
		super.onPause();
		if (recycleOnPause) {
			previewImage.setImageBitmap(null);
			jpegData = null;
			if (previewBitmap != sharedBitmap) {
				Methods.recycleBitmap(previewBitmap);
			}
			previewBitmap = null;
			recycleOnPause = false;
		}
	}
	
	/**
	 * Writes the bytes to a fixed directory on external storage when it is mounted, otherwise to
	 * the app's files directory. The name is built from the current milliseconds and has no
	 * extension. It returns the path, or null when opening or writing the file fails.
	 */
	private String saveJpegToFile(byte[] imageByte) {
		String jpgPath;
		String filePath;
		File dir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = new File(Environment.getExternalStorageDirectory() + "/Renren/UploadImage/");
			if (!dir.exists()) {
				// mkdirs also creates any missing parent directories.
				dir.mkdirs();
			}
			jpgPath = "renren_" + String.valueOf(System.currentTimeMillis());
			filePath = dir + "/" + jpgPath;
		} else {
			filePath = getFilesDir().getAbsolutePath() + "/renren_"+ String.valueOf(System.currentTimeMillis());
		}
		
		File file = new File(filePath);
		// A failure to create the file is only printed; opening the stream below decides whether
		// the method returns null.
		if (!file.exists()) {
			try {
			file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();	
			}
		}
		
        FileOutputStream fileOutputStream= null;
        try {
        	fileOutputStream = new FileOutputStream(file);
			fileOutputStream.write(imageByte);
			fileOutputStream.close();
		} catch (FileNotFoundException e) {
			filePath = null;
		} catch (IOException e) {
			filePath = null;
		}
        return filePath;
	}

}
