package com.meltavex.mobile.android.live.recorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.obvadex.renren.android.lib.base.utils.CountDownTimerUtil;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.LiveCommentManager;
import com.meltavex.mobile.android.live.LivePkUserInfoManager;
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.live.TopToast;
import com.meltavex.mobile.android.live.bean.LiveActivityIsShowBean;
import com.meltavex.mobile.android.live.giftShow.GiftBarrageView;
import com.meltavex.mobile.android.live.giftShow.LiveGiftShowManager;
import com.meltavex.mobile.android.live.giftShow.LiveGiftShowViewHolder;
import com.meltavex.mobile.android.live.giftShow.LiveNoticeShowManager;
import com.meltavex.mobile.android.live.livecall.OnKSYLiveCallerCallback;
import com.meltavex.mobile.android.live.recorder.views.LiveRecordTreasureChestAssistantLayout;
import com.meltavex.mobile.android.live.seasonpk.SeasonPKFloatingView;
import com.meltavex.mobile.android.live.seasonpk.SeasonPkBarLayout;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.ObvaDexBiUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.apng.ApngDrawable;
import com.meltavex.mobile.android.view.apng.assist.ApngDownloadUtil;
import com.meltavex.mobile.android.view.apng.assist.FileUtils;
import com.meltavex.mobile.android.view.apng.imageaware.ApngSurfaceView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;
import com.meltavex.newnet.IRequestHost;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveRecorderActivity extends BaseActivity implements View.OnClickListener, ILiveRecorderContext, OnLiveRecorderCallback, OnKSYLiveCallerCallback, CountDownTimerUtil.CountDownTimerListener {

    private GiftBarrageView topGiftBarrageView;
    private TextView leadScoreTextTop;
    private View leadBadgeLayoutTop;
    private View contentView;
    private GiftBarrageView bottomGiftBarrageView;
    private TextView upNameText;
    private LiveNoticeShowManager noticeShowManager;
    private TextView levelText;
    private TextView infoTextView;
    private TextView starOneText;
    private View contentView2;
    private LiveRecordTreasureChestAssistantLayout treasureChestLayout;
    private TextView audienceCountView;
    private TextView countText2;
    private LiveGiftShowViewHolder giftShowHolder1;
    private View upComboScoreLabel;
    private LiveGiftShowViewHolder giftShowHolder2;
    private TextView countDownText;
    private LiveGiftShowViewHolder giftShowHolder3;
    private TextView downNameText;
    private GiftBarrageView bottomGiftBarrageView2;
    private RoundedImageView avatarTwoLargeImage;

    public LiveGiftShowManager giftShowManager;

    private ApngSurfaceView apngSurfaceLeft;
    private TextView downHeadText;
    private ApngSurfaceView apngSurfaceRight;
    private TextView downRankText;
    private TextView statusText;
    private TextView downStarText;
    private AutoAttachRecyclingImageView activityIconView;
    private SeasonPkBarLayout seasonPkBar;
    private TextView countdownHintView;
    LiveCommentManager commentManager;

    /**
     * 直播数据
     */
    public LiveRoomInfo roomInfo;

    private View downComboLayout;
    private LivePkUserInfoManager pkUserInfoManager;
    private TextView downComboText;
    private FrameLayout pkUserInfoContainer;
    private TextView countText;
    private View downComboScoreLabel;
    private LinearLayout anchorLinkIcon;
    private SeasonPKFloatingView seasonPkFloatingView;
    private PopupWindow popupWindow;
    private LinearLayout optionLayout;
    private View actionLayout;
    private ImageView optionIcon;
    private Button leftButton;
    private Button rightButton;
    private ImageView pkResultImage;
    private TextView pkStatusText;
    private View newStarRootView;
    private ImageView newStarCenterImage;
    private RelativeLayout giftLovestLayout;
    private View newStarLeftView;
    private View newStarRightView;
    private TextView levelTwoText;
    private TextView leftRankText;
    private INetResponse netResponse;
    private TextView nickNameTwoText;
    private RoundedImageView avatarTwoImage;
    private View rightVjView;
    private View leftVjView;
    private RoundedImageView avatarOneImage;
    private TextView leftNameText;
    private View pkRootView;
    private RoundedImageView avatarOneLargeImage;

    private Map activityUrlMap = new HashMap<>();

    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        private void refreshUi() {
            resetTrtcLayout();
        }

        @Override
        public void onReceive(Context context, final Intent intent) {
            // Posts the reset to the UI thread, because resetTrtcLayout changes views. The
            // intent's contents are not read.
            runOnUiThread(() -> refreshUi());
        }
    };

    public boolean finished = false;
    TopToast topToast = null;
    private boolean active = true;
    private int tickCount = 0;
    private int maxDurationMs = 600000;
    private int intervalMs = 3000;

    /**
     * The order matters. The manager must exist before the three holders and commentManager are
     * bound to it, and loadGiftList runs last so its callback finds a non-null manager. All three
     * holders and commentManager must already be set.
     */
    private void setupGiftShow() {
        giftShowManager = new LiveGiftShowManager(giftShowHolder1, giftShowHolder2, giftShowHolder3, this, roomInfo, bottomGiftBarrageView2, apngSurfaceLeft, apngSurfaceRight);
        giftShowManager.setCommentManager(commentManager);
        giftShowHolder1.giftShowLayout.setmLiveGiftShowManager(giftShowManager);

        giftShowHolder2.giftShowLayout.setmLiveGiftShowManager(giftShowManager);

        giftShowHolder3.giftShowLayout.setmLiveGiftShowManager(giftShowManager);

        commentManager.bindGiftShow(giftShowManager);
        loadGiftList();
        loadGiftBatchCountList();
    }

    private void showTreasureLayout(Object object, int isShow) {
        // Only 1 makes the chest visible. Any other value leaves the current visibility as it was
        // and never hides it. The object argument is ignored.
        switch (isShow) {
            case 1:
                if (treasureChestLayout != null) {
                    treasureChestLayout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * actionLayout, anchorLinkIcon and giftLovestLayout must already be bound, or this throws
     * before the remaining listeners and registerRecordReceiver are set up.
     */
    private void registerReceiversAndListeners() {
        registerReceiver(networkReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
        // Any broadcast with this action resets the layout.
        registerReceiver(refreshReceiver, new IntentFilter(
                "stop_tog_live"));

        actionLayout.setOnTouchListener((v, event) -> onGiftLayoutTouch(v, event));

        anchorLinkIcon.setOnKeyListener((v, keyCode, event) -> onBackKeyDown(v, keyCode, event));

        giftLovestLayout.setOnClickListener(v -> onGiftStarClick(v));
        registerRecordReceiver();
    }

    private void showActivityIcon(LiveActivityIsShowBean liveActivityIsShowBean) {
        // Only is_show == 1 shows the icon, sized to 50x50 dp. Any other value, a null bean or a
        // null content leaves the icon exactly as it was, so a shown icon is never hidden here.
        if (liveActivityIsShowBean != null) {
            if (liveActivityIsShowBean.content != null) {
                if (liveActivityIsShowBean.content.is_show == 1) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activityIconView.getLayoutParams();
                    layoutParams.height = Methods.dpToPx(50);
                    layoutParams.width = Methods.dpToPx(50);
                    activityIconView.setScaleType(ImageView.ScaleType.FIT_XY);
                    LoadOptions loadOptions = new LoadOptions();
                    // Marked as GIF so an animated icon plays instead of showing its first frame.
                    loadOptions.isGif = true;
                    activityIconView.loadImage(liveActivityIsShowBean.content.iconPicUrl, loadOptions, null);

                    // Only a GONE icon is switched on. An INVISIBLE icon stays invisible even
                    // after its image loads.
                    if (activityIconView.getVisibility() == View.GONE) {
                        activityIconView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    // Refreshes every five seconds until polling is stopped or the activity is finished.
    private void startPolling(){
        // Blocks the calling thread for as long as it runs. An interrupt is logged and the loop
        // carries on, so it ends only when active turns false or finished turns true, checked once
        // per pass after the sleep.
        while(active && !finished){
            this.dispatchUiRefresh();
            try {
                Thread.sleep(5000);
            }catch (InterruptedException ex){
                ex.printStackTrace();
            }
        }
    }

    private void loadIconLevelInfo() {
        netResponse = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response, Throwable error) {
                // Assumes the response is a JsonObject. If the parse throws, no entries are added.
                // If reading one value throws, the keys copied before it stay in the map. A
                // repeated key overwrites the earlier URL.
                JsonObject rootData = (JsonObject) response;
                String jsonString = rootData.getString("iconLevelInfo");
                if (jsonString != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        Iterator<?> keys = jsonObject.keys();
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            String value = jsonObject.getString(key);
                            activityUrlMap.put(key, value);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        ServiceProvider.getIconLevelInfo(false, netResponse);
    }

    /**
     * roomInfo must be non-null before this runs, because the season bar reads pushId. Every PK
     * view field stays null until this method has run.
     */
    private void bindPkViews() {

        seasonPkFloatingView = new SeasonPKFloatingView(this);

        downComboScoreLabel = findViewById(R.id.new_star_pk_state_down_lianshengjifen_text);
        countText = (TextView) findViewById(R.id.new_star_pk_state_down_lianshengjifen);
        downComboText = (TextView) findViewById(R.id.new_star_pk_state_down_liansheng);
        downComboLayout = findViewById(R.id.liansheng_down_layout);
        contentView2 = findViewById(R.id.liansheng_up_layout);
        countdownHintView = (TextView) findViewById(R.id.new_star_pk_last_ten_count_down2);
        seasonPkBar = (SeasonPkBarLayout) findViewById(R.id.season_pk_bar);
        seasonPkBar.setPlayerId(roomInfo.pushId);

        pkResultImage = (ImageView) findViewById(R.id.new_star_pk_result);
        pkStatusText = (TextView) findViewById(R.id.new_star_pk_result_text);
        pkRootView = findViewById(R.id.new_star_pk_root);

        avatarOneLargeImage = (RoundedImageView) findViewById(R.id.new_star_pk_up_head);
        // The large PK heads use 30 dp corners and the smaller left and right heads use 45 dp.
        avatarOneLargeImage.setCornerRadius(Methods.dpToPx(30));
        leadScoreTextTop = (TextView) findViewById(R.id.new_star_pk_up_head_text);
        leadBadgeLayoutTop = findViewById(R.id.huangguanUP);
        contentView = findViewById(R.id.huangguanDown);
        upNameText = (TextView) findViewById(R.id.new_star_pk_up_name);
        levelText = (TextView) findViewById(R.id.new_star_pk_state_up_duanwei);
        infoTextView = (TextView) findViewById(R.id.new_star_pk_state_up_jifen);
        starOneText = (TextView) findViewById(R.id.new_star_pk_state_up_xingguang);
        audienceCountView = (TextView) findViewById(R.id.new_star_pk_state_up_liansheng);
        countText2 = (TextView) findViewById(R.id.new_star_pk_state_up_lianshengjifen);

        downNameText = (TextView) findViewById(R.id.new_star_pk_state_down_name);
        avatarTwoLargeImage = (RoundedImageView) findViewById(R.id.new_star_pk_down_head);
        avatarTwoLargeImage.setCornerRadius(Methods.dpToPx(30));
        downHeadText = (TextView) findViewById(R.id.new_star_pk_state_down_headtext);
        downRankText = (TextView) findViewById(R.id.new_star_pk_state_down_duanwei);
        statusText = (TextView) findViewById(R.id.new_star_pk_state_down_jifen);
        downStarText = (TextView) findViewById(R.id.new_star_pk_state_down_xingguang);

        newStarRootView = findViewById(R.id.new_star_root);
        newStarCenterImage = (ImageView) findViewById(R.id.new_star_center);
        newStarLeftView = findViewById(R.id.new_star_left);
        newStarRightView = findViewById(R.id.new_star_right);
        levelTwoText = (TextView) findViewById(R.id.duanwei2);
        leftRankText = (TextView) findViewById(R.id.duanwei1);
        nickNameTwoText = (TextView) findViewById(R.id.pk_name_right);
        avatarTwoImage = (RoundedImageView) findViewById(R.id.new_star_pk_right_head);
        rightVjView = findViewById(R.id.new_star_pk_vj_right);
        leftVjView = findViewById(R.id.new_star_pk_left_vj);

        avatarOneImage = (RoundedImageView) findViewById(R.id.new_star_pk_left_head);
        avatarOneImage.setCornerRadius(Methods.dpToPx(45));
        avatarTwoImage.setCornerRadius(Methods.dpToPx(45));

        leftNameText = (TextView) findViewById(R.id.pk_name_left);

        upComboScoreLabel = findViewById(R.id.new_star_pk_state_up_lianshengjifen_text);

        countDownText = (TextView) findViewById(R.id.new_star_pk_countdown);
    }

    private void initNoticeManager() {
        // Built once. Later calls keep the first instance, so the barrage views that were set on
        // the first call stay in use.
        if (noticeShowManager == null) {
            noticeShowManager = new LiveNoticeShowManager(this, roomInfo, topGiftBarrageView, bottomGiftBarrageView, true);
        }
    }

    /**
     * 获取礼物列表
     */
    private void loadGiftList() {
        // Taken before the request is sent, so both the slow-request report and the error timing
        // measure the full round trip.
        final long startTime = System.currentTimeMillis();
        INetResponse response = new INetResponse() {

            @Override
            public void response(INetRequest iNetRequest,
                                 JsonValue jsonValue, Throwable throwable) {
                ObvaDexBiUtils.getInstance().reportSlowRequest(startTime, "/gift/getGiftList", roomInfo == null ? "" : String.valueOf(roomInfo.roomId), throwable);
                // A body that isn't an object, including an empty one, skips both the visibility
                // update and the error report. Only the slow-request report above always runs.
                if (jsonValue instanceof JsonObject) {
                    JsonObject root = (JsonObject) jsonValue;
                    if (LiveMethods.isRequestSuccess(
                            iNetRequest, root)) {
                        JsonArray jsonArray = root
                                .getJsonArray("giftList");
                        if (jsonArray != null) {
                            int arrayLength = jsonArray.size();
                            if (arrayLength > 0) {
                                for (int i = 0; i < arrayLength; i++) {
                                    JsonObject object = (JsonObject) jsonArray
                                            .get(i);
                                    // Narrowed to int because setGiftVisibility takes the flag as
                                    // an int while the id stays long.
                                    int visible = (int) object.getNum("visible");
                                    long giftId = object.getNum("id");
                                    // The manager can still be null when the list arrives. Those
                                    // visibility flags are then dropped and not replayed later.
                                    if (giftShowManager != null) {
                                        giftShowManager.setGiftVisibility(giftId, visible);
                                    }
                                }
                            }
                        }

                    } else {
                        ObvaDexBiUtils.getInstance().reportTiming("/gift/getGiftList", "error", startTime, root.getString("error_msg"), roomInfo != null ? String.valueOf(roomInfo.roomId) : "");
                    }
                }

            }
        };

        // roomInfo must be non-null here. Only the callback guards against null.
        ServiceProvider.getGiftList(
                "1,4,8", roomInfo.pushId, 0, false, response);
    }

    private void initPkUserManager(){
        // Created once, with the pushId and container at the first call. Later changes to either
        // are not picked up.
        if(pkUserInfoManager == null){
            pkUserInfoManager = new LivePkUserInfoManager(this,roomInfo.pushId,pkUserInfoContainer);
        }
    }

    final void loadApngAnim(final AutoAttachRecyclingImageView autoAttachRecyclingImageView, final String actUrl) {
        Log.d("Dana","loadAPngAnim："+actUrl);
        // The trimmed URL is only the cache key and the verify key. The download and every
        // plain-image fallback use the untrimmed actUrl.
        final String apngUrl = trimAnimationUrl(actUrl);
        if (autoAttachRecyclingImageView == null  || TextUtils.isEmpty(apngUrl))
            return;

        if (ApngDownloadUtil.isCached(apngUrl)) {
            final String path = ApngDownloadUtil.getCachePath(apngUrl);
            if(TextUtils.isEmpty(path))
                return;
            // An empty cache path aborts silently, with no network fallback.
            final File file = new File(path);
            if(FileUtils.isApng(file)){
                int[] bgInfo=FileUtils.readImageSize(path);
                final ApngDrawable apngDrawable=new ApngDrawable(Uri.fromFile(file),path, bgInfo);
                apngDrawable.setPlayCount(-1);
                apngDrawable.setAnimationListener(new ApngDrawable.AnimationListener() {
                    @Override
                    public void onAnimationCompleted() {

                    }
                });
                autoAttachRecyclingImageView.setImageDrawable(apngDrawable);
                apngDrawable.start();
            }else {
                // Not an APNG: show it as a still image
                try {
                    // BitmapFactory returns null for data it can't decode, which clears the view
                    // instead of reaching the network fallback below. Only a missing file falls
                    // back.
                    Bitmap bitmapcache= BitmapFactory.decodeStream(new FileInputStream(path));
                    autoAttachRecyclingImageView.setImageBitmap(bitmapcache);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();

                    autoAttachRecyclingImageView.loadImage(actUrl);
                }

            }
        } else {
            // 如果没有被缓存，先去 下载
            final String storedPath=ApngDownloadUtil.getTempPath(apngUrl);
            Log.d("Dana","loadAPngAnim downLoadApngFiles: "+apngUrl);
            ApngDownloadUtil.download(actUrl, storedPath, new ApngDownloadUtil.DownloadCallback() {
                @Override
                public void onSuccess() {
                    //检查下载回来的文件是否有效，并显示出来
                    boolean isValid = ApngDownloadUtil.verifyApng(apngUrl, storedPath);
                    if(isValid){
                        int[] bgInfo = FileUtils.readImageSize(storedPath);
                        Uri contentUri = Uri.fromFile(new File(storedPath));
                        ApngDrawable apngDrawable = new ApngDrawable(contentUri, storedPath, bgInfo);
                        apngDrawable.setPlayCount(-1);
                        apngDrawable.setAnimationListener(new ApngDrawable.AnimationListener() {
                            @Override
                            public void onAnimationCompleted() {

                            }
                        });
                        autoAttachRecyclingImageView.setImageDrawable(apngDrawable);
                        apngDrawable.start();

                    }else {
                        autoAttachRecyclingImageView.loadImage(actUrl);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    autoAttachRecyclingImageView.loadImage(actUrl);
                }

                @Override
                public void onProgress(long current, long total) {

                }
            }, new IRequestHost()  {

                // Reports the host as active unconditionally, so the activity's state never stops
                // the download from finishing or its callback from setting the drawable.
                @Override
                public boolean isActive() {
                    return true;
                }
            });
        }
    }
}
