/*
 * Builds FFmpeg-style command lines as String arrays for audio and video jobs: extracting,
 * encoding, muxing, mixing, cropping, concatenating, splitting, watermarking, scaling, compressing
 * and trimming. Most public builders first store their arguments in instance fields and then call
 * buildCommand with a type, and buildCommand reads only the fields for that type. Fields keep
 * their last values between calls, so each builder must set every field its case reads before it
 * delegates. The watermark, scale, compress, trim and video-concat builders build their arrays
 * directly. The scale builder also reads the source file's metadata to choose an output size.
 */
package com.meltavex.videoaudio.sdk;

import android.media.MediaMetadataRetriever;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * One instance holds the parameters of the most recent call for each command type, and nothing
 * clears them afterwards.
 */
public class FFMpegStringUtils {
    /**
     * Picks the argument layout for the given type and fills it from the fields the matching
     * public builder has just set; any type without a case here gets null.
     */
    private String[] buildCommand(FFMpegStringType type) {
        switch (type) {
            // Decodes the input's audio to 16-bit little-endian PCM in a WAV container; -y lets
            // ffmpeg overwrite an existing output file.
            case MP4TOPCM:
                return new String[]{
                        "ffmpeg",
                        "-y",
                        "-i",
                        mp4InputPath,
                        "-f",
                        "wav",
                        "-acodec",
                        "pcm_s16le",
                        pcmOutputPath
                };
            // Re-encodes the audio with libfdk_aac at a fixed 32 kbit/s, which works only when the
            // ffmpeg build includes that encoder.
            case AAC:
                return new String[]{
                        "ffmpeg",
                        "-y",
                        "-i",
                        aacInputPath,
                        "-c:a",
                        "libfdk_aac",
                        "-b:a",
                        "32k",
                        aacOutputPath
                };
            // Unlike the other cases, this array starts with the token "set_reverse" and the fid
            // value, and "ffmpeg" comes after them.
            case H264MP4CPU:
                LinkedList<String> command2 = new LinkedList<>();
                command2.add("set_reverse");
                // fidPosition is an int, so concatenating it with "" turns it into its decimal
                // text, for example 2 becomes "2".
                command2.add(fidPosition+"");
                command2.add("ffmpeg");
                command2.add("-y");
                command2.add("-r");
                command2.add(frameRate + "");
                command2.add("-i");
                command2.add(concatVideoPath);
                command2.add("-preset");
                command2.add("ultrafast");
                command2.add("-g");
                command2.add("3");
                // Encodes with libx264 at the ultrafast preset, a keyframe every 3 frames (-g 3)
                // and constant quality 32; -coder 1 selects CABAC.
                command2.add("-crf");
                command2.add("32");
                command2.add("-c:v");
                command2.add("libx264");
                command2.add("-coder");
                command2.add("1");
                command2.add("-r");
                command2.add(frameRate + "");
                command2.add(h264CpuOutputPath);
                return command2.toArray(new String[command2.size()]);
            // Wraps an H.264 stream in an MP4 by copying the video without re-encoding. The rate
            // is given before -i so the raw input is read at that frame rate, and again after it
            // for the output.
            case H264MP4:
                LinkedList<String> command = new LinkedList<>();
                command.add("ffmpeg");
                command.add("-y");
                command.add("-r");
                command.add(frameRate);
                command.add("-i");
                command.add(h264InputPath);
                command.add("-r");
                command.add(frameRate);
                command.add("-c:v");
                command.add("copy");
                command.add(h264OutputPath);
                return command.toArray(new String[command.size()]);
            // Only the video codec is set to copy here, so any audio stream falls to ffmpeg's
            // default handling for the output container.
            case COPYMP4:
                return new String[]{
                        "ffmpeg",
                        "-y",
                        "-i",
                        copySourcePath,
                        "-c:v",
                        "copy",
                        copyOutputPath
                };
            // Muxes the first input's video and the second input's audio into one file; both are
            // stream-copied, so no re-encoding takes place.
            case VIDEOAUDIOTOMP4:
                return new String[]{
                        "ffmpeg",
                        "-y",
                        "-i",
                        videoPath,
                        "-i",
                        audioPath,
                        "-c:v",
                        "copy",
                        "-c:a",
                        "copy",
                        outputMp4Path
                };
            case MP3TOWAV:
                // A sampleRate of 0 leaves out -ar, so the WAV keeps the MP3's own rate. Any other
                // value, for example 16000, is passed as "-ar 16000".
                if (sampleRate == 0) {
                    return new String[]{"ffmpeg", "-i", mp3InputPath, "-y", "-f", "wav", wavOutputPath};
                } else {
                    return new String[]{"ffmpeg", "-i", mp3InputPath, "-ar", sampleRate + "", "-y", "-f", "wav", wavOutputPath};
                }
            case MIXAUDIO:
                // amix with duration=first makes the output as long as the first input, the main
                // audio, so the background track is cut or ends early. The result is resampled to
                // 44100 Hz WAV.
                return new String[]{"ffmpeg", "-i", mixInputPath, "-i", backgroundMusicPath, "-filter_complex", "amix=inputs=2:duration=first:dropout_transition=2", "-ar", "44100", "-y", "-f", "wav", mixOutputPath};
            case CROPAUDIO:
                // Keeps the audio from time 0.0 for cropDuration, in any time format ffmpeg
                // accepts for -t, such as "12.5".
                return new String[]{"ffmpeg", "-y", "-i", cropInputPath, "-ss", "0.0", "-t", cropDuration, cropOutputPath};
            case MERGE_AUDIO:
                // Mixes the two inputs with the same amix settings as MIXAUDIO, but without
                // setting a sample rate.
                return new String[]{"ffmpeg", "-i", mergeInputPath1, "-i", mergeInputPath2, "-filter_complex", "amix=inputs=2:duration=first:dropout_transition=2", "-f", "wav", mergedAudioPath};
            case CONCATAUDIO:
                LinkedList<String> command3 = new LinkedList<>();
                command3.add("ffmpeg");
                command3.add("-y");
                // Each input path adds its own -i. For three files the array holds "-i a -i b -i
                // c", and the filter below becomes "concat=n=3:v=0:a=1 [out]".
                for (String input : concatInputPaths) {
                    command3.add("-i");
                    command3.add(input);
                }
                command3.add("-filter_complex");
                // n must equal the number of -i inputs added above, so it is read from the same
                // list. v=0:a=1 joins audio only, and the [out] label is then chosen with -map.
                command3.add("concat=n=" + concatInputPaths.size() + ":v=0:a=1 [out]");
                command3.add("-map");
                command3.add("[out]");
                command3.add(concatOutputPath);
                return command3.toArray(new String[command3.size()]);
            case AUDIOREVERSE:
                // This array starts with "audio_reverse" rather than "ffmpeg" and passes the rate
                // string as the last element.
                return new String[]{"audio_reverse", reverseInputPath, reverseOutputPath, reverseRate};
            case CROP_SECTION_AUDIO:
                // Unlike CROPAUDIO, this case gives an end time with -to instead of a length, so
                // the kept section runs from cropTimeFrom to cropTimeTo.
                return new String[]{"ffmpeg", "-y", "-i", cropInputPath, "-ss", cropTimeFrom, "-to", cropTimeTo, cropOutputPath};
            case SPLITEAUDIO:
                // Cuts splitLength starting at splitStart and writes it as 44100 Hz stereo 16-bit
                // PCM; -vn drops any video stream.
                LinkedList<String> command4 = new LinkedList<>();
                command4.add("ffmpeg");
                command4.add("-i");
                command4.add(splitInputPath);
                command4.add("-ss");
                command4.add(splitStart);
                command4.add("-t");
                command4.add(splitLength);
                command4.add("-ar");
                command4.add("44100");
                command4.add("-ac");
                command4.add("2");
                command4.add("-acodec");
                command4.add("pcm_s16le");
                command4.add("-vn");
                command4.add("-y");
                command4.add(splitOutputPath);
                return command4.toArray(new String[command4.size()]);
            // Callers get null for a type not handled above.
            default:
                return null;
        }
    }

    /**
     * Sets the three fields the H264MP4 case reads, then builds that command.
     */
    public String[] buildH264Mp4Command(String fps, String inputH264, String outputH264Mp4) {
        this.frameRate = fps;
        this.h264InputPath = inputH264;
        this.h264OutputPath = outputH264Mp4;
        return buildCommand(FFMpegStringType.H264MP4);
    }

    /**
     * fid becomes the second element of the array, right after "set_reverse".
     */
    public String[] buildH264Mp4CpuCommand(String fps,int fid, String concatVideoPath, String outputH264Mp4) {
        this.frameRate = fps;
        this.fidPosition = fid;
        this.concatVideoPath = concatVideoPath;
        this.h264CpuOutputPath = outputH264Mp4;
        return buildCommand(FFMpegStringType.H264MP4CPU);
    }

    /**
     * The filter scales the second input (the image) to imgWidth by imgHeight and overlays it at
     * the top-left corner (0:0) of the first input's video. For 100 by 50 it reads
     * "[1:v]scale=100:50[img1];[0:v][img1]overlay=0:0".
     */
    public String[] buildWatermarkCommand(String sourUrl, String imageUrl, int imgWidth, int imgHeight, String outUrl) {
        ArrayList<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.add("-i");
        command.add(sourUrl);
        command.add("-i");
        command.add(imageUrl);
        command.add("-filter_complex");
        command.add("[1:v]scale=" + imgWidth + ":" + imgHeight + "[img1];[0:v][img1]overlay=0:0");
        command.add("-y");
        command.add(outUrl);
        String[] result = new String[command.size()];
        for (int i = 0; i < command.size(); i++) result[i] = command.get(i);
        return result;
    }

    /**
     * Returns null for videos longer than 600000 ms, an empty array when the short side is already
     * 640 or less, and otherwise a libx264 command at the reduced size.
     */
    public String[] buildScaleCommand(String sourUrl, String outUrl) {
        String scaleWidth = "";//缩放的宽度
        String scaleHeigth = "";
        String videoRotate = "";//视频旋转的角度
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        // 3000 times 200 gives the 600000 ms (10 minute) duration limit checked below.
        int defaultDuration = 3000;
        int maxWidthOrHeight = 640;
        try {
            mediaMetadataRetriever.setDataSource(sourUrl);
            scaleWidth = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            scaleHeigth = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            videoRotate = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            float videoWidth = Float.parseFloat(scaleWidth);
            float videoHeight = Float.parseFloat(scaleHeigth);
            float videoRotateNum = Float.parseFloat(videoRotate);
            float videoDuration = Float.parseFloat(duration);
            // The duration metadata is in milliseconds, so anything over 600000, such as 700000,
            // returns null before any command is built.
            if (videoDuration > defaultDuration * 200) {
                return null;
            }

            // An empty array, not null, means no downscale is needed, for example for 480x854.
            if (Math.min(videoWidth, videoHeight) <= maxWidthOrHeight) {
                return new String[0];
            }
            if (videoWidth < videoHeight) {
                // The short side becomes 640 and the long side is scaled by the same ratio. For
                // 1080x1920, height = (640/1080)*1920 ≈ 1137.78, and after the alignment below it
                // becomes 1136, giving 640x1136.
                videoHeight = (maxWidthOrHeight / videoWidth) * videoHeight;
                videoWidth = maxWidthOrHeight;
            } else {
                videoWidth = (maxWidthOrHeight / videoHeight) * videoWidth;
                videoHeight = maxWidthOrHeight;
            }
            // ffmpeg需要四个像素点对齐
            videoWidth = videoWidth - videoWidth % 4;
            videoHeight = videoHeight - videoHeight % 4;
            // The floats are cut to ints only after alignment. The aligned values are already
            // whole numbers, because the fractional part is removed together with the remainder.
            scaleWidth = String.valueOf((int)videoWidth);
            scaleHeigth = String.valueOf((int)videoHeight);

            // For a rotation of 90 or 270 (an odd multiple of 90), the width and height strings are
            // swapped, so 640x1136 becomes "1136x640".
            if (videoRotateNum > 0 && videoRotateNum%180 == 90){
                scaleWidth = scaleHeigth;
                scaleHeigth = String.valueOf((int)videoWidth);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        } finally {
            // Runs on every path, including the two early returns above.
            // (release() declares IOException in the SDK this builds against)
            try {
                mediaMetadataRetriever.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        ArrayList<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.add("-i");
        command.add(sourUrl);
        // Output is forced to 20 fps and re-encoded with libx264; -b:a 32k sets the audio bitrate.
        command.add("-r");
        command.add("20");
        command.add("-vcodec");
        command.add("libx264");
        command.add("-b:a");
        command.add("32k");
        command.add("-s");
        command.add(scaleWidth + "x" + scaleHeigth);
        command.add(outUrl);
        String[] result = new String[command.size()];
        for (int i = 0; i < command.size(); i++) result[i] = command.get(i);
        return result;
    }

    /**
     * Re-encodes to a fixed 720x1280 at 2*1024*1024 = 2097152 bits/s with -b, and copies the audio
     * unchanged.
     */
    public String[] buildCompressCommand(String videoUrl, String outUrl, boolean mirror) {
        ArrayList<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.add("-i");
        command.add(videoUrl);
        command.add("-b");
        command.add(String.valueOf(2 * 1024 * 1024));
        command.add("-s");
        command.add("720x1280");
        command.add("-acodec");
        command.add("copy");
        command.add(outUrl);
        String[] result = new String[command.size()];
        for (int i = 0; i < command.size(); i++) result[i] = command.get(i);
        return result;
    }

    public String[] buildTrimVideoCommand(String videoUrl, String outUrl, String start, String duration) {
        ArrayList<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.add("-i");
        command.add(videoUrl);
        // -ss and -t come after -i, so they apply to the output, and both streams are copied
        // without re-encoding.
        command.add("-ss");
        command.add(start);
        command.add("-t");
        command.add(duration);
        command.add("-vcodec");
        command.add("copy");
        command.add("-acodec");
        command.add("copy");
        command.add(outUrl);
        String[] result = new String[command.size()];
        for (int i = 0; i < command.size(); i++) result[i] = command.get(i);
        return result;
    }

    /**
     * The input uses ffmpeg's concat protocol, so _filePath is expected to hold the file paths
     * joined by '|' in a single string.
     */
    public String[] buildConcatVideoCommand(String _filePath, String _outPath) {
        ArrayList<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.add("-i");
        command.add("concat:" + _filePath);
        command.add("-b");
        command.add(String.valueOf(2 * 1024 * 1024));
        command.add("-s");
        command.add("720x1280");
        command.add("-acodec");
        // Both streams are set to copy, so the -b and -s values given above are not used for
        // re-encoding.
        command.add("copy");
        command.add("-vcodec");
        command.add("copy");
        command.add(_outPath);

        String[] result = new String[command.size()];
        for (int i = 0; i < command.size(); i++) result[i] = command.get(i);
        return result;
    }

    /**
     * 裁剪音频
     *
     * @param audioCropInputPath
     * @param duration
     * @param audioCropOutputPath
     * @return
     */
    public String[] buildCropAudioCommand(String audioCropInputPath, String duration, String audioCropOutputPath) {
        // These fields are shared with buildCropSectionAudioCommand, which reuses cropInputPath
        // and cropOutputPath.
        cropInputPath = audioCropInputPath;
        cropDuration = duration;
        cropOutputPath = audioCropOutputPath;
        return buildCommand(FFMpegStringType.CROPAUDIO);
    }

    /**
     * Start and End go to -ss and -to unchanged, so both must be in a time format ffmpeg accepts.
     */
    public String[] buildCropSectionAudioCommand(String audioCropInputPath, String Start, String End, String audioCropOutputPath) {
        cropInputPath = audioCropInputPath;
        cropTimeFrom = Start;
        cropTimeTo = End;
        cropOutputPath = audioCropOutputPath;
        return buildCommand(FFMpegStringType.CROP_SECTION_AUDIO);
    }

    /**
     * The rate string is passed through as given and becomes the last element of the audio_reverse
     * array.
     */
    public String[] buildAudioReverseCommand(String _inputPath, String _outputPath, String _rate) {
        reverseInputPath = _inputPath;
        reverseOutputPath = _outputPath;
        reverseRate = _rate;
        return buildCommand(FFMpegStringType.AUDIOREVERSE);
    }

    /**
     * 合并音频
     *
     * @param audioInputPath1
     * @param audioInputPath2
     * @param mergeAudioOutputPath
     * @return
     */
    public String[] buildMergeAudioCommand(String audioInputPath1, String audioInputPath2, String mergeAudioOutputPath) {
        // The first path decides the output length, because the amix filter uses duration=first.
        mergeInputPath1 = audioInputPath1;
        mergeInputPath2 = audioInputPath2;
        mergedAudioPath = mergeAudioOutputPath;
        return buildCommand(FFMpegStringType.MERGE_AUDIO);
    }

    /**
     * The caller's list is stored by reference and read when buildCommand runs; its size sets the
     * concat filter's n.
     */
    public String[] buildConcatAudioCommand(LinkedList<String> tmpFiles, String saveAudioPath) {
        concatInputPaths = tmpFiles;
        concatOutputPath = saveAudioPath;
        return buildCommand(FFMpegStringType.CONCATAUDIO);
    }

    /**
     * 混合背景音乐
     *
     * @return
     */
    public String[] buildMixAudioCommand(String inputAudioPath, String backgroundAudioPath, String output) {
        // inputAudioPath comes first in the command, so it sets the length of the mix.
        mixInputPath = inputAudioPath;
        mixOutputPath = output;
        backgroundMusicPath = backgroundAudioPath;
        return buildCommand(FFMpegStringType.MIXAUDIO);
    }

    /**
     * mp3转wav
     * @param inputPath
     * @param outPath
     * @return
     */
    public String[] buildMp3ToWavCommand(String inputPath, String outPath, int _sampleRate) {
        // Pass 0 as _sampleRate to keep the source's sample rate.
        mp3InputPath = inputPath;
        wavOutputPath = outPath;
        sampleRate = _sampleRate;
        return buildCommand(FFMpegStringType.MP3TOWAV);
    }

    /**
     * 提取音频为wav
     *
     * @param inputAudioPath
     * @param outputPath
     * @return
     */
    public String[] buildMp4ToPcmCommand(String inputAudioPath, String outputPath) {
        // Despite the field name, the output is WAV-contained PCM, set by -f wav.
        mp4InputPath = inputAudioPath;
        pcmOutputPath = outputPath;
        return buildCommand(FFMpegStringType.MP4TOPCM);
    }

    /**
     * 音视频合成视频
     *
     * @param h264Mp4
     * @param outputAACMp4
     * @param outputMp4
     * @return
     */
    public String[] buildVideoAudioToMp4Command(String h264Mp4, String outputAACMp4, String outputMp4) {
        // The first path supplies the video stream and the second the audio stream. Both are
        // copied, so they must already be in codecs the output container accepts.
        videoPath = h264Mp4;
        audioPath = outputAACMp4;
        outputMp4Path = outputMp4;
        return buildCommand(FFMpegStringType.VIDEOAUDIOTOMP4);
    }

    /**
     * 拷贝视频
     *
     * @param fromPath
     * @param toPath
     * @return
     */
    public String[] buildCopyMp4Command(String fromPath, String toPath) {
        // Only the video codec is copied unchanged.
        copySourcePath = fromPath;
        copyOutputPath = toPath;
        return buildCommand(FFMpegStringType.COPYMP4);
    }


    /**
     * aac编码
     *
     * @param inputPath
     * @param outPutPath
     * @return
     */
    public String[] buildAacCommand(String inputPath, String outPutPath) {
        // Fixed bitrate of 32k with the libfdk_aac encoder.
        aacInputPath = inputPath;
        aacOutputPath = outPutPath;
        return buildCommand(FFMpegStringType.AAC);
    }

    /**
     * Parameter fields below are grouped by command type. Each is written by one builder and read
     * by the matching case in buildCommand.
     */
    private String h264InputPath;
    private String h264OutputPath;

    /**
     * Stored as text and used directly as an argument; the H264MP4 and H264MP4CPU commands both
     * read it.
     */
    private String frameRate;

    /**
     * Written only by buildH264Mp4CpuCommand and placed as the second element of its array.
     */
    private int fidPosition;

    private String h264CpuOutputPath;

    private String concatVideoPath;

    /**
     * Holds the caller's list itself, so changes the caller makes before buildCommand reads it
     * would appear in the command.
     */
    private LinkedList<String> concatInputPaths;
    private String concatOutputPath;

    private String mixInputPath;
    private String backgroundMusicPath;
    private String mixOutputPath;

    private String reverseInputPath;
    private String reverseOutputPath;
    private String reverseRate;
    private String splitInputPath;
    private String splitOutputPath;
    private String splitLength;
    private String splitStart;

    private String mergeInputPath1;
    private String mergeInputPath2;
    private String mergedAudioPath;

    private String cropInputPath;
    private String cropDuration;
    private String cropOutputPath;
    private String cropTimeFrom;
    private String cropTimeTo;

    private String aacInputPath;
    private String aacOutputPath;

    private String mp3InputPath;
    private String wavOutputPath;
    /**
     * 0 means no -ar option in the MP3TOWAV command.
     */
    private int sampleRate;

    private String videoPath;
    private String audioPath;
    private String outputMp4Path;

    private String copySourcePath;
    private String copyOutputPath;


    private String mp4InputPath;
    private String pcmOutputPath;

    /**
     * splitStart and splitLength go to -ss and -t as they are, so they take ffmpeg time syntax
     * such as "5" or "00:00:05".
     */
    public String[] buildSplitAudioCommand(String audioPath, String splitStart, String splitLength, String saveAudioPath) {
        this.splitInputPath = audioPath;
        this.splitStart = splitStart;
        this.splitLength = splitLength;
        this.splitOutputPath = saveAudioPath;
        return buildCommand(FFMpegStringType.SPLITEAUDIO);
    }

}
