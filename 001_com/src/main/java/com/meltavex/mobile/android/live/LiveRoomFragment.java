/*
 * Drives a live-room video player through a proxy and reacts to its callbacks. When rendering
 * starts, a once-per-second chronometer is started; stop and complete events pause the resumable
 * timer, and a delayed retry is queued on the executor. A background loop (startNetworkCheck, then
 * checkNetworkLoop, then checkNetworkSpeed) polls every 2 s while keepChecking holds. After 2 s it
 * shows a toast, and after 15 s it fetches recommended rooms into a dialog; a run of buffer
 * updates counts as recovery and resets this state. Today's watch seconds are loaded in
 * onCreateView, counted per tick, reported every 300 s and saved in onStop. isDestroyed and
 * isPageStopped gate the delayed tasks, loops and dialogs; clearVideoPlayer sets isDestroyed, and
 * onRoomEnter/onRoomResume clear it.
 */
package com.meltavex.mobile.android.live;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;

import com.obvadex.renren.android.lib.base.utils.DateUtils;
import com.meltavex.mobile.android.live.model.DataInfoForDataStatistics;
import com.meltavex.mobile.android.live.player.LiveVideoPlayerManagerProxy;
import com.meltavex.mobile.android.live.player.PlayerStopAndResumeControl;
import com.meltavex.mobile.android.live.player.ReTryState;
import com.meltavex.mobile.android.live.player.RetryVersion;
import com.meltavex.mobile.android.live.traffic.LivePlayerPushTrafMonitor;
import com.meltavex.mobile.android.live.util.INetResponseWrapperForLive;
import com.meltavex.mobile.android.live.util.LogHelper;
import com.meltavex.mobile.android.live.view.PlayerStopPushDialog;
import com.meltavex.mobile.android.log.LogcatCollector;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.ContinuableTimer;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

public class LiveRoomFragment extends BaseLiveRoomFragment {
	public static final int defaultPlayMode = 1;
	/**
	 * Checked by runDelayedOnUi, NetWorkErrorRunnable, checkNetworkSpeed and showStopPushDialog;
	 * none of them change it.
	 */
	public boolean isPageStopped = false;//页面停止后不再执行延时任务和弹窗
    private PlayerStopPushDialog stopPushDialog;//停播推荐直播间弹窗
    /**
     * Set by the dialog's dismiss listener and cleared only when onBufferUpdate sees a recovery
     * run.
     */
    private boolean closedByUser = false;//推荐弹窗是否已被用户关闭
    //检测网络
    private long lastCheckTime = 0;//开始检测网络的时间点
    /**
     * Also acts as the version key: onBufferUpdate swaps retryVersion for a new one whenever its
     * version differs from this value.
     */
    public long lastRenderTime = 0;//最近一次开始渲染的时间戳
    public RetryVersion retryVersion = new RetryVersion(0L);
    /**
     * Loaded in onCreateView, one added per chronometer tick, saved as milliseconds in onStop.
     */
    public int watchTimeSeconds;//今日观看直播时长（秒）

    private LivePlayerPushTrafMonitor trafficMonitor;//播放流量监控
	/**
	 * 播放类的回调
	 */
	private VideoCallback videoCallback = new VideoCallback() {
		private void stopChronometer() {
			chronometer.stop();
		}
		//切换网络模式后重试播放
		private void switchNetAndRetry() {
			// Runs on the UI thread about 3 s after playback completes; it is skipped once the
			// player has been cleared.
			if (!isDestroyed) {
				playerManagerProxy.setRetryState(ReTryState.SwitchNetModel);
				retryLogic();
			}
		}
		//显示遮罩并停止秒表
		private void showOverlayAndStopChronometer() {
			setOverlayVisibility(View.VISIBLE);
			chronometer.stop();
		}

		@Override
		public void onPlayStop() {
			Log.d("BaseLiveRoomFragment", "ksMediaEventPlayStop");
			onBufferEvent();
			// The timer exists only after onPlayBegin created it while isInitialized was true.
			if (isInitialized && resumableTimer != null) {
				resumableTimer.pause();
			}
			if (getActivity() != null) {
				getActivity().runOnUiThread(() -> stopChronometer());
			}
		}

		@Override
		public void onPlayComplete() {
			bufferEventCount++;
			Log.d("BaseLiveRoomFragment", "ksMediaEventPlayComplete");
			onBufferEvent();
			if (isInitialized && resumableTimer != null) {
				resumableTimer.pause();
			}
			//延时3秒后切换网络模式重试
			postNetWorkTask(new NetWorkErrorRunnable(LiveRoomFragment.this, () -> switchNetAndRetry(), 3 * 1000));
			if (getActivity() != null) {
				getActivity().runOnUiThread(() -> showOverlayAndStopChronometer());
			}
		}

		@Override
		public void onSeekComplete() {
			bufferEventCount++;
			Log.d("BaseLiveRoomFragment", "ksMediaEventSeekComplete");
			onBufferEvent();
		}

		@Override
		public void onError(int errorCode, String errorMessage) {
			// Error record of type 2 with zero duration; extra_info joins code and message, so
			// code -1 with "timeout" gives "-1:timeout".
			DataInfoForDataStatistics statistics = new DataInfoForDataStatistics();
			statistics.type = 2;
			statistics.room_id = roomInfo.roomId;
			statistics.begin_time = System.currentTimeMillis();
			statistics.duration = 0;
			statistics.action = 0;
			if (playerManagerProxy != null) {
				statistics.video_url = playerManagerProxy.getUrl();
			}
			statistics.extra_info = errorCode + ":" + errorMessage;
			statistics.seedStat();
		}

		@Override
		public void onBufferUpdate() {
			Log.d("BaseLiveRoomFragment", "ksMediaEventBufferUpdate");
			onBufferEvent();
			// With no room info, pending handler work is cancelled and the handler dropped before
			// any counting.
			if (roomInfo == null) {
				if (handler != null) {
					handler.removeCallbacksAndMessages(null);
					handler = null;
				}
				return;
			}
			//101 表示处于连续缓冲更新中，统计连续次数
			if (bufferEventCount == 101) {
				bufferUpdateCount++;
			} else {
				bufferEventCount = 101;
				bufferUpdateCount = 0;
			}


			// Treated as recovered. The check loop is stopped, stall timing is reset, the dialog
			// is hidden and allowed again, and retryVersion is rebased on the latest render time.
			if (bufferUpdateCount >= 3) {
				onBufferEvent();
				keepChecking = false;
				lastCheckTime = 0;
				dismissStopDialog();
				closedByUser = false;
				if ((retryVersion == null) || (retryVersion.version != lastRenderTime)) {
					retryVersion = new RetryVersion(lastRenderTime);
				}
			}
		}
	};
    /*
    * 腾讯的播放视频是否可以播放还是缓冲的状态监听
    * */
	private final TXVideoCallback txVideoCallback = new TXVideoCallback() {
		// Posted to the UI thread by onPlayBegin; if the activity is finishing, the chronometer is
		// not started but isInitialized2 is still set.
		private void startChronometer() {
			if (!getActivity().isFinishing()) {
                hideBlurBackground();
                //设置秒表回调
                chronometer.setOnChronometerTickListener(chronometer -> onChronometerTick(chronometer));
                //秒表开始
                chronometer.start();
                onLiveResumed();
            }
            isInitialized2 = true;//初始化完成。
		}

		// Each tick is one second: currentPageIndex counts this session and drives the displayed
		// duration, roomInfo.durationText and the gift page, while watchTimeSeconds counts the
		// whole day.
		private void onChronometerTick(Chronometer chronometer) {
            currentPageIndex++;
            watchTimeSeconds++;
            chronometer.setText(pageUrl + " " + LiveVideoUtils.getVideoDurationString(currentPageIndex));
            roomInfo.durationText = LiveVideoUtils.getVideoDurationString(currentPageIndex);
            /*
             * 同步礼物页面的播放时间
             */
            if (giftMallFragment != null) {
                giftMallFragment.setTimes(currentPageIndex);
            }

            //每观看5分钟上报一次观看时长
            if (watchTimeSeconds % 300 == 0) {
                int liveMinutes = watchTimeSeconds / 60;
                ServiceProvider.reportWatchLiveTime(false, liveMinutes, new INetResponse() {
                    @Override
                    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                        // Failures and non-object bodies are ignored; only result 0 leads to
                        // refreshTaskStatus.
                        if (throwable != null || !(jsonValue instanceof JsonObject)) {
                            return;
                        }
                        JsonObject jsonObject = (JsonObject) jsonValue;
                        int result = jsonObject.getInt("result");
                        if (result == 0) {
                            ServiceProvider.refreshTaskStatus(false, reportResponse);
                        }
                    }
                });
            }
        }
		@Override
		public void onPlayBegin() {
			// The increment breaks any running buffer-update run; lastRenderTime is stamped before
			// retryVersion may be created from it.
			bufferEventCount++;
			lastRenderTime = System.currentTimeMillis();
			if (retryVersion == null) {
				retryVersion = new RetryVersion(lastRenderTime);
			}
			Log.d("BaseLiveRoomFragment", "ksMediaInfoVideoRenderingStart");

			onBufferEvent();

			// When muted, the player is torn down through clearVideoPlayer, which sets
			// isDestroyed, and the remaining start-up steps are skipped.
			if (isMuted) {
				clearVideoPlayer();
				return;
			}
			reportStartPlayTime();


			// The first render after initialization creates the timer with pauseRunnable and 60200
			// ms; later renders reset it instead.
			if (isInitialized && resumableTimer == null) {
				resumableTimer = new ContinuableTimer(pauseRunnable, 60200);
				resumableTimer.start();
            } else if (isInitialized) {
                resumableTimer.reset();
            }

			setOverlayVisibility(View.GONE);
			// Rearms the state for the next stall: the slow toast may show again, the like count
			// restarts and the recommendation dialog is hidden.
			canShowSlowToast = true;
			likeCount = 0;
			dismissStopDialog();
			if (getActivity() == null) {
				return;
			}
			// The chronometer and views are touched only on the UI thread, so the start is posted
			// there.
			getActivity().runOnUiThread(() -> startChronometer());
		}

		@Override
		public void onPlayEnd() {

		}

		@Override
		public void onPlayError() {
		}

		@Override
		public void onError(int errorCode, String errorMessage) {
		}

		@Override
		public void onPrepared() {
			// The overlay stays visible from preparation until onPlayBegin hides it.
			setOverlayVisibility(View.VISIBLE);
		}

		@Override
		public void onBufferStart() {
			Log.d("BaseLiveRoomFragment", "ksMediaEventPlayResume");
			onBufferEvent();

			if (isInitialized && resumableTimer != null) {
				resumableTimer.reset();
			}
		}

		@Override
		public void onBufferEnd() {
		}

		@Override
		public void onSeekComplete() {
		}

		@Override
		public void onVideoSizeChanged() {
		}
    };
    @Override
    public void onRoomEnter() {
        // Clearing isDestroyed first re-enables the network loop, retries and queued tasks.
        isDestroyed = false;
        // The proxy is built once and reused. restoreState receives the play bundle before the
        // view, activity, callbacks and quality are set, and init runs last.
        if (playerManagerProxy == null) {
			playerManagerProxy = new LiveVideoPlayerManagerProxy(defaultPlayMode);
			Bundle playBundle = buildPlayBundle(roomInfo.actionId);
			playerManagerProxy.restoreState(playBundle);
			playerManagerProxy.setRootView(rootView);
			playerManagerProxy.setActivity(this.activityRef.get());
			playerManagerProxy.setVideoCallback(videoCallback);
			playerManagerProxy.setTxVideoCallback(txVideoCallback);
			playerManagerProxy.setState(roomInfo.quality);
            playerManagerProxy.setVideoInfoListener(this.recorderManager);
            playerManagerProxy.init();
		}

        // The monitor is created once per view (onDestroyView nulls it) but restarted on every
        // room entry.
        if (trafficMonitor == null) {
            trafficMonitor = new LivePlayerPushTrafMonitor(roomInfo.actionId, roomInfo.pushId);
        }
        trafficMonitor.startMonitoring();
    }
	public void logThreadCount() {
		// Assumes executorService is a ThreadPoolExecutor; any other type makes this cast throw
		// ClassCastException.
		Methods.logInfo("线程数目", "" + ((ThreadPoolExecutor) executorService).getActiveCount());
	}
    /*
     * 卡顿后的重试逻辑
     */
    public void retryLogic() {
		// Retry decisions are delegated, using the current retryVersion together with
		// lastRenderTime.
		PlayerStopAndResumeControl.INSTANCE.reTryLogicControl(this, playerManagerProxy, retryVersion, lastRenderTime);
	}

    /*
     * 构建播放参数
     */
    public Bundle buildPlayBundle(String actionId) {
        Bundle bundle = new Bundle();
        // playMode is read from the proxy class's static field rather than from defaultPlayMode;
        // RTMP is on and HLS is off.
        bundle.putInt("playMode", LiveVideoPlayerManagerProxy.playMode);
        bundle.putString("actionId", actionId);
        bundle.putBoolean("isrtmp", true);
        bundle.putBoolean("usehls", false);
        return bundle;
    }

    /*
    * 请求推荐直播间数据并弹出推荐窗口
    * */
    private static final int maxRecommendCount = 4;// 最大推荐房间数量
    public void fetchRecommendRooms() {
        ServiceProvider.getLiveRoomList(1, 9, 1, false, new INetResponseWrapperForLive() {
            @Override
            public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
                JsonArray jsonArray = jsonObject.getJsonArray("live_room_info_list");
                List recommendRooms = new ArrayList();
                if (jsonArray != null && jsonArray.size() > 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonObject roomObject = (JsonObject) jsonArray.get(i);
                        long num = roomObject.getNum("live_room_id");
                        // Skips the current room and keeps at most four others in list order; with
                        // nine results including the current room, the first four others are kept.
                        if ((num != roomInfo.roomId) && (recommendRooms.size() < maxRecommendCount)) {// 最多显示4个房间，不显示当前直播间
                            LiveDataItem item = LiveDataItem.fromJson(roomObject);
                            recommendRooms.add(item);// 添加需要显示的房间
                        }
                    }
                }
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> { showStopPushDialog(recommendRooms); });
                }
            }

            private void showStopPushDialog(final List liveDataItems) {
                // The dialog is created lazily on the first fetch and then reused.
                if (stopPushDialog == null) {
                    stopPushDialog = new PlayerStopPushDialog(getActivity(), liveDataItems, item -> onItemSelected(item));
                    stopPushDialog.setOnDismissListener(dialog -> onDialogDismissed(dialog));
                }
                Log.v("closeDialogByUser", closedByUser + "判断是否弹出窗口");
                // Shown only if the user has not dismissed it since the last recovery, it is not
                // already showing, the page is running, nothing is being sent, and
                // bufferEventCount is not 1.
                if (!closedByUser && !stopPushDialog.isShowing()
                        && !isPageStopped && !isSending && bufferEventCount != 1) {
                    stopPushDialog.show();
                    Log.v("BaseLiveRoomFragment", "弹出弹窗");
                }
            }

            private void onItemSelected(LiveDataItem item) {
                stopPushDialog.dismiss();
                if (communicationListener != null) {
                    communicationListener.onEnterRoom(item.liveRoomId, item.playerId);
                }
            }

            // Every dismissal, including dismissStopDialog and onItemSelected, passes through here
            // and blocks re-showing until recovery.
            private void onDialogDismissed(DialogInterface dialog) {
                closedByUser = true;
                Log.v("closeDialogByUser", closedByUser + "关闭对话框");
            }

        });
    }

	/*
	 * 缓冲事件回调，默认不做处理
	 */
	public void onBufferEvent() {}
	
	/**
	 * Called every 2 s by checkNetworkLoop. The call that shows the toast returns early, so the 15
	 * s check runs on later calls. Past 15 s, every call fetches rooms again while the setting is
	 * on.
	 */
	public void checkNetworkSpeed() {
		if (isPageStopped || isDestroyed || isSending) {
			// Turning keepChecking off makes checkNetworkLoop exit after its current sleep.
			keepChecking = false;
			return;
		}
		if (lastCheckTime == 0) {
			lastCheckTime = System.currentTimeMillis();
		}
		long currentTimeMillis = System.currentTimeMillis();
		// 超过2s仍未恢复，提示网络慢
		if (canShowSlowToast && currentTimeMillis - lastCheckTime >= 2 * 1000) {
			if (getActivity() != null) {
				getActivity().runOnUiThread(() -> Methods.showToast("网络进入龟速，稍等呦~", true));
			}
			canShowSlowToast = false;
			Log.v("BaseLiveRoomFragment", "弹出Toast");
			return;
		}
		// 超过15s仍未恢复，推荐其他直播间
		if (System.currentTimeMillis() - lastCheckTime >= 15 * 1000 && SettingManager.getInstance().isRecommendLiveRoomEnabled()) {
			fetchRecommendRooms();
		}
	}
	/*
	 * 每隔2s检测一次网络状态
	 */
	public void startNetworkCheck() {
		// keepChecking is set before the guard so a loop already running keeps going, and
		// isCheckingNetwork prevents a second loop; activityRef must still hold the activity.
		keepChecking = true;
		if (!isCheckingNetwork) {
			isCheckingNetwork = true;
			activityRef.get().runInBackground(() -> checkNetworkLoop());
		}
	}

	private void checkNetworkLoop() {
		// Runs until keepChecking drops or the player is cleared; an interrupted sleep is logged
		// and the loop continues. Clearing isCheckingNetwork afterwards lets startNetworkCheck
		// launch a new loop.
		while (keepChecking && !isDestroyed) {
			checkNetworkSpeed();
			try {
				Thread.sleep(2 * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		isCheckingNetwork = false;
	}

	/**
	 * Each call holds an executor thread for the 3 s sleep in runDelayedOnUi.
	 */
	public void postRunnableDelayed(final Runnable runnable) {
		if (executorService.isShutdown()) {
			return;
		}
		executorService.execute(() -> this.runDelayedOnUi(runnable));
		logThreadCount();
	}

	private void postNetWorkTask(Runnable runnable) {
		if (!executorService.isShutdown() && !isDestroyed) {
			executorService.execute(runnable);
			logThreadCount();
		}
	}

	private void runDelayedOnUi(final Runnable runnable) {
		// These flags are checked only before the sleep; getActivity is checked after it.
		if (isDestroyed || isPageStopped) {
			return;
		}
		try {
			Thread.sleep(3 * 1000);
		} catch (InterruptedException interruptedException) {
			interruptedException.printStackTrace();
		}
		if (getActivity() == null) return;
		getActivity().runOnUiThread(runnable);
	}

	private void restartVideo() {
		// Replays only while the player is live; clears the stop flag so onFollowChanged can pause
		// again.
		if (!isDestroyed && playerManagerProxy != null) {
			playerManagerProxy.replay();
			isPausedByStop = false;
		}
	}

	@Override
	public void onPkStart() {
		if (isEnabled) {
			isEnabled = false;
		}
	}
	
	@Override
	public void onPkEnd() {
		// Playback restarts about 3 s after the PK ends, via the executor and the UI thread.
		postRunnableDelayed(() -> restartVideo());
	}

	@Override
	public void onGiftRefresh() {
		onTitleChanged("Example Stream");
    }

    private void pauseOnTimeout() {
        if (playerManagerProxy != null) {
            playerManagerProxy.pauseVideo();
        }
        showStartedState();
    }

    /**
     * Handed to the ContinuableTimer in onPlayBegin.
     */
    private final Runnable pauseRunnable = () -> pauseOnTimeout();

    public void reportBufferingStats() {
        DataInfoForDataStatistics statistics = new DataInfoForDataStatistics();
        statistics.type = 1;
        statistics.room_id = roomInfo.roomId;
        statistics.begin_time = bufferStartTime;
        // Duration is end minus start: a start of 1000 and an end of 3500 gives 2500. Both fields
        // stay 0 unless set elsewhere.
        statistics.duration = bufferEndTime - bufferStartTime;
        statistics.action = 0;
        if (playerManagerProxy != null) {
            statistics.video_url = playerManagerProxy.getUrl();
        }
        statistics.extra_info = "缓冲";
        statistics.seedStat();
    }
	public void reportStartPlayTime() {
		// Start-up cost is the time elapsed since CaculateTimeUtil's start, recorded with that
		// start as begin_time.
		long endTime = CaculateTimeUtil.elapsedSinceStart();
		DataInfoForDataStatistics statistics = new DataInfoForDataStatistics();
		statistics.type = 0;
		statistics.room_id = roomInfo.roomId;
		statistics.begin_time = CaculateTimeUtil.startTime;
		statistics.duration = endTime;
		statistics.action = 0;
		if (playerManagerProxy != null) {
			statistics.video_url = playerManagerProxy.getUrl();
		}
		statistics.extra_info = "起播时间";
		statistics.seedStat();
	}

	public void dismissStopDialog() {
		if (stopPushDialog != null) {
			if (stopPushDialog.isShowing()) {
				stopPushDialog.dismiss();
			}
		}
	}

	/**
	 * Static with a weak reference, so a queued task does not keep the fragment reachable while it
	 * waits; it exits early if the fragment is gone, sending, or page-stopped.
	 */
	private static class NetWorkErrorRunnable implements Runnable {
		private final Runnable callback;
		private final long delayMillis;
		private final WeakReference<LiveRoomFragment> fragmentRef;

		public NetWorkErrorRunnable(LiveRoomFragment liveRoomFragment, Runnable callback, long delayMillis) {
			this.callback = callback;
			this.delayMillis = delayMillis;
			this.fragmentRef = new WeakReference<>(liveRoomFragment);
		}

		@Override
		public void run() {
			if (fragmentRef.get() == null) {
				return;
			}
			LiveRoomFragment fragment = fragmentRef.get();
			if (fragment.isSending || fragment.isPageStopped) {
				return;
			}
			try {
				Thread.sleep(delayMillis);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			if (callback != null) {
				if (fragment.getActivity() == null) {
					return;
				}
				fragment.getActivity().runOnUiThread(callback);
			}
		}
	}

    @Override
    public void onRoomResume() {
		// Clearing isDestroyed here lets the network loop, retries, restartVideo, and queued
		// network tasks run again.
		isDestroyed = false;
        setOverlayVisibility(View.GONE);
    }

    @Override
    public void onRoomExit() {
        Log.d("BaseLiveRoomFragment", "videoPause");
        // Re-enables the flag that onPkStart and clearVideoPlayer turn off.
        isEnabled = true;
	}
	@Override
	public void onRestoreState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			roomInfo = (LiveRoomInfo) savedInstanceState.getSerializable("live_room_info_key");
		}
		// Audience identity is refreshed from the global user variables even when no state was
		// saved.
		audienceModel.userId = Variables.user_id;
		audienceModel.headUrl = Variables.head_url;
		audienceModel.name = Variables.user_name;
	}
	@Override
	public void clearVideoPlayer() {
		Log.d("BaseLiveRoomFragment", "videoDestroy");
		// Setting isDestroyed stops the check loop and blocks restarts, retries and queued network
		// tasks.
		isDestroyed = true;//彻底销毁
		isEnabled = false;
		if (playerManagerProxy != null) {
			playerManagerProxy.releaseView();
			playerManagerProxy.destroy();
		}
		LogHelper.INSTANCE.doLast();

        if (trafficMonitor != null) {
            trafficMonitor.stopMonitoring();
        }
        super.clearVideoPlayer();
	}

	@Override
	public void onFollowChanged() {
		Log.d("BaseLiveRoomFragment", "stopVideo");
		if (playerManagerProxy != null) {
			// The flag keeps pausing to a single call until restartVideo or onLiveEnd clears it.
			if (!isPausedByStop) {
				isPausedByStop = true;
				playerManagerProxy.pauseVideo();
			}
		}
	}
	@Override
	public void onLiveEnd() {
		// Resumes only while the player has not been cleared.
		if (isDestroyed) {
			return;
		}
		if (playerManagerProxy != null) {
			playerManagerProxy.resumeVideo();
			isPausedByStop = false;
		}
	}

    public long bufferUpdateCount = 0;
    public long bufferStartTime = 0;
    public long bufferEndTime = 0;
    /**
     * Incremented by play, seek and complete events, held at 101 during a buffer-update run, and
     * consulted by showStopPushDialog.
     */
    public int bufferEventCount = 0;
    public boolean isDestroyed = false;
    public boolean isPausedByStop = false;
    /**
     * Volatile because the background loop reads it while callbacks and the UI thread write it.
     */
    public volatile boolean keepChecking = true;//是否继续检测网络
    public boolean isCheckingNetwork = false;
    private boolean canShowSlowToast = true;
    private INetResponse reportResponse;

	@Override
	public void onShareDone() {
		super.onShareDone();

		if (playerManagerProxy != null) {
			playerManagerProxy.releaseView();
		}
		super.onDestroy();
	}

	@Override
	public void onGuideDismiss() {
		emptyHook();
	}
	
	private void emptyHook() {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (playerManagerProxy != null) {
			// The player is released on every configuration change.
			this.playerManagerProxy.release();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The stored value is "<date>_<milliseconds>", as written in onStop; it is kept only when
		// the date is today, so "<today>_90000" gives 90 s.
		String today_watch_live_time_str = SharedPrefHelper.getString(Variables.user_id + "profile_task_watch_live_time");
		if (TextUtils.isEmpty(today_watch_live_time_str)) {
			watchTimeSeconds = 0 / 1000;
		} else {
			String[] today_watch_live_time_arr = today_watch_live_time_str.split("_");
			String today_watch_live_date = today_watch_live_time_arr[0];
			if (DateUtils.getTodayDate().equals(today_watch_live_date)) {//判断是否是同一天
				String today_watch_live_watch_times = today_watch_live_time_arr[1];
				watchTimeSeconds = (int) (Long.parseLong(today_watch_live_watch_times) / 1000);
			} else {
				watchTimeSeconds = 0 / 1000;
			}
		}
		Log.e("BaseLiveRoomFragment", "onCreateView: " + watchTimeSeconds);
        return rootView;
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
        if (playerManagerProxy != null) {
            playerManagerProxy.releaseView();
            playerManagerProxy.destroy();
        }
		// Nulling the proxy makes a later onRoomEnter build a fresh one.
		playerManagerProxy = null;// 播放器生命周期结束
        LogcatCollector.INSTANCE.stop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
        if (trafficMonitor != null) {
            trafficMonitor.stopMonitoring();
            trafficMonitor = null;
        }
		videoCallback = null;
		backgroundImage = null;
	}


	@Override
	public void onStop() {
		super.onStop();
		// Seconds are stored as milliseconds, so 90 s is saved as "<today>_90000".
		SharedPrefHelper.putString(Variables.user_id +
				"profile_task_watch_live_time", DateUtils.getTodayDate() + "_" + watchTimeSeconds * 1000);
	}
}
