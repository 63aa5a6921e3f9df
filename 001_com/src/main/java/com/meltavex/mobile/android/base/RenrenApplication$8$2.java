/*
 * Styles the hint dialog's text. The title becomes a coloured HTML message announcing a 1v1 video
 * request and is pushed 48dp down, and the message view is hidden.
 */
package com.meltavex.mobile.android.base;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.privatechat.ui.PrivateChatHintDialog;
import com.meltavex.mobile.android.utils.DisplayUtil;

class RenrenApplication$8$2 implements PrivateChatHintDialog.OnDealTextListener {
	private RenrenApplication$8 owner;

	RenrenApplication$8$2(RenrenApplication$8 parent) {
	}

	@Override
	public final void dealText(TextView title, TextView message) {
		Spanned s = null;
		// API 24 added the flags overload of Html.fromHtml. Older releases only have the
		// one-argument form, which newer releases deprecate.
		if (Build.VERSION.SDK_INT >= 24) {
			s = Html.fromHtml("<font color='#333333'>您收到一条</font>"
					+ "<font color='#ff2f60'>1v1视频</font><font color='#333333'>申请</font>", Html.FROM_HTML_MODE_COMPACT);
		} else {
			s = Html.fromHtml("<font color='#333333'>您收到一条</font>"
					+ "<font color='#ff2f60'>1v1视频</font><font color='#333333'>申请</font>");
		}
		title.setText(s);
		FrameLayout.LayoutParams tittleParam = (FrameLayout.LayoutParams)title
				.getLayoutParams();
		tittleParam.topMargin = DisplayUtil.dpToPx(48.0f);
		// GONE removes the message view from layout instead of only making it invisible.
		message.setVisibility(ImageView.GONE);
	}
}
