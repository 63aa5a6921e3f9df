package com.meltavex.mobile.android.live.recorder;
import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import com.obvadex.renren.android.lib.base.utils.CountDownTimerUtil;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.live.LiveCommentManager;
import com.meltavex.mobile.android.live.LiveHeart;
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.live.guessgame.LiveGuessGameViewHelperForRecorder;
import com.meltavex.mobile.android.live.livecall.OnKSYLiveCallerCallback;
import com.meltavex.mobile.android.live.manager.NewStarPKSettingDialog;
import com.meltavex.mobile.android.live.operateActivity.christmas.wishList.WishListManager;
import com.meltavex.mobile.android.live.recorder.beauty.gles.TestSendCustomCameraData;
import com.meltavex.mobile.android.live.seasonpk.SeasonPKFloatingView;
import com.meltavex.mobile.android.live.view.LiveRoomDialogHelper;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.webview.CommonWebViewDialog;
import com.meltavex.mobile.utils.PermissionUtil;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.util.ObvaDexDimensionUtilsKt;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveRecorderActivity extends BaseActivity implements View.OnClickListener, ILiveRecorderContext,
        OnLiveRecorderCallback, OnKSYLiveCallerCallback, CountDownTimerUtil.CountDownTimerListener {
    /**
     * Being static, the handler keeps no implicit outer reference and reaches the activity only
     * through this Reference.
     */
    private static class RecorderHandler extends Handler {
        Reference<LiveRecorderActivity> activityRef;

        public RecorderHandler(Reference<LiveRecorderActivity> reference) {
            activityRef = reference;
        }
    }

    private SurfaceView surfaceView;
    public LiveRoomInfo roomInfo;
    private LiveHeart liveHeart;

    public boolean wasPaused = false;
    /**
     * Being static, this time outlives the activity instance and is shared by all of them.
     */
    private static long lastClickTime;
    private WishListManager wishListManager;
    private TestSendCustomCameraData cameraDataSender;
    private TRTCCloud trtcCloud;

    private boolean pemissionSettingState = false;
    public LiveRoomDialogHelper dialogHelper;
    public boolean finished = false;

    @Override
    public SurfaceView getPreviewView() {
        return surfaceView;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pause time is read by onResume for the five-minute check.
        lastClickTime = System.currentTimeMillis();
        wasPaused = true;


        if (liveHeart != null) {
            liveHeart.stop();
        }
        if (guessGameHelper != null) {
            guessGameHelper.stopGameThread();
        }
        if (commentManager != null) {
            commentManager.onPause();
        }
        if(guessGameHelper != null){
            guessGameHelper.stopGameThread();
        }

    }




    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This code must match the one passed to requestPermissions in onResume. Only the first
        // permission and its first result are checked.
        if (requestCode == 1000003) {
            if (permissions != null && permissions.length > 0 &&
                    permissions[0].equals("android.permission.RECORD_AUDIO")) {
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // With RECORD_AUDIO now granted, the resume path is run again; a denial leaves
                    // the screen.
                    onResume();
                } else {
                    onBackPressed();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (PermissionUtil.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            finished = false;
            long nowTime = System.currentTimeMillis();
            if (wasPaused) {
                // A pause spent in the permission settings screen only clears both flags, with no
                // network view and no ending of the live.
                if (pemissionSettingState) {
                    pemissionSettingState = false;
                    wasPaused = false;
                } else {
                    // Pause time comes from onPause, so a return within 5 * 60 * 1000 = 300000 ms
                    // restores the room UI; one at 300001 ms or later ends the live.
                    if (nowTime - lastClickTime <= (long) (5 * 60 * 1000)) {
                        dialogHelper.showNetworkView(this);
                        commentManager.restoreGuideIfShowing();


                        wasPaused = false;
                    } else {
                        if (liveHeart != null) {
                            liveHeart.start();
                        }
                        dialogHelper.dismissLeaveDialog();
                        // paused for more than five minutes: end the live
                        endLiveWithReport();
                    }
                }
            }
            restoreState();

            if (commentManager != null) {
                commentManager.onResume();
            }
            if (guessGameHelper != null) {
                guessGameHelper.resumeGameThread();
            }

        } else {
            PermissionUtil.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1000003);
        }
        requestRoomInfo(false, null);
        startPush(roomInfo.description);



    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        seasonPkFloatingView.hide();
        // Static value shared with the PK settings dialog, reset whenever this screen stops.
        NewStarPKSettingDialog.pkType = "2";
        // Local audio and the custom camera feed stop on every onStop.
        trtcCloud.stopLocalAudio();
        cameraDataSender.stop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A touch that reaches the activity closes the comment guide and the wish list, then still
        // goes to super.
        if (commentManager != null && commentManager.guideShowing) {
            commentManager.hideGuide();
        }
        if (wishListManager != null && wishListManager.isWishListShowing()) {
            wishListManager.hideWishList();
        }
        return super.onTouchEvent(event);
    }

    public void onLiveEnterHook(){

    }


    public void dispatchUiRefresh() {
        // May be called from any thread; updateUi always runs on the main thread.
        runOnUiThread(() -> {
            updateUi();
        });
    }




    /**
     * Mixes this anchor and the linked anchor side by side into one stream.
     *
     * @param linkuserId
     * @param linkRoomId
     */
    public void setupLinkMixTranscoding(String linkuserId, String linkRoomId) {
        // 720x1280 canvas split in two: each anchor gets 720/2 - 10 = 350 px by 640 px, both
        // shifted down by 100 dp.
        int w = 720;
        int h = 1280;

        TRTCCloudDef.TRTCTranscodingConfig config = new TRTCCloudDef.TRTCTranscodingConfig();
        config.videoWidth = w;
        config.videoHeight = h;
        config.videoGOP = 1;
        // 15 fps video; mono audio at 48000 Hz.
        config.videoFramerate = 15;
        config.videoBitrate = 1000;
        config.audioSampleRate = 48000;
        config.audioBitrate = 64;
        config.audioChannels = 1;
        config.appId = 0; // TRTC app id
        config.bizId = 0; // TRTC biz id
        TRTCCloudDef.TRTCMixUser mixUserSelf = new TRTCCloudDef.TRTCMixUser();
        mixUserSelf.userId = String.valueOf(this.roomInfo.pushId);
        mixUserSelf.roomId = String.valueOf(this.roomInfo.roomId);
        mixUserSelf.zOrder = 0;
        mixUserSelf.x = 0;
        mixUserSelf.y = ObvaDexDimensionUtilsKt.dpToPx(100);
        mixUserSelf.width = w/2 - 10;
        mixUserSelf.height = h /2;
        config.mixUsers = new ArrayList<>();
        config.mixUsers.add(mixUserSelf);

        TRTCCloudDef.TRTCMixUser mixUserOther = new TRTCCloudDef.TRTCMixUser();
        mixUserOther.userId = linkuserId;
        mixUserOther.roomId = linkRoomId;
        // zOrder 2 draws the linked anchor above this anchor's layer 0.
        mixUserOther.zOrder = 2;
        // Starts 1 px right of this anchor's tile, at x = 351.
        mixUserOther.x = mixUserSelf.width + 1;
        mixUserOther.y = ObvaDexDimensionUtilsKt.dpToPx(100);
        mixUserOther.width = w / 2-10;
        mixUserOther.height = h / 2;
        config.mixUsers.add(mixUserOther);

        trtcCloud.setMixTranscodingConfig(config);

    }




    private Map activityUrlMap = new HashMap<>();



    public void onMustDialogDismissed() {
        // Pushing restarts with the room description once the mandatory dialog is gone.
        dialogHelper.disMissMustDialog();
        startPush(roomInfo.description);
    }

    // title shown for a PK level from 1 to 5
    private String getPkLevelName(int level) {
        switch (level) {
            case 1:
                return "PK\u840c\u65b0";
            case 2:
                return "PK\u8fbe\u4eba";
            case 3:
                return "PK\u7cbe\u82f1";
            case 4:
                return "PK\u5927\u5e08";
            case 5:
                return "PK\u738b\u8005";
            // Levels outside 1 to 5 get an empty title.
            default:
                return "";
        }
    }



    public abstract class Infolistener {
        abstract void onInfo();
    }




    private class LiveActivityViewPagerAdapter extends PagerAdapter {


        private List<JsonObject> jsonItems = new ArrayList<>();
        private List<View> viewCache = new ArrayList<>();
        private String currentActivityUrl = "";

        public LiveActivityViewPagerAdapter(List jsonItems) {
            this.jsonItems.clear();
            this.jsonItems.addAll(jsonItems);
        }

        /**
         * The image URL is the key into activityUrlMap. With no entry or an empty one, nothing
         * changes. Otherwise only the cached page at index 0 is reloaded, so a view must be cached
         * there.
         */
        public void refreshActivityIcon(String itemImgUrl) {
            currentActivityUrl = (String) activityUrlMap.get(itemImgUrl);

            if (TextUtils.isEmpty(currentActivityUrl)) {
                return;
            }
            loadApngAnim((AutoAttachRecyclingImageView) viewCache.get(0).findViewById(R.id.live_activity_icon), currentActivityUrl);
            super.notifyDataSetChanged();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return jsonItems.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View view = null;
            try {
                // A missing cache entry throws here and falls through to inflating a new view.
                view = viewCache.get(position);
            } catch (Exception e) {
            }
            if (view == null) {
                view = View.inflate(LiveRecorderActivity.this, R.layout.live_activity_round, null);

                if (position < viewCache.size()) {
                    viewCache.add(position, view);
                }
            }
            AutoAttachRecyclingImageView imgActivity = (AutoAttachRecyclingImageView) view.findViewById(R.id.live_activity_icon);
            imgActivity.setScaleType(ImageView.ScaleType.FIT_XY);
            imgActivity.loadImage(jsonItems.get(position).getString("imgUrl"), new LoadOptions(), null);
            // Page 0 prefers the URL set by refreshActivityIcon, so a refreshed icon survives the
            // page being instantiated again.
            if (position == 0) {
                if (!TextUtils.isEmpty(currentActivityUrl)) {
                    loadApngAnim(imgActivity, currentActivityUrl);
                } else {
                    loadApngAnim(imgActivity, jsonItems.get(position).getString("imgUrl"));
                }
            } else {
                loadApngAnim(imgActivity, jsonItems.get(position).getString("imgUrl"));
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = jsonItems.get(position).getString("jumpUrl");
                    // playerId is appended only for a positive pushId, e.g. roomId 12 and pushId
                    // 34 give "?roomId=12&playerId=34&user=0".
                    if (roomInfo.pushId > 0) {
                        url = url + "?roomId=" + roomInfo.roomId + "&playerId=" + roomInfo.pushId + "&user=0";
                    } else {
                        url = url + "?roomId=" + roomInfo.roomId + "&user=0";
                    }

                    if (TextUtils.isEmpty(url)) {
                        url = "";
                    }
                    CommonWebViewDialog commonWebViewDialog = new CommonWebViewDialog(url, roomInfo.roomId, roomInfo.pushId);
                    commonWebViewDialog.show(getSupportFragmentManager(), "HuoDong");

                }
            });

            container.addView(view);
            return view;
        }
    }

    private LiveGuessGameViewHelperForRecorder guessGameHelper;
    private int countdownSeconds = 0;

    LiveCommentManager commentManager;
    private SeasonPKFloatingView seasonPkFloatingView;
    public static final String LIVE_LINK_REQUEST = "live_link_request";
    NewStarPKLinkManager starPkLinkManager;

    private TextView countdownHintView;
    private TextView countDownText;
    private TextView infoTextView;


    /**
     * Formats countdownSeconds as mm:ss, e.g. 125 gives "02:05" and 7 gives "00:07". The single
     * leading "0" holds because shown values stay at or below 300, that is 5 minutes.
     */
    public class TimecountRunable implements Runnable {
        @Override
        public void run() {
            int minute, second;
            String msg;
            minute = countdownSeconds / 60;
            second = countdownSeconds % 60;
            if (minute > 0) {
                msg = second > 9
                        ? "0" + minute + ":" + second
                        : "0" + minute + ":" + "0" + second;
            } else {
                msg = second > 9
                        ? "00:" + second
                        : "00:" + "0" + second;
            }

            // Anything above 300 seconds is shown as "05:00", e.g. 305.
            if (countdownSeconds > 300) {
                countDownText.setText("05:00");
            } else {
                countDownText.setText(msg);
            }


            // Large digit hint only for the last 10 seconds, and not while an invite is in
            // progress.
            if (countdownSeconds <= 10 && !starPkLinkManager.inviting) {
                countdownHintView.setVisibility(View.VISIBLE);
                countdownHintView.setText(String.valueOf(countdownSeconds));
            } else {
                countdownHintView.setVisibility(View.GONE);
            }
            if (countdownSeconds <= 0)
                countdownHintView.setVisibility(View.GONE);


            // Decremented after display: starting at 3 shows 3, 2, 1, 0, then stops. Reposts every
            // 1000 ms only while the count is not negative and the PK is running.
            countdownSeconds--;
            if (countdownSeconds >= 0 && starPkLinkManager.pkRunning) {
                pkHandler.postDelayed(this, 1000);
            } else {
                countdownHintView.setVisibility(View.GONE);
            }

        }
    }
}
