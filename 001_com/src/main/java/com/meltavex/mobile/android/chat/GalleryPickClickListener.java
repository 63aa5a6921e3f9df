/*
 * Opens the gallery so the user can pick a photo as a custom background.
 */
package com.meltavex.mobile.android.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.gallery.GalleryActivity;
import com.meltavex.mobile.android.publisher.photo.PhotoManager;

class GalleryPickClickListener implements View.OnClickListener {

	private ChatBackgroundFragment fragment;

	GalleryPickClickListener(ChatBackgroundFragment chatBackgroundFragment) {
		this.fragment = chatBackgroundFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), GalleryActivity.class);
		Bundle bundle = PhotoManager.createBundle(1, 0);
		bundle.putInt("upload_from", 20);
		intent.putExtras(bundle);
		// Request code 101 must equal ChatBackgroundFragment's REQUEST_PICK_PHOTO, which
		// onActivityResult checks before copying the picked photo.
		fragment.startActivityForResult(intent, 101);
	}

}
