/*
 * Plays one short video full screen, with its author, tags, counts, like, comment, gift, follow
 * and share actions laid over it. onCreate reads the arguments and registers two broadcast
 * receivers. onCreateView builds the handler, the presenter and the views, and onViewCreated then
 * creates the player. setVideo fires an info request and a share-count request. The info response
 * fills the UI on the UI thread and starts playUrl, so it must arrive after onCreateView. The
 * flags isPlaying, playAllowed, needReload and resumeOnStart are shared between player messages,
 * user taps and lifecycle callbacks, and they decide whether a resume starts, reloads or waits.
 */
package com.meltavex.mobile.android.video.play;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.ViewedShortVideoDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.gift.VideoGiftMenuUtils;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.like.AbsLikeUiUpdater;
import com.meltavex.mobile.android.like.LikeData;
import com.meltavex.mobile.android.like.LikeDataImpl;
import com.meltavex.mobile.android.like.LikeManager;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.live.service.DataService;
import com.meltavex.mobile.android.profile.shortVideo.ViewedShortVideoFragment;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.GestureListener;
import com.meltavex.mobile.android.video.play.entity.PlayShortVideoItem;
import com.meltavex.mobile.android.video.play.entity.ShortVideoItem;
import com.meltavex.mobile.android.video.play.entity.ShortVideoTag;
import com.meltavex.mobile.android.video.play.mvp.IShortVideoView;
import com.meltavex.mobile.android.video.play.mvp.ShortVideoPlayPresenter;
import com.meltavex.mobile.android.video.play.view.VerticalTextview;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;
import com.meltavex.util.ObvaDexDimensionUtilsKt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Future;

/**
 * Acts as the presenter's view through IShortVideoView, so the presenter reports gifts, follows,
 * likes and comments back here. Through IGetHandler it hands out the SVideoHandler that receives
 * player messages.
 */
public class ShortVideoPlayFragment extends BaseFragment implements IShortVideoView, IGetHandler {

    /**
     * Values for EXTRA_USED_FOR; readArguments copies that extra into usedFor, and 0 is stored
     * when the extra is absent.
     */
    public static final int USED_FOR_PLAY = 0x1;
    public static final int USED_FOR_PROFILE = 0x2;

    public static final String EXTRA_USED_FOR = "value_used_for";
    public static final String EXTRA_VIDEO_ID = "value_video_id";
    public static final String EXTRA_USER_ID = "value_user_id";
    public static final String EXTRA_AUTO_SHOW_GIFT_SELECT_DIALOG = "value_auto_show_gift_select_dialog";
    /**
     * Read by commentReceiver with a default of -1001; updateCommentCount treats -1001 as "add
     * one" rather than an absolute count.
     */
    public static final String EXTRA_VIDEO_COMMENT_COUNT = "value_video_comment_count";
    /**
     * Both action strings are registered as broadcast filters in onCreate and unregistered in
     * onDestroy.
     */
    public static final String ACTION_UPDATE_COMMENT_COUNT = "action_update_comment_couant";
    public static final String ACTION_UPDATE_WATCH_STATUS = "com.meltavex.android.mobile.profile.udpate.watch.status";

    private static final String TAG = ShortVideoPlayFragment.class.getSimpleName();

    /**
     * Holds the fragment through a WeakReference, so delayed messages such as the 50 ms progress
     * tick do not keep a destroyed fragment reachable. Every branch therefore checks get() for
     * null before using it.
     */
    public static class SVideoHandler extends Handler {
        private WeakReference<ShortVideoPlayFragment> fragmentRef;

        public SVideoHandler(WeakReference<ShortVideoPlayFragment> fragment) {
            super();
            this.fragmentRef = fragment;
        }

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case PlayerErrorAndInfoController.MSG_SEEK_COMPLETE:
                    Log.d("Vincent", "SEEK_COMPLETE");
                    break;

                case PlayerErrorAndInfoController.MSG_PLAY_STOP:
                    Log.d("Vincent", "PLAY_STOP");
                    break;
                case PlayerErrorAndInfoController.MSG_PLAY_RESUME:
                    Log.d("Vincent", "PLAY_RESUME");
                    break;
                case PlayerErrorAndInfoController.MSG_PLAY_COMPLETE:
                    Log.d("Vincent", "PLAY_COMPLETE");
                    if (fragmentRef != null && fragmentRef.get() != null) {
                        // needReload makes a resumePlayback reload currentUrl through playUrl
                        // instead of resuming; onVideoFinished then sets playAllowed back to true
                        // and clears needReload before replaying.
                        fragmentRef.get().needReload = true;
                        fragmentRef.get().playAllowed = false;
                        fragmentRef.get().onVideoFinished();
                    }
                    break;

                case PlayerErrorAndInfoController.MSG_BUFFERING_START:
                    Log.d("Vincent", "BEGIN_LOADING");
                    break;

                case PlayerErrorAndInfoController.MSG_BUFFERING_END:
                    Log.d("Vincent", "END_LOADING");
                    break;

                case PlayerErrorAndInfoController.MSG_ERROR:
                    Log.d("Vincent", "PLAYER_ERROR");
                    break;

                // Fires once the first frame is drawn. Only then is the placeholder cover hidden
                // and the progress loop started, so the cover never uncovers a black surface.
                case PlayerErrorAndInfoController.MSG_VIDEO_RENDERING_START:
                    if (fragmentRef != null && fragmentRef.get() != null) {
                        fragmentRef.get().hideCover();
                        fragmentRef.get().scheduleProgressUpdate();
                    }
                    break;

                case PlayerErrorAndInfoController.MSG_BUFFER_UPDATE:
                    msg.getData().getInt("buffer");
                    break;

                // periodic progress update
                case 4112:
                    // The tick only reposts itself while isPlaying is true. pausePlayback and
                    // releasePlayer clear that flag, which ends the loop at the next tick.
                    if (fragmentRef != null && fragmentRef.get() != null && fragmentRef.get().isPlaying) {
                        fragmentRef.get().scheduleProgressUpdate();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Plain int constants, in lifecycle order, for the lifeState field; each lifecycle callback
     * below stores its own value.
     */
    public interface LifeState {
        int NONE = 0;
        int CREATE = 1;
        int START = 2;
        int RESUME = 3;
        int PAUSE = 4;
        int STOP = 5;
        int DESTROY = 6;
    }

    private View rootView;
    private FrameLayout playerContainer;
    private AutoAttachRecyclingImageView coverImage;
    private ImageView closeIcon;
    private RelativeLayout userHeadLayout;
    private RoundedImageView headImage;
    private ImageView vjIcon;
    private TextView userNameText;
    private TextView userTitleText;
    private TextView playCountText;
    private TextView otherInfoText;
    private VerticalTextview commentInfoView;
    private LottieAnimationView followIcon;
    private LinearLayout livingLayout;
    private LinearLayout tagLayout;
    private TextView tagOneText, tagTwoText;
    private TextView titleText;
    private RelativeLayout videoControlLayout;
    private ImageView playButton;
    private TextView timeText;
    private ImageView playButtonSmall;
    private LinearLayout commentLayout;
    private ImageView commentIcon;
    private TextView commentCountText;
    private RelativeLayout likeLayout;
    private LottieAnimationView likeIcon;
    private TextView likeCountText;
    private LinearLayout giftLayout;
    private ImageView giftIcon;
    private TextView giftCountText;
    private ImageView moreIcon;
    private TextView shareCountText;
    private SurfaceView surfaceView;

    /**
     * Starts true because bindVideoInfo begins playback at once. It decides whether a tap or the
     * play button pauses or plays, and whether the 4112 tick keeps running.
     */
    private boolean isPlaying = true;
    /**
     * Set by onStop, pauseOnExit and pauseAndFlagResume, and consumed exactly once by onStart,
     * which clears it and calls play.
     */
    private boolean resumeOnStart = false;
    private ShortVideoPlayerManagerForKS player;
    /**
     * 1 after showLiveLayout and 2 after showVideoLayout.
     */
    private int viewMode = 1;

    /**
     * Stays null until videoInfoResponse succeeds. Most click branches and onVideoFinished
     * dereference it, so they assume the info has loaded.
     */
    private PlayShortVideoItem playItem;
    /**
     * A preview item passed in through setShortVideoItem. Its cover is shown only if it is set
     * before initViews runs showCoverImage.
     */
    private ShortVideoItem shortVideoItem;


    private ShortVideoPlayPresenter presenter;

    private Handler handler;

    private int lastVideoWidth = 0;
    private int lastVideoHeight = 0;

    private PlayerErrorAndInfoController errorController;
    /**
     * Created only for a logged-in user in bindVideoInfo and then replaced by its LikeCountUpdater
     * wrapper. For a logged-out user it keeps its previous value, which is null at first.
     */
    private LikeData likeData;
    private int commentLoadCount = 0;
    private int shareLoadCount = 0;
    /**
     * The pending cover image load; onDestroyView cancels it.
     */
    private Future<?> loadFuture;

    private int lifeState = LifeState.NONE;
    /**
     * Set to false on playback completion and back to true by enablePlayback or resumePlayback.
     * scheduleProgressUpdate only reads the position while it is true.
     */
    private boolean playAllowed = true;
    private long videoId;
    private long userId;
    /**
     * Set by setVideo. 0 means no owner was given, and then a header tap or a type 1 slide always
     * opens the author's profile. When it equals the video's author, a header tap closes the
     * screen instead, and a slide does nothing.
     */
    private long ownerUserId;
    /**
     * True when the logged-in user wrote the video. The follow icon is then hidden by
     * updateWatchStatus and updateFollowState.
     */
    private boolean isSelf = false;
    /**
     * A one-shot flag. bindVideoInfo clears it when it opens the gift menu, and a failed info
     * request clears it too.
     */
    private boolean autoShowGiftDialog;

    private ArrayList<String> commentHints = new ArrayList<String>();

    /**
     * args comes from the base fragment. When it is null every field keeps its default, so videoId
     * and userId stay 0 and autoShowGiftDialog stays false.
     */
    private void readArguments() {

        if (args != null) {
            usedFor = args.getInt(EXTRA_USED_FOR);
            videoId = args.getLong(EXTRA_VIDEO_ID);
            userId = args.getLong(EXTRA_USER_ID, 0);
            autoShowGiftDialog = args.getBoolean(EXTRA_AUTO_SHOW_GIFT_SELECT_DIALOG, false);
        }
    }

    /**
     * The count arrives asynchronously in shareCountResponse, which may come before or after the
     * video info.
     */
    private void fetchShareCount() {
        ServiceProvider.getShortVideoShareCount(false, shareCountResponse, videoId);
    }

    /**
     * videoInfoResponse handles the reply, and its success path binds the whole UI and starts
     * playback.
     */
    private void fetchVideoInfo() {
        ServiceProvider.getShortVideoInfo(false, videoInfoResponse, videoId);
    }


    /**
     * Pads single digits for the duration label: 5 gives "05" and 12 gives "12".
     */
    private String formatTwoDigits(int time) {
        if (time <= 9) {
            return "0" + time;
        } else {
            return "" + time;
        }
    }

    /**
     * The three hints rotate in commentInfoView: each stays 3000 ms, and each switch animates for
     * 1000 ms. onResume starts the rotation and onPause stops it.
     */
    private void initCommentHints() {
        commentHints.add("发条有爱评论吧…");
        commentHints.add("说点什么…");
        commentHints.add("上热评，有福利");
        commentInfoView.setTextList(commentHints);
        commentInfoView.setText(13, 0, getResources().getColor(R.color.white_50));
        commentInfoView.setTextStillTime(3000);
        commentInfoView.setAnimTime(1000);
    }

    /**
     * The order of lookups matters here. coverImage must be found before showCoverImage, and
     * commentInfoView before initCommentHints, because both methods use those views at once.
     */
    private void initViews() {

        titleBarEnable = false;

        playerContainer = (FrameLayout) rootView.findViewById(R.id.short_video_play_layout);
        // Tap type 2 sends a like only when the user is logged in, likeData exists and the video
        // is not yet liked, but it always plays the heart animation. Tap type 1 toggles between
        // pause and play.
        final GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureListener() {
            @Override
            public void onTap(MotionEvent e, int type) {
                switch (type) {
                    case 2:
                        if (SettingManager.getInstance().isLogin() && likeData != null && !likeData.isLiked()) {
                            presenter.toggleLike(getActivity(), ShortVideoPlayFragment.this.view, likeData, 7);
                        }

                        showLikeAnimation((int) e.getX(), (int) e.getY());

                        break;
                    case 1:
                        OpLog.create("Aw").setPage("Ba").setPage("Ba").submit();
                        if (isPlaying) {
                            pauseVideo();
                        } else {
                            play();
                        }
                        break;
                }
            }

            @Override
            public void onSlide(int type) {
                switch (type) {
                    case 1:
                        // The same owner rules as the header click, except that a slide on the
                        // owner's own video does nothing instead of closing the screen.
                        if (ownerUserId == 0L) {
                            OpLog.create("Aw").setPage("Ba").setAction("Ad").submit();
                            presenter.openUserProfile(getActivity(), ShortVideoPlayFragment.this.view, playItem);
                        } else if (playItem != null && (playItem.shortVideoItem.userId != ownerUserId)) {
                            OpLog.create("Aw").setPage("Ba").setAction("Ad").submit();
                            presenter.openUserProfile(getActivity(), ShortVideoPlayFragment.this.view, playItem);
                        }
                        break;
                    case 2:
                        OpLog.create("Aw").setPage("Ba").setAction("Af").submit();
                        // The player is released before finish so that playback stops at once
                        // rather than waiting for the lifecycle teardown.
                        releasePlayer();
                        getActivity().finish();
                        break;
                }
            }
        });

        // Every touch on the player area goes to the gesture detector, and its result decides
        // whether the event is consumed.
        playerContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });


        surfaceView = (SurfaceView) rootView.findViewById(R.id.shortVideo_player_surface);

        coverImage = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.cover_view);

        // This shows the preview cover before the video info arrives, but only if
        // setShortVideoItem was called before onCreateView.
        showCoverImage();

        closeIcon = (ImageView) rootView.findViewById(R.id.close_icon);

        userHeadLayout = (RelativeLayout) rootView.findViewById(R.id.userhead_layout);
        headImage = (RoundedImageView) rootView.findViewById(R.id.head);
        vjIcon = (ImageView) rootView.findViewById(R.id.vj_icon);
        userNameText = (TextView) rootView.findViewById(R.id.user_name);
        userTitleText = (TextView) rootView.findViewById(R.id.user_title);
        playCountText = (TextView) rootView.findViewById(R.id.play_count);
        otherInfoText = (TextView) rootView.findViewById(R.id.other_info);
        commentInfoView = (VerticalTextview) rootView.findViewById(R.id.comment_info);
        followIcon = (LottieAnimationView) rootView.findViewById(R.id.follow_icon);
        livingLayout = (LinearLayout) rootView.findViewById(R.id.living_layout);

        tagLayout = (LinearLayout) rootView.findViewById(R.id.tag_layout);
        tagOneText = (TextView) rootView.findViewById(R.id.tag_1);
        tagTwoText = (TextView) rootView.findViewById(R.id.tag_2);
        titleText = (TextView) rootView.findViewById(R.id.title);

        videoControlLayout = (RelativeLayout) rootView.findViewById(R.id.video_control_layout);
        playButton = (ImageView) rootView.findViewById(R.id.play_btn);
        timeText = (TextView) rootView.findViewById(R.id.time);

        playButtonSmall = (ImageView) rootView.findViewById(R.id.play_btn_2);

        commentLayout = (LinearLayout) rootView.findViewById(R.id.comment_layout);
        commentIcon = (ImageView) rootView.findViewById(R.id.comment_icon);
        commentCountText = (TextView) rootView.findViewById(R.id.comment_count);

        likeLayout = (RelativeLayout) rootView.findViewById(R.id.like_layout);
        likeIcon = (LottieAnimationView) rootView.findViewById(R.id.like_icon);
        likeCountText = (TextView) rootView.findViewById(R.id.like_count);

        giftLayout = (LinearLayout) rootView.findViewById(R.id.gift_layout);
        giftIcon = (ImageView) rootView.findViewById(R.id.gift_icon);
        giftCountText = (TextView) rootView.findViewById(R.id.gift_count);
        moreIcon = (ImageView) rootView.findViewById(R.id.more_icon);
        shareCountText = (TextView) rootView.findViewById(R.id.share_count);

        checkWifiWarning();
        initCommentHints();
    }

    /**
     * Adds a temporary 300 dp square Lottie view to playerContainer at the touch point. It plays
     * once over 800 ms and then removes itself, so repeated taps do not pile up views.
     */
    private void showLikeAnimation(final int downX, final int downY) {

        final int width = ObvaDexDimensionUtilsKt.dpToPx(300);
        final int height = ObvaDexDimensionUtilsKt.dpToPx(300);

        final LottieAnimationView likeView = new LottieAnimationView(getActivity());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);

        // centre the view horizontally on the touch point
        int marginLeft = downX - (width / 20) * 10;
        int marginTop = downY - (height / 20) * 15;

        // Gravity 0 makes the margins count from the container's top left corner.
        lp.gravity = 0;
        lp.leftMargin = marginLeft;
        lp.topMargin = marginTop;

        likeView.setLayoutParams(lp);
        playerContainer.addView(likeView);

        likeView.setImageAssetsFolder("airbnb_loader/fullLike/images/");
        likeView.setAnimation("airbnb_loader/fullLike/fullLike.json");
        likeView.loop(false);


        Random random = new Random();
        int index = random.nextInt(4);
        float[] degrees = {-30f, -20f, 0f, 20f, 30f};
        likeView.setRotation(degrees[index]);

        // The ValueAnimator drives the Lottie progress from 0 to 1 by hand instead of the view's
        // own playback, so the end listener below fires when the animation is done.
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float process = (float) animation.getAnimatedValue();
                likeView.setProgress(process);
            }
        });
        animator.start();

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Log.e("tag", "onAnimationEnd()=animation=" + animation.toString());

                likeView.addAnimatorListener(this);
                // Detaches the finished heart from the container once the 800 ms animation ends.
                playerContainer.removeViewInLayout(likeView);
            }
        });


    }


    /**
     * On success it parses the item, binds it, and records the video in the viewed history.
     * Anonymous views go through ViewedShortVideoFragment with user 0, and logged-in views go
     * through the DAO keyed by the user id.
     */
    private INetResponseWrapper videoInfoResponse = new INetResponseWrapper() {
        @Override
        public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
            Log.d("Vincent", "短视频info = " + jsonObject.toJsonString());
            playItem = PlayShortVideoItem.fromJson(jsonObject);
            // This must be set before bindVideoInfo, because updateWatchStatus reads isSelf to
            // hide the follow icon on the user's own video.
            isSelf = playItem.shortVideoItem.userId == Variables.user_id;
            bindVideoInfo(playItem);

            int uid = 0;
            if (SettingManager.getInstance().isLogin()) {
                uid = (int) Variables.user_id;

            }

            // uid stays 0 when the user is not logged in.
            if (uid == 0) {
                ViewedShortVideoFragment.saveViewedRecord(System.currentTimeMillis(), playItem.shortVideoItem, 0);
            } else {
                ViewedShortVideoDAO dao;
                try {
                    dao = (ViewedShortVideoDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.VIEWED_SHORT_VIDEO);
                    // A missing DAO is only logged, so the history entry is skipped and binding is
                    // not affected.
                    dao.insertShortVideoItem(getActivity(), System.currentTimeMillis(), playItem.shortVideoItem, uid);
                } catch (NotFoundDAOException e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void onFailed(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
            autoShowGiftDialog = false;
        }
    };

    /**
     * Passes -1001 as the type, which updateShareCount reads as "show this absolute count". A
     * count of 0 or a missing key leaves the label as it is.
     */
    private INetResponseWrapper shareCountResponse = new INetResponseWrapper() {
        @Override
        public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
            Log.d("Vincent", "分享数量info = " + jsonObject.toJsonString());
            if (jsonObject.containsKey("count")) {
                updateShareCount(-1001, (int) jsonObject.getNum("count"));
            }
        }

        @Override
        public void onFailed(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
            Log.d("Vincent", "请求失败");
        }
    };

    /**
     * Any nonzero result adds one to the displayed share count; a result of 0 changes nothing.
     */
    private INetResponseWrapper shareIncrementResponse = new INetResponseWrapper() {
        @Override
        public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
            Log.d("Vincent", "增加分享数量info = " + jsonObject.toJsonString());
            if (jsonObject.containsKey("result")) {
                int result = (int) jsonObject.getNum("result");
                if (result != 0) {
                    updateShareCount(1, -1001);
                }
            }
        }

        @Override
        public void onFailed(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
            Log.d("Vincent", "请求失败");
        }
    };

    /**
     * Two modes, both run on the UI thread. Type -1001 with a positive count writes that count.
     * Type 1 adds one to the label: the placeholder "分享" becomes "1" and "7" becomes "8". In that
     * mode the label must hold either the placeholder or a plain integer.
     */
    private void updateShareCount(final int type, final int count) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type == -1001 && count > 0) {
                    shareCountText.setText("" + count);
                } else if (type == 1) {
                    String countStr = shareCountText.getText().toString().trim();
                    if (countStr.equals("分享")) {
                        shareCountText.setText("1");
                    } else {
                        int shareCount = Integer.parseInt(countStr) + 1;
                        shareCountText.setText("" + shareCount);
                    }
                }
            }
        });

    }


    /**
     * Returns without doing anything for a null item. All view work runs on the UI thread, and the
     * method reads both item and the playItem field, which are the same object when
     * videoInfoResponse calls it. It ends by setting up likes, enabling playback and starting the
     * stream.
     */
    private void bindVideoInfo(final PlayShortVideoItem item) {
        if (item == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Closes any gift menu still open from an earlier video.
                VideoGiftMenuUtils.getInstance().dismiss();

                // A nonzero roomId shows the live badge, and tapping it opens LiveVideoActivity
                // with that room.
                if (playItem.roomId == 0) {
                    livingLayout.setVisibility(View.GONE);
                } else {
                    livingLayout.setVisibility(View.VISIBLE);
                }

                LoadOptions options = new LoadOptions();
                options.imageOnFail = R.drawable.common_default_head;
                options.stubImage = R.drawable.common_default_head;
                headImage.loadImage(item.shortVideoItem.headUrl, options, null);

                // vipLevel is checked before redHostFlag; when userRedAndVipInfo is null the badge
                // keeps its current visibility.
                if (playItem.userRedAndVipInfo != null) {
                    if (playItem.userRedAndVipInfo.vipLevel == 6) {
                        vjIcon.setVisibility(View.VISIBLE);
                        vjIcon.setImageResource(R.drawable.common_vj_icon_32_32);
                    } else if (playItem.userRedAndVipInfo.vipLevel == 7) {
                        vjIcon.setVisibility(View.VISIBLE);
                        vjIcon.setImageResource(R.drawable.common_video_s_icon_30_30);
                    } else if (playItem.userRedAndVipInfo.redHostFlag == 1) {
                        vjIcon.setVisibility(View.VISIBLE);
                        vjIcon.setImageResource(R.drawable.common_s_icon_32_32);
                    } else {
                        vjIcon.setVisibility(View.GONE);
                    }
                }


                updateWatchStatus(playItem.relationship);

                // The spans start at index 1, so the leading "@" keeps the default style and only
                // the name is 16 sp bold.
                String name = "@" + item.shortVideoItem.name;
                SpannableString spanString = new SpannableString(name);
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DisplayUtil.spToPx(16));
                StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);

                spanString.setSpan(absoluteSizeSpan, 1, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(boldSpan, 1, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                userNameText.setText(spanString);

                userTitleText.setText(item.shortVideoItem.title);

                String cityStr = "";
                if (playItem.shortVideoItem.city.length() > 10) {
                    String subCityName = playItem.shortVideoItem.city.substring(0, 10);
                    cityStr = subCityName + "...";
                } else {
                    cityStr = playItem.shortVideoItem.city;
                }

                playCountText.setText(DataService.formatPlayCount(playItem.shortVideoItem.viewerCount));
                otherInfoText.setText(" 播放 · " + DateFormat.formatPublishTime(playItem.shortVideoItem.createTime));

                List<ShortVideoTag> tags = item.shortVideoItem.videoTags;
                // At most two tags are shown, and names longer than 10 characters are cut:
                // "abcdefghijkl" becomes "#abcdefghij...#". With no tags, the whole tag row is
                // hidden.
                if (tags != null && tags.size() > 0) {
                    ShortVideoTag firstTag = item.shortVideoItem.videoTags.get(0);
                    ShortVideoTag secondTag = null;
                    if (item.shortVideoItem.videoTags.size() > 1) {
                        secondTag = item.shortVideoItem.videoTags.get(1);
                    }
                    if (firstTag != null) {
                        tagOneText.setVisibility(View.VISIBLE);
                        if (firstTag.tagName.length() > 10) {
                            String subTagName_1 = firstTag.tagName.substring(0, 10);
                            tagOneText.setText("#" + subTagName_1 + "...#");
                        } else {
                            tagOneText.setText("#" + firstTag.tagName + "#");
                        }
                    } else {
                        tagOneText.setVisibility(View.GONE);
                    }

                    if (secondTag != null) {
                        tagTwoText.setVisibility(View.VISIBLE);
                        if (secondTag.tagName.length() > 10) {
                            String subTagName_2 = secondTag.tagName.substring(0, 10);
                            tagTwoText.setText("#" + subTagName_2 + "...#");
                        } else {
                            tagTwoText.setText("#" + secondTag.tagName + "#");
                        }
                    } else {
                        tagTwoText.setVisibility(View.GONE);
                    }

                } else {
                    tagLayout.setVisibility(View.INVISIBLE);
                    tagOneText.setVisibility(View.GONE);
                    tagTwoText.setVisibility(View.GONE);
                }

                titleText.setText(item.shortVideoItem.title);
                // totalTime is in milliseconds. For 125000 ms, the minute is 125000 / 1000 / 60 =
                // 2 and the second is 125 % 60 = 5, which shows "02 : 05".
                int minute = playItem.shortVideoItem.totalTime / 1000 / 60;
                int second = playItem.shortVideoItem.totalTime / 1000 % 60;
                timeText.setText(formatTwoDigits(minute) + " : " + formatTwoDigits(second));


                // A count of zero shows a text label in place of a number; this holds for
                // comments, likes and gifts alike.
                commentCountText.setText(item.commentCount == 0 ? "评论" : "" + item.commentCount);
                // Progress 0.5 is the liked frame. onLikeStatusChanged plays 0 to 0.5 for a like
                // and 0.3 to 1 for an unlike, so 0 and 0.5 are the two resting states.
                if (playItem.feedLikeData.isLike == 1) {
                    likeIcon.setProgress(0.5f);
                } else {
                    likeIcon.setProgress(0f);
                }
                likeCountText.setText(playItem.feedLikeData.totalCount == 0 ? "赞" : "" + playItem.feedLikeData.totalCount);
                giftCountText.setText(item.giftCount == 0 ? "礼物" : "" + item.giftCount);


                // Opens the gift menu once, right after the first successful bind, and clears the
                // flag so that a later bind does not reopen it.
                if (autoShowGiftDialog) {
                    autoShowGiftDialog = false;
                    presenter.sendGift(getActivity(), giftLayout, playItem);
                }

                if (SettingManager.getInstance().isLogin()) {
                    likeData = new LikeDataImpl();
                    likeData.setLikeId(playItem.feedLikeData.gid);
                    likeData.setLiked2(playItem.feedLikeData.isLike != 0);
                    likeData.setLikeCount(playItem.feedLikeData.likeCount);
                    likeData.setTotalCount(playItem.feedLikeData.totalCount);
                    likeData.setHostLikeCount(playItem.feedLikeData.hostLikeCount);
                    likeData.setHostLikeType(playItem.feedLikeData.hostLikeType);
                    likeData.setOwnerId(playItem.shortVideoItem.userId);
                    // The wrapped updater is what gets registered with LikeManager and what
                    // toggleLike later receives.
                    likeData = createLikeUpdater(likeData);
                    LikeManager.getInstance().addLikeData(likeData);
                    // The like click listener is attached only here, not in bindClickListeners, so
                    // like taps do nothing until the video info has loaded.
                    likeLayout.setOnClickListener(clickListener);
                } else {
                    likeLayout.setOnClickListener(clickListener);
                }

                // playAllowed has to be true before playUrl starts the progress loop.
                enablePlayback();

                presenter.sendUnfollowRequest(playItem.shortVideoItem);
                // The standard-definition setting picks playUrl; otherwise the low-quality
                // playUrlLow is played.
                if (SettingManager.getInstance().isShortVideoStandardDefinition()) {
                    playUrl(playItem.shortVideoItem.playUrl);
                } else {
                    playUrl(playItem.shortVideoItem.playUrlLow);
                }


            }
        });


    }

    /**
     * Covers every tappable view except likeLayout, whose listener bindVideoInfo attaches.
     */
    private void bindClickListeners() {
        livingLayout.setOnClickListener(clickListener);
        userHeadLayout.setOnClickListener(clickListener);
        followIcon.setOnClickListener(clickListener);
        tagOneText.setOnClickListener(clickListener);
        tagTwoText.setOnClickListener(clickListener);
        playButton.setOnClickListener(clickListener);
        playButtonSmall.setOnClickListener(clickListener);
        commentLayout.setOnClickListener(clickListener);
        giftLayout.setOnClickListener(clickListener);
        moreIcon.setOnClickListener(clickListener);
        closeIcon.setOnClickListener(clickListener);
        commentInfoView.setOnClickListener(clickListener);
    }

    /**
     * Dispatches on the view id. The tag, gift, live and follow branches use playItem directly, so
     * they assume the video info has loaded.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tag_1:
                    OpLog.create("Aw").setPage("Ba").setAction("Ah").setExtra(tagOneText.getText().toString());
                    presenter.onTagClick(getActivity(), ShortVideoPlayFragment.this.view, playItem.shortVideoItem, 0);
                    break;

                case R.id.tag_2:
                    OpLog.create("Aw").setPage("Ba").setAction("Ah").setExtra(tagTwoText.getText().toString());
                    presenter.onTagClick(getActivity(), ShortVideoPlayFragment.this.view, playItem.shortVideoItem, 1);
                    break;

                // The same toggle as a type 1 tap on the video.
                case R.id.play_btn:
                    OpLog.create("Aw").setPage("Ba").setPage("Ba").submit();
                    if (isPlaying) {
                        pauseVideo();
                    } else {
                        play();
                    }
                    break;
                case R.id.comment_layout:
                    presenter.openComment(getActivity(), view, playItem, false);
                    break;
                case R.id.like_layout:
                    if (SettingManager.getInstance().isLogin()) {
                        presenter.toggleLike(getActivity(), view, likeData, 7);
                    } else {
                        presenter.onShareClick(getActivity(), view, playItem);
                    }
                    break;
                case R.id.gift_layout:
                    OpLog.create("Aw").setPage("Ba").setAction("Ac").submit();
                    presenter.sendGift(getActivity(), giftLayout, playItem);
                    break;
                case R.id.more_icon:
                    OpLog.create("Aw").setPage("Ba").setAction("Aa").submit();
                    presenter.showMoreMenu(getActivity(), view, likeData, createLikeUpdater(likeData), playItem);
                    break;
                // The small button only resumes and never pauses; pausePlayback shows it and
                // playUrl hides it.
                case R.id.play_btn_2:
                    play();
                    break;
                case R.id.close_icon:
                    OpLog.create("Aw").setPage("Ba").setAction("Af").submit();
                    releasePlayer();
                    getActivity().finish();
                    break;
                case R.id.follow_icon:
                    presenter.onFollowClick(getActivity(), view, playItem);
                    break;
                case R.id.living_layout:
                    OpLog.create("Aw").setPage("Ba").setAction("Ag").submit();
                    LiveVideoActivity.start(getActivity(), playItem.roomId);
                    break;
                case R.id.userhead_layout:
                    // When no owner is given, the header always opens the profile. When one is
                    // given, a different author opens the profile and the owner's own video closes
                    // the screen. If playItem is still null, nothing happens.
                    if (ownerUserId == 0L) {
                        OpLog.create("Aw").setPage("Ba").setAction("Ad").submit();
                        presenter.openUserProfile(getActivity(), view, playItem);
                        return;
                    }

                    if (playItem != null) {
                        if (playItem.shortVideoItem.userId != ownerUserId) {
                            OpLog.create("Aw").setPage("Ba").setAction("Ad").submit();
                            presenter.openUserProfile(getActivity(), view, playItem);
                        } else {
                            OpLog.create("Aw").setPage("Ba").setAction("Af").submit();
                            releasePlayer();
                            getActivity().finish();
                        }
                    }

                    break;
                case R.id.comment_info:
                    presenter.openComment(getActivity(), view, playItem, true);
                    break;
            }
        }
    };

    /**
     * An empty string means nothing has been loaded yet, so playUrl skips resetting the player on
     * the first load.
     */
    private String currentUrl = "";
    private boolean needReload = false;

    /**
     * The cover is hidden after 30 ms. The null check covers onDestroyView clearing coverImage
     * before this delayed task runs.
     */
    public void hideCover() {
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (coverImage != null) {
                    coverImage.setVisibility(View.INVISIBLE);
                }
            }
        }, 30);
    }


    /**
     * Returns 0 when no player exists.
     */
    public long getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }


    /**
     * Returns -1 when no player exists, which is what separates "no player" from a real duration.
     */
    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return -1;
    }

    /**
     * Counts the gift only when it is for the video shown here, matched by id.
     */
    @Override
    public void onGiftSent(PlayShortVideoItem item) {
        if (playItem != null && playItem.shortVideoItem.id == item.shortVideoItem.id) {
            playItem.giftCount++;
            giftCountText.setText("" + playItem.giftCount);
        }
    }

    /**
     * shareIncrementResponse adds one to the label only when the server reports a nonzero result.
     */
    public void addShare() {
        ServiceProvider.increaseShortVideoShareCount(false, shareIncrementResponse, videoId);
    }

    /**
     * Status 1 shows the unfollowed frame and makes the icon clickable. Status 2 or 3 jumps to the
     * followed frame and disables it, and status 5 shows the applying image, also disabled. Any
     * other status leaves the icon as it is.
     */
    public void updateWatchStatus(final int status) {

        if (isSelf) {
            followIcon.setVisibility(View.GONE);
            return;
        } else {
            followIcon.setVisibility(View.VISIBLE);
        }

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (status == 1) {
                    followIcon.setProgress(0f);
                    followIcon.setEnabled(true);
                } else if (status == 2 || status == 3) {
                    followIcon.setProgress(1f);
                    followIcon.setEnabled(false);
                } else if (status == 5) {
                    followIcon.setImageResource(R.drawable.video_live_have_applying);
                    followIcon.setEnabled(false);
                }
            }
        });

    }

    /**
     * Same status mapping as updateWatchStatus, except that 2 and 3 call followIcon.playAnimation() instead of
     * jumping straight to progress 1.
     */
    @Override
    public void updateFollowState(final int status) {

        if (isSelf) {
            followIcon.setVisibility(View.GONE);
            return;
        } else {
            followIcon.setVisibility(View.VISIBLE);
        }

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (status == 1) {
                    followIcon.setProgress(0f);
                    followIcon.setEnabled(true);
                } else if (status == 2 || status == 3) {
                    followIcon.playAnimation();
                    followIcon.setEnabled(false);
                } else if (status == 5) {
                    followIcon.setImageResource(R.drawable.video_live_have_applying);
                    followIcon.setEnabled(false);
                }
            }
        });

    }

    /**
     * Each call returns a new wrapper around the given likeData. The more menu therefore gets its
     * own updater rather than the instance registered in bindVideoInfo.
     */
    protected LikeCountUpdater createLikeUpdater(final LikeData likeData) {
        return new LikeCountUpdater(likeData, getActivity());
    }

    public class LikeCountUpdater extends AbsLikeUiUpdater {
        public LikeCountUpdater(LikeData likeData, Activity activity) {
            super(likeData, null, activity);
        }
    }

    /**
     * Runs from onViewCreated, after onCreateView has created the handler. The controller gets
     * this fragment, whose getHandler returns the SVideoHandler, and it is set as the player's
     * callback, so player events reach the MSG_ codes handled above.
     */
    public void initPlayerController() {
        errorController = new PlayerErrorAndInfoController(getActivity(), this);
        player = new ShortVideoPlayerManagerForKS(getActivity());
        player.setVideoCallback(errorController);
    }

    /**
     * Acts only while the player is really playing. Clearing isPlaying ends the 4112 tick and
     * makes the next tap call play.
     */
    public void pausePlayback() {
        if (player != null && player.isPlaying()) {
            isPlaying = false;
            playButton.setImageResource(R.drawable.short_video_play_icon);
            playButtonSmall.setVisibility(View.VISIBLE);
            player.pause();
        }
    }

    /**
     * Returns quietly without a player, which is the case before onViewCreated and after
     * onDestroy. An earlier source is reset first, with a flag saying whether it is the same URL.
     * The new source is then prepared asynchronously, and needReload is cleared so the next resume
     * starts instead of reloading. The surface is attached after prepareAsync.
     */
    public void playUrl(String url) {
        if (player == null) {
            return;
        }

        if (!"".equals(currentUrl)) {
            player.reset(currentUrl.equals(url));
        }

        currentUrl = url;
        needReload = false;
        player.setDataPath(url);
        player.prepareAsync();
        player.setSurfaceView(surfaceView);

        isPlaying = true;
        playButton.setImageResource(R.drawable.short_video_pause_icon);
        playButtonSmall.setVisibility(View.GONE);

        scheduleProgressUpdate();
    }

    /**
     * Removing pending ticks and clearing isPlaying together stops the progress loop for good. The
     * player reference is kept, so onDestroy still calls stop and reset on it later. Called by the
     * close icon, a type 2 slide, the back key and onDestroyView.
     */
    public void releasePlayer() {
        handler.removeMessages(4112);
        isPlaying = false;
        if (player != null) {
            player.stop();
            player.release();
        }

        presenter.dismissGiftMenu();
    }

    public void enablePlayback() {
        playAllowed = true;
    }

    /**
     * Calls start on the current stream, or reloads currentUrl through playUrl when a completion
     * set needReload. Does nothing beyond setting playAllowed when no player exists.
     */
    public void resumePlayback() {
        playAllowed = true;
        if (player != null) {
            isPlaying = true;
            playButton.setImageResource(R.drawable.short_video_pause_icon);
            playButtonSmall.setVisibility(View.GONE);
            if (!needReload) {
                player.start();
            } else {
                playUrl(currentUrl);
            }
        }

    }

    /**
     * Passes the value unchanged to the player and ignores the call without one.
     */
    public void seekTo(long sec) {
        if (player != null) {
            player.seekTo(sec);
        }
    }

    /**
     * Both requests run at once, and their replies may arrive in either order. Call this only
     * after onCreateView, because the info reply binds views and uses the presenter.
     */
    public void setVideo(long videoId, long ownerId) {
        this.videoId = videoId;
        this.ownerUserId = ownerId;
        fetchVideoInfo();
        fetchShareCount();
    }

    public void setShortVideoItem(ShortVideoItem item) {
        shortVideoItem = item;
    }

    /**
     * Paints a black placeholder, sizes the view from the preview's width and height, and then
     * starts the image load. The load's Future is kept so onDestroyView can cancel it.
     */
    public void showCoverImage() {
        if (shortVideoItem == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String coverUrl = shortVideoItem.coverUrl;
                int height = shortVideoItem.height;
                int width = shortVideoItem.width;
                if (coverImage != null) {
                    coverImage.setImageDrawable(new ColorDrawable(0xff000000));
                    adjustCoverSize(width, height);
                    loadFuture = coverImage.loadImage(coverUrl, null, null);
                }
            }
        });

    }

    /**
     * 获取宽高后计算显示大小，如果需要铺满，高度要变为-1
     *
     * @param width
     * @param height
     */
    public void adjustCoverSize(int width, int height) {
        // Only landscape or square sizes up to 2000 px keep
        // their aspect ratio: 720x405 on a 1080-wide screen gives a height of 1080 * 405 / 720 =
        // 607.
        Log.v(TAG, "width = " + width + " height= " + height);
        RelativeLayout.LayoutParams parames = ((RelativeLayout.LayoutParams) coverImage.getLayoutParams());

        // A zero width or height goes to the full-screen branch first, so the proportional branch
        // below never divides by zero.
        if ((width == 0 || height == 0)) {
            parames.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            parames.width = Variables.screenWidthForPortrait - 5;
        } else if (width > 2000 && height > 2000) {
            parames.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            parames.width = Variables.screenWidthForPortrait - 5;
        } else if ((width >= height)) {
            parames.height = Variables.screenWidthForPortrait * height / width;
            parames.width = Variables.screenWidthForPortrait - 5;
        } else {
            parames.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            parames.width = Variables.screenWidthForPortrait - 5;
        }

        coverImage.setLayoutParams(parames);
        coverImage.setVisibility(View.VISIBLE);
    }

    /**
     * Marks the video to resume at onStart. A playing video is paused and keeps its position; any
     * other state calls stop on the player.
     */
    public void pauseOnExit() {
        resumeOnStart = true;
        if (player != null && player.isPlaying()) {
            isPlaying = false;
            playButton.setImageResource(R.drawable.short_video_play_icon);
            playButtonSmall.setVisibility(View.VISIBLE);
            player.pause();
        } else if (player != null) {
            player.stop();
        }
    }

    public void pauseAndFlagResume() {
        resumeOnStart = true;
        pauseVideo();
    }

    /**
     * Video id 0 is ignored, and so are broadcasts for other videos. Count -1001 adds one; any
     * other value replaces the count, so 5 shows "5" and 0 shows "评论".
     */
    public void updateCommentCount(long videoId, int count) {
        if (videoId == 0) {
            return;
        }
        if (playItem != null && playItem.shortVideoItem.id == videoId) {
            if (count == -1001) {
                playItem.commentCount++;
            } else {
                playItem.commentCount = count;
            }
            if (playItem.commentCount == 0) {
                commentCountText.setText("评论");
            } else {
                commentCountText.setText("" + playItem.commentCount);
            }
        }
    }

    /**
     * Posts the next 4112 tick after 50 ms while isPlaying is true, which gives about 20 ticks a
     * second. Together with the handler's 4112 case this forms the progress loop.
     */
    public void scheduleProgressUpdate() {
        if (player != null && player.getDuration() > 0 && playAllowed) {
            player.getCurrentPosition();
            player.getDuration();
        }

        if (isPlaying) {
            handler.sendEmptyMessageDelayed(4112, 50);
        }

    }

    @Override
    public void pauseVideo() {
        pausePlayback();
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * Warns only while the reminder setting is on and Wi-Fi is off. The setting is switched off
     * before the toast, so the warning shows once.
     */
    @Override
    public void checkWifiWarning() {
        if (SettingManager.getInstance().isWifiPlayReminderEnabled()
                && !Methods.isWifiConnected(getActivity())) {
            SettingManager.getInstance().setWifiPlayReminderEnabled(false);
            Methods.showToast("您现在不是wifi环境哦", false);
        }
    }

    private BroadcastReceiver commentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long videoId = intent.getLongExtra(EXTRA_VIDEO_ID, 0);
            int count = intent.getIntExtra(EXTRA_VIDEO_COMMENT_COUNT, -1001);

            updateCommentCount(videoId, count);

        }
    };

    /**
     * Maps relation statuses onto the follow icon. NO_WATCH and SINGLE_WATCHED show the
     * unfollowed, clickable state, SINGLE_WATCH shows the followed, disabled state, and any other
     * status is ignored. It does not check isSelf, unlike updateWatchStatus.
     */
    private BroadcastReceiver watchStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            RelationStatus status = (RelationStatus) intent.getExtras().getSerializable("watch_status");
            if (status != null) {
                switch (status) {
                    case NO_WATCH:
                    case SINGLE_WATCHED:
                        followIcon.setProgress(0f);
                        followIcon.setEnabled(true);
                        break;
                    case SINGLE_WATCH:
                        followIcon.setProgress(1f);
                        followIcon.setEnabled(false);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Adds one to the comment count, but only for the video shown and only for a nonzero id.
     */
    @Override
    public void onCommentAdded(long videoId) {
        if (videoId == 0) {
            return;
        }
        if (playItem != null && playItem.shortVideoItem.id == videoId) {
            playItem.commentCount++;
            commentCountText.setText("" + playItem.commentCount);
        }
    }

    /**
     * The liked state is stored before the UI work runs. Status 1 plays 0 to 0.5 and adds one, and
     * status 0 plays 0.3 to 1 and subtracts one. Any other status just re-shows the count and
     * replays the animation, and LikeManager is told in every case.
     */
    @Override
    public void onLikeStatusChanged(final LikeData likeData, final int status) {
        likeData.setLiked2(status == 1);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (likeIcon != null && likeCountText != null) {
                    if (status == 1) {
                        likeIcon.setMinAndMaxProgress(0, 0.5f);
                        likeData.setTotalCount(likeData.getTotalCount() + 1);
                    } else if (status == 0) {
                        likeIcon.setMinAndMaxProgress(0.3f, 1f);
                        likeData.setTotalCount(likeData.getTotalCount() - 1);
                    }
                    likeCountText.setText("" + likeData.getTotalCount());
                    likeIcon.playAnimation();
                    LikeManager.getInstance().syncLikeDataState(likeData);
                }
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifeState = LifeState.CREATE;
        OpLog.create("Aw").setPage("Ba").submit();
        createTime = System.currentTimeMillis();
        Log.d("Vincent", "短视频标清 :" + SettingManager.getInstance().isShortVideoStandardDefinition());
        readArguments();
        // The registrations here pair with the unregister calls in onDestroy; both have to stay on
        // the same activity.
        getActivity().registerReceiver(commentReceiver, new IntentFilter(ACTION_UPDATE_COMMENT_COUNT));
        getActivity().registerReceiver(watchStatusReceiver, new IntentFilter(ACTION_UPDATE_WATCH_STATUS));
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.short_video_play_main_layout, null);
        // The handler has to exist before initPlayerController hands this fragment to the
        // controller in onViewCreated.
        handler = new SVideoHandler(new WeakReference<ShortVideoPlayFragment>(this));
        presenter = new ShortVideoPlayPresenter(getActivity(), this);
        initViews();
        bindClickListeners();

        return rootView;
    }

    /**
     * Set in onCreate and used in onDestroy to log the time on the page in whole seconds: 95400 ms
     * logs 95.
     */
    private long createTime;

    /**
     * Calls stop and reset on player without a null check, so it expects initPlayerController to
     * have run in onViewCreated.
     */
    @Override
    public void onDestroy() {
        lifeState = LifeState.DESTROY;
        getActivity().unregisterReceiver(commentReceiver);
        getActivity().unregisterReceiver(watchStatusReceiver);
        player.stop();
        player.reset(false);
        player = null;
        OpLog.create("Aw").setPage("Ba").setExtra("" + (System.currentTimeMillis() - createTime) / 1000).submit();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        releasePlayer();

        // Clearing the cover lets a pending hideCover task find null and skip its work.
        coverImage = null;
        if (loadFuture != null) {
            loadFuture.cancel(true);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {

        super.onDetach();
    }

    /**
     * Stops playback on back before the default handling finishes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            releasePlayer();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void clearPlayerListener() {
        if (player != null) {
            player.reset(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        lifeState = LifeState.PAUSE;
        commentInfoView.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifeState = LifeState.RESUME;
        commentInfoView.startAutoScroll();
    }

    @Override
    public void onStart() {
        super.onStart();
        lifeState = LifeState.START;
        // The first start finds the flag false, so initial playback comes from bindVideoInfo;
        // later starts after onStop resume here.
        if (resumeOnStart) {
            resumeOnStart = false;
            play();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        lifeState = LifeState.STOP;
        // The flag is set even when nothing was playing, so the next onStart always calls play.
        resumeOnStart = true;
        pauseVideo();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPlayerController();
    }

    /**
     * A tick is posted from resumePlayback's playUrl path and again here, so one play can start
     * more than one tick chain.
     */
    @Override
    public void play() {
        resumePlayback();
        scheduleProgressUpdate();
    }

    @Override
    public void showLiveLayout() {
        // Mode 1 hides the title, the controls and the time, and shows the comment, like and gift
        // actions.
        viewMode = 1;
        titleText.setVisibility(View.GONE);
        videoControlLayout.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        timeText.setVisibility(View.GONE);

        commentLayout.setVisibility(View.VISIBLE);
        likeLayout.setVisibility(View.VISIBLE);
        giftLayout.setVisibility(View.VISIBLE);
    }

    private int usedFor;

    @Override
    public void showVideoLayout() {

        // Mode 2 is the reverse of mode 1: the title, the controls and the time are shown and the
        // social actions are hidden.
        viewMode = 2;
        titleText.setVisibility(View.VISIBLE);
        videoControlLayout.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        timeText.setVisibility(View.VISIBLE);

        commentLayout.setVisibility(View.GONE);
        likeLayout.setVisibility(View.GONE);
        giftLayout.setVisibility(View.GONE);
    }

    @Override
    public void onVideoFinished() {
        presenter.sendUnfollowRequest(playItem.shortVideoItem);
        playCountText.setText(DataService.formatPlayCount(++playItem.shortVideoItem.viewerCount));
        enablePlayback();
        needReload = false;
        player.seekTo(0);
        player.start();
    }
}
