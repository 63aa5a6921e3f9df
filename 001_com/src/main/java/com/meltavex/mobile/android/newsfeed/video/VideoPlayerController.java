/*
 * Plays feed videos inline, one at a time, through a single shared MediaPlayer. playVideo records
 * the wanted id and asks VideoURLLoader for a stream address when none is cached. When
 * onUrlFetched delivers the address, it calls playVideo again, but only if that id is still the
 * pending one. With an address and a surface from the playing view, startPlayback prepares the
 * player asynchronously. The prepared listener starts the player, and the surface-texture listener
 * reports playing on the first rendered frame. The fields state, currentUgcId, pendingUgcId and
 * callback tie these steps together, and the stop, scroll and error paths set state back to IDLE.
 */
package com.meltavex.mobile.android.newsfeed.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.comment.SupportPhoneMode;
import com.meltavex.mobile.android.utils.Methods;

import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 播放器控制器，整合了播放的各种状态和surface创建，只需要简单的几个接口便可以搞定播放
 */
public class VideoPlayerController implements VideoURLLoader.OnUrlFetched,SupportPhoneMode {
	public static final String TAG = "VideoPlayerController";
	public static final String SHORT_VIDEO_TAG="shortVideo";
	/**
	 * Receives state changes of the shared player, each with the id of the video concerned. That
	 * is usually currentUgcId, but loading and buffering reports from startPlayback and the
	 * buffering listener pass pendingUgcId.
	 */
	public static interface MediaplayerCallback{
		int CALLBACK_CODE_A=0;
		int CALLBACK_CODE_B=0;
		/**
		 * 正在加载，比如surface还没有准备好
		 */
		void onLoading(long ugcId);
		
		void onVideoSizeChanged2(long ugcId);
		
		/**
		 * 播放失败
		 */
		void onError3(long ugcId);
		
		/**
		 * 正在缓冲
		 * @param ugcId 
		 * @param bufferingPersent 缓冲进度的百分比
		 */
		void onBuffering(long ugcId, int bufferingPersent);
		
		/**
		 * 媒体准备完毕，如果有一些准备工作在这里做，比如缓冲结束，进度的更新，隐藏封面
		 */
		 void onPrepared2(long ugcId);
		 
		 
		 /**
		  * 播放器被重置,一切为初始的状态。要等待新的播放请求
		  */
		 void onReset(long ugcId);
		 
		 /**
		  * 播放完成
		  */
		 void onCompletion2(long currentUgcId);
		 /**
		  * 播放被停止，比如上下滚动等
		  */
		 void onStopped(long ugcId);
		 /**
		  * 播放开始，包括从pause状态开始和stop状态开始
		  */
		 void onPlaying(long ugcId);
		 
		 /**
		  * 播放被暂停，通常对应于对mediaPlayer.pause的调用
		  */
		 void onPaused(long ugcId);
	}
	
	/**
	 * Stop paths branch on this to decide how to stop: a LOADING player is released on a
	 * background thread, and any other non-IDLE player is stopped and released in place.
	 */
	public enum PlayingState {
		IDLE, // 空闲，即未初始化播放器,
		LOADING, // 正在做初始化工作，surface还没创建好
		PLAYING, // 正在播放
		PAUSING,//暂停
		COMPLETED//播放完成
	}

    // ==-------------------- 数据成员 --------------------==
	private static VideoPlayerController sInstance;
	/**
	 * Monitor for getInstance; the empty array serves only as an object to lock on.
	 */
	private static Object[] lock=new Object[]{};

    /**
     * Set when playVideo switches to a different video and cleared in onPrepared or onError. While
     * it is set, surface updates do not report onPlaying.
     */
    private boolean isSwitching = false;//是否切换视频

    // 后台线程池
    private ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Stream addresses keyed by ugcId, filled by onUrlFetched. A hit lets playVideo skip the
     * network request.
     */
    private SparseLong<String> urlCache = new SparseLong<String>();             // 播放地址的缓存
    /**
     * List position of each video keyed by ugcId. onScroll reads it for currentUgcId, and stop2
     * clears it.
     */
    private SparseLong<Integer> positionCache = new SparseLong<Integer>();      // 记录播放列表中播放位置的缓存
    private Vector<Long> ugcIds = new Vector<Long>();

    /**
     * Null before the first play and after stop2, completion, stopPreparing or a failed stop.
     * playVideo builds a new one whenever it finds null.
     */
    public MediaPlayer mediaPlayer;// 全局唯一的mediaplayer
    private VideoURLLoader urlLoader;

    /**
     * Set by each playVideo call and cleared the first time a rendered frame reports playing.
     * onSurfaceTextureUpdated fires on every frame, so this limits onPlaying to once per request.
     */
    public boolean needsAutoPlay = true;
    /**
     * Created in the constructor only when TextureView is supported; otherwise it stays null.
     */
    private Object surfaceTextureListener;
	private MediaplayerCallback callback;
    
	private int videoWidth;//视频宽度
	private int videoHeight;//视频高度

    private long currentUgcId = -1;             // 当前播放视频的id
    /**
     * pendingUgcId is set as soon as play is requested, before the address arrives. currentUgcId
     * is set only once a surface is being bound. playIfCurrent and onUrlError compare against
     * pendingUgcId, so responses for any other id do nothing.
     */
    private long pendingUgcId = -1;            // 当前想要播放的视频的id
    private View playingView;    // 当前播放的视图
    
    private SquareRectView videoLayout = null;


    // ------ state ---------
 	public PlayingState state = PlayingState.IDLE;  // 当前页面上控件交互的状态
	private Surface surface;
	
	
    /**
     * Moves to IDLE and reports onReset, but only when a callback is attached. startPlayback also
     * calls this directly when configuring fails. Returning false lets MediaPlayer go on to call
     * the completion listener, which releases the player.
     */
    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			Methods.logInfo("onError", "onError");
			if (callback!=null) {
				state = PlayingState.IDLE;
				if (videoLayout != null)
					videoLayout.stopProgressTimer();
				callback.onReset(currentUgcId);
			}
			isSwitching = false;
			return false;
		}
	};
	/**
	 * Abandons a player that is still preparing and hands its release to releaseAsync. It then
	 * detaches the callback and clears the pending id, so a late URL response no longer matches
	 * playIfCurrent.
	 */
	private void stopPreparing() {
		try {
			Log.d(SHORT_VIDEO_TAG,"stopInPreparingState()");
			if (mediaPlayer != null) {
				if (callback!=null) {
					callback.onReset(currentUgcId);
					callback.onStopped(currentUgcId);
				}
				releaseAsync(mediaPlayer);
				mediaPlayer = null;
			}
		} catch (IllegalStateException e) {
			if (callback!=null) {
				if (callback!=null) {
					callback.onReset(currentUgcId);
					callback.onStopped(currentUgcId);
				}
				mediaPlayer = null;
			}
		}
		callback=null;
		this.state = PlayingState.IDLE;
		pendingUgcId=-1;
	}
	/**
	 * Used by setCallback to end playback owned by the outgoing callback, reporting both onStopped
	 * and onError3. A loading player is released in the background unless the layout shows its
	 * loading indicator; in that case it falls to the in-place stop and release. State ends IDLE
	 * either way.
	 */
	private void stopCurrent() {
		try {
			Log.d(SHORT_VIDEO_TAG,"stop()");
			if (mediaPlayer != null) {
				if(callback!=null){
					callback.onStopped(currentUgcId);
					callback.onError3(currentUgcId);
				}
				if (state==PlayingState.LOADING&&(videoLayout==null||!videoLayout.loadingShown)) {
					releaseAsync(mediaPlayer);                            // 当前媒体已经切换，停止，播放的各种状态为初始态
					mediaPlayer=null;
				}else if(state!=PlayingState.IDLE){
					mediaPlayer.stop();                            // 当前媒体已经切换，停止，播放的各种状态为初始态
					mediaPlayer.release();
				}
			}
		}catch(IllegalStateException e){
			if (callback!=null) {
				callback.onStopped(currentUgcId);
			}
			mediaPlayer=null;
			state = PlayingState.IDLE;
		}
		state = PlayingState.IDLE;
	}
	

	@SuppressLint("NewApi")
	private void initSurfaceListener() {
		surfaceTextureListener = new TextureView.SurfaceTextureListener() {

			@Override
			public void onSurfaceTextureUpdated(final SurfaceTexture texture) {
				// 底层准备好后进行播放
				if (needsAutoPlay && !isSwitching && callback!=null) {
					// PAUSING is excluded so that frames drawn while paused do not flip state back
					// to PLAYING.
					if (state!=VideoPlayerController.PlayingState.PAUSING) {
						Log.d(SHORT_VIDEO_TAG," onplaying start from updated");
						Methods.logInfo("playerdev", "onSurfaceTextureUpdated... ");
						callback.onPlaying(currentUgcId);
						state = VideoPlayerController.PlayingState.PLAYING;
						needsAutoPlay = false;
					}
				}
			}

			@Override
			public void onSurfaceTextureSizeChanged(SurfaceTexture texture,int width, int height) {
			}

			@Override
			public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
				// Returning true lets the TextureView release the SurfaceTexture itself.
				return true;
			}

			@Override
			public void onSurfaceTextureAvailable(SurfaceTexture texture,int width, int height) {
			}
		};
	}
	
	
    
    /**
     * 请求获得焦点，音量大小调整键调整多媒体
     */
    private void requestAudioFocus3() {
    	AudioManager am = (AudioManager) RenrenApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
    	// A null listener means later focus changes from other apps are not observed.
    	am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }
    
    
    
	/**
	 * Lazily builds the single controller under lock, so concurrent first calls share one
	 * instance.
	 */
	public static final VideoPlayerController getInstance(){
		synchronized (lock) {
			if (null==sInstance) {
				sInstance=new VideoPlayerController();
			}
			return sInstance;
		}
	}
	
    /**
     * Private, so instances come only from getInstance. It registers itself with the loader so
     * fetched addresses return through onUrlFetched and onUrlError.
     */
    private VideoPlayerController() {
    	if (supportsTextureView()) {
			initSurfaceListener();
		}
        urlLoader = new VideoURLLoader();
        urlLoader.setListener(this);
    }

    public void setVideoLayout(SquareRectView layout){
		this.videoLayout = layout;
	}

	
    /**
     * 获取Surface，Video的播放界面
     */
	@SuppressLint("NewApi")
	private Surface createSurface(View playingView) {
		if (null==playingView) {
			return null;
		}
		if (supportsTextureView()) {
			TextureView texture = (TextureView) playingView;
			if (texture.isAvailable()) {
				Methods.logInfo("playerdev", "texture.isAvailable()...");
			}
			texture.setSurfaceTextureListener((TextureView.SurfaceTextureListener) surfaceTextureListener);
			return new Surface(texture.getSurfaceTexture());
		} else {
			return ((SurfaceView) playingView).getHolder().getSurface();
		}
	}

    /** Videos play in the list only where they can draw into a TextureView. */
    public static boolean isInlinePlayEnabled() {
        return supportsTextureView();
    }

    public static boolean supportsTextureView() {
        // API 14 is the level that added TextureView.
        return Build.VERSION.SDK_INT >= 14;
    }
    
    /**
     * Stops and releases a player on the cached pool and prints any exception, so the caller does
     * not wait. Each caller nulls the mediaPlayer field right after calling this.
     */
    private void releaseAsync(final MediaPlayer player) {
        if (player == null) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    player.stop();
                    player.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onUrlError(long ugcId, View playedView, long ugcSourceId) {
        // 设置当前状态
        if (pendingUgcId == ugcId) {
	        if (callback!=null) {
				callback.onError3(ugcId);
	        }
	        state = PlayingState.IDLE;
        }
    }

    @Override
    public void onUrlFetched(long ugcId, long uid, View playedView, String url, long ugcSourceId) {
        // Cached even when the id is no longer pending, so a later play of that video needs no new
        // request.
        urlCache.insert(ugcId, url);
        playIfCurrent(ugcId, uid, playedView, ugcSourceId);
    }

    private void playIfCurrent(long ugcId, long uid, View playedView, long ugcSourceId) {
        if(pendingUgcId != ugcId) {
            return;
        }

        playVideo(ugcId, uid, playedView, ugcSourceId);
    }
    
    
    /** Same as getInstance. */
    public static VideoPlayerController getController() {
        return getInstance();
    }

    /** Same as onScroll. */
    public void onListScroll(int firstVisibleItem, int visibleItemCount, int headerCount) {
        onScroll(firstVisibleItem, visibleItemCount, headerCount);
    }

    /**
     * 传入滚动参数，播放的item滚出屏幕时停止播放
     */
    public void onScroll(int firstVisibleItem, int visibleItemCount,
            int headerCount) {
        // Example: headerCount 1 and firstVisibleItem 3 give 2. With visibleItemCount 4 the
        // visible range is 2..5, so a cached position of 6 stops playback.
        firstVisibleItem = firstVisibleItem - headerCount;//外面不计算header的高度
        if (firstVisibleItem < 0) {
            return;
        }
        if (mediaPlayer == null) {
            return;
        }
        Integer currentPosition = positionCache.get(currentUgcId);
        if (currentPosition == null) {
            return;
        }
        Log.i("看看Item的位置", firstVisibleItem + "   " + currentPosition + "   " + (firstVisibleItem + visibleItemCount - 1) + "   " + visibleItemCount);
        // 当currentPosition的值在前后两个visibleItem内取反，说明播放的item不在屏幕范围内，需要停止播放
        if (currentPosition < firstVisibleItem
                || currentPosition > firstVisibleItem + visibleItemCount - 1) {
        	Methods.logInfo(TAG, "mState "+state);
        	// A loading player is dropped asynchronously and the callback detached. A started
        	// player is stopped in place. With no active player the view is only told it stopped.
        	if(state==PlayingState.LOADING){
        		stopPreparing();
        	}else if(state!=PlayingState.IDLE){
        		stopOnScroll();
        	}else if (callback!=null) {
        		  callback.onStopped(currentUgcId);
			}
            // Removing the entry makes later scrolls return early until a position is saved again.
            positionCache.delete(currentUgcId);
        }
    }
    
    
    
    private final java.util.HashMap<String, Integer> urlPositions = new java.util.HashMap<String, Integer>();

    /** 按视频地址记下列表位置 */
    public void savePosition(final String videoUrl, final int position) {
        if (!TextUtils.isEmpty(videoUrl)) {
            urlPositions.put(videoUrl, position);
        }
    }

    public void savePosition(final long ugcId, final int position) {
        // Non-positive ids are ignored, which also keeps the -1 "none" id out of the cache.
        if (ugcId > 0) {
            positionCache.insert(ugcId, position);
        }
    }
    public void setPendingUgcId(long ugcId) {
        pendingUgcId = ugcId;
    }
    public void setCallback(MediaplayerCallback callback) {
    	// Switching to a different callback while not IDLE stops that playback first, so the old
    	// view gets onStopped before it loses its listener. Passing the same callback again
    	// changes nothing.
    	if(this.callback!=null&&this.callback!=callback){
    		if (state!=PlayingState.IDLE) {
    			stopCurrent();
			}
    	}
		this.callback=callback;
	}
    
    
    /**
     * 播放一个视频
     */
    public void playVideo(final long ugcId, final long uid,final View playingView, final long sourceId) {
    	// isSupportedPhone returns false for models listed in SUPPORT_PHONE_MODELS, which ends the
    	// request here with a toast.
    	if (!isSupportedPhone()) {
    		Methods.showToast("该机型不支持此格式视频", false);
			return;
		}
        pendingUgcId = ugcId;
        String url = this.urlCache.get(ugcId);
        // add is true when the same video is tapped again in the same view; the reuse branch below
        // then acts as a pause/resume toggle.
        boolean add = this.playingView == playingView && ugcId == currentUgcId;//是否点击的和之前播放的同一个视频
        
        needsAutoPlay = true;
        // Without an address the request waits for the loader. onUrlFetched calls playVideo again
        // with these arguments if this id is still pending.
        if (TextUtils.isEmpty(url)) {
        	if (urlLoader.isPending(ugcId)) {
				return;
			}
        	if (callback!=null) {
				callback.onLoading(ugcId);
        	}
        	urlLoader.fetchUrl(ugcId, uid, playingView, sourceId);
        	return;
        }else {
        	Methods.logInfo("VideoPlayercONTROLLER", " "+url);
		}
        // While a player is preparing or the layout shows its loading indicator, further taps
        // neither switch nor restart it.
        if (this.state == PlayingState.LOADING ||(videoLayout!=null&&videoLayout.loadingShown==true) ) {
            return;                 // 只要没有在Loading就会重新获取surface
        }
        
	    this.playingView = playingView;//当前播放对象
	    currentUgcId = ugcId;
	    Surface surface;
	    try {
	   	  surface = createSurface(playingView);
		} catch (Exception e) {
			e.printStackTrace();
 	   	   this.state = PlayingState.IDLE;
	    	if (callback!=null) {
				callback.onError3(ugcId);
			}
 	   	   return;
		}
	    // createSurface returns null only for a null view. LOADING then makes later playVideo
	    // calls return at the check above until a stop path resets state.
	    if (surface == null) {//可能视图还没加载出来
	    		this.state = PlayingState.LOADING;
	    		if (callback!=null) {
		    		callback.onLoading(ugcId);
		    		Log.d(SHORT_VIDEO_TAG,"play loading_surface:"+ugcId);
				}
	    		return;
	    }

	    if (TextUtils.isEmpty(url)) {
			return;
		}
	
	
	    requestAudioFocus3();
	    
	    // The first playback uses the player built here. Later calls reuse or replace the existing
	    // one.
	    if (mediaPlayer == null) {
	        mediaPlayer = new MediaPlayer();
	        startPlayback(url, surface,true);
	    } else {             // 重用之前的surface和mediaPlayer，首先停止掉之前的播放,
	        try {
	        	// Same video again: PLAYING pauses, and IDLE rebuilds playback from the start,
	        	// since the player may already be released by a stop path. Any other state resumes
	        	// with start.
	        	if (add) {
					if (state==PlayingState.PLAYING) {
						mediaPlayer.pause();
						if (callback!=null) {
							 callback.onPaused(currentUgcId);
						}
						Log.d(SHORT_VIDEO_TAG, "pause playing");
						state=PlayingState.PAUSING;
					}else if(state==PlayingState.IDLE){
						startPlayback(url, surface,false);
					}else {
						mediaPlayer.start();
						state=PlayingState.PLAYING;
					}
				}else {
					Log.d(SHORT_VIDEO_TAG, "playing another");
					// Stays set until the new player is prepared, so surface updates in between do
					// not report onPlaying.
					isSwitching = true;
					if (callback!=null) {
						callback.onReset(currentUgcId);
					}
					// A still-preparing player is released in the background, and an active one is
					// stopped and released here. startPlayback then builds a fresh player.
					if (state == PlayingState.LOADING&&!videoLayout.loadingShown) {
	                    releaseAsync(mediaPlayer);
	                    mediaPlayer=null;
					} else if(state!=PlayingState.IDLE){
						mediaPlayer.stop();
						mediaPlayer.release();
					}
					startPlayback(url, surface,false);
				}
	        } catch (IllegalStateException e) {
				e.printStackTrace();
	        	startPlayback(url, surface,false);
	        }
	    }
	}
    /**
     * Binds the layout first so the prepared listener can set the total time and attach the
     * progress listener.
     */
    public void playVideoWithLayout(final long ugcId, final long uid, final View playingView, final long sourceId,final SquareRectView videoLayout) {
    	  this.videoLayout = videoLayout;
    	  playVideo(ugcId,uid,playingView,sourceId);
    }
	@SuppressLint("NewApi")
	private void startPlayback(String url, Surface surface,boolean first) {
		try {
			if (!first) {
				if (mediaPlayer!=null) {
					mediaPlayer.release();
				}
				mediaPlayer=null;
				mediaPlayer = new MediaPlayer();
			}
			mediaPlayer.setDataSource(url);
			mediaPlayer.setSurface(surface);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//Volume Control AudioManager
			mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
			mediaPlayer.setOnPreparedListener(preparedListener);
	    	mediaPlayer.setOnErrorListener(errorListener);
	    	mediaPlayer.setOnCompletionListener(completionListener);
	        // prepareAsync returns at once, and preparedListener starts the player later. State
	        // moves from LOADING to PLAYING only in onSurfaceTextureUpdated.
	        mediaPlayer.prepareAsync();
	    	state = VideoPlayerController.PlayingState.LOADING;
			if (callback!=null) {
				callback.onLoading(pendingUgcId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			errorListener.onError(mediaPlayer, 0, 0);
		}
	}
	
    
    @Override
    public boolean isSupportedPhone() {
    	for (String model : SupportPhoneMode.SUPPORT_PHONE_MODELS) {
			if (model.equalsIgnoreCase(Build.MODEL)) {
				return false;
			}
		}
    	return true;
    }

    
    
    /**
     * Stops and releases the player in place and clears the pending id. It keeps the callback and
     * the released player in the field; playVideo's IDLE branch later replaces that player.
     */
    public void stopOnScroll() {
    	try {
			Log.d(SHORT_VIDEO_TAG,"scrollInOtherState()");
			if (mediaPlayer != null) {
				if (callback!=null) {
					callback.onReset(currentUgcId);
					callback.onStopped(currentUgcId);
				}
				mediaPlayer.stop();
				mediaPlayer.release();
			}
    	}catch (IllegalStateException e) {
			if (callback!=null) {
				callback.onReset(currentUgcId);
				callback.onStopped(currentUgcId);
			}
			mediaPlayer=null;
		}

		state = PlayingState.IDLE;
		pendingUgcId=-1;
    }
    /** 同 stop2 */
    public void stop() {
        stop2();
    }

    /** 可以在列表里播放: 支持 TextureView 且不是不支持的机型 */
    public static boolean isSupported() {
        return isInlinePlayEnabled() && getInstance().isSupportedPhone();
    }

    public static boolean isTextureViewSupported() {
        return supportsTextureView();
    }

    /** 记下将要播放的视频, 地址取回后开始播放 */
    public void prepare(long ugcId) {
        setPendingUgcId(ugcId);
    }

    public void play(long ugcId, long uid, View playingView, String title, long sourceId) {
        playVideo(ugcId, uid, playingView, sourceId);
    }

    public void setVideoPosition(long ugcId, int position) {
        savePosition(ugcId, position);
    }

    /** 当前绑定的视频数据 */
    public VideoModel videoModel;

    public void setVideoModel(VideoModel model) {
        this.videoModel = model;
    }

    /**
     * 停止播放并恢复为初始状态
     */
    public void stop2() {
    	Log.d(SHORT_VIDEO_TAG,"stop()");
    	if (callback!=null) {
    		callback.onReset(currentUgcId);
			callback.onStopped(currentUgcId);
		}
		try {
			if (mediaPlayer != null) {
				if(state==PlayingState.LOADING){
					releaseAsync(mediaPlayer);
					mediaPlayer=null;
				}else if(state!=PlayingState.IDLE){
					mediaPlayer.stop();
					mediaPlayer.release();
				}
			}
    	}catch(IllegalStateException e){
    		if (callback!=null) {
        		callback.onReset(currentUgcId);
    			callback.onStopped(currentUgcId);
    		}
    	}
		state = PlayingState.IDLE;
		currentUgcId=-1;
		positionCache.clear();
		mediaPlayer=null;
		callback=null;
		pendingUgcId=-1;
    }

    
    // ------------------------------------- 播放器监听回调 ---------------------------------
    private MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {

        /**
         * 0-100
         */
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
        	Methods.logInfo("mBufferingListener", "mBufferingListenermBufferingListenermBufferingListener "+percent);
        	if (callback!=null) {
				// Reported against pendingUgcId, which stop paths set to -1.
				callback.onBuffering(pendingUgcId, percent);
        	}
        }
    };
    
    /**
     * 播放准备完成的回调
     */
    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            Methods.logInfo("playerdev", "resetMediaPlayer @ setOnPreparedListener ... ");
            // Ignores preparation results from a player that has since been replaced, so an old
            // video never starts over the new one.
            if (mp != mediaPlayer) {
                return;
            }
            mediaPlayer.start();
            if (callback!=null) {
				callback.onPrepared2(currentUgcId);
            }
            if(videoLayout != null) {
            	videoLayout.setTotalTime(mediaPlayer.getDuration());
            	// A fresh listener for each preparation starts its last seek mark at zero.
            	videoLayout.setLayoutListener(new ControllerLayoutListener());
            }
            isSwitching = false;
        }
    };
    
    
    /**
     * 播放完成的回调
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
        	// The player is released and nulled, but state is left as it was, so the next
        	// playVideo takes the new-player branch.
        	if (callback!=null) {
				callback.onCompletion2(currentUgcId);
        	}
        	try {
	        	if (mediaPlayer!=null) {
	        		mediaPlayer.release();
	        		mediaPlayer=null;
	        	}
        	}catch(IllegalStateException e){
        		mediaPlayer=null;
        	}
        }
    };
    
 // 视频大小发生改变的回调
	MediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			videoWidth = mp.getVideoWidth();
			videoHeight = mp.getVideoHeight();
			if (videoWidth == 0 || videoHeight == 0)
				return;
			else {
				if (callback!=null) {
					callback.onVideoSizeChanged2(currentUgcId);
				}
			}
		}
	};
	
	
    /**
     * Connects the layout's seek bar to the shared player. lastProgress holds the last seek target
     * so the bar does not move back to an earlier position after a seek.
     */
    class ControllerLayoutListener implements VideoLayoutListener{
    	int lastProgress;
		@Override
		public void onProgressUpdate(int progress) {
			if (mediaPlayer==null) {
				return;
			}
			// 播放时更新进度
    		if(state == PlayingState.PLAYING){
    			if(!videoLayout.getSeekBarIsPressed()){
    				try {
						int currentPosition = mediaPlayer.getCurrentPosition();
						//只更新大于等于上次seek位置的进度
						if (currentPosition>=lastProgress) {
							videoLayout.setPlayingProgress(currentPosition);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
    			}
    		}
		}

		@Override
		public int getBufferedPosition() {
			// Gives the current play position in milliseconds while playing or paused, else -1.
			if (VideoPlayerController.this.mediaPlayer!=null&&(VideoPlayerController.this.state==PlayingState.PAUSING||VideoPlayerController.this.state==PlayingState.PLAYING)) {
				return VideoPlayerController.this.mediaPlayer.getCurrentPosition();
			}
			return -1;
		}

		@Override
		public void onLoadingChanged(boolean _loadingShown) {
			
			// Resumes a paused player when the layout starts showing its loading indicator.
			if(VideoPlayerController.this.mediaPlayer!=null&&_loadingShown&&VideoPlayerController.this.state==PlayingState.PAUSING)
			{
	           VideoPlayerController.this. mediaPlayer.start();
               VideoPlayerController.this.state = PlayingState.PLAYING;
			}
		}

		@Override
		public void onSeekTo(int seekBarProgress) {
			// Seeking is refused while idle or still preparing, states in which MediaPlayer.seekTo
			// is not valid.
			if (VideoPlayerController.this.mediaPlayer!=null&&VideoPlayerController.this.state!=PlayingState.IDLE&&VideoPlayerController.this.state!=PlayingState.LOADING) {
				//记录seek的位置
				lastProgress=seekBarProgress;
				VideoPlayerController.this.mediaPlayer.seekTo(seekBarProgress);
			}
		}
    }
}
