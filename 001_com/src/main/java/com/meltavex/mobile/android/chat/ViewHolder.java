/*
 * Binds the views of one grid cell from R.layout.chat_bg_item through @ViewMapping: the thumbnail,
 * a progress bar and four state layouts. The adapter and the download runnables each leave one of
 * the four layouts visible and hide the others.
 */
package com.meltavex.mobile.android.chat;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.utils.ViewMapping;

//推荐背景的ViewHolder
@ViewMapping(R.layout.chat_bg_item)
public class ViewHolder {
	
	@ViewMapping(R.id.bg_pkg_iv)
	AutoAttachRecyclingImageView bgPkgIv;
	
	@ViewMapping(R.id.bg_downloaded_ll)
	LinearLayout bgDownloadedLL;
	
	@ViewMapping(R.id.bg_downloading_ll)
	LinearLayout bgDownloadingLL;
	
	@ViewMapping(R.id.bg_downloading_pb)
	ProgressBar bgDownloadingPb;
	
	@ViewMapping(R.id.bg_undownloaded_ll)
	LinearLayout bgUndownloadedLL;
	
	@ViewMapping(R.id.bg_using_ll)
	LinearLayout bgUsingLL;
}
