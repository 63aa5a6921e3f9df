package com.meltavex.mobile.android.live.recorder;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.obvadex.renren.android.lib.base.config.Constants;
import com.obvadex.renren.android.lib.base.utils.CountDownTimerUtil;
import com.obvadex.renren.android.lib.base.utils.T;
import com.meltavex.mobile.android.discover.weekstar.WeekStarPopWindow;
import com.meltavex.mobile.android.gsonbean.GiftWeekStarRankDetailListBean;
import com.meltavex.mobile.android.gsonbean.LiveWeekStarRankDetail;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.live.activity.LiveRoomActivityManager;
import com.meltavex.mobile.android.live.giftShow.LiveGiftShowManager;
import com.meltavex.mobile.android.live.livecall.OnKSYLiveCallerCallback;
import com.meltavex.mobile.android.live.model.LiveActivityInfo;
import com.meltavex.mobile.android.live.recorder.liveconnect.LiveConnectHelper;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.live.view.SnowWaterBabyActivityDialog;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.ObvaDexBiUtils;
import com.meltavex.mobile.android.utils.IMLoginInIt;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.gson.GsonUtils;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LiveRecorderActivity extends BaseActivity implements View.OnClickListener, ILiveRecorderContext, OnLiveRecorderCallback,
        OnKSYLiveCallerCallback, CountDownTimerUtil.CountDownTimerListener {

    public static final long FLAG_LIVE_CHAT_MODE = 574451875840L;
    public static final String LINK_REQUEST_ACTION = "live_link_request";

    private TextView liveTitleView;
    ImageView linkStateImage;
    RoundedImageView roundedHeadImage;
    private LiveConnectHelper liveConnectHelper;
    private TXCloudVideoView localVideoView;
    private View trtcViewLayout;
    private TRTCCloud trtcCloud;
    private TRTCCloudDef.TRTCParams trtcParams;
    public LiveGiftShowManager giftShowManager;
    private ViewPager activityViewPager;
    public LiveRoomInfo roomInfo;
    private FrameLayout linkVideoContainer;
    private LivePlayerLinkManager playerLinkManager;
    private PopupWindow popupWindow;
    private LiveRoomActivityManager roomActivityManager;
    private ImageView anchorLinkIcon;
    private int pageIndex;
    private FrameLayout linkPlaceholderLayout;
    float lastTouchX;
    private ImageView extraImageView;
    float lastTouchY;

    private String pendingRoomId;
    private int requestType;

    private RelativeLayout giftLovestLayout;

    private INetResponse netResponse2;
    private AutoAttachRecyclingImageView avatarImageView3;

    //礼物显示以及隐藏
    private INetResponse netResponse3;

    private INetResponse netResponse4;
    private ImageView babyActivityIcon;
    private SnowWaterBabyActivityDialog snowBabyDialog;
    public LiveActivityInfo activityInfo = new LiveActivityInfo();
    public LiveActivityInfo activityInfo2 = new LiveActivityInfo();

    /**
     * Starts from the saved setting; tryStartLink overwrites both this field and the setting with
     * 0.
     */
    private int audioBitrate = SettingManager.getInstance().getAudioBitrate();

    //星光PK中的标记位
    private volatile boolean isLinking = false;

    /**
     * The activity is handed to the handler only through a WeakReference.
     */
    private Handler recorderHandler = new RecorderHandler(new WeakReference<>(this));
    public LiveActivityInfo activityInfo3 = new LiveActivityInfo();
    public ArrayList<View> dialogViews = new ArrayList<>();
    /**
     * -1 marks that no link is active; the TRTC callbacks compare against this value.
     */
    private int currentLinkType = -1;
    private boolean isLinkPending = false;

private void initNetResponses() {
        // 当前请求的发起时刻，用于计算请求时长
        final long requestStart = System.currentTimeMillis();

        netResponse3 = new INetResponse() {

            @Override
            public void response(INetRequest req, JsonValue jsonValue, final Throwable error) {
                // Every response is reported, including failures, before any parsing. An empty
                // room id is sent when roomInfo is null.
                ObvaDexBiUtils.getInstance().reportRequest(requestStart, "/gift/getGiftList", roomInfo == null ? "" :
                        String.valueOf(roomInfo.roomId), error);
                if (jsonValue instanceof JsonObject) {
                    JsonObject json = (JsonObject) jsonValue;
                    if (LiveMethods.noError(req, json)) {
                        final JsonArray giftList = json.getJsonArray(
                                "giftList");
                        // Each listed gift's visibility is applied by id. Entries are skipped when
                        // no gift show manager exists, and an empty or missing list changes
                        // nothing.
                        if (giftList != null && giftList.size() > 0) {
                            int size = giftList.size();
                            for (int i = 0; i < size; i++) {
                                JsonObject giftItem = (JsonObject) giftList.get(i);
                                final int visible = (int) giftItem.getNum("visible");
                                //设置某个礼物是否可以展示
                                final long id = giftItem.getNum("id");
                                if (giftShowManager != null) {
                                    giftShowManager.setGiftVisible(id, visible);
                                }
                            }
                        }
                    } else {
                        ObvaDexBiUtils.getInstance().reportRequestError("/gift/getGiftList", "error",
                                requestStart, json.getString("error_msg"),
                                roomInfo != null ? String.valueOf(
                                        roomInfo.roomId) : "");
                    }
                }
            }
        };

        netResponse2 = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue jsonValue, final Throwable error) {
                ObvaDexBiUtils.getInstance().reportRequest(requestStart, "/gift/getPlayerLoverGift",
                        roomInfo == null ? "" : String.valueOf(roomInfo.roomId), error);
                if (jsonValue instanceof JsonObject) {
                    JsonObject obj = (JsonObject) jsonValue;
                    if (LiveMethods.checkNoError(req, obj, false)) {
                        // The field receives the "giftPicUrl" value, which the UI runnable below
                        // loads as the image.
                        pendingRoomId = obj.getString("giftPicUrl");
                        requestType = (int) obj.getNum("giftCount");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // View changes are posted to the UI thread because this callback
                                // may run elsewhere.
                                giftLovestLayout.setVisibility(View.VISIBLE);
                                LoadOptions loadOptions = new LoadOptions();
                                // The image is decoded at 25 dp square.
                                loadOptions.setSize(DisplayUtil.dip2px(25.0f), DisplayUtil.dip2px(25.0f));
                                avatarImageView3.loadImage(pendingRoomId, loadOptions, null);
                            }
                        });
                    } else {
                        ObvaDexBiUtils.getInstance().reportRequestError("/gift/getPlayerLoverGift", "error",
                                requestStart, obj.getString("error_msg"),
                                roomInfo != null ? String.valueOf(roomInfo.roomId) : "");
                        // 错误码，隐藏
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                giftLovestLayout.setVisibility(View.GONE);
                            }
                        });

                    }
                }
            }
        };

        netResponse4 = new INetResponseWrapper() {

                    @Override
                    public void onFailed(INetRequest iNetRequest, JsonValue jsonValue,
                            Throwable error) {
                        super.onFailed(iNetRequest, jsonValue, error);
                        JsonObject object = (JsonObject) jsonValue;
                        // A null error means the server answered with an error body, which is
                        // reported with its error_msg. Otherwise the transport failure is reported
                        // together with the throwable.
                        if (error == null) {
                            ObvaDexBiUtils.getInstance().reportRequestError("/livevideo/getLiveActivity",
                                    "error", requestStart,
                                    object.getString("error_msg"),
                                    roomInfo != null ? String.valueOf(
                                            roomInfo.roomId) : "");
                        } else {
                            ObvaDexBiUtils.getInstance().reportRequest(requestStart, "/livevideo/getLiveActivity",
                                    roomInfo != null ? String.valueOf(
                                            roomInfo.roomId) : "", error);
                        }
                    }

                    @Override
                    public void onSuccess(INetRequest iNetRequest, final JsonObject jsonObject) {
                        ObvaDexBiUtils.getInstance()
                                .reportRequest(requestStart, "/livevideo/getLiveActivity",
                                        roomInfo == null ? "" : String.valueOf(
                                                roomInfo.roomId), null);
                        if (jsonObject != null) {
                            // 横条信息
                            if (jsonObject.containsKey("liveDecorateInfo")) {
                                // The object is recreated if cleared. Its fields are written on
                                // the response thread and read later on the UI thread.
                                if (activityInfo == null) {
                                    activityInfo = new LiveActivityInfo();
                                }
                                JsonObject liveDecorateInfo = jsonObject.getJsonObject(
                                        "liveDecorateInfo");
                                activityInfo.upImgUrl = liveDecorateInfo.getString("upImgUrl");
                                activityInfo.downImgUrl = liveDecorateInfo.getString("downImgUrl");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The decoration info is handed to the manager only when
                                        // at least one of the two image URLs is non-empty and the
                                        // manager exists.
                                        if (activityInfo != null && (
                                                !TextUtils.isEmpty(activityInfo.upImgUrl) || !TextUtils.isEmpty(
                                                        activityInfo.downImgUrl)) && roomActivityManager != null) {
                                            roomActivityManager.setActivityInfo(activityInfo);
                                            roomActivityManager.setViews(dialogViews);
                                        }
                                    }
                                });
                            }
                            if (jsonObject.containsKey("mysteryGiftLiveActivity")) {
                                JsonObject mysteryGiftLiveActivity = jsonObject.getJsonObject(
                                        "mysteryGiftLiveActivity");
                                if (activityInfo2 == null) {
                                    activityInfo2 = new LiveActivityInfo();
                                }
                                // The id is narrowed to int, while start and end times are kept as
                                // long.
                                activityInfo2.id = (int) mysteryGiftLiveActivity.getNum("id");
                                activityInfo2.imgUrl = mysteryGiftLiveActivity.getString("imgUrl");
                                activityInfo2.jumpUrl = mysteryGiftLiveActivity.getString(
                                        "jumpUrl");
                                activityInfo2.startTime = mysteryGiftLiveActivity.getNum(
                                        "startTime");
                                activityInfo2.endTime = mysteryGiftLiveActivity.getNum("endTime");
                                runOnUiThread(() -> {
                                    // The icon is shown only if its view exists. The dialog is
                                    // created once and then reused on later responses.
                                    if (babyActivityIcon != null) {
                                        if (snowBabyDialog == null) {
                                            snowBabyDialog = new SnowWaterBabyActivityDialog(
                                                    LiveRecorderActivity.this);
                                        }
                                        babyActivityIcon.setVisibility(View.VISIBLE);
                                        Glide.with(
                                                LiveRecorderActivity.this).load(
                                                activityInfo2.imgUrl).into(babyActivityIcon);
                                    }
                                });
                            }
                            if (jsonObject.containsKey("liveActivityList")) {
                                // These two values are read from the top-level response object,
                                // not from the list entries.
                                activityInfo.imgUrl = jsonObject.getString("imgUrl");
                                activityInfo.jumpUrl = jsonObject.getString("jumpUrl");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The list is read inside the UI runnable from the
                                        // captured response object. Each entry must be a
                                        // JsonObject or the cast fails.
                                        JsonArray credentialList = jsonObject.getJsonArray(
                                                "liveActivityList");
                                        List<JsonObject> mActivityFloorViewData = new ArrayList<>();
                                        for (int i = 0; i < credentialList.size(); i++) {
                                            JsonObject object = (JsonObject) credentialList.get(i);
                                            mActivityFloorViewData.add(object);
                                        }
                                        LiveActivityViewPagerAdapter adapter = new LiveActivityViewPagerAdapter(
                                                mActivityFloorViewData);
                                        activityViewPager.setAdapter(adapter);
                                        // Starts an endless auto-scroll: every 3000 ms the pager
                                        // moves one page and the runnable posts itself again. Each
                                        // response that carries "liveActivityList" starts another
                                        // such loop on recorderHandler.
                                        recorderHandler.postDelayed(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (activityViewPager != null) {

                                                            PagerAdapter adapter = activityViewPager.getAdapter();
                                                            int currentItem = activityViewPager.getCurrentItem();
                                                            int count = adapter.getCount();
                                                            // Wraps to the first page after the last one. With 4
                                                            // pages, item 3 goes to 0 and item 1 goes to 2. With
                                                            // 0 pages, -1 <= 0 also picks item 0.
                                                            if (count - 1 <= currentItem) {
                                                                activityViewPager.setCurrentItem(0);
                                                            } else {
                                                                activityViewPager.setCurrentItem(
                                                                        currentItem + 1);
                                                            }

                                                        }
                                                        // The loop reschedules itself even when the pager is
                                                        // gone.
                                                        recorderHandler.postDelayed(this, 3000);
                                                    }
                                                }, 3000);
                                    }
                                });
                            }
                            // 新开宝箱
                            if (jsonObject.containsKey("chestNewLiveActivity")) {
                                // This info is only stored here; nothing in this callback updates
                                // the UI for it.
                                if (activityInfo3 == null) {
                                    activityInfo3 = new LiveActivityInfo();
                                }
                                JsonObject mysteryGiftLiveActivity = jsonObject.getJsonObject(
                                        "chestNewLiveActivity");
                                activityInfo3.imgUrl = mysteryGiftLiveActivity.getString("imgUrl");
                                activityInfo3.jumpUrl = mysteryGiftLiveActivity.getString(
                                        "jumpUrl");
                            }
                        }
                    }
                };
    }
private void showWeekStarRank() {
        // The popup is shown before the request returns and is filled or dismissed later on the UI
        // thread. roomInfo must be non-null here.
        final WeekStarPopWindow rankPopWindow = new WeekStarPopWindow(this, roomInfo.userId);
        rankPopWindow.showAtBottom(findViewById(com.meltavex.mobile.android.R.id.recorder_main));
        final long requestStart = System.currentTimeMillis();
        INetResponse rankResponse = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue jsonValue, final Throwable error) {
                ObvaDexBiUtils.getInstance().reportRequest(requestStart, "/gift/getWeekStarRankDetail", roomInfo ==
                        null ? "" : String.valueOf(
                        roomInfo.roomId), error);
                List<GiftWeekStarRankDetailListBean> rankList = null;
                boolean hasError = false;
                JsonObject json = (JsonObject) jsonValue;
                // A Gson parse failure is handled the same way as a server error: the popup is
                // dismissed and a toast is shown.
                if (Methods.noError(req, json)) {
                    try {
                        String stringObject = json.toJsonString();
                        LiveWeekStarRankDetail model = GsonUtils.fromJson(stringObject, LiveWeekStarRankDetail.class);
                        rankList = model.getGiftWeekStarRankDetailList();
                    } catch (Exception e) {
                        hasError = true;
                        e.printStackTrace();
                    }
                } else {
                    hasError = true;
                    ObvaDexBiUtils.getInstance().reportRequestError("/gift/getWeekStarRankDetail", "error", requestStart, json.getString("error_msg"), roomInfo != null ? String.valueOf(
                            roomInfo.roomId) : "");
                }
                // hasError and rankList are reassigned above, so final copies are needed for the
                // anonymous Runnable to capture them.
                final boolean hasErrorCopy = hasError;
                final List<GiftWeekStarRankDetailListBean> finalRankList = rankList;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (hasErrorCopy) {
                            rankPopWindow.dismiss();
                            T.show("周星榜单加载出错，请重试");
                        } else {
                            if (rankPopWindow != null) {
                                rankPopWindow.setRankData(finalRankList);
                            }
                        }
                    }
                });
            }
        };
        // The rank request is keyed by pushId, while the popup above is built with userId.
        ServiceProvider.getWeekStarRankDetail(roomInfo.pushId, false, rankResponse);
    }
private void enterTrtcRoom() {
        // The TRTC layout replaces the local preview; the remote stream is later drawn into
        // localVideoView.
        trtcViewLayout.setVisibility(View.VISIBLE);
        localVideoView.setVisibility(View.GONE);
        if (trtcCloud == null) {
            trtcCloud = TRTCCloud.sharedInstance(this);
        }
        // Custom capture is switched on before entering the room, so the SDK expects video frames
        // from the app rather than opening a camera itself.
        trtcCloud.enableCustomVideoCapture(true);
        if (trtcParams == null) {
            trtcParams = new TRTCCloudDef.TRTCParams();
        }
        trtcParams.sdkAppId = Constants.TxSdkAppId;
        // The TRTC user id is the push id as text, signed with the IM login signature.
        trtcParams.userId = String.valueOf(roomInfo.pushId);
        trtcParams.userSig = IMLoginInIt.getInstance().userSig;
        trtcParams.role = TRTCCloudDef.TRTCRoleAnchor;
        // TRTC takes an int room id, so roomInfo.roomId must fit in an int; the cast keeps only
        // the low 32 bits.
        trtcParams.roomId = (int) roomInfo.roomId;
        trtcCloud.setListener(new TRTCCloudListener() {
            @Override
            public void onEnterRoom(long result) {
                // TRTC reports success as a positive elapsed time in milliseconds and failure as a
                // negative code, so the timer starts only after a successful entry.
                if (result > 0) {
                    startChronometer();
                }
            }

            @Override
            public void onUserVideoAvailable(final String userId, final boolean available) {
                super.onUserVideoAvailable(userId, available);
                // Posting to a view moves the render setup onto the UI thread.
                linkVideoContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!available) {
                            return;
                        }
                        // A link type of -1 means no link type is known yet. The same runnable
                        // re-posts itself every 100 ms until a type is set, but only while the
                        // video was reported available.
                        if (currentLinkType != -1) {
                            if (userId != null) {
                                setupLinkMixTranscoding(userId, String.valueOf(currentLinkType));
                                trtcCloud.setRemoteViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
                                trtcCloud.startRemoteView(userId, localVideoView);
                                linkPlaceholderLayout.setVisibility(View.GONE);
                                // Only page 2 switches between the link-state image and the head
                                // image. Bitrate 1 shows the head, 0 shows the link image, and
                                // other values leave both unchanged.
                                if (pageIndex == 2) {
                                    if (audioBitrate == 1) {
                                        linkStateImage.setVisibility(View.GONE);
                                        roundedHeadImage.setVisibility(View.VISIBLE);
                                    }
                                    if (audioBitrate == 0) {
                                        linkStateImage.setVisibility(View.VISIBLE);
                                        roundedHeadImage.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {
                            // 连线类型未就绪时稍后重试
                            linkVideoContainer.postDelayed(this, 100);
                        }
                    }
                });
            }

            @Override
            public void onDisConnectOtherRoom(int err, String errMsg) {
                super.onDisConnectOtherRoom(err, errMsg);
                isLinkPending =false;
                // Resetting the type to -1 stops remote-view setup in onUserVideoAvailable until a
                // new link type is set.
                currentLinkType = -1;
                if (trtcCloud != null) {
                    trtcCloud.stopRemoteView(errMsg);
                }
            }

            @Override
            public void onConnectOtherRoom(String userId, int err, String errMsg) {
                super.onConnectOtherRoom(userId, err, errMsg);
                if (err != 0) {
                    isLinkPending = true;
                    trtcCloud.startRemoteView(userId, localVideoView);
                }
            }

            @Override
            public void onRemoteUserEnterRoom(String userId) {
                super.onRemoteUserEnterRoom(userId);
            }

            @Override
            public void onRemoteUserLeaveRoom(String userId, int reason) {
                // Any remote user leaving resets the layout and ends the whole link session.
                super.onRemoteUserLeaveRoom(userId, reason);
                resetTrtcLayout();
                endLinkSession();
            }

            @Override
            public void onSetMixTranscodingConfig(int errCode, String errMsg) {
                super.onSetMixTranscodingConfig(errCode, errMsg);
            }

            @Override
            public void onStartPublishCDNStream(int errCode, String errMsg) {
                super.onStartPublishCDNStream(errCode, errMsg);

            }
        });

        trtcCloud.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
    }

    /**
     * 尝试开启连线，已在PK、等待或连线中时给出提示
     */
    private void tryStartLink() {
        // Guards run in a fixed order and each returns early, so only the first matching toast is
        // shown: PK first, then waiting, then an active connection.
        if (isLinking) {
            Methods.showToast("您正在星光PK中...", true);
            return;
        }

        if (anchorLinkIcon != null && anchorLinkIcon.isSelected()) {
            Methods.showToast("您正在连线等待中...", true);
            return;
        }

        // A connect state of -1 means idle; any other value blocks a new link.
        if (liveConnectHelper != null && liveConnectHelper.getConnectState()!= -1) {
            Methods.showToast("您正在连线中，无法开启新的连线", true);
            return;
        }

        // Page 0 returns silently before the bitrate reset below, so on that page the stored
        // setting is left unchanged.
        if (pageIndex == 0) {//连麦点击无反应
            return;
        }
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
        // The field and the persisted setting are both reset to 0, keeping them in step for the
        // pageIndex 2 check when remote video arrives.
        this.audioBitrate = 0;

        SettingManager.getInstance().setAudioBitrate(0);
        // A null manager falls through to startPlayerLink. A non-ready manager starts recording
        // only in the calling state, and every other state just shows a toast.
        if (playerLinkManager != null && playerLinkManager.getLinkState() != LivePlayerLinkManager.STATE_READY) {
            if (playerLinkManager != null && playerLinkManager.getLinkState() == LivePlayerLinkManager.STATE_CALLING) {
                startLinkRecording();
            }else{
                Methods.showToast("正在准备连接...", false);
            }
        } else {
            startPlayerLink();
        }

    }
}
