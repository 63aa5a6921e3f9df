/*
 * Fills a voice-message row and wires its tap and long-press. It picks the bubble background by
 * direction, shows an unplayed hint from data1, sets the button state, and shows either the stored
 * duration or the live seconds. A new PlayVoiceOnclick and OnVoiceLongClickImpl are attached on
 * every bind, so a recycled row always acts on its current model.
 */
package com.meltavex.mobile.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.AudioChatListButton;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;

public class ChatItemFacade_Audio extends ChatItemFacade {
    /**
     * Holds 102400, the same size threshold PlayVoiceOnclick compares data5 against.
     */
    private static final int AUTO_DOWNLOAD_LIMIT = 102400;

    @Override
    protected final void bindContent(View view, final ChatMessageModel model, final ChatListAdapter adapter) {
        View typeLayout = view.findViewById(R.id.chat_item_layout_type);
        ChatVoiceItemContainer voiceLayout = (ChatVoiceItemContainer) typeLayout.findViewById(R.id.chat_item_width_flag);
        typeLayout.setVisibility(View.VISIBLE);
        if (model.isReceived()) {
            ThemeManager.getInstance().applyBackground(voiceLayout, "setBackgroundDrawable",
                    R.drawable.xxhdpi_chat_item_voice_left_bg, Drawable.class);
        } else {
            ThemeManager.getInstance().applyBackground(voiceLayout, "setBackgroundDrawable",
                    R.drawable.xxhdpi_chat_item_voice_right_bg, Drawable.class);
        }

        View voiceUnplayedHint = view.findViewById(R.id.voice_unplayed);
        // The null check lets layouts without a voice_unplayed view share this binder.
        if (voiceUnplayedHint != null) {
            voiceUnplayedHint.setVisibility("voice_unplayed".equals(model.getMessageHistory().data1) ? View.VISIBLE : View.GONE);
        }
        AudioChatListButton imgButton = (AudioChatListButton) typeLayout.findViewById(
                R.id.chat_item_audio_small_img);
        TextView timeTxt = (TextView) typeLayout.findViewById(R.id.chat_item_time_txt);
        imgButton.setState(model.mState, model.getMessageHistory().direction);
        int time = model.getMessageHistory().playTime;
        voiceLayout.setDuration(time);
        // The stored playTime is shown only when playback has never started and the state is not
        // 2. For example, playTime 7 renders as two spaces then 7" in the idle row, while a
        // playing row shows getSecond() without the padding.
        if ((model.mStartTime == 0) && model.mState != 2) {
            if (!model.isReceived()) {
                timeTxt.setTextColor(ThemeManager.getInstance().getResources().getColor(R.color.time_small_text_receive));
            }
            timeTxt.setText("  " + time + "\"");
        } else {
            time = model.getSecond();
            new StringBuilder("itemfacade time-- ").append(time);
            timeTxt.setText(time + "\"");
        }

        typeLayout.setOnClickListener(new ChatItemFacade_Audio$PlayVoiceOnclick(this, model, adapter));
        typeLayout.setOnLongClickListener(new ChatItemFacade_Audio$OnVoiceLongClickImpl(this, adapter, model));
    }
}
