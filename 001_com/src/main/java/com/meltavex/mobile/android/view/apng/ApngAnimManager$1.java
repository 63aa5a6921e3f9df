/*
 * Runnable that prefetches APNG files off the UI thread; ApngAnimManager.downloadApngFiles runs it
 * on a new thread, and a null or empty list does nothing.
 */
package com.meltavex.mobile.android.view.apng;

import android.text.TextUtils;

import com.meltavex.mobile.android.view.apng.assist.ApngDownloadUtil;

import java.util.Iterator;
import java.util.List;

final class ApngAnimManager$1 implements Runnable {

	private List urls;
	
	ApngAnimManager$1(List list) {
		 super();
		 this.urls = list;
	}
	
	@Override
	public final void run() {
		if(this.urls == null || this.urls.size() == 0) {
			return;
		}
		Iterator iterator = this.urls.iterator();
		while(iterator.hasNext()) {
			String url = (String) iterator.next();
			// Blank entries and URLs already cached are skipped; each remaining URL downloads to
			// its own temp path, and ApngAnimManager$1$1 commits that file on success.
			if(!TextUtils.isEmpty(url) && !ApngDownloadUtil.isCached(url)) {
				String tmpSavedPath = ApngDownloadUtil.getTempPath(url);
				ApngDownloadUtil.download(url, tmpSavedPath, new ApngAnimManager$1$1(this, tmpSavedPath, url), new ApngAnimManager$1$2(this));
			}
		}
	}
}
