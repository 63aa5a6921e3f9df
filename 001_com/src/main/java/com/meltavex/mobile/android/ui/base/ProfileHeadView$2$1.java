/*
 * Runs on the view's handler after a downloaded head photo arrives. It stores the raw bytes, shows
 * the decoded bitmap, caches it under the user id, and stores a re-encoded copy.
 */
package com.meltavex.mobile.android.ui.base;

import android.graphics.Bitmap;

import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class ProfileHeadView$2$1 implements Runnable {
	private ProfileHeadView$2 outer;
	private byte[] imageBytes;
	ProfileHeadView$2$1(ProfileHeadView$2 p2, byte[] imageBytes){
		outer = p2;
		this.imageBytes = imageBytes;
	}
	@Override
	public void run() {
		Methods.log(this, "tag", "从网上下载头像");
		// The raw bytes are saved first, so they are kept even when decoding fails; on success the
		// re-encoded bytes are saved again.
		outer.owner.persistHeadPhoto(this.imageBytes);
		Bitmap bitmap = Methods.bytesToBitmap(this, imageBytes);
		if (bitmap != null) {
			outer.owner.avatarView.setImageBitmap(bitmap);
			ImagePool.cacheBitmap(String.valueOf(Variables.user_id), bitmap);
			byte[] resource = Methods.bitmapToBytes(bitmap);
			outer.owner.persistHeadPhoto(resource);
		}
	}
}
