/*
 * Starts the camera to capture a photo into a timestamped JPEG on external storage, then passes
 * the result to UploadPhotoPreview. onCreate launches the capture with request code 3 unless the
 * activity is being recreated; onSaveInstanceState and onRestoreInstanceState carry photoUri
 * across recreation so onActivityResult can still find the file. onActivityResult registers the
 * file with the media store and forwards either the file URI or the thumbnail bitmap from the
 * result extras. Every path through onActivityResult finishes the activity.
 */
package com.meltavex.mobile.android.ui.widget;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;

import com.meltavex.mobile.android.ui.BaseActivity;
import com.meltavex.mobile.android.ui.UploadPhotoPreview;
import com.meltavex.mobile.android.utils.Methods;

import java.io.File;

public class RapidPubCamera extends BaseActivity{

	/**
	 * Null until onCreate starts a capture or a restore rebuilds it from photoUri.
	 */
	private File photoFile = null;
	private Uri photoUri;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 3 matches the startActivityForResult call in onCreate.
		if (requestCode == 3) {
			switch (resultCode) {
			case Activity.RESULT_CANCELED:
				Methods.showToast("取消拍照", false);
				break;
			case Activity.RESULT_OK:

				// Register the captured photo with the media store
				ContentValues values = new ContentValues();
				// photoFile is rebuilt from photoUri after a restore, so the insert still runs.
				if (photoFile != null) {
					values.put(Images.Media.DATA, photoFile.getPath());
					values.put(Images.Media.DESCRIPTION, "Image from renren_android");
					values.put(Images.Media.MIME_TYPE, "image/jpeg");
					getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
				}
				Intent intent = new Intent(this, UploadPhotoPreview.class);
				intent.setAction("android.intent.action.RENREN_SHOTUPLOAD");
				intent.putExtra("upload_type", 1);
				intent.putExtra("upload_from", 4);
				File f = new File(photoUri.getPath());
				// A zero-length file counts as no capture: it is deleted and the thumbnail from
				// the result extras is sent instead.
				if (f.exists() && f.length() > 0) {
					intent.putExtra(Intent.EXTRA_STREAM, photoUri);
					startActivity(intent);
					finish();
					return;
				} else {
					if (f.exists()) {
						f.delete();
					}
					// Fall back to the thumbnail returned in the result extras
					Bitmap photo = null;
					if (data != null && data.getExtras() != null) {
						photo = (Bitmap) data.getExtras().get("data");
					}
					if (photo != null) {
						intent.putExtra("data", photo);
						startActivity(intent);
						finish();
						return;
					}
				}
				// Reached when neither a non-empty file nor a thumbnail exists, so the activity
				// finishes without a toast.
				break;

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
			photoUri = savedInstanceState.getParcelable("file");
			return;
		}
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			String path = Environment.getExternalStorageDirectory() + "/Renren/";
			File file = new File(path);
			if (!file.exists()) {
				file.mkdir();
			}
			// The current time in milliseconds keeps each capture in its own file.
			photoFile = new File(file, "renren_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
			photoUri = Uri.fromFile(photoFile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(intent, 3);	
		} else {
			Methods.showToast("请装载sd卡", false);
			finish();
		}
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		photoUri = savedInstanceState.getParcelable("file");
		photoFile = (photoUri != null) ? new File(photoUri.getPath()) : null;
		super.onRestoreInstanceState(savedInstanceState);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The key "file" must match the reads in onCreate and onRestoreInstanceState.
		outState.putParcelable("file", photoUri);
		super.onSaveInstanceState(outState);
	}
}
