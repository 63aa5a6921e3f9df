/*
 * Turns download callbacks for one voice message into state and redraw notifications on its model,
 * hands the model to the adapter's view-update runnable, and takes it out of the adapter's static
 * download queue when the download ends. On success, if the model was flagged as waiting to play
 * and no recording is in progress, it marks the history entry as played. It then builds an audio
 * binder whose listeners post UI updates through the application handler, stops other playback,
 * and rebinds the audio service with the message's data2 value. The adapter may be null; the model
 * may not.
 */
package com.meltavex.mobile.android.chat.utils;

import android.content.Context;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.service.AudioMediaBinder;
import com.meltavex.mobile.android.service.AudioMediaBinder$OnPlayCompleteListener;
import com.meltavex.mobile.android.service.AudioMediaBinder$OnPlayErrorListener;
import com.meltavex.mobile.android.service.AudioMediaBinder$OnPlayPauseListener;
import com.meltavex.mobile.android.service.AudioMediaBinder$OnPlayStartListener;
import com.meltavex.mobile.android.service.AudioMediaBinder$OnPlayingListener;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.voice.RenrenAudioManager;
import com.meltavex.mobile.android.voice.VoiceManager;

public class ChatAudioDownloadImpl implements ChatVoiceDownLoadCallBack {
	ChatMessageModel messageModel = null;
	/**
	 * May be null; each public callback, including the posted playback runnables, checks it and
	 * skips every adapter update when it is null.
	 */
	ChatListAdapter chatListAdapter = null;

	public ChatAudioDownloadImpl(ChatMessageModel cm, ChatListAdapter cla) {
		messageModel = cm;
		chatListAdapter = cla;
	}

	@Override
	public final void onDownloadStart() {
		new StringBuilder().append(messageModel.mVoiceUrl).append("　onDownloadStart");
		// State 1 with redraw 10 marks the download as running; every end callback later passes
		// the model to appendMessages instead of prependMessages.
		messageModel.notifyStateChanged(1);
		messageModel.notifyRedraw(10, 0);
		/* 界面展示 */
		if (chatListAdapter != null) {
			chatListAdapter.viewsUpdateRunnable.prependMessages(messageModel);
		}
	}

	@Override
	public final void onDownloadError() {
		new StringBuilder().append(messageModel.mVoiceUrl).append("　onDownloadOverError");
		// The queue is static and shared, so the error, success and failed callbacks each remove
		// the model from it.
		ChatListAdapter.audioDownloadQueue.remove(messageModel);
		messageModel.notifyStateChanged(3);
		messageModel.notifyRedraw(11,
				0);
		/* 界面展示 */
		if (chatListAdapter != null) {
			chatListAdapter.viewsUpdateRunnable.appendMessages(messageModel);
		}
		// Unlike onDownloadFailed, this path shows a toast and leaves the message status
		// unchanged.
		Context conext = RenrenApplication.getContext();
		Methods.showToast(conext.getResources()
				.getString(R.string.Send_status_tip2), true);
	}

	@Override
	public final void onDownloadSuccess() {
		new StringBuilder().append(messageModel.mVoiceUrl).append("　onDownloadOverSuccess");
		// Sets the status to success, then reports state 3 and redraw 11, the same end codes that
		// onDownloadError sends.
		messageModel.setStatus(MessageStatus.SEND_SUCCESS);
		messageModel.notifyStateChanged(3);
		messageModel.notifyRedraw(11,
				0);
		/* 界面展示 */
		if (chatListAdapter != null) {
			chatListAdapter.viewsUpdateRunnable.appendMessages(messageModel);
		}
		// Here the queue removal comes after the UI update, while onDownloadError removes the
		// entry first.
		ChatListAdapter.audioDownloadQueue.remove(messageModel);
		// 将等待播放的语音，自动播放
		if (messageModel.playing && !VoiceManager.getInstance().isRecording()) {
			// 标记为语音被播放过
			MessageHistory messageHistory = messageModel.getMessageHistory();
			// The played marker is saved before the service is bound, so it is kept even if
			// playback later fails.
			messageHistory.data1 = "voice_played";
			messageHistory.save();
			AudioMediaBinder binder = new AudioMediaBinder();
			// Each listener posts its work to the application handler instead of touching the
			// model or adapter inside the audio callback itself.
			binder.setStartListener(new AudioMediaBinder$OnPlayStartListener() {
				@Override
				public void onPlayStart() {
					RenrenApplication.getApplicationHandler().post(
							new Runnable() {
								@Override
								public void run() {
									// On start: redraw 3 and state 2, then the adapter records
									// this model as playing, the start time is stamped just before
									// startTimeUpdate, and the status is set to success.
									messageModel
											.notifyRedraw(
													3,
													0);
									messageModel
											.notifyStateChanged(2);
									if (chatListAdapter != null) {
										chatListAdapter.playingModel = messageModel;
										chatListAdapter.viewsUpdateRunnable
												.prependMessages(messageModel);
									}
									messageModel.mStartTime = System
											.currentTimeMillis();
									if (chatListAdapter != null) {
										chatListAdapter
												.startTimeUpdate(messageModel);
									}
									messageModel
											.setStatus(MessageStatus.SEND_SUCCESS);
								}
							});
				}
			});
			binder.setPauseListener(new AudioMediaBinder$OnPlayPauseListener() {
				@Override
				public void onPause() {
					RenrenApplication.getApplicationHandler().post(
							new Runnable() {
								@Override
								public void run() {
									messageModel
											.notifyStateChanged(3);
									if (chatListAdapter != null) {
										chatListAdapter
												.startViewsUpdate(messageModel);
										chatListAdapter.playingModel = null;
										chatListAdapter.viewsUpdateRunnable
												.appendMessages(messageModel);
									}
								}
							});
				}
			});
			binder.setErrorListener(new AudioMediaBinder$OnPlayErrorListener() {
				@Override
				public void onPlayError() {
					RenrenApplication.getApplicationHandler().post(
							new Runnable() {
								@Override
								public void run() {
									messageModel
											.notifyStateChanged(3);
									if (chatListAdapter != null) {
										chatListAdapter
												.startViewsUpdate(messageModel);
										chatListAdapter.playingModel = null;
										chatListAdapter.viewsUpdateRunnable
												.appendMessages(messageModel);
									}
									// Only the error path adds a toast asking the user to retry.
									Context context = RenrenApplication
											.getContext();
									Methods.showToast(
											context.getResources()
													.getString(
															R.string.str_notification_play_failure_retry),
											false);
								}
							});
				}
			});
			binder.setCompleteListener(new AudioMediaBinder$OnPlayCompleteListener() {

				@Override
				public void onPlayComplete() {
					RenrenApplication.getApplicationHandler().post(
							new Runnable() {
								@Override
								public void run() {
									messageModel
											.notifyStateChanged(3);
									if (chatListAdapter != null) {
										chatListAdapter
												.startViewsUpdate(messageModel);
										chatListAdapter.playingModel = null;
										chatListAdapter.viewsUpdateRunnable
												.appendMessages(messageModel);
									}
								}
							});
				}
			});

			binder.setPlayingListener(new AudioMediaBinder$OnPlayingListener() {
				@Override
				public void onPlay() {
					// no progress handling needed while playing
				}
			});
			// All other playback is stopped and the previous service binding dropped before the
			// new binder is bound, so only this message plays.
			VoiceManager.getInstance().stopAllPlay();
			RenrenAudioManager.getInstance(RenrenApplication.getContext())
					.unbindAudioService();
			Context context = RenrenApplication.getContext();
			// The middle argument is passed as 0; the audio source comes from the history entry's
			// data2 value.
			RenrenAudioManager.getInstance(context).bindAudioService(binder,
					0,
					messageModel.getMessageHistory().data2);
		}
		// Cleared after every success, whether or not playback started, so a later download
		// auto-plays only if the model is flagged again.
		messageModel.playing = false;
	}

	@Override
	public final void onDownloadFailed() {
		// A failure sets SEND_FAILED and reports state 3, but sends no redraw and shows no toast,
		// unlike onDownloadError.
		messageModel.setStatus(MessageStatus.SEND_FAILED);
		messageModel.notifyStateChanged(3);
		/* 界面展示 */
		if (chatListAdapter != null) {
			chatListAdapter.viewsUpdateRunnable.appendMessages(messageModel);
		}
		ChatListAdapter.audioDownloadQueue.remove(messageModel);
	}

	/**
	 * Runs the same playback sequence as the success path, but without the waiting or recording
	 * checks. Its posted runnables use the adapter without a null check, so the adapter must be
	 * non-null whenever this runs.
	 */
	private void playVoiceMessage() {
		// 标记为语音被播放过
		MessageHistory messageHistory = messageModel.getMessageHistory();
		messageHistory.data1 = "voice_played";
		messageHistory.save();
		AudioMediaBinder binder = new AudioMediaBinder();
		binder.setStartListener(new AudioMediaBinder$OnPlayStartListener() {
			@Override
			public void onPlayStart() {
				RenrenApplication.getApplicationHandler().post(new Runnable() {
					@Override
					public void run() {
						messageModel.notifyRedraw(
								3, 0);
						messageModel
								.notifyStateChanged(2);
						chatListAdapter.playingModel = messageModel;
						chatListAdapter.viewsUpdateRunnable
								.prependMessages(messageModel);
						messageModel.mStartTime = System.currentTimeMillis();
						chatListAdapter.startTimeUpdate(messageModel);
						messageModel.setStatus(MessageStatus.SEND_SUCCESS);
					}
				});
			}
		});
		binder.setPauseListener(new AudioMediaBinder$OnPlayPauseListener() {
			@Override
			public void onPause() {
				RenrenApplication.getApplicationHandler().post(new Runnable() {
					@Override
					public void run() {
						messageModel
								.notifyStateChanged(3);
						chatListAdapter.startViewsUpdate(messageModel);
						chatListAdapter.playingModel = null;
						chatListAdapter.viewsUpdateRunnable
								.appendMessages(messageModel);
					}
				});
			}
		});
		binder.setErrorListener(new AudioMediaBinder$OnPlayErrorListener() {
			@Override
			public void onPlayError() {
				RenrenApplication.getApplicationHandler().post(new Runnable() {
					@Override
					public void run() {
						messageModel
								.notifyStateChanged(3);
						chatListAdapter.startViewsUpdate(messageModel);
						chatListAdapter.playingModel = null;
						chatListAdapter.viewsUpdateRunnable
								.appendMessages(messageModel);
						Context context = RenrenApplication.getContext();
						Methods.showToast(
								context.getResources().getString(
										R.string.str_notification_play_failure_retry),
								false);
					}
				});
			}
		});
		binder.setCompleteListener(new AudioMediaBinder$OnPlayCompleteListener() {

			@Override
			public void onPlayComplete() {
				RenrenApplication.getApplicationHandler().post(new Runnable() {
					@Override
					public void run() {
						messageModel
								.notifyStateChanged(3);
						chatListAdapter.startViewsUpdate(messageModel);
						chatListAdapter.playingModel = null;
						chatListAdapter.viewsUpdateRunnable
								.appendMessages(messageModel);
					}
				});
			}
		});

		binder.setPlayingListener(new AudioMediaBinder$OnPlayingListener() {
			@Override
			public void onPlay() {
				// no progress handling needed while playing
			}
		});
		VoiceManager.getInstance().stopAllPlay();
		RenrenAudioManager.getInstance(RenrenApplication.getContext())
				.unbindAudioService();
		Context context = RenrenApplication.getContext();
		RenrenAudioManager.getInstance(context).bindAudioService(binder,
				0,
				messageModel.getMessageHistory().data2);
	}
}
