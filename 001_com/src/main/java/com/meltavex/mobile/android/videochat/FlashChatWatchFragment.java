/*
 * Plays one flash-chat video inside a fragment and drives an on-screen countdown, progress updates
 * to a FlashChatRecord and a red-packet overlay from player events. Arguments or setVideoUrl load
 * the URL, length and chat identity. initView builds the KSYFCPlayer, which reports back through
 * onEvent, and each play-start or buffering-end event rebuilds a LiveTimeCounterUtil whose ticks
 * arrive in onCountdownTick. Remaining time lives in playbackPositionMs in milliseconds, while
 * videoDuration holds the latest tick count, with timeScale milliseconds per tick. Seek and cancel
 * buttons stop the timer and hand control back to player events or to the record.
 */
package com.meltavex.mobile.android.videochat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.util.LiveTimeCounterUtil;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.videochat.flashChatDataProcess.FlashChatMessageItem;
import com.meltavex.mobile.android.videochat.player.FCPlayerCallback;
import com.meltavex.mobile.android.videochat.player.KSYFCPlayer;
import com.meltavex.mobile.android.videochat.recorder.FlashChatGrabRedPacketUtils;

/**
 * 
 * 代码逻辑讲解：观看的场景：单聊和群聊
 */
public class FlashChatWatchFragment extends Fragment implements View.OnClickListener, LiveTimeCounterUtil.UpdateUi, FCPlayerCallback {
	private static String TAG = "FlashChatWatchFragment";
	/**
	 * Ticks per second. With timeScale at 200 ms per tick, 23 remaining ticks show as ceil(23 /
	 * 5.0) = 5 seconds.
	 */
	private static final double tickDivisor = 5.0;  //每秒对应的倒计时次数
	private static final int seekStepMs = 5000;  //点击了快进按钮之后，变化5秒钟
	private long chatId;  //当前聊天的id，可能是单聊，也有可能是群聊
	private int chatType;
	private long mMsgId;
	private FlashChatGrabRedPacketUtils redPacketUtils;
	private KSYFCPlayer player;
	/**
	 * Holds the raw video_duration value until the first countdown tick. After that it holds the
	 * remaining tick count, which resumePlayback and the status label use.
	 */
	private long videoDuration;

	private LiveTimeCounterUtil countdownTimer;  //倒计时
	private View bottomBar;
	/** 关闭按钮 */
	private ImageView closeButton;
	/** 取消按钮 */
	private TextView cancelButton;
	/** 快进按钮 */
	private ImageView seekForwardButton;
	/** 快退按钮 */
	private ImageView seekBackButton;
	/** live标志 */
	private TextView statusLabel;
	/** player加载图标 */
	ProgressBar progressBar;
	/** loading view */
	View loadingView;
	/** 发送人或群组名称 */
	TextView nameView;
	private boolean hasRedPacket = false;
	private String mVideoUrl = "";
	/** 倒计时剩余时长（毫秒） */
	private long playbackPositionMs = 0;
	/** 标致视频是否正在直播 */
	private boolean isLive = false;

	/**
	 * Total length in milliseconds, which updateDuration can reset from the length the player
	 * reports. Both progress and remaining time are computed against it.
	 */
	private long durationMs = 0;
	/** 视频时间转化比例 */
	private int timeScale = 200;
	/** 点击快进或快退后置为true */
	private boolean isSeeking = false;
	/** 记录进入caching状态时的播放位置 */
	private long bufferingPosition = 0;

	/**
	 * Bottom margins of the control bar: defaultMargin in normal mode, cancelMargin while the
	 * cancel button is shown.
	 */
	private int defaultMargin = Methods.dpToPx(33);
	private int cancelMargin = Methods.dpToPx(83);
	private SurfaceView mSurfaceView;
	public boolean startInCancelMode = false;
	/** 有快进或快退 */
	private boolean hasPendingSeek = false;
	/** 有pendingPlay */
	private boolean hasPendingPlay = false;

	private long lastClickTime = 0;
	/** 显示自己产生的view */
	private View mRootView;
	private String mUserName;
	
	private FlashChatRecord chatRecord;
	
    /**
     * Message 2 makes the name view visible again; hideTitleTemporarily schedules it.
     */
    private Handler mHandler = new Handler(){
    	public void handleMessage(Message msg) {
			switch(msg.what){
				case 2:
					nameView.setVisibility(View.VISIBLE);
					break;
			}
    	};
    };
	/**
	 * A click counts as rapid when it comes within 1000 ms of the last accepted click, and only
	 * accepted clicks move lastClickTime. For clicks at 0, 600 and 1200 ms, the one at 600 is
	 * rapid and the one at 1200 is accepted, because it is measured from 0.
	 */
	private boolean isRapidClick() {
		long currentClickTimw = System.currentTimeMillis();
		if(currentClickTimw - lastClickTime <1000){
			return true;
		}
		lastClickTime = currentClickTimw;
		return false;
	};

    /**
     * Stops the countdown, zeroes the record's progress and tells it recording stopped, and
     * removes the red-packet view. The player itself is left untouched.
     */
    private void releaseResources() {
    	if (countdownTimer != null) {
			countdownTimer.stop();
			countdownTimer = null;
		}
		if(chatRecord!=null){
			chatRecord.updateProgress(0, 0);
			chatRecord.onRecordStop();
		}
		if (redPacketUtils != null) {
			redPacketUtils.removeRedPacketView();
		}
	}
	/**
	 * Stops the timer, stops the player if it is playing and releases it, zeroes the record's
	 * progress, and drops the red-packet helper after closing its result popup.
	 */
	@Override
	public void onDestroy() {
		
		super.onDestroy();
		if (countdownTimer!=null) {
			countdownTimer.stop();
			countdownTimer = null;
		}
		if (player.isPlaying()) {
			player.stop();
		}
		if(chatRecord!=null){
			chatRecord.updateProgress(0, 0);
		}
		player.release();
		if (redPacketUtils!=null) {
			redPacketUtils.dismissResultPopup();
			redPacketUtils = null;
		}
		hasRedPacket = false;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * 根据播放器返回的时长更新视频总时长
	 * @param playTime 单位为毫秒
	 */
	private void updateDuration(long playTime) {
		// For recorded video, the first nonzero length is adopted. After that, a reported length
		// replaces durationMs only when it differs by more than 1000 ms: with durationMs 10000, a
		// report of 10800 is ignored and one of 11500 replaces it. Either way, remaining time
		// resets to the full length and the record's progress restarts at 0.
		if(durationMs==0 && !isLive && playTime!=0){
			durationMs = playTime;
			playbackPositionMs = playTime;
			if(chatRecord!=null){
				chatRecord.updateProgress(0, (int)playbackPositionMs);
			}
		}else if(durationMs<playTime-1000 || durationMs-1000>playTime){
			durationMs = playTime;
			playbackPositionMs = playTime;
			if(chatRecord!=null){
				chatRecord.updateProgress(0, (int)playbackPositionMs);
			}
		}
		
	}

	@Override
	public void onEvent(int what, Object... args) {
		
		switch (what) {
		case 0:{
			// Code 0 only starts the player.
			player.start();
		}
		break;
		case 1: { // 播放开始
			new StringBuilder("===mPlayVideoDuration===").append(playbackPositionMs);
			// The length arrives as the first event argument, in milliseconds.
			long playTime = (Long)args[0];
			new StringBuilder("==CODE_ON_PLAY_START=getDuration===").append(playTime);
			updateDuration(playTime);
			
			// The red packet is attached only for group chats (chatType 2) that are flagged as
			// having one; otherwise any earlier overlay is removed.
			if (redPacketUtils !=null && chatType == 2 && hasRedPacket) {

				redPacketUtils.attachRedPacket(mRootView, 2, chatId, mMsgId);
			}else if (redPacketUtils !=null) {
				redPacketUtils.removeRedPacketView();
			}
			if(countdownTimer!=null){
				countdownTimer.stop();
				countdownTimer = null;
			}
			
			// The old counter is stopped before a fresh one starts from the full remaining time,
			// so two counters never run at once.
			countdownTimer = new LiveTimeCounterUtil(playbackPositionMs, timeScale, this, false);
			setLoadingVisibility(View.GONE);
			
		}
			break;
		case 2:{
			
			// Code 2 removes the overlay, disables recording on the record and stops the countdown
			// without restarting it.
			if(redPacketUtils!=null){
				redPacketUtils.removeRedPacketView();
			}
			if(chatRecord!=null){
				chatRecord.setRecordingEnabled(false);
			}
			if(countdownTimer!=null){
				countdownTimer.stop();
				countdownTimer = null;
			}
		}
			break;
		case 3: { // 缓冲开始
			long current = (Long)args[0];
			// Only playback stalls record their position here; after a seek, the position reported
			// at buffering end is used instead.
			if(!isSeeking){//正常播放的缓冲
				bufferingPosition = current;
			}
			new StringBuilder("===CODE_ON_BUFFERING_START  current position===").append(current);
			
			//停止倒计时
			if(countdownTimer!=null){
				// The countdown stops while buffering and is rebuilt on buffering end.
				countdownTimer.stop();
				countdownTimer = null;
			}
		}
			break;
		case 4: { // 缓冲结束
			long current = (Long)args[0];
			new StringBuilder("===CODE_ON_BUFFERING_END=current position==").append(current);
			
			long position;
			// Remaining time is measured from the stall position, or from the position after a
			// seek. With durationMs 10000 and position 9950 this gives 50 ms, which is raised to
			// the 200 ms floor of one tick.
			if(!isSeeking){
				position = bufferingPosition;
			}else{
				position = current;
			}
			playbackPositionMs = durationMs-position;
			bufferingPosition = 0;
			if(playbackPositionMs<timeScale){
				playbackPositionMs = timeScale;
			}
			restartTimer(1);
			// isSeeking is cleared only after the timer restarts, so the next buffering start
			// records its position again.
			isSeeking = false;
		}
			break;
		case 5:{ // 播放出错
			// The error code shows a toast only when the network is down; otherwise nothing is
			// done.
			if(!Methods.isNetworkAvailable()){
				Methods.showToast("无网络，请连接后重试", true);
				return;
			}
		}
			break;
		default:
			break;
		}
	}


	private void restartTimer(int what) {
		// Mode 0 rebuilds the remaining milliseconds from the last tick count, for example 25
		// ticks × 200 = 5000 ms. Other modes keep playbackPositionMs as already computed.
		if(what == 0){
			playbackPositionMs = videoDuration*timeScale;//剩余时长
		}
		if(countdownTimer!=null){
			countdownTimer.stop();
			countdownTimer = null;
		}

		countdownTimer = new LiveTimeCounterUtil(playbackPositionMs, timeScale, this, false);	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Data is read before the views are built, so initView can create the player with the URL
		// and live flag and style the status label.
		mRootView = inflater.inflate(2131427665,null);
		initData();
		initView();
		return mRootView;
	}

	private void initData() {
		Bundle args = getArguments();
		if (args != null) {

			// Chat identity comes from a Session argument, or else from a message item on the host
			// activity's intent. Single chats map to type 1 and groups to type 2.
			Session session = (Session) args.getSerializable("flash_chat_session");
			if (session != null) {
				
				chatId = Long.parseLong(session.sid);
				if(session.source == MessageSource.SINGLE){
					chatType = 1;
				} else if (session.source == MessageSource.GROUP) {

					chatType = 2;
				}
				mUserName = session.name;
			}else{
				FlashChatMessageItem msgItem = (FlashChatMessageItem)getActivity().getIntent().getSerializableExtra("flash_chat_message");
				if (msgItem !=null) {
					chatId = msgItem.groupId;
					chatType = msgItem.msgType;
					if (msgItem.msgType == 1) {
						
						mUserName = msgItem.fromName;
					}else if (msgItem.msgType == 2) {

						mUserName = msgItem.groupName;
					}
				}
			}
			// Gaps left by both sources fall back to plain arguments: userName when the name is
			// empty, video_type while chatType is still 0, and to_id while chatId is still 0.
			if(TextUtils.isEmpty(mUserName)){
				mUserName = args.getString("userName");
			}

			// The call only posts the change to the application handler rather than applying it
			// inline, which matters here because initView has not yet looked up the loading views.
			setLoadingVisibility(View.VISIBLE);
			mVideoUrl = args.getString("video_url");
			playbackPositionMs = args.getInt("video_duration");
			isLive = args.getBoolean("is_live");
			hasRedPacket = args.getBoolean("has_red_packet");
			mMsgId = args.getLong("video_id");
			if (chatType == 0) {
				chatType = args.getInt("video_type");
			}
			
			if(chatId == 0){
				chatId = args.getLong("to_id");
			}

			// video_duration is in seconds: a value of 12 keeps videoDuration at 12 and sets both
			// remaining and total time to 12000 ms.
			videoDuration = playbackPositionMs;
			playbackPositionMs = playbackPositionMs*1000;
			durationMs = playbackPositionMs;//直播时程须动态更新
			bufferingPosition = 0;//视频缓冲播放点初始化
			
			hasPendingSeek = false;//防止连续快进
		}
	}

	private void initView() {
		mSurfaceView = (SurfaceView) mRootView.findViewById(R.id.player_view);
		mSurfaceView.setZOrderMediaOverlay(true);
		if (redPacketUtils ==  null) {
			redPacketUtils = new FlashChatGrabRedPacketUtils(this.getActivity());
		}
		new StringBuilder("=====initview isLive===").append(isLive);
		// A URL set through setVideoUrl while no player existed is prepared here, right after the
		// player is created, and the pending flag is cleared.
		player = new KSYFCPlayer(getActivity(), mSurfaceView, mVideoUrl, isLive);

		player.setCallback(this);

		if (hasPendingPlay && !TextUtils.isEmpty(mVideoUrl)) {
			player.prepare(mVideoUrl, isLive, false);
			hasPendingPlay = false;
		}
		bottomBar = mRootView.findViewById(R.id.bottom_control_bar);
		closeButton = (ImageView) mRootView.findViewById(R.id.close_button);
		cancelButton = (TextView) mRootView.findViewById(R.id.cancel_button);
		cancelButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(2131231643), null, null, null);
		nameView = (TextView) mRootView.findViewById(R.id.name_textview);
		nameView.setText(mUserName);
		seekBackButton = (ImageView) mRootView.findViewById(R.id.seek_backward_button);
		seekForwardButton = (ImageView) mRootView.findViewById(R.id.seek_forward_button);
		statusLabel = (TextView) mRootView.findViewById(R.id.status_label);
		progressBar = (ProgressBar) mRootView.findViewById(R.id.image_loading);
		loadingView = mRootView.findViewById(R.id.loading_layout);

		// Live video shows a LIVE badge and hides both seek buttons. Recorded video clears the
		// label for the countdown text and shows the seek buttons.
		if (isLive) {
			statusLabel.setBackgroundResource(2131231670);
			statusLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, RenrenApplication.getContext().getResources().getDimension(2131165507));
			statusLabel.setText("LIVE");
			seekBackButton.setVisibility(View.GONE);
			seekForwardButton.setVisibility(View.GONE);
		} else {
			statusLabel.setBackgroundResource(2131234324);
			statusLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, RenrenApplication.getContext().getResources().getDimension(2131165510));
			statusLabel.setText("");
			seekBackButton.setVisibility(View.VISIBLE);
			seekForwardButton.setVisibility(View.VISIBLE);
		}		
		
		// A cancel mode requested before the view existed is applied by setting the margin
		// directly instead of posting a margin change.
		if(startInCancelMode){
			setCancelMode(false);
		}

		cancelButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		seekForwardButton.setOnClickListener(this);
		seekBackButton.setOnClickListener(this);
	}
	public final void setRecord(FlashChatRecord flashChatRecord) {
		chatRecord = flashChatRecord;
	}
	/**
	 * Can run before or after the view exists. Without a player, the prepare is deferred to
	 * initView; without views, the label styling is left to initView as well. Times reset as in
	 * initData, and any running countdown stays stopped until the next play-start event.
	 */
	public final void setVideoUrl(String url, long video_duration, boolean isLive,boolean hasRP,long msgId,int chatType,long chatId) {
		this.isLive = isLive;
		mVideoUrl = url;
		new StringBuilder("====setVideoUrl==").append(mVideoUrl);
		new StringBuilder("====setVideoUrl videoDuration==").append(video_duration);
		setLoadingVisibility(View.VISIBLE);
		if (player == null) {
			hasPendingPlay = true;
		}else {
			player.prepare(mVideoUrl, isLive, false);
		}

		hasPendingSeek = false;//防止连续快进
		videoDuration = video_duration;
		playbackPositionMs = video_duration * 1000;
		durationMs = playbackPositionMs;
		hasRedPacket = hasRP;
		mMsgId = msgId;
		this.chatType = chatType;
		this.chatId = chatId;
		bufferingPosition = 0;
		if(countdownTimer!=null){
			countdownTimer.stop();
			countdownTimer = null;
		}
		if(statusLabel==null) return;
		if (isLive) {
			statusLabel.setBackgroundResource(2131231670);
			statusLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, RenrenApplication.getContext().getResources().getDimension(2131165507));
			statusLabel.setText("LIVE");
			seekBackButton.setVisibility(View.GONE);
			seekForwardButton.setVisibility(View.GONE);
		} else {
			statusLabel.setBackgroundResource(2131234324);
			statusLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, RenrenApplication.getContext().getResources().getDimension(2131165510));
			statusLabel.setText("");
			seekBackButton.setVisibility(View.VISIBLE);
			seekForwardButton.setVisibility(View.VISIBLE);
		}
	}

	private void setLoadingVisibility(final int visibility){
		// The change is posted to the application handler rather than applied inline, so
		// loadingView and progressBar must be set by the time it runs.
		RenrenApplication.getApplicationHandler().post(new Runnable(){
			public void run() {
				loadingView.setVisibility(visibility);
				progressBar.setVisibility(visibility);
			}
		});
	}
	@Override
	public void onCountdownTick(long millisUntilFinished) {
		
		// A tick of -1 is ignored.
		if(millisUntilFinished == -1){
			return;
		}
		// Progress sent to the record is elapsed milliseconds: durationMs 10000 with 30 ticks left
		// gives 10000 − 200 × 30 = 4000.
		this.videoDuration = millisUntilFinished;
		if (chatRecord !=null) {
			chatRecord.updateProgress((int)(this.durationMs - this.timeScale*videoDuration), 0);
		}
		
		if(!isLive){
			// Recorded video shows the remaining whole seconds, rounded up from the tick count.
			statusLabel.setText(Methods.formatSeconds((long) Math.ceil(videoDuration / tickDivisor)));
		}
		
	}
	
	/**
	 * Reverses setCancelMode. The margin change posted to bottomBar runs from cancelMargin back to
	 * defaultMargin, the cancel text is cleared so handleCancelAction treats the next press as a
	 * release, and the close button returns.
	 */
	public final void restoreLayout() {
		FlashChatChangeMarginUtil util = new FlashChatChangeMarginUtil();
		util.setTarget(bottomBar, 1);
    	util.setMarginRange(cancelMargin, defaultMargin);
    	bottomBar.post(util);
		cancelButton.setText("");
		cancelButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(2131231643), null, null, null);
		closeButton.setVisibility(View.VISIBLE);
		
	}

	/**
	 * When isRecord is true, a margin change from defaultMargin to cancelMargin is posted;
	 * otherwise the margin is set at once. The cancel text set here is what handleCancelAction
	 * checks.
	 */
	public final void setCancelMode(boolean isRecord) {
		if(isRecord){
			FlashChatChangeMarginUtil util = new FlashChatChangeMarginUtil();
			util.setTarget(bottomBar, 1);
	    	util.setMarginRange(defaultMargin, cancelMargin);
	    	bottomBar.post(util);
		}else{
			RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
			l.setMargins(0, 0, 0, cancelMargin);
			bottomBar.setLayoutParams(l);
		}
		cancelButton.setText("取消");
		closeButton.setVisibility(View.GONE);
		cancelButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
	}

    public final void hideTitleTemporarily() {
		nameView.setVisibility(View.INVISIBLE);
		//5.5秒后重新显示
		mHandler.removeMessages(2);
		mHandler.sendEmptyMessageDelayed(2, 5500);
	}
	
	/**
	 * Pausing also stops and drops the countdown; resumePlayback rebuilds it from the last tick
	 * count.
	 */
	public final void pausePlayback() {
		// 暂停
		if(player.isPlaying()){
		    player.pause();
		}
		if(countdownTimer!=null){
			countdownTimer.stop();
			countdownTimer = null;
		}
	}

	public final void resumePlayback() {
		player.start();
		restartTimer(0);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.close_button: {
			this.getActivity().finish();
		}
			break;
		case R.id.seek_forward_button: {
				// isSeeking makes the next buffering end use the reported position, and the timer
				// stays stopped until then.
				isSeeking = true;

			if(countdownTimer!=null){
				countdownTimer.stop();
				countdownTimer = null;
			}
			player.seekForward(seekStepMs);
		}
			break;
		case R.id.seek_backward_button: {
			
				isSeeking = true;
			
			if(countdownTimer!=null){
				countdownTimer.stop();
				countdownTimer = null;
			}
			player.seekBackward(seekStepMs);
		}
			break;
		case R.id.cancel_button:{
			handleCancelAction(0);
		}
			break;
		default:
			break;
		}
	}
    
	/**
	 * Empty cancel text means normal mode, where any press releases the countdown, record state
	 * and overlay. In cancel mode, action 0 starts recording on the record if one is set, and
	 * action 1 releases.
	 */
	public final void handleCancelAction(int actionType){
		if(TextUtils.isEmpty(cancelButton.getText())){
			releaseResources();
		}else{
			if(actionType == 0 && chatRecord!=null){
				chatRecord.onRecordStart();
			// 退出录制
			}else if(actionType == 1){
				releaseResources();
			}
		}
	}

}
