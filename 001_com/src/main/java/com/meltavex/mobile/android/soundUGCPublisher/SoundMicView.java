/*
 * Drives one microphone recording session inside a layout that holds a time label and two
 * volume-level icons. startRecord resets the passed Sound_Pic_Data, registers a listener with
 * SoundRecorder and starts it. It also schedules two Timer tasks that post to a Handler: a
 * one-second tick counts elapsed time and requests the stop at the limit, and a 100 ms tick
 * redraws the icons from the last level the recorder reported. Stopping is a two-step handshake
 * between stopAndSave and the recorder's completion callback, tracked by soundData.recordStopping,
 * and whichever of the two arrives second calls finishRecord. finishRecord discards unusable files
 * and hands the data to the StopRecordSoundListener, while release ends the session and discards
 * what is still recording.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.music.ugc.audio.SoundRecorder;

import java.util.Timer;
import java.util.TimerTask;

public class SoundMicView extends RelativeLayout {
    public final String tag = SoundMicView.class.getName();
    // 停止录音的消息
    private final int stopRecordMessage = 4;
    
    /**
     * Handler message codes: time ticks redraw the label and volume ticks redraw the icons; the
     * stop request uses the literal 4 in both the sender and the handler.
     */
    private final int timeUpdateMessage = 2;
    private final int volumeUpdateMessage = 3;
    
    /**
     * Upper limit of a recording in seconds; the time tick asks for a stop when recordSeconds
     * reaches it.
     */
    private final int maxRecordSeconds = 90;
    
    // 录音开始，还是停止
    private boolean stopped = true; 
    
    /**
     * 相应的音量，用于更新音量图标
     */
    private int volume;
    
    /**
     * 计时器
     */
    private Timer timer;
    
    private Activity activity;
    /*
     * 录音时间
     */
    private int recordSeconds;
    
    private TextView timeText;
    
    /**
     * Six icon frames per side, indexed by the level 0–5 that updateVolumeIcon computes; the right
     * array must stay the same length.
     */
    private final int[] leftStrengthResIds = new int[] {
            R.drawable.record_strength_progress_left_0,
            R.drawable.record_strength_progress_left_1,
            R.drawable.record_strength_progress_left_2,
            R.drawable.record_strength_progress_left_3,
            R.drawable.record_strength_progress_left_4,
            R.drawable.record_strength_progress_left_5
    };
    
    private final int[] rightStrengthResIds = new int[] {
            R.drawable.record_strength_progress_right_0,
            R.drawable.record_strength_progress_right_1,
            R.drawable.record_strength_progress_right_2,
            R.drawable.record_strength_progress_right_3,
            R.drawable.record_strength_progress_right_4,
            R.drawable.record_strength_progress_right_5
    };
    
    private ImageView leftStrengthIcon;
    private ImageView rightStrengthIcon;
    
    /**
     * 负责计时和响应音量变化，更新到UI
     */
    private Handler uiHandler;
    
    /**
     * Created once from onFinishInflate and reused for every session; startRecord adds it to
     * SoundRecorder and each finishing path removes it again.
     */
    private SoundRecorder.SoundRecordListerner recordListener;
    
    /**
     * 录音停止时，把音频地址放在Sound_Pic_Data中，一起传出去
     */
    private Sound_Pic_Data soundData;
    
    /**
     * 完成录音后的回调接口，把对象SoundData传出去
     *
     */
    public interface StopRecordSoundListener{
        /**
         * finishRecord calls only onStopRecord; this default passes the data to onRecordDone and
         * then onRecordStopped, so an implementer may override whichever name it uses, while
         * overriding onStopRecord itself skips both hooks.
         */
        public default void onStopRecord(Sound_Pic_Data pic_data) {
            onRecordDone(pic_data);
            onRecordStopped(pic_data);
        }

        /** 同 onStopRecord */
        default void onRecordDone(Sound_Pic_Data pic_data) {
        }

        /** 同 onStopRecord */
        default void onRecordStopped(Sound_Pic_Data pic_data) {
        }
    }
    
    
    /**
     * 停止录音的监听器，可协同recording变量保证，该监听器被调用一次，即只有一次录音动作
     */
    private StopRecordSoundListener stopListener;
    
    public SoundMicView(Context context) {
        super(context);
    }

    /**
     * 录音单元的初始化
     * @param context
     * @param attrs
     */
    public SoundMicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public SoundMicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * Views are looked up only here, once the XML children exist; calling findViews any earlier
     * would leave the three fields null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
        initActivity();
    }

    private void initActivity(){
        initRecordListener();
        activity = (Activity) getContext();
    }
    
    private void initHandler(){  
        if(uiHandler != null){
            return;
        }
        // The no-argument Handler binds to the Looper of the thread that calls startRecord; Timer
        // threads only send messages to it, and the handling, including the stop at the limit,
        // happens on that thread.
        uiHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                case timeUpdateMessage:
                    updateTimeText();
                    break;
                case volumeUpdateMessage:
                    updateVolumeIcon();
                    break;
                case 4:
                    stopRecord();
                    break;
                }
            }
        };
    }
    
    /**
     * findViewById，初始化控件变量
     */
    private void findViews(){
        timeText = (TextView) findViewById(R.id.record_time);
        leftStrengthIcon = (ImageView) findViewById(R.id.record_strength_progress_left);
        rightStrengthIcon = (ImageView) findViewById(R.id.record_strength_progress_right);
    }
    
    /**
     * 初始化录音监听器，初始化一次
     */
    private void initRecordListener(){
        if(recordListener != null){
            return ;
        }
        recordListener = new SoundRecorder.SoundRecordListerner(){
            @Override
            public void onVolumeChanged(int volume, int time) {
                // 把音量换算到0~100
                if(volume > 102){
                    volume = 100;
                }else if(volume > 80){
                    volume = volume * 3 >> 2;
                }else{
                    volume = volume >> 1;
                }
                if(volume>100){
                    volume = 100;
                }
                // Only stores the value; the next 100 ms volume tick picks it up and redraws both
                // icons.
                setVolume(volume);
            }
            // Runs on the main thread. If stopAndSave has already asked the recorder to stop
            // (recordStopping is true), this callback is the second step and finishes the session;
            // otherwise the recorder ended by itself, so it marks the first step done and goes
            // through stopRecord, whose stopAndSave then sees the flag and finishes.
            private final void internalB(String filePath){
                // Once release has run, a late completion only detaches and discards its file.
                if(stopped) {
                    SoundRecorder.getInstance().removeRecordListener(recordListener);
                    SoundRecorder.getInstance().deleteRecordFile(filePath);
                    return;
                }
                // The path is set before finishRecord, which checks this file and may delete it.
                soundData.soundPath = filePath;
                if(soundData.recordStopping){
                    SoundRecorder.getInstance().removeRecordListener(recordListener);
                    finishRecord();
                }else{
                    soundData.recordStopping = true;
                    stopRecord();
                }
            }
            @Override
            public void onRecordComplete(final String filePath) {
                // Completion may arrive on a recorder thread; View.post moves it to the main
                // thread, where the handshake flag is also changed by stopAndSave.
                if(Thread.currentThread() != Looper.getMainLooper().getThread()){
                    post(new Runnable() {
                        @Override
                        public void run() {
                            internalB(filePath);
                        }
                    });
                }else{
                    internalB(filePath);
                }
            }
        };
         
    }
    
    /**
     * 初始化并且开启录音控件
     */
    public void startRecord(Sound_Pic_Data data){
        // A null argument gets a fresh object; in both cases the fields below are reset, so a
        // reused object carries nothing over from an earlier recording.
        if(data == null){
            data = new Sound_Pic_Data();
        }
        data.recordTime = 0;
        data.soundPath = null;
        data.cancelData = false;
        data.recordStopping = false;
        soundData = data;
        // release cancels and nulls the timer, and a cancelled Timer cannot be scheduled again, so
        // a new one is made here for the next session.
        if(timer == null){
            timer = new Timer();
        }
        initHandler();
        // Cleared before the timers start, so stopAndSave and setShowInfo treat the view as busy
        // from here on.
        stopped = false;
        volume = 0;
        recordSeconds = 0;
        updateTimeText();
        startTimeTimer();
        startVolumeTimer();
        // 启动录音
        recording = true;
        SoundRecorder.getInstance().addRecordListener(recordListener);
        SoundRecorder.getInstance().startRecord();
    }
    
    
    private void finishRecord(){
        if(stopListener == null){
            return ;
        }
        // 录音取消、时长不足或者录音文件无效时，删除录音文件
        if(soundData != null && (soundData.cancelData || ( soundData.recordTime <1 || !soundData.isValidSoundFile(soundData.soundPath)))){
            SoundRecorder.getInstance().deleteRecordFile(soundData.soundPath);
        }
        stopListener.onStopRecord(soundData);
    }
    
    
    /**
     * 设置停止录音的监听对象
     * @param listener
     */
    public void setStopRecordSoundListener(StopRecordSoundListener listener){
        stopListener = listener;
    }
    
    
    
    /**
     * 每隔一秒更新录音计时
     */
    private void updateTimeText(){
        timeText.setText(getResources().getString(R.string.sound56_record_time, recordSeconds));
    }
    
    /**
     * 根据音量大小，更新音量图标
     */
    private void updateVolumeIcon(){
        // Level 0 below volume 10, then one step per 20: 15 → 1, 35 → 2, 79 → 4, and 80 or more
        // clamps to 5, the last index of the six icons.
        int volumeLevel = (volume / 20) +1;
        if( volume < 10){
            volumeLevel = 0;
        }else if(volumeLevel > 5){
            volumeLevel = 5;
        }
        leftStrengthIcon.setImageResource(leftStrengthResIds[volumeLevel]);
        rightStrengthIcon.setImageResource(rightStrengthResIds[volumeLevel]);
    }
    
    /**
     * 毫秒调度，每隔一秒，发送message到UiHandler，更新录音计时
     */
    private void startTimeTimer(){
        // 给计时器设任务
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, first after 1 s and then every second. Past the limit
                // the counter keeps rising but nothing is sent; at exactly 90 a stop is queued 300
                // ms later, before the next tick, so stopAndSave saves 90 as the length.
                recordSeconds ++;
                //最多只能录制90s的东西
                if(recordSeconds > maxRecordSeconds){
                    return;
                }
                Message timeMessage = Message.obtain();
                timeMessage.what = timeUpdateMessage;
                uiHandler.sendMessage(timeMessage);
                if( recordSeconds == maxRecordSeconds){
                    Message stopMessage = Message.obtain();
                    stopMessage.what = 4;
                    uiHandler.sendMessageDelayed(stopMessage, 300);
                }
            }
        }, 1000, 1000);
    }
    
    /**
     * 毫秒调度，每隔0.1秒，发送message到UiHandler，更新麦克风音量图标
     */
    private void startVolumeTimer(){
        // Starts at once and repeats every 100 ms; the null check skips a tick once release has
        // cleared the handler.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message volumeMessage = Message.obtain();
                volumeMessage.what = volumeUpdateMessage;
                if(uiHandler != null){
                    uiHandler.sendMessage(volumeMessage);
                }
            }
        }, 0, 100);
    }
    
    
    // 是否正在录音
    private boolean recording;
    /**
     * 停止录音
     */
    public void stopRecord(){
        // Without a listener, or once this session's stop has already run, it only detaches from
        // the recorder; otherwise clearing recording first keeps a second call, such as the limit
        // message after a manual stop, from saving again.
        if(stopListener == null || !recording){
            SoundRecorder.getInstance().removeRecordListener(recordListener);
        }else{
            recording = false;
            stopAndSave();
        }
    }
    
    /**
     * 释放数据回收资源
     */
    public void release(){
        // A second call, or a call before any startRecord, does nothing.
        if(stopped){
            return ;
        }
        // stopRecord runs while stopped is still false, so the recorder is asked to stop; setting
        // stopped afterwards makes the completion that follows discard the file instead of
        // reporting it.
        stopRecord();
        if(timer != null){
            timer.cancel();
        }
        timer = null;
        // Pending ticks and a queued stop are dropped so none of them reaches the views after
        // release.
        if(uiHandler != null){
            uiHandler.removeMessages(volumeUpdateMessage);
            uiHandler.removeMessages(timeUpdateMessage);
            uiHandler.removeMessages(4);
        }
        uiHandler = null;
        stopped = true;
    }
    
    
    /**
     * 相应的音量，用于更新音量图标
     * @param volume
     */
    public void setVolume(int volume) {
        this.volume = volume;
    }
    
	private final void stopAndSave() {
		if (stopped) {
			return;
		}
		// Only a session that saw at least one tick and was not cancelled gets a length; otherwise
		// recordTime stays 0 and finishRecord deletes the file.
		if (recordSeconds > 0) {
			if (!soundData.cancelData) {
				soundData.recordTime = recordSeconds;
				soundData.soundTime = recordSeconds;
			}
		}
		soundData.recordData = SoundRecorder.getInstance().getRecordData();
		// Second step: the completion callback already supplied soundPath, so finish now. First
		// step: set the flag and ask the recorder to stop; its completion then calls finishRecord.
		if (soundData.recordStopping) {
			finishRecord();
			SoundRecorder.getInstance().removeRecordListener(recordListener);
		} else {
			soundData.recordStopping = true;
			SoundRecorder.getInstance().stopRecord();
		}
	}
    

    // 锁定录音：松开手指后继续录音
    private boolean locked;

    public boolean isRecording() {
        return recording;
    }

    /**
     * setSelected mirrors the lock into the view's selected state, so selector drawables can show
     * it.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        setSelected(locked);
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * The hint shown in the time text until a recording starts.
     */
    public void setShowInfo(String info) {
        // Written only while no session runs, so the hint never replaces the running time.
        if (timeText != null && stopped) {
            timeText.setText(info);
        }
    }

}
