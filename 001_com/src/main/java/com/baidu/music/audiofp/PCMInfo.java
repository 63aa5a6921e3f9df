/*
 * Carries the fingerprint settings from a server reply as raw strings, which AudioFP.setPCMConfig
 * later converts into numbers and stores in PCMConfig.
 */
package com.baidu.music.audiofp;

import com.baidu.music.model.BaseObject;

import org.json.JSONObject;

class PCMInfo extends BaseObject {
    public String version; // 指纹算法版本, 一般为1
    public String mode; // 解码方式(2表示先MP3HD，失败MP3)
    public String channel_num; // 单声道
    public String bit_rate; // 32000 PCM-MP3编码的码率
    public String bgn_time; // 指纹计算开始秒数,18
    public String end_time; // 指纹计算结束秒数,28.76
    public String pcm_rate; // 采样率 (一般22050)
    public String pcm_offset1; // 前段PCM开始下标
    public String pcm_offset2; // 后段PCM开始下标
    public String md5_bgn; // 开始md5
    public String md5_end; // 结束md5

    /**
     * Counts the characters of every non-null field, not bytes; for example, version "1" and mode
     * "2" with all other fields null gives 2.
     */
    @Override
    public long calculateMemSize() {
        return ((version == null ? 0 : version.length()) + (mode == null ? 0 : mode.length())
                + (channel_num == null ? 0 : channel_num.length()) + (bit_rate == null ? 0 : bit_rate.length())
                + (bgn_time == null ? 0 : bgn_time.length()) + (end_time == null ? 0 : end_time.length())
                + (pcm_rate == null ? 0 : pcm_rate.length()) + (pcm_offset1 == null ? 0 : pcm_offset1.length())
                + (pcm_offset2 == null ? 0 : pcm_offset2.length()) + (md5_bgn == null ? 0 : md5_bgn.length()) + (md5_end == null ? 0
                : md5_end.length()));
    }

    @Override
    protected void parse(JSONObject json) {
        version = json.optString("version");
        mode = json.optString("mode");
        channel_num = json.optString("channel_num");
        bit_rate = json.optString("bit_rate");
        bgn_time = json.optString("bgn_time");
        end_time = json.optString("end_time");
        pcm_rate = json.optString("pcm_rate");
        
        pcm_offset1 = json.optString("pcm_offset1");
        pcm_offset2 = json.optString("pcm_offset2");
        md5_bgn = json.optString("md5_bgn");
        md5_end = json.optString("md5_end");

    }

    @Override
    public String toString() {
        return "PCMInfo [version=" + version + ", mode=" + mode + ", channel_num=" + channel_num + ", bit_rate="
                + bit_rate + ", bgn_time=" + bgn_time + ", end_time=" + end_time + ", pcm_rate=" + pcm_rate
                + ", pcm_offset1=" + pcm_offset1 + ", pcm_offset2=" + pcm_offset2 + ", md5_bgn=" + md5_bgn
                + ", md5_end=" + md5_end + "]";
    }

 
}
