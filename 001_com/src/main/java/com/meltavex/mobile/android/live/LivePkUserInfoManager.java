/*
 * Shows the two-player PK panel in a live room: the two contestants' heads, names and star counts,
 * up to three fan avatars per side, a score bar and a countdown. Each room-state update goes
 * through bindRoomState. It inflates the panel from a ViewStub the first time a PK is active,
 * fetches both profiles in one batch, re-renders scores, rebuilds the countdown, and at PK end
 * shows the result and queues a delayed hide. The panel's position and widths follow the video
 * window rect given through setWinRect. Profile callbacks, the render runnables and hideHandler
 * share the profile models and the shouldShowProfile, hideScheduled and animationShown flags.
 */
package com.meltavex.mobile.android.live;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.guessgame.LiveGuessGameLayerViewUtils;
import com.meltavex.mobile.android.live.livecall.LiveCallConfig;
import com.meltavex.mobile.android.live.util.LiveTimeCounterUtil;
import com.meltavex.mobile.android.live.util.NetImageSizeControlUtils;
import com.meltavex.mobile.android.profile.Profile2015Util;
import com.meltavex.mobile.android.profile.ProfileDataHelper;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class LivePkUserInfoManager implements LiveTimeCounterUtil.UpdateUi {
    private RoundedImageView headOne;
    private RoundedImageView headTwo;
    /**
     * Three fan-avatar slots per side, filled by inflateViews; the render loops index them by fan
     * position and never go past the third.
     */
    private RoundedImageView[] userOneTopAvatars = new RoundedImageView[3];
    private RoundedImageView[] userTwoTopAvatars = new RoundedImageView[3];
    private TextView starOne;
    private TextView starTwo;
    private TextView nameOne;
    private TextView nameTwo;
    private LiveRoomState roomState;
    private SeekBar progressBar;
    private TextView timeText;
    private RelativeLayout.LayoutParams timeTextLayoutParams;
    /**
     * Both profiles are filled in place by the profile callbacks. A uid of 0 here, while the room
     * has a nonzero id for that side, makes resetStaleProfiles clear the names and fetch again.
     */
    private ProfileModel userOneProfile = new ProfileModel();
    private ProfileModel userTwoProfile = new ProfileModel();
    private int sidePadding = Methods.dpToPixel(20);
    private int verticalMargin = Methods.dpToPixel(6);
    private RelativeLayout userOneLayout;
    private RelativeLayout userTwoLayout;
    private RelativeLayout.LayoutParams userOneLayoutParams;
    private RelativeLayout.LayoutParams userTwoLayoutParams;
    private RelativeLayout.LayoutParams progressLayoutParams;
    private FrameLayout.LayoutParams pkLayoutParams;
    /**
     * Upper bound for the SeekBar max: updateProgress lowers it to the star total when that total
     * is under 100000, and the PK-end branch restores it. halfProgress is computed once from the
     * starting 100000, so it stays 50000.
     */
    private int maxProgress = 100000;
    private int halfProgress = maxProgress / 2;
    private LiveTimeCounterUtil countDownTimer;
    private Activity activity;
    private View container;
    private View pkLayout;
    private LiveCallConfig.LiveCallWinRect winRect;
    /**
     * Milliseconds between showing the PK result and hiding the panel through hideHandler.
     */
    private int hideDelay = 60000;
    /**
     * Gates the head image and name in the render runnables. bindRoomState clears it so score
     * refreshes leave them alone, and a successful profile response sets it again. It is read when
     * the runnable runs, not when it is posted.
     */
    private boolean shouldShowProfile = true;
    protected ProfileDataHelper profileHelper;
    private long userId = 0;
    /**
     * True once the panel has been placed for the current winRect; setWinRect clears it so that
     * the next applyWinRect lays the panel out again.
     */
    private boolean animationShown = false;//是否显示过

    /**
     * Set when the PK-end branch queues the delayed hide. While it is set, bindRoomState stops
     * before rendering, until resetStaleProfiles cancels the hide for a new PK.
     */
    private boolean hideScheduled = false;

    private LiveGuessGameLayerViewUtils guessGameUtils;
    private boolean isWinner;
    /**
     * Head URL of whichever PK side matches userId, set by the profile callbacks and passed to the
     * result view; it stays empty if the viewer is neither side.
     */
    private String currentAvatarUrl = "";

    public LivePkUserInfoManager(Activity activity, long userId, View container) {

        this.userId = userId;
        this.activity = activity;
        this.container = container;
        profileHelper = ProfileDataHelper.getInstance();
        // No views are inflated here; the stub is inflated on the first bindRoomState that carries
        // an active PK.
        guessGameUtils = new LiveGuessGameLayerViewUtils(this.activity);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // A value of -1 draws nothing; every other value is shown as the remaining time.
        if (-1 == millisUntilFinished) {
            return;
        }
        showRemainTime(millisUntilFinished);
    }

    /**
     * The order of steps matters: ensureViewReady and resetStaleProfiles read roomState, so it is
     * stored first, and rendering is skipped while the panel is not inflated.
     */
    public void bindRoomState(LiveRoomState mLiveRoomState) {

        if (mLiveRoomState == null) {
            return;
        }
        roomState = mLiveRoomState;
        ensureViewReady();
        resetStaleProfiles();
        if (pkLayout == null) {
            return;
        }
        // A PK whose two sides carry the same nonzero id is ignored entirely.
        if (roomState.pkUserOneId != 0 && roomState.pkUserTwoId != 0 && roomState.pkUserOneId == roomState.pkUserTwoId) {
            return;
        }
        if (roomState.pkUserOneId != 0 && roomState.pkUserTwoId != 0) {
            // Example: with 80 stars for user one and 120 for user two, isWinner is true only when
            // userId equals pkUserTwoId. At 100 to 100 the comparison is false, so user one counts
            // as the winner.
            isWinner = (roomState.pkUserTwoStar) > (roomState.pkUserOneStar) ? roomState.pkUserTwoId == userId : roomState.pkUserOneId == userId;
        }

        // PK is over: show the result and hide the panel after a delay
        if (mLiveRoomState.pkId == 0 && mLiveRoomState.pkTotalTime == 0 && mLiveRoomState.pkPassedTime == 0
                && !hideScheduled && mLiveRoomState.liveState != 4) {
            // The flag makes later end-state binds skip this branch, so the result is shown once
            // and the hide is queued once. Room states with liveState 4 never enter it.
            hideScheduled = true;
            hideHandler.sendEmptyMessageDelayed(1, hideDelay);
            guessGameUtils.showPkResult(isWinner, currentAvatarUrl);
            // Zeroing the uids marks both profiles stale, so the next bind with nonzero PK ids
            // lets resetStaleProfiles refetch the names and cancel this hide.
            userOneProfile.uid = 0;
            userTwoProfile.uid = 0;
            maxProgress = 100000;
            return;
        }
        if (hideScheduled) {
            return;
        }

        // This is a score-only render; the head and name are redrawn only after a profile response
        // sets the flag again.
        shouldShowProfile = false;
        renderUserOne();
        renderUserTwo();
        updateProgress();
        restartCountdown();
    }

    /** 视频窗口位置变化后，PK 信息跟着移到同一位置 */
    public void updateViewPosition(LiveCallConfig.LiveCallWinRect rect) {
        setWinRect(rect);
    }

    public void setWinRect(LiveCallConfig.LiveCallWinRect rect) {
        // The rect is kept even before inflation so inflateViews can apply it. Clearing
        // animationShown forces applyWinRect to lay the panel out again.
        winRect = rect;
        animationShown = false;
        applyWinRect(rect);
    }

    private void applyWinRect(LiveCallConfig.LiveCallWinRect rect) {
        if (rect == null) {
            return;
        }
        winRect = rect;
        // Before inflation only the rect is stored; inflateViews calls this method again once the
        // views exist.
        if (pkLayout == null) {
            return;
        }

        if (animationShown) {
            return;
        }

        resizeLayouts(rect);
        // Example: screenHeight 1920, rect.top 600, statusBarHeight 60 and verticalMargin 18 px
        // give a bottom margin of 1278 px. With the bottom-left gravity from inflateViews, the
        // panel's bottom sits that far above the container's bottom, and its left edge lines up
        // with rect.left.
        int pkLayoutBottom = Variables.screenHeight - rect.top - Variables.statusBarHeight + verticalMargin;
        pkLayoutParams.setMargins(rect.left, 0, 0, pkLayoutBottom);
        pkLayout.setLayoutParams(pkLayoutParams);
        // The panel stays GONE from inflateViews until this runnable makes it visible, 300 ms
        // after it is placed.
        pkLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                pkLayout.setVisibility(View.VISIBLE);
                pkLayout.invalidate();
            }
        }, 300);
        animationShown = true;
    }

    /**
     * Created in a field initializer, so it uses the looper of the thread that constructs the
     * manager. Message 1 is queued by the PK-end branch and removed by resetStaleProfiles.
     */
    private Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    pkLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    private void updateProgress() {
        long total = roomState.pkUserOneStar + roomState.pkUserTwoStar;
        // A 0 to 0 score puts the bar at halfProgress and leaves its max unchanged.
        if (total == 0
                && roomState.pkUserTwoStar == 0) {
            progressBar.setProgress(halfProgress);
            return;
        }
        // The max follows the total up to 100000, and the ratio total/max scales user one's stars
        // into it. At 300 to 100 the max is 400, the ratio is 1 and the progress is 300. At 150000
        // to 50000 the max is 100000, the ratio is 2 and the progress is 75000. Both fill three
        // quarters: the bar shows user one's share of all stars.
        if (total < 100000) {
            maxProgress = (int) total;
        } else {
            maxProgress = 100000;
        }
        progressBar.setMax(maxProgress);
        float progress = (float) total / (float) maxProgress;
        int curTotal = (int) Math.ceil(roomState.pkUserOneStar / progress);

        progressBar.setProgress(curTotal);
    }

    private void restartCountdown() {
        // Any running counter is cancelled first, so at most one counter feeds onTick. If no time
        // remains, no counter is made and the last shown text stays.
        long remainTime = roomState.pkTotalTime - roomState.pkPassedTime;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
        if (remainTime <= 0) {
            return;
        }
        // Counts down remainTime in 1000 ms steps, calling back into onTick through the UpdateUi
        // interface.
        countDownTimer = new LiveTimeCounterUtil(remainTime, 1000, this);
    }

    private void renderUserOne() {

        // Posted to the application handler so the view writes run there; roomState and the
        // profile are read when the runnable runs.
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                starOne.setText(Profile2015Util.formatCount((int) roomState.pkUserOneStar));
                for (int i = 0; i < roomState.pkUserOneFansHeads.size() && i < 3; i++) {
                    NetImageSizeControlUtils.loadImageWithSize(userOneTopAvatars[i], roomState.pkUserOneFansHeads.get(i), 15, 15);
                    userOneTopAvatars[i].setVisibility(View.VISIBLE);
                    userOneTopAvatars[i].setScaleType(ImageView.ScaleType.FIT_XY);
                }
                // This loop starts after the last filled slot, so with three or more fans it does
                // nothing. Empty slots become GONE, except when user one has no fans and user two
                // has some. Then they become INVISIBLE and keep their space: with 0 fans against
                // 2, all three of user one's slots are invisible.
                for (int j = roomState.pkUserOneFansHeads.size(); j < userOneTopAvatars.length; j++) {
                    if (roomState.pkUserTwoFansHeads.size() != 0
                            && roomState.pkUserOneFansHeads.size() <= 0) {
                        userOneTopAvatars[j].setVisibility(View.INVISIBLE);
                        continue;
                    }
                    userOneTopAvatars[j].setVisibility(View.GONE);
                }
                if (!shouldShowProfile) {
                    return;
                }
                NetImageSizeControlUtils.loadImageWithSize(headOne, userOneProfile.headUrl, 22, 22);
                nameOne.setText(userOneProfile.userName);
            }
        });
    }

    private void renderUserTwo() {

        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                starTwo.setText(Profile2015Util.formatCount((int) roomState.pkUserTwoStar));
                for (int i = 0; i < roomState.pkUserTwoFansHeads.size() && i < 3; i++) {
                    NetImageSizeControlUtils.loadImageWithSize(userTwoTopAvatars[i], roomState.pkUserTwoFansHeads.get(i), 15, 15);
                    userTwoTopAvatars[i].setVisibility(View.VISIBLE);
                    userTwoTopAvatars[i].setScaleType(ImageView.ScaleType.FIT_XY);
                }
                // User two's empty slots are always GONE, whatever user one has.
                for (int j = roomState.pkUserTwoFansHeads.size(); j < userTwoTopAvatars.length; j++) {
                    userTwoTopAvatars[j].setVisibility(View.GONE);
                }
                if (!shouldShowProfile) {
                    return;
                }
                NetImageSizeControlUtils.loadImageWithSize(headTwo, userTwoProfile.headUrl, 22, 22);
                nameTwo.setText(userTwoProfile.userName);
            }
        });
    }

    private void loadProfiles() {
        // Skips the fetch when both names are already known; resetStaleProfiles nulls them to
        // force a refetch.
        if (!TextUtils.isEmpty(userOneProfile.userName) && !TextUtils.isEmpty(userTwoProfile.userName)) {
            return;
        }
        // The callbacks read roomState when the response arrives. A response that fails
        // Methods.noError leaves the profile and the views unchanged.
        INetResponse userOneCallback = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue j, Throwable e) {
                JsonObject jsonObject = (JsonObject) j;
                if (Methods.noError(req, jsonObject, false)) {
                    shouldShowProfile = true;
                    profileHelper.parseProfileInfo(jsonObject, userOneProfile);
                    // Keeps the viewer's own avatar so the PK result can show it.
                    if (userId == roomState.pkUserOneId) {
                        currentAvatarUrl = userOneProfile.headUrl;
                    }
                    renderUserOne();
                }
            }
        };
        INetResponse userTwoCallback = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue j, Throwable e) {
                JsonObject jsonObject = (JsonObject) j;
                if (Methods.noError(req, jsonObject, false)) {
                    shouldShowProfile = true;
                    profileHelper.parseProfileInfo(jsonObject, userTwoProfile);
                    if (userId == roomState.pkUserTwoId) {
                        currentAvatarUrl = userTwoProfile.headUrl;
                    }
                    renderUserTwo();
                }
            }
        };
        // Both requests go out in one batch, but each response is handled on its own and renders
        // only its own side.
        INetRequest request1 = ServiceProvider.getProfileInfo(roomState.pkUserOneId, 0, userOneCallback, true, 1);
        INetRequest request2 = ServiceProvider.getProfileInfo(roomState.pkUserTwoId, 0, userTwoCallback, true, 1);
        ServiceProvider.batchRun(new INetRequest[]{
                request1,
                request2
        });
    }

    private void ensureViewReady() {
        if (pkLayout != null) {
            return;
        }
        // A room with no active PK (pkId, total and passed time all 0) never inflates the panel,
        // so nothing appears before a PK starts.
        if (roomState.pkId == 0 && roomState.pkTotalTime == 0 && roomState.pkPassedTime == 0) {
            return;
        }
        inflateViews();
        // Runs after inflation because the profile callbacks render into the new views.
        loadProfiles();
    }

    private void inflateViews() {

        if (pkLayout != null) {
            return;
        }

        // After a successful inflate, the stub is no longer found by this id, so a repeat call
        // returns early here.
        ViewStub stub = (ViewStub) container.findViewById(R.id.pk_user_info_stub);
        if (stub == null) {
            return;
        }
        stub.inflate();
        pkLayout = container.findViewById(R.id.live_pk_layout);
        // Kept hidden until applyWinRect has placed it.
        pkLayout.setVisibility(View.GONE);
        headOne = (RoundedImageView) pkLayout.findViewById(R.id.head_img_user_one);
        headTwo = (RoundedImageView) pkLayout.findViewById(R.id.head_img_user_two);
        starOne = (TextView) pkLayout.findViewById(R.id.user_one_star);
        starTwo = (TextView) pkLayout.findViewById(R.id.user_two_star);
        nameOne = (TextView) pkLayout.findViewById(R.id.user_one_name);
        nameTwo = (TextView) pkLayout.findViewById(R.id.user_two_name);
        userOneLayout = (RelativeLayout) pkLayout.findViewById(R.id.user_info_one_layout);
        userTwoLayout = (RelativeLayout) pkLayout.findViewById(R.id.user_info_two_layout);
        userOneTopAvatars[0] = (RoundedImageView) pkLayout.findViewById(R.id.user_one_first);
        userOneTopAvatars[1] = (RoundedImageView) pkLayout.findViewById(R.id.user_one_second);
        userOneTopAvatars[2] = (RoundedImageView) pkLayout.findViewById(R.id.user_one_third);
        userTwoTopAvatars[0] = (RoundedImageView) pkLayout.findViewById(R.id.user_two_first);
        userTwoTopAvatars[1] = (RoundedImageView) pkLayout.findViewById(R.id.user_two_second);
        userTwoTopAvatars[2] = (RoundedImageView) pkLayout.findViewById(R.id.user_two_third);
        progressBar = (SeekBar) pkLayout.findViewById(R.id.live_pk_progress);
        progressBar.setMax(maxProgress);
        progressBar.setProgress(halfProgress);
        timeText = (TextView) pkLayout.findViewById(R.id.time_down_text_view);
        // These layout params are cached so resizeLayouts can change the widths in place without
        // looking up the views again.
        timeTextLayoutParams = (RelativeLayout.LayoutParams) timeText.getLayoutParams();
        userOneLayoutParams = (RelativeLayout.LayoutParams) userOneLayout.getLayoutParams();
        userTwoLayoutParams = (RelativeLayout.LayoutParams) userTwoLayout.getLayoutParams();
        progressLayoutParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        pkLayoutParams = (FrameLayout.LayoutParams) pkLayout.getLayoutParams();
        // Bottom-left gravity makes the margins set in applyWinRect count from the container's
        // bottom-left corner.
        pkLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        // Applies a rect that arrived before inflation; if none arrived, applyWinRect returns at
        // once.
        applyWinRect(winRect);
    }

    private void resetStaleProfiles() {

        if (pkLayout == null) {
            return;
        }
        // The empty branches act as one OR test. The method goes on only when at least one side
        // has a nonzero PK id but a profile uid of 0; otherwise nothing is reset.
        if (userOneProfile != null && roomState.pkUserOneId != 0 && userOneProfile.uid == 0) {
        } else if (userTwoProfile != null && roomState.pkUserTwoId != 0 && userTwoProfile.uid == 0) {
        } else {
            return;
        }

        // Nulling both names defeats the early return in loadProfiles, so both sides are fetched
        // again.
        userOneProfile.userName = null;
        userTwoProfile.userName = null;
        loadProfiles();
        progressBar.setMax(maxProgress);
        // Cancels a pending hide and clears the flag so that bindRoomState renders the new PK
        // instead of stopping early.
        hideHandler.removeMessages(1);
        hideScheduled = false;
    }

    private void showRemainTime(long millisUntilFinished) {
        // Only the two-character label before the space gets the colour, the 9sp size and the
        // normal style; the formatted time after it keeps the TextView's own style.
        String timeTextString = "剩余 " + Methods.formatRemainTime(millisUntilFinished);
        SpannableString spannableString = new SpannableString(timeTextString);
        spannableString.setSpan(
                new ForegroundColorSpan(RenrenApplication.getContext().getResources().getColor(R.color.white_pressed)),
                0,
                2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new AbsoluteSizeSpan(Methods.spToPixel(9)),
                0,
                2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new StyleSpan(Typeface.NORMAL),
                0,
                2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeText.setText(spannableString);
    }

    private void resizeLayouts(LiveCallConfig.LiveCallWinRect rect) {

        // Example: a rect 600 px wide with 60 px of side padding gives each user block (600 - 60)
        // / 2 = 270 px, and the timer and progress bar 600 px. The params are changed in place,
        // and applyWinRect then sets pkLayout's params, which starts a new layout.
        int pkLineWidth = rect.width;
        int userInfoWidth = (pkLineWidth - sidePadding) / 2;
        userOneLayoutParams.width = userInfoWidth;
        userTwoLayoutParams.width = userInfoWidth;
        timeTextLayoutParams.width = pkLineWidth;
        progressLayoutParams.width = pkLineWidth;
    }

    /**
     * Passing true hides the panel at once, and passing false shows it after 150 ms. Before
     * inflation the call does nothing.
     */
    public void setPkVisible(boolean isShow) {
        if (pkLayout == null) {
            return;
        }
        if (isShow) {
            pkLayout.setVisibility(View.GONE);
        } else {
            pkLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pkLayout.setVisibility(View.VISIBLE);
                }
            }, 150);
        }
    }
}
