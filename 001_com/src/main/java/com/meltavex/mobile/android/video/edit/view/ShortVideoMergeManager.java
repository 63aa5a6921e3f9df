/*
 * Merges the edited video, audio and music files into one target through the VideoProductManager
 * singleton, and feeds merge progress into the upload chain. The constructor registers this object
 * as the compose listener. startMergeIfIdle sets the merging flag and starts the merge with paths
 * from FileUtils and the duration and frame count from ShortVideoEditSaveInfo. On success the
 * callbacks report progress, scan the result, delete temp files, copy the filter file into the
 * cache, refresh the frame info from the result file and start the upload. State shared with the
 * rest of the flow lives in the ShortVideoEditSaveInfo singleton.
 */
package com.meltavex.mobile.android.video.edit.view;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.video.IVideoComposeListener;
import com.meltavex.mobile.android.video.VideoProductManager;
import com.meltavex.mobile.android.video.edit.VideoStampMergeHelper;
import com.meltavex.mobile.android.video.entity.ShortVideoEditSaveInfo;
import com.meltavex.mobile.android.video.uploader.ShortVideoNewUploaderChain;
import com.meltavex.mobile.android.video.utils.FileUtils;
import com.meltavex.videoaudio.sdk.FFMpegManager;

import java.io.File;

public class ShortVideoMergeManager implements IVideoComposeListener {
    private static final String TAG = ShortVideoMergeManager.class.getSimpleName();
    /**
     * Blocks a second start while set; it is cleared only in scanResultFile, which runs on compose
     * start and on success.
     */
    private boolean merging = false;
    private VideoStampMergeHelper stampMergeHelper = new VideoStampMergeHelper();
    /**
     * Last raw progress passed in; -1 makes sure the first value is always forwarded.
     */
    private int lastProgress = -1;

    public ShortVideoMergeManager() {
        VideoProductManager.getInstance().setComposeListener(this);
    }

    /**
     * Opens the result file with the shared DECODER_ID and always stops that decoder afterwards.
     * When info[0] is 0 it copies info[1], info[2] and info[4] into decodedFrames, encodedFrames
     * and during; otherwise the old values stay.
     */
    private static void readVideoInfo() {
        int[] info = FFMpegManager.getInstance().startDecodeMp4(FFMpegManager.DECODER_ID, ShortVideoEditSaveInfo.getInstance().resultPath);
        if (info.length > 0 && info[0] == 0) {
            ShortVideoEditSaveInfo.getInstance().decodedFrames = info[1];
            ShortVideoEditSaveInfo.getInstance().encodedFrames = info[2];
            ShortVideoEditSaveInfo.getInstance().during = info[4];
        }
        FFMpegManager.getInstance().stopDecodeMp4(FFMpegManager.DECODER_ID);
    }
    /**
     * Same start sequence as startMergeIfIdle: duration is cast to int and totalFrames is
     * multiplied by 1000 for the last argument.
     */
    private void startMerge() {
        if (merging) {
            return;
        }
        merging = true;
        VideoProductManager.getInstance().setMergeListener(stampMergeHelper);
        VideoProductManager.getInstance().start(
                FileUtils.getMergeVideoPath(),
                FileUtils.getMergeAudioPath(),
                FileUtils.getMergeMusicPath(),
                FileUtils.getMergeTargetPath(),
                (int) ShortVideoEditSaveInfo.getInstance().during,
                ShortVideoEditSaveInfo.getInstance().totalFrames * 1000
        );
    }

    private void scanResultFile() {
        // Clears the merging flag and cancels the product manager before the media scan of
        // resultPath.
        merging = false;
        VideoProductManager.getInstance().cancel();
        String path = ShortVideoEditSaveInfo.getInstance().resultPath;
        // The completion callback is empty, so nothing waits for the scan to finish.
        MediaScannerConnection.scanFile(RenrenApplication.getContext(), new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
        });
    }

    /**
     * If filterName names an existing file, copies it into the video cache under the same file
     * name, deleting any earlier copy first, and points filterName at the copy. An empty name or a
     * missing file leaves everything unchanged.
     */
    private static void copyVideoToCache() {
        if (!TextUtils.isEmpty(ShortVideoEditSaveInfo.getInstance().filterName)) {
            File filterFile = new File(ShortVideoEditSaveInfo.getInstance().filterName);
            if (!filterFile.exists()) {
                return;
            }
            String filterName = ShortVideoEditSaveInfo.getInstance().filterName;
            String tmpFilePath = FileUtils.getVideoCacheDir() + "/" + filterFile.getName();
            File tmpFile = new File(tmpFilePath);
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
            FileUtils.copyFile(filterName, tmpFilePath);
            ShortVideoEditSaveInfo.getInstance().filterName = tmpFilePath;
        }
    }

    private void initListener() {
        VideoProductManager.getInstance().setComposeListener(this);
    }

    private void scanMediaFile(String path) {
        MediaScannerConnection.scanFile(RenrenApplication.getContext(), new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
        });
    }

    /**
     * Merge progress fills only the first half of the upload bar: 60 sends 30, 100 sends 50, and
     * anything above 100 is capped at 50. A value equal to the previous one is dropped.
     */
    private void updateUploadProgress(int progress) {
        if (lastProgress == progress) {
            return;
        }
        lastProgress = progress;
        int uploadProgress = progress / 2;
        if (uploadProgress > 50) {
            uploadProgress = 50;
        }
        ShortVideoNewUploaderChain.getInstance().updateProgress(uploadProgress);
    }

    @Override
    public final void onComposeStart() {
        // Through scanResultFile this also clears merging and calls cancel on the product manager.
        scanResultFile();
    }

    @Override
    public final void onComposeProgress(int progress) {
        updateUploadProgress(progress);
    }

    @Override
    public final void onComposeSuccess() {
        updateUploadProgress(100);

        scanResultFile();
        FileUtils.deleteTempFiles();

        if (!TextUtils.isEmpty(ShortVideoEditSaveInfo.getInstance().filterName)) {
            File filterFile = new File(ShortVideoEditSaveInfo.getInstance().filterName);
            if (filterFile.exists()) {
                String filterName = ShortVideoEditSaveInfo.getInstance().filterName;
                String tmpFilePath = FileUtils.getVideoCacheDir() + "/" + filterFile.getName();
                File tmpFile = new File(tmpFilePath);
                // Skips the copy when the filter file already sits at the cache path; otherwise it
                // would be deleted before being copied onto itself.
                if (!tmpFile.getAbsolutePath().equals(filterFile.getAbsolutePath())) {
                    if (tmpFile.exists()) {
                        tmpFile.delete();
                    }
                    FileUtils.copyFile(filterName, tmpFilePath);
                    ShortVideoEditSaveInfo.getInstance().filterName = tmpFilePath;
                }
            }
        }

        // Frame counts and duration are refreshed from resultPath before the upload starts, so the
        // upload sees the new values.
        int[] info = FFMpegManager.getInstance().startDecodeMp4(FFMpegManager.DECODER_ID, ShortVideoEditSaveInfo.getInstance().resultPath);
        if (info.length > 0 && info[0] == 0) {
            ShortVideoEditSaveInfo.getInstance().decodedFrames = info[1];
            ShortVideoEditSaveInfo.getInstance().encodedFrames = info[2];
            ShortVideoEditSaveInfo.getInstance().during = info[4];
        }
        FFMpegManager.getInstance().stopDecodeMp4(FFMpegManager.DECODER_ID);
        ShortVideoNewUploaderChain.getInstance().startUpload();
    }

    @Override
    public final void onComposeFailed() {

    }

    /**
     * Public entry point; it does nothing while merging is set.
     */
    public final void startMergeIfIdle() {
        if (!merging) {
            merging = true;
            VideoProductManager.getInstance().setMergeListener(stampMergeHelper);
            VideoProductManager.getInstance().start(
                    FileUtils.getMergeVideoPath(),
                    FileUtils.getMergeAudioPath(),
                    FileUtils.getMergeMusicPath(),
                    FileUtils.getMergeTargetPath(),
                    (int) ShortVideoEditSaveInfo.getInstance().during,
                    ShortVideoEditSaveInfo.getInstance().totalFrames * 1000
            );
        }
    }
}
