/*
 * Playback thread that takes PlayRequests off a queue one at a time, decodes each file under
 * VarComponent.audioPath with RROgg and streams the PCM to a fresh AudioTrack. enqueue,
 * resumePlayback and stopPlayback wake it through the Player monitor. pause clears playing to end
 * the decode loop and blocks on a separate lock until run has closed the file. Recorder polls the
 * public decoder field and waits for it to be null before opening its encoder for writing.
 */
package com.meltavex.mobile.android.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;

import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Variables;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Player extends Thread {

	public static interface OnPlayStart {
		public void onStart();
	}
	
	public static interface OnPlayFinish {
		public void onFinish();
	}
	
	private void logMessage(String str){
	}
	
	
	/**
	 * Created by whichever of enqueue, reset or run runs first; run also locks it so the empty
	 * check and removal happen together.
	 */
	private List<PlayRequest> queue;
	
	/**
	 * @Fields playing : 播放器是否播放 ;
	 */
	private boolean playing = false;
	public RROgg decoder;
	
	private boolean finished;
	private AudioTrack track;
	private String currentPath;
	private boolean started;
	private boolean stopRequested = false;
	private Object lock = new Object();
	/**
	 * A channel count of -1 marks failure and no track is made; two channels get a stereo track,
	 * anything else mono. Success sets playing, so opening the next file undoes an earlier pause.
	 */
	private boolean openFile(String fileName) {
		if(decoder!=null){
			decoder.close();
			decoder=null;
		}
		decoder = new RROgg();
		decoder.readOpen(VarComponent.audioPath + fileName);
		boolean fileLoaded = true;
		int sampleRate = decoder.getSample();
		int channels = decoder.getChannels();
		if (channels == -1) {
			fileLoaded = false;
		}else{
			decoder.getMode();
			
			if (channels == 2) {
				int minBufferSize = AudioParams.getPlaybackBufferSize(sampleRate);
				track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
						AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT,
						minBufferSize, AudioTrack.MODE_STREAM);
			} else {
				int minBufferSize = AudioParams.getRecordBufferSize(sampleRate);
				track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
						AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
						minBufferSize, AudioTrack.MODE_STREAM);
			}
			playing = true;
			track.play();
		}

		return fileLoaded;
	}

	private void releaseTrack() {
		if (track != null) {
			track.stop();
			track.release();
			track = null;
		}
	}

	private short[] pcmBuffer = new short[1600];
	public Player() {

	}

	private synchronized boolean isStopRequested() {
		return stopRequested;
	}
	
	private void wakeUp() {
		notify();
	}
	
	private synchronized void reset() {
		
		if (queue == null) {
			queue = Collections
					.synchronizedList(new LinkedList<PlayRequest>());
		}
		queue.clear();
		clearQueue();
	}
	
	/**
	 * Notifies only when the queue was empty, the only case in which run waits; otherwise run
	 * reaches the new request after the current file.
	 */
	public synchronized final void enqueue(PlayRequest p) {
		
		if (queue == null) {
			queue = Collections
					.synchronizedList(new LinkedList<PlayRequest>());
		}
		
		if(queue.size() > 0){
			queue.add(p);
		} else {
			queue.add(p);
			notify();
		}
	}
	
	public final boolean isPlaying(){
		return this.playing;
	}
	
	/**
	 * Wakes run, but the paused file is not reopened: with an empty queue run finds nothing and
	 * waits again.
	 */
	public final synchronized void resumePlayback(){
		playing = true;
		notify();
	}
	
	/**
	 * Blocks the caller on lock until run finishes the current file and notifies. Does nothing
	 * when not playing or when no file is open.
	 */
	public final void pause(){
		// Clearing playing first makes run's decode loop stop after the chunk in progress.
		if(playing){
			playing = false;
			synchronized (lock) {
				try {
					if (decoder != null) {
						lock.wait();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	//重要 Session设置为空
	public final void stopPlayback() {
		// Also ends run's outer loop; a finished thread cannot be started again, so this Player
		// then plays nothing more.
		Variables.audioSession="";
		synchronized (this) {
			playing = false;
			stopRequested = true;
			notify();
		}
	}

	public final void clearQueue() {
		if (queue != null) {
			queue.clear();
		}
		playing = false;
	}

	@Override
	public void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		synchronized (this) {
			if (queue == null) {
				queue = Collections
						.synchronizedList(new LinkedList<PlayRequest>());
			}
		}
		
		while(!isStopRequested()){
			
			synchronized (this) {
				try {
					// Waits only on an empty queue; a wake-up with nothing queued gives p == null
					// and another pass.
					if (queue.size()==0) {
						wait();
					}
				} catch (InterruptedException e) {
				}
			}
			
			PlayRequest p;
			synchronized (queue) {
				p = queue.isEmpty() ? null : queue.remove(0);
			}
			
			if (p != null) {
				
				String fileName = p.path;

				boolean fileLoaded = openFile(fileName);
				
				// The lock is notified even on failure so a caller blocked in pause is released.
				if (!fileLoaded) {
					playing = false;
					if(decoder!=null){
						decoder.close();
						decoder=null;
					}
					synchronized (lock) {
						lock.notify();
					}
				} else {
					if (p.handler != null && p.startCallback != null) {
						p.handler.post(new Runnable() {

							@Override
							public void run() {
								p.startCallback.onStart();
							}

						});
					}
					while (playing && decoder != null) {

						// 解码到pcmBuffer中，返回读取到的short数量
						int fillInSize = decoder.read(pcmBuffer);
						// Zero or less ends the file: after a 500 ms sleep the decoder is closed,
						// which also ends the loop.
						if (fillInSize > 0) {
							track.write(pcmBuffer, 0, fillInSize);
						} else {
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							playing = false;
							decoder.close();
							decoder = null;
						}
					}
					// Closes a decoder left open when the loop ended by clearing playing, so
					// decoder is null before pause's caller and Recorder continue.
					if (decoder != null) {
						decoder.close();
						decoder = null;
					}
					synchronized (lock) {
						lock.notify();
					}
					// The finish callback is posted whether the file ended or was stopped early.
					if (p.handler != null && p.finishCallback != null) {
						p.handler.post(new Runnable() {

							@Override
							public void run() {
								p.finishCallback.onFinish();
							}

						});
					}
					if (track != null) {
						track.stop();
						track.release();
						track = null;
					}
				}
			}
			
		}
		
	}

	public static class PlayRequest {
		String path;
		OnPlayStart startCallback;
		OnPlayFinish finishCallback;
		Handler handler = null;
		
		public PlayRequest(String path, OnPlayStart s, OnPlayFinish f, Handler h) {
			this.path = path;
			this.startCallback = s;
			this.finishCallback = f;
			this.handler = h;
		}
	}

}
