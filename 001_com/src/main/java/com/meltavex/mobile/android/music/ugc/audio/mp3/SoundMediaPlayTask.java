/*
 * Plays an audio file while it may still be downloading, driven by download notifications from a
 * SoundMediaDataTask queue. run() reads those notifications on the service thread and turns each
 * into a delayed message for a dedicated Looper thread. On that thread, startPlayback reloads the
 * file, seeks back to where playback was and starts the MediaPlayer. A Timer posts position reads
 * to the same thread every 200 ms, and the completion listener decides whether the end was real or
 * only the end of the data downloaded so far. pause, resume, audio-mode switches and onCancel post
 * their MediaPlayer work to that thread too, and every state change goes out through setState to
 * MediaPlayCallBack.
 */
package com.meltavex.mobile.android.music.ugc.audio.mp3;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.music.ugc.audio.mp3.SoundMediaDataTask.DownLoadNotify;
import com.meltavex.mobile.android.music.ugc.audio.mp3.SoundMediaDataTask.DownLoadState;
import com.meltavex.mobile.android.sensor.SpeakerEarcapSwitcher;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

public class SoundMediaPlayTask implements MyService.ServiceTask, SpeakerEarcapSwitcher.AudioModeChangeListener {

	/**
	 * Created lazily on the Looper thread by startPlayback and reused across reloads; it is set to
	 * null by releasePlayer, by releaseAll, and by a failed prepare on an incomplete file.
	 */
	private MediaPlayer mediaPlayer;
	private Thread playerThread;
	/**
	 * Bound to playerThread's Looper; startHandlerThread waits until it is assigned, and
	 * releaseAll quits that Looper and clears it.
	 */
	private Handler handler;

	private SoundMediaDataTask dataTask;
	private MediaPlayCallBack callback;
	/**
	 * Length in milliseconds of the file as last prepared, so progress is measured against the
	 * part loaded so far.
	 */
	private int duration;

	private MediaPlayState state = MediaPlayState.MEDIAPLAY_IDLE;
	private MediaPlayError lastError;
	
	private Timer progressTimer; 
	private final int progressMessage = 1;
	/**
	 * Timer period in milliseconds, also used as the step added to playedPosition while the player
	 * sits at the end of the loaded data.
	 */
	private int progressInterval = 200;
	/**
	 * Position estimate in milliseconds, updated on each tick; lastTickTime lets the completion
	 * listener add the time elapsed since that tick.
	 */
	private int playedPosition = 0;
	private long lastTickTime = 0;

    /**
     * Read by run()'s wait check and by startPlayback, which prepares the player but does not
     * start it while this is true.
     */
    private volatile boolean paused = false;
    private boolean destroyed = false;
    /**
     * True while startPlayback is reloading, which keeps run() from reporting a wait during a
     * reload.
     */
    private boolean loading = false;
    private boolean modeChangePaused = false;

	private int updateDelay = 0;
	private float lastProgress = 0;
	private float currentProgress = 0;

    private boolean keepAwake = false;
    private PowerManager.WakeLock wakeLock;
	/**
	 * Must not run on the Looper thread: take() blocks until the download task queues a
	 * notification. ING notifications keep the loop going, while ERROR, FILEEXIST and FINISH end
	 * it after one last action. shouldStop is checked on both sides of take, so a cancel that
	 * arrives while blocked is seen once the next notification wakes the loop.
	 */
	@Override
	public void run() {
		LinkedBlockingQueue<DownLoadNotify> linkedBlockingQueue = dataTask
				.getNotifyQueue();
		if (linkedBlockingQueue == null)
			return;
		startHandlerThread();
		while (true) {
            // A wait is reported only when nothing is queued, playing, paused, loading or held by
            // a mode switch, meaning playback has caught up with the download.
            if (linkedBlockingQueue.isEmpty() && !isPlaying() && !paused && !loading && !modeChangePaused) {
                notifyWait();
            }
            if (shouldStop()) {
                stopPlayback();
                return;
            }
			DownLoadNotify data = null;
			try {
				data = linkedBlockingQueue.take();
			} catch (InterruptedException e) {
				e.printStackTrace();
				stopPlayback();
				return ;
			}
            if (shouldStop()) {
                stopPlayback();
                return;
            }
			if (data == null)
				continue;
			if (data.getState() == DownLoadState.DOWNLOAD_ERROR) {
				handleError(MediaPlayError.ERROR_DATA);
				return;
			} else if (data.getState() == DownLoadState.DOWNLOAD_FILEEXIST) {
				scheduleUpdate(0, DownLoadState.DOWNLOAD_FILEEXIST);
				return;
			} else if (data.getState() == DownLoadState.DOWNLOAD_ING) {
				// The delay for this message comes from the previous progress; the new progress is
				// stored afterwards and counts toward the next message.
				scheduleUpdate(0, DownLoadState.DOWNLOAD_ING);
				currentProgress = data.getProgress();
			} else if (data.getState() == DownLoadState.DOWNLOAD_FINISH) {
				// Without this, scheduleUpdate would skip the final message whenever one is
				// pending, and the zero delay makes it fire at once.
				handler.removeMessages(progressMessage); // 取消所有未发送的数据
				updateDelay = 0;
				scheduleUpdate(0, DownLoadState.DOWNLOAD_FINISH);
				return;
			}
		}
	}

	/**
	 * 任务取消时释放Media资源和播放线程
	 */
	private void releaseAll() {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (handler != null) {
				// This runs on the Looper thread itself, so loop() ends after the current message;
				// with handler null, later posts from pause, stopPlayback and scheduleUpdate are
				// skipped.
				handler.getLooper().quit();
				handler = null;
			}

			if (playerThread != null) {
				playerThread.interrupt();
				playerThread = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 在播放线程中执行
	 */
	private void pausePlayback() {
		try {
			// Clearing every pending message drops any queued reload, so a download notification
			// cannot restart playback while paused.
			handler.removeCallbacksAndMessages(null);
			mediaPlayer.pause();
			cancelProgressTimer();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 在播放线程中执行
	 */
	private void releasePlayer() {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 下载的时候错误，创建播放的时候错误，播放过程中的错误
	 * 
	 * @param error
	 */
	private void handleError(MediaPlayError error) {
		// Called from run() for download errors, from startPlayback for prepare failures, and from
		// the player's error listener.
		setState(MediaPlayState.MEDIAPLAY_ERROR);
		lastError = error;
		if (callback != null)
			callback.onError(error);
		paused = false;
		cancelProgressTimer();
	}

    public void setCallBack(MediaPlayCallBack callback) {
        this.callback = callback;
    }

	/**
	 * 通知播放进度
	 * 
	 * 
	 * @param currentPosition
	 *            已经播放的时间
	 * 
	 * @param totalDuration
	 *            播放总时间
	 */
	private void notifyProgress(float currentPosition, float totalDuration) {

		// Runs on every tick, but setState fires onStateChanged only on the first tick after
		// another state.
		setState(MediaPlayState.MEDIAPLAY_ING);
		if (callback != null)
			callback.onProgress(currentPosition, totalDuration);
	}

	/**
	 * 通知播放开始
	 */
	private void notifyStart() {
		setState(MediaPlayState.MEDIAPLAY_START);
		if (callback != null)
			callback.onStart();
	}


	private void setState(MediaPlayState nextState) {
		// The listener gets the old and new state before the field changes; setting the same state
		// again is silent.
		if (callback!=null && !state.equals(nextState))
			callback.onStateChanged(state, nextState);
		state = nextState;
	}
	
	/**
	 * 播放结束
	 */
	private void stopPlayback() {
		
		// Release is posted so the MediaPlayer is touched only on the Looper thread; without a
		// handler, only the state and the callbacks change.
		if (handler!=null)
			handler.post(new Runnable() {
				@Override
				public void run() {
					releasePlayer();
				}
			});
		setState(MediaPlayState.MEDIAPLAY_STOP);
		if (callback != null)
			callback.onStop();
		paused = false;
        cancelProgressTimer();
		releaseWakeLock();
	}

    public void resume(){
        if (mediaPlayer!=null) {
            try {
            	
                paused = false;
				updateDelay = 0;
				// Position 0 makes startPlayback seek to the player's own position after
				// reloading, so playback continues where the pause left it.
				scheduleUpdate(0, dataTask.getDownLoadState());
				if (callback != null)
                    callback.onResume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    public void pause(){
        if (mediaPlayer!=null) {

            // paused is set before posting so run() and a startPlayback already under way see it;
            // state and callback change only when the Looper thread exists.
            paused = true;
            if (handler!=null){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        pausePlayback();
                    }
                });
                setState(MediaPlayState.MEDIAPLAY_PAUSE);
                if (callback != null)
                    callback.onPause();
            }
        }
    }

    /**
     * 当播放的媒体队列为空，没有数据播放时，不停下载或者播放的时候会等待数据的到来
     */
    private void notifyWait(){
        setState(MediaPlayState.MEDIAPLAY_WAIT);
        if (callback!=null)
            callback.onWait();
    }




    /**
     * 开启一个handler线程，和UI线程隔绝，防止UI阻塞
     */
	private void startHandlerThread() {
		if (playerThread == null) {
			playerThread = new Thread(new Runnable() {

				@Override
				public void run() {
					// The Handler is built after Looper.prepare inside the new thread, so it is
					// bound to that thread rather than the caller's.
					Looper.prepare();
                    if (handler == null) {
						handler = new Handler(Looper.myLooper()) {

							@Override
							public void handleMessage(Message msg) {
								Bundle data = msg.getData();
								int currentPosition = data.getInt("currentPosition");
								DownLoadState downLoadState = DownLoadState
										.valueOf(data
												.getString("DownLoadState"));
								// The bundle is parsed before this check, so every message sent
								// here needs a DownLoadState string.
								if (msg.what == 1) {
									startPlayback(currentPosition, downLoadState);
								}
							}
						};
					}
					Looper.loop();
				}
			});
		}
		try {
			playerThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Spins in 1 ms steps until the new thread has assigned handler, so the caller can post
		// right after this returns.
		while (true) {
			if (handler != null) {
				break;
			}
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}


	private void startProgressTimer() {
		lastTickTime = System.currentTimeMillis();
		if (progressTimer == null)
			progressTimer  = new Timer();
		else{
			// Any existing Timer is cancelled before a new one is made, so only one source of
			// ticks runs.
			cancelProgressTimer();
			progressTimer = new Timer();
		}
		try {
			progressTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// The TimerTask runs on the Timer's own thread and only posts the read to the
					// Looper thread that owns the player.
					Runnable progressCallback = new Runnable() {

						@Override
						public void run() {
							try{
								lastTickTime = System.currentTimeMillis();
								int currentPosition = mediaPlayer.getCurrentPosition();
								// A position equal to duration means the player is parked at the
								// end of the loaded data, so the estimate grows by one interval
								// per tick. For example, with duration 8000 and playedPosition
								// 7900, the next value is 8100, which is not below duration, so
								// the timer is cancelled.
								if (currentPosition==duration)
									playedPosition += progressInterval;
								else playedPosition = currentPosition;
								if (playedPosition<duration){
									if (playedPosition>0){
										notifyProgress(playedPosition, duration);
									}
								}else{
									cancelProgressTimer();
								}
							}catch(Exception e){
								e.printStackTrace();
							}
						}

					};
					if (handler != null) {
						handler.post(progressCallback);
					}
				}
			}, 0, progressInterval);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

	}

	private void cancelProgressTimer() {
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
	}

    private void releaseWakeLock() {
        // Returns at once unless keepAwake is set; otherwise an existing lock gets a timed acquire
        // of 1 ms.
        if (!keepAwake) {
            return;
        }

        if (wakeLock != null) {
            wakeLock.acquire(1);
        }
    }

    private void acquireWakeLockFor(int timeout) {
        if (!keepAwake) {
            return;
        }
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) RenrenApplication
                    .getContext().getSystemService(
                            Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                            | PowerManager.ON_AFTER_RELEASE,
                    "BaseActivity");
        }

        // Each acquire carries a timeout in milliseconds, so the lock lapses by itself.
        wakeLock.acquire(timeout);
    }


    // 向播放线程提交一次播放消息
    private void scheduleUpdate(final int currentPosition, final DownLoadState downLoadState) {
    	
        // When a message is still pending, this returns early, and updateDelay and lastProgress
        // stay unchanged.
        if (handler == null)
            return;
        // 已有消息在排队时不再重复提交
        if (handler.hasMessages(progressMessage)) {
            return;
        }
        
        Message msg = new Message();
        msg.what = progressMessage;
        
        Bundle data = new Bundle();
        data.putString("DownLoadState", downLoadState.name());
        data.putInt("currentPosition", currentPosition);
        msg.setData(data);
        handler.sendMessageDelayed(msg, updateDelay);
        
        // The next delay grows with how far progress moved since the last message sent, truncated
        // to whole milliseconds: going from 20 to 120 gives 100 / 25 = 4 ms.
        float delta = currentProgress - lastProgress;  
        updateDelay = (int) (delta / 25);
        lastProgress = currentProgress;
        
    }

	private void startPlayback(final int msec, final DownLoadState state) {
		loading = true;
		int currentPosition = 0;
		// Reading the old player's position before reset lets the reload seek back to it once the
		// file is prepared again with the newly written data.
		if (mediaPlayer != null) {
			try {
				// 同步mediaplayer状态
				currentPosition = mediaPlayer.getCurrentPosition();
				mediaPlayer.reset();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		} else {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.reset();
			// Returning true marks the error as handled, so MediaPlayer does not also call the
			// completion listener.
			mediaPlayer.setOnErrorListener(new OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					handleError(MediaPlayError.ERROR_PLAYING);
					return true;
				}
			});
		}
		// The listener is replaced on each reload so it captures this message's download state;
		// inside it, state means that parameter, not the field.
		mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				cancelProgressTimer();
                if (state == DownLoadState.DOWNLOAD_FILEEXIST || state == DownLoadState.DOWNLOAD_FINISH) {
                    stopPlayback();
				} else {
                    // 网络未下载完，可能是意外中断播放，等待500毫秒
                    int possibleCompletePosition = (int) (playedPosition+System.currentTimeMillis()-lastTickTime);
                    // 估算的播放位置仍未到结尾时，从该位置继续播放
                    if (possibleCompletePosition + progressInterval < duration && possibleCompletePosition>0){
                        // Example of the estimate: playedPosition 4000 with the last tick 150 ms
                        // ago gives 4150. With duration 10000, 4150 + 200 is below the duration,
                        // so after 500 ms a reload resumes at 4150.
                        try {
                            Thread.sleep(500);
                        }catch (InterruptedException e){
                            e.printStackTrace();
                        }
						scheduleUpdate(possibleCompletePosition, state);
                    }else {
						stopPlayback();
					}
				}
			}
		});
		try {
            FileInputStream fis = new FileInputStream(new File(dataTask.getFilePath()));
            FileDescriptor fd = fis.getFD();
			// The stream is closed once setDataSource returns; prepare then blocks the Looper
			// thread, not the caller.
			mediaPlayer.setDataSource(fd);
			fis.close();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.prepare();
		} catch (Exception e) {
			e.printStackTrace();

			// A complete file that cannot be prepared is reported and deleted. An incomplete one
			// may just be too short yet, so the player is dropped and the next download message
			// creates a new one.
			if (state == DownLoadState.DOWNLOAD_FINISH
						|| state == DownLoadState.DOWNLOAD_FILEEXIST) {
				handleError(MediaPlayError.ERROR_CREATE);
                // 删除缓存文件
                File rawFile = new File(dataTask.getFilePath());
                if (rawFile.exists()) {
                    rawFile.delete();
                }
			} else {
                if (mediaPlayer!=null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
			}
			return;
		}
		duration = mediaPlayer.getDuration();
        acquireWakeLockFor(duration);

		// A position from the completion listener wins over the player's own position from before
		// the reset; resume passes 0, so it takes the second branch.
		if (msec > 0){
			mediaPlayer.seekTo(msec);
            acquireWakeLockFor(duration - msec);
        }else if (currentPosition > 0){
			mediaPlayer.seekTo(currentPosition);
            acquireWakeLockFor(duration - currentPosition);
        }

		// While paused, the file is prepared and positioned but not started; resume schedules
		// another load that starts it.
		if (paused)
			return;

		// onStart fires for the first start, or after a reported wait, not on every reload of a
		// growing file; this.state is the field, which the parameter shadows elsewhere here.
		if (currentPosition==0 || this.state == MediaPlayState.MEDIAPLAY_WAIT)
			notifyStart();
		if (mediaPlayer!=null)
            mediaPlayer.start();
		paused = false;

		// A timer still running from before the reload keeps ticking; a new one is made only after
		// a cancel.
		if (progressTimer == null) {
			startProgressTimer();
        }
		loading = false;
	}



    @Override
    public void onCancel() {
        // destroyed makes shouldStop true, so run(), if it is still looping, calls stopPlayback;
        // the player and thread are then released on the Looper thread.
        destroyed = true;
        cancelProgressTimer();
		if (handler!=null)
			handler.post(new Runnable() {
				@Override
				public void run() {
					releaseAll();
				}
			});
		releaseWakeLock();
    }


    private boolean shouldStop() {
        // Thread.interrupted also clears the calling thread's interrupt flag.
        return Thread.interrupted() || destroyed;
    }

	public enum MediaPlayState {
	    MEDIAPLAY_IDLE,
		MEDIAPLAY_WAIT,
		MEDIAPLAY_START,
		MEDIAPLAY_ING,
		MEDIAPLAY_STOP,
		MEDIAPLAY_PAUSE,
        MEDIAPLAY_ERROR;
	}

	/**
	 * ERROR_DATA comes from a download error, ERROR_CREATE from a complete file that fails to
	 * prepare, and ERROR_PLAYING from the player's error listener.
	 */
	public enum MediaPlayError {
		ERROR_UNKNOW,
        ERROR_CREATE,
		ERROR_PLAYING,
		ERROR_DATA;
	}




	/**
	 * The data task supplies both the queue read by run() and the file path opened by
	 * startPlayback.
	 */
	public SoundMediaPlayTask(SoundMediaDataTask mediaDataTask) {
		this.dataTask = mediaDataTask;
	}

	/**
	 * Callbacks arrive on several threads: the one running run(), the Looper thread (progress,
	 * completion, errors) and the caller's thread (pause, resume).
	 */
	public static interface MediaPlayCallBack {
		void onStart(); // 开始播放

		void onPause();

		/**
		 * onError and onResume forward to onError2 and onRestart by default, so an implementation
		 * may override either name.
		 */
		default void onError(MediaPlayError error) { // 播放错误
			onError2(error);
		}

		void onProgress(float position, float duration); // 播放进度

		default void onResume() {
			onRestart();
		}

		/** 同 onError */
		default void onError2(MediaPlayError error) {
		}

		/** 恢复播放，同 onResume */
		default void onRestart() {
		}

		void onStateChanged(MediaPlayState lastState, MediaPlayState nextState);

        void onWait();

		void onStop();
	}

	public boolean isPlaying() {
		boolean playing = false;
		try {
			if (mediaPlayer!=null)
				playing = mediaPlayer.isPlaying();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return playing;
	}

	public boolean isPaused() {
		return paused;
	}

    @Override
    public void onModeChanging(final boolean enterSpeaker) {
        // While the user has paused, a mode switch neither pauses nor resumes playback.
        if (paused) return;
        modeChangePaused = true;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer.pause();
                            // Entering the speaker rewinds to 0, so onModeChanged later resumes
                            // from the start.
                            if (enterSpeaker){
								mediaPlayer.seekTo(0);
							}
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

	@Override
	public void onModeChanged(final boolean enterEar) {
		if (paused) return;
		int delay = 0;
		/**
		 * API 18 及以上的设备延迟1500毫秒再恢复播放
		 */
		if (enterEar) {
			if (Build.VERSION.SDK_INT >= 18) {
				delay = 1500;
			}
		}
		if (handler != null) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					resumePlayer();
				}
			}, delay);
		}
	}
	
	private void resumePlayer() {
        // The field is read once so the null check and start use the same player; the timer needs
        // no restart because onModeChanging never cancels it.
        MediaPlayer localPlayer = mediaPlayer;
        if (localPlayer != null) {
            localPlayer.start();
            modeChangePaused = false;
        }
	}
}
