/*
 * Prepares a chosen video for editing. It reads the path from the arguments, copies the file to
 * the working video path, and then splits that copy with an audio output path over the clip's full
 * duration. Both steps run in order through a DogRunnable on the fragment's executor, and the
 * arguments are rewritten to point at the working paths.
 */
package com.meltavex.mobile.android.video.edit.helper;

import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.mobile.android.video.edit.VideoEditFragment;
import com.meltavex.mobile.android.video.utils.FileUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public class UploadVideoPreparemaentHelper {
    private Bundle args;
    private String videoPath;
    private VideoEditFragment fragment;
    static final String TAG = "UploadVideoPreparemaentHelper";

    public UploadVideoPreparemaentHelper(Bundle args, VideoEditFragment fragment) {
        this.args = args;
        this.fragment = fragment;
    }

    public final void prepareVideo() {
        videoPath = args.getString("videoPath", "");
        // A missing or empty path throws IllegalStateException before any task is built.
        if (TextUtils.isEmpty(videoPath)) {
            throw new IllegalStateException("上传文件路径为空");
        }
        new StringBuilder("文件路径为：").append(videoPath);

        final ArrayList<Callable> completeList = new ArrayList<>();

        FileCopyTask copyTask = new FileCopyTask(videoPath,
                FileUtils.getVideoPath());
        completeList.add(copyTask);

        final VideoSplitTask convertTask;
        // The bundle changes before the tasks run, so readers of it see the working paths even
        // while the copy is still in progress.
        args.putString("videoPath", FileUtils.getVideoPath());
        args.putString("audioPath", FileUtils.getAudioPath());

        // Converts milliseconds to seconds, so 15000 gives 15.0; a missing key gives 0.
        float duration = args.getLong("duration", 0L) /
                1000f;
        convertTask = new VideoSplitTask(FileUtils.getVideoPath(), FileUtils.getAudioPath(),
                0, duration);
        completeList.add(convertTask);

        // 处理视频任务
        if (fragment.getExecutor() != null) {
            UploadVideoPreparemaentHelper$DogRunnable runnable = new UploadVideoPreparemaentHelper$DogRunnable(
                    new WeakReference<>(fragment), completeList);
            // The runnable polls on the same executor that runs the tasks, so that executor needs
            // a second free thread for them to progress.
            fragment.getExecutor().submit(runnable);
        }
    }

}
