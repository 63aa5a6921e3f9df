/*
 * Confirms a placed accompany-play order and notifies the partner. onCreate wires the views and
 * reads the order id, creation time, partner id, partner name and skill name from the launching
 * intent. It then shows the time and order number, and on a first creation sends a place-order
 * chat message to the partner. The partner id string is used both by that notice and by the chat
 * button, and each of them parses it as a long. The two action buttons log an analytics event
 * before opening the order details or a one-to-one chat.
 */
package com.meltavex.mobile.android.accompanyplay.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.utils.AccompanyPlayDateUtils;
import com.obvadex.renren.android.lib.base.utils.StringUtils;
import com.meltavex.mobile.android.chat.ChatAction;
import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.chat.utils.TextSendImpl;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.ObvaDexBiUtils;
import com.meltavex.mobile.android.utils.Variables;

public class AccompanyPlayOrderSuccessActivity extends BaseActivity implements View.OnClickListener{
	private String mOrderId;
	/**
	 * Order creation time from the intent, 0 when absent; it is passed to the date formatter as it
	 * is.
	 */
	private long mOrderCreateTime;
	private ImageView ivAccompanyPlayOrderSuccessBack;
	private TextView tvAccompanyPlayOrderSuccessOrderCode;
	private TextView tvAccompanyPlayOrderSuccessOrderTime;
	private TextView tvAccompanyPlayOrderSuccessOrderToLookOrder;
	private TextView tvAccompanyPlayOrderSuccessOrderToChat;
	/**
	 * Partner id as a decimal string, used as the chat session id; Long.parseLong throws if it is
	 * null or not numeric.
	 */
	String mMPartnerId;
    private String mMUserName;
	String mSkillName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accompany_play_order_success_layout);
		initView();
		initListener();
		initData();
		// The notice is sent only on the first onCreate, after initData has read the partner id
		// and skill name it needs.
		if (savedInstanceState == null) {
			sendMessageToPartener();
		}
	}
	private void initView(){
		ivAccompanyPlayOrderSuccessBack = (ImageView) findViewById(R.id.iv_accompany_play_order_success_back);
		tvAccompanyPlayOrderSuccessOrderCode = (TextView) findViewById(R.id.tv_accompany_play_order_success_order_code);
		tvAccompanyPlayOrderSuccessOrderTime = (TextView) findViewById(R.id.tv_accompany_play_order_success_order_time);
		tvAccompanyPlayOrderSuccessOrderToLookOrder = (TextView) findViewById(R.id.tv_accompany_play_order_success_order_to_look_order);
		tvAccompanyPlayOrderSuccessOrderToChat = (TextView) findViewById(R.id.tv_accompany_play_order_success_order_to_chat);
	}
	private void initListener(){
		ivAccompanyPlayOrderSuccessBack.setOnClickListener(this);
		tvAccompanyPlayOrderSuccessOrderToLookOrder.setOnClickListener(this);
		tvAccompanyPlayOrderSuccessOrderToChat.setOnClickListener(this);
	}
	private void initData(){
		// Missing extras leave the string fields null and the time 0.
		if(null != getIntent()){
			mOrderId = getIntent().getStringExtra("orderId");
			mOrderCreateTime = getIntent().getLongExtra("orderCreateTime",0);
			mMPartnerId = getIntent().getStringExtra("mPartnerId");
			mMUserName = getIntent().getStringExtra("userName");
			mSkillName = getIntent().getStringExtra("skillName");
		}
		tvAccompanyPlayOrderSuccessOrderTime.setText(
				StringUtils.getInstance().addText("下单时间：",
				AccompanyPlayDateUtils.getInstance().getStringDate(
					mOrderCreateTime,
					"yyyy-MM-dd HH:mm:ss")));
		// String.valueOf turns a missing order id into the text null.
		tvAccompanyPlayOrderSuccessOrderCode.setText(StringUtils.getInstance().addText("订单号：",String.valueOf(mOrderId)));
	}

	private void sendMessageToPartener(){
		// The message is built, saved and sent inside the database request's dbOperation step; the
		// UI callback does nothing.
		DBEvent.sendDbRequest(new DBInUiRequest<ChatMessageModel, Object>(null) {

			@Override
			public ChatMessageModel dbOperation(Object arg) {
				String msg = "[订单]给您下了"+ mSkillName +"订单,戳>>";
				MessageHistory messageHistory = buildMessageHistory(Long.parseLong(mMPartnerId),msg, MessageType.PLACE_ORDER);
				ChatMessageModel model = new ChatMessageModel(messageHistory);
				// The row is stored with status SEND_ING before sendNodeMessage is called, with
				// TextSendImpl attached as its send callback.
				messageHistory.save();
				model.setMessagSendCallBack(new TextSendImpl(model));
				model.sendNodeMessage();
				return model;
			}

			@Override
			public void onDbOperationFinishInUI(Object arg, ChatMessageModel chatMessageModel) {
			}
		});
	}

	/**
	 * Builds an outgoing single-chat record whose session is the given peer id and whose status is
	 * sending, with the current user from Variables as both speaker and sender name.
	 */
	public MessageHistory buildMessageHistory(long sessionId, String msg, MessageType msgType) {
		MessageHistory messageHistory = new MessageHistory();
		messageHistory.type = msgType;
        messageHistory.source = MessageSource.SINGLE;
		messageHistory.status = MessageStatus.SEND_ING;
		messageHistory.direction = MessageDirection.SEND_TO_SERVER;
        messageHistory.sessionId = String.valueOf(sessionId);
		messageHistory.data0 = msg;
		messageHistory.fname = Variables.user_name;
		messageHistory.speaker = Contact.getContact(String.valueOf(Variables.user_id),
				Variables.user_name, Variables.head_url);
		return messageHistory;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_accompany_play_order_success_back:
			// Back only closes this screen and sets no result.
			finish();
			break;
		case R.id.tv_accompany_play_order_success_order_to_look_order:
			ObvaDexBiUtils.getInstance();
			ObvaDexBiUtils.trackEvent("zb_app_ordersuccess_vieworder");
			startOrderDetailsActivity();
			break;
		case R.id.tv_accompany_play_order_success_order_to_chat:
			ObvaDexBiUtils.getInstance();
			ObvaDexBiUtils.trackEvent("zb_app_ordersuccess_contact");
			startTalkActivity();
			break;
		default:
			break;
		}
	}
	public void startTalkActivity() {
        // Opens a normal one-to-one chat with the partner, passing the userName extra as the name.
        ChatContentFragment.startChat(this, Long.parseLong(mMPartnerId), mMUserName, MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
	}
	public void startOrderDetailsActivity(){
		Intent intent = new Intent(AccompanyPlayOrderSuccessActivity.this, AccompanyPlayOrderDetailsActivity.class);
		intent.putExtra("orderId", mOrderId);
		// Role 2 is the ordering side, the same code the list screen sends when the user is not
		// viewing accepted orders.
		intent.putExtra("roleType",2);
		startActivity(intent);
	}
}
