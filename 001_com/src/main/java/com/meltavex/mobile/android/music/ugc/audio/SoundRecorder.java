/*
 * Records microphone audio as 16-bit mono PCM and streams it to an MP3 file, reporting a 0–200
 * loudness value and elapsed seconds to listeners while it records. startRecording creates the
 * file path and the AudioRecord on the caller's thread, then starts a RecordingTask thread. That
 * thread writes an ID3v2 tag, then reads, measures and encodes buffers until the shared recording
 * flag is cleared, and finally flushes the encoder and closes the file. stopRecording clears the
 * flag, waits for the thread, releases the AudioRecord under the shared lock and reports the file
 * path to listeners. Errors go to the error listeners and then run stopRecording.
 */
package com.meltavex.mobile.android.music.ugc.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.meltavex.mobile.android.cache.file.FileCacheProvider;
import com.meltavex.mobile.android.cache.file.factory.AudioCacheFactory;
import com.meltavex.mobile.android.music.ugc.MP3Encoder;
import com.meltavex.mobile.android.music.ugc.SoundConfig;
import com.meltavex.mobile.android.music.ugc.model.ErrorEvent;
import com.meltavex.mobile.android.utils.Methods;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 使用AudioRecord收集录音数据，返回数据经过音量的算法，然后再返回给上层
 */
public class SoundRecorder {
	/**
	 * Created eagerly at class load, so every caller shares one recorder and its file path,
	 * listeners and AudioRecord.
	 */
	private static SoundRecorder instance = new SoundRecorder();

	private SoundRecorder()
	{
	}

	public static SoundRecorder getInstance() 
	{
		return instance;
	}

	/**
	 * calculateVolume clamps to the same value, 200, written as a literal.
	 */
	public static final int MAX_VOLUME = 200;

	/**
	 * Each default method forwards to the next, so an implementer overrides whichever level it
	 * likes: onVolumeChanged goes to onVolumeUpdate, and onRecordFinished goes to onRecordComplete
	 * and then onRecordSaved. The last methods in each chain do nothing, so an empty
	 * implementation ignores every event.
	 */
	public interface SoundRecordListerner  {
		/**
		 * 录音音量的通知...同时返回时间进度..第几秒
		 * @param volume  音量
		 * @param time    第几秒
		 */
		default void onVolumeChanged(int volume, int time) {
			onVolumeUpdate(volume, time);
		}
		/**
		 * 录音完成把录音文件的路径返回给上层
		 * @param filePath
		 */
		default void onRecordFinished(String filePath) {
			onRecordComplete(filePath);
		}

		/** 录音完成，同 onRecordFinished */
		default void onRecordComplete(String filePath) {
			onRecordSaved(filePath);
		}

		/** 音量与时间的通知，同 onVolumeChanged */
		default void onVolumeUpdate(int volume, int time) {
		}

		/** 录音文件路径的通知，同 onRecordComplete */
		default void onRecordSaved(String filePath) {
		}
	}

	/**
	 * 上层设置的录音过程中的错误监听器..
	 * 主要是为了判断不能往SD卡写录音文件或者录音权限出现问题
	 *
	 */
	public interface SoundRecordErrorListerner  {
		/**
		 * Forwards to onRecordError, which does nothing unless overridden.
		 */
		default void onError(ErrorEvent error) {
			onRecordError(error);
		}

		/** 同 onError */
		default void onRecordError(ErrorEvent error) {
		}
	}

	private FileCacheProvider cacheProvider = AudioCacheFactory.getProvider();
	/**
	 * Set by each startRecording call; it sizes the read buffer and the encoder buffers, and is
	 * the size passed when flushing the encoder.
	 */
	private int minBufferSize;
	private String filePath;
	/**
	 * Sum of the MP3 byte counts returned by encodePcm, reset to 0 when a new recording starts.
	 */
	private int byteLength = 0; //文件大小
	private AudioRecord audioRecord = null;
	private Thread recordThread = null;
	private AtomicBoolean recording = new AtomicBoolean(false);
	/**
	 * Guards audioRecord so the recording thread's start and read calls never overlap
	 * releaseAudioRecord's stop and release.
	 */
	private Object lock = new Object();
	/**
	 * Copy-on-write, so notifyVolume can iterate on the recording thread while other threads add
	 * or remove listeners.
	 */
	private List<SoundRecordListerner> listeners = new CopyOnWriteArrayList<SoundRecordListerner>();
	private List<SoundRecordErrorListerner> errorListeners = new ArrayList<SoundRecordErrorListerner>();
	/**
	 * Added to 1.25 times minBufferSize to size the MP3 buffers; for example, 3584 gives 4480 +
	 * 7200 = 11680 bytes.
	 */
	private static final int BUFFER_MARGIN = 7200;

	/**
	 * One instance per startRecording call, run on recordThread; it owns the encoder, buffers and
	 * output streams for that recording.
	 */
	public class RecordingTask implements Runnable
	{
		private MP3Encoder encoder = null;
		private DataOutputStream dataStream = null;
		private OutputStream outputStream;
		private byte[] leftPcm = null;
		private byte[] rightPcm = null;
		private byte[] mp3Buffer = null;
		private byte[] mp3Output = null;
		private byte[] readBuffer = null; 
		private int bufferSize = 0;
		/**
		 * PCM bytes read since this task started, used to derive the elapsed seconds.
		 */
		private long totalBytes = 0;

		public RecordingTask(int bufferSize) {
			this.bufferSize = bufferSize;
			readBuffer = new byte[bufferSize];
		}

		/*
		 * 音量的算法，具体解释就是说..取得当前的录音buffer的数据，通过波形的算法将其数值计算完后经过log运算得到一个数值
		 * buffer:录音数据byte[]
		 * readLength:本次循环中读取到录音数据的长度
		 * channelNum:录音的声道
		 */
		private int calculateVolume(byte[] buffer, int readLength,
				int channelNum) { 
			if (buffer == null || buffer.length == 0 || channelNum == 0) {
				return 0;
			}
			// Each frame holds one 16-bit sample per channel. With channelNum 1 a frame is 2
			// bytes, so a 4096-byte read gives 2048 frames.
			int byteCountPerFrame = 2 * channelNum;
			int frameSize = readLength / byteCountPerFrame; 
			if (frameSize == 0) {
				return 0;
			}
			double sum = 0.0; 
			int i = 0;
			for (; i < frameSize; i++) {
				int index = i * byteCountPerFrame; 
				// Builds a signed little-endian 16-bit sample from two bytes and adds its square.
				// Only the first channel's sample of each frame is used.
				sum += (short)(buffer[index] & 0xff | (buffer[(index + 1)] & 0xff) << 8) * (short)(buffer[index] & 0xff | (buffer[(index + 1)] & 0xff) << 8);
			}
			double result = Math.sqrt(sum);
			// Divides the square root of the sum by the frame count. For example, 1000 frames each
			// of value 1000 give sum 1e9, root about 31622 and resultInt 31. That becomes 14 in
			// decibels and 14 * 3 + 15 = 57.
			int resultInt = (int)(result / frameSize); 
			double resultDouble = 10.0D * Math.log10(resultInt);
			// For an all-zero buffer, log10(0) is negative infinity and casts to
			// Integer.MIN_VALUE. Times 3 plus 15 it stays negative, so the clamp below returns 0.
			if (resultDouble > 2147483647.0D) 
			{
				resultInt = 2147483647;
			} 
			else {
				resultInt = (int)resultDouble;
			}
			resultInt = resultInt * 3 + 15;
			if (resultInt > 200) 
			{
				resultInt = 200;
			}
			if (resultInt < 0) 
			{
				resultInt = 0;
			}
			return resultInt;
		}

		/**
		 * Returns false after closing the streams if encoding or writing throws. run then reports
		 * error 3003 and ends without flushing.
		 */
		private boolean encodeAndWrite(byte[] buffer, int length)
		{
			try
			{
				// The mono buffer is copied into both channel arrays, so the encoder receives
				// identical left and right input.
				System.arraycopy(buffer, 0, leftPcm, 0, length);
				System.arraycopy(buffer, 0, rightPcm, 0, length);
				//输出的buffer
				//调用PCM转MP3的编码库
				int outputSize = encoder.encodePcm(leftPcm, rightPcm, length, mp3Buffer, mp3Buffer.length);
				Methods.logInfo("buffer:" +buffer.length+" length:"+length+" mp3Buffer:"+mp3Buffer.length+" leftPcm:"+leftPcm.length+
						" rightPcm:"+rightPcm.length);
				byteLength += outputSize;
				Methods.logInfo("byteLength:"+byteLength);
				if(outputSize > 0)
				{
					dataStream.write(mp3Buffer, 0, outputSize);
					dataStream.flush();
				}
				return true;
			} catch (Exception e) {
				try {
					outputStream.close();
					dataStream.close();
				} catch (Exception err) 
				{
				}
				dataStream = null;
				return false;
			}
		}

		/**
		 * Writes whatever the encoder still holds, then closes the streams. Returns false, leaving
		 * dataStream set, if the flush or write throws.
		 */
		private boolean flushEncoder()
		{
			int outputSize = 0;
			try {
				// mp3Output is larger than minBufferSize, so the size passed here always fits the
				// array.
				outputSize = encoder.flushBuffer(mp3Output, minBufferSize);
				if(outputSize > 0)
				{
					dataStream.write(mp3Output, 0, outputSize);
					dataStream.flush();
				}
			} catch (Exception e) {
				try {
					outputStream.close();
					dataStream.close();
				} catch (IOException e1) {
				}
				return false;
			}
			if (dataStream != null) {
				try {
					outputStream.close();
					dataStream.close();
				} catch (IOException err2) 
				{
				}
				dataStream = null;
			}
			return true;
		}

		/**
		 * Returns false when the cache provider gives no output stream or the tag write fails. run
		 * then reports error 3000.
		 */
		private boolean prepareEncoder()
		{
			//首先专门为pcm转mp3准备四个buffer
			leftPcm = new byte[minBufferSize];
			rightPcm = new byte[minBufferSize];
			// The encoder buffers are sized from minBufferSize, so a read of up to bufferSize
			// bytes, which equals minBufferSize, fits in leftPcm and rightPcm.
			int curSize = (int)(minBufferSize * 1.25D + BUFFER_MARGIN);
			mp3Buffer = new byte[curSize];
			mp3Output = new byte[curSize];
			encoder = new MP3Encoder();
			encoder.setSampleRate(SoundConfig.sampleRate);
			encoder.setChannelCount(1);
			//要写到的路径
			if((outputStream = cacheProvider.getOutputStream(filePath)) == null)
			{
				return false;
			}
			dataStream = new DataOutputStream(new BufferedOutputStream(outputStream));
			byte[] id3v2Buffer = new byte[4096];
			int id3v2Size = encoder.fetchId3V2Tag(id3v2Buffer);
			Methods.logInfo("size:"+id3v2Size);
			// If the tag is larger than 4096 bytes, the buffer is reallocated to the reported size
			// and the tag fetched again. The new length then equals id3v2Size, so the body runs at
			// most once.
			while(id3v2Size > id3v2Buffer.length)
			{
				id3v2Buffer = new byte[id3v2Size];
				encoder.fetchId3V2Tag(id3v2Buffer);
			}
			try {
				dataStream.write(id3v2Buffer, 0, id3v2Size);
			} catch (IOException e) {
				try {
					outputStream.close();
					dataStream.close();
				} catch (Exception err) 
				{
				}
				return false;
			}
			return true;
		}

		/**
		 * Thread.sleep is static and always pauses the current thread. An interrupt is swallowed
		 * and the caller's loop just continues.
		 */
		private void sleepQuietly(long value)
		{
			try {
				Thread sleepThread = Thread.currentThread();
				sleepThread.sleep(value);
			} catch (InterruptedException e) {
			}
		}

		@Override
		public void run() 
		{
			if(audioRecord != null)
			{
				// Started under the lock so a concurrent releaseAudioRecord cannot stop or release
				// the recorder at the same moment.
				synchronized (lock) {
					audioRecord.startRecording(); 
				}
				if(!prepareEncoder())
				{
					ErrorEvent error = new ErrorEvent(3000, "文件创建失败");
					notifyError(error);
					return ;
				}
				while (recording.get()) 
				{
					int readLength = bufferSize;
					synchronized (lock)
					{
						// Rechecked under the lock because stopRecording may already have released
						// and nulled audioRecord. In that case the read counts as 0.
						readLength = audioRecord != null ? audioRecord.read(readBuffer, 0, readLength) :  0;
					}
					//没有读到数据
					if(readLength <= 0)
					{
						// When nothing is read, it waits 100 ms and polls again; the loop ends
						// only when the recording flag is cleared.
						sleepQuietly(100);
						continue;
					}
					//得到音量
					int volume = calculateVolume(readBuffer, readLength, 1);
					//得到读取到的录音buffer的总共长度
					totalBytes += readLength;
					// At 2 bytes per mono 16-bit sample this is whole seconds. At a 44100 Hz
					// sample rate, 176400 bytes read gives 176400 / 88200 = 2.
					int durationTime = (int)(totalBytes) / (SoundConfig.sampleRate * 16 / 8);
					//将数据和录音时间通知给上层
					notifyVolume(volume, durationTime);
					//将录音buffer数据写入文件
					if(!encodeAndWrite(readBuffer, readLength))
					{
						ErrorEvent error = new ErrorEvent(3003, "文件写入错误");
						notifyError(error);
						return ;
					}
				}
				//put last buffer
				if(!flushEncoder())
				{
					ErrorEvent error = new ErrorEvent(3003, "文件写入错误");
					notifyError(error);
					return ;
				}
			}
		}
	}

	/**
	 * After informing every error listener it calls stopRecording, so listeners also receive
	 * onRecordFinished with the current file path.
	 */
	private void notifyError(ErrorEvent error)
	{
		int size = errorListeners.size();
		for(int i = 0; i < size; i++)
		{
			errorListeners.get(i).onError(error);
		}
		stopRecording();
	}

	private void notifyVolume(int volume, int durationTime)
	{
		for (SoundRecordListerner listener : listeners) 
		{
			listener.onVolumeChanged(volume, durationTime);
		}
	}

	private void notifyFileSaved(String filePath)
	{
		int size = listeners.size();
		for (int i = 0; i < size; i++) 
		{
			// Stops early if a listener callback shrank the list, so get(i) never runs past its
			// end.
			if(i > listeners.size() - 1)
			{
				break;
			}
			listeners.get(i).onRecordFinished(filePath);
		}
	}

	private void releaseAudioRecord()
	{
		synchronized (lock)
		{//同步问题...我开始录音子线程在读buffer数据..你突然把录音给关闭了...
			if (audioRecord != null) 
			{
				if(audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING)
				{
					audioRecord.stop();
				}
				audioRecord.release();
				audioRecord = null;
			}
		}
	}

	/**
	 * Delegates to the audio cache provider.
	 */
	public String getCachePath(String url)
	{
		return cacheProvider.getCachePath(url);
	}

	public int getSampleRate()
	{
		return SoundConfig.sampleRate;
	}

	public void deleteCache(String url)
	{
		cacheProvider.delete(url);
	}

	/**
	 * 设置错误监听器，可以有多个
	 * @param listerner
	 */
	public void addErrorListener(SoundRecordErrorListerner listerner)
	{
		if(listerner != null && !errorListeners.contains(listerner))
		{
			errorListeners.add(listerner);
		}
	}

	public void addListener(SoundRecordListerner listerner)
	{
		if(listerner != null && !listeners.contains(listerner))
		{
			listeners.add(listerner);
		}
	}

	/**
	 * Does nothing while a recording is running. Each start creates a new file path and a new
	 * RecordingTask.
	 */
	public void startRecording()
	{
		if(recording.get())
		{
			return;
		}
		// Set before the checks below; each failure path clears it through stopRecording inside
		// notifyError.
		recording.set(true);
		filePath = cacheProvider.createFilePath();
		if(TextUtils.isEmpty(filePath))
		{
			notifyError(new ErrorEvent(3000, "文件创建失败"));
			return ;
		}
		minBufferSize = AudioRecord.getMinBufferSize(SoundConfig.sampleRate, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		if(audioRecord == null)
		{
			// Created only when none exists, with twice the minimum buffer size for 16-bit mono
			// input.
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SoundConfig.sampleRate, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 2);
		}
		// An AudioRecord that did not initialize is released and nulled, then error 2001 is
		// reported.
		if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) 
		{
			if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) 
			{
				audioRecord.stop();
			}
			audioRecord.release();
			audioRecord = null;
			recording.set(false);
			notifyError(new ErrorEvent(2001, "系统录制错误"));
			return;
		}
		// Resets the MP3 byte count for the new file.
		byteLength = 0;
		recordThread = new Thread(new RecordingTask(minBufferSize));
		recordThread.start();   //选择开启录音子线程 
	}

	/**
	 * Safe to call when idle: it still releases any recorder and reports the current filePath,
	 * which may be null or empty, to listeners.
	 */
	public void stopRecording() 
	{
		if (recording.get()) {
			recording.set(false);
		}
		if(recordThread != null)
		{
			try {
				// Waits at most one second for the loop to see the cleared flag and flush the
				// file. If the wait times out, the thread may still be writing.
				recordThread.join(1000);
			} catch (InterruptedException e) {
			}
			recordThread = null;
		}
		releaseAudioRecord();
		notifyFileSaved(filePath);
	}

	public void removeErrorListener(SoundRecordErrorListerner listerner)
	{
		if(listerner != null)
		{
			errorListeners.remove(listerner);
		}
	}

	public void removeListener(SoundRecordListerner listerner)
	{
		if(listerner != null)
		{
			listeners.remove(listerner);
		}
	}

	public void addRecordListener(SoundRecordListerner listerner)
	{
		addListener(listerner);
	}

	public void removeRecordListener(SoundRecordListerner listerner)
	{
		removeListener(listerner);
	}

	public void startRecord()
	{
		startRecording();
	}

	public void stopRecord()
	{
		stopRecording();
	}

	/**
	 * Deletes the cached file of a recording given by its url.
	 */
	public void deleteRecordFile(String url)
	{
		// A null or empty url is ignored.
		if (!TextUtils.isEmpty(url)) {
			deleteCache(url);
		}
	}

	/**
	 * The file of the current or last recording.
	 */
	public String getRecordData()
	{
		// Keeps the last path after stopRecording, until the next start replaces it.
		return filePath;
	}

}
