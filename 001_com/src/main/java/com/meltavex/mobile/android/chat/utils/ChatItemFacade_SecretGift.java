/*
 * Renders a chat row for a secret gift message and moves the gift's state between the server, the
 * local database and the view. bindContent reads the stored gift state and service state from the
 * message history. When either is unresolved, it hides the bubble and calls fetchGiftState, which
 * queries the server and passes the returned status to updateGiftState. updateGiftState and
 * markGiftRead write the new state on the database thread, save it, post a reload of that record
 * to the session's adapter, and then refresh this facade's adapter, which causes a rebind. Tapping
 * a received gift in state "1" or "3" calls openPrivateGift and maps the response status to one of
 * those writers, a toast, or a posted view update. The adapter and animation manager fields are
 * overwritten on each bind, and the database callbacks read the adapter field.
 */
package com.meltavex.mobile.android.chat.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.apng.ApngAnimManager;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.text.SimpleDateFormat;

public class ChatItemFacade_SecretGift extends ChatItemFacade {

    /**
     * These codes are compared with the integer "status" returned by openPrivateGift; the same
     * numbers, as strings, are what secretGiftState holds after updateGiftState stores a server
     * status.
     */
    private static int STATUS_CODE_1 = 1;
    private static int STATUS_CODE_2 = 2;// 已领取
    private static int STATUS_CODE_3 = 3;// 礼物过期
    private static int STATUS_CODE_4 = 4;// 余额不足
    private static int STATUS_CODE_5 = 5;// 未知错误
    private static int STATUS_CODE_6 = 6;

    /**
     * Shared by every card image load, so a failed or pending load shows the cannot-touch icon in
     * a 60dp square.
     */
    LoadOptions options;
    ApngAnimManager apngManager;
    ChatListAdapter adapter;

    public ChatItemFacade_SecretGift() {
        options = new LoadOptions();
        options.imageOnFail = R.drawable.new_secret_gift_packet_can_not_touch_icon;
        options.stubImage = R.drawable.new_secret_gift_packet_can_not_touch_icon;
        options.setSize(Methods.dpToPx(60), Methods.dpToPx(60));
    }

    /**
     * Has three outcomes: hide the bubble and possibly start a fetch, hide it for states "4" and
     * "5", or show it with tip, postscript, image and background chosen by state, level and
     * direction.
     */
    @Override
    protected final void bindContent(View view, final ChatMessageModel message, final ChatListAdapter adapter) {
        // Recreated on every bind from the adapter's activity; the status 2 tap branch posts its
        // view update only when this field is set.
        apngManager = new ApngAnimManager(adapter.activity);
        // Kept so that the database callbacks in markGiftRead and updateGiftState notify the most
        // recently bound adapter.
        this.adapter = adapter;
        View giftButton = view.findViewById(R.id.gift_view);
        AutoAttachRecyclingImageView giftImage = (AutoAttachRecyclingImageView) view.findViewById(R.id.gift_button);
        final TextView giftText = (TextView) view.findViewById(R.id.gift_text);
        final TextView giftTipText = (TextView) view.findViewById(R.id.gift_tip_text);

        // The click listener captures secretGiftState as read here, so a tap acts on the state
        // that was shown until the next bind replaces the listener.
        final MessageDirection direction = message.getMessageHistory().direction;
        final String secretGiftState = message.getMessageHistory().secretGiftState;
        int giftServiceState = message.getMessageHistory().secretServiceState;
        Methods.log("giftServiceState = " + giftServiceState + ",message.getMessageHistory().recordId = "
                + message.getMessageHistory().recordId + ", giftState = " + secretGiftState);
        // TextUtils.isEmpty also covers null. The listener is cleared so a reused row does not
        // keep an older handler. The fetch saves a state and triggers a reload, and that reload
        // binds this row again.
        if (TextUtils.isEmpty(secretGiftState)) {
            view.findViewById(R.id.l_top_left_angle).setVisibility(View.GONE);
            view.findViewById(R.id.r_top_left_angle).setVisibility(View.GONE);
            giftButton.setVisibility(View.GONE);
            view.findViewById(R.id.bottom_background).setVisibility(View.GONE);
            giftButton.setOnClickListener(null);
            fetchGiftState(message, message.getMessageHistory());
            return;
        }
        // fetchGiftState sets the service state to 2 on any successful status reply. With 0 the
        // bubble is hidden and a fetch starts. Any other value keeps it hidden without a request.
        // For example, state "1" with service state 0 is hidden until the reply arrives and is
        // saved.
        if (giftServiceState != 2) {
            // 领取服务不通,不显示气泡
            view.findViewById(R.id.l_top_left_angle).setVisibility(View.GONE);
            view.findViewById(R.id.r_top_left_angle).setVisibility(View.GONE);
            giftButton.setVisibility(View.GONE);
            view.findViewById(R.id.bottom_background).setVisibility(View.GONE);
            giftButton.setOnClickListener(null);
            if (giftServiceState == 0) {
                fetchGiftState(message, message.getMessageHistory());
            }
            return;
        }

        // Decides whether the level icon replaces the image: false when the card image is loaded
        // (states "2" and "6") or the state is unrecognised.
        boolean result = true;
        // 可领取状态
        if (secretGiftState.equals("1")) {
            giftTipText.setText(RenrenApplication.getContext().getString(R.string.receive_private_gift));
        } else if (secretGiftState.equals("2") || secretGiftState.equals("6")) {
            // 已领取或已抢完,更新贺卡图片
            giftTipText.setText(RenrenApplication.getContext().getString(R.string.receive_gift_success_tip));
            giftImage.loadImage(message.getMessageHistory().secretGiftImg, options, null);
            result = false;
        } else if (secretGiftState.equals("3")) {
            // 礼物过期
            giftTipText.setText(RenrenApplication.getContext().getString(R.string.gift_pocket_expried_tip));
        } else if (secretGiftState.equals("4") || secretGiftState.equals("5")) {
            // States "4" and "5" hide the bubble the same way as the service check above, so these
            // rows show nothing.
            giftButton.setVisibility(View.GONE);
            view.findViewById(R.id.l_top_left_angle).setVisibility(View.GONE);
            view.findViewById(R.id.r_top_left_angle).setVisibility(View.GONE);
            view.findViewById(R.id.bottom_background).setVisibility(View.GONE);
            giftButton.setOnClickListener(null);
            return;
        } else {
            // An unrecognised state still shows the bubble, postscript and background, but no tip
            // text or level icon is set.
            result = false;
        }
        giftButton.setVisibility(View.VISIBLE);

        // 贺卡备注文字
        giftText.setText(message.getMessageHistory().secretGiftPostscript);

        // 礼物等级
        String secretGiftLevel = message.getMessageHistory().secretGiftLevel;
        // Level "4" reuses the level 3 drawable, and any other level leaves the image unchanged.
        if ("1".equals(secretGiftLevel)) {
            if (result)
                giftImage.setImageResource(R.drawable.message_gift_icon_level1);
        } else if ("2".equals(secretGiftLevel)) {
            if (result)
                giftImage.setImageResource(R.drawable.message_gift_icon_level2);
        } else if ("3".equals(secretGiftLevel)) {
            if (result)
                giftImage.setImageResource(R.drawable.message_gift_icon_level3);
        } else if ("4".equals(secretGiftLevel)) {
            if (result)
                giftImage.setImageResource(R.drawable.message_gift_icon_level3);
        }

        // Received gifts get a green background and a tap handler. Sent gifts get a red background
        // and no tap handler.
        if (direction == MessageDirection.RECV_FROM_SERVER) {
            // 收到的消息
            giftButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only states "1" and "3" reach the server. Taps in other states only show a
                    // toast.
                    if (secretGiftState.equals("1") || secretGiftState.equals("3")) {
                        ServiceProvider.openPrivateGift(message.getMessageHistory().recordId,
                                message.getMessageHistory().sessionId, "" + Variables.user_id, new INetResponse() {
                                    public void response(final INetRequest request, JsonValue response, Throwable error) {
                                        // A null response is ignored without any message.
                                        // Otherwise the reply must be a JSON object for the cast
                                        // to succeed.
                                        if (response != null) {
                                            JsonObject node = (JsonObject) response;
                                            if (Methods.noError(request, node)) {
                                                if (node.containsKey("status")) {
                                                    final int status = (int) node.getNum("status");
                                                    if (status == STATUS_CODE_1) {
                                                        // Status 1 stores "1" with no reset request.
                                                        updateGiftState(message, ""+status, false);
                                                    } else if (status == STATUS_CODE_2) {
                                                        // Status 2 saves state "2" and sends the open
                                                        // notification. The animation and card image are
                                                        // posted to the application handler so the views
                                                        // change on its thread.
                                                        markGiftRead(message);
                                                        if (apngManager != null){
                                                            RenrenApplication.getApplicationHandler().post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // Without an animation callback, the tip text and
                                                                    // card image still update.
                                                                    if (adapter.apngCallback != null)
                                                                        adapter.apngCallback.playGiftAnimation(message.getMessageHistory().secretGiftActurl);
                                                                    giftTipText.setText(RenrenApplication.getContext()
                                                                            .getString(R.string.receive_gift_success_tip));
                                                                    giftImage.loadImage(message.getMessageHistory().secretGiftImg, options, null);
                                                                }
                                                            });
                                                        }
                                                    } else if (status == STATUS_CODE_3) {
                                                        // Status 3 stores "3", then toasts the expiry,
                                                        // including the time when the reply has "sendTime".
                                                        updateGiftState(message, ""+status, false);
                                                        if (node.containsKey("sendTime")) {
                                                            long sendTime = node.getNum("sendTime");
                                                            // format receives the long as a Number and treats it
                                                            // as epoch milliseconds in the default time zone.
                                                            // For example, 3600000 under UTC prints "01:00".
                                                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                                            Methods.showToast("该礼物24小时未拆开,已于" + sdf.format(sendTime) + "过期", false);
                                                        } else {
                                                            Methods.showToast("该礼物24小时未拆开,已过期", false);
                                                        }
                                                    } else if (status == STATUS_CODE_4) {
                                                        // Status 4 only shows a toast; the stored state is
                                                        // unchanged.
                                                        Methods.showToast("余额不足!", false);
                                                    } else if (status == STATUS_CODE_5) {
                                                        // Status 5 stores "5" and asks updateGiftState to
                                                        // call sendSecretGiftReset. The next bind hides the
                                                        // bubble because "5" takes the hidden branch.
                                                        updateGiftState(message, ""+status, true);
                                                        Methods.showToast("未知错误!", false);
                                                    } else if (status == STATUS_CODE_6) {
                                                        // Status 6 is stored and displayed like a claimed
                                                        // gift: success tip plus card image.
                                                        updateGiftState(message, "6", false);
                                                        Methods.showToast(RenrenApplication.getContext()
                                                                .getString(R.string.open_private_gift_done), false);
                                                        RenrenApplication.getApplicationHandler().post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        giftTipText.setText(RenrenApplication.getContext()
                                                                                .getString(R.string.receive_gift_success_tip));
                                                                        giftImage.loadImage(message.getMessageHistory().secretGiftImg, options,
                                                                                null);
                                                                    }
                                                                });
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }, false);
                    } else if (secretGiftState.equals("2")) {
                        Methods.showToast(RenrenApplication.getContext().getString(R.string.open_private_gift_done), false);
                    } else if (secretGiftState.equals("4")) {
                        Methods.showToast(RenrenApplication.getContext().getString(R.string.open_private_gift_cannot), false);
                    } else if (secretGiftState.equals("5")) {
                        Methods.showToast(RenrenApplication.getContext().getString(R.string.open_private_gift_cannot), false);
                    } else if (secretGiftState.equals("2")) {
                        Methods.showToast(RenrenApplication.getContext().getString(R.string.open_private_gift_done), false);
                    }

                }

            });
            // Same level mapping as the icons above: level "4" uses the level 3 shape.
            if ("1".equals(secretGiftLevel)) {
                giftButton.setBackgroundResource(R.drawable.message_gift_shape_green_level_1);
            } else if ("2".equals(secretGiftLevel)) {
                giftButton.setBackgroundResource(R.drawable.message_gift_shape_green_level_2);
            } else if ("3".equals(secretGiftLevel)) {
                giftButton.setBackgroundResource(R.drawable.message_gift_shape_green_level_3);
            } else if ("4".equals(secretGiftLevel)) {
                giftButton.setBackgroundResource(R.drawable.message_gift_shape_green_level_3);
            }
        } else if (direction == MessageDirection.SEND_TO_SERVER) {
            // For sent gifts in states "1" or "3" the tip becomes the sender's text. Other states
            // keep the tip chosen earlier.
            if (secretGiftState.equals("1") || secretGiftState.equals("3")) {
                giftTipText.setText(RenrenApplication.getContext().getString(R.string.send_private_gift));
            }
            // 发出的贺卡
            if ("1".equals(secretGiftLevel)) {
                giftButton.setBackgroundResource(R.drawable.message_gift_shape_red_level_1);
            } else if ("2".equals(secretGiftLevel)) {
                giftButton.setBackgroundResource(R.drawable.message_gift_shape_red_level_2);
            } else if ("3".equals(secretGiftLevel)) {
                giftButton.setBackgroundResource(R.drawable.message_gift_shape_red_level_3);
            } else if ("4".equals(secretGiftLevel)) {
                giftButton.setBackgroundResource(R.drawable.message_gift_shape_red_level_3);
            }
            giftButton.setOnClickListener(null);
        }
        // Reached for every visible bubble in either direction, so long-press works for received
        // and sent gifts alike.
        giftButton.setOnLongClickListener(new ChatItemFacade.OnGroupActivityLongClickImpl(adapter, message));
    }
    
    

    /**
     * 打开贺卡后如果贺卡的原有状态为可领取状态或已过期，则需要更改贺卡状态为已领取状态
     * @param message
     */
	private void markGiftRead(final ChatMessageModel message) {
		DBEvent.sendDbRequest(new SampleDBUIRequest() {

			@Override
			public void dbOperation() {
				message.getMessageHistory().secretGiftState = "2"; //已领取
				// The send callback is attached before save and send so the open notification can
				// report back through it.
				ReadSecretMessageSendImpl sendImpl = new ReadSecretMessageSendImpl();
				
				message.setMessagSendCallBack(sendImpl);
				message.getMessageHistory().save();
                ChatMessageModel.sendOpenSecretGift(message.getMessageHistory());
                // The record id is read on the database thread and captured for the posted reload.
                final String recordId = message.getMessageHistory().recordId;

                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // sessionId must parse as a long because it keys
                        // Variables.chatListAdapters. A non-numeric id throws
                        // NumberFormatException on the handler's thread.
                        long mSessionId = Long.parseLong(message.getMessageHistory().sessionId);
                        ChatListAdapter curAdapter = Variables.chatListAdapters.get(mSessionId);
                        // No adapter is registered when that session's list is not open, so the
                        // reload is skipped.
                        if (curAdapter != null) {
                            curAdapter.reloadSecretGift(recordId);
                        }
                    }
                });
			}

			@Override
			public void onDbOperationFinishInUI() {
				// Uses the adapter field from the last bind; before any bind it is null and
				// nothing is refreshed.
				if (adapter != null)
					adapter.notifyDataSetChanged();
			}
		});
	}
    
	/**
	 * Builds the sender and receiver ids from the message direction, then asks the server for the
	 * gift's status by record id.
	 */
	private void fetchGiftState(final ChatMessageModel message, final MessageHistory history) {
		if(history == null){
			return;
		}
		
	    String fromId = "";    
	    String toId = "";
	    MessageDirection direction = message.getMessageHistory().direction;
	    // For a received gift the peer (sessionId) is the sender and the current user is the
	    // receiver. A sent gift reverses them.
	    if(direction == MessageDirection.RECV_FROM_SERVER){
	    	fromId = history.sessionId;
	    	toId = "" + Variables.user_id;
	    }else if(direction == MessageDirection.SEND_TO_SERVER){
	    	fromId = "" + Variables.user_id;
	    	toId = history.sessionId;
	    }
	    // Any other direction leaves both ids empty, so no request is made.
	    if(TextUtils.isEmpty(fromId)){
	    	return;
	    }
	    
	    if(TextUtils.isEmpty(toId)){
	    	return;
	    }
	    
	    ServiceProvider.getPrivateGiftByRecordIdAndUser(history.recordId, fromId, toId, new INetResponse() {
            public void response(final INetRequest request, JsonValue response, Throwable error) {
            	JsonObject node = (JsonObject) response;
                // Methods.noError decides whether the reply is usable. Failed replies leave both
                // states as they were, so the next bind tries again while service state is 0.
                if (Methods.noError(request, node)) {
                	if(node.containsKey("status")){
                		int status = (int) node.getNum("status");
                		// Set in memory before the switch so that updateGiftState's save persists
                		// it. A status outside 1 to 6 sets it without any save.
                		history.secretServiceState = 2;
                		
                		// Statuses 1 to 4 and 6 are stored as their decimal strings; only status 5
                		// also requests a reset.
                		switch(status){
                		case 1:
                			updateGiftState(message, ""+status, false);
			    			break;
			    		case 2:
			    			updateGiftState(message, ""+status, false);
			    			break;
			    		case 3:
			    			updateGiftState(message, ""+status, false);
			    			break;
			    		case 4:
			    			updateGiftState(message, ""+status, false);
			    			break;
			    		case 5:
			    			updateGiftState(message, ""+status, true);
							break;
			    		case 6:
			    			updateGiftState(message,"6", false);
							break;
                		}
                	}
                }
            }

        }, false);
	}
	
/**
 * @param giftState 新的贺卡状态
 * @param updateRecord 为 true 时调用 ChatMessageModel.sendSecretGiftReset
 */
	private void updateGiftState(final ChatMessageModel message, final String giftState, final boolean updateRecord) {
		DBEvent.sendDbRequest(new SampleDBUIRequest() {
			@Override
			public void dbOperation() {
				// Written on the database thread before the save, so the reload posted below reads
				// the new state.
				message.getMessageHistory().secretGiftState = giftState;
				ReadSecretMessageSendImpl sendImpl = new ReadSecretMessageSendImpl();
				
				message.setMessagSendCallBack(sendImpl);
				// The save also persists any secretServiceState change made by fetchGiftState.
				message.getMessageHistory().save();
				RenrenApplication.getApplicationHandler().post(new Runnable() {
					@Override
					public void run() {
						long mSessionId = Long.parseLong(message.getMessageHistory().sessionId);
						ChatListAdapter curAdapter = Variables.chatListAdapters.get(mSessionId);
						if (curAdapter != null) {
							curAdapter.reloadSecretGift(message.getMessageHistory().recordId);
						}
					}
				});
				
				// The reset request is sent after the save and after the reload is posted, so the
				// local record already holds the new state.
				if(updateRecord){
					ChatMessageModel.sendSecretGiftReset(message.getMessageHistory());
				}
			}

			@Override
			public void onDbOperationFinishInUI() {
				if (adapter != null)
					adapter.notifyDataSetChanged();
			}
		});
	}
	
}
