/*
 * Runs the face-to-face friend search screen. A tap on the start area plays a looping sound, shows
 * ripple animations, gets a location fix and reports it to the server; a second tap or a timeout
 * stops the search. Nearby users and relation changes arrive as app broadcasts, which the receiver
 * turns into new list items or relation updates. Timers and list updates go through one
 * main-looper Handler, so view changes happen on the UI thread. The searching flag and
 * Face2FaceConstant.inScene are shared static state, and the cover dialog and hint animator only
 * exist after initView has run from onAnimationFinished.
 */
package com.meltavex.mobile.android.friends.face2face;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.barcode.CaptureActivityProxy;
import com.meltavex.mobile.android.friends.face2face.Face2FaceConstant.Face2FaceFriendItem;
import com.meltavex.mobile.android.friends.face2face.Face2FaceFriendItemView.OnFriendItemViewClickListener;
import com.meltavex.mobile.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.IOException;

public class AddFriendsFace2FaceFragment extends BaseFragment implements View.OnClickListener {
	
    private static final String TAG = "AddFriendsFace2FaceFragment";
    
    /**
     * ACTION_* codes go to handleAction and o2oStatusListener, and MSG_* codes are Handler what
     * values. onLocateSuccess tests action == 1, so ACTION_START must stay 1.
     */
    private static final int ACTION_START = 1;
    private static final int ACTION_STOP = 2;
    private static final int MSG_SHOW_SEARCHING = 3;
    private static final int MSG_SEARCH_TIMEOUT = 4;
    private static final int MSG_UPDATE_FRIEND = 5;
    
    /**
     * Static, so the flag is shared by every instance of this fragment and outlives any one of
     * them. onClick reads it to choose between start and stop, and onDestroy reads it to decide
     * whether to quit.
     */
    private static boolean searching = false;
    private static int sceneState;
    
    ProgressBar progressBar;
    BaseActivity activity;
    AnimatorSet hintAnimator;
    ImageView startButton;
    TextView statusText;
    TextView searchingText;
    Face2FaceFriendView friendView;
    Face2faceCoverView coverView;
    
    private BDMapLocationImpl locator;
    private ImageView ripple1View;
    private ImageView ripple2View;
    private ImageView ripple3View;
    private MediaPlayer mediaPlayer;
    private BroadcastReceiver friendReceiver;
    
    
    /**
     * Bound to the main looper, so each message runs on the UI thread whichever thread sent it.
     * MSG_SEARCH_TIMEOUT stops the search, MSG_SHOW_SEARCHING fades in the hint text, and
     * MSG_UPDATE_FRIEND updates one user's relation.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_SEARCH_TIMEOUT:
                handleAction(ACTION_STOP);
                break;
            case MSG_SHOW_SEARCHING:
                showSearchingText();
                break;
            case MSG_UPDATE_FRIEND:
               // obj is the Bundle built by sendRelationMessage, the only place in this class that
               // sends MSG_UPDATE_FRIEND.
               Bundle data = (Bundle)msg.obj;
               long uid = data.getLong("uid");
               RelationStatus rel =(RelationStatus)data.getSerializable("status");
               friendView.updateRelationStatus(uid,rel);
               break;
            default:
                break;
            }
		}
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getBaseActivity();
        // The locator is given the application context rather than the activity; it is created
        // here and stopped in onStop.
        locator = new BDMapLocationImpl(getBaseActivity().getApplicationContext());
        locator.onCreate();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }
 
    @Override
    public final void onResume () {
        super.onResume();
        setAnimationEnabled(false);
    }
  
	@Override
	public final void onStop() {
        super.onStop();
        // Stopping the fragment ends locating and resets the search UI, so leaving the screen also
        // ends the search and its sound.
        if (locator!=null)
            locator.onStop();
        stopScene();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the scene flag is written to the saved state.
        outState.putBoolean("inScene", Face2FaceConstant.inScene);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getBoolean is called on savedInstanceState directly, so it must be non-null here.
        Face2FaceConstant.inScene = savedInstanceState.getBoolean("inScene");
    }

    final void onStopSearching() {
    }

    private void openCodeScanner() {
    	Methods.logInfo(TAG, "tryCodeBar");
    	CaptureActivityProxy.startCaptureActivity(this.activity);
    }
    
    /**
     * handleAction(ACTION_STOP) also starts a location request that reports the stop to the
     * server, and this happens before the fragment is popped. The second stopScene posts the same
     * UI reset again.
     */
    private void quit() {
    	handleAction(ACTION_STOP);
    	stopScene();
        activity.popFragment();
    }
    
    private void showFriendList() {
    	coverView.dismiss();
    	friendView.setVisibility(View.VISIBLE);
    }
    
    private void postNoOp() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

            }
        });

    }
    
    /**
     * 发送 异步请求
     */
    final void handleAction(final int action) {
        // ACTION_START prepares and starts the sound and sets up the scene, while ACTION_STOP
        // tears the scene down. Either way a location request follows, and its listener from
        // o2oStatusListener tells the server whether searching started or stopped.
        switch (action) {
        case ACTION_START:
        	Methods.logInfo(TAG, ">>play");
            try {
                // The player is created once and reused. stopSearching resets it to the idle state
                // that setDataSource needs, and onDestroy releases it.
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                // Any failure to load or start the sound is printed and ignored, so the search
                // still starts, only silently.
                mediaPlayer.setDataSource(activity.getAssets().openFd("face2face_searching.mp3").getFileDescriptor());
                mediaPlayer.prepare();
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            
            searching = true;
            Face2FaceConstant.inScene = true;
            Methods.logInfo(TAG, " SettingManager.getInstance().setInFace2facwScene(true)");
            // runOnUiThread runs the block at once when already on the UI thread and posts it
            // otherwise, so the view changes are safe from either caller.
            getBaseActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    progressBar.setVisibility(View.VISIBLE);
                    startButton.setVisibility(View.GONE);
                    startRippleAnimation();
                    searchingText.clearAnimation();
                    searchingText.setVisibility(View.GONE);
                    statusText.setVisibility(View.GONE);
                    // Earlier results are cleared, so each search starts with an empty list.
                    friendView.clear();
                }
            });

            break;
        case ACTION_STOP:
            stopScene();
            break;
        }
        // This runs for both actions, so stopping also obtains a location and reports it with the
        // stop flag.
        locator.startLocate(o2oStatusListener(action));
    }
	
	private void registerFriendReceiver() {
		friendReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(final Context context, final Intent intent) {
                Methods.logInfo(TAG, "@onReceive()");
                // Broadcasts are ignored outside the scene. "neighbors" and "request_received" add
                // a new user or update a listed one, and "request_accepted" only updates relation
                // status.
                if(intent!=null && Face2FaceConstant.inScene){
                	if("neighbors".equals(intent.getStringExtra("tag_notify_type"))||"request_received".equals(intent.getStringExtra("tag_notify_type"))){
                		Face2FaceFriendItem face2faceFriendItem = new Face2FaceFriendItem();
                		// The uid extra must be a decimal string; Long.parseLong throws
                		// NumberFormatException on a missing or non-numeric value.
                		face2faceFriendItem.userId = Long.parseLong(intent.getStringExtra("uid"));
                		face2faceFriendItem.name = intent.getStringExtra("name");
                		face2faceFriendItem.headUrl =  intent.getStringExtra("headUrl");
                		face2faceFriendItem.relationStatus = (RelationStatus)intent.getSerializableExtra("status");
                		// A user already in the list is not added twice; only their relation
                		// status is sent through the handler.
                		if(friendView.containsFriend(face2faceFriendItem.userId)){
                			// update relationStatus
                			sendRelationMessage(face2faceFriendItem.userId,face2faceFriendItem.relationStatus);
                			
                		} else{
                			boolean allowAddMore = friendView.addFriendItem(face2faceFriendItem);
                			Methods.logInfo(TAG, "add friend allowAddMore"+allowAddMore);
                    		// sendMessageDelayed
                			mHandler.removeMessages(MSG_SHOW_SEARCHING);
                			// Each new user restarts both timers. The hint appears after 8 s if
                			// addFriendItem allows more, or at once if it returns false. The
                			// search stops 15 s after the latest new user: users arriving at 0 s
                			// and 10 s stop it at 25 s.
                			mHandler.removeMessages(MSG_SEARCH_TIMEOUT);
                			Message msg = new Message();
                			msg.what = MSG_SHOW_SEARCHING;
                			if(allowAddMore){
                    			mHandler.sendMessageDelayed(msg, 8000);
                    		} else{
                    			mHandler.sendMessage(msg);
                    		}
                    		mHandler.sendEmptyMessageDelayed(MSG_SEARCH_TIMEOUT, 15000);
                		}
                	} else if("request_accepted".equals(intent.getStringExtra("tag_notify_type"))){
                		long uid = Long.parseLong(intent.getStringExtra("uid"));
                		RelationStatus rel =(RelationStatus)intent.getSerializableExtra("status");
                		sendRelationMessage(uid,rel);
                		
                	}
                }
			}
		};
		// not exported: only this app's own broadcasts reach the receiver
		ContextCompat.registerReceiver(activity, friendReceiver, new IntentFilter(
				"com.meltavex.mobile.addfriends.face2face"), ContextCompat.RECEIVER_NOT_EXPORTED);
	}

    /**
     * Sends a broadcast with the receiver's action and a "neighbors" payload, so a sample user
     * goes through the same add path as a real neighbor. It only shows up while inScene is true.
     */
    private void sendTestBroadcast(){
        Intent intent = new Intent();
        intent.setAction("com.meltavex.mobile.addfriends.face2face");
        
		intent.putExtra("tag_notify_type","neighbors");
		intent.putExtra("uid", "100000001");
		intent.putExtra("name","测试用户");
		intent.putExtra("headUrl","http://img.example/photos/h_tiny_sample.jpg");
		intent.putExtra("status", RelationStatus.NO_WATCH);
        activity.sendBroadcast(intent);
    }
	
	/**
	 * Routes a relation change through mHandler so friendView is updated on the UI thread. It is
	 * used both for users already listed and for accepted requests.
	 */
	private void sendRelationMessage(long uid,RelationStatus status){
		Message msg = new Message();
		msg.what = MSG_UPDATE_FRIEND;
		Bundle obj = new Bundle();
		obj.putLong("uid", uid);
		obj.putSerializable("status", status);
		msg.obj = obj;
		mHandler.sendMessage(msg);
	}
    
    final void stopScene() {
        // The flag is cleared before the UI block is posted, so a tap right after a stop already
        // sees the search as stopped.
        searching = false;

        getBaseActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                startButton.setVisibility(View.VISIBLE);
                hideRipples();

                stopSearching();
                // Dropping pending hint and timeout messages keeps a stopped search from later
                // firing MSG_SEARCH_TIMEOUT. That message would run handleAction(ACTION_STOP) and
                // send another location report.
                mHandler.removeMessages(MSG_SHOW_SEARCHING);
                mHandler.removeMessages(MSG_SEARCH_TIMEOUT);

                // The status line shows only when no friends were found, with one text when there
                // is no network and another when there is.
                if (friendView.getBoundCount() == 0) {
                    statusText.setVisibility(View.VISIBLE);

                    if (!Methods.isNetworkAvailable()) {
                        statusText.setText(activity.getResources().getString(R.string.face2face_none));
                    } else {
                        statusText.setText(activity.getResources().getString(R.string.face2face_pick));
                    }
                }
            }
        });
    }

    @Override
    public final void onDestroy(){
        super.onDestroy();
        if (mHandler != null) {
            // Pending messages are dropped first, so no timeout or relation update reaches the
            // views after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }

        onStopSearching();
        // A search still running is stopped through quit, which reports the stop and pops the
        // fragment.
        if (searching) {
        	quit();
        }
        
        try {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered, and the catch absorbs that.
			if(friendReceiver!=null){
				activity.unregisterReceiver(friendReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Resets the shared flag, so a later instance starts outside the scene and its receiver
        // ignores broadcasts until a start.
        Face2FaceConstant.inScene = false;
    }

    private void stopSearching() {
        Methods.logInfo(TAG, ">>stop");
        try {
        	onStopSearching();
            if (mediaPlayer != null) {
                // reset returns the player to its idle state, which setDataSource needs before the
                // next ACTION_START. An IllegalStateException from it is caught.
                mediaPlayer.reset();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same steps as the ACTION_START branch of handleAction, but mediaPlayer must
     * already exist because it is not created here.
     */
    private void playSearchingSound() {
    	Methods.logInfo(TAG, ">>play");
        try {
            mediaPlayer.setDataSource(activity.getAssets().openFd("face2face_searching.mp3").getFileDescriptor());
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the same flags and views as the ACTION_START branch of handleAction, without starting
     * sound or a location request.
     */
    private void startScene() {
        searching = true;
        Face2FaceConstant.inScene = true;
        Methods.logInfo(TAG, " SettingManager.getInstance().setInFace2facwScene(true)");
        getBaseActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.GONE);
                startRippleAnimation();
                searchingText.clearAnimation();
                searchingText.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
                friendView.clear();
            }
        });
    }
    

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back closes the cover and shows the list again. The event is still passed to
    	// super.onKeyDown either way.
    	if(keyCode==KeyEvent.KEYCODE_BACK && coverView.isShowing()){
    		coverView.dismiss();
        	friendView.setVisibility(View.VISIBLE);
    	}
        return super.onKeyDown(keyCode, event);
    }

    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup v = (ViewGroup) inflater.inflate(R.layout.add_friends_face_2_face_scan, container, false);
        return v;

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        final View topBar = view.findViewById(R.id.scan_top_bar);
        topBar.setBackgroundResource(R.drawable.top_bar_bg);

        // A click on start_layout toggles the search, while the start image has its own listener
        // that quits.
        view.findViewById(R.id.start_layout).setOnClickListener(this);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        friendView = (Face2FaceFriendView) view.findViewById(R.id.friendss_list_frame);
        startButton = (ImageView) view.findViewById(R.id.start);
        searchingText = (TextView) view.findViewById(R.id.searching);
        statusText = (TextView) view.findViewById(R.id.status);
        ripple1View = (ImageView) view.findViewById(R.id.ripple_1);
        ripple2View = (ImageView) view.findViewById(R.id.ripple_2);
        ripple3View = (ImageView) view.findViewById(R.id.ripple_3);
        view.findViewById(R.id.close_button).setOnClickListener(this);
        
        friendView.setOnClickListener(this);
        startButton.setOnClickListener(this);
        searchingText.setOnClickListener(this);
        
        friendView.setOnFriendItemViewClickListener(new OnFriendItemViewClickListener() {
			@Override
			public void onItemClick(Face2FaceFriendItem friend) {
				showCover(friend);
			}

        });
        
        // Registered once per created view and unregistered in onDestroy.
        registerFriendReceiver();
    }
    
    /**
     * Runs after the enter animation. It resets the status views, builds coverView around
     * friendView, and builds the hint animator, which fades from 0 to full opacity while moving
     * down 12 dp over 2000 ms.
     */
    private void initView(){
    	progressBar.setVisibility(View.GONE);
        searchingText.clearAnimation();
        searchingText.setVisibility(View.GONE);
        statusText.setText(activity.getResources().getString(R.string.face2face_point_blank));
        statusText.setVisibility(View.VISIBLE);
        coverView = new Face2faceCoverView(this.activity,R.style.iOSDialogActivity,friendView);
        coverView.setCanceledOnTouchOutside(true);
        if (coverView.isShowing()) {
        	coverView.dismiss();
        }
            ObjectAnimator alpha = ObjectAnimator.ofFloat(searchingText, "alpha", 0.0f, 1.0f).setDuration(2000);
            ObjectAnimator translateY = ObjectAnimator.ofFloat(searchingText, "translationY", 0, Methods.dipToPx(12)).setDuration(2000);
        hintAnimator = new AnimatorSet();
            hintAnimator.playTogether(translateY, alpha);
    	
    }
    
    private void showSearchingText() {
        // The visibility check stops the hint replaying while it is already shown, since
        // MSG_SHOW_SEARCHING can arrive several times in one search.
        if (searchingText.getVisibility() != View.VISIBLE) {
        	hintAnimator.start();
        	searchingText.setVisibility(View.VISIBLE);
        }
    }

    private void showCover(Face2FaceFriendItem friend){
    	// A null item is only logged. Otherwise the list is hidden while the cover shows the item,
    	// and back or showFriendList brings it back.
    	if(friend == null){
    		Methods.logInfo(TAG, "showCover item 为空");
    	} else{
    		coverView.showItem(friend);
        	friendView.setVisibility(View.GONE);
    	}

    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.start:
        	quit();
            break;
        case R.id.start_layout:
            // searching picks stop or start, so each tap flips the state.
            if(!searching){
                handleAction(ACTION_START);
                Methods.logInfo(TAG, "点击开启");
            } else{
                handleAction(ACTION_STOP);
                Methods.logInfo(TAG, "点击结束");
            }
            break;
        case R.id.close_button:
        	sendTestBroadcast();
            break;
        case R.id.searching:
        	// This case has no break and falls into default, which only breaks.
        	openCodeScanner();
        default:
        	break;
        }
    }
    
    /**
     * Views are set up only after the fragment's animation ends, so coverView and hintAnimator
     * exist from that point on.
     */
    @Override
    public final void onAnimationFinished(Animation animation) {
        super.onAnimationFinished(animation);
        initView();
    }
    
    /**
     * INVISIBLE rather than GONE keeps the ring views' layout space.
     */
    public final void hideRipples() {
        ripple1View.clearAnimation();
        ripple1View.setVisibility(View.INVISIBLE);
        ripple2View.clearAnimation();
        ripple2View.setVisibility(View.INVISIBLE);
        ripple3View.clearAnimation();
        ripple3View.setVisibility(View.INVISIBLE);
    }

    /**
     * Three rings pulse outward from half size, each scaling about its centre until hideRipples
     * clears it. Ring 1 grows to 2.5x over 1000 ms and fades to 0.3. Ring 2 grows to 1.9x over 600
     * ms and fades to 0.5, starting after 400 ms. Ring 3 grows to 1.3x over 200 ms and fades to
     * 0.7, starting after 800 ms.
     */
    public final void startRippleAnimation() {
        ScaleAnimation scaleAnimationIn1 = new ScaleAnimation(0.5f, 2.5f, 0.5f, 2.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimationIn1.setDuration(1000);
        scaleAnimationIn1.setRepeatCount(Animation.INFINITE);
        scaleAnimationIn1.setRepeatMode(Animation.RESTART);
        
        AlphaAnimation fadeOutAnimation1 = new AlphaAnimation(1.0f, 0.3f);
        fadeOutAnimation1.setDuration(1000);
        fadeOutAnimation1.setRepeatCount(Animation.INFINITE);
        fadeOutAnimation1.setRepeatMode(Animation.RESTART);

        // AnimationSet(true) shares one interpolator across its children, while the repeat
        // settings sit on each child animation.
        AnimationSet scaleFadeAnim1 = new AnimationSet(true);
        scaleFadeAnim1.addAnimation(scaleAnimationIn1);
        scaleFadeAnim1.addAnimation(fadeOutAnimation1);

        ScaleAnimation scaleAnimationIn2 = new ScaleAnimation(0.5f, 1.9f, 0.5f, 1.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimationIn2.setDuration(600);
        scaleAnimationIn2.setRepeatCount(Animation.INFINITE);
        scaleAnimationIn2.setRepeatMode(Animation.RESTART);
        
        AlphaAnimation fadeOutAnimation2 = new AlphaAnimation(1.0f, 0.5f);
        fadeOutAnimation2.setDuration(600);
        fadeOutAnimation2.setRepeatCount(Animation.INFINITE);
        fadeOutAnimation2.setRepeatMode(Animation.RESTART);

        AnimationSet scaleFadeAnim2 = new AnimationSet(true);
        scaleFadeAnim2.addAnimation(scaleAnimationIn2);
        scaleFadeAnim2.addAnimation(fadeOutAnimation2);
        scaleFadeAnim2.setStartOffset(400);

        ScaleAnimation scaleAnimationIn3 = new ScaleAnimation(0.5f, 1.3f, 0.5f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimationIn3.setDuration(200);
        scaleAnimationIn3.setRepeatCount(Animation.INFINITE);
        scaleAnimationIn3.setRepeatMode(Animation.RESTART);
        
        AlphaAnimation fadeOutAnimation3 = new AlphaAnimation(1.0f, 0.7f);
        fadeOutAnimation3.setDuration(200);
        fadeOutAnimation3.setRepeatCount(Animation.INFINITE);
        fadeOutAnimation3.setRepeatMode(Animation.RESTART);

        AnimationSet scaleFadeAnim3 = new AnimationSet(true);
        scaleFadeAnim3.addAnimation(scaleAnimationIn3);
        scaleFadeAnim3.addAnimation(fadeOutAnimation3);
        scaleFadeAnim3.setStartOffset(800);

        ripple1View.startAnimation(scaleFadeAnim1);
        ripple2View.startAnimation(scaleFadeAnim2);
        ripple3View.startAnimation(scaleFadeAnim3);

    }
    /**
     * Builds a location listener bound to one action. A fix sends the position to the server, and
     * the server's reply is handled by the INetResponse below. Only a failed start or a failed fix
     * changes the UI.
     */
    private BDMapLocationImpl.LocateStatusListener o2oStatusListener(final int action) {
        final INetResponse o = new INetResponse() {
            @Override
            public void response(INetRequest inetrequest, JsonValue jsvalue) {
                // Success needs all three checks: a JsonObject, no error according to
                // Methods.noError, and a "result" of 1.
                boolean suc = false;
                if (jsvalue instanceof JsonObject) {
                    JsonObject jso = (JsonObject) jsvalue;
                    if (Methods.noError(inetrequest, jso)) {
                        int result = (int) (jso.getNum("result"));
                        if (result == 1) {
                            suc = true;
                            switch (action) {
                            case ACTION_START:
                            	// A confirmed start re-arms the timers, with the hint after 8 s
                            	// and a stop after 15 s, unless a new user restarts them.
                            	mHandler.removeMessages(MSG_SHOW_SEARCHING);
                        		mHandler.removeMessages(MSG_SEARCH_TIMEOUT);
                                mHandler.sendEmptyMessageDelayed(MSG_SHOW_SEARCHING, 8000);
                                mHandler.sendEmptyMessageDelayed(MSG_SEARCH_TIMEOUT, 15000);
                                break;
                            case ACTION_STOP:
                                break;

                            }
                        }
                    }
                }
                // A failed start undoes the scene. A failed stop needs nothing more, because the
                // UI was already reset.
                if (!suc) {
                    switch (action) {
                    case ACTION_START:
                        stopScene();
                        break;
                    case ACTION_STOP:
                        break;
                    }
                }
            }
        };
        return new BDMapLocationImpl.LocateStatusListener(){

          public final void onLocateStart()
          {
          }

          public final void onLocateFailed(String error){
        	  // A failed fix ends the scene for either action.
        	  stopScene() ;
          }

          public final void onLocateSuccess(double lat, double lon)
          {
            // Coordinates are scaled by a million and truncated, so lat 39.5 and lon 116.25 become
            // 39500000 and 116250000, longitude first. The flag is 0 for ACTION_START and 1
            // otherwise.
            ServiceProvider.updateFace2FaceLocation((long)(1000000.0D * lon), (long)(1000000.0D * lat), action == 1 ? 0 : 1, o);
          }

          public final void onLocateCancel(){}
        };
    }
}
