/*
 * Opens a single-photo gallery picker for the profile screen and hands the picked file's path to a
 * listener. startPhotoPick acts only after setFromType(FROM_PROFILE), and checkStorageAndOpen
 * needs mounted external storage. The ready flag stops a second picker from opening until
 * onActivityResult runs, so the host activity must forward its results to this object.
 */
package com.meltavex.mobile.android.profile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.gallery.GalleryActivity;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.photo.PhotoManager;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;

public class ProfileUpload implements PreferenceManager.OnActivityResultListener {

	public static final int REQUEST_PHOTO_PICK = 404;
	public static final int FROM_PROFILE = 304;
	protected OnGetCoverListener coverListener;
	private BaseActivity activity;
	private Uri photoCutUri;
	private int from;
	private Object lock = new Object();
	/**
	 * Cleared when the picker opens and set again by any activity result.
	 */
	private boolean ready = true;

	public ProfileUpload(BaseActivity activity) {
		this.activity = activity;
	}

	private void checkStorageAndOpen(int requestCode) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) == false) {
			Methods.showToastWithResStr(R.string.gallery_no_sd);
		} else {
			// The check and the clear of ready happen under the lock, so two quick taps open only
			// one picker.
			synchronized (lock) {
				if (this.ready) {
					ready = false;
					// One photo, picked in the gallery; its list comes back with requestCode.
					Intent intent = new Intent(activity, GalleryActivity.class);
					intent.putExtras(PhotoManager.createBundle(1, 0));
					activity.startActivityForResult(intent, requestCode);
					AnimationManager.showActivityAnimation(activity, true,
							AnimationManager.ActivityAnimationType.PUBLISHER_SHOW);
				}
			}
		}
	}

	public void setFromType(int type) {
		from = type;
	}

	public void setCoverListener(OnGetCoverListener coverListener) {
		this.coverListener = coverListener;
	}

	public void startPhotoPick() {
		if (from == FROM_PROFILE) {
			checkStorageAndOpen(REQUEST_PHOTO_PICK);
		}
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode,
			Intent retIntent) {
		// Reset for every request code, so any result re-enables picking.
		ready = true;
		boolean processed = false;
		if (requestCode == REQUEST_PHOTO_PICK) {
			if (resultCode == Activity.RESULT_OK) {
				if (retIntent == null) {
					return false;
				}
				ArrayList<PhotoInfoModel> result = retIntent
						.getParcelableArrayListExtra("photo_info_list");
				if (result == null) {
					return false;
				}
				if (result.size() == 1) {

					System.out.println("2222");
				}
				photoCutUri = Uri.parse("file://" + result.get(result.size() - 1).filePath);
				Log.d("avery"," getPhotoCutUrl"+photoCutUri.getPath());
				if (coverListener != null) {
					coverListener.onCoverUrl(photoCutUri.getPath());
				}
			}
		}
		return processed;
	}

	public interface OnGetCoverListener {
		void onCoverUrl(String coverUrl);
	}
}
