/*
 * Carries one voice clip's id, url, length, play count, size and rate from the voice_ JSON keys,
 * with 0 declared as the default for each numeric field. XiangSharePhotoModel reads these fields
 * to build an AudioModel.
 */
package com.meltavex.mobile.android.newsfeed.xiang;

public class XiangVoiceInfo extends JSONModel{
    /**
     *  声音id
     */
    @JsonKey("voice_id")
    @JsonDefaultValue(0L)
    public long mVoiceId;
    /**
     *  声音地址
     */
    @JsonKey("voice_url")
    public String mVoiceUrl;
    /**
     *  声音时长
     */
    @JsonKey("voice_len")
    @JsonDefaultValue(0L)
    public int mVoiceLen;
    /**
     *  声音播放数量
     */
    @JsonKey("voice_play_count")
    @JsonDefaultValue(0L)
    public int mVoicePlayCount;
    /**
     *  声音大小
     */
    @JsonKey("voice_size")
    @JsonDefaultValue(0L)
    public int mVoiceSize;
    /**
     *  声音采样率
     */
    @JsonKey("voice_rate")
    @JsonDefaultValue(0L)
    public int mVoiceRate;
    
    /**
     * The parameter order here (length, play count, size, rate) differs from the order AudioModel
     * receives them, so match arguments by name.
     */
    public XiangVoiceInfo(long voiceId, String voiceUrl,int voiceLen, int voicePlayCount,int voiceSize, int voiceRate){
        this.mVoiceId = voiceId;
        this.mVoiceUrl = voiceUrl;
        this.mVoiceLen = voiceLen;
        this.mVoicePlayCount = voicePlayCount;
        this.mVoiceSize = voiceSize;
        this.mVoiceRate = voiceRate;
    }
}
