/*
 * Binds a shared status item. Its title is the item's spannable title, or the forwarded status
 * with emotions when that title is empty. The constructor sets the text width to the portrait
 * screen width minus 20 dp and allows three title lines.
 */
package com.meltavex.mobile.android.newsfeed.binder;

import android.text.TextUtils;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

public class ShareStatusViewBinder extends NewsfeedShareBinder{
	public ShareStatusViewBinder(int layoutId, BaseFragment mapplication) {
			super(layoutId, mapplication);
			textWidth = Variables.screenWidthForPortrait - Methods.dpToPx(20);
		    titleMaxLines=3;
		}

	@Override
	public CharSequence getTitleText(NewsfeedEvent f) {
		CharSequence str = f.getFeedItem().getSpannableTitle();
		if(TextUtils.isEmpty(str))
			str = f.getFeedItem().getForwardStatusCoolEmotion();
		return str;
	}
}
