/*
 * Plays a local video file in a SurfaceView with MediaPlayer, handing it to other installed apps
 * when it can't. onCreate reads the path, the video-selection flag and an optional chat message
 * from the intent and wires the buttons; surfaceCreated then calls play(), which builds a player
 * and prepares it asynchronously so onPrepared can size the surface and start. Surface taps toggle
 * pause and play, while completion, surface loss and onDestroy release the player. Missing paths,
 * setup exceptions and player errors route to openExternalPlayer.
 */
package com.meltavex.mobile.android.chat;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.AnimationManager.ActivityAnimationType;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.VideoData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class ChatVideoPlaybackActivity extends Activity implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    private static final String TAG = "RMediaPlayer";
	TextView durationText;
	ImageButton playButton;
	
	private SurfaceView mSurfaceView;
    /**
     * Null until play() builds one on a ready surface; stop() and onCompletion() reset it to null,
     * so the next play() prepares from scratch.
     */
    MediaPlayer mMediaPlayer;
    private Timer mTimer;
    /**
     * Local file path from the "uri" extra, used as the MediaPlayer data source and, in
     * openExternalPlayer, as a File path.
     */
    String mUri;
    private boolean isReady = false;
    private boolean isFullScreen = false;
    SurfaceHolder surfaceHolder;
    /**
     * Set when surfaceCreated fires; play() returns at once while it is false.
     */
    boolean surfaceReady = false;
    /**
     * Chat message passed by startFromHistory; when null, the more button is hidden and forwarding
     * is skipped.
     */
    MessageHistory messageHistory = null;
    private long startTime;
    
	private RelativeLayout actionBar;
	private View backButton;
	private View moreButton;
	private ViewGroup overlayLayout;
	private boolean fromVideoSelect;

	@Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Window features must be requested before setContentView, which fixes the order of these
        // calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        setContentView(2131427486);

        Intent intent = getIntent();
        mUri = intent.getStringExtra("uri");
        fromVideoSelect = intent.getBooleanExtra("is_from_video_select", false); 
        messageHistory = (MessageHistory) intent.getSerializableExtra("messagehistory");
        // With no path, openExternalPlayer toasts the message and finishes, but the rest of
        // onCreate still runs in this call.
        if (mUri == null || mUri.equals("")) {
        	this.openExternalPlayer(RenrenApplication.getContext().getResources().getString(2131755281));
        }
        
        
        durationText = (TextView) findViewById(2131303173);
        // There are two layout variants: from video selection, the more button broadcasts a send
        // request; otherwise it opens the forward menu.
        if (fromVideoSelect) {
        	actionBar = (RelativeLayout) findViewById(2131302578);
        	backButton = this.findViewById(2131296521);
        	moreButton = this.findViewById(2131300037);
        	moreButton.setOnClickListener(new ChatVideoPlaybackActivity$1(this));
        } else {
        	actionBar = (RelativeLayout) findViewById(2131302577);
        	backButton = this.findViewById(2131296520);
        	moreButton = this.findViewById(2131300036);
        	if (messageHistory == null) {
        	    moreButton.setVisibility(View.GONE);
        	}
        	moreButton.setOnClickListener(new ChatVideoPlaybackActivity$2(this));
        }
        actionBar.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new ChatVideoPlaybackActivity$3(this));
        
        overlayLayout = (ViewGroup) findViewById(2131299290);
        playButton = (ImageButton) findViewById(2131296762);
        playButton.setOnClickListener(new ChatVideoPlaybackActivity$4(this));

        mSurfaceView = (SurfaceView) findViewById(2131302269);
        mSurfaceView.setOnClickListener(new ChatVideoPlaybackActivity$5(this));
        // Bind SurfaceHolder
        surfaceHolder = mSurfaceView.getHolder();
        // The callback drives playback: surfaceCreated calls play() and surfaceDestroyed calls
        // stop().
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(new ChatVideoPlaybackActivity$6(this));
    }

    /**
     * Reads the same extras as onCreate, with the same empty-path fallback to openExternalPlayer.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        mUri = intent.getStringExtra("uri");
        fromVideoSelect = intent.getBooleanExtra("is_from_video_select", false);
        messageHistory = (MessageHistory) intent.getSerializableExtra("messagehistory");
        if (mUri == null || mUri.equals("")) {
        	this.openExternalPlayer(RenrenApplication.getContext().getResources().getString(2131755281));
        }
    }

    /**
     * Wires the surface the same way onCreate does; it has to run after setContentView so the view
     * exists.
     */
    private void initSurfaceView() {
        mSurfaceView = (SurfaceView) findViewById(2131302269);
        mSurfaceView.setOnClickListener(new ChatVideoPlaybackActivity$5(this));
        surfaceHolder = mSurfaceView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(new ChatVideoPlaybackActivity$6(this));
    }
	
	/**
	 * 点击聊天详情中视频缩略图，进入该页面播放。
	 */
	public static void startFromHistory(Activity activity, MessageHistory history) {
        // data3 holds the video path that becomes the "uri" extra; when it is empty, a toast is
        // shown and nothing is launched.
        String path = history.data3;
        if (path == null || path.equals("")) {
			Methods.showToast(RenrenApplication.getContext().getResources()
					.getString(2131755280), false);
			return;
        }
        Intent intent = new Intent(activity, ChatVideoPlaybackActivity.class);
        intent.putExtra("uri", path);
        intent.putExtra("messagehistory", history);
        activity.startActivity(intent);
        AnimationManager.startActivityAnimation(activity, true,
                AnimationManager.ActivityAnimationType.PICTURE_SHOW);
	}
	
	/**
	 * 在视频选择页面点击预览，进入该页面播放。
	 */
	public static void startFromUri(Activity activity, String uri, boolean fromVideoSelect) {
        if (uri == null || uri.equals("")) {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(
                    2131755280), false);
            return;
        }
        Intent intent = new Intent(activity, ChatVideoPlaybackActivity.class);
        intent.putExtra("uri", uri);
        // The flag goes in as true, which selects the action bar whose more button broadcasts a
        // send request.
        intent.putExtra("is_from_video_select", true);
        activity.startActivity(intent);
        AnimationManager.startActivityAnimation(activity, true, AnimationManager.ActivityAnimationType.PICTURE_SHOW);
    }

    /**
     * Marks the surface ready for play() and reports true.
     */
    static boolean setSurfaceReady(ChatVideoPlaybackActivity activity, boolean ready) {
        activity.surfaceReady = true;
        return true;
    }

    static void startPlayback(ChatVideoPlaybackActivity activity) {
        activity.play();
    }

    static void pausePlayback(ChatVideoPlaybackActivity activity) {
        activity.pause();
    }

    private List<ResolveInfo> playerApps = new ArrayList<ResolveInfo>();
    
    /**
     * Collect apps which can handle current video for picking up. Some apps
     * which are not what we want should be removed manually.
     * 
     * @param intent
     *            a video view intent, is used to decide what app can handle the
     *            video
     * @return whether we find apps that can handle the intent
     */
    private boolean collectPlayerApps(Intent intent) {
        PackageManager pm = getPackageManager();
        List<ResolveInfo> queryIntentActivities = pm.queryIntentActivities(intent, 0);
        // Cleared first so repeated calls don't pile up entries; this list object is later shared
        // with the chooser adapter and its click listener.
        playerApps.clear();

        for (ResolveInfo resolveInfo : queryIntentActivities) {
            String name = resolveInfo.activityInfo.name;
            // The resolved activity's class name is tested against the exclusion patterns.
            if (isExcludedPackage(name)) {
                // Slice apps we don't want
                continue;
            }
            playerApps.add(resolveInfo);
        }
        return playerApps.size() > 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onDestroy() {
        stop();
        super.onDestroy();
    }
    
    @Override
    protected void onStop() {
        // Finishing here means leaving the screen ends it; onDestroy then releases the player.
        finish();
        super.onStop();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }
    
    /**
     * msg is shown only when there is no path. Otherwise the file is offered to other apps as mp4:
     * if none are found, a toast is shown and the screen finishes; exactly one is launched
     * directly; several go through a chooser dialog.
     */
    final void openExternalPlayer(String msg) {
        if (mUri == null || mUri.equals("")) {
        	Methods.showToast(msg, true);
	        finish();
	        return;
        }
        
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The path is wrapped as a file Uri, so it has to be a local file path.
        intent.setDataAndType(Uri.fromFile(new File(mUri)), "video/mp4");
        boolean hasApps = collectPlayerApps(intent);

        if (!hasApps) {
            Methods.showToast(getString(2131757391), true);
            finish();
        } else {
            // With a single candidate no dialog is shown, and the activity finishes even if the
            // launch threw.
            if (playerApps.size() == 1) {
                // Build new intent using new information
                Intent newintent = new Intent(intent);
                ResolveInfo info = playerApps.get(0);
                ActivityInfo activeInfo = info.activityInfo;
                ComponentName name = new ComponentName(activeInfo.applicationInfo.packageName,
                        activeInfo.name);
                newintent.setComponent(name);
                try {
                    startActivity(newintent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            } else {
                // trigger a dialog to let user pick one
                ChatVideoPlaybackActivity$ChooseAppAdapter adapter = new ChatVideoPlaybackActivity$ChooseAppAdapter(
                        this, (List) playerApps, this.getApplicationContext(), getString(2131757392));
                RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(this)
                        .setNegativeButton("取消", new ChatVideoPlaybackActivity$9(this))
                        .setOnCancelListener(new ChatVideoPlaybackActivity$8(this)).create();
                // The adapter and the listener both hold playerApps, so the header the adapter
                // inserted keeps their indices aligned.
                ChatVideoPlaybackActivity$ShareAppItemClickListener shareAppItemClickListener = new ChatVideoPlaybackActivity$ShareAppItemClickListener(
                        this, intent, playerApps, adapter);
                dialog.setAdapter(adapter, shareAppItemClickListener);
                dialog.show();
            }
        }
	}

	/**
	 * String.matches needs the whole name to match, so only the first pattern accepts any suffix,
	 * through .*; in every pattern an unescaped dot matches any character. Empty or null names are
	 * excluded too.
	 */
	private static boolean isExcludedPackage(String packageName) {
        return TextUtils.isEmpty(packageName)
                || packageName
                        .matches("com.tencent.mobileqq.*")
                // 去除三星自带播放器的QQ
                || packageName.matches("com.sec.android.app.videoplayer.activity.MoviePlayer")
                // 去除米柚自带播放器的QQ
                || packageName.matches("com.miui.videoplayer.VideoPlayerActivity")
                // 去除HTC 自带播放器的QQ
                || packageName.matches("com.htc.video.ViewVideo")
                // 去除 google 自带播放器的QQ
                || packageName.matches("com.android.gallery3d.app.MovieActivity")
                // 去除sony 自带播放器QQ
                || packageName.matches("com.sonyericsson.video.player.PlayerActivity")
                // 去除goole plus 自带播放器QQ
                || packageName.matches("com.google.android.apps.plus.phone.VideoViewActivity");
    }

    static boolean isUserChanging(ChatVideoPlaybackActivity activity) {
        return false;
    }

    /**
     * Wires the views the same way onCreate does; fromVideoSelect and messageHistory have to be
     * read first, since they pick the layout variant and hide the more button.
     */
    private void initView() {
        durationText = (TextView) findViewById(2131303173);
        if (fromVideoSelect) {
        	actionBar = (RelativeLayout) findViewById(2131302578);
        	backButton = this.findViewById(2131296521);
        	moreButton = this.findViewById(2131300037);
        	moreButton.setOnClickListener(new ChatVideoPlaybackActivity$1(this));
        } else {
        	actionBar = (RelativeLayout) findViewById(2131302577);
        	backButton = this.findViewById(2131296520);
        	moreButton = this.findViewById(2131300036);
        	if (messageHistory == null) {
        	    moreButton.setVisibility(View.GONE);
        	}
        	moreButton.setOnClickListener(new ChatVideoPlaybackActivity$2(this));
        }
        actionBar.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new ChatVideoPlaybackActivity$3(this));
        overlayLayout = (ViewGroup) findViewById(2131299290);
        playButton = (ImageButton) findViewById(2131296762);
        playButton.setOnClickListener(new ChatVideoPlaybackActivity$4(this));
    }

    /**
     * Needs a player for the video size, and the surface view's parent must be a FrameLayout for
     * the cast. True lets the view wrap its content; false sizes it to fit the screen through
     * computeFitSize.
     */
    private void setFullScreen(boolean is_fullscreen) {
        if (mMediaPlayer == null) {
            return;
        }
        isFullScreen = is_fullscreen;

        FrameLayout.LayoutParams params;
        params = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();
        
        if (is_fullscreen) {
            params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        } else {
            Pair<Float, Float> fitSize = computeFitSize(getWindowManager()
                    .getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight(), mMediaPlayer
                    .getVideoWidth(), mMediaPlayer.getVideoHeight());
            params.width = (int) (fitSize.first.floatValue());
            params.height = (int) (fitSize.second.floatValue());
        }
        mSurfaceView.setLayoutParams(params);
    }
    
    /** 计算出最适合视频大小，按原视频比例放在缩放后的画布 */
    private Pair<Float, Float> computeFitSize(int availableWidth, int availableHeight,
            int videoWidth, int videoHeight) {
        // An unknown video size falls back to a square as wide as the portrait screen.
        if (videoHeight == 0 || videoWidth == 0) {
            videoHeight = Variables.screenWidthForPortrait > 0 ? Variables.screenWidthForPortrait : getResources()
                    .getDisplayMetrics().widthPixels;
            videoWidth = videoHeight;
        }
        float scaledWidth = availableWidth;
        float scaledHeight = availableHeight;
        // Whichever axis scales less limits the fit. With a 1080x1920 screen and a 640x480 video,
        // 1.6875 < 4, so the height becomes 480*1080/640 = 810 and the result is (1080, 810).
        if (scaledWidth / videoWidth < scaledHeight / videoHeight) {
            scaledHeight = videoHeight * availableWidth / (float) videoWidth;
        } else {
            scaledWidth = videoWidth * availableHeight / (float) videoHeight;
        }

        return Pair.create(scaledWidth, scaledHeight);
    }
    
    /**
     * Shows the controls and cancels the timer before releasing the player, then nulls it so
     * play() builds a new one; once the player is null, later calls only touch the controls.
     */
    final void stop() {
        playButton.setVisibility(View.VISIBLE);
        durationText.setVisibility(View.VISIBLE);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    
    /**
     * Acts only while playing; the player stays allocated, so play() resumes from the paused
     * position.
     */
    private void pause() {
        if(mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            playButton.setVisibility(View.VISIBLE);
            durationText.setVisibility(View.VISIBLE);
            mMediaPlayer.pause();
        }
    }

    private void play() {
    	// Before surfaceCreated there is no surface to draw on; that callback calls play() again.
    	if (surfaceReady == false) {
			return;
		}
    	// The first play builds the player and prepares it asynchronously, and onPrepared starts
    	// it; any exception during setup falls back to openExternalPlayer.
    	if (mMediaPlayer == null) {
    		try {
    			mMediaPlayer = new MediaPlayer();
    			mMediaPlayer.setDisplay(surfaceHolder);
    			mMediaPlayer.setDataSource(mUri);
    			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    			mMediaPlayer.setOnBufferingUpdateListener(this);
    			mMediaPlayer.setOnCompletionListener(this);
    			mMediaPlayer.setOnPreparedListener(this);
    			mMediaPlayer.setOnErrorListener(this);
    			mMediaPlayer.prepareAsync();
    		} catch (Exception e) {
    			this.openExternalPlayer(RenrenApplication.getContext().getResources().getString(2131755283));
    		}
		} else {
			// An existing player is resumed directly and the controls hidden.
			mMediaPlayer.start();
			long end = System.currentTimeMillis();
			playButton.setVisibility(View.GONE);
	        durationText.setVisibility(View.GONE);
		}
    }

	@Override
	public void onCompletion(MediaPlayer mp) {
		this.durationText.setVisibility(View.VISIBLE);
		this.playButton.setVisibility(View.VISIBLE);
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		mp.release();
		mMediaPlayer = null;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		switch (what) {
		case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
			this.openExternalPlayer(RenrenApplication.getContext().getResources().getString(2131755287));
			return true;
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			this.openExternalPlayer(RenrenApplication.getContext().getResources().getString(2131755286));
			this.stop();
			return true;
		case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			this.openExternalPlayer(RenrenApplication.getContext().getResources().getString(2131755285));
			return true;
		}
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// The player may have been stopped and nulled while it was still preparing.
		if (mMediaPlayer == null) {
			this.openExternalPlayer(RenrenApplication.getContext().getResources().getString(2131755284));
			return;
		}
		
		// 在这里获取视频的尺寸       注意-- 需要在start()方法前获取
        int width = mMediaPlayer.getVideoWidth();
        int height = mMediaPlayer.getVideoHeight();
        // Zero dimensions fall back to a square as wide as the portrait screen.
        if (height == 0 || width == 0) {
            int screenWidth = Variables.screenWidthForPortrait > 0 ? Variables.screenWidthForPortrait : getResources()
                    .getDisplayMetrics().widthPixels;
            width = screenWidth;
            height = screenWidth;
        }
        
		// Starts at once and repeats every 10 ms; stop() and onCompletion cancel it.
		mTimer = new Timer();
        mTimer.schedule(new ChatVideoPlaybackActivity$7(this), 0, 10);
        // Duration comes in milliseconds, so 65432 ms becomes 65 seconds before formatting.
        int duration = mMediaPlayer.getDuration() / 1000;
		this.durationText.setText(VideoData.formatDuration(duration));
		
		// The buffer takes the video's size; the view's on-screen size is set next, and
		// isFullScreen starts false, so the fit-to-screen size applies.
		surfaceHolder.setFixedSize(width, height);
		setFullScreen(isFullScreen);
			
		// The overlay fades out only the first time; later prepares find it already gone.
		if (this.overlayLayout.getVisibility() != View.GONE) {
			Animation fadeOut = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
			this.overlayLayout.startAnimation(fadeOut);
			this.overlayLayout.setVisibility(View.GONE);
		}
		
		mMediaPlayer.start();
		long end = System.currentTimeMillis();
        this.playButton.setVisibility(View.GONE);
        this.durationText.setVisibility(View.GONE);
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }
}
