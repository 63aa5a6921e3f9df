/*
 * Plays one Sound_Pic_Data through the shared SoundPlayer and mirrors playback on a play button, a
 * remaining-time label and an optional progress bar. setSoundData binds the data and resets the
 * button. play validates it, creates the two listeners once and passes the file path plus
 * soundData.uploadPath, and the callbacks compare that id with the voice id to react to this
 * sound. Loading swaps the button for the spinner; a start restores it with the playing look and
 * takes a screen wake lock, progress counts the label down, and stop or any error unregisters the
 * listeners and resets the button. Every view change goes through runOnMainThread, so callbacks
 * from any thread can touch the views.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvadex.renren.android.lib.base.utils.StringUtils;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.music.ugc.VoiceStatusStatiticsListener;
import com.meltavex.mobile.android.music.ugc.audio.SoundPlayer;
import com.meltavex.mobile.android.music.ugc.model.ErrorEvent;
import com.meltavex.mobile.android.utils.Methods;

/**
 * 声音播放管理类
 *
 */
public class SoundPlayController {
    
    /**
     * 释放唤醒锁
     */
    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.acquire(1);
        }
    }
    
    /**
     * 获取唤醒锁
     */
    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock() {
        // The lock is created once from the application context; each acquire carries a timeout
        // equal to the sound length in milliseconds, so a 12 s clip holds the screen on for at
        // most 12000 ms.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) RenrenApplication.getContext()
                    .getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "BaseActivity");
        }
        wakeLock.acquire(soundData.getSoundTime() * 1000);
    }
    
    private Context context;
    private ImageView playButton;
    private TextView countText;
    
    private String  url;
    private Sound_Pic_Data soundData;
    
    private boolean isPlaying = false;
    private boolean waveEnabled;                    // 音频波
    /**
     * For both ids, -1 or any value not above 0 falls back to v_5_6_play_2 in
     * updatePlayButtonState.
     */
    private int playingResId = -1;                  // 正在播放的背景
    private int playResId = -1;                     // 普通状态的背景
    /**
     * Either created lazily with setOneShot(false) by the update methods or supplied by
     * setWaveAnimation; the same instance is reused across plays.
     */
    private AnimationDrawable waveAnimation;        // 播放动画波
    // 播放错误
    private SoundPlayer.SoundPlayErrorListerner errorListener;
    // 播放开始监听
    private SoundPlayer.SoundPlayListerner playListener;
    private ProgressBar progressBar;

    /**
     * Handed to SoundPlayer.play unchanged, so it has to be set before play to take effect.
     */
    private VoiceStatusStatiticsListener statusListener;
    
    public SoundPlayController(Context context, ImageView playButton, TextView count) {
        this.context = context;
        this.playButton = playButton;
        this.countText = count;
    }
    
    public SoundPlayController(Context context,ImageView playButton, TextView count,ProgressBar progressBar){
        this.context = context;
        this.playButton = playButton;
        this.countText = count;
        this.progressBar = progressBar;
        // This constructor sets the initial look, with the button shown and the spinner hidden, on
        // the main thread.
        runOnMainThread(new Runnable() {
          @Override
          public void run() {
            SoundPlayController.this.playButton.setVisibility(View.VISIBLE);
            SoundPlayController.this.progressBar.setVisibility(View.GONE);
          }
        });

    }
    
    /**
     * 清除停止的监听
     */
    private void unregisterListeners() {
        SoundPlayer.getInstance().removeErrorListener(errorListener);
        SoundPlayer.getInstance().removePlayListener(playListener);
    }
    /**
     * 播放状态监听器
     */
    private void initListeners() {
        // Both listeners are made once and reused, so unregisterListeners removes the same
        // instances that play registered.
        if(errorListener == null){
            errorListener = new SoundPlayer.SoundPlayErrorListerner() {
                @Override
                public void onError(String id, ErrorEvent event) {
                    Log.i("sound_player", "sound play error, code is " + event.getErrorCode()
                            + ", msg is " + event.getErrorMessage());
                    Resources res = context.getResources();
                    // Codes are grouped by the string each one shows; an unknown code shows the
                    // player's own message only when it is not empty. Every error ends with stop,
                    // which also resets the button.
                    switch (event.getErrorCode()) {
                        case 2000:
                            Methods.showToast(res.getString(R.string.newsfeed_voice_play_error), false);
                            break;
                        case 3000:
                        case 3001:
                        case 3002:
                        case 3003:
                            Methods.showToast(res.getString(R.string.newsfeed_voice_io_error), false);
                            break;
                        case 1000:
                            Methods.showToast(res.getString(R.string.network_exception), false);
                            break;
                        case 1001:
                            Methods.showToast(res.getString(R.string.newsfeed_voice_download_failure), false);
                            break;
                        case 2001:
                            Methods.showToast(res.getString(R.string.newsfeed_voice_record_error), false);
                            break;
                        default:
                            if (!TextUtils.isEmpty(event.getErrorMessage())) {
                            	Methods.showToast(event.getErrorMessage(), false);
                            }
                            break;
                    }
                    stop();
                }};
        }
        if(playListener == null){
            playListener = new SoundPlayer.SoundPlayListerner() {
                
                @Override
                public void onStop(String voiceId) {
                    Log.i("sound_player", "onPlayStop:: id is " + voiceId);
                    // The id is the uploadPath that play passed, so only this controller's sound
                    // triggers stop; the button reset and the wake-lock call below run for any id.
                    if (voiceId != null && voiceId.equals(soundData.uploadPath)) {
                        stop();
                    }
                    if (soundData != null) {
                        updatePlayButtonState(false);
                    }
                    releaseWakeLock();
                }
                
                @Override
                public void onPlayStarted(String voiceId) {
                    Log.i("sound_player", "onPlayStart:: id is " + voiceId);
                    // With a spinner, the swap back to the button and the playing look are posted
                    // as one runnable; the wake lock is taken for any id that starts.
                    if (voiceId != null && voiceId.equals(soundData.uploadPath)) {
                        if(progressBar != null){
                            isPlaying = false;
                            runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.GONE);
                                    playButton.setVisibility(View.VISIBLE);
                                    updatePlayButtonState(true);
                                }
                            });
                        } else {
                            updatePlayButtonState(true);
                        }
                    }
                    acquireWakeLock();
                }
                
                @Override
                public void onResume(String voiceId) {
                    
                }
                
                @Override
                public void onProgress(String voiceId, float duration) {
                    if (voiceId != null && voiceId.equals(soundData.uploadPath)) {
                        // Remaining = soundTime minus the truncated progress value: soundTime 12
                        // and duration 4.7 give 12 - 4 = 8, and a value past soundTime shows 0
                        // rather than a negative count.
                        int realDuration = (int)duration;
                        if (soundData == null || soundData.soundTime < realDuration) {
                            updatePlayCountText(0);
                        } else {
                            updatePlayCountText(soundData.soundTime - realDuration);
                        }
                    }
                }
                
                @Override
                public void onPause(String voiceId) {
                    
                }
                
                @Override
                public void onLoading(String voiceId) {
                    // While the file loads, the spinner replaces the button; onPlayStarted swaps
                    // them back.
                    if (voiceId != null && voiceId.equals(soundData.uploadPath)) {
                        if(progressBar != null){
                            isPlaying = true;
                            runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.VISIBLE);
                                    playButton.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                }
                
                @Override
                public void onComplete(String voiceId) {
                    releaseWakeLock();
                }
                
                @Override
                public void onBufferUpdate(String voiceId, int received, int total) {
                    
                }
            };
        }
    }
    
    private void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        
        // On the main Looper the runnable runs at once, before the caller continues; on any other
        // thread it is posted to the application handler and runs later.
        if(Looper.myLooper() == Looper.getMainLooper() ){
            runnable.run();
        }else{
            RenrenApplication.getApplicationHandler().post(runnable);
        }
    }
    
    /** 更新播放按钮的显示状态 */
    public void updatePlayButtonState(final boolean isPlaying) {
    	Methods.logInfo("updatePlayButtonState isPlaying=" + isPlaying);
    	
    	// Playing: wave mode restarts a looping animation on the button, otherwise the custom
    	// playing image or the default is shown. Stopped: the animation is stopped, the idle image
    	// is set, the spinner is hidden and the label is reset to the full soundTime.
    	runOnMainThread(new Runnable(){
			@Override
			public void run() {
				Methods.logInfo("mImgPalyButton post " + isPlaying );
				if (isPlaying) {
					if (waveEnabled) {
						if (waveAnimation == null) {
							waveAnimation = (AnimationDrawable) context.getResources().getDrawable(
									R.drawable.v5_7_wave_animation_list);
							waveAnimation.setOneShot(false);
						}
						// Stopping first makes start begin again from the first frame on each new
						// playback.
						if (waveAnimation.isRunning()) {
							waveAnimation.stop();
						}
						playButton.setImageDrawable(waveAnimation);
						waveAnimation.start();
					} else if(playingResId > 0){
						playButton.setImageResource(playingResId);
					} else {
						playButton.setImageResource(R.drawable.v_5_6_play_2);
					}
				} else {
					if (waveEnabled) {
						if (waveAnimation == null) {
							waveAnimation = (AnimationDrawable) context.getResources().getDrawable(
									R.drawable.v5_7_wave_animation_list);
							waveAnimation.setOneShot(false);
						}
						if (waveAnimation.isRunning()) {
							waveAnimation.stop();
						}
					}
					if (playResId > 0) {
						playButton.setImageResource(playResId);
					}else{
						playButton.setImageResource(R.drawable.v_5_6_play_2);
					}
					if (progressBar != null) {
						progressBar.setVisibility(View.GONE);
						playButton.setVisibility(View.VISIBLE);
					}
					Methods.logInfo("mSoundData " + (soundData != null));
					if (soundData != null) {
						updatePlayCountText(soundData.soundTime);
					}
				}
			} });
    }
    
    /** 更新录音播放时间文字 */
    public void updatePlayCountText(final int playCount) {
    	Methods.logInfo("updatePlayCountText");
    	this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A GONE label is made visible before the time text is written.
                if (countText.getVisibility() == View.GONE) {
                    countText.setVisibility(View.VISIBLE);
                }
                String time = StringUtils.formateAudioDuaration(playCount);
                Methods.logInfo("time = " + time);
                countText.setText(time);
                // With wave mode on and the player reporting playback, the animation is started if
                // it is not running; the button only gets the drawable here when it is first
                // created, otherwise it relies on updatePlayButtonState having set it.
                if (waveEnabled) {
                    SoundPlayer player = SoundPlayer.getInstance();
                    boolean playing = player.isPlaying();
                    if (playing) {
                        if (waveAnimation == null) {
                            waveAnimation = (AnimationDrawable) context.getResources().getDrawable(
                                    R.drawable.v5_7_wave_animation_list);
                            waveAnimation.setOneShot(false);
                            playButton.setImageDrawable(waveAnimation);
                        }
                        if (!waveAnimation.isRunning()) {
                            waveAnimation.start();
                        }
                    }
                }
            }

        });

    }
    
    /**
     * 播放期间的唤醒锁
     */
    private PowerManager.WakeLock wakeLock;
    
    public void setWaveEnabled(boolean enabled) {
        waveEnabled = enabled;
    }
    
    /**
     * 设置音频波初始化
     * @param enabled
     * @param resId
     */
    public void setWaveAnimation(boolean enabled, int resId) {
        // Replaces any lazily created animation; the one-shot setting is left as the drawable
        // resource defines it.
        waveEnabled = enabled;
        waveAnimation = (AnimationDrawable) context.getResources().getDrawable(resId);
    }
    
    public void setPlayingResId(int playingResId) {
        this.playingResId = playingResId;
    }
    
    public void setPlayResId(int playResId) {
        this.playResId = playResId;
    }
    
    
    public void setSoundData(Sound_Pic_Data soundData) {
    	Methods.logInfo("setSoundData " + this.soundData + " "+ soundData);
        if (soundData == null) {
            return;
        }
        /*两次播放的数据不同，更新数据和按钮状态*/
        if (this.soundData == null || this.soundData.hashCode() != soundData.hashCode()) {
            this.soundData = soundData;
            updatePlayButtonState(false);
        }  
        this.url = this.soundData.getSoundFilePath();
    }
    
    public void setStatusListener(VoiceStatusStatiticsListener statusListener) {
		this.statusListener = statusListener;
	}

	/**
	 * Returns true once the player has been handed the request; the outcome arrives later through
	 * playListener or errorListener.
	 */
	public boolean play() {
        if (soundData == null) {
            return false;
        }
        
        // An empty file path fails for remote and local data alike.
        if (soundData.remote 
                && TextUtils.isEmpty(soundData.getSoundFilePath())) {
            return false;
        }
        
        if (!soundData.remote&&TextUtils.isEmpty(soundData.getSoundFilePath())) {
            return false;
        }
        // Works as a toggle: if the shared player is busy with any sound, this call stops it,
        // resets this button and returns false instead of starting.
        if (SoundPlayer.getInstance().isPlaying()) {
            stop();
            return false;
        }
        
        initListeners();
        
        try {
            url = soundData.getSoundFilePath();
            // uploadPath is the id the callbacks match; when it is empty it takes the file path,
            // so the callbacks still recognise this sound.
            if (TextUtils.isEmpty(soundData.uploadPath)) {
                soundData.uploadPath = url;
            }
            SoundPlayer.getInstance().play(url, soundData.uploadPath, playListener, errorListener,statusListener);
            
            return true;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * 停止播放动作
     */
    public void stop() {
        // Listeners are removed before stopping, and the button is reset at once rather than
        // through a player callback.
        unregisterListeners();
        updatePlayButtonState(false);
        if (SoundPlayer.getInstance().isPlaying()) { // if mSoundPlayer is playing.
            SoundPlayer.getInstance().stop();
        }
    }
    

    /** 同 setPlayResId */
    public void v(int playResId) {
        setPlayResId(playResId);
    }

    /** 同 setSoundData */
    public void w(Sound_Pic_Data soundData) {
        setSoundData(soundData);
    }

}
