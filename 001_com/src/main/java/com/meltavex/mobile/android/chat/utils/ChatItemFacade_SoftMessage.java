/*
 * Fills a system-info chat row: it hides the head, portrait and push-notification views and shows
 * the gift info area and system text. When the message has content and a non-empty data1, it scans
 * adapter.messages for an earlier unsent message with the same msgKey. If it finds one, it moves
 * this message to that position, refreshes the adapter, and for most types returns so the rebind
 * draws it. Secret-gift openings get a level icon and a direction-dependent line; other types get
 * parsed rich text with clickable links. Finally, any type other than INFO or OPEN_SECRET_GIFT is
 * overwritten with the VIP-update reminder string.
 */
package com.meltavex.mobile.android.chat.utils;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.utils.CustomLinkMovementMethod;
import com.meltavex.mobile.android.utils.RichTextParser;

import java.util.ArrayList;
import java.util.List;

public class ChatItemFacade_SoftMessage extends ChatItemFacade {

	@Override
	public final void bindContent(View convertView, ChatMessageModel vModel,
			ChatListAdapter vAdapter) {
		convertView.findViewById(R.id.message_head).setVisibility(View.GONE);
		convertView.findViewById(R.id.message_portrait).setVisibility(
				View.GONE);
		View mRingRaiser = convertView
				.findViewById(R.id.message_push_notification);
		mRingRaiser.setVisibility(View.GONE);
		ImageView vImageView = (ImageView) convertView
				.findViewById(R.id.chat_secret_gift_level);
		View vLayout = convertView
				.findViewById(R.id.chat_secret_gift_info);
		TextView vMessageBody = (TextView) convertView
				.findViewById(R.id.message_systemInfo);
		vLayout.setVisibility(View.VISIBLE);
		vMessageBody.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(vModel.content)) {
			if (!TextUtils.isEmpty(vModel.getMessageHistory().data1)) {
				// 有同 msgKey 且未发送成功的消息时，把当前消息移到该消息的位置
				boolean needtoTop = true;
				long msgkey = vModel.getMessageHistory().msgKey;
				// i becomes the index of the first other message with the same msgKey whose status is
				// not SEND_SUCCESS. The list collects every other message in order.
				int i = -1;
				final List<ChatMessageModel> list = new ArrayList<ChatMessageModel>();
				// The scan stops at this message only when no match was found before it, so
				// matches after it are never considered.
				for (int j = 0; j < vAdapter.messages.size(); j++) {
					final ChatMessageModel adapterModel = vAdapter.messages
							.get(j);
					// Uses identity, not equals, to skip the message being bound.
					if (adapterModel != vModel
							&& adapterModel.getMessageHistory().msgKey == msgkey) {
						if (adapterModel.getMessageHistory().status != MessageStatus.SEND_SUCCESS) {
							if (i == -1) {
								i = j;
							}
						}
					}
					if (adapterModel == vModel) {
						if (i == -1) {
							needtoTop = false;
							break;
						}
					} else {
						list.add(adapterModel);
					}
				}
				// Example: [A(key 5, unsent), B, V(key 5)] gives i=0 and list [A, B]; inserting V
				// at 0 yields [V, A, B]. On the rebind V comes first, i stays -1 and needtoTop
				// turns false, so the move happens only once.
				if (needtoTop) {
					list.add(i, vModel);
					vAdapter.messages = list;
					vAdapter.notifyDataSetChanged();
				}
				// For non-gift types this bind sets no text; the notifyDataSetChanged rebind draws
				// the row from the new position.
				if (needtoTop
						&& !vModel.getMessageHistory().type
								.equals(MessageType.OPEN_SECRET_GIFT)) {
					return;
				}
				SpannableStringBuilder messageStr = RichTextParser
						.getInstance().parseMessage(vAdapter.activity, vModel);
				if (vModel.getMessageHistory().type
						.equals(MessageType.OPEN_SECRET_GIFT)) {
					String level = vModel.getMessageHistory().secretGiftLevel;
					if (!TextUtils.isEmpty(level)) {
						// Levels "3" and "4" share one icon; any other non-empty level keeps the
						// previous drawable, yet the icon is still made visible below.
						if ("1".equals(level)) {
							vImageView.setImageResource(R.drawable.icon_open_gift_level1);
						} else if ("2".equals(level)) {
							vImageView.setImageResource(R.drawable.icon_open_gift_level2);
						} else if ("3".equals(level) || "4".equals(level)) {
							vImageView.setImageResource(R.drawable.icon_open_gift_level34);
						}
					}
					vImageView.setVisibility(View.VISIBLE);
					MessageDirection direction = vModel.getMessageHistory().direction;
					String name;
					String mString;
					// Received openings show the speaker's name plus a fixed thank-you phrase; a
					// direction other than these two leaves the text unchanged.
					if (direction == MessageDirection.RECV_FROM_SERVER) {
						mString = vModel.getMessageHistory().speaker.userName;
						name = mString + "收下了你的礼物~";
						vMessageBody.setText(name);
					} else if (direction == MessageDirection.SEND_TO_SERVER) {
						if (!TextUtils.isEmpty(vModel.getMessageHistory().data1)) {
							name = vModel.getMessageHistory().data1;
						} else {
							name = "你领取了秘密礼物!";
						}
						vMessageBody.setText(name);
					}
				} else {
					vMessageBody.setText(messageStr);
					vImageView.setVisibility(View.GONE);
					vMessageBody
							.setMovementMethod(CustomLinkMovementMethod
									.getInstance());
				}
			} else {
				// Without data1 the raw content is shown with no rich-text parsing.
				vMessageBody.setText(vModel.content);
				vImageView.setVisibility(View.GONE);
			}
		}
		// Runs even when content is empty and overrides any text set above for these types.
		if (!MessageType.INFO.equals(vModel.getMessageHistory().type)
				&& !MessageType.OPEN_SECRET_GIFT.equals(vModel
						.getMessageHistory().type)) {
			vMessageBody.setText(vAdapter.activity
					.getString(R.string.chat_update_vip_reminder));
			vImageView.setVisibility(View.GONE);
		}
	}

}
