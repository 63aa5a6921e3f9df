/*
 * Binds a voice chat message and handles taps on it. bindContent themes the bubble by direction
 * and shows an unplayed flag while data1 is "voice_unplayed". It also sets the play button's state
 * and a duration label, then attaches a play listener and a long-press menu listener. The play
 * listener marks the message played in the database. It then downloads the audio file in data2,
 * stops it if it is the adapter's currentPlayModel, or plays it through VoiceManager with a
 * callback. Playback state is shared with the adapter through currentPlayModel, nextPlayModel and
 * viewsUpdateRunnable.
 */
package com.meltavex.mobile.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.AudioChatListButton;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.chat.ChatUtil;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.voice.VoiceManager;

import java.io.File;

public class ChatItemFacade_Voice extends ChatItemFacade{
	@Override
    protected final void bindContent(View itemView,
            ChatMessageModel model, ChatListAdapter adapter) {

	    final View layout = itemView.findViewById(R.id.chat_item_layout_voice);

        ChatVoiceItemContainer voiceBack = (ChatVoiceItemContainer) layout.findViewById(
                R.id.chat_item_layout_voice_background);
        layout.setVisibility(View.VISIBLE);
        // 修改背景色
        ThemeManager.getInstance().applyThemeResource(voiceBack, "setBackgroundDrawable",
                model.isReceived() ? R.drawable.chat_content_receive_back
                        : R.drawable.chat_content_send_back,
                Drawable.class);
        // 未播放标志
        View voiceUnplayedFlag = itemView.findViewById(R.id.chat_item_layout_voice_unplayed_flag);
        // The flag view may be absent from the layout. It shows only while data1 holds
        // "voice_unplayed", which the play listener overwrites with "voice_played".
        if (voiceUnplayedFlag != null) {
            voiceUnplayedFlag.setVisibility(
                    "voice_unplayed".equals(model.getMessageHistory().data1) ? View.VISIBLE
                            : View.GONE);
        }
        AudioChatListButton audioImage = (AudioChatListButton) layout.findViewById(
                R.id.chat_item_layout_voice_image);
        TextView audioTime = (TextView) layout.findViewById(R.id.chat_item_layout_voice_text);
        audioImage.setState(model.mState, model.getMessageHistory().direction);
        int stime = 0;
        stime = model.getMessageHistory().playTime;
        // The container always receives the stored playTime, whichever branch the label below
        // takes.
        voiceBack.setDuration(stime);
        // A non-zero mStartTime or mState 2 makes the label show getSecond(), for example 3".
        // Otherwise it shows the stored playTime with two leading spaces, so playTime 12 gives "
        // 12\"". Sent messages on that path also get the chat_voice_receive_color text colour.
        if (model.mStartTime != 0 || model.mState == 2) {
            stime = model.getSecond();
            audioTime.setText(stime + "\"");
        } else {
            if (!model.isReceived()) {
                audioTime.setTextColor(ThemeManager.getInstance().getThemeResources().getColor(
                        R.color.chat_voice_receive_color));
            }
            audioTime.setText("  " + stime + "\"");
        }

        layout.setOnClickListener(new PlayVoiceOnclick(this, model, adapter));
        layout.setOnLongClickListener(new OnVoiceLongClickImpl(this, adapter,model));

	}

    /**
     * Long press opens the menu. Returning true consumes the event, so the tap does not also play.
     */
    public class OnVoiceLongClickImpl implements OnLongClickListener {

        private ChatListAdapter adapter = null;

        private ChatMessageModel model;

        public OnVoiceLongClickImpl(ChatItemFacade_Voice chatItemFacade_Voice,
                ChatListAdapter adapter, ChatMessageModel model) {
            this.adapter = adapter;
            this.model = model;
        }

        @Override
        public boolean onLongClick(View v) {
            // 显示操作面板
            adapter.showMusicMenu(model);
            return true;
        }
    }

    /**
     * 播放声音
     */
    public class PlayVoiceOnclick implements OnClickListener {

        private ChatMessageModel model;

        private ChatListAdapter adapter;

        public PlayVoiceOnclick(ChatItemFacade_Voice voice, ChatMessageModel model,
                ChatListAdapter adapter) {
            this.model = model;
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {

            // playing is set before any check. It is cleared on the no-SD-card path and the
            // file-exists path, but stays true when a download starts or when mState is 1.
            model.playing = true;
            final MessageHistory messageHistory = model.getMessageHistory();
            // The played mark is saved through a DB request before any other check, so the
            // unplayed flag clears even if playback never starts; the UI callback does nothing.
            messageHistory.data1 = "voice_played";
            DBEvent.sendDbRequest(new SampleDBUIRequest() {

                @Override
                public void dbOperation() {
                    messageHistory.save();
                }

                @Override
                public void onDbOperationFinishInUI() {
                }
            });
            // mState 1 returns here, after the played mark is queued, without playing or stopping
            // anything.
            if (model.mState == 1) {
                return;
            }
            if (!ChatUtil.checkHasSDCard()) {
                Methods.showToast(RenrenApplication.getContext().getResources()
                        .getString(R.string.tip_no_sdcard), true);
                model.playing = false;
                return;
            }

            String path = model.getMessageHistory().data2;
            // As in the video item, an empty path becomes a placeholder under the chat audio
            // directory, so the exists() check decides between download and playback.
            if (TextUtils.isEmpty(path)) {
                path = VarComponent.SD_CHAT_AUDIO_PATH + "invalied";
            }
            File testFile = new File(path);
            if (!testFile.exists()) {
                adapter.downloadVoice(model);
            } else {
                model.playing = false;

                // The update runnable is notified in state 0 before the stop/play choice below, so
                // this also happens when the tap stops the current item.
                if (model.mState == 0) {
                    adapter.viewsUpdateRunnable.onStartPlay(model);
                }
                // 当前正在播放的一致
                if (model == adapter.currentPlayModel) {
                    // 停止播放
                    adapter.nextPlayModel = null;
                    VoiceManager.getInstance().stopAllPlay();
                } else {
                    // A zero-length file is reported as bad audio data and not played. Otherwise
                    // audio focus is requested before play, and ChatVoiceOnPlayCallBackImp is
                    // handed this adapter and model as the play callback.
                    if (testFile.length() > 0) {
                        adapter.nextPlayModel = null;

                        VoiceManager.getInstance().requestAudioFocus();
                        VoiceManager.getInstance().play(model.getMessageHistory().data2,
                                new ChatVoiceOnPlayCallBackImp(adapter, model));
                    } else {
                        Methods.showToast(RenrenApplication.getContext().getResources()
                                .getString(R.string.tip_audio_data_error), false);
                    }
                }
            }
        }
    }
}
