/*
 * Turns recorded media into a final MP4 by chaining ffmpeg command lines through runCommand from
 * SVFFMpegManager: it prepares a WAV track (recording, background music, a mix of both, or none),
 * encodes it to AAC in an MP4 container, then muxes it with the video by stream copy.
 * generateVideo also builds the H.264 video from numbered .jps frames, while synthesize takes an
 * existing video file. A nonzero return code stops the chain and reports through notifyFinished;
 * success posts a Bundle to the trigger on the handler's thread.
 */
package com.meltavex.mobile.android.shortvideo.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import com.meltavex.mobile.android.shortvideo.ModInterface;
import com.meltavex.mobile.android.shortvideo.entity.CutVideoEntity;
import com.meltavex.mobile.android.shortvideo.model.RecordPiece;
import com.meltavex.mobile.android.shortvideo.util.DialogManager;
import com.meltavex.mobile.android.shortvideo.util.LogUtils;
import com.meltavex.mobile.android.shortvideo.util.StorageUtils;
import com.meltavex.mobile.android.shortvideo.util.ThreadUtils;
import com.meltavex.mobile.android.video.utils.ShortVideoUtils;

import java.util.LinkedList;

public class VideoSynthesis extends SVFFMpegManager {
    
    private static final Context mContext = null;
    private static final Handler mHandler = null;
    private static ModInterface.Trigger trigger;

    static {
        ShortVideoUtils.getInstance();
        ShortVideoUtils.getInstance().init();
    }
    
    /**
     * Dismisses the handler's dialog, then posts the 16777232 event with no payload, so the
     * trigger runs later on the handler's thread. Both arguments are dereferenced and must be
     * non-null.
     */
    private static void notifyFinished(final Handler handler, final ModInterface.Trigger trigger) {
        DialogManager.dismissDialog(handler);
        handler.post(new Runnable() {
            @Override
            public void run() {
                trigger.invoke(16777232, null, null);
            }
        });
    }
    
    private void reset(ModInterface.Trigger trigger) {
        
    }
    
    /**
     * Steps run in order: prepare WAV, encode AAC, encode H.264 from frames, mux, copy a cover
     * frame, post the result, with progress at 92, 95 and 100. Paths are joined by plain
     * concatenation, so tempDir, inputDirectory and outputDir need a trailing slash.
     */
    private void generateVideo(final Handler handler, String tempDir, final String inputDirectory, final String outputDir, String string_out_h264, final String backmusicpath, final boolean mute, final String audioPath, final int filter_type, final boolean backward, final ModInterface.Trigger trigger, final String saveto, final ProgressBar progressBar) {
        try {
            int retCode = 0;
            // mixWav starts as the recorded track tempDir+0.wav. No music and not mute keeps it;
            // no music and mute sets it null so no audio is made; with music it becomes
            // output.wav, written by one of the two branches below.
            String mixWav = tempDir + "0.wav";
            if (backmusicpath == null) {
                if (!mute) {
                    new StringBuilder("mixWav==").append(mixWav);
                } else {
                    mixWav = null;
                }
            } else {
                mixWav = tempDir + "output.wav";
                if (!mute) {
                    // 合并两个音频 用户采集的音频 + 系统提供的背景音乐 output.wav
                    retCode = this.runCommand(new String[]{
                            "ffmpeg",
                            "-i", tempDir+"0.wav",
                            "-i", backmusicpath,
                            "-filter_complex", "amix=inputs=2:duration=first:dropout_transition=2",
                            "-ar", "44100",
                            "-y",
                            "-f", "wav",
                            mixWav
                    });
                    if (retCode != 0) {
                        notifyFinished(handler, trigger);
                        return;
                    }
                } else {
                    // 根据设置的视频长度把背景音乐split出来
                    retCode = this.runCommand(new String[] {
                            "ffmpeg",
                            "-i", backmusicpath,
                            "-ss", "0.0",
                            "-t", CutVideoEntity.getInstance().getDurationSeconds()+"",
                            mixWav
                            });
                    if (retCode != 0) {
                        notifyFinished(handler, trigger);
                        return;
                    }
                }
            }
            
            // 这里为录制视频的录音 + 背景音乐 的混音 - 其中如果是静音模式的话只有背景音乐
            String string_out_aac = null;
            if (mixWav != null) {
                string_out_aac = tempDir + "out.aac.mp4";
                // Encodes the chosen WAV to 32 kbit/s AAC into out.aac.mp4, which the mux step
                // later copies without re-encoding.
                retCode = this.runCommand(new String[] {
                        "ffmpeg",
                        "-y",
                        "-i", mixWav,
                        "-c:a", "libfdk_aac", // 此功能需要libfdk_aac支持
                        "-b:a", "32k",
                        string_out_aac
                });
                new StringBuilder("音乐做编码 ret==").append(retCode);
                if (retCode != 0) {
                    notifyFinished(handler, trigger);
                    return;
                }
            }
            
            ThreadUtils.setProgress(handler, progressBar, 92);
            // inPictures is the ffmpeg image-sequence input, built from inputDirectory and the
            // caller's pattern string_out_h264; the encoded video takes
            // RecordPiece.videoExtension.
            String inPictures = inputDirectory + string_out_h264;
            String h264Output = inputDirectory + "out.h264." + RecordPiece.videoExtension;
            LinkedList<String> cmdLine = new LinkedList<String>();
            // The array starts with set_reverse and a frame index before the ffmpeg arguments, so
            // runCommand receives them as its first two entries. Backward uses maxFrameId minus 1,
            // e.g. 120 gives 119; forward uses 0.
            cmdLine.add("set_reverse");
            String reverseFrame;
            if (backward) {
                LogUtils.d("ZSM", "doGenerate DESC  maxFid==" + CutVideoEntity.getInstance().getMaxFrameId());
                reverseFrame = "" + (CutVideoEntity.getInstance().getMaxFrameId() - 1);
            } else {
                reverseFrame = "0";
            }
            cmdLine.add(reverseFrame);
            cmdLine.add("ffmpeg");
            cmdLine.add("-y"); // ffmpeg命令行 ffmpeg -y -r %d -i %s*.jps -preset ultrafast -crf %d -c:v libx264 -coder 1 -r %d "
            cmdLine.add("-r");
            cmdLine.add(CutVideoEntity.getInstance().getFrameRate()+"");
            cmdLine.add("-i");
            cmdLine.add(inPictures);
            cmdLine.add("-preset");
            cmdLine.add("ultrafast");
            // GOP 是指两个I帧 之间的间隔
            cmdLine.add("-g");
            // A GOP of 3 puts a keyframe every third frame, which enlarges the file but allows
            // seeking to nearly any frame.
            cmdLine.add("3");
            cmdLine.add("-crf");
            // CRF 23 is x264's default quality level, and the ultrafast preset favours encoding
            // speed over compression.
            cmdLine.add("23");
            cmdLine.add("-c:v");
            cmdLine.add("libx264");
            cmdLine.add("-coder");
            cmdLine.add("1");
            cmdLine.add("-r");
            // 视频的目标帧数
            cmdLine.add(CutVideoEntity.getInstance().getFrameRate()+"");
            cmdLine.add(h264Output);
            
            String[] cmds = new String[cmdLine.size()];
            cmdLine.toArray(cmds);
            retCode = this.runCommand(cmds);
            new StringBuilder("图片合成 ret==").append(retCode);
            
            if (retCode != 0) {
                notifyFinished(handler, trigger);
                return;
            }
            
            final String outputFile;
            // saveto, when given, is the full output path; otherwise out.mp4 in outputDir is used.
            if (saveto != null) {
                outputFile = saveto;
            } else {
                outputFile = outputDir + "out.mp4";
            }
            
            // Both mux commands copy streams without re-encoding; without an AAC file the output
            // holds only the video stream.
            if (string_out_aac != null) {
                retCode = this.runCommand(new String[] {
                        "ffmpeg",
                        "-y",
                        "-i", h264Output,
                        "-i", string_out_aac,
                        "-c:v", "copy",
                        "-c:a", "copy",
                        outputFile
                });
                if (retCode != 0) {
                    notifyFinished(handler, trigger);
                    return;
                }
            } else {
                retCode = this.runCommand(new String[] {
                        "ffmpeg",
                        "-y",
                        "-i", h264Output,
                        "-c:v", "copy",
                        outputFile
                });
                if (retCode != 0) {
                    notifyFinished(handler, trigger);
                    return;
                }
            }
            
            ThreadUtils.setProgress(handler, progressBar, 95);
            
            // maxFid mirrors reverseFrame above, the last frame index when backward and 0
            // otherwise, so the cover is copied from that frame's .jps file.
            final int maxFid = (backward ? CutVideoEntity.getInstance().getMaxFrameId()-1 : 0);
            // frame0 sits beside the output file and is named by the current time in milliseconds,
            // e.g. /sdcard/v/out.mp4 gives /sdcard/v/<millis>.jps. An outputFile with no slash
            // makes substring throw, which the catch reports as failure.
            final String frame0 = outputFile.substring(0, outputFile.lastIndexOf("/")) + "/" + System.currentTimeMillis() + ".jps";
            new StringBuilder("inputDirectory == ").append(inputDirectory).append(" outputFrame0 == ").append(frame0);
            StorageUtils.copyFile(inputDirectory + maxFid + ".jps", frame0);
            
            ThreadUtils.setProgress(handler, progressBar, 100);
            
            // Success arrives on the handler's thread as event 16777220 with a Bundle of output
            // path, cover frame, flags, music and audio paths, filter type and innerfrom=cutvideo;
            // music is true only when backmusicpath is non-null.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    DialogManager.dismissDialog(handler);
                    Bundle ext = new Bundle();
                    ext.putString("saveto", outputFile);
                    ext.putString("frame0", frame0);
                    ext.putBoolean("mute", mute);
                    ext.putBoolean("music", backmusicpath == null ? false : true);
                    ext.putString("backmusicpath", backmusicpath);

                    ext.putString("audioPath", audioPath);

                    ext.putBoolean("backward", backward);
                    ext.putInt("filter_type", filter_type);
                    ext.putString("innerfrom", "cutvideo");
                    
                    trigger.invoke(16777220, null, ext);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // notifyFinished only posts its event, so the synchronous 16777219 failure call
            // carrying the exception reaches the trigger first and the 16777232 event follows on
            // the handler's thread.
            notifyFinished(handler, trigger);
            trigger.invoke(16777219, e, "视频合成失败");
        }
    }
    
    /**
     * Adds audio to the existing video at videoPath: takes tempDir+0.wav, optionally mixes it with
     * or replaces it by musicPath, encodes AAC and muxes by stream copy. Unlike generateVideo,
     * handler, trigger and progressBar may be null, and progress is set only with both handler and
     * progressBar. music, frame0 and filterIndex only pass through to the result Bundle.
     */
    public final void synthesize(final Handler handler, String tempDir, String outputDir, String videoPath, final String musicPath,
			final boolean mute, final boolean music, final boolean backward, final int filterIndex, final String audioPath, final ModInterface.Trigger trigger,
			String saveto, final String frame0, ProgressBar progressBar) {
    	try {
            
            int retCode = 0;
            LinkedList<String> cmdLine = null;
            String[] cmds = null;
            
            // Only tempDir+0.wav is added, so the size is 1 and the else-if branch sets mixWav to
            // that file.
            LinkedList<String> list = new LinkedList<String>();
            list.add(tempDir + "0.wav");
            String mixWavPcm = null, mixWav = null;
            
            if (list.size() > 1) {
                cmdLine = new LinkedList<String>();
                cmdLine.add("ffmpeg");
                cmdLine.add("-y");
                for (String file : list) {
                    cmdLine.add("-i");
                    cmdLine.add(file);
                }
                cmdLine.add("-filter_complex");
                cmdLine.add("concat=n=" + list.size() + ":v=0:a=1 [out]");
                cmdLine.add("-map");
                cmdLine.add("[out]");
                cmdLine.add(tempDir + "input.wav");
                
                cmds = new String[cmdLine.size()];
                cmdLine.toArray(cmds);
                retCode = this.runCommand(cmds);
                if (retCode != 0) {
                    // Failures are reported only when both handler and trigger exist; otherwise
                    // the method returns without notice.
                    if (handler != null && trigger != null) {
                        notifyFinished(handler, trigger);
                    }
                    return;
                }
                list.clear();
                mixWavPcm = tempDir + "concat.wav";
                mixWav = mixWavPcm;
            } else if (list.size() == 1) {
                mixWavPcm = list.get(0);
                mixWav = mixWavPcm;
            }
            
            // input.wav is written only when not mute, because addMuteTrack is skipped for mute.
            final String outputWav = tempDir + "input.wav";
            if (!mute) {
                // A nonzero return from addMuteTrack ends synthesis before any music or video step
                // runs.
                retCode = this.addMuteTrack(mixWav, outputWav, 1500);
                if (retCode != 0) {
                    if (handler != null && trigger != null) {
                        notifyFinished(handler, trigger);
                    }
                    return;
                }
            }
            String string_out_aac = outputWav;
            
            // Four audio cases follow: music and not mute mixes input.wav with the music into
            // output.wav; music and mute cuts the music to clip length into output.wav; no music
            // and not mute keeps input.wav; no music and mute leaves no audio. An empty musicPath
            // counts as no music, and both mute paths replace string_out_aac, so the unwritten
            // input.wav is never encoded.
            if (musicPath != null && !musicPath.isEmpty()) {
                string_out_aac = tempDir + "output.wav";
                if (!mute) {
                    retCode = this.runCommand(new String[]{
                            "ffmpeg",
                            "-i", outputWav,
                            "-i", musicPath,
                            "-filter_complex", "amix=inputs=2:duration=first:dropout_transition=2",
                            "-ar", "44100",
                            "-y",
                            "-f", "wav",
                            string_out_aac
                    });
                    if (retCode != 0) {
                        if (handler != null && trigger != null) {
                            notifyFinished(handler, trigger);
                        }
                        return;
                    }
                } else {
                    retCode = this.runCommand(new String[] {
                            "ffmpeg",
                            "-i", musicPath,
                            "-ss", "0.0",
                            "-t", "" + (CutVideoEntity.getInstance().getDurationMillis()/1000f),
                            "-y",
                            string_out_aac
                            });
                    
                    
                    if (retCode != 0) {
                        if (handler != null && trigger != null) {
                            notifyFinished(handler, trigger);
                        }
                        return;
                    }
                }
            } else if (mute) {
                string_out_aac = null;
            }
            
            String string_out_aac_edition = null;
            if (string_out_aac != null) {
                string_out_aac_edition = tempDir + "out.aac.mp4";
                // Uses ffmpeg's built-in aac encoder at 32 kbit/s, where generateVideo uses
                // libfdk_aac.
                retCode = this.runCommand(new String[] {
                        "ffmpeg",
                        "-y",
                        "-i", string_out_aac,
                        "-c:a", "aac",
                        "-b:a", "32k",
                        string_out_aac_edition
                });
                if (retCode != 0) {
                    notifyFinished(handler, trigger);
                    return;
                }
            }
            
            if (handler != null && progressBar != null) {
                ThreadUtils.setProgress(handler, progressBar, 95);
            }
            final String outputFile;
            if (saveto != null) {
                outputFile = saveto;
            } else {
                outputFile = outputDir + "out.mp4";
            }
            
            if (string_out_aac_edition != null) {
                // The video stream is copied from videoPath and the AAC copied in; without audio
                // only the video stream is copied to outputFile.
                retCode = this.runCommand(new String[] {
                        "ffmpeg",
                        "-y",
                        "-i", videoPath,
                        "-i", string_out_aac_edition,
                        "-c:v", "copy",
                        "-c:a", "copy",
                        outputFile
                });
                if (retCode != 0) {
                    if (handler != null && trigger != null) {
                        notifyFinished(handler, trigger);
                    }
                    return;
                }
            } else {
                retCode = this.runCommand(new String[] {
                        "ffmpeg",
                        "-y",
                        "-i", videoPath,
                        "-c:v", "copy",
                        outputFile
                });
                if (retCode != 0) {
                    if (handler != null && trigger != null) {
                        notifyFinished(handler, trigger);
                    }
                    return;
                }
            }
            
            if (handler != null && progressBar != null) {
                ThreadUtils.setProgress(handler, progressBar, 100);
            }
            // Success is reported only when handler is non-null, and to the trigger when it is set.
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogManager.dismissDialog(handler);
                        Bundle ext = new Bundle();
                        ext.putString("saveto", outputFile);
                        ext.putString("frame0", frame0);
                        ext.putBoolean("mute", mute);
                        ext.putBoolean("music", music);
                        ext.putBoolean("backward", backward);
                        ext.putInt("filter_type", filterIndex);
                        ext.putString("backmusicpath", musicPath);

                        ext.putString("audioPath", audioPath);

                        ext.putString("innerfrom", "cutvideo");
                        
                        if (trigger != null) {
                            trigger.invoke(16777220, null, ext);
                        }
                    }
                });
            }
            
        } catch (Exception e) {
        	// As in generateVideo, the synchronous failure event reaches the trigger before the
        	// posted 16777232 event; with no handler only the failure event is sent, and with no
        	// trigger nothing is reported.
        	if (handler != null && trigger != null) {
                notifyFinished(handler, trigger);
        	}
        	if (trigger != null) {
        		trigger.invoke(16777219, e, "视频合成失败");
        	}
        }
    }
}
