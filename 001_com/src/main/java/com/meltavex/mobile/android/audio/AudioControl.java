/*
 * Singleton that owns the audio workers: a RecorderConsumer, a Recorder feeding it and a Player,
 * all started as the class initializes. Play, record and pause requests go through the current
 * IAudioState, which may switch state and drive the player and recorder. Play requests, uploads
 * and the record implementation go straight to the workers.
 */
package com.meltavex.mobile.android.audio;

import android.os.Handler;

import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.chat.UploadVoiceModel;
import com.meltavex.mobile.android.chat.utils.RecordImpl;

import java.util.Iterator;

/**
 * 单例， 音频控制器
 * **/
public class AudioControl {
	
	public static AudioPlayState PLAY_STATE;
	public static AudioRecordState RECORD_STATE;
	public static AudioPauseState PAUSE_STATE;
	private Handler handler;
	private static Object LOCK;
	
	static{
		PLAY_STATE = new AudioPlayState();
		RECORD_STATE = new AudioRecordState();
		PAUSE_STATE = new AudioPauseState();
		LOCK = new Object();
	}
    
	
	/**
	 * @Fields consumer : 消费者
	 */
	private RecorderConsumer consumer = new RecorderConsumer();
	/**
	 * @Fields state : 当前状态 ;
	 */
	private IAudioState state;

	/**
	 * @Fields recorder : 录音器 ;
	 */
	private Recorder recorder;

	/**
	 * @Fields player : 播放器 ;
	 */
	private Player player;
	
    /**
     * 构造函数 ，默认启动服务
     * **/
	private AudioControl(){
		consumer.start();
		recorder = new Recorder(consumer);
		recorder.start();
		player = new Player();
		player.start();
		state = PAUSE_STATE;
	}
	
	/**
	 * Declared after the static block, so PAUSE_STATE already exists when the constructor assigns
	 * it; placed earlier, state would start null.
	 */
	private static AudioControl INSTANCE = new AudioControl();
	    
	public static AudioControl getInstance() {
		return AudioControl.INSTANCE;
	}
	
	private void setHandler(Handler handler){
		this.handler = handler;
	}

	private void restart(){
		
		consumer = new RecorderConsumer();
		consumer.start();
		recorder = new Recorder(consumer);
		recorder.start();
		player = new Player();
		player.start();
	}
	
	private static void initStatic(){
		
	}
	
	private RecorderConsumer getConsumer() {
		return consumer;
	}
	
	
	private IAudioState getState() {
		return state;
	}
	
	
	private void stopAll(){
		
		player.stopPlayback();
		recorder.shutdown();
		
	}
	

	private Handler getHandler() {
		return handler;
	}


	public final void setState(IAudioState state) {
		this.state = state;
	}
	
	public final void play(Player.PlayRequest p) {
		player.enqueue(p);
	}
	
	public final void queueUpload(UploadVoiceModel m) {
	    consumer.addUpload(m);
	}
	
	public final void attachRecordImpl(RecordImpl instance) {
		consumer.setRecordImpl(instance);
	}

	public final void requestPlay(){
		// The state may call setState and re-dispatch, so one request can pass through two states.
		state.onPlay(this);
	}
	
	public final void requestRecord(){
		state.onRecord(this);
	}
	
	public final void requestPause(){
		state.onPause(this);
	}
	
	public final Player getPlayer() {
		return player;
	}
	
	public final Recorder getRecorder() {
		return recorder;
	}	
	
	public final void clearPlaybackState(){
		// Clears every message's playing flag, then empties the player's queue; clearQueue also
		// clears the player's playing flag, so the current file stops after its chunk.
		Iterator iterator = ChatListAdapter.messageModels.iterator();
		while (iterator.hasNext()) {
			ChatMessageModel model = (ChatMessageModel) iterator.next();
			model.playing = false;
		}
		player.clearQueue();
	}
}
