/*
 * Runs a video trimming screen: it previews a local video, lets the user pick a start point and a
 * length with a drag bar over a thumbnail strip, then splits that range into JPEG frames and audio
 * for the next screen. bindViewModel must run before onCreateView, which creates a timestamped
 * output directory and calls initUI; setDisplayMode then sizes the preview and binds the click
 * listeners. Playback starts from the surface callbacks through play(), and mHandler message 2
 * pauses and rewinds the player to inPoint when the preview window ends. The drag bar and the list
 * report changes through onCutRangeChanged and onListScrolled, which recompute inPoint and
 * cutDuration in updateTimeLabels.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.filter.gpuimage.GPUImageFilterNew;
import com.meltavex.filter.gpuimage.GPUImageNew;
import com.meltavex.filter.gpuimage.filter.ShortVideoFilter;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.shortvideo.ModInterface;
import com.meltavex.mobile.android.shortvideo.entity.CutVideoEntity;
import com.meltavex.mobile.android.shortvideo.model.CutVideoViewModel;
import com.meltavex.mobile.android.shortvideo.pics.CutVideoUpdateUiInterface;
import com.meltavex.mobile.android.shortvideo.pics.LruCache;
import com.meltavex.mobile.android.shortvideo.pics.PicFromVideoUtils;
import com.meltavex.mobile.android.shortvideo.pics.ThreadPoolManager;
import com.meltavex.mobile.android.shortvideo.pics.VideoUtils;
import com.meltavex.mobile.android.shortvideo.ui.components.HorizontalListView;
import com.meltavex.mobile.android.shortvideo.util.DialogManager;
import com.meltavex.mobile.android.shortvideo.util.LogUtils;
import com.meltavex.mobile.android.shortvideo.util.StorageUtils;
import com.meltavex.mobile.android.shortvideo.util.ThreadUtils;
import com.meltavex.mobile.android.shortvideo.utils.FFMpegManager;
import com.meltavex.mobile.android.shortvideo.utils.GetPicFromFFmpegUtils;
import com.meltavex.mobile.android.utils.Methods;

import java.io.File;

public class CutVideoView extends Fragment   implements ModInterface.Trigger,CutVideoUpdateUiInterface{
	String TAG = "CutVideoView";
	/**
	 * Byte budget for bitmapCache; sizeOf measures each bitmap as rowBytes times height, so this
	 * caps the cache at 4 MiB of pixel data.
	 */
	private static final int CACHE_SIZE_BYTES = 1024 * 1024 * 4;
    private Handler handler;
    private int currentPlayPosition;
    private int littleImageTime;
    private int listLocationX;
    private int listLocationY;

	private FrameLayout bottomLayout;
	private HorizontalListViewAdapter thumbnailAdapter;
	private HorizontalListView thumbnailList;
	View playButton;
	private ThreadPoolManager threadPool;
	private View scrollLayout,horizontalLayout;
	View nextButton;
	View backButton;
	private LruCache<String,Bitmap> bitmapCache = null;
	ProgressDialog progressDialog ;  
	DragView dragView;
	private TextView startTimeText;
	private TextView totalTimeText;
	private TextView endTimeText;
	String videoPath,cacheDir,outputDir;
	private TextureView textureView;  
	private SurfaceView surfaceView;
	private LinearLayout modeSwitchLayout;
	ImageView scrollModeButton,insideModeButton;
	private boolean readyPlay;
	private FrameLayout frameLayout;
	LinearLayout textureContainer;
	MediaPlayer mediaPlayer;
	/**
	 * Length of the cut in seconds; it starts at 60 or 300 depending on videoSource, is capped at
	 * maxTime, and is then set by onCutRangeChanged.
	 */
	double cutDuration;
	/**
	 * Span in seconds that the full drag bar width stands for: the video duration, capped at 300
	 * when videoSource is 2 and at 60 otherwise.
	 */
	double maxTime = 0;
	private ImageView coverImage;
	private CutVideoUpdateUiInterface cutListener;

	/**
	 * True while no preview surface is live; playFromInPoint then re-prepares through play()
	 * instead of seeking the existing player.
	 */
	boolean previewStopped = true;
	
	/**
	 * Index of the first thumbnail treated as visible; it adds whole steps of time to the start
	 * point in updateTimeLabels and seekHandler.
	 */
	int listStartPosition = 0;
	private int lastListPosition;
	Handler mHandler;
	/**
	 * Window position of textureContainer, taken once after the first layout; startCutting
	 * compares against it to find how far the preview was scrolled.
	 */
	int[] listLocation;
	
	private Surface surface;
	/**
	 * seekPosition is in milliseconds; displayMode 1 fills the square preview with the video, and
	 * 2 fits the whole video inside it.
	 */
	int seekPosition = 0,displayMode = 1 ;
	int screenWidth;
	/**
	 * Value 2 selects the 300 second limits throughout; any other value uses 60 seconds.
	 */
	int videoSource;
	int imageWidth;
	int imageHeight;
	/**
	 * Scroll distance of the preview converted to video pixels, passed to splitMp4ToJpeg as the
	 * crop offset.
	 */
	int offset = 0;
	GPUImageNew gpuImage;
	GPUImageFilterNew filter;
	CutVideoViewModel viewModel ;
	
	Handler uiHandler =new Handler();
	/**
	 * Receives the drag bar's left position as msg.what, maps it to a time in the player and seeks
	 * there, pausing first if playing. It also cancels the pending end-of-preview message so the
	 * old window cannot rewind the new position.
	 */
	private Handler seekHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			mHandler.removeMessages(2);
			if(videoSource == 2){
				// Example with screenWidth 1080, button width 40 and msg.what 500 (60 second
				// branch): 60000/1042 is 57 in integer math, times 481 gives 27417, plus
				// listStartPosition 2 times 1000 gives 29417 ms.
				seekPosition=listStartPosition*1000+300000/(screenWidth-dragView.getButtonWidth()+2)*(msg.what-dragView.getButtonWidth()/2+1) ;
			}else{
				seekPosition=listStartPosition*1000+60000/(screenWidth-dragView.getButtonWidth()+2)*(msg.what-dragView.getButtonWidth()/2+1) ;
			}

			// A left position inside the first half button width gives a negative product, so the
			// seek is clamped to the start.
			if(seekPosition<0){
				seekPosition = 0;
			}
			if(mediaPlayer!=null){
				if(mediaPlayer.isPlaying()){
					mediaPlayer.pause();
					playButton.setVisibility(View.VISIBLE);		
				}
			}	
			mediaPlayer.seekTo(seekPosition);
			LogUtils.d("TAG", "mCutVideoHandler listViewStartPosition=="+listStartPosition + "  screenWidth=="+screenWidth + "    msg.what=="+msg.what+"  seekTo==" + seekPosition);
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Start of the cut in milliseconds, kept inside 0 to duration minus cutDuration by
	 * updateTimeLabels.
	 */
	int inPoint ;
	/**
	 * Set just before a seek in playFromInPoint so that only that seek's completion starts
	 * playback; it is cleared after the first callback.
	 */
	boolean seeking;
	private View scrollView;

	public CutVideoView(){
		new Handler();
		// Message 2 ends a preview window: it pauses, rewinds to inPoint and shows the play
		// button. Message 3 closes the cutting progress dialog once the work in startCutting has
		// finished.
		mHandler = new Handler(){
				@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 2:
						playButton.setVisibility(View.VISIBLE);
						playButton.setFocusable(true);
						try{
							if(mediaPlayer!=null){
								if(mediaPlayer.isPlaying()){
									mediaPlayer.pause();
								}
							}
							
						}catch(Exception e){
							e.printStackTrace();
						}
						mediaPlayer.seekTo(inPoint);
						playButton.setVisibility(View.VISIBLE);
						break;
				case 3:
					progressDialog.dismiss();
					break;

				default:
					break;
				}
			}
		};
	}
			
	
	/**
	 * Reads the last extracted frame, named index nKeyFrames-1 with the ".jps" suffix, and writes
	 * 25 files "0.asc.blur.jps" to "24.asc.blur.jps" beside it. Nothing is written if that frame
	 * cannot be decoded.
	 */
	private void generateBlurFrames(String aVideoPath,  int nKeyFrames){
		int nOriginFrameIdx = nKeyFrames-1;
		String szFileName = aVideoPath + Integer.toString(nOriginFrameIdx) +".jps";
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;

	    Bitmap bmp = BitmapFactory.decodeFile(szFileName, options);
	    if(bmp != null){	    	
	    	for ( int nF = 0; nF < 25; nF++ ) {
	    		String szNewFileName = aVideoPath + Integer.toString(nF) +".asc.blur.jps";
	    		// Radius rises in equal steps: nF 0 gives 0.04 and nF 24 gives 1.0.
	    		float fRadius = (1.0f * (nF+1)) / 25;
	    		filter = ShortVideoFilter.updateBlurFilter(filter, fRadius);		
	    		gpuImage.saveImage(bmp, szNewFileName);
				
			}
	    }
	    
	}
	
	/**
	 * Shows a progress dialog, disables Next and pauses the preview, then works out the crop
	 * offset and schedules the FFmpeg work. On success the frame count and cut time go to
	 * CutVideoEntity and the output paths are handed to the view model trigger; on failure a
	 * different trigger fires with no arguments.
	 */
	private void startCutting(){
		progressDialog = ProgressDialog.show(getActivity(), "", "正在裁剪", true);
		nextButton.setEnabled(false);
		playButton.setVisibility(View.VISIBLE);
		if(mediaPlayer!=null){
			if(mediaPlayer.isPlaying()){
				mediaPlayer.pause();		
			}
		}
			// Offset of the video view from its initial position in the window
			int [] imgLocation = new int[2];
			textureContainer.getLocationInWindow(imgLocation);
			// listLocation must already be set by the post in onActivityCreated; the difference is
			// how far the scroll view has moved the preview.
			int offsetX = imgLocation[0] - this.listLocation[0];
			int offsetY = imgLocation[1] - this.listLocation[1];
			// Only a purely vertical move uses the Y offset; every other case uses X, so a tall
			// video scrolled up and down and a wide video scrolled sideways each give one
			// distance.
			if(offsetX == 0 && offsetY != 0){
				offset = offsetY;
			}else{
				offset = offsetX;
			}
			if( offset < 0 )
				offset = offset * (-1);
			
			// Scales screen pixels to video pixels by the shorter side, which spans screenWidth on
			// screen. Example: 270 px scrolled on a 1280x720 video with screenWidth 1080 gives
			// 270*720/1080 = 180.
			if(imageWidth>= imageHeight){
				offset = offset*imageHeight/screenWidth;
			} else {
				offset = offset*imageWidth/screenWidth;
			}
			
			
			
			ThreadUtils.runWithDelay(new Runnable(){
				@Override
				public void run() {	
					int bMode = 0;
					// bMode tells splitMp4ToJpeg the display mode: 1 for the fit-inside mode 2, 0
					// otherwise.
					if(displayMode==2){
						bMode = 1;
					}
					
					// Result slot 0 is the status, where 0 means success, and slot 1 is the number
					// of frames written; inPoint and the cut length are passed in milliseconds.
					int[] generateJpegsResult = FFMpegManager.getInstance().splitMp4ToJpeg(videoPath, cacheDir, inPoint, (int)(cutDuration*1000), offset, bMode);
					//音频处理
					
					if (FFMpegManager.getInstance().adjustVolume(videoPath, cacheDir, (inPoint * 1.0f/1000.0f), (float)cutDuration) == 0){					
						FFMpegManager.getInstance().runVideoCommand(cacheDir + "0.wav", cacheDir + "0.rev.wav", "80");
					}else{
						File tmpWav = new File(cacheDir + "0.wav");
						if(tmpWav.exists() && tmpWav.isFile()){
							tmpWav.delete();
						}
					}
					
					if( generateJpegsResult[0] == 0 ) {
						CutVideoEntity.getInstance().setCutVideoFpsAll(generateJpegsResult[1]);
						CutVideoEntity.getInstance().setCutTime(cutDuration);
						generateBlurFrames(cacheDir, generateJpegsResult[1]);
						uiHandler.post(new Runnable() {
							public void run() {
								DialogManager.dismissDialog(uiHandler);
								Bundle args = new Bundle();
								args.putString("audio_path", cacheDir + "0.wav");
								args.putString("video_path", cacheDir);
								args.putString("inputDirectory", outputDir);
								args.putInt("current_mode",displayMode);
								viewModel.trigger.invoke(16777220, null, args);
							}
						});
					} else {
						uiHandler.post(new Runnable() {
							public void run() {
								DialogManager.dismissDialog(uiHandler);
								viewModel.trigger.invoke(16777232, null, null);
							}
						});
					}
					// Sent after both branches, so the progress dialog is dismissed whether or not
					// the split succeeded.
					mHandler.sendEmptyMessage(3);
				}
				
			}, 500, null);	
		
		
	}

	/**
	 * Sizes the preview inside chooseLayout: the first argument becomes the view width and the
	 * second the height, despite the parameter names. The scroll view is a square of screenWidth,
	 * and the frame is the video size in mode 1 or the square with a background color in mode 2. A
	 * TextureView is used on API 14 and up, a SurfaceView below; either view is created once and
	 * reused on later calls.
	 */
	private void initVideoLayout(int height,int width,View chooseLayout){

		LogUtils.d(TAG, "initVideoLayoutUi width=="+height+"  height=="+width);

		scrollView = chooseLayout.findViewById(viewModel.getInt("cut_video_scrollview"));
		LinearLayout.LayoutParams scrollViewParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
		scrollViewParams.height = screenWidth;
		scrollViewParams.width = screenWidth;
		scrollView.setLayoutParams(scrollViewParams);

		frameLayout = (FrameLayout) chooseLayout.findViewById(viewModel.getInt("cut_video_framelayout"));
		FrameLayout.LayoutParams frameLayoutPrames = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
		switch (displayMode){
		case 1:

			frameLayoutPrames.height = width;
			frameLayoutPrames.width = height;
			frameLayout.setBackground(null);
			break;
		case 2:

			frameLayoutPrames.height = screenWidth;
			frameLayoutPrames.width = screenWidth;
			frameLayout.setBackgroundColor(viewModel.getInt("cut_video_bg_color"));	
			break;
		}
		frameLayout.setLayoutParams(frameLayoutPrames);

		LogUtils.d(TAG, "  android.os.Build.VERSION.SDK_INT=="+android.os.Build.VERSION.SDK_INT);

		textureContainer = (LinearLayout) chooseLayout.findViewById(viewModel.getInt("cut_video_textureview"));


		if(android.os.Build.VERSION.SDK_INT >=14){
			if(textureView==null){		 
				textureView = new TextureView(getActivity());
				textureContainer.addView(textureView);
			}
			// The listener is replaced on every call, so the surface callbacks hold the latest
			// instance.
			textureView.setSurfaceTextureListener(new TextureViewCallBack(this));
			LinearLayout.LayoutParams textureViewParams = (LinearLayout.LayoutParams) textureView.getLayoutParams();			
			textureViewParams.height = width;
			textureViewParams.width =  height;		
			textureViewParams.gravity = Gravity.CENTER;
			textureView.setLayoutParams(textureViewParams);	

			// If the texture already exists its available callback has already fired, so the
			// Surface is built here.
			if((textureView.getSurfaceTexture()!=null&&surface==null)){
				surface = new Surface(textureView.getSurfaceTexture());		
			}
		}else{
			if(surfaceView==null){		 
				surfaceView = new SurfaceView(getActivity());
				textureContainer.addView(surfaceView);
			}
			LinearLayout.LayoutParams surfaceParams = (LinearLayout.LayoutParams) surfaceView.getLayoutParams();	
			surfaceParams.height = width;
			surfaceParams.width =  height;		
			surfaceParams.gravity = Gravity.CENTER;
			surfaceView.setLayoutParams(surfaceParams);	
			// Fixed buffer size matches the layout so the player draws at the preview size on the
			// SurfaceView path.
			surfaceView.getHolder().setFixedSize(height, width);
			surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			surfaceView.getHolder().addCallback(new SurceCallBack(this));
		}

		coverImage = (ImageView) chooseLayout.findViewById(viewModel.getInt("cut_video_imageview"));
		FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) coverImage.getLayoutParams();
		imageParams.height = width;
		imageParams.width = height;
		coverImage.setLayoutParams(imageParams);

	}
	
	/**
	 * Plays one cutDuration window from inPoint. With no live preview it re-prepares through
	 * play(); otherwise it seeks to inPoint and starts once the seek completes, or starts at once
	 * when inPoint is 0. In both live cases mHandler message 2 is scheduled cutDuration seconds
	 * later to stop and rewind.
	 */
	private void playFromInPoint() {
		if(previewStopped){
			play();	
		}else{ 			
			if(inPoint > 0){
				mediaPlayer.seekTo(inPoint);
				seeking = true;
				mediaPlayer.setOnSeekCompleteListener(new OnSeekCompleteListener(){
					@Override
					public void onSeekComplete(MediaPlayer mp) {
						if(seeking){
							mediaPlayer.start();
							mHandler.removeMessages(2);
							mHandler.sendEmptyMessageDelayed(2, (int)(cutDuration*1000));
						}
						seeking = false;	
					}
				});
			}else{
				mediaPlayer.start();
				mHandler.removeMessages(2);
				mHandler.sendEmptyMessageDelayed(2, (int)(cutDuration*1000));
			}
			
		}
		playButton.setVisibility(View.INVISIBLE);

	}
	/**
	 * Creates "Video/<timestamp>" plus its "cache" and "gen" subfolders and stores the first path
	 * with a trailing separator in outputDir. Returns true only when both subfolders were created.
	 */
	private boolean prepareCacheDirs() {
		// 创建发送给下一个页面的目录, 并传递目录参数
		String dirTag = Long.toString(System.currentTimeMillis());
		outputDir = Methods.createDirectory("Video" + File.separator + dirTag);
		outputDir += File.separator;	
		return Methods.createDirectory("Video" + File.separator + dirTag + File.separator + "cache") != null
				&& Methods.createDirectory("Video" + File.separator + dirTag + File.separator + "gen") != null;
	}
	
	/**
	 * Shows the cached first frame as the cover, matches the play button to the player state and
	 * binds the back, next, play and preview tap listeners.
	 */
	private void bindPreviewAndClicks(){
		  coverImage.setImageBitmap(GetPicFromFFmpegUtils.getInstance().getCachedBitmap());
		  coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
		  if(mediaPlayer!=null && mediaPlayer.isPlaying()){
			  playButton.setVisibility(View.INVISIBLE);
		  }else{
			  playButton.setVisibility(View.VISIBLE);
		  }
		  backButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					StorageUtils.clearMediaFiles(cacheDir);
					viewModel.invokeTrigger(16777217, backButton, null);
				}
			});
		  nextButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startCutting();
					
				}
			});
		  
		  playButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playFromInPoint();		
			}
		});
		  
		  
		  // Tapping the preview toggles it: with the play button showing it plays the window,
		  // otherwise it pauses and cancels the pending rewind.
		  textureContainer.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(playButton.getVisibility()==View.VISIBLE){
						playFromInPoint();	
					}else{
						playButton.setVisibility(View.VISIBLE);
						mHandler.removeMessages(2);
						if(mediaPlayer!=null){
							if(mediaPlayer.isPlaying()){
								mediaPlayer.pause();	
							}
						}
					}
					
				}
			});	
		   
		
	}
	/**
	 * Binds the same four click listeners as setDisplayMode, without touching the cover image or
	 * play button visibility.
	 */
	private void bindClickListeners() {
		  backButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					StorageUtils.clearMediaFiles(cacheDir);
					viewModel.invokeTrigger(16777217, backButton, null);
				}
			});
		  nextButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startCutting();
					
				}
			});
		  
		  
		  playButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playFromInPoint();		
			}
		});
		  
		  
		  textureContainer.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(playButton.getVisibility()==View.VISIBLE){
						playFromInPoint();	
					}else{
						playButton.setVisibility(View.VISIBLE);
						mHandler.removeMessages(2);
						if(mediaPlayer!=null){
							if(mediaPlayer.isPlaying()){
								mediaPlayer.pause();		
							}
						}
					}		
				}
			});	
		
		
	}
	
	/**
	 * Recomputes inPoint from the list position and the drag bar's left edge, seeks the player
	 * there and refreshes the start and end labels. Example: duration 90 s with 30 thumbnails
	 * gives 3000 ms per thumbnail; listStartPosition 2 adds 6000, and left edge 500 with button
	 * width 40 on a 1080 screen adds 60000*481/1042 = 27696, so inPoint is 33696. With cutDuration
	 * 60 that overruns 90000, so inPoint becomes 30000.
	 */
	private void updateTimeLabels() {
		LogUtils.d(TAG, "changeTextViewTime  listViewStartPosition =="+listStartPosition
				+"  maxTime=="+maxTime
				+"  mDragView.getLeftDrawRightX()=="+this.dragView.getLeftPos()
				+"  mDragView.getBtnWidth()=="+this.dragView.getButtonWidth());
		
		double videoDuration = PicFromVideoUtils.getInstance().videoDuration;
		int firstPicMs = (int) (videoDuration*1000/(thumbnailAdapter.getCount()));
		int randomStartTime = (listStartPosition*firstPicMs) + (int)(maxTime*1000)*(dragView.getLeftPos()-dragView.getButtonWidth()/2 +1)/(screenWidth-dragView.getButtonWidth()+2);		

		inPoint = randomStartTime;
		if(inPoint<=0){
			inPoint = 0;
		}else if(inPoint+cutDuration*1000>videoDuration*1000){
			inPoint = (int) ((videoDuration-cutDuration)*1000);
		}
		if(mediaPlayer!=null){
			if(mediaPlayer.isPlaying()){
				mediaPlayer.pause();
				playButton.setVisibility(View.VISIBLE);
			}
			mediaPlayer.seekTo(inPoint);
		}
		// Whole seconds go through formatTime and the tenth is appended: 33696 gives
		// formatTime(33) plus ".6".
		startTimeText.setText(VideoUtils.formatTime(inPoint/1000)+"."+inPoint%1000/100);
		endTimeText.setText(VideoUtils.formatTime((int) ((inPoint+cutDuration*1000)/1000))+"."+(int)(inPoint+cutDuration*1000)%1000/100);

	}

	 /**
	  * Looks up every view through view model resource ids, wires the mode buttons, builds the
	  * drag bar over the thumbnail list and sets the time limits. outputDir must already be set
	  * because cacheDir is derived from it.
	  */
	 private void initUI(View fragmentLayout){

			LogUtils.d(TAG, "initUI");
			viewModel.invokeTrigger(16777223, fragmentLayout, null);

		    videoPath = viewModel.getString("cut_video_local_video_path");
		    cacheDir = outputDir + "cache" + File.separator;
		    videoSource = viewModel.getInt("select_video_from");

		    if(videoSource == 2){
		    	cutDuration = 300f;
		    }else{
		    	cutDuration = 60;
		    }

		    //预览
		    backButton = fragmentLayout.findViewById(viewModel.getInt("cut_video_btn_back"));
		    scrollLayout = fragmentLayout.findViewById(viewModel.getInt("cut_video_scrollview_layout"));
		    horizontalLayout = fragmentLayout.findViewById(viewModel.getInt("cut_video_horizontalscrollview_layout"));

			LogUtils.d(TAG, "mCutVideoPicView=="+scrollLayout+"  mCutVideoHorizontalPicView=="+horizontalLayout);
		    //下一布按钮
		    nextButton = fragmentLayout.findViewById(viewModel.getInt("cut_video_btn_next_step"));
		    nextButton.setEnabled(false);
		    //播放按钮
		    playButton = fragmentLayout.findViewById(viewModel.getInt("cut_video_play_btn")); 		    	
		    //toolbar全局
		    bottomLayout = (FrameLayout) fragmentLayout.findViewById(viewModel.getInt("cut_video_bottm"));

		    //横线文本
		    startTimeText = (TextView) fragmentLayout.findViewById(viewModel.getInt("cut_video_tv_start_time"));
		    totalTimeText = (TextView) fragmentLayout.findViewById(viewModel.getInt("cut_video_tv_total_time"));
		    endTimeText = (TextView) fragmentLayout.findViewById(viewModel.getInt("cut_video_tv_end_time"));

		    modeSwitchLayout = (LinearLayout) fragmentLayout.findViewById(viewModel.getInt("switch_mode_views"));
		    scrollModeButton = (ImageView) fragmentLayout.findViewById(viewModel.getInt("scroll_mode_btn"));
		    insideModeButton = (ImageView) fragmentLayout.findViewById(viewModel.getInt("inside_mode_btn"));

		    scrollModeButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setDisplayMode(1);
					scrollModeButton.setSelected(true);
					insideModeButton.setSelected(false);

					if(mediaPlayer!=null){
						if(mediaPlayer.isPlaying()==false){
							playFromInPoint();
						}
					}	
				}	
			});
		    insideModeButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setDisplayMode(2);
					scrollModeButton.setSelected(false);
					insideModeButton.setSelected(true);
					
					if(mediaPlayer!=null){
						if(mediaPlayer.isPlaying()==false){
							playFromInPoint();
						}
					}
				}
			});

		    displayMode = viewModel.getInt("current_mode");
		    if(displayMode == 1){
		    	scrollModeButton.setSelected(true);
		    	insideModeButton.setSelected(false);
		    }else{
		    	scrollModeButton.setSelected(false);
		    	insideModeButton.setSelected(true);
		    } 

		    dragView = new DragView(getActivity());
		    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		    // Half a button width plus one pixel on each side lines the thumbnail strip up with
		    // the centres of the drag buttons at both ends.
		    params.leftMargin = dragView.getButtonWidth()/2+1;
		    params.rightMargin = dragView.getButtonWidth()/2+1;
		    params.gravity = Gravity.CENTER_HORIZONTAL;

		    if(videoSource == 2){
			    maxTime = PicFromVideoUtils.getInstance().videoDuration>=300?300f:PicFromVideoUtils.getInstance().videoDuration;
		    }else{
			    maxTime = PicFromVideoUtils.getInstance().videoDuration>=60?60f:PicFromVideoUtils.getInstance().videoDuration;
		    }

		    // maxTime is a double, so a 60 second cap reads "00:60.0".
		    String totalTime ="00:"+maxTime;
		    thumbnailList = new HorizontalListView(getActivity(), null, 0);

		    bottomLayout.addView(thumbnailList, params);
		    FrameLayout.LayoutParams dragParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		    bottomLayout.addView(dragView, dragParams);
		    PicFromVideoUtils.getInstance().setVideoPath(videoPath);

		    DisplayMetrics metrics = getResources().getDisplayMetrics();
		    // screenWidth must be set here, before setDisplayMode and the layout math that divides
		    // by it.
		    screenWidth = metrics.widthPixels;
		    dragView.setButtonImage(viewModel.getInt("cut_video_drag_btn_bg"));
		    cutListener = this;
		    dragView.setCutInterface(cutListener);
		    threadPool = new ThreadPoolManager(1, 5);
		    // Evictions need no cleanup here, so entryRemoved is left empty.
		    this.bitmapCache = new LruCache<String, Bitmap>(CACHE_SIZE_BYTES){
		    	@Override
		    	protected final int sizeOf(final String key, final Bitmap value) {
		    		return value.getRowBytes() * value.getHeight();
		    	}
		    	@Override
		    	protected final void entryRemoved(final boolean evicted, final String key,
		    			final Bitmap oldValue, final Bitmap newValue) {
		    	}
		    };

		    imageWidth = PicFromVideoUtils.getInstance().imageWidth;         
		    imageHeight = PicFromVideoUtils.getInstance().imageHeight;
		    

		    dragView.setMaxTime(maxTime);
		    // Example: cutDuration 45.67 gives 45670 ms and the label "45.6s", keeping one
		    // truncated decimal.
		    cutDuration = cutDuration<maxTime?cutDuration:maxTime;
		    int cutDurationInt = (int) (cutDuration*1000);
		    totalTimeText.setText(cutDurationInt/1000+"."+cutDurationInt%1000/100+"s");
		    startTimeText.setText("00:00");
		    endTimeText.setText(totalTime);
		    // The fit-inside mode stays disabled until onPrepared confirms the player is ready and
		    // the video is not square.
		    insideModeButton.setEnabled(false);
		    RelativeLayout.LayoutParams switchButtonParams = (RelativeLayout.LayoutParams) modeSwitchLayout.getLayoutParams();
		    // Places the mode switch 15 dp below the square preview, whose height is screenWidth.
		    switchButtonParams.topMargin = screenWidth+ Methods.dpToPx(15);
		    modeSwitchLayout.setLayoutParams(switchButtonParams);

		    setDisplayMode(displayMode);
	   }

	  /**
	   * Measures the view with no size limits and returns the height it asks for.
	   */
	  private static int measureHeight(final View child) { 
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			return child.getMeasuredHeight();
		} 
	 
	  /**
	   * Builds or resets the player, attaches it to the current surface, sets the listeners and
	   * prepares asynchronously. When prepared with inPoint above 0 it sends message 2 at once,
	   * which seeks there and waits for a tap instead of playing; otherwise it plays from the
	   * start for maxTime and schedules the rewind. Errors in setup are caught and logged.
	   */
	  final void play() 
		{
			try{
				coverImage.setVisibility(View.GONE);
				textureContainer.setVisibility(View.VISIBLE);
				if(mediaPlayer==null){  
		        	mediaPlayer = new MediaPlayer();  
		        }
				mediaPlayer.reset(); 
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				if(android.os.Build.VERSION.SDK_INT >=14){
					surface = new Surface(textureView.getSurfaceTexture());
					mediaPlayer.setSurface(surface);					
				}else{
					mediaPlayer.setDisplay(surfaceView.getHolder());
				}
				mediaPlayer.setDataSource(videoPath);	
				mediaPlayer.setOnErrorListener(new OnErrorListener() {
				     public boolean onError(MediaPlayer mp, int what, int extra) {
				    	 LogUtils.e(TAG, "-----onErrorr--------");
				    	 // Resetting and marking the preview stopped makes the next play tap go
				    	 // through a full prepare in play().
				    	 mediaPlayer.reset();			    	  
				    	 previewStopped = true;
						return false;
				     }
				}); 
				mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
					
					@Override
					public void onCompletion(MediaPlayer mp) {
					LogUtils.d(TAG, "play setOnCompletionListener");

					}
				});
				mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {		
							if(inPoint>0){
								mHandler.sendEmptyMessage(2);
							}else{
								mHandler.removeMessages(2);
								// The cast applies to maxTime before the multiply, so 45.7 seconds
								// gives 45000 ms.
								mHandler.sendEmptyMessageDelayed(2, (int)maxTime*1000);	
								mediaPlayer.start();
								playButton.setVisibility(View.INVISIBLE);
								if(imageWidth!=imageHeight){
									insideModeButton.setEnabled(true);
								}					
							}
					}
				});
				mediaPlayer.prepareAsync();
			}

			catch(Exception e){
				e.printStackTrace();					
			}
		}
	  
	
	  /**
	   * Stores the view model and registers this fragment as its callback; onCreateView returns
	   * null until this has run.
	   */
	  public final Fragment bindViewModel(CutVideoViewModel viewModel) {
		    
		    this.viewModel = viewModel;
		    this.viewModel.registCallback(this);

		    return this;
		  }
	  


	@Override
		public final void onCutRangeChanged() {
		// Converts the bar's selected width to seconds with one decimal: integer millisecond math
		// divided by 100, then by 10.0. Example: maxTime 60, width 521, denominator 1042 gives
		// 30000 ms, 300, then 30.0.
		cutDuration = (int)(maxTime*1000)*(dragView.getRightPos()-dragView.getLeftPos())/(screenWidth-dragView.getButtonWidth()+2)/100/10.0;	
		// Lengths below 2 seconds, and those just above it up to 2.1, are set to 2.
		if(cutDuration<2||(cutDuration>2&&cutDuration<2.1)){
			cutDuration = 2f; 
		}
		
		if(videoSource == 2){
			// Within 0.2 seconds of the limit the length snaps to the full 300 or 60 seconds.
			if(cutDuration>299.8){
				cutDuration = 300f;
			}
		}else{
			if(cutDuration>59.8){
				cutDuration = 60f;
			}
		}
		
		updateTimeLabels();
		totalTimeText.setText(cutDuration+"s");

		}

	@Override
	public Object invoke(int type, Object data, Object argument) {
		Bundle bundle = null;
		switch (type) {
		case 50331650:
			bundle = new Bundle();
			bundle.putInt("scroll_x", scrollView.getScrollX());
			bundle.putInt("scroll_y", scrollView.getScrollY());
			bundle.putInt("left_btn_margin", dragView.getLeftPos());
			bundle.putInt("right_btn_margin", dragView.getRightPos());
			bundle.putInt("curr_position", thumbnailList.getCurrX());
			bundle.putDouble("cut_time", cutDuration);
			bundle.putString("start_time", startTimeText.getText().toString());
			bundle.putString("end_time", endTimeText.getText().toString());
			bundle.putInt("inpoint", inPoint);
			break;
		
		}

		return bundle;
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// textureContainer is null when onCreateView returned early, so setup is skipped then.
		if(textureContainer!=null){
			//初始化数据
			textureContainer.post(new Runnable() {

			@Override
			public void run() {
			// Read in a posted runnable so the location is taken after the first layout pass, as
			// the base for startCutting's offset.
			listLocation = new int[2];			
			textureContainer.getLocationInWindow(listLocation);
			}
			});
			dragView.setShadowHeight(measureHeight(dragView)/2);
			// Thumbnails are sized to the width between the drag buttons and the measured drag bar
			// height.
			thumbnailAdapter = new HorizontalListViewAdapter(getActivity(), 
						bitmapCache, 
						threadPool, 
						screenWidth-dragView.getButtonWidth(),
						measureHeight(dragView), 
						viewModel.getInt("cut_video_listview_default_bg"), 
						cutListener,
						videoSource);
		
			LogUtils.d("TAG", "screenWidth-mDragView.getBtnWidth()=="+(screenWidth-dragView.getButtonWidth())+"  getHeight(mDragView)=="+measureHeight(dragView)+"  mDragView.getBtnWidth()=="+dragView.getButtonWidth()+"  getDragHeight=="+dragView.getButtonHeight());
			thumbnailList.setAdapter(thumbnailAdapter);
		}
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.d(TAG, "onCreateView");
		if(viewModel == null )
			return null;
		// The 480 by 480 filter and its image object are built before the layout so
		// generateBlurFrames can use them later.
		filter = ShortVideoFilter.createFilter(480, 480, 16, 0f);
		gpuImage = new GPUImageNew(RenrenApplication.getContext());
		gpuImage.setFilter(filter);
		View fragmentLayout = inflater.inflate(viewModel.getInt("cut_video_fragment_layout"), container, false);
		
		if(fragmentLayout == null )
			return null;
		
		// 创建发送给下一个页面的目录, 并传递目录参数
		String dirTag = Long.toString(System.currentTimeMillis());
		this.outputDir = Methods.createDirectory("Video" + File.separator + dirTag);
		this.outputDir += File.separator;	
		
		if(Methods.createDirectory("Video" + File.separator + dirTag + File.separator + "cache") == null
				|| Methods.createDirectory("Video" + File.separator + dirTag + File.separator + "gen") == null){
			return null;
		}
		

		initUI(fragmentLayout);
		
		
		
		return fragmentLayout;
	}

	/**
	 * Drives playback from the TextureView lifecycle: an available texture marks the preview live
	 * and calls play(), a destroyed one pauses and cancels the pending rewind.
	 */
	private class TextureViewCallBack implements TextureView.SurfaceTextureListener{
		private CutVideoView view;
		private TextureViewCallBack(CutVideoView aview){
			view = aview;
		}
		@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		@Override
		public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
				int height) {
			LogUtils.d(TAG, "onSurfaceTextureAvailable");
			previewStopped = false;
			if(view.videoPath!=null){
				view.play();
			}

		}

		@Override
		public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
			LogUtils.d(TAG, "onSurfaceTextureDestroyed");

			if(view.mediaPlayer!=null){
				if( view.mediaPlayer.isPlaying()){		
					view.mediaPlayer.pause();
				}
			}
			mHandler.removeMessages(2);
			previewStopped = true;
			// Returning true lets the framework release the SurfaceTexture itself.
			return true;
		}

		@Override
		public void onSurfaceTextureSizeChanged(SurfaceTexture surface,
				int width, int height) {
			LogUtils.d(TAG, "onSurfaceTextureSizeChanged");
		}

		@Override
		public void onSurfaceTextureUpdated(SurfaceTexture surface) {
		}

	}

	/**
	 * SurfaceView equivalent of TextureViewCallBack, used below API 14: creation calls play() when
	 * a path is set, and destruction pauses, marks the preview stopped and cancels the pending
	 * rewind.
	 */
	private class SurceCallBack implements SurfaceHolder.Callback{
		private CutVideoView view;
		private SurceCallBack(CutVideoView aview){
			view = aview;
		}
		@Override
		public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
				int arg3) {

		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			if(view.videoPath!=null){
				view.play();
			}

		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			if(view.mediaPlayer!=null){
				if(view.mediaPlayer.isPlaying()){		
					view.mediaPlayer.pause();
				}
			}
			previewStopped = true;
			mHandler.removeMessages(2);

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the thumbnail thread pool and releases the player so neither outlives the
		// fragment.
		if(threadPool != null)
			threadPool.stop();
		
		if(mediaPlayer!=null){
			
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		LogUtils.d("CRL", "CutVideoView onDestroy");
		
	}


	@Override
	public final void onListScrolled(int startPosition) {
		if(!previewStopped){
			if(startPosition<lastListPosition){
				listStartPosition = startPosition;
				updateTimeLabels();
				// The left drag position travels as msg.what so seekHandler can map it to a time.
				seekHandler.sendEmptyMessage(dragView.getLeftPos());
			}else{
				if(startPosition>7){
					listStartPosition = startPosition-7;
					updateTimeLabels();
					seekHandler.sendEmptyMessage(dragView.getLeftPos());	
				}else{
					listStartPosition = 0;
				}

			}
			
			lastListPosition = startPosition;
		}


	}

	@Override
	public void onPause() {
		super.onPause();
	}


	@Override
	public void onResume() {
		LogUtils.d(TAG, "onResume");
		super.onResume();
		if(nextButton != null){
			// Next is disabled by initUI and startCutting; coming back to this screen enables it
			// again.
			nextButton.setEnabled(true);
		}
	}


	@Override
	public void onStart() {
		super.onStart();
		LogUtils.d(TAG, "cutVideoView onStart");;	  

    }
	/**
	 * Sets the display mode and sizes the preview for it, keeping the larger side scrollable in
	 * mode 1 and fitting inside the square in mode 2. Example with a 1920x1080 video and
	 * screenWidth 1080: mode 1 gives a 1920 by 1080 preview in the horizontal layout, mode 2 gives
	 * 1080 by 607. It then resets the cover image and play button and rebinds the click listeners.
	 */
	public final void setDisplayMode(int mode) {
		
        this.displayMode =mode ;
        switch (mode) {
		case 1:
			// Wide video in fill mode: its height matches the screen width and its width grows in
			// proportion, so it scrolls sideways.
			if(imageWidth>=imageHeight){
				LogUtils.d(TAG, "mImageWidth >= mImageHeight=="+(imageWidth >= imageHeight));
				horizontalLayout.setVisibility(View.VISIBLE);
				initVideoLayout(screenWidth*imageWidth/imageHeight, screenWidth, horizontalLayout);
				coverImage.setMinimumHeight(screenWidth);
			}else{
				scrollLayout.setVisibility(View.VISIBLE);
				LogUtils.d(TAG, "chooseLayout=="+scrollLayout);
				initVideoLayout(screenWidth, screenWidth*imageHeight/imageWidth, scrollLayout);
				coverImage.setMinimumWidth(screenWidth);
			}
			
			
			
			break;
			
		case 2:
			// Wide video in fit mode: its width matches the screen width and its height shrinks in
			// proportion.
			if(imageWidth>=imageHeight){
				LogUtils.d(TAG, "mImageWidth >= mImageHeight=="+(imageWidth >= imageHeight));
				horizontalLayout.setVisibility(View.VISIBLE);
				initVideoLayout(screenWidth, screenWidth*imageHeight/imageWidth, horizontalLayout);
				coverImage.setMinimumWidth(screenWidth);
				
			}else{
				scrollLayout.setVisibility(View.VISIBLE);
				LogUtils.d(TAG, "chooseLayout=="+scrollLayout);
				initVideoLayout(screenWidth*imageWidth/imageHeight, screenWidth, scrollLayout);
				coverImage.setMinimumHeight(screenWidth);
				
			}
			
				
			
			break;

		default:
			break;
		}
        RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) playButton.getLayoutParams();
        // Centres the play button over the square preview, which is screenWidth tall.
        buttonParams.topMargin = screenWidth/2;
        playButton.setLayoutParams(buttonParams);
		  coverImage.setImageBitmap(GetPicFromFFmpegUtils.getInstance().getCachedBitmap());
		  coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
		  if(mediaPlayer!=null && mediaPlayer.isPlaying()){
			  playButton.setVisibility(View.INVISIBLE);
		  }else{
			  playButton.setVisibility(View.VISIBLE);
		  }
		  backButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					StorageUtils.clearMediaFiles(cacheDir);
					viewModel.invokeTrigger(16777217, backButton, null);
				}
			});
		  nextButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startCutting();
					
				}
			});
		  
		  playButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playFromInPoint();		
			}
		});
		  
		  
		  textureContainer.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(playButton.getVisibility()==View.VISIBLE){
						playFromInPoint();	
					}else{
						playButton.setVisibility(View.VISIBLE);
						mHandler.removeMessages(2);
						if(mediaPlayer!=null){
							if(mediaPlayer.isPlaying()){
								mediaPlayer.pause();	
							}
						}
					}
					
				}
			});	
	}
	
}
