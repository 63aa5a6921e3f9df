/*
 * Recording thread that sleeps until startRecording, then captures 8 kHz mono 16-bit microphone
 * audio, encodes it with RROgg and passes each encoded chunk to the RecorderConsumer with the
 * milliseconds since the session began. When stopRecording clears the flag, the remainder is
 * flushed, the encoder is closed, and a final call with size -1 ends the session. shutdown ends
 * the thread.
 */
package com.meltavex.mobile.android.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.meltavex.mobile.android.chat.AudioChatMic;

public class Recorder extends Thread {

	/**
	 * @Fields encoder : 上传语音文件的编码器 ;
	 */
	private RROgg encoder;
	private AudioRecord audioRecord;
	private boolean recording = false;
	private short[] pcmBuffer = new short[1600];
	private RecorderConsumer consumer;
	private byte[] encodedBuffer;
	private long startTime;
	private long endTime;
	private Object lock;
	private volatile boolean stopRequested = false;
	private boolean waiting = true;

	public Recorder(RecorderConsumer consumer) {
		lock = new Object();
		this.consumer = consumer;
	}

	private synchronized void setRecording(boolean b) {
		this.recording = b;
	}

	/**
	 * Squares the first 160 samples and divides by nSamples for an RMS level: 160 samples at ±2000
	 * with nSamples 160 give 2000, which sets 50. Silence gives level 0, which matches no band and
	 * keeps the previous level.
	 */
	private static void updateVolumeLevel(short[] buffer, int nSamples) {
		int i, s;
		double v = 0.0;
		for (i = 0; i < 160; i++) {
			s = buffer[i];
			v += s * s;
		}
		int level = (int) Math.sqrt(v / nSamples);
		if (0 < level && level <= 100) {
			AudioChatMic.setVolumeLevel(0);
		} else if (100 < level && level <= 1000) {
			AudioChatMic.setVolumeLevel(20);
		} else if (1000 < level && level <= 3000) {
			AudioChatMic.setVolumeLevel(50);
		} else if (3000 < level && level <= 8000) {
			AudioChatMic.setVolumeLevel(70);
		} else if (8000 < level && level <= 15000) {
			AudioChatMic.setVolumeLevel(90);
		} else if (15000 < level && level <= 32768) {
			AudioChatMic.setVolumeLevel(100);
		}
		return;
	}

	private void initRecording() {

		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
				8000,
				AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, AudioParams
						.getRecordMinBufferFixed(8000));
		encodedBuffer = new byte[1600];

		this.encoder = new RROgg();
		encoder.init();

		// 等待解码器释放
		while (AudioControl.getInstance().getPlayer().decoder != null) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		encoder.writeOpen(4, 8000, 1, 2);
		byte[] header = new byte[4];
		encoder.getCodec(header);
		audioRecord.startRecording();
	}

	private void releaseAudio() {
		if (audioRecord != null) {
			audioRecord.stop();
			audioRecord.release();
		}
	}

	private synchronized boolean isWaiting() {
		return this.waiting;
	}

	private synchronized boolean isStopRequested() {
		return stopRequested;
	}

	public final synchronized boolean isRecording() {
		return recording;
	}

	public final synchronized void stopRecording() {
		this.recording = false;
	}

	/**
	 * run sets waiting back to true as soon as it wakes, so each call starts one session.
	 */
	public final synchronized void startRecording() {
		this.waiting = false;
		this.recording = true;
		notify();
	}

	/**
	 * Clearing recording lets an active session flush and close before the outer loop sees
	 * stopRequested.
	 */
	public final synchronized void shutdown() {
		stopRecording();
		stopRequested = true;
		notify();
	}

	public void run() {
		android.os.Process
				.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		while (!isStopRequested()) {
			synchronized (this) {
				try {
					while (waiting && !isStopRequested()) {
						wait();
					}
					waiting = true;
				} catch (InterruptedException e) {
				}
			}
			if (isStopRequested()) {
				break;
			}
			// Every onEncoded call gets the time since this point, not since the previous chunk.
			startTime = System.currentTimeMillis();
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
					8000,
					AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, AudioParams
							.getRecordMinBufferFixed(8000));
			encodedBuffer = new byte[1600];

			this.encoder = new RROgg();
			encoder.init();

			// 等待解码器释放
			while (AudioControl.getInstance().getPlayer().decoder != null) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			encoder.writeOpen(4, 8000, 1, 2);
			byte[] header = new byte[4];
			encoder.getCodec(header);
			audioRecord.startRecording();

			int read = 0;
			int encodedSize;
			while (isRecording()) {
				// Reads up to 160 samples at offset read into a 1,600-sample block: ten full reads
				// give read = 1600 and trigger an encode.
				int readSize = audioRecord.read(pcmBuffer, read, 160);
				read += readSize;
				updateVolumeLevel(pcmBuffer, readSize);

				if (read >= 1600) {
					encodedSize = encoder.write(pcmBuffer, 0, read,
							encodedBuffer, read + 1024,
							false);
					endTime = System.currentTimeMillis();
					// encodedBuffer is reused, so each chunk's bytes are overwritten by the next
					// encode.
					consumer.onEncoded(encodedBuffer, encodedSize, endTime - startTime);
					read = 0;
				}
			}

			// Flushes a partial block left when recording stopped, e.g. 480 samples after three
			// reads.
			if (read > 0) {
				encodedSize = encoder.write(pcmBuffer, 0, read, encodedBuffer,
						read + 1024, false);
				endTime = System.currentTimeMillis();
				consumer.onEncoded(encodedBuffer, encodedSize, endTime - startTime);
			}
			encoder.close();
			endTime = System.currentTimeMillis();
			consumer.onEncoded(encodedBuffer, -1, endTime - startTime);
			// The AudioRecord and encoder are rebuilt for every session.
			if (audioRecord != null) {
				audioRecord.stop();
				audioRecord.release();
			}
		}
	}
}
