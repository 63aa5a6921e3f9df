/*
 * Builds argument arrays for ffmpeg-style command runners and does not run them. Each public
 * method copies its arguments into fields kept for one operation, then calls buildCommand with the
 * matching FFMpegStringType. buildCommand reads those fields back and assembles a new String[].
 * The fields are instance state kept between calls, so a command always reflects the latest call
 * for its operation, and both encodeH264Cpu and h264Mp4 write h264Fps. Nine of the eleven arrays
 * start with "ffmpeg" and every ffmpeg one passes -y to overwrite the output.
 */
package com.meltavex.mobile.android.shortvideo.utils;

import java.util.LinkedList;

public class FFMpegStringUtils {

    private String videoInputPath;
    private String audioInputPath;
    private String mergedOutputPath;

    /**
     * Both inputs are stream-copied into mergedOutputPath, so the output container must accept the
     * video and audio codecs as they already are.
     */
    public final String[] mergeVideoAudio(String videoPath, String audioPath, String outputPath) {
        this.videoInputPath = videoPath;
        this.audioInputPath = audioPath;
        this.mergedOutputPath = outputPath;
        return buildCommand(FFMpegStringType.VIDEOAUDIOTOMP4);
    }


    /************************************** ffExtractAudio *****************************************/
    private String mp4ToPcmInputPath;
    private String mp4ToPcmOutputPath;

    /**
     * Extracts the audio as a WAV file of signed 16-bit little-endian PCM.
     */
    public final String[] mp4ToPcm(String inputPath, String outputPath) {
        this.mp4ToPcmInputPath = inputPath;
        this.mp4ToPcmOutputPath = outputPath;
        return buildCommand(FFMpegStringType.MP4TOPCM);
    }


    /**
     * Fields read only by the H264MP4CPU case; cpuReverseFlag is written into the array as decimal
     * text, so 1 becomes "1".
     */
    private String cpuInputPath;
    private String cpuOutputPath;
    private int cpuReverseFlag;
    /**
     * Frame-rate text shared by encodeH264Cpu and h264Mp4; whichever ran last decides the value
     * the next build uses.
     */
    private String h264Fps;

    /**
     * Re-encodes with libx264 instead of copying, and puts the set_reverse token and the flag in
     * front of the ffmpeg arguments.
     */
    public final String[] encodeH264Cpu(String fps, int reverseFlag, String inputPath, String outputPath) {
        this.h264Fps = fps;
        this.cpuReverseFlag = reverseFlag;
        this.cpuInputPath = inputPath;
        this.cpuOutputPath = outputPath;
        return buildCommand(FFMpegStringType.H264MP4CPU);
    }


    /**************************************音频分割*****************************************/
    private String splitInputPath;
    /**
     * Used as a prefix: the output file is this value plus "0.wav", so "/tmp/part_" gives
     * "/tmp/part_0.wav".
     */
    private String splitOutputPrefix;
    private String splitStartTime;
    private String splitDuration;

    /**
     * startTime and duration go to -ss and -t exactly as given, so they must already be text
     * ffmpeg accepts, such as seconds.
     */
    public final String[] splitAudio(String inputPath,String startTime,String duration,String outputPath){
        this.splitInputPath=inputPath;
        this.splitStartTime=startTime;
        this.splitDuration=duration;
        this.splitOutputPrefix=outputPath;
        return buildCommand(FFMpegStringType.SPLITEAUDIO);
    }
    private String mp3InputPath;
    private String mp3OutputPath;

    /**************************************MP3转WAV*****************************************/
    private int mp3SampleRate;

    public final String[] mp3ToWav(String inputPath, String outputPath, int sampleRate) {
        this.mp3InputPath = inputPath;
        this.mp3OutputPath = outputPath;
        this.mp3SampleRate = sampleRate;
        return buildCommand(FFMpegStringType.MP3TOWAV);
    }

    private String h264InputPath;
    private String h264OutputPath;

    /************************************** libfdk_aacEncode *****************************************/
    private String aacInputPath;
    private String aacOutputPath;

    /**
     * Encodes the audio with libfdk_aac at a fixed 32k bitrate.
     */
    public final String[] toAac(String inputPath, String outputPath) {
        this.aacInputPath = inputPath;
        this.aacOutputPath = outputPath;
        return buildCommand(FFMpegStringType.AAC);
    }

    private String copyInputPath;
    private String copyOutputPath;

    /**
     * Only the video codec is set to copy; no -c:a is given, so any audio is encoded with ffmpeg's
     * default encoder for the output format.
     */
    public final String[] copyMp4(String inputPath, String outputPath) {
        this.copyInputPath = inputPath;
        this.copyOutputPath = outputPath;
        return buildCommand(FFMpegStringType.COPYMP4);
    }

    /**************************************音频拼接*****************************************/
    private LinkedList<String> concatInputPaths;
    private String concatOutputPath;

    /**
     * The list is stored, not copied, and iterated in order at build time, so its order is the
     * order the clips are joined.
     */
    public final String[] concatAudio(LinkedList<String> inputPaths, String outputPath){
        this.concatInputPaths=inputPaths;
        this.concatOutputPath=outputPath;
        return buildCommand(FFMpegStringType.CONCATAUDIO);
    }

    /******************************** 倒序 start ********************************/
    private String reverseInputPath;
    private String reverseOutputPath;
    private String reverseTempPath;

    /**
     * The array starts with audio_reverse rather than ffmpeg, followed by the input, output and
     * temp paths as positional arguments in that order.
     */
    public final String[] reverseAudio(String inputPath, String outputPath, String tempPath) {
        this.reverseInputPath = inputPath;
        this.reverseOutputPath = outputPath;
        this.reverseTempPath = tempPath;
        return buildCommand(FFMpegStringType.AUDIOREVERSE);
    }
    /******************************* 倒序 end ********************************/

    /******************************** 混音 start ********************************/
    private String mixInputPathA;
    private String mixOutputPath;
    private String mixInputPathB;

    /**
     * Input A is placed first and the mix uses duration=first, so the output lasts as long as
     * input A.
     */
    public final String[] mixAudio(String inputPathA, String inputPathB, String outputPath) {
        this.mixInputPathA = inputPathA;
        this.mixOutputPath = outputPath;
        this.mixInputPathB = inputPathB;
        return buildCommand(FFMpegStringType.MIXAUDIO);
    }

    /**************************************裁剪音频*****************************************/
    private String cropInputPath;
    private String cropOutputPath;
    /**
     * Length passed to -t by the CROPAUDIO case; the crop always starts at 0.0.
     */
    private String duration;

    public final String[] cropAudio(String inputPath, String duration, String outputPath) {
        this.cropInputPath = inputPath;
        this.duration = duration;
        this.cropOutputPath = outputPath;
        return buildCommand(FFMpegStringType.CROPAUDIO);
    }

    /**
     * Stream-copies the video at the given fps, with no reverse prefix and no re-encode, unlike
     * encodeH264Cpu.
     */
    public final String[] h264Mp4(String fps, String inputPath, String outputPath) {
        this.h264Fps = fps;
        this.h264InputPath = inputPath;
        this.h264OutputPath = outputPath;
        return buildCommand(FFMpegStringType.H264MP4);
    }

    /**
     * Each case reads only the fields of its own operation, and a type with no case falls to
     * default and returns null.
     */
    private String[] buildCommand(FFMpegStringType ffPngType) {
        String[] command = null;
        LinkedList<String> mList = null;
        switch (ffPngType) {
            case MP4TOPCM:
                command = new String[]{
                        "ffmpeg", "-y", "-i",
                        mp4ToPcmInputPath, "-f", "wav",
                        "-acodec", "pcm_s16le", mp4ToPcmOutputPath
                };
                break;
            case AAC:
                command = new String[]{
                        "ffmpeg", "-y", "-i",
                        aacInputPath, "-c:a", "libfdk_aac",
                        "-b:a", "32k", aacOutputPath
                };
                break;
            case VIDEOAUDIOTOMP4:
                command = new String[]{
                        "ffmpeg", "-y", "-i",
                        videoInputPath, "-i", audioInputPath, "-c:v",
                        "copy", "-c:a", "copy", mergedOutputPath
                };
                break;
            case COPYMP4:
                command = new String[]{"ffmpeg", "-y", "-i",
                        copyInputPath, "-c:v",
                        "copy", copyOutputPath};
                break;
            case AUDIOREVERSE:
                command = new String[]{"audio_reverse",
                        reverseInputPath, reverseOutputPath, reverseTempPath
                };
                break;
            case H264MP4:
                // The -r before -i sets the rate the input is read at and the second -r sets the
                // output rate, both from the same fps text.
                mList = new LinkedList<String>();
                mList.add("ffmpeg");
                mList.add("-y");
                mList.add("-r");
                mList.add(h264Fps);
                mList.add("-i");
                mList.add(h264InputPath);
                mList.add("-r");
                mList.add(h264Fps);
                mList.add("-c:v");
                mList.add("copy"); //摒弃视频编码
                mList.add(h264OutputPath);
                command = new String[mList.size()];
                mList.toArray(command);
                break;
            case H264MP4CPU:
                mList = new LinkedList<String>();
                // set_reverse and the flag fill indexes 0 and 1, so the ffmpeg arguments start at
                // index 2.
                mList.add("set_reverse");
                mList.add(cpuReverseFlag + "");
                mList.add("ffmpeg");
                mList.add("-y");
                mList.add("-r");
                mList.add(h264Fps + "");
                mList.add("-i");
                mList.add(cpuInputPath);
                // The ultrafast preset, a keyframe every 3 frames (-g 3) and CRF 32 trade quality
                // and file size for encoding speed.
                mList.add("-preset");
                mList.add("ultrafast");
                mList.add("-g");
                mList.add("3");
                mList.add("-crf");
                mList.add("32");
                mList.add("-c:v");
                mList.add("libx264");
                mList.add("-coder");
                mList.add("1"); //编码入口设置为1
                mList.add("-r");
                mList.add(h264Fps + "");
                mList.add(cpuOutputPath);
                command = new String[mList.size()];
                mList.toArray(command);
                break;
            case MP3TOWAV:
                // mp3SampleRate is a primitive int, so it stays 0 until mp3ToWav sets it, and zero
                // takes this branch without -ar.
                if (mp3SampleRate == 0) {
                    command = new String[]{"ffmpeg",
                            "-i",
                            mp3InputPath,
                            "-y",
                            "-f", "wav", mp3OutputPath};
                } else {
                    command = new String[]{"ffmpeg",
                            "-i",
                            mp3InputPath,
                            "-ar", "" + mp3SampleRate,
                            "-y",
                            "-f", "wav", mp3OutputPath};
                }
                break;
            case CONCATAUDIO:
                mList=new LinkedList<>();
                mList.add("ffmpeg");
                mList.add("-y");
                // Each path adds one -i pair; with two paths the filter becomes
                // "concat=n=2:v=0:a=1 [out]", audio only, and -map [out] writes that stream. An
                // empty list yields n=0 and no inputs, and a null list throws NullPointerException
                // here.
                for(String path:concatInputPaths){
                    mList.add("-i");
                    mList.add(path);
                }
                String str="concat=n="+concatInputPaths.size()+":v=0:a=1 [out]";
                mList.add("-filter_complex");
                mList.add(str);
                mList.add("-map");
                mList.add("[out]");
                mList.add(concatOutputPath);
                command=new String[mList.size()];
                mList.toArray(command);
                break;
            case SPLITEAUDIO:
                // Cuts from splitStartTime for splitDuration, resamples to 44100 Hz stereo 16-bit
                // PCM, and -vn drops any video stream.
                mList=new LinkedList<>();
                mList.add("ffmpeg");
                mList.add("-i");
                mList.add(splitInputPath);
                mList.add("-ss");
                mList.add(splitStartTime);
                mList.add("-t");
                mList.add(splitDuration);
                mList.add("-ar");
                mList.add("44100");
                mList.add("-ac");
                mList.add("2");
                mList.add("-acodec");
                mList.add("pcm_s16le");
                mList.add("-vn");
                mList.add("-y");
                mList.add(splitOutputPrefix+"0.wav");
                command=new String[mList.size()];
                mList.toArray(command);
                break;
            case MIXAUDIO:
                // amix ends at the end of input A (duration=first) and fades the volume over 2
                // seconds when an input stops (dropout_transition=2); the result is written as
                // 44100 Hz WAV.
                command = new String[]{"ffmpeg",
                        "-i", mixInputPathA,
                        "-i", mixInputPathB,
                        "-filter_complex",
                        "amix=inputs=2:duration=first:dropout_transition=2",
                        "-ar", "44100", "-y", "-f", "wav", mixOutputPath};
                break;
            case CROPAUDIO:
                // -ss 0.0 keeps the start, so only the end is trimmed down to duration.
                command = new String[]{
                        "ffmpeg",
                        "-i",
                        cropInputPath,
                        "-ss",
                        "0.0",
                        "-t",
                        duration,
                        "-y",
                        cropOutputPath};
                break;
            default:
                break;
        }
        return command;
    }
}
