/*
 * Plays a recorded room video inside the live room screen and keeps a seek bar, time labels and
 * comment sync in step with the player's position. When rendering begins, onPlayBegin reads the
 * duration, and that starts a background loop which posts a position update to the UI thread every
 * 300 ms. When the position stalls near the end, the loop triggers the completion path. A shared
 * event counter lets a delayed retry check whether any player event arrived while it waited before
 * it resumes playback. The playbackEnded flag stops the loop, blocks new executor jobs and gates
 * resuming.
 */
package com.meltavex.mobile.android.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.model.DataInfoForDataStatistics;
import com.meltavex.mobile.android.live.player.LiveVideoPlayerManagerProxy;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.ContinuableTimer;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

public class VODRoomFragment extends BaseLiveRoomFragment {

    /**
     * 点播模式类型
     */
    private static final int vodPlayMode = 1;

    /** 用于标记暂停状态 */
    private boolean isPaused = false;

    /** 用于标记播放已结束 */
    private boolean playbackEnded = false;

    /** seek bar 的进度 */
    private long seekProgress = 0;

    /**
     * Whole minutes of the duration, set in videoDurationReady; for example 125000 ms gives 2 here
     * and 5 in durationSeconds.
     */
    private long durationMinutes;

    private long durationSeconds;

    /** 视频总时长，单位毫秒 */
    private long durationMs = 0;

    /** 播放器事件计数 */
    private long eventCount = 0;

    /**
     * While false, the progress loop checks positions that moved 200 ms or less for being within 5
     * seconds of the end.
     */
    private boolean isSeekingDisabled = false;

    /** 点播是否开始 */
    private boolean renderStarted = false;

    /** 是否在拖动进度条 */
    public boolean isSeeking = false;


    /** 结束视频播放 */
    private Runnable pauseTask = new Runnable() {

        @Override
        public void run() {
            // Set first so the progress loop exits and runOnExecutor refuses further retries.
            playbackEnded = true;
            if(playerManagerProxy != null) {
                playerManagerProxy.pauseVideo();
            }
            showStartedState();
        }
    };

    /**
     * Set by the progress loop when it snaps a stalled position to the end; cleared in the same UI
     * pass, which schedules onPlayComplete 300 ms later.
     */
    private boolean nearEndReached = false;

    /**
     * 视频播放状态回调处理
     */
    private VideoCallback videoCallback = new VideoCallback() {

        @Override
        public void onPlayStop() {
            Log.d("BaseLiveRoomFragment", "ksMediaEventPlayStop");
            // The timer exists only once onPlayBegin has created it, and only when isInitialized
            // is true.
            if(isInitialized && resumableTimer !=null){
                resumableTimer.pause();
            }
            eventCount += 1;
            if(commentManager != null){
                commentManager.enableVodSync();
            }
        }

        @Override
        public void onPlayComplete() {
            Log.d("BaseLiveRoomFragment", "ksMediaEventPlayComplete");

            // Counting this event means a retry already waiting in NetWorkErrorRunnable will not
            // fire.
            eventCount += 1;

            // 已播放到结尾时显示结束状态
            if (!playbackEnded && isNearEnd()){
                playbackEnded = true;
                if (isInitialized && resumableTimer !=null){
                    // stop rather than pause, since playback is over and the timer should not run
                    // pauseTask later.
                    resumableTimer.stop();
                }
                // showEndState changes views, so it is posted to the UI thread from this callback.
                runOnUiThread(() -> {
                    showEndState();
                });
                return;
            }

            // 一段时间内没有新的播放器事件时尝试继续播放
            runOnExecutor(new NetWorkErrorRunnable(new Runnable() {
                @Override
                public void run() {
                    if(!playbackEnded){
                        resumePlayback();
                    }

                }
            }, 3000));
        }

        @Override
        public void onSeekComplete() {
            eventCount += 1;
            Log.d("BaseLiveRoomFragment", "ksMediaEventSeekComplete");
            isSeeking = false;
            // 重置上次播放位置，以便下次进度更新时重新显示
           resetLastPosition();

            // The progress loop reads this flag, calls seekVod with the next position it accepts,
            // then clears it.
            if(commentManager != null && commentManager.commentHelper instanceof VODCommentHelper){
                // 标记弹幕需要在下次进度更新时同步
                ((VODCommentHelper)commentManager.commentHelper).isFinished = true;
            }
        }

        @Override
        public void onError(int what, String msg) {
            // 上报播放错误
            DataInfoForDataStatistics dataInfoForDataStatistics = new DataInfoForDataStatistics();
            // Builds a statistics record holding the sign keys and the error as "what:msg", then
            // hands it to seedStat. It does not touch eventCount, so an error does not cancel a
            // pending retry.
            dataInfoForDataStatistics.type = 3;
            dataInfoForDataStatistics.room_id = roomInfo.roomId;
            dataInfoForDataStatistics.begin_time = System.currentTimeMillis();
            dataInfoForDataStatistics.duration = 0;
            dataInfoForDataStatistics.action = 0;
            dataInfoForDataStatistics.video_url = "uu="+roomInfo.signKeyA+",vu="+roomInfo.signKeyB;
            dataInfoForDataStatistics.extra_info = what + ":" + msg;
            dataInfoForDataStatistics.seedStat();
        }

        @Override
        public void onBufferUpdate() {
            eventCount += 1;
            Log.d("BaseLiveRoomFragment", "ksMediaEventBufferUpdate");
        }
    };

    /**
     * Of these callbacks only onPlayBegin and onPrepared act; the rest are empty.
     */
    private TXVideoCallback txVideoCallback = new TXVideoCallback() {


        @Override
        public void onPlayBegin() {
            Log.d("BaseLiveRoomFragment", "ksMediaInfoAudioRenderingStart");

            // The first render creates and starts the timer; later renders reset the existing one.
            if(isInitialized){
                if(resumableTimer == null){
                    resumableTimer = new ContinuableTimer(pauseTask, 60200);
                    resumableTimer.start();
                }else{
                    resumableTimer.reset();
                }
            }
            eventCount += 1;
            renderStarted = true;
            // 获取视频总时长
            videoDurationReady();

            likeCount = 0;
            // The progress loop only updates while auto play is on, so this re-enables updates
            // after a pause.
            playerManagerProxy.setAutoPlay(true);

            // View changes must run on the UI thread because this callback comes from the player.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideBlurBackground();
                    setOverlayVisibility(View.GONE);
                    if (SettingManager.getInstance().isPlaybackControlEnabled()){
                        seekBar.setEnabled(true);
                    }else{
                        seekBar.setEnabled(false);
                    }
                    bottomLayout.setVisibility(View.VISIBLE);
                    giftContainer.setVisibility(View.VISIBLE);
                    onLiveResumed();
                }
            });
        }

        @Override
        public void onPrepared() {
            // The overlay stays visible until the progress loop sees the position move and hides
            // it.
            setOverlayVisibility(View.VISIBLE);
        }

        @Override
        public void onPlayEnd() {

        }

        @Override
        public void onPlayError() {

        }

        @Override
        public void onPlayError(int what, String msg) {

        }

        @Override
        public void onBufferStart() {

        }

        @Override
        public void onBufferEnd() {

        }

        @Override
        public void onSeekComplete() {

        }

        @Override
        public void onVideoSizeChanged() {

        }
    };


    /**
     * Silently drops the job once the executor is shut down or playback has ended.
     */
    private void runOnExecutor(Runnable job) {
        if (executorService.isShutdown() || playbackEnded) {
            return;
        }
        executorService.execute(job);
    }

    /**
     * Runs until playbackEnded is true. Each pass posts one UI update and then sleeps 300 ms, so
     * updates are queued at most about three times a second.
     */
    private void startProgressLoop() {
        if (!executorService.isShutdown()) {
            executorService.execute(new Runnable() {

                @Override
                public void run() {
                    while (!playbackEnded) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // With auto play off, which is how the pause button leaves it, no
                                // position is read and only a layout pass is requested.
                                if(playerManagerProxy != null && playerManagerProxy.isAutoPlay()){
                                    long n = -1;
                                    if (playerManagerProxy != null){
                                        n = playerManagerProxy.getCurrentPosition();
                                        Log.v("测试一下",n+"");
                                    }
                                    if (!isSeeking && n > 0){
                                        // Movement over 200 ms counts as progress; for example,
                                        // last 10000 and now 10300 gives a difference of 300, so
                                        // the view refreshes. The seek bar is re-enabled here
                                        // because onStopTrackingTouch disabled it after a drag.
                                        if (n != lastPositionMs && Math.abs(n - lastPositionMs) > 200){
                                            lastPositionMs = n;
                                            setOverlayVisibility(View.GONE);
                                            seekBar.setEnabled(SettingManager.getInstance().isPlaybackControlEnabled());
                                            // 同步弹幕到当前位置
                                            if(commentManager != null && commentManager.commentHelper instanceof VODCommentHelper){
                                                if(((VODCommentHelper)commentManager.commentHelper).isFinished){
                                                    commentManager.seekVod(n);
                                                    ((VODCommentHelper)commentManager.commentHelper).isFinished = false;
                                                }
                                            }
                                        }else if (!isSeekingDisabled){
                                            // Example: durationMs 600000 and a stalled position of
                                            // 596000 leave 4000 ms, which is within 5000, so the
                                            // display snaps to the full duration. A position that
                                            // stalls elsewhere only clears positionValid.
                                            if ((durationMs - n) <= 5000 && (durationMs - n) > 0){ // 距结尾 5 秒内视为播放完成
                                                n = durationMs;
                                                lastPositionMs = durationMs;
                                                nearEndReached = true;
                                            }else {
                                                positionValid = false;
                                            }
                                        }
                                    }
                                    // Clamps the displayed position so labels and the seek bar
                                    // never go past the duration.
                                    if (n > durationMs){
                                        n = durationMs;
                                    }

                                    currentTimeView.setText(formatProgressText((int) n));
                                    // The int cast binds before the division, so the millisecond
                                    // value is truncated to whole seconds.
                                    chronometer.setText(pageUrl + " " + LiveVideoUtils.formatTime((int)n/1000));
                                    if(giftMallFragment != null){
                                        if(giftMallFragment.isFragmentVisible()){
                                            giftMallFragment.setTimes((int) n/1000);
                                        }
                                    }
                                    // 记录直播信息
                                    roomInfo.durationText = LiveVideoUtils.formatTime((int) n/1000);
                                    // Holds the position in milliseconds.
                                    currentPageIndex = (int) n;
                                    seekBar.setProgress((int) n);
                                    // The delayed onPlayComplete checks the player's real position
                                    // again. After a snap from 596000 the real gap of about 4000
                                    // ms fails the 399 ms test, so it schedules a resume attempt
                                    // instead of ending.
                                    if (nearEndReached){
                                        nearEndReached = false;
                                        seekBar.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!playbackEnded){
                                                    videoCallback.onPlayComplete();
                                                }
                                            }
                                        },300);
                                    }
                                } else {
                                    seekBar.requestLayout();
                                }
                            }
                        });
                        // Skips the sleep once ended so the loop thread finishes straight away.
                        if (!playbackEnded) {
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }
    // ==================================View===============================================

    /** 播放暂停按钮 */
    private ImageView pauseButton;

    /** 进度条的拖动条 */
    private SeekBar seekBar;

    /** 播放时间显示 */
    private TextView currentTimeView;

    /** 记录最后一次的播放位置 */
    public long lastPositionMs = 0;

    /**
     * Cleared by the progress loop when the position stalls away from the end.
     */
    private boolean positionValid = true;

    /**
     * 为 false 时开始播放，为 true 时继续播放
     */
    public void setPlaybackState(boolean param) {
        if(!param){
            if(playerManagerProxy != null){
                playerManagerProxy.startVideo();
            }
        }else{
            if(playerManagerProxy != null){
                playerManagerProxy.resumeVideo();
            }
        }
    }

  /**
   * 构造播放参数
   */
  public Bundle buildPlayArgs(String uuid, String vuid) {
    Bundle bundle = new Bundle();
      bundle.putInt("playMode",LiveVideoPlayerManagerProxy.CODE_PAUSED);
      bundle.putString("uuid", uuid);
      bundle.putString("vuid", vuid);
      bundle.putBoolean("isrtmp", true);
      return bundle;
  }

    /**
     * 初始化视频播放
     */
@Override
    public void onRoomEnter() {
        // Starts with the recorded-playback mode; an empty room name swaps in a mode 0 proxy
        // seeded from buildPlayArgs.
        playerManagerProxy = new LiveVideoPlayerManagerProxy(vodPlayMode);
        if (TextUtils.isEmpty(roomInfo.roomName)) {
            playerManagerProxy = new LiveVideoPlayerManagerProxy(0);
            playerManagerProxy.restoreState(buildPlayArgs(roomInfo.signKeyA, roomInfo.signKeyB));
        }
        playerManagerProxy.setRootView(rootView);
        playerManagerProxy.setActivity(activityRef.get());
        playerManagerProxy.setVideoCallback(videoCallback);
        playerManagerProxy.setState(roomInfo.quality);
        playerManagerProxy.init();
        playerManagerProxy.setTxVideoCallback(txVideoCallback);
    }

    @Override
    public void clearVideoPlayer(){
        if (playerManagerProxy != null){
            playerManagerProxy.destroy();
        }
        // Ending playback here stops the progress loop and blocks queued retries before the base
        // class cleans up.
        playbackEnded = true;
        containerLayout = null;
        isEnabled = false;
        super.clearVideoPlayer();
    }

    @Override
    public void onRoomExit(){
        isEnabled = true;
    }

    @Override
    public void onPkStart(){
        if(isEnabled && playerManagerProxy!=null){
            // Restores the seek bar to the last position the user dragged to.
            seekBar.setProgress((int) seekProgress);
        }
    }

    @Override
    public void onGiftRefresh(){
        addReplayUserCallback("示例回放");
    }

    @Override
    public void onRoomPause(){
        super.onRoomPause();
        // durationMs is still 0 until videoDurationReady runs, so no end time is sent before then.
        if(commentManager != null && durationMs > 0){
            commentManager.setVodEndTime(durationMs);
        }
    }

    @Override
    public void onRestoreState(Bundle bundle) {
        if(bundle != null){
            // A null bundle keeps the current roomInfo; the audience fields are always refilled
            // from the global Variables.
            roomInfo = (LiveRoomInfo)bundle.getSerializable("live_room_info_key");
        }
        audienceModel.userId = Variables.user_id;
        audienceModel.headUrl = Variables.head_url;
        audienceModel.name = Variables.user_name;
    }

    @Override
    public void onBindHeader(View headerView) {
      super.onBindHeader(headerView);
        pauseButton = (ImageView) headerView.findViewById(R.id.vod_pause_btn);
        seekBar = (SeekBar) headerView.findViewById(R.id.vod_seekbar);
        extraOperationLayout = (RelativeLayout) headerView.findViewById(R.id.vod_seek_layout);
        currentTimeView = (TextView) headerView.findViewById(R.id.currentTime);

        // The max of 100 lasts only until videoDurationReady sets it to the duration in
        // milliseconds, after which progress values are milliseconds.
        seekBar.setMax(100);
        seekBar.setProgress((int) seekProgress);
        if (!SettingManager.getInstance().isPlaybackControlEnabled()){
            seekBar.setEnabled(false);
        }else{
            seekBar.setEnabled(true);
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                Log.v("BaseLiveRoomFragmentin", "onStopTrackingTouch"
                );
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                       setOverlayVisibility(View.VISIBLE);
                        if (seekProgress < 0) {
                            seekProgress = 0;
                        } else if (seekProgress > durationMs) {
                            seekProgress = durationMs;
                        }
                        // 停止触摸后显示进度文字
                        currentTimeView.setText(formatProgressText((int) seekProgress));
                        Log.v("BaseLiveRoomFragment", "seekTo:" + seekProgress);
                        if(playerManagerProxy != null){
                            playerManagerProxy.seekTo(seekProgress);
                        }
                        seekBar.setEnabled(false);
                    }
                });
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.v("BaseLiveRoomFragmentin", "onStartTrackingTouch"
                );
                // 开始拖动进度条
                isSeeking = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, final int progress, final boolean fromUser) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fromUser) {
                            Log.v("BaseLiveRoomFragmentin", "progress:" + progress);
                            seekProgress = progress;
                            currentTimeView.setText(formatProgressText((int) seekProgress));
                        }
                    }
                });

            }
        });

        // Toggles between pause and resume and flips auto play so the progress loop stops or
        // restarts its updates. With playback control disabled, it shows the visitor prompt
        // instead.
        pauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (SettingManager.getInstance().isPlaybackControlEnabled()){
                    if (isPaused) {
                        resumePlayback();
                        pauseButton.setImageDrawable(getResources().getDrawable(R.drawable.vod_pause));
                        isPaused = false;
                        playerManagerProxy.setAutoPlay(true);
                    }else {
                        pausePlayback();
                        pauseButton.setImageDrawable(getResources().getDrawable(R.drawable.vod_play));
                        isPaused = true;
                        playerManagerProxy.setAutoPlay(false);
                    }
                }else{
                    visitorManager.showVisitorPrompt();
                }

            }
        });


        // When isInitialized is true and the layout uses margin parameters, it gets a 15 dp bottom
        // margin and loses its padding.
        if(isInitialized && extraOperationLayout!=null && extraOperationLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams)extraOperationLayout.getLayoutParams();
            margin.setMargins(0, 0, 0,Methods.dpToPx(15));
            extraOperationLayout.setPadding(0, 0, 0,0);
        }

    }

    /**
     * Hides the seek controls before the shared ended-state view is shown.
     */
    private void showEndState(){
        extraOperationLayout.setVisibility(View.GONE);
        showLiveEndedState();
    }


    /**
     * Example: 3725000 ms gives t 3725, h 1, m 2, s 5, so the result is "01:02:05". Negative input
     * yields "00:00:00", and 10 or more hours are printed without padding.
     */
    public String formatDuration(int ms) {
        int t = ms / 1000;
        int h = t / 3600;
        int m = t % 3600 / 60;
        int s = t % 3600 % 60;
        String textH = null;
        if (h <= 0) {
            textH = "00:";
        } else if (h > 0 && h < 10) {
            textH = "0" + h + ":";
        } else {
            textH = h + ":";
        }

        String texM = null;
        if (m <= 0) {
            texM = textH + "00:";
        } else if (m > 0 && m < 10) {
            texM = textH + "0" + m + ":";
        } else {
            texM = textH + m + ":";
        }
        String texS = null;
        if (s <= 0) {
            texS = texM + "00";
        } else if (s > 0 && s < 10) {
            texS = texM + "0" + s;
        } else {
            texS = texM + s;
        }
        return texS;

    }

    /**
     * 当前播放时间显示
     * @param pos 当前播放的位置
     * @return 格式化为 HH:MM:SS / HH:MM:SS
     */
    public String formatProgressText(int pos) {
        String tempDuration = formatDuration(pos);
        return tempDuration + " / " + formatDuration((int)durationMs);
    }

    /**
     * 重置最后一次的播放位置
     */
    public void resetLastPosition() {
        // -400 makes the next position differ by more than 200 ms, even a small one such as 150 (a
        // gap of 550), so the loop refreshes immediately after a seek.
        lastPositionMs = -400;
    }

    /**
     * 视频总时长可得时调用，用于设置播放模式下总时长进度
     */
    public void videoDurationReady() {
        if(playerManagerProxy != null){
            durationMs = playerManagerProxy.getDuration();
        }
        seekBar.setMax((int) durationMs);
        long temp = durationMs / 1000;
        if(commentManager != null){
            commentManager.setVodEndTime(durationMs);
        }
        durationMinutes = temp / 60;
        durationSeconds = temp % 60;
        Log.v("BaseLiveRoomFragmentinx", "视频总长度" + durationMs);
        startProgressLoop();
    }

    /**
     * @return 是否已播放到结尾（剩余不足 399 毫秒）
     */
    public boolean isNearEnd(){
        // Reads the live player position rather than the displayed one, which the loop may have
        // snapped to the end.
        long currentPosition = playerManagerProxy.getCurrentPosition();
        return durationMs - currentPosition < 399;
    }



    /** 继续播放 */
    public void resumePlayback(){
        // Does nothing to the player once playback has ended, but isEnabled is cleared either way.
        if(playerManagerProxy != null && !playbackEnded){
            seekBar.setProgress((int)seekProgress);
            playerManagerProxy.resumeVideo();
        }
        isEnabled = false;
    }

    /** 暂停播放 */
    public void pausePlayback(){
        if(playerManagerProxy != null){
            playerManagerProxy.pauseVideo();
        }
        isEnabled = false;
    }


    @Override
    public void onPkEnd(){
        // Uses startVideo rather than resumeVideo, through setPlaybackState(false).
        setPlaybackState(false);
    }

    @Override
    public void onFollowChanged(){
        if(playerManagerProxy != null){
            playerManagerProxy.pauseVideo();
        }
    }

    @Override
    public void onShareDone(){
        super.onShareDone();
        if(playerManagerProxy != null){
            // The view is released before the base onDestroy runs.
            playerManagerProxy.releaseView();
        }
        super.onDestroy();
    }

    @Override
    public void onLiveEnd(){
        if(playerManagerProxy != null){
            playerManagerProxy.resumeVideo();
        }
    }

    /**
     * Runs on an executor thread because it blocks for delayMillis before deciding whether to post
     * its task.
     */
    private class NetWorkErrorRunnable implements Runnable {

        private Runnable task;
        private long delayMillis = 0;

        public NetWorkErrorRunnable(Runnable task, long delayMillis) {
            this.task = task;
            this.delayMillis = delayMillis;
        }

        @Override
        public void run() {
            // The snapshot is taken before sleeping, so any event counted during the wait makes
            // the comparison fail and the task is skipped.
            long startEventCount = eventCount;
            if (isSending || playbackEnded) {
                return;
            }
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // 等待期间没有新的播放器事件时执行任务
            if (startEventCount == eventCount && this.task != null) {
                runOnUiThread(this.task);
            }

        }
    }

}
