/*
 * Shows a recorded sound with a play/stop toggle, an animated playing indicator, a countdown text
 * and a delete button guarded by a confirmation dialog. onFinishInflate wires the child views, the
 * shared SoundPlayer callbacks and a Handler. A play click starts the sound and a Timer whose task
 * posts message 16 every second; the Handler counts ticks, updates the countdown and, once the
 * count passes soundData.g, posts message 17 to stop. The current state lives as a tag on
 * playLayout, which stopPlayer, the play click and the delete click all read. setSoundPicData must
 * be called before play for sound or countdown to appear.
 */
package com.meltavex.mobile.android.publisher;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.music.ugc.audio.SoundPlayer;
import com.meltavex.mobile.android.music.ugc.model.ErrorEvent;
import com.meltavex.mobile.android.soundUGCPublisher.Sound_Pic_Data;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;

import java.util.Timer;
import java.util.TimerTask;

public class PublisherPlayerView extends LinearLayout{
	/**
	 * The view calls only onDelete; its default forwards to onAudioDeleted, so an implementer may
	 * override either one.
	 */
	public interface PlayerListener{
		
		public default void onDelete() {
			onAudioDeleted();
		}

		/** Same as onDelete: the user deleted the recorded sound. */
		public default void onAudioDeleted() {
		}
	}
	
	private LinearLayout playLayout, deleteLayout;
	private ImageView deleteButton, playButton, unusedImage, playingView;
	private TextView durationText;
	private AnimationDrawable animationDrawable;
	private Handler handler;

	private SoundPlayer.SoundPlayListerner playCallback;
	private SoundPlayer.SoundPlayErrorListerner errorCallback;
	
	private Timer timer;
	private MyTimerTask timerTask;
	private Sound_Pic_Data soundData;
	private PlayerListener listener;
	/**
	 * Reset to 0 on each start, incremented only by the handler's tick case, and read by
	 * MyTimerTask on the Timer thread.
	 */
	private int elapsedSeconds;
	
	private static final String STATE_PLAY = "play";
	private static final String STATE_STOP = "stop";
	private static final String STATE_PAUSE = "pause";
	/**
	 * Key under which playLayout keeps the state string; a null tag, before the first click,
	 * counts as not playing.
	 */
	private static final int TAG_KEY_PLAY_STATE = 110000001;

	
	public PublisherPlayerView(Context context) {
		super(context);
	}
	
	public PublisherPlayerView(Context context, AttributeSet attr) {
		super(context, attr);
	}
	
	public PublisherPlayerView(Context context, AttributeSet attr, int defStyle){
		super(context,attr,defStyle);
	}
	
	/**
	 * Any state other than STATE_PLAY gives the stopped look; the animation drawable is attached
	 * as background only while playing and detached on stop.
	 */
	private void setPlayState(String state){
		if(STATE_PLAY.equals(state)){
			playButton.setVisibility(GONE);
			playingView.setVisibility(VISIBLE);
			playingView.setBackgroundDrawable(animationDrawable);
			animationDrawable.start();
		}else{
			playButton.setVisibility(VISIBLE);
			animationDrawable.stop();
			playingView.setBackgroundDrawable(null);
			playingView.setVisibility(GONE);
		}
	}
	
	/**
	 * Remaining = soundData.g minus currsecond, floored at 0; for example, with g = 5, currsecond
	 * 2 shows 3 and currsecond 7 shows 0. With no data set, the text is left unchanged.
	 */
	private void updateDuration(int currsecond){
		if(soundData == null){
			return ;
		}
		final int seconds = soundData.g - currsecond < 0 ? 0 : soundData.g - currsecond;
		String showSeconds = String.format(getResources().getString(R.string.sound56_playcounttext), seconds);
		durationText.setText(showSeconds);
	}
	
	/**
	 * Built once; a Handler created without a Looper binds to the calling thread, here the one
	 * running onFinishInflate.
	 */
	private void initHandler(){
		if(handler != null){
			return ;
		}
		handler = new Handler(){
			public void handleMessage(Message msg) {

				switch(msg.what){
				// With g = 3, ticks raise the count to 1, 2 and 3 with only text updates; the tick
				// that makes it 4 exceeds g and queues message 17 after 300 ms. MyTimerTask posts
				// nothing more once the count exceeds g.
				case 16:
					elapsedSeconds++;
					updateDuration(elapsedSeconds);
					if (elapsedSeconds > soundData.g) {
						Message completeMessage = Message.obtain();
						completeMessage.what = stopWhat;
						handler.sendMessageDelayed(completeMessage, 300);
					}
					break;
				case stopWhat:
					stopPlayer();
					break;
				}
			}
		};
	}
	
	private void initListeners(){
		errorCallback = new SoundPlayer.SoundPlayErrorListerner() {

			@Override
			public void onPlayFailed(String id, ErrorEvent event) {
				SoundPlayer.getDefault().stop();
			}

		};
		playCallback = new SoundPlayer.SoundPlayListerner() {

			public void onResumed(String id) {
			}

			@Override
			public void onPaused(String url) {
			}

			@Override
			public void onStarted(String url) {
			}

			@Override
			public void onCompleted(String url) {

			}

			@Override
			public void onStopped(String url) {
				// Only a stop report for this view's sound id tears the view down; stops of other
				// sounds are ignored.
				if (url != null && soundData != null && url.equals(soundData.getSoundId())) {
					stopPlayer();
				}

			}

			@Override
			public void onBufferUpdated(String url, int playprogress, int progerssValue) {
			}

			@Override
			public void onLoadStarted(String url) {

			}

			@Override
			public void onProgressUpdated(String url, float pos) {
			}
		};
	}
	
	/**
	 * Requires inflated children; the animation comes from playingView's background as set in the
	 * layout.
	 */
	private void initViews(){
		playButton = (ImageView)findViewById(R.id.publisher_play);
		playingView = (ImageView)findViewById(R.id.publisher_playing);
		animationDrawable = (AnimationDrawable) playingView.getBackground();
		deleteButton = (ImageView)findViewById(R.id.publisher_recoder_delete);
		durationText = (TextView)findViewById(R.id.publisher_recorder_Duration);
		playLayout = (LinearLayout)findViewById(R.id.publisher_play_ll);
		deleteLayout = (LinearLayout)findViewById(R.id.publisher_recoder_delete_ll);
		
		playLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Object state = v.getTag(TAG_KEY_PLAY_STATE);
				if (STATE_PLAY.equals(state)) {
					stopPlayer();
					setPlayState(STATE_STOP);
				} else {
					// The tag is set before starting, so a second click sees STATE_PLAY and stops.
					v.setTag(TAG_KEY_PLAY_STATE, STATE_PLAY);
					startPlayTimer();
					setPlayState(STATE_PLAY);
				}
				
			}
		});
		deleteLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Delete is ignored while playing.
				if(STATE_PLAY.equals(playLayout.getTag(TAG_KEY_PLAY_STATE))){
					return;
				}
				RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(getContext());
				builder.setTitle("确定删除录音？");
	            builder.setPositiveButton("确定", new View.OnClickListener()
	            {
	                @Override
	                public void onClick(View v)
	                {
	                	// Playback is stopped before the listener is told, so the view is already
	                	// in the stopped state when onDelete runs.
	                	stopPlayer();
	                	if(listener != null){
	                		listener.onDelete();
	                	}
	                }
	            });
	            builder.setNegativeButton("取消", new View.OnClickListener()
	            {
	                @Override
	                public void onClick(View v)
	                {
	                	
	                }

	            });
	            builder.create().show();
			}
		});
	}
	
	/**
	 * Stops the shared player and shows the full countdown, but leaves the tag and the timer task
	 * as they are.
	 */
	private void resetPlayer(){
		stopSound();
		updateDuration(0);
	}
	
	private void stopSound(){
		SoundPlayer.getDefault().stop();
	}
	
	private void startSound(){
		if(soundData != null ){
			String url = soundData.getPlayUrl();
			SoundPlayer.getDefault().play(url, url, playCallback, errorCallback, null);
		}
	}
	
	/**
	 * stopPlayer cancels and nulls the task, so a fresh MyTimerTask is made here; java.util.Timer
	 * rejects a task that was already scheduled or cancelled. The first tick comes 1000 ms after
	 * start.
	 */
	private void startPlayTimer(){
		startSound();
		if(timer == null){
			timer = new Timer();
		}
		if(timerTask == null){
			timerTask = new MyTimerTask();
		}
		elapsedSeconds = 0;
		timer.schedule(timerTask, 1000,1000);
	}
	
    private void unregisterListeners()
    {

		SoundPlayer.getDefault().removePlayListener(playCallback);
		SoundPlayer.getDefault().removeErrorListener(errorCallback);
		SoundPlayer.getDefault().stop();

    }
	/**
	 * The tag is set before unregistering, so any nested call back into stopPlayer returns at the
	 * guard. Only the task is cancelled; the Timer is kept for the next play.
	 */
	public void stopPlayer(){
		
		if(STATE_STOP.equals(playLayout.getTag(TAG_KEY_PLAY_STATE))){
			return;
		}
		playLayout.setTag(TAG_KEY_PLAY_STATE, STATE_STOP);
		unregisterListeners();
		updateDuration(0);
		setPlayState(STATE_STOP);
		if(timerTask != null){
			timerTask.cancel();
			timerTask = null;
		}
		
	}
	/** Same as stopPlayer: playback ends and the view shows the stopped state. */
	public void pause() {
		stopPlayer();
	}

	/**
	 * Same as stopPlayer.
	 */
	public void stopPlaying() {
		stopPlayer();
	}

	/**
	 * Same as stopPlayer.
	 */
	public void stop() {
		stopPlayer();
	}

	/** Shows the current sound's full duration in the stopped state. */
	public void refresh() {
		updateDuration(0);
		setPlayState(STATE_STOP);
	}

	/**
	 * Message code for stop, distinct from the tick code 16.
	 */
	private final int stopWhat = 17;
	@Override
	protected void onFinishInflate() {
		// Order matters: the listeners refer to views found by initViews, and the handler must
		// exist before any timer tick is posted.
		super.onFinishInflate();
		
		initViews();
		initListeners();
		initHandler();
	}
	
	/**
	 * 同步音频的View的点击
	 */
	@Override
	public void setClickable(boolean clickable) {
		// The two child layouts carry their own click listeners, so the flag is forwarded to them
		// as well as to this view.
		deleteLayout.setClickable(clickable);
		playLayout.setClickable(clickable);
		super.setClickable(clickable);
	}
	
	/**
	 * Runs on the Timer thread and touches no views; it only posts message 16, so the counting and
	 * text updates happen on the handler's thread.
	 */
	private final class MyTimerTask  extends TimerTask{

		@Override
		public void run() {
			if(soundData != null && elapsedSeconds <= soundData.g){
				PublisherPlayerView.this.handler.obtainMessage(16).sendToTarget();
			}
		}
	}
	
	public void setPlayerListenner(PlayerListener li){
		listener = li;
	}
	
	/**
	 * Callable from any thread; the reset runs later from this view's message queue.
	 */
	public void postReset() {
		post(new Runnable() {
			
			@Override
			public void run() {
				resetPlayer();
			}
		});
	}
	
	/**
	 * Replaces the data used by the next play and by the countdown without redrawing; refresh
	 * updates the text.
	 */
	public void setSoundPicData(Sound_Pic_Data picData){
		soundData = picData;
	}

}
