/*
 * Opens the system camera to shoot a photo into a JPEG file on external storage, then hands the
 * result to the UploadPhotoEffect activity. onCreate creates the target file and launches the
 * capture. onSaveInstanceState and onRestoreInstanceState carry the file's URI across recreation
 * so onActivityResult can still find it. That method registers the photo in the media store, then
 * forwards either the file URI or, when the file is missing or empty, the bitmap from the result.
 * Every path ends by finishing the activity.
 */
package com.meltavex.mobile.android.widget;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;

import com.meltavex.mobile.android.publisher.UploadPhotoEffect;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;

import java.io.File;

public class RapidPubCamera extends BaseActivity {
	/**
	 * Matched in onActivityResult to recognise the capture reply.
	 */
	private static final int cameraRequestCode = 3;
	private Uri imageUri;
	private File imageFile = null;

	/**
	 * Builds the same capture request as onCreate: an output file in a folder on external storage,
	 * named from the current time in milliseconds.
	 */
	private void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		String filePath = Environment.getExternalStorageDirectory() + "/Renren/";
		File path = new File(filePath);
		if (!path.exists())
			path.mkdir();
		imageFile = new File(path, "renren_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
		imageUri = Uri.fromFile(imageFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, cameraRequestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == cameraRequestCode) {
			switch (resultCode) {
			case RESULT_OK:
				// 将拍摄的照片登记到媒体库
				ContentValues cv = new ContentValues();
				// Guarded because imageFile is only set in onCreate and onRestoreInstanceState.
				if (null != imageFile) {
					cv.put(Images.Media.DATA, imageFile.getPath());
					cv.put(Images.Media.DESCRIPTION, "Image from renren_android");
					cv.put(Images.Media.MIME_TYPE, "image/jpeg");
					getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, cv);
				}
				Intent shoot = new Intent(this, UploadPhotoEffect.class);
				shoot.setAction("android.intent.action.RENREN_SHOTUPLOAD");
				shoot.putExtra("upload_type", 1);
				shoot.putExtra("upload_from", 4);
				File imgFile = new File(imageUri.getPath());
				// A non-empty file means the camera wrote the full image to EXTRA_OUTPUT, so it is
				// forwarded by URI as EXTRA_STREAM.
				if (imgFile.exists() && (imgFile.length() > 0)) {
					shoot.putExtra(Intent.EXTRA_STREAM, imageUri);
					startActivity(shoot);
					finish();
					return;
				} else {
					// An empty file is removed, and the small bitmap that camera apps may return
					// in the result's "data" extra is sent instead.
					if (imgFile.exists())
						imgFile.delete();
					Bundle extras = (null != data) ? data.getExtras() : null;
					Bitmap bmp = (null != extras) ? (Bitmap) extras.get("data") : null;
					if (null != bmp) {
						shoot.putExtra("data", bmp);
						startActivity(shoot);
						finish();
						return;
					}
				}
				// Neither a usable file nor a bitmap: fall through to finish() with nothing
				// forwarded.
				break;

			case RESULT_CANCELED:
				Methods.showToast("取消拍照", false);
				break;

			// Any result code other than OK or canceled.
			default:
				Methods.showToast("拍照异常", false);
				break;
			}
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated activity is still waiting for the camera that was already started.
		if (savedInstanceState != null) {
			// Only the URI is read here; imageFile is rebuilt from it in onRestoreInstanceState.
			imageUri = (Uri) savedInstanceState.getParcelable("file");
			return;
		}

		/**
		 * 检查SD包是否装载，不检查内部闪存
		 */
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			String filePath = Environment.getExternalStorageDirectory() + "/Renren/";
			File path = new File(filePath);
			if (!path.exists())
				path.mkdir();
			imageFile = new File(path, "renren_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
			imageUri = Uri.fromFile(imageFile);
			captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(captureIntent, cameraRequestCode);
		} else {
			// Without mounted external storage there is nowhere to write the photo, so the
			// activity ends at once.
			Methods.showToast("请装载sd卡", false);
			finish();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		imageUri = (Uri) savedInstanceState.getParcelable("file");
		imageFile = (null != imageUri) ? new File(imageUri.getPath()) : null;
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved because the activity can be destroyed while the camera app is in front, and the
		// URI is the only link back to the output file.
		outState.putParcelable("file", imageUri);
		super.onSaveInstanceState(outState);
	}
}
