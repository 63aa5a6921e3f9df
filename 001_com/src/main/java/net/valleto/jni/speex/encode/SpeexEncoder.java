/*
 * Buffers audio chunks from a producer thread and encodes them on a worker thread, then returns
 * the written file's bytes through a listener. A producer calls putData, which copies each chunk
 * into a synchronized queue. The encoder's run method also starts a SpeexWriter thread, then
 * encodes the queued chunks in order until setRecording(false) is called and the queue is empty.
 * After that it reads the output file back into memory and reports the result once.
 * setRecording(true) must come before run starts; otherwise, if the queue is still empty, the loop
 * ends at once.
 */
package net.valleto.jni.speex.encode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import android.os.Process;

import net.valleto.jni.speex.Speex;

public class SpeexEncoder implements Runnable {
	String TAG = SpeexEncoder.class.getSimpleName();

	private volatile boolean isRecording;
	private final Object mutex = new Object();
	private Speex speex = new Speex();
	private byte[] processedData = new byte[encoder_packagesize];
	/**
	 * Sizes every ReadData buffer, so putData's len may be at most 1600 samples.
	 */
	public static int encoder_packagesize = 1600;
	List<ReadData> RawDataList = null;
	private String fileName;
	private ByteArrayOutputStream mRecordFileBytes = new ByteArrayOutputStream();
    private OnEncoderListenner mListenner = null;

	public interface OnEncoderListenner {
		void onEncoderEnd(String fileName, byte[] bytes, boolean isSucc);
	}

	public SpeexEncoder(String fileName) {
		speex.init();	
		RawDataList = Collections.synchronizedList(new LinkedList<ReadData>());
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}

	public boolean isRecording() {
		synchronized (mutex) {
			return isRecording;
		}
	}

	/**
	 * Copies the samples so the caller can reuse lin; a len above 1600 makes arraycopy throw.
	 */
	public void putData(short[] lin, int len) {
		ReadData rd = new ReadData(this);
		synchronized (mutex) {
			rd.size = len;
			System.arraycopy(lin, 0, rd.ready, 0, len);
			RawDataList.add(rd);
		}
	}

	@Override
	public void run() {
		SpeexWriter mSpeexWriter = new SpeexWriter(fileName);
		Thread mSpeexWriterThrad = new Thread(mSpeexWriter);
		mSpeexWriter.setRecording(true);
		mSpeexWriterThrad.start();
		

		speex.encodeOpen(4, 1, 8000, fileName);

		Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

		// Keeps draining after recording stops, so chunks queued before the stop are still
		// encoded.
		while (isRecording() || RawDataList.size() > 0) {
			if(RawDataList.size() == 0){
				try {
					// Polls every 20 ms while waiting for data.
					Thread.sleep(20);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				continue;
			}
			
			if (RawDataList.size() > 0) {
				// Takes the same lock as putData, so removing and encoding a chunk never overlaps
				// with adding one.
				synchronized (mutex) {

					ReadData rd = RawDataList.remove(0);
					speex.encodeEncode(rd.ready, rd.size);
				}
			}
		}

		speex.encodeClose();
		byte[] bytes = null;
		try {
			// A missing output file is created empty, so the read-back finds zero bytes instead of
			// throwing.
			if(fileName != null){
				File f = new File(fileName);
				if (!f.exists()) {// 是否存在 文件，不存在则创建
					File parent = f.getParentFile();
					if (parent != null && !parent.exists()) {
						parent.mkdirs();// 不存在这就创建这个目录
					}
					f.createNewFile();
				}
				
			 
				FileInputStream fis = new FileInputStream(fileName);
				byte[] buffer = new byte[1024];
				int len = -1;
				while ((len = fis.read(buffer)) != -1) {
		 
					new StringBuilder("111111111111111111111111111111111").append("len = ").append(len);
					mRecordFileBytes.write(buffer, 0, len);
				}
				bytes = mRecordFileBytes.toByteArray();
		 
				fis.close();
		 
				mRecordFileBytes.close();
			}
			
			new StringBuilder("111111111111111111111111111111111").append("bytes.len = ").append(bytes.length);
			if(mListenner != null){
				mListenner.onEncoderEnd(fileName, bytes,true);
				// Cleared after the call, so the listener fires at most once per run.
				mListenner = null;
			}
		} catch (Exception e) {
			// Any failure in the read-back is reported as unsuccessful with null bytes.
			if(mListenner != null){
				mListenner.onEncoderEnd(fileName, null, false);
				mListenner = null;
			}
		} 
	}

	public void setEncoderListenner(OnEncoderListenner listenner) {
		mListenner = listenner;
	}

	public void setRecording(boolean isRecording) {
		synchronized (mutex) {
			this.isRecording = isRecording;
		}
	}
}
