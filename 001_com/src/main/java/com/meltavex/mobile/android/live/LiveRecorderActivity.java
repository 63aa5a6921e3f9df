/*
 * Runs the broadcaster's side of a live room. It fills roomInfo either from the launching intent
 * or from a previously saved session, builds the overlay, and starts the recorder, comments, gift
 * banners, likes and heartbeat. As the screen pauses, resumes or closes, it stops, restarts or
 * tears down those parts. Network replies come back through INetResponse callbacks that update
 * shared fields such as roomInfo, pageIndex, canRefresh and the audience and ranking lists, and
 * many of them pass UI work to the main thread with runOnUiThread. While running is set, a
 * background thread saves the session every five seconds, and a later launch with a "from" extra
 * reads the same keys back. The flags isExiting, isExitRequested, isFinished and destroyed tell
 * receivers, callbacks and lifecycle methods that leaving has begun, so they skip work that no
 * longer applies.
 */
package com.meltavex.mobile.android.live;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.recorder.bean.CameraParams;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.like.LikeData;
import com.meltavex.mobile.android.like.LikeDataImpl;
import com.meltavex.mobile.android.like.LikeManager;
import com.meltavex.mobile.android.like.LikeOnTouchListener;
import com.meltavex.mobile.android.live.game.GameJoinerHelper;
import com.meltavex.mobile.android.live.game.LiveGuessGameListener;
import com.meltavex.mobile.android.live.game.LiveGuessGameViewHelper;
import com.meltavex.mobile.android.live.giftRanking.GiftRankingPersonInfo;
import com.meltavex.mobile.android.live.giftRanking.LiveRoomGiftRankingAdapter;
import com.meltavex.mobile.android.live.giftShow.GiftBarrageView;
import com.meltavex.mobile.android.live.model.ConfigNumDataInfo;
import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.live.player.LiveRecorderManager;
import com.meltavex.mobile.android.live.service.GagService;
import com.meltavex.mobile.android.live.service.LiveRecorderService;
import com.meltavex.mobile.android.live.service.LiveRoomInfoReceiver;
import com.meltavex.mobile.android.live.service.LiveRoomService;
import com.meltavex.mobile.android.live.service.NetWorkService;
import com.meltavex.mobile.android.live.service.RecorderDataSaveHelper;
import com.meltavex.mobile.android.live.service.RoomUserService;
import com.meltavex.mobile.android.live.view.LiveRoomDialogHelper;
import com.meltavex.mobile.android.relation.RelationSynchManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts as the click listener for the camera, flash and exit buttons and receives bitrate warnings
 * from the push traffic monitor. Every show call on LiveRoomDialogHelper passes this activity in
 * as the host.
 */
public class LiveRecorderActivity extends BaseActivity implements View.OnClickListener, LivePushTrafficMonitor.OnPushTrafficListener,
		LiveRoomDialogHelper.RecorderDialogHost {
	private static final String TAG = "LiveRecorderActivity";
	private static final long size1Gb = 1073741824L;//1024L*1024*1024;
	private static final long size2Gb = 2147483648L;//2*1024L*1024*1024;
	private static final long size4Gb = 4294967296L;//4*1024L*1024*1024;
	private static final long size16Gb = 17179869184L;//16*1024L*1024*1024;

	public boolean activityVisible = true;
	/**
	 * Set once leaving has begun: by the two leave methods, finish and onEndLiveSuccess. While it
	 * is set, onPause skips the service notification and the network receiver shows no dialogs;
	 * resumeRecording clears it again.
	 */
	public boolean isExiting = false;
	/** 推流尚未开始（或被暂停），等待 LiveRecorderManager 开始推流 */
	public boolean publishPending = false;
	/**
	 * Set only by leaveRoomSilently and leaveRoomAndFinish. The room-info receiver then stops
	 * requesting users, and onDestroy skips its own leaveRoom request.
	 */
	private boolean isExitRequested = false;

	/**
	 * Views counted as inside by dispatchTouchEvent: a down touch outside every one of them
	 * toggles the overlay. Views built later, such as the game view and the menu panels, are
	 * appended when they are created, so taps on them still reach them.
	 */
	private List<View> toggleViews = new ArrayList<View>();
	/**
	 * Wall-clock time of the last onPause, compared in onResume to choose between resuming and
	 * leaving. It is static, so every instance of this screen shares it.
	 */
	private static long beginTime;

	EmptyErrorView emptyView;

	private boolean pendingStop, fxFlag;
	/**
	 * Lets only one viewer-card lookup run at a time: showAudienceInfo sets it, and the rank reply
	 * in requestAudienceInfo clears it.
	 */
	boolean isLoadingAudience = false;
	/**
	 * The next ranking page to request. It is reset to 0 for a fresh load and incremented after
	 * each successful reply, so a value of 0 also marks a first-page load in requestAudienceList.
	 */
	int pageIndex = 0;
	private static final int pageSize = 10;
	private static final int userPageSize = 20;
	ListView audienceListView;
	LiveRoomAudienceListAdapter audienceAdapter;

	HListView giftHListView;

	LiveRoomGiftRankingAdapter giftRankingAdapter;

	private View touchView;//触摸背景区域
	/**
	 * While this is false, the touch view consumes background touches, and the next tap inside a
	 * control brings the overlay back.
	 */
	boolean controlsVisible = true;//屏幕上各控件是否可见
	private int retryCount;
	String cachedString;
	private static final int countLimit = 5;
	private static long requestFlag = 24696061952L;
	private static int requestSeed = 122321;

	private GiftBarrageView barrageView;
	private LinearLayout toolbarLayout, commentLayout, leftLayout;
	private RelativeLayout guessParent, rightLayout, headerLayout;
	RelativeLayout bottomBar, bottomRightLayout;
	FrameLayout guessView;
	private FrameLayout guessFrame;
	private TextView liveTimeView;
	public ProgressBar loadingBar;
	private ImageView switchCameraButton;
	public ImageView flashButton;
	private ImageView exitButton;
	private ImageView statusIcon;
	private ListView guessResultListView;

	TextView bottomTextView;
	ScrollOverListView mListView;
	/** 礼物排行榜（排行列表），点开/收起 */
	View giftRankingView;

	AutoAttachRecyclingImageView coverImage;
	LinearLayout emptyContainer;

	public LiveRecorderManager recorderManager;
	public LiveRoomInfo roomInfo;

	ImageView topImage;

	TextView viewerCountView;
	LiveGuessGameViewHelper guessGameHelper;
	ImageView guessButton;
	ListView guessListView;
	private GameJoinerHelper gameJoinerHelper;
	private GameJoinerHelper.OnHeaderClickListener headerClickListener;

	TextView giftListTitle;
	public LiveRoomDialogHelper dialogHelper;

	private LiveHeart heart;//心跳引擎
	private LiveGiftShowViewHolder giftHolderFirst, giftHolderSecond, giftHolderThird;
	LiveCommentManager commentManager;//评论管理对象
	public static LiveGiftShowManager giftShowManager;//礼物管理对象

	/**
	 * Copied from Variables.user_id when the activity is constructed and used by every leaveRoom
	 * call; later changes to Variables.user_id do not reach it.
	 */
	private long userId = Variables.user_id;

	private LiveRoomInfoReceiver roomInfoReceiver;

	boolean isLoadingRank = false;

	private boolean finishedFlag;
	/**
	 * Set in onPause so onResume can tell a return from the background apart from the first start.
	 */
	public boolean wasPaused = false;
	List<GiftRankingPersonInfo> giftRankingList = new ArrayList<GiftRankingPersonInfo>();
	/**
	 * A pool of four threads for ranking refreshes and runInBackground work. onDestroy shuts it
	 * down, and after that both callers check isShutdown and submit nothing.
	 */
	public ExecutorService executor = Executors.newFixedThreadPool(4);
	private TextView commentCountView;
	private View.OnClickListener commentClickListener;
	/**
	 * Elapsed broadcast time, read back on the restore path and saved again by reportStatus;
	 * showExitDialog treats it as seconds.
	 */
	long currentDuration = 0;
	private boolean pendingFlag;
	private boolean inputShown;
	private LiveRoomAudienceModel audienceModel;

	private EditText commentInput;
	private ListViewScrollListener scrollListener;
	private LinearLayout switchFlashLayout;
	private InputMethodManager inputMethodManager;

	/**
	 * Launch tag from the extras; the guess-word game tag makes initViews start the game already
	 * visible.
	 */
	private String selectTag = "";

	LiveRecorderService recorderService;
	RecorderDataSaveHelper dataSaveHelper;
	INetResponse audienceResponse;

	private INetResponse userResponse;
	private INetResponse roomResponse;

	Chronometer timer;

	/** 主播收到最多的礼物：所在的布局、礼物图、图片地址和个数 */
	View giftView;
	AutoAttachRecyclingImageView giftImageLoader;
	String giftPicUrl;
	int giftCount;

	/** 「+」按钮，点开/收起菜单面板 */
	ImageView menuButton;
	private View.OnClickListener menuClickListener;
	/** 菜单面板和它的二级面板，第一次点「+」时建立 */
	LinearLayout menuPanel;
	LinearLayout subPanel;
	LiveRecorderMenuHelper menuHelper;

	/**
	 * Pull-to-refresh restarts the ranking at page 0. Loading more requests the page pageIndex
	 * already points to, because each successful reply has advanced it.
	 */
	private ScrollOverListView.OnPullDownListener pullDownListener = new ScrollOverListView.OnPullDownListener() {
		@Override
		public void onRefresh() {
			pageIndex = 0;
			requestAudienceList(false);
		}

		@Override
		public void onMore() {
			requestAudienceList(false);
		}
	};

	public boolean isFinished = false;
	/**
	 * Handed to LiveHeart. RecorderHandler holds the activity weakly and drops messages once the
	 * activity has finished.
	 */
	Handler mHandler = new RecorderHandler(new WeakReference<LiveRecorderActivity>(this));
	ArrayList<LiveRoomAudienceModel> audienceList = new ArrayList<LiveRoomAudienceModel>();
	/**
	 * On each connectivity broadcast, it shows the poor-network dialog when isNetworkConnected
	 * reports no connection and otherwise closes every helper dialog. Broadcasts that arrive while
	 * exiting are ignored.
	 */
	private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 收到系统网络变化的广播
			if (!isExiting && dialogHelper != null) {
				if (!isNetworkConnected()) {
					dialogHelper.showNetworkPoorDialog(LiveRecorderActivity.this);
				} else {
					dialogHelper.dismissAll();
				}
			}
		}
	};
	long currentDurationSaved = 0;
	ArrayList<ConfigNumDataInfo> configList = new ArrayList<ConfigNumDataInfo>();
	/**
	 * Cleared when a ranking load starts and set back by every ranking reply; startRankingLoop
	 * submits nothing while it is false.
	 */
	boolean canRefresh = true;
	LikeData likeData = new LikeDataImpl();
	/**
	 * When the bound recorder service connects, its notification is hidden because this screen is
	 * in front; onPause shows the notification again.
	 */
	private ServiceConnection connection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			recorderService = ((LiveRecorderService.LiveRecorderServiceBinder) service).getService();
			recorderService.hideNotification();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			recorderService = null;
		}
	};

	/**
	 * Looks up and wires every overlay view. It reads roomInfo.audienceCount and selectTag, so
	 * onCreate must fill roomInfo from the extras first. It also creates heart with mHandler,
	 * which startHeartbeat relies on later.
	 */
	private void initViews() {
		touchView = findViewById(R.id.touch_view);
		loadingBar = (ProgressBar)this.findViewById(R.id.loading_bar);
		heart = new LiveHeart(mHandler, this);

		giftListTitle = (TextView) findViewById(R.id.gift_list_title);
		giftHListView = (HListView) findViewById(R.id.gift_list_view);
		audienceListView = (ListView) findViewById(R.id.comment_list);
		leftLayout = (LinearLayout) findViewById(R.id.left_layout);
		leftLayout.setVisibility(View.VISIBLE);

		barrageView = (GiftBarrageView) findViewById(R.id.gift_content_barrage);

		giftHolderFirst = new LiveGiftShowViewHolder();
		giftHolderSecond = new LiveGiftShowViewHolder();
		giftHolderThird = new LiveGiftShowViewHolder();

		giftHolderFirst.rootLayout = (RelativeLayout) findViewById(R.id.gift_first_view);
		giftHolderFirst.nameView = (TextView) findViewById(R.id.name_first);
		giftHolderFirst.countView = (TextView) findViewById(R.id.count_first);
		giftHolderFirst.timeView = (TextView) findViewById(R.id.times_first);
		giftHolderFirst.priceView = (TextView) findViewById(R.id.message_text_first);
		giftHolderFirst.avatarImage = (RoundedImageView) findViewById(R.id.gift_avatar_first);
		giftHolderFirst.giftImage = (ImageView) findViewById(R.id.gift_icon_first);

		giftHolderSecond.rootLayout = (RelativeLayout) findViewById(R.id.gift_second_view);
		giftHolderSecond.nameView = (TextView) findViewById(R.id.name_second);
		giftHolderSecond.countView = (TextView) findViewById(R.id.count_second);
		giftHolderSecond.timeView = (TextView) findViewById(R.id.times_second);
		giftHolderSecond.priceView = (TextView) findViewById(R.id.message_text_second);
		giftHolderSecond.avatarImage = (RoundedImageView) findViewById(R.id.gift_avatar_second);
		giftHolderSecond.giftImage = (ImageView) findViewById(R.id.gift_icon_second);

		giftHolderThird.rootLayout = (RelativeLayout) findViewById(R.id.gift_third_view);
		giftHolderThird.nameView = (TextView) findViewById(R.id.name_third);
		giftHolderThird.countView = (TextView) findViewById(R.id.count_third);
		giftHolderThird.timeView = (TextView) findViewById(R.id.times_third);
		giftHolderThird.priceView = (TextView) findViewById(R.id.message_text_third);
		giftHolderThird.avatarImage = (RoundedImageView) findViewById(R.id.gift_avatar_third);
		giftHolderThird.giftImage = (ImageView) findViewById(R.id.gift_icon_third);

		// The three gift banners join toggleViews, so tapping a banner opens the sender's card
		// instead of toggling the overlay.
		toggleViews.add(giftHolderFirst.rootLayout);
		toggleViews.add(giftHolderSecond.rootLayout);
		toggleViews.add(giftHolderThird.rootLayout);

		// A banner's tag is expected to hold the sender's LiveRoomAudienceModel; a tap on a banner
		// with any other tag, or none, does nothing.
		giftHolderFirst.rootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Object tag = v.getTag();
				if (tag instanceof LiveRoomAudienceModel) {
					showAudienceInfo((LiveRoomAudienceModel) tag);
				}
			}
		});
		giftHolderSecond.rootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Object tag = v.getTag();
				if (tag instanceof LiveRoomAudienceModel) {
					showAudienceInfo((LiveRoomAudienceModel) tag);
				}
			}
		});
		giftHolderThird.rootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Object tag = v.getTag();
				if (tag instanceof LiveRoomAudienceModel) {
					showAudienceInfo((LiveRoomAudienceModel) tag);
				}
			}
		});
		topImage = (ImageView) findViewById(R.id.top_user_icon);
		viewerCountView = (TextView) findViewById(R.id.top_user_name);
		findViewById(R.id.facebook_container).setVisibility(View.VISIBLE);
		topImage.setVisibility(View.VISIBLE);
		viewerCountView.setVisibility(View.VISIBLE);
		// A zero or negative audience count is shown as 0.
		if (roomInfo.audienceCount > 0) {
			viewerCountView.setText("" + roomInfo.audienceCount);
		} else {
			viewerCountView.setText("0");
		}

		liveTimeView = (TextView) findViewById(R.id.live_time);
		liveTimeView.setText("LIVE " + LiveVideoUtils.formatLiveDate(System.currentTimeMillis()));
		switchCameraButton = (ImageView) findViewById(R.id.switch_camera);
		flashButton = (ImageView) findViewById(R.id.live_recording_flash);
		exitButton = (ImageView) findViewById(R.id.live_recording_exit);
		switchCameraButton.setOnClickListener(this);
		flashButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		timer = (Chronometer) findViewById(R.id.timer);
		guessParent = (RelativeLayout) findViewById(R.id.guess_parent);
		commentLayout = (LinearLayout) findViewById(R.id.comment_layout);
		toolbarLayout = (LinearLayout) findViewById(R.id.toolbar_layout);
		rightLayout = (RelativeLayout) findViewById(R.id.right_panel);
		bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
		bottomTextView = (TextView) findViewById(R.id.bottom_text);
		/*底部礼物布局*/
		bottomBar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		mListView = (ScrollOverListView) findViewById(R.id.rank_list);
		giftRankingView = mListView;
		mListView.setRefreshable(false);
		giftRankingAdapter = new LiveRoomGiftRankingAdapter(this,"key_gift_ranking_in_live_recorder");
		mListView.setAdapter(giftRankingAdapter);
		scrollListener = new ListViewScrollListener(giftRankingAdapter);
		mListView.setOnScrollListener(scrollListener);
		mListView.setOnPullDownListener(pullDownListener);
		mListView.setFooterMode(true, 1);
		// The ranking list gets an EmptyErrorView over emptyContainer, which updateRankView
		// switches between the error state, the empty state and hidden.
		emptyContainer = (LinearLayout) findViewById(R.id.empty_view_container);
		emptyView = new EmptyErrorView(this, emptyContainer, mListView);
		findViewById(2131625544);
		guessButton = (ImageView) findViewById(R.id.live_guess);
		// Creates the game lazily on the first tap, then flips the game view's visibility and the
		// button's selected state together.
		guessButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (guessGameHelper == null) {
					initGuessGame(false);
				}
				if (guessView.getVisibility() == View.VISIBLE) {
					guessView.setVisibility(View.GONE);
					guessButton.setSelected(false);
				} else {
					guessView.setVisibility(View.VISIBLE);
					guessButton.setSelected(true);
				}
			}
		});
		// When launched with the guess-word game tag, the game starts visible. Otherwise, whenever
		// the stored guide version differs from the current app version, the new version is
		// recorded and the game is built hidden only to show the new-feature tip, so the tip
		// appears once per version.
		if(!TextUtils.isEmpty(selectTag) && selectTag.equals("猜词游戏"))
		{
			initGuessGame(true);
		}
		else{
			SettingManager instance = SettingManager.getInstance();
			String version = instance.getGuessGameGuideVersion();
			if(!version.equals(AppConfig.getVersion()))
			{
				instance.setGuessGameGuideVersion(AppConfig.getVersion());
				initGuessGame(false);
				guessGameHelper.showNewFeatureTip();
			}
		}
		bottomRightLayout = (RelativeLayout)findViewById(R.id.share_layoout);
		coverImage = (AutoAttachRecyclingImageView) findViewById(R.id.cover_image);

		// Controls listed here keep their own taps; touches outside all of them toggle the overlay
		// in dispatchTouchEvent.
		toggleViews.add(toolbarLayout);
		toggleViews.add(rightLayout);
		toggleViews.add(topImage);
		toggleViews.add(commentLayout);
		toggleViews.add(emptyContainer);
		toggleViews.add(bottomBar);
		toggleViews.add(guessButton);
		toggleViews.add(bottomRightLayout);

		giftView = findViewById(R.id.gift_lovest_layout);
		giftImageLoader = (AutoAttachRecyclingImageView) findViewById(R.id.gift_lovest_image);
		menuButton = (ImageView) findViewById(R.id.live_menu_button);
		// setCommentPanelClickable reuses this same listener for taps on the comment panel.
		menuClickListener = new LiveRecorderActivity$16(this);
		menuButton.setOnClickListener(menuClickListener);
		toggleViews.add(menuButton);
	}

	/**
	 * Registers the connectivity receiver, which onDestroy unregisters, and sets the touch, key
	 * and share handlers on the overlay.
	 */
	private void registerListeners() {

		commentClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		};

		registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
		// Consumes background touches only while the overlay is hidden, so they do not reach the
		// views beneath it.
		touchView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return !controlsVisible;
			}
		});
		// Returning true swallows every key event sent to the empty container.
		emptyContainer.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent event) {
				return true;
			}
		});
		bottomRightLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OpLog.create("xm").setType("sharenumberpush").commit();
			}

		});
	}
	/**
	 * Builds the two callbacks that requestRoomData passes on, so it must run before that request;
	 * onCreate keeps this order.
	 */
	private void initResponses()
	{
		roomResponse = new INetResponse() {
			@Override
			public void response(final INetRequest request, final JsonObject response) {
				// Any non-null reply refreshes the gift caption; the reply's content is not read
				// here.
				if (response != null) {
					refreshGiftView();
				}
			}
		};

		userResponse = new INetResponse() {

			@Override
			public void response(final INetRequest request, final JsonObject response) {
				// Only the display name is taken from the profile reply.
				if (response != null && roomInfo != null) {
					roomInfo.userName = response.getString("name");
				}
			}
		};
	}
	/**
	 * Fetches four facts about one viewer in a single batch. The profile reply opens the card
	 * dialog; the head image link, gag state and gift rank are each written into the same model.
	 * The rank reply is the one that clears isLoadingAudience, so showAudienceInfo can accept the
	 * next tap.
	 */
	private void requestAudienceInfo(final LiveRoomAudienceModel model) {
			final INetResponse detailCallback = new INetResponse() {
				@Override
				public void response(INetRequest request, JsonObject jsonObject) {
					if (jsonObject != null) {
						dialogHelper.showProfileDialog(LiveRecorderActivity.this, model);
					}
				}
			};

			final INetResponse profileCallback = new INetResponse() {
				@Override
				public void response(INetRequest iNetRequest, JsonObject jsonObject) {
					if (jsonObject != null) {
						// The head link is taken from mediumHead.image.link, and only when
						// mediumHead is present.
						JsonObject object = jsonObject.getJsonObject("mediumHead");
						if (object != null) {
							model.headUrl = object.getJsonObject("image").getString("link");
						}
					}
				}
			};
			final INetResponse gagCallback = new INetResponse() {
				@Override
				public void response(INetRequest iNetRequest, JsonObject jsonObject) {
					if (jsonObject != null && jsonObject.containsKey("isGag")) {
						model.isGaged = (int) jsonObject.getNum("isGag");
					}
				}
			};
			final INetResponse rankCallback = new INetResponse() {
				@Override
				public void response(INetRequest iNetRequest, JsonObject jsonObject) {
					// A missing or non-positive rank falls back to 1. For example, a reply rank of
					// 0 or no rank key both give giftRank 1, while a rank of 7 stays 7.
					isLoadingAudience = false;
					int giftRank = 1;
					if (jsonObject != null && jsonObject.containsKey("rank")) {
						giftRank = (int) jsonObject.getNum("rank");
						if (giftRank <= 0) {
							giftRank = 1;
						}
					}
					model.giftRank = giftRank;
				}
			};
			final INetRequest detailRequest = ServiceProvider.getUserProfile(model.playerId, 24696061952L, detailCallback, true, 1,
					null);
			final INetRequest profileRequest = ServiceProvider.getUserHead(model.playerId, profileCallback, true);
			final INetRequest gagRequest = GagService.getGagState(model.playerId, roomInfo.roomId, true, gagCallback);
			final INetRequest rankRequest = ServiceProvider.getGiftRank(true, model.playerId, rankCallback);
			ServiceProvider.batchRun(detailRequest, profileRequest, gagRequest, rankRequest);
	}
	/**
	 * 将秒数转换为 hh:mm:ss
	 */
	public static String formatDuration(long durationInSeconds) {
		// Example: 3725 s gives hours 1, then 3725 % 3600 = 125, so mins 125 / 60 = 2 and seconds
		// 125 % 60 = 5, giving "01:02:05". Each part below 10 gets a leading zero, but hours above
		// 99 keep all their digits, e.g. 360000 s gives "100:00:00".
		long hours = durationInSeconds / 3600L;
		long mins = durationInSeconds % 3600L / 60L;
		long seconds = durationInSeconds % 3600L % 60L;
		String hourString = hours > 9L ? "" + hours : "0" + hours;
		String minString = mins > 9L ? "" + mins : "0" + mins;
		String secondsString = seconds > 9L ? "" + seconds : "0" + seconds;
		String result = hourString + ":" + minString + ":" + secondsString;
		return result;
	}
	/**
	 * 获取礼物列表信息
	 */
	private void requestGiftConfig() {
		// The gift configuration is applied only when the reply has a giftConfig array, success is
		// true and giftShowManager exists. Any exception while applying it is printed and
		// otherwise ignored.
		INetResponse iNetResponse = new INetResponse() {
			@Override
			public void response(INetRequest request, JsonObject response) {
				if (response != null) {
					final JsonArray array = response.getJsonArray("giftConfig");
					boolean isSuccess = response.getBool("success");

					if (array != null && isSuccess && giftShowManager != null) {
						try {
							giftShowManager.initGiftConfig(array);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		};
		// requestRoomData also asks for this "1,4" gift list, but its reply only refreshes the
		// caption.
		ServiceProvider.getGiftList("1,4", false, iNetResponse);
	}
	/**
	 * Points likeData at this room's gid ("livevideo_" plus roomId) and the broadcaster, starts
	 * the count at 0, wraps it in LikeCountUpdater and registers the wrapper with LikeManager.
	 */
	private void initLikeData(){
		if(likeData == null){
			likeData = new LikeDataImpl();
		}
		likeData.setGid("livevideo_"+roomInfo.roomId);
		likeData.setOwnerId(roomInfo.playerId);
		likeData.setLikeCount(0);
		// From this line on, likeData is the wrapper, so later count updates go through
		// LikeCountUpdater.
		likeData = new LikeCountUpdater(likeData,
				LiveRecorderActivity.this);
		LikeManager.getInstance().register(likeData);
		LikeOnTouchListener likeListener = new LikeOnTouchListener(likeData);
		likeListener.setStatisticsSource("live_video");
	}
	/**
	 * Does the same like setup as initLikeData, then makes taps on gift list items and audience
	 * rows open the viewer card.
	 */
	private void initLikeAndItemClicks() {
		if(likeData == null){
			likeData = new LikeDataImpl();
		}
		likeData.setGid("livevideo_"+roomInfo.roomId);
		likeData.setOwnerId(roomInfo.playerId);
		likeData.setLikeCount(0);
		likeData = new LikeCountUpdater(likeData,
				LiveRecorderActivity.this);
		LikeManager.getInstance().register(likeData);
		LikeOnTouchListener likeListener = new LikeOnTouchListener(likeData);
		likeListener.setStatisticsSource("live_video");
		/*礼物*/
		giftHListView.setOnItemClickListener(new com.meltavex.mobile.android.friends.at.view.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(com.meltavex.mobile.android.friends.at.view.AdapterView<?> parent, View view,
					int position, long id) {
				Object tag = view.getTag();
				if (tag instanceof LiveRoomAudienceModel) {
					showAudienceInfo((LiveRoomAudienceModel) tag);
				}
			}

		});
		audienceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int index,
					long id) {
				// Rows are expected to carry their LiveRoomAudienceModel as the view tag; a row
				// whose tag is null is ignored.
				LiveRoomAudienceModel audienceModel = (LiveRoomAudienceModel) view.getTag();
				if (audienceModel != null) {
					showAudienceInfo(audienceModel);
				}
			}
		});
	}
	/**
	 * Reply handler for every ranking page request. It sets canRefresh so startRankingLoop can run
	 * again, clears the list when a page-0 request succeeds, and advances pageIndex. A failed
	 * reply leaves pageIndex unchanged, so a retry asks for the same page; the UI refresh runs
	 * either way.
	 */
	private void initAudienceResponse(){
		audienceResponse = new INetResponse() {
			@Override
			public void response(INetRequest request, JsonObject response) {
				canRefresh = true;
				if (response != null && response.getBool("success")) {
					if (pageIndex == 0) {
						giftRankingList.clear();
					}
					pageIndex++;
				}
				refreshRankingUi();
			}
		};
	}
	/**
	 * Sends the gift list and broadcaster profile requests together; their replies go to
	 * roomResponse and userResponse, which initResponses must have built.
	 */
	private void requestRoomData(){
		INetRequest roomRequest = ServiceProvider.getGiftList("1,4", true, roomResponse);
		INetRequest profileRequest = ServiceProvider.getUserInfo(true, userResponse, roomInfo.playerId);
		ServiceProvider.batchRun(roomRequest, profileRequest);
	}
	/**
	 * The comment manager is created before initGiftShow, which hands it to the gift show manager.
	 */
	private void initCommentManager() {
		commentManager = new LiveCommentManager(commentLayout, this);
		commentManager.init(false, roomInfo.roomId, roomInfo.playerId);
		LiveCommentManager.loadEmotions();
		commentManager.commentHelper.reset();
		commentManager.start();
	}
	/**
	 * giftShowManager is static, so each new screen replaces it. It must be set before the two
	 * config requests, because their replies write into it.
	 */
	private void initGiftShow() {
		giftShowManager = new LiveGiftShowManager(giftHolderFirst, giftHolderSecond, giftHolderThird, LiveRecorderActivity.this, roomInfo, barrageView);
		giftShowManager.setCommentManager(commentManager);
		requestGiftConfig();
		requestGiftBatchCounts();
	}

	private void initInputMethod(){
		getSystemService(INPUT_METHOD_SERVICE);
	}
    /**
     * Reads the gift_batch_count_list app setting and passes its string to parseConfigList.
     */
    private void requestGiftBatchCounts() {
        ServiceProvider.getAppConfig(false, "gift_batch_count_list",
                null, new INetResponse() {
                    @Override
                    public void response(
                            final INetRequest request,
                            final JsonObject response) {
                        if (response != null) {
                            parseConfigList(response.getString("gift_batch_count_list"));
                        }
                    }
                });

    }
    /**
     * Called on the restore paths to enter the saved room again. The user id is narrowed to int,
     * and the reply is ignored.
     */
    private void requestRoomEnter() {
    	INetResponse iNetResponse = new INetResponse() {
			@Override
			public void response(INetRequest request, JsonObject response) {
			}
		};
    	LiveRoomService.enterRoom(roomInfo.roomId, (int) Variables.user_id, 0L, (int)Variables.user_id, false, iNetResponse);
    }
	/**
	 * Runs on every onResume. It starts the heartbeat for this room and replaces the room-info
	 * receiver, unregistering the previous one first so at most one stays registered. Each
	 * room-info broadcast refreshes the audience list until the screen finishes or an exit is
	 * requested.
	 */
	private void startHeartbeat() {
		heart.setRoomInfo(roomInfo.roomId, (int) roomInfo.playerId, 0L, (int) (Variables.user_id));
		if (heart != null) {
			heart.start();
		}
		if (roomInfoReceiver != null) {
			unregisterReceiver(roomInfoReceiver);
		}
		roomInfoReceiver = new LiveRoomInfoReceiver(new Handler.Callback() {

			@Override
			public boolean handleMessage(final Message msg) {
				if (!isFinished && !isExitRequested) {
					requestRoomUsers();
				}
				return false;
			}
		});
		registerReceiver(roomInfoReceiver, new IntentFilter(LiveRoomInfoReceiver.ACTION_LIVE_ROOM_INFO_CHANGED));
	}
	/**
	 * 离开房间
	 */
	private void leaveRoom() {
		// Stops the heartbeat, the game and the gift timer and tells the server this user left;
		// the reply is ignored.
		if (heart != null) {
			heart.stop();
		}
		if (guessGameHelper != null) {
			guessGameHelper.stop();
		}
		LiveRoomService.leaveRoom(roomInfo.roomId, userId, false, new INetResponse() {
			@Override
			public void response(INetRequest request, JsonObject response) {
			}
		});
		if (giftShowManager != null) {
			giftShowManager.stopTimer();
		}

	}

	private void showExitDialog() {
		// currentDuration * 1000 >= 5000 means at least 5 seconds. With 4 s the message warns that
		// no replay is kept; with 5 s it only asks to confirm. The prefix states
		// roomInfo.watchCount as the number of people watching, or 0 without roomInfo.
		String tip = currentDuration * 1000L >= 5000L ? "\n您确定要离开吗？"
				: "直播时长小于5秒将不提供回放功能，您确定要离开吗？";
		final String message = "有" + (roomInfo != null ? (int) roomInfo.watchCount : 0) + "人正在收看直播，"
				+ tip;
		// These dialogs are posted to the UI thread, so the show helpers can be called from any
		// thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialogHelper.showExitDialog(LiveRecorderActivity.this, message);
			}
		});
	}

	private void showGuessExitDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialogHelper.showGuessExitDialog(LiveRecorderActivity.this);
			}
		});
	}

	private void showEndDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialogHelper.showEndDialog(LiveRecorderActivity.this);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: the dialog helper and window flags come first, roomInfo is filled
		// before initViews reads it, the comment manager exists before initGiftShow, and the
		// response objects are built before requestRoomData uses them.
		super.onCreate(savedInstanceState);
		dialogHelper = new LiveRoomDialogHelper();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//prevent screen from turning off while recording
		setContentView(R.layout.live_main);
		dataSaveHelper = new RecorderDataSaveHelper(this);
		Bundle extras = getIntent().getExtras();
		audienceModel = new LiveRoomAudienceModel();
		roomInfo = new LiveRoomInfo();
		roomInfo.userName = Variables.user_name;
		String data;
		String salt;
		// A "from" extra marks a restore: the room, keys and elapsed time come from what
		// reportStatus saved, the player is the current user, and the room is entered again.
		// Without it, everything comes from the intent, and the push keys are decoded from data
		// and salt.
		if (extras != null) {
			if(extras.getString("from") != null)
			{
				roomInfo.roomId = dataSaveHelper.getLong("liveRoomID");
				roomInfo.activityId = dataSaveHelper.getString("activityID");
				roomInfo.letvUserId = dataSaveHelper.getString("letvUserId");
				roomInfo.secretKey= dataSaveHelper.getString("SSID");
				currentDuration = dataSaveHelper.getLong("calculateTime");

				new StringBuilder("currentDuring=>").append(currentDuration);
				new StringBuilder("liveRoomId=>").append(roomInfo.roomId);
				new StringBuilder("activityId=>").append(roomInfo.activityId);
				new StringBuilder("letvUserId=>").append(roomInfo.letvUserId);
				new StringBuilder("secretKey=>").append(roomInfo.secretKey);
				LiveHeart.restore(this);
				roomInfo.playerId = Variables.user_id;
				roomInfo.avatarUrl = Variables.head_url;
				roomInfo.userName = Variables.user_name;
				requestRoomEnter();
			}else{
				data = extras.getString("data");
				salt = extras.getString("salt");
				roomInfo.coverUrl = extras.getString("coverImgUrl");
				extras.getString("lbsJson");
				/**
				 * 设置playerId
				 */
				audienceModel.playerId = roomInfo.playerId  = extras.getInt("playerId");
				roomInfo.avatarUrl = Variables.head_url;
				audienceModel.headUrl = Variables.head_url;
				roomInfo.roomId = extras.getLong("liveRoomId");
				roomInfo.activityId= extras.getString("activityId");
				roomInfo.roomName = extras.getString("title");
				extras.getInt("liveState");
				extras.getInt("gagState");
				selectTag = extras.getString("select_tag");
				// Index 0 of the decoded result becomes the push user id and index 1 the secret
				// key.
				String[] results = LiveVideoUtils.decodePushParams((int)Variables.user_id, roomInfo.roomId, data, salt);
				roomInfo.letvUserId = results[0];
				roomInfo.secretKey = results[1];
				new StringBuilder("getExtras UserId = ").append(roomInfo.letvUserId);
				new StringBuilder("getExtras secretKey = ").append(roomInfo.secretKey);
				new StringBuilder("getExtras activityId = ").append(roomInfo.activityId);
			}

		}
		NetWorkService.startListening();
		isFinished = false;
		initViews();
		/*
		 * 观众列表
		 */
		initAudienceResponse();
		// The recorder manager is built after initViews and receives the filled roomInfo;
		// alterStatusReporterTask then starts saving the session every 5 s.
		recorderManager = new LiveRecorderManager(this, roomInfo);
		recorderManager.init();
		alterStatusReporterTask(true);
		/*
		 * 注册
		 */
		registerListeners();
		initLikeAndItemClicks();
		// Binding completes later through connection, whose onServiceConnected hides the
		// notification once the service arrives.
		bindRecorderService();
		initInputMethod();
		initCommentManager();
		initGiftShow();

		if (recorderService != null) {
			recorderService.hideNotification();
		}

		initResponses();
		requestRoomData();
	}
	@Override
	protected void onDestroy() {
		// destroyed stops the status thread and any report already posted to the UI thread;
		// running is cleared on the next line too.
		destroyed = true;
		alterStatusReporterTask(false);
		if (heart != null) {
			heart.stop();
		}
		if (guessGameHelper != null) {
			guessGameHelper.stop();
		}
		// If neither leave method has run, the room is left here, with the same stops as
		// leaveRoom.
		if(!isExitRequested) {
			if (heart != null) {
				heart.stop();
			}
			if (guessGameHelper != null) {
				guessGameHelper.stop();
			}
			LiveRoomService.leaveRoom(roomInfo.roomId, userId, false, new INetResponse() {
				@Override
				public void response(INetRequest request, JsonObject response) {
				}
			});
			if (giftShowManager != null) {
				giftShowManager.stopTimer();
			}
		}
		if (commentManager != null) {
			commentManager.release();
			commentManager = null;
		}
		timer.stop();
		if (networkReceiver != null) {
			unregisterReceiver(networkReceiver);
		}
		unbindService(connection);
		executor.shutdown();

		super.onDestroy();
		recorderManager.release();
		if (roomInfoReceiver != null)
			unregisterReceiver(roomInfoReceiver);
		RelationSynchManager.getInstance();
		// The key matches the one given to the ranking adapter in initViews.
		RelationSynchManager.getInstance().unregister("key_gift_ranking_in_live_recorder");
	}

	@Override
	protected void onPause() {
		// Leaving the foreground hides the preview, stamps beginTime for the 5-minute check in
		// onResume, stops the heartbeat, the game and publishing, and shows the recorder service
		// notification unless exiting.
		super.onPause();
		/*
		 * 界面不可视关闭预览
		 */
		if(recorderManager.previewView != null)
			recorderManager.previewView.setVisibility(View.GONE);
		beginTime = System.currentTimeMillis();
		wasPaused = true;
		if (heart != null) {
			heart.stop();
		}
		if (guessGameHelper != null) {
			guessGameHelper.stop();
		}
		recorderManager.stopPublish();
		if (recorderService != null & !isExiting) {
			recorderService.showNotification();
		}
	}
	@Override
	protected void onResume() {
		// On the first resume wasPaused is false, so only startHeartbeat and the notification step
		// below run.
		super.onResume();
		isFinished = false;
		long currentTime = System.currentTimeMillis();
		if (guessGameHelper != null) guessGameHelper.stop();
		if (wasPaused) {

			// 300000 ms is 5 minutes. Example: a pause of 4 minutes gives 240000, so the resume
			// dialog asks whether to continue; a pause of 6 minutes gives 360000, so the recorder
			// is released and the room is left without a dialog.
			if (currentTime - beginTime <= 300000L) {
				// 经过的时间不超过5分钟，继续直播
				dialogHelper.showResumeDialog(this);
				wasPaused = false;
			} else {
				if (heart != null) {
					heart.start();
				}
				dialogHelper.dismissAll();
				recorderManager.release();
				leaveRoomSilently();

			}
		}
		// Runs on every resume, whichever branch ran above.
		startHeartbeat();
		if (recorderService != null) {
			recorderService.hideNotification();
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Asks for up to 20 room users. On success with a fansAll array, it replaces audienceList with
	 * each user's head image and user id, then refreshes the strip. A failed reply or a missing
	 * array keeps the old list.
	 */
	public final void requestRoomUsers() {
		final INetResponse iNetResponse = new INetResponse() {

			@Override
			public void response(INetRequest request, JsonObject jsonObject) {
				if (jsonObject != null && jsonObject.getBool("success")) {
					JsonArray jsonArray = jsonObject.getJsonArray("fansAll");
					if (jsonArray != null) {
						audienceList.clear();
						for (int i = 0; i < jsonArray.size(); i++) {
							JsonObject object = (JsonObject) jsonArray.get(i);
							LiveRoomAudienceModel audienceModel = new LiveRoomAudienceModel();
							audienceModel.headUrl = object.getString("head");
							audienceModel.playerId = object.getNum("userId");
							audienceList.add(audienceModel);
						}
						refreshAudienceUi();
					}
				}
			}
		};
		if (roomInfo != null) {
			RoomUserService.getRoomUsers(20, roomInfo.roomId, false, iNetResponse);
		}
	}

	/**
	 * 更新礼物的UI
	 */
	public final void refreshGiftView() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The caption counts roomInfo.watchCount, or 0 without roomInfo.
				final int count = roomInfo != null ? (int) roomInfo.watchCount : 0;

				bottomTextView.setText("收到礼物(" + count + "人)");
			}
		});
	}

	/**
	 * 更新排行榜的UI
	 */
	public final void refreshRankingUi() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				updateRankView(false, true);
			}
		});
	}

	/**
	 * 更新排行榜的数据
	 */
	public final void startRankingLoop() {
		// Only one ranking load runs at a time: the task clears canRefresh before requesting, and
		// audienceResponse sets it back. isFinished is checked again inside the task because the
		// screen may finish while the task waits in the pool.
		if (executor != null && !executor.isShutdown() && canRefresh && !isFinished) {
			executor.execute(new Runnable() {
				@Override
				public void run() {
					if (!isFinished) {
						canRefresh = false;
						pageIndex = 0;
						requestAudienceList(false);
					}
				}
			});
		}
	}
	/**
	 * 初始化或刷新画面上的观众缩略图
	 */
	public final void refreshAudienceUi() {
		// The adapter is built on the first call around audienceList itself, so later calls only
		// notify it that the same list changed.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (audienceAdapter == null) {
					audienceAdapter = new LiveRoomAudienceListAdapter(LiveRecorderActivity.this, audienceList, audienceListView);
					audienceListView.setAdapter(audienceAdapter);
				} else {
					audienceAdapter.notifyDataSetChanged();
				}
			}
		});
	}
	/**
	 * Marks the exit and leaves the room without closing the screen; the reply is ignored.
	 * onResume uses it after a pause longer than 5 minutes.
	 */
	public final void leaveRoomSilently() {
		this.isExiting = true;
		isExitRequested = true;
		if (heart != null) {
			heart.stop();
		}
		if (guessGameHelper != null) {
			guessGameHelper.stop();
		}
		LiveRoomService.leaveRoom(roomInfo.roomId, userId, false, new INetResponse() {
			@Override
			public void response(INetRequest request, JsonObject response) {
			}
		});
	}
	/**
	 * Closes the screen only once the server answers the leave request; isFinished keeps finish
	 * from running twice.
	 */
	public final void leaveRoomAndFinish() {
		this.isExiting = true;
		isExitRequested = true;
		if (heart != null) {
			heart.stop();
		}
		if (guessGameHelper != null) {
			guessGameHelper.stop();
		}
		LiveRoomService.leaveRoom(roomInfo.roomId, userId, false, new INetResponse() {
			@Override
			public void response(INetRequest request, JsonObject response) {
				finish();
			}
		});
	}
	/**
	 * Resumes publishing, closes the resume dialog and clears isExiting, so a later onPause shows
	 * the notification again.
	 */
	public final void resumeRecording() {
		recorderManager.onResume();
		dialogHelper.dismissResumeDialog();
		isExiting = false;
	}
	/*
	 * 推流码率波动的回调，仅做提示用
	 */
	@Override
	public final void onMildBitrateDrop() {
		Methods.showToast("主人，友情提示：您的网络状况略差哦~", true);
	}

	@Override
	public final void onSevereBitrateDrop() {
		// A severe drop shows the poor-network dialog; a mild drop only shows a toast, and neither
		// stops publishing.
		if (dialogHelper != null) {
			dialogHelper.showNetworkPoorDialog(this);
		}
	}

	/**
	 * Reports no connection only when both Wi-Fi and mobile info exist and neither is CONNECTED.
	 * Example: Wi-Fi DISCONNECTED with no mobile info gives true; both DISCONNECTED gives false;
	 * either one CONNECTED gives true.
	 */
	public final boolean isNetworkConnected() {
		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;
		NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState() : null;
		if (wifi == null || mobile == null || NetworkInfo.State.CONNECTED == wifi || NetworkInfo.State.CONNECTED == mobile) {
			return true;
		}
		return false;
	}

	private void showAudienceInfo(LiveRoomAudienceModel model) {
		// Taps that arrive while a lookup is running are dropped, not queued.
		if (!isLoadingAudience) {
			isLoadingAudience = true;
			requestAudienceInfo(model);
		}
	}

	/**
	 * Holds the activity weakly so queued heartbeat messages do not keep a closed screen alive.
	 * Once the activity is gone or finished, messages are dropped before the default handling.
	 */
	private static class RecorderHandler extends Handler{
		WeakReference<LiveRecorderActivity> reference;
		public RecorderHandler(WeakReference<LiveRecorderActivity> reference){
			this.reference = reference;
		}

		@Override
		public void handleMessage(Message msg) {
			LiveRecorderActivity activity = reference.get();
			if (activity == null || activity.isFinished) {
				return;
			}
			super.handleMessage(msg);
		}
	}

	private void requestAudienceList(boolean isOwner) {
		// Requests the page at pageIndex, 10 entries per page, for the current user; isRefresh
		// records whether this is the first page.
		isRefresh = pageIndex == 0;
		LiveRoomService.getGiftRanking((int) Variables.user_id, pageIndex, 10, audienceResponse, isOwner);
	}

	/**
	 * 初始化游戏
	 */
	final void initGuessGame(boolean isRun) {
		// Builds the game only once: the ViewStub can be inflated a single time, and later calls
		// see guessGameHelper set and return unchanged. isRun shows the game at once and may show
		// the guide; otherwise the game starts hidden with the off button image.
		if (guessGameHelper == null) {
			headerClickListener = new GameJoinerHelper.OnHeaderClickListener() {
				@Override
				public void onClick(View view) {
					Object tag = view.getTag();
					if (tag instanceof LiveRoomAudienceModel) {
						showAudienceInfo((LiveRoomAudienceModel) tag);
					}
				}
			};

			gameJoinerHelper = new GameJoinerHelper(headerClickListener);
			guessGameHelper = new LiveGuessGameViewHelper(this, gameJoinerHelper);
			guessGameHelper.setRoomId(roomInfo.roomId);
			guessGameHelper.setLiveHeart(heart);
			// When the game closes, the "+" button goes back to its unselected look.
			guessGameHelper.setUiCallback(new LiveRecorderActivity$18(this));
			ViewStub vs = (ViewStub) findViewById(R.id.guess_view_stub);
			vs.inflate();

			guessView = guessGameHelper.createGameView(guessParent);
			// The game view and joiner list join toggleViews, so taps on them do not count as
			// outside taps.
			toggleViews.add(guessView);
			guessListView = (ListView) findViewById(R.id.live_guess_list);
			guessGameHelper.setJoinerListView(guessListView);
			toggleViews.add(guessListView);
			guessGameHelper.init();
			guessGameHelper.setGameListener(new LiveGuessGameListener() {
				@Override
				public void onConfettiShown() {
				}

				@Override
				public void onConfettiEnded() {
				}

				@Override
				public void onStarted() {
					// Starting a game brings the guess button back if it was hidden.
					guessButton.setVisibility(View.VISIBLE);
				}
			});
			if (isRun) {
				guessView.setVisibility(View.VISIBLE);
				guessButton.setSelected(true);
				guessButton.setBackgroundResource(R.drawable.game_button_on);
				if (SettingManager.getInstance().isGuessGameGuideOn()) {
					guessGameHelper.showGuide();
				}
			} else {
				guessButton.setBackgroundResource(R.drawable.game_off_button);
				guessView.setVisibility(View.GONE);
			}
		}

	}
	/**
	 * Expects comma-separated "numCount:duration" pairs. For example, "1:3,10:5" adds two entries:
	 * (1, 3) and (10, 5). Empty segments are skipped. A segment without a colon or with a
	 * non-numeric part throws inside the try and is skipped.
	 */
	private void parseConfigList(String limitString) {
		// configList is not cleared here, so each call appends to the entries already there.
		// giftShowManager must be set before any call; the app-setting reply is requested only
		// from initGiftShow, after the manager has been created.
		if (!TextUtils.isEmpty(limitString)) {
			String[] result = limitString.split(",");
			for (String config : result) {
				if (!TextUtils.isEmpty(config)) {
					ConfigNumDataInfo configNumDataInfo = new ConfigNumDataInfo();
					String[] str = config.split(":");
					try {
						configNumDataInfo.numCount = Integer.parseInt(str[0]);
						configNumDataInfo.duration = Integer.parseInt(str[1]);
						configList.add(configNumDataInfo);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// The manager gets this same list object, so later appends are visible to it.
			giftShowManager.configList = configList;
		}
	}

	/**
	 * Same extras handling as onCreate, with the branches in the opposite order: no "from" extra
	 * means a fresh start decoded from data and salt, otherwise the saved session is restored.
	 * dataSaveHelper must already exist for the restore branch.
	 */
	private void parseExtras(Bundle extras) {
		audienceModel = new LiveRoomAudienceModel();
		roomInfo = new LiveRoomInfo();
		roomInfo.userName = Variables.user_name;
		if (extras != null) {

				if(extras.getString("from") == null){
					String data = extras.getString("data");
					String salt = extras.getString("salt");
					roomInfo.coverUrl = extras.getString("coverImgUrl");
					extras.getString("lbsJson");
					/**
					 * 设置playerId
					 */
					audienceModel.playerId = roomInfo.playerId  = extras.getInt("playerId");
					roomInfo.avatarUrl = Variables.head_url;
					audienceModel.headUrl = Variables.head_url;
					roomInfo.roomId = extras.getLong("liveRoomId");
					roomInfo.activityId= extras.getString("activityId");
					roomInfo.roomName = extras.getString("title");
					extras.getInt("liveState");
					extras.getInt("gagState");
					selectTag = extras.getString("select_tag");
					String[] results = LiveVideoUtils.decodePushParams((int)Variables.user_id, roomInfo.roomId, data, salt);
					roomInfo.letvUserId = results[0];
					roomInfo.secretKey = results[1];
					new StringBuilder("getExtras UserId = ").append(roomInfo.letvUserId);
					new StringBuilder("getExtras secretKey = ").append(roomInfo.secretKey);
					new StringBuilder("getExtras activityId = ").append(roomInfo.activityId);
				}else{
					roomInfo.roomId = dataSaveHelper.getLong("liveRoomID");
					roomInfo.activityId = dataSaveHelper.getString("activityID");
					roomInfo.letvUserId = dataSaveHelper.getString("letvUserId");
					roomInfo.secretKey= dataSaveHelper.getString("SSID");
					currentDuration = dataSaveHelper.getLong("calculateTime");

					new StringBuilder("currentDuring=>").append(currentDuration);
					new StringBuilder("liveRoomId=>").append(roomInfo.roomId);
					new StringBuilder("activityId=>").append(roomInfo.activityId);
					new StringBuilder("letvUserId=>").append(roomInfo.letvUserId);
					new StringBuilder("secretKey=>").append(roomInfo.secretKey);
					LiveHeart.restore(this);
					roomInfo.playerId = Variables.user_id;
					roomInfo.avatarUrl = Variables.head_url;
					roomInfo.userName = Variables.user_name;
					requestRoomEnter();
				}
			}

	}

	private void logMainState(String value) {
		// Logs a MAIN_STATE event with the activity id and the given value; nothing is logged
		// while roomInfo is null.
		if (roomInfo != null) {
			OpLog.create("Bn").setType("MAIN_STATE").setDetail(roomInfo.activityId).setExtra(value).commit();
		}
	}
	/**
	 * Wraps the registered like data. Every count update is stored in the wrapper and, while the
	 * activity is alive and not finishing, also passed to the wrapped source. The activity is held
	 * weakly, so the wrapper does not keep it alive.
	 */
	private class LikeCountUpdater extends LikeDataImpl {
		private final LikeData source;
		private final WeakReference<BaseActivity> reference;
		private LikeCountUpdater(LikeData likeData, BaseActivity activity)
		{
			this.source = likeData;
			this.reference = new WeakReference<BaseActivity>(activity);
		}

		@Override
		public void setLikeCount(int count) {
			super.setLikeCount(count);
			BaseActivity activity = reference.get();
			if (activity != null && !activity.isFinishing()) {
				source.setLikeCount(count);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// While a game dialog or a helper dialog is showing, touches go through normal dispatch.
		// Otherwise a down touch outside toggleViews flips the overlay: if the comments are
		// visible, they, the toolbar, the left panel and the barrage hide and the bottom bars
		// become INVISIBLE; if not, they all return. Bars that are already GONE stay GONE.
		boolean handled = true;
		if (guessGameHelper != null && guessGameHelper.isShowingDialog()) {
			handled = super.dispatchTouchEvent(event);
		} else if (dialogHelper != null && dialogHelper.isShowing()) {
			handled = super.dispatchTouchEvent(event);
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (LiveVideoUtils.isTouchOutside(event, toggleViews)) {
				if (commentLayout.getVisibility() == View.VISIBLE) {
					controlsVisible = false;
					commentLayout.setVisibility(View.GONE);
					toolbarLayout.setVisibility(View.GONE);
					leftLayout.setVisibility(View.GONE);
					barrageView.setVisibility(View.GONE);
					if (bottomBar != null && bottomBar.getVisibility() != View.GONE) {
						bottomBar.setVisibility(View.INVISIBLE);
					}
					if (bottomRightLayout != null && bottomRightLayout.getVisibility() != View.GONE) {
						bottomRightLayout.setVisibility(View.INVISIBLE);
					}
				} else {
					controlsVisible = true;
					commentLayout.setVisibility(View.VISIBLE);
					toolbarLayout.setVisibility(View.VISIBLE);
					leftLayout.setVisibility(View.VISIBLE);
					barrageView.setVisibility(View.VISIBLE);
					if (bottomBar != null && bottomBar.getVisibility() != View.GONE) {
						bottomBar.setVisibility(View.VISIBLE);
					}
					if (bottomRightLayout != null && bottomRightLayout.getVisibility() != View.GONE) {
						bottomRightLayout.setVisibility(View.VISIBLE);
					}
				}
			} else {
				// A touch inside a control shows the guess button. If the overlay was hidden, the
				// overlay returns and the touch is consumed, unless it lands on the top image.
				guessButton.setVisibility(View.VISIBLE);
				if (!controlsVisible) {
					ArrayList<View> list = new ArrayList<View>();
					if (topImage != null) {
						list.add(topImage);
					}
					if (LiveVideoUtils.isTouchOutside(event, list) && !controlsVisible) {
						controlsVisible = true;
						commentLayout.setVisibility(View.VISIBLE);
						toolbarLayout.setVisibility(View.VISIBLE);
						leftLayout.setVisibility(View.VISIBLE);
						barrageView.setVisibility(View.VISIBLE);
						if (bottomBar != null && bottomBar.getVisibility() != View.GONE) {
							bottomBar.setVisibility(View.VISIBLE);
						}
						// handled is still true here, so the touch is consumed and reaches no
						// view.
						return handled;
					}
				}
			}
			handled = super.dispatchTouchEvent(event);
		} else if (!getWindow().superDispatchTouchEvent(event)) {
			handled = onTouchEvent(event);
		}
		return handled;
	}

	@Override
	public void finish() {
		// isFinished lets finish run only once; it also stops RecorderHandler, the ranking tasks
		// and the room-info receiver from acting.
		if (!isFinished) {
			isExiting = true;
			super.finish();
			isFinished = true;
		}
	}

	public final void updateCommentMargin(int keyboardHeight) {
		// Any non-zero keyboard height puts the comment panel flush against the keyboard; a height
		// of 0 restores a 10 dp bottom margin. The panel's layout params must be LinearLayout
		// params for these casts.
		if (keyboardHeight != 0) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) commentLayout.getLayoutParams();
			layoutParams.bottomMargin = 0;
			commentLayout.setLayoutParams(layoutParams);
		} else {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) commentLayout.getLayoutParams();
			layoutParams.bottomMargin = Methods.dipToPx(10);
			commentLayout.setLayoutParams(layoutParams);
		}
	}

	public final void runInBackground(Runnable runnable) {
		// Work posted after onDestroy has shut the executor down is dropped.
		if (!executor.isShutdown()) {
			executor.execute(runnable);
		}
	}

	@Override
	public void onBackPressed() {
		// isFastClick filters out repeated presses; a running guess game gets its own exit dialog.
		if (!LiveVideoUtils.isFastClick()) {
			if (guessGameHelper != null && guessGameHelper.gameRunning) {
				showGuessExitDialog();
			} else {
				showExitDialog();
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.switch_camera:
			/**
			 * 摄像头转换
			 */
			if (recorderManager.recorder != null && recorderManager.recorder.getVideoRecordDevice() != null) {
				new StringBuilder("Camera.getNumberOfCameras () ").append(Camera.getNumberOfCameras());
				if (Camera.getNumberOfCameras() <= 1) {
					Methods.showToast("对不起，摄像头转换不可用~", false);
					break;
				}
				CameraParams cameraParams = recorderManager.recorder.getCameraParams();
				if (cameraParams.getCameraId() == 0) {
					cameraParams.setCameraId(1);
					recorderManager.recorder.getVideoRecordDevice().switchCamera(1);
					if (cameraParams.getFlashMode().equals("torch")) {
						recorderManager.recorder.getVideoRecordDevice().setFlashFlag(false);
						recorderManager.activity.flashButton.setImageResource(2130838514);
					}
					OpLog.create("Bl").setType("Da").commit();
				} else {
					cameraParams.setCameraId(0);
					recorderManager.recorder.getVideoRecordDevice().switchCamera(0);
				}
				recorderManager.recorder.setCameraParams(cameraParams);
			}
			break;
		case R.id.live_recording_flash:
			// On any camera but id 1, the flash toggles: "off" turns it on and "torch" turns it
			// off, with the button image following; any other mode is left unchanged. With camera
			// 1, a toast says the flash cannot be used with the front camera.
			if (recorderManager.recorder != null && recorderManager.recorder.getVideoRecordDevice() != null) {
				CameraParams cameraParams = recorderManager.recorder.getCameraParams();
				if (cameraParams.getCameraId() != 1) {
					if (cameraParams.getFlashMode().equals("off")) {
						recorderManager.recorder.getVideoRecordDevice().setFlashFlag(true);
						recorderManager.activity.flashButton.setImageResource(2130838515);
						break;
					}
					if (cameraParams.getFlashMode().equals("torch")) {
						recorderManager.recorder.getVideoRecordDevice().setFlashFlag(false);
						recorderManager.activity.flashButton.setImageResource(2130838514);
					}
					break;
				}
				Methods.showToast("使用前置摄像头时，不能打开闪光灯哟", false);
			}
			break;
		case R.id.live_recording_exit:
			// The exit button behaves like the back key, including the fast-click filter.
			if (!LiveVideoUtils.isFastClick()) {
				if (guessGameHelper != null && guessGameHelper.gameRunning) {
					showGuessExitDialog();
				} else {
					showExitDialog();
				}
			}
			break;
		default:
			break;
		}
	}
	private void updateRankView(boolean refresh, boolean appendFooter) {
		// With no ranking entries, refresh=true shows the network error and hides the footer, and
		// when offline with appendFooter it also sets the offline footer text; refresh=false shows
		// the empty state with a refresh icon. With entries, the empty view hides, and the offline
		// footer text can still be set.
		if (giftRankingList.size() == 0) {
			if (refresh) {

			emptyView.showNetworkError();
			mListView.setHideFooter();
			if(appendFooter && !Methods.isNetworkAvailable())
				mListView.setFooterText( getResources().getString(R.string.LC_UI_121));

			} else {
				emptyView.showEmpty(R.drawable.common_btn_refresh_normal,  "暂时没有排行数据哦");
			}
		}  else {
			emptyView.hide();
			if(appendFooter && !Methods.isNetworkAvailable())
				mListView.setFooterText( getResources().getString(R.string.LC_UI_121));
		}
	}
	/** 直播进行中：会话状态每 5 秒存一次，供从通知栏恢复直播 */
	volatile boolean running = false;
	/**
	 * Set only in onDestroy; the status thread and each posted reportStatus check it.
	 */
	volatile boolean destroyed = false;

	/**
	 * Starts (every 5 s, on its own thread) or stops saving the session for a later restore.
	 */
	final void alterStatusReporterTask(boolean start) {
		// running doubles as the start guard, so a second start while it is set spawns no extra
		// thread. Stopping only clears the flag: the thread sees it after its current sleep, up to
		// 5 s later.
		if (start) {
			if (!running) {
				running = true;
				new Thread(this::reportStatusLoop, "live-status-report").start();
			}
		} else {
			running = false;
		}
	}

	private void reportStatusLoop() {
		while (running && !destroyed) {
			// The save itself runs on the UI thread; this thread only paces it.
			runOnUiThread(this::reportStatus);
			try {
				// An interrupt is printed, and the loop goes on to check the flags again.
				Thread.sleep(5 * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Saves what the restore path in onCreate reads back: room, keys and elapsed time.
	 */
	private void reportStatus() {
		// Checked again on the UI thread because a report posted just before stop or destroy can
		// run afterwards.
		if (!running || destroyed) {
			return;
		}
		// The keys must match the ones the restore branch of onCreate reads back; currentTime is
		// saved as well but is not read there.
		dataSaveHelper.beginReport();
		dataSaveHelper.putString("activityID", roomInfo.activityId);
		dataSaveHelper.putString("letvUserId", roomInfo.letvUserId);
		dataSaveHelper.putLong("liveRoomID", roomInfo.roomId);
		dataSaveHelper.putString("SSID", roomInfo.secretKey);
		dataSaveHelper.putLong("calculateTime", currentDuration);
		dataSaveHelper.putLong("currentTime", System.currentTimeMillis());
		dataSaveHelper.sendReport();
	}

	/**
	 * Shows the ranking from its first page. The ranking has one tab, the total (tab 0).
	 */
	final void switchTab(int tab) {
		// Resets to the first page and reloads the ranking.
		pageIndex = 0;
		requestAudienceList(false);
	}

	/**
	 * Shows the ranking's empty state or footer for what is loaded now.
	 */
	final void updateLayout(boolean appendFooter) {
		updateRankView(false, appendFooter);
	}

	/** 正在请求的是排行榜的第一页 */
	boolean isRefresh = true;

	/**
	 * These static helpers let other classes read or change the state below; each does no more
	 * than its single call or assignment.
	 */
	static void callUpdateRankView(LiveRecorderActivity activity, boolean refresh, boolean appendFooter) {
		activity.updateRankView(refresh, appendFooter);
	}

	static void addPageIndex(LiveRecorderActivity activity, int pages) {
		// pages is added, not assigned: addPageIndex(activity, 1) with pageIndex 2 gives 3.
		activity.pageIndex += pages;
	}

	static void setCanRefresh(LiveRecorderActivity activity, boolean canRefresh) {
		activity.canRefresh = canRefresh;
	}

	/** 网络已断开（WiFi 和移动网络都不可用），推流已停 */
	boolean networkLost = false;

	/**
	 * The network is back after the error dialog: the dialog goes and publishing resumes.
	 */
	public final void onNetworkReconnected() {
		// networkLost is left as it is; only setNetworkLost changes it.
		dialogHelper.dismissNetWorkDialog();
		recorderManager.onResume();
	}

	static void setLoadingAudience(LiveRecorderActivity activity, boolean loading) {
		activity.isLoadingAudience = loading;
	}

	static void setNetworkLost(LiveRecorderActivity activity, boolean lost) {
		activity.networkLost = lost;
	}

	/**
	 * Same as showAudienceInfo: the card of one viewer.
	 */
	static void setGiftCount(LiveRecorderActivity activity, int count) {
		// Only stores the count in giftCount; no card is opened.
		activity.giftCount = count;
	}

	/**
	 * Builds the menu panel on first use, its entries standing for the camera, flash and
	 * guess-game buttons (the game one in the sub panel), then shows or hides it.
	 */
	final void showMenuPanel(boolean visible) {
		// On the first build, the panel and the sub panel join toggleViews, so taps inside them do
		// not toggle the overlay.
		if (menuPanel == null) {
			menuPanel = (LinearLayout) findViewById(R.id.live_menu_panel);
			subPanel = (LinearLayout) findViewById(R.id.live_menu_sub_panel);
			menuHelper = new LiveRecorderMenuHelper(this, menuPanel, subPanel);
			menuHelper.addEntry(switchCameraButton, false);
			menuHelper.addEntry(flashButton, false);
			menuHelper.addEntry(guessButton, true);
			toggleViews.add(menuPanel);
			toggleViews.add(subPanel);
		}
		menuPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * While the menu is open, a tap on the comment panel closes it instead of reaching the
	 * comments.
	 */
	final void setCommentPanelClickable(boolean clickable) {
		// Passing false removes the listener and makes the comment panel non-clickable again.
		commentLayout.setOnClickListener(clickable ? menuClickListener : null);
		commentLayout.setClickable(clickable);
	}

	final void setBottomBarVisibility(int visibility) {
		bottomBar.setVisibility(visibility);
	}

	public final void showPopupWindow(LiveRoomAudienceModel model) {
		// Goes through showAudienceInfo, so the call is ignored while another lookup is running.
		showAudienceInfo(model);
	}

	/**
	 * Leaves the room, then closes the screen.
	 */
	public final void exitLiveRoom() {
		leaveRoomAndFinish();
	}

	/**
	 * The server has ended the broadcast: the timer stops and the saved session is dropped, so it
	 * is not offered for restore.
	 */
	public final void onEndLiveSuccess() {
		// isExiting is set so onPause shows no service notification, and the saved session is
		// cleared.
		isExiting = true;
		timer.stop();
		dataSaveHelper.clearData();
	}

	/**
	 * Stops publishing, the heartbeat, the game and the gift timer before the screen goes.
	 */
	public final void releaseResources() {
		// Each stop is skipped when its object was never created.
		if (heart != null) {
			heart.stop();
		}
		if (guessGameHelper != null) {
			guessGameHelper.stop();
		}
		if (giftShowManager != null) {
			giftShowManager.stopTimer();
		}
		if (recorderManager != null) {
			recorderManager.release();
		}
	}

	/**
	 * Shares this broadcast, with the given text as its description.
	 */
	public final void shartApp(String content) {
		// The title and the room name both come from roomName, the image and the cover both from
		// coverUrl, and the link from roomInfo.shareUrl.
		LiveShareData data = new LiveShareData();
		data.description = content;
		data.title = roomInfo.roomName;
		data.roomName = roomInfo.roomName;
		data.roomId = roomInfo.roomId;
		data.playerId = roomInfo.playerId;
		data.userName = roomInfo.userName;
		data.imageUrl = roomInfo.coverUrl;
		data.roomCover = roomInfo.coverUrl;
		data.linkUrl = roomInfo.shareUrl;
		dialogHelper.showShareDialog(this, data);
	}

	private void bindRecorderService() {
		// BIND_AUTO_CREATE creates the service if needed; onDestroy unbinds through the same
		// connection.
		Intent intent = new Intent(this, LiveRecorderService.class);
		bindService(intent, connection, Context.BIND_AUTO_CREATE);

	}

}
