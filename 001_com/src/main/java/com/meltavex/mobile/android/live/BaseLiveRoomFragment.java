package com.meltavex.mobile.android.live;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.live.player.LiveVideoPlayerManagerProxy;
import com.meltavex.mobile.android.live.player.VideoInfoGetListener;
import com.meltavex.mobile.android.live.view.LiveVideoPersonalCardDialog;
import com.meltavex.mobile.android.live.visitor.LiveVisitorManager;
import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.ContinuableTimer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the live and replay room pages (LiveRoomFragment, VODRoomFragment) that the vertical
 * room pager hands out. It builds the room page (player surface, blurred cover, loading overlay,
 * chronometer, comments, bottom bar), keeps the state the pager and the room helpers share, and
 * turns the pager's lifecycle into the room hooks the subclasses implement.
 */
public abstract class BaseLiveRoomFragment extends BaseFragment {

    public static final String ACTION_MSG = "com.meltavex.mobile.android.live.ACTION_MSG";
    public static final String ACTION_TAN = "com.meltavex.mobile.android.live.ACTION_TAN";
    public static final String ACTION_TOAST = "com.meltavex.mobile.android.live.ACTION_TOAST";
    public static final String FLASH_CHAT_OPENED_ACTION = "com.meltavex.mobile.android.live.FLASH_CHAT_OPENED";
    public static final String GET_FREE_STAR_ACTION = "com.meltavex.mobile.android.live.GET_FREE_STAR";
    public static final String ACTION_STOP_FROM_FLASHCHAT = "com.meltavex.mobile.android.live.STOP_FROM_FLASHCHAT";

    /** Host callbacks: enter another room, close the pager, allow (1) or block (0) paging. */
    public interface CommunicationInterface {
        void onEnterRoom(long roomID, long playerID);

        void onDismiss();

        void onStateChanged(int state);
    }

    public CommunicationInterface communicationListener;

    public LiveRoomInfo roomInfo = new LiveRoomInfo();
    public LiveVideoPlayerManagerProxy playerManagerProxy;
    public VideoInfoGetListener recorderManager;
    public WeakReference<LiveVideoActivity> activityRef = new WeakReference<>(null);
    public Activity mActivity;
    public LiveRoomAudienceModel audienceModel = new LiveRoomAudienceModel();
    public LiveCommentManager commentManager;
    public LiveGiftMallFragment giftMallFragment;
    public LivePkUserInfoManager pkUserInfoManager;
    public LiveVisitorManager visitorManager;
    public IRelationCallback relationCallback;

    /** Background pool for delayed tasks and polling loops; shut down when the page is destroyed. */
    public ExecutorService executorService = Executors.newCachedThreadPool();
    public Handler handler = new Handler(Looper.getMainLooper());
    public ContinuableTimer resumableTimer;

    public View rootView;
    public FrameLayout containerLayout;
    public ImageView backgroundImage;
    public View overlayView;
    public Chronometer chronometer;
    public LinearLayout commentLayout;
    public FrameLayout bottomContainer;
    public View bottomLayout;
    public View giftContainer;
    public RelativeLayout extraOperationLayout;
    public View topIconsLayout;
    public TextView stateView;

    /** Index of this page in the room pager; -1 once the pager dropped it. */
    public int selectedIndex = -1;
    public String pageUrl = "";
    public int currentPageIndex;
    public long likeCount;
    public boolean isInitialized;
    public boolean isInitialized2;
    public boolean isActive = true;
    public boolean isEnabled;
    public boolean isMuted;
    public boolean isSending;
    public boolean hasNewTask;
    public boolean seasonPkVisible;

    /** The comment input; the bottom bar's comment button shows it. */
    public android.widget.EditText commentInput;
    /** The input or share panel is up and the normal bottom bar is hidden. */
    public boolean isBottomHidden;
    /** A panel (gift mall, game) has taken the screen; the next tap restores the room layout. */
    public boolean isBlockedFromUpdates;
    /** Comments, gifts and danmu are on screen (a right swipe clears them). */
    public boolean barrageEnabled = true;
    /** Views that slide away when the screen is cleared. */
    public java.util.List<View> hideOnFullscreenViews = new java.util.ArrayList<>();
    public com.meltavex.mobile.android.like.LikeOnTouchListener likeTouchListener;
    public View likeButton;
    public boolean isAudience = true;
    public boolean isGiftMallShowing;
    public LiveHeart liveHeart;
    /** This page is the broadcaster's own room (a report from here names the audience). */
    public boolean mIsLiveRole;

    public void setCommunicationInterface(CommunicationInterface communicationInterface) {
        this.communicationListener = communicationInterface;
    }

    public LiveVideoPlayerManagerProxy getPlayerManagerProxy() {
        return playerManagerProxy;
    }

    public LivePkUserInfoManager getPkUserInfoManager() {
        return pkUserInfoManager;
    }

    // ---------------- room hooks ----------------

    /** The page became the visible room: build and start the player. */
    public abstract void onRoomEnter();

    /** The page comes back to the front, before onRoomEnter runs again. */
    public void onRoomResume() {
    }

    /** The page lost the front. */
    public void onRoomPause() {
        if (resumableTimer != null) {
            resumableTimer.pause();
        }
    }

    /** The page was paged away. */
    public void onRoomExit() {
    }

    /** Restores roomInfo and the viewer's own audience data. */
    public void onRestoreState(Bundle savedInstanceState) {
    }

    public void onPkStart() {
    }

    public void onPkEnd() {
    }

    public void onGiftRefresh() {
    }

    public void onFollowChanged() {
    }

    public void onLiveEnd() {
    }

    public void onGuideDismiss() {
    }

    /** Called once the share flow of the room finished; subclasses release their player view. */
    public void onShareDone() {
        if (resumableTimer != null) {
            resumableTimer.stop();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /** Tears down the player state the base keeps. */
    public void clearVideoPlayer() {
        clearBaseState();
    }

    /**
     * The base's own part of clearVideoPlayer. onDestroy runs only this: the pages release their
     * players in their own onDestroy.
     */
    private void clearBaseState() {
        isInitialized = false;
        isInitialized2 = false;
        if (resumableTimer != null) {
            resumableTimer.stop();
            resumableTimer = null;
        }
        if (chronometer != null) {
            chronometer.stop();
        }
    }

    // ---------------- lifecycle ----------------

    @Override
    public void onAttach() {
        super.onAttach();
        Activity activity = getActivity();
        mActivity = activity;
        if (activity instanceof LiveVideoActivity) {
            activityRef = new WeakReference<>((LiveVideoActivity) activity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (args != null && args.getSerializable("live_room_info_key") != null) {
            roomInfo = (LiveRoomInfo) args.getSerializable("live_room_info_key");
        } else if (args != null) {
            roomInfo.roomId = args.getLong("liveRoomId", roomInfo.roomId);
            roomInfo.playerId = args.getLong("playerId", roomInfo.playerId);
            roomInfo.playUrl = args.getString("url");
            roomInfo.actionId = args.getString("activityId", roomInfo.actionId);
            roomInfo.avatarUrl = args.getString("headUrl", roomInfo.avatarUrl);
        }
        onRestoreState(savedInstanceState);
        if (mActivity instanceof androidx.fragment.app.FragmentActivity) {
            visitorManager = new LiveVisitorManager(mActivity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mActivity == null) {
            onAttach();
        }
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        ViewGroup.LayoutParams match = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        containerLayout = new FrameLayout(inflater.getContext());
        root.addView(containerLayout, match);
        // 播放器找的画面和它外面的滚动层
        ScrollView playerScroll = new ScrollView(inflater.getContext());
        playerScroll.setId(R.id.live_video_main_playerview_srcollview);
        containerLayout.addView(playerScroll, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TXCloudVideoView videoView = new TXCloudVideoView(inflater.getContext());
        videoView.setId(R.id.cloud_video_view);
        playerScroll.addView(videoView);

        backgroundImage = new ImageView(inflater.getContext());
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(backgroundImage, match);

        ProgressBar progress = new ProgressBar(inflater.getContext());
        overlayView = progress;
        root.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        stateView = new TextView(inflater.getContext());
        stateView.setTextColor(Color.WHITE);
        stateView.setVisibility(View.GONE);
        root.addView(stateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout top = new LinearLayout(inflater.getContext());
        top.setOrientation(LinearLayout.HORIZONTAL);
        topIconsLayout = top;
        chronometer = new Chronometer(inflater.getContext());
        chronometer.setTextColor(Color.WHITE);
        top.addView(chronometer);
        root.addView(top, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(inflater.getContext());
        bottom.setOrientation(LinearLayout.VERTICAL);
        bottomLayout = bottom;
        commentLayout = (LinearLayout) inflater.inflate(R.layout.live_room_comment_layout, bottom, false);
        bottom.addView(commentLayout);
        giftContainer = new FrameLayout(inflater.getContext());
        bottom.addView(giftContainer);
        View header = inflater.inflate(R.layout.vod_seek_bar_for_live_layout, bottom, false);
        bottom.addView(header);
        bottomContainer = new FrameLayout(inflater.getContext());
        bottom.addView(bottomContainer);
        root.addView(bottom, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        commentInput = new android.widget.EditText(inflater.getContext());
        commentInput.setVisibility(View.GONE);
        bottom.addView(commentInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        hideOnFullscreenViews.add(topIconsLayout);
        hideOnFullscreenViews.add(commentLayout);

        rootView = root;
        view = root;
        if (mActivity != null) {
            commentManager = new LiveCommentManager(commentLayout, this, 0);
            pkUserInfoManager = new LivePkUserInfoManager(mActivity, roomInfo.playerId, root);
        }
        onBindHeader(root);
        isInitialized = true;
        return rootView;
    }

    /** Binds the views of the room header; the replay page adds its seek bar here. */
    public void onBindHeader(View headerView) {
        View seekLayout = headerView.findViewById(R.id.vod_seek_layout);
        if (seekLayout != null) {
            seekLayout.setVisibility(this instanceof VODRoomFragment ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        onRoomResume();
        onRoomEnter();
    }

    @Override
    public void onPause() {
        super.onPause();
        onRoomPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
        onRoomExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearBaseState();
        handler.removeCallbacksAndMessages(null);
        executorService.shutdownNow();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("live_room_info_key", roomInfo);
    }

    // ---------------- views ----------------

    /** Shows or hides the loading overlay over the player. */
    public void setOverlayVisibility(final int visibility) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (overlayView != null) {
                    overlayView.setVisibility(visibility);
                }
            }
        });
    }

    /** The first frame is on screen: drop the blurred cover. */
    public void hideBlurBackground() {
        if (backgroundImage != null) {
            backgroundImage.setVisibility(View.GONE);
        }
    }

    /** Playback (re)started after a stall: clear the state text and let the pager page again. */
    public void onLiveResumed() {
        if (stateView != null) {
            stateView.setVisibility(View.GONE);
        }
        if (communicationListener != null) {
            communicationListener.onStateChanged(1);
        }
    }

    /** Playback was paused on timeout: show the cover with the paused text. */
    public void showStartedState() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (backgroundImage != null) {
                    backgroundImage.setVisibility(View.VISIBLE);
                }
                if (stateView != null) {
                    stateView.setText(R.string.live_room_paused);
                    stateView.setVisibility(View.VISIBLE);
                }
                if (chronometer != null) {
                    chronometer.stop();
                }
            }
        });
    }

    /** The live or replay has ended: show the cover with the ended text. */
    public void showLiveEndedState() {
        if (backgroundImage != null) {
            backgroundImage.setVisibility(View.VISIBLE);
        }
        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }
        if (stateView != null) {
            stateView.setText(R.string.live_room_ended);
            stateView.setVisibility(View.VISIBLE);
        }
        if (chronometer != null) {
            chronometer.stop();
        }
    }

    /** The room's title changed: keep it in roomInfo and show it by the chronometer. */
    public void onTitleChanged(String title) {
        roomInfo.roomName = title;
        pageUrl = title == null ? "" : title;
    }

    /** Closes the input/share panel: hides the input and its keyboard and brings the bottom bar back. */
    public void resetShareState() {
        isBottomHidden = false;
        if (commentInput != null) {
            android.view.inputmethod.InputMethodManager imm = mActivity == null ? null
                    : (android.view.inputmethod.InputMethodManager) mActivity.getSystemService(
                    android.content.Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
            }
            commentInput.setVisibility(View.GONE);
        }
        if (bottomContainer != null) {
            bottomContainer.setVisibility(View.VISIBLE);
        }
    }

    /** Brings back the room's own views after a panel covered them. */
    public void restoreLiveLayout() {
        if (topIconsLayout != null) {
            topIconsLayout.setVisibility(View.VISIBLE);
        }
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        if (barrageEnabled && commentLayout != null) {
            commentLayout.setVisibility(View.VISIBLE);
        }
        adjustBottomLayout();
    }

    /**
     * Opens the gift mall over the room (the name card's "send gift"), building it for this room
     * the first time; the card then names the receiver (type 3: the gift goes to that user).
     * keepRoomViews false hides the room's bottom bar and top icons while the mall is up;
     * restoreLiveLayout brings them back.
     */
    public void showGiftMall(boolean keepRoomViews) {
        if (giftMallFragment == null && mActivity instanceof androidx.fragment.app.FragmentActivity) {
            giftMallFragment = LiveGiftMallFragment.newInstance(roomInfo.roomId, roomInfo.playerId, 0,
                    new java.util.ArrayList<com.meltavex.mobile.android.live.model.ConfigNumDataInfo>(), hasNewTask,
                    args == null ? 0 : args.getInt("clientType"), 3);
            giftMallFragment.setActivity(mActivity);
            giftMallFragment.setGiftListener(new LiveGiftMallFragment.ILiveGiftListener() {
                @Override
                public void onClose() {
                    // closeFragment removes the mall; the next "send gift" builds a new one
                    giftMallFragment = null;
                    isGiftMallShowing = false;
                    restoreLiveLayout();
                }

                @Override
                public void onGiftSent(com.meltavex.mobile.android.live.model.LiveGift gift, int giftNum,
                                       com.meltavex.mobile.utils.json.JsonObject data) {
                    // the room shows sent gifts from its own messages
                }

                @Override
                public boolean interceptGift(com.meltavex.mobile.android.live.model.LiveGift gift) {
                    return false;
                }
            });
            ((androidx.fragment.app.FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, giftMallFragment).commitNow();
        }
        if (giftMallFragment == null || giftMallFragment.getView() == null) {
            return;
        }
        giftMallFragment.showContent();
        isGiftMallShowing = true;
        isBlockedFromUpdates = true;
        if (!keepRoomViews) {
            if (bottomLayout != null) {
                bottomLayout.setVisibility(View.GONE);
            }
            if (topIconsLayout != null) {
                topIconsLayout.setVisibility(View.GONE);
            }
        }
    }

    /** Shows or hides the gift and danmu layers with the cleared screen. */
    public void setControlsVisible2(boolean visible) {
        if (giftContainer != null) {
            giftContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** Lays the comment guide out above whatever the bottom bar shows now. */
    public void adjustBottomLayout() {
        if (bottomLayout != null) {
            bottomLayout.requestLayout();
        }
        if (commentManager != null) {
            commentManager.adjustBottomOffset(bottomContainer);
        }
    }

    /** The bottom bar shows a panel of its own (game, gift bar). */
    public boolean isBottomPanelShown() {
        return bottomContainer != null && bottomContainer.getVisibility() == View.VISIBLE
                && bottomContainer.getChildCount() > 0;
    }

    /** The free treasure box's tip; room pages that have the box show or hide it. */
    public void showFreeTreasureBoxTip(boolean show) {
    }

    /** A one-time guide of the given type; room pages that have guides show it. */
    public void showGuideView(int type) {
    }

    /** The danmu switch or the free danmu count changed: the room page refreshes its input hint. */
    public void updateCommentHint() {
    }

    /** Names the replay's viewer in the comment list. */
    public void addReplayUserCallback(String name) {
        if (commentManager != null) {
            LiveCommentData data = new LiveCommentData();
            data.userId = audienceModel.userId;
            data.userName = name;
            data.headUrl = audienceModel.headUrl;
            commentManager.enqueueComment(data);
        }
    }

    public void setTopIconsVisibility(int visibility) {
        if (topIconsLayout != null) {
            topIconsLayout.setVisibility(visibility);
        }
    }

    public void hideSeasonPK() {
        seasonPkVisible = false;
        if (pkUserInfoManager != null) {
            pkUserInfoManager.setPkVisible(false);
        }
    }

    /** Marks whether the viewer has a new task reward waiting. */
    public void handleNewTaskState(boolean hasNew) {
        hasNewTask = hasNew;
    }

    /** Opens the personal card of an audience member. */
    public void handleAudienceEnter(LiveRoomAudienceModel model) {
        if (mActivity == null || model == null) {
            return;
        }
        LiveVideoPersonalCardDialog dialog = new LiveVideoPersonalCardDialog(mActivity, model, commentManager);
        dialog.setFragment(this);
        dialog.show();
    }

    /** A comment's author was tapped: open that user's card. */
    public void onAudienceJoined(LiveCommentData data) {
        if (data == null) {
            return;
        }
        LiveRoomAudienceModel model = new LiveRoomAudienceModel();
        model.userId = data.userId;
        model.name = data.userName;
        model.headUrl = data.headUrl;
        model.playerId = roomInfo.playerId;
        handleAudienceEnter(model);
    }
}
