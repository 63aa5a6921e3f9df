/*
 * Handles a tap on a voice-message row: it marks the message as played and saves that on a
 * database request, then either fetches missing audio, stops the row that is already playing, or
 * starts playback. Playback goes through an AudioMediaBinder whose start, pause, error and
 * complete listeners each post a Runnable to the application handler. Those Runnables update the
 * model's state and redraw, set or clear adapter.playingModel, and move the model within
 * adapter.messageQueue. The order before binding is fixed: stop all VoiceManager playback, unbind
 * the current audio service, then bind the new binder with the message's local file path.
 */
package com.meltavex.mobile.android.chat.utils;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.chat.ChatUtil;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.network.talk.messagecenter.Utils;
import com.meltavex.mobile.android.service.AudioMediaBinder;
import com.meltavex.mobile.android.service.AudioMediaBinder$OnPlayCompleteListener;
import com.meltavex.mobile.android.service.AudioMediaBinder$OnPlayErrorListener;
import com.meltavex.mobile.android.service.AudioMediaBinder$OnPlayPauseListener;
import com.meltavex.mobile.android.service.AudioMediaBinder$OnPlayStartListener;
import com.meltavex.mobile.android.service.AudioMediaBinder$OnPlayingListener;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.voice.RenrenAudioManager;
import com.meltavex.mobile.android.voice.VoiceManager;

import java.io.File;

/**
 * Audio control 监听器
 */
public class ChatItemFacade_Audio$PlayVoiceOnclick implements View.OnClickListener {
    private ChatItemFacade_Audio facade;
    ChatMessageModel model;
    ChatListAdapter adapter;

    /**
     * The facade argument is not stored; only the model and adapter are kept for the listener
     * callbacks.
     */
    public ChatItemFacade_Audio$PlayVoiceOnclick(ChatItemFacade_Audio chatItemFacade_Audio,
            ChatMessageModel model, ChatListAdapter adapter) {
        this.model = model;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Set before any early return, so the row counts as playing while a download or the
        // confirmation dialog is pending. Later branches reset it to false.
        model.playing = true;
        final MessageHistory messageHistory = model.getMessageHistory();
        // Writing "voice_played" means the unplayed hint is hidden on the next bind, because
        // ChatItemFacade_Audio shows it only when data1 equals "voice_unplayed".
        messageHistory.data1 = "voice_played";
        // The save runs inside the DB request's dbOperation, and the UI callback is empty. The
        // played flag is therefore persisted even when the state check below returns early.
        DBEvent.sendDbRequest(new SampleDBUIRequest() {
            @Override
            public void dbOperation() {
                messageHistory.save();
            }

            @Override
            public void onDbOperationFinishInUI() {
            }
        });
        if (model.mState == 1) {
            return;
        }

        // 无SD卡的情况
        if (!ChatUtil.checkHasSDCard()) {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.ChatListAdapter_java_71), true);
            model.playing = false;
            return;
        }

        // 如果该语音尚未下载完毕,则重新下载
        String path = "";
        // An empty data2 becomes a fixed name under SD_CHAT_AUDIO_PATH. That path then goes
        // through the same exists() check as a real path, so it normally leads into the download
        // branch.
        if (TextUtils.isEmpty(model.getMessageHistory().data2)) {
            path = VarComponent.SD_CHAT_AUDIO_PATH + "invalied";
        } else {
            path = model.getMessageHistory().data2;
        }
        File localAudio = new File(path);

        if (!localAudio.exists()) {
            new StringBuilder().append(path).append(" not exists");
            // Data saver off with a size above 102400 asks before downloading; any other case
            // downloads at once. For example, data5 "204800" shows the dialog and "51200" does
            // not. With data saver on, the && short-circuits, so data5 is never parsed. Otherwise
            // Long.parseLong throws NumberFormatException for a null or non-numeric data5.
            if (!Utils.isDataSaverOn()
                    && Long.parseLong(model.getMessageHistory().data5) > 102400L) {
                new RenrenConceptDialog.Builder(adapter.activity)
                        .setTitle(
                                RenrenApplication.getContext().getResources()
                                        .getString(R.string.ChatListAdapter_java_263))
                        .setPositiveButton(
                                RenrenApplication.getContext().getResources()
                                        .getString(R.string.ChatListAdapter_java_265),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        adapter.downloadAudio(model);
                                    }
                                })
                        .setNegativeButton(
                                RenrenApplication.getContext().getResources()
                                        .getString(R.string.Methods_java_215),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Declining the download clears the playing flag that was
                                        // set at the top of onClick.
                                        model.playing = false;
                                    }
                                })
                        .create()
                        .show();
            } else {
                adapter.downloadAudio(model);
            }
            // Playback never starts on this path. The tap only starts the download, and the user
            // must tap again once the file exists.
            return;
        } else {
            new StringBuilder().append(path).append(" exists");
            model.playing = false;
        }

        // Rows in state 0 are appended to the message queue before playback is attempted.
        if (model.mState == 0) {
            adapter.messageQueue.appendMessage(model);
        }
        // 如果播放的就是这一条,则暂停
        if (model == adapter.playingModel) {
            RenrenAudioManager.getInstance(RenrenApplication.getContext()).unbindAudioService();
            return;
        }
        // 开始播放
        if (localAudio.length() > 0) {
            AudioMediaBinder binder = new AudioMediaBinder();
            binder.setStartListener(new AudioMediaBinder$OnPlayStartListener() {

                @Override
                public final void onPlayStart() {
                    // Every listener posts its work to the application handler rather than running
                    // it in the callback. This keeps the model and adapter updates on that
                    // handler's thread.
                    RenrenApplication.getApplicationHandler().post(
                            new Runnable() {

                                @Override
                                public void run() {
                                    model.notifyRedraw(3, 0);
                                    model.notifyStateChanged(2);
                                    // playingModel and prependMessage are set here; pause, error
                                    // and complete undo them by clearing playingModel and
                                    // appending the model again.
                                    adapter.playingModel = model;
                                    adapter.messageQueue.prependMessage(model);
                                    // mStartTime set here is non-zero from now on.
                                    // ChatItemFacade_Audio then shows the elapsed seconds from
                                    // getSecond() instead of the stored duration.
                                    model.mStartTime = System.currentTimeMillis();
                                    adapter.startTimeUpdate(model);
                                    model.setStatus(MessageStatus.SEND_SUCCESS);
                                }
                            });
                }
            });

            binder.setPauseListener(new AudioMediaBinder$OnPlayPauseListener() {
                @Override
                public final void onPause() {
                    RenrenApplication.getApplicationHandler().post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    model.notifyStateChanged(3);
                                    adapter.startViewsUpdate(model);
                                    adapter.playingModel = null;
                                    adapter.messageQueue.appendMessage(model);
                                }
                            });
                }
            });

            binder.setErrorListener(new AudioMediaBinder$OnPlayErrorListener() {
                @Override
                public final void onPlayError() {
                    RenrenApplication.getApplicationHandler().post(
                        new Runnable() {
                            @Override
                            public void run() {
                                model.notifyStateChanged(3);
                                adapter.startViewsUpdate(model);
                                adapter.playingModel = null;
                                adapter.messageQueue.appendMessage(model);
                                Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.VoiceManager_java_243), false);
                            }
                        });
                }
            });

            binder.setCompleteListener(new AudioMediaBinder$OnPlayCompleteListener() {
                @Override
                public final void onPlayComplete() {
                    RenrenApplication.getApplicationHandler().post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    model.notifyStateChanged(3);
                                    adapter.startViewsUpdate(model);
                                    adapter.playingModel = null;
                                    adapter.messageQueue.appendMessage(model);
                                }
                            });
                }
            });

            binder.setPlayingListener(new AudioMediaBinder$OnPlayingListener() {

                @Override
                public final void onPlay() {
                }
            });

            // Any other playing voice is stopped and the old service unbound before binding. Only
            // one binder drives playback at a time, and the previous row's listeners stop
            // receiving events.
            VoiceManager.getInstance().stopAllPlay();
            RenrenAudioManager.getInstance(RenrenApplication.getContext()).unbindAudioService();
            // The file passed is data2, not the local path variable computed above.
            RenrenAudioManager.getInstance(RenrenApplication.getContext()).bindAudioService(binder,
                    0, model.getMessageHistory().data2);
        } else {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.VoiceManager_java_295), false);
        }
    }

}
