/*
 * Fills a plain text chat bubble. The theme manager sets the background and text color by
 * direction, the content is parsed into rich text, and link taps are enabled. A long press opens
 * the adapter's text menu, and a click runs the phrase-based order and profile navigation.
 * clearListeners undoes the listeners and hides the menu and gift views before the row is reused.
 */
package com.meltavex.mobile.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.network.talk.utils.TalkDebugLog;
import com.meltavex.mobile.android.ui.base.resources.RRResources;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.utils.CustomLinkMovementMethod;
import com.meltavex.mobile.android.utils.RichTextParser;

public class ChatItemFacade_Text extends ChatItemFacade {
	@Override
	public final void bindContent(View convertView, final ChatMessageModel model,
			final ChatListAdapter adapter) {
		TextView messageBody = (TextView) convertView.findViewById(R.id.message_body);
		RRResources vTheme = ThemeManager.getInstance().getCurrentResources();
		int textVColor;
		// Received messages get the green bubble and RGB_4 text; sent ones get the white bubble
		// and the title color. The setter is passed to the theme manager by name.
		if (model.isReceived()) {
			ThemeManager.getInstance().applyThemeResource(messageBody, "setBackgroundDrawable",
                    R.drawable.v5_0_1_chatinfoboxdrawable_green, Drawable.class);
			textVColor = R.color.v5_0_1_RGB_4;
		} else {
			ThemeManager.getInstance().applyThemeResource(messageBody, "setBackgroundDrawable",
                    R.drawable.v5_0_1_chatinfoboxdrawable_white, Drawable.class);
			textVColor = R.color.v5_0_1_title;
		}
		// The color id is resolved through the current theme's resources, not the plain Context.
		messageBody.setTextColor(vTheme.getColor(textVColor));

		TalkDebugLog.logFormat("set %s visible", model.content);
		((View) messageBody.getParent()).setVisibility(View.VISIBLE);
		messageBody.setVisibility(View.VISIBLE);

		// Null content clears the previous text. A null parser result falls back to the raw
		// content.
		if (model.content != null) {
			new StringBuilder("messageStr----").append(model.content);
			CharSequence messageStr = RichTextParser.getInstance()
					.parseMessage(adapter.activity, model, true);

			messageBody.setText(messageStr == null ? model.content
					: messageStr);
		} else {
			messageBody.setText("");
		}
		// Needed so links inside the parsed spans respond to taps.
		messageBody
				.setMovementMethod(CustomLinkMovementMethod.getInstance());
		messageBody
				.setOnLongClickListener(new ChatItemFacade_Text$OnTextLongClickImpl(this, adapter, model));
		// Null content gets no click listener, which also keeps the listener's contains calls from
		// running on null.
		messageBody.setOnClickListener(model.content == null ? null
				: new ChatItemFacade_Text$1(this, model));
	}

	@Override
	public final void clearListeners(View vView) {
		// Listeners are cleared on the view passed in, so a reused row keeps none from its last
		// message.
		vView.setOnTouchListener(null);
		vView.setOnClickListener(null);
		vView.setOnLongClickListener(null);
		View chatMenu = vView.findViewById(R.id.chat_menu);
		// chat_menu may be absent from the layout, so it is null-checked; chat_secret_gift_info is
		// assumed present.
		if (chatMenu != null) {
			chatMenu.setVisibility(View.GONE);
		}
		View giftInfoLayout = vView.findViewById(R.id.chat_secret_gift_info);
		giftInfoLayout.setVisibility(View.GONE);
	}
	
}
