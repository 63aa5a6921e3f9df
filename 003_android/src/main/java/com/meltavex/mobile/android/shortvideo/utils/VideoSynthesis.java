/*
 * Turns recorded audio, optional background music and either an existing video file or a folder of
 * image frames into one MP4 by building ffmpeg argument lists and running each through the
 * inherited runCommand, where any nonzero return stops the pipeline. synthesizeVideo mixes and
 * AAC-encodes the audio, then muxes it with the given video by stream copy. synthesizeFrames does
 * the same audio work, then first encodes the frames to H.264, optionally reversed, and also
 * copies a cover frame. Both reuse fixed intermediate names under the working path, such as 0.wav,
 * output.wav and out.aac.mp4, so each run overwrites the previous run's files. Results and
 * failures reach the caller as Trigger calls posted through a Handler, after the progress dialog
 * is dismissed.
 */
package com.meltavex.mobile.android.shortvideo.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import com.meltavex.mobile.android.shortvideo.ModInterface.Trigger;
import com.meltavex.mobile.android.shortvideo.entity.CutVideoEntity;
import com.meltavex.mobile.android.shortvideo.model.RecordPiece;
import com.meltavex.mobile.android.shortvideo.util.DialogManager;
import com.meltavex.mobile.android.shortvideo.util.LogUtils;
import com.meltavex.mobile.android.shortvideo.util.StorageUtils;
import com.meltavex.mobile.android.shortvideo.util.ThreadUtils;
import com.meltavex.mobile.android.video.utils.ShortVideoUtils;

import java.util.LinkedList;

/**
 * 功能
 * 制定视频合成逻辑
 */

public class VideoSynthesis extends FFMpegManager {

    private static final Context mContext = null;
    private static final Handler mHandler = null;
    private static Trigger pendingTrigger;

    static {
        ShortVideoUtils.getInstance();
        ShortVideoUtils.getInstance().getHandler();
    }

    /**
     * 失败处理
     */
    private static void notifyFailure(Handler handler, Trigger trigger) {
        // The dialog is dismissed on the calling thread, but the trigger call is posted, so it
        // runs on the handler's thread. Both arguments are dereferenced without checks, so neither
        // may be null.
        DialogManager.dismissDialog(handler);
        // A final copy, so the anonymous Runnable can capture it.
        final Trigger t = trigger;
        handler.post(new Runnable() {
            @Override
            public final void run() {
                t.invoke(16777232, null, null);
            }
        });
    }

    private void reportResult(Trigger trigger) {
    }

    /**
     * 合成视频
     */
    public final void synthesizeVideo(
            Handler handler,
            String woringPath,
            String outPath,
            String videoPath,
            String musicPath,
            boolean mute,
            boolean backMusic,
            boolean backWardMode,
            int filter_type,
            String audioPath,
            Trigger trigger,
            String output,
            String outputFrame0,
            ProgressBar progressCircle) {
        // Each ffmpeg step follows the same rule: on a nonzero return, report failure when handler
        // and trigger are present, then return without running later steps.
        try {
            // 创建需要合成的wave音频数据
            LinkedList<String> waves = new LinkedList<String>();
            // Only the first recorded segment, 0.wav under the working path, is queued here.
            waves.add(woringPath + "0.wav");

            // 合并多段录制自音频
            String closeWav = null;
            if (waves.size() > 1) {
                LinkedList<String> command = new LinkedList<String>();

                command.add("ffmpeg");
                command.add("-y");
                for (String file : waves) {
                    command.add("-i");
                    command.add(file);
                }
                command.add("-filter_complex");
                // The concat filter joins n audio-only inputs in order. With three segments the
                // string is "concat=n=3:v=0:a=1 [out]", and -map [out] sends that joined stream to
                // the output file.
                command.add("concat=n=" + waves.size() + ":" + "v=0:a=1" + " [out]");
                command.add("-map");
                command.add("[out]");
                command.add(woringPath + "input.wav");

                // 处理返回(失败)。
                String[] cmds = new String[command.size()];
                command.toArray(cmds);
                if (runCommand(cmds) != 0) {
                    if (handler != null && trigger != null) {
                        notifyFailure(handler, trigger);
                    }
                    return;
                }
                waves.clear();
                closeWav = woringPath + "concat.wav";
            } else if (waves.size() == 1) {
                // A single segment needs no concatenation and is used as it is.
                closeWav = waves.get(0);
            }

            String inputWav = woringPath + "input.wav";
            // Short-circuit evaluation means addMuteTrack runs only when mute is false, and the
            // pipeline continues only if it returns 0 after writing inputWav. When mute is true,
            // inputWav is still only a path here, and it is replaced or cleared before any later
            // use.
            if (mute || (!mute && (0 == addMuteTrack(closeWav, inputWav, 1500)))) {
                // 合并背景音乐
                if (null != musicPath && !musicPath.isEmpty()) {
                    // 合并音效和背景音乐(mixWav)
                    String mixWav = null;
                    // Both branches below write to this path, so from here on it replaces inputWav
                    // as the audio source.
                    mixWav = woringPath + "output.wav";
                    if (!mute) {
                        LinkedList<String> command = new LinkedList<String>();
                        command.add("ffmpeg");
                        command.add("-i");
                        command.add(inputWav);
                        command.add("-i");
                        command.add(musicPath);
                        command.add("-filter_complex");
                        // The amix filter mixes the voice track with the music. duration=first
                        // keeps the length of the first input, so longer music is cut off. The
                        // output is resampled to 44100 Hz and forced to the wav format.
                        command.add("amix=inputs=2:duration=first:dropout_transition=2");
                        command.add("-ar");
                        command.add("44100");
                        command.add("-y");
                        command.add("-f");
                        command.add("wav");
                        command.add(mixWav);
                        // 合并音效和背景音乐
                        String[] cmds = new String[command.size()];
                        command.toArray(cmds);

                        if (runCommand(cmds) != 0) {
                            if (handler != null && trigger != null) {
                                notifyFailure(handler, trigger);
                            }
                            return;
                        }
                    } else {
                        // 静音时，截取背景音乐做音轨
                        LinkedList<String> command = new LinkedList<String>();
                        command.add("ffmpeg");
                        command.add("-i");
                        command.add(musicPath);
                        command.add("-ss");
                        command.add("0.0");
                        command.add("-t");
                        // The cast binds before the division, so the millisecond count becomes a
                        // long and is then divided as a float. For example, 15500 ms gives the
                        // duration string "15.5", which cuts the music from 0.0 to the length of
                        // the clip.
                        command.add("" + (long) CutVideoEntity.getInstance().getCutTimeMillis() / 1000.0F);
                        command.add("-y");

                        command.add(mixWav);
                        String[] cmds = new String[command.size()];
                        command.toArray(cmds);

                        if (runCommand(cmds) != 0) {
                            if (handler != null && trigger != null) {
                                notifyFailure(handler, trigger);
                            }
                            return;
                        }
                    }

                    inputWav = mixWav;
                } else if (mute) {
                    // Muted with no music leaves no audio at all, so the encode step is skipped
                    // and the video is muxed without a sound track.
                    inputWav = null;
                }

                // audio encode(audioOut)
                String audioOut = null;
                if (inputWav != null) {
                    // The AAC stream goes into an .mp4 container, which the later mux step can
                    // stream-copy.
                    audioOut = woringPath + "out.aac" + ".mp4";
                    // 声音编码
                    LinkedList<String> command = new LinkedList<String>();
                    command.add("ffmpeg");
                    command.add("-y");
                    command.add("-i");
                    command.add(inputWav);
                    command.add("-c:a");
                    // The intermediate audio is encoded with libfdk_aac at 32 kbit/s.
                    command.add("libfdk_aac");
                    command.add("-b:a");
                    command.add("32k");
                    command.add(audioOut);

                    String[] cmds = new String[command.size()];
                    command.toArray(cmds);

                    if (runCommand(cmds) != 0) {
                        notifyFailure(handler, trigger);
                        return;
                    }
                }

                if (null != handler && null != progressCircle) {
                    // Progress moves to 95 once the audio is ready, and to 100 after the mux.
                    ThreadUtils.updateView(handler, progressCircle, 95);
                }

                // 确定保存路径
                final String finalPath = output != null ? output : outPath + "out" + ".mp4";
                // video encode + audio encode
                if (audioOut != null) {
                    LinkedList<String> command = new LinkedList<String>();
                    command.add("ffmpeg");
                    command.add("-y");
                    command.add("-i");
                    command.add(videoPath);
                    command.add("-i");
                    command.add(audioOut);
                    command.add("-c:v");
                    // Both streams are copied rather than re-encoded, so this step only remuxes
                    // the video and the encoded audio into finalPath.
                    command.add("copy");
                    command.add("-c:a");
                    command.add("copy");
                    command.add(finalPath);

                    String[] cmds = new String[command.size()];
                    command.toArray(cmds);

                    if (runCommand(cmds) != 0) {
                        if (handler != null && trigger != null) {
                            notifyFailure(handler, trigger);
                        }

                        return;
                    }
                } else {
                    LinkedList<String> command = new LinkedList<String>();
                    command.add("ffmpeg");
                    command.add("-y");
                    command.add("-i");
                    command.add(videoPath);
                    // Without audio, only the video stream is copied into the final container.
                    command.add("-c:v");
                    command.add("copy");
                    command.add(finalPath);

                    String[] cmds = new String[command.size()];
                    command.toArray(cmds);

                    if (runCommand(cmds) != 0) {
                        if (handler != null && trigger != null) {
                            notifyFailure(handler, trigger);
                        }

                        return;
                    }
                }

                // Without a handler, nothing is posted, so a successful run produces no callback.
                if (null != handler) {
                    if (null != progressCircle) {
                        ThreadUtils.updateView(handler, progressCircle, 100);
                    }
                    final Handler h = handler;
                    final Trigger t = trigger;
                    // These final copies carry the parameters into the Runnable below.
                    final String output_ = finalPath;
                    final String outframe0 = outputFrame0;
                    final boolean muteFlag = mute;
                    final boolean musicFlag = backMusic;
                    final boolean backWardModeFlag = backWardMode;
                    final int S_filter_type = filter_type;
                    final String S_backMusic_path = musicPath;
                    final String S_audioId = audioPath;
                    // The result is posted so the dialog is dismissed and the trigger runs on the
                    // handler's thread. The bundle keys are the contract the receiver reads, and
                    // "innerfrom" is always "cutvideo".
                    h.post(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.dismissDialog(h);

                            Bundle bundle = new Bundle();
                            bundle.putString("saveto", output_);
                            bundle.putString("frame0", outframe0);
                            bundle.putBoolean("mute", muteFlag);
                            bundle.putBoolean("music", musicFlag);
                            bundle.putBoolean("backward", backWardModeFlag);
                            bundle.putInt("filter_type", S_filter_type);
                            bundle.putString("backmusicpath", S_backMusic_path);
                            bundle.putString("audioPath", S_audioId);
                            bundle.putString("innerfrom", "cutvideo");
                            if (t != null) {
                                // Success is reported with this code, no exception and the bundle
                                // as the third argument.
                                t.invoke(16777220, null, bundle);
                            }
                        }
                    });

                }
            } else {
                // This path is reached when addMuteTrack returns nonzero for an unmuted recording.
                if (handler != null && trigger != null) {
                    notifyFailure(handler, trigger);
                }
            }
        } catch (Exception e) {
            // On an exception, the trigger gets two calls. The failure code arrives through the
            // handler post, and this code with the exception and message is invoked directly on
            // the calling thread.
            if (handler != null && trigger != null) {
                notifyFailure(handler, trigger);
            }
            if (trigger != null) {
                trigger.invoke(16777219, e, "视频合成失败");
            }
        }

    }

    /********************************************************************************************
     * 合成图片与音频 *
     ********************************************************************************************/
    private void synthesizeFrames(Handler handler,
                                  String woringPath,
                                  String inputPath,
                                  String outPath,
                                  String videoPath,
                                  String musicPath,
                                  boolean mute,
                                  String audioPath,
                                  int S_filterType,
                                  boolean backWardMode,
                                  Trigger trigger,
                                  String output,
                                  ProgressBar progressCircle) {
        // Unlike synthesizeVideo, this method calls handler, trigger and progressCircle without
        // null checks, so callers must pass all three.
        try {
            // 目录下-音乐切片生成wav格式
            String audioWav = woringPath + "0.wav";
            String mixWav = null;
            // With no music and no mute, the recorded 0.wav is encoded directly. With no music and
            // mute, mixWav stays null, so no audio is produced.
            if (null == musicPath) {
                if (!mute) {
                    mixWav = audioWav;
                    new StringBuilder().append("mixWav==").append(mixWav);
                }
            } else {
                if (musicPath != null) {
                    // With music present, both branches write output.wav: unmuted mixes voice and
                    // music, and muted trims the music alone.
                    mixWav = woringPath + "output.wav";
                    if (!mute) {
                        LinkedList<String> command = new LinkedList<String>();
                        command.add("ffmpeg");
                        command.add("-i");
                        command.add(audioWav);
                        command.add("-i");
                        command.add(musicPath);
                        command.add("-filter_complex");
                        command.add("amix=inputs=2:duration=first:dropout_transition=2");
                        command.add("-ar");
                        command.add("44100");
                        command.add("-y");
                        command.add("-f");
                        command.add("wav");
                        command.add(mixWav);
                        // 合并音效和背景音乐
                        String[] cmds = new String[command.size()];
                        command.toArray(cmds);

                        if (runCommand(cmds) != 0) {
                            notifyFailure(handler, trigger);
                            return;
                        }
                    } else {
                        LinkedList<String> command = new LinkedList<String>();
                        command.add("ffmpeg");
                        command.add("-i");
                        // Cut video common
                        command.add(musicPath);
                        command.add("-ss");
                        command.add("0.0");
                        command.add("-t");
                        // The trim length comes from getCutTime as returned, unlike the
                        // millisecond conversion used in synthesizeVideo.
                        command.add("" + CutVideoEntity.getInstance().getCutTime());
                        command.add(mixWav);
                        String[] cmds = new String[command.size()];
                        command.toArray(cmds);

                        if (runCommand(cmds) != 0) {
                            notifyFailure(handler, trigger);
                            return;
                        }
                    }
                }
            }

            String audioOut = null;
            // This is the same 32 kbit/s AAC encode as synthesizeVideo, and it runs only when some
            // audio source was chosen.
            if (mixWav != null) {
                audioOut = woringPath + "out.aac" + ".mp4";
                // 声音编码
                LinkedList<String> command = new LinkedList<String>();
                command.add("ffmpeg");
                command.add("-y");
                command.add("-i");
                command.add(mixWav);
                command.add("-c:a");
                command.add("libfdk_aac");
                command.add("-b:a");
                command.add("32k");
                command.add(audioOut);

                String[] cmds = new String[command.size()];
                command.toArray(cmds);

                int ret = runCommand(cmds);
                new StringBuilder().append("音乐做编码 ret==").append(ret);
                if (ret != 0) {
                    notifyFailure(handler, trigger);
                    return;
                }

            }
            ThreadUtils.updateView(handler, progressCircle, 92);

            // 图片合成为H264
            String inputFrames = inputPath + videoPath;
            String cutStreamMp4 = inputPath + "out.h264" + "." + RecordPiece.videoExt;

            // The list starts with set_reverse and a frame index, ahead of the ffmpeg arguments,
            // and the whole list goes to runCommand as one array.
            LinkedList<String> command = new LinkedList<String>();
            command.add("set_reverse");
            if (backWardMode) {
                LogUtils.d("ZSM", "doGenerate DESC  maxFid==" + CutVideoEntity.getInstance().getCutVideoFpsAll());
                // The subtraction happens before the string concatenation, so a clip of 300 frames
                // gives "299", the last frame index. Forward mode passes "0".
                command.add(CutVideoEntity.getInstance().getCutVideoFpsAll() - 1 + "");
            } else {
                command.add("0");
            }

            command.add("ffmpeg");
            command.add("-y");
            command.add("-r");
            // Giving -r before -i sets the rate at which the frames are read, and the second -r
            // keeps the output at that same rate.
            command.add(CutVideoEntity.getInstance().getCutVideoFps() + "");
            command.add("-i");
            command.add(inputFrames);
            command.add("-preset");
            command.add("ultrafast");
            // libx264 encodes with the ultrafast preset, a keyframe interval of 3 frames, CRF 23
            // and -coder 1, which selects CABAC.
            command.add("-g");
            command.add("3");
            command.add("-crf");
            command.add("23");
            command.add("-c:v");
            command.add("libx264");
            command.add("-coder");
            command.add("1");
            command.add("-r");
            command.add(CutVideoEntity.getInstance().getCutVideoFps() + "");
            command.add(cutStreamMp4);

            String[] cmds = new String[command.size()];
            command.toArray(cmds);

            int ret = runCommand(cmds);
            new StringBuilder().append("图片合成 ret==").append(ret);
            if (ret != 0) {
                notifyFailure(handler, trigger);
                return;
            }

            // merge video stream and audio stream
            String finalPath = null;
            if (output != null) {
                finalPath = output;
            } else {
                finalPath = outPath + "out" + ".mp4";
            }
            if (audioOut != null) {
                // The list still holds the set_reverse and encode arguments, so it must be cleared
                // before it is reused for the mux.
                command.clear();
                command.add("ffmpeg");
                command.add("-y");
                command.add("-i");
                command.add(cutStreamMp4);
                command.add("-i");
                command.add(audioOut);
                command.add("-c:v");
                command.add("copy");
                command.add("-c:a");
                command.add("copy");
                command.add(finalPath);

                String[] cmds1 = new String[command.size()];
                command.toArray(cmds1);

                if (runCommand(cmds1) != 0) {
                    notifyFailure(handler, trigger);
                    return;
                }
            } else {
                command.clear();
                command.add("ffmpeg");
                command.add("-y");
                command.add("-i");
                command.add(cutStreamMp4);
                command.add("-c:v");
                command.add("copy");
                command.add(finalPath);

                String[] cmds2 = new String[command.size()];
                command.toArray(cmds2);

                if (runCommand(cmds2) != 0) {
                    notifyFailure(handler, trigger);
                    return;
                }
            }

            // Progress goes to 92 after the audio, 95 after the mux and 100 after the cover frame
            // is copied.
            ThreadUtils.updateView(handler, progressCircle, 95);

            final String outputFrame = finalPath;
            final boolean muteFlag = mute;
            // The cover frame is the first frame shown: "299.jps" for a reversed clip of 300
            // frames, or "0.jps" otherwise.
            final String backFrame0 = (backWardMode ? (CutVideoEntity.getInstance().getCutVideoFpsAll() - 1) : 0) + ".jps";
            // A finalPath without "/" makes substring throw, and the catch block turns that into
            // the failure path.
            String parentDir = finalPath.substring(0, finalPath.lastIndexOf("/"));
            // The copied cover frame gets a name based on the current time, in the same directory
            // as the output video, and its path is sent as "frame0".
            String outputFrame0 = parentDir + "/" + System.currentTimeMillis() + ".jps";
            new StringBuilder().append("inputDirectory == ")
                    .append(inputPath)
                    .append(" outputFrame0 == ")
                    .append(outputFrame0);
            StorageUtils.copyFile(inputPath + backFrame0, outputFrame0);
            ThreadUtils.updateView(handler, progressCircle, 100);
            // The post and the bundle match synthesizeVideo, except that "music" is derived here
            // from whether musicPath is null.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    DialogManager.dismissDialog(handler);

                    Bundle bundle = new Bundle();
                    bundle.putString("saveto", outputFrame);
                    bundle.putString("frame0", outputFrame0);
                    bundle.putBoolean("mute", muteFlag);
                    if (null == musicPath) {
                        bundle.putBoolean("music", false);
                    } else {
                        bundle.putBoolean("music", true);
                    }
                    bundle.putString("backmusicpath", musicPath);
                    bundle.putString("audioPath", audioPath);
                    bundle.putBoolean("backward", backWardMode);
                    bundle.putInt("filter_type", S_filterType);
                    bundle.putString("innerfrom", "cutvideo");
                    trigger.invoke(16777220, null, bundle);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
            notifyFailure(handler, trigger);
            // As in synthesizeVideo, the failure code is posted while this code, the exception and
            // the message are delivered directly on the calling thread.
            trigger.invoke(16777219, ex, "视频合成失败");
        }
    }

}
