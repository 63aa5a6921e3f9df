/*
 * Runs the viewer side of a live video link with the room owner. Taps on a bottom action bar call
 * LiveRoomService to check the right to link, and to request, withdraw, accept and close the link;
 * the bar's layout follows connectState. The server's lineState and an ILiveCaller's numeric event
 * codes both drive the same transitions, and resetConnection is the shared path back to state 0.
 * Network callbacks post UI work through the Activity's runOnUiThread, so the Context passed in
 * must be an Activity. bindConnectView must run before any method that touches the floating
 * overlay, because several of them dereference it unchecked.
 */
package com.meltavex.mobile.android.live.liveconnection;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.BaseLiveRoomFragment;
import com.meltavex.mobile.android.live.livecall.ILiveCaller;
import com.meltavex.mobile.android.live.livecall.KSYPlayerLiveCallerProxy;
import com.meltavex.mobile.android.live.livecall.LiveCallConfig;
import com.meltavex.mobile.android.live.livecall.OnKSYLiveCallerCallback;
import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.live.recorder.liveconnect.IConnectClickCaller;
import com.meltavex.mobile.android.live.recorder.liveconnect.LiveConnectItem;
import com.meltavex.mobile.android.live.recorder.liveconnect.LiveRecorderConnectView;
import com.meltavex.mobile.android.live.service.LiveRoomService;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.publisher.photo.MathUtil;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.view.FullScreenGuideView;
import com.meltavex.mobile.android.ui.view.LogMonitor;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * One instance serves one room fragment. The owner, room and user ids never change, while the link
 * fields are rewritten by network callbacks, caller events and resetConnection.
 */
public class LiveConnectionHelperForViewer {

	/**
	 * Callbacks to the host screen. onLiveCallStart fires on caller event 4, and onLiveCallStop
	 * fires from resetConnection only after such a start. The other two come from taps on the
	 * overlay.
	 */
	public interface VideoViewOperatedListener {

		public void onUserHeadClick(final LiveRoomAudienceModel model);

		public void onLiveCallStart();

		public void onLiveCallStop();

		public void onConnectViewClick();
	}

	/**
	 * Log tag shared by the Log.d calls in this class, including those inside anonymous callbacks.
	 */
	public static final String TAG = "LiveConnectionHelper";

	/**
	 * Each of these ids is narrowed with an int cast wherever it is passed to LiveRoomService.
	 */
	private long ownerId;

	private long roomId;

	/**
	 * The local viewer. It is sent with requests as the applicant and shown in the overlay once
	 * this viewer's own link succeeds.
	 */
	private long userId;

	/**
	 * The other party shown in the overlay. Zero means none. It is filled by queryConnectionInfo,
	 * sent back on the next getLineInfo call, and cleared by resetConnection.
	 */
	private long guestId = 0L;

	private String guestHeadUrl;

	private String guestName;

	private Context context;

	/**
	 * Only showConnectionBar changes this; resetConnection sets it back to 0. confirmGrade asks
	 * the server for permission only while it is 0.
	 */
	private int connectState = 0;// 0:可申请 1:等待中 2:可撤回 3:通话中

	/**
	 * Set in onConnectionSuccess. resetConnection reads it before clearing it, to decide whether
	 * the overlay gets the end status and duration.
	 */
	public boolean isConnected = false;// 是否已连接成功

	/**
	 * Guards listener.onLiveCallStop so it fires once per started call. It is set only when a
	 * listener exists.
	 */
	private boolean callStarted = false;// 通话是否已开始

	/**
	 * Read by restoreConnectView to decide whether the overlay may be shown again.
	 */
	public boolean isLinkEstablished = false;

	private VideoViewOperatedListener listener;

	/**
	 * At most one caller is kept. startLiveCaller unregisters the old one before creating a new
	 * one, and stopLiveCaller nulls it.
	 */
	private ILiveCaller liveCaller;// 连接的通话器实例

	private RenrenConceptDialog tooManyDialog;// 连线申请太多的提示

	private RenrenConceptDialog endConnectDialog;// 结束连接的提示

	private RenrenConceptDialog errorDialog;// 错误的提示

	/**
	 * Like tooManyDialog, it is built on first use and then reused.
	 */
	private RenrenConceptDialog mutedDialog;

	private LiveRecorderConnectView connectView;// 连接浮层

	private LayoutInflater layoutInflater;

	/**
	 * Replaced by a new instance on every showConnectionBar call. It is nulled on dismiss, at the
	 * end of the collapse animation, and by resetConnection(true).
	 */
	private FullScreenGuideView guideView;// 底部连线操作栏

	/**
	 * Created once on the first bindConnectView. Later binds reuse it, and its handlers read the
	 * connectView field, so they act on the most recently bound overlay.
	 */
	private IConnectClickCaller connectClickCaller;

	/**
	 * Milliseconds from System.currentTimeMillis. It is set when the overlay enters status 1 and
	 * is used for the elapsed time at status 2.
	 */
	private long connectStartTime;

	private long endTime;

	/**
	 * Filled from a requestLine response before handleStateChange runs on the UI thread, so state
	 * 1 starts the caller with this URL.
	 */
	private String liveUrl;

	/**
	 * Applicant name and head URL come from the same requestLine response. onConnectionSuccess
	 * shows them in the overlay next to userId.
	 */
	private String applicantName;

	private String applicantHeadUrl;

	private BaseLiveRoomFragment roomFragment;

	/**
	 * Set from outside. When it is true and queryConnectionInfo finds a guest in lineState 3, the
	 * overlay is shown at once. resetConnection clears it.
	 */
	public boolean isPendingShow =false;

	/**
	 * True once queryConnectionInfo sees another user's link in lineState 3. showConnectionView
	 * and resetConnection clear it.
	 */
	public boolean isGuestReady = false;

	public LiveConnectionHelperForViewer(Context context, BaseLiveRoomFragment roomFragment, long ownerId, long roomId,
			long userId, VideoViewOperatedListener listener) {
		this.context = context;
		this.roomFragment = roomFragment;
		this.ownerId = ownerId;
		this.roomId = roomId;
		this.userId = userId;
		this.listener = listener;
		// The inflater is used by showConnectionBar to build the bottom bar on each call.
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Returns the bar state last passed to showConnectionBar, or 0 after a reset. A value outside
	 * 0 to 3 can be stored, and the bar then draws the ask layout.
	 */
	public int getConnectState() {
		return connectState;
	}

	/**
	 * Only hides the overlay. No link state changes, so restoreConnectView can show it again.
	 */
	public void hideConnectView() {
		if (connectView != null) {
			connectView.setVisibility(View.GONE);
		}
	}


	/**
	 * 获得连线view
	 * @param view
	 */
	public LiveRecorderConnectView bindConnectView(View view) {
		// The overlay is looked up by R.id.connect_layout inside the given view, so that view must
		// contain it.
		connectView = view.findViewById(R.id.connect_layout);
		connectView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onConnectViewClick();
				}
			}
		});

		if (connectClickCaller == null) {
			connectClickCaller = new IConnectClickCaller() {
				@Override
				public void onAcceptClick() {
					if (liveCaller != null) {
						// If answerCall reports failure, the overlay is hidden and the link is
						// reset, including removal of the bottom bar.
						if (!liveCaller.answerCall()) {// 回答申请者的连线请求
							connectView.setVisibility(View.GONE);
							resetConnection(true);
						}
					}
				}

				@Override
				public void onCancelClick() {
					if (liveCaller != null) {
						liveCaller.onReset();
					}
				}

				@Override
				public void onMuteClick(boolean isMute) {

				}

				// 观众端没有本地摄像头的切换
				@Override
				public void onSwitchCamera() {
					Log.d(TAG, "camera switch is not available to a viewer");
				}

				// 申请连线
				@Override
				public void onConnectViewClick() {

				}

				// 结束连线
				@Override
				public void onCloseClick(LiveConnectItem connectItem) {
					// Closing does not end the link at once. It first asks for confirmation in
					// showEndConnectConfirm.
					onCancelConnectClicked();
				}

				// 重连
				@Override
				public void onConnectPrepared() {
				}

				// 头像点击 进入个人资料
				@Override
				public void onAvatarClick(LiveConnectItem connectItem) {
					if (listener != null) {
						// 进入个人界面
						LiveRoomAudienceModel model =new LiveRoomAudienceModel();
						model.headUrl = connectItem.headUrl;
						model.userId =  connectItem.userId;
						model.name = connectItem.name;
						listener.onUserHeadClick(model);
				}
				}
			};
		}
		connectView.setPersonalInfoI(connectClickCaller);
		return connectView;
	}

	/**
	 * 指导栏是否正在显示
	 */
	public boolean isGuideShowing() {
		// Returns false when no bar has been created or after it was dismissed and nulled.
		if (guideView != null) {
			return guideView.isGuideShowing();
		}
		return false;
	}

	/**
	 * 弹出底部指导栏
	 */
	public void confirmGrade() {
		// In state 0 the bar is shown only after hasRightToLine returns flag true. In any other
		// state the bar is redrawn for the current state with no server call.
		if (connectState == 0) {
			INetResponse callback = new INetResponse() {

				@Override
				public void response(INetRequest req, JsonValue rs, Throwable error) {
					JsonObject jsonObject = (JsonObject) rs;
					if (LiveMethods.isResponseOkOrToast(req, jsonObject, false)) {
						if (jsonObject == null) {
							return;
						}
						final boolean flag = jsonObject.getBool("flag");

						((Activity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (flag) {
									Log.d(LiveConnectionHelperForViewer.TAG,"confirm grade for connection succeed");
									LogMonitor.INSTANCE.log("confirm grade for connection succeed");
									// 调接口成功 展示浮版
									showConnectionBar(connectState, false);
								} else {
									Log.d(LiveConnectionHelperForViewer.TAG,"confirm grade for connection failed");
									LogMonitor.INSTANCE.log("confirm grade for connection failed");
								}
							}
						});
					} else {
						// A null response yields code 0, which matches no branch in
						// handleErrorCode, so only the log lines run.
						int errorCode = jsonObject != null ? (int) jsonObject.getNum("error_code") : 0;
						String errorMsg = jsonObject != null ? jsonObject.getString("error_msg") : null;
						handleErrorCode(errorCode, errorMsg);
						Log.d(LiveConnectionHelperForViewer.TAG,"confirm grade for connection failed with error code：" + errorCode);
						LogMonitor.INSTANCE.log("confirm grade for connection failed with error code："+ errorCode);
					}
				}
			};
			LiveRoomService.hasRightToLine((int) ownerId, (int) roomId, (int) userId, callback, false);
		} else {
			showConnectionBar(connectState, false);
		}
	}

	public void pauseLiveCall() {
		if (liveCaller != null) {
			// Forwards the network loss to the caller. Nothing happens when no caller is
			// registered.
			liveCaller.onNetUnavailable();		
		}
	}

	public void resumeLiveCall() {
		if (liveCaller != null) {
			liveCaller.onNetAvailable();
		}
	}

	/**
	 * 撤回连接
	 */
	public void withdrawConnection() {
		INetResponse callback = new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue rs, Throwable error) {
				JsonObject jsonObject = (JsonObject) rs;
				if (LiveMethods.isResponseOk(req, jsonObject)) {
					if (jsonObject == null) {
						return;
					}
					final boolean flag = jsonObject.getBool("flag");
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (flag) {
								Log.d(LiveConnectionHelperForViewer.TAG,"recall connection succeed");
								LogMonitor.INSTANCE.log("recall connection succeed");
								resetConnection(true);
							} else {
								Log.d(LiveConnectionHelperForViewer.TAG,"recall connection failed");
								LogMonitor.INSTANCE.log("recall connection failed");
								Methods.showToast("撤销连线失败", false);
							}
						}
					});
				} else {
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Log.d(LiveConnectionHelperForViewer.TAG,"recall connection failed with error code");
							LogMonitor.INSTANCE.log("recall connection failed with error code");
							Methods.showToast("撤销连线失败", false);
						}
					});
				}
			}
		};
		LiveRoomService.quitLine((int) roomId, (int) userId, callback, false);
	}

	public void showConnectionView() {
		// Cleared before posting, so a later queryConnectionInfo has to see the guest in state 3
		// again to re-arm it.
		this.isGuestReady = false;
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Fills the overlay with the guest fields as they are when the runnable runs, not
				// when it was posted.
				setConnectItem(guestId, guestName, roomId, guestHeadUrl);
				connectView.showLivingLayout();
				//设置初始化位置
				if(roomFragment.getPlayerManagerProxy()!=null 
						&& roomFragment.getPlayerManagerProxy().getVideoView()!=null){
					View view = roomFragment.getPlayerManagerProxy().getVideoView();
					if(view!= null){
						// The window rect is computed from the player's video view and the video's
						// pixel size. If either the player or its view is missing, the overlay
						// keeps its earlier position.
						LiveCallConfig.LiveCallWinRect rect = LiveCallConfig.getWinRect(view,roomFragment.getPlayerManagerProxy().getVideoWidth(), roomFragment.getPlayerManagerProxy().getVideoHeight());
						connectView.setViewPosition(rect.left, rect.top, rect.width, rect.height);
					}
				}

			}
		});
	}

	/**
	 * The flags are set first, so a later resetConnection shows the end status with a duration.
	 * The overlay then shows the local user, enters status 0, and the bar switches to the
	 * disconnect layout and collapses by itself.
	 */
	private void onConnectionSuccess() {
		isLinkEstablished = true;
		isConnected = true;
		setConnectItem(userId, applicantName, roomId, applicantHeadUrl);
		connectView.setCameraRevertBtnVisible();
		updateConnectStatus(0);
		showConnectionBar(3, true);
	}

	/**
	 * 初始化linveCaller 
	 * @param liveUrl
	 */
	private void startLiveCaller(String liveUrl) {
		// Any caller already registered is unregistered first, so two callers never run side by
		// side.
		stopLiveCaller();
		// The caller is created against roomFragment's activity and placed in
		// R.id.live_caller_container.
		liveCaller = KSYPlayerLiveCallerProxy.create(roomFragment.getActivity(), R.id.live_caller_container, liveUrl);
		OnKSYLiveCallerCallback callback = new OnKSYLiveCallerCallback() {

			@Override
			public void onCallerEvent(int code, Object... params) {
				// Event codes are handled as the code maps them. Codes 0 and 2 abandon the
				// request, 4 starts timing, 6 completes this viewer's link, and 3, 5 and 7 end it.
				// Other codes are ignored.
				switch (code) {
				case 1:
					//连接成功
					if(liveCaller!=null &&!liveCaller.isOnCalling()){
						showConnectionBar(2, false);
						Log.d(TAG, "client liveCaller register success");
						LogMonitor.INSTANCE.log("client liveCaller register success");
					}
					break;
				case 0:
				case 2:
					Log.d(TAG, "client liveCaller register failed");
					LogMonitor.INSTANCE.log("client liveCaller register failed");
					recallAfterFailure();
					break;
				case 4:
					Log.d(TAG, "client liveCaller start");
					LogMonitor.INSTANCE.log("client liveCaller start");
					// callStarted is set only inside this check, so without a listener
					// resetConnection never reports a stop.
					if (listener != null) {
						listener.onLiveCallStart();
						callStarted = true;
					}
					// Status 1 also stores connectStartTime, which updateConnectStatus later uses
					// for the duration.
					updateConnectStatus(1);
					break;
				case 6:
					Log.d(TAG, "client liveCaller in coming");
					LogMonitor.INSTANCE.log("client liveCaller in coming");
					// Local state is switched to connected before acceptLine is sent. The accept
					// response only logs, so a server failure does not undo it.
					onConnectionSuccess();
					//发送请求连接成功消息
					acceptConnection(false);
					break;
				case 3:
				case 5:
					Log.d(TAG, "client liveCaller stop");
					LogMonitor.INSTANCE.log("client liveCaller stop");
					//主动连线的状态更改
					resetConnection(true);
					// The null argument stands where showEndConnectConfirm passes "client" on the
					// same call. The response is checked only to log a failure.
					LiveRoomService.closeLine((int) ownerId, (int) roomId, (int) userId,new INetResponse() {
							@Override
							public void response(INetRequest req, JsonValue rs, Throwable error) {
								JsonObject jsonObject = (JsonObject) rs;
								if (!LiveMethods.isResponseOk(req, jsonObject) || jsonObject == null
										|| !jsonObject.getBool("flag")) {
									((Activity) context).runOnUiThread(new Runnable() {
												@Override
												public void run() {
													Log.d(TAG,"passive close connection failed");
													LogMonitor.INSTANCE.log("passive close connection failed");
												}
											});
								}
							}
						}, null, false);

					break;
				case 7:
					// Event 7 shows a toast first, then follows the same reset-and-closeLine
					// sequence as events 3 and 5.
					Methods.showToast("抱歉，您的网络状况差，无法继续连线", false);
					Log.d(TAG, "client liveCaller break");
					LogMonitor.INSTANCE.log("client liveCaller break");
					//主动连线的状态更改
					resetConnection(true);
					LiveRoomService.closeLine((int) ownerId, (int) roomId, (int) userId,new INetResponse() {
							@Override
							public void response(INetRequest req, JsonValue rs, Throwable error) {
								JsonObject jsonObject = (JsonObject) rs;
								if (!LiveMethods.isResponseOk(req, jsonObject) || jsonObject == null
										|| !jsonObject.getBool("flag")) {
									((Activity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Log.d(TAG,"passive close connection failed");
									LogMonitor.INSTANCE.log("passive close connection failed");
									}
									});
								}
							}
						}, null, false);
					break;
				default:
					break;
				}
			}
		};
		// The callback is attached before register() is called.
		liveCaller.setCallback(callback);
		liveCaller.register();
	}

	private void stopLiveCaller() {
		// 停止通话器
		if (liveCaller != null) {
			// Unregisters and drops the caller. Once liveCaller is null, later calls do nothing.
			liveCaller.unRegister();
			liveCaller = null;
		}
	}

	/**
	 * Asks getLineInfo about the link in this room and decides whether another user's link should
	 * appear in the overlay. It sends the current guestId, which is 0 after a reset.
	 */
	public void queryConnectionInfo() {
		INetResponse callback = new INetResponse() {
			@Override
			public void response(INetRequest request, JsonValue result, Throwable error) {
				JsonObject jsonObject = (JsonObject) result;
				if (LiveMethods.isResponseOkOrToast(request, jsonObject, false)) {
					if (jsonObject == null) {
						return;
					}
					JsonObject lineLiveInfo = jsonObject.getJsonObject("lineLiveInfo");
					guestId = lineLiveInfo.getNum("guestId");
					int lineState = (int) lineLiveInfo.getNum("lineState");
					guestName = lineLiveInfo.getString("fromName");
					guestHeadUrl = lineLiveInfo.getString("fromHeadUrl");
					String liveUrl = lineLiveInfo.getString("url");
					long oTime = lineLiveInfo.getNum("createTime");

					// When the from side is the owner, the guest is the other end. For example,
					// ownerId 10 with guestId 10 and hostId 20 yields guestId 20 together with
					// toName and toHeadUrl.
					if (ownerId == guestId) {
						guestId = lineLiveInfo.getNum("hostId");
						guestName = lineLiveInfo.getString("toName");
						guestHeadUrl = lineLiveInfo.getString("toHeadUrl");
					}

					// 首先判断是否是自己
					if (guestId != userId && guestId != 0) {
						// 连接者不是自己并且不为空
						if (lineState == 3) {
							isGuestReady = true;
							if (isPendingShow) {
								showConnectionView();
							}
						} else {
							// Any other state for another user's link clears the guest and hides
							// the overlay on the UI thread.
							guestId = 0;
							guestName = null;
							guestHeadUrl = null;
							((Activity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									connectView.setVisibility(View.GONE);
								}
							});
						}
					} else {
						guestId = 0;
						guestName = null;
						guestHeadUrl = null;
					}
				} else {
					Log.d(TAG,"get connection information failed");
					LogMonitor.INSTANCE.log("get connection information failed");
					// With no response body, code 0 falls through handleErrorCode without a
					// dialog.
					int errorCode = jsonObject != null ? ((int) jsonObject.getNum("error_code")) : 0;
					String errorMsg = jsonObject != null ? jsonObject.getString("error_msg") : null;
					handleErrorCode(errorCode, errorMsg);
				}
			}
		};
		LiveRoomService.getLineInfo((int) roomId, (int) guestId, callback, false);
	}

	/**
	 * Sends requestLine for the local user. The server's lineState goes to handleStateChange on
	 * the UI thread, after the applicant info and URL have been stored.
	 */
	private void requestConnection() {
		INetResponse callback = new INetResponse() {

			@Override
			public void response(INetRequest req, JsonValue rs, Throwable error) {
				JsonObject jsonObject = (JsonObject) rs;
				if (LiveMethods.isResponseOkOrToast(req, jsonObject, false)) {
					if (jsonObject == null) {
						return;
					}
					JsonObject lineLiveInfo = jsonObject.getJsonObject("lineLiveInfo");
					boolean b = jsonObject.getBool("flag");
					long cTime = lineLiveInfo.getNum("createTime");
					final int lineState = (int) lineLiveInfo.getNum("lineState");
					final String fromName = lineLiveInfo.getString("fromName");
					final String fromHeadUrl = lineLiveInfo.getString("fromHeadUrl");
					liveUrl = lineLiveInfo.getString("url");
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							applicantName = fromName;
							applicantHeadUrl = fromHeadUrl;
							// The applicant fields are written inside the runnable, just before
							// handleStateChange, so onConnectionSuccess reads the values from this
							// response.
							handleStateChange(lineState);
						}
					});
				} else {
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A failed request puts the bar back to the ask layout, then
							// handleErrorCode shows any matching message.
							showConnectionBar(0, false);
						}
					});
					int errorCode = jsonObject != null ? (int) jsonObject.getNum("error_code") : 0;
					String errorMsg = jsonObject != null ? jsonObject.getString("error_msg") : null;
					handleErrorCode(errorCode, errorMsg);
					Log.d(TAG,"ask connection failed with error code："+ errorCode);
					LogMonitor.INSTANCE.log("ask connection failed with error code："+ errorCode);
				}
			}
		};
		// The bar shows the waiting layout before the request goes out, so the user sees feedback
		// while it is in flight.
		showConnectionBar(1, false);
		LiveRoomService.requestLine((int) ownerId, (int) roomId, (int) userId, false, 0, callback, false);
	}

	private void onCancelConnectClicked() {
		showEndConnectConfirm();
	}

	private void showTooManyDialog() {
		if (tooManyDialog == null) {
			RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(context);
			// Built on first use and reused afterwards. The positive button dismisses it through
			// the field.
			tooManyDialog = builder.setMessage("主人，主播连线申请太多啦，请过\n会儿再来试吧！")
					.setMessageGravity(Gravity.CENTER_HORIZONTAL).setPositiveButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							tooManyDialog.dismiss();
						}
					}).create();
		}
		// The back key cannot close it; only the button can.
		tooManyDialog.setBackKeyCancelable(false);
		tooManyDialog.show();
	}

	public void showMutedDialog() {
		if (mutedDialog == null) {
			RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(context);
			mutedDialog = builder.setMessage("您已被主播禁言，\n暂不能申请连线直播。")
					.setMessageGravity(Gravity.CENTER_HORIZONTAL).setPositiveButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mutedDialog.dismiss();
						}
					}).create();
		}
		mutedDialog.setBackKeyCancelable(false);
		mutedDialog.show();
	}

	/**
	 * A new dialog is built on every call because the message changes. The field holds the latest
	 * one so its button dismisses that dialog.
	 */
	private void showErrorDialog(String errorMsg) {
		RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(context);
		errorDialog = builder.setMessage(errorMsg).setMessageGravity(Gravity.CENTER_HORIZONTAL)
				.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						errorDialog.dismiss();
					}
				}).create();
		errorDialog.setBackKeyCancelable(false);
		errorDialog.show();
	}

	/**
	 * Built once. Confirming sends closeLine marked "client". Success stops the caller only if it
	 * is in a call, and the reset itself is left to whatever follows that stop.
	 */
	private void showEndConnectConfirm() {
		if (endConnectDialog == null) {
			RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(context);
			endConnectDialog = builder.setMessage("结束当前连接？")
					.setMessageGravity(Gravity.CENTER_HORIZONTAL).setNegativeButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							endConnectDialog.dismiss();
						}
					}).setPositiveButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							INetResponse callback = new INetResponse() {
								@Override
								public void response(INetRequest req, JsonValue rs, Throwable error) {
									JsonObject jsonObject = (JsonObject) rs;
									if (LiveMethods.isResponseOk(req, jsonObject)) {
										if (jsonObject == null) {
											return;
										}
										final boolean flag = jsonObject.getBool("flag");
										((Activity) context).runOnUiThread(new Runnable() {
											@Override
											public void run() {
												// With flag true but no active call, nothing here
												// changes local state.
												if (flag) {
													Log.d(TAG,"active close connection succeed");
													LogMonitor.INSTANCE.log("active close connection succeed");
													if(liveCaller != null
															&&liveCaller.isOnCalling()){
														liveCaller.stopCall();
													}
												} else {
													Log.d(TAG,"active close connection failed");
													LogMonitor.INSTANCE.log("active close connection failed");
													Methods.showToast("取消连线失败", false);
												}
											}
										});
									} else {
										((Activity) context).runOnUiThread(new Runnable() {
											@Override
											public void run() {
												Log.d(TAG,"active close connection failed with error code");
												LogMonitor.INSTANCE.log("active close connection failed with error code");
												Methods.showToast("取消连线失败", false);
											}
										});
									}
								}
							};
							LiveRoomService.closeLine((int) ownerId, (int) roomId, (int) userId, callback, "client",
									false);
						}
					}).create();
		}
		endConnectDialog.show();
	}

	/**
	 * Tells the server the incoming link was taken. The response is only logged, and batch is
	 * passed through unchanged; event 6 sends false.
	 */
	private void acceptConnection(boolean batch) {
		INetResponse callback = new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue rs, Throwable error) {
				JsonObject jsonObject = (JsonObject) rs;
				if (LiveMethods.isResponseOk(req, jsonObject)) {
					if (jsonObject == null) {
						return;
					}
					final boolean flag = jsonObject.getBool("flag");
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (flag) {
								Log.d(TAG,"accept connection succeed");
								LogMonitor.INSTANCE.log("accept connection succeed");
							} else {
								Log.d(TAG,"accept connection failed");
								LogMonitor.INSTANCE.log("accept connection failed");
							}
						}
					});
				} else {
					Log.d(TAG,"accept connection failed with error code");
					LogMonitor.INSTANCE.log("accept connection failed with error code");
				}
			}
		};
		LiveRoomService.acceptLine((int) roomId, (int) userId, callback, batch);
	}

	/**
	 * Maps server error codes to dialogs or toasts on the UI thread, so network callbacks can call
	 * it directly. Any code not listed, 0 included, shows nothing.
	 */
	private void handleErrorCode(final int errorCode, final String errorMsg) {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (errorCode == 1204) {// 被禁言
					showMutedDialog();
				} else if (errorCode == 1205) {// 申请太多
					showTooManyDialog();
				} else if (errorCode == 1206) {
					// This code shows the server's own message in a dialog. Code 1208 shows it as
					// a toast instead.
					showErrorDialog(errorMsg);
				} else if (errorCode == 1207) {
					Methods.showToast("抱歉，您只能申请一个连线", false);
				} else if (errorCode == 1208) {
					Methods.showToast(errorMsg, false);
				} else if (errorCode == 1209) {
					Methods.showToast("抱歉，您已离线", false);
				} else if (errorCode == 1211) {
					Methods.showToast("抱歉，主播拒绝连线", false);
				} else if (errorCode == 1212) {
					Methods.showToast("抱歉，此机型暂时不支持连线", false);
				}
			}
		});
	}

	/**
	 * 根据服务端返回的连线状态处理状态变更
	 * @param curState
	 */
	private void handleStateChange(int curState) {
		if (curState == 1) {// 准备
			// The caller registers with liveUrl. Its event 1 later moves the bar to the withdraw
			// layout.
			startLiveCaller(liveUrl);
			Log.d(TAG, "init liveCaller and wait for connection");
			LogMonitor.INSTANCE.log("init liveCaller and wait for connection");
		} else if (curState == 2) {// 申请
			showConnectionBar(2, false);
			Log.d(TAG, "connection start");
			LogMonitor.INSTANCE.log("connection start");
		} else if (curState == 3) {// 通话
			onConnectionSuccess();
			Log.d(TAG, "connection success");
			LogMonitor.INSTANCE.log("connection success");
		} else if (curState == 4) {// 取消
			resetConnection(true);
			Log.d(TAG, "connection cancel");
			LogMonitor.INSTANCE.log("connection cancel");
		} else if (curState == 5) {// 结束
			if(liveCaller!=null){
				if(liveCaller.isOnCalling()){
					liveCaller.stopCall();
				}else{
					resetConnection(true);
				}
				}
			
			Log.d(TAG, "connection finish");
			LogMonitor.INSTANCE.log("connection finish");
		} else if (curState == -1) {// 异常退出
			if(liveCaller!=null){
				if(liveCaller.isOnCalling()){
					liveCaller.stopCall();
				}else{
					resetConnection(true);
				}
				}
			Log.d(TAG, "connection stopped by unexpected exit");
			LogMonitor.INSTANCE.log("connection stopped by unexpected exit");
		} else if (curState == -2) {// 被禁言
			if(liveCaller!=null){
				if(liveCaller.isOnCalling()){
					liveCaller.stopCall();
				}else{
					resetConnection(true);
				}
				}
			Log.d(TAG, "connection stopped by gaged");
			LogMonitor.INSTANCE.log("connection stopped by gaged");
		}
		}

	
	/**
	 * Runs when the caller fails to register. The link is reset without removing the bar, then
	 * quitLine withdraws the request. Only a response with flag true returns the bar to the ask
	 * layout and tells the user to retry.
	 */
	private void recallAfterFailure() {
		resetConnection(false);
		INetResponse callback = new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue rs, Throwable error) {
				JsonObject jsonObject = (JsonObject) rs;
				if (LiveMethods.isResponseOk(req, jsonObject)) {
					if (jsonObject == null) {
						return;
					}
					final boolean flag = jsonObject.getBool("flag");
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (flag) {
								Log.d(TAG,"recall connection succeed");
								LogMonitor.INSTANCE.log("recall connection succeed");
								showConnectionBar(0, false);
								Methods.showToast("抱歉，您本次申请失败，请重试", false);
							} else {
								Log.d(TAG,"recall connection failed");
								LogMonitor.INSTANCE.log("recall connection failed");
							}
						}
					});
				} else {
					Log.d(TAG,"recall connection failed with error code");
					LogMonitor.INSTANCE.log("recall connection failed with error code");
				}
			}
		};
		LiveRoomService.quitLine((int) roomId, (int) userId, callback, false);
	}

	/**
	 * 设置连线浮层展示的信息
	 */
	private void setConnectItem(long userId, String name, long roomId, String headUrl) {
		LiveConnectItem item = new LiveConnectItem();
		item.userId = userId;
		item.name = name;
		item.roomId = roomId;
		item.headUrl = headUrl; 
		if(connectView!=null){
			connectView.setLiveConnectItem(item);
		}
}

	/**
	 * 更新连线浮层的状态
	 * @param connectStatus
	 */
	private void updateConnectStatus(int connectStatus) {
		if (liveCaller != null) {
			LiveCallConfig.LiveCallWinRect rect = liveCaller.getWinRect();
			connectView.setViewPosition(rect.left, rect.top, rect.width, rect.height);
		}
		connectView.setVisibility(View.VISIBLE);
		connectView.setConnectStatus(connectStatus);

		if (connectStatus == 1) {
			connectStartTime = System.currentTimeMillis();
		}
		// Elapsed time in milliseconds. For example, a start at 1000 and an end at 66000 gives
		// 65000, which is passed to MathUtil.formatDuration.
		if (connectStatus == 2) {
			endTime = System.currentTimeMillis();
			String calledEnd = MathUtil.formatDuration((int) (endTime - connectStartTime));
			connectView.setEndTime(calledEnd);
		}
	}

	/**
	 * Returns every link field to its idle value. When remove is true, the bottom bar is dismissed
	 * as well.
	 */
	public void resetConnection(boolean remove) {

		guestId = 0;
		guestName = null;
		guestHeadUrl = null;
		isLinkEstablished = false;
		// The host hears about the stop before the caller is torn down, and only if a start was
		// reported.
		if (listener != null && callStarted) {
			listener.onLiveCallStop();
			callStarted = false;
		}

		// 停止通话器
		stopLiveCaller();
		// This runs after stopLiveCaller has nulled the caller, so the overlay keeps its position
		// and shows the end status with the duration. isConnected must still be true here, which
		// is why it is cleared further down.
		if (isConnected) {
			updateConnectStatus(2);
		}
		connectState = 0;
		// 弹窗移除
		if (guideView != null && remove) {
			guideView.dismissGuide();
			guideView = null;
		}
		isConnected = false;
		callStarted = false;
		connectStartTime = 0;
		endTime = 0;
		isPendingShow = false;
		isGuestReady = false;
	}

	/**
	 * 底部连线操作栏的展示
	 * @param state
	 * @param autoRemove
	 */
	public void showConnectionBar(int state, boolean autoRemove) {
		// When moving from 2 to 3 with no bar on screen, only the state is recorded and no bar
		// pops up.
		if (connectState == 2 && state == 3) {
			if (guideView == null) {
				connectState = state;
				return;
			}
		}
		connectState = state;
		if (guideView != null) {
			guideView.dismissGuide();
			guideView = null;
		}
		guideView = new FullScreenGuideView((Activity) context);
		View bottomBar = layoutInflater.inflate(R.layout.live_connection_viewer_bottom_bar_layout, null);
		bottomBar.setPivotX(0);
		// Pivot coordinates are in the bar's own space. A pivot Y at the screen height therefore
		// lies at or below the bar's bottom edge, and the scaleY animation shrinks the bar toward
		// that point.
		bottomBar.setPivotY(Variables.screenHeight);
		LinearLayout connectAskLayout = bottomBar.findViewById(R.id.live_connection_ask_layout);
		TextView connectAsbButton = bottomBar.findViewById(R.id.ask_button);
		LinearLayout connectWaitLayout = bottomBar.findViewById(R.id.live_connection_wait_layout);
		LinearLayout connectRecallLayout = bottomBar.findViewById(R.id.live_connection_recall_layout);
		TextView connectRecallButton = bottomBar.findViewById(R.id.recall_button);
		LinearLayout connectCancelLayout = bottomBar.findViewById(R.id.live_connection_cancel_layout);
		TextView connectCancelButton = bottomBar.findViewById(R.id.cancel_button);

		// Click handlers are set on every new bar, and each hidden layout keeps its handler.
		connectAsbButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestConnection();
			}
		});
		connectRecallButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				withdrawConnection();
			}
		});
		connectCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCancelConnectClicked();
			}
		});
		if (state == 0) {// 可以申请
			connectAskLayout.setVisibility(View.VISIBLE);
			connectWaitLayout.setVisibility(View.GONE);
			connectRecallLayout.setVisibility(View.GONE);
			connectCancelLayout.setVisibility(View.GONE);
		} else if (state == 1) {// 等待连接
			connectAskLayout.setVisibility(View.GONE);
			connectWaitLayout.setVisibility(View.VISIBLE);
			connectRecallLayout.setVisibility(View.GONE);
			connectCancelLayout.setVisibility(View.GONE);
		} else if (state == 2) {// 可以撤回
			connectAskLayout.setVisibility(View.GONE);
			connectWaitLayout.setVisibility(View.GONE);
			connectRecallLayout.setVisibility(View.VISIBLE);
			connectCancelLayout.setVisibility(View.GONE);
		} else if (state == 3) {// 已连接成功，可以断开
			connectAskLayout.setVisibility(View.GONE);
			connectWaitLayout.setVisibility(View.GONE);
			connectRecallLayout.setVisibility(View.GONE);
			connectCancelLayout.setVisibility(View.VISIBLE);
		} else {
			connectAskLayout.setVisibility(View.VISIBLE);
			connectWaitLayout.setVisibility(View.GONE);
			connectRecallLayout.setVisibility(View.GONE);
			connectCancelLayout.setVisibility(View.GONE);
		}
		// The collapse runs from scale 1 to 0 over 2000 ms. When it ends, the bar in the field is
		// dismissed.
		final ObjectAnimator curtainAnimator = ObjectAnimator.ofFloat(bottomBar, "scaleY", new float[] { 1, 0 })
				.setDuration(2000);
		curtainAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (guideView != null) {
					guideView.dismissGuide();
					guideView = null;
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});
		
		// Clears the field when the guide is dismissed in any way, such as a touch outside it.
		guideView.setViewDismissListener(new FullScreenGuideView.ViewDismissListener() {
			@Override
			public void onViewDismiss() {
				guideView = null;
			}
		});
		// The bar spans the full width and is 115 dp tall, pinned to the bottom over a transparent
		// mask.
		RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				Methods.dpToPx(115));
		guideView.addGuideView(bottomBar, Gravity.BOTTOM, 0, 0, 0, 0, null, barParams);
		guideView.setMaskColor(context.getResources().getColor(R.color.transparent));
		guideView.setTouchOutsideDismiss(true);
		guideView.showGuide();

		// The bar collapses by itself only in state 3 with autoRemove. After a 1000 ms delay plus
		// the 2000 ms animation, it is gone after about 3 s.
		if (state == 3 && autoRemove) {
			bottomBar.postDelayed(new Runnable() {
				@Override
				public void run() {
					curtainAnimator.start();
				}
			}, 1000);
		}
	}

	/**
	 * 再次显示连线UI
	 **/
	public void restoreConnectView() {
		if (connectView != null) {
			if (isLinkEstablished || !TextUtils.isEmpty(guestName)) {
				connectView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * The guest arguments shadow the fields and go only to the overlay, so the stored guestId,
	 * guestName and guestHeadUrl are not changed.
	 */
	public void updateGuestConnection(long guestId, 
			String guestName,
			long roomId, 
			String guestHeadUrl,boolean isNeedResetViewPosition,int onlineState){
			// The overlay is repositioned over the video only when asked and when a player with a
			// video view exists. The same rect is passed to the PK user info manager.
			if (roomFragment.getPlayerManagerProxy() != null
					&& roomFragment.getPlayerManagerProxy().getVideoView() != null && isNeedResetViewPosition) {
				Log.i("devlog","客态-调整ConnectionView的位置");
				View view = roomFragment.getPlayerManagerProxy().getVideoView();
				if (view != null) {
					LiveCallConfig.LiveCallWinRect rect = LiveCallConfig.getWinRect(view,
							roomFragment.getPlayerManagerProxy().getVideoWidth(),
							roomFragment.getPlayerManagerProxy().getVideoHeight());
					connectView.setViewPosition(rect.left, rect.top, rect.width, rect.height);
					if (roomFragment != null && roomFragment.getPkUserInfoManager() != null) {
						roomFragment.getPkUserInfoManager().updateViewPosition(rect);
					}
				}
			}
		setConnectItem(guestId, guestName, roomId, guestHeadUrl);
		// onlineState 1 shows the live layout. Any other value puts the overlay into status 6.
		if (onlineState == 1) {
			Log.i("devlog","客态-PK双方主播都在线，客态展示名字");
			connectView.showLivingLayout();
		} else {
			Log.i("devlog","客态-对方主播掉线，客态展示中断状态");
			connectView.setConnectStatus(6);
		}
	}

}
