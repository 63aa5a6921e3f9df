/*
 * Shows a modal share dialog that previews a chat message (text, photo, photo with text, voice or
 * video) with an optional note and an optional location tag, then saves and sends it. One of the
 * setShareData overloads must run before onCreate, which otherwise dismisses the dialog; onCreate
 * creates the locator, inflates the layout and wires the views. The location label is a small
 * state machine: click listeners start the locator, LocateStatusCallback hands the fix to
 * requestPoiInfo, PoiInfoResponse reads the reply, and label changes are queued through
 * updateShareState to ShareStateRunnable. Sending either creates a group room first or goes
 * straight into a chain of database requests that build and save the records, dispatch them and
 * then send or upload them by share type. SizeHandler moves the content area as the frame's layout
 * changes with the keyboard, and it also runs the runnables that room-creation and IQ callbacks
 * post.
 */
package com.meltavex.mobile.android.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatMessageDispatcher;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.chat.CommonShareDialogDataModel;
import com.meltavex.mobile.android.chat.MultiImageUploadResponse;
import com.meltavex.mobile.android.chat.utils.ImageSendImpl;
import com.meltavex.mobile.android.chat.utils.feed2talk.Feed2TalkSendCallBack;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.lbs.BaseLocationImpl;
import com.meltavex.mobile.android.network.talk.ResponseActionHandler;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.CreateRoom;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.DBRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.AppMsg;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Poi;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * 分享对话框，可附带位置信息
 */
public class CommonDialogForShare extends Dialog {


	/**
	 * Installed on the loading view by onCreate.
	 */
	static class TouchBlockingListener implements View.OnTouchListener
	{
	    @Override
	    public boolean onTouch(View v, MotionEvent event)
	    {
	        // 吃掉所有事件，防止穿透到弹层下方的点击处理中
	    	return true;
	    }
	}
	/**
	 * Click handler that the default label state (0x0005) installs. Its body is the same as
	 * ContextPoiClickListener's and as the unselected branch of OnPoiClickListener, so a change to
	 * how locating starts has to be made in all three, and in configureLocator.
	 */
	static class DefaultPoiClickListener implements View.OnClickListener
	{
		private CommonDialogForShare dialog;
		
		DefaultPoiClickListener(CommonDialogForShare d)
		{
			dialog = d;
		}
		
		@Override
		public void onClick(View v) 
		{
			// poiSelected is set before locating starts because OnPoiClickListener reads it to
			// decide what the next click does. The four locator flags are reset before startLocate
			// so the run begins as a first, uncanceled, unfinished locate; handlePoiError retries
			// once on error 20401 only while isFirstLocate is true.
			dialog.poiSelected = true;
			dialog.locator.setLocateCanceled(false);
			dialog.locator.setFirstLocate(true);
			dialog.locator.setNotifyManually(false);
			dialog.locator.setLocateFinished(false);
			dialog.locator.startLocate(true, new LocateStatusCallback(dialog));
		
			// The label switches to the selecting state at once, before any locate callback
			// arrives; a later success or failure replaces it through another updateShareState
			// call.
			dialog.updateShareState(stateSelectPoi);
		}
		
	}
	/**
	 * Installed by the reset state (0x0002) after a failed locate or lookup; clicking starts
	 * locating again exactly as DefaultPoiClickListener does.
	 */
	static class ContextPoiClickListener implements View.OnClickListener
	{
		private CommonDialogForShare dialog;
		
		ContextPoiClickListener(CommonDialogForShare d)
		{
			dialog = d;
		}
		
		@Override
		public void onClick(View v) 
		{
			dialog.poiSelected = true;
			dialog.locator.setLocateCanceled(false);
			dialog.locator.setFirstLocate(true);
			dialog.locator.setNotifyManually(false);
			dialog.locator.setLocateFinished(false);
			dialog.locator.startLocate(true, new LocateStatusCallback(dialog));
		
			dialog.updateShareState(stateSelectPoi);
		}
		
	}
	/**
	 * Bridges locator results into the dialog: a success copies the fix into the dialog's fields
	 * and starts the place lookup, a failure resets the label, and start and cancel are ignored,
	 * so a canceled run leaves the label in the selecting state.
	 */
	static class LocateStatusCallback implements BaseLocationImpl.LocateStatusListener
	{

		private CommonDialogForShare dialog;
		
		LocateStatusCallback(CommonDialogForShare d)
		{
			dialog = d;
		}
		@Override
		public final void onLocateSucceeded(long latGps, long lonGps, JsonObject poiInfo,
				int deflectType, boolean notifyManually, boolean needDeflect) 
		{
			// These fields are the inputs requestPoiInfo sends, so they must be stored before the
			// call below; poiInfo is passed on to the request as received.
			dialog.latGps= latGps;
			dialog.lonGps= lonGps;
			dialog.poiInfo= poiInfo;
			dialog.deflectType= deflectType;
			dialog.needDeflect= needDeflect;
			
			// The locator's notifyManually value is handed to requestPoiInfo, which writes it back
			// onto the locator before sending.
			dialog.requestPoiInfo(notifyManually);
		}

		@Override
		public final void onLocateStarted() {
		}

		@Override
		public final void onLocateFailed() {
			// Failure resets the label to the retry text with ContextPoiClickListener attached,
			// and poiAttached becomes false so no location is added to the message.
			dialog.updateShareState(stateResetPoi);
			
		}

		@Override
		public final void onLocateCanceled() {
		}
		
	}
	/**
	 * Parses the place lookup reply. A reply that is not a JSON object is ignored entirely, which
	 * leaves the label in the selecting state.
	 */
	static class PoiInfoResponse implements INetResponse
	{

		private CommonDialogForShare dialog;
		
		PoiInfoResponse(CommonDialogForShare d)
		{
			dialog = d;
		}
		@Override
		public void response(INetRequest request, JsonValue jsonObject) {
			if (jsonObject instanceof JsonObject) {
				JsonArray poiArray = ((JsonObject) jsonObject).getJsonArray("poi_list");
				JsonObject infoArray =((JsonObject)jsonObject).getJsonObject("info");
				// poiName is taken here only when both poi_list and info are present;
				// updatePoiName below takes it again whenever info alone is present, but only for
				// a reply without error.
				if (poiArray!=null && infoArray!=null) {

					dialog.poiName = infoArray.getString("poi_name");

				}

				// On success the reply's own coordinates replace the locator's; a missing key
				// falls back to 255000000L, which blocks attaching below.
				if (Methods.noError(request, (JsonObject) jsonObject, false)) {
					// 255000000L 表示没有有效坐标
					dialog.latGps =  ((JsonObject) jsonObject).getNum("lat_gps",255000000L);
					dialog.lonGps = ((JsonObject) jsonObject).getNum("lon_gps",255000000L);

	                dialog.deflectType= (int) ((JsonObject) jsonObject).getNum("need2deflect");
					dialog.updatePoiName(((JsonObject) jsonObject).getJsonObject("info"));
					// Variables.locateType is global state outside this dialog; the locator's
					// status is set to 20 before the attach check runs.
					Variables.locateType = (int) ((JsonObject) jsonObject).getNum("locate_type");
					dialog.locator.setLocateStatus(20);
					// Attaches only when both coordinates are real. Example: lat_gps present but
					// lon_gps missing gives lonGps 255000000L, so no state change is posted and
					// the label stays at the selecting text with poiAttached false.
					if (dialog.latGps != 255000000L && dialog.lonGps != 255000000L) {
						dialog.updateShareState(statePoiAttached);
					}
				} else {
					// Error replies go to handlePoiError, which may retry once or reset the label.
					dialog.handlePoiError((JsonObject) jsonObject);
                }
			}
		}

	}
	/**
	 * Location label states. ShareStateRunnable switches on the literal values 0x0001, 0x0002,
	 * 0x0004 and 0x0005, and OnPoiClickListener and ShareStateClickListener pass 5 directly, so
	 * changing a value here without those literals posts the wrong state or hits the switch's
	 * default, which does nothing.
	 */
	private static int stateSelectPoi = 0x0001;
	private static int stateResetPoi = 0x0002;
	private static int statePoiAttached = 0x0004;
	private static int stateDefault = 0x0005;
	private static int stateUnused = 0x0006;
	
	
	private LayoutInflater inflater;
	
	private View textContainer;

	private View photoContainer;

	private View photoTextContainer;

	private View voiceContainer;

	private View videoContainer;

	private Button cancelButton;
	private Button sendButton;
	private TextView titleView;

	private View headerDivider;
	private ImageView iconView;

	private TextView countHintView;
	EditText messageInput;

	/**
	 * Message code for layout reports from CommonShareDialogLayoutChangeListener. SizeHandler
	 * tests 0 first, then offsetWhat, then this value, so it must differ from both or its messages
	 * are taken by an earlier branch.
	 */
	public static int layoutChangeWhat = 2;

	private View hintDivider;
	
	/**
	 * Inflated in onCreate only on the dataReady path and null before that, which hideLoadingView
	 * checks for.
	 */
	private View loadingView;

	/**
	 * Set by each setShareData overload; onCreate dismisses the dialog while it is still false.
	 */
	private boolean dataReady = false;

	/**
	 * Both constructors cast the context to Activity, so any other Context throws
	 * ClassCastException at construction.
	 */
	Activity mActivity;
	/**
	 * True while the content sits at its normal position; SizeHandler sets it false when it shifts
	 * the content for the keyboard and restores margin 0 only while it is false.
	 */
	boolean fullHeight =  true;
	/**
	 * The content layout's own params object, read in findViews; SizeHandler edits it in place and
	 * sets it back, so it is null until findViews has run.
	 */
	public RelativeLayout.LayoutParams contentLayoutParams;

	LinearLayout contentLayout;
	CommonDialogResizeFrameLayoutForShare resizeFrame;
	/**
	 * Pixel threshold read from R.dimen.view_margin_10; a layout report whose top is greater than
	 * this brings a shifted content area back to margin 0.
	 */
	public int defaultHeight = 0;
	/**
	 * Largest measured height of resizeFrame seen so far; it only grows, and a keyboard shift sets
	 * the top margin to top minus this value.
	 */
	public int maxHeight = 0;
	public int minHeight = 0;
	
	
	/**
	 * Message code for a direct offset, where arg1 minus maxHeight becomes the top margin.
	 */
	public int offsetWhat = 1;
	/**
	 * The history being shared; buildShareHistory turns it into the outgoing record.
	 */
	MessageHistory shareHistory;
	/**
	 * Display and routing model built by setShareData. Its type picks both the preview and the
	 * send logic, and room creation rewrites its sessionId, source, roomName and members.
	 */
	CommonShareDialogDataModel shareData;
	
	/** 位置功能 **/
	RelativeLayout poiContainer;
	ImageView poiIcon;
	TextView poiLabel;
	String poiText;
	BaseLocationImpl locator;
	/**
	 * Passed to the place lookup; set on locate success and on the 20401 retry, and deflectType
	 * also from a successful reply's need2deflect.
	 */
	int deflectType;
	protected boolean needDeflect;
	/**
	 * Toggle read by OnPoiClickListener: true means the next click clears the location, false
	 * means it starts locating.
	 */
	boolean poiSelected;
	/**
	 * Set only by the one-argument constructor; it routes sending through SaveShareMessageRequest
	 * and skips the follow-up ThirdAppDialogForShare.
	 */
	boolean directSend = false;
	/**
	 * Handed to ThirdAppDialogForShare after a send when directSend is false; the one-argument
	 * constructor leaves it null.
	 */
	Bundle shareExtras;
	/**
	 * Created with Handler's no-argument constructor, so it is bound to the looper of the thread
	 * that constructs the dialog; network callbacks post their runnables here to run on that
	 * thread.
	 */
	public Handler sizeHandler = new SizeHandler(this);
	
	/**
	 * Address text written into the poi node and shown, shortened, on the label.
	 */
	String poiName = "";
	JsonObject poiInfo = null;
	/**
	 * Both start at the same no-coordinate marker PoiInfoResponse uses; buildShareModels writes
	 * them into the poi node only when poiAttached is true.
	 */
	long lonGps = 255000000L;
	long latGps = 255000000L;

	/**
	 * Written only by ShareStateRunnable, true in state 0x0004 and false in the others; the build
	 * step reads it to decide whether to add lat, lon and address nodes.
	 */
	boolean poiAttached = false;
	
	/**
	 * Adapter that findViews gives to the resize frame: it turns a layout report into a message on
	 * sizeHandler with the new top in arg1 and the bottom in arg2.
	 */
	public static class CommonShareDialogLayoutChangeListener {

		private int defaultHeightValue = 0;
		private Handler mHandler;

		public CommonShareDialogLayoutChangeListener(int defaultHeightValue,
				Handler handler) {
			this.defaultHeightValue = defaultHeightValue;
			this.mHandler = handler;
		}

		public final void postLayoutChange(int top, int bottom) {

			// A fresh Message per report; sendMessage queues it, so SizeHandler handles reports
			// one by one in order on its own thread instead of inside the layout pass.
			Message msg = new Message();
			msg.what = layoutChangeWhat;
			msg.arg1 = top;
			msg.arg2 = bottom;
			mHandler.sendMessage(msg);
		}

		/**
		 * Returns the threshold given at construction, which findViews sets to defaultHeight.
		 */
		public final int getDefaultHeightValue() {
			return defaultHeightValue;
		}
	}
	

	
	/**
	 * Moves contentLayout by changing its top margin, always keeping it below header_layout, then
	 * invalidates resizeFrame. It also runs the runnables posted by room-creation and IQ failure
	 * callbacks.
	 */
	public static class SizeHandler extends Handler
	{

		private CommonDialogForShare dialog;
		
		public SizeHandler(CommonDialogForShare d)
		{
			dialog = d;
		}
		
		@Override
		public void handleMessage(Message msg) {
			int val = 0;
			
			// what 0 comes from onWindowFocusChanged on every focus change, gained or lost, and
			// puts the content back at margin 0 without touching fullHeight.
			if (msg.what == 0) {
				dialog.contentLayoutParams.addRule(RelativeLayout.BELOW, R.id.header_layout);
				dialog.contentLayoutParams.topMargin = 0;
				dialog.contentLayout.setLayoutParams(dialog.contentLayoutParams);
				dialog.resizeFrame.invalidate();

			} else if (msg.what == dialog.offsetWhat) {
				val = msg.arg1;

				dialog.contentLayoutParams.addRule(RelativeLayout.BELOW, R.id.header_layout);
				// Example: arg1 400 with maxHeight 1200 gives a top margin of -800, sliding the
				// content up under the header by 800 pixels.
				dialog.contentLayoutParams.topMargin = (val - dialog.maxHeight);
				dialog.contentLayout.setLayoutParams(dialog.contentLayoutParams);
				dialog.resizeFrame.invalidate();
				
			} else if(msg.what == layoutChangeWhat) {
					// maxHeight is raised before the margin is computed, so the first report after
					// the frame grows already uses the larger height.
					int layoutHeight = dialog.resizeFrame.getMeasuredHeight();
					if (layoutHeight > dialog.maxHeight) {
						dialog.maxHeight = layoutHeight;
					}
					val = msg.arg1;
					//软键盘弹出
					if(val<=msg.arg2)
					{
						// Example: maxHeight 1200, top 500 and bottom 900 give a margin of 500 -
						// 1200 = -700, and fullHeight turns false so a later report can restore
						// it.
						dialog.fullHeight = false;
						dialog.contentLayoutParams.addRule(RelativeLayout.BELOW, R.id.header_layout);
						dialog.contentLayoutParams.topMargin = (val - dialog. maxHeight);
						dialog.contentLayout.setLayoutParams(dialog.contentLayoutParams);
						dialog.resizeFrame.invalidate();
					}
					else if (!dialog.fullHeight && val>dialog.defaultHeight)
					{
						//软键盘收回时，将布局填充为默认高度
						dialog.fullHeight = true;
						// Example: after a shift, a report with top 950, bottom 900 and
						// defaultHeight 20 restores margin 0. When fullHeight is already true, a
						// report with top greater than bottom changes nothing.
						dialog.contentLayoutParams.addRule(RelativeLayout.BELOW, R.id.header_layout);
						dialog.contentLayoutParams.topMargin = 0;
						dialog.contentLayout.setLayoutParams(dialog.contentLayoutParams);
						dialog.resizeFrame.invalidate();

					}
				
			}
		}
	}

	/**
	 * Constructor for the path that shows ThirdAppDialogForShare after sending; directSend stays
	 * false.
	 */
	private CommonDialogForShare(Context context, Bundle extras) {
		super(context, R.style.ShareDialogTheme);
		mActivity =(Activity) context;
		shareExtras = extras;
		maxHeight = 0;
	}
	/**
	 * Constructor for direct sending; shareExtras stays null here and is read only when directSend
	 * is false.
	 */
	private CommonDialogForShare(Context context){
		super(context,R.style.ShareDialogTheme);
		mActivity = (Activity) context;
		maxHeight = 0;
		directSend = true;
	}
	/**
	 * Each overload builds the display model from the history plus a room, a session or a member
	 * list, and sets dataReady; Dialog runs onCreate on the first show, so this call has to come
	 * before show or the dialog dismisses itself.
	 */
	private void setShareData(MessageHistory history, Room room) {
		this.shareHistory = history;
		this.shareData = CommonShareDialogDataModel.create(history, room);
		this.dataReady = true;
	}
	private void setShareData(MessageHistory history, Session session) {
		this.shareHistory = history;
		this.shareData = CommonShareDialogDataModel.create(history, session);
		this.dataReady = true;
	}
	private void setShareData(MessageHistory history, ArrayList<Contact> members) {
		this.shareHistory = history;
		this.shareData = CommonShareDialogDataModel.create(history, members);
		this.dataReady = true;
	}
	private void showLoadingView(){
		loadingView.setVisibility(View.VISIBLE);
	}
	/**
	 * Used when the share targets a member list that has no room yet. The response handler is
	 * built first so it can be passed into ShareIqMessage; the loading view is shown, the
	 * create-room IQ is built from the same members, and the reply later arrives as
	 * CreateRoomShareRequest.onSuccess or onError.
	 */
	protected final void createRoomAndSend(){
		Iq iq;
		
        CreateRoomShareRequest request = new CreateRoomShareRequest(this, shareData.members );

		showLoadingView();
		iq = CreateRoom.createIq(shareData.members);
		
		ShareIqMessage message = new ShareIqMessage(this, iq, request);
		message.send();
	}
	/**
	 * Wraps the create-room IQ so its send status reaches the dialog through onStatusChanged.
	 */
	static class ShareIqMessage extends IqNodeMessage
    {

		private CommonDialogForShare dialog;
		ShareIqMessage(CommonDialogForShare d,Iq iqNode, ResponseActionHandler handler) {
			super(iqNode, handler);
			dialog = d;
		}
		 @Override
		public void onStatusChanged(int newStatus) {
			switch (newStatus) {
			// 发送未成功时提示错误
			case 3:
			case 5:
				// Status 3 or 5 posts ShareIqFailureRunnable to sizeHandler, which hides the
				// loading view and shows an error toast; any other status is ignored here.
				dialog.sizeHandler.post(new ShareIqFailureRunnable(this));
				break;
			default:
				break;
			}
		}
    	
    }
	/**
	 * Handles the create-room reply. Both outcomes call the superclass first and then post a
	 * runnable to sizeHandler, so the dialog's views and fields are touched on that handler's
	 * thread.
	 */
	static class CreateRoomShareRequest extends CreateRoom
	{
		private CommonDialogForShare dialog;
		CreateRoomShareRequest(CommonDialogForShare d,
				ArrayList<Contact> members) {
			super(members);
			dialog = d;
		}

		@Override
		public final void onSuccess(Iq iqNode) {
			super.onSuccess(iqNode);
			// getRoom() is read only after super.onSuccess has run; the Room goes to
			// CreateRoomSuccessRunnable, which switches the share to that group.
			Room room = getRoom();
			dialog.sizeHandler.post(new CreateRoomSuccessRunnable(this, room));
			
		}

		@Override
		public final void onError(Iq iqNode) {
			super.onError(iqNode);
			// The error IQ is passed along so the runnable can show its error message.
			dialog.sizeHandler.post(new CreateRoomErrorRunnable(this, iqNode));
		}
	
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Without a prior setShareData call the dialog dismisses itself before any view or locator
		// exists. locator stays null on that path, which is why onStart and onStop check it.
		if(!dataReady){
			this.dismiss();
			
		}else{
		super.onCreate(savedInstanceState);

		// The locator is created here rather than in the constructor, so onStart and onStop reach it
		// only after onCreate has taken the dataReady branch.
		locator = new BaseLocationImpl(mActivity);
		locator.onCreate();

		// Locator options are set here, before any startLocate call, which happens only later from
		// a label click.
		locator.setLocateEnabled(true);
		locator.setCacheEnabled(false);
		locator.setLocateModes(true, false);
		// setContentView must come before findViews, which looks up every view in
		// common_share_dialog.
		setContentView(R.layout.common_share_dialog);
		this.inflater = LayoutInflater.from(getContext());
		// The loading view is inflated once with no parent; showLoadingView and hideLoadingView
		// only change its visibility.
		this.loadingView = this.inflater.inflate(R.layout.loading_process_dialog,
				null);
		// Focusable and given TouchBlockingListener so touches on it are consumed.
		this.loadingView.setFocusable(true);
        this.loadingView.setOnTouchListener(new TouchBlockingListener());
		// findViews runs before initViews because initViews writes shareData into the found views
		// and posts the first label state to resizeFrame, which must already be set.
		findViews();

		initViews();
		
		}
	}

	
	/**
	 * Caches every view the dialog uses and wires resizeFrame's layout listener to sizeHandler.
	 * All lookups are in the dialog's content view, so setContentView must have run.
	 */
	private void findViews(){
		this.textContainer = findViewById(R.id.only_text_container);
		this.photoContainer = findViewById(R.id.only_photo_container);
		this.photoTextContainer = findViewById(R.id.photo_text_container);
		this.voiceContainer = findViewById(R.id.voice_container);
		this.videoContainer = findViewById(R.id.video_container);
		this.cancelButton = (Button) findViewById(R.id.common_share_dialog_cancel_button);
		this.sendButton = (Button) findViewById(R.id.common_share_dialog_send_button);
		this.titleView = (TextView) findViewById(R.id.common_share_dialog_title_view);
		this.headerDivider = findViewById(R.id.common_share_dialog_header_divider);
		this.iconView = (ImageView) findViewById(R.id.common_share_dialog_icon_view);
		this.contentLayout = (LinearLayout) findViewById(R.id.common_share_dialog_content_container);
		// This is the params object the layout already holds, which SizeHandler later edits.
		this.contentLayoutParams =(RelativeLayout.LayoutParams) this.contentLayout.getLayoutParams();
		this.hintDivider = findViewById(R.id.common_share_dialog_hint_divided);
		this.countHintView = (TextView) findViewById(R.id.common_share_dialog_count_hint);
		this.messageInput = (EditText) findViewById(R.id.common_share_dialog_message_input);
		this.resizeFrame = (CommonDialogResizeFrameLayoutForShare) findViewById(R.id.common_share_dialog_frame_container);
		 // defaultHeight must be set before the listener below is built, since its value is copied
		 // into the listener.
		 this.defaultHeight = this.getContext().getResources()
                 .getDimensionPixelSize(R.dimen.view_margin_10);
	         
		this.resizeFrame
		.setOnLayoutChangeListener(new CommonShareDialogLayoutChangeListener(
                defaultHeight, sizeHandler));
		this.poiContainer = (RelativeLayout) findViewById(R.id.common_share_dialog_poi_layout);
		this.poiIcon = (ImageView) findViewById(R.id.common_share_dialog_poi_icon);
		this.poiLabel = (TextView) findViewById(R.id.common_share_dialog_poi_text);
	}
	
	/**
	 * Sets the default text, plain icon and DefaultPoiClickListener straight on the views, like
	 * state 0x0005 of ShareStateRunnable but without posting and without changing poiAttached.
	 */
	private void showDefaultPoiLabel(){
		this.poiText = mActivity.getResources().getString(R.string.common_share_dialog_default_poi_text);
		this.poiIcon.setImageResource(R.drawable.chat_img_icon_location);
		this.poiLabel.setText(poiText);
		this.poiContainer.setOnClickListener(new DefaultPoiClickListener(this));
	}
	
	/**
	 * Same as showDefaultPoiLabel but with the reset-locate text from the application context and
	 * ContextPoiClickListener, matching state 0x0002 except for poiAttached.
	 */
	private void showDefaultPoiLabelFromContext(){
		this.poiText = RenrenApplication.getContext().getString(R.string.common_share_dialog_default_poi_text_after_reset_locate);
		this.poiIcon.setImageResource(R.drawable.chat_img_icon_location);
		this.poiLabel.setText(poiText);
		this.poiContainer.setOnClickListener(new ContextPoiClickListener(this));
	}
	
	/**
	 * Starts a fresh locate run with the same flag reset as the click listeners, but without
	 * setting poiSelected or changing the label.
	 */
	private void configureLocator(){
		this.locator.setLocateCanceled(false);
		this.locator.setFirstLocate(true);
		this.locator.setNotifyManually(false);
		this.locator.setLocateFinished(false);
		this.locator.startLocate(true, new LocateStatusCallback(this));
	}
	
	/**
	 * Copies the locator's deflect flag and type into the fields requestPoiInfo sends.
	 */
	private void syncLocatorState(){
		this.needDeflect = locator.isNeedDeflect();
		this.deflectType = locator.getDeflectType();
	}

	/**
	 * A null info object keeps the previous poiName, so an earlier name survives a reply that has
	 * none.
	 */
	private void updatePoiName(JsonObject infoObject){
		if(infoObject!=null){
			this.poiName = infoObject.getString("poi_name");
		}
	}

	/**
	 * Three outcomes: a network error shows the network toast and resets the label; error code
	 * 20401 may trigger one retry; any other error shows the server's error_msg, resets the label
	 * and clears the locator's manual-notify flag.
	 */
	private void handlePoiError(JsonObject jsonObject){
		int error_code = (int) jsonObject.getNum("error_code");
		String error_msg = jsonObject.getString("error_msg");
		if(Methods.isNetworkError(jsonObject)){
			Methods.showToastByNetworkError();
			updateShareState(stateResetPoi);
		}else if(error_code==20401){
			// 条件允许时，使用定位器当前结果重新请求一次
			if (locator.isFirstLocate() && !locator.isLocateCanceled()) {
				// The retry decision is taken under the locator's lock, and firstLocate is cleared
				// first, so a second 20401 falls to the else branch and resets the label. If the
				// locator has no location by then, no request is sent and the label stays in the
				// selecting state.
				synchronized (locator.getLocateLock()) {
					locator.setFirstLocate(false);
					if (locator.hasLocation() && !locator.isLocateCanceled())
					{
						needDeflect = locator.isNeedDeflect();
						deflectType = locator.getDeflectType();
						// The retry resends with the current latGps and lonGps and with
						// notifyManually false.
						requestPoiInfo(false);
					}
				}
			} else {
				// A 20401 that is not retried is handled like any other error, except that
				// notifyManually is left as it is.
				updateShareState(stateResetPoi);
				Methods.showToast(error_msg, false);
			}
		}else{
			updateShareState(stateResetPoi);
			Methods.showToast(error_msg, false);
			locator.setNotifyManually(false);
		}
	}

	/**
	 * Label changes go through View.post on resizeFrame, so they run later on the UI thread in
	 * posting order even when called from locate or network callbacks. resizeFrame is null until
	 * findViews has run.
	 */
	final void updateShareState(final int state){
		resizeFrame.post(new ShareStateRunnable(this, state));
	}
	/**
	 * Sends the place lookup with the current latGps, lonGps, deflectType, poiInfo and needDeflect
	 * fields, so callers must store those first; the reply goes to a new PoiInfoResponse bound to
	 * this dialog.
	 */
	final void requestPoiInfo(boolean notifyManually){
	
		this.locator.setNotifyManually(notifyManually);
		PoiInfoResponse callback = new PoiInfoResponse(this);
		ServiceProvider.requestPoiList(1L, this.latGps, this.lonGps, this.deflectType, this.poiInfo, null, callback, mActivity, this.needDeflect, false, 383, 0);
		
	}
	/**
	 * Fills the views for shareData.type, sets the count hint, and wires the two buttons and the
	 * keyboard mode.
	 */
	private void initViews(){
		// With setCancelable(false) the back key does not dismiss the dialog, so the cancel and
		// send buttons are the way out.
		this.setCancelable(false);
		// The label starts in the default state (0x0005), which installs DefaultPoiClickListener.
		this.updateShareState(stateDefault);
		// These options show failed_resource as stub and failure image; only the photo-with-text
		// and video previews pass them, the others pass null.
		LoadOptions loadOptions = new LoadOptions();
        loadOptions.stubImage = R.drawable.failed_resource;
        loadOptions.imageOnFail = loadOptions.stubImage;
        
		// Each case shows one content container, hides the icon and shows the header divider; a
		// type not listed leaves every container as the layout defines it.
		switch (this.shareData.type) {
           

        case ONLY_TEXT:
        	
        	this.textContainer.setVisibility(View.VISIBLE);
            this.titleView.setText(shareData.title);
            this.iconView.setVisibility(View.GONE);
            this.headerDivider.setVisibility(View.VISIBLE);
            TextView textContentView = (TextView) findViewById(R.id.only_text_view);
            textContentView.setText(shareData.description);
            break;

        case ONLY_PHOTO: 
        	
        	this.photoContainer.setVisibility(View.VISIBLE);
            this.iconView.setVisibility(View.GONE);
            this.headerDivider.setVisibility(View.VISIBLE);
            this.titleView.setText(shareData.title);
            
            AutoAttachRecyclingImageView imageContentView = (AutoAttachRecyclingImageView) findViewById(R.id.only_photo_view);
            // Image source order, the same in all four image cases: the local file first, with the
            // URL as fallback if it fails to load, else the URL, else an empty string.
            if (!TextUtils.isEmpty(shareData.imagePath)) {
                loadShareImage(imageContentView, shareData.imagePath, shareData.imageUrl, null);
            } else if (shareData.imageUrl != null) {
                imageContentView.loadImage(shareData.imageUrl, null, null);
            } else {
               
                imageContentView.loadImage("", null, null);
            }
            break;

        case PHOTO_TEXT:
            this.photoTextContainer.setVisibility(View.VISIBLE);
            this.iconView.setVisibility(View.GONE);
            this.headerDivider.setVisibility(View.VISIBLE);
            this.titleView.setText(shareData.title);
            
            AutoAttachRecyclingImageView photoTextImageView = (AutoAttachRecyclingImageView) findViewById(R.id.photoTextTitle);
            TextView photoTextLabelView = (TextView) findViewById(R.id.photoTextLabel);
            
            if (!TextUtils.isEmpty(shareData.imagePath)) {
                // Same order as the photo case, with loadOptions so a failure shows the stub
                // image.
                loadShareImage(photoTextImageView, shareData.imagePath, shareData.imageUrl, loadOptions);
            } else if (shareData.imageUrl != null) {
                photoTextImageView.loadImage(shareData.imageUrl, loadOptions, null);
            } else {
                photoTextImageView.loadImage("", loadOptions, null);
            }

            photoTextLabelView.setText(shareData.description);
            break;

        case VOICE:
            this.voiceContainer.setVisibility(View.VISIBLE);
            this.iconView.setVisibility(View.GONE);
            this.headerDivider.setVisibility(View.VISIBLE);
            this.titleView.setText(shareData.title);
            
            AutoAttachRecyclingImageView voiceImageView = (AutoAttachRecyclingImageView) findViewById(R.id.voice_image_layout);
            if (!TextUtils.isEmpty(shareData.imagePath)) {
                loadShareImage(voiceImageView, shareData.imagePath, shareData.imageUrl, null);
            } else if (shareData.imageUrl != null) {
                voiceImageView.loadImage(shareData.imageUrl, null, null);
            } else {
               
                voiceImageView.loadImage("", null, null);
            }
            break;

        case VIDEO:
        	
            this.videoContainer.setVisibility(View.VISIBLE);
            this.iconView.setVisibility(View.GONE);
            this.headerDivider.setVisibility(View.VISIBLE);
            this.titleView.setText(shareData.title);
            
            AutoAttachRecyclingImageView videoImageView = (AutoAttachRecyclingImageView) findViewById(R.id.videoTitle);
            TextView videoLabelView = (TextView) findViewById(R.id.videoLabel);
            if (!TextUtils.isEmpty(shareData.imagePath)) {
                loadShareImage(videoImageView, shareData.imagePath, shareData.imageUrl, loadOptions);
            } else if (shareData.imageUrl != null) {
                videoImageView.loadImage(shareData.imageUrl, loadOptions, null);
            } else {
              
                videoImageView.loadImage("", loadOptions, null);
            }
            
            videoLabelView.setText(shareData.description);
            break;

        default:
            break;
		}

		 // Example: with showCountHint true and shareCount 3, the hint string is formatted with 3
		 // and the plain divider is hidden; otherwise the hint is hidden and the divider shown.
		 if (shareData.showCountHint) {
	            this.countHintView.setVisibility(View.VISIBLE);
	            this.hintDivider.setVisibility(View.GONE);
	            this.countHintView.setText(getContext().getString(R.string.common_share_dialog_count_hint,
	                    shareData.shareCount));
	        } else {
	            this.countHintView.setVisibility(View.GONE);
	            this.hintDivider.setVisibility(View.VISIBLE);
	        }
		 
		 // Cancel only hides the keyboard and dismisses; send does the work in SendClickListener.
		 this.cancelButton.setOnClickListener(new DismissClickListener(this));
		 this.sendButton.setOnClickListener(new SendClickListener(this));
		 
		 // STATE_HIDDEN keeps the keyboard closed when the dialog opens, and ADJUST_RESIZE resizes
		 // the window instead of panning it when the keyboard opens.
		 this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		 
	}
	@Override
	public void onStart() {
		if(locator != null){
			this.locator.onStart();
		}
	}
	/**
	 * The null check covers calls before onCreate inflated the view, so the room and IQ runnables
	 * can call it without checking.
	 */
	public final void hideLoadingView(){
		 if(loadingView!=null){
			 loadingView.setVisibility(View.GONE);
		 }
	}
	 /**
	  * Picks one of three send paths, hides the keyboard, dismisses, and unless directSend is set
	  * opens ThirdAppDialogForShare with the same activity and extras.
	  */
	 static class SendClickListener implements View.OnClickListener
	 {
		private CommonDialogForShare dialog; 
		
		SendClickListener(CommonDialogForShare d)
		{
			dialog =d;
		}
		@Override
		public void onClick(View v) {
		
			// The note is read here, but the room-creation path ignores this value and reads
			// messageInput again when the room is ready.
			String inputContent = null;
			if (dialog.messageInput.getText() == null) {
				inputContent = null;
			} else {
				inputContent = dialog.messageInput.getText().toString();
				
			}
			// needCreateRoom is checked before directSend: a member list goes through room
			// creation, which then saves through the image request path whatever directSend is.
			if (dialog.shareData.needCreateRoom) {
				dialog.createRoomAndSend();
			} else if(!dialog.directSend){
				// Normal path: SaveShareImageMessageRequest, which ends in
				// SendShareImageMessageRequest and its per-type upload logic.
				dialog.saveImageShareMessage(dialog.shareData.sessionId,
                         dialog.shareData.source, inputContent);
			}else{
				// Direct path: SaveShareMessageRequest, which ends in SendShareMessageRequest;
				// that request sends nodes only for PHOTO_TEXT.
				DBEvent.sendDbRequest(new SaveShareMessageRequest(dialog, null, dialog.shareData.sessionId, dialog.shareData.source, inputContent));
			}
	        InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	        if (dialog.getCurrentFocus() != null) {

	            imm.hideSoftInputFromWindow(dialog.getCurrentFocus()
	                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	        }
			// The dialog is dismissed right after the work is queued; the queued requests and
			// runnables keep a reference to it and read its fields afterwards.
			dialog.dismiss();
			if(!dialog.directSend){
				ThirdAppDialogForShare dlg = new ThirdAppDialogForShare(dialog.mActivity,dialog.shareExtras);
				dlg.show();
			}
			
		}
	}
	 
	@Override
	public void onStop() {
		
		if(locator != null){
			locator.onStop();
		}
		
	}

	
	/**
	 * Gaining and losing focus both send what 0, which resets the content margin to 0 but leaves
	 * fullHeight unchanged.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Message msg = new Message();
        msg.what = 0;
        sizeHandler.sendMessage(msg);
	}
	/**
	 * Loads a local file through the FILE scheme with ShareImageLoadingListener, which falls back
	 * to imageUrl. An empty path loads nothing, so callers check it first.
	 */
	private void loadShareImage(AutoAttachRecyclingImageView view, String filePath, String imageUrl, LoadOptions loadOptions) {
        if (!TextUtils.isEmpty(filePath)) {
            view.loadImage(RecyclingUtils.Scheme.FILE.wrap(filePath), loadOptions,
                    new ShareImageLoadingListener(this, imageUrl));
        }
    }

    /**
     * On success it calls clearImageContent, which for ONLY_PHOTO and VOICE clears the top
     * background and content bitmap of those containers' sub-views; on failure it reloads the same
     * view from the fallback URL, or from an empty string when there is none, with no listener, so
     * no further fallback follows.
     */
    private static final class ShareImageLoadingListener extends BaseImageLoadingListener {

        private String fallbackUrl;
        private CommonDialogForShare dialog;

        ShareImageLoadingListener(CommonDialogForShare d,String fallbackUrl) {
        	dialog = d;
            this.fallbackUrl = fallbackUrl;
        }

        @Override
        public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options,
                Drawable image, boolean isFromNet) {
            super.onLoadingComplete(imageUri, view, options, image, isFromNet);
            dialog.clearImageContent();
        }

        @Override
        public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options,
                FailReason failReason) {
            super.onLoadingFailed(imageUri, view, options, failReason);
            if (fallbackUrl != null) {
                ((AutoAttachRecyclingImageView) view).loadImage(fallbackUrl, options, null);
            } else {
                ((AutoAttachRecyclingImageView) view).loadImage("", options, null);
            }
        }

    }
	/**
	 * Clears sub-views only for ONLY_PHOTO and VOICE; other types do nothing. It reads
	 * shareData.type, so shareData must be set.
	 */
	protected final void clearImageContent(){
        switch (shareData.type) {
            case ONLY_PHOTO:
                photoContainer.findViewById(R.id.only_photo_view_top).setBackgroundDrawable(null);
                ((ImageView) photoContainer.findViewById(R.id.only_photo_view_content)).setImageBitmap(null);
                break;
            case VOICE:
                voiceContainer.findViewById(R.id.voice_image_layout_top).setBackgroundDrawable(null);
                ((ImageView) voiceContainer.findViewById(R.id.voice_image_layout_content)).setImageBitmap(null);
                break;
            default:
                break;
        }
    }

	
	 /**
	  * Builds the outgoing record for the note: content goes in data0, the speaker comes from the
	  * global user fields, and only GROUP copies shareData.room. A source other than SINGLE or
	  * GROUP leaves source unset.
	  */
	 public final MessageHistory buildTextHistory(long sendId, String content,
	            MessageType type, MessageSource source) {
	        MessageHistory history = new MessageHistory();
	        history.type = type;
	        if (source == MessageSource.SINGLE) {
	            history.source = MessageSource.SINGLE;
	        } else if (source == MessageSource.GROUP) {
	            history.source = MessageSource.GROUP;
	            history.room = shareData.room;
	        }
	        history.status = MessageStatus.SEND_ING;
	        history.direction = MessageDirection.SEND_TO_SERVER;
	        // Example: sendId 123456 is stored as the string 123456.
	        history.sessionId = String.valueOf(sendId);

	        history.data0 = content;
	        history.fname = Variables.user_name;
	        // userId
	        Contact contact = Contact.getContact(String.valueOf(Variables.user_id),
	                Variables.user_name, Variables.head_url);
	        if (contact != null) {
	            history.speaker = contact;
	        } else {
	            history.speaker = Contact.getContact(String
	                    .valueOf(Variables.user_id), Variables.user_name,
	                    Variables.head_url);
	        }
	        return history;
	    }
	 /**
	  * Queues the same SaveShareMessageRequest that the direct send path uses.
	  */
	 protected final void saveShareMessage(long sessionId,MessageSource sourceType,String message){
		 SaveShareMessageRequest req = new SaveShareMessageRequest(this, null, sessionId, sourceType, message);
		 DBEvent.sendDbRequest(req);
	 }

	 /**
	  * Turns the shared history into an outgoing app-message record for sendId.
	  */
	 public final MessageHistory buildShareHistory( MessageHistory shareHistory,long sendId, MessageSource source){
		 	MessageHistory history = shareHistory;
	        // A history that already has a sessionId is left as it is: a new APPMSG record is made
	        // that holds the same appMsg object as the original (the AppMsg created just before is
	        // replaced at once), so a poi added later lands in that shared object. A history
	        // without a sessionId is itself modified and returned.
	        if(history.sessionId != null){
	        	MessageHistory h = new MessageHistory();
	        	h.type = MessageType.APPMSG;
	        	h.appMsg = new AppMsg();
	        	h.appMsg = history.appMsg;
	        	history = h;
	        }
	        // data1 and data2 carry the local image and thumbnail paths, which may be null.
	        history.data1 = shareData.imagePath;
	        history.data2 = shareData.thumbnailPath;

	        if (source == MessageSource.SINGLE) {
	            history.source = MessageSource.SINGLE;
	        } else if (source == MessageSource.GROUP) {
	            history.source = MessageSource.GROUP;
	            history.room = shareData.room;
	        }
	        history.status = MessageStatus.SEND_ING;
	        history.direction = MessageDirection.SEND_TO_SERVER;
	        history.sessionId = String.valueOf(sendId);

	        history.fname = Variables.user_name;
	        // userId
	        Contact contact = Contact.getContact(String.valueOf(Variables.user_id),
	                Variables.user_name, Variables.head_url);
	        if (contact != null) {
	            history.speaker = contact;
	        } else {
	            history.speaker = Contact.getContact(String
	                    .valueOf(Variables.user_id), Variables.user_name,
	                    Variables.head_url);
	        }

	        return history;
	    }

	    /**
	     * Queues SaveShareImageMessageRequest; used by the normal send path and by room creation.
	     */
	    protected final void saveImageShareMessage(long sessionId,MessageSource sourceType,String message){
			 SaveShareImageMessageRequest req = new SaveShareImageMessageRequest(this, null, sessionId, sourceType, message);
			 DBEvent.sendDbRequest(req);
		 }

	    /**
	     * First step of the direct send path: dbOperation builds and saves the records, then
	     * onDbOperationFinishInUI hands them to SendShareMessageRequest. The key argument is not
	     * stored; null goes to super.
	     */
	    static class SaveShareMessageRequest extends DBInUiRequest<ChatMessageModel[], Object> {

	        private String messageText;

	        private long sessionId;

	        private MessageSource sourceType;

	        private CommonDialogForShare dialog;
	        SaveShareMessageRequest(CommonDialogForShare d,Object key, long sessionId, MessageSource sourceType,
	                String message) {
	            super(null);
	            dialog = d;
	            this.sessionId = sessionId;
	            this.sourceType = sourceType;
	            this.messageText = message;
	        }

	        @Override
	        public Object dbOperation(Object causeObj) {
	            return buildShareModels();
	        }


	        /**
	         * Returns a two-slot array: slot 0 always holds the share record, slot 1 the note
	         * record or null. The share record is saved before the note is checked, so it is
	         * stored even when the note is blank.
	         */
	        private ChatMessageModel[] buildShareModels() {
	            ChatMessageModel[] resultModels = new ChatMessageModel[2];
	            MessageHistory messageHistory = dialog.buildShareHistory(dialog.shareHistory, sessionId, sourceType);
	            // When a location is attached, a new Poi with lat, lon and address nodes replaces
	            // any poi on the record's appMsg; the coordinates are written as decimal strings
	            // of the long fields.
	            if(dialog.poiAttached){
					messageHistory.appMsg.poi = new Poi();
					messageHistory.appMsg.poi.latitudeNode = new XMPPNode("lat");
					messageHistory.appMsg.poi.latitudeNode.setValue(Long.toString(dialog.latGps));
					messageHistory.appMsg.poi.longitudeNode = new XMPPNode("lon");
					messageHistory.appMsg.poi.longitudeNode.setValue(Long.toString(dialog.lonGps));
					messageHistory.appMsg.poi.addressNode = new XMPPNode("address");
					messageHistory.appMsg.poi.addressNode.setValue(dialog.poiName);
				}
	            messageHistory.save();
	            ChatMessageModel shareModel = new ChatMessageModel(messageHistory);
	            
	            if (TextUtils.isEmpty(messageText)) {
	                resultModels[0] = shareModel;
	                resultModels[1] = null;
	            } else if ("".equals(messageText.replace(" ", "").replace("\r", "").replace("\n", ""))) {
	                resultModels[0] = shareModel;
	                resultModels[1] = null;
	            } else {
	                // The note keeps its original text, spaces and line breaks included, and gets
	                // the same session and source as the share.
	                MessageHistory textHistory = dialog.buildTextHistory(sessionId, messageText, MessageType.TEXT, sourceType);
	                textHistory.save();
	                ChatMessageModel textModel = new ChatMessageModel(textHistory);
	                resultModels[0] = shareModel;
	                resultModels[1] = textModel;
	            }
	            return resultModels;
	        }

	        @Override
	        public void onDbOperationFinishInUI(Object causeObj, Object result) {
	            ChatMessageModel[] models = (ChatMessageModel[]) result;
	            SendShareMessageRequest req = new SendShareMessageRequest(this, null, models);
	            DBEvent.sendDbRequest(req);
	        }

	        private void sendModelsAsDbRequest(ChatMessageModel[] models) {
	            SendShareMessageRequest req = new SendShareMessageRequest(this, null, models);
	            DBEvent.sendDbRequest(req);
	        }

	    }

	    /**
	     * First step of the normal send path, with the same build logic as
	     * SaveShareMessageRequest; it differs in handing off to SendShareImageMessageRequest,
	     * which uploads images where needed.
	     */
	    static class SaveShareImageMessageRequest extends DBInUiRequest<ChatMessageModel[], Object> {

	        private String messageText;

	        private long sessionId;

	        private MessageSource sourceType;

	        private CommonDialogForShare dialog;
	        SaveShareImageMessageRequest(CommonDialogForShare d,Object key, long sessionId, MessageSource sourceType,
	                String message) {
	            super(null);
	            dialog = d;
	            this.sessionId = sessionId;
	            this.sourceType = sourceType;
	            this.messageText = message;
	        }

	        @Override
	        public Object dbOperation(Object causeObj) {
	            return buildShareModels();
	        }


	        /**
	         * Same two-slot result as the direct path: slot 0 the saved share record, slot 1 the
	         * saved note or null.
	         */
	        private ChatMessageModel[] buildShareModels() {
	            ChatMessageModel[] resultModels = new ChatMessageModel[2];
	            MessageHistory messageHistory = dialog.buildShareHistory(dialog.shareHistory, sessionId, sourceType);
	            if(dialog.poiAttached){
					messageHistory.appMsg.poi = new Poi();
					messageHistory.appMsg.poi.latitudeNode = new XMPPNode("lat");
					messageHistory.appMsg.poi.latitudeNode.setValue(Long.toString(dialog.latGps));
					messageHistory.appMsg.poi.longitudeNode = new XMPPNode("lon");
					messageHistory.appMsg.poi.longitudeNode.setValue(Long.toString(dialog.lonGps));
					messageHistory.appMsg.poi.addressNode = new XMPPNode("address");
					messageHistory.appMsg.poi.addressNode.setValue(dialog.poiName);
				}
	            messageHistory.save();
	            ChatMessageModel shareModel = new ChatMessageModel(messageHistory);
	            
	            if (TextUtils.isEmpty(messageText)) {
	                resultModels[0] = shareModel;
	                resultModels[1] = null;
	            } else if ("".equals(messageText.replace(" ", "").replace("\r", "").replace("\n", ""))) {
	                resultModels[0] = shareModel;
	                resultModels[1] = null;
	            } else {
	                MessageHistory textHistory = dialog.buildTextHistory(sessionId, messageText, MessageType.TEXT, sourceType);
	                textHistory.save();
	                ChatMessageModel textModel = new ChatMessageModel(textHistory);
	                resultModels[0] = shareModel;
	                resultModels[1] = textModel;
	            }
	            return resultModels;
	        }

	        @Override
	        public void onDbOperationFinishInUI(Object causeObj, Object result) {
	            ChatMessageModel[] models = (ChatMessageModel[]) result;
	            SendShareImageMessageRequest req = new SendShareImageMessageRequest(this, null, models);
	            DBEvent.sendDbRequest(req);
	        }

	        private void sendModelsAsDbRequest(ChatMessageModel[] models) {
	            SendShareImageMessageRequest req = new SendShareImageMessageRequest(this, null, models);
	            DBEvent.sendDbRequest(req);

	        }

	    }

	    /**
	     * Last step of the normal path: dbOperation saves and dispatches the records, then
	     * onDbOperationFinish sends them or starts uploads according to shareData.type, read
	     * through the save request held in outer.
	     */
	    static class SendShareImageMessageRequest extends DBRequest<ChatMessageModel[], Object> {

	        private ChatMessageModel[] models;
	        private SaveShareImageMessageRequest outer;
	        SendShareImageMessageRequest(SaveShareImageMessageRequest  o,Object key, ChatMessageModel[] models) {
	            super(null);
	            this.models = models;
	            outer = o;
	        }

	        @Override
	        public Object dbOperation(Object causeObj) {
	            return saveMessages();
	        }

	        @Override
	        public void onDbOperationFinish(Object causeObj, Object result) {
	            ChatMessageModel[] models = (ChatMessageModel[]) result;
	            sendImageMessages(models);
	        }

	        /**
	         * Each record is saved again and handed to ChatMessageDispatcher, share first and note
	         * second; a null slot 1 is skipped.
	         */
	        private ChatMessageModel[] saveMessages() {
	            models[0].getMessageHistory().save();
	            ChatMessageDispatcher.getInstance().dispatch(models[0].getMessageHistory());
	            if (models[1] != null) {
	                models[1].getMessageHistory().save();
	      
	                ChatMessageDispatcher.getInstance().dispatch(models[1].getMessageHistory());
	            }
	            return models;
	        }

	        /**
	         * In the four image types slot 0 gets an ImageSendImpl callback; the note in slot 1 is
	         * sent at once with no callback, except on upload branches, where it is handed to
	         * MultiImageUploadResponse instead of being sent here.
	         */
	        private void sendImageMessages(final ChatMessageModel[] models) {
	            switch (outer.dialog.shareData.type) {
	                case ONLY_TEXT:
	                    models[0].setMessagSendCallBack(null);
	                    models[0].sendNodeMessage();
	                    if (models[1] != null) {
	                        models[1].setMessagSendCallBack(null);
	                        models[1].sendNodeMessage();
	                    }
	                    break;
	                case ONLY_PHOTO:
	                    boolean hasServerUrl = !TextUtils.isEmpty(outer.dialog.shareData.imageUrl);
	                    boolean hasServerThumnailUrl = !TextUtils.isEmpty(outer.dialog.shareData.thumbnailUrl);
	                    // ONLY_PHOTO picks among four branches by which server URLs exist.
	                    // Example: image URL present but thumbnail URL empty uploads only the
	                    // thumbnail; both empty uploads both files.
	                    if ((hasServerUrl && hasServerThumnailUrl)) {
	                        // 已经有url了，直接更新status成功即可
	                        ImageSendImpl async;
	                        async = new ImageSendImpl(models[0]);
	                        models[0].setMessagSendCallBack(async);
	                        models[0].sendNodeMessage();
	                        if (models[1] != null) {
	                            models[1].setMessagSendCallBack(null);
	                            models[1].sendNodeMessage();
	                        }
	                        
	                    } else if (hasServerUrl && !hasServerThumnailUrl) {
	                        // 上传缩略图
	                        ImageSendImpl async;
	                        async = new ImageSendImpl(models[0]);
	                        models[0].setMessagSendCallBack(async);
	                        // The shared static counters are zeroed before each upload batch so
	                        // counts from an earlier batch are not mixed in.
	                        MultiImageUploadResponse.successCount = 0;
	                        MultiImageUploadResponse.failCount = 0;
	                        // The thumbnail is read through getUploadImage with 2048 and 2048 as
	                        // the size arguments; the full image in other branches is read as raw
	                        // file bytes.
	                        byte[] data = ImageUtil
	                                .inputStreamToByte(ImageUtil
	                                        .getUploadImage(
	                                        		outer.dialog.shareData.thumbnailPath, 2048,
	                                                2048));
	                        ServiceProvider.uploadChatImage(new MultiImageUploadResponse(async, models[0], 1, 2, models[1]), data, null, false, null);
	                    } else if (!hasServerUrl && hasServerThumnailUrl) {
	                        // 上传大图
	                        ImageSendImpl async;
	                        async = new ImageSendImpl(models[0]);
	                        models[0].setMessagSendCallBack(async);
	                       
	                        MultiImageUploadResponse.successCount = 0;
	                        MultiImageUploadResponse.failCount = 0;
	                        byte[] data = Methods.readFileBytes(outer.dialog.shareData.imagePath);
	                        ServiceProvider.uploadChatImage(new MultiImageUploadResponse(async, models[0], 1, 1, models[1]), data, null, false, null);
	                    } else {
	                        // 都没有url，都上传即可.
	                    	byte[] bigPic = Methods.readFileBytes(outer.dialog.shareData.imagePath);
	                        byte[] thumnailPic = ImageUtil
	                                .inputStreamToByte(ImageUtil
	                                        .getUploadImage(
	                                        		outer.dialog.shareData.thumbnailPath, 2048,
	                                                2048));
	                        ImageSendImpl async;
	                        async = new ImageSendImpl(models[0]);
	                        models[0].setMessagSendCallBack(async);
	                        MultiImageUploadResponse.successCount = 0;
	                        MultiImageUploadResponse.failCount = 0;
	                        // Two uploads start for one record; both responses get 2 as the third
	                        // argument, and the thumbnail gets 2 and the full image 1 as the
	                        // fourth, the same fourth values the single-upload branches use for
	                        // thumbnail and full image.
	                        ServiceProvider.uploadChatImage(new MultiImageUploadResponse(async, models[0], 2, 2, models[1]), thumnailPic, null, false, null);
	                        ServiceProvider.uploadChatImage(new MultiImageUploadResponse(async, models[0], 2, 1, models[1]), bigPic, null, false, null);
	                    }

	                    break;
	                case PHOTO_TEXT:

	                    // PHOTO_TEXT, VOICE and VIDEO share one rule: with a server URL, or with
	                    // no local path at all, the record is sent as it is; only a local path
	                    // without a URL starts an upload of the full image.
	                    if (!TextUtils.isEmpty(outer.dialog.shareData.imageUrl)) {
	                        // 已经有url了，直接更新status成功即可
	                        ImageSendImpl async;
	                        async = new ImageSendImpl(models[0]);
	                        models[0].setMessagSendCallBack(async);
	                        models[0].sendNodeMessage();
	                        if (models[1] != null) {
	                            models[1].setMessagSendCallBack(null);
	                            models[1].sendNodeMessage();
	                        }
	                    } else if (TextUtils.isEmpty(outer.dialog.shareData.imagePath)) {
	                        ImageSendImpl async;
	                        async = new ImageSendImpl(models[0]);
	                        models[0].setMessagSendCallBack(async);
	                        models[0].sendNodeMessage();
	                        if (models[1] != null) {
	                            models[1].setMessagSendCallBack(null);
	                            models[1].sendNodeMessage();
	                        }
	                    } else {

	                        // 没有url，上传大图
	                        MultiImageUploadResponse.successCount = 0;
	                        MultiImageUploadResponse.failCount = 0;
	                        byte[] bigPic = Methods.readFileBytes(outer.dialog.shareData.imagePath);
	                        ImageSendImpl async;
	                        async = new ImageSendImpl(models[0]);
	                        models[0].setMessagSendCallBack(async);
	                        ServiceProvider.uploadChatImage(
	                                new MultiImageUploadResponse(async, models[0], 1, 1, models[1]), bigPic,
	                                null, false, null);
	                    }
	                    break;
	                case VOICE:
	                    if (!TextUtils.isEmpty(outer.dialog.shareData.imageUrl)) {

	                        // 已经有url了，直接更新status成功即可
	                        ImageSendImpl async;
	                        async = new ImageSendImpl(models[0]);
	                        models[0].setMessagSendCallBack(async);
	                        models[0].sendNodeMessage();
	                        if (models[1] != null) {
	                            models[1].setMessagSendCallBack(null);
	                            models[1].sendNodeMessage();
	                        }
	                    } else if (TextUtils.isEmpty(outer.dialog.shareData.imagePath)) {

	                        ImageSendImpl async;
	                        async = new ImageSendImpl(models[0]);
	                        models[0].setMessagSendCallBack(async);
	                        models[0].sendNodeMessage();
	                        if (models[1] != null) {
	                            models[1].setMessagSendCallBack(null);
	                            models[1].sendNodeMessage();
	                        }
	                    } else {

	                        // 没有url，上传大图
	                        MultiImageUploadResponse.successCount = 0;
	                        MultiImageUploadResponse.failCount = 0;
	                        byte[] bigPic = Methods.readFileBytes(outer.dialog.shareData.imagePath);
	                        ImageSendImpl async;
	                        async = new ImageSendImpl(models[0]);
	                        models[0].setMessagSendCallBack(async);
	                        ServiceProvider.uploadChatImage(
	                                new MultiImageUploadResponse(async, models[0], 1, 1, models[1]), bigPic,
	                                null, false, null);
	                    }
	                    break;
	                case VIDEO:
	                    if (!TextUtils.isEmpty(outer.dialog.shareData.imageUrl)) {
	                        // 已经有url了，直接更新status成功即可
	                        ImageSendImpl async;
	                        async = new ImageSendImpl(models[0]);
	                        models[0].setMessagSendCallBack(async);
	                        models[0].sendNodeMessage();
	                        if (models[1] != null) {
	                            models[1].setMessagSendCallBack(null);
	                            models[1].sendNodeMessage();
	                        }
	                    } else if (TextUtils.isEmpty(outer.dialog.shareData.imagePath)) {
	                        ImageSendImpl async;
	                        async = new ImageSendImpl(models[0]);
	                        models[0].setMessagSendCallBack(async);
	                        models[0].sendNodeMessage();
	                        if (models[1] != null) {
	                            models[1].setMessagSendCallBack(null);
	                            models[1].sendNodeMessage();
	                        }
	                    } else {
	                    	
	                        // 没有url，上传大图
	                        MultiImageUploadResponse.successCount = 0;
	                        MultiImageUploadResponse.failCount = 0;
	                        byte[] bigPic = Methods.readFileBytes(outer.dialog.shareData.imagePath);
	                        ImageSendImpl async;
	                        async = new ImageSendImpl(models[0]);
	                        models[0].setMessagSendCallBack(async);
	                        ServiceProvider.uploadChatImage(
	                                new MultiImageUploadResponse(async, models[0], 1, 1, models[1]), bigPic,
	                                null, false, null);
	                    }
	                    break;
	                default:
	                    break;
	            }
	        }

		
	    }

	    /**
	     * Last step of the direct path. It saves and dispatches like SendShareImageMessageRequest,
	     * but only PHOTO_TEXT records are then sent, with a Feed2TalkSendCallBack on the share and
	     * none on the note; other types stop after dispatch.
	     */
	    static class SendShareMessageRequest extends DBRequest<ChatMessageModel[], Object> {

	        private ChatMessageModel[] models;
	        private SaveShareMessageRequest outer;
	        
	       
	        SendShareMessageRequest(SaveShareMessageRequest o,Object key, ChatMessageModel[] models) {
	            super(null);
	            this.models = models;
	            outer = o;
	        }

	        @Override
	        public Object dbOperation(Object causeObj) {
	            return saveMessages();
	        }

	        @Override
	        public void onDbOperationFinish(Object causeObj, Object result) {
	            ChatMessageModel[] models = (ChatMessageModel[]) result;
	            switch ( outer.dialog.shareData.type) {
	                case PHOTO_TEXT:
	                    models[0].setMessagSendCallBack(new Feed2TalkSendCallBack(models[0]));
	                    models[0].sendNodeMessage();
	                    // Slot 1 is non-null only when the note was not blank.
	                    if (models[1] != null) {

	                        models[1].setMessagSendCallBack(null);
	                        models[1].sendNodeMessage();
	                    }
	                    break;
	                default:
	                    break;
	            }
	        }

	        private ChatMessageModel[] saveMessages() {
	            models[0].getMessageHistory().save();
	            ChatMessageDispatcher.getInstance().dispatch(models[0].getMessageHistory());
	            if (models[1] != null) {
	                models[1].getMessageHistory().save();
	      
	                ChatMessageDispatcher.getInstance().dispatch(models[1].getMessageHistory());
	            }
	            return models;
	        }
	    }
	    /**
	     * Runs on sizeHandler's thread after a failed IQ send: hides the loading view and shows
	     * the generic error toast.
	     */
	    static class ShareIqFailureRunnable implements Runnable
	    {
	    	ShareIqMessage outer;
	    	
	    	ShareIqFailureRunnable(ShareIqMessage o)
	    	{
	    		outer = o;
	    	}
	    	
			@Override
			public void run() {
			
				outer.dialog.hideLoadingView() ;
				Methods.showToast(R.string.common_in_error2, true);
				
				
			}
	    	
	    }
	    /**
	     * Cancel button: hides the keyboard if a view in the dialog has focus, then dismisses
	     * without saving anything.
	     */
	    static class DismissClickListener implements View.OnClickListener
	    {

		    private CommonDialogForShare dialog;
	            
	        DismissClickListener(CommonDialogForShare d)
		    {
		    	dialog = d;
		    }
			@Override
			public void onClick(View v) {
		       
				InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			

	            // getCurrentFocus is null when no view has focus, and the keyboard is then left
	            // alone.
	            if (dialog.getCurrentFocus() != null) {

	                imm.hideSoftInputFromWindow(dialog.getCurrentFocus()
	                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	            }

	            dialog.dismiss();
				
			}
	    	
	    }
	    /**
	     * Switches the share from a member list to the newly created group room and saves it.
	     */
	    static class CreateRoomSuccessRunnable implements Runnable
	    {

			private CreateRoomShareRequest outer;
			
			private Room room;
			
			CreateRoomSuccessRunnable(CreateRoomShareRequest o,Room room)
			{
				this.room = room;
				outer = o;
			}
			
			@Override
			public void run() {
				outer.dialog.hideLoadingView();
				// The note is read from messageInput now, not when send was clicked.
				String inputContent = null;
				if (outer.dialog.messageInput.getText() == null) {
					inputContent = null;
				} else {
					inputContent = outer.dialog.messageInput.getText().toString();
					
				}

				// roomId must be a decimal string that fits a long, or Long.parseLong throws
				// NumberFormatException.
				outer.dialog.shareData.sessionId = Long.parseLong(room.roomId);
				outer.dialog.shareData.roomName = room.roomName;

				outer.dialog.shareData.source = MessageSource.GROUP;
				// Saving always takes the image request path here, whatever directSend is;
				// sessionId and source are set first because they are passed in as arguments.
				outer.dialog.saveImageShareMessage(outer.dialog.shareData.sessionId, outer.dialog.shareData.source, inputContent);
				// Clearing members and needCreateRoom afterwards means a further send on this
				// dialog goes straight to saving instead of creating a second room.
				outer.dialog.shareData.members.clear();
				outer.dialog.shareData.needCreateRoom = false;
			
			}
	    	
	    }
	    /**
	     * Hides the loading view and shows the error message carried by the reply IQ; nothing is
	     * saved.
	     */
	    static class CreateRoomErrorRunnable implements Runnable
	    {
	    	
	    	private CreateRoomShareRequest outer;
			
			private Iq  iq;
			
			CreateRoomErrorRunnable(CreateRoomShareRequest o,Iq iq)
			{
				this.iq = iq;
				outer = o;
			}
			
			@Override
			public void run() {
				outer.dialog.hideLoadingView();
				String errorMsg = iq.getErrorMsg();
				Methods.showToast(errorMsg, true);
			}
	    }

	    /**
	     * Applies one label state on the UI thread and is the only writer of poiAttached. Each
	     * state sets text, icon and the next click handler, giving the cycle default or reset,
	     * then selecting, then attached, and back to default on a click.
	     */
	    static class ShareStateRunnable implements Runnable
	    {

			private CommonDialogForShare dialog;
			private int state;
			
			ShareStateRunnable(CommonDialogForShare d,int state)
			{
				dialog =d;
				this.state = state;
			}
			
			@Override
			public void run() {
				switch(this.state){
					// Selecting: the text shows that locating is running, and OnPoiClickListener
					// is installed so a second click returns to default.
					case 0x0001:
						dialog.poiAttached = false;
						dialog.poiText =dialog.mActivity.getResources().getString(R.string.common_share_dialog_default_poi_text_after_select_poi);
						dialog.poiIcon.setImageResource(R.drawable.chat_img_icon_location);
						dialog.poiLabel.setText(dialog.poiText);
						dialog.poiContainer.setOnClickListener(new OnPoiClickListener(dialog));
						return;
					// Attached: the selected icon is set and the name shortened. Example: a
					// 10-character name keeps its first 6 characters plus three dots; a name of 6
					// or fewer characters is shown whole.
					case 0x0004:
						dialog.poiAttached = true;
						dialog.poiIcon.setImageResource(R.drawable.chat_img_icon_location_selected);
						// With an empty poiName the label text stays as the previous state left
						// it, while poiAttached is still set true.
						if(!TextUtils.isEmpty(dialog.poiName)){
							if(dialog.poiName.length()>6){
								dialog.poiText = dialog.poiName.substring(0, 6)+"...";
							}else{
								dialog.poiText = dialog.poiName;
							}
							dialog.poiLabel.setText(dialog.poiText);
						}
						// Clicking the attached label returns to default, which sets poiAttached
						// false so no location is sent.
						dialog.poiContainer.setOnClickListener(new ShareStateClickListener(this));
						return;
					// Reset: the text comes from the application context rather than the activity,
					// and a click starts locating again through ContextPoiClickListener.
					case 0x0002:
					
						dialog.poiAttached = false;
						dialog.poiText = RenrenApplication.getContext().getString(R.string.common_share_dialog_default_poi_text_after_reset_locate);
						dialog.poiIcon.setImageResource(R.drawable.chat_img_icon_location);
						dialog.poiLabel.setText(dialog.poiText);
						dialog.poiContainer.setOnClickListener(new ContextPoiClickListener(dialog));
						
						return;
					// Default: the starting state set by initViews and the target of both
					// remove-location clicks.
					case 0x0005:
						dialog.poiAttached = false;
						dialog.poiText = dialog.mActivity.getResources().getString(R.string.common_share_dialog_default_poi_text);
						dialog.poiIcon.setImageResource(R.drawable.chat_img_icon_location);
						dialog.poiLabel.setText(dialog.poiText);
						dialog.poiContainer.setOnClickListener(new DefaultPoiClickListener(dialog));
						break;
					// Any other value, such as 0x0006, changes nothing.
					default:
						break;
				}
				
			}
    	
	    }

	    /**
	     * Handler of the selecting state. If poiSelected is true it clears it and posts the
	     * default state as the literal 5; otherwise it starts locating as DefaultPoiClickListener
	     * does.
	     */
	    private static class OnPoiClickListener implements View.OnClickListener
	    {
	    	
	    	private CommonDialogForShare dialog;
	    	
	    	OnPoiClickListener(CommonDialogForShare d)
	    	{
	    		dialog = d;
	    	}
			
			@Override
			public void onClick(View v) {
				if(dialog.poiSelected){
					dialog.poiSelected = false;
					dialog.updateShareState(5);
				}else{
					dialog.poiSelected = true;
					dialog.locator.setLocateCanceled(false);
					dialog.locator.setFirstLocate(true);
					dialog.locator.setNotifyManually(false);
					dialog.locator.setLocateFinished(false);
					dialog.locator.startLocate(true, new LocateStatusCallback(dialog));
				
					dialog.updateShareState(stateSelectPoi);
				}
				
			}
	    	
	    }
	    /**
	     * Handler of the attached state: posts the default state as the literal 5, reaching the
	     * dialog through the ShareStateRunnable that installed it; poiSelected is left as it was.
	     */
	    static class ShareStateClickListener implements View.OnClickListener
	    {
			@Override
			public void onClick(View v) {
				outer.dialog.updateShareState(5);
				
			}

			private ShareStateRunnable outer;
			
			ShareStateClickListener(ShareStateRunnable o)
			{
				outer = o;
			}
	    }
}
