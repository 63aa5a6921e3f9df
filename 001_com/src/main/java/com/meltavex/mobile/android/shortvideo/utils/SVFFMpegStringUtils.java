/*
 * Turns operation parameters into ffmpeg-style argument arrays for the native invoker. Each public
 * build method stores its arguments in the matching fields, then calls buildCommand with a type
 * that reads only those fields to assemble the array. The fields persist between calls and are
 * shared by every build on the instance, so one build must finish before the next starts. Values
 * from an earlier call stay in any fields the current type does not read.
 */
package com.meltavex.mobile.android.shortvideo.utils;

import java.util.LinkedList;

public class SVFFMpegStringUtils {

    private String  mp4ToPcmInput;
    private String  mp4ToPcmOutput;

    private String splitInputPath;
    private String splitStart;
    private String splitLength;
    private String splitOutputPath;

    private String reverseInput;
    private String reverseOutput;
    private String reverseRate;

    private String copyInput;
    private String copyOutput;

    private String aacInput;
    private String aacOutput;

    private LinkedList<String> concatInputs;
    private String concatOutput;

    private String mixInput;
    private String mixOutput;
    private String mixBackground;

    private String mp3Input;
    private String mp3Output;
    private int sampleRate;

    private String cropInput;
    private String cropDuration;
    private String cropOutput;

    private int reverseFlag;
    private String frameRate;

    private String h264Input;
    private String h264Output;

    private String h264CpuInput;
    private String h264CpuOutput;

    private String muxVideoInput;
    private String muxAudioInput;
    private String muxOutput;

    /**
     * Each case returns a fresh array whose first element names the program for the native runner;
     * most of them start with "ffmpeg".
     */
    private String[] buildCommand(SVFFMpegStringType type) {
        switch (type) {
        // The output is 44100 Hz, two-channel, 16-bit PCM with the video stream dropped; -ss and
        // -t take seconds strings.
        case SPLITEAUDIO: {
            LinkedList<String> cmdList = new LinkedList<String>();
            cmdList.add("ffmpeg");
            cmdList.add("-i");
            cmdList.add(splitInputPath);
            cmdList.add("-ss");
            cmdList.add(splitStart);
            cmdList.add("-t");
            cmdList.add(splitLength);
            cmdList.add("-ar");
            cmdList.add("44100");
            cmdList.add("-ac");
            cmdList.add("2");
            cmdList.add("-acodec");
            cmdList.add("pcm_s16le");
            cmdList.add("-vn");
            cmdList.add("-y");
            // splitOutputPath is used as a prefix, so "/tmp/a_" becomes "/tmp/a_0.wav".
            cmdList.add(splitOutputPath + "0.wav");
            String[] cmd = new String[cmdList.size()];
            cmdList.toArray(cmd);
            return cmd;
        }
        case MP4TOPCM: {
            String[] cmd = new String[] { "ffmpeg", "-y", "-i", mp4ToPcmInput, "-f", "wav",
                    "-acodec", "pcm_s16le", mp4ToPcmOutput };
            return cmd;
        }
        case AUDIOREVERSE: {
            // The arguments follow buildReverseCommand's order of wavinput, wavoutput and type.
            String[] cmd = new String[] { "audio_reverse", reverseInput, reverseOutput, reverseRate };
            return cmd;
        }
        case AAC: {
            // Encodes to AAC at 32 kbit/s and overwrites the output.
            String[] cmd = new String[] {  "ffmpeg", "-y", "-i", aacInput, "-c:a", "aac", "-b:a", "32k", aacOutput };
            return cmd;
        }
        case CONCATAUDIO: {
            LinkedList<String> cmdList = new LinkedList<String>();
            cmdList.add("ffmpeg");
            cmdList.add("-y");
            // Each input gets its own -i in list order, and that order is the join order.
            for (String input : concatInputs) {
                cmdList.add("-i");
                cmdList.add(input);
            }
            cmdList.add("-filter_complex");
            // n equals the number of inputs, so three files give "concat=n=3:v=0:a=1 [out]", audio
            // only, mapped to the output by the [out] label.
            cmdList.add("concat=n=" + concatInputs.size() + ":v=0:a=1 [out]");
            cmdList.add("-map");
            cmdList.add("[out]");
            cmdList.add(concatOutput);
            String[] cmd = new String[cmdList.size()];
            cmdList.toArray(cmd);
            return cmd;
        }
        case MIXAUDIO: {
            // duration=first makes the output as long as mixInput, and the output is written as
            // 44100 Hz wav.
            String[] cmd = new String[] { "ffmpeg", "-i", mixInput, "-i", mixBackground, "-filter_complex",
                    "amix=inputs=2:duration=first:dropout_transition=2", "-ar", "44100", "-y", "-f",  "wav" , mixOutput };
            return cmd;
        }
        case MP3TOWAV: {
            // A sampleRate of 0 leaves out -ar; any other value becomes its string, so 22050 gives
            // "-ar 22050".
            if(sampleRate == 0){
                String[] cmd = new String[] { "ffmpeg", "-i", mp3Input,
                        "-y",
                        "-f", "wav",
                        mp3Output };
                return cmd;
            }
            else{
                String[] cmd = new String[] { "ffmpeg", "-i", mp3Input,
                        "-ar", sampleRate+"",
                        "-y",
                        "-f", "wav",
                        mp3Output };
                return cmd;
            }

        }
        case CROPAUDIO: {
            // Keeps the first cropDuration seconds, starting from 0.0.
            String[] cmd = new String[] { "ffmpeg", "-y", "-i", cropInput, "-ss", "0.0", "-t", cropDuration, cropOutput };
            return cmd;
        }

        // Copies the video stream without re-encoding, setting frameRate for both input and
        // output.
        case H264MP4: {
            LinkedList<String> cmdList = new LinkedList<String>();
            cmdList.add("ffmpeg");
            cmdList.add("-y");
            cmdList.add("-r");
            cmdList.add(frameRate);
            cmdList.add("-i");
            cmdList.add(h264Input);
            cmdList.add("-r");
            cmdList.add(frameRate);
            cmdList.add("-c:v");
            cmdList.add("copy");
            cmdList.add(h264Output);
            String[] cmd = new String[cmdList.size()];
            cmdList.toArray(cmd);
            return cmd;
        }
        case H264MP4CPU: {
            LinkedList<String> cmdList = new LinkedList<String>();
            // The "set_reverse" pair with reverseFlag comes before the ffmpeg arguments; the
            // encode uses libx264 ultrafast, a GOP of 3 and CRF 32.
            cmdList.add("set_reverse");
            cmdList.add(reverseFlag+"");
            cmdList.add("ffmpeg");
            cmdList.add("-y");
            cmdList.add("-r");
            cmdList.add(frameRate+"");
            cmdList.add("-i");
            cmdList.add(h264CpuInput);
            cmdList.add("-preset");
            cmdList.add("ultrafast");
            cmdList.add("-g");
            cmdList.add("3");
            cmdList.add("-crf");
            cmdList.add("32");
            cmdList.add("-c:v");
            cmdList.add("libx264");
            cmdList.add("-coder");
            cmdList.add("1");
            cmdList.add("-r");
            cmdList.add(frameRate+"");
            cmdList.add(h264CpuOutput);
            String[] cmd = new String[cmdList.size()];
            cmdList.toArray(cmd);
            return cmd;
        }
        case VIDEOAUDIOTOMP4: {
            // Both streams are copied without re-encoding, and -y overwrites the output.
            String[] cmd = new String[] { "ffmpeg", "-y", "-i", muxVideoInput,
                    "-i", muxAudioInput, "-c:v", "copy", "-c:a", "copy", muxOutput };
            return cmd;
        }
        case COPYMP4: {
            // The video stream is copied without re-encoding.
            String[] cmd = new String[] { "ffmpeg", "-y", "-i", copyInput, "-c:v", "copy", copyOutput };
            return cmd;
        }
        default:
            break;
        }
        return null;
    }

    public String[] buildAacCommand(String input, String output) {
        aacInput = input;
        aacOutput = output;
        return buildCommand(SVFFMpegStringType.AAC);
    }

    public String[] buildMuxCommand(String inputh264Mp4, String outputAACMp4, String output) {
        muxVideoInput = inputh264Mp4;
        muxAudioInput = outputAACMp4;
        muxOutput = output;
        return buildCommand(SVFFMpegStringType.VIDEOAUDIOTOMP4);
    }

    public String[] buildConcatCommand(LinkedList<String> tmpFiles, String output) {
        concatInputs = tmpFiles;
        concatOutput = output;
        return buildCommand(SVFFMpegStringType.CONCATAUDIO);
    }

    public String[] buildCopyCommand(String from, String to) {
        copyInput = from;
        copyOutput = to;
        return buildCommand(SVFFMpegStringType.COPYMP4);
    }

    public String[] buildCropCommand(String input, String duration, String output) {
        cropInput = input;
        cropDuration = duration;
        cropOutput = output;
        return buildCommand(SVFFMpegStringType.CROPAUDIO);
    }

    /**
     * upFile becomes the first mix input, which sets the output length, and downFile becomes the
     * background.
     */
    public String[] buildMixCommand(String upFile, String downFile, String outputFile) {
        mixInput = upFile;
        mixOutput = outputFile;
        mixBackground = downFile;
        return buildCommand(SVFFMpegStringType.MIXAUDIO);
    }

    public String[] buildMp3ToWavCommand(String input, String output, int sampleRate) {
        mp3Input = input;
        mp3Output = output;
        this.sampleRate = sampleRate;
        return buildCommand(SVFFMpegStringType.MP3TOWAV);
    }

    public String[] buildReverseCommand(String wavinput, String wavoutput, String type) {
        reverseInput = wavinput;
        reverseOutput = wavoutput;
        reverseRate = type;
        return buildCommand(SVFFMpegStringType.AUDIOREVERSE);
    }

    public String[] buildSplitCommand(String inputMp4, String offset, String duration,
            String outputWav) {
        splitInputPath = inputMp4;
        splitStart =offset;
        splitLength = duration;
        splitOutputPath = outputWav;
        return buildCommand(SVFFMpegStringType.SPLITEAUDIO);
    }

}
