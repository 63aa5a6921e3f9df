/*
 * Drives the native FFMpegInvokerNew for audio editing, muxing, frame extraction, MP4 recording
 * and JPEG encoding through one shared instance. Most editing methods ask SVFFMpegStringUtils for
 * an ffmpeg-style argument array and pass it to runCommand. They store the result in errorCode and
 * return it, 0 meaning success and -1 meaning that building or running threw. composeVideo chains
 * these steps: it collects the recorded audio pieces, joins them, pads them with a mute track,
 * mixes or crops the background track, and encodes to AAC. It then muxes that audio with the
 * video, or copies the video alone. errorCode, maxTimestamp and the builder's fields are shared by
 * all calls on the instance.
 */
package com.meltavex.mobile.android.shortvideo.utils;

import android.os.Handler;
import android.widget.ProgressBar;

import com.meltavex.mobile.android.shortvideo.model.RecordPiece;
import com.meltavex.mobile.android.shortvideo.util.PreviewUtils;
import com.meltavex.mobile.android.shortvideo.util.StorageUtils;
import com.meltavex.mobile.android.shortvideo.util.ThreadUtils;
import com.meltavex.videoaudio.sdk.FFMpegInvokerNew;

import java.util.LinkedList;
import java.util.List;

public class SVFFMpegManager {

    private static volatile SVFFMpegManager instance = null;
    private SVFFMpegStringUtils stringUtils;
    private FFMpegInvokerNew invoker;

    private int errorCode = 0;
    private boolean jpegInitialized = false;

    public SVFFMpegManager() {
        errorCode = 0;
        invoker = new FFMpegInvokerNew();
        stringUtils = new SVFFMpegStringUtils();
    }

    /**
     * Every call takes the class lock; the instance is created on the first call and reused
     * afterwards.
     */
    public static SVFFMpegManager getInstance() {
        synchronized (SVFFMpegManager.class) {
            if (instance == null) {
                synchronized (SVFFMpegManager.class) {
                    if (instance == null) {
                        instance = new SVFFMpegManager();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * There are four cases. With a background track and not muted, input is mixed with the
     * background into mixed. With a background and muted, the background is cropped to the
     * recording length. With no background and not muted, input is returned. With no background
     * and muted, null is returned. The no-background branch also returns null when errorCode,
     * which still holds the previous step's result, is non-zero.
     */
    private String mixAudioTrack(String audioTrack, String input,
                                 boolean ismute, String mixed, long duration) {
        // 有背景音乐时输出混音或裁切后的音轨
        if (audioTrack != null && !audioTrack.isEmpty()) {
            // 非静音时与录制音频混音，静音时只裁切背景音乐
            if (!ismute) {
                this.errorCode = mixAudio(input, audioTrack, mixed);
                return errorCode != 0 ? null : mixed;
            } else {
                // duration is in milliseconds, so 12500 becomes the string "12.5", the crop length
                // in seconds.
                input = "" + duration / 1000.0f;
                this.errorCode = cropAudio(audioTrack, input, mixed);
                return errorCode != 0 ? null : mixed;
            }
        } else {
            // 无背景音乐且静音时不输出音频
            if (ismute) {
                input = null;
            }
            return errorCode != 0 ? null : input;
        }
    }

    private LinkedList<String> buildConcatList(int currentPreviewMode,
                                               List<RecordPiece> recordList, String audioInputPath) {
        LinkedList<String> tmpFiles = new LinkedList<String>();
        // currentPreviewMode is used as an ordinal into SequenceMode, so it must fall within that
        // enum's range.
        PreviewUtils.SequenceMode curMode = PreviewUtils.SequenceMode
                .values()[currentPreviewMode];
        for (int i = 0; i < recordList.size(); ++i) {
            RecordPiece piece = null;
            // ASC walks the pieces in list order, and any other mode walks them from the end, so
            // with three pieces i=0 reads index 2.
            if (curMode == PreviewUtils.SequenceMode.ASC) {
                piece = recordList.get(i);
            } else {
                piece = recordList.get(recordList.size() - i - 1);
            }
            // A piece with no video frames contributes no audio file.
            if (piece.video_frame_ids.size() == 0) {
                continue;
            }
            // maxTimestamp keeps the largest last frame id among the pieces read.
            maxTimestamp = Math.max(maxTimestamp,
                    piece.video_frame_ids.get(piece.video_frame_ids.size() - 1));
            String fname = null;
            // 反转
            if (curMode == PreviewUtils.SequenceMode.DESC) {
                // In DESC mode the piece's reverse result is appended to audioInputPath; other
                // modes use the stored audio file name.
                fname = audioInputPath + piece.reverse(audioInputPath,
                        audioInputPath, true);
            } else {
                fname = audioInputPath + piece.audio_file_name;
            }
            tmpFiles.add(fname);
        }
        return tmpFiles;
    }

    public int toAac(String input, String output) {
        try {
            String[] cmd = stringUtils.buildAacCommand(input, output);
            this.errorCode = runCommand(cmd);
        } catch (Exception e) {
            e.printStackTrace();
            errorCode = -1;
        }
        return errorCode;
    }

    /** Converts an mp3 to wav; a sampleRate of 0 keeps the input's rate. */
    public int convertWav(String mp3Path, String wavPath, int sampleRate) {
        try {
            String[] cmd = stringUtils.buildMp3ToWavCommand(mp3Path, wavPath, sampleRate);
            this.errorCode = runCommand(cmd);
        } catch (Exception e) {
            e.printStackTrace();
            errorCode = -1;
        }
        return errorCode;
    }

    /** Joins the wav pieces of the input into the output (the native concat, 25 as the mute length). */
    public int concatWavFiles(String input, String output, int mode) {
        return invoker.concatWavFile(input, output, 25);
    }

    public int addMuteTrack(String inputAscWav, String output,int duration) {
        try {
            int time = duration;
            this.errorCode =invoker.addMuteData(inputAscWav,output,time);
        } catch (Exception e) {
            errorCode = -1;
        }
        return errorCode;
    }

    public String concatAudio(LinkedList<String> tmpFiles, String output) {
        // With two or more files ffmpeg concatenates them, and with exactly one the file is
        // copied, returning null if the copy fails. With none, no work is done and output is
        // returned unchanged.
        if (tmpFiles.size() > 1) {
            try {
                String[] cmd = stringUtils.buildConcatCommand(tmpFiles,
                        output);
                errorCode = runCommand(cmd);
            } catch (Exception e) {
                e.printStackTrace();
                errorCode = -1;
            }
            return errorCode != 0 ? null : output;
        } else if (tmpFiles.size() == 1) {
            output = StorageUtils.copyFile(tmpFiles.get(0), output) ? output
                    : null;
            return output;
        }
        return output;
    }

    public int copyMp4(String from, String to) {
        try {
            String[] cmd = stringUtils.buildCopyCommand(from, to);
            this.errorCode = runCommand(cmd);
        } catch (Exception e) {
            e.printStackTrace();
            errorCode = -1;
        }
        return errorCode;
    }

    private int maxTimestamp;

    /**
     * duration is a seconds string, cut from 0.0 of the input.
     */
    public int cropAudio(String input, String duration, String output) {
        try {
            String[] cmd = stringUtils.buildCropCommand(input, duration,
                    output);
            errorCode = runCommand(cmd);
        } catch (Exception e) {
            e.printStackTrace();
            errorCode = -1;
        }
        return errorCode;
    }

    /**
     * upFile is the first mix input and sets the mixed length; downFile is the background.
     */
    public int mixAudio(String upFile, String downFile, String outputFile) {
        try {
            String[] cmd = stringUtils.buildMixCommand(upFile, downFile,
                    outputFile);
            errorCode = runCommand(cmd);
        } catch (Exception e) {
            e.printStackTrace();
            errorCode = -1;
        }
        return errorCode;
    }

    public String composeVideo(String audioInputPath,
                               String videoInputFileFullPath, List<RecordPiece> recordList,
                               String audioTrack, boolean ismute, int currentPreviewMode,
                               String videoTmpFileFullPath, String outputPath, Handler ui,
                               ProgressBar dialogProgress) {
        String output = null;
        LinkedList<String> tmpFiles = null;
        try {

            tmpFiles = buildConcatList(currentPreviewMode,
                    recordList, audioInputPath);
            long duration = RecordPiece.totalDuration(recordList);

            // concat.wav, input.wav, output.wav and out.aac.mp4 are built by appending to
            // audioInputPath with no separator added.
            String eoutput = audioInputPath + "concat.wav";
            eoutput = concatAudio(tmpFiles, eoutput);
            if (eoutput == null) {
                return null;
            }

            // 添加静音音轨.
            String input = audioInputPath + "input.wav";
            // The char 1500 widens to the int duration that addMuteTrack takes.
            char mute = 1500;
            errorCode = addMuteTrack(eoutput, input, mute);
            if (errorCode != 0) {
                return null;
            }

            eoutput = audioInputPath + "output.wav";
            // A null mixedAudio means muted with no background; then no AAC is made and the video
            // is copied without audio.
            String mixedAudio = mixAudioTrack(audioTrack, input, ismute,
                    eoutput, duration);
            String vaudio = null;
            if (mixedAudio != null) {
                vaudio = audioInputPath + "out.aac.mp4";
                errorCode = toAac(mixedAudio, vaudio);
                if (errorCode != 0) {
                    return null;
                }
            }
            // Progress moves to 95 after the audio steps and to 100 after the final mux or copy,
            // but only when both a Handler and a ProgressBar are given.
            if (ui != null && dialogProgress != null) {
                ThreadUtils.updateView(ui, dialogProgress, 95);
            }
            if (errorCode != 0) {
                return null;
            }
            // Without outputPath, the result goes to videoInputFileFullPath plus "out.mp4".
            output = outputPath != null ? outputPath : videoInputFileFullPath
                    + "out.mp4";
            if (vaudio != null) {
                errorCode = muxVideoAudio(videoTmpFileFullPath, vaudio,
                        output);

            } else {
                errorCode = copyMp4(videoTmpFileFullPath, output);

            }
            if (ui != null && dialogProgress != null) {
                ThreadUtils.updateView(ui, dialogProgress, 100);
            }
            if (errorCode != 0) {
                return null;
            }

        } catch (Exception e) {
            // Any exception anywhere in the chain makes the whole compose return null.
            return null;
        }
        return output;
    }

    public byte[] encodeYuvToJpeg(byte[] yuvdata, int rotate, int isMirror) {
        // Returns null until initJpegEncoder has succeeded.
        if(!jpegInitialized){
            return null;
        }
        return invoker.encodeYuvToJpeg(yuvdata, rotate, isMirror);
    }

    public int[] getFrameThumbnail(int framepos, int type) {
        return invoker.getFrameThumbnail2(framepos, type);
    }

    public boolean initJpegEncoder() {
        if (jpegInitialized) {
            return true;
        }
        // A native result of 0 marks success; on failure the flag stays false, so a later call
        // tries again.
        if (invoker.initJpegEncoder() == 0) {
            jpegInitialized = true;
        }
        return jpegInitialized;
    }

    public int[] initVideoToGraph(String videoPath) {
        return invoker.initVideoToGraph(videoPath);
    }

    public int recordMp4Frame(int[] data) {
        return invoker.recordingMp4Int(data);
    }

    /** Same as recordMp4Frame. */
    public int recordingMp4(int[] data) {
        return recordMp4Frame(data);
    }

    public int reverseAudio(String wavinput, String wavoutput, String type) {
        try {
            String[] cmd = stringUtils.buildReverseCommand(wavinput,
                    wavoutput, type);
            errorCode = runCommand(cmd);
        } catch (Exception e) {
            e.printStackTrace();
            errorCode = -1;
        }
        return errorCode;
    }

    private String[] lastArgs;

    public int runCommand(String[] args) {
        // The last argument array is kept in lastArgs, and workDirectory is passed to the native
        // run as it stands.
        lastArgs = args;
        return invoker.run(workDirectory, args);
    }

    private String workDirectory = null;

    public int splitAudio(String inputMp4, String outputWav, float offset,
                          float duration) {
        try {
            // The floats become strings directly, so 1.5f gives "1.5".
            String[] cmd = stringUtils.buildSplitCommand(inputMp4,
                    offset + "", duration + "", outputWav);
            errorCode = runCommand(cmd);
        } catch (Exception e) {
            e.printStackTrace();
            errorCode = -1;
        }
        return errorCode;
    }

    public int[] splitVideoToJpeg(String inputMp4, String outputJpegDir,
                                  int start, int length, int offset, int mode) {
        return invoker.splitMp4ToJpeg(inputMp4, outputJpegDir, start, length,
                offset, mode);
    }

    public int startRecordMp4(String mp4FilePathName, int width, int height,
                              int fps, int fpstime, int bitrate) {
        return invoker.startRecordMp4(mp4FilePathName, width, height, fps,
                fpstime, bitrate, 0, 0, false);
    }

    public int stopRecordMp4() {
        return invoker.stopRecordMp4();
    }

    public void releaseJpegEncoder() {
        // The native uninit runs only when the encoder was initialized, and the flag is cleared
        // either way, so a second call skips the native step.
        if(jpegInitialized)
            invoker.uninitJpegEncoder();
        jpegInitialized=false;
    }

    public int releaseVideoToGraph() {
        return invoker.uninitVideoToGraph();
    }

    public int muxVideoAudio(String inputh264Mp4, String outputAACMp4,
                             String output) {
        try {
            String[] cmd = stringUtils.buildMuxCommand(inputh264Mp4,
                    outputAACMp4, output);
            this.errorCode = runCommand(cmd);
        } catch (Exception e) {
            e.printStackTrace();
            errorCode = -1;
        }
        return errorCode;
    }

}
