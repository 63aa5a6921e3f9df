package com.meltavex.mobile.android.music.ugc.model;

import android.app.Activity;

import com.meltavex.mobile.android.music.ugc.VoiceStatusStatiticsListener;
import com.meltavex.mobile.android.music.ugc.audio.SoundPlayer;
import com.meltavex.mobile.android.soundUGCPublisher.Sound_Pic_Data;
import com.meltavex.mobile.android.ui.base.AudioComponentView;

/**
 * Metadata for one voice clip attached to a feed or to a comment. The cache key tells these apart.
 */
public class AudioModel {
    public final  String tag = "AudioModel";
    
    private String cacheKey;
    private long commentId;
    private long feedId;
    private boolean audioComment;
    private String voiceUrl;
    private long voiceId;
    private int voiceTime;
    private int voiceSize;
    private int voiceRate;
    private int playCount;
    private Sound_Pic_Data picData;
    
    private int reserved;
    private volatile boolean initialized;
    
    public AudioModel(long feedId, String voiceUrl, long voiceId, int voiceTime, long commentId, boolean isAudioComment) {
        this.voiceUrl = voiceUrl;
        this.voiceId = voiceId;
        this.voiceTime = voiceTime;
        this.feedId = feedId;
        this.commentId = commentId;
        this.audioComment = isAudioComment;
        this.initialized = false;
        
        // Must run after audioComment, commentId, feedId and voiceUrl are assigned, because the
        // key is built from them.
        buildCacheKey();
        
        this.picData = new Sound_Pic_Data();
        picData.setUserChosenSound(this.cacheKey, voiceUrl, voiceTime, this.voiceSize);
    }
    
    /**
     * Size, rate and play count are assigned only after the delegated constructor has built the
     * cache key and picData.
     */
    public AudioModel(long feedId, String voiceUrl, long voiceId, int voiceTime, int voiceSize, int voiceRate, int playCount, long commentId, boolean isAudioComment) {
        this(feedId, voiceUrl, voiceId, voiceTime, commentId, isAudioComment);
        this.voiceSize = voiceSize;
        picData.setUserChosenSound(this.cacheKey, voiceUrl, voiceTime, this.voiceSize);
        this.voiceRate = voiceRate;
        this.playCount = playCount;
    }
    
    /**
     * Reads the shared default SoundPlayer, so every model gets the same result.
     */
    public static String getPlayingUrl() {
        return SoundPlayer.getDefault().getCurrentId();
    }
    
    /** 默认播放器正在播放的是不是这条语音 */
    public boolean isPlaying() {
        return cacheKey != null && cacheKey.equals(getPlayingUrl())
                && getPlayerState() == SoundPlayer.State.PLAYING;
    }

    public static synchronized SoundPlayer.State getPlayerState() {
        return SoundPlayer.getDefault().getState();
    }
    
    /**
     * Key is "<id>,<voiceUrl>", with commentId for comments and feedId otherwise. For example,
     * comment 42 with URL "a.mp3" gives "42,a.mp3". A null URL appends "null".
     */
    private void buildCacheKey() {
        StringBuilder sb = new StringBuilder();
        if (this.audioComment) {
            sb.append(this.commentId);
        }
        else {
            sb.append(this.feedId);
        }
        sb.append(",");
        sb.append(this.voiceUrl);
        this.cacheKey = sb.toString();
    }
    
    public String getCacheKey() {
        return this.cacheKey;
    }

    /** The cache key, which the default player reports as its current id (see isPlaying). */
    public String getId() {
        return this.cacheKey;
    }

    /** getPlayingUrl under the name the feed list calls. */
    public static String getPlayingId() {
        return getPlayingUrl();
    }
    
    public Sound_Pic_Data getPicData() {
        return picData;
    }
    
    public long getVoiceId() {
        return voiceId;
    }
    
    public int getPlayCount() {
        return this.playCount;
    }
    
    public int getVoiceRate() {
        return this.voiceRate;
    }
    
    public int getVoiceSize() {
        return this.voiceSize;
    }
    

    
    public int getVoiceTime() {
        return voiceTime;
    }
    
    public String getVoiceUrl() {
        return voiceUrl;
    }
    
    /**
     * Adds a delta to the count, while setPlayCount replaces it.
     */
    public void addPlayCount(int playCount) {
        this.playCount += playCount;
    }
    
    public boolean isAudioComment() {
        return audioComment;
    }

    public void setPlayCount(int voicePlayCount) {
        this.playCount = voicePlayCount;
    }
    
    /** The view this clip is shown in, from bindView until unbindView. */
    private AudioComponentView boundView;

    public void bindView(AudioComponentView view) {
        this.boundView = view;
    }

    /**
     * Takes this clip off the given view: when the view shows this clip and it is playing, the
     * default player stops.
     */
    public void unbindView(AudioComponentView view) {
        if (view != null && view.getAudioData() == this && isPlaying()) {
            SoundPlayer.getDefault().stop();
        }
        if (boundView == view) {
            boundView = null;
        }
    }

    /**
     * The screen the clip is played in: one that counts plays (VoiceStatusStatiticsListener) is
     * told of them by the bound view.
     */
    public void setActivity(Activity activity) {
        if (boundView != null && activity instanceof VoiceStatusStatiticsListener) {
            boundView.setVoiceStatusStatiticsListener((VoiceStatusStatiticsListener) activity);
        }
    }

    /**
     * Before a new clip is bound: a clip left paused in the default player is stopped, so it is
     * not resumed in the new view.
     */
    public static synchronized void resetState() {
        if (getPlayerState() == SoundPlayer.State.SUSPENDED) {
            SoundPlayer.getDefault().stop();
        }
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
