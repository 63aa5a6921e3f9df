/*
 * Contract for putting a network image into a TextView: create a tagged placeholder span, load the
 * image by tag, then swap the loaded span in.
 */
package com.meltavex.mobile.android.live.comment.richText;

import android.text.style.ImageSpan;
import android.widget.TextView;

public interface AsyncTaskForNetImageSpanLoadListener {
	/**加载资源*/
	void loadImage2(String istamp);
	/**创建Imagspan为下面的替换做准备
	 * @return 复写此方法让其返回ImageSpan*/
	ReplaceImageSpan createSpan();
	/**加载资源完毕后回调Imagspan*/
	void onImageLoaded(String newTag, ImageSpan netImageSpan);
	void replaceImageSpan(String newTag, TextView textView, ImageSpan netImageSpan);
}
