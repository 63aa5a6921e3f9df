/*
 * Collects encoded audio chunks and turns each finished recording into a saved file and a recorder
 * callback. Producers call onAudioChunk with data or an end marker (len == -1). That call stores
 * chunks in a synchronized list, sets duration, timeout and save flags on the voice model, and
 * notifies a shared lock. The run loop waits on that lock, writes the chunks when the model asks
 * to save, reports finish or timeout, then clears the shared state for the next recording. The
 * voice model and recorder must be set before the first chunk, because onAudioChunk and run use
 * both without null checks.
 */
package com.meltavex.mobile.android.audio;

import android.os.Environment;

import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.chat.UploadVoiceModel;
import com.meltavex.mobile.android.chat.utils.RecordImpl;
import com.meltavex.mobile.android.utils.Variables;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class RecorderConsumer extends Thread {

    /**
     * Created once when the class loads and returned by getInstance.
     */
    private static RecorderConsumer instance;

    static {
        instance = new RecorderConsumer();
    }

    private String audioPath;

    private IAudioResponse response;

    private BufferedOutputStream outputStream;

    private File outputFile;
    private UploadVoiceModel voiceModel; 
    
    private static RecorderConsumer getInstance() {
        return instance;
    }

    private void setResponsePath(IAudioResponse r, String s) {
        this.audioPath = s;
    }

    /**
     * Monitor that guards chunks, finished and receivedData and that run waits on; producers
     * notify it to end a recording.
     */
    private final Object lock = new Object();
    /**
     * SpxData chunks in arrival order; the synchronized wrapper keeps single adds and clears
     * atomic across the producer and this thread.
     */
    private List chunks;
    private boolean running = true;

    /**
     * Set by the producer under the lock but read by run outside it, so it is volatile.
     */
    private volatile boolean finished = false;

    private volatile boolean receivedData = false;

    RecordImpl recorder = null;
    
    public RecorderConsumer() {
        this.chunks =  Collections.synchronizedList(new LinkedList());
    }

    /**
     * Builds the audio folder under external storage, then writes only if the file does not exist
     * yet; an existing file is left alone and voiceData is not filled. Chunk bytes are joined in
     * list order into one buffer, which is written to the file and also stored on the voice model.
     */
    private void writeAudioFile(String fileName) {
        String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Renren/Audio/";
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        outputFile = new File(folderPath,fileName);
        if(!outputFile.exists())
        {
        try {
                outputFile.createNewFile();
                this.outputStream = new BufferedOutputStream(
                        new FileOutputStream(outputFile));
                Iterator iterator = this.chunks.iterator();
                ByteArrayOutputStream oss = new ByteArrayOutputStream();
                while (iterator.hasNext()) {
                    RecorderConsumer$SpxData data = (RecorderConsumer$SpxData) iterator.next();
                    oss.write(data.bytes);
                }
                outputStream.write(oss.toByteArray());
                voiceModel.voiceData = oss.toByteArray();
                oss.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        finally
        {
        	try {
                // Set in finally, so the last path is recorded even when writing failed.
                Variables.lastAudioPath = outputFile.getAbsolutePath();
    			if(outputStream != null)
    				outputStream.close();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
        }
        }
    }

    private static void placeholder() 
    {
       
    }

    /**
     * The notify wakes a waiting run loop so it rechecks running; without it a thread blocked in
     * wait would not see the change.
     */
    private void setRunning(boolean bRunning) {
        this.running = bRunning;
        synchronized(this.lock){
            this.lock.notify();
        }
    }

    private void resetChunks() {
        this.chunks =  Collections.synchronizedList(new LinkedList());
    }

    /**
     * 录音回调
     */
    private void uploadVoice(UploadVoiceModel model) { 
        // Clearing notifiedStart lets the next recording post its start callback again.
        if(recorder != null){
            ChatContentFragment.handler.post(new RecorderConsumer$2(this, model));
            notifiedStart = false;
        }
    }


    /**
     * Does the same reset that run performs after it handles a finished recording.
     */
    private void reset() {
        synchronized (this.lock) {
            this.audioPath = "/sdcard/test.spx";
            this.chunks.clear();
            this.finished = false;
            this.receivedData = false;
        }
    }


    private boolean isRunning() {
        return this.running;
    }


    private boolean hasReceivedData() {
        synchronized (this.lock) {
            return this.receivedData;
        }
    }

    private boolean notifiedStart = false;
    /**
     * Posts the start callback at most once until notifiedStart is cleared by the end marker or
     * uploadVoice.
     */
    private void notifyRecordingStarted() {
        if (!notifiedStart) {
            if(recorder != null){ 
                ChatContentFragment.handler.post(new RecorderConsumer$1(this));
            }
            notifiedStart = true;
        }
    }


    public final void setVoiceModel(UploadVoiceModel v) {
        voiceModel = v;
    }

    public final void setRecorder(RecordImpl r) {
       recorder = r;
    }

    public final void setRecordImpl(RecordImpl r) {
        setRecorder(r);
    }

    /** 排入要上传的语音：这次录音写入的语音模型 */
    public final void addUpload(UploadVoiceModel v) {
        setVoiceModel(v);
    }

    /** 编码后的录音数据块，同 onAudioChunk */
    public final void onEncoded(byte[] buffer, int len, long length) {
        onAudioChunk(buffer, len, length);
    }
    
    /**
     * 录音进行中
     */
    public final void onAudioChunk(byte[] buffer, int len, long length) {
        // The start callback is posted at most once per recording; the end marker clears
        // notifiedStart again.
        if (!notifiedStart) {
            if(recorder != null){ 
                ChatContentFragment.handler.post(new RecorderConsumer$1(this));
            }
            notifiedStart = true;
        }
        // Holding the lock keeps the end marker handling from interleaving with run's reset of
        // chunks and flags.
        synchronized (lock) {
            receivedData = true;
            // len == -1 marks the end; length is the elapsed recording time in milliseconds.
            if (len == -1) {
                // Duration is whole seconds capped at 60: for example 45800 ms gives 45 and 61000
                // ms gives 60.
                if(length >= 60000L){
                    voiceModel.duration = 60;
                }else{
                    voiceModel.duration = (int) (length / 1000);
                }
                finished = true;
                notifiedStart = false;
                
                //大于一秒才能生成语音
                if(length < 1000){
                    // Example: 800 ms gives duration 0, no save, chunks dropped and
                    // onRecordCancel; the lock is not notified on this path.
                    voiceModel.shouldSave = false;
                    chunks.clear();
                    recorder.onRecordCancel();
                }else{
                    // When the model says not to save, the chunks are dropped and onSpeakStop
                    // fires, but run is still woken below to report the result.
                    if(!voiceModel.shouldSave){
                        chunks.clear();
                        recorder.onSpeakStop();
                    }
                    // Wakes run, which writes the file if needed and reports finish or timeout.
                    lock.notify();
                }
                
            } else {
                // Chunks are kept only up to 60000 ms of elapsed time; later data is discarded and
                // only marks the model as timed out, so run then calls onRecordTimeout.
                if (length <= 60000L) {
                    RecorderConsumer$SpxData data = new RecorderConsumer$SpxData(this);
                    data.size = len;
                    // The bytes are copied so the stored chunk does not depend on the caller's
                    // buffer after the call returns.
                    data.bytes = new byte[len];
                    data.path = this.audioPath;
                    System.arraycopy(buffer, 0, data.bytes, 0, len);
                    this.chunks.add(data);
                    // Fires on every chunk from 1000 ms onward, not just once.
                    if(length >= 1000){
                        recorder.onSpeakStart();
                    }
                }else{
                    voiceModel.timeout = true; 
                }
            }

        }
    }

    @Override
    public void run() {
        // Only setRunning(false) ends this loop.
        while (this.isRunning()) {
            if (this.finished) {
                // Recorder callbacks here run on this consumer thread, unlike the start callback,
                // which is posted to the chat handler.
                if(voiceModel.shouldSave){
                    this.writeAudioFile(voiceModel.fileName);
                }
                if(voiceModel.timeout){
                    recorder.onRecordTimeout(voiceModel);
                }else {
                    recorder.onRecordFinish(voiceModel);
                }
                // Reset under the lock so a producer never sees finished cleared while old chunks
                // remain.
                synchronized (this.lock) {
                    this.audioPath = "/sdcard/test.spx";
                    this.chunks.clear();
                    this.finished = false;
                    this.receivedData = false;
                }
            } else {
                synchronized (this.lock) {
                    try {
                        // Checking finished again while holding the lock avoids a lost wakeup: the
                        // producer sets finished and notifies under the same lock, so it cannot
                        // slip in between this check and wait.
                        if (!this.finished) {
                            this.lock.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }
}
