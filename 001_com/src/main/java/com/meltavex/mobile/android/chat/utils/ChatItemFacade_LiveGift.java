package com.meltavex.mobile.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.ui.base.resources.RRResources;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;

/**
 * 直播礼物消息：在文字气泡里显示礼物说明，长按弹出普通消息菜单。
 */
public class ChatItemFacade_LiveGift extends ChatItemFacade {
	@Override
	protected void bindContent(View convertView, ChatMessageModel model, ChatListAdapter adapter) {
		TextView messageBody = (TextView) convertView.findViewById(R.id.message_body);
		RRResources vTheme = ThemeManager.getInstance().getCurrentResources();
		int textColor;
		if (model.isReceived()) {
			ThemeManager.getInstance().applyThemeResource(messageBody, "setBackgroundDrawable",
					R.drawable.v5_0_1_chatinfoboxdrawable_green, Drawable.class);
			textColor = R.color.v5_0_1_RGB_4;
		} else {
			ThemeManager.getInstance().applyThemeResource(messageBody, "setBackgroundDrawable",
					R.drawable.v5_0_1_chatinfoboxdrawable_white, Drawable.class);
			textColor = R.color.v5_0_1_title;
		}
		messageBody.setTextColor(vTheme.getColor(textColor));
		((View) messageBody.getParent()).setVisibility(View.VISIBLE);
		messageBody.setVisibility(View.VISIBLE);
		messageBody.setText(model.content != null ? model.content : "");
		messageBody.setOnLongClickListener(new OnGroupActivityLongClickImpl(adapter, model));
	}

	/**
	 * The text layout also holds the menu and the secret gift views: a recycled row hides them.
	 */
	@Override
	public void clearListeners(View itemView) {
		super.clearListeners(itemView);
		View chatMenu = itemView.findViewById(R.id.chat_menu);
		if (chatMenu != null) {
			chatMenu.setVisibility(View.GONE);
		}
		View giftInfoLayout = itemView.findViewById(R.id.chat_secret_gift_info);
		if (giftInfoLayout != null) {
			giftInfoLayout.setVisibility(View.GONE);
		}
	}
}
