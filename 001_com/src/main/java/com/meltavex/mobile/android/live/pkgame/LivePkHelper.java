/*
 * Runs a live-room PK match between two hosts: it starts a match through ServiceProvider, fetches
 * status snapshots, then fetches the result and plays the win, lose and punishment UI. Network
 * callbacks reach the views through runOnUiThread or View.post. Failures and finished matches go
 * through stopPk or resetPk, which clear the static currentPkId and pkState. startPk chooses
 * between requestPkByLong, requestPkByInt and requestPkStatus from currentPkId, the bar's status
 * and pkState. startPkPunish leads to requestPunishStatus, which times the result animations, the
 * upgrade effect and the punishment countdown with delayed posts.
 */
package com.meltavex.mobile.android.live.pkgame;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.UpgradeView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Live PK 辅助类
 * 
 */

public class LivePkHelper implements LivePkHelperI {
	
	LivePkBarLayout pkBarLayout; // 主播PK 时间进度条	
	View resultView; // PK 结果
	private View leftResultLayout;//左边主播胜利（成功）UI
	private View rightResultLayout; //右边主播胜利（成功）UI
	private View drawResultLayout; // 主播打平PK 结果布局
	private RoundedImageView headLeft;
	private RoundedImageView headRight;
	private ImageView headFrameLeft;
	private ImageView headFrameRight;
	
	FrameLayout upgradeLayout; // 显示升级动画的父布局
	
	//布局用于放上传头像和星星
	LiveStarPk starPk;

	JsonArray leftDonorUrls; // PK结果 左边捐助者头像链接
	JsonArray rightDonorUrls; // PK结果 右边捐助者头像链接

	// 父布局高度
	private int layoutHeight = Variables.screenHeightForPortrait - Variables.statusBarHeight;

	ImageView pkGameBtn; // 发起pk 按钮

	WeakReference<Activity> activityRef;
	
	/**
	 * Static, so it is shared by all helper instances. startPk and startPkPunish test it against 0
	 * to decide whether a new match must be requested before status or result can be queried.
	 */
	static int currentPkId = -1; // 当前pk的id 服务端使用 -1无效 大于0表示pkId 
	
	int pkType = 0; // pk 类型，0：普通Pk ，1：连麦 PK
	/**
	 * Only requestPkByLong's link-mic branch sets 1 (start animation running) and 2 (animation
	 * finished). startPk returns early while it is 1, so a repeated start during the animation
	 * sends no request.
	 */
	volatile int pkState = 0; // 0：PK 未开始 ，1：PK 请求成功等待开始， 2：PK开始正在进行
	private LivePkReqDialog reqDialog; // PK 请求Dialog

	private View mainView; // 主视图

	private boolean isPlayer; // 当前房间是否是主讲
	/**
	 * 
	 * @param activity 上下文
	 * @param mainView 主视图
	 * @param pkGameBtn 发起PKbtn
	 * @param isPlayer 是否是主讲
	 */
	public LivePkHelper(Activity activity, View mainView,
			ImageView pkGameBtn, boolean isPlayer) {
		// The callbacks below call get() on this reference to reach runOnUiThread.
		this.activityRef = new WeakReference<Activity>(activity);
		this.pkGameBtn = pkGameBtn;
		this.mainView = mainView;
		this.isPlayer = isPlayer;
		// Cleared here because the static field may still hold an id set through another instance.
		currentPkId = -1;
		    initViews();
	}


	/**
	 * 结果闪动特效
	 */
	final void fadeOutResultLayouts() {
		// Fades both result panels from opaque to invisible over 800 ms. requestPunishStatus
		// schedules this at 2200 ms, so it finishes at 3000 ms, when the punishment bar replaces
		// the result view.
		AnimatorSet set = new AnimatorSet();
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(leftResultLayout,
				"alpha", 1.0f, 0.0f);
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(rightResultLayout,
				"alpha", 1.0f, 0.0f);
		set.playTogether(animator1, animator2);
		set.setDuration(800).start();
	}
	
	/**
	 * Requests a new match and stores its id. Unlike requestPkByInt, it can play the link-mic
	 * start animation before polling begins.
	 */
	private void requestPkByLong(final long playerId,
			long roomId) {
		ServiceProvider.startLivePk((int) playerId, roomId,
				new INetResponse() {

					@Override
					public void response(final INetRequest req, JsonValue obj, Throwable error) {
						final JsonObject object = (JsonObject) obj;
						// A response carrying error_code 10202 returns before any UI work, so the
						// bar status, pkState and currentPkId stay as they were.
						if(object.containsKey("error_code")){
							int errorCode = (int) object.getNum("error_code");
							if(errorCode == 10202){
								//freeze pk in this room
								return;
							}
						}
						activityRef.get().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (LiveMethods.isResponseValid(req, object)) {
									// Saved so that requestPkStatus and requestPunishStatus can
									// ask the server about this match.
									currentPkId = (int) object.getNum("id");
									
									// Only a link-mic match (pkType 1) starting from idle plays
									// the start animation. In that case the bar moves to status 1
									// and the status request runs only when the animation ends,
									// and then pkState becomes 2. Every other case does both at
									// once and leaves pkState untouched.
									if (starPk != null && pkType == 1 && pkState == 0) {
										pkState = 1;
										starPk.startPkAnim(object, new LiveStartPkAnimLayout.AnimEndListenerI() {
											
											@Override
											public void onAnimEnd() {
												pkBarLayout.setStatus(1);
												requestPkStatus(playerId);
												pkState = 2;
											}
										});
									}
									else {
										pkBarLayout.setStatus(1);
										requestPkStatus(playerId);
									}
								} else {
									// An invalid reply ends the match through stopPk, which also
									// resets the bar to status 3.
									stopPk();
								}
							}
						});
					}
				}, false);
	}
	
	/**
	 * Same request and error handling as requestPkByLong, but with no start animation and no
	 * pkState changes. startPk narrows the long ids to int before calling it.
	 */
	private void requestPkByInt(final int playerId, int roomId) {
		ServiceProvider.startLivePk(playerId, roomId,
				new INetResponse() {

					@Override
					public void response(final INetRequest req, JsonValue obj, Throwable error) {
						final JsonObject object = (JsonObject) obj;
						if(object.containsKey("error_code")){
							int errorCode = (int) object.getNum("error_code");
							if(errorCode == 10202){
								//freeze pk in this room
								return;
							}
						}
						activityRef.get().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (LiveMethods.isResponseValid(req, object)) {
									currentPkId = (int) object.getNum("id");
									
									pkBarLayout.setStatus(1);
									requestPkStatus(playerId);
								} else {
									stopPk();
								}
							}
						});
					}
				}, false);
	}
	
	/**
	 * Fetches one status snapshot for currentPkId, which must already hold a server id. It updates
	 * stars, countdown and contributors. Nothing here schedules a further call.
	 */
	final void requestPkStatus(final long playerId) {
		ServiceProvider.getLivePkStatus(currentPkId,
				new INetResponse() {

                    @Override
                    public void response(final INetRequest req, final JsonValue obj,
                            Throwable error) {
                        activityRef.get().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                final JsonObject object = (JsonObject) obj;
                                Log.debug("LivePk", "心跳数据 = " + object.toString());
                                if (LiveMethods.isResponseValid(req, object)) {
                                    // uidOne decides the sides: when either playerId or the
                                    // logged-in user is uidOne, the "One" values go on the left.
                                    // Example: starOne 5, starTwo 8 and playerId == uidOne gives
                                    // updateStars(5, 8). Otherwise it gives updateStars(8, 5).
                                    int uidOne = (int) object.getNum("uidOne");
                                    int starOne = (int) object.getNum("starOne");
                                    int starTwo = (int) object.getNum("starTwo");
                                    int countDown = (int) object.getNum(
                                            "countDown");
                                    // Cleared first so that a side missing from this response
                                    // shows no donors from an earlier one.
                                    leftDonorUrls = null;
                                    rightDonorUrls = null;

                                    if (playerId == uidOne || Variables.user_id == uidOne) {
                                        // 当前主播在左边
                                        pkBarLayout.updateStars(starOne, starTwo);
                                        if (object.containsKey("donarUrlOne")) {
                                            leftDonorUrls = object
                                                    .getJsonArray(
                                                            "donarUrlOne");
                                        }
                                        if (object.containsKey("donarUrlTwo")) {
                                            rightDonorUrls = object
                                                    .getJsonArray(
                                                            "donarUrlTwo");
                                        }
                                    } else {
                                        // 当前主播在右边
                                        pkBarLayout.updateStars(starTwo, starOne);
                                        if (object.containsKey("donarUrlOne")) {
                                            rightDonorUrls = object
                                                    .getJsonArray(
                                                            "donarUrlOne");
                                        }
                                        if (object.containsKey("donarUrlTwo")) {
                                            leftDonorUrls = object
                                                    .getJsonArray(
                                                            "donarUrlTwo");
                                        }
                                    }

                                    // The server's countDown restarts the bar timer on every valid
                                    // response.
                                    pkBarLayout.startCountDown(countDown);

                                    if (starPk != null) {
                                        starPk.showContributors(leftDonorUrls,
                                                rightDonorUrls);
                                    }
                                } else {
                                    stopPk();
                                }
                            }
                        });
                    }
                }, false);
	}

	/**
	 * Fetches the final result of currentPkId and plays the ending. Result UI, fade-out and
	 * punishment run on timed posts on resultView. showPunish chooses between the punishment bar
	 * and the unPunishI callback.
	 */
	final void requestPunishStatus(final int playerId, final boolean showPunish,
			final UnPunishI unPunishI) {
		ServiceProvider.getLivePkResult(currentPkId,
				new INetResponse() {
                    @Override
                    public void response(INetRequest req, JsonValue obj, Throwable error) {
                        final JsonObject object = (JsonObject) obj;
                        if (LiveMethods.isResponseValid(req, object)) {
                            final int winRoomId = (int) object.getNum(
                                    "winRoomId");
                            // A negative winRoomId returns before any field or view changes.
                            if (winRoomId < 0) {
                                // 背景 没有胜负和惩罚
                                return;
                            }

                            final int uidOne = (int) object.getNum("uidOne");
                            final String headUrlOne = object.getJsonObject(
                                    "userUrlsOne").getString(
                                    "main_url");
                            final String headUrlTwo = object.getJsonObject(
                                    "userUrlsTwo").getString(
                                    "main_url");
                            int starOne = (int) object.getNum("starOne");
                            int starTwo = (int) object.getNum("starTwo");
                            final String punishText = object.getString(
                                    "word");
                            // Defaults to 0 when the key is absent. That value later hits the
                            // punishCountDown <= 0 return, so no UI is shown.
                            int punishTime = (int) object.getNum(
                                    "punishCountDown", 0);
                            int delay = 0;
                            // Any value of 175 or more is clamped to 180, and smaller values are
                            // kept. Example: 174 + 6 = 180 is not > 180, so 174 stays and hasKao
                            // is true. 175 becomes 180 and hasKao is false. Only when hasKao is
                            // false is the result and upgrade animation played.
                            punishTime = punishTime + 6 > 180 ? 180 : punishTime;
                            final boolean hasKao = punishTime != 180;
                            final int punishCountDown = punishTime;
                            leftDonorUrls = null;
                            rightDonorUrls = null;
                            // True when winRoomId equals playerId. It is passed on as isLeft, so a
                            // win puts the win frame on the left head and the upgrade effect on
                            // the left half.
                            final boolean isWin = winRoomId == playerId;
                            final int rightStars;
                            final int leftStars;
                            final String rightUrl;
                            final String leftUrl;
                            // Same side mapping as requestPkStatus, but only playerId is compared
                            // here, and the donor keys are spelled "donalUrlsOne" and
                            // "donalUrlsTwo".
                            if (playerId == uidOne) {
                                // 当前主播在左边
                                if (object.containsKey("donalUrlsOne")) {
                                    leftDonorUrls = object
                                            .getJsonArray(
                                                    "donalUrlsOne");
                                }
                                if (object.containsKey("donalUrlsTwo")) {
                                    rightDonorUrls = object
                                            .getJsonArray(
                                                    "donalUrlsTwo");
                                }
                                rightStars = starTwo;
                                leftStars = starOne;
                                rightUrl = headUrlTwo;
                                leftUrl = headUrlOne;
                            } else {
                                // 当前主播在右边
                                if (object.containsKey("donalUrlsOne")) {
                                    rightDonorUrls = object
                                            .getJsonArray(
                                                    "donalUrlsOne");
                                }
                                if (object.containsKey("donalUrlsTwo")) {
                                    leftDonorUrls = object
                                            .getJsonArray(
                                                    "donalUrlsTwo");
                                }
                                rightStars = starOne;
                                leftStars = starTwo;
                                rightUrl = headUrlOne;
                                leftUrl = headUrlTwo;
                            }

                            // Returns after the donor lists have been assigned but before any view
                            // work, so a zero or negative countdown shows nothing.
                            if (punishCountDown <= 0) {
                                return;
                            }
                            // Timeline when hasKao is false: at 0 ms the stars, result, scale
                            // (1800 ms) and upgrade effect start. At 2200 ms the fade starts, and
                            // at 3000 ms the punishment begins. When hasKao is true, only the star
                            // update runs and the punishment step runs at delay 0.
                            resultView.post(new Runnable() {

                                @Override
                                public void run() {
                                    pkBarLayout.updateStars(leftStars,
                                            rightStars);
                                    if (!hasKao) {
                                        showResult(isWin, leftUrl, rightUrl);
                                        playScaleAnimation();
                                        showUpgradeAnimation(isWin);		
                                    }
                                }

                            });

                            //开始闪动
                            if (!hasKao) {	
                                resultView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        fadeOutResultLayouts();
                                    }
                                }, 2200);
                            }

                            if (!hasKao) {
                                delay = 3000;
                            }
                            resultView.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    // With showPunish false, no punishment UI is shown and
                                    // upgradeLayout and resultView keep their state. Only
                                    // unPunishI, when non-null, is told.
                                    if (showPunish) {
                                        upgradeLayout.setVisibility(View.GONE);
                                        pkBarLayout.showResult(isWin);
                                        resultView.setVisibility(View.GONE);
                                        pkBarLayout.setVisibility(View.VISIBLE);
                                        // 开始惩罚
                                        pkBarLayout.startPunish(punishText,
                                                pkGameBtn, punishCountDown,
                                                pkType, new LivePkBarLayout.PunishEndI() {

                                                    @Override
                                                    public void onPunishEnd() {
                                                        // The end of the punishment countdown ends the
                                                        // match, which clears currentPkId and pkState.
                                                        stopPk();
                                                    }
                                                });

                                        if (starPk != null) {
                                            starPk.showContributors(leftDonorUrls,
                                                    rightDonorUrls);
                                        }
                                    }
                                    else {
                                        if (unPunishI != null) {
                                            unPunishI.onUnpunish();
                                        }
                                    }
                                }
                            }, delay);
                        }
                    }
                }, false);
	}

	/**
	 * Finds the PK views in mainView and sizes them from layoutHeight, so mainView must contain
	 * these ids as children of FrameLayouts.
	 */
	private void initViews() {
		pkBarLayout = (LivePkBarLayout) mainView.findViewById(R.id.live_pk_bar_layout);
		FrameLayout.LayoutParams barParams = (FrameLayout.LayoutParams) pkBarLayout.getLayoutParams();
		// Puts the 45dp bar 65% down the screen, lifted by 60dp. Example: a layoutHeight of 1800
		// gives 1170 minus dpToPx(60).
		barParams.topMargin = (int) (layoutHeight * (double) 0.65f - DisplayUtil.dpToPx(60));
		barParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
		barParams.height = DisplayUtil.dpToPx(45);
		
	    barParams.leftMargin = DisplayUtil.dpToPx(15);
	    barParams.rightMargin = DisplayUtil.dpToPx(15);
	    pkBarLayout.setLayoutParams(barParams);
		
		upgradeLayout = (FrameLayout) mainView.findViewById(R.id.upgrade_layout);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) upgradeLayout.getLayoutParams();
		// The upgrade area starts 15% down and covers half the width and half the height.
		// showUpgradeAnimation only moves its left margin.
		params.topMargin = (int) (layoutHeight * 0.15f);
		params.width = Variables.screenWidthForPortrait / 2;
		params.height = layoutHeight / 2;
		upgradeLayout.setLayoutParams(params);

		
		resultView = mainView.findViewById(R.id.live_pk_result);
		FrameLayout.LayoutParams resultParams = (FrameLayout.LayoutParams) resultView
				.getLayoutParams();
		// The result panel sits 72dp below the top of the upgrade area, so it overlaps the upgrade
		// effect.
		resultParams.topMargin = (int) (layoutHeight *0.15f + DisplayUtil.dpToPx(72));
		resultView.setLayoutParams(resultParams);
		
		leftResultLayout = resultView.findViewById(R.id.pk_result_left_layout);
		rightResultLayout = resultView.findViewById(R.id.pk_result_right_layout);
		drawResultLayout = resultView.findViewById(R.id.pk_result_draw_layout);
		headLeft = (RoundedImageView) resultView.findViewById(R.id.head_left);
		headRight = (RoundedImageView) resultView.findViewById(R.id.head_right);
		headFrameLeft = (ImageView) resultView.findViewById(R.id.head_frame_left);
		headFrameRight = (ImageView) resultView.findViewById(R.id.head_frame_right);
		
		
		// Built last because it needs the Activity and mainView set in the constructor.
		starPk = new LiveStarPk(activityRef.get(),mainView, isPlayer);
	}

	/** 开始显示结果动画 */
	final void showResult(boolean isLeft, String headUrlLeft, String headUrlRight) {
		resultView.setVisibility(View.VISIBLE);
		leftResultLayout.setVisibility(View.VISIBLE);
		rightResultLayout.setVisibility(View.VISIBLE);
		leftResultLayout.setAlpha(1.0f);
		rightResultLayout.setAlpha(1.0f);
		drawResultLayout.setVisibility(View.GONE);
		//头像加载
		headLeft.loadImage(headUrlLeft);
		headRight.loadImage(headUrlRight);
		if (isLeft) {
			headFrameLeft.setImageResource(R.drawable.live_pk_win);
			headFrameRight.setImageResource(R.drawable.live_pk_lose);
		} else {
			headFrameLeft.setImageResource(R.drawable.live_pk_lose);
			headFrameRight.setImageResource(R.drawable.live_pk_win);
		}
	}

	/** 主播胜利动画 */
	final void playScaleAnimation() {
		// Each panel grows from half size, overshoots to 1.3 and settles at 1.0, all within 1800
		// ms.
		AnimatorSet set = new AnimatorSet();
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(leftResultLayout,
				"scaleX", 0.5f, 1.3f, 1.0f);
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(leftResultLayout,
				"scaleY", 0.5f, 1.3f, 1.0f);
		ObjectAnimator animator3 = ObjectAnimator.ofFloat(rightResultLayout,
				"scaleX", 0.5f, 1.3f, 1.0f);
		ObjectAnimator animator4 = ObjectAnimator.ofFloat(rightResultLayout,
				"scaleY", 0.5f, 1.3f, 1.0f);
		set.playTogether(animator1, animator2, animator3, animator4);
		set.setDuration(1800).start();
	}

	/**
	 * Bound to the looper of the thread that builds the helper. Each message creates a new
	 * UpgradeView over upgradeLayout with half the screen width, the full height below the status
	 * bar and the value 8000.
	 */
	Handler upgradeHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			new UpgradeView(activityRef.get(),
					upgradeLayout, Variables.screenWidthForPortrait / 2, Variables.screenHeightForPortrait-Variables.statusBarHeight, 8000).start4();
		}

	};
	
	/**
	 * 显示胜利动画
	 */
	final void showUpgradeAnimation(boolean isLeft) {
		// Shown before its margin changes. A left win uses margin 0, and a right win shifts it by
		// half the screen width.
		upgradeLayout.setVisibility(View.VISIBLE);

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) upgradeLayout
				.getLayoutParams();
		if (isLeft) {
			params.leftMargin = 0;
		} else {
			params.leftMargin = Variables.screenWidthForPortrait / 2;
		}
		upgradeLayout.setLayoutParams(params);

		// The sleeps run on the Timer's thread, not the UI thread. Messages go out at about 0, 800
		// and 1600 ms, so three upgrade effects overlap.
		Timer mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				for (int i = 0; i < 3; i++) {
					try {
						upgradeHandler.sendMessage(Message.obtain());
						Thread.sleep(800);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			}
		}, 0);
	}

	@Override
	public void waitForPkResponse() {
		pkBarLayout.setStatus(0);
		resultView.setVisibility(View.GONE);
		upgradeLayout.setVisibility(View.GONE);
		pkBarLayout.postDelayed(new Runnable() {
			
			@Override
			public void run() {
                if (pkBarLayout.getStatus() == 0) {
                    // 30S 放弃回应 不亮灯泡
                    pkBarLayout.setStatus(3);
                    if (pkGameBtn != null) {
                        pkGameBtn.setSelected(false);
                    }

                }
			}
		}, 30000);
	}

	@Override
	public void resetPk() {
		// Unlike stopPk, it also resets pkType, hides the bar and calls its reset.
		currentPkId = -1;
		pkType = 0;
		pkState = 0;
		upgradeLayout.setVisibility(View.GONE);
		resultView.setVisibility(View.GONE);
		pkBarLayout.setVisibility(View.GONE);
		pkBarLayout.reset();
	}

	@Override
	public void showDrawResult() {
		// A draw is shown only while the bar is in status 1, which the start paths set once a
		// match id is obtained.
		if (pkBarLayout.getStatus() != 1) {
			return;
		}
		
		resultView.setVisibility(View.VISIBLE);
		leftResultLayout.setVisibility(View.GONE);
		rightResultLayout.setVisibility(View.GONE);
		drawResultLayout.setVisibility(View.VISIBLE);
		
		resultView.post(new Runnable() {
			
			@Override
			public void run() {
				// Fades the draw panel from 0.75 up to 1 and out to 0 over 3000 ms. That matches
				// the delay before stopPk below.
				AnimatorSet set = new AnimatorSet();
				ObjectAnimator animator1 = ObjectAnimator.ofFloat(
						drawResultLayout, "alpha", 0.75f, 1.0f, 0.0f);
				ObjectAnimator animator2 = ObjectAnimator.ofFloat(
						drawResultLayout, "alpha", 0.75f, 1.0f, 0.0f);
				set.playTogether(animator1, animator2);
				set.setDuration(3000).start();
			}
		});
		
		// 平局
		resultView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				stopPk();
				// Link-mic matches also broadcast "stop_tog_live" on the Activity after the draw
				// ends.
				if (pkType == 1) {
					activityRef.get().sendBroadcast(new Intent("stop_tog_live"));
				}
			}
		}, 3000);
	
	}

	@Override
	public void showPkRequestDialog(final long userId, final String name, final long roomId, final String headUrl) {
		// Set before the duplicate check, so a repeated request still moves the bar to status 3
		// while the open dialog stays.
		pkBarLayout.setStatus(3);
		if (reqDialog != null && reqDialog.isShowing()) {
			return;
           }
		reqDialog = new LivePkReqDialog(activityRef.get(), userId, name, roomId, headUrl);
		Log.debug("LivePk", "显示好友请求Dialog");
		reqDialog.show();
		// The field is read when the 30 s delay fires, so the runnable dismisses whichever dialog
		// reqDialog holds at that time.
		pkGameBtn.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (reqDialog.isShowing()) {
					reqDialog.dismiss();
				}
			}
		}, 30000);
	}

	@Override
	public void startPkPunish(final int playerId, final int roomId, final boolean showPunish,
			final UnPunishI unPunishI) {
		// Acts only in bar status -1 or 1. Any other status leaves everything unchanged.
		if (pkBarLayout.getStatus() == -1
				|| pkBarLayout.getStatus() == 1) { // 开启惩罚
			pkBarLayout.setVisibility(View.VISIBLE);
			resultView.setVisibility(View.GONE);
			upgradeLayout.setVisibility(View.GONE);
			// Without a match id, a match is first requested so the result query has an id. On
			// failure the bar goes to status 3 and currentPkId stays negative.
			if (currentPkId < 0) {
				ServiceProvider.startLivePk(playerId, roomId,
						new INetResponse() {

							@Override
							public void response(final INetRequest req, JsonValue obj, Throwable error) {
								final JsonObject object = (JsonObject) obj;
								if(object.containsKey("error_code")){
									int errorCode = (int) object.getNum("error_code");
									if(errorCode == 10202){
										//freeze pk in this room
										return;
									}
								}
								activityRef.get().runOnUiThread(new Runnable() {

									@Override
									public void run() {
										if (LiveMethods.isResponseValid(req, object)) {
											currentPkId = (int) object.getNum("id");
											requestPunishStatus(playerId,showPunish, unPunishI);
										} else {
											pkBarLayout.setStatus(3);
										}
									}

								});
							}
						}, false);
			} else {
				requestPunishStatus(playerId,showPunish, unPunishI);
			}
		}
	}

	@Override
	public void startPk(final long playerId, long roomId, int pkType) {
		// The countdown is cancelled and old result views are hidden before any request, so a
		// restart shows no leftover timer or result.
		pkBarLayout.cancelCountDown();
		resultView.setVisibility(View.GONE);
		upgradeLayout.setVisibility(View.GONE);
		this.pkType = pkType;
		// Only normal PK (pkType 0) selects the button. Link-mic leaves it unchanged.
		if (pkGameBtn != null && pkType == 0) { // 普通PK 才会点亮 灯泡
			pkGameBtn.setSelected(true);
        }
		int status = pkBarLayout.getStatus();
		if(pkState == 1) {
			return;
		}
		// Example: fresh state (id -1, status 0, pkState 0) requests a new match via
		// requestPkByLong. A positive id with status 1 only polls status. Any other mix, such as
		// id -1 with status 1, requests a new match through requestPkByInt.
		if (currentPkId < 0 && status != 1 && pkState == 0) { // 只会在初始时候状态
			requestPkByLong(playerId, roomId);
		} else if(currentPkId > 0 && status == 1){
			requestPkStatus(playerId);
		} else {
			requestPkByInt((int) playerId, (int)roomId);
		}
		
	}

	@Override
	public void stopPk() {
		// Keeps the bar visible in status 3 and keeps pkType, unlike resetPk. It also clears the
		// contributor avatars and the countdown.
		currentPkId = -1;
		pkState = 0;
		resultView.setVisibility(View.GONE);
		upgradeLayout.setVisibility(View.GONE);
		pkBarLayout.setStatus(3);
		if(pkGameBtn != null)
			pkGameBtn.setSelected(false);
		if (starPk != null) {
			starPk.clearContributors();
		}
		pkBarLayout.cancelCountDown();
	}


	@Override
	public int getPkStatus() {
		// The status exposed here is the bar's status, not pkState.
		return pkBarLayout.getStatus();
	}
}
