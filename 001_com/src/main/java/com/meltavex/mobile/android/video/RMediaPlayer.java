/*
 * Full-screen activity that plays one video from a URI string passed as an intent extra by
 * start(). onCreate reads the URI, wires the buttons and seek bar, and registers a surface
 * callback, because playback can only begin once the surface exists. At that point startPlayback
 * builds the MediaPlayer and prepares it asynchronously. onPrepared sizes the surface, starts
 * playback and starts a timer whose UI-thread ticks move the seek bar, update the time text, hide
 * the controls after four idle seconds and finish the activity when the shown time reaches the
 * duration. releasePlayer tears down the player, the timer and the button state together; it runs
 * when the surface is destroyed and in onDestroy, and most errors show a toast and finish the
 * activity.
 */
package com.meltavex.mobile.android.video;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.utils.Methods;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频播放页
 *
 */
public class RMediaPlayer extends Activity implements
		OnBufferingUpdateListener, OnCompletionListener, OnPreparedListener,
		OnErrorListener {
	/** LogCat输出 */
	private static final String TAG = "RMediaPlayer";
	/**
	 * The play and pause buttons swap visibility so only one shows at a time: pause while playing,
	 * play otherwise.
	 */
	private ImageButton playButton;
	private ImageButton pauseButton;
	/** 播放当前时间 */
	private TextView currentTimeText;
	/** 总时长 */
	private TextView durationText;
	/** 播放控制面板 */
	private LinearLayout panelLayout;
	/** 顶部横条 */
	private RelativeLayout topBar;
	/**
	 * Created in onPrepared, then cancelled and set to null in releasePlayer.
	 */
	private Timer progressTimer;
	/**
	 * Null until startPlayback creates it and null again after releasePlayer, which is why every
	 * handler checks it before use.
	 */
	private MediaPlayer mediaPlayer;
	private SurfaceHolder surfaceHolder;
	private SurfaceView surfaceView;
	private SeekBar seekBar;
	/** 视频地址 */
	private String videoUri;
	/** 是否正在拖动 */
	private boolean isSeeking = false;
	/** 是否正在显示视频播放面板 */
	private boolean controlsVisible = true;
	/** 上次有操作的时间，用于计时隐藏播放面板 */
	private long lastActionTime;
	/** 是否全屏 */
	private boolean isFullScreen = false;
	/** surface是否已创建 */
	private boolean surfaceReady = false;
	/** 进入播放前显示的等待界面 */
	private ViewGroup waitingLayout;
	private ImageView backButton;

	/**
	 * 播放视频
	 * 
	 * @param context
	 * @param uri
	 * 视频uri
	 */
	public static void start(Activity context, String uri) {
		// A null or empty URI shows a short toast and never launches the activity.
		if (uri == null || uri.equals("")) {
			Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.RMediaPlayer_java_1), false);
			return;
		}
		Intent intent = new Intent(context, RMediaPlayer.class);
		// The "uri" key must match the key readIntentUri reads back.
		intent.putExtra("uri", uri);
		context.startActivity(intent);
		// The transition is overridden right after startActivity so the picture-show animation
		// applies to this launch.
		AnimationManager.overrideTransition(context, true,
				AnimationManager.ActivityAnimationType.PICTURE_SHOW);
	}

	private void showControls() {
		Animation animation = AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in);
		panelLayout.startAnimation(animation);
		panelLayout.setVisibility(LinearLayout.VISIBLE);
		topBar.setVisibility(RelativeLayout.VISIBLE);
		// Resetting the action time restarts the four-second auto-hide countdown kept by the
		// progress timer.
		lastActionTime = System.currentTimeMillis();
		controlsVisible = true;
	}

	/**
	 * Returns the screen to its idle state and frees the player; it can run more than once because
	 * each resource is null-checked.
	 */
	private void releasePlayer() {
		pauseButton.setVisibility(View.GONE);
		playButton.setVisibility(View.VISIBLE);
		currentTimeText.setText("00:00:00");
		durationText.setText("00:00:00");

		// The timer is cancelled before the player is released, so no new progress ticks are
		// scheduled against it.
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
		if (seekBar != null) {
			seekBar.setProgress(0);
			seekBar.setSecondaryProgress(0);
		}
		if (mediaPlayer != null) {
			// stop throws IllegalStateException when the player is in a state that does not allow
			// stopping, such as the error state. The exception is only logged so that release
			// still runs.
			try {
				mediaPlayer.stop();
			} catch (IllegalStateException e) {
				Log.e(TAG, "stop failed", e);
			}
			mediaPlayer.release();
			// Clearing the field makes the next startPlayback build and prepare a fresh player
			// instead of resuming.
			mediaPlayer = null;
		}
	}

	private void bindSurface() {
		surfaceView = (SurfaceView) findViewById(R.id.surface_view);
		surfaceView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// A tap on the video toggles the control panel and the top bar.
				if (controlsVisible) {
					hideControls();
				} else {
					showControls();
				}
			}
		});
		surfaceHolder = surfaceView.getHolder();
		// Push-buffer type is what older Android versions need for MediaPlayer video output; newer
		// versions ignore the setting.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceChanged(SurfaceHolder surfaceholder, int format,
					int width, int height) {
			}

			@Override
			public void surfaceCreated(SurfaceHolder surfaceholder) {
				// The flag must be set before startPlayback, which returns early while the surface
				// is not ready.
				surfaceReady = true;
				startPlayback();
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder surfaceholder) {
				// Losing the surface frees the player, because the player cannot render without
				// it.
				releasePlayer();
			}
		});
	}

	private void readIntentUri() {
		videoUri = getIntent().getStringExtra("uri");
		if (videoUri == null || videoUri.equals("")) {
			// finish only schedules the activity's end, so onCreate still goes on to set up the
			// views and the surface.
			showErrorAndFinish(RenrenApplication.getContext().getResources().getString(R.string.RMediaPlayer_java_2));
		}
	}

	private void hideControls() {
		Animation animation = AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out);
		panelLayout.startAnimation(animation);
		// The panel becomes INVISIBLE and keeps its layout space, while the top bar becomes GONE.
		// The action time is left unchanged here.
		panelLayout.setVisibility(LinearLayout.INVISIBLE);
		topBar.setVisibility(RelativeLayout.GONE);
		controlsVisible = false;
	}

	private void initViews() {
		currentTimeText = (TextView) findViewById(R.id.textview_currtime);
		durationText = (TextView) findViewById(R.id.textview_duration);
		topBar = (RelativeLayout) findViewById(R.id.topbar);
		backButton = (ImageView) findViewById(R.id.backbtn);
		backButton.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
		seekBar = (SeekBar) findViewById(R.id.seek_bar);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekbar, int progress,
					boolean fromUser) {
			}

			public void onStartTrackingTouch(SeekBar seekbar) {
				// Dragging only counts as seeking while the video plays. While isSeeking is true
				// the progress timer skips its updates, so the thumb is not pulled back under the
				// finger.
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					isSeeking = true;
					lastActionTime = System.currentTimeMillis();
				}
			}

			public void onStopTrackingTouch(SeekBar seekbar) {
				if (mediaPlayer != null) {
					try {
						// Progress is in milliseconds because onPrepared sets the bar's max to the
						// duration; dragging to the middle of a 120000 ms video seeks to 60000.
						mediaPlayer.seekTo(seekbar.getProgress());
						isSeeking = false;
						lastActionTime = System.currentTimeMillis();
					} catch (IllegalStateException e) {
						showErrorAndFinish(RenrenApplication.getContext().getResources().getString(R.string.RMediaPlayer_java_3));
					}
				}
			}
		});
		panelLayout = (LinearLayout) findViewById(R.id.layout_player_panel);
		// Passing null still makes the panel clickable, so taps on it are consumed by the panel
		// instead of reaching views beneath it.
		panelLayout.setOnClickListener(null);
		waitingLayout = (ViewGroup) findViewById(R.id.layout_player_waitting);
		playButton = (ImageButton) findViewById(R.id.button_play);
		playButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startPlayback();
			}
		});
		pauseButton = (ImageButton) findViewById(R.id.button_pause);
		pauseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				pausePlayback();
			}
		});
		ImageButton stopButton = (ImageButton) findViewById(R.id.button_stop);
		stopButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		final ImageButton fullscreenButton = (ImageButton) findViewById(R.id.button_fullscreen);
		fullscreenButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The action time is refreshed even when no player exists yet. Full-screen
				// toggling is ignored until the player is created, and the icon then switches to
				// show what the next tap will do.
				lastActionTime = System.currentTimeMillis();
				if (mediaPlayer == null)
					return;
				if (isFullScreen) {
					setFullScreen(false);
					fullscreenButton
							.setBackgroundResource(R.drawable.v5_0_1_media_run_fullscreen);
				} else {
					setFullScreen(true);
					fullscreenButton
							.setBackgroundResource(R.drawable.v5_0_1_media_exit_fullscreen);
				}
			}
		});
	}

	private void pausePlayback() {
		// Pausing has no effect unless a player exists and is playing.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			pauseButton.setVisibility(View.GONE);
			playButton.setVisibility(View.VISIBLE);
			mediaPlayer.pause();
		}
	}

	/**
	 * Has two roles: the first call, once the surface is ready, creates and prepares the player,
	 * and any later call resumes the existing player.
	 */
	private void startPlayback() {
		if (!surfaceReady) {
			Log.e(TAG, "surfaceViewCreated is false");
			return;
		}
		if (mediaPlayer == null) {
			try {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setDisplay(surfaceHolder);
				// The URI string is passed directly as the data source, so it can be a local path
				// or a network URL.
				mediaPlayer.setDataSource(videoUri);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setOnBufferingUpdateListener(this);
				mediaPlayer.setOnCompletionListener(this);
				mediaPlayer.setOnPreparedListener(this);
				mediaPlayer.setOnErrorListener(this);
				// prepareAsync returns at once and playback starts in onPrepared, so the buttons
				// are left unchanged here.
				mediaPlayer.prepareAsync();
			} catch (Exception e) {
				showErrorAndFinish(RenrenApplication.getContext().getResources().getString(R.string.RMediaPlayer_java_4));
			}
		} else {
			mediaPlayer.start();
			lastActionTime = System.currentTimeMillis();
			pauseButton.setVisibility(View.VISIBLE);
			playButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 错误处理
	 * @param errMessage
	 */
	private void showErrorAndFinish(String errMessage) {
		// The long toast is shown before finish so the message stays visible after the screen
		// closes.
		Methods.showToast(errMessage, true);
		finish();
	}

	/**
	 * 设置视频在Surface上的显示尺寸：全屏时按视频比例适应屏幕高度，否则按内容大小
	 * @param full
	 */
	private void setFullScreen(boolean full) {
		// Example: a 640x360 video on a display 720 pixels high gives scale 1.777…, width 1280 and
		// height 720. The cast requires the surface view's parent to be a FrameLayout.
		if (mediaPlayer == null)
			return;
		isFullScreen = full;
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
		if (!isFullScreen) {
			lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
			lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
		} else {
			float videoWidth = mediaPlayer.getVideoWidth();
			float videoHeight = mediaPlayer.getVideoHeight();
			float scale = videoWidth / videoHeight;
			// Full-screen sizing always fits the display height and derives the width from the
			// video's aspect ratio.
			float displayHeight = getWindowManager().getDefaultDisplay().getHeight();
			lp.width = (int) (displayHeight * scale);
			lp.height = (int) displayHeight;
		}
		surfaceView.setLayoutParams(lp);
	}

	@Override
	/**
	 * * 播放网络视频时，全部文件的缓冲百分比
	 */
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		if (null != mp) {
			// The buffered part is mapped onto the seek bar's millisecond scale; with a 120000 ms
			// duration, 25 percent gives a secondary progress of 30000.
			seekBar.setSecondaryProgress(mp.getDuration() * percent / 100);
		}
	}

	@Override
	/**
	 * * 通过onCompletion告诉程序是否播放完成
	 */
	public void onCompletion(MediaPlayer mp) {
		// Only the buttons change here; the player is kept, so pressing play resumes it through
		// startPlayback.
		pauseButton.setVisibility(View.GONE);
		playButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, and hiding the status bar
		// makes the player use the whole screen.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.media_player);
		// The URI is read first and the views are bound before the surface, so the surface and
		// click callbacks find the URI, buttons and panel already set.
		readIntentUri();
		initViews();
		bindSurface();
	}

	@Override
	protected void onDestroy() {
		// Frees the player and timer if the surface callback has not already done so.
		releasePlayer();
		super.onDestroy();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning true marks the error as handled so MediaPlayer does not go on to call
		// onCompletion. Unlisted error codes return false, which leaves that default behaviour in
		// place.
		switch (what) {
		case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			showErrorAndFinish(RenrenApplication.getContext().getResources().getString(R.string.RMediaPlayer_java_6));
			break;
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			showErrorAndFinish(RenrenApplication.getContext().getResources().getString(R.string.RMediaPlayer_java_7));
			// Only the server-died case also releases the player right away.
			releasePlayer();
			break;
		case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
			showErrorAndFinish(RenrenApplication.getContext().getResources().getString(R.string.RMediaPlayer_java_8));
			break;
		default:
			return false;
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	/**
	 * 实现OnPrepareListener接口, 当视频准备好的时候开始播放
	 */
	public void onPrepared(MediaPlayer mp) {
		// Video width or height reported as zero is treated as unplayable and ends the activity.
		if (mediaPlayer == null) {
			showErrorAndFinish(RenrenApplication.getContext().getResources().getString(R.string.RMediaPlayer_java_5));
			return;
		}
		int videoWidth = mediaPlayer.getVideoWidth();
		int videoHeight = mediaPlayer.getVideoHeight();
		if (videoWidth != 0 && videoHeight != 0) {
			// Java's Timer runs its tasks on one thread, so when updates are being posted the 100
			// ms sleep, rather than the 10 ms period, sets the real pace of about ten updates a
			// second.
			progressTimer = new Timer();
			progressTimer.schedule(new TimerTask() {
				public void run() {
					if (!isSeeking && null != mediaPlayer) {
						runOnUiThread(new Runnable() {
							public void run() {
								// The state is checked again on the UI thread, because the player
								// may be released between posting the update and running it.
								if (mediaPlayer != null&& mediaPlayer.isPlaying()) {
									seekBar.setProgress(mediaPlayer.getCurrentPosition());
									currentTimeText
											.setText(VideoData
													.formatDuration(mediaPlayer
															.getCurrentPosition() / 1000));

									// The controls hide once more than 4000 ms have passed since
									// the last recorded action; starting playback at time T hides
									// them on the first tick after T+4000.
									if (System.currentTimeMillis() - lastActionTime > 4000
											&& controlsVisible) {
										hideControls();
									}
									
									String currentTime = currentTimeText.getText().toString();
									String duration = durationText.getText().toString();
									
									// The end of the video is detected by comparing the formatted
									// texts at whole-second resolution. For a 95400 ms video the
									// duration reads "00:01:35", so the activity finishes once the
									// position reaches 95000 ms. "00:00:00" is excluded so that a
									// zero time does not count as the end.
									if(!currentTime.equals("00:00:00") && currentTime.equals(duration)){
										Methods.showToast("播放完毕", false);
										finish();
									}
								}
							}
						});

						try {
							Thread.sleep(100);
						} catch (Exception e) {
						}

					}
				}
			}, 0, 10);

			// The duration text is in whole seconds, but the bar's max stays in milliseconds to
			// match getCurrentPosition and seekTo.
			durationText.setText(VideoData.formatDuration(mediaPlayer
					.getDuration() / 1000));
			seekBar.setMax(mediaPlayer.getDuration());
			// The buffer is fixed to the video's native size, and the layout is then reapplied
			// with the current full-screen flag.
			surfaceHolder.setFixedSize(videoWidth, videoHeight);
			setFullScreen(isFullScreen);
			// The waiting screen fades out only the first time, while it is still showing.
			if (waitingLayout.getVisibility() != View.GONE) {
				Animation animation = AnimationUtils.loadAnimation(this,
						android.R.anim.fade_out);
				waitingLayout.startAnimation(animation);
				waitingLayout.setVisibility(View.GONE);
			}
			mediaPlayer.start();
			lastActionTime = System.currentTimeMillis();
			pauseButton.setVisibility(View.VISIBLE);
			playButton.setVisibility(View.GONE);
		} else {
			showErrorAndFinish(RenrenApplication.getContext().getResources().getString(R.string.RMediaPlayer_java_5));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		// The activity finishes as soon as it is no longer visible, so playback never resumes
		// after leaving. The player itself is freed through surfaceDestroyed or onDestroy.
		finish();
		super.onStop();
	}
}
