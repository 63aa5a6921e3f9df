package com.meltavex.mobile.android.live.recorder;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.obvadex.net.listeners.CommonResponseListener;
import com.obvadex.renren.android.lib.base.utils.CountDownTimerUtil;
import com.obvadex.renren.android.lib.net.utils.ResponseUtils;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.live.LiveCommentManager;
import com.meltavex.mobile.android.live.LiveHeart;
import com.meltavex.mobile.android.live.LivePkUserInfoManager;
import com.meltavex.mobile.android.live.LiveRoomAudienceListAdapter;
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.live.LiveVideoOverDialog;
import com.meltavex.mobile.android.live.LiveVideoUtils;
import com.meltavex.mobile.android.live.giftShow.LiveNoticeShowManager;
import com.meltavex.mobile.android.live.guessgame.LiveGuessGameViewHelperForRecorder;
import com.meltavex.mobile.android.live.livecall.ILiveCaller;
import com.meltavex.mobile.android.live.livecall.OnKSYLiveCallerCallback;
import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.live.recorder.activitys.LiveRecordFinishActivity;
import com.meltavex.mobile.android.live.recorder.beans.LiveRecordCloseBean;
import com.meltavex.mobile.android.live.recorder.liveconnect.LiveConnectHelper;
import com.meltavex.mobile.android.live.seasonpk.SeasonPkBarLayout;
import com.meltavex.mobile.android.live.service.DataService;
import com.meltavex.mobile.android.live.service.GagService;
import com.meltavex.mobile.android.live.service.RoomUserService;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.live.util.LiveNetUtils;
import com.meltavex.mobile.android.live.view.LiveRoomDialogHelper;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.ObvaDexBiUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.voicelive.activitys.BeforeLiveRoomActivity;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Broadcaster-side live room screen. It holds the push view, the TRTC engine, the audience list
 * and the room lifecycle, and it receives recorder, caller and countdown callbacks.
 */
public class LiveRecorderActivity extends BaseActivity implements
		View.OnClickListener,ILiveRecorderContext, OnLiveRecorderCallback,OnKSYLiveCallerCallback, CountDownTimerUtil.CountDownTimerListener {

	private LiveConnectHelper liveConnectHelper;
	public boolean finishing = false;
	private static final int DEFAULT_LIMIT = 5;
	public static final String NEW_STAR_PK_LINK_REQUEST = "new_star_pk_link_request";

	public LiveRecorderConfig recorderConfig;
	public ILiveCaller liveCaller;
	private LiveNoticeShowManager noticeShowManager;
	private View containerView;
	public FrameLayout videoContainer;
	private TXCloudVideoView localVideoView;
	private View trtcViewLayout;
	private TextView hintText;
	private SeasonPkBarLayout seasonPkBar;
	private TextView tipText;
	public LiveRoomInfo roomInfo;
	private LivePkUserInfoManager pkUserInfoManager;
	private LiveHeart liveHeart;
	public LiveRoomDialogHelper dialogHelper;
	private LiveGuessGameViewHelperForRecorder guessGameHelper;
	public boolean finished = false;
	private boolean active = true;

	private boolean isStarted = false;
	/**
	 * Four worker threads. runOnExecutor only submits startPolling while the activity is active,
	 * not finished and the pool is not shut down.
	 */
	public ExecutorService executorService = Executors.newFixedThreadPool(4);
	LiveCommentManager commentManager;
	public void runOnExecutor() {
		if (executorService != null && !executorService.isShutdown()
				&& active && !finished ) {
			executorService.execute(() -> {
				startPolling();
			});
		}
	}

	// Refreshes the live room info and notifies the listener when the request returns.
	public void requestRoomInfo(final boolean noChange,final Infolistener infolistener) {
		ServiceProvider.getLiveRoomInfo(false,new INetResponse() {
			@Override
			public void response(INetRequest iNetRequest, JsonValue json, Throwable throwable) {
				// Fires on every response, errors included. The returned json is never inspected
				// here.
				if(infolistener!=null){
					infolistener.onInfo();
				}
			}
		});
	}
	public abstract class Infolistener{
		 abstract void onInfo();
	}

	private TRTCCloud trtcCloud;
	// Whether the server reports users satisfying the gift condition after the live ends.
	private boolean isMicMuted;

	@Override
	public LiveRecorderConfig getRecorderConfig() {
		// Never returns null. When no config is set, a fresh default is returned but not stored,
		// so changes made to it are not kept.
		LiveRecorderConfig config = recorderConfig;
		return config == null ? new LiveRecorderConfig() : config;
	}

	@Override
	public void dispatchToConnection(int what, Object... objs) {
		// Events are dropped silently while no connect helper exists.
		if (liveConnectHelper != null) {
			liveConnectHelper.handleRecorderEvent( what, objs);
		}
	}

	/**
	 * Stops the heartbeat, notice timers and guess game before asking the server to close the
	 * room. endLiveSession runs only when the close succeeds without error, and a failed request
	 * leaves the session as is.
	 */
	public void stopAndCloseRoom() {
		if (liveHeart != null) {
			liveHeart.stop();
		}
		if(noticeShowManager!=null){
			noticeShowManager.cancelTimers();
		}
		if (guessGameHelper != null) {
			guessGameHelper.stopGameThread();
		}

		LiveNetUtils.INSTANCE.stopLiveRoom(roomInfo.roomId, currentUserId, new CommonResponseListener<LiveRecordCloseBean>() {
			@Override
			public void onSuccess(LiveRecordCloseBean successOb, String response) {
				if (ResponseUtils.getInstance().isNoError(successOb)) {
					endLiveSession();
				}
			}

			@Override
			public void onFailure(Object errorOb) {
			}
		});

	}

	public void endLiveWithReport() {
		// Flags are set before any request so other code sees the room as closing at once.
		finishing = true;
		isStarted = true;
		liveTimer.stop();


		if (liveHeart != null) {
			liveHeart.stop();
		}

		if (guessGameHelper != null) {
			guessGameHelper.stopGameThread();
		}
		// Both requests below measure their slow-request and error timings from this same instant.
		final long startTime = System.currentTimeMillis();
		LiveNetUtils.INSTANCE.stopLiveRoom(roomInfo.roomId, currentUserId, new CommonResponseListener<LiveRecordCloseBean>() {
			@Override
			public void onSuccess(LiveRecordCloseBean successOb, String response) {
				ObvaDexBiUtils.getInstance().reportSlowRequest(startTime,"/livevideo/liveRoomStopLiveRoom", roomInfo == null ? "" : String.valueOf(roomInfo.roomId),null);
				if (ResponseUtils.getInstance().isNoError(successOb)) {
					endLiveSession();
				}else{
					ObvaDexBiUtils.getInstance().reportTiming("/livevideo/liveRoomStopLiveRoom", "error", startTime,successOb==null?"":successOb.errorMsg,roomInfo == null ? "" : String.valueOf(roomInfo.roomId));
				}
				// Runs after any successful response, including an error result. The over dialog
				// and the finish screen are both opened, and the activity finishes.
				if (dialogHelper != null) {
					dialogHelper.showOverDialog(LiveRecorderActivity.this, roomInfo, false, new LiveVideoOverDialog.LiveVideoOverResponse() {

						@Override
						public void onRestartLive() {
							if (dialogHelper != null) {
								dialogHelper.dismissOverDialog();
							}
							BeforeLiveRoomActivity.Companion.start(LiveRecorderActivity.this);
							LiveRecorderActivity.this.finish();
						}

						@Override
						public void close() {
							if (dialogHelper != null) {
								dialogHelper.dismissOverDialog();
							}
							LiveRecorderActivity.this.finish();
							if (isMicMuted) {
								Intent intent = new Intent("com.meltavex.mobile.ACTION_SHOW_DIALOG_SEND_GIFT_TO_NEW_USER");
								intent.putExtra("roomId", roomInfo.roomId);
								LiveRecorderActivity.this.sendBroadcast(intent);
							}
						}

					}, 0);
				}
				Intent intent = new Intent(LiveRecorderActivity.this, LiveRecordFinishActivity.class);
				intent.putExtra("mLiveRoomInfo", roomInfo);
				// Passed as it stands when the close returns. It stays false until hasUsersSatisfy
				// answers with result true.
				intent.putExtra("hasUsersSatisfy", isMicMuted);
				LiveRecorderActivity.this.startActivity(intent);
				LiveRecorderActivity.this.finish();
			}
			@Override
			public void onFailure(Object errorOb) {
			}
		});

		// Sent in parallel with stopLiveRoom, so the order of the two callbacks is not fixed.
		INetRequest hasUsersSatisfy = ServiceProvider.hasUsersSatisfy(true, roomInfo.roomId, new INetResponse() {
			@Override
			public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
				ObvaDexBiUtils.getInstance().reportSlowRequest(startTime,"/newregister/hasUsersSatisfy", roomInfo == null ? "" :  String.valueOf(roomInfo.roomId),throwable);
				JsonObject obj = (JsonObject) jsonValue;
				Log.d("Dana", "hasUsersSatisfy: " + obj.toJsonString());
				if (Methods.noError(iNetRequest, obj, false)) {
					isMicMuted = obj.getBool("result");
				}else {
					ObvaDexBiUtils.getInstance().reportTiming("/newregister/hasUsersSatisfy", "error", startTime,obj.getString("error_msg"),roomInfo == null ? "" :  String.valueOf(roomInfo.roomId));
				}
			}
		});

		ServiceProvider.batchRun(hasUsersSatisfy);
		// A running call is stopped only after both close-related requests have been issued.
		if (liveCaller != null && liveCaller.isOnCalling()) {
			liveCaller.stopCall();
		}
	}

	private ArrayList<LiveRoomAudienceModel> audienceList = new ArrayList<>();
	private LiveRoomAudienceListAdapter audienceAdapter;
	private Chronometer liveTimer;
	private HListView audienceListView;
	private TextView countText;
	private TextView audienceCountView2;
	/**
	 * Fills the given model in place from four batched requests. Their callbacks arrive
	 * independently, and parseLiveVipInfo runs in two of them, so the later response wins.
	 */
	public void loadAudienceDetails(final LiveRoomAudienceModel model) {
		final long startTime = System.currentTimeMillis();
		// Set before the requests are built, because getProfileInfo reads model.playerId.
		model.playerId = roomInfo.pushId;
		INetResponse response = new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue response, Throwable throwable) {
				ObvaDexBiUtils.getInstance().reportSlowRequest(startTime,"/profile/getInfo", roomInfo == null ? "" : String.valueOf(roomInfo.roomId),throwable);
				JsonObject obj = (JsonObject) response;
				if (LiveMethods.noError(req, obj)) {
					model.fans = (int) obj.getNum("sub_count");
					model.watchCount = (int) obj.getNum("pub_count");
					model.likeCount = (int) obj.getNum("liked_count");
					model.userId = obj.getNum("user_id");
					model.name = obj.getString("user_name");
					model.headUrl = obj.getString("head_url");
					model.largeUrl = obj.getString("large_url");
					model.parseUserStarLevel(obj);
					model.parseUserWealthLevel(obj);
					model.parse860AddedInfo(obj);
					model.parseLiveVipInfo(obj);
					model.parseLivePlanetInfo(obj);
					model.paserHonorMedal(obj);
					model.parseLiveBgInfo(obj);
					model.parseWeekStarMedalUserInfo(obj);
					model.parseLiveCardInfo(obj);
					model.guardCount = obj.getInt("guardCount");
					model.vip_stat = obj.getInt("vip_stat");
					JsonObject liveCarInfo = obj.getJsonObject("liveCarInfo");
					if (liveCarInfo != null) {
						model.mountId = liveCarInfo.getNum("id");
						model.mountName = liveCarInfo.getString("name");
						model.mountImgUrl = liveCarInfo.getString("littleGif");
					}
					if (obj.containsKey("liveVipInfoList")) {
						JsonArray liveVipInfoList = obj.getJsonArray("liveVipInfoList");
						if (liveVipInfoList != null && liveVipInfoList.size() > 0) {
							for (int i = 0; i < liveVipInfoList.size(); i++) {
								JsonObject vipItem = (JsonObject) liveVipInfoList.get(i);
								// The medal comes from the first entry whose liveVipUserId equals
								// the user_id just parsed. Later matches are ignored.
								if (model.userId == vipItem.getNum("liveVipUserId")) {
									model.activityMedalName = vipItem.getString("activityMedalName");
									model.activityMedalUrl = vipItem.getString("activityMedalUrl");
									break;
								}
							}
						}
					}
				}else {
					ObvaDexBiUtils.getInstance().reportTiming("/profile/getInfo", "error", startTime,obj.getString("error_msg"),roomInfo == null ? "" :  String.valueOf(roomInfo.roomId));
				}

			}
		};
		// Uses the userId the caller put on the model. The profile response may overwrite it
		// afterwards.
		INetRequest userInfoGet = ServiceProvider.getProfileInfo(model.userId,
				model.playerId, -396361726L, response, true, 1, null,true);

		// check user is gaged or not
		INetResponse callback = new INetResponse() {
			@Override
			public void response(INetRequest netRequest, JsonValue jsonValue, Throwable throwable) {
				ObvaDexBiUtils.getInstance().reportSlowRequest(startTime,"/livevideo/isGaged", roomInfo == null ? "" :  String.valueOf(roomInfo.roomId),throwable);
				JsonObject resObj = (JsonObject) jsonValue;
				if (LiveMethods.noError(netRequest, resObj)) {
					long result = resObj.getNum("result");
					// Only 0 or 1 is accepted. Any other result leaves the previous isGaged value.
					if (result == 0 || result == 1) {
						model.isGaged = (int) result;
					}
				}else {
					ObvaDexBiUtils.getInstance().reportTiming("/livevideo/isGaged", "error", startTime,resObj.getString("error_msg"),roomInfo == null ? "" :  String.valueOf(roomInfo.roomId));
				}
			}
		};
		INetRequest gaged = GagService.isGaged(model.userId, roomInfo.roomId, true, callback);

		INetRequest liveCarInfo = LiveVideoUtils.getLiveCarInfo(model);
		INetRequest vipInfo = ServiceProvider.getUserVipInfo(true, model.userId, new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue response, Throwable error) {
				JsonObject obj = (JsonObject) response;
				if (LiveMethods.noError(req, obj)) {
					model.parseLiveVipInfo(obj);
				}
			}
		});

		ServiceProvider.batchRun(userInfoGet, gaged, liveCarInfo, vipInfo);
	}

	/**
	 * Same server close as endLiveWithReport, but it shows no dialog, starts no finish screen and
	 * does not finish the activity.
	 */
	public void stopAndCloseRoomQuietly() {
		finishing = true ;
		isStarted = true ;
		if (liveHeart != null) {
			liveHeart.stop();
		}

		if (guessGameHelper != null) {
			guessGameHelper.stopGameThread();
		}

		LiveNetUtils.INSTANCE.stopLiveRoom(roomInfo.roomId, currentUserId, new CommonResponseListener<LiveRecordCloseBean>() {
			@Override
			public void onSuccess(LiveRecordCloseBean successOb, String response) {
				if (ResponseUtils.getInstance().isNoError(successOb)) {
					endLiveSession();
				}
			}

			@Override
			public void onFailure(Object errorOb) {
			}
		});

	}

	public LivePkUserInfoManager getPkUserInfoManager() {
		return pkUserInfoManager;
	}

	/**
	 * Converts seconds to HH:MM:SS with two-digit padding. Example: 3725 gives 01:02:05. Hours
	 * above 99 take more digits.
	 */
	public String formatDuration(long time) {
		long hour = time / (60 * 60);
		String hourStr = hour > 9 ? "" + hour : "0" + hour;
		time %= 60 * 60;
		long minute = time / 60;
		String minuteStr = minute > 9 ? "" + minute : "0" + minute;
		time %= 60;
		String second = time > 9 ? "" + time : "0" + time;
		return hourStr + ":" + minuteStr + ":" + second;
	}

	/**
	 * Captured once when the activity is constructed, and not re-read if the user changes later.
	 */
	private long currentUserId = Variables.user_id;

	/**
	 * Loads the first 20 room users from offset 0. Nothing is requested while roomInfo is null.
	 */
	public void loadAudienceList() {
		final long startTime = System.currentTimeMillis();
		INetResponse response = new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue value, Throwable error) {
				ObvaDexBiUtils.getInstance().reportSlowRequest(startTime,"/livevideo/getNRoomUserList", roomInfo == null ? "" : String.valueOf(roomInfo.roomId), error);
				JsonObject obj = (JsonObject) value;
				if (LiveMethods.noError(req, obj)) {
					long count = obj.getNum("view_count");
					JsonArray array = obj.getJsonArray("roomUserInfoResponseList");
					// Parsed on the callback thread into a new list, so only the UI runnable
					// touches audienceList and the adapter.
					final ArrayList<LiveRoomAudienceModel> list = new ArrayList<LiveRoomAudienceModel>();
					list.clear();
					if (array != null) {
						for (int i = 0, size = array.size(); i < size; i++) {
							list.add(LiveRoomAudienceModel
									.getModel((JsonObject)array.get(i)));
						}
					}
					final long fcount = count;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							audienceCountView2.setText(""+ DataService.formatLikeCountW(fcount));
							if(!TextUtils.isEmpty(""+fcount)){
								if(roomInfo!=null){
									// view_count from this response is stored as the room's
									// accumulatedTime.
									roomInfo.accumulatedTime=fcount;
								}
							}
							// Both the activity list and the adapter list are replaced by separate
							// copies of the new page.
							audienceList.clear();
							audienceList.addAll(list);
							if (audienceAdapter != null) {
								audienceAdapter.audienceList.clear();
								audienceAdapter.audienceList.addAll(list);
								audienceAdapter.notifyDataSetChanged();
							} else {
								// The adapter is created lazily on the first successful response
								// and reused afterwards.
								audienceAdapter = new LiveRoomAudienceListAdapter(
										LiveRecorderActivity.this);
								audienceAdapter.audienceList.clear();
								audienceAdapter.audienceList.addAll(list);
								audienceListView.setAdapter(audienceAdapter);
								audienceAdapter.notifyDataSetChanged();

							}
						}
					});
				}else {
					ObvaDexBiUtils.getInstance().reportTiming("/livevideo/getNRoomUserList", "error", startTime,obj.getString("error_msg"),roomInfo == null ? "" : String.valueOf(roomInfo.roomId));
				}
			}

		};
		if(roomInfo != null) {
			RoomUserService.getRoomUserList(20, roomInfo.roomId, 0, false, response);
		}
	}

	protected void resetTrtcLayout() {
		// The cross-room link and mix transcoding are cleared before the layout returns to full
		// screen height with no top margin and the local view is hidden.
		trtcCloud.DisconnectOtherRoom();
		trtcCloud.setMixTranscodingConfig(null);
		FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) trtcViewLayout.getLayoutParams();
		fl.height = Variables.screenHeight;
		fl.topMargin = 0;
		trtcViewLayout.setLayoutParams(fl);
		localVideoView.setVisibility(View.GONE);
	}
}
