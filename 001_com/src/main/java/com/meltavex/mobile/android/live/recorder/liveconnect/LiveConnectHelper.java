/*
 * Runs the local side of a live link between this user and another room's user, with overlay and
 * dialog state kept in step with an ILiveCaller. A request starts from the connect dialog or
 * startConnect, goes to the server, and resumes in connectResponse. An incoming link resumes in
 * onCallerEvent, then acceptLine, then notifySdkResponse. Closing goes through closeLine and
 * closeResponse. All paths share connectStatus, activeItem (the link offered to us, empty when
 * roomId is 0), requestItem (the link we asked for) and the pendingSwitch/pendingItem pair. The
 * public caller field is used without null checks, so it must be assigned before any call path
 * runs.
 */
package com.meltavex.mobile.android.live.recorder.liveconnect;

import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.livecall.ILiveCaller;
import com.meltavex.mobile.android.live.livecall.LiveCallConfig;
import com.meltavex.mobile.android.live.livecall.OnKSYLiveCallerCallback;
import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.live.recorder.LivePlayerLinkManager;
import com.meltavex.mobile.android.live.recorder.LiveRecorderActivity;
import com.meltavex.mobile.android.live.service.LiveRoomService;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.publisher.photo.MathUtil;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.view.LogMonitor;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class LiveConnectHelper implements OnKSYLiveCallerCallback, IConnectClickCaller {
	/**
	 * Not set by the constructor. The owner must assign it before any method that starts, answers,
	 * stops or measures a call.
	 */
	public ILiveCaller caller;
	public LiveConnectDialog connectDialog;
	private LiveRecorderConnectView connectView;
	BaseActivity activity;
	// 连线状态：-1 无连线，0 连线准备中，1 连线进行中，2 连线结束，6 等待连线
	private int connectStatus = -1;
	/**
	 * A private copy of the target we asked to link to. It is the fallback in closeConnect,
	 * switchConnect and passive close when activeItem has no room.
	 */
	private LiveConnectItem requestItem;
	// 为 true 时表示连线不是由本端主动关闭的
	private boolean isExternalClose = true;
	/**
	 * The link offered to us. Every check treats a null item or a roomId of 0 as "no active link".
	 */
	LiveConnectItem activeItem;
	// pending的标志位
	boolean pendingSwitch = false;
	// 等待切换的连线对象
	LiveConnectItem pendingItem;
	private RenrenConceptDialog confirmDialog;
	private RenrenConceptDialog pendingDialog;

	/**
	 * Set when the call goes live. The end time minus this value gives the duration shown after
	 * the link ends.
	 */
	private long connectStartTime;
	private long connectEndTime;

	/**
	 * connectView must be a LiveRecorderConnectView, or the cast throws ClassCastException. This
	 * helper becomes the click receiver for both the dialog and the view.
	 */
	public LiveConnectHelper(BaseActivity activity, View connectView,
			int roomId) {
		this.activity = activity;
		// 注意此处强制转型
		this.connectView = (LiveRecorderConnectView) connectView;
		connectDialog = new LiveConnectDialog(activity, this,
				roomId);
		((LiveRecorderConnectView) connectView).setPersonalInfoI(this);
	}

	/**
	 * Used on the PK path of event 6 instead of the server accept. It places the overlay over the
	 * caller's window rect, passes the same rect to the recorder when one exists, and enters the
	 * preparing state 0.
	 */
	void showActiveConnectView() {
		if (connectDialog.isShowing()) {
			connectDialog.dismiss();
		}
		LiveCallConfig.LiveCallWinRect rect = caller.getWinRect();
		connectView.setViewPosition(rect.left, rect.top, rect.width,
				rect.height);

		if(activity != null && activity instanceof LiveRecorderActivity && ((LiveRecorderActivity) activity).getLiveRecorder() != null){
			((LiveRecorderActivity) activity).getLiveRecorder().setCallWinRect(rect);
		}
		connectView.setVisibility(View.VISIBLE);
		connectView.setLiveConnectItem(activeItem);
		connectStatus = 0;
		connectView.setConnectStatus(connectStatus);
	}

	// 点击连线列表发起连线
	public void startConnect(final LiveConnectItem item) {
		if (connectDialog.isShowing()) {
			connectDialog.dismiss();
		}

		// A player link that exists and is not in STATE_READY blocks any new link.
		if(activity instanceof LiveRecorderActivity
		   && ((LiveRecorderActivity) activity).getPlayerLinkManager() != null
					&& ((LiveRecorderActivity) activity).getPlayerLinkManager().getLinkState() != LivePlayerLinkManager.STATE_READY){
			Methods.showToast("您正在主播连线中，无法开启新的连线", false);
			return;
		}

		// While preparing or in a call, the user must confirm. Yes closes the current line first,
		// and the new request is sent later through the pending switch.
		if (connectStatus == 0 || connectStatus == 1) {
			confirmDialog = new RenrenConceptDialog.Builder(activity)
					.setMessage(
							activity.getString(R.string.whether_close_live_connect))
					.setMessageGravity(Gravity.CENTER_HORIZONTAL)
					.setNegativeButton(
							activity.getString(R.string.contact_no),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									confirmDialog.dismiss();
								}
							})
					.setPositiveButton(
							activity.getString(R.string.contact_yes),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									switchConnect(item);
									isExternalClose = false;
								}
							}).create();
			confirmDialog.show();
		} else {
			// With no current link, the active item is dropped and a copy of the target becomes
			// requestItem. connectResponse continues the flow.
			activeItem = null;
			requestItem = new LiveConnectItem(item);
			ServiceProvider.startLiveConnect(connectResponse,
					(int) Variables.user_id, (int) requestItem.roomId,
					(int) requestItem.userId,
					false);
		}
	}

	// 同意连线请求
	@Override
	public void onAcceptClick() {
		// Without an active link there is nothing to answer. Otherwise the call is answered, the
		// list row is marked 3 and the overlay switches to its living layout.
		if (activeItem == null || activeItem.roomId == 0) {
			return;
		}

		caller.answerCall();

		connectDialog.anchorFragment.updateStatus(3);

		connectView.showLivingLayout();
	}

	// 显示等待连线状态
	public void showConnectingState(boolean showConnectWindow, LiveConnectItem item) {
		// true only changes the state to waiting (6) without moving the overlay. false also
		// positions and fills the overlay, but does nothing at all when item is null.
		if (showConnectWindow) {
			connectStatus = 6;
			connectView.setConnectStatus(connectStatus);
		} else {
			if(item == null){
				return;
			}
			LiveCallConfig.LiveCallWinRect rect = caller.getWinRect();
			connectView.setViewPosition(rect.left, rect.top, rect.width,
					rect.height);
			if(activity != null && activity instanceof LiveRecorderActivity && ((LiveRecorderActivity) activity).getLiveRecorder() != null){
				((LiveRecorderActivity) activity).getLiveRecorder().setCallWinRect(rect);
			}
			connectView.setVisibility(View.VISIBLE);
			connectView.setLiveConnectItem(item);
			connectStatus = 6;
			connectView.setConnectStatus(connectStatus);
		}
	}

	/**
	 * Stops any running call and returns to waiting state 6 while the overlay stays where it is.
	 * PK failures use this.
	 */
	public void resetConnectState() {
		if (caller.isOnCalling()) {
			caller.stopCall();
		}
		showConnectingState(true, null);

	}

	public void setNameHidden(boolean hidden){
		if(connectView != null){
			connectView.setIsShowName(!hidden);
		}
	}

	/**
	 * requestItem must already be set. This starts the call to its userId as a string, then shows
	 * the overlay in preparing state 0, as connectResponse does, and also passes the rect to the
	 * recorder.
	 */
	public void showRequestedConnect() {
		caller.startCall(Long.toString(requestItem.userId));
		LiveCallConfig.LiveCallWinRect rect = caller.getWinRect();
		connectView.setViewPosition(rect.left, rect.top, rect.width,
				rect.height);

		if(activity != null && activity instanceof LiveRecorderActivity && ((LiveRecorderActivity) activity).getLiveRecorder() != null){
			((LiveRecorderActivity) activity).getLiveRecorder().setCallWinRect(rect);
		}
		connectView.setVisibility(View.VISIBLE);
		connectView.setLiveConnectItem(requestItem);
		connectStatus = 0;
		connectView.setConnectStatus(connectStatus);
	}

	/**
	 * Local end of a link: unmutes, stops the call and moves to ended state 2. Example: start 1000
	 * and end 61000 give 60000 ms for formatDuration. A negative difference is shown as 0.
	 * activity must be a LiveRecorderActivity because of the cast that clears the PK flag.
	 */
	public void endConnect() {
		setMuted(false);
		if(caller.isOnCalling()) {
			caller.stopCall();
		}
		connectStatus = 2;
		connectView.setConnectStatus(connectStatus);
		this.connectEndTime = System.currentTimeMillis();
		int duration = (int) (this.connectEndTime - this.connectStartTime);
		if (duration < 0) {
			duration = 0;
		}
		connectView.setEndTime(MathUtil.formatDuration(duration));
		((LiveRecorderActivity)activity).pkState.isPking = false;
	}

	public int getConnectStatus(){
		return connectStatus;
	}

	/**
	 * Marks the close as local so closeResponse reports it. An active link is closed in the
	 * "client" role, else a requested link in the "player" role. With neither, nothing is sent.
	 */
	public void closeConnect() {
		isExternalClose = false;

		if (activeItem != null && activeItem.roomId != 0) {
			LiveRoomService.closeLine((int) Variables.user_id,
					(int) activeItem.roomId, (int) activeItem.userId,
					closeResponse, "client", false);
		} else if (requestItem != null) {
			LiveRoomService.closeLine((int) Variables.user_id,
					(int) requestItem.roomId, (int) requestItem.userId,
					closeResponse, "player", false);
		}
	}

	public void setActiveItem(LiveConnectItem item) {
		activeItem = new LiveConnectItem(item);
	}

	/**
	 * A null item leaves the previous requestItem in place.
	 */
	public void setRequestItem(LiveConnectItem item) {
		if (item == null) {
			return;
		}
		requestItem = new LiveConnectItem(item);
	}

	public void showDialogAt(View topBar) {
		connectDialog.setTopBar(topBar);
	}

	public void showDialogAnchored(View topBar, View bottomBar) {
		connectDialog.setBottomBars(topBar, bottomBar);
	}

	// 显示连线列表选择界面
	public void showConnectDialog() {
		if (connectDialog.isShowing()) {
			connectDialog.dismiss();
		}

		connectDialog.show();
	}

	/**
	 * Only asks the dialog to reload its connect list. It does not hide the dialog.
	 */
	public void dismissConnectDialog() {
		connectDialog.requestConnectList();
	}

	public void setMuted(boolean muted){
		if(connectView != null) {
			connectView.setMute(muted);
		}

	}

	// 关闭当前连线后切换到新的连线对象
	private void switchConnect(final LiveConnectItem item) {
		INetResponse switchConnectResponse = new INetResponse() {

			@Override
			public void response(INetRequest req, JsonValue obj,
                                 Throwable error) {
				JsonObject object = (JsonObject) obj;
				if (Methods.noError(req, object, false)) {
					boolean flag = object.getBool("flag");
					Log.d("LiveConnect",
							"switchConnectResponse = " + object.toString());
					LogMonitor.INSTANCE
							.log("switchConnectResponse:" + flag);
					// flag false means the server refused to close the line, so the current link
					// is kept.
					if (flag) {
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (caller.isOnCalling()) {
									caller.stopCall();
								}
								activeItem = null;
								pendingSwitch = true;
								pendingItem = new LiveConnectItem(item);
							}
						});
					} else {
						Methods.showToast(activity.getString(R.string.live_connect_back_fail),false);
					}
				} else {
					if (Methods.isNetError(object)) {
						Methods.showToast(activity.getString(R.string.session_head_connect_fail),false);
					}
				}
			}
		};
		// Same role choice as closeConnect: an active link closes as "client", a requested one as
		// "player".
		if (activeItem != null && activeItem.roomId != 0) {
			LiveRoomService.closeLine((int) Variables.user_id,
					(int) activeItem.roomId, (int) activeItem.userId, switchConnectResponse, "client", false);
		} else if (requestItem != null) {
			LiveRoomService.closeLine((int) Variables.user_id,
					(int) requestItem.roomId, (int) requestItem.userId, switchConnectResponse, "player", false);
		}
	}

	// 发起连线的网络回调
	private INetResponse connectResponse = new INetResponse() {

		@Override
		public void response(INetRequest req, JsonValue obj, Throwable error) {
			JsonObject object = (JsonObject) obj;
			Log.d("LiveConnect", "开始连线 = " + object.toString());
			if (Methods.noError(req, object, false)) {
				// Read off the UI thread and declared final so the Runnable can use it there.
				final boolean flag = object.getBool("flag");
				LogMonitor.INSTANCE
						.log("start connect_service return:" + flag);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (flag) {
							caller.startCall(Long.toString(requestItem.userId));
							LiveCallConfig.LiveCallWinRect rect = caller.getWinRect();
							connectView.setViewPosition(rect.left, rect.top, rect.width, rect.height);
							connectView.setVisibility(View.VISIBLE);
							connectView.setLiveConnectItem(requestItem);
							connectStatus = 0;
							connectView.setConnectStatus(connectStatus);
							Log.d("LiveConnect", "连线准备中");


						} else {
							Methods.showToast(activity.getString(R.string.live_connect_fail),false);
							connectView.setVisibility(View.GONE);
						}
					}
				});

			} else {
				long errorCode = object.getNum("error_code");
				// 连线错误码1224表示已在连线
				if (errorCode == 1224) {
					Methods.showToast("您已在连线，暂不能开始新的连线",false);
				} else if (errorCode == 1225) {
					Methods.showToast("您要连线的主播正在跟其他人连线，请稍等~",false);
				}else {
					if (Methods.isNetError(object)) {
						Methods.showToast(activity.getString(R.string.groupchat_iqerror_toast),false);
					}
				}
			}
		}
	};

	// 同意连线后的网络回调
	final INetResponse notifySdkResponse = new INetResponse() {

		@Override
		public void response(INetRequest req, JsonValue obj, Throwable error) {
			final JsonObject object = (JsonObject) obj;
			Log.d("LiveConnect", "告知Sdk = " + object.toString());
			if (LiveMethods.noError(req, object)) {
				boolean flag = object.getBool("flag");
				if (flag) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (connectDialog.isShowing()) {
								connectDialog.dismiss();
							}
							LiveCallConfig.LiveCallWinRect rect = caller.getWinRect();
							connectView.setViewPosition(rect.left, rect.top, rect.width, rect.height);
							connectView.setVisibility(View.VISIBLE);
							connectView.setLiveConnectItem(activeItem);
							connectStatus = 0;
							connectView.setConnectStatus(connectStatus);
							Log.d("LiveConnect", "连线准备中");
						}
					});

				} else {
					Methods.showToast("连线请求异常，请撤销后重试!",false);
				}
			} else {
				if (Methods.isNetError(object)) {
					Methods.showToast(activity.getString(R.string.groupchat_iqerror_toast),false);
				} else {
					Methods.showToast("连线请求异常，请撤销后重试!",false);
				}
			}
		}
	};
	/**
	 * Acts only for closes started locally. A passive close from onCallerEvent also uses this
	 * handler, but isExternalClose is true then, so the reply is only logged.
	 */
	private INetResponse closeResponse = new INetResponse() {
		public void response(INetRequest req, JsonValue obj, Throwable error) {
			if (!isExternalClose) {
				final JsonObject object = (JsonObject) obj;
				if (Methods.noError(req, object, false)) {
					final boolean flag = object.getBool("flag");
					Log.d("LiveConnect", "关闭连线 = " + object.toString());
					LogMonitor.INSTANCE
							.log("proactive_close_connect_service_return:"
									+ flag);
					if (flag) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (caller.isOnCalling()) {
									caller.stopCall();
								}
								// While a call is live (1) the overlay stays visible and the
								// status is kept. Any other state hides the overlay and resets to
								// -1.
								if(connectStatus != 1){
									connectView
											.setVisibility(View.GONE);
									connectStatus = -1;
								}

								Methods.showToast(activity.getString(R.string.live_connect_back_success),false);
							}
						});
					} else {
						Methods.showToast(activity.getString(R.string.live_connect_back_fail),false);
					}
				} else {
					if (Methods.isNetError(object)) {
						Methods.showToast(activity.getString(R.string.groupchat_iqerror_toast),false);
					}
				}
			} else {
				LogMonitor.INSTANCE.log("passiveclose_connect");
			}
		};
	};
	//连线回调中的状态
	@Override
	public void onCallerEvent(int code, Object... args) {
		switch (code) {
			// 连线进行中
			case 4:
				Log.d("LiveConnect", "连线进行中...");
				connectStatus = 1;
				connectView.setConnectStatus(connectStatus);
				connectStartTime = System.currentTimeMillis();
				// From now on any end of the call counts as remote unless a local close flips this
				// flag again.
				isExternalClose = true;
				break;
			// 3 连线失败，5 连线停止，7 连线中断
			case 3:
			case 5:
			case 7:
				// During PK no closeLine is sent and no duration is shown. 3 and 7 stop the call
				// and return to waiting state 6, while 5 only logs. Name and mute are hidden and
				// the receiver flag is cleared in all three cases.
				if(activity instanceof LiveRecorderActivity && ((LiveRecorderActivity) activity).pkState.isPking) {
					if(code == 3) {
						resetConnectState();
						Log.i("LivePk","主态-PK回调为CODE_ON_CALL_FAILED");
					}else if(code == 7){
						resetConnectState();
						Log.i("LivePk","主态-PK回调为CODE_ON_CALL_BREAK");
					}else if(code == 5){
						Log.i("LivePk","主态-PK回调为CODE_ON_CALL_STOP");
					}
					connectView.hideNameAndMute();

					((LiveRecorderActivity)activity).pkState.isReceiverCalling = false;//PK接受方正在连线标志位
				}else{
					Log.d("LiveConnect", "连线关闭");
					// Remote end: the server is told with the role taken from the item's own
					// isPlayer, with activeItem preferred over requestItem.
					if (isExternalClose) {
						Log.d("LiveConnect", "不是我干的,异常关闭");
						// 被动关闭
						// 注意区分下主播和观众
						long roomId = 0, userId = 0;
						boolean asPlayer = false;
						if (activeItem != null && activeItem.roomId != 0) {
							roomId = activeItem.roomId;
							userId = activeItem.userId;
							asPlayer = activeItem.isPlayer;
						} else if (requestItem != null) {
							roomId = requestItem.roomId;
							userId = requestItem.userId;
							asPlayer = requestItem.isPlayer;
						}
						// Both ids must be non-zero, or no close is sent.
						if (roomId != 0 && userId != 0) {
							if (asPlayer) {
								LiveRoomService.closeLine((int) Variables.user_id,
										(int) roomId, (int) userId, closeResponse,
										"player", false);
							} else {
								LiveRoomService.closeLine((int) Variables.user_id,
										(int) roomId, (int) userId, closeResponse, "client",
										false);
							}
						}
					}
					// Outside PK every end code reaches state 2 and shows a duration, even after a
					// local close.
					connectStatus = 2;
					connectView.setConnectStatus(connectStatus);
					this.connectEndTime = System.currentTimeMillis();
					int duration = (int) (this.connectEndTime - this.connectStartTime);
					if (duration < 0) {
						duration = 0;
					}
					connectView.setEndTime(MathUtil.formatDuration(duration));
					// Only an active link has a row in the anchor list to mark as ended (5).
					if (activeItem != null && activeItem.roomId != 0) {
						connectDialog.anchorFragment.updateStatus(5);
					}
				}
				break;
			/* 主播同意连线申请 */
			case 6: {
				// Ignored without an active link. In PK the overlay is shown at once. Otherwise
				// the server accept is sent and the flow resumes in notifySdkResponse.
				if (activeItem != null && activeItem.roomId != 0) {
					Log.d("LiveConnect", "主播同意连线申请");
					//进行PK的时候需要直接启动连线的回调
					if(activity instanceof LiveRecorderActivity && ((LiveRecorderActivity) activity).pkState.isPking){
						showActiveConnectView();
					}else {
						LiveRoomService.acceptLine((int) activeItem.roomId,
								(int) Variables.user_id, notifySdkResponse, false);
					}
				}
			}
			break;
			default:
				break;
		}
	}

	@Override
	public void onAvatarClick(LiveConnectItem connectItem) {
		LiveRoomAudienceModel model = new LiveRoomAudienceModel();
		model.liveRoomId = connectItem.roomId;
		model.userId = connectItem.userId;
		model.playerId = Variables.user_id;
		((LiveRecorderActivity)activity).inviteAudience(model);
	}

	@Override
	public void onConnectViewClick() {

	}

	@Override
	public void onSwitchCamera() {
		if (activity instanceof LiveRecorderActivity && ((LiveRecorderActivity) activity).getLiveRecorder() != null) {
			((LiveRecorderActivity) activity).getLiveRecorder().switchCamera();
		}
	}

	@Override
	public void onMuteClick(boolean isMute) {

	}

	@Override
	public void onConnectPrepared() {
		connectStatus = 0;
		connectDialog.anchorFragment.setConnecting(true);
		if (activeItem != null && activeItem.roomId != 0) {
				activeItem.state = 2;
				connectDialog.anchorFragment.updateStatus(2);
		}
	}

	//自己取消连线
	@Override
	public void onCancelClick() {
		connectStatus = -1;
		if (activeItem != null && activeItem.roomId != 0) {
			connectDialog.anchorFragment.updateStatus(1);
			activeItem.roomId = 0;
		}
		connectDialog.anchorFragment.setConnecting(false);
		// pending的处理方式
		if (pendingSwitch && pendingItem != null) {
			requestItem = new LiveConnectItem(pendingItem);
			ServiceProvider
					.startLiveConnect(connectResponse, (int) Variables.user_id,
							(int) requestItem.roomId, (int) requestItem.userId,
							false);
			pendingSwitch = false;
		}

		activeItem = null;
		pendingItem = null;
	}

	@Override
	public void onCloseClick(final LiveConnectItem connectItem) {
		// The No button dismisses confirmDialog, which is assigned below, so the field must be set
		// before the dialog can be clicked.
		RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(activity);
		builder.setMessage(
				activity.getString(R.string.whether_close_live_connect))
				.setMessageGravity(Gravity.CENTER_HORIZONTAL)
				.setNegativeButton(
						activity.getString(R.string.contact_no),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								confirmDialog.dismiss();
							}
						})
				.setPositiveButton(
						activity.getString(R.string.contact_yes),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The close is local, so closeResponse will report it. The role
								// comes from the tapped item's isPlayer.
								isExternalClose = false;
								if (connectItem.isPlayer) {
									LiveRoomService.closeLine((int) Variables.user_id,
											(int) connectItem.roomId, (int) connectItem.userId, closeResponse,
											"player", false);
								} else {
									LiveRoomService.closeLine((int) Variables.user_id,
											(int) connectItem.roomId, (int) connectItem.userId, closeResponse,
											"client", false);
								}
							}
						}).create();
		confirmDialog = builder.create();
		confirmDialog.show();
	}

	//清除等待连线请求的数据
	public void clearActiveItem(){
		if(activeItem != null){
			activeItem.roomId = 0;
			activeItem = null;
		}
	}
	}
