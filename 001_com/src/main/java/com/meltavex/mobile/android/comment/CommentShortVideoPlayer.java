/*
 * Plays a feed item's short video inline in a SquareRectView's TextureView using MediaPlayer,
 * keeping the view's loading, playing, paused and idle looks in step with the player. play() is
 * the entry point: with no URL it asks ServiceProvider for one, and onVideoUrlResult calls play()
 * again; with a URL it creates a player and prepares it asynchronously. onPrepared starts playback
 * and wires the view's progress and seek callbacks, and later play() calls toggle pause and
 * resume. The fields requesting, playingState, playPending and mediaPlayer are shared by all these
 * paths and by the surface callback, and stop() releases the player and returns to IDLE.
 */
package com.meltavex.mobile.android.comment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.newsfeed.video.SingleVideoView;
import com.meltavex.mobile.android.newsfeed.video.SquareRectView;
import com.meltavex.mobile.android.newsfeed.video.VideoDownloadUtil;
import com.meltavex.mobile.android.newsfeed.video.VideoLayoutListener;
import com.meltavex.mobile.android.newsfeed.video.VideoPlayerController;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;
import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.IRequestHost;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class CommentShortVideoPlayer implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
        SupportPhoneMode {
    
    /**
     * Stores the ids and URLs, finds the TextureView inside videoView, and builds the frame
     * listener that play() installs later; an empty videoUrl makes the first play() fetch one.
     */
    public CommentShortVideoPlayer(SquareRectView videoView, long sourceId,long uid, String videoUrl, String coverUrl){
        this.videoView = videoView;
        this.mVideoUrl = videoUrl;
        this.mCoverUrl = coverUrl;
        this.mSourceId = sourceId;
        this.mUserId = uid;
        mTextureView = (TextureView)this.videoView.findViewById(R.id.feed_video_textureview);
        surfaceListener = new TextureView.SurfaceTextureListener() {
            
            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                // Runs for each rendered frame: the first frame after play() set playPending
                // switches the view to its playing look, unless a URL request is still out or
                // playback is paused, and clearing the flag keeps later frames from repeating it.
                if (playPending && !requesting && playingState != VideoPlayerController.PlayingState.PAUSING) {
                    CommentShortVideoPlayer.this.videoView.setStatePlaying();
                    playPending = false;
                }
            }
            
            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                
            }
            
            // Returning true lets the TextureView release the SurfaceTexture itself once it is
            // destroyed.
            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return true;
            }
            
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                
            }
        };
    }
    
    /**
     * video底层正在下载
     */
     boolean downloading;

    /**
     * 正在播放的视频的url
     */
    String mVideoUrl;

    /**
     * 当前新鲜事的sourceId
     */
    private long mSourceId;

    /**
     * 当前新鲜事发布者的uid
     */
    private long mUserId;

    /**
     * 当前新鲜事视频播放封面的Url
     */
    private String mCoverUrl;

    /**
     * 标记正在播放的具体的videoView
     */
     SquareRectView videoView;

    /**
     * 播放器实例
     */
     MediaPlayer mediaPlayer;

    private Activity mActivity;

    /**
     * 网络请求是否正在处理
     */
     boolean requesting = false;

    /**
     * Cached pool used by stop() to stop and release a player that is still preparing, off the
     * calling thread.
     */
    private ExecutorService executorService = Executors.newCachedThreadPool();
    
     /**
      * Starts true and is set again by each play() that passes the model and id checks; only the
      * frame callback clears it.
      */
     boolean playPending = true;
    
    /**
     * Goes to LOADING when a player is created, PLAYING in onPrepared, and between PLAYING and
     * PAUSING on later play() calls; stop(), prepare failures and onError with a view attached set
     * it back to IDLE.
     */
    VideoPlayerController.PlayingState playingState = VideoPlayerController.PlayingState.IDLE;
    
    private TextureView mTextureView;

    /**
     * Held as Object and cast back to TextureView.SurfaceTextureListener when play() installs it.
     */
    private Object surfaceListener;
    
    /**
     * Builds the same frame listener as the constructor and replaces the field with it.
     */
    private void createSurfaceListener() {
        surfaceListener = new TextureView.SurfaceTextureListener() {
            
            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                if (playPending && !requesting && playingState != VideoPlayerController.PlayingState.PAUSING) {
                    videoView.setStatePlaying();
                    playPending = false;
                }
            }
            
            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                
            }
            
            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return true;
            }
            
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                
            }
        };
    }

    /**
     * Issues the same path request play() makes inline and sets requesting after issuing it, so
     * play() waits; the response runs on the current activity's UI thread, where an empty mp4_url
     * counts as a failure with the under-review text and an error uses the server's error_msg or a
     * default text when that is empty.
     */
    private void requestVideoPath() {
        ServiceProvider.getShortVideoPath(mSourceId, mUserId, 1, new INetResponse() {
            @Override
            public void response(final INetRequest request, final JsonValue jsonValue,
                    Throwable error) {
                VarComponent.getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JsonObject json = (JsonObject) jsonValue;
                        if (Methods.noError(request, json, false)) {
                            String url = json.getString("mp4_url");
                            if (TextUtils.isEmpty(url)) {
                                onVideoUrlResult(false, null, "视频正在审核");
                            } else {
                                onVideoUrlResult(true, url, null);
                            }
                        } else {
                            String errorMsg = json.getString("error_msg");
                            if (TextUtils.isEmpty(errorMsg)) {
                                errorMsg = "获取播放地址失败";
                            }

                            onVideoUrlResult(false, null, errorMsg);
                        }
                    }
                });
            }
        }, false);
        requesting = true;
    }

    /**
     * 下载视频，下载成功后播放
     */
    private void downloadVideo() {
        // 获取视频下载路径
        String path = VideoDownloadUtil.getTempFilePath(mVideoUrl);
        // An empty temp path ends the download at once: an error toast shows, and the flag and
        // view reset run as a task posted to the application handler.
        if (TextUtils.isEmpty(path)) {
            Methods.showToast(RenrenApplication.getContext().getString(R.string.error_title),
                    false);
            RenrenApplication.getApplicationHandler().post(new Runnable() {
                public void run() {
                    downloading = false;
                    if(videoView!=null){
                        videoView.setStateIdle();  
                    }
                }
            });
            return;
        }

        // onSuccess and onFailure post their state changes to the application handler, while
        // onProgress updates the view directly.
        VideoDownloadUtil.download(mVideoUrl, path, new FileHttpResponseHandler() {
            
            @Override
            public final void onSuccess(Object file) {
                // 从temp缓存文件夹移动到video缓存文件夹，下载成功
                File cacheFile = VideoDownloadUtil.moveToCache(new File(path),
                        mVideoUrl);

                // On the handler, a null result from moveToCache only shows a toast and leaves
                // downloading set; a moved file clears the flag and calls play(), which works from
                // mVideoUrl.
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    public void run() {
                        if (cacheFile == null) {
                            Methods.showToast("下载失败", false);
                            return;
                        } else {
                            downloading = false;
                            play();
                        }
                    }
                });
            }

            @Override
            public final void onFailure(Throwable e, Object obj) {
                super.onFailure(e, (File) obj);
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    public void run() {
                        downloading = false;
                        videoView.setStateIdle(false);
                    }
                });
            }

            @Override
            public final void onProgress(int current, int count) {
                super.onProgress(current, count);
                // Passes the raw current value to the view, not a ratio of count.
                videoView.setProgress(true, current);
            }
        }, new IRequestHost() {
            // Reports the host as active for the whole download.
            @Override
            public final boolean isActive() {
                return true;
            }
        });
    }

    /**
     * 使用网络路径准备播放器 异步调用prepare()
     */
    private void prepareMediaPlayer(String videoPath, boolean isNewPlayer) {

        try {
            // isNewPlayer true means the caller has just created mediaPlayer; false replaces a
            // player that threw, releasing it first so a new one starts from the idle state.
            if (isNewPlayer) {

            } else {
                mediaPlayer.release();
                mediaPlayer = null;
                mediaPlayer = new MediaPlayer();
            }

            // Renders into the TextureView's current SurfaceTexture, which play() has checked is
            // non-null; all four callbacks go to this object, and prepareAsync returns at once
            // with onPrepared or onError following later.
            mediaPlayer.setSurface(new Surface(mTextureView.getSurfaceTexture()));
            mediaPlayer.setDataSource(videoPath);

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);

            mediaPlayer.prepareAsync();

        } catch (Exception e) {
            // Any setup failure drops the player reference and returns to IDLE, so the next play()
            // takes the new-player path.
            e.printStackTrace();
            if (mediaPlayer != null) {
                mediaPlayer = null;
            }
            playingState = VideoPlayerController.PlayingState.IDLE;
        }
    }

    /**
     * pause this player
     */
    private void pause() {
        try {
            // Only acts on a player that is playing; an IllegalStateException is ignored and
            // leaves the fields unchanged.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                if (videoView != null) {
                    videoView.setStatePaused();
                }
                playingState = VideoPlayerController.PlayingState.PAUSING;
            }
        } catch (IllegalStateException e) {

        }
    }

    @Override
    public final boolean isSupportedPhone() {
        // Returns false when Build.MODEL matches any entry of
        // SupportPhoneMode.SUPPORT_PHONE_MODELS, ignoring case, and true otherwise, including for
        // an empty list; play() refuses to start when this is false.
        for (String model : SupportPhoneMode.SUPPORT_PHONE_MODELS) {
            if (model.equalsIgnoreCase(Build.MODEL)) {
                return false;
            }
        }
        return true;
    }

    final void onVideoUrlResult(boolean success, String url, String errorMsg) {
        // Clearing requesting first is what lets the play() call below get past its
        // pending-request check; on success play() sees a non-empty mVideoUrl and goes on to
        // create the player, on failure the message is shown and the view goes idle.
        requesting = false;
        if (!success) {
            Methods.showToast(errorMsg, false);

            videoView.setStateIdle(false);
            return;
        } else {
            mVideoUrl = url;
        }

        play();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        Methods.logInfo("mBufferingListener", "mBufferingListenermBufferingListenermBufferingListener");
        // percent is MediaPlayer's buffered share from 0 to 100; it is not shown while the player
        // is still LOADING.
        if (playingState != VideoPlayerController.PlayingState.LOADING) {
            videoView.setProgress(true, percent);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Resets the view and releases the finished player; playingState is left as it was, but
        // the next play() still builds a new player because mediaPlayer is null.
        if (videoView != null) {
            videoView.onStopped();
            videoView.setStateIdle();
        }
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
            mediaPlayer = null;
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Methods.logInfo("CommentShortVideoPlayer", "onError");
        if (videoView != null) {
            playingState = VideoPlayerController.PlayingState.IDLE;
            videoView.setStateIdle();
        }
        // Returning true marks the error handled, so MediaPlayer does not follow it with
        // onCompletion; state only returns to IDLE when a view is attached, and the player
        // reference is kept.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Methods.logInfo("CommentShortVideoPlayer", "onPrepared");
        // Starts playback as soon as preparation ends, then gives the view the duration in
        // milliseconds (0 if the player is gone) and its progress and seek callbacks.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (videoView != null) {
            videoView.onPrepared();
            videoView.setTotalTime(mediaPlayer != null ? mediaPlayer.getDuration() : 0);
            videoView.setLayoutListener(new VideoLayoutListener() {
                
                // Target of the latest seek in milliseconds; progress behind it is skipped, so
                // after seeking to 30000 while the player still reports 12000 the bar is not
                // pulled back.
                private int seekPosition;

                @Override
                public final void onProgressUpdate(int progress) {
                    if(mediaPlayer == null){
                        return;
                    }
                    // Updates only while PLAYING and while the user is not holding the seek bar,
                    // so a drag is not overwritten.
                    if (playingState == VideoPlayerController.PlayingState.PLAYING
                            && !videoView.seekBar.isPressed()) {
                        int currentPosition = mediaPlayer.getCurrentPosition();
                        // 本次的进度比上次的进度的慢，这种情况是因为上次seek的幅度太大，请求还没完成
                        // 函数内部会自动更新UI进度条，此次丢弃
                        if (currentPosition < seekPosition) {
                            return;
                        }
                        videoView.setPlayingProgress(currentPosition);
                    }
                }

                @Override
                public final int getBufferedPosition() {
                    // 如果播放器正在PAUSING 或者 PLAYING
                    if (mediaPlayer != null
                            && (playingState == VideoPlayerController.PlayingState.PAUSING || playingState == VideoPlayerController.PlayingState.PLAYING)) {
                        return mediaPlayer.getCurrentPosition();
                    }
                    return -1;
                }

                @Override
                public final void onLoadingChanged(boolean wasPlaying) {
                    // Resumes a paused player regardless of wasPlaying and marks it PLAYING.
                    if (mediaPlayer != null
                            && (playingState == VideoPlayerController.PlayingState.PAUSING)) {
                        mediaPlayer.start();
                        playingState = VideoPlayerController.PlayingState.PLAYING;
                    }
                }

                @Override
                public final void onSeekTo(int progress) {
                    // Seeks are dropped with no player, in IDLE, or while LOADING, since
                    // MediaPlayer cannot seek before it is prepared.
                    if (mediaPlayer == null
                            || playingState == VideoPlayerController.PlayingState.IDLE) {
                        return;
                    }
                    if(playingState==VideoPlayerController.PlayingState.LOADING){
                        return;
                    }
                    // 记录进度跳转位置
                    seekPosition = progress;
                    mediaPlayer.seekTo(progress);
                }
            });
        }
        // Set after the listener is installed; this is what opens onProgressUpdate and onSeekTo to
        // this player.
        playingState = VideoPlayerController.PlayingState.PLAYING;
    }

    /**
     * Refreshing stops and releases any player.
     */
    public final void onRefresh() {
        stop();
    }

    /**
     * 播放视频；已在播放时暂停，已暂停时继续播放
     */
    public final void play() {
        // The checks run in order: an unsupported model shows a toast, a non-positive source or
        // user id returns silently, and only after both is playPending set, so the frame callback
        // will mark the view playing once frames arrive.
        if (!isSupportedPhone()) {
            Methods.showToast("该机型不支持此格式视频", false);
            return;
        }
        if (mSourceId <= 0 || mUserId <= 0) {
            return;
        }

        playPending = true;

        if (requesting) {
            // 如果正在请求网络，必须要让请求完成
            return;
        }

        if (playingState == VideoPlayerController.PlayingState.LOADING) {
            // 如果正在loading...,我们不能在loading状态下调用pause或stop，mediaplayer会进入error状态
            return;
        }


        // 如果该view正在播放
        if (videoView != null) {

            // A view that reports playing ends the call here, before the pause and resume toggle
            // below is reached.
            if (videoView.playing) {
                return;
            }
        }

        // 去拿video数据，拿完以后直接播放
        if (TextUtils.isEmpty(mVideoUrl)) {
            // getShortVideoPath
            ServiceProvider.getShortVideoPath(mSourceId, mUserId, 1,new INetResponse() {
                @Override
                public void response(final INetRequest request, final JsonValue jsonValue, Throwable error) {
                    VarComponent.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JsonObject json = (JsonObject) jsonValue;
                            if(Methods.noError(request, json, false)){
                                String url = json.getString("mp4_url");
                                if(TextUtils.isEmpty(url)){
                                    onVideoUrlResult(false, null, "视频正在审核");
                                }else{
                                    onVideoUrlResult(true, url, null);
                                }
                            }else{
                                String errorMsg = json.getString("error_msg");
                                if(TextUtils.isEmpty(errorMsg)) {
                                    errorMsg = "获取播放地址失败";
                                }
                                onVideoUrlResult(false,null,errorMsg);
                            }
                        }
                    });
                }
            }, false);
            // Response handling matches requestVideoPath; the view shows loading until
            // onVideoUrlResult either sets it idle or re-enters play().
            requesting = true;

            videoView.setStateLoading();

            return;
        } else {
            // The TextureView is looked up again if the field is null; without a SurfaceTexture
            // there is nothing to draw into, so SingleVideoView is launched with the ids and cover
            // URL instead of playing inline.
            if (mTextureView == null) {
                mTextureView = (TextureView)videoView.findViewById(R.id.feed_video_textureview);
            }
            if (mTextureView.getSurfaceTexture() == null) {
                SingleVideoView.launch(VarComponent.getCurrentActivity(), mSourceId, mUserId, mCoverUrl);
                return;
            } else {
                // Installing the listener here ties the playing look to the first frame rendered
                // after this call.
                mTextureView.setSurfaceTextureListener((TextureView.SurfaceTextureListener) surfaceListener);
            }

            if (mediaPlayer == null) {
                if (videoView != null) {
                    videoView.setStateLoading();
                }

                // A fresh player enters LOADING, which blocks further play() calls and seeks until
                // onPrepared.
                mediaPlayer = new MediaPlayer();
                playingState = VideoPlayerController.PlayingState.LOADING;
                prepareMediaPlayer(mVideoUrl, true);
                return;
            } else {
                try {
                    // With an existing player each call toggles: PLAYING pauses, any other state
                    // starts; an IllegalStateException rebuilds the player from mVideoUrl.
                    if (playingState == VideoPlayerController.PlayingState.PLAYING) {
                        mediaPlayer.pause();
                        if (videoView != null) {
                            videoView.setStatePaused();
                        }
                        playingState = VideoPlayerController.PlayingState.PAUSING;
                    } else {
                        mediaPlayer.start();
                        playingState = VideoPlayerController.PlayingState.PLAYING;
                    }
                    return;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    prepareMediaPlayer(mVideoUrl, false);
                    return;
                }
            }
        }
    }

    /**
     * 停止播放器并释放
     */
    public final void stop() {
        try {
            if (mediaPlayer != null) {
                if (videoView != null) {
                    videoView.setStateIdle();
                    videoView.onStopped();
                }
                // A player still preparing while the view is not playing is stopped and released
                // on the executor, so the caller does not wait on it; any other non-IDLE player is
                // stopped and released here, and an IDLE one is only dropped.
                if (playingState == VideoPlayerController.PlayingState.LOADING
                        && (videoView == null || !videoView.playing)) {
                    // 字段随后会被置空，后台线程使用此处取到的播放器
                    final MediaPlayer player = mediaPlayer;
                    executorService.submit(new Runnable() {
                        
                        @Override
                        public void run() {
                            player.stop();
                            player.release();
                        }
                    });
                   
                } else if (playingState != VideoPlayerController.PlayingState.IDLE){
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
                // Whichever branch ran, the field is cleared and state is IDLE, so the next play()
                // builds a new player; an IllegalStateException from stop or release ends the same
                // way.
                playingState = VideoPlayerController.PlayingState.IDLE;
                mediaPlayer = null;
            }else{
                playingState = VideoPlayerController.PlayingState.IDLE;
            }
        } catch (IllegalStateException e) {
            mediaPlayer = null;
            playingState = VideoPlayerController.PlayingState.IDLE;
        }
    }
}
