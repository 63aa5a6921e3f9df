/*
 * Decodes and shows video frames one at a time on the video thread, timing each frame with
 * PlayerInfo and applying recorded face data to the filter. The frame model and PlayerInfo are
 * created on the first run and kept on the player, so later threads reuse the current range. At
 * the end of the range, or on a video reset request, the task waits for the audio task to reach
 * the same round, rewinds the decoder to firstFrameId and starts over. It ends on FINISHED, on
 * interruption, on losing its place as player.videoThread, on a failed seek or on any exception.
 */
package com.meltavex.mobile.android.video.editvideoplayer;

import android.util.Log;

import com.meltavex.filter.gpuimage.GPUImageTuningParameter;
import com.meltavex.filter.gpuimage.util.FaceInfo;
import com.meltavex.mobile.android.video.editvideoplayer.ShortVideoPlayer.VideoState;
import com.meltavex.mobile.android.video.entity.FrameDataModel;
import com.meltavex.videoaudio.sdk.FFMpegManager;

class VideoPlayTask implements Runnable {
    private ShortVideoPlayer player;

    VideoPlayTask(ShortVideoPlayer player) {
        super();
        this.player = player;
    }

    @Override
    public void run() {
        try {
            if (player.frameData == null) {
                player.frameData = new FrameDataModel(player.mVideoWidth,
                        player.mVideoHeight);
                if (player.playerInfo == null) {
                    player.playerInfo = new PlayerInfo();
                    player.playerInfo.firstFrameId = 0;
                    player.playerInfo.lastFrameId = player.frameCount;
                    player.frameData.playerInfo = player.playerInfo;
                    player.playerInfo.frameDuration = player.frameDuration;

                }
                player.frameData.setSourceSize(player.srcWidth, player.srcHeight);
            }
            // The task sets PLAYING itself, so it plays even if state changed during the start
            // delay.
            player.state = VideoState.PLAYING;
            player.playerInfo.reset();
            player.frameData.frameIndex = player.playerInfo.firstFrameId;

            FaceInfo info = null;
            int i = 0;
            // This first bump enters round one, which the audio task's first round waits for.
            player.videoPlayIndex++;
            boolean detectFace = false;
            $waitForAudioFinished:
            while (player.state != VideoState.FINISHED && !Thread.currentThread().isInterrupted() &&
                    Thread.currentThread().equals(player.videoThread)) {
                // While paused the task polls every 200 ms; on resume it hands playerInfo the
                // frame reached before decoding continues.
                if(player.state==VideoState.STOP){
                    try{
                        Thread.sleep(200);
                        if(player.state!=VideoState.STOP) {
                            player.playerInfo.setCurrentFrame(player.frameData.frameIndex);
                        }
                        continue ;
                    }catch (Exception e){
                        break $waitForAudioFinished;
                    }
                }

                if (player.frameData.isEnded() || (player.resetFlags & ShortVideoPlayer.VIDEO_RESET_FLAG) > 0) {
                    player.videoPlayIndex++;
                    new StringBuilder().append("videoPlayIndex :").append(player.videoPlayIndex);
                    // wait until the audio thread has reached the same round
                    while (player.audioPlayIndex < player.videoPlayIndex && player.state != VideoState.FINISHED) {
                        try {
                            Thread.sleep(100);
                            continue;
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            break $waitForAudioFinished;
                        }
                    }
                    // A stop during the wait ends the task instead of seeking.
                    if (player.state == VideoState.FINISHED) {
                        break;
                    }

                    // A range starting at frame 0 resets the decoder, while any other start seeks
                    // to that frame; a negative result ends the task.
                    int seekResult = player.playerInfo.firstFrameId == 0 ? FFMpegManager
                            .getInstance().resetDecodeMp4(player.decoderId)
                            : FFMpegManager.getInstance().seek(player.decoderId, player.playerInfo.firstFrameId);
                    if (seekResult < 0) {
                        break;
                    }


                    player.frameData.frameIndex = player.playerInfo.firstFrameId;
                    player.frameData.pixels = null;


                    player.playerInfo.reset();
                    if(player.previewHelper!=null){
                        player.previewHelper.reset();
                    }
                    // Restarting the face-data cursor lines the cycle up with the first frame
                    // again.
                    if(!player.faceInfos.isEmpty()){
                        i=0;

                    }
                    // Clearing the bit marks the request handled; a later seekRange sets it again
                    // and triggers another rewind.
                    player.setVideoReset( false);

                    if (player.notifyListener != null) {
                        player.notifyListener.onStart();
                    }
                }

                player.frameData.pixels = FFMpegManager.getInstance().decodingMp4(player.decoderId);

                // The index advances before the checks, so a frame that fails to decode is still
                // counted; from here on frameIndex - 1 is the frame just decoded.
                player.frameData.frameIndex++;
                if (!player.frameData.hasPixels()) {
                    continue;
                }
                player.frameData.updateBitmap();
                if (!player.frameData.hasBitmap()) {
                    continue;
                }
                // A thread replaced by a newer one stops before drawing.
                if (Thread.currentThread().equals(player.videoThread)) {
                    player.frameData.pixels = null;
                    if (player.haveFaceDect) {
                        // faceInfos is walked in order, with i wrapping around; detectFace marks
                        // the first entry of each pass. An entry applies only when its frame index
                        // equals the frame just decoded, and i then moves on.
                        info = player.faceInfos.get(i % player.faceInfos.size());
                        detectFace = i % player.faceInfos.size() == 0;
                        if (player.frameData.frameIndex - 1 == info.getFrameIndex()) {
                            i++;
                            // 检测到人脸, 更新参数
                            GPUImageTuningParameter.getInstance().setImageSize(player.mVideoWidth, player.mVideoHeight);
                            GPUImageTuningParameter.getInstance().setStickerMode(info.getStickerMode());

                            GPUImageTuningParameter parameter = GPUImageTuningParameter.getInstance();
                            int[] points = info.getPoints();
                            info.getRect();
                            parameter.process(player.filter, points,
                                    info.getFaceRect(),
                                    info.getFaceAngles(),
                                    detectFace);
                        }

                    }
                    player.gpuImageView.setImage(player.frameData.bitmap);
                    player.gpuImageView.requestRender();
                    player.processPreviewFrame(player.frameData.frameIndex - 1);
                } else {
                    break;
                }

                // Sleeps until the next frame is due according to PlayerInfo; an interrupt is
                // flagged again so that the loop condition ends the task.
                int waitTime = player.playerInfo.timeUntilFrame(player.frameData.frameIndex);
                if (waitTime > 0) {
                    try {
                        if(player.state!=VideoState.FINISHED)
                        Thread.sleep(waitTime);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the thread after logging; the audio task then waits at its round
            // barrier until state becomes FINISHED.
            Log.e(ShortVideoPlayer.TAG, "播放过程遇到错误", e);
        }
    }
}
