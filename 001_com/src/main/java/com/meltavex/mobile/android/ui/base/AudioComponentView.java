/*
 * Shows one audio clip as a tappable view with a play button, duration text, progress bar and
 * unread dot, and drives playback through a SoundPlayController. onFinishInflate finds the four
 * child views and builds the controller from them. setAudioData then binds an AudioModel, styles
 * the controller, sets the unread dot from the stored read state and installs the click handler. A
 * tap stops the clip whose cache key matches AudioModel.getPlayingUrl(), or otherwise starts it. A
 * successful start hides the dot and records the voice as read, unless the clip is an audio
 * comment.
 */
package com.meltavex.mobile.android.ui.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.music.ugc.VoiceStatusController;
import com.meltavex.mobile.android.music.ugc.VoiceStatusStatiticsListener;
import com.meltavex.mobile.android.music.ugc.audio.SoundPlayer;
import com.meltavex.mobile.android.music.ugc.model.AudioModel;
import com.meltavex.mobile.android.soundUGCPublisher.SoundPlayController;

/**
 * 针对音频设置的控件,具体逻辑在这边编写,target，外层的正方形区域（这里只真个Relative）,audioBtn,播放按钮,audioPlayTime,播放总时长,audioProgressBar,播放进度条,audioPlayFlag,未播放的小红点
 */
public class AudioComponentView extends RelativeLayout {
    public static final String TAG = "AudioController";

    public final int VIEW_TYPE_1 = 1;
    public final int VIEW_TYPE_2 = 2;
    public final int VIEW_TYPE_3 = 3;
    public final int VIEW_TYPE_4 = 4;

    private ImageView playButton;//播放按钮
    private TextView playTimeView;//播放总时长
    private ProgressBar progressBar;//声音波形图
    private ImageView playFlagView;//未播放标志

    private Context context;
    private SoundPlayController soundPlayController;
    private AudioModel audioModel;


    public AudioComponentView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Passed to SoundPlayer by playAudio, and to the controller by
     * setVoiceStatusStatiticsListener.
     */
    private VoiceStatusStatiticsListener statisticsListener;//音频状态监听

    public AudioComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
       TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AudioController);
        array.recycle();
        this.context = context;
    }

    /**
     * 读完后隐藏小红点
     */
    public void hidePlayFlag(){
        // Posted to the view's queue so the visibility change runs on the UI thread wherever this
        // is called from; INVISIBLE keeps the dot's layout space.
        post(new Runnable() {
            @Override
            public void run() {
                if(null != playFlagView){
                    playFlagView.setVisibility(INVISIBLE);
                }
            }
        });
    }

    /**
     * 为了方便外部逻辑直接播放，这里提供播放方法
     */
    public void playAudio(){
        // Starts the bound clip through the shared SoundPlayer rather than the controller, using
        // the model's voice URL and cache key, so setAudioData must have run first.
        SoundPlayer.getDefault().play(audioModel.getVoiceUrl(), audioModel.getCacheKey(), null,
                null, statisticsListener);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        playButton = (ImageView) findViewById(R.id.audioBtn);
        playTimeView = (TextView) findViewById(R.id.audioPlayTime);
        progressBar = (ProgressBar) findViewById(R.id.audioProgressBar);
        playFlagView = (ImageView) findViewById(R.id.audioPlayFlag);
        // The controller holds these child views, so it can only be built after inflation has
        // found them.
        soundPlayController = new SoundPlayController(context, playButton, playTimeView, progressBar);
    }


    /**
     * 设置数据
     * @param audioModel 音频数据
     */
    public void setAudioData(AudioModel audioModel) {
        if (audioModel == null) {
            return;
        }

        // Covers a view that onFinishInflate never ran on; the child view fields are then still
        // unset.
        if (soundPlayController == null) {
            soundPlayController = new SoundPlayController(context, playButton, playTimeView, progressBar);
        }

        if (soundPlayController == null) {
            return;
        }

        this.audioModel = audioModel;

        // The picture data gets the model's cache key before the controller receives it, so the
        // controller works with the same key that the click handler compares against the playing
        // URL.
        audioModel.getPicData().setCacheKey(this.audioModel.getCacheKey());//设置缓存标识
        // Every bound clip starts with the large icon and wave style; call
        // setAudioPlayViewResources afterwards to switch to the small style.
        setAudioPlayViewResources(VIEW_TYPE_1);
        soundPlayController.setSoundData(audioModel.getPicData());

        // Audio comments use GONE rather than INVISIBLE, so their dot takes no space; other clips
        // show or hide the dot from VoiceStatusController's read state.
        if (audioModel.isAudioComment()) {  //audioModel.isAudioComment 为true时隐藏小红点
            if(playFlagView != null){
                playFlagView.setVisibility(GONE);
            }
        } else {
            boolean isRead = VoiceStatusController.getInstance().isVoiceRead(audioModel.getVoiceId());
            setAudioStatusFlag(isRead);
        }

        // A new listener replaces the old one on each bind and reads the model field at tap time,
        // so a rebound view plays its latest clip.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioModel audioModel = AudioComponentView.this.audioModel;
                if (audioModel == null || TextUtils.isEmpty(audioModel.getVoiceUrl()) || soundPlayController == null) {
                    return;
                }
                // A tap on the clip that is playing stops it; any other tap tries to start this
                // clip. For example, two views bound to the same cache key both count as playing
                // while either one plays.
                if (audioModel.getCacheKey().equals(AudioModel.getPlayingUrl())) {
                    soundPlayController.stop();
                }else if(soundPlayController.play()){
                    hidePlayFlag();
                    long voiceId = audioModel.getVoiceId();
                    if(!audioModel.isAudioComment() && !VoiceStatusController.getInstance().isVoiceRead(voiceId)){
                        VoiceStatusController.getInstance().insertReadVoice(context,voiceId,null);
                    }
                }
            }
        });
    }

    /**
     * 根据类型设置播放控件的资源
     */
    public void setAudioPlayViewResources(int viewType) {
        if (soundPlayController == null) {
            return;
        }

        // Types 1 and 4 get the large icon with the plain wave enabled; types 2 and 3 get the
        // small icon with an animated wave drawable; any other value leaves the controller
        // unchanged. The same drawable is used for the idle and playing states.
        switch (viewType) {
            case VIEW_TYPE_1:
            case VIEW_TYPE_4:
                soundPlayController.setPlayResId(R.drawable.feed_btn_big_voice_speaking);
                soundPlayController.setPlayingResId(R.drawable.feed_btn_big_voice_speaking);
                soundPlayController.setWaveEnabled(true);
                break;
            case VIEW_TYPE_2:
            case VIEW_TYPE_3:
                soundPlayController.setPlayResId(R.drawable.feed_btn_small_voice_speaking);
                soundPlayController.setPlayingResId(R.drawable.feed_btn_small_voice_speaking);
                soundPlayController.setWaveAnimation(true, R.drawable.v5_7_small_wave_animation_list);
                break;
        }
    }

    /**
     * 控制是否显示红点,小红点存在表示未读
     */
    public void setAudioStatusFlag(boolean flagStatus) {
        // true means read, which makes the dot INVISIBLE; false shows it.
        if (flagStatus) {
            if(playFlagView != null){
                playFlagView.setVisibility(INVISIBLE);
            }
        } else {
            if(playFlagView != null){
                playFlagView.setVisibility(VISIBLE);
            }
        }
    }

    /** 标识当前绑定的语音(0 为没有) */
    private int tagId;

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public int getTagId() {
        return tagId;
    }

    /** The clip last given to setAudioData, or null. */
    public AudioModel getAudioData() {
        return audioModel;
    }

    /**
     * The listener reaches the controller only if one already exists, so call this after inflation
     * or after setAudioData; playAudio reads the stored field either way.
     */
    public void setVoiceStatusStatiticsListener(VoiceStatusStatiticsListener listener){
        statisticsListener = listener;
        if(soundPlayController != null){
            soundPlayController.setStatusListener(statisticsListener);
        }
    }
}
