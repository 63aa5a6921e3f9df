/*
 * Takes one photo with the system camera and forwards it to UploadPhotoEffect. startCapture picks
 * a new file path on external storage and launches the camera with that URI as EXTRA_OUTPUT.
 * onActivityResult registers the file with the media store. It then sends either the file URI or,
 * if the file is empty or missing, the bitmap from the result extras. imageUri survives recreation
 * through the saved state, while imageFile does not. Every outcome ends with finish().
 */
package com.meltavex.mobile.android.camera;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.publisher.UploadPhotoEffect;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.io.File;

public class OneClickCameraActivity extends BaseActivity {
	private static final int REQUEST_IMAGE_CAPTURE = 100;

	private boolean capturePending = false;

	private String cameraTitle;

	private String sourceTag = "jm";

	private Uri imageUri = null;
	private File imageFile = null;

	private void startCapture() {
		// Without mounted external storage the camera has nowhere to write, so the user is told
		// and the activity closes.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			String saveDir = Environment.getExternalStorageDirectory() + "/Renren/UploadImage/";
			File saveDirFile = new File(saveDir);
			boolean hasDir = true;
			if (!saveDirFile.exists())
				hasDir = saveDirFile.mkdir();
			if (hasDir == false) {
				Methods.showToast(Variables.context.getResources().getString(R.string.image_inner_error), false);
				finish();
				return;
			}
			// The millisecond timestamp gives each capture its own file name.
			String name = "renren_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
			imageFile = new File(saveDirFile, name);
			if (imageFile != null)
				imageUri = Uri.fromFile(imageFile);
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			camera.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imageUri);
			// startActivityForResult throws when no app handles ACTION_IMAGE_CAPTURE. That case is
			// reported as an internal error.
			try {
				startActivityForResult(camera, REQUEST_IMAGE_CAPTURE);
			} catch (Exception e) {
				Methods.showToast(Variables.context.getResources().getString(R.string.image_inner_error), false);
				finish();
			}
		} else {
			Methods.showToast(Variables.context.getResources().getString(R.string.image_sdcard_error), false);
			finish();
		}
	}

	/**
	 * Same steps as startCapture, minus the check that external storage is mounted.
	 */
	private void launchCamera() {
		String saveDir = Environment.getExternalStorageDirectory() + "/Renren/UploadImage/";
		File saveDirFile = new File(saveDir);
		boolean hasDir = true;
		if (!saveDirFile.exists())
			hasDir = saveDirFile.mkdir();
		if (hasDir == false) {
			Methods.showToast(Variables.context.getResources().getString(R.string.image_inner_error), false);
			finish();
			return;
		}
		String name = "renren_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
		imageFile = new File(saveDirFile, name);
		if (imageFile != null)
			imageUri = Uri.fromFile(imageFile);
		Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		camera.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imageUri);
		try {
			startActivityForResult(camera, REQUEST_IMAGE_CAPTURE);
		} catch (Exception e) {
			Methods.showToast(Variables.context.getResources().getString(R.string.image_inner_error), false);
			finish();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_IMAGE_CAPTURE:
			switch (resultCode) {
			case RESULT_OK:
				// After a recreation imageFile is null, so the media-store insert is skipped while
				// imageUri still locates the photo.
				if (imageFile != null) {
					ContentValues values = new ContentValues();
					values.put(MediaStore.Images.ImageColumns.DATA, imageFile.getPath());
					values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "Image from renren_android");
					values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
					getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				}

				Intent activity = new Intent(this, UploadPhotoEffect.class);
				activity.setAction("android.intent.action.RENREN_SHOTUPLOAD");
				activity.putExtra("upload_type", 1);
				activity.putExtra("from_renren_camera", 9);
				File imgFile = new File(imageUri.getPath());
				// A non-empty file means the camera wrote to EXTRA_OUTPUT, so the URI is passed
				// on. An empty file is deleted and the code falls back to the bitmap under the
				// "data" extra.
				if (imgFile.exists() && imgFile.length() > 0) {
					activity.putExtra(Intent.EXTRA_STREAM, imageUri);
					startActivity(activity);
					finish();
					return;
				} else if (imgFile.exists()) {
					imgFile.delete();
				}
				Bitmap bitmap = null;
				if (data != null && data.getExtras() != null)
					bitmap = (Bitmap) data.getExtras().get("data");
				if (bitmap != null) {
					activity.putExtra("data", bitmap);
					startActivity(activity);
					finish();
					return;
				}
				// With neither a usable file nor a bitmap, control falls through to finish()
				// without a message.
				break;
			case RESULT_CANCELED:
				Methods.showToast(Variables.context.getResources().getString(R.string.image_cancle_error), false);
				break;
			default:
				Methods.showToast(Variables.context.getResources().getString(R.string.image_inner_error), false);
				break;
			}
			finish();
			break;
		default:
			finish();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A non-null bundle means a recreation, so no new capture is launched. The restored
		// imageUri is used when a result arrives.
		if (savedInstanceState == null) {
			this.startCapture();
		}
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Each new intent starts another capture, replacing imageFile and imageUri.
		this.startCapture();
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			this.imageUri = savedInstanceState.getParcelable("imageUri");
		}

		super.onRestoreInstanceState(savedInstanceState);
	}

	protected void onSaveInstanceState(Bundle outState) {
		if (outState != null) {
			outState.putParcelable("imageUri", this.imageUri);
		}

		super.onSaveInstanceState(outState);
	}

}
