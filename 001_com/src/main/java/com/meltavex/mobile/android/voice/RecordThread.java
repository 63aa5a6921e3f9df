/*
 * A singleton background thread captures microphone audio as 16-bit mono PCM at 8000 Hz and passes
 * copies of each 160-sample frame to RecordEncoderPool, whose SpeexEncoder runs on a thread
 * started for each recording. The loop sleeps on lock until startRecord raises mIsRecording and
 * notifies it, then opens an AudioRecord and reads until stopRecord clears the flag or a newer
 * startRecord bumps mSession. Each recording triggers onRecordStart, repeated onRecording level
 * calls and one onRecordEnd on the listener. flushOnEnd, set by stopRecord, decides whether queued
 * frames are kept or dropped when capture ends.
 */
package com.meltavex.mobile.android.voice;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.meltavex.mobile.android.audio.AudioParams;
import com.meltavex.mobile.android.network.talk.utils.T;

import java.util.concurrent.atomic.AtomicBoolean;

import net.valleto.jni.speex.encode.SpeexEncoder;

/**
 * 录音线程
 * 采集PCM数据并交给编码池进行Speex编码
 */
public final class RecordThread extends Thread {
	private String TAG=RecordThread.class.getSimpleName();
	private AudioRecord mAudioRecord;
	private volatile boolean mIsRecording = false;
	/**
	 * 160 samples at 8000 Hz is one 20 ms frame; the same buffer is reused for every read.
	 */
	private short[] pcmBuffer=new short[160];
	/**
	 * A zero-length array used only as the monitor the loop waits on and startRecord notifies.
	 */
	private final byte[] lock=new byte[0];
	private AtomicBoolean exitFlag=new AtomicBoolean(false);
	private SpeexEncoder encoder=null;
	private int mOffset=0;
	private String fileName=null;
	/**
	 * True keeps queued frames when capture ends; stopRecord(false) sets it to false for one
	 * recording only, since it is reset to true afterwards.
	 */
	private AtomicBoolean flushOnEnd=new AtomicBoolean(true);
	private long time;
	/**
	 * Incremented by each startRecord; the loop copies it into mRecordSession so that a newer
	 * start ends the current capture.
	 */
	private volatile int mSession = 0;
	private int mRecordSession = 0;
	
	private static RecordThread sInstance = new RecordThread(); // 单例模式
	private AudioRecord lastAudioRecord;
	
	private void initAudioRecord() {
		mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
				AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, AudioParams.getBufferSize(8000));
	}

	private RecordThread() {
	}

	public static RecordThread getInstance() {
		return sInstance;
	}

	private void waitForRecording(){
		  synchronized(lock) {  
	            try {  
	                // The flag is checked while holding lock, so a startRecord that raised it
	                // before the wait is not missed.
	                if(!isRecording()) {  
	                    lock.wait();  
	                }  
	            } catch (InterruptedException e) {}  
	        }
	}
	
	private void notifyRecording(){
		 synchronized(lock) {  
	           lock.notify();  
	     }
	}
	
	/**
	 * Ends a recording: it either queues an empty frame after the captured ones or drops the queue
	 * and clears the pool's encodingFlag, and then tells the encoder that recording stopped.
	 */
	private void finishRecording(){
		RecordEncoderPool pool = RecordEncoderPool.getInstance();
		if(flushOnEnd.get()){
			pool.addData(new short[0]);
		} else {
			synchronized (pool.dataQueue) {
				pool.dataQueue.clear();
			}
			pool.encodingFlag.set(false);
		}
		pool.encoder.setRecording(false);
		// This shares the monitor with startRecord, so a start that arrived meanwhile keeps its
		// raised flag and the outer loop does not wait again.
		synchronized (this) {
			if (mRecordSession == mSession) {
				mIsRecording = false;
			}
		}
		if(listener!=null){
			listener.onRecordEnd(encoder.getFileName());
		}
	}
	
	private boolean isExitRequested(){ return exitFlag.get(); }
	
	private  boolean canRecord() {
		return listener == null || listener.canRecord();
	}
	
	private static void pauseHalfSecond(long startTime) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}
	}
	
	/**
	 * An offset of 0 reports level 0 without calling PCMUtil.
	 */
	private void notifyRecordingLevel(short[] buf,int offset) {
		int l = (offset==0)?0:PCMUtil.calculateLevel(buf, offset);
		if(listener!=null){
			listener.onRecording(l);
		}
	}

	private void onStart(){
		encoder = new SpeexEncoder(fileName);
		RecordEncoderPool pool= RecordEncoderPool.getInstance();
		pool.encoder = encoder;
		Thread th=new Thread(pool.encoder);
		pool.encoder.setRecording(true);
		th.start();
		encoder.setEncoderListenner(this.listener);
		
		if(listener!=null){
			listener.onRecordStart(fileName);
		}
	}
	
	@Override
	public final void run() {
		int bytesRead=0;
		T.log("[record] run1 isExit():%b", isExitRequested());
		while(!isExitRequested()){
			waitForRecording();
			T.log("[record] run2 isExit():%b", isExitRequested());
			if(isExitRequested())break;
			mRecordSession = mSession;

			initAudioRecord();
			T.log("[record] mAudioRecord.getState():%d", mAudioRecord.getState());
			if (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {

				onStart();
				mAudioRecord.startRecording();
				lastAudioRecord = mAudioRecord;

				try {

					mOffset=0;
					T.log("[record] begin recording:%b", isRecording());
					while (isRecording() && mRecordSession == mSession) {
						T.log("[record] is recording:%b, canRecording:%b", isRecording(), canRecord());
						if (canRecord()) {
							bytesRead = mAudioRecord.read(pcmBuffer, 0, 160);
							if (bytesRead > 0) {
								notifyRecordingLevel(pcmBuffer, 0);
								// This is a copy because pcmBuffer is overwritten by the next read
								// while the pool may still hold the frame.
								RecordEncoderPool.getInstance().addData(pcmBuffer.clone());									
								mOffset=0;
							}

						}else{
							notifyRecordingLevel(pcmBuffer, 0);
						}
					}

					//录音结束
					throw new Exception();
				}catch(Exception e){
					finishRecording();
					release();
					flushOnEnd.set(true);
				}
			} else {
				onStart();
				finishRecording();
				release();
			}
		}
	}
	
	private void release(){
		if(lastAudioRecord != null) {
			lastAudioRecord.release();
			lastAudioRecord = null;
		}
		mAudioRecord = null;
	}
	
	@Override
	public final void start(){
		// Thread.start on a started thread throws IllegalThreadStateException, so only a NEW
		// thread is started.
		if(getState()==Thread.State.NEW){
			super.start();
		}
	}
	
	private OnRecordListenner listener=null;
	public final void setOnRecordListener(OnRecordListenner listenner){
		this.listener=listenner;
	}
	// Not synchronized: the run loop reads it holding lock while startRecord holds this and takes lock.
	public final boolean isRecording(){
		return mIsRecording;
	}
	public final void stopRecord(boolean flush) {
		flushOnEnd.set(flush);
		if(flush){
			// With flush, the calling thread blocks 500 ms before clearing the flag, so capture
			// continues for that half second.
			pauseHalfSecond(time);
		}
		mIsRecording = false;
	}
	public final synchronized void startRecord(String fileName) {
		time=System.currentTimeMillis();
		exitFlag.set(false);
		
		this.fileName=fileName;
		mSession++;
		mIsRecording = true;
		
		if(getState()==Thread.State.NEW){
			start();
		}
		
		// mIsRecording is already true when this wakes the loop, so the loop's recheck passes.
		synchronized(lock) {  
            lock.notify();  
        }
		
		flushOnEnd.set(true);
	}

	public interface OnRecordListenner extends SpeexEncoder.OnEncoderListenner{
		boolean canRecord();
		public void onRecordStart(String fileName);
		public void onRecording(int level);
		public void onRecordEnd(String fileName);
	}
}
