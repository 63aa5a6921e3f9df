/*
 * Full-screen activity that plays the video URL passed in the "uri" extra with MediaPlayer on a
 * SurfaceView, under a control panel with play, pause, stop, fullscreen and a seek bar. Surface
 * creation calls startPlayer, which builds the player and prepares it asynchronously. onPrepared
 * then sizes the surface, hides the waiting view, starts playback and schedules ProgressTask every
 * 10 ms on a Timer thread. ProgressTask reads the player state under the activity's monitor and
 * posts UI work that either refreshes the time and seek bar or hides the panel after 2 s without
 * user action. resetPlayer and surfaceDestroyed release the player under that same monitor. Seek
 * bar values are milliseconds throughout.
 */
package com.meltavex.mobile.android.ui.video;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class RMediaPlayer extends Activity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener
{
  /**
   * At most one of the play and pause buttons is visible at a time; each state change swaps both.
   */
  ImageButton	   button_play;
  ImageButton	   button_pause;
  TextView       textview_currtime;
  LinearLayout	 layout_panel;
  private LinearLayout   layout_player_waitting;
  SeekBar                seek_bar;
  MediaPlayer    mediaPlayer;
  SurfaceHolder  holder;
  private SurfaceView	 surface_view;

  /** 视频文件的地址 */
  String	videoUrl;
  /**
   * True while the user drags the seek bar; it suppresses both the progress refresh and auto-hide.
   */
  boolean        isTracking = false;
  /**
   * Millisecond timestamp of the last user action or playback start; ProgressTask measures the 2 s
   * idle period from it.
   */
  long           lastActionTime;
  boolean	 layout_panel_is_visibility = true;
  /**
   * Re-applied in onPrepared, once the video dimensions are known.
   */
  boolean	 fullScreen = false;
  private	 TextView textview_duration;
  /**
   * Created in onPrepared and cancelled in resetPlayer.
   */
  private	 Timer    updateTimer;
  /**
   * Returns the buttons, labels and seek bar to their idle state and releases the player. The
   * timer is cancelled first so no further ticks post updates. The release is done under the
   * monitor that ProgressTask and surfaceDestroyed also use.
   */
  final void resetPlayer() {
    button_pause.setVisibility(View.GONE);
    button_play.setVisibility(View.VISIBLE);    
    textview_currtime.setText("00:00:00");
    textview_duration.setText("00:00:00");

    if(updateTimer != null) {
      updateTimer.cancel();
      updateTimer = null;
    }

    if(seek_bar != null) {
      seek_bar.setProgress(0);
      seek_bar.setSecondaryProgress(0);
    }

    synchronized(this) {
      if(mediaPlayer != null) {
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
      }
    }
  }

  /**
   * A null or empty uri only shows a toast and never starts the activity.
   */
  public static void launch(Activity from, String uri)
  {
    if(uri == null || uri.equals("")) {
      Methods.showToast("该视频无法播放，可能是已被删除。", false);
    } else {
      Intent intent = new Intent(from, RMediaPlayer.class);
      intent.putExtra("uri", uri);
      from.startActivity(intent);
    }
  }

  private void showErrorAndFinish(String errMsg) {
    Methods.showToast(errMsg, true);
    // finish() only schedules the close, so the calling method keeps running after this returns.
    finish();
  }

  /**
   * Does nothing until a player exists, so the fullScreen flag is also left unchanged.
   */
  private void setFullScreen(boolean isFull) {
    if(mediaPlayer != null) {
      fullScreen = isFull;
      FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)surface_view.getLayoutParams();
      if(!isFull) {
        lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
      } else /* 从原始模式转换到全屏模式 */ {
        // Full-screen height is the display height, and width is scaled by the video's aspect
        // ratio. For example, a 640x480 video on a display 720 px high gives a ratio of 1.333, so
        // the surface becomes 960x720.
        float w = mediaPlayer.getVideoWidth() / (float)mediaPlayer.getVideoHeight();
        float h = getWindowManager().getDefaultDisplay().getHeight();

        lp.width = (int)(w * h);
        lp.height = (int)h;
      }
      surface_view.setLayoutParams(lp);
    }
  }

  /** 播放器未创建时创建并异步准备，否则继续播放 */
  private void startPlayer() {
    // The first call builds the player and returns right after prepareAsync, and playback begins
    // in onPrepared. Later calls resume the existing player.
    if(mediaPlayer == null) {
      try {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDisplay(holder);
        mediaPlayer.setDataSource(videoUrl);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.prepareAsync();
      } catch(IOException e) {
        // The activity closes when setDataSource cannot open the URL.
        showErrorAndFinish("无法播放视频，可能是格式不兼容或加载失败");
      }
    } else {
      mediaPlayer.start();
      // Resetting the action time keeps the panel visible for another 2 s.
      lastActionTime = System.currentTimeMillis();
      button_pause.setVisibility(View.VISIBLE);
      button_play.setVisibility(View.GONE);
    }
  }

  private void pausePlayer() {
    // If the player is not playing, the buttons are left as they are.
    if(mediaPlayer != null && mediaPlayer.isPlaying()) {
      button_pause.setVisibility(View.GONE);
      button_play.setVisibility(View.VISIBLE);
      mediaPlayer.pause();
    }
  }

  private void hidePanel() {
    layout_panel.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
    // INVISIBLE keeps the panel's layout space, so the surface does not move.
    layout_panel.setVisibility(View.INVISIBLE);
    layout_panel_is_visibility = false;
  }

  private void showPanel() {
    layout_panel.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
    layout_panel.setVisibility(View.VISIBLE);
    // Showing the panel restarts the idle timer, which also lets ProgressTask resume refreshing
    // the time and seek bar.
    lastActionTime = System.currentTimeMillis();
    layout_panel_is_visibility = true;
  }

  @Override
  public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent)
  {
    // This tests the callback's own parameter, which shadows the field.
    if(mediaPlayer != null) {
      // Buffered percent is converted to milliseconds to match the seek bar's scale: with a 200000
      // ms duration, 35% gives 70000. The int product stays in range for durations up to about
      // 21,474,836 ms.
      seek_bar.setSecondaryProgress(mediaPlayer.getDuration() * percent / 100);
    }
  }

  @Override
  public void onCompletion(MediaPlayer mediaPlayer)
  {
    // The player stays prepared, so pressing play calls start() again, and a completed MediaPlayer
    // restarts from the beginning.
    button_pause.setVisibility(View.GONE);
    button_play.setVisibility(View.VISIBLE);
  }

  /**
   * Progress is in milliseconds, because onPrepared sets the max to the duration.
   */
  private class SeekBarListener implements SeekBar.OnSeekBarChangeListener 
  {
    
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
      isTracking = false;
      if(mediaPlayer != null) { 
        // Seeking happens only when the drag ends, not on each intermediate position.
        mediaPlayer.seekTo(seekBar.getProgress());
      }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
      isTracking = true;
    }
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Only user drags update the time label here; programmatic progress from ProgressTask is
      // ignored. For example, progress 65000 shows 65 seconds.
      if(fromUser) {
        lastActionTime = System.currentTimeMillis();
        textview_currtime.setText(VideoParams.formatTime(progress/1000));
      }
    }
  }

  /** Called when the activity is first created. */
  @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.media_player);
	    Intent intent = getIntent();
	    videoUrl = intent.getStringExtra("uri");
	    if(videoUrl == null || videoUrl.equals("")) {
	      showErrorAndFinish("请求的视频地址无效");
	    }

	    textview_currtime = (TextView)findViewById(R.id.textview_currtime);
	    textview_duration = (TextView)findViewById(R.id.textview_duration);
	    seek_bar = (SeekBar)findViewById(R.id.seek_bar);
	    seek_bar.setOnSeekBarChangeListener(new SeekBarListener());

	    layout_panel = (LinearLayout)findViewById(R.id.layout_player_panel);
	    // Passing null still marks the panel clickable, so taps on it are consumed and do not
	    // reach the surface view's show/hide toggle.
	    layout_panel.setOnClickListener(null);
	    
	    layout_player_waitting = (LinearLayout)findViewById(R.id.layout_player_waitting);
	    button_play = (ImageButton)findViewById(R.id.button_play);
	    button_play.setOnClickListener(new View.OnClickListener()
	    {
	      public void onClick(View view)
	      {
	    	startPlayer();
	      }
	    });

	    button_pause = (ImageButton)findViewById(R.id.button_pause);
	    button_pause.setOnClickListener(new View.OnClickListener(){
		  	public void onClick(View view)
		  	{
			  pausePlayer();
		  	}
        });

	    ImageButton button_stop = (ImageButton)findViewById(R.id.button_stop);
	    button_stop.setOnClickListener(new View.OnClickListener(){
		  	public void onClick(View view){
		  	    finish();
		  	}
	    });

	    ImageButton button_fullscreen = (ImageButton)findViewById(R.id.button_fullscreen);
	    button_fullscreen.setOnClickListener(new View.OnClickListener(){
              public void onClick(View v){
                // This has no effect until the player exists.
                setFullScreen(!fullScreen);
              }
	    });
	    
	    surface_view = (SurfaceView)this.findViewById(R.id.surface_view);
	    surface_view.setOnClickListener(new View.OnClickListener(){
          @Override
          public void onClick(View v) {
            if(layout_panel_is_visibility) {
              hidePanel();
            } else {
              showPanel();
            }
          }
	    });

	    holder = surface_view.getHolder();
	    // Push buffers are needed for MediaPlayer output on older Android versions; newer ones
	    // ignore the type.
	    holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		holder.addCallback(new SurfaceHolder.Callback()
		{
			public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
			}

			public void surfaceCreated(SurfaceHolder surfaceholder)
			{
			  // Playback starts only once the surface exists, because setDisplay needs the
			  // holder's surface.
			  if (videoUrl != null && !videoUrl.equals("")) {
			    startPlayer();
			  } 
			}

			public void surfaceDestroyed(SurfaceHolder surfaceholder)
			{
				synchronized(RMediaPlayer.this)
				{
					if(mediaPlayer != null)
					{
						mediaPlayer.stop();
						mediaPlayer.release();
						// Clearing the field means a recreated surface builds a fresh player
						// through startPlayer.
						mediaPlayer = null;
					}
				}
			}
		});
	}

    @Override
    public void onPrepared(MediaPlayer player) {
      // The field can be null here if the player was released while preparation was still running.
      if(mediaPlayer == null) {
        showErrorAndFinish("视频加载失败，可能是视频源不兼容");
      } else {
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();

        // Zero dimensions (no video track, or size not decoded) are treated as a failed load.
        if(videoWidth == 0 || videoHeight == 0) {
          showErrorAndFinish("视频加载失败，可能是视频源不兼容");
        } else {
          updateTimer = new Timer();
          // The first tick runs immediately and later ticks every 10 ms.
          updateTimer.schedule(new ProgressTask(), 0, 10);
          textview_duration.setText(VideoParams.formatTime(mediaPlayer.getDuration() / 1000));
          seek_bar.setMax(mediaPlayer.getDuration());

          // The buffer is fixed to the video's pixel size, and setFullScreen then re-applies the
          // chosen mode now that the dimensions are known.
          holder.setFixedSize(videoWidth, videoHeight);
          this.setFullScreen(fullScreen);

          /* render 后隐藏进度条 */
          if(layout_player_waitting.getVisibility() != View.GONE) {
            layout_player_waitting.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
            layout_player_waitting.setVisibility(View.GONE);
          }

          mediaPlayer.start();

          /* 设置用户操作时间 */
          lastActionTime = System.currentTimeMillis();

          /* 显示按钮 */
          button_pause.setVisibility(View.VISIBLE);
          button_play.setVisibility(View.GONE);
        }
      }
    }

	@Override
	protected void onDestroy()
	{
          resetPlayer();
	  super.onDestroy();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}

        @Override
	protected void onResume()
	{
		super.onResume();
	}

    @Override
    protected void onStart()
    {
            super.onStart();
    }

    @Override
    protected void onStop()
    {
          // Leaving the screen ends the activity, so playback never resumes after onStop.
          finish();
          super.onStop();
    }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    // Returning false for unlisted codes leaves the error unhandled, and MediaPlayer then calls
    // onCompletion.
    boolean handled = true;

    switch(what) {
      case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
        showErrorAndFinish("视频格式不兼容无法播放。");  
      break;

      case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
        showErrorAndFinish("视频服务器没有响应，请稍候再试。");
        // A server-died error also releases the player and timer immediately, instead of waiting
        // for onDestroy.
        resetPlayer();
      break;

      case MediaPlayer.MEDIA_ERROR_UNKNOWN:
        showErrorAndFinish("该视频读取失败，请观看其他视频。");
      break;

      default:
        handled = false;
      break;
    }
    return handled;
  }

  /* 定时更新播放进度，并在无操作时自动隐藏控制面板 */
  private class ProgressTask extends TimerTask {
    /**
     * Runs on the Timer thread. The monitor is held only long enough to read whether the player is
     * playing, and all view work is posted to the UI thread.
     */
    public void run() {
      long today = System.currentTimeMillis();
      boolean playing;
      synchronized(RMediaPlayer.this) {
        playing = mediaPlayer != null && mediaPlayer.isPlaying();
      }
      if(playing) {
        /* 2秒内无操作，面板消失 */
        final int timeToHide = 2000;
        // Once 2000 ms pass without a user action, only the hide is posted and the progress
        // refresh stops until showPanel or startPlayer resets lastActionTime. For example, an
        // action at t=0 gives refreshes until t=2000 ms and hiding after that.
        if(today - lastActionTime > timeToHide) {
          runOnUiThread(new Runnable(){
            @Override
            public void run() {
              if(!isTracking && layout_panel_is_visibility) {
                hidePanel();
              }
            }
          });
        } else if(isTracking == false) {
          runOnUiThread(new Runnable(){
            @Override
            public void run() {
              // Checked again on the UI thread, because the player may have been released between
              // the tick and this post.
              if(mediaPlayer != null) {
                textview_currtime.setText(VideoParams.formatTime(mediaPlayer.getCurrentPosition() / 1000));
                seek_bar.setProgress(mediaPlayer.getCurrentPosition());
              }
            }
          });
        }

      }
    }

  }
}
