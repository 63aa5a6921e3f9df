/*
 * Runs a screen where the user holds a button to record a voice clip, optionally attaches a
 * picture and a friend, plays the clip back, and hands it to SoundBindService for publishing.
 * Touch events on the record button go through switchRecordState, handleTouchMove and
 * handleTouchUp, and micView records into the shared soundData. When recording stops, the mic
 * listener removes the recording view and calls checkAndPlay, which validates the clip and calls
 * startPlayback. Picture and friend extras arrive through intents in onCreate and onNewIntent.
 * Teardown runs once through releaseResources, guarded by destroyed and reached from onStop when
 * finishing, or from onDestroy.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.AtFriendsFragment;
import com.meltavex.mobile.android.music.ugc.audio.SoundPlayer;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$ModeBuilder;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

public class SoundPublisher extends Activity {
	/**
	 * Int extra key that onCreate reads into imageId; start puts a fixed number under it and
	 * startWithImagePath puts its requestCode.
	 */
	private static final String EXTRA_IMAGE_PATH = "com.meltavex.mobile.android.soundUGCPublisher.SoundPublisher"+".imagePath";
	/**
	 * The action string and the int extra key are the same string. The extra under this key
	 * carries imageId, which becomes soundData.htf.
	 */
	private static final String ACTION_IMAGE_PATH = EXTRA_IMAGE_PATH;
	/**
	 * Action that startWithFriends sets and handleFriendIntent checks for.
	 */
	private static final String ACTION_FRIENDS = "com.meltavex.mobile.android.soundUGCPublisher.SoundPublisher"+".friends";
	/**
	 * Screen bounds of the record button, computed lazily in handleTouchMove and cleared on every
	 * down, up and cancel so each gesture measures afresh.
	 */
	Rect touchRect;
	/**
	 * actionView, recordView and micView are created together in ensureMicView and stay null until
	 * then.
	 */
	View actionView;
	View recordView;
	SoundMicView micView;
	/**
	 * Index 0 holds the recorder view added by ensureRecorderView; the recording view is inserted
	 * at index 1 while recording.
	 */
	ViewGroup container;
	/**
	 * Set by readDisplayDensity in onCreate; dpToPx yields 0 for everything until then.
	 */
	private float density;
	
	/**
	 * Set once by finish(); onPause then skips stopping, and onStop releases resources.
	 */
	private boolean finishing;
	/**
	 * While true, showToastNow drops toasts.
	 */
	private boolean paused;
	/**
	 * A single Toast reused by showToastNow and cancelled in releaseResources.
	 */
	private Toast toast;
	
	/**
	 * 100 until a clip has been played back, 200 after startPlayback; it picks the status text and
	 * is saved across recreation.
	 */
	int screenState;
	private String textCache;
	/**
	 * Shared record: target of recording, holder of picture path and friend, argument to publish
	 * and part of the saved state.
	 */
	Sound_Pic_Data soundData;
	private int lastIndex;
	


	private int picSource;
	private String recordPath;
	private String imagePath;
	/**
	 * Int from the launching intent or saved state; copied into soundData.htf whenever the data is
	 * reset or the picture is deleted.
	 */
	int imageId;

	private Sound_Recorder_Complete_View recorderView;

	/**
	 * On screen off, stops any recording and playback; the image action branch repeats
	 * handleImageIntent.
	 */
	private BroadcastReceiver screenReceiver = new BroadcastReceiver(){
		public void onReceive(Context context, Intent intent) {
			if(intent != null) {
				if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
					// when the screen turn off, should stop recording 
					stopRecording();
					pauseRecorder();
					
				} else if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
					
				} else if(intent.getAction().equals(ACTION_IMAGE_PATH)) {
					final String name = intent.getStringExtra("imgpath");
					final int imageId = intent.getIntExtra(EXTRA_IMAGE_PATH, 0);
					if(TextUtils.isEmpty(name)) {
						showToast("\u65e0\u6548\u56fe\u7247\u8def\u5f84", Toast.LENGTH_SHORT);
					} else {
						soundData.recycle(true);
						soundData.htf = imageId;
						soundData.picPath = name;
						refreshPicture();
					}
				}
			}
		}
	};
	private int pendingCode;
	private int pendingMode;
	private int pendingFlags;
	/**
	 * Set by releaseResources; stops a second release, late toasts and the late stop-record
	 * callback.
	 */
	boolean destroyed;
	/**
	 * Created once in startPlayback and attached to SoundPlayer on each start of playback.
	 */
	SoundPlayer.SoundPlayListerner playListener;
	SoundPlayer.SoundPlayErrorListerner playErrorListener;
	/**
	 * Bitmap this activity owns: recycled before replacement and on release.
	 */
	private Bitmap friendAvatar;
	TextView statusText;
	/**
	 * confirmRect and cancelRect cache the action buttons' bounds for one gesture, like touchRect.
	 */
	Rect confirmRect;
	Rect cancelRect;
	
	private View getContentView() {
		return getWindow().findViewById(android.R.id.content);
	}
	
	/**
	 * Rounds to the nearest pixel, e.g. density 1.5 and 4dp give 6.5, truncated to 6.
	 */
	private int dpToPx(float dp) {
		return (int)(density * dp + 0.5f);
	}
	
	/**
	 * Crops the centred square of the source, draws a rounded rectangle of the given radius and
	 * uses SRC_IN so source pixels survive only inside it. For a 200x120 source, size is 120 and
	 * src is (40,0,160,120). Returns null for a null or recycled source.
	 */
	private static Bitmap toCircleBitmap(Bitmap bitmap, float radius) {
		if(bitmap == null || bitmap.isRecycled())
			return null;
		final int width = bitmap.getWidth();
		final int height = bitmap.getHeight();
		final int size = Math.min(width, height);
		final Bitmap dst = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(dst);
		Paint paint = new Paint();
		// crop the centered square of the source into the whole target
		final int left = (width - size) / 2;
		final int top = (height - size) / 2;
		final Rect src = new Rect(left, top, left + size, top + size);
		final RectF dstRect = new RectF(0, 0, size, size);
		paint.setAntiAlias(true);
		// Clears the new bitmap to transparent so areas outside the rounded shape stay
		// see-through.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(new RectF(0, 0, size, size), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dstRect, paint);
		// The source is recycled here, so callers must not use the bitmap they passed in
		// afterwards.
		bitmap.recycle();
		return dst;
	}
	
	private void updateFriendInfo() {
		recorderView.setFriendInfo(soundData.friendUid, friendAvatar);
	}
	
	/**
	 * Uses startActivity, so requestCode has no effect and no result is returned; the number put
	 * under the extra becomes imageId.
	 */
	public static void start(Activity activity, int requestCode){
        Intent intent = new Intent();
        intent.setClass(activity, SoundPublisher.class);
        intent.putExtra(SoundPublisher.EXTRA_IMAGE_PATH, 10908);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.webgame_use_slide_down_in, R.anim.webgame_use_slide_down_out);
	}
	
	/**
	 * The requestCode becomes imageId, and the action makes handleImageIntent accept the path.
	 */
	public static void startWithImagePath(Context context, String imgPath, int requestCode){
		Intent intent = new Intent(ACTION_IMAGE_PATH);
		intent.putExtra("imgpath", imgPath);
		intent.putExtra(EXTRA_IMAGE_PATH, requestCode);
		intent.setClass(context, SoundPublisher.class);
		context.startActivity(intent);
	}
	
	/**
	 * The avatar travels as a parcelable bitmap extra and is rounded by handleFriendIntent.
	 */
	public static void startWithFriends(Context context, String name, Bitmap path, int suid){
        Intent intent = new Intent(ACTION_FRIENDS);
        intent.putExtra("friends", name);
        intent.putExtra("numsuid", suid);
        intent.putExtra("path", path);
        intent.setClass(context, SoundPublisher.class);
        context.startActivity(intent);
	}
	
	/**
	 * Ignores multi-touch and any move while the state indicator shows. Above the top of the
	 * record button, it swaps the mic for the action buttons and highlights whichever button lies
	 * under the finger; moving back down restores the mic unlocked.
	 */
	private void handleTouchMove(final MotionEvent event) {
		if(micView != null) {
			if(event.getPointerCount() > 1)
				return;
			if(findViewById(R.id.view_state_indicator).isShown())
				return;
			// Measured on first move rather than on down, so layout has settled and the bounds are
			// cached for the rest of the gesture.
			if(touchRect == null) {
				final View view = findViewById(R.id.record_button);
				touchRect = new Rect();
				view.getGlobalVisibleRect(touchRect);
			}
			if( ((int)event.getRawY()) < touchRect.top){
				if(actionView.isShown()) {
					final ImageView cancelView = (ImageView)actionView.findViewById(R.id.action_cancel);
					final ImageView confirmView = (ImageView)actionView.findViewById(R.id.action_confirm);
					if(cancelRect == null) {
						cancelRect = new Rect();
						cancelView.getGlobalVisibleRect(cancelRect);
					}
					if(confirmRect == null) {
						confirmRect = new Rect();
						confirmView.getGlobalVisibleRect(confirmRect);
					}
					final int x = (int) event.getRawX();
					final int y = (int) event.getRawY();
					// Cancel is tested first, so when the rects overlap, cancel wins and confirm
					// keeps its normal image.
					if(cancelRect.contains(x, y)) {
						cancelView.setImageResource(R.drawable.audio_cancel_selected);
					} else {
						cancelView.setImageResource(R.drawable.audio_cancel_normal);
						if(confirmRect.contains(x, y)) {
							confirmView.setImageResource(R.drawable.audio_confirm_selected);
						} else {
							confirmView.setImageResource(R.drawable.audio_confirm_normal);
						}
					}
				} else if(micView.isShown()) {
					actionView.setVisibility(View.VISIBLE);
					setMicVisible(false);
				}
			} else {
				if(!micView.isShown()) {
					actionView.setVisibility(View.GONE);
					setMicVisible(true);
					micView.setLocked(false);
				}
			}
		}
	}
	
	/**
	 * Replaces every child, so it must run before recordView is added at index 1.
	 */
	private void setContainerView(View v) {
		if(v != null) {
			container.removeAllViews();
			container.addView(v);
		}
	}
	
	/**
	 * With no active or available network, it only shows a toast and stays on screen; otherwise it
	 * stops playback, marks the data as publishing, passes it with ServiceProvider's credentials
	 * to SoundBindService and finishes.
	 */
	private void publish(Sound_Pic_Data sd){
		final ConnectivityManager cm = 
				(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    	if(cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isAvailable()) {
    		showToast(getString(R.string.Sound_Recorder_Complete_Activity_3), Toast.LENGTH_SHORT);
    		return;
    	}
    	stopRecorderPlayback();
        soundData.publishing = true;
        SoundBindService.startPublish(
        SoundPublisher.this, 
        sd, 
        ServiceProvider.userId, 
        ServiceProvider.sessionKey, 
        ServiceProvider.secretKey, 
        ServiceProvider.ticket, 
        ServiceProvider.getClientInfo());
        finish();
	}
	
	/**
	 * Posts to the UI thread when called from another thread; -1 keeps the toast's default
	 * gravity.
	 */
	private void showToast(final CharSequence text, final int duration) {
		if(Thread.currentThread() != Looper.getMainLooper().getThread()) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					showToastNow(text, duration, -1);
				}
			});
		} else {
			showToastNow(text, duration, -1);
		}
	}
	
	/**
	 * Three cases. A press while the indicator is hidden starts a fresh recording. A press while
	 * it shows is ignored. A release either continues recording with the mic locked, if the action
	 * buttons and indicator both show, or stops the recording and sets the idle text.
	 */
	private void switchRecordState(final boolean record) {
		final View stateView = findViewById(R.id.view_state_indicator);
		if(record && !stateView.isShown()) {
			statusText.setText(R.string.Sound_IsRecording);
			// Without storage, only a toast is shown and nothing is recorded.
			if(!FileTools.isStorageAvailable()) {
				showToast(getString(R.string.Sound_Recorder_Complete_Activity_18), Toast.LENGTH_SHORT);
			} else {
				stopRecorderPlayback();
				if(soundData == null) {
					ensureSoundData();
				} else
					soundData.resetRecord();
				ensureMicView();
				// Drops whatever sits after the recorder view so recordView can be added at index
				// 1; adding a view that still has a parent would throw.
				if(container.getChildCount() > 1)
					container.removeViews(1, container.getChildCount() - 1);
				container.addView(recordView, 1);
				setMicVisible(true);
				actionView.setVisibility(View.GONE);
				micView.setLocked(false);
				micView.startRecord(soundData);
			}
		} else if(record && stateView.isShown()) {
			return;
		} else {
		// Both shown means handleTouchUp just revealed the indicator because the finger was
		// released over action_cancel.
		if(actionView.isShown() && stateView.isShown()) {
				statusText.setText(R.string.Sound_ContinueRecording);
				actionView.setVisibility(View.GONE);
				setMicVisible(true);
				micView.setLocked(true);
			} else {
				stopRecording();
				if(screenState == 100)
					statusText.setText(R.string.Sound_TouchRecord);
				else
					statusText.setText(R.string.Sound_TouchReRecord);
			}
		}
	}
	
	/**
	 * Returns true only when the action matches and the path is non-empty. It then frees the old
	 * picture, takes htf from the extra (0 if absent), stores the path and redraws.
	 */
	private boolean handleImageIntent(final Intent intent) {
		boolean ret = false;
		if(intent != null
				&& intent.getAction() != null 
				&& intent.getAction().equals(ACTION_IMAGE_PATH)) {
			final String name = intent.getStringExtra("imgpath");
			final int imageId = intent.getIntExtra(EXTRA_IMAGE_PATH, 0);
			if(TextUtils.isEmpty(name)) {
				showToast("\u65e0\u6548\u56fe\u7247\u8def\u5f84", Toast.LENGTH_SHORT);
			} else {
				ret = true;
				soundData.recycle(true);
				soundData.htf = imageId;
				soundData.picPath = name;
				refreshPicture();
			}
			
		}
		return ret;
	}
	
	
	/**
	 * Starts in state 100 and builds the header. The left button logs, and when not recording it
	 * publishes if a clip exists or shows a toast. The head icon stops a recording once recordTime
	 * is positive.
	 */
	private void initViews(){
		screenState = 100;
		setContentView(R.layout.sound_ugc_head);
		final BaseFlipperHead$ModeBuilder builder = new BaseFlipperHead$ModeBuilder();
		final BaseFlipperHead mHead = (BaseFlipperHead)findViewById(R.id.sound_head);
		builder.setType(1)
				.setTitle(getResources().getString(R.string.Sound_Recorder_Complete_Activity_1))
				.setLeftVisible(true).setLeftText(getResources().getString(R.string.CommonTitle_Cancel))
				.setLeftIcon(getResources().getDrawable(R.drawable.sound_cancel_icon))
				.setLeftClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Methods.logAction("10921");
						if(!isRecording()) {
							if(hasSoundData()) {
								publish(soundData);
							} else 
								showToast(getString(R.string.Sound_Recorder_Complete_Activity_11), Toast.LENGTH_SHORT);
						}
					}
				}).setLeftVisible(true);
		mHead.setMode(builder.build());
		ImageView headIcon = (ImageView)findViewById(R.id.sound_ugc_head_icon);
		headIcon.setImageResource(R.drawable.chat_voice_button_style2);
		headIcon.setClickable(true);
		headIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Methods.logAction("10920");
				if(isRecording()){
					if(soundData.recordTime > 0) {
						switchRecordState(false);
					}
				}
			}
		});
		container = (ViewGroup)findViewById(R.id.main_container);
		statusText = (TextView)findViewById(R.id.status_text);
		final View recordButton = findViewById(R.id.record_button);
		recordButton.setOnTouchListener(new View.OnTouchListener() {
			// Returns true for every event so the button keeps receiving move and up events for
			// the gesture.
			public boolean onTouch(View view, MotionEvent event) {
				switch(event.getAction()) {
				// Touch down and start the recording
				case MotionEvent.ACTION_DOWN:
					Methods.logAction("10916");
					touchRect = null;
					cancelRect = null;
					confirmRect = null;
					switchRecordState(true);
					recordButton.setBackgroundResource(R.drawable.sound_record_pressed);
					break;
				case MotionEvent.ACTION_CANCEL:
					touchRect = null;
					cancelRect = null;
					confirmRect = null;
					switchRecordState(false);
					recordButton.setBackgroundResource(R.drawable.sound_record_unpressed);
					break;
				case MotionEvent.ACTION_UP:
					// Runs before switchRecordState(false) because it may reveal the indicator or
					// set cancelData, which that call and checkAndPlay then read.
					handleTouchUp(event);
					touchRect = null;
					cancelRect = null;
					confirmRect = null;
					switchRecordState(false);
					recordButton.setBackgroundResource(R.drawable.sound_record_unpressed);
					break;
				case MotionEvent.ACTION_MOVE:
					handleTouchMove(event);
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		// The recorder view must be created before the mic view, since setContainerView clears the
		// container.
		ensureSoundData();
		ensureRecorderView();
		ensureMicView();
	}	
	
	/**
	 * Same highlight logic as the branch in handleTouchMove, with the same caches.
	 */
	private void updateCancelIcons(MotionEvent event) {
		final ImageView cancelView = (ImageView)actionView.findViewById(R.id.action_cancel);
		final ImageView confirmView = (ImageView)actionView.findViewById(R.id.action_confirm);
		if(cancelRect == null) {
			cancelRect = new Rect();
			cancelView.getGlobalVisibleRect(cancelRect);
		}
		if(confirmRect == null) {
			confirmRect = new Rect();
			confirmView.getGlobalVisibleRect(confirmRect);
		}
		final int x = (int) event.getRawX();
		final int y = (int) event.getRawY();
		if(cancelRect.contains(x, y)) {
			cancelView.setImageResource(R.drawable.audio_cancel_selected);
		} else {
			cancelView.setImageResource(R.drawable.audio_cancel_normal);
			if(confirmRect.contains(x, y)) {
				confirmView.setImageResource(R.drawable.audio_confirm_selected);
			} else {
				confirmView.setImageResource(R.drawable.audio_confirm_normal);
			}
		}
		
	}
	
	/**
	 * Maps duration to a toast length: LENGTH_LONG to 1 and LENGTH_SHORT to 0; any other value is
	 * read as milliseconds, so 3000 gives 1 and 1500 gives 0. Gravity is applied only when the
	 * toast is first created.
	 */
	final void showToastNow(final CharSequence text, int duration, final int gravity) {
		if(destroyed || paused)
			return;
		if(duration == Toast.LENGTH_LONG) {
			duration = 1;
		} else if(duration == Toast.LENGTH_SHORT){
			duration = 0;
		} else {
			if(duration > 2000)
				duration = 1;
			else
				duration = 0;
		}
		if(toast == null) {
			toast = Toast.makeText(this, text, duration);
			if(gravity != -1)
				toast.setGravity(gravity, 0, 0);
		} else {
			toast.setText(text);
			toast.setDuration(duration);
		}
		toast.show();
	}
	
	private void setMicVisible(final boolean micVisible) {
		final View micContainer = findViewById(R.id.view_mic_container);
		if(micContainer != null)
			micContainer.setVisibility(micVisible ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Returns true whenever the action matches, even with missing extras; the uid then defaults to
	 * 0 and a null bitmap gives a null avatar.
	 */
	private boolean handleFriendIntent(Intent intent) {
		boolean ret = false;
		if(intent != null
				&& intent.getAction() != null 
				&& intent.getAction().equals(ACTION_FRIENDS)) {
			ret = true;
			String name = intent.getStringExtra("friends");
			Bitmap path = intent.getParcelableExtra("path");
			// Radius of 4dp, e.g. 8 pixels at density 2.0.
			final int radius = dpToPx(4);
			if(friendAvatar != null && !friendAvatar.isRecycled())
				friendAvatar.recycle();
			friendAvatar = null;
			
			// toCircleBitmap recycles the bitmap taken from the extra.
			friendAvatar = toCircleBitmap(path, radius);
			int suid = intent.getIntExtra("numsuid", 0);
			soundData.friendNames = name;
			soundData.friendUid = suid;
			updateFriendInfo();
		}
		return ret;
	}

	/**
	 * Setting cancelData first makes checkAndPlay skip playback when the stop callback arrives.
	 */
	private void discardRecording() {
		if(soundData != null)
			soundData.cancelData = true;
		stopRecording();
	}
	/**
	 * 处理用户手指离开屏幕的响应消息
	 * @param event
	 */
	private void handleTouchUp(final MotionEvent event) {
		// The action buttons only show when the finger moved above the record button. Releasing
		// over action_cancel reveals the indicator so recording continues locked; releasing over
		// action_confirm discards and stops.
		if(actionView.isShown()) {
			final Rect rect = new Rect();
			final View cancelView = actionView.findViewById(R.id.action_cancel);
			final View confirmView = actionView.findViewById(R.id.action_confirm);
			final int x = (int) event.getRawX();
			final int y = (int) event.getRawY();
			// One Rect is reused for both hit tests, measured fresh here instead of from the move
			// caches.
			cancelView.getGlobalVisibleRect(rect);
			if(rect.contains(x, y)) {
				findViewById(R.id.view_state_indicator).setVisibility(View.VISIBLE);
				Methods.logAction("10917");
				
			} else {
				confirmView.getGlobalVisibleRect(rect);
				if(rect.contains(x, y)) {
					if(soundData != null)
						soundData.cancelData = true;
					stopRecording();
					Methods.logAction("10918");
				}
			}
		}
	}
	
	/**
	 * Builds the same header and head-icon behaviour as initViews.
	 */
	private void initFlipperHead() {
		final BaseFlipperHead$ModeBuilder builder = new BaseFlipperHead$ModeBuilder();
		final BaseFlipperHead mHead = (BaseFlipperHead)findViewById(R.id.sound_head);
		builder.setType(1)
				.setTitle(getResources().getString(R.string.Sound_Recorder_Complete_Activity_1))
				.setLeftVisible(true).setLeftText(getResources().getString(R.string.CommonTitle_Cancel))
				.setLeftIcon(getResources().getDrawable(R.drawable.sound_cancel_icon))
				.setLeftClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Methods.logAction("10921");
						if(!isRecording()) {
							if(hasSoundData()) {
								publish(soundData);
							} else 
								showToast(getString(R.string.Sound_Recorder_Complete_Activity_11), Toast.LENGTH_SHORT);
						}
					}
				}).setLeftVisible(true);
		mHead.setMode(builder.build());
		ImageView headIcon = (ImageView)findViewById(R.id.sound_ugc_head_icon);
		headIcon.setImageResource(R.drawable.chat_voice_button_style2);
		headIcon.setClickable(true);
		headIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Methods.logAction("10920");
				if(isRecording()){
					if(soundData.recordTime > 0) {
						switchRecordState(false);
					}
				}
			}
		});
	}
	
	final void refreshPicture() {
		// Decodes the picture to a 148dp square, e.g. 296 pixels at density 2.0, then asks for a
		// new layout so the view resizes.
		final int pixels = dpToPx(148);
		recorderView.setPic(soundData.getPicBitmap(pixels, pixels));
		getContentView().requestLayout();
	}
	
	/**
	 * Inflates only once. The camera and friend listeners open the picture and friend pickers, and
	 * the view replaces all container children.
	 */
	private void ensureRecorderView(){
		if(recorderView == null){
			final View v = getLayoutInflater().inflate(R.layout.common_recorder_views, container, false);
			recorderView = (Sound_Recorder_Complete_View)v.findViewById(R.id.common_recorder_views);
			recorderView.set_pic_camera_Listener(new Pic_CameraListener() {
				
				@Override
				public final void onPicCamera() {
					ChoosePicActivity.startTakePic(SoundPublisher.this);
				}
			});
			recorderView.setChooseFriendListener(new chooseFriendListener() {
				
				@Override
				public final void onFriendChosen() {
					AtFriendsFragment.startWithVoiceAt(SoundPublisher.this, soundData.friendNames, soundData.friendUid);
				}
			});
			setContainerView(v);
		}
	}
	
    /**
     * Does nothing without a positive recordTime. In state 200, it only updates the shown time; on
     * first entry it switches to 200 and routes the view's play controls to the SoundPlayer
     * singleton.
     */
    final void startPlayback() {
    	if( soundData == null || soundData.recordTime <= 0)
    		return;
		statusText.setText(R.string.Sound_TouchReRecord);
		if(screenState == 200) {
			recorderView.setAudioTime(soundData.recordTime);
			return;
		}
		screenState = 200;
		ensureRecorderView();
		recorderView.setAudioTime(soundData.recordTime);
		recorderView.set_AudioListener(new Sound_Recorder_Complete_View.AudioListener() {
			
			@Override
			public final void onStopPlay() {
				// Detaches this screen's listeners before stopping, so the singleton no longer
				// reports to it.
				SoundPlayer.getInstance().clearPlayListener();
				SoundPlayer.getInstance().clearErrorListener();
				SoundPlayer.getInstance().stop();
			}
			
			@Override
			public final void onStartPlay() {
				SoundPlayer.getInstance().setPlayListener(playListener);
				SoundPlayer.getInstance().setErrorListener(playErrorListener);
				SoundPlayer.getInstance().play(soundData.getSoundPath());
			}
			
			@Override
			public final void onPausePlay() {
				SoundPlayer.getInstance().stop();
			}

			@Override
			public final void onResumePlay() {
				SoundPlayer.getInstance().play(soundData.getSoundPath());
			}
		});
		
		// Both listeners are made once. Each reacts only when the reported path is this clip's
		// path, so events about other sounds are ignored; an error or the end of playback stops
		// the recorder view's playback.
		if(playListener == null){
			playErrorListener = new SoundPlayer.SoundPlayErrorListerner() {
				
				@Override
				public final void onPlayError(final String path) {
					if(path != null
							&& soundData != null
							&& path.equals(soundData.getSoundPath())) {
						stopRecorderPlayback();
					}
				}
			};
			playListener = new SoundPlayer.SoundPlayListerner() {
				
				@Override
				public final void onPlayPrepared(String path) {

				}

				@Override
				public final void onPlayFinished(final String path) {
					if(path != null
							&& soundData != null
							&& path.equals(soundData.getSoundPath())) {
						stopRecorderPlayback();
						
					}
				}

				@Override
				public final void onPlayPaused(String path) {
										
				}

				@Override
				public final void onBufferEnd() {
									
				}

				@Override
				public final void onPlayProgress(String path, float time) {
									
				}

				@Override
				public final void onBufferStart() {
									
				}

				@Override
				public final void onPlayStopped(String filePath) {
									
				}

			};
		}
    }
	
	/**
	 * Hides the indicator too, so a later release is not taken for a locked recording.
	 */
	final void stopRecording() {
		if(micView != null) {
			micView.stopRecord();
			findViewById(R.id.view_state_indicator).setVisibility(View.GONE);
		}
	}

	/**
	 * Keeps the micView reference, so ensureMicView does not inflate again and the next recording
	 * reuses recordView.
	 */
	private void removeMicView() {
		if(micView != null){
			container.removeView(recordView);
			micView.release();
		}
	}
	
	
	final boolean isRecording() {
		return micView == null ? false : micView.isRecording();
	}
	
	/**
	 * Same steps as the start branch of switchRecordState, without setting the status text.
	 */
	private void startRecordFlow() {
		if(!FileTools.isStorageAvailable()) {
			showToast(getString(R.string.Sound_Recorder_Complete_Activity_18), Toast.LENGTH_SHORT);
			return;
		}
		stopRecorderPlayback();
		if(soundData == null) {
			ensureSoundData();
		} else
			soundData.resetRecord();
		ensureMicView();
		if(container.getChildCount() > 1)
			container.removeViews(1, container.getChildCount() - 1);
		container.addView(recordView, 1);
		setMicVisible(true);
		actionView.setVisibility(View.GONE);
		micView.setLocked(false);
		micView.startRecord(soundData);
	}
	
	/**
	 * The stop-record callback may come from another thread, so it is posted to the UI thread;
	 * after destroy it does nothing.
	 */
	final void ensureMicView() {
		if(micView == null){
			recordView = getLayoutInflater().inflate(R.layout.sound_recorder_view, container, false);
			actionView = recordView.findViewById(R.id.view_action_buttons);
			micView = (SoundMicView)recordView.findViewById(R.id.mic_view);
			micView.setShowInfo(getResources().getString(R.string.BaseAudioInterface_28));
			micView.setStopRecordSoundListener(new SoundMicView.StopRecordSoundListener() {
				final void onStopRecord() {
					if(!destroyed) {
						removeMicView();
						checkAndPlay();
					}
				}
				
				@Override
				public final void onRecordStopped(Sound_Pic_Data soundData) {
					if(Thread.currentThread() != Looper.getMainLooper().getThread()) {
						runOnUiThread(new Runnable(){

							@Override
							public final void run() {
								onStopRecord();
							}
							
						});
					} else
						onStopRecord();
				}
			});
		}
	}
	
	/**
	 * Ids 1, 3 and 4 are those built in onCreateDialog.
	 */
	private void removeDialogs() {
		removeDialog(1);
		removeDialog(3);
		removeDialog(4);
	}
	
	final boolean hasSoundData() {
		return soundData != null && soundData.getSoundPath() != null;
	}
	
	private boolean hasImagePath() {
		return soundData != null && soundData.picPath != null;
	}
	
	/**
	 * Either creates the record or releases and resets the existing one; in both cases htf is set
	 * back to imageId.
	 */
	final void ensureSoundData(){
		if(soundData == null) {
			soundData = new Sound_Pic_Data();
		} else {
			soundData.release();
			soundData.reset();
		}
		soundData.htf = imageId;
	}
	
	private void prepareSoundData() {
		if(soundData == null)
			ensureSoundData();
		else
			soundData.resetRecord();
	}
	
	private void readDisplayDensity() {
		final DisplayMetrics display = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(display);
		density = display.density;
	}
	
	/**
	 * pauseRecorder differs only by skipping the call when the view reports it is already stopped.
	 */
	final void stopRecorderPlayback(){
		if(recorderView != null)
			recorderView.stopPlayback();
	}
	
	final void pauseRecorder(){
		if(recorderView != null && !recorderView.isStopped()) {
			recorderView.stopPlayback();
		}
	}
	
	/**
	 * Same network test that publish performs inline.
	 */
	private boolean isNetworkAvailable() {
		final ConnectivityManager cm = 
				(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    	return cm.getActiveNetworkInfo() == null ? false : cm.getActiveNetworkInfo().isAvailable();
	}
    
    /**
     * Hides the indicator and sets the idle text. A discarded clip is dropped silently; otherwise
     * an empty or invalid clip only shows a toast. A clip over 89 (e.g. 90) shows a warning but is
     * still played back.
     */
    private void checkAndPlay(){
    	final View stateView = findViewById(R.id.view_state_indicator);
    	stateView.setVisibility(View.GONE);
		if(screenState == 100)
			statusText.setText(R.string.Sound_TouchRecord);
		else
			statusText.setText(R.string.Sound_TouchReRecord);
    	if(!soundData.cancelData) {
			if(soundData.recordTime <= 0)
				showToast(getString(R.string.Sound_Recorder_Complete_Activity_17), Toast.LENGTH_SHORT);
			else if(!soundData.isSoundValid())
				showToast(getString(R.string.Sound_Recorder_Complete_Activity_21), Toast.LENGTH_SHORT);
			else {
				if(soundData.recordTime > 89)
					showToast(getString(R.string.Sound_Recorder_Complete_Activity_23), Toast.LENGTH_SHORT);
				startPlayback();
			}
		}
	}
    
    /**
     * Stop all activities that might need to stop
     */
    private boolean stopAll() {
    	pauseRecorder();
    	stopRecording();
    	return isRecording();
    }
    
    /**
     * Runs at most once. destroyed is set before the mic is released so its late stop callback
     * skips onStopRecord; that also keeps unregisterReceiver from being called twice, which would
     * throw.
     */
    private void releaseResources() {
    	if(destroyed)
    		return;
		if(friendAvatar != null && !friendAvatar.isRecycled()) {
			friendAvatar.recycle();
		}
		friendAvatar = null;
    	if(toast != null){
    		toast.cancel();
    		toast = null;
    	}
    	destroyed = true;

    	if(micView != null)
    		micView.release();
    	micView = null;
		stopRecorderPlayback();
		if(recorderView != null)
			recorderView.reset();
		recorderView = null;
		unregisterReceiver(screenReceiver);
		SoundPlayer.getInstance().clearPlayListener();
		SoundPlayer.getInstance().clearErrorListener();
        if(soundData != null)
            soundData.release();
		removeDialogs();

    }
    
    /**
     * Registers only screen on/off actions.
     */
    private void registerScreenReceiver() {
    	IntentFilter filter = new IntentFilter();  
        filter.addAction(Intent.ACTION_SCREEN_OFF);  
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenReceiver, filter);
	}
    
    private void cancelToast() {
    	if(toast != null) {
    		toast.cancel();
    		toast = null;
    	}
    }

    
    /**
     * Stops playback and clears the other dialogs before building one. The camera choice in dialog
     * 3 needs mounted external storage; deleting in dialog 4 frees the picture and resets htf to
     * imageId. Other ids go to the superclass.
     */
    @Override
    protected Dialog onCreateDialog(int id){
		stopRecorderPlayback();
		removeDialogs();
    	switch(id){
			case 1:
			{
				return DialogUtils.createExitDialog(this, 1);
			}
			case 3:
			{
				return DialogUtils.createChoosePicDialog(this, new DialogUtils$ChoosePicListener() {

					@Override
					public final void onCameraSelected() {
						if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
							ChoosePicActivity.startTakePic(SoundPublisher.this);	
						}else{
							Methods.showToast(Variables.currentActivity.getResources().getString(R.string.Common_SD_no_exists),false);
						}
						
					}

					@Override
					public final void onAlbumSelected() {
						ChoosePicActivity.startPickPic(SoundPublisher.this);
					}
					
				}, 3);
			}
			case 4:
			{
				return DialogUtils.createDeletePicDialog(this, new DialogUtils$DeletePicListener() {
					
					@Override
					public final void onDeleteSelected() {
						soundData.recycle(true);
						soundData.htf = imageId;
						refreshPicture();
					}
					
					@Override
					public final void onCameraSelected() {
						ChoosePicActivity.startTakePic(SoundPublisher.this);
					}
						
					@Override
					public final void onAlbumSelected() {
						ChoosePicActivity.startPickPic(SoundPublisher.this);
					}
				}, 4);
			}
		}
		return super.onCreateDialog(id);
	}
	
	/**
	 * Back does nothing while recording. With a clip or picture, it asks through dialog 1;
	 * otherwise it leaves.
	 */
	@Override
	public void onBackPressed() {
		if(!isRecording()) {
			if(hasSoundData() || hasImagePath())
				showDialog(1);
			else
				super.onBackPressed();
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event); 
	}
	
	/**
	 * imageId is read before initViews because ensureSoundData copies it into htf, and density is
	 * read before any dpToPx. On recreation, saved values override the intent; saved sound data,
	 * playback, picture and friend are restored only if state was not 100, and only then are the
	 * launching intent's image and friend extras applied here.
	 */
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		final Intent intent = getIntent();
		if(intent != null) {
			imageId = intent.getIntExtra(EXTRA_IMAGE_PATH, 0);
		}
		Variables.currentActivity = this;
		
		readDisplayDensity();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		registerScreenReceiver();
		initViews();
		closeContextMenu();
		closeOptionsMenu();
		if(icicle != null){
			imageId = icicle.getInt("htf");
			final int state = icicle.getInt("currScreenState");
			final Sound_Pic_Data sd = icicle.getParcelable("soundDta");
			friendAvatar = icicle.getParcelable("path");
			if(state != 100) {
				if(sd != null) {
					soundData.release();
					soundData = sd;
				}
				startPlayback();
				if(!handleImageIntent(getIntent())) {
					refreshPicture();
				}
				if(!handleFriendIntent(getIntent())) {
					updateFriendInfo();
				}
			}
		}
	}

	/**
	 * Releases here only if onStop had not already done so.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(!destroyed) {
			releaseResources();
			System.gc();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * A new intent to the running screen may carry a picture or a friend; both handlers ignore
	 * actions that aren't theirs.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleImageIntent(intent);
		handleFriendIntent(intent);
	}

	/**
	 * When not finishing, stops playback and recording so nothing records while hidden.
	 */
	@Override
	protected void onPause() {
		paused = true;
		super.onPause();
		if(!finishing) {
			pauseRecorder();
			stopRecording();
			isRecording();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	/**
	 * Any playback left from before the pause is stopped again on return.
	 */
	@Override
	protected void onResume() {
		paused = false;
		super.onResume();
		getContentView().requestLayout();
		pauseRecorder();
	}
	
	/**
	 * Keys must match those read back in onCreate.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("htf", imageId);
		outState.putInt("currScreenState", screenState);
		outState.putParcelable("soundDta", soundData);
		outState.putParcelable("path", friendAvatar);
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * When finishing, frees resources as soon as the screen is hidden instead of waiting for
	 * onDestroy.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if(finishing) {
			// 确保一定会销毁所有与发贴相关的资源
			if(!destroyed){
				releaseResources();
				System.gc();
			}
		}
	}
	
	/**
	 * Guarded so repeated calls, such as a publish during finishing, run super.finish and the exit
	 * animation only once.
	 */
	@Override
	public void finish() {
		if(!finishing) {
			finishing = true;
			super.finish();
			overridePendingTransition(R.anim.webgame_use_slide_down_keep,R.anim.webgame_use_dialog_out);
		}
	}
	
}
