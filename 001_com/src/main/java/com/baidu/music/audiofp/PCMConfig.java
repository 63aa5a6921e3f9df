/*
 * Process-wide fingerprint settings, shared through static fields, that hold these defaults until
 * AudioFP.setPCMConfig overwrites them from a 22900 server reply.
 */
package com.baidu.music.audiofp;

// 此类只是用来辅助AudioFP类的工作，使用时，不需要做任何操作
public class PCMConfig {
    public static int version = 1;
    public static int mode = 2; // 混合
    public static int channel_num = 1; // 单声道
    public static double bgn_time = 18; // 指纹计算开始秒数
    public static double end_time = 28.76; // 指纹计算结束秒数
    public static long bit_rate = 32000; // 解码时会用到此数值, 但是此类中并不需要使用
    public static long pcm_rate = 22050; // 采样率 解码时会用到此数值, 但是此类中并不需要使用
    public static long pcm_offset1 = 163840;
    public static long pcm_offset2 = 237312;
    public static long md5_bgn_time = 280000;
    public static long md5_end_time = 200000;
}
