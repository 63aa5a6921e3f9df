/*
 * Base loader that holds the tag and the target TextView. It starts loading with its own tag, and
 * on completion it replaces the placeholder whose tag matches the loaded one.
 */
package com.meltavex.mobile.android.live.comment.richText;

import android.text.style.ImageSpan;
import android.widget.TextView;

public abstract class NetImageSpanLoader implements AsyncTaskForNetImageSpanLoadListener{
	protected TextView textView;
	protected String tag;

	public NetImageSpanLoader(String atag, TextView textV) {
		tag = atag;
		textView = textV;
	}


	@Override
	public void onImageLoaded(String newTag, ImageSpan netImageSpan) {
		replaceImageSpan(newTag, textView, netImageSpan);
	}


	@Override
	public void replaceImageSpan(String newTag, TextView textView, ImageSpan netImageSpan) {
		// Passing true stops after the first matching placeholder, so one load fills one image
		// slot.
		ReplaceImageSpanHelper.replaceSpan(textView, netImageSpan, newTag, true);
	}

	public void startLoading() {
		loadImage2(tag);
	}
}
